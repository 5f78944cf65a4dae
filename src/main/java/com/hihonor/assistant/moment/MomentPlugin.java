/*
 * The plugin for the moment business, handed out by PluginEntry. Brain data, business changes,
 * widgets and event reporters get no real handling here: those callbacks only log or do nothing,
 * and return empty results. Its work is in settings: a "settingStateRecover" query syncs switch
 * state through MomentBusinessHelper, it supplies a switch restorer for business id "moment", and
 * it supplies a receiver for setting profile messages.
 */
package com.hihonor.assistant.moment;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.moment.setting.MomentBusinessHelper;
import com.hihonor.assistant.moment.setting.WonderfulMomentSettingMsgReceiver;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import java.util.List;
import java.util.Optional;

public class MomentPlugin implements YoYoPlugin {
    public static final String TAG = "ReguPaymentPlugin";
    /**
     * Logs once per instance. PluginEntry caches its instance, so each entry logs this at most
     * once.
     */
    public MomentPlugin() {
        LogUtil.info(TAG, "ReguPaymentPlugin plugin register");
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        LogUtil.info(TAG, "repayment handleBrainData start");
    }

    @Override
    public void handleBusinessChange(List<BusinessChangeMsgEntity> changeMsgList) {

    }

    @Override
    public Optional<AssistantAppWidget> getAppWidget(BrainDataEntity asData) {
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
        // The literal comes first, so a null business name is simply no match. Every query,
        // matched or not, returns an empty Optional.
        if ("settingStateRecover".equals(requestParams.getBusinessName())) {
            LogUtil.info(TAG, "setting update, recover switch state");
            MomentBusinessHelper.syncSwitchState();
        }
        return Optional.empty();
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        // A new anonymous restorer is built on each call. Its business id matches the name passed
        // to createBusinessSwitch.
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // The moment switch is created before all switches are read, on every call.
                MomentBusinessHelper.createBusinessSwitch("moment");
                return MomentBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "moment";
            }
        });
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // A new receiver is created on each call.
        return Optional.of(new WonderfulMomentSettingMsgReceiver());
    }

}
