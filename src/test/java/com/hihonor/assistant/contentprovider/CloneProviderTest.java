package com.hihonor.assistant.contentprovider;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The phone clone app backs the assistant up on the old phone and restores it on the new one through
 * CloneProvider: the agreement state travels in the backup query's extra data and is restored by the
 * recover start.
 */
@RunWith(RobolectricTestRunner.class)
public class CloneProviderTest {
    private static final String AUTHORITY = "com.hihonor.assistant.contentprovider.CloneProvider";

    private static final String PREFS = "com.hihonor.assistant_preferences";

    @Test
    public void agreementStateRoundTripsThroughBackupAndRestore() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(CloneProvider.class, AUTHORITY);
        ContentResolver resolver = context.getContentResolver();
        Uri uri = Uri.parse("content://" + AUTHORITY);

        // old phone: the user has agreed (what the agreement screen stores and the system setting holds)
        SharePreferenceUtil.putBoolean(context, PREFS, "yoyo_agreemnt", true, "main_process");
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        Settings.Global.putString(resolver, "yoyoassistantsettings_0", "{\"status_agreement\":1}");

        Bundle start = resolver.call(uri, "backup_start", "restore", null);
        assertNotNull(start);
        assertTrue(start.getBundle("ability_info").containsKey("version"));

        Bundle query = resolver.call(uri, "backup_query", "backup", null);
        assertTrue(query.getBoolean("permit"));
        String extraData = query.getString("extra_data");
        assertNotNull(extraData);
        assertTrue(new JSONObject(extraData).getBoolean("yoyo_agreemnt"));

        // new phone: nothing agreed yet; the clone app hands the backed-up extra data to recover start
        SharePreferenceUtil.putBoolean(context, PREFS, "yoyo_agreemnt", false, "main_process");
        assertFalse(SharePreferenceUtil.getBoolean(context, PREFS, "yoyo_agreemnt", "main_process"));
        Bundle recoverExtras = new Bundle();
        recoverExtras.putString("extra_data", extraData);
        Bundle recover = resolver.call(uri, "backup_recover_start", "restore", recoverExtras);
        assertTrue(recover.getBoolean("permit"));
        assertNotNull(recover.getStringArrayList("uri_list"));
        assertTrue(SharePreferenceUtil.getBoolean(context, PREFS, "yoyo_agreemnt", "main_process"));
    }
}
