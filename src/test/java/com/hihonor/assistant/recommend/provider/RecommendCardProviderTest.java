package com.hihonor.assistant.recommend.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * The launcher tells the assistant not to recommend an app (call unRecommendApp); the app then shows in the
 * block list that goes with every recommendation request (call queryBlockList).
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendCardProviderTest {
    private static final String LAUNCHER = "com.hihonor.android.launcher";

    @Test
    public void anAppTheUserRejectsJoinsTheBlockList() throws InterruptedException {
        // the system's intelligent-suggestions switch is on
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(),
                "intelliability_enabled", 1);
        RecommendCardProvider provider = Robolectric.setupContentProvider(RecommendCardProvider.class,
                "com.hihonor.assistant.recommend");
        ShadowContentProvider shadow = Shadow.extract(provider);
        shadow.setCallingPackage(LAUNCHER);

        Bundle result = provider.call("unRecommendApp", "{\"packageName\":\"com.example.reader\",\"type\":0}", null);
        assertEquals(100, result.getInt("resultCode"));

        // the block list is written on a worker thread
        String blockList = "";
        for (int i = 0; i < 50 && !blockList.contains("com.example.reader"); i++) {
            Thread.sleep(100);
            blockList = String.valueOf(provider.call("queryBlockList", null, null).getString("blockList"));
        }
        assertTrue(blockList, blockList.contains("\"packageName\":\"com.example.reader\""));
    }
}
