/*
 * Listens for the system locale-changed broadcast and keeps the last seen language in a field.
 * register records the current language and sets isRegister, so a second register does nothing.
 * unregister acts only after a successful register. onReceive replaces the stored language only
 * when the new one differs.
 */
package com.hihonor.assistant.attendance.business.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.hihonor.assistant.attendance.business.notification.AttendanceNotificationCreator;
import com.hihonor.assistant.utils.LanguageUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 语言切换监听广播接受者
 */
public class LanguageChangeReceiver extends BroadcastReceiver {
    public static final String TAG = "LanguageChangeReceiver";

    /**
     * Guards against registering or unregistering twice. It becomes true only after
     * registerReceiver returns and false only after unregisterReceiver returns.
     */
    public boolean isRegister = false;

    /**
     * Holds the last language read from LanguageUtil. It is seeded in register and replaced in
     * onReceive when the language changes.
     */
    public String language = "";

    public AttendanceNotificationCreator notificationCreator;

    /**
     * construction method
     *
     * @param notificationCreator AttendanceNotificationCreator instance
     */
    public LanguageChangeReceiver(AttendanceNotificationCreator notificationCreator) {
        this.notificationCreator = notificationCreator;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (!Intent.ACTION_LOCALE_CHANGED.equals(action)) {
            LogUtil.info(TAG, "onReceive unknown action:" + action);
            return;
        }
        String newLanguage = LanguageUtil.getLocalLanguage();
        LogUtil.info(TAG, "onReceive language change, language:" + language);
        // A broadcast that leaves the language as it was, such as one repeated for the same
        // locale, returns here and leaves the field unchanged.
        if (TextUtils.equals(newLanguage, language)) {
            return;
        }
        language = newLanguage;
    }

    /**
     * 注册语言切换广播
     *
     * @param context 入参上下文
     */
    public void register(Context context) {
        if (isRegister) {
            LogUtil.info(TAG, "register isRegister true");
            return;
        }
        if (context == null) {
            LogUtil.warn(TAG, "register context is null");
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
        // From Android 13 (TIRAMISU) a runtime-registered receiver must declare its export flag,
        // so the three-argument overload is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(this, filter, Context.RECEIVER_EXPORTED);
        } else {
            context.registerReceiver(this, filter);
        }
        // Taking the snapshot at registration means the first broadcast is compared with the
        // language at that moment, not with the field's initial value.
        language = LanguageUtil.getLocalLanguage();
        isRegister = true;
        LogUtil.info(TAG, "register success");
    }

    /**
     * 取消注册语言切换广播
     *
     * @param context 入参上下文
     */
    public void unregister(Context context) {
        if (!isRegister) {
            LogUtil.warn(TAG, "unregister isRegister false");
            return;
        }
        if (context == null) {
            LogUtil.warn(TAG, "unregister context is null");
            return;
        }
        context.unregisterReceiver(this);
        isRegister = false;
        LogUtil.info(TAG, "unregister success");
    }
}
