package com.hihonor.assistant.cardsortmgr.wear;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.hihonor.assistant.cardsortmgr.contentprovider.DisplayCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/**
 * The card stack changed (call notify_wear on the display-card provider): the assistant tells the watch link
 * (the synergy service) with its broadcast, which only holders of the synergy permission receive.
 */
@RunWith(RobolectricTestRunner.class)
public class WearCardSyncTest {
    static final String SYNERGY_ACTION = "com.hihonor.assistant.action.NOTIFY_MSG_SYNERGY";

    @Test
    public void notifyWearSendsTheCardHeaderToTheWatchLink() {
        Robolectric.setupContentProvider(DisplayCardProvider.class, "com.hihonor.assistant.displaycard");
        RuntimeEnvironment.getApplication().getContentResolver()
                .call(Uri.parse("content://com.hihonor.assistant.displaycard"), "notify_wear", "", null);

        Intent sent = synergyBroadcast();
        assertNotNull(sent);
        assertNotNull(sent.getByteArrayExtra("header"));
    }

    static Intent synergyBroadcast() {
        // A copy, since the app may still be broadcasting from its worker threads.
        return new ArrayList<>(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()).stream()
                .filter(intent -> SYNERGY_ACTION.equals(intent.getAction())).findFirst().orElse(null);
    }
}
