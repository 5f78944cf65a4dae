/*
 * Drives one order from the plugin's data entry point to a drawn home-screen widget under
 * Robolectric. The test loads the taxi plugin, hands it a single display entity that carries the
 * order as JSON, and drains the main looper before any widget exists. It then registers a widget
 * with the shadow AppWidgetManager, builds the nested update bundle keyed by that widget's id, and
 * calls onUpdate directly. Finally it reads the text views back from the view the shadow manager
 * holds for the id. The two "taxi_W1" values, on the entity and in the custom bundle, are what tie
 * the stored order to this widget instance.
 */
package com.hihonor.assistant.taxi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.taxi.business.appwidget.TaxiDynamicWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * A ride order delivered by the engine to the taxi plugin is drawn by the taxi dynamic widget when the
 * launcher updates it with the order's business id: the widget shows the order's title and content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TaxiDynamicWidgetProviderTest {
    @Test
    public void widgetShowsTheRideOrder() {
        Context context = RuntimeEnvironment.getApplication();
        // loadPlugin hands back a plain object, and the cast to YoYoPlugin is what exposes
        // handleBrainData to the test.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "ORDER-7");
        order.addProperty("title", "Driver arriving in 3 min");
        order.addProperty("content", "White sedan A12345");
        order.addProperty("deepLink", "ride://order/7");
        order.addProperty("orderStatus", 100);
        order.addProperty("progressStatus", 0);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("taxi");
        entity.setBusinessId("taxi_W1");
        entity.setType("taxi");
        entity.setAction("display");
        entity.setData(order);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Runs whatever handleBrainData left queued on the main looper, so the order is in place
        // before onUpdate asks for it.
        ShadowLooper.idleMainLooper();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget binds a new id to the provider class and inflates the given layout for it.
        // The returned id is reused below both as the bundle key and in the ids array.
        int widgetId = shadowManager.createWidget(TaxiDynamicWidgetProvider.class, R.layout.trips_layout_0431);
        Bundle custom = new Bundle();
        custom.putString("businessId", "taxi_W1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        // The update bundle maps the widget id, written as a string, to a per-instance bundle that
        // holds the instance id and the custom bundle with the business id. For example, widget id
        // 1 gives the key "1".
        update.putBundle(String.valueOf(widgetId), widget);
        // The four-argument onUpdate receives the nested bundle alongside the ids. It is called on
        // a fresh provider rather than reached through a broadcast.
        new TaxiDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        // getViewFor returns the view the shadow manager built from what the provider last set for
        // this id. Its text views therefore show the provider's output.
        View view = shadowManager.getViewFor(widgetId);
        // The order's title is expected on the first message line and its content on the second.
        assertEquals("Driver arriving in 3 min",
                ((TextView) view.findViewById(R.id.hncard_view_message_text_1)).getText().toString());
        assertEquals("White sedan A12345",
                ((TextView) view.findViewById(R.id.hncard_view_message_text_2)).getText().toString());
    }
}
