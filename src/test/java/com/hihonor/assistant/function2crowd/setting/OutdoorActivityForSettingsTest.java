package com.hihonor.assistant.function2crowd.setting;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The outdoor mode settings screen on a device whose system property enables outdoor mode: the network
 * boost switch starts on (never saved) and the user turning it off stores that for the mode.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class OutdoorActivityForSettingsTest {
    @Test
    public void userTurnsTheNetworkBoostOff() {
        ShadowSystemProperties.override("msc.yoyo.function2crowd_enable", "true");
        OutdoorActivityForSettings activity =
            Robolectric.buildActivity(OutdoorActivityForSettings.class).setup().get();
        HwSwitch netBoost = activity.findViewById(R.id.net_best_invoke_switch);
        assertTrue(netBoost.isChecked());

        netBoost.setPressed(true);
        netBoost.setChecked(false);

        assertFalse(OutdoorMmkvManager.getInstance().getNetBestInvokeSwitchStatus());
    }
}
