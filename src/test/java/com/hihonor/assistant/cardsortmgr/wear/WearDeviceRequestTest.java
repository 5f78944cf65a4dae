package com.hihonor.assistant.cardsortmgr.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.calendar.CalendarDeviceApplication;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A card is on the stack; the watch asks for the card list (onWearDeviceMsg on the display-card provider from the
 * synergy service; TLV hex: action 2, argument 0): the answer goes back through the watch link's broadcast.
 * A calendar card (a business with a watch card service) beside it reaches the watch: when the launcher shows
 * the stack, the card manager's display event asks the watch to pull (a header-only broadcast), and the watch's
 * request gets the calendar card's data.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = CalendarDeviceApplication.class)
public class WearDeviceRequestTest {
    @Test
    public void watchRequestForTheCardListIsAnswered() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class,
                "com.hihonor.assistant.displaycard");
        ShadowContentProvider caller = Shadow.extract(provider);
        caller.setCallingPackage("com.hihonor.synergy");
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        Bundle display = new Bundle();
        display.putParcelable("displayArg", new CardDispReqBuilder("weather", "1000").type("2").operation(1)
                .widgetPackage("com.hihonor.assistant").endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        app.getContentResolver().call(uri, "onDisplayCard", null, display);
        String calendarCard = "{\"card_type\":1,\"end_time\":" + (System.currentTimeMillis() + 3_600_000L)
                + ",\"card_name\":\"Calendar\",\"items\":[{\"calendar_title\":\"Team meeting\","
                + "\"calendar_time\":\"15:00-16:00\",\"calendar_address\":\"Room 3\",\"calendar_work_count\":1}]}";
        Bundle calendar = new Bundle();
        calendar.putParcelable("displayArg", new CardDispReqBuilder("calendar", "cal-1").type("today").operation(1)
                .widgetPackage("com.android.calendar").putExtras("STCardData", calendarCard)
                .endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        app.getContentResolver().call(uri, "onDisplayCard", null, calendar);

        long before = synergyBroadcasts().size();
        caller.setCallingPackage("com.hihonor.android.launcher");
        Bundle fetch = new Bundle();
        fetch.putInt("cardStackReqArgLimit", 6);
        app.getContentResolver().call(uri, "getSortedLimitCardList", null, fetch);
        ShadowLooper.idleMainLooper();
        List<Intent> afterDisplay = synergyBroadcasts();
        assertTrue(afterDisplay.size() > before);
        assertEquals("", afterDisplay.get(afterDisplay.size() - 1).getStringExtra("synergy.cardId"));

        caller.setCallingPackage("com.hihonor.synergy");
        Bundle answer = app.getContentResolver().call(uri, "onWearDeviceMsg", "010400000002" + "020400000000", null);

        assertEquals(100, answer.getInt("resultCode"));
        assertNotNull(WearCardSyncTest.synergyBroadcast());
        List<Intent> calendarData = synergyBroadcasts().stream()
                .filter(intent -> "cal-1".equals(intent.getStringExtra("synergy.cardId")))
                .collect(Collectors.toList());
        assertEquals(1, calendarData.size());
        byte[] message = calendarData.get(0).getByteArrayExtra("synergy.message");
        assertNotNull(message);
        assertTrue(new String(message, java.nio.charset.StandardCharsets.UTF_8).contains("Team meeting"));
    }

    private static List<Intent> synergyBroadcasts() {
        // A copy, since the app may still be broadcasting from its worker threads.
        return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .filter(intent -> WearCardSyncTest.SYNERGY_ACTION.equals(intent.getAction()))
                .collect(Collectors.toList());
    }
}
