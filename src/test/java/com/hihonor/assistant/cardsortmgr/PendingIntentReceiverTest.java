package com.hihonor.assistant.cardsortmgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.hihonor.assistant.recommend.activity.RecommendActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The user taps a card that another app's widget shows: the tap arrives as the card-event broadcast to the
 * pending-intent receiver, which starts the card's own target (here an activity, type 3).
 */
@RunWith(RobolectricTestRunner.class)
public class PendingIntentReceiverTest {
    @Test
    public void cardTapStartsTheCardsActivity() {
        Application app = RuntimeEnvironment.getApplication();
        Intent tap = new Intent(app, PendingIntentReceiver.class).setAction("com.hihonor.assistant.action.CARD_EVENT")
                .putExtra("intent_extras", new Intent(app, RecommendActivity.class))
                .putExtra("pending_intent_type", 3);
        app.sendBroadcast(tap);
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(RecommendActivity.class.getName(), started.getComponent().getClassName());
    }
}
