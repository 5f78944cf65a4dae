package com.hihonor.assistant.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.hihonor.assistant.AssistantApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Engine data for a float ball arrives at BusinessProvider ("handleFloatBall"). It is routed to the
 * float-ball business, whose event reaches the float-ball manager; the manager asks the settings
 * route through the Dispatcher whether the business may show a ball, and shows it: a window is added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class BusinessProviderFloatBallTest {
    @Test
    public void floatBallDataFromTheEngineShowsTheBall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the system has granted the assistant the overlay permission
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);

        Bundle extras = new Bundle();
        extras.putInt("displayType", 1);
        extras.putString("businessId", "taxi_order_1");
        extras.putString("business", "taxi");
        extras.putString("businessName", "taxi");
        extras.putStringArrayList("titles", new ArrayList<>(Arrays.asList("Your car is arriving")));
        Bundle result = context.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                BusinessProvider.METHOD_HANDLE_FLOAT_BALL, null, extras);
        assertFalse(result.containsKey("resultCode"));

        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        String ballTitle = null;
        // the event is handled on the event bus's background thread, the ball is shown on the main looper
        for (int i = 0; i < 50 && ballTitle == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ballTitle = ballWindowTitle(((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews());
        }
        assertEquals("FloatBallTaskViewSystemUI_taxi", ballTitle);
    }

    private static String ballWindowTitle(List<View> windows) {
        for (View window : windows) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
                if (title != null && title.toString().startsWith("FloatBallTaskViewSystemUI")) {
                    return title.toString();
                }
            }
        }
        return null;
    }
}
