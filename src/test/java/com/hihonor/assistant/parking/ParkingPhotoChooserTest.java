package com.hihonor.assistant.parking;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.parking.view.ParkingSelectImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Adding a photo to the parking card opens the photo chooser: it offers, in words, taking a photo, picking one
 * from the gallery, or cancelling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ParkingPhotoChooserTest {
    @Test
    public void chooserNamesItsChoices() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ParkingSelectImageActivity.class).putExtra("parkingId", "parking_P3");
        Robolectric.buildActivity(ParkingSelectImageActivity.class, intent).setup();

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Take a photo", ((TextView) chooser.findViewById(R.id.photo)).getText().toString());
        assertEquals("Choose from gallery", ((TextView) chooser.findViewById(R.id.picture)).getText().toString());
        assertEquals(context.getString(R.string.cancel),
                ((TextView) chooser.findViewById(R.id.cancel)).getText().toString());
    }
}
