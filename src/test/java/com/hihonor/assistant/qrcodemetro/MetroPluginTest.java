/*
 * Loads the metro plugin through its entry point and hands it one in-station entity through
 * handleBrainData. It lets the main looper run, then reads the card back from the shared cache by
 * business id. The checks look inside the stored data object: the station name passes through
 * under its own key, and a displayStatus field absent from the input must have been added with
 * value "0".
 */
package com.hihonor.assistant.qrcodemetro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * Entering a metro station, the engine offers the ride code to the metro plugin (loaded from
 * qrcodemetro.PluginEntry): the offer is stored as the card of its business id, marked as not yet shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MetroPluginTest {
    @Test
    public void nearStationTheRideCodeCardIsStored() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject station = new JsonObject();
        station.addProperty("stationName", "Central Station");
        station.addProperty("cityName", "Shenzhen");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("QRCodeMetro");
        entity.setBusinessId("metro_M1");
        entity.setType("inOutStation");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // The end time is ten minutes ahead (600_000 ms), so the entity is still current when the
        // plugin handles it.
        entity.setEndTime(System.currentTimeMillis() + 600_000L);
        entity.setData(station);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Runs the work that handleBrainData posted to the main looper before the cache is
        // queried.
        ShadowLooper.idleMainLooper();

        Optional<BrainDataEntity> stored = BrainDataCacheManager.getInstance().get("metro_M1");
        assertTrue(stored.isPresent());
        assertEquals("Central Station", stored.get().getData().get("stationName").getAsString());
        // getAsString accepts either a JSON string or a number, so this passes whether "0" was
        // stored as text or as the number 0.
        assertEquals("0", stored.get().getData().get("displayStatus").getAsString());
    }
}
