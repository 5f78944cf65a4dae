/*
 * Starts BrainNotifyService with one train item in its content extra and then waits for the trip
 * to appear in BrainDataCacheManager under that item's business id. The first test stores the
 * agreement in both the MMKV-backed store and a global settings entry beforehand, and expects the
 * trip's train number back. The second stores nothing and expects no trip. notifyEngineItems
 * builds the intent and runs the service's create and start. waitForTrip polls the cache.
 */
package com.hihonor.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Optional;

/**
 * The engine's intake: the intelligence engine starts BrainNotifyService with its items as the "content" extra; with
 * the user's agreement the items are grouped by business and handed to the business's plugin (here the train plugin,
 * loaded from the service list), which stores the trip; without it only exempt businesses pass.
 */
@RunWith(RobolectricTestRunner.class)
public class BrainNotifyServiceTest {
    /**
     * Format template: %1$s appears twice, so the item and its nested train data carry the same
     * business id.
     */
    private static final String ITEMS = "{\"items\":[{\"business\":\"train\",\"businessId\":\"%1$s\","
            + "\"type\":\"issued_12306\",\"action\":\"display\",\"displayMode\":\"cardstack\",\"data\":{\"newTrainData\":"
            + "{\"trainNo\":\"D301\",\"depStation\":\"Nanjingnan\",\"arrStation\":\"Hangzhoudong\",\"depTime\":"
            + "\"2026-12-21 09:00\",\"arrTime\":\"2026-12-21 11:00\",\"businessId\":\"%1$s\"}}}]}";

    @Test
    public void engineItemsReachTheirPluginOnceTheUserAgrees() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both agreement markers are written before the service starts, and the looper is drained
        // so work posted by these writes runs first.
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        ShadowLooper.idleMainLooper();

        notifyEngineItems(app, "train_B1");

        Optional<BrainDataEntity> stored = waitForTrip("train_B1");
        assertTrue(stored.isPresent());
        assertEquals("D301", stored.get().getData().getAsJsonObject("newTrainData").get("trainNo").getAsString());
    }

    @Test
    public void withoutAgreementTheItemsAreDropped() throws Exception {
        // No agreement is written here, so this test relies on the fresh state that each test
        // begins with.
        notifyEngineItems(RuntimeEnvironment.getApplication(), "train_B2");

        assertFalse(waitForTrip("train_B2").isPresent());
    }

    private static void notifyEngineItems(Application app, String businessId) {
        Intent intent = new Intent(app, BrainNotifyService.class).putExtra("content", String.format(ITEMS, businessId));
        // The service is created, then given one start with flags 0 and start id 1.
        Robolectric.buildService(BrainNotifyService.class, intent).create().startCommand(0, 1);
    }

    private static Optional<BrainDataEntity> waitForTrip(String businessId) throws InterruptedException {
        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 30 tries: each drains the main looper and then reads the cache, and sleeps 100 ms
        // after a miss. A trip that never arrives costs 30 × 100 = 3000 ms, the wait the second
        // test always pays.
        for (int i = 0; i < 30 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get(businessId);
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        return stored;
    }
}
