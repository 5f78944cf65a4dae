/*
 * Pushes the same bill twice through the plugin: first with no status, then with status paid. Each
 * time the result is read back from the shared BrainDataCacheManager singleton under the single
 * business id utility_E1. One helper builds the entity and another polls the cache for the wanted
 * state, so every check waits until the preceding message has been stored.
 */
package com.hihonor.assistant.utilitypayment;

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
 * An electricity bill reaches the utility-payment plugin as the engine delivers it (the plugin
 * framework loads utilitypayment.PluginEntry): the bill becomes the stored card of its business id;
 * a later "paid" message for it marks that card paid and lets it go five minutes later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class UtilityPaymentPluginTest {
    /**
     * Builds a display-action bill for utility_E1. A null status leaves the status field out; any
     * other value is added under status.
     */
    private static BrainDataEntity bill(String status) {
        JsonObject data = new JsonObject();
        data.addProperty("type", "electricityPayment");
        data.addProperty("balance", "8.50");
        data.addProperty("used", "120");
        data.addProperty("agency", "Power company");
        data.addProperty("guideCopy", "Electricity balance is low");
        data.addProperty("buttonCopy", "Pay");
        if (status != null) {
            data.addProperty("status", status);
        }
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("utilityPayment");
        entity.setBusinessId("utility_E1");
        entity.setType("electricityPayment");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // The end time is one day ahead, so the unpaid card starts with a long life that the paid
        // message must cut short.
        entity.setEndTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
        entity.setData(data);
        return entity;
    }

    /**
     * Polls up to 50 times, 100 ms apart, about 5 s in all. With a null status any stored card
     * will do; otherwise it waits until the stored data has a status field. On timeout it returns
     * the last read, which may be empty.
     */
    private static Optional<BrainDataEntity> waitForCard(String status) throws InterruptedException {
        Optional<BrainDataEntity> stored = Optional.empty();
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("utility_E1");
            if (stored.isPresent() && (status == null || stored.get().getData().has("status"))) {
                return stored;
            }
            Thread.sleep(100);
        }
        return stored;
    }

    @Test
    public void billBecomesCardAndPaidMessageMarksIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        plugin.handleBrainData(Collections.singletonList(bill(null)));
        Optional<BrainDataEntity> stored = waitForCard(null);
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());
        assertEquals("8.50", stored.get().getData().get("balance").getAsString());

        // Taken before the paid message is sent, so it is no later than the moment the plugin sets
        // the new end time.
        long before = System.currentTimeMillis();
        plugin.handleBrainData(Collections.singletonList(bill("paid")));
        stored = waitForCard("paid");
        assertEquals("paid", stored.get().getData().get("status").getAsString());
        long left = stored.get().getEndTime() - before;
        // Five minutes is 300,000 ms, and the extra 60,000 ms is slack. An end time 300,000 ms
        // after before gives left = 300,000 and passes. The old one-day end time gives about
        // 86,400,000 and fails.
        assertTrue(left > 0 && left <= 300 * 1000L + 60 * 1000L);
    }
}
