/*
 * Three tests each deliver one card with deliverAndPlace. That helper follows the plugin path,
 * updates the dynamic widget provider for a fixed widget id, and returns the RemoteViews the
 * DynamicWidgetHost shadow recorded for that id. Each test then applies the views at chosen sizes
 * through the size-taking apply overload. assertShows then checks that a named TextView holds the
 * expected text and that it and every ancestor are visible. The shadow declared in the class
 * Config is what fills PUSHED.
 */
package com.hihonor.assistant.globalreach.business.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.DynamicWidgetHost;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.PluginEntry;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * A partner's progress-loading card of colour type "1" (whose palette entry picks the
 * s_global_reach progress-loading 4x2 and 4x1 layouts), delivered by the engine, is drawn by the
 * dynamic global-reach widget: its 4x2 size shows the title and button, its 4x1 size the content and button.
 * A node-progress card loads at the same two sizes, and one with scene material shows its texts at 4x2.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DynamicWidgetHost.class)
public class GlobalReachProgressLoadingWidgetTest {
    @Test
    public void progressLoadingCardShowsItsTextsAndButton() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Each test passes a distinct business id and widget id (here "order-3" and 7), so the
        // cards and their pushed views do not collide.
        RemoteViews card = deliverAndPlace(context, "order-3", 7, "\"layout\":\"event_progress_loading\",\"progress\":40,"
                + "\"color\":{\"templateColor\":\"1\"},"
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"On its way\",\"subContent\":\"Arrives 18:00\","
                + "\"iconUrl\":\"ICON\",\"buttonText\":\"Track\"},"
                + "\"notificationText\":{\"content\":\"Parcel on its way\",\"buttonText\":\"Track it\"}");

        // The size argument makes the same RemoteViews inflate its 4x2 layout. At 4x2 the title
        // and button come from cardText.
        View card4x2 = card.apply(context, new FrameLayout(context), null, RemoteViewsEx.SIZE_4X2);
        assertShows(card4x2, R.id.card_title_tv, "Parcel");
        assertShows(card4x2, R.id.bottom_text_click_container, "Track");
        View card4x1 = card.apply(context, new FrameLayout(context), null, RemoteViewsEx.SIZE_4X1);
        // At 4x1 the content and button come from notificationText ("Parcel on its way", "Track
        // it"), not from cardText.
        assertShows(card4x1, R.id.card_text_tv, "Parcel on its way");
        assertShows(card4x1, R.id.bottom_text_click_container, "Track it");
    }

    /** The node-progress template drives its progress bar as a segmented progress bar at 4x2 and 4x1. */
    @Test
    public void nodeProgressCardLoadsAt4x2And4x1() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Compared with the loading card this adds progressNode 3 and no colour block.
        RemoteViews card = deliverAndPlace(context, "order-4", 8, "\"layout\":\"event_progress\",\"progress\":60,"
                + "\"progressNode\":3,"
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"Out for delivery\",\"subContent\":\"Courier 139 1234 5678\","
                + "\"iconUrl\":\"ICON\",\"buttonText\":\"Call\"},"
                + "\"notificationText\":{\"content\":\"Parcel out for delivery\",\"buttonText\":\"Call courier\"}");

        View card4x2 = card.apply(context, new FrameLayout(context), null, RemoteViewsEx.SIZE_4X2);
        // At 4x2 the cardText content appears in the first message text.
        assertShows(card4x2, R.id.global_reach_message_text_1, "Out for delivery");
        View card4x1 = card.apply(context, new FrameLayout(context), null, RemoteViewsEx.SIZE_4X1);
        // At 4x1 the notificationText content is shown in the second message text.
        assertShows(card4x1, R.id.hncard_view_message_text_2, "Parcel out for delivery");
    }

    /** A node-progress card with scene material (style 7000) shows its title, status and the material's button at 4x2. */
    @Test
    public void nodeProgressCardWithSceneMaterialShowsItsTexts() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // materialInfoList is a string, not an object. Its inner JSON uses single quotes so it
        // needs no escaping inside the outer double-quoted value.
        RemoteViews card = deliverAndPlace(context, "order-5", 9, "\"layout\":\"event_progress\",\"progress\":60,"
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"Out for delivery\",\"subContent\":\"Rider 139 1234 5678\","
                + "\"iconUrl\":\"ICON\",\"buttonText\":\"Call\"},"
                + "\"materialInfoList\":\"{'relativeId':'m-1','materialContent':{'style':'7000','commercialType':'coupon',"
                + "'buttonInfo':{'buttonText':'Get coupon'}},'materialLinkList':[{'linkType':1,'h5Param':{'deepLink':'partner://coupon'}}]}\"");

        View card4x2 = card.apply(context, new FrameLayout(context), null, RemoteViewsEx.SIZE_4X2);
        // The title, status and material button each land in a different view: the title in
        // tv_loam, the content in tv_title, and the material's buttonText in the large button.
        assertShows(card4x2, R.id.tv_loam, "Parcel");
        assertShows(card4x2, R.id.tv_title, "Out for delivery");
        assertShows(card4x2, R.id.layout_base_large_button, "Get coupon");
    }

    /** The engine delivers the partner's card, then the launcher places the dynamic widget for it. */
    private static RemoteViews deliverAndPlace(Context context, String businessId, int widgetId, String card)
            throws Exception {
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        // Every call writes the same file name, so the icon is simply overwritten for each card.
        File icon = new File(context.getFilesDir(), "partner_icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The "ICON" placeholder is replaced by the file path. The detail url takes the widget id,
        // so each card's link differs.
        JsonObject data = JsonParser.parseString("{"
                + "\"businessType\":\"express\",\"itemTypeId\":\"1030400005_com.jd.jrapp\",\"packageName\":\"com.jd.jrapp\","
                + card.replace("ICON", icon.getAbsolutePath()) + ","
                + "\"detailPage\":{\"url\":\"partner://order/" + widgetId + "\",\"pkgName\":\"com.jd.jrapp\"}"
                + "}").getAsJsonObject();
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("display");
        entity.setBusiness("globalReach");
        entity.setBusinessId(businessId);
        entity.setType("express");
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        // The looper is drained after delivery so the card is stored before the provider asks for
        // it.
        ShadowLooper.idleMainLooper();

        Bundle custom = new Bundle();
        custom.putString("businessId", businessId);
        Bundle widget = new Bundle();
        // The instance id is derived from the widget id, for example "instance-7" for widget 7.
        widget.putString("instanceId", "instance-" + widgetId);
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        // The widget id is a plain integer and is not created through the shadow; only the
        // shadowed host records what is pushed for it.
        new GlobalReachDynamicWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context),
                new int[]{widgetId}, update);
        // PUSHED is keyed by widget id. If nothing was pushed this returns null and the caller's
        // apply fails.
        return DynamicWidgetHost.PUSHED.get(widgetId);
    }

    /**
     * The text doubles as the message when the view id is missing from the inflated layout.
     */
    private static void assertShows(View card, int id, String text) {
        TextView view = card.findViewById(id);
        assertNotNull(text, view);
        assertEquals(text, String.valueOf(view.getText()));
        // Parents are walked up to the root, because a visible TextView inside a hidden group
        // would still not be on screen.
        for (View shown = view; shown != null; shown = (View) shown.getParent()) {
            assertEquals(View.VISIBLE, shown.getVisibility());
        }
    }
}
