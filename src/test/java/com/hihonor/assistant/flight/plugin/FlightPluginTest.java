package com.hihonor.assistant.flight.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.PluginEntry;
import com.hihonor.assistant.manager.BrainDataCacheManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * A flight itinerary arrives from the engine as the plugin framework hands it over: the flight plugin
 * (loaded through its PluginEntry) gets a "display" brain entity, and FlightService keeps it as the
 * flight card of that business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FlightPluginTest {
    @Test
    public void itineraryFromTheEngineBecomesAStoredFlightCard() {
        FlightPlugin plugin = (FlightPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        // the user has agreed: the plugin framework then runs the plugin's after-agreement init
        plugin.initAfterAgreeProtocol();

        long now = System.currentTimeMillis();
        JsonObject data = new JsonObject();
        data.addProperty("flightNo", "CA1501");
        data.addProperty("depAirport", "Capital Airport");
        data.addProperty("arrAirport", "Hongqiao Airport");
        data.addProperty("depCityCode", "PEK");
        data.addProperty("arrCityCode", "SHA");
        data.addProperty("depDate", "2026-12-15");
        data.addProperty("planDepTime", "09:00");
        data.addProperty("arrDate", "2026-12-15");
        data.addProperty("planArrTime", "11:15");
        BrainDataEntity itinerary = new BrainDataEntity();
        itinerary.setBusiness("flight");
        itinerary.setBusinessId("flight_CA1501_20261215");
        itinerary.setType("flightFileNear");
        itinerary.setAction("display");
        itinerary.setDisplayMode("cardstack");
        itinerary.setReceiveTime(now);
        itinerary.setEndTime(now + 24 * 60 * 60 * 1000L);
        itinerary.setData(data);

        plugin.handleBrainData(Collections.singletonList(itinerary));
        ShadowLooper.idleMainLooper();

        Optional<BrainDataEntity> stored = BrainDataCacheManager.getInstance().get("flight_CA1501_20261215");
        assertTrue(stored.isPresent());
        assertEquals("flightFileNear", stored.get().getType());
        assertEquals("CA1501", stored.get().getData().get("flightNo").getAsString());
    }
}
