/*
 * Drives the real plugin and widget provider together in two rounds, one per bill. Each round
 * handles a bill, polls the brain-data cache until it holds that business id, creates a widget for
 * the bill and calls onUpdate with an options bundle. That bundle carries only the business and
 * instance ids, never the bill's data, so the bill must be cached before the update. Only the
 * first widget's view is inspected, and only after both rounds. The texts and the clicked button's
 * extra would therefore change if the second update reached the first card.
 */
package com.hihonor.assistant.utilitypayment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.utilitypayment.appwidget.UtilityPaymentAppWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * An electricity bill delivered to the utility-payment plugin is drawn by the 4x1 bill widget when the
 * launcher updates it with the bill's business id: the widget shows the balance and use, the guide and
 * the pay button, which opens that bill even when another bill has a card of its own.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class UtilityPaymentAppWidgetProviderTest {
    @Test
    public void widgetShowsTheElectricityBill() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Loads the plugin through its entry point, the way the framework does; the cast holds
        // only if loadPlugin returns a YoYoPlugin.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // Holds zero until the first widget is created, then keeps that first widget's id for the
        // final checks.
        int widgetId = 0;
        // A second bill on its own card must not take over the first card's button.
        for (String businessId : new String[]{"utility_W1", "utility_W2"}) {
            JsonObject data = new JsonObject();
            data.addProperty("type", "electricityPayment");
            data.addProperty("balance", "8.50");
            data.addProperty("used", "120");
            data.addProperty("agency", "Power company");
            data.addProperty("guideCopy", "Electricity balance is low");
            data.addProperty("buttonCopy", "Pay");
            BrainDataEntity entity = new BrainDataEntity();
            entity.setBusiness("utilityPayment");
            entity.setBusinessId(businessId);
            entity.setType("electricityPayment");
            entity.setAction("display");
            entity.setDisplayMode("cardstack");
            // The end time is one day ahead (24 * 3600 * 1000 = 86,400,000 ms), so it stays in the
            // future for the whole test.
            entity.setEndTime(System.currentTimeMillis() + 24 * 3600 * 1000L);
            entity.setData(data);
            plugin.handleBrainData(Collections.singletonList(entity));
            // The card may be stored after handleBrainData returns. The loop runs up to 50 rounds
            // of draining the main looper and sleeping 100 ms, about 5 seconds in all. If the id
            // never shows up the loop just ends, and the later assertions fail.
            for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get(businessId).isPresent(); i++) {
                ShadowLooper.idleMainLooper();
                Thread.sleep(100);
            }

            // Each bill gets its own instance of the 4x1 layout, so the second bill has a card of
            // its own.
            int id = shadowManager.createWidget(UtilityPaymentAppWidgetProvider.class,
                    R.layout.layout_utility_payment_4x1);
            // Once set, the first widget's id is kept; the second round's id is not stored.
            widgetId = widgetId == 0 ? id : widgetId;
            Bundle custom = new Bundle();
            custom.putString("businessId", businessId);
            custom.putString("instanceId", "instance-" + businessId);
            Bundle widget = new Bundle();
            widget.putBundle("customBundle", custom);
            Bundle update = new Bundle();
            // The outer key is the widget id as a string, and the business and instance ids are
            // nested one level down under customBundle.
            update.putBundle(String.valueOf(id), widget);
            // onUpdate is called directly, for this widget id only, with the options bundle as the
            // extra argument.
            new UtilityPaymentAppWidgetProvider().onUpdate(context, appWidgetManager, new int[]{id}, update);
        }

        View view = shadowManager.getViewFor(widgetId);
        // Balance 8.50 and use 120 are joined into one line with the kWh unit.
        assertEquals("Balance 8.50, used 120 kWh",
                ((TextView) view.findViewById(R.id.card_dosage)).getText().toString());
        assertEquals("Electricity balance is low",
                ((TextView) view.findViewById(R.id.tv_guide_copy)).getText().toString());
        assertEquals("Pay", ((TextView) view.findViewById(R.id.tv_button_copy)).getText().toString());
        // The click must start an activity. The next recorded start has to carry utility_W1, the
        // first card's bill, even though utility_W2 was updated later.
        view.findViewById(R.id.tv_button_copy).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("utility_W1", opened.getStringExtra("businessId"));
    }
}
