/*
 * Runs the anti-dizzy foreground service end to end under Robolectric. The global switch is first
 * stored as open. The test then creates and starts the service and checks its foreground
 * notification, its channel, the renderer view added to the window manager and the manager's
 * created flag. It then stands in for the window system by firing surfaceCreated on the overlay's
 * fake holder, and polls the engine's log for the enter-animation message.
 */
package com.hihonor.assistant.antidizzy.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.WindowManagerImpl;

import com.dorbebex.mage.MAGESurfaceView;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.antidizzy.utils.AntiDizzyUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * With motion sickness relief switched on, the anti-dizzy service goes foreground with its notification
 * and puts the effect's overlay on screen; once the window system gives the overlay its surface, the
 * renderer's engine starts and is told to play its enter animation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AntiDizzyForegroundServiceTest {
    @Test
    public void switchedOnServiceShowsItsNotificationAndStartsTheOverlayEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user switched the mode on in its settings page
        Settings.Global.putInt(app.getContentResolver(), "secure_key_relieve_carsickness",
            AntiDizzyUtils.ANTI_DIZZY_SWITCH_OPEN);

        // create() then startCommand with flags 0 and start id 1, i.e. a plain first start.
        AntiDizzyForegroundService service =
            Robolectric.buildService(AntiDizzyForegroundService.class).create().startCommand(0, 1).get();

        // The shadow keeps the notification from the last startForeground call; null would mean
        // the service never went foreground.
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        assertEquals(app.getString(R.string.anti_dizzy_notification_title),
            notification.extras.getString(Notification.EXTRA_TITLE));
        NotificationManager notificationManager = app.getSystemService(NotificationManager.class);
        // getNotificationChannel gives null for an unknown id, so this line also fails if the
        // service never created its channel.
        assertEquals(app.getString(R.string.honor_antidizzy_title), notificationManager
            .getNotificationChannel(AntiDizzyForegroundService.CHANNEL_ID).getName().toString());

        MAGESurfaceView overlay = null;
        WindowManagerImpl windowManager = (WindowManagerImpl) app.getSystemService(Context.WINDOW_SERVICE);
        // Every view the shadow window manager holds is scanned; if several renderer views were
        // added, the last one found is kept.
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            if (window instanceof MAGESurfaceView) {
                overlay = (MAGESurfaceView) window;
            }
        }
        assertNotNull(overlay);
        assertTrue(AntiDizzyManager.getInstance().isCreated());

        // the window system creates the overlay's surface
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(overlay)).getFakeSurfaceHolder();
        // The callbacks are copied into an array first, so a callback that changes the holder's
        // callback list cannot disturb this loop.
        for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
            callback.surfaceCreated(holder);
        }
        boolean entered = false;
        // The log line may come after surfaceCreated returns, so this polls up to 100 times at 50
        // ms (about 5 s), idling the main looper each round.
        for (int i = 0; i < 100 && !entered; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            entered = ShadowLog.getLogsForTag("AntiDizzyEngine").stream()
                .anyMatch(log -> "call enter anim".equals(log.msg));
        }
        assertTrue(entered);
    }
}
