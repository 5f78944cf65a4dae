/*
 * The test registers itself on the app's event bus to collect the agreement flag of each
 * PermissionStatusRefreshEvent. It launches the permission activity for type "email" and grants
 * READ_CONTACTS in answer to its request. It then checks that exactly one refresh, with agreement
 * set, was posted and that the activity is finishing.
 */
package com.hihonor.assistant.magictext.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.magictext.model.PermissionStatusRefreshEvent;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The float ball's copied e-mail address needs the contacts to show whose it is: the permission screen asks for
 * READ_CONTACTS and, once the user allows it, tells the float ball to refresh, and closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class PermissionAskActivityTest {
    /**
     * Holds each refresh event's flag in arrival order; an empty list means no event came.
     */
    private final List<Boolean> refreshes = new ArrayList<>();

    /**
     * The event bus finds this method through the annotation once register(this) runs, so it must
     * stay public.
     */
    @Subscribe
    public void onRefresh(PermissionStatusRefreshEvent event) {
        refreshes.add(event.isAgreePermission());
    }

    @Test
    public void allowedContactsRefreshTheFloatBall() {
        EventBusInstance.getInstance().register(this);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PermissionAskActivity.class)
                .putExtra("type", "email");

        // setup() carries the activity through create, start and resume, so its permission request
        // has been made by the time it returns.
        PermissionAskActivity activity = Robolectric.buildActivity(PermissionAskActivity.class, intent).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CONTACTS, request.requestedPermissions[0]);
        // Granting in the shadow first means later permission checks by the activity agree with
        // the result passed next.
        shadowOf(activity).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Robolectric does not answer permission requests itself, so the result is delivered by
        // hand with the request's own code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // List.of(true) requires exactly one event, and that event must report agreement.
        assertEquals(List.of(true), refreshes);
        assertTrue(activity.isFinishing());
    }
}
