package com.hihonor.assistant.train.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The guide-bind screen is a transparent step: opened (by class name, in-package) with the train business on, it
 * closes at once (its onCreate finishes it right after starting the chain) and runs the ticket-account binding chain:
 * the operator authorization asks the account service, which is not on this device, and the user is told so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainGuideBindActivityTest {
    @Test
    public void guideBindClosesAndRunsTheBindingChain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the train business is switched on (as the settings store it)
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_train", true).commit();

        TrainGuideBindActivity activity = Robolectric.buildActivity(TrainGuideBindActivity.class,
                new Intent(app, TrainGuideBindActivity.class)).setup().get();
        assertTrue(activity.isFinishing());
        for (int i = 0; i < 20 && ShadowToast.getLatestToast() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }

        // the account service answered "unavailable" (5): the user is told so
        assertEquals(app.getString(R.string.train_string_00b7), ShadowToast.getTextOfLatestToast());
    }
}
