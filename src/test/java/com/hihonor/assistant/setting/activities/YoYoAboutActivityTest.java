/*
 * One Robolectric test of the about activity's withdrawal flow. It presets the agreement flag and
 * the enabled global setting, clicks the cancel menu item and confirms the dialog that appears. It
 * then checks that both values are cleared and that the hub activity is started.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.provider.Settings;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The about screen: its menu's "quit agreement" asks for confirmation; confirming withdraws the agreement and
 * returns to the hub.
 */
@RunWith(RobolectricTestRunner.class)
public class YoYoAboutActivityTest {
    @Test
    public void withdrawingConsentReturnsToTheHub() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // Set to 1 first, so reading 0 later shows the withdrawal wrote it; the -1 default there
        // would expose a missing key.
        Settings.Global.putInt(app.getContentResolver(), "hiassistant_enabled_0", 1);
        YoYoAboutActivity activity = Robolectric.buildActivity(YoYoAboutActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.action_cancel);
        // The dialog is read straight from the activity's field, which the menu click fills.
        activity.mAlertDialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs main-thread work that the confirmation may post, before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt"));
        assertEquals(0, Settings.Global.getInt(app.getContentResolver(), "hiassistant_enabled_0", -1));
        assertEquals(YoYoAssistantStartActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
