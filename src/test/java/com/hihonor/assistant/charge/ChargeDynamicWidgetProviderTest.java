/*
 * Feeds the charge plugin a watch charging record with notify type "synergy" on an application set
 * up for dynamic cards. It waits until the cached "charge_D1" entity gains a "dynamicInstanceId",
 * then reads the watch data bytes that InteractionDisplayManager holds under that instance id.
 * Next it calls ChargeDynamicWidgetProvider.onUpdate for widget 9, with options carrying the
 * instance id and business id. The watch data in what DynamicWidgetHost recorded as pushed for
 * widget 9 must equal the started bytes. The update needs the instance id, so it can only run
 * after the start.
 */
package com.hihonor.assistant.charge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertNotNull;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.DynamicWidgetHost;
import com.hihonor.assistant.charge.appwidget.ChargeDynamicWidgetProvider;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/**
 * On a device with live cards, a watch's charging record for the screen-off display (synergy) is started as
 * a dynamic card; the charging dynamic widget, updated by the launcher with the record's business id,
 * carries the same watch data as the started card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class, shadows = DynamicWidgetHost.class)
public class ChargeDynamicWidgetProviderTest {
    @Test
    public void widgetCarriesTheChargingWatchData() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject record = new JsonObject();
        record.addProperty("deviceType", 2);
        record.addProperty("electricity", 64);
        record.addProperty("startTime", System.currentTimeMillis());
        record.addProperty("deviceName", "Watch");
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject data = new JsonObject();
        data.addProperty("chargeNotifyType", "synergy");
        data.add("chargeCardList", records);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("charge");
        entity.setBusinessId("charge_D1");
        entity.setType("watch");
        entity.setAction("display");
        // Ten minutes ahead: 10 * 60 * 1000 = 600000 ms.
        entity.setEndTime(System.currentTimeMillis() + 10 * 60 * 1000L);
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        // Up to 50 rounds of idling the main looper and sleeping 100 ms, stopping once the
        // instance id appears.
        for (int i = 0; i < 50 && !isStarted(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        // If the poll ran out, the Optional is empty or the property is missing, and this line
        // throws.
        String instanceId = BrainDataCacheManager.getInstance().get("charge_D1").get().getData()
                .get("dynamicInstanceId").getAsString();
        byte[] started = InteractionDisplayManager.getAllInteractionMessage().get(instanceId).getAppClipData()
                .getWatchData().getData();

        // The nesting is outer bundle, then key "9", then instanceId plus customBundle with
        // businessId; the key must match the id passed in the array.
        Bundle custom = new Bundle();
        custom.putString("businessId", "charge_D1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", instanceId);
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle("9", widget);
        new ChargeDynamicWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{9},
                update);

        // DynamicWidgetHost, listed as a shadow in @Config, records pushed views per widget id;
        // the cast assumes their extra data is AppClipData.
        AppClipData pushed = (AppClipData) RemoteViewsEx.getHnExtraData(DynamicWidgetHost.PUSHED.get(9));
        assertNotNull(started);
        assertArrayEquals(started, pushed.getWatchData().getData());
    }

    /**
     * Maps the cached entity to whether its data has "dynamicInstanceId", and gives false when
     * nothing is cached.
     */
    private static boolean isStarted() {
        return BrainDataCacheManager.getInstance().get("charge_D1")
                .map(stored -> stored.getData().has("dynamicInstanceId")).orElse(false);
    }
}
