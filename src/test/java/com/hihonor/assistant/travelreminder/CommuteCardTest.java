/*
 * Checks the commute card's rendered text. A commute entity goes into the travel plugin and is
 * read back from the brain-data cache. The plugin's app widget then generates its remote-views
 * descriptors from it. Each descriptor's RemoteViews is applied into a FrameLayout as a launcher
 * would, and texts() gathers the visible strings for the assertions.
 */
package com.hihonor.assistant.travelreminder;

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

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The engine reports the way home; the card stack asks the travel plugin for the commute card, and its sizes,
 * applied into a parent as a launcher does, show where the trip goes, how long it takes, the traffic, the distance
 * left and the arrival time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CommuteCardTest {
    @Test
    public void commuteCardShowsTimeTrafficDistanceAndArrival() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // Arrival is 25 min from now in milliseconds; spendTime 25 × 60 = 1500 and distance 12 300
        // are the inputs behind "Home in 25 min" and "12.3 km left".
        long arrival = System.currentTimeMillis() + 25 * 60 * 1000L;
        JsonObject commute = new JsonObject();
        commute.addProperty("origin", "Office");
        commute.addProperty("destination", "Home");
        commute.addProperty("destinationType", "home");
        commute.addProperty("spendTime", 25 * 60L);
        commute.addProperty("distance", 12_300L);
        commute.addProperty("arrivalTime", arrival);
        // Traffic condition 1 is expected to read "Traffic is light".
        commute.addProperty("trafficCondition", 1);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("travelReminder");
        entity.setBusinessId("travel_C2");
        entity.setType("commute");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(commute);
        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();

        // Both get() calls throw NoSuchElementException if the entity was not stored or the plugin
        // gives no widget.
        BrainDataEntity stored = BrainDataCacheManager.getInstance().get("travel_C2").get();
        AssistantAppWidget widget = plugin.getAppWidget(stored).get();
        // generate must run first, since getRemoteViewsDescriptorList returns what it built.
        widget.generate(widget.getRemotesViewData(stored), stored.getAppInfo());
        List<RemoteViewsDescriptor> cards = widget.getRemoteViewsDescriptorList();

        // Formatted with the default time zone and locale, the same clock as the arrival millis.
        String arriveAt = new SimpleDateFormat("HH:mm").format(arrival);
        // The first descriptor is the wide card; its first visible text must be the title "Trip
        // assistant", and the list is printed in failure messages.
        List<String> wide = texts(cards.get(0).remoteViews.apply(context, new FrameLayout(context)));
        assertEquals(wide.toString(), "Trip assistant", wide.get(0));
        assertTrue(wide.toString(), wide.contains("Home in 25 min"));
        assertTrue(wide.toString(), wide.contains("Traffic is light"));
        assertTrue(wide.toString(), wide.contains("12.3 km left, arrive at " + arriveAt));
        // The second descriptor must be the 2×2 size, whose shorter line drops the arrival time.
        assertEquals("normal_2x2", cards.get(1).sizeDescribe);
        List<String> small = texts(cards.get(1).remoteViews.apply(context, new FrameLayout(context)));
        assertTrue(small.toString(), small.contains("Home in 25 min"));
        assertTrue(small.toString(), small.contains("12.3 km left"));
    }

    /**
     * Collects texts depth-first in child order. A view that is not VISIBLE contributes nothing,
     * and neither do its children, even visible ones. Empty TextViews are skipped, so the list
     * holds only text a user would see.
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
