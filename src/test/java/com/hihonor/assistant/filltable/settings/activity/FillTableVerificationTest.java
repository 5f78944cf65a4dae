/*
 * Checks two screens that show saved personal information when verification can't succeed. The
 * first test resolves the autofill settings deep link against the package manager to confirm it
 * maps to FillTableSettingsActivity, then builds that activity from the same intent. It expects
 * the collection switch row in the adapter and the activity to be finishing. The second test
 * shadow-installs the input method package and opens its authorized detail screen with the package
 * as id. It expects the checkbox view to exist, getSource to return the package and the activity
 * to be finishing.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that show the saved personal information ask the user to verify (PIN, face or fingerprint)
 * and close when that isn't given; this host has no authenticator, so each builds its content and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableVerificationTest {
    @Test
    public void settingsDeepLinkShowsTheRowsThenClosesUnverified() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autofill://com.hihonor.assistant.filltable/settings"))
            .setPackage(app.getPackageName());
        assertEquals(FillTableSettingsActivity.class.getName(),
            app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);

        FillTableSettingsActivity activity =
            Robolectric.buildActivity(FillTableSettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        List<String> keys = new ArrayList<>();
        for (ListTypeItem item : activity.settingAdapter.getList()) {
            keys.add(item.getKey());
        }
        // The key is only checked for presence; the list may hold other rows besides it.
        assertTrue(keys.contains("yoyo_filltable_collection"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void authorizedDetailOfTheInputMethodClosesUnverified() {
        PackageInfo inputMethod = new PackageInfo();
        inputMethod.packageName = "com.baidu.input_hihonor";
        inputMethod.setLongVersionCode(9767L);
        // Installed before the activity is built, so the package is present when the screen is
        // created.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(inputMethod);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FillTableAuthorizedDetailActivity.class)
            .putExtra("id", "com.baidu.input_hihonor");

        FillTableAuthorizedDetailActivity activity =
            Robolectric.buildActivity(FillTableAuthorizedDetailActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertNotNull(activity.findViewById(R.id.multi_checkbox));
        assertEquals("com.baidu.input_hihonor", activity.getSource());
        assertTrue(activity.isFinishing());
    }
}
