/*
 * Bridges a permission request to the health app's JumpActivity and hands its answer to the
 * AuthCallback registered under the request's uuid. onCreate forwards the permission values and
 * the uuid with startActivityForResult, using request code 1001. onActivityResult finds the
 * callback by the returned uuid, calls onOk with the granted permissions or onCancel, removes the
 * entry from AuthCallBackManager and finishes. Every path ends in finish(), so the activity lives
 * only as long as one request.
 */
package com.hihonor.mcs.fitness.wear.auth;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.hihonor.mcs.fitness.wear.api.auth.AuthCallback;
import com.hihonor.mcs.fitness.wear.api.auth.Permission;
import com.hihonor.mcs.fitness.wear.utils.LogUtil;

import java.util.ArrayList;

/**
 * 权限界面
 */
public class ClientAuthActivity extends Activity {
    public static final String TAG = "ClientAuthActivity";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i(TAG, "requestCode = " + requestCode + ", resultCode = " + resultCode);

        // Results for any other request code skip all handling and only finish the activity.
        if (requestCode == 1001) {
            if (data == null) {
                LogUtil.warn(TAG, "onActivityResult failed as data is null");
                cancelCallback(getIntent().getStringExtra("uuid"));
                finish();
                return;
            }
            // The uuid is read from the result intent, so the health app has to send back the one
            // passed to it. Without it the caller is cancelled using the uuid of the launch intent.
            if (!data.hasExtra("uuid")) {
                LogUtil.warn(TAG, "onActivityResult failed as data not has extra uuid");
                cancelCallback(getIntent().getStringExtra("uuid"));
                finish();
                return;
            }
            String uuid = data.getStringExtra("uuid");
            AuthCallback authCallback = AuthCallBackManager.callbacks.get(uuid);
            // No callback is stored for this uuid, so the result is logged and dropped, and the
            // map is left unchanged.
            if (authCallback == null) {
                LogUtil.info(TAG, "no callback accept the result.");
                finish();
                return;
            }
            // Any non-OK result code, including RESULT_CANCELED, cancels the callback.
            if (resultCode != Activity.RESULT_OK) {
                Log.i(TAG, "onActivityResult failed as resultCode = " + resultCode);
                authCallback.onCancel();
                AuthCallBackManager.callbacks.remove(uuid);
                finish();
                return;
            }
            // Each granted integer is turned back into a Permission, keeping its order. For
            // example, an authorized_list of two values gives onOk a two-element array. A missing
            // or empty list counts as a cancel.
            ArrayList<Integer> resultList = data.getIntegerArrayListExtra("authorized_list");
            if (resultList == null || resultList.isEmpty()) {
                Log.i(TAG, "resultList is null");
                authCallback.onCancel();
            } else {
                Log.i(TAG, "resultList.size() = " + resultList.size());
                Permission[] array = new Permission[resultList.size()];
                for (int i = 0; i < resultList.size(); i++) {
                    array[i] = Permission.getPermissionFromValue(resultList.get(i));
                }
                authCallback.onOk(array);
            }
            // The entry is removed only after the callback runs, so a later result with the same
            // uuid finds nothing.
            AuthCallBackManager.callbacks.remove(uuid);
        }
        finish();
    }

    /**
     * Cancels and removes the callback stored under uuid, if there is one. The null check comes
     * first because ConcurrentHashMap.get throws NullPointerException on a null key.
     */
    private void cancelCallback(String uuid) {
        AuthCallback authCallback = uuid == null ? null : AuthCallBackManager.callbacks.get(uuid);
        if (authCallback != null) {
            authCallback.onCancel();
            AuthCallBackManager.callbacks.remove(uuid);
        }
    }

    /**
     * JumpActivity is checked again because it may be gone by now. If it is missing, the callback
     * is cancelled and the activity finishes.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = this.getIntent();
        String uuid = intent.getStringExtra("uuid");
        ArrayList<Integer> permissionList = intent.getIntegerArrayListExtra(
                "optional_list");
        Intent jumpIntent = new Intent();
        jumpIntent.setPackage("com.hihonor.health");
        jumpIntent.setClassName("com.hihonor.health",
                "com.health.data.provider.activity.JumpActivity");
        if (getPackageManager() == null || getPackageManager()
                .resolveActivity(jumpIntent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            LogUtil.error(TAG, "page does not exist");
            cancelCallback(uuid);
            finish();
            return;
        }
        // The health app receives the permission values and the uuid unchanged, plus fixed extras
        // jump_type 2 and display_type 1.
        jumpIntent.putIntegerArrayListExtra("optional_list", permissionList);
        jumpIntent.putExtra("uuid", uuid);
        jumpIntent.putExtra("jump_type", 2);
        jumpIntent.putExtra("display_type", 1);
        startActivityForResult(jumpIntent, 1001);
    }
}
