package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.AirlineServer;
import com.hihonor.assistant.flight.PluginEntry;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsContent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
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
        flights.add(AirlineServer.flight("card01", System.currentTimeMillis() + 3 * 60 * 60 * 1000L, true));
        server = new AirlineServer(app, 18620, flights.toString());

        FlightPlugin plugin = (FlightPlugin) new PluginEntry().loadPlugin(app);
        plugin.initAfterAgreeProtocol();
        // the SDK's client starts 30 s after boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));

        JsonObject data = new JsonObject();
        data.addProperty("isAuth", true);
        data.addProperty("openId", "open01");
        BrainDataEntity update = new BrainDataEntity();
        update.setBusiness("flight");
        update.setBusinessId("flight_update");
        update.setType("update");
        update.setAction("update");
        update.setReceiveTime(System.currentTimeMillis());
        update.setData(data);
        plugin.handleBrainData(Collections.singletonList(update));

        for (int i = 0; i < 200 && FlightManager.getInstance().getCardView("card01_widget") == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertEquals(Arrays.asList("1010001", "9330201", "1060002"), server.rpids);
        RemoteViewsContent card = FlightManager.getInstance().getCardView("card01_widget");
        assertNotNull(card);
        View shown = card.getRremoteViews().apply(app, new FrameLayout(app));
        List<String> texts = AirlineServer.texts(shown);
        assertTrue(texts.toString(), texts.stream().anyMatch(text -> text.startsWith("CA1501")));
        assertTrue(texts.contains("Capital Airport T3"));
    }
}
