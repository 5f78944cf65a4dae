/*
 * A single Robolectric test runs under the dynamic-card device application, with DynamicWidgetHost
 * installed as a shadow. First the payment-code plugin handles one display record, and the test
 * reads the dynamicInstanceId stored in the cached record. It takes the watch bytes of the
 * interaction message registered under that id. It then calls PayDynamicWidgetProvider.onUpdate
 * for widget id 7 and compares the started bytes with the watch data of the views recorded for id
 * 7.
 */
package com.hihonor.assistant.paymentcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.DynamicWidgetHost;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.navigation.DynamicCardDeviceApplication;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.paymentcode.wear.PayDynamicWidgetProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/**
 * A payment-code suggestion started as a watch payment card is refreshed by the payment dynamic widget when
 * the launcher updates it with the record's business id: the widget carries the watch card of the same paying
 * app as the started card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = DynamicCardDeviceApplication.class, shadows = DynamicWidgetHost.class)
public class PayDynamicWidgetProviderTest {
    @Test
    public void widgetCarriesTheWatchPaymentData() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("packageName", "com.eg.android.AlipayGphone");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("paymentCode");
        entity.setBusinessId("paymentCode_W1");
        entity.setType("paymentCode");
        entity.setAction("display");
        // The record expires one minute (60,000 ms) after now.
        entity.setEndTime(System.currentTimeMillis() + 60_000L);
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();
        // Optional.get() throws if nothing was cached, so a missing record fails here before any
        // widget work.
        String instanceId = BrainDataCacheManager.getInstance().get("paymentCode_W1").get().getData()
                .get("dynamicInstanceId").getAsString();
        // The map from InteractionDisplayManager is keyed by instance id. The watch bytes of the
        // started message are kept for the comparison at the end.
        byte[] started = InteractionDisplayManager.getAllInteractionMessage().get(instanceId).getAppClipData()
                .getWatchData().getData();

        Bundle custom = new Bundle();
        custom.putString("businessId", "paymentCode_W1");
        Bundle widget = new Bundle();
        widget.putString("instanceId", instanceId);
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        // The outer bundle is keyed by the string "7", matching the int in the id array given to
        // onUpdate. The inner bundle carries the instance id and, under customBundle, the business
        // id.
        update.putBundle("7", widget);
        new PayDynamicWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context), new int[]{7}, update);

        // the refreshed watch card names the same paying app as the started one
        AppClipData pushed = (AppClipData) RemoteViewsEx.getHnExtraData(DynamicWidgetHost.PUSHED.get(7));
        byte[] refreshed = pushed.getWatchData().getData();
        // The arrays are not compared byte by byte. Equal length plus the same substring in both
        // is the whole check.
        assertEquals(started.length, refreshed.length);
        assertTrue(new String(started, StandardCharsets.UTF_8).contains("AliPay"));
        assertTrue(new String(refreshed, StandardCharsets.UTF_8).contains("AliPay"));
    }
}
