/*
 * Hands the express plugin one parcel out for delivery and waits until its card is cached under
 * express_D1. It then creates an express widget and calls the widget provider's onUpdate with
 * options that carry the card's business id. Finally it reads the two message texts from the
 * widget's drawn view.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.appwidget.ExpressAppWidgetProvider;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * Parcels on the way, delivered by the engine to the express plugin, are drawn by the express widget
 * when the launcher updates it with the card's business id: the count of parcels and the latest
 * courier message.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ExpressAppWidgetProviderTest {
    @Test
    public void widgetShowsTheParcelsOnTheWay() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // PluginEntry resolves to the express package's own entry, the package of this test.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject parcel = new JsonObject();
        parcel.addProperty("trackingNo", "SF1234567890");
        parcel.addProperty("expressCompanyName", "Courier");
        parcel.addProperty("operateMessage", "Out for delivery in Binjiang");
        JsonArray infos = new JsonArray();
        infos.add(parcel);
        JsonObject data = new JsonObject();
        // The count is sent as the string "2"; the widget text is later compared with the plural
        // for a quantity of 2.
        data.addProperty("expressNum", "2");
        data.add("expressInfos", infos);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("express");
        entity.setBusinessId("express_D1");
        entity.setType("delivering");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Up to 50 rounds of 100 ms, about 5 s, ending early once the card is cached.
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("express_D1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // Registers a widget of this provider with the express layout and returns its id.
        int widgetId = shadowManager.createWidget(ExpressAppWidgetProvider.class, R.layout.express_layout_00da);
        Bundle custom = new Bundle();
        custom.putString("businessId", "express_D1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        // The options bundle is keyed by the widget id as a string; its customBundle carries the
        // businessId that ties the widget to the cached card.
        update.putBundle(String.valueOf(widgetId), widget);
        // onUpdate is called directly, with the options bundle passed as the extra argument.
        new ExpressAppWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        View view = shadowManager.getViewFor(widgetId);
        // The expected text comes from the same plural resource with quantity 2 and argument "2",
        // so the check follows the resource's wording.
        assertEquals(context.getResources().getQuantityString(R.plurals.express_plurals_0009, 2, "2"),
                ((TextView) view.findViewById(R.id.hncard_view_message_text_1)).getText().toString());
        // The second line shows the parcel's operateMessage as given.
        assertEquals("Out for delivery in Binjiang",
                ((TextView) view.findViewById(R.id.hncard_view_message_text_2)).getText().toString());
    }
}
