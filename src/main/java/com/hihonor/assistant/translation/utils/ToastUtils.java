/*
 * Shows a short toast about clipboard access, but only when the secure setting for clipboard
 * access notifications allows it.
 */
package com.hihonor.assistant.translation.utils;

import android.provider.Settings;
import android.widget.Toast;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.R;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * ToastUtils
 *
 */
public class ToastUtils {
    private static final String TAG = "ToastUtils";

    private ToastUtils() {}

    /**
     * showAccessingClipboardToast
     */
    public static void showAccessingClipboardToast() {
        if (isClipboardUsageReminder()) {
            // The toast is built inside ThreadPoolUtils.runInMainThread, so callers may invoke
            // this method from a worker thread.
            ThreadPoolUtils.runInMainThread(() -> {
                Toast.makeText(ContextUtils.getContext(), ContextUtils.getContext().getString(R.string.access_clipboard_toast),
                        Toast.LENGTH_SHORT)
                        .show();
            });
        }
    }

    private static boolean isClipboardUsageReminder() {
        // A missing setting defaults to 1, so reminders are on unless the setting holds some other
        // value.
        int clipboardShowType = Settings.Secure.getInt(
                ContextUtils.getContext().getContentResolver(), "clipboard_show_access_notifications", 1);
        LogUtil.debug(TAG, "getClipboardShowType:" + clipboardShowType);
        return clipboardShowType == 1;
    }
}
