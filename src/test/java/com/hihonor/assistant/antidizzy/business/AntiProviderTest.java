/*
 * Calls AntiProvider directly through call(). A foreign calling package gets null from
 * handleAction and a false continuous-use flag. Three switch-on events from the app's own package
 * then make getAntidizzyInformation report an old, continuous user.
 */
package com.hihonor.assistant.antidizzy.business;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContentProvider;

/**
 * The system tells the anti-dizzy provider that the user switched the mode on (handleAction); after
 * three such events the user counts as an old user in getAntidizzyInformation. Other callers are refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AntiProviderTest {
    @Test
    public void switchOnEventsFromOwnPackageMakeAnOldUser() {
        AntiProvider provider = Robolectric.setupContentProvider(AntiProvider.class,
                "com.hihonor.assistant.antidizzy");
        // The shadow sets the package the provider sees as its caller.
        ShadowContentProvider shadow = Shadow.extract(provider);

        shadow.setCallingPackage("com.example.other");
        assertNull(provider.call("handleAction", "anti_dizzy_switch_on", null));
        assertFalse(provider.call("getAntidizzyInformation", null, null).getBoolean("isUsedContinuously"));

        // From here on, the caller is the test application's own package.
        shadow.setCallingPackage(RuntimeEnvironment.getApplication().getPackageName());
        for (int i = 0; i < 3; i++) {
            provider.call("handleAction", "anti_dizzy_switch_on", null);
        }
        Bundle information = provider.call("getAntidizzyInformation", null, null);
        assertTrue(information.getBoolean("isOldUser"));
        assertTrue(information.getBoolean("isUsedContinuously"));
        // Nothing in this test writes the switch setting, so the counted events alone leave the
        // open flag false.
        assertFalse(information.getBoolean("isAntidizzyOpen"));
    }
}
