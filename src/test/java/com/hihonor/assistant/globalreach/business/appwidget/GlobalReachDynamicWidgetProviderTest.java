/*
 * One test delivers two partner cards through the plugin and then has the dynamic widget provider
 * draw each one in its own bound widget. A widget is matched to its card through the business id
 * nested in the update bundle. The provider's onUpdate is called directly with that bundle,
 * because the shadow widget manager supplies none. collectTexts flattens the resulting view tree
 * into its visible strings, so assertions do not depend on view ids.
 */
package com.hihonor.assistant.globalreach.business.appwidget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.globalreach.PluginEntry;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A partner's event card delivered by the engine is drawn by the dynamic global-reach widget when
 * the launcher updates it with the card's business id: the widget shows the card's texts. A pick-up
 * card delivered after it draws the same way, with its pick-up code and locker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class GlobalReachDynamicWidgetProviderTest {
    @Test
    public void widgetShowsTheDeliveredPartnerCard() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        // A real 48x24 PNG is written to app storage, and its absolute path is used as iconUrl, so
        // the icon comes from disk rather than the network.
        File icon = new File(context.getFilesDir(), "partner_icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject data = JsonParser.parseString("{"
                + "\"businessType\":\"express\",\"itemTypeId\":\"1030400005_com.jd.jrapp\",\"layout\":\"event_normal\","
                + "\"packageName\":\"com.jd.jrapp\","
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"Ready for pick-up\","
                + "\"subContent\":\"Locker 12\",\"iconUrl\":\"" + icon.getAbsolutePath() + "\",\"buttonText\":\"Open\"},"
                + "\"detailPage\":{\"url\":\"partner://order/1\",\"pkgName\":\"com.jd.jrapp\"}"
                + "}").getAsJsonObject();
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("display");
        entity.setBusiness("globalReach");
        entity.setBusinessId("order-1");
        entity.setType("express");
        entity.setData(data);
        // Both cards go through handleBrainData one at a time, with separate business ids, so each
        // widget can later ask for its own card.
        plugin.handleBrainData(Collections.singletonList(entity));
        JsonObject pickUp = JsonParser.parseString("{"
                + "\"businessType\":\"express\",\"itemTypeId\":\"1030400005_com.jd.jrapp\",\"layout\":\"event_pick_up\","
                + "\"packageName\":\"com.jd.jrapp\","
                + "\"cardText\":{\"title\":\"Parcel locker\",\"content\":\"A123\",\"subContent\":\"Locker 12\","
                + "\"iconUrl\":\"" + icon.getAbsolutePath() + "\",\"buttonText\":\"Open\"},"
                + "\"notificationText\":{\"title\":\"Parcel locker\",\"content\":\"Pick-up code A123\","
                + "\"subContent\":\"Locker 12\",\"buttonText\":\"Open\"},"
                + "\"detailPage\":{\"url\":\"partner://order/2\",\"pkgName\":\"com.jd.jrapp\"}"
                + "}").getAsJsonObject();
        BrainDataEntity pickUpEntity = new BrainDataEntity();
        pickUpEntity.setAction("display");
        pickUpEntity.setBusiness("globalReach");
        pickUpEntity.setBusinessId("order-2");
        pickUpEntity.setType("express");
        pickUpEntity.setData(pickUp);
        plugin.handleBrainData(Collections.singletonList(pickUpEntity));
        // The main looper is drained once after both deliveries, so any posted work finishes
        // before a widget is updated.
        ShadowLooper.idleMainLooper();

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget binds a widget id to the provider. The initial layout is only a placeholder
        // until the provider pushes the card's views.
        int widgetId = shadowManager.createWidget(GlobalReachDynamicWidgetProvider.class,
                R.layout.scene_dynamic_airpiplane_image_view);
        // Nesting is update bundle keyed by the widget id as a string, then the widget bundle with
        // instanceId and customBundle, then businessId. The provider finds the card by that
        // business id.
        Bundle custom = new Bundle();
        custom.putString("businessId", "order-1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-1");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle(String.valueOf(widgetId), widget);
        // The provider is called directly because createWidget does not pass these extras.
        new GlobalReachDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId}, update);

        View view = shadowManager.getViewFor(widgetId);
        assertNotNull(view);
        List<String> texts = new ArrayList<>();
        collectTexts(view, texts);
        // The collected list is the failure message, so a wrong card shows every text it did
        // contain.
        assertTrue(texts.toString(), texts.contains("Parcel"));

        // A second widget with its own instance id and business id checks that the pick-up card is
        // drawn on its own, not from the first card.
        int pickUpWidgetId = shadowManager.createWidget(GlobalReachDynamicWidgetProvider.class,
                R.layout.scene_dynamic_airpiplane_image_view);
        Bundle pickUpCustom = new Bundle();
        pickUpCustom.putString("businessId", "order-2");
        Bundle pickUpWidget = new Bundle();
        pickUpWidget.putString("instanceId", "instance-2");
        pickUpWidget.putBundle("customBundle", pickUpCustom);
        Bundle pickUpUpdate = new Bundle();
        pickUpUpdate.putBundle(String.valueOf(pickUpWidgetId), pickUpWidget);
        new GlobalReachDynamicWidgetProvider().onUpdate(context, appWidgetManager, new int[]{pickUpWidgetId},
                pickUpUpdate);
        List<String> pickUpTexts = new ArrayList<>();
        collectTexts(shadowManager.getViewFor(pickUpWidgetId), pickUpTexts);
        // "A123" is the pick-up card's cardText content, and "Locker 12" its subContent.
        assertTrue(pickUpTexts.toString(), pickUpTexts.contains("A123"));
        assertTrue(pickUpTexts.toString(), pickUpTexts.contains("Locker 12"));
    }

    /**
     * The walk is depth first and adds text from every TextView, including ones nested inside
     * groups.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            // String.valueOf turns a null text into "null" instead of throwing.
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
