package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.flight.AirlineServer;
import com.hihonor.assistant.flight.business.FlightManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Boarding reminder: the airline service reports that boarding of the user's checked-in flight has started while
 * the user is past security; the SDK posts the boarding notification and the float ball's views. With two such
 * flights, a tap on the first card's notification opens the first card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightBoardingReminderTest {
    private AirlineServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void startedBoardingIsRemindedByNotificationAndFloatBall() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonArray flights = new JsonArray();
        for (String cardId : new String[] {"card02", "card03"}) {
            JsonObject flight = AirlineServer.flight(cardId, System.currentTimeMillis() + 40 * 60 * 1000L);
            flight.addProperty("supportBoardingPass", true);
            flight.addProperty("securityCheck", true);
            flight.addProperty("boardingStatus", "开始登机");
            flights.add(flight);
        }
        server = new AirlineServer(app, 18621, flights.toString());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        AirlineServer.startAndUpdate(app);
        AirlineServer.await(() -> shadowOf(notifications).getNotification("card02", 1) != null
                && shadowOf(notifications).getNotification("card03", 1) != null);

        Notification reminder = shadowOf(notifications).getNotification("card02", 1);
        assertNotNull(reminder);
        assertEquals("Air China", reminder.extras.getString(Notification.EXTRA_SUB_TEXT));
        List<RemoteViews> floatBall = FlightManager.getInstance().getFloatballView("card02_floatWindow");
        assertNotNull(floatBall);
        assertFalse(floatBall.isEmpty());

        // Each card's notification opens its own card, also when another card posted after it.
        while (shadowOf(app).getNextStartedService() != null) {
            // the services that the start-up began are not the tap's
        }
        View shown = reminder.contentView.apply(app, new FrameLayout(app));
        shown.findViewById(com.norsabex.flightsdk.R.id.notification_item).performClick();
        Intent tap = shadowOf(app).getNextStartedService();
        assertEquals("card02", tap.getStringExtra("cardId"));
    }
}
