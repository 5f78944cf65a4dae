/*
 * Fill-table plugin loaded by the assistant host. It forwards brain data and business-change
 * messages to one FillTableService, opens or closes dialogs for named businesses through
 * queryBusiness, and hands out a notification creator, a settings message receiver and a switch
 * restorer. Widget and event-reporter queries return empty. FillTablePluginEntry calls release()
 * on unload so the service can free its resources.
 */
package com.hihonor.assistant.filltable.business;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.business.notification.FillTableNotificationCreator;
import com.hihonor.assistant.filltable.business.service.FillTableService;
import com.hihonor.assistant.filltable.dialog.DialogUtil;
import com.hihonor.assistant.filltable.listener.Releasable;
import com.hihonor.assistant.filltable.settings.FillTableSettingMsgReceiver;
import com.hihonor.assistant.filltable.settings.FillTableSwitchHelper;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import java.util.List;
import java.util.Optional;

/**
 * 填表插件
 *
 */
public class FillTablePlugin implements YoYoPlugin, Releasable {
    public static final String TAG = "FillTablePlugin";
    /**
     * Created once in the constructor and shared by both data handlers and release().
     */
    public FillTableService fillTableService;

    /**
     * Order of setup: register "FillTable" as a sensitive business, reset the stored business
     * switches, then build the service over the BrainDataCacheManager singleton. Every new
     * instance repeats the reset.
     */
    public FillTablePlugin() {
        YoYoConfigManager.getInstance().registerSensitiveBusiness(
                "FillTable",
                true
        );
        FillTableSwitchHelper.resetBusinessSwitch();
        fillTableService = new FillTableService(BrainDataCacheManager.getInstance());
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainDataList) {
        // Passed through unchanged; filtering and handling happen inside FillTableService.
        fillTableService.handleBrainData(brainDataList);
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessChangeMsgEntity) {
        fillTableService.handleBusinessChangeData(businessChangeMsgEntity);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "getAppWidget start");
        return Optional.empty();
    }

    /**
     * A new creator is returned on each call and the entity is not inspected.
     */
    @Override
    public Optional<NotificationCreatorInterface> getNotificationCreator(BrainDataEntity entity) {
        LogUtil.debug(TAG, "getNotificationCreator");
        return Optional.of(new FillTableNotificationCreator());
    }


    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "getEventReporter");
        return Optional.empty();
    }

    /**
     * The business name selects the dialog and the request parameter selects the action, and the
     * result is always empty, so callers get only the side effect. For example, a name with
     * parameter "cancel" closes that dialog, while any other parameter, null included, shows it
     * with that parameter; an empty or null name does nothing.
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        LogUtil.info(TAG, "queryBusiness start");
        String methodName = pluginRequestParams.getBusinessName();
        if (TextUtils.isEmpty(methodName)) {
            LogUtil.debug(TAG, "methodName isEmpty!!");
            return Optional.empty();
        }
        String requestParam = pluginRequestParams.getRequestParams();
        LogUtil.info(
                TAG,
                "queryBusiness methodName: " + methodName + "  requestParam: " + requestParam);
        if (TextUtils.equals("cancel", requestParam)) {
            DialogUtil.cancelDialog(methodName);
        } else {
            DialogUtil.showDialog(methodName, requestParam);
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A fresh restorer is created per call; its business id "FillTable" matches the name
        // registered as sensitive in the constructor.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Creates the business switches before reading them, the same order the settings
                // profiles use.
                FillTableSwitchHelper.createBusinessSwitch();
                return FillTableSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "FillTable";
            }
        });
    }

    @Override
    public void release() {
        fillTableService.release();
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtil.info(TAG, "getSettingProfileMsgReceiver");
        // A new receiver instance is returned on each call.
        return Optional.of(new FillTableSettingMsgReceiver());
    }
}
