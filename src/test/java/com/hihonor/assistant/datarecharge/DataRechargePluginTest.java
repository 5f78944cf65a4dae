/*
 * Loads the data top-up plugin and hands it two suggestions for the same business id: first a
 * display, then an update with a lower remaining allowance. It then polls the card cache until the
 * updated value appears. It checks that the stored card kept the display action while taking the
 * update's data.
 */
package com.hihonor.assistant.datarecharge;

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
 * A low-allowance suggestion reaches the data top-up plugin (loaded from datarecharge.PluginEntry):
 * it becomes the displayed card of its business id; an "update" for it is shown as a display.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class DataRechargePluginTest {
    /**
     * Builds one suggestion for business id recharge_D1 with the given action and remaining
     * allowance; it expires an hour after now, so it is still live while the test runs.
     */
    private static BrainDataEntity suggestion(String action, String left) {
        JsonObject data = new JsonObject();
        data.addProperty("remainFlow", left);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("datarecharge");
        entity.setBusinessId("recharge_D1");
        entity.setType("dataRecharge");
        entity.setAction(action);
        entity.setDisplayMode("cardstack");
        // 3600 * 1000L is 3,600,000 ms, one hour; the L keeps the product in long arithmetic.
        entity.setEndTime(System.currentTimeMillis() + 3600 * 1000L);
        entity.setData(data);
        return entity;
    }

    @Test
    public void lowAllowanceBecomesCardAndUpdateIsShown() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // PluginEntry here is the one in the datarecharge package, the same package as this test.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        plugin.handleBrainData(Collections.singletonList(suggestion("display", "100MB")));
        // Same business id as the first suggestion, so it applies to the card that one created.
        plugin.handleBrainData(Collections.singletonList(suggestion("update", "20MB")));

        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 50 rounds of 100 ms, about 5 s, for the plugin's work to reach the cache.
        for (int i = 0; i < 50; i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("recharge_D1");
            // Stops only once the update's 20MB is stored, not just when the first card exists.
            if (stored.isPresent() && "20MB".equals(stored.get().getData().get("remainFlow").getAsString())) {
                break;
            }
            Thread.sleep(100);
        }
        assertTrue(stored.isPresent());
        // The action stays "display" even though the latest suggestion was "update".
        assertEquals("display", stored.get().getAction());
        assertEquals("20MB", stored.get().getData().get("remainFlow").getAsString());
    }
}
