package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;
import com.hihonor.assistant.flight.AirlineServer;
import com.hihonor.assistant.flight.business.FlightManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * An "update" from the engine for a bound airline account makes the airline SDK install itself, check the binding
 * and fetch the account's flights from the airline service (a local stand-in); the SDK then builds the flight
 * card, which the app keeps as the widget view of the flight.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightAirlineCardTest {
    private AirlineServer server;

    @After
    public void stop() {
        if (server != null) {
            server.stop();
        }
    }

    @Test
    public void updateFromTheEngineFetchesTheFlightAndBuildsItsCard() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JsonArray flights = new JsonArray();
        flights.add(AirlineServer.flight("card01", System.currentTimeMillis() + 3 * 60 * 60 * 1000L));
        server = new AirlineServer(app, 18620, flights.toString());

        AirlineServer.startAndUpdate(app);
        AirlineServer.await(() -> FlightManager.getInstance().getCardView("card01_widget") != null);

        assertEquals(Arrays.asList("1010001", "9330201", "1060002"), server.rpids);
        RemoteViewsContent card = FlightManager.getInstance().getCardView("card01_widget");
        assertNotNull(card);
        View shown = card.getRremoteViews().apply(app, new FrameLayout(app));
        List<String> texts = AirlineServer.texts(shown);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("CA1501")));
        assertTrue(texts.contains("Capital Airport T3"));
    }
}
