package com.hihonor.appgallery.log;

import android.content.Context;

/** Stand-in for the app-store log library's LogNode: one output of the log (logcat, file, ...). */
public interface LogNode {
    void init(Context context, LogParam param);

    void println(String line, int level, String tag, String msg, Throwable tr);
}
