/*
 * Turns a string type ("awareness", "aiengine", "location", "recommend", "yoyo_setting") into a
 * status check, a prompt dialog, and a settings or permission action. getSwitchEnabled reads the
 * current status for the first three types. showDialog(type) registers a provider with
 * DialogActivityBuilder, so its dialog is built inside a FragmentActivity that builder supplies,
 * while showDialog(activity, type) builds one at once for the caller's activity. Both dialog paths
 * send the positive click to handleClickEvent, which picks an Intent per type or, for
 * "yoyo_setting", may request a runtime permission instead. The manager holds no state and is
 * reached through the nested Singleton holder.
 */
package com.hihonor.assistant.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.hihonor.assistant.dialog.DialogActivityBuilder;
import com.hihonor.assistant.dialog.JumpDialogBuilder;
import com.hihonor.assistant.support.AppUtil;

public class PermissionManager {
    private static final String TAG = "PermissionManager";

    private PermissionManager() {
    }

    /**
     * 获取单例对象
     *
     * @return PermissionManager
     */
    public static PermissionManager getInstance() {
        // The holder's static field is created when Singleton is first initialised, so every
        // caller gets the same instance.
        return PermissionManager.Singleton.INSTANCE;
    }

    /**
     * 根据类型获取权限开关状态
     *
     * @param type type
     * @return boolean
     */
    public boolean getSwitchEnabled(String type) {
        // Types other than the three handled below keep the default of true, so an unknown type
        // reads as enabled. type must be non-null, because switching on a null String throws
        // NullPointerException.
        boolean switchEnable = true;
        switch (type) {
            case "awareness":
                switchEnable = CommonLibTools.getAwarenessLocationStatus(ContextUtils.getContext());
                break;
            case "aiengine":
                switchEnable = CommonLibTools.getIntelliSwitchStatus(ContextUtils.getContext());
                break;
            case "location":
                switchEnable = CommonLibTools.getLocationStatus(ContextUtils.getContext());
                break;
            default:
                LogUtil.info(TAG, "getSwitchEnabled default true ");
                break;
        }
        LogUtil.info(TAG, "getSwitchEnabled: " + switchEnable);
        return switchEnable;
    }

    /**
     * 动态展示弹窗
     *
     * @param type type
     */
    public void showDialog(final String type) {
        LogUtil.info(TAG, "showDialog type：" + type);
        // The provider is only stored here. createdDialog runs later, when the builder's activity
        // exists, so the dialog and its strings are built against that activity. A null
        // requestConfig supplies no extra configuration.
        DialogActivityBuilder.getSingle().setActivityCreateListener(new DialogActivityBuilder.DialogProvider() {
            @Override
            public Dialog createdDialog(FragmentActivity activityContext) {
                return getPermissionJumpDialogBuilder(type, activityContext).create();
            }

            @Nullable
            @Override
            public Bundle requestConfig() {
                return null;
            }
        }).show();
    }

    /**
     * 获取JumpDialogBuilder
     *
     * @param type            type
     * @param activityContext activityContext
     * @return JumpDialogBuilder
     */
    private JumpDialogBuilder getPermissionJumpDialogBuilder(String type, FragmentActivity activityContext) {
        // The texts default to empty, so an unrecognised type still yields a dialog, but with a
        // blank title, body and button.
        String buttonText = "";
        String title = "";
        String topDetail = "";
        String lastDetail = "";
        switch (type) {
            case "awareness":
                title = ContextUtils.getContext().getString(R.string.empathic_gift_card);
                topDetail = ContextUtils.getContext()
                        .getString(R.string.location_auth,
                                ContextUtils.getContext().getString(R.string.app_name_yoyo));
                lastDetail = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_permission_location);
                buttonText = ContextUtils.getContext().getString(R.string.dialog_btn_set);
                break;
            case "aiengine":
                String aiName;
                String permission;
                // The same basic-service check decides the launch target in handleClickEvent, so
                // the dialog text and the destination agree while both use it.
                if (AppUtil.isSupportBasicService(ContextUtils.getContext())) {
                    title = ContextUtils.getContext()
                            .getString(R.string.yoyo_permission_dialog_title_basic_voice);
                    aiName = ContextUtils.getContext()
                            .getString(R.string.yoyo_permission_dialog_permission_basic_voice);
                } else {
                    title = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_title_voice);
                    aiName = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_permission_voice);
                }
                // topDetail fills the shared detail template with the chosen name, and lastDetail
                // is appended to it later with no separator.
                topDetail = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_detail, aiName);
                lastDetail = ContextUtils.getContext()
                        .getString(R.string.yoyo_permission_dialog_permission_microphone);
                permission = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_set_text);
                buttonText = permission;
                break;
            case "location":
                title = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_title_location);
                String service = ContextUtils.getContext()
                        .getString(R.string.yoyo_permission_dialog_permission_location_service);
                topDetail = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_detail, service);
                lastDetail = ContextUtils.getContext()
                        .getString(R.string.yoyo_permission_dialog_permission_location);
                permission = ContextUtils.getContext().getString(R.string.yoyo_permission_dialog_set_text);
                buttonText = permission;
                break;
            default:
                LogUtil.info(TAG, "generate is empty");
                break;
        }
        JumpDialogBuilder dialogBuilder = new JumpDialogBuilder(activityContext, buttonText);
        dialogBuilder.setJumpDialogTitle(title);
        // The two parts are joined directly, so "A" and "B" give "AB"; any spacing must come from
        // the string resources.
        dialogBuilder.setJumpDialogDetail(topDetail + lastDetail);
        // The lambda captures both the type and the activity, so the click acts on the same type
        // the text was built for.
        dialogBuilder.setJumpDialogBuilderOnClickListener(
                (dialog, which) -> handleClickEvent(activityContext, type));
        return dialogBuilder;
    }

    /**
     * Maps a type to a destination and launches it. An empty or unknown type returns without doing
     * anything.
     */
    private void handleClickEvent(Activity activity, String type) {
        if (TextUtils.isEmpty(type)) {
            LogUtil.info(TAG, "showDialog type is empty, don't handle");
            return;
        }
        Intent intent;
        switch (type) {
            case "awareness":
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:com.hihonor.awareness"));
                break;
            case "location":
                intent = new Intent("android.settings.LOCATION_SOURCE_SETTINGS");
                break;
            case "aiengine":
                if (AppUtil.isSupportBasicService(ContextUtils.getContext())) {
                    intent = new Intent("com.hihonor.aipluginengine.AiEngineProxyActivity");
                    try {
                        intent.setPackage("com.hihonor.aipluginengine");
                    } catch (IllegalArgumentException e) {
                        LogUtil.error(TAG, "set package error!");
                    }
                } else {
                    intent = new Intent("com.android.settings.action.EXTRA_APP_SETTINGS");
                    intent.setClassName("com.hihonor.aipluginengine",
                            "com.hihonor.aipluginengine.settings.AiEngineActivityInSetting");
                }
                break;
            case "recommend":
                intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                intent.setData(Uri.parse("package:" + ContextUtils.getContext().getPackageName()));
                break;
            case "yoyo_setting":
                // When the rationale check is true, the user is sent to this app's details page.
                // Otherwise the permission is requested directly with request code 100 and the
                // method returns, so no settings screen opens and the result arrives in the
                // activity's permission callback. With a null activity nothing is requested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        "com.android.permission.GET_INSTALLED_APPS")) {
                    intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    intent.setData(Uri.parse("package:" + ContextUtils.getContext().getPackageName()));
                } else {
                    if (activity != null) {
                        activity.requestPermissions(new String[] {
                                "com.android.permission.GET_INSTALLED_APPS"
                        }, 100);
                    }
                    return;
                }
                break;
            default:
                LogUtil.info(TAG, "handleClickEvent other type " + type + ",don't handle");
                return;
        }
        LogUtil.info(TAG, "handleClickEvent errorCode: " + type);
        // The launch goes through ContextUtils' context rather than the activity, and the new-task
        // flag lets it start an activity even when that context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // A missing target or a refused launch is only logged, and the click then has no
            // visible effect.
            ContextUtils.getContext().startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException exception) {
            LogUtil.error(TAG, "handleClickEvent is ActivityNotFoundException" + intent.getPackage());
        }
    }

    /**
     * 动态展示弹窗
     *
     * @param activity activity
     * @param type     type
     * @return AlertDialog
     */
    public AlertDialog showDialog(final Activity activity, final String type) {
        // Builds for the given activity immediately and returns the dialog without showing it, so
        // the caller must call show(). Only "recommend" and "yoyo_setting" get text; any other
        // type gives blank strings.
        LogUtil.info(TAG, "showDialog type：" + type);
        String buttonText = "";
        String title = "";
        String detail = "";
        switch (type) {
            case "recommend":
                title = ContextUtils.getContext().getString(R.string.tips_title_recommend_setting);
                detail = ContextUtils.getContext().getString(R.string.tips_detail_recommend_setting);
                buttonText = ContextUtils.getContext().getString(R.string.dialog_btn_set);
                break;
            case "yoyo_setting":
                title = ContextUtils.getContext().getString(R.string.tips_title_yoyo_settings);
                detail = ContextUtils.getContext().getString(R.string.tips_detail_yoyo_settings);
                buttonText = ContextUtils.getContext().getString(R.string.dialog_btn_set);
                break;
            default:
                break;
        }
        JumpDialogBuilder dialogBuilder = new JumpDialogBuilder(activity, buttonText);
        // Only the "recommend" dialog is made non-cancelable, which pushes the user to pick a
        // button; its negative button then finishes the activity.
        if (TextUtils.equals("recommend", type)) {
            dialogBuilder.setCancelable(false);
        }
        dialogBuilder.setJumpDialogTitle(title);
        dialogBuilder.setJumpDialogDetail(detail + "");
        dialogBuilder.setJumpDialogBuilderOnClickListener(new JumpDialogBuilder.JumpDialogBuilderOnClickListener() {
            @Override
            public void onPositive(DialogInterface dialog, int which) {
                handleClickEvent(activity, type);
            }

            @Override
            public void onNegative(DialogInterface dialog, int which) {
                // A negative click on "recommend" closes the host activity when there is one.
                // "yoyo_setting" and other types take no further action here.
                switch (type) {
                    case "recommend":
                        if (activity != null) {
                            activity.finish();
                        }
                        break;
                    case "yoyo_setting":
                        break;
                    default:
                        break;
                }
            }
        });
        return dialogBuilder.create();
    }

    /**
     * 单例对象
     *
     */
    public static class Singleton {
        /**
         * The JVM initialises this holder once, thread-safely, the first time getInstance touches
         * it, and that is when INSTANCE is built.
         */
        private static final PermissionManager INSTANCE = new PermissionManager();

        private Singleton() {
        }
    }
}
