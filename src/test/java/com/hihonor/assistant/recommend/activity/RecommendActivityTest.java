/*
 * Sets the agreement flag, grants the installed-apps permission, and registers a fake launcher
 * activity. It then builds the recommend activity and waits for its adapter, which the activity
 * sets once background loading is done. Finally it checks that the fake app appears exactly once
 * in the adapter data, that the content layout is visible, and that the loading text is hidden.
 */
package com.hihonor.assistant.recommend.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;

import com.hihonor.assistant.recommend.model.ApplicationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The recommended-apps screen loads the phone's launcher apps in the background and lists each
 * one by its label, recommended unless the user blocked it.
 */
@RunWith(RobolectricTestRunner.class)
public class RecommendActivityTest {
    @Test
    public void screenListsTheInstalledLauncherApps() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // Grants the permission named here before the activity starts loading the app list.
        shadowOf(app).grantPermissions("com.android.permission.GET_INSTALLED_APPS");
        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.Main");
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity plus a MAIN/LAUNCHER intent filter makes a launcher query return
        // com.example.notes.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(notes);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(notes, launcher);

        RecommendActivity activity = Robolectric.buildActivity(RecommendActivity.class).setup().get();
        // Up to 100 rounds of 50 ms, about 5 seconds. Each round sleeps and then idles the main
        // looper so a result posted from the background can set mAdapter.
        for (int i = 0; i < 100 && activity.mAdapter == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        assertNotNull(activity.mAdapter);
        // getData is a list of maps; every value of every map is read as an ApplicationBean and
        // reduced to its package name.
        List<String> packages = activity.mAdapter.getData().stream().flatMap(map -> map.values().stream())
                .map(bean -> ((ApplicationBean) bean).getApplicationPackageName()).collect(Collectors.toList());
        // A count of exactly 1 means the app is listed, and listed only once.
        assertEquals(packages.toString(), 1, packages.stream().filter("com.example.notes"::equals).count());
        assertEquals(View.VISIBLE, activity.mContentLayout.getVisibility());
        // isShown is false if the view or any ancestor is not visible.
        assertFalse(activity.mTvLoadingDesc.isShown());
    }
}
