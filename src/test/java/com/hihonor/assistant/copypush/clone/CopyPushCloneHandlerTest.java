package com.hihonor.assistant.copypush.clone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.contentprovider.CloneProvider;
import com.hihonor.assistant.pdk.clone.CloneUriUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The phone clone app backs up the copied-text switches on the old phone and restores them on the new one
 * through CloneProvider, which finds the copied-text clone handler among the app's clone handlers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class CopyPushCloneHandlerTest {
    private static final String AUTHORITY = "com.hihonor.assistant.contentprovider.CloneProvider";

    private static final String PREFS = "com.hihonor.assistant_preferences";

    private static final String EXPRESS_SWITCH = "floatwindow_copyRecommend_express";

    @Test
    public void copiedTextSwitchesRoundTripThroughBackupAndRestore() {
        Application app = RuntimeEnvironment.getApplication();
        ContentResolver resolver = app.getContentResolver();
        Robolectric.setupContentProvider(CloneProvider.class, AUTHORITY);
        SharePreferenceUtil.putBoolean(app, PREFS, "yoyo_agreemnt", true, "main_process");
        CommMmKvManager.getInstance().encode("yoyo_agreemnt", true);
        Settings.Global.putString(resolver, "yoyoassistantsettings_0", "{\"status_agreement\":1}");
        Uri uri = Uri.parse(new CloneUriUtil().setBusiness("copyrecommend").setDbType("sp")
                .setDbName(PREFS).build());

        // old phone: the clone app asks which uris to back up, then reads the copied-text switches
        Bundle query = resolver.call(Uri.parse("content://" + AUTHORITY), "backup_query", "backup", null);
        assertTrue(query.getStringArrayList("uri_list").contains(uri.toString()));
        SwitchAbilityUtils.setSwitchStatusByKey("yoyo_copyRecommend", true);
        SwitchAbilityUtils.setSwitchStatusByKey(EXPRESS_SWITCH, true);
        Cursor backup = resolver.query(uri, null, null, null, null);
        assertTrue(backup.moveToFirst());
        assertEquals("true", backup.getString(backup.getColumnIndexOrThrow(EXPRESS_SWITCH)));

        // new phone: the switch is off until the clone app inserts the backed-up row
        SwitchAbilityUtils.setSwitchStatusByKey(EXPRESS_SWITCH, false);
        assertFalse(SwitchAbilityUtils.getSwitchStates(EXPRESS_SWITCH));
        ContentValues values = new ContentValues();
        values.put("yoyo_copyRecommend", true);
        values.put(EXPRESS_SWITCH, true);
        resolver.insert(uri, values);
        assertTrue(SwitchAbilityUtils.getSwitchStates(EXPRESS_SWITCH));
    }
}
