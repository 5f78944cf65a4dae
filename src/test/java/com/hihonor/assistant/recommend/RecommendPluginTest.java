/*
 * Registers the yoyoBusiness provider under its authority and blocks one app through
 * ContentResolver.call. It then polls the provider's block-list method until the app shows up. The
 * plugin stores entries off the test thread, so the check retries instead of reading once.
 */
package com.hihonor.assistant.recommend;

import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.setting.provider.YOYOBusinessProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Another app asks the assistant not to recommend an app (yoyoBusiness provider, appRec_insert_block_app),
 * which the recommend plugin stores; the plugin's block list (appRec_block_app) then names it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendPluginTest {
    /**
     * This must equal the authority passed to setupContentProvider, so that resolver calls reach
     * that provider.
     */
    static final Uri YOYO_BUSINESS = Uri.parse("content://com.hihonor.assistant.yoyoBusiness");

    @Test
    public void aBlockedAppIsInThePluginsBlockList() throws InterruptedException {
        Robolectric.setupContentProvider(YOYOBusinessProvider.class, "com.hihonor.assistant.yoyoBusiness");
        blockApp("com.example.reader");

        // Java evaluates arguments left to right, so blockList() runs before the wait: on failure,
        // the message shows the list as it was before waiting.
        assertTrue(blockList(), waitForBlockList("com.example.reader"));
    }

    static void blockApp(String packageName) {
        Bundle extras = new Bundle();
        // For "com.example.reader" the extra is {"packageName":"com.example.reader","type":0}.
        extras.putString("unRecommend", "{\"packageName\":\"" + packageName + "\",\"type\":0}");
        RuntimeEnvironment.getApplication().getContentResolver()
                .call(YOYO_BUSINESS, "appRec_insert_block_app", null, extras);
    }

    static String blockList() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // String.valueOf turns an absent key's null into the text "null", so the contains check
        // below simply fails to match.
        return String.valueOf(resolver.call(YOYO_BUSINESS, "appRec_block_app", null, null)
                .getString("appRec_block_app_key"));
    }

    /**
     * Retries up to 50 times, 100 ms apart, about 5 seconds. The closing quote in the match means
     * "com.example.reader2" would not count for "com.example.reader".
     */
    static boolean waitForBlockList(String packageName) throws InterruptedException {
        // the plugin stores the app on a worker thread
        for (int i = 0; i < 50; i++) {
            if (blockList().contains("\"packageName\":\"" + packageName + "\"")) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }
}
