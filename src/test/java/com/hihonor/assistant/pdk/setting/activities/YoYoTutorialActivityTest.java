package com.hihonor.assistant.pdk.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.hihonor.assistant.pdk.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A business's tutorial link opens in the tutorial page once the user has agreed (before that the page returns to
 * the hub).
 */
@RunWith(RobolectricTestRunner.class)
public class YoYoTutorialActivityTest {
    private static final String URL = "http://localhost/tutorial/train.html";

    @Test
    public void theTutorialLinkLoadsOnceTheUserAgrees() {
        Application app = RuntimeEnvironment.getApplication();
        // the main process reads the agreement from the settings screen's preferences
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();

        YoYoTutorialActivity activity = Robolectric.buildActivity(YoYoTutorialActivity.class, tutorial(app)).setup().get();

        assertFalse(activity.isFinishing());
        WebView webView = activity.findViewById(R.id.webView);
        assertEquals(URL, shadowOf(webView).getLastLoadedUrl());
    }

    private static Intent tutorial(Application app) {
        return new Intent(app, YoYoTutorialActivity.class).putExtra("url", URL).putExtra("business", "train")
                .putExtra("businessName", "Train");
    }
}
