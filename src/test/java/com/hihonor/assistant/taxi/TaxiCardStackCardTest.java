/*
 * Loads the taxi plugin, sends a ride order entity with display mode cardstack, and reads the
 * stored entity back from BrainDataCacheManager. The plugin's widget then generates its
 * RemoteViews descriptors. The first two descriptors are each applied into a FrameLayout and read
 * as text. The first must begin with the ride app's full label and contain the title, content,
 * description and a "View trip" text. The second must be normal_2x2, begin with the shorter label
 * and contain the title and content.
 */
package com.hihonor.assistant.taxi;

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
 * The engine reports a booked ride as a card; the card stack asks the taxi plugin for its card, and each size of
 * the card, applied into a parent as a launcher does, shows the ride app, the order's title and content.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TaxiCardStackCardTest {
    @Test
    public void rideCardShowsAppTitleAndContent() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "ORDER-9");
        order.addProperty("title", "Driver arriving in 3 min");
        order.addProperty("content", "White sedan A12345");
        order.addProperty("des", "Pick-up at gate 2");
        order.addProperty("deepLink", "ride://order/9");
        order.addProperty("packageName", "com.sdu.didi.psnger");
        order.addProperty("orderStatus", 100);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("taxi");
        entity.setBusinessId("taxi_C1");
        entity.setType("taxi");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(order);
        plugin.handleBrainData(Collections.singletonList(entity));
        // The main looper is idled only once. The Optional's get below throws
        // NoSuchElementException if the entity is not cached by then.
        ShadowLooper.idleMainLooper();

        BrainDataEntity stored = BrainDataCacheManager.getInstance().get("taxi_C1").get();
        // The cached copy is used rather than the original entity, so its data and app info are
        // the ones the plugin saved.
        AssistantAppWidget widget = plugin.getAppWidget(stored).get();
        // The descriptor list is read only after generate has run on the stored entity's view data
        // and app info.
        widget.generate(widget.getRemotesViewData(stored), stored.getAppInfo());
        List<RemoteViewsDescriptor> cards = widget.getRemoteViewsDescriptorList();

        List<String> wide = texts(cards.get(0).remoteViews.apply(context, new FrameLayout(context)));
        // Index 0 is the first non-empty visible text in depth-first order, so the app label has
        // to come before every other text in the wide layout.
        assertEquals(wide.toString(), "DiDi taxi", wide.get(0));
        assertTrue(wide.toString(), wide.contains("Driver arriving in 3 min"));
        assertTrue(wide.toString(), wide.contains("White sedan A12345"));
        assertTrue(wide.toString(), wide.contains("Pick-up at gate 2"));
        // "View trip" is not part of the order data.
        assertTrue(wide.toString(), wide.contains("View trip"));
        // Only index 1's size description is checked; index 0's is not.
        assertEquals("normal_2x2", cards.get(1).sizeDescribe);
        List<String> small = texts(cards.get(1).remoteViews.apply(context, new FrameLayout(context)));
        assertEquals(small.toString(), "DiDi", small.get(0));
        assertTrue(small.toString(), small.contains("Driver arriving in 3 min"));
        assertTrue(small.toString(), small.contains("White sedan A12345"));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Returning early for a non-visible view drops that view's whole subtree, so hidden
        // children never count.
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        // Empty texts are skipped so they cannot take index 0.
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
