package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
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
 * the user is past security; the SDK posts the boarding notification and the float ball's views.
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
        JsonObject flight = AirlineServer.flight("card02", System.currentTimeMillis() + 40 * 60 * 1000L);
        flight.addProperty("supportBoardingPass", true);
        flight.addProperty("securityCheck", true);
        flight.addProperty("boardingStatus", "开始登机");
        JsonArray flights = new JsonArray();
        flights.add(flight);
        server = new AirlineServer(app, 18621, flights.toString());
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        AirlineServer.startAndUpdate(app);
        AirlineServer.await(() -> shadowOf(notifications).getNotification("card02", 1) != null);

        Notification reminder = shadowOf(notifications).getNotification("card02", 1);
        assertNotNull(reminder);
        assertEquals("Air China", reminder.extras.getString(Notification.EXTRA_SUB_TEXT));
        List<RemoteViews> floatBall = FlightManager.getInstance().getFloatballView("card02_floatWindow");
        assertNotNull(floatBall);
        assertFalse(floatBall.isEmpty());
    }
}
