/*
 * Checks that the watch header sent when the launcher fetches a changed one-card stack matches the
 * header of an explicit sync request from byte 16 on. A weather card is displayed through the
 * display-card provider. The launcher package then fetches the sorted stack, and the main looper
 * is idled so the queued broadcast gets recorded. The last synergy-action broadcast's "header"
 * bytes are captured, "notify_wear" is called, and the new last header is compared with them. Both
 * captures read the latest matching broadcast, so the call order decides which header each one
 * gets.
 */
package com.hihonor.assistant.cardsortmgr.wear;

import static org.junit.Assert.assertArrayEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The launcher shows the card stack, which changed and holds one card: the assistant asks the watch to sync it,
 * with the same header as any sync request.
 */
@RunWith(RobolectricTestRunner.class)
public class WearLauncherSyncTest {
    /**
     * Reuses WearCardSyncTest's action string so both tests filter the same broadcasts.
     */
    static final String SYNERGY_ACTION = WearCardSyncTest.SYNERGY_ACTION;

    @Test
    public void launcherShowingOneChangedCardAsksTheWatchToSync() {
        Context app = RuntimeEnvironment.getApplication();
        // commit() writes the agreement flag synchronously, so it is stored before the provider is
        // created and called.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // Registers the provider under its authority so resolver calls on the content URI below
        // reach this instance.
        DisplayCardProvider provider = Robolectric.setupContentProvider(DisplayCardProvider.class,
                "com.hihonor.assistant.displaycard");
        ShadowContentProvider caller = Shadow.extract(provider);
        Uri uri = Uri.parse("content://com.hihonor.assistant.displaycard");
        Bundle display = new Bundle();
        display.putParcelable("displayArg", new CardDispReqBuilder("weather", "1000").type("2").operation(1)
                .widgetPackage("com.hihonor.assistant").endTime(System.currentTimeMillis() + 3_600_000L).buildMulti());
        app.getContentResolver().call(uri, "onDisplayCard", null, display);

        // Only the fetch is made as the launcher package; the display call above ran before any
        // calling package was set on the shadow.
        caller.setCallingPackage("com.hihonor.android.launcher");
        Bundle fetch = new Bundle();
        fetch.putInt("cardStackReqArgLimit", 6);
        app.getContentResolver().call(uri, "getSortedLimitCardList", null, fetch);
        // Runs the tasks posted to the main looper; the header read next is the latest broadcast
        // recorded once they have run.
        ShadowLooper.idleMainLooper();
        byte[] shown = lastSynergyHeader();
        // the header of a sync request
        app.getContentResolver().call(uri, "notify_wear", "", null);

        // the fields after the status (6 bytes) and the batch time (10 bytes) match: card counts 1 and the rest
        byte[] sync = lastSynergyHeader();
        // copyOfRange(h, 16, h.length) keeps indexes 16 up to the end; a header shorter than 16
        // bytes would make it throw instead of failing the assertion.
        assertArrayEquals(Arrays.copyOfRange(sync, 16, sync.length), Arrays.copyOfRange(shown, 16, shown.length));
    }

    /**
     * Copies the recorded broadcasts, keeps those with the synergy action and returns the last
     * one's "header" extra; with no match, get(-1) throws.
     */
    private static byte[] lastSynergyHeader() {
        List<Intent> sent = new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                .stream().filter(intent -> SYNERGY_ACTION.equals(intent.getAction())).collect(Collectors.toList());
        return sent.get(sent.size() - 1).getByteArrayExtra("header");
    }
}
