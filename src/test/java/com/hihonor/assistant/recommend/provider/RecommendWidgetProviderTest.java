package com.hihonor.assistant.recommend.provider;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The language changes: the recommended-apps widget asks the card stack to resend its cards to the watch
 * (notify_wear on the display-card provider), which goes out as the synergy broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendWidgetProviderTest {
    @Test
    public void localeChangeResendsTheCardsToTheWatch() throws InterruptedException {
        Robolectric.setupContentProvider(DisplayCardProvider.class, "com.hihonor.assistant.displaycard");
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));

        Intent sent = null;
        for (int i = 0; i < 50 && sent == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(intent -> "com.hihonor.assistant.action.NOTIFY_MSG_SYNERGY".equals(intent.getAction()))
                    .findFirst().orElse(null);
        }
        assertNotNull(sent);
    }
}
