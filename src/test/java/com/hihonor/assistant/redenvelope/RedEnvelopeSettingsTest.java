package com.hihonor.assistant.redenvelope;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.AttributionSource;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.CloneProvider;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.redenvelope.support.RedEnvelopeMmkvManager;
import com.hihonor.assistant.setting.provider.SwitchStateProvider;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * Red envelopes have no plugin: the app joins their settings receiver itself, so a switch change sent to
 * the switch-state provider by the assistant's own package turns the red-envelope reminder on; and the
 * phone clone app backs up and restores the red-envelope count through CloneProvider.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class RedEnvelopeSettingsTest {
    private static final String SWITCH_AUTHORITY = "com.hihonor.assistant.switchstate";

    @Test
    public void switchChangeFromTheProviderTurnsTheReminderOn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SharePreferenceUtil.putBoolean(app, "com.hihonor.assistant_preferences", "yoyo_agreemnt", true,
                "main_process");
        ContentProvider provider = Robolectric.setupContentProvider(SwitchStateProvider.class, SWITCH_AUTHORITY);
        AttributionSource caller = new AttributionSource.Builder(Process.myUid())
                .setPackageName(app.getPackageName()).build();
        Bundle extras = new Bundle();
        extras.putString("key", "yoyo_redEnvelope");
        extras.putString("state", "1");

        // the settings receivers are registered off the main thread as the app starts, and each change is handed
        // to every receiver in turn on the event bus's background thread: send it again until it has gone round
        for (int i = 0; i < 300 && !SwitchAbilityUtils.getSwitchStates("yoyo_redEnvelope"); i++) {
            if (i % 50 == 0) {
                Bundle result = provider.getIContentProvider().call(caller, SWITCH_AUTHORITY,
                        "changeSwitchStateEvent", null, extras);
                assertEquals(0, result.getInt("code"));
            }
            ShadowLooper.idleMainLooper();
            Thread.sleep(100);
        }
        assertTrue(SwitchAbilityUtils.getSwitchStates("yoyo_redEnvelope"));
    }

    @Test
    public void redEnvelopeCountRoundTripsThroughBackupAndRestore() {
        Application app = RuntimeEnvironment.getApplication();
        String authority = "com.hihonor.assistant.contentprovider.CloneProvider";
        Robolectric.setupContentProvider(CloneProvider.class, authority);
        Uri uri = Uri.parse(new CloneUriUtil().setBusiness("redEnvelope").setDbType("sp")
                .setDbName("com.hihonor.assistant_preferences").build());

        // old phone: seven red envelopes counted this year
        RedEnvelopeMmkvManager.getInstance().encode("redEnvelopeTotalNum", 7);
        Cursor backup = app.getContentResolver().query(uri, null, null, null, null);
        assertTrue(backup.moveToFirst());
        assertEquals(7, backup.getInt(backup.getColumnIndexOrThrow("redEnvelopeTotalNum")));

        // new phone: the clone app inserts the backed-up row
        RedEnvelopeMmkvManager.getInstance().encode("redEnvelopeTotalNum", 0);
        ContentValues values = new ContentValues();
        values.put("redEnvelopeTotalNum", 7);
        app.getContentResolver().insert(uri, values);
        assertEquals(7, RedEnvelopeMmkvManager.getInstance().decodeInt("redEnvelopeTotalNum"));
    }
}
