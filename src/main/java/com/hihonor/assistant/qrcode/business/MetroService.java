/*
 * Turns metro ride-code data from the brain into on-screen cards, float-ball events, notifications
 * and dynamic interaction displays. handleBrainData reports each entity, marks it as not yet
 * displayed and retires other unexpired metro cards that are still displaying. It then dispatches
 * on type to display, disappear or jump-to-app handling. The cache manager is the shared state:
 * display and disappear paths write entities into it, and the dynamicInstanceId kept on the cached
 * copy is carried onto each newer entity so later updates and stops reach the same registered
 * instance. System changes for locale, night mode and card package updates are forwarded to the
 * brain or re-render the cached display.
 */
package com.hihonor.assistant.qrcode.business;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.qrcode.factory.MetroDynamicRemoteViewsFactory;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.qrcode.utils.MetroCondition;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.qrcode.utils.MetroFloatListener;
import com.hihonor.assistant.qrcode.utils.MetroJumpUtils;
import com.hihonor.assistant.qrcode.utils.MetroMmkvManager;
import com.hihonor.assistant.qrcode.utils.MetroUtil;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

/**
 *  地铁乘车码业务的核心类
 */

@BusinessAnnotation(business = "QRCodeMetro")
public class MetroService extends AbstractBusinessService {
    private static final String TAG = "MetroService";
    /**
     * 票务码服务Id
     */
    private static final String UUID = "2F80831E-B636-BA03-9FC1-470981D855DF";
    /**
     * JSON key in an entity's data holding the instance id returned by dynamic registration; its
     * presence on the cached copy decides between updating and registering.
     */
    private static final String DYNAMIC_INSTANCEID = "dynamicInstanceId";

    /**
     * Float-ball visibility condition, null until the first float-ball display creates it; later
     * events share the same object, so a disappear can set its show flag to false.
     */
    private MetroCondition mMetroCondition;

    public MetroService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainData) {
        String type = brainData.getType();
        // Reporting runs before any filtering, so entities with unexpected types are still
        // reported.
        MetroReportUtil.reporterNotify(brainData);
        // prepareData must run before the dispatch so that every cached display or disappear
        // entity carries the displayStatus marker.
        prepareData(brainData);
        clearLocalData(brainData);
        // "normal" handles only display, while "inQrCode" and "inOutStation" also handle
        // disappear. "openQrCode" skips the cache entirely. Any other type, such as fenceTrigger,
        // is only logged.
        switch (type) {
            case "normal":
                doNormalAction(brainData.getAction(), brainData);
                break;

            case "inQrCode":
            case "inOutStation":
                doAction(brainData.getAction(), brainData);
                break;

            case "openQrCode":
                jumpToQrCode(brainData);
                break;

            default:
                LogUtil.info(TAG, "unexpected type " + type);
                break;
        }
    }

    /**
     * Parses the entity's appInfo JSON into an AppInfo. If parsing yields nothing, no jump
     * happens. Otherwise it hands off to MetroJumpUtils with an empty string as the last argument.
     */
    private void jumpToQrCode(BrainDataEntity brainData) {
        String sessionId = brainData.getSessionId();
        Optional<AppInfo> optional = JsonUtil.jsonToBean(brainData.getAppInfo(), AppInfo.class);
        AppInfo appInfo = optional.orElse(null);
        if (appInfo == null) {
            LogUtil.warn(TAG, "jumpToQrCode appInfo is null");
            return;
        }
        MetroJumpUtils.jumpAppOrStore(sessionId, appInfo, brainData, "");
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        // The base class handles the change first; this class then adds metro-specific handling
        // for the three known modes.
        super.handleBusinessChangeData(businessChangeMsgEntity);
        String changeMode = businessChangeMsgEntity.getChangeMode();
        LogUtil.info(TAG, "handleBusinessChangeData in changeMode: " + changeMode);
        switch (changeMode) {
            case "localeChange":
                // 系统语言切换：只把语言切换消息传递给大脑处理
                handleLocalChange(businessChangeMsgEntity);
                break;

            case "uiModeNightChanged":
                handleUiModeChange(businessChangeMsgEntity);
                break;

            case "cardApkUpdate":
                handleCardApkUpdate(businessChangeMsgEntity);
                break;
            default:
                LogUtil.error(TAG, "unexpected changeMode: " + changeMode);
                break;
        }

    }

    /**
     * Forwards the raw data JSON as text under the subway assembler name. An entity without data
     * is dropped silently.
     */
    private void handleLocalChange(BusinessChangeMsgEntity businessChangeMsgEntity) {
        if (businessChangeMsgEntity == null || businessChangeMsgEntity.getData() == null) {
            return;
        }
        sendLocaleChangeMsgToBrain(businessChangeMsgEntity.getBusiness(),
                "SubwayBusinessAssembler", businessChangeMsgEntity.getData().toString());
    }

    private void handleUiModeChange(@NonNull BusinessChangeMsgEntity businessChangeMsgEntity) {
        // Runs on the thread pool. Only an entity still cached under this businessId is
        // re-rendered, so the night-mode change reaches views built in displayMsg.
        ThreadPoolUtils.execute(
                () -> brainDataCacheManager.get(businessChangeMsgEntity.getBusinessId())
                        .ifPresent(
                                (brainDataEntity) -> updateDisplayInfo(brainDataEntity)),
                TAG);
    }

    /**
     * Only an entity whose cached action is "display" is rebuilt. A cached "disappear" entity
     * stays hidden, so a mode change never brings back a dismissed card.
     */
    private void updateDisplayInfo(@NonNull BrainDataEntity brainData) {
        if (brainData == null) {
            return;
        }
        String action = brainData.getAction();
        if (!TextUtils.equals("display", action)) {
            return;
        }
        displayMsg(brainData);
    }

    /**
     * Sends nothing unless the change data has a "content" member. Its string value is passed to
     * the brain under the subway assembler name.
     */
    private void handleCardApkUpdate(BusinessChangeMsgEntity businessChangeMsgEntity) {
        JsonObject data = businessChangeMsgEntity.getData();
        if (data == null) {
            return;
        }
        JsonElement jsonElement = data.get("content");
        if (jsonElement == null) {
            return;
        }
        String content = jsonElement.getAsString();
        sendCardApkUpdateMsgToBrain(businessChangeMsgEntity.getBusiness(),
                "SubwayBusinessAssembler", content);
    }

    /**
     * Every non-fence entity gets displayStatus "0", whatever it held before. The data object must
     * be non-null for those types. clearLocalData later uses this key to recognise entries that
     * came through this path.
     */
    private void prepareData(BrainDataEntity brainData) {
        String type = brainData.getType();
        // 围栏Trigger数据 不做处理
        if ("fenceTrigger".equals(type)) {
            return;
        }
        // 卡片数据里塞个 displayStatus:0--未显示
        JsonObject data = brainData.getData();
        data.addProperty("displayStatus", "0");
        brainData.setData(data);
    }

    /**
     * Ensures a new card replaces older ones. With incoming businessId B, it queries stored metro
     * rows whose businessId is not B and whose endTime is still in the future. Each row that has
     * displayStatus and action "display" is turned into a disappear. The fixed float-ball guide
     * session and fence triggers return early, so they never dismiss real cards.
     */
    private void clearLocalData(BrainDataEntity brainData) {
        String businessId = brainData.getBusinessId();
        if (TextUtils.equals(businessId, "metro_guide_float_ball_fix_session_idQRCodeMetro")) {
            return;
        }
        String type = brainData.getType();
        if ("fenceTrigger".equals(type)) {
            return;
        }
        // Taking the current time here means rows that have already expired are never touched.
        long now = System.currentTimeMillis();
        List<BrainDataEntity> brainDataEntityList = BrainDataDBManager.getInstance()
                .queryBrainData("business=? AND businessId<>? AND endTime>?",
                        new Object[]{"QRCodeMetro", brainData.getBusinessId(), now});

        if (brainDataEntityList == null || brainDataEntityList.isEmpty()) {
            return;
        }

        for (int i = 0; i < brainDataEntityList.size(); i++) {
            BrainDataEntity localBrainDataEntity = brainDataEntityList.get(i);
            JsonObject data = localBrainDataEntity.getData();
            if (data == null) {
                continue;
            }
            if (data.get("displayStatus") != null
                    && "display".equals(localBrainDataEntity.getAction())) {
                LogUtil.info(
                        TAG, "clearLocalData data: " + localBrainDataEntity.getBusinessId());
                // The action is set before doAction because doAction caches the entity. A cached
                // "disappear" action keeps updateDisplayInfo from showing the card again on a
                // later night-mode change.
                localBrainDataEntity.setAction("disappear");
                doAction("disappear", localBrainDataEntity);
            }
        }
    }

    /**
     * 普通乘车码消息处理.
     *
     * @param action 动作
     */
    private void doNormalAction(String action, BrainDataEntity brainData) {
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "do normal action " + action);
        }
        // 取缓存中的数据，里面有本地的displayStatus、dynamicInstanceId
        Optional<BrainDataEntity> optional = brainDataCacheManager.get(brainData.getBusinessId());
        // Copies the cached instance id onto the incoming entity. Without this, the cache add
        // below would overwrite the stored id, and startDisplayMsg would register a second dynamic
        // instance instead of updating the first.
        if (optional.isPresent() && optional.get().getData().get(DYNAMIC_INSTANCEID) != null) {
            String instanceId = optional.get().getData().get(DYNAMIC_INSTANCEID).getAsString();
            brainData.getData().addProperty(DYNAMIC_INSTANCEID, instanceId);
        }

        // Only "display" is cached and shown. Any other action is logged and leaves the cache
        // unchanged.
        switch (action) {
            case "display":
                brainDataCacheManager.add(brainData);
                displayMsg(brainData);
                break;
            default: {
                LogUtil.info(TAG, "unexpected action " + action);
            }
        }
    }

    /**
     * 地铁进出站 消息处理.
     *
     * @param action 动作
     */
    private void doAction(String action, BrainDataEntity brainData) {
        LogUtil.info(TAG, "do action " + action);
        // 取缓存中的数据，里面有本地的displayStatus、dynamicInstanceId
        Optional<BrainDataEntity> optional = brainDataCacheManager.get(brainData.getBusinessId());
        // The same instance-id carry-over as in doNormalAction. Disappear needs it as well,
        // because stopDisplayMsg finds the instance to stop through the cache.
        if (optional.isPresent() && optional.get().getData().get(DYNAMIC_INSTANCEID) != null) {
            String instanceId = optional.get().getData().get(DYNAMIC_INSTANCEID).getAsString();
            brainData.getData().addProperty(DYNAMIC_INSTANCEID, instanceId);
        }

        switch (action) {
            case "disappear": {
                // Caching comes before disAppearMsg because stopDisplayMsg reads the instance id
                // back from the cache, not from this argument.
                brainDataCacheManager.add(brainData);
                disAppearMsg(brainData);
                break;
            }
            case "display": {
                brainDataCacheManager.add(brainData);
                displayMsg(brainData);
                break;
            }
            default: {
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "unexpected action " + action);
                }
                break;
            }
        }
    }

    /**
     * When the cached entity has an instance id, it rebuilds the capsule data and remote views
     * from the new data, pushes them to that instance, and then updates the degree level.
     * Otherwise it registers a new display. Either way, the resulting id is written into the data
     * and cached so the next display takes the update path.
     */
    private void startDisplayMsg(BrainDataEntity brainData) {
        LogUtil.info(TAG, "create dynamic event,businessId:%s", brainData.getBusinessId());
        // 取缓存中的数据
        Optional<BrainDataEntity> optional = brainDataCacheManager.get(brainData.getBusinessId());
        String registerDisplayDynamic = "";
        if (optional.isPresent() && optional.get().getData().get(DYNAMIC_INSTANCEID) != null) {
            // instanceId存在，直接更新已注册的数据
            String instanceId = optional.get().getData().get(DYNAMIC_INSTANCEID).getAsString();
            final AppClipData data = new AppClipData();
            JsonObject dynamicData = brainData.getData();
            JsonObject appInfo = brainData.getAppInfo();
            com.hihonor.android.app.CapsuleData CapsuleData = MetroDynamicRemoteViewsFactory.getCapsuleData(brainData.getType(),
                    dynamicData);
            data.setCapsuleData(CapsuleData);
            RemoteViews remoteViews = MetroDynamicRemoteViewsFactory.buildRemoteViews(
                    ContextUtils.getContext(), brainData, dynamicData, appInfo);
            data.setRemoteViews(remoteViews);
            YoYoInteractionUtils.updateDisplayData(instanceId, data);
            // 更新显示状态
            InteractionMessage interactionMessage = new InteractionMessage();
            interactionMessage.setDegreeLevel(getDegreeLevel(brainData));
            YoYoInteractionUtils.updateDisplayState(instanceId, interactionMessage);
            registerDisplayDynamic = instanceId;
        } else {
            // instanceId不存在，注册展示.
            registerDisplayDynamic = registerDisplayDynamic(brainData);
            LogUtil.info(TAG, "brainData not include instanceId,register:%s",
                    registerDisplayDynamic);
        }
        // Fallback when registration returns an empty id: any id already present on the incoming
        // data is reused.
        if (TextUtils.isEmpty(registerDisplayDynamic) && brainData.getData().has(
                DYNAMIC_INSTANCEID)) {
            registerDisplayDynamic = brainData.getData().get(DYNAMIC_INSTANCEID).getAsString();
        }
        // With no id from either source, nothing is cached here. The next display therefore tries
        // to register again.
        if (TextUtils.isEmpty(registerDisplayDynamic)) {
            return;
        }
        LogUtil.info(TAG, "dynamicInstanceId:%s", registerDisplayDynamic);
        brainData.getData().addProperty(DYNAMIC_INSTANCEID, registerDisplayDynamic);
        brainDataCacheManager.add(brainData);
    }

    /**
     * 注册动态事件.
     *
     * @param brainData 大脑数据
     */
    private String registerDisplayDynamic(BrainDataEntity brainData) {

        InteractionMessage message = new InteractionMessage();
        message.setServiceName("QRCodeMetro");
        message.setServiceId(UUID);
        message.setDegreeLevel(getDegreeLevel(brainData));
        message.setAppClipInfo(AppClipManager.queryAppClipInfo(UUID));
        //动态服务开关信息
        ServiceSwitchInfo info = new ServiceSwitchInfo("QRCodeMetro");
        Pair<ServiceSwitch[], ServiceSwitch[]> serviceSwitch = MetroUtil.queryChildSwitchStatus();
        info.addOpenedSwitch(serviceSwitch.first);
        info.addClosedSwitch(serviceSwitch.second);
        message.setServiceSwitchInfo(info);

        //生命周期观察的拉起信息.
        Bundle bundle = new Bundle();
        bundle.putString("businessId", brainData.getBusinessId());
        bundle.putString("business", "QRCodeMetro");
        ArrayList<String> packages = new ArrayList<>();
        bundle.putStringArrayList("interaction.extra.OBSERVE_PACKAGES", packages);
        message.setExtra(bundle);

        InteractionResult interactionResult = YoYoInteractionManager.getInstance()
                .display(message, brainData);
        if (interactionResult == null) {
            LogUtil.info(TAG, "interactionResult is null, return");
            return "";
        }
        return interactionResult.getInstanceId();
    }

    @NonNull
    private String getDegreeLevel(BrainDataEntity brainData) {
        // A missing degreeLevel falls back to "L31".
        JsonElement degreeLevelElement = brainData.getData().get("degreeLevel");
        String degreeLevel = degreeLevelElement != null ? degreeLevelElement.getAsString() : "L31";
        // The switch defaults to on when the key is absent. Switched off, the level becomes "L32".
        // Switched on, a true isOnlyShowSmallCard forces "L31". Otherwise the brain's level is
        // kept.
        boolean isOpenYoyo = CommMmKvManager.getInstance().decodeBoolean("metro_key_ai_switch", true);
        if (!isOpenYoyo) {
            degreeLevel = "L32";
        } else {
            if (brainData.getData().get("isOnlyShowSmallCard") != null
                    && brainData.getData().get("isOnlyShowSmallCard").getAsBoolean()) {
                degreeLevel = "L31";
            }
        }

        JsonElement jsonElement = brainData.getData().get("isNotNeedCapsule");
        boolean isNotNeedCapsule = jsonElement != null ? jsonElement.getAsBoolean() : false;
        // The stored removeCapsuleId applies only to its own business. A match forces
        // isNotNeedCapsule. A different id is deleted, so a later call with the matching business
        // no longer sees it. Calling this method can therefore change stored state.
        String removeCapsuleId = MetroMmkvManager.getInstance().decodeString("removeCapsuleId", "");
        if (!TextUtils.isEmpty(removeCapsuleId)) {
            if (TextUtils.equals(brainData.getBusinessId(), removeCapsuleId)) {
                isNotNeedCapsule = true;
            } else {
                MetroMmkvManager.getInstance().remove("removeCapsuleId");
            }
        }
        LogUtil.info(TAG, "isNotNeedCapsule is " + isNotNeedCapsule);
        // Worked example: degreeLevel "L33" with the switch off gives "L32", and a removeCapsuleId
        // equal to this businessId then turns it into "L31". With the switch on and no flags,
        // "L33" is returned unchanged.
        degreeLevel = degreeLevel.equals("L32") && isNotNeedCapsule
                ? "L31" : degreeLevel;
        DfxLog.write(TAG, "degreeLevel is " + degreeLevel);
        return degreeLevel;
    }

    /**
     * 卡片展示消息展示.
     *
     * @param brainDataEntity 数据实体.
     */
    private void displayMsg(BrainDataEntity brainDataEntity) {
        // An empty result from getDisplayMode means nothing is shown. Each listed mode is handled
        // in order, and unknown modes are ignored.
        MetroContentUtils.getDisplayMode(brainDataEntity.getDisplayMode())
                .ifPresent(modelList -> {
                            for (String model : modelList) {
                                if (LogUtil.isDebuggable()) {
                                    LogUtil.debug(TAG, "mode:" + model);
                                }
                                switch (model) {
                                    case "floatwindow":
                                        // 判断是否是具有灵动能力的设备.
                                        if (YoYoInteractionUtils.isSupportDynamic()
                                                && YoYoInteractionUtils.isSupportCapsule()) {
                                            LogUtil.info(TAG, "supportDynamic,no display floatWindow");
                                        } else {
                                            generateFloatBallMsgEvent(brainDataEntity).ifPresent(
                                                    this::sendFloatBallMsg);
                                        }
                                        break;
                                    case "cardstack":
                                        // 动态岛卡片展示
                                        if (YoYoInteractionUtils.isSupportDynamic()
                                                && YoYoInteractionUtils.isSupportCapsule()) {
                                            LogUtil.info(TAG, "supportDynamic, display");
                                            // startDisplayMsg runs before the widget message; the
                                            // widget message is sent whether or not the device
                                            // supports dynamic display.
                                            startDisplayMsg(brainDataEntity);
                                        }
                                        // 原有卡片显示
                                        sendAppWidgetMsg(brainDataEntity);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        }
                );
    }

    /**
     * 动态岛停止展示.
     *
     * @param brainDataEntity 实体数据.
     */
    private void stopDisplayMsg(BrainDataEntity brainDataEntity) {
        // Looks up the entity by businessId in the cache rather than using the argument's data. If
        // nothing is cached, or the cached data has no instance id, no dynamic display is stopped.
        brainDataCacheManager.get(
                brainDataEntity.getBusinessId()).ifPresent(new Consumer<BrainDataEntity>() {
            @Override
            public void accept(BrainDataEntity data) {
                LogUtil.info(TAG, "stopDisplayMsg, disappear dynamic event");
                if (null != data.getData() && data.getData().get(DYNAMIC_INSTANCEID) != null) {
                    YoYoInteractionUtils.stopDisplay(
                            data.getData().get(DYNAMIC_INSTANCEID).getAsString());
                }
            }
        });
    }

    /**
     * 消息消失.
     *
     * @param brainDataEntity 实体数据.
     */
    private void disAppearMsg(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "disAppearMsg");
        // Mirrors displayMsg but removes rather than shows. The "notification" mode is handled
        // only here.
        MetroContentUtils.getDisplayMode(brainDataEntity.getDisplayMode())
                .ifPresent(modelList -> {
                            for (String model : modelList) {
                                LogUtil.info(TAG, "disAppearMsg mode:" + model);
                                switch (model) {
                                    case "floatwindow":
                                        // The shared condition is hidden before the disappear
                                        // event (code 4) goes out, so a float ball that reads it
                                        // stops reporting as shown.
                                        if (mMetroCondition != null) {
                                            mMetroCondition.setShow(false);
                                        }
                                        sendFloatBallMsg(
                                                new FloatBallMsgEvent("disappear",
                                                        4,
                                                        brainDataEntity.getBusinessId()));
                                        break;
                                    case "cardstack":
                                        // 判断是否是具有灵动能力的设备.
                                        if (YoYoInteractionUtils.isSupportDynamic()
                                                && YoYoInteractionUtils.isSupportCapsule()) {
                                            LogUtil.info(TAG, "supportDynamic, disappear");
                                            stopDisplayMsg(brainDataEntity);
                                        }
                                        // As with display, the widget message goes out on every
                                        // device; the dynamic instance is stopped only when
                                        // supported.
                                        sendAppWidgetMsg(brainDataEntity);
                                        break;
                                    case "notification":
                                        sendNotificationMsg(brainDataEntity);
                                        break;
                                    default:
                                        break;
                                }
                            }

                        }
                );
    }

    /**
     * 生成悬浮球展示消息，点击打开卡片.
     *
     * @return 悬浮球消息事件.
     */
    private Optional<FloatBallMsgEvent> generateFloatBallMsgEvent(
            BrainDataEntity brainDataEntity) {
        //step 1、非空检查
        if (brainDataEntity == null) {
            LogUtil.error(TAG, "brainData can not be null!!");
            return Optional.empty();
        }
        Optional<BrainDataEntity> brainDataEntityOptional = brainDataCacheManager.get(
                brainDataEntity.getBusinessId());
        if (!brainDataEntityOptional.isPresent()) {
            LogUtil.error(TAG, "brainData can not find by businessId!!");
            return Optional.empty();
        }
        BrainDataEntity cacheBrainDataEntity = brainDataEntityOptional.get();
        //step2 取状态，进站、乘车中、出站异常时展示，其他则不展示
        LogUtil.info(TAG, "status:"+ MetroContentUtils.getSubwayStatus(cacheBrainDataEntity.getData()));
        String status = MetroContentUtils.getSubwayStatus(
                cacheBrainDataEntity.getData());
        // Only "entrance", "running" and "error-outnull" produce an event. Any other status,
        // including the result for data without a recognised status, returns empty.
        switch (status) {
            case "entrance":
            case "running":
            case "error-outnull":
                break;
            default:
                return Optional.empty();
        }
        List<String> titles = new ArrayList<>();
        List<String> subtitles = new ArrayList<>();

        Context context = ContextUtils.getContext();
        // For the "normal" type the title is a fixed string resource. For the other types it is
        // the startSite station name, which must be present in the data.
        if (TextUtils.equals(cacheBrainDataEntity.getType(), "normal")) {  //打开二维码
            if (context == null) {
                LogUtil.error(TAG, "cant set titles context is null!");
            } else {
                String titleOpenCarrier = context.getResources().getString(2131821986);
                titles.add(titleOpenCarrier);
            }
        } else {
            String stationName = cacheBrainDataEntity.getData()
                    .get("startSite")
                    .getAsString();
            titles.add(stationName);
        }
        // Code 1 marks a display event, as opposed to the 4 sent on disappear.
        FloatBallMsgEvent message = new FloatBallMsgEvent("display",
                1,
                cacheBrainDataEntity.getBusinessId());
        message.setBusiness(cacheBrainDataEntity.getBusiness());
        // The subtitle is skipped when the context is null, leaving an empty subtitle list.
        if (context != null) {
            String subTitle = context.getResources().getString(2131822720);
            subtitles.add(subTitle);
        } else {
            LogUtil.error(TAG, "cant set subtitle context is null!");
        }
        message.setTitles(titles);
        message.setSubTitles(subtitles);

        JsonObject appInfoJson = cacheBrainDataEntity.getAppInfo();
        Optional<AppInfo> appInfoOptional = JsonUtil.jsonToBean(appInfoJson, AppInfo.class);
        // The icon is set only when appInfo parses into an AppInfo; otherwise the event carries no
        // icon URL.
        if (appInfoOptional.isPresent()) {
            message.setIconUrl(AppUtil.getLargeIconUrl(appInfoOptional.get()));
        }
        // The flag is set on the cached entity before it is handed to the click callback, so the
        // callback sees the marked entity.
        cacheBrainDataEntity.setExtras3("1");
        message.setClickCallback(new MetroClickCallbackImpl(cacheBrainDataEntity));

        // The condition is created once and reused, so a later disappear updates the object
        // attached to earlier events.
        if (mMetroCondition == null) {
            mMetroCondition = new MetroCondition();
        }
        mMetroCondition.setShow(true);
        message.setCondition(mMetroCondition);
        message.setBusinessName(ContextUtils.getContext().getString(2131822720));

        message.setLifeCycle(new MetroFloatListener());

        return Optional.of(message);

    }

}
