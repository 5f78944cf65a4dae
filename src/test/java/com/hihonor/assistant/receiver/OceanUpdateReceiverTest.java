/*
 * Seeds the common key-value store with a saved configuration and version, then sends the cloud
 * update broadcast and polls the global settings for the applied strategy name. The saved
 * configuration has two strategies, and only the second one's pattern matches the faked model.
 * Because "scalableStandardStrategy" is expected, the choice must follow the model pattern, not
 * the list position.
 */
package com.hihonor.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

/**
 * The cloud configuration update broadcast makes the app read the lightweighting configuration again and
 * apply the strategy that matches the device (stored for the engine in the global settings).
 */
@RunWith(RobolectricTestRunner.class)
public class OceanUpdateReceiverTest {
    @Test
    public void configUpdateAppliesTheDevicesStrategy() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        install(app, "com.hihonor.brain");
        install(app, "com.hihonor.awareness");
        // "ABC-AL00" matches "ABC-*" but not "XYZ-*", which selects the second strategy.
        ShadowSystemProperties.override("msc.sys.oemName", "ABC-AL00");
        // the configuration an earlier update stored, of the built-in file's version
        CommMmKvManager.getInstance().encode("lightWeighting",
                "{\"strategies\":[{\"strategyModelScope\":[\"XYZ-*\"],\"strategyName\":\"other\"},"
                        + "{\"strategyModelScope\":[\"ABC-*\"],\"strategyName\":\"scalableStandardStrategy\"}]}");
        CommMmKvManager.getInstance().encode("lightWeightingVersion", "0");

        app.sendBroadcast(new Intent(OceanUpdateReceiver.CLOUD_UPDATE_ACTION).setPackage(app.getPackageName()));
        String strategy = null;
        // Up to 400 rounds of 50 ms, about 20 seconds; the loop ends as soon as the setting is
        // present.
        for (int i = 0; i < 400 && strategy == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            strategy = Settings.Global.getString(app.getContentResolver(), "strategyName");
        }
        assertEquals("scalableStandardStrategy", strategy);
    }

    /**
     * Makes the package visible to the shadow package manager. It sets packageName on both the
     * PackageInfo and its ApplicationInfo, and adds the integer meta-data supportlightweight = 1.
     */
    private static void install(Application app, String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.metaData = new Bundle();
        info.applicationInfo.metaData.putInt("supportlightweight", 1);
        shadowOf(app.getPackageManager()).installPackage(info);
    }
}
