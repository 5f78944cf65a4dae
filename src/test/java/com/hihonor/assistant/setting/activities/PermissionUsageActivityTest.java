/*
 * Opens the permission usage screen and checks the dialog it shows. The dialog's list must have
 * one row per entry of the permissions_title array. The first row must show the first title and
 * the first content string. Pressing the neutral button must leave the activity finishing.
 */
package com.hihonor.assistant.setting.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.assistant.setting.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The permission usage statement: the screen shows a dialog listing each permission with its purpose, and
 * closes with the dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUsageActivityTest {
    @Test
    public void dialogListsThePermissionsAndClosesTheScreen() {
        PermissionUsageActivity activity = Robolectric.buildActivity(PermissionUsageActivity.class).setup().get();
        // The dialog is read straight from the activity's mAlertDialog field.
        AlertDialog dialog = activity.mAlertDialog;
        assertTrue(dialog.isShowing());

        String[] titles = activity.getResources().getStringArray(R.array.permissions_title);
        String[] contents = activity.getResources().getStringArray(R.array.permissions_content);
        ListView list = dialog.getListView();
        assertEquals(titles.length, list.getAdapter().getCount());
        // Only row 0 is built and compared, so a mismatch in a later row would not be caught here.
        View item = list.getAdapter().getView(0, null, list);
        assertEquals(titles[0], ((TextView) item.findViewById(R.id.permission_title)).getText().toString());
        assertEquals(contents[0], ((TextView) item.findViewById(R.id.permission_content)).getText().toString());

        dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        // Drains the main looper so the work posted by the button click runs before finishing is
        // checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
