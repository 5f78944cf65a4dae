/*
 * One Robolectric test of the switch state provider's call interface: it sends the same consent
 * bundle first from an unknown calling package and then from the startup guide, and after each
 * call checks whether queryAgreement reports consent.
 */
package com.hihonor.assistant.setting.provider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The startup guide hands the user's consent to the switch state provider (handleAgreement); the provider
 * takes it only from the startup guide or the app itself, and then answers queryAgreement with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SwitchStateAgreementTest {
    @Test
    public void handleAgreementTakesTheStartupGuidesConsentOnly() {
        Application app = RuntimeEnvironment.getApplication();
        SwitchStateProvider provider =
                Robolectric.setupContentProvider(SwitchStateProvider.class, "com.hihonor.assistant.switchstate");
        Bundle consent = new Bundle();
        consent.putBoolean("currStatus", true);
        consent.putBoolean("personalizeStatus", true);
        consent.putBoolean("isOobe", true);

        // From an unknown caller, handleAgreement must leave the agreement false.
        shadowOf(provider).setCallingPackage("com.example.other");
        provider.call("handleAgreement", null, consent);
        assertFalse(provider.call("queryAgreement", null, null).getBoolean("state"));

        // The same bundle from the startup guide's package is accepted.
        shadowOf(provider).setCallingPackage("com.hihonor.hnstartupguide");
        provider.call("handleAgreement", null, consent);
        assertTrue(provider.call("queryAgreement", null, null).getBoolean("state"));
        // The personalize choice from the bundle is stored in the app's default preferences; the
        // false default means only a stored true passes.
        assertTrue(app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE)
                .getBoolean("yoyo_personalize", false));
    }
}
