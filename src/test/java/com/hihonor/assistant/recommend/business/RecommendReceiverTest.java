/*
 * Enables the global intelliability setting and registers the recommend card provider with the
 * launcher as its calling package. It blocks one app through the provider and waits for the app to
 * be listed. It then hands the files-deleted intent straight to the registered RecommendReceiver
 * and waits for the app to disappear. Both waits poll, because the provider's block list changes
 * asynchronously.
 */
package com.hihonor.assistant.recommend.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.hihonor.assistant.recommend.provider.RecommendCardProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * The system deletes the assistant's files (broadcast com.hihonor.assistant.files.deleted): the recommend
 * part's receiver clears its caches, the app block list with them.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendReceiverTest {
    @Test
    public void filesDeletedClearsTheBlockList() throws InterruptedException {
        // The setting is written before the provider is created.
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "intelliability_enabled", 1);
        RecommendCardProvider provider = Robolectric.setupContentProvider(RecommendCardProvider.class,
                "com.hihonor.assistant.recommend");
        // Sets the calling package seen by the provider's call, so the call appears to come from
        // the launcher.
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage("com.hihonor.android.launcher");
        // The app to block is passed as a JSON string argument.
        provider.call("unRecommendApp", "{\"packageName\":\"com.example.reader\",\"type\":0}", null);
        assertTrue(waitFor(provider, true));

        // delivered to the receiver the recommend part registered for it
        Intent deleted = new Intent("com.hihonor.assistant.files.deleted");
        // Looks up the receivers registered for this intent and calls onReceive on the test thread
        // for each RecommendReceiver only; other matching receivers are skipped.
        shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(deleted).stream()
                .filter(receiver -> receiver instanceof RecommendReceiver)
                .forEach(receiver -> receiver.onReceive(RuntimeEnvironment.getApplication(), deleted));
        assertFalse(waitFor(provider, false));
    }

    /**
     * Starts with found = !listed, so the list is queried at least once. It stops as soon as found
     * equals listed, or after 50 rounds of 100 ms, and returns the last observed state. For
     * example, with listed = false it returns false once the app is gone, or true if the app is
     * still listed after about 5 seconds.
     */
    private static boolean waitFor(RecommendCardProvider provider, boolean listed) throws InterruptedException {
        boolean found = !listed;
        for (int i = 0; i < 50 && found != listed; i++) {
            Thread.sleep(100);
            found = String.valueOf(provider.call("queryBlockList", null, null).getString("blockList"))
                    .contains("com.example.reader");
        }
        return found;
    }
}
