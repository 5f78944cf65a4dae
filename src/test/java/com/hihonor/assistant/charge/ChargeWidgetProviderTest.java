/*
 * Sends the charge plugin a ring record (device type 3, electricity 37) with notify type
 * "launcherSCard" and waits until "charge_R1" is in BrainDataCacheManager. It then creates a
 * widget for ChargeWidgetProvider with the 284 layout through ShadowAppWidgetManager and runs
 * onUpdate for that widget id. The view the shadow holds for the widget must show "37%" in the
 * battery text. onUpdate runs only after the wait, so the record is already cached when it does.
 */
package com.hihonor.assistant.charge;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.charge.appwidget.ChargeWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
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
 * A smart ring's charging record for the launcher card reaches the charge plugin (loaded from
 * charge.PluginEntry); the charging widget then shows the ring's battery level.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ChargeWidgetProviderTest {
    @Test
    public void widgetShowsTheRingBatteryLevel() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject record = new JsonObject();
        record.addProperty("deviceType", 3);
        record.addProperty("electricity", 37);
        record.addProperty("deviceName", "Ring");
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject data = new JsonObject();
        data.addProperty("chargeNotifyType", "launcherSCard");
        data.add("chargeCardList", records);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("charge");
        entity.setBusinessId("charge_R1");
        entity.setType("ring");
        // No end time is set here, unlike the watch records in the other charge tests.
        entity.setAction("display");
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Up to 50 rounds of idling and 100 ms sleeps, ending once the record is cached.
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("charge_R1").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ShadowAppWidgetManager shadowManager = shadowOf(appWidgetManager);
        // createWidget inflates the given layout and returns a new id; RemoteViews later applied
        // for that id update this view.
        int widgetId = shadowManager.createWidget(ChargeWidgetProvider.class, R.layout.charge_remote_views_layout_284);
        new ChargeWidgetProvider().onUpdate(context, appWidgetManager, new int[]{widgetId});

        View view = shadowManager.getViewFor(widgetId);
        // An electricity of 37 is expected to appear as "37%".
        assertEquals("37%", ((TextView) view.findViewById(R.id.charge_on_update_view_b33)).getText().toString());
    }
}
