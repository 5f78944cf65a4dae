/*
 * Runs under the application subclass that sets the live-card, capsule and always-on-display
 * properties. It loads the metro plugin from its entry point, feeds it one station entity, and
 * then has the metro widget provider render the stored card. BrainDataCacheManager is the state
 * the two halves share: the widget reaches the card only through the business id passed in the
 * update bundle. The assertion compares the rendered message with a string resource followed by ":
 * " and the station name.
 */
package com.hihonor.assistant.qrcodemetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.qrcode.appwidget.MetroAppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Near a station on a device with live cards, capsule and always-on display, the ride-code card stored
 * by the metro plugin is drawn by the metro dynamic widget when the launcher updates it with the card's
 * business id: the widget names the station.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AodCapsuleDeviceApplication.class)
public class MetroAppWidgetProviderTest {
    @Test
    public void widgetNamesTheStation() {
        Context context = RuntimeEnvironment.getApplication();
        // The cast to YoYoPlugin gives access to handleBrainData; loadPlugin itself returns a
        // wider type.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // Here the station name is stored under "name", and the rendered widget text is expected
        // to end with this value.
        JsonObject station = new JsonObject();
        station.addProperty("name", "Central Station");
        station.addProperty("cityName", "Shenzhen");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("QRCodeMetro");
        entity.setBusinessId("metro_W1");
        entity.setType("inOutStation");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // 600_000 ms is ten minutes, so the card is still within its end time when the widget
        // renders it.
        entity.setEndTime(System.currentTimeMillis() + 600_000L);
        entity.setData(station);
        plugin.handleBrainData(Collections.singletonList(entity));
        // handleBrainData posts work to the main looper; idling runs that work before the cache is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(BrainDataCacheManager.getInstance().get("metro_W1").isPresent());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        int widgetId = shadowManager.createWidget(MetroAppWidgetProvider.class, R.layout.trips_layout_03ee);
        // The extra bundle is nested as update → widget-id string → {instanceId, customBundle →
        // {businessId}}. For example, if createWidget returned 1, the key is "1" and the business
        // id sits two levels down.
        Bundle custom = new Bundle();
        custom.putString("businessId", "metro_W1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        // A fresh provider instance is called directly through the four-argument onUpdate, which
        // carries the extra bundle. The shadow manager's view for the id then shows whatever the
        // provider pushed.
        new MetroAppWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        View view = shadowManager.getViewFor(widgetId);
        // For the station "Central Station" the expected text is the resource string, then ": ",
        // then "Central Station".
        assertEquals(context.getString(R.string.trips_string_087e) + ": Central Station",
                ((TextView) view.findViewById(R.id.hncard_view_message_text_1)).getText().toString());
    }
}
