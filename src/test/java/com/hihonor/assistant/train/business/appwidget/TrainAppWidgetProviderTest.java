/*
 * Loads the train plugin, gives it one ticket entity to display, and waits until the cache holds
 * business id train_W1. It then registers a widget with the shadow widget manager and calls the
 * provider with an update intent whose per-widget bundle names that id. The test reads the train
 * number and route from the view the manager holds for the widget. The update is sent only after
 * the cache wait, so the trip is already stored when the provider runs.
 */
package com.hihonor.assistant.train.business.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.android.appwidget.HnAppWidgetProvider;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.train.PluginEntry;
import com.hihonor.assistant.train.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * The launcher updates the train widget with the business id of a ticket the engine delivered: the widget shows
 * the train number and the route of the stored trip.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainAppWidgetProviderTest {
    @Test
    public void widgetUpdateShowsTheDeliveredTrip() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        JsonObject ticket = new JsonObject();
        ticket.addProperty("trainNo", "G101");
        ticket.addProperty("depStation", "Beijingnan");
        ticket.addProperty("arrStation", "Shanghaihongqiao");
        ticket.addProperty("depTime", "2026-12-20 08:00");
        ticket.addProperty("arrTime", "2026-12-20 12:30");
        // The same id is used on the entity, in the cache wait, and in the widget's custom bundle
        // at BUSINESS_ID, so all three must stay equal.
        ticket.addProperty("businessId", "train_W1");
        JsonObject data = new JsonObject();
        data.add("newTrainData", ticket);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("train");
        entity.setBusinessId("train_W1");
        entity.setType("issued_12306");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(data);
        // The cache may fill after this returns, so the loop below waits up to 50 rounds of one
        // looper idle plus a 100 ms sleep, about 5 seconds. It stops early once the entry is
        // present; on timeout the test continues and fails at the view assertions.
        plugin.handleBrainData(Collections.singletonList(entity));
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("train_W1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // The returned id keys both the update intent and the later getViewFor lookup.
        int widgetId = shadowManager.createWidget(TrainAppWidgetProvider.class, R.layout.train_high_low_dynamic_widget);
        Bundle custom = new Bundle();
        custom.putString(TrainAppWidgetProvider.BUSINESS_ID, "train_W1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        // The bundles nest three levels: the widget id as a string maps to a bundle holding
        // instanceId and customBundle, and customBundle holds the business id. For widget id 1 the
        // outer key is "1".
        Bundle perWidget = new Bundle();
        perWidget.putBundle(String.valueOf(widgetId), widget);
        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[]{widgetId})
                .putExtra(HnAppWidgetProvider.EXTRA_HN_WIDGET_DATA, perWidget);
        // Calling onReceive directly runs the provider synchronously on this thread, so the view
        // can be read right after without idling the looper.
        new TrainAppWidgetProvider().onReceive(context, update);

        View view = shadowManager.getViewFor(widgetId);
        assertEquals("G101", ((TextView) view.findViewById(R.id.tv_train_number)).getText().toString());
        String route = ((TextView) view.findViewById(R.id.tv_status)).getText().toString();
        // The route text is the failure message, so a mismatch shows what was actually rendered.
        assertTrue(route, route.contains("Beijingnan") && route.contains("Shanghaihongqiao"));
    }
}
