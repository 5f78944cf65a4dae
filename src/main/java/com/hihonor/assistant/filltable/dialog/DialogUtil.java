/*
 * Routes the fill-table module's dialog requests. showDialogInMain and cancelDialogInMain forward
 * a method name to a content provider through ContentResolver.call, tagging the extras with the
 * module and method names. showDialog and cancelDialog switch on a dialog name and send the work
 * to FillTableStatementDialog or to the FilltableDownloadDialogHelper singleton, which holds the
 * download dialog and notification state.
 */
package com.hihonor.assistant.filltable.dialog;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import com.hihonor.assistant.filltable.business.bean.ModelStatusInfo;
import com.hihonor.assistant.filltable.business.view.FillTableStatementDialog;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 对话框工具类
 *
 */
public class DialogUtil {
    public static final String TAG = "DialogUtil";

    /**
     * 显示对话框
     *
     * @param method 方法名
     * @param module 参数
     */
    public static void showDialogInMain(String method, String module) {
        // With no resolver, the request is logged and dropped, and the caller is not told.
        ContentResolver resolver = ContextUtils.getContext()
                .getContentResolver();
        if (resolver == null) {
            LogUtil.error(TAG, "showDialogInMain resolver is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", "FillTable");
        bundle.putString("methodName", method);
        // The provider receives method as the call method, module as the string argument, and the
        // bundle as extras. An IllegalArgumentException is logged and swallowed here, so the
        // request silently does nothing.
        try {
            resolver.call(Uri.parse("content://com.hihonor.assistant.business"), method, module, bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "showDialogInMain illegal argument");
        }
    }

    /**
     * Follows the same route as showDialogInMain, but the string argument is always the literal
     * "cancel" instead of a module.
     */
    public static void cancelDialogInMain(String method) {
        ContentResolver resolver = ContextUtils.getContext()
                .getContentResolver();
        if (resolver == null) {
            LogUtil.error(TAG, "cancelDialogInMain resolver is null");
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("moduleName", "FillTable");
        bundle.putString("methodName", method);
        try {
            resolver.call(Uri.parse("content://com.hihonor.assistant.business"), method,
                    "cancel", bundle);
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "showDialogInMain illegal argument");
        }
    }

    /**
     * 显示对话框
     *
     * @param dialogName 对话框名
     * @param requestParams 参数
     */
    public static void showDialog(String dialogName, String requestParams) {
        LogUtil.debug(TAG, "showDialog dialogName: " + dialogName + "  requestParams: " + requestParams);
        // dialogName must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (dialogName) {
            case "statementDialog":
                FillTableStatementDialog.show();
                break;
            case "filltable_show_download_model":
                // requestParams is parsed as JSON into a ModelStatusInfo. If parsing gives an
                // empty result, no dialog is shown.
                JsonUtil.jsonToBean(requestParams, ModelStatusInfo.class).ifPresent(
                        (ModelStatusInfo modelStatusInfo) -> {
                            FilltableDownloadDialogHelper.getInstance().showModelStatusDialog(modelStatusInfo);
                        });
                break;
            default:
                LogUtil.info(TAG, dialogName + " not found!! ");
        }
    }

    /**
     * 关闭对话框
     *
     * @param dialogName 对话框名
     */
    public static void cancelDialog(String dialogName) {
        switch (dialogName) {
            case "statementDialog":
                // The statement dialog has no cancel action here.
                break;
            case "filltable_show_download_model":
                // The progress notification is removed first; cancelDialog then closes the dialog
                // and resets all of the helper's state.
                FilltableDownloadDialogHelper.getInstance().hideDownloadProgressNotification(ContextUtils.getContext());
                FilltableDownloadDialogHelper.getInstance().cancelDialog();
                break;
            default:
                LogUtil.info(TAG, dialogName + " not found!! ");
        }
    }
}
