/*
 * Sends the charge plugin a watch record with notify type "notification" and waits until
 * BrainDataCacheManager holds it. It then asks the plugin for a notification creator for the
 * stored entity. The resulting notification must have the charge_soon title, channel "1008", and a
 * positive timeout no longer than the ten minutes to the record's end time. A second record,
 * "charge_W2", with the same data is then stored and given a notification. After that, the first
 * notification's content intent must still carry "charge_W1".
 */
package com.hihonor.assistant.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.Optional;

/**
 * A watch charging record of notify type "notification" reaches the charge plugin (loaded from
 * charge.PluginEntry) and is stored; the plugin's notification creator then builds the charging
 * notification for it, which lasts until the record's end time. A second record's notification
 * leaves the first one's tap on its own record.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ChargeNotificationTest {
    @Test
    public void chargingRecordGivesChargeNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        long now = System.currentTimeMillis();
        JsonObject record = new JsonObject();
        record.addProperty("deviceType", 2);
        record.addProperty("electricity", 15);
        record.addProperty("startTime", now);
        record.addProperty("deviceName", "Watch");
        JsonArray records = new JsonArray();
        records.add(record);
        JsonObject data = new JsonObject();
        data.addProperty("chargeNotifyType", "notification");
        data.add("chargeCardList", records);
        // record() sets the end time to now + 600000 ms, the bound the timeout is checked against.
        plugin.handleBrainData(Collections.singletonList(record("charge_W1", data, now)));
        Optional<BrainDataEntity> stored = Optional.empty();
        // Idles the looper and then reads the cache, sleeping only while the entity is absent, so
        // a hit ends the loop without delay.
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("charge_W1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());

        Optional<NotificationCreatorInterface> creator = plugin.getNotificationCreator(stored.get());
        assertTrue(creator.isPresent());
        // Generated from the stored entity's data under "charge_W1", the id the content intent is
        // later checked for.
        Optional<Notification> notification =
                creator.get().generate("charge_W1", stored.get().getData(), null, true, 7);
        assertTrue(notification.isPresent());
        assertEquals(context.getString(R.string.charge_soon),
                notification.get().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("1008", notification.get().getChannelId());
        long timeout = notification.get().getTimeoutAfter();
        // The timeout must be above 0 and at most 600000 ms; some milliseconds have passed since
        // now, so a remaining-time value falls inside this range.
        assertTrue(timeout > 0 && timeout <= 10 * 60 * 1000L);

        // Reuses the same data object, so only the business id differs between the two records.
        plugin.handleBrainData(Collections.singletonList(record("charge_W2", data, now)));
        for (int i = 0; i < 50 && !BrainDataCacheManager.getInstance().get("charge_W2").isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(creator.get().generate("charge_W2", data, null, true, 7).isPresent());
        // Read after the second notification is generated, so the first notification's saved
        // intent still naming "charge_W1" shows it was not redirected.
        assertEquals("charge_W1",
                shadowOf(notification.get().contentIntent).getSavedIntent().getStringExtra("businessId"));
    }

    /**
     * Builds a charge entity of type watch and action display that ends ten minutes after now.
     */
    private static BrainDataEntity record(String businessId, JsonObject data, long now) {
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("charge");
        entity.setBusinessId(businessId);
        entity.setType("watch");
        entity.setAction("display");
        entity.setEndTime(now + 10 * 60 * 1000L);
        entity.setData(data);
        return entity;
    }
}
