/*
 * Feeds one card-stack pickup entity for a locker parcel into the express plugin. It then checks
 * that BrainDataCacheManager holds the entity under its business id, with the action and the
 * parcel code intact. The store does not complete within the handleBrainData call, so the test
 * polls the cache while idling the main looper.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonArray;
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
 * A parcel waiting in a locker reaches the express plugin as the engine delivers it (the plugin
 * framework loads express.PluginEntry and hands it the engine's data): the parcel is stored as the
 * displayed card of its business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ExpressPluginTest {
    @Test
    public void parcelInLockerBecomesAStoredCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject parcel = new JsonObject();
        parcel.addProperty("trackingNo", "SF1234567890");
        parcel.addProperty("expressCode", "8-2-3041");
        parcel.addProperty("expressCompanyName", "Courier");
        parcel.addProperty("expressLockerAddr", "Gate 2 locker");
        JsonArray infos = new JsonArray();
        infos.add(parcel);
        JsonObject data = new JsonObject();
        data.addProperty("expressNum", "1");
        data.addProperty("cabinet", "locker");
        data.add("expressInfos", infos);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("express");
        entity.setBusinessId("express_P1");
        entity.setType("pickup");
        entity.setAction("display");
        // The display mode is set here, unlike in the notification test, so the entity is handled
        // as a card-stack card.
        entity.setDisplayMode("cardstack");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Runs up to 50 rounds of idle then read, sleeping 100 ms only while the entry is still
        // absent. A store that lands late still passes within about five seconds, and one that
        // never lands fails the assertTrue.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("express_P1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());
        // Reading the code back through expressInfos[0] shows that the nested parcel array
        // survives storage with its fields.
        assertEquals("8-2-3041", stored.get().getData().getAsJsonArray("expressInfos").get(0)
                .getAsJsonObject().get("expressCode").getAsString());
    }
}
