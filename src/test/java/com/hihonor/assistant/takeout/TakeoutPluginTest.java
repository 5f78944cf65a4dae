/*
 * Loads the takeout plugin, hands it one display entity of type delivering, and polls
 * BrainDataCacheManager until the entity appears under its business id. The stored entity must
 * still carry the order id from its data. Here the data holds only the order id, status, progress
 * and degree level, with no package name or card bean.
 */
package com.hihonor.assistant.takeout;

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
 * A food-delivery order in progress reaches the takeout plugin (loaded from takeout.PluginEntry): the
 * order is stored as the displayed card of its business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TakeoutPluginTest {
    @Test
    public void orderInProgressBecomesAStoredCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("orderId", "T-20261214-7");
        data.addProperty("status", 3);
        data.addProperty("progress", 60);
        data.addProperty("degreeLevel", "L2");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("takeout");
        entity.setBusinessId("takeout_T1");
        entity.setType("delivering");
        entity.setAction("display");
        entity.setData(data);

        // Storing may happen after this call returns, so the result is read in the loop below.
        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Each round idles the main looper, reads the cache, and sleeps 100 ms only while the
        // entity is still absent, giving at most about 3 seconds over 30 rounds.
        for (int i = 0; i < 30 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("takeout_T1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        // JsonObject.get returns null for a missing key, so a stored entity without orderId fails
        // with a NullPointerException rather than a mismatch.
        assertEquals("T-20261214-7", stored.get().getData().get("orderId").getAsString());
    }
}
