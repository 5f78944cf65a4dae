/*
 * Static helpers that check and request the overlay and Bluetooth-connect permissions, show the
 * overlay guide dialog, and report how that dialog is shown and clicked. A caller fills a
 * DialogParams and passes it to showRequestOverlayDialog. That method builds a non-cancelable
 * dialog whose buttons report the click, may open the app's overlay settings page, and then pass
 * the click to the caller's listener. For Bluetooth, checkAndRequestPermission starts the runtime
 * request and the onBluetoothConnectPermissionResult overloads handle the answer. A grant sends a
 * permission-protected broadcast, and a permanent denial shows a settings guide dialog, which the
 * business-keyed overload limits per day through shared preferences.
 */
package com.hihonor.assistant.pdk.setting.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.dialog.PermissionGuideDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * PermissionUtil, process permission
 */
public class PermissionUtil {
    private static final String TAG = "PermissionUtil";

    // 悬浮窗权限:1, 无障碍权限:2
    public static final int PERMISSION_OVERLAY = 1;

    public static final int PERMISSION_ACCESSIBILITY = 2;

    // 首页, 场景enum为1
    public static final int SCENE_PAGE_ENTER = 1;

    // 开关打开时, 场景enum为2
    public static final int SCENE_SWITCH_OPEN = 2;

    // 系统工具条自拉起, 场景enum为3
    public static final int SCENE_SYSTEM_TOOLBAR = 3;

    // 取消, 行为enum为0
    public static final int BEHAVIOR_CANCEL = 0;

    // 去开启, 行为enum为1
    public static final int BEHAVIOR_OK = 1;

    // 忽略启动页面返回值
    public static final int IGNORE_ACTIVITY_RESULT = -1;

    /**
     * Settings action for the overlay permission screen; with a package: data Uri it targets the
     * entry for this app's package.
     */
    public static final String ACTION_MANAGE_APP_OVERLAY_PERMISSION =
            "android.settings.MANAGE_APP_OVERLAY_PERMISSION";

    private static final int IS_ACCESSIBILITY_DISABLED = 0;
    public static final String ACCESSIBILITY_SERVICE_NAME =
            "com.hihonor.awareness/com.hihonor.awareness.server.pageanalysis.AccessibleInfoStuck";
    /**
     * Cap on guide dialogs per business per day in the business-keyed result handler; with 3, a
     * fourth permanent denial on the same day shows nothing.
     */
    private static final int BLUETOOTH_GUIDE_DIALOG_MAX_SHOW_COUNT = 3;
    /**
     * Key prefixes; the business name is appended so each business keeps its own last-shown date
     * string and same-day count.
     */
    private static final String KEY_BLUETOOTH_GUIDE_DIALOG_SHOW_DATE = "key_bluetooth_guide_dialog_show_date_";
    private static final String KEY_BLUETOOTH_GUIDE_DIALOG_SHOW_COUNT = "key_bluetooth_guide_dialog_show_count_";

    /**
     * Prevents instantiation; every member is static.
     */
    private PermissionUtil() {
    }

    /**
     * 检查悬浮窗权限是否已允许
     *
     * @param context Context
     * @return true : 允许/false ： 不允许
     */
    public static boolean isOverlaysPermissionOn(Context context) {
        // Clears the binder calling identity so the overlay check is made against this app's own
        // uid even when reached from an incoming binder call. The returned token is kept, and
        // the identity is restored afterwards.
        long token = Binder.clearCallingIdentity();
        boolean canDrawOverlays;
        try {
            canDrawOverlays = Settings.canDrawOverlays(context);
        } finally {
            // Restored in finally so the caller's identity comes back even if the overlay check
            // throws.
            Binder.restoreCallingIdentity(token);
        }
        LogUtil.info(TAG, "isOverlaysPermissionOn = " + canDrawOverlays);
        return canDrawOverlays;
    }

    /**
     * 展示权限申请弹窗
     *
     * @param params DialogParams
     */
    public static void showRequestOverlayDialog(DialogParams params) {
        LogUtil.info(TAG, "showRequestOverlayDialog business:"
                + params.business
                + ", scene:"
                + params.scene);
        // params.activity must be non-null: it builds the dialog, resolves the button strings and
        // starts the settings page.
        Activity activity = params.activity;
        // Negative button: reports a cancel, finishes the activity only for the system toolbar
        // scene (3), then passes the click to the caller's listener if one is set.
        CommonDialogBuilder builder = new PermissionGuideDialogBuilder(activity)
                .setTitle(2131821829)
                .setNegativeButton(activity.getString(2131820778), (dialog, which) -> {
                    reportDialogClick(params.business, params.scene, PERMISSION_OVERLAY, BEHAVIOR_CANCEL);
                    if (params.scene == SCENE_SYSTEM_TOOLBAR) {
                        activity.finish();
                    }
                    if (params.listener != null) {
                        params.listener.onClick(dialog, which);
                    }
                })
                .setPositiveButton(activity.getString(2131821291), (dialog, which) -> {
                    LogUtil.info(TAG, "showRequestOverlayDialog go to open, requestCode:" + params.requestCode);
                    Intent intent = new Intent(ACTION_MANAGE_APP_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + activity.getPackageName()));
                    // A requestCode of -1 starts the page without waiting for a result; any other
                    // value, including the default 0 of an unset DialogParams, goes through
                    // startActivityForResult so the result returns to this activity with that
                    // code.
                    if (params.requestCode == IGNORE_ACTIVITY_RESULT) {
                        ActivityUtil.safeStartActivity(activity, intent);
                    } else {
                        ActivityUtil.startActivityForResult(activity, intent, params.requestCode);
                    }
                    // The click is reported after the settings page is requested and before the
                    // caller's listener runs.
                    reportDialogClick(params.business, params.scene, PERMISSION_OVERLAY, BEHAVIOR_OK);
                    if (params.listener != null) {
                        params.listener.onClick(dialog, which);
                    }
                });

        // A message is set only for non-empty tips; otherwise none is set on the builder.
        if (!TextUtils.isEmpty(params.tips)) {
            builder.setMessage(params.tips); // 自定义文案场景存在
        }
        Dialog dialog = builder.create();
        // Not cancelable, so back presses and outside taps do not close it; it closes through one
        // of the two buttons and their click reports.
        dialog.setCancelable(false);
        dialog.show();
        // The show event carries the same business, scene and permission type as the click
        // reports, so the two can be matched.
        reportDialogShow(params.business, params.scene, PERMISSION_OVERLAY);
    }

    /**
     * 上报弹窗展示
     *
     * @param business business
     * @param scene    scene
     * @param pageId permission
     */
    public static void reportDialogShow(String business, int scene, int pageId) {
        // Sends one Hiview event under a fixed event id; pageId is written under the key
        // permission, e.g. PERMISSION_OVERLAY (1) from the overlay dialog.
        ReportBuilders.newHiviewBuilder(991690035)
                .putString("business", business)
                .putInt("scene", scene)
                .putInt("permission", pageId)
                .build()
                .report();
    }

    /**
     * 上报弹窗按钮点击
     *
     * @param business business
     * @param scene    scene
     * @param pageId permission
     * @param eventId   behavior
     */
    public static void reportDialogClick(String business, int scene, int pageId, int eventId) {
        // Same fields as the show event plus behavior, BEHAVIOR_CANCEL (0) or BEHAVIOR_OK (1),
        // under a separate event id.
        ReportBuilders.newHiviewBuilder(991690036)
                .putString("business", business)
                .putInt("scene", scene)
                .putInt("permission", pageId)
                .putInt("behavior", eventId)
                .build()
                .report();
    }

    /**
     * checkAndRequestPermission
     *
     * @param activity
     * @param permission permission
     * @param requestCode
     * @return true:无权限，false:有权限
     */
    public static boolean checkAndRequestPermission(Activity activity, String permission, int requestCode) {
        // 判断当前是否已经有该权限
        // 没有，就动态去申请权限
        if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
            // Asynchronous: the answer arrives later in the activity's onRequestPermissionsResult
            // with this requestCode, where the onBluetoothConnectPermissionResult overloads can
            // process it.
            ActivityCompat.requestPermissions(
                    activity, new String[]{permission}, requestCode);
            // true means a request is now pending; false means the permission was already granted
            // and nothing was asked.
            return true;
        } else {
            return false;
        }
    }

    /**
     * 从设置页开关打开，判断是否需要弹悬浮窗权限提示弹窗
     *
     * @param activity
     * @param switchInfo
     */
    public static boolean checkIfNeedShowPermissionDialog(ChannelSwitchSettingActivity activity,
                                                          SwitchInfo switchInfo) {
        // switchInfo must be non-null; its name is read before any check.
        LogUtil.info(TAG, "checkIfNeedShowPermissionDialog name:" + switchInfo.getName());
        boolean flag = false;
        // A switch without a name never triggers the dialog, and neither does any switch when
        // overlay permission is already granted, checked next.
        if (TextUtils.isEmpty(switchInfo.getName())) {
            LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key is null");
            return false;
        } else {
            if (isOverlaysPermissionOn(activity)) {
                LogUtil.info(TAG, "checkIfNeedShowPermissionDialog overlays permission is allowed");
                return false;
            }
            // 开关打开时，type为floatwindow需要悬浮窗权限
            if ("floatwindow".equals(switchInfo.getBusinessProType())) {
                flag = true;
                // 开关打开时，存在悬浮窗开关且为业务开关类型
            } else if (activity.isFloatWindowSwitchExist()
                    && "businessSwitchType".equals(switchInfo.getSwitchType())) {
                flag = true;
            }
            return flag;
        }
    }

    /**
     * 申请蓝牙权限提示弹窗结果处理方法
     *
     * @param activity
     * @param grantResults 权限
     * @param requestCode
     * @return 权限是否已授予
     */
    public static boolean onBluetoothConnectPermissionResult(Activity activity, int[] grantResults, int requestCode) {
        // An empty result array means the request was interrupted and counts as not granted.
        if (grantResults.length == 0) {
            LogUtil.info(TAG, "onRequestPermissionsResult grantResults length:0");
            return false;
        }

        //权限申请成功, 发送广播
        if (grantResults[0] >= 0) {
            // Only receivers holding the given permission get this broadcast announcing that
            // Bluetooth connect is granted.
            activity.sendBroadcast(new Intent("com.hihonor.assistant.action.bluetooth.connect.grant"),
                    "com.hihonor.assistant.permission.DISPLAY_EVENT");
            return true;
        }

        //用户拒绝权限申请，展示前往设置开启权限
        if (!activity.shouldShowRequestPermissionRationale(android.Manifest.permission.BLUETOOTH_CONNECT)) {
            AppJumpUtil.showBluetoothGuideDialog(activity, requestCode);
            return false;
        }

        // A denial where a rationale may still be shown just returns false, leaving a later
        // request possible.
        return false;
    }

    /**
     * 申请蓝牙权限提示弹窗结果处理方法
     *
     * @param activity
     * @param grantResults 权限
     * @param requestCode  requestCode
     * @param business     doc使用的业务名
     * @return 权限是否已授予
     */
    public static boolean onBluetoothConnectPermissionResult(Activity activity, int[] grantResults, int requestCode, String business) {
        LogUtil.info(TAG, "onBluetoothConnectPermissionResult business:" + business);
        if (grantResults.length == 0) {
            LogUtil.info(TAG, "onRequestPermissionsResult grantResults length:0");
            return false;
        }

        //权限申请成功, 发送广播
        if (grantResults[0] >= 0) {
            activity.sendBroadcast(new Intent("com.hihonor.assistant.action.bluetooth.connect.grant"),
                    "com.hihonor.assistant.permission.DISPLAY_EVENT");
            return true;
        }

        //用户拒绝权限申请，展示前往设置开启权限
        if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.BLUETOOTH_CONNECT)) {
            LogUtil.info(TAG, "onRequestPermissionsResult isShouldShow is true");
            return false;
        }

        // Both keys end with the business name, so counts are kept per business; a null business
        // gives the suffix null through string concatenation.
        String sharedPreferenceKey = KEY_BLUETOOTH_GUIDE_DIALOG_SHOW_DATE + business;
        String dialogCountKey = KEY_BLUETOOTH_GUIDE_DIALOG_SHOW_COUNT + business;

        String dialogDate = SharePreferenceUtil.getString(activity, "com.hihonor.assistant_preferences",
                sharedPreferenceKey, "main_process");
        // Dates are compared as yyyyMMdd strings, so the count restarts once the day string
        // changes.
        String nowDate = DateFormatUtil.format("yyyyMMdd", System.currentTimeMillis());

        //当天第一次申请展示去设置弹窗
        if (TextUtils.isEmpty(dialogDate) || !TextUtils.equals(nowDate, dialogDate)) {
            AppJumpUtil.showBluetoothGuideDialog(activity,requestCode);
            SharePreferenceUtil.putString(activity, "com.hihonor.assistant_preferences",
                    sharedPreferenceKey, nowDate, "main_process");
            SharePreferenceUtil.putInt(activity, "com.hihonor.assistant_preferences",
                    dialogCountKey, 1, "main_process");
            return false;
        }

        //如果展示次数没到3次，且在当天，可以展示，并将次数+1
        int showCount = SharePreferenceUtil.getInt(activity, "com.hihonor.assistant_preferences",
                dialogCountKey, "main_process");
        if (showCount >= BLUETOOTH_GUIDE_DIALOG_MAX_SHOW_COUNT) {
            LogUtil.info(TAG, "onBluetoothConnectPermissionResult show count >= 3");
            return false;
        } else {
            AppJumpUtil.showBluetoothGuideDialog(activity, requestCode);
            // dialogDate equals nowDate on this path, so rewriting it leaves the date unchanged;
            // only the count moves.
            SharePreferenceUtil.putString(activity, "com.hihonor.assistant_preferences",
                    sharedPreferenceKey, dialogDate, "main_process");
            SharePreferenceUtil.putInt(activity, "com.hihonor.assistant_preferences",
                    dialogCountKey, showCount + 1, "main_process");
            return false;
        }
    }

    /**
     * 检查蓝牙权限状态，已授予则发送广播
     *
     * @param activity
     */
    public static void checkBluetoothConnectAndSendBroadcast(Activity activity) {
        //检查蓝牙连接权限是否已授予
        int permissionStatus = ContextCompat.checkSelfPermission(activity, android.Manifest.permission.BLUETOOTH_CONNECT);
        // Sends the same broadcast as a grant in onBluetoothConnectPermissionResult, for when the
        // permission is already held and no request is needed.
        if (permissionStatus == PackageManager.PERMISSION_GRANTED) {
            activity.sendBroadcast(new Intent("com.hihonor.assistant.action.bluetooth.connect.grant"),
                    "com.hihonor.assistant.permission.DISPLAY_EVENT");
        } else {
            LogUtil.info(TAG, "checkBluetoothConnectAndSendBroadcast checkSelfPermission denied");
        }
    }

    /**
     * DialogParams
     */
    public static class DialogParams {
        /**
         * Inputs for showRequestOverlayDialog, which reads these private fields directly; unset
         * values default to null and 0, so scene 0 matches none of the SCENE_ constants and
         * requestCode 0 starts the settings page for a result.
         */
        private Activity activity;

        private String business;

        private int scene;

        private String tips; // for custom dialog operation scenario

        private int requestCode;

        /**
         * Called after the click is reported, on either button; may be null.
         */
        private DialogInterface.OnClickListener listener;

        public DialogParams(Activity activity) {
            this.activity = activity;
        }

        public void setBusiness(String business) {
            this.business = business;
        }

        public void setListener(DialogInterface.OnClickListener listener) {
            this.listener = listener;
        }

        public void setRequestCode(int requestCode) {
            this.requestCode = requestCode;
        }

        public void setScene(int scene) {
            this.scene = scene;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }
}
