/*
 * Sends one order through handleBrainData and waits until BrainDataCacheManager holds it under its
 * business id. It then creates a widget with the shadow app widget manager and calls the
 * provider's onUpdate directly, with an options bundle that names that business id. The provider
 * has to find the cached order from that id and write the card text's title and content into two
 * text views. The cache must be filled before onUpdate runs, so the order of these steps matters.
 */
package com.hihonor.assistant.takeout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.takeout.business.appwidget.TakeoutDynamicWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * A food-delivery order delivered to the takeout plugin is drawn by the takeout dynamic widget when the
 * launcher updates it with the order's business id: the widget shows the order's card texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class TakeoutDynamicWidgetProviderTest {
    /**
     * Builds the title and content pair used for each text block of the card; the capsule text
     * passes the same value for both.
     */
    private static JsonObject text(String title, String content) {
        JsonObject text = new JsonObject();
        text.addProperty("title", title);
        text.addProperty("content", content);
        return text;
    }

    @Test
    public void widgetShowsTheOrderProgress() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject detailPage = new JsonObject();
        detailPage.addProperty("pkgName", "me.ele");
        detailPage.addProperty("url", "eleme://order/T-8");
        JsonObject card = new JsonObject();
        card.add("cardText", text("Rider on the way", "Arrives in 12 min"));
        // These texts and the detail page complete the common card bean, but only the card text is
        // asserted.
        card.add("capsuleText", text("12 min", "12 min"));
        card.add("notificationText", text("Rider on the way", "Arrives in 12 min"));
        card.add("watchText", text("Rider on the way", "Arrives in 12 min"));
        card.add("detailPage", detailPage);
        JsonObject data = new JsonObject();
        data.addProperty("orderId", "T-8");
        data.addProperty("packageName", "me.ele");
        data.addProperty("status", 3);
        data.addProperty("progress", 60);
        data.add("commonCardBean", card);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("takeout");
        entity.setBusinessId("takeout_W1");
        entity.setType("delivering");
        entity.setAction("display");
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Storing may finish after handleBrainData returns. This loop idles the main looper and
        // sleeps 100 ms up to 30 times, about 3 seconds. If the order never arrives, the test
        // carries on and fails at the view assertions.
        for (int i = 0; i < 30 && !BrainDataCacheManager.getInstance().get("takeout_W1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget inflates the given layout for the provider class and returns a new id; that
        // id also keys the update bundle below.
        int widgetId = shadowManager.createWidget(TakeoutDynamicWidgetProvider.class,
                R.layout.dynamic_android_takeout_ele_4x2_1);
        // The nesting is update[widgetId] holding instanceId and customBundle, and customBundle
        // holding businessId. The business id has to match the one cached above.
        Bundle custom = new Bundle();
        custom.putString("businessId", "takeout_W1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        // This four-argument onUpdate receives the options bundle together with the ids. The test
        // calls it by hand instead of waiting for a broadcast.
        new TakeoutDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        // getViewFor returns the view as last updated through the manager, so the provider must
        // have pushed RemoteViews for this id.
        View view = shadowManager.getViewFor(widgetId);
        // Title is expected in tv_dynamic_heat and content in tv_dynamic_campaign.
        assertEquals("Rider on the way",
                ((TextView) view.findViewById(R.id.tv_dynamic_heat)).getText().toString());
        assertEquals("Arrives in 12 min",
                ((TextView) view.findViewById(R.id.tv_dynamic_campaign)).getText().toString());
    }
}
