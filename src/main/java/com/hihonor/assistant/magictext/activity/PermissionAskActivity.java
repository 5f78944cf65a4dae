/*
 * Short-lived activity that asks for one runtime permission chosen by a "type" extra and
 * broadcasts the outcome. onCreate validates the extra, sets the layout and window styling,
 * registers one permission launcher for contacts and one for calendar, then calls
 * requestPermission. Launcher results arrive in handlePermissionResult, which posts a
 * PermissionStatusRefreshEvent carrying the grant result on the event bus and finishes. The
 * overridden finish clears NetDiskManager's need-show flag, so that flag is reset on every exit,
 * including the early ones.
 */
package com.hihonor.assistant.magictext.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.PermissionStatusRefreshEvent;
import com.hihonor.assistant.magictext.util.MagicPopUtils;
import com.hihonor.assistant.magictext.util.PermissionUtils;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.utils.RingDeviceFit;

/**
 * PermissionAskActivity
 */
public class PermissionAskActivity extends YoYoAssistantBaseActivity {
    private static final String TAG = "PermissionAskActivity";

    /**
     * Tags passed from each launcher callback so handlePermissionResult knows which launcher
     * answered.
     */
    private static final int TYPE_CONTACTS = 1;
    private static final int TYPE_CALENDAR = 2;

    /**
     * Only results carrying this request code are turned into events in
     * onRequestPermissionsResult.
     */
    private int requesCode = 10001;
    private ActivityResultLauncher<String> mContactsLauncher;

    private ActivityResultLauncher<String> mCalendarLauncher;


    private String type;

    /**
     * onCreate
     *
     * @param savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent agent = getIntent();
        // Each early exit goes through the overridden finish, so the need-show flag is cleared
        // even when no permission is asked.
        if (agent == null) {
            LogUtil.error(TAG, "intent is null");
            finish();
            return;
        }
        type = agent.getStringExtra("type");
        if (TextUtils.isEmpty(type)) {
            LogUtil.error(TAG, "type is null");
            finish();
            return;
        }
        type = agent.getStringExtra("type");
        setContentView(R.layout.divide_page_permission_ask);
        BaseFragmentActivity.setWindowAttributes(this);
        MagicPopUtils.showStatusBar(this);
        MagicPopUtils.setNavigationBarColor(getWindow(), Color.TRANSPARENT);
        RingDeviceFit.getInstance().setDisplaySideMode(this);
        // Both launchers are registered in onCreate before requestPermission uses them; the
        // ActivityResult API requires registration before launch.
        mContactsLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                result -> handlePermissionResult(TYPE_CONTACTS, result)
        );
        mCalendarLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                result -> handlePermissionResult(TYPE_CALENDAR, result)
        );
        requestPermission(type);
    }

    /**
     * Location types ask for READ_CALENDAR, and email or phone types ask for READ_CONTACTS. If the
     * permission is already granted, or the type is unknown, nothing is launched, no event is
     * posted, and the activity finishes.
     */
    private void requestPermission(String type) {
        switch (type) {
            case "location_cateringAddress":
            case "location_streetLikeAddress":
                if (!PermissionUtils.permissionGranted("android.permission.READ_CALENDAR", this)) {
                    mCalendarLauncher.launch("android.permission.READ_CALENDAR");
                } else {
                    finish();
                }
                break;
            case "email":
            case "phoneNum_mobilePhone":
            case "phoneNum_fixedPhone":
            case "phoneNum_publicPhone":
                if (!PermissionUtils.permissionGranted("android.permission.READ_CONTACTS", this)) {
                    mContactsLauncher.launch("android.permission.READ_CONTACTS");
                } else {
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    private void handlePermissionResult(int request, boolean success) {
        // Both known tags post an event: true when the user granted the permission, false
        // otherwise; an unknown tag posts nothing but still finishes.
        if (request == TYPE_CONTACTS || request == TYPE_CALENDAR) {
            if (success) {
                EventBusInstance.getInstance().post(new PermissionStatusRefreshEvent(true));
            } else {
                LogUtil.warn(TAG, " User rejected Permission");
                EventBusInstance.getInstance().post(new PermissionStatusRefreshEvent(false));
            }
        }
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Any other request code posts no event and just finishes.
        if (requestCode == requesCode) {
            // An empty grantResults array, as can happen when the request is interrupted, counts
            // as a rejection and posts false.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                EventBusInstance.getInstance().post(new PermissionStatusRefreshEvent(true));
            } else {
                LogUtil.warn(TAG, " User rejected Permission");
                EventBusInstance.getInstance().post(new PermissionStatusRefreshEvent(false));
            }
        }
        finish();
    }

    /**
     * finish
     */
    @Override
    public void finish() {
        super.finish();
        // The flag is cleared after super.finish, on every exit path of this activity.
        NetDiskManager.getInstance().setNeedShowAct(false);
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
