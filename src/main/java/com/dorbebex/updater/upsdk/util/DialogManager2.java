/*
 * Shows the update prompt dialog, an optional mobile-data size confirmation dialog, and then
 * starts the update while passing its events on to the caller's listener. showUpdateDialog builds
 * the main dialog through buildDialog. Its confirm path does one of four things: opens the app
 * market, stops when there is no network, asks for mobile-data consent through showNetTipDialog,
 * or calls startUpdate directly. Confirming the size dialog also leads to startUpdate, with
 * ignoreCellular true, and updateAndMonitor reopens the size dialog when the update result code is
 * 7. Each step reports to the optional InteractionCallback and closes the interaction through
 * UpdateHandler.notifyInteractionEnd with its own code, while dialogs closed from code go through
 * dismissDialogIfShowing, which clears the dismiss listener first.
 */
package com.dorbebex.updater.upsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.UpdateHandler;
import com.dorbebex.updater.upsdk.api.AppResponseInfo;
import com.dorbebex.updater.upsdk.api.AppStatusInfo;
import com.dorbebex.updater.upsdk.api.InteractionCallback;
import com.dorbebex.updater.upsdk.api.UpdateCallAPI;
import com.dorbebex.updater.upsdk.api.UpdateListener;
import com.dorbebex.updater.upsdk.bean.AppInfo2;
import com.dorbebex.updater.upsdk.image.ImageLoader;

import java.lang.ref.WeakReference;

/**
 * 弹框管理
 *
 */
public class DialogManager2 {
    /**
     * Sub-tag given to Logger2 for every log line written by this class.
     */
    private static final String TAG = "DialogManager";

    /**
     * 显示升级提示弹窗
     *
     * @param activity            弹窗绑定页面
     * @param appInfo             应用信息
     * @param forceUpdateByUser   是否由用户发起强制升级操作
     * @param interactionCallback 交互回调
     * @param updateListener      升级回调
     */
    public static void showUpdateDialog(Activity activity, AppInfo2 appInfo,
                                        boolean forceUpdateByUser, InteractionCallback interactionCallback,
                                        UpdateListener updateListener) {
        // Strings, network checks and toasts use the application context; the Activity itself is
        // passed on only where a dialog is built or the update is started.
        final Context appContext = activity.getApplicationContext();
        // Title, cancel and confirm labels come from string resources; confirmStr is reused,
        // upper-cased, inside the bottom tip below.
        String dialogTitle = appContext.getString(2131823338);
        String cancelStr = appContext.getString(2131823332);
        String confirmStr = appContext.getString(2131823333);
        final String appName = appInfo.getAppName();
        // Subtitle text: AppInfoHelper.buildContentText receives a formatter that prefixes its
        // input with a resource label and a full-width colon, then runs it through
        // CommonUtil2.formatText.
        CharSequence extraText =
                AppInfoHelper.buildContentText(appContext, appInfo, res -> {
                    return CommonUtil2.formatText(appContext,
                            appContext.getString(2131823331) + "："
                                    + res);
                });
        // The icon address becomes null when appInfo flags a warning for the icon or the address
        // is empty; buildDialog then shows this application's own icon instead of loading a remote
        // one.
        String iconAddr = (appInfo.isWarnForIcon() || TextUtils.isEmpty(appInfo.getIconAddr()))
                ? null : appInfo.getIconAddr();
        // Detail body: a resource heading, a resource line formatted with the version name, then
        // the description, joined by newlines.
        String buildText = appContext.getString(2131823334) + "\n"
                + appContext.getString(2131820677, appInfo.getVersionName()) + "\n"
                + appInfo.getDesc();
        // The bottom tip exists only when the update will not go through the app market; a null
        // value makes buildDialog hide the tip view.
        String warnIconText = appInfo.isInAppMarket()
                ? null : appContext.getString(2131823335, confirmStr.toUpperCase());

        // Handlers for the main dialog's buttons; buildDialog routes the negative button to
        // onCancel and the positive button to onConfirm.
        DialogCallback dialogCallback = new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                if (interactionCallback != null) {
                    interactionCallback.onUpdateDialogConfirmClick(dialog);
                }
                // App market updates skip the network checks and the in-app download entirely.
                final boolean needJumpToAppMarket = appInfo.isInAppMarket();
                Logger2.info(TAG, "inAppMarket=" + needJumpToAppMarket);
                if (needJumpToAppMarket) {
                    int endCode;
                    int showMessage;
                    // On a failed jump the dialog stays open, a failure toast is shown and the
                    // interaction ends with 3008. On success the dialog closes and, when a
                    // callback is present, onAppStorePageStart runs before the interaction ends
                    // with 3007. With no callback, the success path returns without the end
                    // notice.
                    if (!CommonUtil2.jumpToAppMarket(appContext, appInfo.getPkgName(), appName,
                            appInfo.getPkgChannel())) {
                        Logger2.warn(TAG, "failed to skip app market");
                        showMessage = 2131823337;
                        UpdateHandler.showInteractionToast(appContext,
                                appContext.getString(showMessage), forceUpdateByUser, interactionCallback);
                        endCode = 3008;
                    } else {
                        Logger2.info(TAG, "successfully skip app market");
                        dismissDialog(dialog);
                        if (interactionCallback == null) {
                            return;
                        }
                        interactionCallback.onAppStorePageStart();
                        endCode = 3007;
                    }
                    UpdateHandler.notifyInteractionEnd(interactionCallback, endCode);
                    return;
                }
                // Network type 0 means no connection: a toast is shown, the dialog is closed and
                // the interaction ends with 3003 without starting anything.
                final int networkType = NetworkUtil2.getNetworkType(appContext);
                // 0: 无网络
                if (networkType == 0) {
                    int msgId = 2131820678;
                    String showMessage = appContext.getString(msgId);
                    UpdateHandler.showInteractionToast(appContext, showMessage, forceUpdateByUser, interactionCallback);
                    dismissDialog(dialog);
                    UpdateHandler.notifyInteractionEnd(interactionCallback, 3003);
                    return;
                }
                // The dialog is dismissed before branching, which clears its dismiss listener so
                // 3011 is not reported here. On a mobile network the size confirmation comes
                // first; otherwise the update starts at once with ignoreCellular false.
                boolean isMobileNet = NetworkUtil2.isMobileNetwork(networkType);
                dismissDialog(dialog);
                if (isMobileNet) {
                    showNetTipDialog(activity, forceUpdateByUser, appInfo, interactionCallback, updateListener);
                } else {
                    startUpdate(activity, forceUpdateByUser, appInfo, false, interactionCallback, updateListener);
                }
            }

            @Override
            public void onCancel(Dialog dialog) {
                // Closing through dismissDialog skips the dismiss listener, so a cancel click
                // reports only 3009 and not also 3011.
                dismissDialog(dialog);
                if (interactionCallback != null) {
                    interactionCallback.onUpdateDialogCancelClick(dialog);
                    UpdateHandler.notifyInteractionEnd(interactionCallback, 3009);
                }
            }
        };
        // A forced update gets a different theme and no negative button (see buildDialog), and
        // setCancelable(false) below stops the user from closing the dialog by cancelling it.
        final boolean forceUpdate = AppInfoHelper.isForcedUpdate(appInfo);
        // buildDialog already shows the dialog, so onUpdateDialogShow is reported while it is on
        // screen.
        Dialog alertDialog = buildDialog(activity, forceUpdate, dialogTitle, appName, extraText, iconAddr,
                buildText, confirmStr, cancelStr, warnIconText, dialogCallback);
        if (interactionCallback != null) {
            interactionCallback.onUpdateDialogShow(alertDialog);
        }
        // 强制升级不可取消
        alertDialog.setCancelable(!forceUpdate);
        // The dismiss listener is attached after show(). It fires only for dismissals not made
        // through dismissDialog, such as a back press on a non-forced update, and then ends the
        // interaction with 3011.
        alertDialog.setOnDismissListener(dialog -> {
            if (interactionCallback != null) {
                interactionCallback.onUpdateDialogDismiss(alertDialog);
                UpdateHandler.notifyInteractionEnd(interactionCallback, 3011);
            }
        });
    }

    /**
     * 显示流量升级弹窗
     */
    public static void showNetTipDialog(Activity activity, boolean forceUpdateByUser, AppInfo2 appInfo,
                                        InteractionCallback interactionCallback, UpdateListener updateListener) {
        // Public entry point; buildNetTipDialog builds the size dialog, shows it and wires its
        // callbacks.
        buildNetTipDialog(activity, forceUpdateByUser, appInfo, interactionCallback, updateListener);
    }

    /**
     * 开始升级
     *
     * @param activity            弹窗绑定页面
     * @param appInfo             应用信息
     * @param forceUpdateByUser   是否由用户发起强制升级操作
     * @param ignoreCellular      是否忽略移动网络升级
     * @param interactionCallback 交互回调
     * @param updateListener      升级回调
     */
    public static void startUpdate(Activity activity, boolean forceUpdateByUser, AppInfo2 appInfo,
                                   boolean ignoreCellular, InteractionCallback interactionCallback, UpdateListener updateListener) {
        // ignoreCellular is true when the user has already accepted mobile data in the size
        // dialog, and false when coming straight from a non-mobile network.
        updateAndMonitor(activity, forceUpdateByUser, appInfo, ignoreCellular, interactionCallback, updateListener);
    }

    /**
     * 弹框关闭
     *
     * @param dialog 弹框实例
     */
    public static void dismissDialog(Dialog dialog) {
        // Closing through this method also removes the dialog's dismiss listener, so the dialog's
        // dismiss callback and its end code are never triggered this way.
        dismissDialogIfShowing(dialog);
    }

    /**
     * Builds and shows the custom update dialog, fills its views and wires the buttons to
     * dialogCallback. The flag passed as showCancelBtn is the forced-update flag from
     * showUpdateDialog. When it is true, the theme id shared with the size dialog is used and no
     * negative button is added; when false, the other theme is used and a negative button labelled
     * cancelStr is added.
     */
    private static AlertDialog buildDialog(Activity activity, boolean showCancelBtn, String title, String appName,
                                      CharSequence extraMsgText, String iconAddr, String detailText, String confirmStr,
                                      String cancelStr, String bottomTip, DialogCallback dialogCallback) {
        Context appContext = activity.getApplicationContext();
        // 弹框主题
        int themeId =
                showCancelBtn ? 33947691 : 33948078;
        // The builder takes the Activity rather than the application context because a dialog
        // window needs an Activity window token.
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity, themeId);
        // Content comes from a layout resource; its child views are looked up by id after show().
        builder.setView(2131494052);
        if (!showCancelBtn) {
            builder.setNegativeButton(cancelStr, null);
        }
        // Buttons are added with null listeners and get their real handlers after show().
        // Replacing a button's click listener directly means a click no longer auto-dismisses the
        // dialog, so each DialogCallback must close it.
        builder.setPositiveButton(confirmStr, null);
        final AlertDialog alertDialog = builder.create();
        // show() must run before the lookups below, because the decor view content and the buttons
        // are created at that point.
        alertDialog.show();
        // Any failure while filling views, such as an id missing from the layout, is only logged;
        // the dialog stays shown and its buttons are still wired.
        try {
            final View rootView = alertDialog.getWindow().getDecorView();
            TextView detailTv = rootView.findViewById(R.id.update_content);
            TextView bottomTipTv = rootView.findViewById(R.id.update_content_bottom_tip);
            ImageView imageView = rootView.findViewById(R.id.appimg);
            TextView titleTv = rootView.findViewById(R.id.title);
            TextView subTitle1Tv = rootView.findViewById(R.id.subtitle1);
            TextView subTitle2Tv = rootView.findViewById(R.id.subtitle2);
            detailTv.setText(TextUtils.isEmpty(detailText) ? "" : detailText);
            // An absent tip uses GONE, so the tip view takes no space in the layout.
            if (TextUtils.isEmpty(bottomTip)) {
                bottomTipTv.setVisibility(View.GONE);
            } else {
                bottomTipTv.setVisibility(View.VISIBLE);
                bottomTipTv.setText(bottomTip);
            }
            titleTv.setText(TextUtils.isEmpty(title) ? "" : title);
            subTitle1Tv.setText(TextUtils.isEmpty(appName) ? "" : appName);
            subTitle2Tv.setText(TextUtils.isEmpty(extraMsgText) ? "" : extraMsgText);
            // The 8 dp corner radius goes through CommonUtil2.dpToPx and is cut to an int for
            // setImageRadius.
            final float corner = CommonUtil2.dpToPx(appContext, 8f);
            CommonUtil2.setImageRadius(imageView, (int) corner);
            // The image view is held weakly so the background icon lookup does not keep it alive.
            WeakReference<ImageView> weakReference = new WeakReference<>(imageView);
            if (!TextUtils.isEmpty(iconAddr)) {
                ImageLoader.getInstance(appContext).load(iconAddr, weakReference.get());
            } else {
                // Without an address, this application's icon is read from PackageManager on a
                // background executor and then set through UiThread.post, because views may only
                // be touched on the UI thread.
                ExecutorHelper.execute(() -> {
                    try {
                        Drawable icon = appContext.getPackageManager().getApplicationIcon(appContext.getApplicationInfo());
                        if (icon != null && weakReference.get() != null) {
                            UiThread.post(() -> {
                                weakReference.get().setImageDrawable(icon);
                            });
                        }
                    } catch (Throwable th) {
                        // Failures are only logged, so the image view keeps whatever the layout
                        // gave it.
                        Logger2.error(TAG, "load icon error " + th);
                    }
                });
            }
        } catch (Exception e) {
            Logger2.error(TAG, "set dialog view error " + e);
        }
        // getButton returns null for the negative button of a forced update because none was
        // added; the null checks below rely on that.
        final Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // One listener serves both buttons and tells them apart by identity. With a null
        // dialogCallback, clicks do nothing, not even close the dialog.
        View.OnClickListener onClickListener = new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (dialogCallback != null) {
                    if (btnNegative == view) {
                        dialogCallback.onCancel(alertDialog);
                    } else if (btnPositive == view) {
                        dialogCallback.onConfirm(alertDialog);
                    }
                }
            }
        };
        if (btnNegative != null) {
            btnNegative.setOnClickListener(onClickListener);
        }
        if (btnPositive != null) {
            btnPositive.setOnClickListener(onClickListener);
        }
        return alertDialog;
    }

    /**
     * Builds and shows a standard title and message dialog whose message puts
     * CommonUtil2.formatSize of the given size into a format string resource. Buttons are wired
     * the same way as in buildDialog, so dialogCallback must dismiss the dialog itself.
     */
    private static Dialog buildSizeConfirmDialog(Context context, long size, DialogCallback
            dialogCallback) {
        Context appContext = context.getApplicationContext();
        String cancelStr = appContext.getString(2131820672);
        String confirmStr = appContext.getString(2131820673);
        String title = appContext.getString(2131821563);
        String message = String.format(appContext.getString(2131820682), CommonUtil2.formatSize(context, size));
        // Uses the same theme id that buildDialog uses when its flag is true.
        final AlertDialog.Builder builder =
                new AlertDialog.Builder(context, 33947691);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(cancelStr, null);
        builder.setPositiveButton(confirmStr, null);
        final AlertDialog alertDialog = builder.create();
        alertDialog.show();
        final Button btnNegative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        final Button btnPositive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        View.OnClickListener clickListener = new ClickListener() {
            @Override
            public void onViewClick(View view) {
                if (btnPositive == view) {
                    if (dialogCallback != null) {
                        dialogCallback.onConfirm(alertDialog);
                    }
                } else if (btnNegative == view) {
                    if (dialogCallback != null) {
                        dialogCallback.onCancel(alertDialog);
                    }
                }
            }
        };
        if (btnNegative != null) {
            btnNegative.setOnClickListener(clickListener);
        }
        if (btnPositive != null) {
            btnPositive.setOnClickListener(clickListener);
        }
        return alertDialog;
    }

    /**
     * Shows the mobile-data confirmation for the APK size returned by AppInfoHelper.getApkSize.
     * Confirming closes it, reports the click and starts the update with ignoreCellular true.
     * Cancelling closes it and ends with 3010. Other dismissals, such as a back press on a
     * non-forced update, end with 3012.
     */
    private static void buildNetTipDialog(Activity activity, boolean forceUpdateByUser,
                                          AppInfo2 appInfo, InteractionCallback interactionCallback, UpdateListener updateListener) {
        long fileSize = AppInfoHelper.getApkSize(appInfo);
        Dialog showDialog = buildSizeConfirmDialog(activity, fileSize, new DialogCallback() {
            @Override
            public void onConfirm(Dialog dialog) {
                // Dismissing through dismissDialog first clears the dismiss listener, so a confirm
                // click never reports 3012.
                dismissDialog(dialog);
                if (interactionCallback != null) {
                    interactionCallback.onNetTipDialogConfirmClick(dialog);
                }
                startUpdate(activity, forceUpdateByUser, appInfo, true, interactionCallback, updateListener);
            }

            @Override
            public void onCancel(Dialog dialog) {
                dismissDialog(dialog);
                if (interactionCallback != null) {
                    interactionCallback.onNetTipDialogCancelClick(dialog);
                    UpdateHandler.notifyInteractionEnd(interactionCallback, 3010);
                }
            }
        });
        // The dialog is already on screen here because buildSizeConfirmDialog shows it before
        // returning.
        if (interactionCallback != null) {
            interactionCallback.onNetTipDialogShow(showDialog);
        }
        showDialog.setOnDismissListener(dialogInterface -> {
            if (interactionCallback != null) {
                interactionCallback.onNetTipDialogDismiss(showDialog);
                UpdateHandler.notifyInteractionEnd(interactionCallback, 3012);
            }
        });
        // As with the main dialog, cancelability follows AppInfoHelper.isForcedUpdate and not
        // forceUpdateByUser.
        showDialog.setCancelable(!AppInfoHelper.isForcedUpdate(appInfo));
    }

    /**
     * Starts the update through UpdateCallAPI with a listener that passes every event on to
     * updateListener when that listener is non-null; only onCall adds behaviour of its own.
     */
    private static void updateAndMonitor(Activity activity, final boolean forceUpdateByUser, final AppInfo2 appInfo,
                                         final boolean ignoreCellular, final InteractionCallback interactionCallback, UpdateListener updateListener) {
        // The interaction is reported finished with 3013 before the update starts, so all later
        // events arrive after that end notice.
        UpdateHandler.notifyInteractionEnd(interactionCallback, 3013);
        // The second argument is always true; ignoreCellular is taken unchanged from the caller.
        UpdateCallAPI.updateAndMonitorProgress(activity, true, ignoreCellular, new UpdateListener() {
            @Override
            public void onCall(AppResponseInfo appResponseInfo) {
                // With result code 7 and an Activity that is not finishing, the size dialog is
                // reopened and the result is not passed on. If the Activity is finishing, code 7
                // falls through to the failure toast and is passed on like any other non-zero
                // code.
                final int code = appResponseInfo.getResultCode();
                Logger2.info(TAG, "onCall resultCode=" + code);
                // 7: 重新弹出流量提示框
                if (code == 7 && !activity.isFinishing()) {
                    // Posted through UiThread so the dialog is built on the UI thread, whichever
                    // thread delivers onCall.
                    UiThread.post(() -> {
                        showNetTipDialog(activity, forceUpdateByUser, appInfo, interactionCallback, updateListener);
                    });
                } else {
                    // Every non-zero code shows the same failure string resource used for a failed
                    // app market jump; code 0 is passed on without a toast.
                    if (code != 0) {
                        String failMsg = activity.getApplicationContext().getString(2131823337);
                        UpdateHandler.showInteractionToast(activity.getApplicationContext(), failMsg,
                                forceUpdateByUser, interactionCallback);
                    }
                    if (updateListener != null) {
                        updateListener.onCall(appResponseInfo);
                    }
                }
            }

            @Override
            public void onDownloadFail(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onDownloadFail");
                if (updateListener != null) {
                    updateListener.onDownloadFail(appStatusInfo);
                }
            }

            @Override
            public void onDownloadInstallCancel(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onDownloadInstallCancel");
                if (updateListener != null) {
                    updateListener.onDownloadInstallCancel(appStatusInfo);
                }
            }

            @Override
            public void onDownloadPause(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onDownloadPause");
                if (updateListener != null) {
                    updateListener.onDownloadPause(appStatusInfo);
                }
            }

            // Progress is passed on without a log line, unlike the other events, so frequent
            // progress updates add no log output.
            @Override
            public void onDownloadProgress(AppStatusInfo appStatusInfo) {
                if (updateListener != null) {
                    updateListener.onDownloadProgress(appStatusInfo);
                }
            }

            @Override
            public void onDownloadStart(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onDownloadStart");
                if (updateListener != null) {
                    updateListener.onDownloadStart(appStatusInfo);
                }
            }

            @Override
            public void onDownloadSuccess(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onDownloadSuccess");
                if (updateListener != null) {
                    updateListener.onDownloadSuccess(appStatusInfo);
                }
            }

            @Override
            public void onDownloadWaiting(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onDownloadWaiting");
                if (updateListener != null) {
                    updateListener.onDownloadWaiting(appStatusInfo);
                }
            }

            @Override
            public void onInstallFail(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onInstallFail");
                if (updateListener != null) {
                    updateListener.onInstallFail(appStatusInfo);
                }
            }

            @Override
            public void onInstallStart(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onInstallStart");
                if (updateListener != null) {
                    updateListener.onInstallStart(appStatusInfo);
                }
            }

            @Override
            public void onInstallSuccess(AppStatusInfo appStatusInfo) {
                Logger2.info(TAG, "onInstallSuccess");
                if (updateListener != null) {
                    updateListener.onInstallSuccess(appStatusInfo);
                }
            }

            @Override
            public void onServiceShutdown() {
                Logger2.info(TAG, "onServiceShutdown");
                if (updateListener != null) {
                    updateListener.onServiceShutdown();
                }
            }
        });
    }

    /**
     * Does nothing for a null dialog or one that is not showing. The dismiss listener is cleared
     * before dismiss(), so closing from code never runs the dismiss callback or reports its end
     * code.
     */
    private static void dismissDialogIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.setOnDismissListener(null);
            dialog.dismiss();
        }
    }

    /**
     * Receives positive (onConfirm) and negative (onCancel) button clicks from dialogs built here;
     * implementations must dismiss the dialog, since the wired buttons do not close it on their
     * own.
     */
    public interface DialogCallback {
        void onConfirm(Dialog dialog);

        void onCancel(Dialog dialog);
    }
}
