package com.hihonor.hm.common.log;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 模块日志：开启后将日志连同模块名转发给 DevLogger 输出，默认不开启。
 */
public class ModuleLogger {

    /**
     * Reported with every message so DevLogger output can be attributed to the module.
     */
    public final String mModuleName;
    /**
     * Volatile because println reads these fields without the lock that the setters take.
     */
    public volatile DevLogger mDevLogger = DevLogger.DEFAULT;
    /**
     * Off by default, so nothing is forwarded until setEnabled(true) is called.
     */
    public volatile boolean mEnabled = false;

    public ModuleLogger(String moduleName) {
        this.mModuleName = moduleName;
    }

    public synchronized void setDevLogger(DevLogger devLogger) {
        this.mDevLogger = devLogger;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.mEnabled = enabled;
    }

    /**
     * Send a VERBOSE log message.
     */
    public void v(@NonNull String tag, @NonNull String msg) {
        this.v(tag, msg, null);
    }

    /**
     * Send a VERBOSE log message with throwable.
     */
    public void v(@NonNull String tag, @NonNull String msg, Throwable tr) {
        this.println(Log.VERBOSE, tag, msg, tr);
    }

    /**
     * Send an INFO log message.
     */
    public void i(@NonNull String tag, @NonNull String msg) {
        this.i(tag, msg, null);
    }

    /**
     * Send an INFO log message with throwable.
     */
    public void i(@NonNull String tag, @NonNull String msg, Throwable tr) {
        this.println(Log.INFO, tag, msg, tr);
    }

    /**
     * Send a DEBUG log message.
     */
    public void d(@NonNull String tag, @NonNull String msg) {
        this.d(tag, msg, null);
    }

    /**
     * Send a DEBUG log message with throwable.
     */
    public void d(@NonNull String tag, @NonNull String msg, Throwable tr) {
        this.println(Log.DEBUG, tag, msg, tr);
    }

    /**
     * Send a WARN log message.
     */
    public void w(@NonNull String tag, @NonNull String msg) {
        this.w(tag, msg, (Throwable) null);
    }

    /**
     * Send a WARN log message with throwable.
     */
    public void w(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        this.println(Log.WARN, tag, msg, tr);
    }

    /**
     * Send an ERROR log message.
     */
    public void e(@NonNull String tag, @NonNull String msg) {
        this.e(tag, msg, null);
    }

    /**
     * Send an ERROR log message with throwable.
     */
    public void e(@NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        this.println(Log.ERROR, tag, msg, tr);
    }

    /**
     * Send a WTF log message.
     */
    public void wtf(@NonNull String tag, @NonNull String msg) {
        this.wtf(tag, msg, null);
    }

    /**
     * Send a WTF log message using the throwable's message (empty if none).
     */
    public void wtf(@NonNull String tag, @NonNull Throwable tr) {
        // A throwable with no message is logged with an empty string, because msg must not be
        // null.
        String msg = tr.getMessage();
        this.wtf(tag, msg == null ? "" : msg, tr);
    }

    /**
     * Send a WTF log message with throwable.
     */
    public void wtf(@NonNull String tag, @NonNull String msg, Throwable tr) {
        // WTF messages are sent at Log.ASSERT, the highest Android log priority.
        this.println(Log.ASSERT, tag, msg, tr);
    }

    /**
     * This is the single exit point for every level. The call is dropped when logging is disabled
     * or no DevLogger is set.
     */
    public final void println(int level, @NonNull String tag, @NonNull String msg, @Nullable Throwable tr) {
        DevLogger devLogger = mDevLogger;
        if (mEnabled && devLogger != null) {
            devLogger.println(level, mModuleName, tag, msg, tr);
        }
    }
}
