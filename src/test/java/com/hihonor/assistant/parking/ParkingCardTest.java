/*
 * Sends one parking display entity to the plugin, reads the stored entity back from
 * BrainDataCacheManager, and has the plugin's widget generate its size descriptors from that
 * entity's remote-view data and app info. The first and third descriptors are applied into
 * FrameLayout parents and their non-empty visible texts are checked for the place, the formatted
 * parking time and the distance.
 */
package com.hihonor.assistant.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.appwidget.AssistantAppWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The engine reports where the car was parked; the card stack asks the parking plugin for its card, and each size
 * of the card, applied into a parent as a launcher does, shows the place, how long the car has been parked and
 * how far away it is.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ParkingCardTest {
    @Test
    public void parkedCarCardShowsPlaceTimeAndDistance() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject place = new JsonObject();
        place.addProperty("parkingId", "parking_P2");
        place.addProperty("destination", "Mall car park, B2-118");
        // 90 * 60 * 1000 = 5,400,000 ms, which the card must render as "Parked for 1 h 30 min".
        place.addProperty("parkTime", 90 * 60 * 1000L);
        // 1500 must appear on the wide card as "1.5 km".
        place.addProperty("distance", 1500);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("parking");
        entity.setBusinessId("parking_P2");
        entity.setType("parking");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // An end time one hour (3,600,000 ms) ahead gives the card a future expiry.
        entity.setEndTime(System.currentTimeMillis() + 3_600_000L);
        entity.setData(place);
        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();

        // The widget is built from the cached entity rather than the one sent, so this also checks
        // what the store kept.
        BrainDataEntity stored = BrainDataCacheManager.getInstance().get("parking_P2").get();
        AssistantAppWidget widget = plugin.getAppWidget(stored).get();
        // The descriptor list is read only after generate has run with the widget's data and the
        // entity's app info.
        widget.generate(widget.getRemotesViewData(stored), stored.getAppInfo());
        List<RemoteViewsDescriptor> cards = widget.getRemoteViewsDescriptorList();

        List<String> wide = texts(cards.get(0).remoteViews.apply(context, new FrameLayout(context)));
        assertTrue(wide.toString(), wide.contains("Mall car park, B2-118"));
        assertTrue(wide.toString(), wide.contains("Parked for 1 h 30 min"));
        assertTrue(wide.toString(), wide.contains("1.5 km"));
        // Index 2 must exist and be the "normal_2x2" size, so the list needs at least three
        // descriptors.
        assertEquals("normal_2x2", cards.get(2).sizeDescribe);
        List<String> small = texts(cards.get(2).remoteViews.apply(context, new FrameLayout(context)));
        assertTrue(small.toString(), small.contains("Mall car park, B2-118"));
        assertTrue(small.toString(), small.contains("Parked for 1 h 30 min"));
    }

    /**
     * Unlike the movie test's helper, empty texts are dropped and each call builds its own list,
     * merged into the parent's.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
