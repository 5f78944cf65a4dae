package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.flight.AirlineServer;
import com.hihonor.assistant.flight.business.FlightManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Check-in reminder: the airline service reports that check-in of the user's flight, departing in ten hours, is
 * open and the user has not checked in; the SDK's card turns to a check-in state with the check-in button.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightCheckinReminderTest {
    private AirlineServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void openCheckinPutsTheCheckinButtonOnTheCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        JsonObject flight = AirlineServer.flight("card03", now + 10 * 60 * 60 * 1000L);
        Date ckiOpen = new Date(now - 60 * 60 * 1000L);
        flight.addProperty("ckiOpenDate", new SimpleDateFormat("yyyy-MM-dd").format(ckiOpen));
        flight.addProperty("ckiOpenTime", new SimpleDateFormat("HH:mm").format(ckiOpen));
        flight.addProperty("checkinStatus", "已开放");
        flight.addProperty("userCheckinStatus", false);
        JsonArray flights = new JsonArray();
        flights.add(flight);
        server = new AirlineServer(app, 18691, flights.toString());

        AirlineServer.startAndUpdate(app);
        AirlineServer.await(() -> FlightManager.getInstance().getCardView("card03_widget") != null);

        RemoteViewsContent card = FlightManager.getInstance().getCardView("card03_widget");
        assertNotNull(card);
        List<String> texts = AirlineServer.texts(card.getRremoteViews().apply(app, new FrameLayout(app)));
        // Opened or closing soon (which one depends on the hour of departure): both offer the check-in button.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.flight_right_bottom_button_0119)));
    }
}
