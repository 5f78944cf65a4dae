/*
 * Opens the setup activity with the agreement flag stored and finds its setup fragment in the
 * framelayout_setup_frame container. It then clicks the personal-collect preference through
 * onPreferenceTreeClick. The shadow application records the next activity the click started. The
 * test checks that this intent targets YOYOCommonStatementActivity and that its URL extra is a
 * fixed base followed by the assistant_setting_demo_url string.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.setting.activities.fragment.YoYoSetUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * On the settings screen, with the agreement given, the "personal information collected" entry opens the
 * statement page at the privacy page server's address.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class PersonalInfoListsTest {
    @Test
    public void collectedListOpensTheStatementPage() {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        YoYoSetUpActivity activity = Robolectric.buildActivity(YoYoSetUpActivity.class).setup().get();
        // Returns null, and the cast passes, if the container holds no fragment; the next call
        // then throws.
        YoYoSetUpFragment fragment = (YoYoSetUpFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_setup_frame);

        // The click goes straight to the fragment's preference handler, with no view click or
        // layout involved.
        fragment.onPreferenceTreeClick(fragment.findPreference(YoYoSetUpFragment.SETTINGS_PERSONAL_COLLECT));

        // Returns the intent of the next activity started, and null if none was, which the next
        // assertion catches.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(YOYOCommonStatementActivity.class.getName(), started.getComponent().getClassName());
        // A change to either the fixed base or the string resource changes the expected address.
        assertEquals("http://localhost:18080/" + app.getString(R.string.assistant_setting_demo_url),
                started.getStringExtra(YOYOCommonStatementActivity.KEY_INTENT_EXTRA_URL));
    }
}
