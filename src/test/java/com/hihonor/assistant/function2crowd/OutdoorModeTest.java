/*
 * Tests drive outdoor mode through three entry points: a content provider query, the plugin's
 * brain-data handler and a broadcast to the widget provider. Each test then checks what is left
 * behind: cursor columns, the active notification, or the view the widget manager holds for a
 * bound widget. Settings stored through the OutdoorMmkvManager singleton are what the provider
 * reads back, and the id stored there is the one the notification test compares. setUp forces the
 * enabling system property before each test. The notification and widget tests first switch the
 * mode on with openOutside.
 */
package com.hihonor.assistant.function2crowd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.function2crowd.business.widget.OutdoorAppWidgetProvider;
import com.hihonor.assistant.function2crowd.utils.OutdoorMmkvManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.setting.provider.YOYOBusinessProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.Collections;

/**
 * Outdoor mode on a device whose system property enables it. The customize-mode app reads the outdoor
 * settings through the yoyoBusiness provider (query /function2crowd, answered by the plugin's "migration"
 * business); the engine's "open_outside" turns the mode on, which posts the outdoor notification, and the
 * opened outdoor card reads "Locating…" with its mark button dimmed while locating.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class OutdoorModeTest {
    private Context mContext;

    @Before
    public void setUp() {
        // The override is set before the application is fetched and before any test body reaches
        // outdoor code.
        ShadowSystemProperties.override("msc.yoyo.function2crowd_enable", "true");
        mContext = RuntimeEnvironment.getApplication();
    }

    @Test
    public void providerQueryGivesTheOutdoorSettingsForMigration() {
        // Registering the provider under this authority is what lets the resolver query below find
        // it; without it the query has no provider to reach.
        Robolectric.setupContentProvider(YOYOBusinessProvider.class, "com.hihonor.assistant.yoyoBusiness");
        // Only the follow-app switch is stored here, so the other two columns show what the
        // manager reports for unsaved switches: false for the timer and true for the network
        // switch.
        OutdoorMmkvManager.getInstance().saveFollowAppSwitchStatus(true);

        Cursor cursor = mContext.getContentResolver().query(
                Uri.parse("content://com.hihonor.assistant.yoyoBusiness/function2crowd"), null, null, null, null);

        assertNotNull(cursor);
        assertTrue(cursor.moveToFirst());
        // Values come back as text, so the expected values are the strings "true" and "false", not
        // booleans.
        assertEquals("true", cursor.getString(cursor.getColumnIndexOrThrow("followAppSwitchStatus")));
        assertEquals("false", cursor.getString(cursor.getColumnIndexOrThrow("timerSwitchStatus")));
        // never saved: the network switch defaults to on
        assertEquals("true", cursor.getString(cursor.getColumnIndexOrThrow("netBestInvokeSwitchStatus")));
    }

    @Test
    public void engineOpenOutsidePostsTheOutdoorNotification() {
        // No looper idling follows, so the test expects the notification to be posted during
        // handleBrainData itself.
        openOutside(mContext);

        int notificationId = OutdoorMmkvManager.getInstance().getNotificationID();
        // The id is read back from the stored settings, and the test accepts either of the two ids
        // rather than one fixed value.
        assertTrue(notificationId == 666 || notificationId == 667);
        NotificationManager manager = mContext.getSystemService(NotificationManager.class);
        // Exactly one notification must be active, and its id must equal the stored one, which
        // ties the stored id to the posted notification.
        assertEquals(1, manager.getActiveNotifications().length);
        assertEquals(notificationId, manager.getActiveNotifications()[0].getId());
    }

    @Test
    public void loadingBroadcastShowsLocatingOnTheOpenedCard() {
        openOutside(mContext);
        // The shadow binds a widget id without a launcher and keeps the view produced by later
        // updates to it.
        ShadowAppWidgetManager shadowManager = shadowOf(AppWidgetManager.getInstance(mContext));
        // Creating the widget from the opened layout gives the held view the ids looked up below.
        int widgetId = shadowManager.createWidget(OutdoorAppWidgetProvider.class, R.layout.outdoor_widget_opened);

        // The explicit intent names the provider class, so the action reaches this provider only.
        mContext.sendBroadcast(new Intent(mContext, OutdoorAppWidgetProvider.class)
                .setAction("OUTDOOR_SHOW_LOADING_ACTION"));
        // Broadcast delivery and the widget update it triggers run on the main looper, which is
        // drained before the view is read.
        ShadowLooper.idleMainLooper();

        View card = shadowManager.getViewFor(widgetId);
        assertEquals(mContext.getString(R.string.outdoor_desktop_loading),
                ((TextView) card.findViewById(R.id.mark_description_textview)).getText().toString());
        assertFalse(card.findViewById(R.id.re_mark_layout).isEnabled());
        // The alpha is a float, hence the small tolerance around 0.38.
        assertEquals(0.38F, card.findViewById(R.id.re_mark_layout).getAlpha(), 0.001F);
    }

    /** The engine's timer turns outdoor mode on through the plugin. */
    static void openOutside(Context context) {
        // The plugin is built the way its entry loads it, then cast to YoYoPlugin to reach
        // handleBrainData.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("function2crowd");
        entity.setBusinessId("function2crowd_outside");
        entity.setAction("open_outside");
        entity.setExtras1("timerOpen");
        // The entity is handed over as a one-element list. The method is static so each test can
        // call it with the application context.
        plugin.handleBrainData(Collections.singletonList(entity));
    }
}
