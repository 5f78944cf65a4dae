/*
 * Plugin object that registers two sensitive businesses ("translation" and "magictext") and resets
 * the business switches as soon as it is constructed. Once the host reports protocol agreement, it
 * initializes the translation manager. It also gives the host a settings message receiver and a
 * switch restorer under the business id "copypush".
 */
package com.hihonor.assistant.copypush;

import com.hihonor.assistant.copypush.setting.CopyPushBusinessHelper;
import com.hihonor.assistant.copypush.setting.CopyPushSettingMsgReceiver;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.manager.YoYoConfigManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.manager.PluginSwitchRestorer;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Optional;

/**
 * Responsible for the specific business implementation of the CopyPush plug-in
 *
 */
public class CopyPushPlugin implements YoYoPlugin {
    public static final String TAG = "CopyPushPlugin";

    /**
     * Constructor
     */
    public CopyPushPlugin() {
        LogUtil.debug(TAG, "onCreate()");
        // Initialize sensitive switch
        YoYoConfigManager.getInstance().registerSensitiveBusiness("translation", true);
        YoYoConfigManager.getInstance().registerSensitiveBusiness("magictext", true);
        // The reset runs after both sensitive registrations. PluginEntry.loadPlugin builds this
        // object only while its cached instance is null.
        CopyPushBusinessHelper.resetBusinessSwitch();
    }

    @Override
    public void initAfterAgreeProtocol() {
        // Translation setup is done in this callback rather than in the constructor, so it waits
        // until the host calls initAfterAgreeProtocol.
        TranslateManager.getInstance().pluginInit(ContextUtils.getContext());
    }

    @Override
    public Optional<SettingProfileMsgReceiver> getSettingProfileMsgReceiver() {
        // A new receiver object is created on every call.
        return Optional.of(new CopyPushSettingMsgReceiver());
    }

    @Override
    public Optional<PluginSwitchRestorer> getPluginSwitchRestorer() {
        return Optional.of(new PluginSwitchRestorer() {
            @Override
            public List<ListTypeItem> getAllSwitches() {
                // Switches are created before getAllSwitch is read, the same order
                // CopyPushSwitchSettingActivity.initSwitchData uses.
                CopyPushBusinessHelper.createBusinessSwitch();
                return CopyPushBusinessHelper.getAllSwitch();
            }

            @Override
            public String getBusinessId() {
                return "copypush";
            }
        });
    }


}
