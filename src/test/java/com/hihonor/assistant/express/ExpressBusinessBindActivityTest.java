package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The parcel bind page: tapping its bind button opens the service center's phone-number binding page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ExpressBusinessBindActivityTest {
    @Test
    public void bindButtonOpensThePhoneBinding() {
        Activity page = Robolectric.buildActivity(ExpressBusinessBindActivity.class).setup().get();

        page.findViewById(R.id.bind).performClick();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(page).getNextStartedActivity();
        assertNotNull(started);
        assertEquals("bind", started.getData().getLastPathSegment());
        assertEquals("express", started.getData().getScheme());
    }
}
