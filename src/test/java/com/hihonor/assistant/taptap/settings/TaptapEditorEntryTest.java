/*
 * Stores the agreement and tap-to-pay flags, opens the tap-to-pay settings activity, and finds its
 * selector text view. The test checks the view's label, that it is shown with a non-zero size, and
 * that a click starts an intent whose action names the editor activity.
 */
package com.hihonor.assistant.taptap.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * With tap-to-pay on (agreement accepted), its settings page shows the quick services with an entry labelled
 * as the editor; tapping it opens the quick-services editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, qualifiers = "w360dp-h1600dp")
public class TaptapEditorEntryTest {
    @Test
    public void theEntryOpensTheEditor() {
        Context context = RuntimeEnvironment.getApplication();
        // Both flags go into a single synchronous commit, so they are stored before the activity
        // is built.
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).putBoolean("yoyo_taptap", true).commit();
        Activity activity = Robolectric.buildActivity(TaptapSwitchSettingActivity.class).setup().visible().get();
        // Idling runs any work the activity posted during setup before the view is looked up.
        ShadowLooper.idleMainLooper();

        TextView entry = activity.getWindow().getDecorView().findViewById(R.id.mySelectorTextView);
        assertEquals(context.getString(R.string.text_custom_classify), entry.getText().toString());
        // isShown alone allows a zero-sized view; a width and height above zero show that the view
        // was laid out.
        assertTrue(entry.isShown() && entry.getWidth() > 0 && entry.getHeight() > 0);
        entry.performClick();
        // The shadow records the started intent rather than launching it. A null result means
        // nothing was started, and the test would fail at getAction.
        Intent started = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.hihonor.assistant.taptap.settings.YoYoServiceEditorActivity", started.getAction());
    }
}
