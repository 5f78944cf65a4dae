package com.hihonor.hm.common.log;

import android.util.Log;

/** Stand-in for the common kit's DevLogger: the sink of module logs; DEFAULT writes them to android.util.Log. */
public interface DevLogger {
    DevLogger DEFAULT = (level, module, tag, msg, tr) ->
            Log.println(level, module + "-" + tag, tr == null ? msg : msg + "\n" + Log.getStackTraceString(tr));

    void println(int level, String module, String tag, String msg, Throwable tr);
}
