/*
 * Drives the flashback plugin end to end under Robolectric. A launchable activity is registered
 * for the game package, the plugin is loaded through PluginEntry, and one display entity is handed
 * to handleBrainData. The test then drains the started-service queue until it reaches the
 * countdown intent. It passes that intent's instance id to a shadow widget through the dynamic
 * provider's onUpdate options bundle and checks the drawn title. The service intent links the two
 * halves, because the widget learns which instance to draw only from that extra.
 */
package com.hihonor.assistant.flashback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flashback.appwidget.FlashBackDynamicWidgetProvider;
import com.hihonor.assistant.flashback.service.FbIntentService;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

import java.util.Collections;

/**
 * A game event delivered by the engine becomes a dynamic countdown card: the plugin shows it,
 * starts the countdown service with its COUNTDOWN action, and the dynamic widget, updated by the
 * launcher, draws the game countdown card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = FlashbackDeviceApplication.class)
public class FlashbackPluginTest {
    @Test
    public void gameEventStartsCountdownAndFillsDynamicWidget() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        ComponentName game = new ComponentName("com.example.game", "com.example.game.Main");
        // The activity gets a MAIN/LAUNCHER filter so the game package appears as a launchable app
        // to any package-manager query for launcher intents.
        packageManager.addActivityIfNotPresent(game);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(game, launcher);
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("packageName", "com.example.game");
        data.addProperty("eventType", "1");
        // The end time is computed from the wall clock, 30 000 ms ahead, so the event has not yet
        // ended when the plugin reads it.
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
        // Idling the main looper runs any work that handleBrainData posted there, so a service
        // start made from it is recorded before the queue is read.
        ShadowLooper.idleMainLooper();

        // Started services are kept in start order. Services started for other reasons are skipped
        // until one carries the COUNTDOWN action. A null means the queue ran dry, and
        // assertNotNull then fails.
        Intent countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (countdown != null && !FbIntentService.ACTION_COUNTDOWN.equals(countdown.getAction())) {
            countdown = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        }
        assertNotNull(countdown);
        assertEquals(FbIntentService.class.getName(), countdown.getComponent().getClassName());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget binds a new id to the provider with the small 4x1 layout inflated, so
        // getViewFor later returns the view that onUpdate applied.
        int widgetId = shadowManager.createWidget(FlashBackDynamicWidgetProvider.class,
                R.layout.fb_remote_list_item_dynamic_4x1_small);
        // The options bundle is keyed by the widget id as a string. For example, id 1 maps "1" to
        // a bundle holding the countdown's instance id. The provider is called directly instead of
        // through a broadcast.
        Bundle widget = new Bundle();
        widget.putString("instanceId", countdown.getStringExtra(FbIntentService.EXTRA_INSTANCE_ID));
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        new FlashBackDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        View view = shadowManager.getViewFor(widgetId);
        assertEquals(context.getString(R.string.fb_dynamic_name),
                ((TextView) view.findViewById(R.id.title)).getText().toString());
    }
}
