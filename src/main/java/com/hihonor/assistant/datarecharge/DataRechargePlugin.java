/*
 * Plugin facade that the host calls through the YoYoPlugin interface. The constructor creates a
 * DataRechargeService over the shared brain-data cache, registers "datarecharge" as a sensitive
 * business and resets its switches. Incoming brain data and business-change lists go straight to
 * that service, and getAppWidget wraps a record's businessId and type in a DataRechargeAppWidget.
 * queryBusiness handles card removal, which deletes the stored record and sends a notification,
 * and settings recovery, which resyncs the switch state. Every queryBusiness call returns an empty
 * Optional.
 */
package com.hihonor.assistant.datarecharge;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.datarecharge.business.appwidget.DataRechargeAppWidget;
import com.hihonor.assistant.datarecharge.business.service.DataRechargeService;
import com.hihonor.assistant.datarecharge.business.settings.DataRechargeSettingMsgReceiver;
import com.hihonor.assistant.datarecharge.business.settings.DataRechargeSwitchHelper;
import com.hihonor.assistant.datarecharge.utils.DataRechargeUtils;
import com.hihonor.assistant.datarecharge.utils.LogUtils;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

/**
 * Plugin API入口类
 */
public class DataRechargePlugin implements YoYoPlugin {
    public static final String TAG = "DataRechargePlugin";
    /**
     * Built once per plugin instance and shared by both data-handling methods.
     */
    public final DataRechargeService service;

    /**
     * PluginEntry builds a new instance on each loadPlugin call, so this registration and switch
     * reset run again on every load.
     */
    public DataRechargePlugin() {
        service = new DataRechargeService(BrainDataCacheManager.getInstance());
        YoYoConfigManager.getInstance().registerSensitiveBusiness("datarecharge", true);
        DataRechargeSwitchHelper.resetBusinessSwitch();
    }

    /**
     * 数据接口
     * @param brainData 大脑数据
     */
    @Override
    public void handleBrainData(List<BrainDataEntity> brainData) {
        LogUtils.info(TAG, "handleBrainData");
        service.handleBrainData(brainData);
    }

    /**
     * 业务通知接口
     * @param businessInfo 业务信息
     */
    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> businessInfo) {
        LogUtils.info(TAG, "handleBusinessChange");
        service.handleBusinessChangeData(businessInfo);
    }

    /**
     * 获取桌面卡片
     * @param widgetBrainData 卡片对应的大脑数据
     * @return AssistantAppWidget卡片实现
     */
    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity widgetBrainData) {
        LogUtils.info(TAG, "getAppWidget");
        // A null widgetBrainData throws NullPointerException; in every other case the Optional is
        // non-empty, whatever the business or type.
        return Optional.of(new DataRechargeAppWidget(widgetBrainData.getBusinessId(), widgetBrainData.getType()));
    }

    /**
     * 业务信息统计回调方法
     * @return 业务自定义的AbstractBusinessEventReporter实现，用于事件上报
     */
    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtils.info(TAG, "getEventReporter");
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // Each call returns a new restorer; its business id is the same "datarecharge" string used
        // in the constructor and in queryBusiness.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // The switches are created before the list is read, so the returned list is taken
                // after creation.
                DataRechargeSwitchHelper.createBusinessSwitch();
                return DataRechargeSwitchHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "datarecharge";
            }
        });
    }

    /**
     * 设置项参数发生变化监听接口
     * @return 设置项参数发生变化监听器用于监听设置项参数变化
     */
    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        LogUtils.info(TAG, "getSettingProfileMsgReceiver");
        return Optional.of(new DataRechargeSettingMsgReceiver());
    }

    /**
     * 回调方法，目前支持的操作：卡片删除、设置状态恢复
     * @param requestParams 请求参数
     */
    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        // A switch on a String throws NullPointerException when the business name is null; unknown
        // names fall through to default.
        String type = requestParams.getBusinessName();
        switch (type) {
            case "cardMgrRemoveCard":
                JsonObject requestJson = JsonUtil.parseJson(requestParams.getRequestParams());
                // Removal requests for any other business are ignored, so no delete and no
                // notification happen for them.
                if (!"datarecharge".equals(JsonUtil.getString(requestJson, "business"))) {
                    return Optional.empty();
                }
                String businessId = JsonUtil.getString(requestJson, "businessId");
                String callingPackage = JsonUtil.getString(requestJson, "callingPackage");
                String cardDeleteReason = JsonUtil.getString(requestJson, "cardDeleteReason");
                String cardRemoveReason = JsonUtil.getString(requestJson, "cardRemoveReason");
                LogUtils.info(TAG, "dispatch: " + businessId + "," + callingPackage + ","
                        + cardDeleteReason + "," + cardRemoveReason);
                // A null or empty businessId skips the database delete, but the removal notice
                // below is still sent with that id.
                if (!TextUtils.isEmpty(businessId)) {
                    BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
                }
                DataRechargeUtils.notifyCardRemove(businessId, cardDeleteReason, cardRemoveReason);
                break;
            case "settingStateRecover":
                DataRechargeSwitchHelper.syncSwitchState();
                break;
            default:
                break;
        }
        // Both handled cases only cause side effects, so the caller never gets a value of type T
        // back.
        return Optional.empty();
    }
}
