package com.hihonor.assistant.antidizzy.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.net.Uri;
import android.provider.Settings;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The anti-dizzy settings screen opens with its style pages and its switch turns the mode on in the
 * global setting that the anti-dizzy service reads; once closed, the screen no longer watches that setting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AntiDizzyActivityForSettingsTest {
    @Test
    public void switchOnStoresTheGlobalSetting() {
        Application app = RuntimeEnvironment.getApplication();
        // The pager starts each page's player before its surface exists, i.e. before a data source is
        // set; the device's player answers that with its error callback, as EMULATE does.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
            shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));

        ActivityController<AntiDizzyActivityForSettings> screen =
            Robolectric.buildActivity(AntiDizzyActivityForSettings.class).setup();
        AntiDizzyActivityForSettings activity = screen.get();
        ShadowLooper.idleMainLooper();
        HwSwitch hwSwitch = activity.findViewById(R.id.anti_dizzy_swicth);
        assertFalse(hwSwitch.isChecked());

        hwSwitch.setChecked(true);

        assertEquals(AntiDizzyUtils.ANTI_DIZZY_SWITCH_OPEN,
            Settings.Global.getInt(app.getContentResolver(), "secure_key_relieve_carsickness", 0));

        // closing the screen stops it watching the setting
        screen.pause().stop().destroy();
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(
            Uri.parse("content://settings/global/secure_key_relieve_carsickness")).isEmpty());
    }
}
