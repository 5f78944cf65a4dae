/*
 * Sets up a caller that is installed but not configured as a partner, and checks the provider's
 * answer to it. The shadow package manager receives a minimal PackageInfo for the other app.
 * Robolectric creates the provider under its authority, and the shadow content provider reports
 * that app as the caller. The request carries only a business and a business id. The reply must
 * hold resultCode 0 and nothing else.
 */
package com.hihonor.assistant.third;

import static org.junit.Assert.assertEquals;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowPackageManager;

/**
 * A partner app asks the assistant to show its card (call onDisplayCard). An app that is not an
 * approved partner (no configured version and signature) is refused with resultCode 0.
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdDisplayCardProviderTest {
    /**
     * This package is installed for the test and never configured as a partner.
     */
    private static final String OTHER_APP = "com.example.other";

    @Test
    public void displayCardFromUnapprovedPackageIsRefused() {
        PackageInfo info = new PackageInfo();
        info.packageName = OTHER_APP;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = OTHER_APP;
        // Only package names are set, with no signature or version data, so the app exists as far
        // as the package manager can tell.
        Shadow.<ShadowPackageManager>extract(
                RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        ThirdDisplayCardProvider provider = Robolectric.setupContentProvider(ThirdDisplayCardProvider.class,
                "com.hihonor.assistant.yoyocard");
        // The provider reads this package as the caller of call() from here on.
        Shadow.<ShadowContentProvider>extract(provider).setCallingPackage(OTHER_APP);

        Bundle extras = new Bundle();
        extras.putString("business", "partner");
        extras.putString("businessId", "1");
        // The method name selects the display-card path, and the string argument is unused here.
        Bundle out = provider.call("onDisplayCard", null, extras);

        // The default of -1 tells a missing key apart from a returned 0.
        assertEquals(0, out.getInt("resultCode", -1));
        // A size of 1 means the refusal carries only the result code and no other data.
        assertEquals(1, out.size());
    }
}
