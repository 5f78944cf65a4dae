package com.hihonor.assistant.movie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.movie.activity.MovieBusinessBindActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * On the movie binding page of a user with no linked ticket account, the bind button starts the ticket app's
 * authorization service.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MovieBindButtonTest {
    @Test
    public void bindButtonStartsTheAuthorization() {
        Application app = RuntimeEnvironment.getApplication();
        MovieBusinessBindActivity activity = Robolectric.buildActivity(MovieBusinessBindActivity.class)
                .setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedService() != null) {
            // drop the services started while the page opened
        }

        activity.findViewById(R.id.bind).performClick();

        Intent started = shadowOf(app).getNextStartedService();
        assertNotNull(started);
        assertEquals("com.hihonor.assistant.business.movie.auth", started.getAction());
    }
}
