package com.hihonor.assistant.utils;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.StringRes;

/**
 * 弹窗工具类
 *
 */
public class ToastUtils {

    /**
     * custom toast common method
     *
     * @param context context
     * @param msg     display content
     */
    public static void show(Context context, String msg) {
        // Toast.makeText needs a thread with a Looper, normally the main thread. The duration is
        // always LENGTH_LONG.
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * custom toast common method
     *
     * @param context context
     * @param resId   display content resId
     */
    public static void show(Context context, @StringRes int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_LONG).show();
    }

}
