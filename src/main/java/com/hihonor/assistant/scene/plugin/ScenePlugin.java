/*
 * Acts as the scene business plugin. The constructor seeds preferences and switches and starts
 * watching a system setting; the other methods are callbacks that return creators or handle
 * requests. Brain data and business changes go to one shared SceneService. Widget, notification
 * and feedback creators are chosen from JSON stored in an entity's extras1. A card-removal request
 * first builds a feedback report from the card's stored extras and sends it to the brain, then
 * deletes the cached and stored entity. The "yoyo_pick_up_code_authorize" preference is synced
 * from the "collect_center_pickup_recognize" setting at construction and on every change the
 * observer sees.
 */
package com.hihonor.assistant.scene.plugin;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.scene.appwidget.SceneAssistantAppWidget;
import com.hihonor.assistant.scene.businsess.SceneService;
import com.hihonor.assistant.scene.manager.CardClickManager;
import com.hihonor.assistant.scene.manager.FeedbackManager;
import com.hihonor.assistant.scene.model.MsgInfo;
import com.hihonor.assistant.scene.notification.ServiceNotificationCreator;
import com.hihonor.assistant.scene.notification.SmartNotificationCreator;
import com.hihonor.assistant.scene.setting.SceneSettingGlobalHelper;
import com.hihonor.assistant.scene.setting.SceneSettingMsgReceiver;
import com.hihonor.assistant.scene.setting.life.SceneHelper;
import com.hihonor.assistant.scene.setting.moment.MomentBusinessHelper;
import com.hihonor.assistant.scene.utils.AlipayAppJumpUtil;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.OtherProjectsSwitchStatusUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.scene.view.BirthdayFeedbackCreatorInterface;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PickUpAutoRecognizeUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.feedback.FeedbackCreatorInterface;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/** 情景插件 */
public class ScenePlugin implements YoYoPlugin {
    /** 日志TAG */
    public static final String TAG = "ScenePlugin";
    /**
     * Preference key that initPersonalizeValue sets to true the first time it runs with the
     * agreement switch on; an existing value is never overwritten.
     */
    public static final String KEY_PERSONALIZE = "yoyo_personalize";
    /**
     * remindMethod values that getNotificationCreator maps to ServiceNotificationCreator (1) and
     * SmartNotificationCreator (3); any other value gets no creator.
     */
    public static final int SERVICE_LEAVE = 1;
    public static final int SMART_LEAVE = 3;

    /**
     * Single service instance backed by the brain-data cache singleton; both handleBrainData and
     * handleBusinessChange forward to it.
     */
    public final SceneService mSceneService =
            new SceneService(BrainDataCacheManager.getInstance());

    // 标志位：判断监听是否已经注册
    public boolean isObserverRegistered = false;

    /**
     * 构造函数
     */
    public ScenePlugin() {
        //初始化scene个性化取值
        initPersonalizeValue();

        // Runs after the personalize preference is seeded. It registers "scene" as a sensitive
        // business, then resets the life-scene and global business switches before the
        // process-specific work.
        YoYoConfigManager.getInstance().registerSensitiveBusiness("scene", true);
        // 初始化总开关
        SceneHelper.resetBusinessSwitch();
        SceneSettingGlobalHelper.resetBusinessSwitch();
        LogUtil.info(TAG, "ScenePlugin init");
        // Switch initialisation or clearing happens only in the process named
        // "com.hihonor.assistant", and which one runs depends on the "yoyo_agreemnt" switch.
        // Plugin instances in any other process skip both.
        if (TextUtils.equals(Application.getProcessName(), "com.hihonor.assistant")) {
            if (SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
                // assistant 进程初始化
                OtherProjectsSwitchStatusUtil.initializationSwitch(ContextUtils.getContext());
            } else {
                // assistant 进程隐私协议内容清空
                OtherProjectsSwitchStatusUtil.clearSwitch(ContextUtils.getContext());
            }
        }
        // 注册用于监听是否拾取码自动识别，如果已注册则不用重复注册
        if (!isObserverRegistered) {
            registerPickUpAutoRecognizeObserver();
            isObserverRegistered = true;
        }
        LogUtil.info(TAG, "ScenePlugin init end");
    }

    /**
     * 处理脑侧数据
     *
     * @param dataList 数据列表
     */
    @Override
    public void handleBrainData(List<BrainDataEntity> dataList) {
        LogUtil.info(TAG, "handleBrainData start");
        mSceneService.handleBrainData(dataList);
    }

    /**
     * 处理业务消息变化通知
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> list) {
        LogUtil.info(TAG, "handleBusinessChang start");
        mSceneService.handleBusinessChangeData(list);
    }

    /**
     * getEventReporter
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter ");
        return Optional.empty();
    }

    /**
     * 获取卡片Widget
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity entity) {
        // Reads sceneCardInfo.type from extras1 and subtracts 1. For example, type 3 becomes 2 and
        // gets a widget, while type 5 becomes 4 and gets none. Missing extras, a missing or
        // non-object sceneCardInfo, or a non-primitive type all end in orElse(0), which also
        // yields a widget.
        int type =
                Optional.ofNullable(entity.getExtras1())
                        .map(JsonUtil::parseJson)
                        .map(element -> element.get("sceneCardInfo"))
                        .filter(JsonElement::isJsonObject)
                        .map(JsonElement::getAsJsonObject)
                        .map(object -> object.get("type"))
                        .filter(JsonElement::isJsonPrimitive)
                        .flatMap(ScenePlugin::parseType)
                        .map(tempType -> tempType - 1)
                        .orElse(0);
        // After the shift, stored types 1, 2, 3 and 6 (and any case that defaulted to 0) produce a
        // SceneAssistantAppWidget keyed by business id and type.
        switch (type) {
            case 2:
            case 1:
            case 0:
            case 5:
                return Optional.of(
                        new SceneAssistantAppWidget(
                                entity.getBusinessId(), entity.getType()));
            default:
                return Optional.empty();
        }
    }

    /**
     * Gson's getAsInt also parses numeric strings such as "3". A non-numeric primitive throws
     * NumberFormatException, which becomes an empty Optional, so getAppWidget treats it as type 0.
     */
    private static Optional<Integer> parseType(JsonElement element) {
        try {
            return Optional.of(element.getAsInt());
        } catch (NumberFormatException e) {
            return Optional.empty();
        }
    }

    /**
     * 按业务名称处理查询请求
     *
     * @param pluginRequestParams 查询参数
     * @return optional 可选提供者
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // Every branch returns an empty Optional; the requests are handled only through their side
        // effects.
        switch (pluginRequestParams.getBusinessName()) {
            case "cardMgrRemoveCard":
                String json = pluginRequestParams.getRequestParams();
                LogUtil.info(TAG, "scenePlugin queryBusiness requestParams: %s", json);
                JsonObject jsonObject = JsonUtil.parseJson(json);
                String business = JsonUtil.getString(jsonObject, "business");
                // Removal requests for other businesses are ignored; the comparison ignores case,
                // so "Scene" also matches.
                if (!"scene".equalsIgnoreCase(business)) {
                    return Optional.empty();
                }
                String dbEntityBusinessId = JsonUtil.getString(jsonObject, "businessId");
                String callingPackage = JsonUtil.getString(jsonObject, "callingPackage");
                String cardDeleteReason = JsonUtil.getString(jsonObject, "cardDeleteReason");
                String cardRemoveReason = JsonUtil.getString(jsonObject, "cardRemoveReason");
                String extras = JsonUtil.getString(jsonObject, "extras");

                LogUtil.info(TAG, "dispatch: " + dbEntityBusinessId + "," + callingPackage
                    + ", " + cardDeleteReason + ", " + cardRemoveReason);
                // The report is sent before the cache and database rows are deleted.
                // notifyBrainCardRemove may read the stored row through getExtrasInfo when the
                // request carries no extras, which would fail after deletion. The deletes are
                // skipped when businessId is empty.
                notifyBrainCardRemove(business, dbEntityBusinessId, cardDeleteReason, cardRemoveReason, extras);
                if (!TextUtils.isEmpty(dbEntityBusinessId)) {
                    BrainDataCacheManager.getInstance().delete(dbEntityBusinessId);
                    BrainDataDBManager.getInstance().deleteBrainDataById(dbEntityBusinessId);
                }
                break;
            case "alipayShowDownloadDialog":
                LogUtil.info(TAG, "guide to download alipay");
                AlipayAppJumpUtil.guideToDownload();
                break;
            // Only on supported devices are the life-scene, global and moment switch states
            // re-synced; this case then falls through to default and returns empty.
            case "settingStateRecover":
                if (!SceneUtil.isDeviceSupport()) {
                    return Optional.empty();
                }
                SceneHelper.syncSwitchState();
                SceneSettingGlobalHelper.syncSwitchState();
                MomentBusinessHelper.syncSwitchState();
            default:
                break;
        }
        return Optional.empty();
    }

    /**
     * 获取设置消息通知
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        return Optional.of(new SceneSettingMsgReceiver());
    }

    /**
     * 涉及副屏前台渲染的js卡片，与js进行交互
     *
     * @param action "init"/"click",为回调标识
     * @param eventType 事件类型："feedback"/"cardClick"
     * @param data 事件数据
     */
    @Override
    public Optional<Map<String, Object>> onJsCardMsg(
            String action, String eventType, String data) {
        // A null or empty action returns empty before anything is logged or dispatched.
        if (TextUtils.isEmpty(action)) {
            LogUtil.warn(TAG, "onJsCardMsg action is null");
            return Optional.empty();
        }
        LogUtil.debug(TAG, "onJsCardMsg action:%s event:%s", action, eventType);
        switch (action) {
            case "init":
                return initJsCardAbility();
            // A click is handled only for the "feedback" and "cardClick" event types; each handles
            // the data first and then returns that manager's ability map.
            case "click":
                if (TextUtils.equals(eventType, "feedback")) {
                    FeedbackManager.handleFeedbackEvent(data);
                    return FeedbackManager.feedbackAbility();
                }
                if (TextUtils.equals(eventType, "cardClick")) {
                    CardClickManager.handleCardClickEvent(data);
                    return CardClickManager.clickAbility();
                }
                LogUtil.warn(TAG, "onJsCardMsg unknown event");
                return Optional.empty();
            default:
                return Optional.empty();
        }
    }

    /**
     * Builds the card-removal feedback for the brain. The top-level map holds the binder calling
     * uid, the fixed id "SceneAsm", this app's package and a one-element list. That element
     * carries fbType, an fbParam with opType "card_op_remove", and commonParams filled from the
     * card's extras.
     */
    public final void notifyBrainCardRemove(String business, String dbEntityBusinessId, String cardDeleteReason, String cardRemoveReason, String extras) {
        HashMap<String, Object> params = new HashMap<>();
        // Binder.getCallingUid gives the uid of the IPC caller during a binder transaction and
        // this process's own uid otherwise.
        params.put("callingUid", Binder.getCallingUid());
        params.put("id", "SceneAsm");

        // The package name comes from this app's context rather than the callingPackage field of
        // the request. It is used for callingPkg, packageName, appName and appPkg.
        String callingPackage = ContextUtils.getContext().getPackageName();
        params.put("callingPkg", callingPackage);
        params.put(
                "packageName",
                callingPackage);
        List<HashMap<String, Object>> paramsList = new ArrayList<>();
        HashMap<String, Object> fb = new HashMap<>();
        paramsList.add(fb);
        fb.put("fbType", "card_operator");

        String extrasInfo = getExtrasInfo(business, dbEntityBusinessId, extras);

        // Only the part before the first "#" is reported. For example, "swipe#2" gives ("swipe",
        // "2"), "swipe" gives ("swipe", "0") and null gives ("", "0").
        Pair<String, String> removeReason = Optional.ofNullable(cardRemoveReason)
            .map(s -> s.split("#", 2))
            .filter(s -> s.length > 1)
            .map(s -> new Pair<>(s[0], s[1]))
            .orElse(new Pair<>(TextUtils.isEmpty(cardRemoveReason) ? "" : cardRemoveReason, "0"));

        Map<String, Object> commonParams = new HashMap<>();
        commonParams.put("appName", callingPackage);
        commonParams.put("appPkg", callingPackage);
        commonParams.put("supplierType", "2");

        // The three extras flags are added only when extrasInfo parses to an object; missing keys
        // default to "", "0" and "0".
        JsonObject extrasJson = JsonUtil.parseJson(extrasInfo);
        if (extrasJson != null) {
            commonParams.put("aliasBusiness",
                JsonUtil.getString(extrasJson, "aliasBusiness", ""));
            commonParams.put("neverShowAgain",
                JsonUtil.getString(extrasJson, "neverShowAgain", "0"));
            commonParams.put("closeSwitch",
                JsonUtil.getString(extrasJson, "closeSwitch", "0"));
        }

        // All card-derived fields, including removeReason and cardDeleteReason, are added only
        // when sceneCardInfo can be resolved. Otherwise commonParams holds just the app fields and
        // any extras flags.
        JsonObject cardInfo = getCardInfo(extrasInfo);
        if (cardInfo != null) {
            fillParam(fb, cardInfo, "sceneNo");
            fillParam(fb, cardInfo, "clientId");
            fillParam(fb, cardInfo, "cardId");
            fillParam(fb, cardInfo, "serviceId");

            fillParam(commonParams, cardInfo, "sceneName");
            fillParam(commonParams, cardInfo, "serviceName");
            fillParam(commonParams, cardInfo, "sceneId");
            fillParam(commonParams, cardInfo, "cardName");
            fillParam(commonParams, cardInfo, "cpId");
            fillParam(commonParams, cardInfo, "cpName");
            // Takes whatever fillParam stored for clientId, so boothName is null when the card
            // info has no primitive clientId.
            commonParams.put("boothName", fb.get("clientId"));
            commonParams.put("removeReason", removeReason.first);
            commonParams.put("cardDeleteReason", cardDeleteReason);

            // widgetSize is added only for a primitive size, as a string; an object, array or
            // missing size is left out.
            JsonElement size = cardInfo.get("size");
            if (size instanceof JsonPrimitive) {
                commonParams.put("widgetSize", size.getAsString());
            }
            LogUtil.info(TAG, "notifyBrainCardRemove cardId:" + fb.get("cardId"));
            String transmitData = getTransmitData(extras, extrasInfo);
            if (!TextUtils.isEmpty(transmitData)) {
                commonParams.put("transmitData", transmitData);
            }
        }

        // fbParam and commonParams are attached after filling, so the fb map already added to
        // paramsList carries them when the params are sent.
        Map<String, Object> fbParams = new HashMap<>();
        fbParams.put("opType", "card_op_remove");
        fb.put("fbParam", fbParams);
        fb.put("commonParams", commonParams);

        params.put("params", paramsList);
        SceneUtil.notifyCardRemovedToBrain(params);
    }

    /**
     * Returns the request's extras unchanged when non-empty. Otherwise it returns extras1 of the
     * first database row matching business and businessId, or the empty or null input when no row
     * matches.
     */
    public final String getExtrasInfo(String business, String dbEntityBusinessId, String extras) {
        if (TextUtils.isEmpty(extras)) {
            List<BrainDataEntity> result =
                BrainDataDBManager.getInstance()
                    .queryBrainData("business=? AND businessId=?", new String[] {business, dbEntityBusinessId});
            if (result != null && result.size() > 0) {
                extras = result.get(0).getExtras1();
            }
        }
        return extras;
    }

    /**
     * sceneCardInfo may be stored as a nested object or as a JSON string that must be parsed
     * again. Both forms yield the same object, and any other form, or unparsable extras, yields
     * null.
     */
    @Nullable
    public final JsonObject getCardInfo(String extrasInfo) {
        JsonObject extrasObj = JsonUtil.getJsonObject(extrasInfo).orElse(null);
        JsonObject cardInfo = null;
        if (extrasObj != null) {
            JsonElement elementCardInfo =
                extrasObj.get("sceneCardInfo");
            if (elementCardInfo == null) {
                LogUtil.error(TAG, "sceneCardInfo is missing");
            } else if (elementCardInfo.isJsonPrimitive()) {
                cardInfo =
                    JsonUtil.getJsonObject(
                        elementCardInfo
                            .getAsJsonPrimitive()
                            .getAsString())
                        .orElse(null);
            } else if (elementCardInfo.isJsonObject()) {
                cardInfo = elementCardInfo.getAsJsonObject();
            } else {
                LogUtil.error(TAG, "type of sceneCardInfo is illegal");
            }
        }
        return cardInfo;
    }

    /**
     * Looks first inside extras, where cardEventExtraData is itself a JSON string that is parsed
     * for transmitData. Only when that gives an empty result is a top-level transmitData in
     * extrasInfo used.
     */
    public final String getTransmitData(String extras, String extrasInfo) {
        String cardEventExtraData = getJsonString(extras, "cardEventExtraData");
        String transmitData = getJsonString(cardEventExtraData, "transmitData");
        if (TextUtils.isEmpty(transmitData)) {
            return getJsonString(extrasInfo, "transmitData");
        }
        return transmitData;
    }

    /**
     * Returns the named property only when it is a string primitive. A null input, missing key,
     * number, boolean, object or array all give "".
     */
    public final String getJsonString(String jsonStr, String propertyName) {
        return Optional.ofNullable(jsonStr)
            .map(JsonUtil::parseJson)
            .map(jsonObject -> jsonObject.get(propertyName))
            .filter(JsonElement::isJsonPrimitive)
            .map(JsonElement::getAsJsonPrimitive)
            .filter(JsonPrimitive::isString)
            .map(JsonPrimitive::getAsString)
            .orElse("");
    }

    /**
     * Copies a property as a string only when it is a primitive, so numbers become text and
     * JsonNull, objects and arrays are skipped.
     */
    public final void fillParam(Map<String, Object> target, JsonObject json, String propertyName) {
        if (TextUtils.isEmpty(propertyName) || json == null || target == null) {
            return;
        }
        JsonElement value = json.get(propertyName);
        if (value instanceof JsonPrimitive) {
            target.put(propertyName, value.getAsString());
        }
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(
                new PluginSwitchRestorer() {
                    @Override
                    public List<ListTypeItem> getAllSwitches() {
                        // The switches are created and loaded before they are read, so the
                        // restorer sees the global switches followed by the life-scene
                        // sub-switches.
                        SceneHelper.createBusinessSwitch();
                        SceneSettingGlobalHelper.loadAllSwitch();
                        List<ListTypeItem> result = SceneSettingGlobalHelper.getAllSwitchInfo();
                        // 获取生活情景下的子开关
                        result.addAll(SceneHelper.getAllSwitch());
                        return result;
                    }

                    @Override
                    public String getBusinessId() {
                        return "scene";
                    }
                });
    }

    /** 初始化scene个性化取值 */
    public final void initPersonalizeValue() {
        final Context context = ContextUtils.getContext();

        // The personalize default is written only when the agreement switch is on and the key has
        // never been set, so a value the user changed survives restarts.
        boolean yoyoAbilitySwitchStates = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
        if (yoyoAbilitySwitchStates) {
            if (!SharePreferenceUtil.contains(
                    context,
                    "com.hihonor.assistant_preferences",
                    KEY_PERSONALIZE,
                    "main_process")) {
                SharePreferenceUtil.putBoolean(
                        context,
                        "com.hihonor.assistant_preferences",
                        KEY_PERSONALIZE,
                        true,
                        "main_process");
                LogUtil.warn(TAG, "initPersonalizeValue, force set personalize:true");
            }
        }

        // Captured before the default below is written; the catch block uses it to tell whether
        // the preference existed before this call.
        boolean hasPickUpRecord =
                SharePreferenceUtil.contains(
                        context,
                        "com.hihonor.assistant_preferences",
                        "yoyo_pick_up_code_authorize",
                        "main_process");
        // On supported devices a missing authorize preference starts as false; the settings read
        // below may then overwrite it.
        if (!hasPickUpRecord && SceneUtil.isDeviceSupport()) {
            SharePreferenceUtil.putBoolean(
                    context,
                    "com.hihonor.assistant_preferences",
                    "yoyo_pick_up_code_authorize",
                    false,
                    "main_process");
            LogUtil.info(TAG, "initPersonalizeValue, force set authorize:false");
        }
        ContentResolver contentResolver = context.getContentResolver();
        // Compares the two update timestamps, each defaulting to 0. For example, Global 200
        // against System 100 reads the Global switch, while a tie (including both 0) reads the
        // System one. The preference becomes true only when the value read is 1.
        try {
            // 取 Global 与 System 中最近更新的一份开关值
            int pickUpAutoRecognizeSwitchValue =
                Settings.Global.getLong(contentResolver, "update_pickup_recognize_switch_time", 0)
                    > Settings.System.getLong(contentResolver, "update_pickup_recognize_switch_time", 0)
                    ? Settings.Global.getInt(contentResolver, "collect_center_pickup_recognize")
                    : Settings.System.getInt(contentResolver, "collect_center_pickup_recognize");
            LogUtil.info(
                    TAG, "init pickUpAutoRecognizeSwitchValue :" + pickUpAutoRecognizeSwitchValue);
            SharePreferenceUtil.putBoolean(
                    context,
                    "com.hihonor.assistant_preferences",
                    "yoyo_pick_up_code_authorize",
                    pickUpAutoRecognizeSwitchValue == 1,
                    "main_process");
        } catch (Settings.SettingNotFoundException e) {
            // Reached when the chosen switch key does not exist. Global is then seeded with 1 if
            // the preference key existed before this call and 0 otherwise, which reflects whether
            // the key was there and not its stored value.
            LogUtil.info(TAG, "init pick_up_autoRecognize :" + hasPickUpRecord);
            Settings.Global.putInt(
                    contentResolver, "collect_center_pickup_recognize", hasPickUpRecord ? 1 : 0);
        }
    }

    /** 注册用于监听是否拾取码自动识别，如果已注册则不用重复注册, 如果监听不到则用户的设置将不会改变 */
    public final void registerPickUpAutoRecognizeObserver() {
        LogUtil.info(TAG, "registerPickUpAutoRecognizeObserver start");
        // Watches only the System copy of the switch, including descendant URIs; changes made only
        // to the Global copy do not reach this observer.
        Uri uri = Settings.System.getUriFor("collect_center_pickup_recognize");
        Context context = ContextUtils.getContext();
        final ContentResolver resolver = context.getContentResolver();
        resolver.registerContentObserver(
                uri,
                true,
                new ContentObserver(null) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // Each change re-reads the System value. The preference follows it only
                        // when PickUpAutoRecognizeUtil allows opening the switch; otherwise the
                        // stored choice stays unchanged. A missing setting is logged and ignored.
                        try {
                            int pickUpAutoRecognizeSwitchValue =
                                    Settings.System.getInt(resolver, "collect_center_pickup_recognize");
                            LogUtil.info(
                                    TAG,
                                    "registerPickUpAutoRecognizeReceiver "
                                            + "receive pickUpAutoRecognizeKey:%s, selfChange: %s",
                                    pickUpAutoRecognizeSwitchValue,
                                    selfChange);
                            boolean allowOpenSwitch =
                                    PickUpAutoRecognizeUtil.allowOpenAutoRecognizeSwitch();
                            if (allowOpenSwitch) {
                                SharePreferenceUtil.putBoolean(
                                        context,
                                        "com.hihonor.assistant_preferences",
                                        "yoyo_pick_up_code_authorize",
                                        pickUpAutoRecognizeSwitchValue == 1,
                                        "main_process");
                            }
                        } catch (Settings.SettingNotFoundException e) {
                            LogUtil.error(TAG, "Error reading setting: ", e.getMessage());
                        }
                    }
                });
    }

    /**
     * The init callback from onJsCardMsg returns the feedback ability map.
     */
    public final Optional<Map<String, Object>> initJsCardAbility() {
        return FeedbackManager.feedbackAbility();
    }

    /**
     * 返回一个 Optional<NotificationCreator>，根据传入的大脑数据返回相应的通知创建器。
     *
     * @param brainDataEntity 大脑数据
     * @return Optional<NotificationCreator>，可能为空
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(
            BrainDataEntity brainDataEntity) {
        // Returns no creator for a null entity, an empty or unparsable extras1 array, or a first
        // message without ext info. Full entity JSON is serialised only when debug logging is on.
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "brainDataEntity is null");
            return Optional.empty();
        }
        if (LogUtil.isDebuggable()) {
            String content = JsonUtil.beanToJson(brainDataEntity);
            LogUtil.debug(TAG, "getNotificationCreator brainDataEntity:%s", content);
        }
        List<MsgInfo> msgInfoList =
                JsonUtil.fromJsonArray(brainDataEntity.getExtras1(), MsgInfo.class);
        if (ListUtils.isEmpty(msgInfoList)) {
            LogUtil.info(TAG, "msgInfo is null");
            return Optional.empty();
        }
        // Only the first message in the array decides the creator, and a new creator instance is
        // returned on each call.
        MsgInfo.MsgExtInfo msgExtInfo = msgInfoList.get(0).getMsgExtInfo();
        if (msgExtInfo == null) {
            LogUtil.info(TAG, "msgExtInfo is null");
            return Optional.empty();
        }
        int remindMethod = msgExtInfo.getRemindMethod();
        LogUtil.info(TAG, "getNotificationCreator remindMethod %s", remindMethod);
        switch (remindMethod) {
            case SMART_LEAVE:
                return Optional.of(new SmartNotificationCreator());
            case SERVICE_LEAVE:
                return Optional.of(new ServiceNotificationCreator());
            default:

                return Optional.empty();
        }
    }

    @Override
    public Optional<FeedbackCreatorInterface> safeGetFeedbackCreator() {
        // Delegates to getFeedbackCreator, so both calls return a new
        // BirthdayFeedbackCreatorInterface each time.
        return getFeedbackCreator();
    }

    @Override
    public Optional<FeedbackCreatorInterface> getFeedbackCreator() {
        return Optional.of(new BirthdayFeedbackCreatorInterface());
    }
}
