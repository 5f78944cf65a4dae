/*
 * Sets the agreement flag in shared preferences, mounts EngineUserProfile under the engine's
 * profile authority, and launches BirthdayListActivity, which reads the Birthday label from that
 * provider. The list is measured and laid out by hand twice, and every TextView in its tree is
 * gathered and searched for the expected birthday line.
 */
package com.hihonor.assistant.scene.activity;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;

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
 * The birthday list shows the birthdays the engine keeps in the user's profile: a contact's
 * birthday from the address book appears in the list by name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class BirthdayListActivityTest {
    /** The engine's user profile (another program on the device): one row per label asked for. */
    public static class EngineUserProfile extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The label is the URI's last path segment, and the cursor has a single column named
            // after it.
            String label = uri.getLastPathSegment();
            MatrixCursor cursor = new MatrixCursor(new String[]{label});
            // Only the Birthday label gets a row: a JSON string holding one entry with name,
            // month, day, year, source and update time. Any other label returns an empty cursor
            // with that one column.
            if ("Birthday".equals(label)) {
                cursor.addRow(new Object[]{"{\"Birthday\":[{\"value\":[{\"name\":\"Alice\",\"month\":5,"
                        + "\"day\":12,\"year\":1990,\"source\":\"通讯录\","
                        + "\"updateTime\":1}]}]}"});
            }
            // The cursor is returned even when it is empty, so a query for another label gets no
            // rows rather than null.
            return cursor;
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
    public void listShowsTheContactsBirthday() {
        Application app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the flag is stored before the activity starts.
        app.getSharedPreferences("com.hihonor.assistant_preferences", Context.MODE_PRIVATE).edit()
                .putBoolean("yoyo_agreemnt", true).commit();
        // This authority must match the one the activity queries, or the activity finds no
        // provider and the list stays empty.
        Robolectric.setupContentProvider(EngineUserProfile.class, "com.hihonor.brain.provider.UserProfileProvider");

        BirthdayListActivity activity = Robolectric.buildActivity(BirthdayListActivity.class).setup().get();
        // Idles once so work the activity posted during setup runs before the first layout.
        ShadowLooper.idleMainLooper();
        View list = activity.mRecyclerView;
        // The list is measured and laid out at a fixed 1080 by 4000 px. A second pass after idling
        // picks up items the adapter received after the first, so rows exist to search.
        for (int pass = 0; pass < 2; pass++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 4000);
            ShadowLooper.idleMainLooper();
        }

        List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        // The collected texts serve as the failure message, so a miss shows what the list actually
        // held.
        assertTrue(texts.toString(), texts.contains("Birthday of Alice"));
    }

    /**
     * Depth-first walk that adds each TextView's text and then recurses into ViewGroup children in
     * index order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            // String.valueOf turns a null text into the string null instead of throwing.
            texts.add(String.valueOf(((TextView) view).getText()));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
