/*
 * println drops line and logs msg plus any stack trace.
 */
package com.hihonor.appgallery.log.nodes;

import android.content.Context;
import android.util.Log;

import com.hihonor.appgallery.log.LogNode;
import com.hihonor.appgallery.log.LogParam;

/** Stand-in for the app-store log library's LogcatNode: writes each message to android.util.Log. */
public final class LogcatNode implements LogNode {
    @Override
    public void init(Context context, LogParam param) {
    }

    @Override
    public void println(String line, int level, String tag, String msg, Throwable tr) {
        String text = msg == null ? "" : msg;
        if (tr != null) {
            text = text + '\n' + Log.getStackTraceString(tr);
        }
        Log.println(level, tag, text);
    }
}
