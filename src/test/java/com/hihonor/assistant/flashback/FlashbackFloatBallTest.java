/*
 * Runs the game countdown float ball flow in one Robolectric process set up as the ':service'
 * process on system version 7.0. It first recreates the user's agreement through three routes: the
 * switch state provider's handleAgreement call, a global setting, and the feature's shared
 * preference flags. It then waits until ApplicationManager reports the agreement. A launcher
 * activity is registered for a game package, and the flashback plugin gets one display record
 * whose end time is 30 seconds away. The shadow window manager is then polled for the window
 * titled FloatBallTaskViewSystemUI_flashback. The ball's current title must read as a countdown
 * and its current subtitle as a fixed string resource.
 */
package com.hihonor.assistant.flashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.AttributionSource;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManagerImpl;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.google.gson.JsonObject;
import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSystemProperties;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/**
 * After the user's agreement, on a device without dynamic cards (system version 7.0), a game event delivered by the engine shows the game countdown
 * float ball: its title flipper shows the time left, its subtitle flipper what the game waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlashbackFloatBallTest.Magic7Application.class)
public class FlashbackFloatBallTest {
    /**
     * Authority under which SwitchStateProvider is set up for the test; it is passed again as the
     * authority of the provider call.
     */
    private static final String SWITCH_AUTHORITY = "com.hihonor.assistant.switchstate";

    @Test
    public void gameEventShowsTheCountdownBall() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Makes Settings.canDrawOverlays report true for this app.
        ShadowSettings.setCanDrawOverlays(true);
        // the user agrees in the start-up guide, which starts the assistant's background services
        ContentProvider switchState = Robolectric.setupContentProvider(SwitchStateProvider.class, SWITCH_AUTHORITY);
        // The call goes through the provider's binder-side interface, which takes an
        // AttributionSource; building it from this process's uid and package makes this app itself
        // the caller.
        AttributionSource caller = new AttributionSource.Builder(Process.myUid())
                .setPackageName(context.getPackageName()).build();
        Bundle consent = new Bundle();
        consent.putBoolean("currStatus", true);
        consent.putBoolean("isOobe", true);
        switchState.getIContentProvider().call(caller, SWITCH_AUTHORITY, "handleAgreement", null, consent);
        // the main process records the agreement for the assistant's other processes
        Settings.Global.putString(context.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        // in the game countdown's settings page (main process) the user has turned its float window on
        context.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_flashback", true).putBoolean("floatwindow_flashback", true).commit();
        // Up to 50 rounds of 100 ms, running the main looper each time, until ApplicationManager
        // sees the agreement; the loop has no assertion of its own.
        for (int i = 0; i < 50 && !ApplicationManager.getInstance().isUserAgree(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // Gives the game package an activity with a MAIN/LAUNCHER filter, so a launcher-intent
        // query of the package manager finds it.
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("packageName", "com.example.game");
        data.addProperty("eventType", "1");
        // endTime is 30 000 ms after now, so the countdown starts at about 00:30; the title check
        // accepts 00:00 to 00:39 to allow for the time the test takes.
        data.addProperty("endTime", System.currentTimeMillis() + 30_000L);
        data.addProperty("remainTimeAfterEndTime", 5);
        data.addProperty("traceUID", "trace-1");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("flashback");
        entity.setBusinessId("flashback_G1");
        entity.setAction("display");
        entity.setDisplayMode("floatwindow");
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));

        // The window is polled for rather than looked up right after the call, up to 50 rounds of
        // 100 ms with the main looper run each round.
        View ball = null;
        for (int i = 0; i < 50 && ball == null; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            ball = ballWindow(context);
        }
        assertNotNull(ball);
        ViewFlipper titles = ball.findViewById(R.id.capsule_title_viewFlipper);
        TextView timeLeft = (TextView) titles.getCurrentView();
        assertEquals(R.id.count_down_title_tv, timeLeft.getId());
        // The text is passed as the assertion message, so a failure shows what the countdown read.
        assertTrue(timeLeft.getText().toString(), timeLeft.getText().toString().matches("00:[0-3][0-9]"));
        ViewFlipper subtitles = ball.findViewById(R.id.capsule_subtitle_viewFlipper);
        // Compares against the resource text from the same context, so the check holds in whatever
        // locale the test runs with.
        assertEquals(context.getString(R.string.flashback_string_0274), ((TextView) subtitles.getCurrentView()).getText().toString());
    }

    /**
     * The app as it starts in its ":service" process (where the plugins take the engine's data) on a device of
     * system version 7.0, which shows no dynamic cards.
     */
    public static class Magic7Application extends AssistantApplication {
        @Override
        public void onCreate() {
            // Both overrides come before super.onCreate so that the application's start-up already
            // sees them.
            ShadowApplication.setProcessName("com.hihonor.assistant:service");
            ShadowSystemProperties.override("msc.config.magic.version", "7.0");
            super.onCreate();
        }
    }

    /**
     * Searches the windows added through the shadow window manager for the one titled
     * FloatBallTaskViewSystemUI_flashback; returns null when it isn't there yet, which keeps the
     * caller polling.
     */
    private static View ballWindow(Context context) {
        WindowManagerImpl windowManager = (WindowManagerImpl) context.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            // instanceof also filters out null layout params before the cast.
            if (window.getLayoutParams() instanceof WindowManager.LayoutParams) {
                CharSequence title = ((WindowManager.LayoutParams) window.getLayoutParams()).getTitle();
                if (title != null && "FloatBallTaskViewSystemUI_flashback".equals(title.toString())) {
                    return window;
                }
            }
        }
        return null;
    }
}
