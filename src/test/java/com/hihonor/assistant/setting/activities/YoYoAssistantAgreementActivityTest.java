/*
 * One Robolectric test of the agree button: the agreement starts false, the button is clicked, and
 * the test checks the global enabled setting, the switch state, the next started activity and that
 * the screen is finishing.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The agreement screen: agreeing stores the agreement (the system setting and the switch that the application's
 * observer and every part read) and opens the suggestions home.
 */
@RunWith(RobolectricTestRunner.class)
public class YoYoAssistantAgreementActivityTest {
    @Test
    public void agreeingStoresTheAgreementAndOpensTheSuggestions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Confirms a clean start, so the later true can only come from the click.
        assertFalse(SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt"));
        YoYoAssistantAgreementActivity activity = Robolectric.buildActivity(YoYoAssistantAgreementActivity.class,
                new Intent(app, YoYoAssistantAgreementActivity.class)).setup().get();

        activity.findViewById(R.id.agreed_btn).performClick();
        // Flushes the main-looper tasks that the click posts, before the results are read.
        ShadowLooper.idleMainLooper();

        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "hiassistant_enabled_0"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt"));
        // The next activity is read from the application's shadow, not from the activity's.
        assertEquals(YoYoAssistantSettingActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Opening the suggestions home also finishes the agreement screen.
        assertTrue(activity.isFinishing());
    }
}
