/*
 * Starts JumpHelperActivity in its authorization mode and rebuilds it through Robolectric from the
 * intent recorded in the activity queue. The test asserts that the built activity starts a VIEW
 * intent with the app_authorize scheme and is finishing. BusinessProvider is registered first so
 * its authority resolves during the test.
 */
package com.hihonor.assistant.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.BusinessProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The flight part's airline-auth hop activity, opened with the intent that a tap on the unbound flight card
 * builds: it asks the airline SDK for the airline app's authorization page and finishes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightAuthHopTest {
    /**
     * Pops the oldest recorded activity start, requires it to name the given class, and builds
     * that activity from that same intent, running create, start and resume through setup. It
     * fails if nothing was started.
     */
    private static <T extends Activity> T open(Class<T> type) {
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(type, started).setup().get();
    }

    @Test
    public void authHopOpensTheAirlineAuthorizationPage() {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);
        JumpHelperActivity.startActivity(JumpHelperActivity.START_UME_AUTH);

        JumpHelperActivity hop = open(JumpHelperActivity.class);

        // open already took the hop's own start off the queue, so the next start is the one the
        // hop made.
        Intent auth = shadowOf(app).getNextStartedActivity();
        assertNotNull(auth);
        assertEquals(Intent.ACTION_VIEW, auth.getAction());
        assertEquals("app_authorize", auth.getData().getScheme());
        assertTrue(hop.isFinishing());
    }

}
