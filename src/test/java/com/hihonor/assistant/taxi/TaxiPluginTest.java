/*
 * Sends one order through safeHandleBrainData and polls the shared BrainDataCacheManager until an
 * entry for the business id appears. It then parses that entry back into card data with
 * TaxiDataHelper. Each polling round drains the main looper and then sleeps, so the wait covers
 * both a write posted to the main thread and one done on another thread. Only the order number,
 * title and progress are checked; the other fields just complete the input.
 */
package com.hihonor.assistant.taxi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.taxi.model.TaxiCardData;
import com.hihonor.assistant.taxi.utils.TaxiDataHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * A ride-hailing order in progress reaches the taxi plugin as the engine delivers it (the plugin framework loads
 * taxi.PluginEntry and hands it the engine's data, as BusinessServiceManager does): the order is stored as the card
 * data of its business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TaxiPluginTest {
    @Test
    public void orderProgressBecomesStoredCardData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "ORDER-42");
        order.addProperty("title", "Driver arriving in 3 min");
        order.addProperty("des", "White sedan");
        order.addProperty("progress", 40);
        order.addProperty("orderStatus", 2);
        order.addProperty("packageName", "com.example.ride");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("taxi");
        entity.setBusinessId("taxi_T1");
        entity.setType("taxi");
        entity.setAction("display");
        entity.setData(order);

        // The loop below does not assume the order is stored by the time this call returns.
        plugin.safeHandleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        // There are up to 50 rounds of about 100 ms each, roughly five seconds, before the
        // assertion reports a failure.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("taxi_T1");
            if (!stored.isPresent()) {
                // The test sleeps only while nothing is stored, so a hit ends the loop at once.
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        // getTaxiData turns the stored entity's data back into a TaxiCardData so its fields can be
        // compared.
        TaxiCardData card = TaxiDataHelper.getTaxiData(stored.get());
        assertEquals("ORDER-42", card.getOrderNo());
        assertEquals("Driver arriving in 3 min", card.getTitle());
        // The progress of 40 must come back as the same integer it went in as.
        assertEquals(40, card.getProgress());
    }
}
