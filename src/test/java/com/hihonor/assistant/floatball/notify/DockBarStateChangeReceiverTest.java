/*
 * Puts a taxi ball on screen through the business provider, then sends the dock bar's drag
 * broadcast twice, first with isShow true and then false. After each one it checks the ball
 * window's visibility. The hide is expected after a single main-looper idle, while the show is
 * polled for. Before each send, the dock permission is granted to the app.
 */
package com.hihonor.assistant.floatball.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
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
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A float ball is on screen (engine data through BusinessProvider's handleFloatBall); the dock bar
 * starts being dragged and says so by its broadcast: the float-ball service's dock receiver hides the
 * ball until the drag ends, when it shows it again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class DockBarStateChangeReceiverTest {
    /**
     * Action of the dock bar's drag broadcast; its isShow extra is true when a drag starts and
     * false when it ends.
     */
    private static final String ACTION_DOCK_DRAG = "com.hihonor.hndockbar.dock.drag.action";

    @Test
    public void dockDragHidesTheBallUntilItEnds() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);
        Bundle extras = new Bundle();
        extras.putInt("displayType", 1);
        extras.putString("businessId", "taxi_order_1");
        extras.putString("business", "taxi");
        extras.putString("businessName", "taxi");
        extras.putStringArrayList("titles", new ArrayList<>(Arrays.asList("Your car is arriving")));
        context.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                BusinessProvider.METHOD_HANDLE_FLOAT_BALL, null, extras);
        View ball = null;
        for (int i = 0; i < 50 && ball == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ball = ballWindow(context);
        }
        assertNotNull(ball);
        // Starting from VISIBLE means the INVISIBLE check below shows a change made by the
        // broadcast.
        assertEquals(View.VISIBLE, ball.getVisibility());

        // the dock bar (holding the dock permission) broadcasts that a drag starts, then that it ends
        Intent dragStart = new Intent(ACTION_DOCK_DRAG).putExtra("isShow", true);
        sendFromDock(context, dragStart);
        // Checked without polling: sendFromDock idles the main looper once, so the hide has to be
        // done by then.
        assertEquals(View.INVISIBLE, ball.getVisibility());

        sendFromDock(context, new Intent(ACTION_DOCK_DRAG).putExtra("isShow", false));
        // Showing again is waited for, up to 30 rounds of 100 ms, about 3 s, idling the main
        // looper each round.
        for (int i = 0; i < 30 && ball.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(View.VISIBLE, ball.getVisibility());
    }

    /**
     * Grants the dock permission before every send, then idles the main looper once so receivers
     * running on it handle the broadcast before the caller checks visibility.
     */
    private static void sendFromDock(Context context, Intent intent) {
        Shadows.shadowOf((Application) context).grantPermissions("com.hihonor.hndockbar.permission.START_DOCK");
        context.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }

    private static View ballWindow(Context context) {
        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        for (View window : windows) {
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
                // Matches any ball by the title prefix and not the full taxi title, returning the
                // first one found.
                if (title != null && title.toString().startsWith("FloatBallTaskViewSystemUI")) {
                    return window;
                }
            }
        }
        return null;
    }
}
