/*
 * Wraps the ticket JSON under "newTrainData", hands it to the train plugin as an issued,
 * card-stack display entity, and polls the shared cache for "train_T1". The business id appears
 * both on the entity and inside the ticket. The polling loop waits up to 50 rounds of 100 ms,
 * draining the main looper each time. The assertions read the stored entity as it was kept: its
 * action and the train number inside the nested object.
 */
package com.hihonor.assistant.train;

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
 * A ticket bought on the rail-ticket app reaches the train plugin as the engine delivers it (the
 * plugin framework loads train.PluginEntry and hands it the engine's data): the trip is stored as
 * the card-stack card of its business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TrainPluginTest {
    @Test
    public void issuedTicketBecomesAStoredTripCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject ticket = new JsonObject();
        ticket.addProperty("trainNo", "G101");
        ticket.addProperty("depStation", "Beijingnan");
        ticket.addProperty("arrStation", "Shanghaihongqiao");
        ticket.addProperty("depTime", "2026-12-20 08:00");
        ticket.addProperty("arrTime", "2026-12-20 12:30");
        ticket.addProperty("seatNumber", "05A");
        ticket.addProperty("businessId", "train_T1");
        JsonObject data = new JsonObject();
        // The ticket sits one level down, under the "newTrainData" key, not at the top of the
        // data.
        data.add("newTrainData", ticket);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("train");
        entity.setBusinessId("train_T1");
        entity.setType("issued_12306");
        entity.setAction("display");
        // The display mode marks the entity for the card stack. The stored entity is later looked
        // up under the same business id.
        entity.setDisplayMode("cardstack");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            // The lookup by business id returns an empty Optional until the plugin has stored the
            // entity.
            stored = BrainDataCacheManager.getInstance().get("train_T1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());
        // The chain walks data, then newTrainData, then trainNo. If the stored data lacked the
        // nested object, getAsJsonObject would return null and the chain would throw.
        assertEquals("G101", stored.get().getData().getAsJsonObject("newTrainData").get("trainNo").getAsString());
    }
}
