/*
 * Loads the repayment plugin through PluginEntry and hands it one credit-bill entity. The entity
 * is set to display in the card stack and ends three days from now. Storage happens
 * asynchronously, so the test polls BrainDataCacheManager by business id for up to about five
 * seconds. The stored entity must keep the display action and the bill status 0.
 */
package com.hihonor.assistant.repayment;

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
 * A credit-card bill read from a message reaches the repayment plugin (loaded from
 * repayment.PluginEntry): it becomes the stored repayment-due card of its business id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class RepaymentPluginTest {
    @Test
    public void creditCardBillBecomesRepaymentCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("repaymentType", "CREDIT");
        data.addProperty("bankName", "Bank");
        data.addProperty("billStatus", "0");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("repayment");
        entity.setBusinessId("repay_C1");
        entity.setType("CREDIT");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // The int product 3 * 24 * 3600 is 259200. Multiplying by 1000L widens it to long, which
        // gives 259,200,000 ms, or three days.
        entity.setEndTime(System.currentTimeMillis() + 3 * 24 * 3600 * 1000L);
        entity.setData(data);

        // handleBrainData takes a list, so the single entity is wrapped in a singleton list.
        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 50 rounds. Each round idles the main looper before reading the cache and sleeps
        // 100 ms only while the entity is still missing.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("repay_C1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());
        // The stored data is read back as a JSON object, so billStatus is compared as the string 0
        // it was written as.
        assertEquals("0", stored.get().getData().get("billStatus").getAsString());
    }
}
