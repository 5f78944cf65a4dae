package com.dorbebex.updater.upsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PackageUtilsTest {

    /**
     * The rule UpdateHandler applies before offering an update: the offered version code must be
     * greater than the installed one, compared as numbers; an unknown code counts as 0.
     */
    @Test
    public void offeredVersionIsComparedNumericallyWithInstalledOne() {
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.hihonor.systemappsupdater";
        installed.setLongVersionCode(120L);
        shadowOf(context.getPackageManager()).installPackage(installed);

        long installedCode = PackageUtils.parseVersionCode(
                PackageUtils.getVersionCode(PackageUtils.getPackageInfo(context, "com.hihonor.systemappsupdater")));

        assertEquals(120L, installedCode);
        assertTrue(PackageUtils.parseVersionCode("121") > installedCode);
        assertTrue(PackageUtils.parseVersionCode(" 120 ") <= installedCode);
        assertEquals(0L, PackageUtils.parseVersionCode("1.2.0"));
    }
}
