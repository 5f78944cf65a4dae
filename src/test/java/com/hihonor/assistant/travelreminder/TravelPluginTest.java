/*
 * Two checks against the travel plugin, each loaded afresh through the travelreminder PluginEntry.
 * The first delivers one commute display entity, idles the main looper and reads the stored card
 * back from BrainDataCacheManager by its business id. The second asks the plugin, through
 * queryBusiness with module "travelReminder", which assemblers need commute notices.
 */
package com.hihonor.assistant.travelreminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.request.PluginRequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * A commute reminder (home to work) reaches the travel plugin as the engine delivers it (loaded from
 * travelreminder.PluginEntry): it is stored as the card of its business id; and the system's question
 * which assembler needs commute notices is answered by the plugin.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TravelPluginTest {
    @Test
    public void commuteReminderBecomesAStoredCard() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject commute = new JsonObject();
        commute.addProperty("origin", "Home");
        commute.addProperty("destination", "Office");
        commute.addProperty("destinationType", "work");
        commute.addProperty("spendTime", 1_800_000L);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("travelReminder");
        entity.setBusinessId("travel_C1");
        entity.setType("commute");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(commute);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Idling lets work the plugin posts to the main looper finish before the cache is read.
        ShadowLooper.idleMainLooper();

        // Looked up by the entity's business id "travel_C1", the key the card is stored under.
        Optional<BrainDataEntity> stored = BrainDataCacheManager.getInstance().get("travel_C1");
        assertTrue(stored.isPresent());
        // The stored data still has the delivered "destination" field as a string.
        assertEquals("Office", stored.get().getData().get("destination").getAsString());
    }

    @Test
    public void commuteNoticeAssemblerIsNamed() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // The type parameter lets the answer be read as a list of names without a cast.
        PluginRequestParams<List<String>> params = new PluginRequestParams<>();
        params.setModuleName("travelReminder");
        params.setBusinessName("getAsmNeedNotifyCommuteInfo");
        List<String> assemblers = plugin.queryBusiness(params).get();

        // List equality: exactly one name, with no extra or repeated entries.
        assertEquals(Collections.singletonList("CommuteBusinessAssembler"), assemblers);
    }
}
