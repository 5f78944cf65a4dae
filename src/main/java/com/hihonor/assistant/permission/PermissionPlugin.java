/*
 * Plugin object the host talks to for the permission business. It routes brain data and
 * business-change lists to one PermissionBusiness, and it hands back the widget, notification
 * creator, event reporter, switch restorer and settings receiver that the host asks for. It also
 * answers two named queries. Construction depends on the device: a SIM device registers the
 * slide-in fence (only in the main process) and starts a background clear of the permission card,
 * while any other device removes the fence. PluginEntry creates this object, keeps it and returns
 * the same one on later loads.
 */
package com.hihonor.assistant.permission;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.permission.appwidget.PermissionAppWidget;
import com.hihonor.assistant.permission.appwidget.YoYoUpdateWidget;
import com.hihonor.assistant.permission.business.PermissionBusiness;
import com.hihonor.assistant.permission.manager.PermissionBeanManager;
import com.hihonor.assistant.permission.manager.PermissionModuleManager;
import com.hihonor.assistant.permission.manager.strategy.AwarenessNotificationStrategy;
import com.hihonor.assistant.permission.model.PermissionBean;
import com.hihonor.assistant.permission.notification.UpdateNotificationCreator;
import com.hihonor.assistant.permission.report.PermissionEventReport;
import com.hihonor.assistant.permission.setting.PermissionMsgReceiver;
import com.hihonor.assistant.permission.setting.PermissionSettingHelper;
import com.hihonor.assistant.permission.utils.HiBoardSlideFenceManager;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

public class PermissionPlugin implements YoYoPlugin {
    private static final String TAG = "PermissionPlugin";

    /**
     * One PermissionBusiness, backed by the shared brain-data cache, takes both brain data and
     * business-change lists, so both handlers act through the same object.
     */
    private PermissionBusiness mPermissionBusiness = new PermissionBusiness(
            BrainDataCacheManager.getInstance());

    public PermissionPlugin() {
        // Non-SIM devices take the early return: the fence is removed and no card clearing is
        // scheduled.
        if (!CommonLibTools.isSimDevice()) {
            HiBoardSlideFenceManager.getInstance().removeHiBoardSlideInFence();
            return;
        }
        // Registration is limited to the main process; other processes on a SIM device skip it but
        // still schedule the card clear below.
        if (ApplicationManager.getInstance().isMainProcess()) {
            HiBoardSlideFenceManager.getInstance().registerHiBoardSlideInFence();
        }
        // Runs on the thread pool under the task name clearPermissionCard, so the constructor does
        // not wait for it.
        ThreadPoolUtils.execute(() -> new AwarenessNotificationStrategy().clearCard(), "clearPermissionCard");
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        mPermissionBusiness.handleBrainData(list);
        LogUtil.info(TAG, "handleBrainData start");
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> list) {
        mPermissionBusiness.handleBusinessChangeData(list);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "getAppWidget type: " + brainDataEntity.getType());
        // Cards of type yoyoUpdate get the update widget; every other type, including null, falls
        // through to PermissionAppWidget with the same business id and type.
        if (TextUtils.equals(brainDataEntity.getType(), "yoyoUpdate")) {
            return Optional.of(new YoYoUpdateWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
        }
        return Optional.of(
                new PermissionAppWidget(brainDataEntity.getBusinessId(), brainDataEntity.getType()));
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter start");
        return Optional.of(new PermissionEventReport());
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // Always returns an empty Optional; both handled queries act only through side effects.
        String businessId = pluginRequestParams.getBusinessName();
        JsonObject params = JsonUtil.parseJson(pluginRequestParams.getRequestParams());
        // Card removal needs JSON with a non-empty businessId, e.g.
        // {"businessId":"permission-gps-app-businessId"}; the matching bean, looked up as an
        // Optional, is passed on to set its interval day and delete time. A null parse result or a
        // missing or empty id does nothing.
        if ("cardMgrRemoveCard".equals(businessId)) {
            if (params == null) {
                return Optional.empty();
            }
            JsonElement businessIdItem = params.get("businessId");
            String businessIdStr = "";
            if (businessIdItem != null) {
                businessIdStr = businessIdItem.getAsString();
            }
            if (!TextUtils.isEmpty(businessIdStr)) {
                Optional<PermissionBean> permissionBean = PermissionBeanManager.getInstance()
                        .getPermissionBeanById(businessIdStr);
                PermissionModuleManager.getInstance().setIntervalDayAndDeleteTime(
                        permissionBean);
            }
        } else if (TextUtils.equals(businessId, "slideInHiBoard")) {
            LogUtil.info(TAG, "dispatch slideInHiBoard");
            PermissionModuleManager.getInstance().checkAndHandlePermission();
        }

        return Optional.empty();
    }

    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(
            BrainDataEntity brainDataEntity) {
        // Only yoyoUpdate cards get a notification creator; every other type gets an empty
        // Optional.
        if ("yoyoUpdate".equals(brainDataEntity.getType())) {
            LogUtil.info(TAG, "get update notification");
            return Optional.of(new UpdateNotificationCreator());
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // Each getAllSwitches call runs createBusinessSwitch before returning getAllSwitch; the id
        // permission matches the business named on PermissionAppWidget's annotation.
        PluginSwitchRestorer restorer = new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                PermissionSettingHelper.createBusinessSwitch();
                return PermissionSettingHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "permission";
            }
        };
        return Optional.of(restorer);
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        return Optional.of(new PermissionMsgReceiver());
    }
}
