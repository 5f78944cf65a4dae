/*
 * One Robolectric test sends two display records with the same business id to the plugin loaded
 * from PluginEntry, idling the main looper after each. After the first record, the record cached
 * in BrainDataCacheManager must hold a dynamicInstanceId. The InteractionDisplayManager message
 * under that id must carry the expected service name, source package and watch data. The second
 * record has no instance id of its own, and the test checks that the cached id stays the same and
 * its message is still registered.
 */
package com.hihonor.assistant.paymentcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;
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
 * A payment-code suggestion reaches the payment-code plugin (loaded from paymentcode.PluginEntry) on a
 * device with dynamic cards: a payment display for the watch is started with the paying app, and the
 * stored record keeps its instance id, also when the same payment is suggested again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class ReguPaymentPluginTest {
    @Test
    public void paymentSuggestionStartsTheWatchPaymentCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("packageName", "com.eg.android.AlipayGphone");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("paymentCode");
        entity.setBusinessId("paymentCode_P1");
        entity.setType("paymentCode");
        entity.setAction("display");
        // Valid for one minute, 60,000 ms after now.
        entity.setEndTime(System.currentTimeMillis() + 60_000L);
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();

        Optional<BrainDataEntity> stored = BrainDataCacheManager.getInstance().get("paymentCode_P1");
        assertTrue(stored.isPresent());
        // The input data held only packageName, so dynamicInstanceId can only have been added
        // during handling. has() is checked first so a missing field fails as an assertion.
        assertTrue(stored.get().getData().has("dynamicInstanceId"));
        String instanceId = stored.get().getData().get("dynamicInstanceId").getAsString();
        InteractionMessage message = InteractionDisplayManager.getAllInteractionMessage().get(instanceId);
        assertNotNull(message);
        assertEquals("newpayment", message.getServiceName());
        // Equals the packageName sent in the record's data.
        assertEquals("com.eg.android.AlipayGphone", message.getSourcePackageName());
        assertNotNull(message.getAppClipData().getWatchData().getData());

        // a second suggestion for the same payment, without the instance id, updates the shown card
        BrainDataEntity again = new BrainDataEntity();
        again.setBusiness("paymentCode");
        again.setBusinessId("paymentCode_P1");
        again.setType("paymentCode");
        again.setAction("display");
        again.setEndTime(System.currentTimeMillis() + 60_000L);
        JsonObject againData = new JsonObject();
        againData.addProperty("packageName", "com.eg.android.AlipayGphone");
        // A new JsonObject with only packageName keeps the second record free of any
        // dynamicInstanceId.
        again.setData(againData);
        plugin.handleBrainData(Collections.singletonList(again));
        ShadowLooper.idleMainLooper();

        // An unchanged id shows that the second record was matched to the stored one by business
        // id.
        assertEquals(instanceId, BrainDataCacheManager.getInstance().get("paymentCode_P1").get().getData()
                .get("dynamicInstanceId").getAsString());
        assertNotNull(InteractionDisplayManager.getAllInteractionMessage().get(instanceId));
    }
}
