/*
 * Drives one notification-type pickup entity through the express plugin and waits for the
 * notification to appear in Robolectric's NotificationManager shadow. The setup order matters. The
 * agreement is recorded in MMKV and in the global settings JSON first, and the looper is idled so
 * the process reacts to it. Then the express notification switch is set, and only after that is
 * the plugin loaded and fed the entity. The assertions check the channel, the title built from the
 * parcel count, and the text taken from the locker address.
 */
package com.hihonor.assistant.express;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.provider.Settings;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.calendar.ServiceProcessApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/**
 * The engine tells the express plugin of parcels to pick up as a notification-type card: with the parcel
 * notifications switched on, the assistant posts the notification (tagged with the business id) saying how many
 * parcels wait and where.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServiceProcessApplication.class)
public class ExpressPickupNotificationTest {
    @Test
    public void pickupParcelPostsItsNotification() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // the user agrees (the service process then starts its managers) and has the parcel notifications on
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        // This is written after the MMKV flag. The idle that follows runs the main-looper work
        // these two writes post, before the plugin exists.
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        ShadowLooper.idleMainLooper();
        // commit is synchronous, so the switch is already stored when the plugin is loaded on the
        // next line.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("notification_express", true).commit();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(app);
        JsonObject parcel = new JsonObject();
        parcel.addProperty("trackingNo", "SF1234567891");
        parcel.addProperty("expressCode", "8-2-3042");
        parcel.addProperty("expressLockerAddr", "Gate 2 locker");
        JsonArray infos = new JsonArray();
        infos.add(parcel);
        JsonObject data = new JsonObject();
        // The notify type "notification" selects a notification rather than a card. The asserted
        // title reads 2 parcels although expressInfos holds only one, so the count comes from
        // expressNotifyNum.
        data.addProperty("expressNotifyType", "notification");
        data.addProperty("expressNotifyNum", "2");
        data.addProperty("expressLockerAddr", "Gate 2 locker");
        data.add("expressInfos", infos);
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("express");
        entity.setBusinessId("express_N1");
        entity.setType("pickup");
        entity.setAction("display");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // Posting happens off the test thread, so the loop polls up to 50 times. Each round
        // advances the main looper by one second and sleeps 100 ms, about 5 s of real waiting at
        // most. The lookup uses the business id as the tag and 0 as the id.
        for (int i = 0; i < 50 && shadowOf(notifications).getNotification("express_N1", 0) == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            Thread.sleep(100);
        }
        Notification posted = shadowOf(notifications).getNotification("express_N1", 0);
        assertNotNull(posted);
        assertEquals("1006", posted.getChannelId());
        assertEquals("2 parcels to pick up", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Gate 2 locker", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
