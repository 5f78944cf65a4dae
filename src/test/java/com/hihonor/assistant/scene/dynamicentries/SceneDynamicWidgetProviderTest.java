/*
 * Hands one hotel card to the plugin that PluginEntry loads, then has a dynamic entry widget
 * updated with that card's business id. The card is built as nested JSON and stored in the
 * entity's extras1 string before the plugin receives it. The widget is created through
 * Robolectric's widget manager shadow. onUpdate is then called with a bundle keyed by that
 * widget's id. The result is read from the view the shadow holds for the widget: tv_title must be
 * absent and image_view present.
 */
package com.hihonor.assistant.scene.dynamicentries;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.scene.PluginEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * A scene entry card delivered by the engine is drawn by the dynamic entry widget when the launcher
 * updates it with the card's business id: a card of the generic material format (no lock-screen
 * template requested) replaces the widget's views with the default entry layout.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class SceneDynamicWidgetProviderTest {
    @Test
    public void widgetShowsTheDeliveredSceneCard() {
        Context context = RuntimeEnvironment.getApplication();
        // The loaded plugin is cast to YoYoPlugin so that handleBrainData can be called on it.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject material = new JsonObject();
        material.addProperty("topTitle", "Hotel");
        material.addProperty("title", "Check in today");
        material.addProperty("subTitle", "Lakeside Hotel, room 1208");
        // Extras nest two objects: baseInfo carries the materialFormat, and staticCardInfo carries
        // materialContent with the texts.
        JsonObject staticCardInfo = new JsonObject();
        staticCardInfo.add("materialContent", material);
        JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("materialFormat", "605-25-1");
        JsonObject extras = new JsonObject();
        extras.add("baseInfo", baseInfo);
        extras.add("staticCardInfo", staticCardInfo);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("hotelServices");
        entity.setBusinessId("hotelServices_D1");
        entity.setType("hotel");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        // Data is an empty object; the card's content travels only in the extras1 string set next.
        entity.setData(new JsonObject());
        entity.setExtras1(extras.toString());
        plugin.handleBrainData(Collections.singletonList(entity));
        // Drains the main looper so that work the plugin posted while handling the entity runs
        // before the widget is updated.
        ShadowLooper.idleMainLooper();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        int widgetId = shadowManager.createWidget(SceneDynamicWidgetProvider.class,
                R.layout.scene_dynamic_airpiplane_image_view);
        // The update bundle maps the widget id, as a string, to a bundle with instanceId and a
        // customBundle holding businessId. The businessId must equal the entity's,
        // "hotelServices_D1".
        Bundle custom = new Bundle();
        custom.putString("businessId", "hotelServices_D1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        // The provider is a new instance called directly, with no broadcast, using the
        // four-argument onUpdate that also takes the bundle.
        new SceneDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        // Reads the view the shadow built from the last update applied to this widget id.
        View view = shadowManager.getViewFor(widgetId);
        assertNull(view.findViewById(R.id.tv_title));
        assertNotNull(view.findViewById(R.id.image_view));
    }
}
