/*
 * Loads the magic-voice plugin through PluginEntry and feeds it one taxi BrainDataEntity through
 * handleBrainData. It then waits until BrainDataCacheManager holds that entity under its business
 * id. The cached entity selects the plugin's notification creator, whose generate call builds the
 * notification from the entity's data. The test checks the notification's title and text. The
 * entity's detail type lists two orders as a JSON array, each with a package name and an order
 * time.
 */
package com.hihonor.assistant.magicvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Context;

import androidx.core.app.NotificationCompat;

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
 * Taxi orders the voice assistant reports reach the magic-voice plugin as the engine delivers them
 * (the plugin framework loads magicvoice.PluginEntry and hands it the engine's data): the data is
 * kept as the card of its business id, and the plugin's notification creator turns it into a
 * notification naming the finished and the still running orders.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class MagicVoicePluginTest {
    @Test
    public void taxiOrdersBecomeCardAndNotification() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // loadPlugin returns the plugin object, which is cast to YoYoPlugin so the test can call
        // handleBrainData and getNotificationCreator on it.
        YoYoPlugin plugin = (YoYoPlugin) new PluginEntry().loadPlugin(context);

        JsonObject data = new JsonObject();
        data.addProperty("notifyTrigger", "");
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("magicVoice");
        entity.setBusinessId("magicVoice_T1");
        entity.setType("taxi");
        entity.setAction("display");
        // The display mode lists cardstack and notification, comma-separated, so both outputs are
        // requested for the same entity.
        entity.setDisplayMode("cardstack,notification");
        // Neither package is installed in the test environment, and the expected title and text
        // below carry the unknown-app label in place of an app name.
        entity.setDetailType("[{\"packageName\":\"com.example.taxi.one\",\"orderTime\":0},"
                + "{\"packageName\":\"com.example.taxi.two\",\"orderTime\":1700000000000}]");
        entity.setData(data);

        plugin.handleBrainData(Collections.singletonList(entity));

        // The entity may be stored asynchronously. The loop runs up to 50 rounds of idling the
        // main looper and sleeping 100 ms, about 5 s in all, and stops as soon as the entry
        // appears.
        Optional<BrainDataEntity> stored = Optional.empty();
        for (int i = 0; i < 50 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("magicVoice_T1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        assertEquals("display", stored.get().getAction());

        // Calling get() on the Optional throws if the plugin offers no creator for this entity,
        // which fails the test.
        NotificationCreatorInterface creator = plugin.getNotificationCreator(stored.get()).get();
        // generate receives the business id and the stored data, with the remaining arguments left
        // as null, false and 0.
        Optional<Notification> notification =
                creator.generate("magicVoice_T1", stored.get().getData(), null, false, 0);
        assertTrue(notification.isPresent());
        assertEquals("未知应用完成接单",
                notification.get().extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals("未知应用仍在打车，请及时取消。",
                notification.get().extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
    }
}
