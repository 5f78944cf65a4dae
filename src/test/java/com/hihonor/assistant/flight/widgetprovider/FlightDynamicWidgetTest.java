package com.hihonor.assistant.flight.widgetprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonArray;
import com.hihonor.assistant.R;
import com.hihonor.assistant.flight.AirlineServer;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.List;

/**
 * On a device with live service cards, the flight the airline SDK fetched after the engine's update is drawn by
 * FlightDynamicWidgetProvider when the launcher updates the live widget with the flight card's business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class FlightDynamicWidgetTest {
    private AirlineServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void liveWidgetShowsTheFetchedFlight() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonArray flights = new JsonArray();
        flights.add(AirlineServer.flight("card03", System.currentTimeMillis() + 3 * 60 * 60 * 1000L));
        server = new AirlineServer(app, 18622, flights.toString());

        AirlineServer.startAndUpdate(app);
        AirlineServer.await(() -> FlightManager.getInstance().getRemoteViewDescription("card03_widget") != null
                && BrainDataCacheManager.getInstance().get("card03_widget").isPresent());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(app);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        int widgetId = shadowManager.createWidget(FlightDynamicWidgetProvider.class, R.layout.flight_widget_layout);
        Bundle custom = new Bundle();
        custom.putString("businessId", "card03_widget");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        new FlightDynamicWidgetProvider().onUpdate(app, appWidgetManager, new int[]{widgetId}, update);

        View view = shadowManager.getViewFor(widgetId);
        List<String> texts = AirlineServer.texts(view);
        // the live card reads the flight number first, then the route
        assertEquals("CA1501", texts.get(0));
        assertEquals("Capital Airport - Hongqiao Airport", texts.get(1));
        // the live card's capsule: the departure airport's last four letters and terminal, then the reminder
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("portT3 ")));
    }
}
