/*
 * A Robolectric test of the set-up activity's update check. The nested Updater provider is
 * registered under the updater's authority before the activity is built. The test presets the
 * agreement, a global ability flag and a Wi-Fi network, then lays out the window and clicks the
 * check-update preference through the fragment. It polls until the fragment's update controller
 * has created its dialog, and then reads the version and description the dialog shows.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.setting.activities.fragment.YoYoSetUpFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/**
 * The settings screen's "check for updates" entry asks the system updater for a new version and shows it in
 * the update dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class YoYoSetUpActivityTest {
    /** The system updater's provider, answering with a new version. */
    public static class Updater extends ContentProvider {
        /**
         * Answers only the check method with a success bundle; any other method gets an empty
         * bundle. The description is a JSON string: the dialog shows its updateDesc, while the
         * version field shows versionName, not the longer name inside the JSON.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            if ("checkUpdateFromSystemUpdater".equals(method)) {
                result.putInt("resultCode", 0);
                result.putLong("apkSize", 5_000_000L);
                result.putString("versionName", "9.1.0");
                result.putString("desc", "{\"yoyoVersionName\":\"9.1.0.300\",\"updateDesc\":\"Faster cards\"}");
            }
            return result;
        }

        /**
         * onCreate returns true so the provider counts as loaded; the data methods do nothing,
         * because only call is used.
         */
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void checkUpdateShowsTheNewVersion() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // The ability flag is switched on before the activity is built and reads it.
        Settings.Global.putInt(app.getContentResolver(), "intelliability_enabled", 1);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Gives the active network a Wi-Fi transport.
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), wifi);
        // Registers Updater under the updater's authority, so the app's calls to that authority
        // reach it.
        Robolectric.setupContentProvider(Updater.class, "com.hihonor.provider.aipluginengine");

        YoYoSetUpActivity activity = Robolectric.buildActivity(YoYoSetUpActivity.class).setup().visible().get();
        YoYoSetUpFragment fragment = (YoYoSetUpFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.framelayout_setup_frame);
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2340, View.MeasureSpec.EXACTLY));
        // Lays the window out so the preference list is attached before the click.
        root.layout(0, 0, 1080, 2340);
        Preference checkUpdate = fragment.findPreference(YoYoSetUpFragment.PROPERTIES_CHECK_UPDATE);
        assertNotNull(checkUpdate);
        // Calls the tree-click handler directly with the preference, as a tap on it would.
        fragment.onPreferenceTreeClick(checkUpdate);

        // At most 400 passes of 50 ms, about 20 seconds; the controller and its dialog appear
        // asynchronously, and the looper is idled on each pass so posted work runs.
        for (int i = 0; i < 400 && (fragment.mAppUpdateController == null
                || fragment.mAppUpdateController.mAppUpdateDialog == null); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(fragment.mAppUpdateController.mAppUpdateDialog.isShowing());
        View dialogView = fragment.mAppUpdateController.mAppUpdateDialog.getWindow().getDecorView();
        // The version field shows versionName "9.1.0" from the bundle, and the description shows
        // updateDesc parsed from the JSON.
        assertEquals("9.1.0", ((TextView) dialogView.findViewById(R.id.app_version_tv)).getText().toString());
        assertEquals("Faster cards", ((TextView) dialogView.findViewById(R.id.update_desc)).getText().toString());
    }
}
