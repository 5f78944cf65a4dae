/*
 * Loads the photo-memories plugin through its PluginEntry against the Robolectric application,
 * takes the setting receiver it exposes, and hands it one setting message directly. The switch
 * state is read through SwitchAbilityUtils before and after, so the test proves the message itself
 * moved smartPhotoSwitch from off to on rather than finding it already on.
 */
package com.hihonor.assistant.moment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.setting.SettingProfileMsgReceiver;
import com.hihonor.assistant.pdk.setting.bean.SettingProfileMsgEvent;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Turning on the gallery highlights ("Gallery") reaches the photo-memories plugin's setting
 * receiver as the switch provider posts it, and the photo-memories home switch follows it on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MomentPluginTest {
    @Test
    public void openingGalleryHighlightsTurnsOnPhotoMemories() {
        Context context = RuntimeEnvironment.getApplication();
        // loadPlugin's result is cast to YoYoPlugin because the receiver getter used next is
        // declared there.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        SettingProfileMsgReceiver receiver = plugin.getSettingProfileMsgReceiver().get();
        assertFalse(SwitchAbilityUtils.getSwitchStates("smartPhotoSwitch"));

        // No looper is idled after this call, so the switch must already be stored when
        // onSettingMsg returns.
        receiver.onSettingMsg(new SettingProfileMsgEvent(3, true, "Gallery"));

        assertTrue(SwitchAbilityUtils.getSwitchStates("smartPhotoSwitch"));
    }
}
