/*
 * Installs two packages in the shadow package manager: the launcher with FLAG_SYSTEM and another
 * app with no flags. It then calls the provider's "ignoreCard" directly, setting each caller
 * through ShadowContentProvider.setCallingPackage. The other app gets an empty Bundle, and the
 * launcher gets back the business and business id it sent. Both calls go to one provider instance,
 * so only the calling package differs between them.
 */
package com.hihonor.assistant.contentprovider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

/**
 * The launcher tells the assistant that the user ignored a card (call ignoreCard). Only an
 * allow-listed system app is served: it gets its request back, any other caller an empty answer.
 */
@RunWith(RobolectricTestRunner.class)
public class CardEventProviderTest {
    private static final String LAUNCHER = "com.hihonor.android.launcher";

    private static final String OTHER_APP = "com.example.other";

    @Test
    public void ignoreCardIsServedOnlyForTheAllowListedSystemLauncher() {
        // FLAG_SYSTEM marks the launcher as a system app; the other package gets flags 0.
        install(LAUNCHER, ApplicationInfo.FLAG_SYSTEM);
        install(OTHER_APP, 0);
        CardEventProvider provider = Robolectric.setupContentProvider(CardEventProvider.class,
                "com.hihonor.assistant.cardevent");
        ShadowContentProvider shadow = Shadow.extract(provider);

        shadow.setCallingPackage(OTHER_APP);
        // Calls the provider object directly rather than through the resolver, so the shadow's
        // calling package is what it sees.
        Bundle rejected = provider.call("ignoreCard", null, ignoreRequest());
        assertTrue(rejected.isEmpty());

        shadow.setCallingPackage(LAUNCHER);
        Bundle served = provider.call("ignoreCard", null, ignoreRequest());
        assertEquals("weather", served.getString("business"));
        assertEquals("1000", served.getString("businessId"));
    }

    private static Bundle ignoreRequest() {
        Bundle extras = new Bundle();
        extras.putString("business", "weather");
        extras.putString("businessId", "1000");
        // This extra names the launcher even when the other app calls, so the empty answer shows
        // that this extra alone does not get a request served.
        extras.putString("callingPackage", LAUNCHER);
        extras.putString("cardDeleteReason", "userIgnore");
        return extras;
    }

    private static void install(String packageName, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.flags = flags;
        // installPackage registers the PackageInfo so package-manager lookups for this name return
        // these flags.
        Shadow.<org.robolectric.shadows.ShadowPackageManager>extract(
                RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
