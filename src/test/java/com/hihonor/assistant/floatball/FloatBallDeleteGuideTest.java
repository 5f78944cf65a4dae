/*
 * Walks the whole path to the delete guide. Consent goes through the switch-state provider and is
 * polled for until the application manager reports it. A taxi ball is then posted through the
 * business provider and polled for, and the looper clock is advanced so the ball goes idle. A
 * vertical drag is synthesized on the ball and the guide window polled for. After the guide's
 * images, background and button are checked, the button is clicked and the test waits until the
 * guide is gone while the ball remains. All lookups go through one helper listing the views held
 * by the shadow window manager.
 */
package com.hihonor.assistant.floatball;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.ImageView;

import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.contentprovider.BusinessProvider;
import com.hihonor.assistant.floatball.guide.FloatBallDeleteGuideRelativeLayout;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;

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
 * After the user's agreement, a float ball has half-hidden itself at the screen edge after a quiet while; the user drags it: the
 * delete guide opens over the screen (telling how to remove a ball), and its button closes it again while
 * the ball stays.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FloatBallDeleteGuideTest {
    /**
     * The provider is registered under this authority and the call names it too, so both uses must
     * stay equal.
     */
    private static final String SWITCH_AUTHORITY = "com.hihonor.assistant.switchstate";

    @Test
    public void draggingAHalfHiddenBallShowsTheDeleteGuide() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        // the user agrees in the start-up guide, which starts the assistant's background services
        ContentProvider switchState = Robolectric.setupContentProvider(SwitchStateProvider.class, SWITCH_AUTHORITY);
        // The provider is called through its binder interface with an AttributionSource for this
        // process's uid and package, so the call comes from the app itself.
        AttributionSource caller = new AttributionSource.Builder(Process.myUid())
                .setPackageName(context.getPackageName()).build();
        Bundle consent = new Bundle();
        consent.putBoolean("currStatus", true);
        consent.putBoolean("isOobe", true);
        // handleAgreement with currStatus and isOobe both true is the consent the start-up guide
        // sends; its result is not read, and the loop below waits for the effect instead.
        switchState.getIContentProvider().call(caller, SWITCH_AUTHORITY, "handleAgreement", null, consent);
        // Consent lands asynchronously, so up to 50 rounds of 100 ms wait for isUserAgree to turn
        // true. The loop asserts nothing; if consent never lands, the later steps fail instead.
        for (int i = 0; i < 50 && !ApplicationManager.getInstance().isUserAgree(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        // The business provider is set up only after the agreement wait, so the ball request comes
        // after consent has been polled for.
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
        // Same polling as for consent: up to 50 rounds of 100 ms, idling the main looper, until
        // the taxi ball's window is present.
        for (int i = 0; i < 50 && ball == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ball = ballWindow(context);
        }
        assertNotNull(ball);

        // nobody touches the ball for a while: it half-hides at its edge
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));

        // the user drags it down
        long down = SystemClock.uptimeMillis();
        // Coordinates are relative to the ball's root view; starting at its centre keeps the down
        // event inside it.
        float x = ball.getWidth() / 2f;
        float y = ball.getHeight() / 2f;
        ball.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves, 20 ms apart and each 40 px further down, bring the finger 200 px below its
        // start after 100 ms. The up at 120 ms ends at that same 200 px, giving a clear downward
        // drag and not a tap.
        for (int step = 1; step <= 5; step++) {
            ball.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20L, MotionEvent.ACTION_MOVE, x, y + step * 40, 0));
        }
        ball.dispatchTouchEvent(MotionEvent.obtain(down, down + 120L, MotionEvent.ACTION_UP, x, y + 200, 0));

        FloatBallDeleteGuideRelativeLayout guide = null;
        // Here idleFor also moves the looper clock 100 ms per round, so delayed work posted by the
        // drag can run while the loop polls up to 50 times for the guide view.
        for (int i = 0; i < 50 && guide == null; i++) {
            Thread.sleep(100);
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            guide = guideWindow(context);
        }
        assertNotNull(guide);
        View button = guide.findViewById(R.id.hw_button_view);
        assertTrue(button.isShown());
        // the guide dims the screen, shows the bin with an arrow toward it, and its button has a size
        assertNotNull(((ImageView) guide.findViewById(R.id.delete_guide_hole_view)).getDrawable());
        assertNotNull(guide.findViewById(R.id.frame_delete_view).getBackground());
        assertNotNull(((ImageView) guide.findViewById(R.id.image_arrow_left)).getDrawable());
        assertNotNull(((ImageView) guide.findViewById(R.id.image_arrow_right)).getDrawable());
        assertTrue(button.getWidth() > 0 && button.getHeight() > 0);

        button.performClick();
        // Closing may take posted or delayed steps, so up to 20 rounds of 100 ms wait for the
        // guide view to leave the window manager's list.
        for (int i = 0; i < 20 && guideWindow(context) != null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        assertNull(guideWindow(context));
        assertNotNull(ballWindow(context));
        // The guide view captured earlier must also be detached, not just absent from the list.
        assertFalse(guide.isAttachedToWindow());
    }

    private static View ballWindow(Context context) {
        for (View window : windows(context)) {
            // The instanceof check guards the cast, so a window with other params is skipped and
            // not a failure.
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
                if (title != null && title.toString().equals("FloatBallTaskViewSystemUI_taxi")) {
                    return window;
                }
            }
        }
        return null;
    }

    private static FloatBallDeleteGuideRelativeLayout guideWindow(Context context) {
        for (View window : windows(context)) {
            // The guide is recognised by its class, not by a window title.
            if (window instanceof FloatBallDeleteGuideRelativeLayout) {
                return (FloatBallDeleteGuideRelativeLayout) window;
            }
        }
        return null;
    }

    /**
     * Returns the views the shadow has recorded as added to the window manager; each helper scans
     * this list again on every call.
     */
    private static java.util.List<View> windows(Context context) {
        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
    }
}
