/*
 * Starts the assistant service's managers, records the user agreement, and then delivers one
 * red-envelope item through BrainNotifyService. The item is stored asynchronously, so the test
 * polls BrainDataCacheManager by business id until it appears. It then checks that the manager's
 * total grew by exactly one. The creator registered for the redEnvelope business and the
 * notification type builds a notification from the stored data. Its title and text must match the
 * app's string resources. A second generate call then checks that the first notification's pending
 * intents still point at the first envelope.
 */
package com.hihonor.assistant.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.provider.Settings;

import com.hihonor.assistant.ApplicationManager;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.notificationmgr.NotificationCreatorFactory;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.redenvelope.businsess.RedEnvelopeManager;
import com.hihonor.assistant.service.BrainNotifyService;
import com.hihonor.assistant.view.notification.NotificationCreatorInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Optional;

/**
 * A red-envelope message from the engine reaches the red-envelope service once the service process has
 * started its managers: it is stored, counted, and its notification names the app and the chat.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class RedEnvelopeServiceTest {
    /**
     * One display item with business id redEnvelope_R1. Its data names the sending package, which
     * selects the title resource asserted below, and the chat title Family, which the notification
     * text must contain.
     */
    private static final String ITEMS = "{\"items\":[{\"business\":\"redEnvelope\",\"businessId\":\"redEnvelope_R1\","
            + "\"type\":\"redEnvelope_info\",\"action\":\"display\",\"data\":{\"packageName\":\"com.tencent.mm\","
            + "\"msgTitle\":\"Family\",\"notification\":\"\",\"notifyType\":\"notification\"}}]}";

    @Test
    public void redEnvelopeMessageIsCountedAndNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ApplicationManager.getInstance().initAssistantService();
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        // Runs any main-thread work queued by the manager start-up and the agreement writes before
        // the baseline count is read.
        ShadowLooper.idleMainLooper();
        // The count is read as a baseline, so the later check holds whatever total earlier state
        // left behind.
        int before = RedEnvelopeManager.getInstance().getTotalNum();

        Intent intent = new Intent(app, BrainNotifyService.class).putExtra("content", ITEMS);
        // create followed by startCommand with flags 0 and start id 1 delivers the intent the way
        // a started service receives it.
        Robolectric.buildService(BrainNotifyService.class, intent).create().startCommand(0, 1);
        Optional<BrainDataEntity> stored = Optional.empty();
        // Up to 30 rounds, about three seconds of sleep at most. Each round idles the main looper
        // first, because part of the handling may be posted there. It sleeps only while the item
        // is still missing.
        for (int i = 0; i < 30 && !stored.isPresent(); i++) {
            ShadowLooper.idleMainLooper();
            stored = BrainDataCacheManager.getInstance().get("redEnvelope_R1");
            if (!stored.isPresent()) {
                Thread.sleep(100);
            }
        }
        assertTrue(stored.isPresent());
        // The single item must be counted once: before 5 must become 6.
        assertEquals(before + 1, RedEnvelopeManager.getInstance().getTotalNum());

        Optional<NotificationCreatorInterface> creator =
                NotificationCreatorFactory.getInstance().getNotificationCreator("redEnvelope", "notification");
        assertTrue(creator.isPresent());
        // The notification is built from the cached data, so it reflects what was stored rather
        // than the raw intent extra.
        Notification notification =
                creator.get().generate("redEnvelope_R1", stored.get().getData(), null, false, 3).get();
        assertEquals(app.getString(R.string.redenvelope_title_tencent_we_chat),
                notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.red_envelope_notification_content_text, "Family"),
                notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // a second envelope's notification leaves the first one's tap and dismissal on the first envelope
        creator.get().generate("redEnvelope_R2", stored.get().getData(), null, false, 3);
        // getSavedIntent reads the intent the PendingIntent holds at the moment of the call.
        // Reading it after the second generate therefore shows any change that call made to the
        // first envelope's intents.
        assertEquals("redEnvelope_R1",
                shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("businessId"));
        assertEquals("redEnvelope_R1",
                shadowOf(notification.deleteIntent).getSavedIntent().getStringExtra("businessId"));
    }
}
