/*
 * Registers a callback in AuthCallBackManager's static callbacks map under "req-1", then launches
 * ClientAuthActivity with that id and one optional permission. It reads back the request the
 * screen started for the health app's page and feeds that page's answer to the screen. The same id
 * travels in the launch intent, the forwarded request and the answer, and the test checks that the
 * granted permissions arrive through the registered callback.
 */
package com.hihonor.mcs.fitness.wear.auth;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.hihonor.assistant.AssistantApplication;
import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A watch permission request opens the client auth screen under its request id: the screen asks
 * the health app's permission page, and the permissions the user grants there reach the request's
 * callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AssistantApplication.class)
public class ClientAuthActivityTest {
    @Test
    public void grantedPermissionsReachTheRequestCallback() {
        Application app = RuntimeEnvironment.getApplication();
        // Registers the health app's JumpActivity with the shadow package manager so that
        // component is known in the test environment.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(new ComponentName(
                "com.hihonor.health", "com.health.data.provider.activity.JumpActivity"));
        // The one-element array lets the anonymous callback store what it received. onCancel
        // stores an empty array, so a cancel can be told apart from no call at all, which leaves
        // the entry null.
        Permission[][] granted = new Permission[1][];
        AuthCallBackManager.callbacks.put("req-1", new AuthCallback() {
            @Override
            public void onOk(Permission[] permissions) {
                granted[0] = permissions;
            }

            @Override
            public void onCancel() {
                granted[0] = new Permission[0];
            }
        });

        Intent request = new Intent(app, ClientAuthActivity.class);
        request.putExtra("uuid", "req-1");
        // The permission is passed by its integer value, as an ArrayList<Integer> extra.
        request.putIntegerArrayListExtra("optional_list",
                new ArrayList<>(Arrays.asList(Permission.PERMISSION_NOTIFY_VALUE)));
        Activity activity = Robolectric.buildActivity(ClientAuthActivity.class, request).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        // The shadow records the screen's start-for-result request instead of launching it, so the
        // component and forwarded id can be checked.
        ShadowActivity.IntentForResult asked = shadow.getNextStartedActivityForResult();
        assertEquals("com.health.data.provider.activity.JumpActivity",
                asked.intent.getComponent().getClassName());
        assertEquals("req-1", asked.intent.getStringExtra("uuid"));

        Intent answer = new Intent();
        answer.putExtra("uuid", "req-1");
        answer.putIntegerArrayListExtra("authorized_list",
                new ArrayList<>(Arrays.asList(Permission.PERMISSION_NOTIFY_VALUE)));
        // Simulates the permission page returning RESULT_OK with an authorized list, matched to
        // the recorded request intent.
        shadow.receiveResult(asked.intent, Activity.RESULT_OK, answer);

        // The integer value comes back to the callback as Permission.NOTIFY, and the screen is
        // finishing after forwarding it.
        assertArrayEquals(new Permission[]{Permission.NOTIFY}, granted[0]);
        assertTrue(activity.isFinishing());
    }
}
