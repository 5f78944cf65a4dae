/*
 * Plugin object handed to the host for the payment code business. Its constructor registers
 * "paymentCode" as a sensitive business with the config manager. Brain data pushed by the host
 * goes straight to a ReguPaymentService bound to the shared BrainDataCacheManager. The other hooks
 * return empty Optionals or do nothing, so this plugin offers no settings receiver, widget, event
 * reporter, query answer or switch restorer.
 */
package com.hihonor.assistant.paymentcode;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.paymentcode.business.ReguPaymentService;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

/**
 * 支付码插件
 */
public class ReguPaymentPlugin implements YoYoPlugin {
    public static final String TAG = "ReguPaymentPlugin";

    /**
     * Built once per plugin with the singleton cache, which the service reads and writes to track
     * displayed payment codes across calls.
     */
    public final ReguPaymentService reguPaymentService = new ReguPaymentService(BrainDataCacheManager.getInstance());

    public ReguPaymentPlugin() {
        LogUtil.info(TAG, "ReguPaymentPlugin plugin register");
        YoYoConfigManager.getInstance().registerSensitiveBusiness("paymentCode", true);
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        return Optional.empty();
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> anyNewBusinessMsg) {
        // nothing to do
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> brainData) {
        LogUtil.info(TAG, "repayment handleBrainData start");
        // All display and disappear handling happens in the service; this class adds only logging.
        reguPaymentService.handleBrainData(brainData);
    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity brainData) {
        LogUtil.info(TAG, "repayment getAppWidget start");
        return Optional.empty();
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        LogUtil.info(TAG, "repayment getEventReporter start");
        return Optional.empty();
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> requestParams) {
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.empty();
    }
}
