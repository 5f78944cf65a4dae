/*
 * Forces the verified state through FusionAuth's test switch and opens the settings screen from
 * its deep link. The screen must report isAuth, stay open and list the collection switch row. The
 * test then saves a person named Carol through the edit screen and waits up to about 5 seconds for
 * that screen to finish. It builds the saved people list and polls its adapter until a row titled
 * Carol appears. Each poll round sleeps 100 ms and then runs the main looper so work posted back
 * from other threads is handled.
 */
package com.hihonor.assistant.filltable.settings.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.hihonor.android.coauth.fusion.FusionAuth;
import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.widget.ClearEditText;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Once the user has verified (PIN, face or fingerprint), the settings screen stays open with its rows, and a
 * person saved on the edit screen is kept by the engine: the saved people screen lists it from the engine's answer
 * to the "query" that follows the save.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class FillTableVerifiedTest {
    /**
     * Resets the switch after each test, pass or fail, so tests that expect an unverified user
     * don't see the verified state.
     */
    @After
    public void tearDown() {
        FusionAuth.setUserVerifiedForTest(false);
    }

    @Test
    public void verifiedUserKeepsSettingsOpenAndSavedPersonIsListed() throws InterruptedException {
        FusionAuth.setUserVerifiedForTest(true);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("autofill://com.hihonor.assistant.filltable/settings"));
        FillTableSettingsActivity settings =
            Robolectric.buildActivity(FillTableSettingsActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();

        assertTrue(settings.isAuth());
        assertFalse(settings.isFinishing());
        List<String> keys = new ArrayList<>();
        for (ListTypeItem item : settings.settingAdapter.getList()) {
            keys.add(item.getKey());
        }
        assertTrue(keys.contains("yoyo_filltable_collection"));

        FillTableEditUserInfoActivity edit =
            Robolectric.buildActivity(FillTableEditUserInfoActivity.class).setup().get();
        ((ClearEditText) edit.findViewById(R.id.name_clear_edit_text)).setText("Carol");
        // Only the name is filled; the edit screen is expected to save and finish with no other
        // field set.
        edit.findViewById(R.id.higiv_save).performClick();
        for (int i = 0; i < 50 && !edit.isFinishing(); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }

        assertTrue(edit.isFinishing());
        FillTableUserInfoActivity list =
            Robolectric.buildActivity(FillTableUserInfoActivity.class).setup().get();
        // Lets tasks posted with up to 500 ms delay during the list's start run before polling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < 50 && !names.contains("Carol"); i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            // Titles of rows of any type are collected; names is cleared each round so it mirrors
            // the adapter's current list.
            names.clear();
            for (FillTableListItem item : list.settingAdapter.getList()) {
                names.add(item.getTitleStr());
            }
        }
        assertTrue(names.contains("Carol"));
    }
}
