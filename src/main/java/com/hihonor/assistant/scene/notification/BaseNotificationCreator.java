/*
 * Turns a cached brain data entry into a system notification that dismisses itself when tapped,
 * and handles what happens when the user taps or removes it. generateNotification looks up the
 * entity by business id, parses its extras1 JSON into MsgInfo objects and passes the first one to
 * dealPushNotification. That method validates it with checkInfo and asks
 * NotificationBuilderFactory for a style-specific builder. The click handler re-parses the same
 * extras1 and re-runs checkInfo, including the switch filters in isSwitchOff. It then dispatches
 * through doClick by the hot area's action type and reports the click. Every path here uses only
 * the first element of the parsed MsgInfo list.
 */
package com.hihonor.assistant.scene.notification;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.pdk.setting.utils.NotificationUtil;
import com.hihonor.assistant.scene.model.DataResult;
import com.hihonor.assistant.scene.model.MsgInfo;
import com.hihonor.assistant.scene.model.NotificationConstant;
import com.hihonor.assistant.scene.report.SceneReportUtil;
import com.hihonor.assistant.scene.utils.ListUtils;
import com.hihonor.assistant.scene.utils.PushAddCardUtil;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.StatusBarUtil;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 通知消息类型场景创建父类
 *
 */
public abstract class BaseNotificationCreator implements NotificationCreatorInterface {
    public static final String TAG = "BaseNotificationCreator";
    /**
     * Filter reason that isSwitchOff passes both to the filter report and to the scene whenever it
     * blocks a notification.
     */
    public static final String PUSH_SWITCH_OFF = "pushSwitchOff";
    /**
     * Switch key queried through SceneUtil.querySwitchState; while that switch is off, isSwitchOff
     * filters every notification regardless of channel.
     */
    public static final String NOTIFICATION_SCENE = "notification_scene";

    /**
     * Returns empty in four cases: there is no context, the cache has no entity for businessId,
     * parsing or building throws, or dealPushNotification leaves the holder unset after a failed
     * check. The narrowedData, unrelatedAttributes, isSystemDefined and notificationId parameters
     * are not read here.
     */
    public Optional<Notification> generateNotification(String businessId, JsonObject narrowedData,
            JsonObject unrelatedAttributes, boolean isSystemDefined, int notificationId, String pluginId) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context is null");
            return Optional.empty();
        }

        Optional<BrainDataEntity> dataEntity = BrainDataCacheManager.getInstance().get(businessId);
        // A lambda cannot assign a local variable, so dealPushNotification hands its result back
        // through this holder; it stays null on every early return.
        AtomicReference<Notification> myOptional = new AtomicReference<>();
        // Any exception from JSON parsing, validation or the style builder becomes an empty result
        // rather than propagating to the caller.
        try {
            dataEntity.ifPresent(entity -> dealPushNotification(
                    JsonUtil.fromJsonArray(entity.getExtras1(), MsgInfo.class), entity, context, businessId, pluginId,
                    myOptional));
        } catch (Exception e) {
            LogUtil.info(TAG, "generate notify info fail");
            return Optional.empty();
        }

        if (myOptional.get() != null) {
            return Optional.of(myOptional.get());
        }

        return Optional.empty();
    }

    /**
     * Checks the first message piece by piece, logging the first missing part and returning
     * without touching myOptional, so the caller gets no notification. The msgBaseInfo null check
     * exists only here, because msgType must be read before checkInfo runs; the ext info and
     * present info checks are repeated inside checkInfo.
     */
    public final void dealPushNotification(List<MsgInfo> msgInfoList, BrainDataEntity dataEntity, Context context,
            String businessId, String pluginId, AtomicReference<Notification> myOptional) {
        if (ListUtils.isEmpty(msgInfoList) || dataEntity == null) {
            LogUtil.debug(TAG, "msgInfoList is null");
            return;
        }
        LogUtil.debug(TAG, "get dataEntity %s", dataEntity);

        // Only the first message drives the notification; any later entries in the list are
        // ignored.
        MsgInfo msgInfo = msgInfoList.get(0);
        if (msgInfo == null) {
            LogUtil.debug(TAG, "msgInfo is null");
            return;
        }

        MsgInfo.MsgBaseInfo msgBaseInfo = msgInfo.getMsgBaseInfo();
        if (msgBaseInfo == null) {
            LogUtil.debug(TAG, "msgBaseInfo is null");
            return;
        }
        String msgType = msgBaseInfo.getMsgType();

        MsgInfo.MsgExtInfo msgExtInfo = msgInfo.getMsgExtInfo();
        if (msgExtInfo == null) {
            LogUtil.debug(TAG, "msgExtInfo is null");
            return;
        }

        if (msgExtInfo.getPresentInfo() == null) {
            LogUtil.debug(TAG, "presentInfo is null");
            return;
        }

        dataEntity.getType();

        // checkInfo also applies the user switch and channel filters, so a message with every
        // field present can still be dropped here, with the filter reported by isSwitchOff.
        if (!checkInfo(msgInfo, msgType, dataEntity)) {
            return;
        }

        // The factory picks a custom or system style by msgType; the style's builder may return
        // null to decline, in which case myOptional stays unset.
        Notification.Builder builder = NotificationBuilderFactory.create(msgType)
                .builder(context, businessId, pluginId, msgInfo, dataEntity);

        if (builder == null) {
            return;
        }

        Notification notification = builder.build();
        // The auto-cancel flag makes the system remove the notification from the shade once the
        // user taps it.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        myOptional.set(notification);
    }

    @Override
    public void handleNotificationClickEvent(Optional<BrainDataEntity> dataEntity, Intent intent) {
        String clickSource = "";
        Bundle re = intent.getExtras();
        if (re != null) {
            clickSource = re.getString("clickSource", "");
        }
        LogUtil.info(TAG, "handleNotificationClickEvent in, clickSource:%s", clickSource);

        // 收起下拉菜单
        StatusBarUtil.collapseStatusBar(ContextUtils.getContext());

        // Copied into an effectively final local so the lambda below can capture it.
        String finalClickSource = clickSource;
        dataEntity.ifPresent(myOptional -> {
            try {
                List<MsgInfo> msgInfoList = JsonUtil.fromJsonArray(myOptional.getExtras1(), MsgInfo.class);
                if (ListUtils.isEmpty(msgInfoList)) {
                    return;
                }

                MsgInfo msgInfo = msgInfoList.get(0);
                String msgType = msgInfo.getMsgBaseInfo().getMsgType();
                // Re-running checkInfo at click time means a switch turned off after the
                // notification was shown makes the tap do nothing and report nothing.
                if (!checkInfo(msgInfo, msgType, myOptional)) {
                    return;
                }

                // Collects cardId, fromSource, action and reportInfo from the entity's
                // pendingIntent data; doClick only uses them when the target is an activity.
                Map<String, String> notificationMap = BaseNotificationCreator.getNotificationMap(myOptional);
                doClick(msgInfo, myOptional, finalClickSource, notificationMap);
            } catch (Exception e) {
                LogUtil.warn(TAG, "handleNotificationClickEvent fail");
            }
            // Tells the brain the scene was clicked, records sceneId and clickArea through
            // SceneReportUtil, adds the entity back to the cache, and then reports the click
            // operation.
            HashMap<String, Object> actionResultMap = new HashMap<>();
            actionResultMap.put("sceneNo", myOptional.getBusinessId());
            actionResultMap.put("operationType", "click");
            actionResultMap.put("clickSource", finalClickSource);
            SceneUtil.notifyNotifyOperationToBrain(actionResultMap);
            SceneReportUtil.addHAReportProperty(myOptional, "sceneId", myOptional.getBusinessId());
            SceneReportUtil.addHAReportProperty(myOptional, "clickArea", finalClickSource);
            BrainDataCacheManager.getInstance().add(myOptional);
            SceneReportUtil.reportOperateType(myOptional, "881600010010");
        });
    }

    @Override
    public void handleNotificationUserDeleteEvent(Optional<BrainDataEntity> dataEntity, Intent intent) {
        LogUtil.info(TAG, "handleNotificationUserDeleteEvent in");

        dataEntity.ifPresent(myOptional -> {
            if (TextUtils.isEmpty(myOptional.getBusinessId())) {
                LogUtil.warn(TAG, "business is null");
                return;
            }
            HashMap<String, Object> actionResultMap = new HashMap<>();
            actionResultMap.put("sceneNo", myOptional.getBusinessId());
            actionResultMap.put("operationType", "remove");
            SceneUtil.notifyNotifyOperationToBrain(actionResultMap);
            SceneReportUtil.reportOperateType(myOptional, "881600010011");
        });
    }

    /**
     * Returns true only when the message has every field its msgType and action type need and the
     * user has not switched notifications off. Checks run in order, and the first failure logs and
     * returns false. Content and subtitle are always required, while the icon fields are required
     * only for specific msgType values. Action types other than service, link and activity pass
     * with just a non-empty action type.
     */
    public final boolean checkInfo(MsgInfo msgInfo, String msgType, BrainDataEntity dataEntity) {
        if (msgInfo == null || msgInfo.getMsgExtInfo() == null || msgInfo.getMsgExtInfo().getPresentInfo() == null) {
            LogUtil.warn(TAG, "msgInfo or MsgExtInfo or PresentInfo is null");
            return false;
        }
        MsgInfo.PresentInfo presentInfo = msgInfo.getMsgExtInfo().getPresentInfo();

        if (TextUtils.isEmpty(presentInfo.getContent())) {
            LogUtil.warn(TAG, "content is null");
            return false;
        }
        // Only msgType 10000001 requires the icon url; other types may leave it empty.
        if (TextUtils.isEmpty(presentInfo.getIconUrl())
                && TextUtils.equals(msgType, "10000001")) {
            LogUtil.warn(TAG, "IconUrl is null");
            return false;
        }
        if (TextUtils.isEmpty(presentInfo.getSubTitle())) {
            LogUtil.warn(TAG, "SubTitle is null");
            return false;
        }

        if (TextUtils.equals(msgType, "10000005") && TextUtils.isEmpty(
                presentInfo.getBigIconUrl())) {
            LogUtil.warn(TAG, "bigIconUrl is null");
            return false;
        }
        if (TextUtils.equals(msgType, "10000006") && TextUtils.isEmpty(
                presentInfo.getRightSmallIconUrl())) {
            LogUtil.warn(TAG, "rightIconUrl is null");
            return false;
        }

        MsgInfo.CommonHotArea commonHotArea = presentInfo.getCommonHotArea();
        if (commonHotArea == null || TextUtils.isEmpty(commonHotArea.getActionType())) {
            LogUtil.warn(TAG, "CommonHotArea or ActionType is null");
            return false;
        }

        MsgInfo.ServiceInfo serviceInfo = commonHotArea.getServiceInfo();
        // For service actions both the intent action and the destination package must be present,
        // because doClick reads them from serviceInfo without checking again.
        if (TextUtils.equals(commonHotArea.getActionType(), "service") && (
                serviceInfo == null || TextUtils.isEmpty(serviceInfo.getAction()) || TextUtils.isEmpty(
                        serviceInfo.getDstPlugin()))) {
            LogUtil.warn(TAG, "ServiceInfo or Action or DstPlugin is null");
            return false;
        }

        // Only the first link is validated, matching doClick, which only follows linkList.get(0).
        // Each link type requires the parameter block that doClick reads for that type, while a
        // link type matching none of these checks passes.
        if (TextUtils.equals(commonHotArea.getActionType(), NotificationConstant.TYPE_LINK)) {
            List<MsgInfo.Link> linkList = commonHotArea.getLinkList();
            if (ListUtils.isEmpty(linkList)) {
                LogUtil.warn(TAG, "LinkList is null");
                return false;
            }
            MsgInfo.Link linkInfo = linkList.get(0);
            if (TextUtils.isEmpty(linkInfo.getLinkType())) {
                LogUtil.warn(TAG, "linkType is null");
                return false;
            }

            MsgInfo.H5Param h5Param = linkInfo.getH5Param();
            if (TextUtils.equals(linkInfo.getLinkType(), NotificationConstant.LINK_TYPE_WEB)
                    && (h5Param == null || TextUtils.isEmpty(h5Param.getDeepLink()))) {
                LogUtil.warn(TAG, "H5Param or DeepLink  is null");
                return false;
            }
            MsgInfo.NativeParam nativeParam = linkInfo.getNativeParam();
            if (TextUtils.equals(linkInfo.getLinkType(), NotificationConstant.LINK_TYPE_NATIVE)
                    && (nativeParam == null || TextUtils.isEmpty(nativeParam.getDeepLink()) || TextUtils.isEmpty(
                            nativeParam.getAppName()) || TextUtils.isEmpty(nativeParam.getPkgName()))) {
                LogUtil.warn(TAG, "NativeParam or DeepLink or PkgName is null");
                return false;
            }
            MsgInfo.QuickAppParam quickParam = linkInfo.getQuickAppParam();
            if (TextUtils.equals(linkInfo.getLinkType(), "3") && (quickParam == null
                    || TextUtils.isEmpty(quickParam.getDeepLink()) || TextUtils.isEmpty(quickParam.getPkgName())
                    || TextUtils.isEmpty(quickParam.getAppName()))) {
                LogUtil.warn(TAG, "quickApp or DeepLink is null");
                return false;
            }
            MsgInfo.SdkParam sdkParam = linkInfo.getSdkParam();
            // Type 4 needs a parameters object, which doClick modifies and serialises before
            // handing it to AppJumpUtil.
            if (TextUtils.equals(linkInfo.getLinkType(), "4") && (sdkParam == null
                    || sdkParam.getParameters() == null || TextUtils.isEmpty(sdkParam.getPkgName()))) {
                LogUtil.warn(TAG, "sdk or parameters or pkgName is null");
                return false;
            }
            // 跳转第三方应用
            MsgInfo.AppPkgParam appPkgParam = linkInfo.getAppPkgParam();
            if (TextUtils.equals(linkInfo.getLinkType(), "5")) {
                if (appPkgParam == null) {
                    LogUtil.warn(TAG, "material appPkgParam invalid");
                    return false;
                } else if (TextUtils.isEmpty(appPkgParam.getPkgName())) {
                    LogUtil.warn(TAG, "material appPkgParam params pkgName invalid");
                    return false;
                }
            }
        }

        MsgInfo.ActivityInfo activityInfo = presentInfo.getCommonHotArea().getActivityInfo();
        // Activity targets need pkg, clazz and action here, although doClick itself only rechecks
        // pkg and clazz.
        if (TextUtils.equals(presentInfo.getCommonHotArea().getActionType(), NotificationConstant.ACTIVITY)
                && (activityInfo == null || TextUtils.isEmpty(activityInfo.getPkg()) || TextUtils.isEmpty(
                        activityInfo.getClazz()) || TextUtils.isEmpty(activityInfo.getAction()))) {
            LogUtil.warn(TAG, "activity or pkg or clazz is null");
            return false;
        }

        // Because this check runs last, only messages that passed every field check produce a
        // filter report.
        if (isSwitchOff(dataEntity)) {
            return false;
        }

        return true;
    }

    /**
     * Performs the hot area's tap action: it starts a service, follows the first link, opens an
     * explicit activity, or hands card adding to PushAddCardUtil. It relies on checkInfo having
     * passed for msgInfo, since most branches read the nested parameters directly. reportMap is
     * only read in the activity branch.
     */
    public final void doClick(MsgInfo msgInfo, BrainDataEntity dataEntity, String clickSource,
            Map<String, String> reportMap) {
        MsgInfo.PresentInfo presentInfo = msgInfo.getMsgExtInfo().getPresentInfo();
        if (TextUtils.equals(presentInfo.getCommonHotArea().getActionType(), "service")) {
            Intent intent = new Intent();
            intent.setAction(presentInfo.getCommonHotArea().getServiceInfo().getAction());
            // A failure setting the package is only logged, and the service is still started with
            // the intent as built so far.
            try {
                intent.setPackage(presentInfo.getCommonHotArea().getServiceInfo().getDstPlugin());
            } catch (Exception e) {
                LogUtil.error(TAG, "setPackage error");
            }
            ContextUtils.getContext().startService(intent);
        } else if (TextUtils.equals(presentInfo.getCommonHotArea().getActionType(), NotificationConstant.TYPE_LINK)) {
            List<MsgInfo.Link> linkList = presentInfo.getCommonHotArea().getLinkList();
            JumpAppInfo jumpAppInfo = new JumpAppInfo();
            MsgInfo.Link linkInfo = linkList.get(0);
            if (TextUtils.equals(linkInfo.getLinkType(), NotificationConstant.LINK_TYPE_WEB)) {
                AppJumpUtil.jumpAppByWeb(linkInfo.getH5Param().getDeepLink());
            } else if (TextUtils.equals(linkInfo.getLinkType(), NotificationConstant.LINK_TYPE_NATIVE)) {
                JumpAppInfo.NativeApp nativeApp = jumpAppInfo.new NativeApp();
                String deepLink = linkInfo.getNativeParam().getDeepLink();
                // If the native deep link parses as a SceneMultipleLink, that object performs the
                // jump using the click source, and the NativeApp fields are never filled.
                Optional<SceneMultipleLink> multipleLink = SceneMultipleLink.parse(deepLink);
                if (multipleLink.isPresent()) {
                    multipleLink.ifPresent(t -> t.jumpLink(clickSource, true));
                    return;
                }
                nativeApp.setUrl(deepLink);
                nativeApp.setAppName(linkInfo.getNativeParam().getAppName());
                nativeApp.setPkgName(linkInfo.getNativeParam().getPkgName());
                nativeApp.setMinAndroidApiLevel(linkInfo.getNativeParam().getMinAndroidApiLevel());
                // Version codes arrive as strings; parseStrToLong turns a missing or malformed one
                // into 0.
                nativeApp.setMinVersion(parseStrToLong(linkInfo.getNativeParam().getMinVersionCode()));
                jumpAppInfo.setNativeApp(nativeApp);
                AppJumpUtil.jumpIfInstall(jumpAppInfo);
            } else if (TextUtils.equals(linkInfo.getLinkType(), "3")) {
                JumpAppInfo.QuickApp quickApp = jumpAppInfo.new QuickApp();
                quickApp.setUrl(linkInfo.getQuickAppParam().getDeepLink());
                quickApp.setMinPlatformVersion(linkInfo.getQuickAppParam().getMinPlatformVersion());
                quickApp.setAppName(linkInfo.getQuickAppParam().getAppName());
                quickApp.setPkgName(linkInfo.getQuickAppParam().getPkgName());
                quickApp.setMinVersion(parseStrToLong(linkInfo.getQuickAppParam().getMinVersionCode()));
                jumpAppInfo.setQuickApp(quickApp);
                AppJumpUtil.jumpIfInstall(jumpAppInfo);
            } else if (TextUtils.equals(linkList.get(0).getLinkType(), "4")) {
                JumpAppInfo.Sdk sdk = jumpAppInfo.new Sdk();
                sdk.setMinVersion(parseStrToLong(linkInfo.getSdkParam().getMinVersionCode()));

                MsgInfo.Parameters parameters = linkInfo.getSdkParam().getParameters();
                // The parameters object is changed in place: its userName is overwritten with
                // appId before it is serialised to JSON.
                parameters.setUserName(parameters.getAppId());
                String toJson = JsonUtil.beanToJson(parameters);
                // An empty serialisation stops the jump instead of passing empty parameters to
                // AppJumpUtil.
                if (TextUtils.isEmpty(toJson)) {
                    LogUtil.debug(TAG, "jump wechat mini program miss parameters");
                    return;
                }
                sdk.setParameters(toJson);
                sdk.setPkgName(linkInfo.getSdkParam().getPkgName());

                jumpAppInfo.setSdk(sdk);
                AppJumpUtil.jumpIfInstall(jumpAppInfo);
            } else if (TextUtils.equals(linkInfo.getLinkType(), "5")) {
                MsgInfo.AppPkgParam appPkgParam = linkInfo.getAppPkgParam();
                if (appPkgParam != null) {
                    AppJumpUtil.jumpAppByPackage(appPkgParam.getPkgName());
                }
            }
        } else if (TextUtils.equals(presentInfo.getCommonHotArea().getActionType(), NotificationConstant.ACTIVITY)) {
            MsgInfo.ActivityInfo activityInfo = presentInfo.getCommonHotArea().getActivityInfo();
            if (activityInfo == null || TextUtils.isEmpty(activityInfo.getPkg()) || TextUtils.isEmpty(
                    activityInfo.getClazz())) {
                LogUtil.info(TAG, "activityInfo is null");
                return;
            }
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The extras always carry serviceId (the business id) and reportInfo. cardId,
            // fromSource and action are added only when reportMap holds non-empty values for them.
            bundle.putString("serviceId", dataEntity.getBusinessId());

            String cardId = SceneUtil.get(reportMap, "cardId", "");
            if (!TextUtils.isEmpty(cardId)) {
                bundle.putString("cardId", cardId);
            }

            String fromSource = SceneUtil.get(reportMap, "fromSource", "");
            if (!TextUtils.isEmpty(fromSource)) {
                bundle.putString("fromSource", fromSource);
            }

            String action = SceneUtil.get(reportMap, "action", "");
            if (!TextUtils.isEmpty(action)) {
                bundle.putString("action", action);
            }

            bundle.putString("reportInfo", reportMap.get("reportInfo"));
            intent.putExtras(bundle);

            intent.setAction(Intent.ACTION_VIEW);
            // NEW_TASK together with CLEAR_TASK starts the target in a fresh task, discarding any
            // activities already in that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setComponent(new ComponentName(activityInfo.getPkg(), activityInfo.getClazz()));
            ContextUtils.getContext().startActivity(intent);
        } else if (TextUtils.equals(presentInfo.getCommonHotArea().getActionType(), NotificationConstant.ADD_CARD)) {
            PushAddCardUtil.handleAddCard(msgInfo, dataEntity, clickSource);
        }
    }

    /**
     * Returns 0 for null, empty or non-numeric input instead of throwing. For example, "120" gives
     * 120, while "12a" gives 0 and logs a warning.
     */
    public static long parseStrToLong(String str) {
        if (TextUtils.isEmpty(str)) {
            return 0;
        }
        long res = 0;
        try {
            res = Long.parseLong(str);
        } catch (Exception e) {
            LogUtil.warn(TAG, "parseStrToLong fail value is %s", str);
        }
        return res;
    }

    /**
     * Reads the pendingIntent string from the entity's data JSON, parses it as a DataResult and
     * copies four fields into a new map, storing reportInfo re-serialised as JSON. Missing data or
     * an unparsable pendingIntent yields an empty map, and the result is never null.
     */
    public static Map<String, String> getNotificationMap(BrainDataEntity myOptional) {
        Map<String, String> resultMap = new HashMap<>();
        JsonObject jsonObject = myOptional.getData();
        if (jsonObject == null) {
            LogUtil.debug(TAG, "getNotificationMap,data is null");
            resultMap.clear();
            return resultMap;
        }
        Optional<DataResult> dataResultOptional = JsonUtil.jsonToBean(
                JsonUtil.parseJson(JsonUtil.getString(jsonObject, "pendingIntent")), DataResult.class);

        if (dataResultOptional.isPresent()) {
            resultMap.put("fromSource", dataResultOptional.get().getFromSource());
            resultMap.put("cardId", dataResultOptional.get().getCardId());
            resultMap.put("action", dataResultOptional.get().getAction());
            resultMap.put("reportInfo", JsonUtil.beanToJson(dataResultOptional.get().getReportInfo()));
        }
        LogUtil.debug(TAG, "getNotificationMap,resultMap %s", resultMap);
        return resultMap;
    }

    /**
     * Deserialises extras3 as a raw HashMap and copies its entries into the result. A null entity
     * or an empty parse gives an empty map rather than null.
     */
    public static Map<String, String> getReportMap(BrainDataEntity brainDataEntity) {
        Map<String, String> resultMap = new HashMap<>();
        if (brainDataEntity == null) {
            LogUtil.info(TAG, "getExtras3Map,brainDataEntity is null");
            return resultMap;
        }
        Optional<HashMap> hashMap = JsonUtil.jsonToBean(brainDataEntity.getExtras3(), (Type) HashMap.class);
        hashMap.ifPresent(resultMap::putAll);

        LogUtil.debug(TAG, "getReportMap,resultMap %s", resultMap);
        return resultMap;
    }

    /**
     * Returns true when the global scene notification switch is off, or when the channel that
     * matches the message's remind method is off. Each blocking case reports the filter and sends
     * the same PUSH_SWITCH_OFF reason to the scene before returning. Only remind methods 3 and 1
     * have channel checks, so any other value, including the 0 that getRemindId returns on
     * failure, is filtered only by the global switch.
     */
    public static boolean isSwitchOff(BrainDataEntity dataEntity) {
        // push switch 校验
        if (!SceneUtil.querySwitchState(NOTIFICATION_SCENE)) {
            SceneReportUtil.reportFilterNotification(dataEntity, "883401010010",
                    PUSH_SWITCH_OFF);
            SceneUtil.sendFilterReasonToScene(dataEntity, "MESSAGE_NOTIFY", PUSH_SWITCH_OFF);
            LogUtil.debug(TAG, "sceneNotificationSwitch is inClose");
            return true;
        }

        // channel过滤
        int remindMethod = getRemindId(dataEntity);
        // Remind method 3 is gated by channel 2011 and remind method 1 by channel 2013; either
        // channel being off filters the message.
        if (remindMethod == 3 && !NotificationUtil.channelSwitch("2011")) {
            SceneReportUtil.reportFilterNotification(dataEntity, "883401010010",
                    PUSH_SWITCH_OFF);
            SceneUtil.sendFilterReasonToScene(dataEntity, "MESSAGE_NOTIFY", PUSH_SWITCH_OFF);
            LogUtil.debug(TAG, "smartNotificationSwitch or sceneNotification inClose");
            return true;
        }
        if (remindMethod == 1 && !NotificationUtil.channelSwitch("2013")) {
            SceneReportUtil.reportFilterNotification(dataEntity, "883401010010",
                    PUSH_SWITCH_OFF);
            SceneUtil.sendFilterReasonToScene(dataEntity, "MESSAGE_NOTIFY", PUSH_SWITCH_OFF);
            LogUtil.debug(TAG, "serviceNotificationSwitch or sceneNotification inClose");
            return true;
        }

        return false;
    }

    /**
     * Parses extras1 again on each call and returns the remind method of the first message. An
     * empty list or missing ext info gives 0, which matches no channel check in isSwitchOff.
     */
    public static int getRemindId(BrainDataEntity myOptional) {
        List<MsgInfo> msgInfoList = JsonUtil.fromJsonArray(myOptional.getExtras1(), MsgInfo.class);
        if (ListUtils.isEmpty(msgInfoList)) {
            LogUtil.info(TAG, "msgInfo is null");
            return 0;
        }

        MsgInfo.MsgExtInfo msgExtInfo = msgInfoList.get(0).getMsgExtInfo();
        if (msgExtInfo == null) {
            LogUtil.info(TAG, "msgExtInfo is null");
            return 0;
        }

        return msgExtInfo.getRemindMethod();
    }
}
