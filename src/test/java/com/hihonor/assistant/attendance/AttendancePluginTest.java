/*
 * Loads the attendance plugin through PluginEntry and feeds it reminder entities through
 * handleBrainData, as the engine would. The first test reads the entity back from
 * BrainDataCacheManager by business id and builds its notification. The second feeds two reminders
 * in a row to one plugin and checks that each still gets a notification. The third builds
 * reminders for two different packages and checks that each tap intent carries its own business
 * id. Every entity ends an hour after it is built, so it is still current when its notification is
 * generated.
 */
package com.hihonor.assistant.attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.pdk.YoYoPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Optional;

/**
 * A clock-in reminder delivered by the engine reaches the attendance plugin: it is kept under its
 * business id, and the plugin's notification creator builds the reminder titled with the
 * attendance name, its text naming the attendance app. Each reminder keeps its own tap after later ones.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AttendancePluginTest {
    @Test
    public void clockInReminderIsKeptAndBecomesNotification() {
        Context context = RuntimeEnvironment.getApplication();
        // loadPlugin returns a wider type; the cast relies on this entry producing a YoYoPlugin.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        BrainDataEntity entity = reminder("attendance_A1");
        plugin.handleBrainData(Collections.singletonList(entity));

        // The creator below is looked up from the cached entity rather than the local one, so the
        // test also shows the cache keeps enough to build the notification.
        Optional<BrainDataEntity> stored = BrainDataCacheManager.getInstance().get("attendance_A1");
        assertTrue(stored.isPresent());
        // generate gets the business id, the entity's data, null, true and 0; the Optional is
        // empty if no notification could be built.
        Optional<Notification> notification = plugin.getNotificationCreator(stored.get()).get()
                .generate("attendance_A1", stored.get().getData(), null, true, 0);
        assertTrue(notification.isPresent());
        assertEquals(context.getString(2131820706),
                notification.get().extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text names the app whose package the default reminder helper puts in appInfo.
        assertEquals("Tap to clock in or out in DingTalk",
                notification.get().extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void secondClockInReminderAlsoGetsItsNotification() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        // Both ids go through the same plugin instance, so the second round checks that an
        // existing reminder does not stop a later one from getting its notification.
        for (String businessId : new String[]{"attendance_A1", "attendance_A2"}) {
            BrainDataEntity entity = reminder(businessId);
            plugin.handleBrainData(Collections.singletonList(entity));
            assertTrue(plugin.getNotificationCreator(entity).get()
                    .generate(businessId, entity.getData(), null, true, 0).isPresent());
        }
    }

    @Test
    public void earlierReminderKeepsItsOwnTapAfterALaterOneOfAnotherApp() {
        Context context = RuntimeEnvironment.getApplication();
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        BrainDataEntity dingTalk = reminder("attendance_A1");
        plugin.handleBrainData(Collections.singletonList(dingTalk));
        // Optional.get throws if generate gave nothing, so this line also asserts that a
        // notification was built.
        Notification first = plugin.getNotificationCreator(dingTalk).get()
                .generate("attendance_A1", dingTalk.getData(), null, true, 0).get();
        // A different package name, so the two reminders point at different apps.
        BrainDataEntity weLink = reminder("attendance_B1", "com.huawei.welink");
        plugin.handleBrainData(Collections.singletonList(weLink));
        Notification second = plugin.getNotificationCreator(weLink).get()
                .generate("attendance_B1", weLink.getData(), null, true, 0).get();

        // a tap comes back with the business id of its reminder, whose app it opens
        assertEquals("attendance_A1", shadowOf(first.contentIntent).getSavedIntent().getStringExtra("businessId"));
        // getSavedIntent returns the Intent the PendingIntent was created from, so each
        // notification's tap is checked against its own reminder.
        assertEquals("attendance_B1", shadowOf(second.contentIntent).getSavedIntent().getStringExtra("businessId"));
    }

    /**
     * Uses the package name of the default attendance app.
     */
    private static BrainDataEntity reminder(String businessId) {
        return reminder(businessId, "com.alibaba.android.rimet");
    }

    private static BrainDataEntity reminder(String businessId, String pkgName) {
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("attendance");
        entity.setBusinessId(businessId);
        entity.setAction("display");
        entity.setDisplayMode("notification");
        // 3,600,000 ms is one hour, so the reminder ends an hour after it is built.
        entity.setEndTime(System.currentTimeMillis() + 3_600_000L);
        entity.setData(new JsonObject());
        // The package sits at infos[0].body.nativeApp.pkgName. It is concatenated into the JSON
        // text without escaping, so pkgName must contain no quote or backslash.
        entity.setAppInfo(JsonParser.parseString(
                "{\"infos\":[{\"body\":{\"nativeApp\":{\"pkgName\":\"" + pkgName + "\"}}}]}")
                .getAsJsonObject());
        return entity;
    }
}
