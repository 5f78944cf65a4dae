/*
 * Runs under CapsuleServiceProcessApplication, whose system properties announce live-card and
 * capsule support, and records the user's agreement before the plugin starts. One checked-in
 * flight with boarding started is served. The test waits until the interaction display manager
 * lists a started flight message whose id begins with card05, then requires that id to be exactly
 * card05_widget.
 */
package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.flight.AirlineServer;
import com.hihonor.assistant.flight.CapsuleServiceProcessApplication;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Optional;

/**
 * On a device with live cards and the status-bar capsule, the boarding reminder of the user's checked-in flight is
 * shown as the flight's live card when its card is drawn.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CapsuleServiceProcessApplication.class)
public class FlightLiveCardTest {
    private AirlineServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Scans all started interaction messages and returns the first whose service name is flight
     * and whose id starts with card05. It is empty until such a card is drawn, so it serves both
     * as the wait condition and for the assertions.
     */
    private static Optional<InteractionMessage> flightCard() {
        return InteractionDisplayManager.getStartedInteractionMessage().values().stream()
                .filter(message -> "flight".equals(message.getServiceName())
                        && message.getServiceId().startsWith("card05"))
                .findFirst();
    }

    @Test
    public void boardingReminderShowsAsTheLiveCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user agrees: the service process starts its managers, which draw the plugins' cards
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        // The agreement is set both in the key-value store and as the global setting's JSON.
        // Idling afterwards runs any main-looper work queued so far, before the flight is served.
        ShadowLooper.idleMainLooper();
        // Departure is 40 min ahead, with a boarding pass, security passed and boarding started,
        // the same case the boarding reminder uses.
        JsonObject flight = AirlineServer.flight("card05", System.currentTimeMillis() + 40 * 60 * 1000L);
        flight.addProperty("supportBoardingPass", true);
        flight.addProperty("securityCheck", true);
        flight.addProperty("boardingStatus", "开始登机");
        JsonArray flights = new JsonArray();
        flights.add(flight);
        server = new AirlineServer(app, 18623, flights.toString());

        // The expected id is the card id plus _widget, the same key form that FlightManager's card
        // views use, for example card01_widget.
        AirlineServer.startAndUpdate(app);
        AirlineServer.await(() -> flightCard().isPresent());

        assertTrue(flightCard().isPresent());
        assertEquals("card05_widget", flightCard().get().getServiceId());
    }
}
