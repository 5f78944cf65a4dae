/*
 * Split-screen plugin driven through YoYoPlugin callbacks: brain data goes straight to a
 * SplitScreenService, event reporting goes to one SplitScreenEventReporter, and setting requests
 * are gated on SplitSettingProfile's device-support check. The service receives event-bus events
 * only after initAfterAgreeProtocol has run.
 */
package com.hihonor.assistant.splitscreen;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.splitscreen.business.SplitScreenManager;
import com.hihonor.assistant.splitscreen.business.SplitScreenService;
import com.hihonor.assistant.splitscreen.impl.setting.SplitBusinessHelper;
import com.hihonor.assistant.splitscreen.impl.setting.SplitSettingMsgReceiver;
import com.hihonor.assistant.splitscreen.impl.setting.SplitSettingProfile;
import com.hihonor.assistant.splitscreen.report.SplitScreenEventReporter;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Optional;

/**
 * SplitPlugin
 *
 */
public class SplitPlugin implements YoYoPlugin {
    public static final String TAG = "SplitPlugin";

    public SplitScreenService splitScreenService;

    public SplitScreenEventReporter eventReporter;

    public SplitSettingProfile splitSettingProfile;

    public SplitPlugin() {
        // Setup order: the service is built around the shared BrainDataCacheManager, the
        // SplitScreenManager singleton is initialised with the app context, and the business
        // switch is reset on every construction.
        splitScreenService = new SplitScreenService(BrainDataCacheManager.getInstance());
        eventReporter = new SplitScreenEventReporter();
        splitSettingProfile = new SplitSettingProfile();
        SplitScreenManager.getInstance().init(ContextUtils.getContext());
        SplitBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void initAfterAgreeProtocol() {
        // Registration waits for protocol agreement, so before this call the service gets no
        // event-bus events, though handleBrainData still forwards data to it.
        EventBusInstance.getInstance().register(splitScreenService);
    }

    @Override
    public void handleBrainData(List<BrainDataEntity> list) {
        splitScreenService.handleBrainData(list);
    }

    @Override
    public Optional<AbstractBusinessEventReporter> getEventReporter() {
        return Optional.of(eventReporter);
    }

    @Override
    public <T> Optional<T> queryBusiness(PluginRequestParams<T> pluginRequestParams) {
        // Every path returns an empty Optional; the only effect is a switch-state sync, run just
        // for the settingStateRecover request on a supported device.
        if ("settingStateRecover".equals(pluginRequestParams.getBusinessName())) {
            if (!(splitSettingProfile.isDeviceSupport())) {
                return Optional.empty();
            }
            SplitBusinessHelper.syncSwitchState();
        }
        return Optional.empty();
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        if (splitSettingProfile.isDeviceSupport()) {
            return Optional.ofNullable(new SplitSettingMsgReceiver());
        }
        return Optional.empty();
    }
}
