/*
 * Feeds an in-progress order through the taxi plugin, then has the provider update widget 12 and
 * inflates the card it pushed at two sizes. The DynamicWidgetHost shadow named in the Config
 * collects pushed RemoteViews in its PUSHED map keyed by widget id. The test reads the card from
 * there rather than from AppWidgetManager. Each size is applied to a fresh FrameLayout parent, and
 * the looper is advanced by one second so the bar's animation settles. Then the title, the bar's
 * visibility and its exact value are checked. The same pushed RemoteViews serves both sizes, so
 * one push must produce a usable card for each.
 */
package com.hihonor.assistant.taxi;

import static org.junit.Assert.assertEquals;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.DynamicWidgetHost;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.taxi.business.appwidget.TaxiDynamicWidgetProvider;
import com.hihonor.uikit.hnsegmentedprogressbar.widget.HnRemotableSegmentedProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * A ride under way (the engine reports its progress) is drawn by the taxi dynamic widget: the launcher applies the
 * wide card the widget pushes, and its segmented bar shows how far the ride has come.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DynamicWidgetHost.class)
public class TaxiMovingRideWidgetTest {
    @Test
    public void movingRideCardShowsItsProgress() {
        Context context = RuntimeEnvironment.getApplication();
        // Same cast as elsewhere: it gives access to handleBrainData on the loaded plugin.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject order = new JsonObject();
        order.addProperty("orderNo", "ORDER-8");
        order.addProperty("title", "On the way, 12 min to go");
        order.addProperty("content", "4.2 km left");
        order.addProperty("deepLink", "ride://order/8");
        order.addProperty("packageName", "com.sdu.didi.psnger");
        order.addProperty("orderStatus", 300);
        order.addProperty("progressStatus", 2);
        // The bar is expected to end at this value. Both sizes assert exactly 45f.
        order.addProperty("progress", 45);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("taxi");
        entity.setBusinessId("taxi_W2");
        entity.setType("taxi");
        entity.setAction("display");
        entity.setData(order);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Drains the work handleBrainData queued on the main looper before the widget update asks
        // for the order.
        ShadowLooper.idleMainLooper();

        Bundle custom = new Bundle();
        custom.putString("businessId", "taxi_W2");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-2");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        // No widget is created through the shadow manager here. The literal id 12 is used by hand,
        // so the key "12", the ids array and the PUSHED lookup must all agree.
        update.putBundle("12", widget);
        new TaxiDynamicWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{12},
                update);

        // PUSHED is filled by the DynamicWidgetHost shadow. If nothing was pushed for id 12, get
        // returns null and apply below throws.
        RemoteViews pushed = DynamicWidgetHost.PUSHED.get(12);
        // The 4x2 size is checked first, then 4x1. Passing a size to apply selects the layout
        // meant for that size.
        for (android.util.SizeF size : new android.util.SizeF[]{RemoteViewsEx.SIZE_4X2, RemoteViewsEx.SIZE_4X1}) {
            // The null third argument means no interaction handler. Each pass inflates a new view
            // tree into a new parent.
            View card = pushed.apply(context, new FrameLayout(context), null, size);
            // the bar moves to the ride's progress in a short animation
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals("On the way, 12 min to go",
                    ((TextView) card.findViewById(R.id.hncard_view_message_text_1)).getText().toString());
            // The generic findViewById returns the remotable segmented bar type directly, with no
            // cast.
            HnRemotableSegmentedProgressBar bar = card.findViewById(R.id.progress_bar);
            assertEquals(View.VISIBLE, bar.getVisibility());
            // A delta of 0 demands exactly 45, which holds only once the animation has finished.
            assertEquals(45f, bar.getProgress(), 0f);
        }
    }
}
