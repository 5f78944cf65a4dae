/*
 * Builds a display entity for the hotel business in card-stack display mode and passes it to the
 * plugin's handleBrainData as a one-item list. It then polls the brain data cache by business id
 * until the entry appears. Handling is asynchronous, so each round idles the main looper and
 * sleeps 100 ms, for up to 50 rounds. The stored entity is then compared on its action and on one
 * field of its data.
 */
package com.hihonor.assistant.scene;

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
 * A hotel scene suggestion reaches the scene plugin as the engine delivers it (the plugin framework
 * loads scene.PluginEntry and hands it the engine's data): the suggestion is stored as the displayed
 * card of its business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ScenePluginTest {
    @Test
    public void hotelSuggestionBecomesAStoredCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("hotelName", "Lakeside Hotel");
        data.addProperty("checkInDate", "2026-12-20");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("hotelServices");
        entity.setBusinessId("hotelServices_H1");
        entity.setType("hotel");
        entity.setAction("display");
        // Business, id, type, action and display mode are all set, as in an engine delivery; only
        // action and data are checked afterwards.
        entity.setDisplayMode("cardstack");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            // The cache is read by business id, the same key set on the entity above.
            stored = BrainDataCacheManager.getInstance().get("hotelServices_H1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());
        // getData returns the JsonObject, so the name comes back through get and getAsString.
        assertEquals("Lakeside Hotel", stored.get().getData().get("hotelName").getAsString());
    }
}
