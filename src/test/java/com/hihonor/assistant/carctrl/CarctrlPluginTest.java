/*
 * Loads the car-control plugin and delivers one display record before any partner app is
 * configured, checking that it never reaches the card cache. It then registers a partner for the
 * "CarCtrl" business and delivers a second record that must be stored. The partner is added
 * through ThirdDataConfigManager between the two deliveries, and each delivery is checked by
 * polling BrainDataCacheManager.
 */
package com.hihonor.assistant.carctrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.third.config.ability.ThirdDataConfigManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * A car-control card delivered by the engine to the car-control plugin (carctrl.PluginEntry) is
 * kept as the business' card once a partner app is configured for "CarCtrl"; with no partner
 * configured the card is dropped.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CarctrlPluginTest {
    @Test
    public void displayIsStoredForConfiguredPartner() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        plugin.handleBrainData(Collections.singletonList(display("CarCtrl_1")));
        // With no partner, the cache lookup stays empty through the whole polling window; an empty
        // result only shows that nothing was stored within about 1 s.
        assertFalse(waitFor("CarCtrl_1").isPresent());

        ThirdDataEntity partner = new ThirdDataEntity();
        // The id joins business and package name with an underscore, here "CarCtrl" + "_" +
        // "com.example.car".
        partner.setId("CarCtrl_com.example.car");
        partner.setBusiness("CarCtrl");
        partner.setPkgName("com.example.car");
        partner.setAppName("Example car");
        ThirdDataConfigManager.getInstance().add(partner);

        // A new business id keeps this lookup from matching the first, dropped record.
        plugin.handleBrainData(Collections.singletonList(display("CarCtrl_2")));
        Optional<BrainDataEntity> stored = waitFor("CarCtrl_2");
        assertTrue(stored.isPresent());
        // The stored record keeps the delivered data, so its airCondition field still reads
        // "cooling".
        assertEquals("cooling", stored.get().getData().get("airCondition").getAsString());
    }

    private static BrainDataEntity display(String businessId) {
        JsonObject data = new JsonObject();
        data.addProperty("airCondition", "cooling");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("CarCtrl");
        entity.setBusinessId(businessId);
        entity.setType("commute");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(data);
        return entity;
    }

    /**
     * Polls the cache up to 10 times, idling the main looper before each read and sleeping 100 ms
     * after a miss. It waits about 1 s at most and returns the last lookup, which is empty if
     * nothing was found.
     */
    private static Optional<BrainDataEntity> waitFor(String businessId) throws InterruptedException {
        Optional<BrainDataEntity> stored = Optional.empty();
        for (int i = 0; i < 10 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get(businessId);
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        return stored;
    }
}
