package com.hihonor.assistant.cardsortmgr.wear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * A card is on the stack; the watch asks for the card list (onWearDeviceMsg on the display-card provider from the
 * synergy service; TLV hex: action 2, argument 0): the answer goes back through the watch link's broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class WearDeviceRequestTest {
    @Test
    public void watchRequestForTheCardListIsAnswered() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class,
                "com.hihonor.assistant.displaycard");
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage("com.hihonor.synergy");
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        Bundle display = new Bundle();
        display.putParcelable("displayArg", new CardDispReqBuilder("weather", "1000").type("2").operation(1)
                .widgetPackage("com.hihonor.assistant").endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        app.getContentResolver().call(uri, "onDisplayCard", null, display);

        Bundle answer = app.getContentResolver().call(uri, "onWearDeviceMsg", "010400000002" + "020400000000", null);

        assertEquals(100, answer.getInt("resultCode"));
        assertNotNull(WearCardSyncTest.synergyBroadcast());
    }
}
