/*
 * Replaces Environment.getOdmDirectory with a fresh temporary folder and writes a one-strategy
 * configuration file under it. It installs two packages that declare lightweight support, fakes
 * the device model name, and sends the cloud update broadcast to the app's own package. The
 * strategy whose model pattern matches must then appear in Settings.Global under "strategyName".
 * That work finishes off the test thread, so the test polls for the result.
 */
package com.hihonor.assistant.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The cloud configuration update broadcast loads the lightweighting configuration that the platform downloaded
 * into its configuration layers, and applies the strategy that matches the device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OceanUpdateDownloadedFileTest.OdmShadow.class)
public class OceanUpdateDownloadedFileTest {
    /** The device's odm folder, one of the platform's configuration layers. */
    @Implements(Environment.class)
    public static class OdmShadow extends ShadowEnvironment {
        /**
         * The System.nanoTime suffix gives each run its own folder, so a file left by an earlier
         * run is never read. The folder itself is created later by mkdirs.
         */
        static final File ODM = new File(System.getProperty("java.io.tmpdir"), "odm-" + System.nanoTime());

        @Implementation
        protected static File getOdmDirectory() {
            return ODM;
        }
    }

    @Test
    public void configUpdateLoadsTheDownloadedFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (String packageName : new String[] {"com.hihonor.brain", "com.hihonor.awareness"}) {
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            info.applicationInfo.metaData = new Bundle();
            // Each package declares the integer meta-data supportlightweight = 1, the same setup
            // OceanUpdateReceiverTest makes with its install helper.
            info.applicationInfo.metaData.putInt("supportlightweight", 1);
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // The model "ABC-AL00" matches the file's pattern "ABC-*".
        ShadowSystemProperties.override("msc.sys.oemName", "ABC-AL00");
        File cfg = new File(OdmShadow.ODM, "etc/yoyoassistant/yoyo_assistant_lightweighting_cfg.json");
        // Creates the odm folder and its etc/yoyoassistant subfolders in one call; the boolean
        // result is ignored.
        cfg.getParentFile().mkdirs();
        Files.write(cfg.toPath(), ("{\"strategies\":[{\"strategyModelScope\":[\"ABC-*\"],"
                + "\"strategyName\":\"downloadedStrategy\"}]}").getBytes(StandardCharsets.UTF_8));

        // setPackage keeps delivery to the app's own receivers.
        app.sendBroadcast(new Intent(OceanUpdateReceiver.CLOUD_UPDATE_ACTION).setPackage(app.getPackageName()));
        String strategy = null;
        // Polls up to 400 rounds of 50 ms, about 20 seconds, stopping at the first non-null value.
        // Each round idles the main looper so posted main-thread work can run.
        for (int i = 0; i < 400 && strategy == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
            strategy = Settings.Global.getString(app.getContentResolver(), "strategyName");
        }
        assertEquals("downloadedStrategy", strategy);
    }
}
