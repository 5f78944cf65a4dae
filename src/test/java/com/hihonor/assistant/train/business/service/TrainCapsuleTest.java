/*
 * Turns a 12306 ticket delivered as brain data into a live card and checks the capsule on it. The
 * train plugin is loaded through its PluginEntry. It gets one "issued_12306" display entity whose
 * ticket sits under "newTrainData". The test then polls the started interaction messages for the
 * one whose service id equals the ticket's business id. It requires that card's capsule main
 * content to be exactly the train number.
 */
package com.hihonor.assistant.train.business.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.CapsuleServiceProcessApplication;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.train.PluginEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * On a device with live cards and the status-bar capsule (where the train shows no float ball), a 12306 ticket
 * whose display modes include the notification slot shows its live card with the train's capsule.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CapsuleServiceProcessApplication.class)
public class TrainCapsuleTest {
    @Test
    public void issuedTicketShowsItsCapsule() throws Exception {
        // Loading through PluginEntry gives the plugin the way the application loads it, and the
        // cast exposes handleBrainData.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        JsonObject ticket = new JsonObject();
        ticket.addProperty("trainNo", "G101");
        ticket.addProperty("depStation", "Beijingnan");
        ticket.addProperty("arrStation", "Shanghaihongqiao");
        ticket.addProperty("depTime", "2026-12-20 08:00");
        ticket.addProperty("arrTime", "2026-12-20 12:30");
        // This id must match the entity's business id and the poll's service-id filter, all
        // "train_C1", or no card is found.
        ticket.addProperty("businessId", "train_C1");
        JsonObject data = new JsonObject();
        data.add("newTrainData", ticket);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("train");
        entity.setBusinessId("train_C1");
        entity.setType("issued_12306");
        entity.setAction("display");
        // A comma-separated list of modes; the notification slot among them is what brings the
        // live card and capsule.
        entity.setDisplayMode("cardstack,notification,floatwindow");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        Optional<InteractionMessage> card = Optional.empty();
        // Up to 50 rounds: each one idles the main looper so posted work runs, then looks for the
        // card, and sleeps 100 ms only while it is absent, giving background work about 5 s.
        for (int i = 0; i < 50 && !card.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            card = InteractionDisplayManager.getStartedInteractionMessage().values().stream()
                    .filter(message -> "train_C1".equals(message.getServiceId())).findFirst();
            if (!card.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(card.isPresent());
        // The cast assumes the app-clip capsule is a CapsuleData; any other type fails here with a
        // ClassCastException rather than an assertion.
        CapsuleData capsule = (CapsuleData) card.get().getAppClipData().getCapsuleData();
        // Exactly one element, "G101", so stations or times in the main content fail the test.
        assertArrayEquals(new String[]{"G101"}, capsule.getMainContent());
    }
}
