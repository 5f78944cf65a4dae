package com.hihonor.assistant.retail;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.provider.Settings;

import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.retail.nfc.NfcReadActivity;
import com.hihonor.assistant.retail.receiver.RetailBroadcastReceiver;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/**
 * A demo NFC tag touched to a running in-store demo phone: the NFC service (a plain stand-in here,
 * the intent it delivers) hands the tag's NDEF message to NfcReadActivity, whose app-market scene
 * marks the retail session as started by NFC.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RetailDeviceApplication.class)
public class NfcReadActivityTest {
    @Test
    public void appMarketTagMarksRetailSessionStartedByNfc() {
        Application app = RuntimeEnvironment.getApplication();
        // the assistant's switch-state provider, as the system installs it for the app's process
        Robolectric.setupContentProvider(SwitchStateProvider.class, "com.hihonor.assistant.switchstate");
        // the user has agreed (what the agreement screen stores and the system setting holds)
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_agreemnt", true);
        Settings.Global.putString(app.getContentResolver(), "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        // the system's intelligence ability switch is on
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        // the retail-demo app starts the demo
        app.registerReceiver(new RetailBroadcastReceiver(),
                new IntentFilter(RetailBroadcastReceiver.STATE_ACTION), Context.RECEIVER_EXPORTED);
        app.sendBroadcast(new Intent(RetailBroadcastReceiver.STATE_ACTION)
                .putExtra(RetailBroadcastReceiver.STATE_KEY, RetailBroadcastReceiver.STATE_START));
        ShadowLooper.idleMainLooper();

        String tag = "{\"businessId\":\"retail_nfc_market\",\"data\":{\"subBusiness\":\"appRecommend\"}}";
        NdefMessage message = new NdefMessage(NdefRecord.createMime("application/json",
                tag.getBytes(StandardCharsets.UTF_8)));
        Intent intent = new Intent(NfcReadActivity.ACTION)
                .putExtra(NfcAdapter.EXTRA_NDEF_MESSAGES, new NdefMessage[] {message});
        Robolectric.buildActivity(NfcReadActivity.class, intent).create();
        ShadowLooper.idleMainLooper();

        assertEquals(1, Settings.Global.getInt(app.getContentResolver(), "sg_retail_with_nfc", 0));
    }
}
