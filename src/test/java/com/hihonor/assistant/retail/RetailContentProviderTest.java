/*
 * Calls the provider through ContentResolver.call rather than on the provider object, so the
 * authority registration and the dispatch on method name are covered too. Init and exit run in
 * order against the same switch store.
 */
package com.hihonor.assistant.retail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.retail.provider.RetailContentProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The retail-demo app calls the assistant's retail provider: initRetail turns on the demo's card,
 * float window, notification and headset switches, exitRetail clears them again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class RetailContentProviderTest {
    @Test
    public void initRetailOpensDemoSwitchesAndExitRetailClearsThem() {
        // setupContentProvider attaches the provider under this authority; the URI below must use
        // the same authority or resolver.call finds no provider.
        Robolectric.setupContentProvider(RetailContentProvider.class, "com.hihonor.assistant.retail");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.hihonor.assistant.retail");

        // The method names are the strings the provider dispatches on; arg and extras are null, so
        // init needs no input.
        resolver.call(uri, "initRetail", null, null);
        assertTrue(SwitchAbilityUtils.getSwitchStates("card_retail"));
        assertTrue(SwitchAbilityUtils.getSwitchStates("headset_remind_retail"));

        resolver.call(uri, "exitRetail", null, null);
        // exitRetail removes the switch keys instead of setting them false, so the check uses
        // isSwitchKeyExist and not getSwitchStates.
        assertFalse(SwitchAbilityUtils.isSwitchKeyExist("card_retail"));
        assertFalse(SwitchAbilityUtils.isSwitchKeyExist("floatwindow_retail"));
    }
}
