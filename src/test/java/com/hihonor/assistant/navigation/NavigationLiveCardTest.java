/*
 * Runs under DynamicCardDeviceApplication so the live-card system property is set before the app
 * starts. Two display messages with degree levels 2 then 3 and a final "disappear" all carry one
 * business id; the map from InteractionDisplayManager.getStartedInteractionMessage is read to
 * check that one card was updated in place and later removed.
 */
package com.hihonor.assistant.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Map;

/**
 * A walking navigation whose urgency changes updates its live card's state: the card keeps its business id, so
 * the next status still updates it and the engine's disappear takes it off the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class NavigationLiveCardTest {
    /**
     * Every message has business id "navigation_N2", so only action and degreeLevel differ; card,
     * notification and capsule text share one JSON object.
     */
    private static BrainDataEntity status(String action, String degreeLevel) {
        JsonObject cardText = new JsonObject();
        cardText.addProperty("content", "Turn left in 120 m");
        JsonObject detailPage = new JsonObject();
        detailPage.addProperty("url", "nav://walk");
        JsonObject commonCardBean = new JsonObject();
        commonCardBean.add("detailPage", detailPage);
        commonCardBean.add("cardText", cardText);
        commonCardBean.add("notificationText", cardText);
        commonCardBean.add("capsuleText", cardText);
        JsonObject status = new JsonObject();
        status.add("commonCardBean", commonCardBean);
        status.addProperty("degreeLevel", degreeLevel);
        status.addProperty("wordLight", "");
        status.addProperty("bwalkFlag", 1);
        status.addProperty("packageName", "com.example.maps");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("navigation");
        entity.setBusinessId("navigation_N2");
        entity.setType("walk");
        entity.setAction(action);
        entity.setDisplayMode("cardstack");
        entity.setData(status);
        return entity;
    }

    @Test
    public void stateUpdateKeepsTheLiveCardUntilItDisappears() {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        // Both displays are handed over before any looper idle, so the single idle below must
        // leave the card in the later state.
        plugin.handleBrainData(Collections.singletonList(status("display", "2")));
        plugin.handleBrainData(Collections.singletonList(status("display", "3")));
        ShadowLooper.idleMainLooper();

        Map<String, InteractionMessage> shown = InteractionDisplayManager.getStartedInteractionMessage();
        // A single entry shows the second display updated the existing card instead of starting
        // another.
        assertEquals(1, shown.size());
        InteractionMessage card = shown.values().iterator().next();
        assertEquals("navigation_N2", card.getServiceId());
        // "3" comes from the second display message, proving the update replaced the first level
        // of "2".
        assertEquals("3", card.getDegreeLevel());

        // The same business id makes this "disappear" reach the card started above.
        plugin.handleBrainData(Collections.singletonList(status("disappear", "3")));
        ShadowLooper.idleMainLooper();
        assertTrue(InteractionDisplayManager.getStartedInteractionMessage().isEmpty());
    }
}
