/*
 * Drives the fill-table model-download prompts: a remind dialog, a progress dialog, a no-space
 * snackbar and an ongoing progress notification. showModelStatusDialog branches on the model type
 * of each ModelStatusInfo update. Each of the three popups is shown by handing a DisplayProvider
 * to EmptyActivityBuilder, so it lives inside EmptyActivity. The one instance keeps the open
 * dialog, its progress views, the latest status and a hiding flag between updates. Later updates
 * refresh the open dialog's views instead of reopening it, and release clears everything.
 */
package com.hihonor.assistant.filltable.dialog;

import com.hihonor.assistant.filltable.R;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;

import com.google.gson.JsonObject;
import com.hihonor.assistant.filltable.business.bean.ModelStatusInfo;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.dialog.shower.DialogShower;
import com.hihonor.assistant.filltable.dialog.shower.SnackBarShower;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class FilltableDownloadDialogHelper {
    public static final String TAG = "FilltableDownloadDialog";
    public static final String CHANNEL_ID = "filltable_download_channel";

    /**
     * Set only inside the provider's onCreate, after EmptyActivity has started. It is cleared by
     * that provider's onDismiss and by release.
     */
    public Dialog dialog;
    public HwTextView contentText;
    public HwProgressBar progressBar;
    /**
     * True after the user chooses to keep downloading in the background. While it is set, updates
     * only refresh the notification and no dialog is reopened.
     */
    public boolean isDialogHiding = false;

    /**
     * The last status passed to showDialog or to the notification; reshowDialog replays it.
     */
    public ModelStatusInfo latestModelStatusInfo;

    private FilltableDownloadDialogHelper() {

    }

    public static FilltableDownloadDialogHelper getInstance() {
        return Holder.INSTANCE;
    }

    public void showModelStatusDialog(ModelStatusInfo modelStatusInfo) {
        // Type 5 shows the snackbar. Every other type goes to showDialog, which acts only on types
        // 1 to 4.
        if (modelStatusInfo.getModelType() == 5) {
            showNoSpaceSnackBar();
        } else {
            showDialog(modelStatusInfo);
        }
    }

    /**
     * 磁盘空间不足提示
     */
    public final void showNoSpaceSnackBar() {
        // If a dialog is still open, it is cancelled and the helper released, which nulls dialog.
        // The retry 500 ms later on the main thread therefore takes the else branch and shows the
        // snackbar.
        if (dialog != null) {
            Holder.INSTANCE.cancelDialog();
            // 关闭当前弹窗后延迟重新提示
            new Handler(Looper.getMainLooper()).postDelayed(() -> showNoSpaceSnackBar(), 500L);
        } else {
            EmptyActivityBuilder.DisplayProvider displayProvider = new EmptyActivityBuilder.DisplayProvider();
            displayProvider.setCreateListener(new EmptyActivityBuilder.OnShowListener() {
                @Override
                public EmptyActivityBuilder.IShower onCreate(EmptyActivity emptyActivity) {
                    // -2: 不自动消失
                    SnackBarShower snackBarShower = new SnackBarShower(emptyActivity,
                            ContextUtils.getContext().getString(R.string.fill_table_download_disk_disk_dialog_content),
                            -2);
                    // The action button opens an external space-cleaning activity, named by
                    // package and class, in a new task.
                    snackBarShower.setAction(R.string.fill_table_download_disk_dialog_manage, l -> {
                        Intent intent = new Intent();
                        intent.setClassName("com.hihonor.systemmanager",
                                "com.hihonor.systemmanager.appfeature.spacecleaner.SpaceCleanActivity");
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ContextUtils.getContext().startActivity(intent);
                    });
                    return snackBarShower;
                }

                @Override
                public void onDismiss(EmptyActivityBuilder.IShower iShower, int i) {

                }
            });
            EmptyActivityBuilder.getSingle().setDisplayProvider(displayProvider).show();
        }
    }

    /**
     * 显示弹窗
     *
     * @param modelStatusInfo 模型状态
     */
    public void showDialog(ModelStatusInfo modelStatusInfo) {
        if (modelStatusInfo == null) {
            return;
        }

        // Types 1 or 3 show the remind dialog. Types 2 or 4 always update the notification and
        // also refresh the progress dialog unless hiding. For example, type 4 at 40% while hiding
        // only moves the notification to 40.
        latestModelStatusInfo = modelStatusInfo;
        if (modelStatusInfo.getModelType() == 1
                || modelStatusInfo.getModelType() == 3) {
            showRemindDownloadDialog(modelStatusInfo);
        } else if (modelStatusInfo.getModelType() == 2
                || modelStatusInfo.getModelType() == 4) {
            if (!isDialogHiding) {
                showDownloadingDialog(modelStatusInfo);
            }
            showDownloadProgressNotification(ContextUtils.getContext(), modelStatusInfo);
        }
    }

    public void reshowDialog() {
        showDialog(latestModelStatusInfo);
    }

    public final void showDownloadingDialog(ModelStatusInfo modelStatusInfo) {
        // When no dialog exists, EmptyActivity is launched and the dialog is built later in
        // onCreate. Until then the views are null, so the update below does nothing;
        // createDownloadingDialog fills in the first values itself.
        if (dialog == null) {
            EmptyActivityBuilder.DisplayProvider displayProvider = new EmptyActivityBuilder.DisplayProvider();
            displayProvider.setCancelOnTouchOutside(false);
            displayProvider.setCreateListener(new EmptyActivityBuilder.OnShowListener() {
                @Override
                public EmptyActivityBuilder.IShower onCreate(EmptyActivity emptyActivity) {
                    dialog = createDownloadingDialog(emptyActivity, modelStatusInfo);
                    return new DialogShower(emptyActivity, dialog);
                }

                @Override
                public void onDismiss(EmptyActivityBuilder.IShower iShower, int requestCode) {
                    // EmptyActivity stopping clears the references, so the next type 2 or 4 update
                    // opens a fresh dialog unless hiding is set.
                    progressBar = null;
                    contentText = null;
                    dialog = null;
                }
            });
            EmptyActivityBuilder.getSingle().setDisplayProvider(displayProvider).show();
        }
        updateDownloadingProgress(modelStatusInfo);
    }

    @NonNull
    public AlertDialog createDownloadingDialog(EmptyActivity activity, ModelStatusInfo modelStatusInfo) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(activity,
                33948078);
        View dialogView = LayoutInflater.from(activity)
                .inflate(R.layout.next_view_download_progressbar, null);
        alertDialogBuilder.setView(dialogView);
        contentText = dialogView.findViewById(R.id.download_progress_message);
        HwImageView closeImage = dialogView.findViewById(R.id.download_close_image);
        progressBar = dialogView.findViewById(R.id.download_progress);
        // The views were just assigned, so this sets the initial text and bar from the status the
        // dialog was created for.
        updateDownloadingProgress(modelStatusInfo);
        alertDialogBuilder.setNegativeButton(R.string.fill_table_download_background, (DialogInterface dialog,
                                                                                      int which) -> {
            // Prefers the latest stored status, since progress may have moved on since creation,
            // and falls back to the captured one.
            ModelStatusInfo currentStatus = FilltableDownloadDialogHelper.getInstance().getLatestModelStatusInfo();
            if (currentStatus == null) {
                currentStatus = modelStatusInfo;
            }
            FilltableDownloadDialogHelper.getInstance().release();
            // This must come after release, because release resets isDialogHiding to false.
            FilltableDownloadDialogHelper.getInstance().setDialogHiding(true);
            showDownloadProgressNotification(activity, currentStatus);
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        // Outside taps do not cancel the dialog, but the back key does.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(true);
        // The close icon cancels the download: it closes the dialog, sends "modelCancel", removes
        // the notification and resets all helper state.
        closeImage.setOnClickListener(v -> {
            alertDialog.cancel();
            FillTableUtils.sendDataToBrain("modelCancel", null);
            hideDownloadProgressNotification(activity);
            FilltableDownloadDialogHelper.getInstance().release();
        });
        return alertDialog;
    }

    public final void updateDownloadingProgress(ModelStatusInfo modelStatusInfo) {
        if (contentText == null || progressBar == null) {
            return;
        }
        String text;
        // Type 2 uses the install-ready text and any other type the progress title. Both append a
        // percent sign, so progress 37 becomes "37%".
        if (modelStatusInfo.getModelType() == 2) {
            text = ContextUtils.getContext().getString(R.string.fill_table_download_model_install_ready,
                    modelStatusInfo.getProgress() + "%");
        } else {
            text = ContextUtils.getContext().getString(R.string.fill_table_download_model_progress_title,
                    modelStatusInfo.getProgress() + "%");
        }
        LogUtil.debug(TAG, "updateDownloadingProgress: " + text);
        contentText.setText(text);
        progressBar.setProgress(modelStatusInfo.getProgress());
    }

    public final void showRemindDownloadDialog(ModelStatusInfo modelStatusInfo) {
        EmptyActivityBuilder.DisplayProvider displayProvider = new EmptyActivityBuilder.DisplayProvider();
        displayProvider.setCancelOnTouchOutside(false);
        displayProvider.setCreateListener(new EmptyActivityBuilder.OnShowListener() {
            @Override
            public EmptyActivityBuilder.IShower onCreate(EmptyActivity activity) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity,
                        33948078);
                // Type 1 uses the plain content string and any other type the flow variant, each
                // formatted with the total flow plus "MB", for example "120MB".
                String message = modelStatusInfo.getModelType() ==
                        1 ? ContextUtils.getContext()
                        .getString(R.string.fill_table_download_model_content, modelStatusInfo.getTotalFlow()
                                + "MB") : ContextUtils.getContext()
                        .getString(R.string.fill_table_download_model_content_flow, modelStatusInfo.getTotalFlow()
                                + "MB");
                builder.setMessage(message)
                        .setNegativeButton(R.string.cancel, (dialogInterface, i) -> {
                            // Cancelling only resets the helper state; nothing is sent.
                            FilltableDownloadDialogHelper.getInstance().release();
                        })
                        .setPositiveButton(R.string.module_install, (dialogInterface, i) -> {
                            // Closes the remind host first, then reports the click with
                            // dialogClick set to 1.
                            activity.finish();
                            JsonObject jsonObject = new JsonObject();
                            jsonObject.addProperty("dialogClick", 1);
                            FillTableUtils.sendDataToBrain("dialogClick", jsonObject);
                            // Resets progress to 0 and moves type 1 to 2 and type 3 to 4, so
                            // showDialog opens the progress dialog for the same object.
                            modelStatusInfo.setProgress(0);
                            if (modelStatusInfo.getModelType() == 1) {
                                modelStatusInfo.setModelType(2);
                            } else {
                                modelStatusInfo.setModelType(4);
                            }
                            FilltableDownloadDialogHelper.getInstance().showDialog(modelStatusInfo);
                            showDownloadProgressNotification(ContextUtils.getContext(), modelStatusInfo);
                        });
                return new DialogShower(activity, builder.create());
            }

            @Override
            public void onDismiss(EmptyActivityBuilder.IShower iShower, int requestCode) {

            }
        });
        EmptyActivityBuilder.getSingle().setDisplayProvider(displayProvider).show();
    }

    /**
     * 更新通知栏
     */
    public void showDownloadProgressNotification(Context context, ModelStatusInfo modelStatusInfo) {
        // The channel is created with sound disabled, so the frequent progress updates stay
        // silent.
        NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                "\u6a21\u578b\u4e0b\u8f7d", NotificationManager.IMPORTANCE_DEFAULT);
        channel.setSound(null, null);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // At 100% the notification with id 1001 is removed and the status is not stored.
        if (modelStatusInfo.getProgress() == 100) {
            manager.cancel(1001);
            return;
        }
        latestModelStatusInfo = modelStatusInfo;
        manager.createNotificationChannel(channel);
        Bundle extra = new Bundle();
        extra.putBoolean("hn_disable_ntf_delete_menu", true);
        Intent intent = new Intent("com.hihonor.assistant.notification.action.ITEM_CLICK");
        intent.putExtra("business", "FillTable");
        // Tapping the notification starts a service in this app's own package with the item-click
        // action and business set to FillTable. FLAG_UPDATE_CURRENT makes the extras of an
        // existing PendingIntent get replaced.
        intent.setComponent(new ComponentName(context.getPackageName()
                , "com.hihonor.assistant.manager.appwidgetmgr.AssistantAppWidgetService"));
        PendingIntent pendingIntent = PendingIntent.getService(context, 0, intent,
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(ContextUtils.getContext().getString(R.string.fill_table_download_model_progress));
        // A determinate bar out of 100; for example, progress 40 fills 40%.
        builder.setProgress(100, modelStatusInfo.getProgress(), false);
        builder.setSmallIcon(android.R.drawable.stat_sys_download)
                .addExtras(extra)
                .setOngoing(true)
                .setContentIntent(pendingIntent)
                .setOnlyAlertOnce(true);
        // The fixed id 1001 makes each update replace the previous notification; cancel uses the
        // same id.
        manager.notify(1001, builder.build());
    }

    public void hideDownloadProgressNotification(Context context) {
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(1001);
    }

    public void cancelDialog() {
        // cancel is only called on a showing dialog, but release always runs, so state is reset
        // even when nothing is open.
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        FilltableDownloadDialogHelper.getInstance().release();
    }

    public ModelStatusInfo getLatestModelStatusInfo() {
        return latestModelStatusInfo;
    }

    /**
     * Clears the latest status too, so a reshowDialog after release reaches showDialog with null
     * and does nothing.
     */
    public void release() {
        progressBar = null;
        contentText = null;
        dialog = null;
        isDialogHiding = false;
        latestModelStatusInfo = null;
    }

    public void setDialogHiding(boolean dialogHiding) {
        isDialogHiding = dialogHiding;
    }

    /**
     * The JVM initialises this nested class, and so the single instance, on the first getInstance
     * call.
     */
    public static class Holder {
        public static final FilltableDownloadDialogHelper INSTANCE = new FilltableDownloadDialogHelper();
    }
}
