/*
 * Connects the metro QR-code business to the assistant's plugin host. The constructor builds one
 * MetroService over the shared BrainDataCacheManager singleton and one MetroEventReporter, then
 * registers the business as sensitive and resets its switch. Brain data and business-change lists
 * go straight to MetroService, while the widget, notification and reporter getters return
 * metro-specific objects. queryBusiness routes named requests for card removal, display receipts,
 * setting recovery, capsule removal, float-ball clicks and cache recovery. Most of those branches
 * read or rewrite cache entries keyed by business id. Every branch returns an empty Optional, so
 * its effect lies in cache writes, reports and messages sent through BrainMessageSender.
 */
package com.hihonor.assistant.qrcode.plugin;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.qrcode.appwidget.MetroAppWidget;
import com.hihonor.assistant.qrcode.business.MetroService;
import com.hihonor.assistant.qrcode.notification.PluginMetroNotificationCreator;
import com.hihonor.assistant.qrcode.report.MetroEventReporter;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.qrcode.setting.QrcodeSettingMsgReceiver;
import com.hihonor.assistant.qrcode.setting.SubwaySwitchHelper;
import com.hihonor.assistant.qrcode.utils.LogUtil;
import com.hihonor.assistant.qrcode.utils.MetroAiReportUtils;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.qrcode.utils.MetroHelper;
import com.hihonor.assistant.qrcode.utils.MetroJumpUtils;
import com.hihonor.assistant.qrcode.utils.MetroMmkvManager;
import com.hihonor.assistant.qrcode.utils.QrcodeBrainRecover;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * 地铁pdk的入口.
 */
public class MetroPlugin implements YoYoPlugin {
    /**
     * Key under which both JSON request bodies and extra bundles carry the card's business id; the
     * value is used as the lookup key into BrainDataCacheManager.
     */
    private static final String CAPSULE_ID = "businessId";

    /**
     * Request key whose value picks the user-deletion or timeout message in cardMgrRemoveCard; any
     * other value sends neither.
     */
    private static final String DELETE_CARD_REASON = "cardDeleteReason";

    private static final String CARD_DELETE_BY_OVER_TIME = "cardOverTime";

    private static final String CARD_DELETE_BY_USER = "cardDeleteByDisplay";

    private static final String CARD_EVENT_NAME = "cardEventName";

    /**
     * Value of the bundle's "reason" int that serviceRemoveCapture treats as a user removal. Any
     * other reason is ignored, including the 0 that getInt returns when the key is absent.
     */
    public static final int CAPTURE_REMOVE_REASON = 6;

    public static final String TAG = "MetroPlugin";

    public static final String SERVICE_REMOVE_CAPTURE = "serviceRemoveCapture";

    /**
     * MMKV key where serviceRemoveCapture stores the removed capsule's business id.
     */
    private static final String MMKV_REMOVE_CAPSULE_ID = "removeCapsuleId";

    public static final String METHOD_QR_CODE_FLOAT_BALL_CLICK = "QrCodeFloatBallClick";

    public static final String METHOD_QR_CODE_DISPLAY_RESULT = "QrCodeDisplayResult";

    public static final String BRAIN_CACHE_EVENT_RECOVER = "brainCacheEventRecover";

    /**
     * Serves handleBrainData and handleBusinessChange, and is built over the same
     * BrainDataCacheManager singleton that queryBusiness reads and writes directly.
     */
    public final MetroService mMetroService;

    /**
     * Created once per plugin and returned by every getEventReporter call.
     */
    public final MetroEventReporter mMetroEventReporter;

    /**
     * Constructing the plugin has side effects beyond setting fields, so each new instance
     * registers the sensitive business again and resets the subway switch again.
     */
    public MetroPlugin() {
        mMetroService = new MetroService(BrainDataCacheManager.getInstance());
        mMetroEventReporter = new MetroEventReporter();
        // 初始化敏感业务
        YoYoConfigManager.getInstance().registerSensitiveBusiness("QRCodeMetro", true);
        // 重置地铁业务开关
        SubwaySwitchHelper.resetBusinessSwitch();
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> businessData) {
        LogUtil.info(TAG, "handleBrainData start");
        mMetroService.handleBrainData(businessData);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsg) {
        mMetroService.handleBusinessChangeData(businessChangeMsg);
    }

    /**
     * Builds a new widget on each call from the entry's business id and type; brainData must be
     * non-null because its getters are called directly.
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getAppWidget start");
        return Optional.of(new MetroAppWidget(brainData.getBusinessId(), brainData.getType()));
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getNotificationCreator start");
        return Optional.of(new PluginMetroNotificationCreator());
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter start");
        return Optional.of(mMetroEventReporter);
    }

    /**
     * Dispatches on params.getBusinessName() and returns an empty Optional in every case, so
     * callers only observe side effects. A null or empty name returns before any branch runs.
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> params) {
        // 判断方法名是否为空。
        if (TextUtils.isEmpty(params.getBusinessName())) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "dispatch in. methodName isEmpty!! return");
            }
            return Optional.empty();
        }
        LogUtil.info(TAG, "dispatch in. deal this request!! methodName: " + params.getBusinessName());
        switch (params.getBusinessName()) {
            case "cardMgrRemoveCard":
                // The request body is a JSON string; a null parse result ends the request with no
                // report, cache change or message.
                JsonObject requestJson = JsonUtil.parseJson(params.getRequestParams());
                if (requestJson == null) {
                    return Optional.empty();
                }
                JsonElement capsuleId = requestJson.get(CAPSULE_ID);
                JsonObject jsonData = null;
                // Cache cleanup runs only when the body names a non-empty business id that is
                // still cached. Otherwise jsonData stays null, which later keeps the city and
                // station fields out of the user-removal payload.
                if (capsuleId != null && !TextUtils.isEmpty(capsuleId.getAsString())) {
                    Optional<BrainDataEntity> brainDataEntityOptional =
                            BrainDataCacheManager.getInstance().get(capsuleId.getAsString());
                    if (brainDataEntityOptional.isPresent()) {
                        jsonData = brainDataEntityOptional.get().getData();
                        // An attached dynamic display is stopped only when the device supports
                        // both dynamic and capsule interaction and the cached data records a
                        // dynamicInstanceId.
                        if (YoYoInteractionUtils.isSupportDynamic() && YoYoInteractionUtils.isSupportCapsule()
                                && jsonData != null && jsonData.get("dynamicInstanceId") != null) {
                            LogUtil.info(TAG, "delete dynamicInstance");
                            YoYoInteractionUtils.stopDisplay(jsonData.get("dynamicInstanceId").getAsString());
                        }
                        // source stays empty when the body has no callingPackage; otherwise it is
                        // whatever SOURCE_MAP maps that package to.
                        String source = "";
                        JsonElement jsonElement = requestJson.get("callingPackage");
                        if (jsonElement != null) {
                            source = ReportConstant.SOURCE_MAP.get(jsonElement.getAsString());
                        }
                        MetroReportUtil.reportUserDisappearCard(brainDataEntityOptional.get(), source);
                        MetroAiReportUtils.removeEventReport(ContextUtils.getContext(),
                                MetroContentUtils.getSubwayStatus(jsonData),
                                source);
                        // The entry is deleted only after both reports, because they still read
                        // the cached entity and its data.
                        BrainDataCacheManager.getInstance().delete(capsuleId.getAsString());
                    }
                }
                // The deletion-reason messages below run whether or not a cached card was found
                // and removed above.
                String cardDeleteReason = JsonUtil.getString(requestJson, DELETE_CARD_REASON);
                // 用户删除通知
                if (!TextUtils.isEmpty(cardDeleteReason) && CARD_DELETE_BY_USER.equals(cardDeleteReason)) {
                    // Payload for SubwayBusinessAssembler. It always carries the event name and
                    // gains location fields only in the closeSwitch case below.
                    HashMap<String, Object> bduHashMap = new HashMap<String, Object>(16);
                    bduHashMap.put(CARD_EVENT_NAME, "userRemoveCard");
                    String cardRemoveReason = JsonUtil.getString(requestJson, "cardRemoveReason");
                    JsonElement extras = requestJson.get("extras");
                    // extras holds a nested JSON string that is parsed a second time. When extras
                    // is missing, closeSwitch is empty and no location data is attached.
                    JsonObject jsonObject = extras == null ? null : JsonUtil.parseJson(extras.getAsString());
                    String closeSwitch = jsonObject == null ? "" : JsonUtil.getString(jsonObject, "closeSwitch");
                    LogUtil.info(TAG, "cardDeleteReason: " + cardDeleteReason + " "
                            + "cardRemoveReason: " + cardRemoveReason
                            + " closeSwitch: " + closeSwitch);
                    // closeSwitch 为 "0" 时附带城市、站点和删除原因
                    if ("0".equals(closeSwitch) && jsonData != null) {
                        String curCity = MetroContentUtils.getCardCity(jsonData);
                        // The station falls back to an empty string when the card data has no
                        // startSite.
                        String stationName = Optional.ofNullable(jsonData.get("startSite"))
                                .map(JsonElement::getAsString).orElse("");
                        bduHashMap.put("city", curCity);
                        bduHashMap.put("stationName", stationName);
                        bduHashMap.put("cardRemoveReason", cardRemoveReason);
                    }
                    LogUtil.info(TAG, "cardDeleteByDisplay");
                    BrainMessageSender.getInstance().send("METRO_CARD_OPERATE_EVENT_TYPE",
                            "SubwayBusinessAssembler", bduHashMap, null);
                }
                // 超时删卡通知
                if (!TextUtils.isEmpty(cardDeleteReason) && TextUtils.equals(cardDeleteReason, CARD_DELETE_BY_OVER_TIME)) {
                    LogUtil.info(TAG, "cardOverTime");
                    BrainMessageSender.getInstance().send("METRO_CARD_OVER_TIME",
                            "SubwayBusinessAssembler", new HashMap<String, Object>(16),
                            null);
                }
                break;
            case "cardMgrDisplayResult":
                // 渲染结果回执
                JsonObject jsonObject = JsonUtil.parseJson(params.getRequestParams());
                // displayResults arrives as a JSON array encoded inside a string field, so
                // getAsString comes before parsing it into DisplayResult objects.
                if (jsonObject != null && jsonObject.get("displayResults") != null) {
                    List<DisplayResult> displayResults =
                            JsonUtil.fromJsonArray(jsonObject.get("displayResults")
                                    .getAsString(), DisplayResult.class);
                    if (displayResults == null || displayResults.isEmpty()) {
                        return Optional.empty();
                    }
                    displayResults.forEach(displayResult -> {
                        // Only result code 100 marks a card as displayed; other codes leave the
                        // cache untouched. Each result is handled on its own, so a blank or
                        // uncached business id skips just that entry.
                        if (displayResult.getResultCode() == 100) {
                            String businessId = displayResult.getBusinessId();
                            if (TextUtils.isEmpty(businessId)) {
                                return;
                            }
                            Optional<BrainDataEntity> brainDataEntityOptional =
                                    BrainDataCacheManager.getInstance().get(businessId);
                            brainDataEntityOptional.ifPresent(brainDataEntity -> {
                                JsonObject data = brainDataEntity.getData();
                                if (data != null) {
                                    // The flag is written into the cached data and the entity is
                                    // re-added to store the change. The entity is re-added even
                                    // when its data is null.
                                    data.addProperty("displayStatus", "1");
                                    brainDataEntity.setData(data);
                                }
                                BrainDataCacheManager.getInstance().add(brainDataEntity);
                            });
                        }
                    });
                }
                break;
            case "settingStateRecover":
                // Unsupported devices skip the switch sync, as getSettingProfileMsgReceiver also
                // offers them no receiver.
                if (!MetroHelper.isDeviceSupport()) {
                    return Optional.empty();
                }
                // 设置状态恢复回调
                SubwaySwitchHelper.syncSwitchState();
                break;
            case SERVICE_REMOVE_CAPTURE:
                // Unlike the other branches, this one reads the extras bundle rather than the JSON
                // request body.
                BaseBundle bundle = params.getExtraParams();
                if (bundle == null) {
                    LogUtil.info(TAG, "serviceRemoveCapture ExtraParams has null ");
                    break;
                }
                int removeReason = bundle.getInt("reason");
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "serviceRemoveCapture Reason is: " + removeReason);
                }
                if (CAPTURE_REMOVE_REASON != removeReason) {
                    LogUtil.info(TAG, "serviceRemoveCapture removeReason is not userRemove");
                    break;
                }
                // The id is persisted before the message is sent, so it is already stored when
                // METRO_CAPSULE_OPERATE_EVENT_TYPE goes out. A bundle without the key stores
                // whatever getString returns for it.
                String removeCapsuleId = bundle.getString(CAPSULE_ID);
                MetroMmkvManager.getInstance().encode(MMKV_REMOVE_CAPSULE_ID, removeCapsuleId);
                BrainMessageSender.getInstance().send("METRO_CAPSULE_OPERATE_EVENT_TYPE",
                        "SubwayBusinessAssembler", new HashMap<>(), null);
                break;
            case METHOD_QR_CODE_FLOAT_BALL_CLICK:
                // The request body names the card's business id, as for cardMgrRemoveCard. Does
                // nothing when the body has none, when the cache holds no entry under it, or when its
                // app info does not parse into AppInfo.
                Optional.ofNullable(JsonUtil.parseJson(params.getRequestParams()))
                        .map(clickJson -> clickJson.get(CAPSULE_ID)).map(JsonElement::getAsString)
                        .flatMap(BrainDataCacheManager.getInstance()::get).ifPresent(brainDataEntity ->
                        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(
                        element -> MetroJumpUtils.jumpAppOrStore(brainDataEntity.getSessionId(), element,
                                brainDataEntity, "")));
                break;
            case BRAIN_CACHE_EVENT_RECOVER:
                // 恢复大脑缓存事件
                QrcodeBrainRecover.recover();
                break;
            default:
                // Unknown names are only logged, and the request still returns empty.
                LogUtil.info(TAG, params.getBusinessName() + " not found!! ");
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A new restorer is created on each call. Its getAllSwitches creates the business switch
        // before reading the full switch list, and does so on every call.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                SubwaySwitchHelper.createBusinessSwitch();
                return SubwaySwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                // This lower-case id for switch restoration differs from the "QRCodeMetro" name
                // registered as sensitive in the constructor.
                return "qrcodemetro";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // The settings receiver is offered only on devices that support the metro business;
        // elsewhere the host gets an empty Optional.
        if (MetroHelper.isDeviceSupport()) {
            return Optional.of(new QrcodeSettingMsgReceiver());
        }
        return Optional.empty();
    }
}
