/*
 * Runs under DynamicCardDeviceApplication, hands the plugin a walking-navigation display entity
 * and checks it is cached under "navigation_N1". It then creates a navigation widget in the shadow
 * AppWidgetManager and calls the provider's onUpdate with an options bundle naming that business
 * id, and reads the main text from the view the shadow manager holds for the widget. The cache
 * check comes first because the widget is only linked to the status through that stored business
 * id.
 */
package com.hihonor.assistant.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.navigation.business.appwidget.NavigationDynamicWidgetProvider;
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
 * On a device with live service cards, a walking-navigation status reaches the navigation plugin as the
 * engine delivers it (loaded from navigation.PluginEntry): it is stored as the card of its business id,
 * and the navigation dynamic widget, updated by the launcher with that business id, shows its texts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class)
public class NavigationPluginTest {
    @Test
    public void walkNavigationStatusIsShownByTheDynamicWidget() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // Content, subContent and footer are all filled, but only content is asserted at the end.
        JsonObject cardText = new JsonObject();
        cardText.addProperty("content", "Turn left in 120 m");
        cardText.addProperty("subContent", "Arrive 10:42");
        cardText.addProperty("footer", "1.2 km left");
        JsonObject detailPage = new JsonObject();
        detailPage.addProperty("url", "nav://walk");
        JsonObject commonCardBean = new JsonObject();
        commonCardBean.add("cardText", cardText);
        commonCardBean.add("notificationText", cardText);
        commonCardBean.add("capsuleText", cardText);
        commonCardBean.add("detailPage", detailPage);
        JsonObject status = new JsonObject();
        status.add("commonCardBean", commonCardBean);
        status.addProperty("degreeLevel", "2");
        status.addProperty("wordLight", "");
        status.addProperty("bwalkFlag", 1);
        status.addProperty("packageName", "com.example.maps");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("navigation");
        entity.setBusinessId("navigation_N1");
        entity.setType("walk");
        entity.setAction("display");
        entity.setDisplayMode("cardstack");
        entity.setData(status);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Idling the main looper lets the plugin finish any posted storing work before the cache
        // is read.
        ShadowLooper.idleMainLooper();
        assertTrue(BrainDataCacheManager.getInstance().get("navigation_N1").isPresent());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget inflates the 4x1 navigation layout for the provider class and returns the
        // new widget id used below.
        int widgetId = shadowManager.createWidget(NavigationDynamicWidgetProvider.class, R.layout.navigation_card_4x1);
        Bundle custom = new Bundle();
        custom.putString("businessId", "navigation_N1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        // The update bundle is keyed by the widget id as a string and holds the instanceId plus a
        // customBundle carrying the business id; this is how onUpdate finds which cached status to
        // show.
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        // The provider is created and called directly with the four-argument onUpdate, passing the
        // bundle built above instead of going through a broadcast.
        new NavigationDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        // getViewFor returns the view the shadow manager holds for that widget after the
        // provider's update.
        View view = shadowManager.getViewFor(widgetId);
        // main_content must show cardText's content.
        assertEquals("Turn left in 120 m", ((TextView) view.findViewById(R.id.main_content)).getText().toString());
    }
}
