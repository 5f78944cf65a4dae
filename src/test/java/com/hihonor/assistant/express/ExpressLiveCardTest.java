/*
 * Checks that two parcels delivered one after the other through the express plugin each end up as
 * a started live card. The parcel helper builds the locker parcel JSON and hands it to
 * ExpressCardStackTest.parcel, which wraps it into an engine entity. The test then reads the
 * business ids back from the started interaction messages of InteractionDisplayManager.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * On a device with live cards, a second parcel the engine delivers while the first parcel's live card is shown
 * gets a live card of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class ExpressLiveCardTest {
    /**
     * Each parcel's tracking number is SF followed by its code. Two different codes therefore give
     * two distinct parcels at the same locker, each wrapped as a pickup entity.
     */
    private static BrainDataEntity parcel(String businessId, String code) {
        JsonObject parcel = new JsonObject();
        parcel.addProperty("trackingNo", "SF" + code);
        parcel.addProperty("expressCode", code);
        parcel.addProperty("expressLockerAddr", "Gate 2 locker");
        return ExpressCardStackTest.parcel(businessId, "pickup", parcel);
    }

    @Test
    public void secondParcelWhileTheFirstHasItsLiveCardGetsItsOwn() {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(RuntimeEnvironment.getApplication());
        plugin.handleBrainData(Collections.singletonList(parcel("express_P1", "8-2-3041")));
        plugin.handleBrainData(Collections.singletonList(parcel("express_P2", "5-1-1002")));
        // Both entities are handed over before the main looper runs, so the second one arrives
        // while the first one's card work is still queued. A single idle then runs everything
        // posted so far.
        ShadowLooper.idleMainLooper();

        // A set is compared, so the order in which the cards started does not matter, but a
        // missing card or an extra one fails the test.
        Set<String> live = new HashSet<>();
        InteractionDisplayManager.getStartedInteractionMessage().values()
                .forEach(card -> live.add(card.getExtra().getString("businessId")));
        assertEquals(new HashSet<>(Arrays.asList("express_P1", "express_P2")), live);
    }
}
