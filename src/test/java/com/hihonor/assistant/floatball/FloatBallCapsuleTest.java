/*
 * Drives a taxi reminder ball through to the screen. A content-provider call carries the ball's
 * bundle, a polling wait lasts until its overlay window appears, and the main looper's clock is
 * then advanced past the appear animation. The icon and the title and subtitle flippers are
 * checked last. The window is found by its layout-params title, which the helper compares with the
 * one fixed string expected for the taxi business.
 */
package com.hihonor.assistant.floatball;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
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

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A reminder ball from the engine (a taxi order with a title and a subtitle) appears as a capsule: once its
 * appear animation is over it shows the business icon, and its title and subtitle lines have a size and read
 * the engine's texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FloatBallCapsuleTest {
    @Test
    public void aReminderBallShowsItsIconTitleAndSubtitle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The ball is drawn as an overlay window, so the shadowed Settings must report that this
        // app may draw overlays.
        ShadowSettings.setCanDrawOverlays(true);
        // Registers the provider under its authority, so the content resolver call below reaches a
        // real instance of it inside the test process.
        Robolectric.setupContentProvider(BusinessProvider.class, BusinessProvider.CONTENT_URL);
        Bundle extras = new Bundle();
        // The provider reads displayType, the business, its id and its name from this bundle;
        // titles and subtitles are lists with one entry each here.
        extras.putInt("displayType", 1);
        extras.putString("businessId", "taxi_order_1");
        extras.putString("business", "taxi");
        extras.putString("businessName", "taxi");
        extras.putStringArrayList("titles", new ArrayList<>(Arrays.asList("Your car is arriving")));
        extras.putStringArrayList("subtitles", new ArrayList<>(Arrays.asList("White sedan, 2 min away")));
        context.getContentResolver().call(Uri.parse("content://" + BusinessProvider.CONTENT_URL),
                BusinessProvider.METHOD_HANDLE_FLOAT_BALL, null, extras);
        View ball = null;
        // The ball appears asynchronously. The loop polls up to 50 times with 100 ms of real sleep
        // each, about 5 s in all, and idles the main looper every round so posted work runs. It
        // stops as soon as the window exists.
        for (int i = 0; i < 50 && ball == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ball = ballWindow(context);
        }
        assertNotNull(ball);
        // the appear animation swaps in the business icon after 600 ms
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ImageView icon = ball.findViewById(R.id.capsule_image_view_icon);
        assertNotNull(icon.getDrawable());
        // isShown needs the view and all its ancestors visible and attached; the size checks make
        // sure layout gave the icon real room and not a zero-size box.
        assertTrue(icon.isShown() && icon.getWidth() > 0 && icon.getHeight() > 0);
        assertLine(ball.findViewById(R.id.title), "Your car is arriving");
        assertLine(ball.findViewById(R.id.sub_title), "White sedan, 2 min away");
    }

    /**
     * The flipper itself must be visible and laid out. Its current child is then cast to TextView
     * and its text compared; with one text sent, that child is expected to carry it.
     */
    private static void assertLine(ViewFlipper line, String text) {
        assertTrue(line.isShown() && line.getWidth() > 0 && line.getHeight() > 0);
        assertEquals(text, ((TextView) line.getCurrentView()).getText().toString());
    }

    private static View ballWindow(Context context) {
        // The shadow keeps each view added through the window manager; the first whose title
        // equals the taxi ball's is returned, or null while none has been added.
        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
            if (title != null && title.toString().equals("FloatBallTaskViewSystemUI_taxi")) {
                return window;
            }
        }
        return null;
    }
}
