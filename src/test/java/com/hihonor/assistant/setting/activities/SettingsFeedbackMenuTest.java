/*
 * One Robolectric test of the settings activity's options menu: it stores the agreement through
 * the app's preference helper, builds the activity, clicks the feedback item and checks the intent
 * that it starts.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.activity.feedback.YoYoFeedBackActivity;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * After the agreement, the settings page's menu offers feedback: choosing it opens the assistant's feedback screen, with the menu as
 * its source.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SettingsFeedbackMenuTest {
    @Test
    public void feedbackMenuOpensTheFeedbackScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // The flag is written for the main process before the activity is built, so setup sees the
        // agreement as given.
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        YoYoAssistantSettingActivity activity =
                Robolectric.buildActivity(YoYoAssistantSettingActivity.class).setup().get();

        shadowOf(activity).clickMenuItem(R.id.menu_feedback);

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("YoYoAssistantSettingMenu", started.getStringExtra("source"));
        // Resolving through the package manager checks where the intent lands, whether it names
        // the class or only an action.
        ResolveInfo target = activity.getPackageManager().resolveActivity(started, 0);
        assertNotNull(target);
        assertEquals(YoYoFeedBackActivity.class.getName(), target.activityInfo.name);
    }
}
