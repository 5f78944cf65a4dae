/*
 * Mounts the Launcher provider under the launcher settings authority, opens
 * AddCardTransparentActivity with the add-card link, and checks what the provider recorded. The
 * activity's request is observed only through that provider's call method. The static ADDED list
 * is the state shared between the provider and the assertions.
 */
package com.hihonor.assistant.scene;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.AssistantApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The add-card link yoyo://com.hihonor.scene/addcard (from a scene card's "add" button or a push) opens the
 * add-card entry, which asks the launcher to place the assistant's suggestion card set.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class AddCardDeepLinkTest {
    /** The launcher's settings provider (outside the assistant): records the cards it is asked to add. */
    public static class Launcher extends ContentProvider {
        /**
         * Static, so the test can read what the provider instance recorded. It is never cleared,
         * so another call in the same process would add a second entry.
         */
        static final List<Bundle> ADDED = new ArrayList<>();

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle result = new Bundle();
            // Only addMultiCardsToLauncher is recorded and answered with resultCode 0; any other
            // method gets an empty Bundle back.
            if ("addMultiCardsToLauncher".equals(method)) {
                ADDED.add(extras);
                result.putInt("resultCode", 0);
            }
            return result;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded; the remaining methods are unused and
            // return null or 0.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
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
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void addCardLinkAsksTheLauncherToAddTheCardSet() {
        Robolectric.setupContentProvider(Launcher.class, "com.hihonor.android.launcher.settings");
        // The query carries actionType and locationType; the test checks only the request that
        // results from them.
        Intent link = new Intent(Intent.ACTION_VIEW,
                Uri.parse("yoyo://com.hihonor.scene/addcard?actionType=addCardSet&locationType=3"));

        // setup runs the lifecycle through resume, so the activity has made its request before the
        // assertions run.
        Robolectric.buildActivity(AddCardTransparentActivity.class, link).setup();

        assertEquals(1, Launcher.ADDED.size());
        Bundle asked = Launcher.ADDED.get(0);
        // The request's serviceCardInfoList holds exactly one card entry.
        assertEquals(1, asked.getParcelableArrayList("serviceCardInfoList").size());
    }
}
