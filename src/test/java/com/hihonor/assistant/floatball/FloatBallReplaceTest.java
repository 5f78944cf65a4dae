/*
 * Shows a taxi ball and then a navigation ball through the business provider. After the second
 * request exactly one ball window must remain and it must be the navigation one, both at once and
 * after about another second of main-looper work. Balls are told apart only by their window
 * titles; the helpers build the request, poll for titles and collect them from the shadow window
 * manager.
 */
package com.hihonor.assistant.floatball;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.BusinessProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A taxi ball is on screen when the engine sends a navigation ball: the taxi ball's capsule is dismissed
 * and the navigation ball replaces it, and stays (the dismissal is no user's removal of it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FloatBallReplaceTest {
    @Test
    public void aReplacingBallStays() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);

        // Each ball must be the only ball window before the next step; waitForBalls returns the
        // titles it last saw, so a failing assertion shows the real list.
        showBall(context, "taxi", "taxi_order_1", "Your car is arriving");
        assertEquals(Arrays.asList("FloatBallTaskViewSystemUI_taxi"), waitForBalls(context, "_taxi"));

        showBall(context, "navigation", "navigation_1", "Turn left in 200 m");
        assertEquals(Arrays.asList("FloatBallTaskViewSystemUI_navigation"), waitForBalls(context, "_navigation"));
        // the removal of the replaced ball and any later frames leave the new ball on screen
        for (int i = 0; i < 10; i++) {
            // Ten rounds of 100 ms, about 1 s, give the removal and any delayed work time to run
            // before the final check.
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("FloatBallTaskViewSystemUI_navigation"), ballTitles(context));
    }

    /**
     * Builds the same bundle the other ball tests send, with the business also used as its name
     * and one title; displayType is 1 as for the others.
     */
    private static void showBall(Context context, String business, String businessId, String title) {
        Bundle extras = new Bundle();
        extras.putInt("displayType", 1);
        extras.putString("businessId", businessId);
        extras.putString("business", business);
        extras.putString("businessName", business);
        extras.putStringArrayList("titles", new ArrayList<>(Arrays.asList(title)));
        context.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                BusinessProvider.METHOD_HANDLE_FLOAT_BALL, null, extras);
    }

    /**
     * Polls until the list holds exactly one title ending with the suffix, up to 50 rounds of 100
     * ms. On timeout it returns what it last read instead of failing, leaving the check to the
     * caller. For example, while both the taxi and the navigation windows exist the size is 2, so
     * the loop keeps waiting.
     */
    private static List<String> waitForBalls(Context context, String suffix) throws InterruptedException {
        List<String> titles = ballTitles(context);
        // the event is handled on the event bus's background thread, the ball is shown on the main looper
        for (int i = 0; i < 50 && !(titles.size() == 1 && titles.get(0).endsWith(suffix)); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            titles = ballTitles(context);
        }
        return titles;
    }

    private static List<String> ballTitles(Context context) {
        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        List<String> titles = new ArrayList<>();
        // Collects every window whose title starts with the ball prefix, in the shadow's order, so
        // a leftover taxi ball makes the list longer than one.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
                if (title != null && title.toString().startsWith("FloatBallTaskViewSystemUI")) {
                    titles.add(title.toString());
                }
            }
        }
        return titles;
    }
}
