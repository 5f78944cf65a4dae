/*
 * Shows text toasts on the main thread and reuses one static Toast, so a new message replaces the
 * one on screen instead of queueing behind it. Both showToast overloads drop a null context and
 * then pass the text to showToastInternal, which posts show to the main thread.
 */
package com.hihonor.assistant.flight.util;

import android.content.Context;
import android.widget.Toast;

import com.norsabex.flightsdk.utils.ThreadPoolUtils;

public class ToastUtil {
    public static final String TAG = "ToastUtil";

    public static Toast mToast;

    public static void showToast(Context context, String msg, int durationTime) {
        if (null == context) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        showToastInternal(context, msg, durationTime);
    }

    public static void showToast(Context context, int stringId, int durationTime) {
        if (null == context) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        showToastInternal(context, context.getString(stringId), durationTime);
    }

    public static void showToastInternal(Context context, String msg, int durationTime) {
        ThreadPoolUtils.runInMainThread(() -> show(context, msg, durationTime));
    }

    /**
     * Only the first call's context creates the toast; later calls just change its text and
     * duration.
     */
    public static void show(Context context, String text, int time) {
        if (mToast == null) {
            mToast = Toast.makeText(context, text, time);
        } else {
            mToast.setDuration(time);
            mToast.setText(text);
        }
        mToast.show();
    }
}
