package com.hihonor.assistant.globalreach.business.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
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
 * A partner's node-progress card delivered by the engine is drawn by the dynamic global-reach widget at
 * its 4x2 and 4x1 sizes, whose progress bar the template drives as a segmented progress bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class, shadows = DynamicWidgetHost.class)
public class GlobalReachNodeProgressWidgetTest {
    @Test
    public void nodeProgressCardLoadsAt4x2And4x1() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);
        File icon = new File(context.getFilesDir(), "partner_icon.png");
        try (FileOutputStream out = new FileOutputStream(icon)) {
            Bitmap.createBitmap(48, 24, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        JsonObject data = JsonParser.parseString("{"
                + "\"businessType\":\"express\",\"itemTypeId\":\"1030400005_com.jd.jrapp\","
                + "\"layout\":\"event_progress\",\"packageName\":\"com.jd.jrapp\",\"progress\":60,\"progressNode\":3,"
                + "\"cardText\":{\"title\":\"Parcel\",\"content\":\"Out for delivery\",\"subContent\":\"Courier 139 1234 5678\","
                + "\"iconUrl\":\"" + icon.getAbsolutePath() + "\",\"buttonText\":\"Call\"},"
                + "\"notificationText\":{\"content\":\"Parcel out for delivery\",\"buttonText\":\"Call courier\"},"
                + "\"detailPage\":{\"url\":\"partner://order/4\",\"pkgName\":\"com.jd.jrapp\"}"
                + "}").getAsJsonObject();
        BrainDataEntity entity = new BrainDataEntity();
        entity.setAction("display");
        entity.setBusiness("globalReach");
        entity.setBusinessId("order-4");
        entity.setType("express");
        entity.setData(data);
        plugin.handleBrainData(Collections.singletonList(entity));
        ShadowLooper.idleMainLooper();

        Bundle custom = new Bundle();
        custom.putString("businessId", "order-4");
        Bundle widget = new Bundle();
        widget.putString("instanceId", "instance-4");
        widget.putBundle("customBundle", custom);
        Bundle update = new Bundle();
        update.putBundle("8", widget);
        new GlobalReachDynamicWidgetProvider().onUpdate(context, AppWidgetManager.getInstance(context),
                new int[]{8}, update);

        View card4x2 = DynamicWidgetHost.PUSHED.get(8).apply(context, new FrameLayout(context), null,
                RemoteViewsEx.SIZE_4X2);
        assertShows(card4x2, R.id.global_reach_message_text_1, "Out for delivery");
        View card4x1 = DynamicWidgetHost.PUSHED.get(8).apply(context, new FrameLayout(context), null,
                RemoteViewsEx.SIZE_4X1);
        assertShows(card4x1, R.id.hncard_view_message_text_2, "Parcel out for delivery");
    }

    private static void assertShows(View card, int id, String text) {
        TextView view = card.findViewById(id);
        assertNotNull(text, view);
        assertEquals(text, String.valueOf(view.getText()));
    }
}
