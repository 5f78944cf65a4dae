/*
 * Displays one card with business id "1000" through the display-card provider, then sends a
 * locale-change broadcast aimed directly at CardManagerWidgetProvider. It then polls for a
 * broadcast whose "childAction" extra is the card-locale-changed action. Each round sleeps and
 * then idles the main looper, because the handling may run off the main thread and post back. The
 * test passes when that broadcast lists "1000" among its "businessId" values.
 */
package com.hihonor.assistant.cardsortmgr.widget;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The language changes while a card is on the stack: the card manager's widget provider has the card stack
 * tell the card's widget (the assistant's own) to redraw it in the new language.
 */
@RunWith(RobolectricTestRunner.class)
public class CardManagerWidgetProviderTest {
    @Test
    public void localeChangeTellsTheCardsWidgetToRedraw() throws InterruptedException {
        Robolectric.setupContentProvider(DisplayCardProvider.class, "com.hihonor.assistant.displaycard");
        Bundle display = new Bundle();
        display.putParcelable("displayArg", new CardDispReqBuilder("weather", "1000").type("2").operation(1)
                .widgetPackage("com.hihonor.assistant").endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        RuntimeEnvironment.getApplication().getContentResolver()
                .call(Uri.parse("content://com.hihonor.assistant.displaycard"), "onDisplayCard", null, display);

        // setClass makes the intent explicit, so it is delivered to this receiver class.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED)
                .setClass(RuntimeEnvironment.getApplication(), CardManagerWidgetProvider.class));
        Intent event = null;
        // At most 50 rounds of 100 ms, about five seconds, ending early once the event is found.
        for (int i = 0; i < 50 && event == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
            event = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .filter(intent -> "com.hihonor.assistant.cardmgr.action.CARD_LOCALE_CHANGED"
                            .equals(intent.getStringExtra("childAction")))
                    .findFirst().orElse(null);
        }
        assertNotNull(event);
        // Runs only after assertNotNull, so event is non-null here.
        assertTrue(event.getStringArrayListExtra("businessId").contains("1000"));
    }
}
