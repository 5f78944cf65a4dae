/*
 * Drives the demo-start path in one test. It registers a fresh receiver for the state action,
 * sends the start intent, and drains the main looper so the broadcast is delivered. It then checks
 * three effects the receiver leaves in shared state: the package manager's component setting for
 * the NFC page, a static flag on the service, and a stored demo switch.
 */
package com.hihonor.assistant.retail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.retail.business.RetailService;
import com.hihonor.assistant.retail.nfc.NfcReadActivity;
import com.hihonor.assistant.retail.receiver.RetailBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The retail-demo app's demo state broadcast (state=demostart) starts the in-store demo: the NFC
 * trigger page is enabled, the retail service registers and the demo switches are on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class RetailBroadcastReceiverTest {
    @Test
    public void demoStartEnablesNfcTriggerAndRetailService() {
        Context context = RuntimeEnvironment.getApplication();
        // The action and the extra both come from the receiver's own constants, so a rename there
        // keeps the test in step.
        Intent intent = new Intent(RetailBroadcastReceiver.STATE_ACTION);
        intent.putExtra(RetailBroadcastReceiver.STATE_KEY, RetailBroadcastReceiver.STATE_START);

        // Runtime registration with RECEIVER_EXPORTED matches a broadcast that comes from outside
        // the app, and newer API levels require the flag when registering at runtime.
        context.registerReceiver(new RetailBroadcastReceiver(),
                new IntentFilter(RetailBroadcastReceiver.STATE_ACTION), Context.RECEIVER_EXPORTED);
        context.sendBroadcast(intent);
        // sendBroadcast only queues delivery; idling the main looper runs onReceive before the
        // assertions read its effects.
        ShadowLooper.idleMainLooper();

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, context.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(context, NfcReadActivity.class)));
        // hasRegistered is read directly as a static field of RetailService.
        assertTrue(RetailService.hasRegistered);
        assertTrue(SwitchAbilityUtils.getSwitchStates("notification_retail"));
    }
}
