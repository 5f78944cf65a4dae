/*
 * Two Robolectric tests start ParkingSelectImageActivity with a parkingId extra and check what it
 * shows and starts. The first reads three labelled views of the newest AlertDialog. The second
 * makes a camera resolvable and taps the photo row. It takes the output Uri from the capture
 * request, recreates the page and compares that Uri with the field the new instance holds.
 */
package com.hihonor.assistant.parking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.R;
import com.hihonor.assistant.parking.view.ParkingSelectImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Adding a photo to the parking card opens the photo chooser: it offers, in words, taking a photo, picking one
 * from the gallery, or cancelling. When the system recreates the page while the camera is open, the page
 * still knows the photo that the camera writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ParkingPhotoChooserTest {
    @Test
    public void chooserNamesItsChoices() {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(context, ParkingSelectImageActivity.class).putExtra("parkingId", "parking_P3");
        // setup() runs the lifecycle through resume. The chooser must already be showing by then,
        // because the test reads the latest dialog with no further step.
        Robolectric.buildActivity(ParkingSelectImageActivity.class, intent).setup();

        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // The first two labels are compared with literal English text, while the cancel label is
        // taken from the string resource.
        assertEquals("Take a photo", ((TextView) chooser.findViewById(R.id.photo)).getText().toString());
        assertEquals("Choose from gallery", ((TextView) chooser.findViewById(R.id.picture)).getText().toString());
        assertEquals(context.getString(R.string.cancel),
                ((TextView) chooser.findViewById(R.id.cancel)).getText().toString());
    }

    @Test
    public void photoBeingTakenSurvivesRecreation() {
        Application app = RuntimeEnvironment.getApplication();
        // Granting CAMERA on the application's shadow lets any runtime permission check the
        // activity makes succeed in this environment.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.hihonor.camera";
        camera.activityInfo.name = "com.hihonor.camera.Capture";
        // Robolectric's package manager resolves nothing by default. Registering this ResolveInfo
        // gives ACTION_IMAGE_CAPTURE a handler, so a lookup before starting the camera finds one.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Intent intent = new Intent(app, ParkingSelectImageActivity.class).putExtra("parkingId", "parking_P3");
        ActivityController<ParkingSelectImageActivity> page =
                Robolectric.buildActivity(ParkingSelectImageActivity.class, intent).setup();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.photo).performClick();
        // getNextStartedActivityForResult consumes the recorded request. EXTRA_OUTPUT is the Uri
        // the camera is asked to write.
        Uri photo = shadowOf(page.get()).getNextStartedActivityForResult().intent
                .getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertNotNull(photo);

        // recreate() destroys and rebuilds the activity, carrying its saved instance state across,
        // and page.get() then returns the new instance.
        page.recreate();

        assertEquals(photo, page.get().currentPhotoUri);
    }
}
