/*
 * Registers a local content provider under an authority, points a settings menu item at that
 * authority, and checks that BusinessEntity raises its red-dot flag once isShowing has run.
 * ContextUtils gets the test application before the provider and the entity are set up. The
 * provider answers every call the same way, with an empty summary and reminder set to true.
 */
package com.hihonor.assistant.setting.smartentity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.setting.bean.SettingMenuItem;
import com.hihonor.assistant.utils.ContextUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An app's settings entry whose provider asks for a reminder gets the red dot in the assistant's settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BusinessEntityTest {
    @Test
    public void providerReminderShowsTheRedDot() {
        Application app = RuntimeEnvironment.getApplication();
        ContextUtils.setContext(app);
        // Robolectric registers the provider under the authority that the item's provider URI
        // names, so resolver calls on that URI reach SettingConfigProvider.
        Robolectric.setupContentProvider(SettingConfigProvider.class, "com.example.notes.setting");
        SettingMenuItem item = new SettingMenuItem();
        item.setKey("notes");
        item.setProvider("content://com.example.notes.setting");

        BusinessEntity entity = new BusinessEntity(item);
        // The return value is ignored; only the isShowRedDoct field is checked, and it is read
        // after this call.
        entity.isShowing();

        assertTrue(entity.isShowRedDoct);
    }

    /** The other app's answer to the assistant's settings query. */
    public static class SettingConfigProvider extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle answer = new Bundle();
            answer.putString("summary", "");
            answer.putBoolean("reminder", true);
            return answer;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded. The other operations return null or
            // zero because the test uses only call.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
