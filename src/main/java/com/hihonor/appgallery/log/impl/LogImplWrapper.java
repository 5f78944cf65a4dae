/*
 * Turns one log call into the arguments that the shared LogImpl sends to its nodes. It drops calls
 * below the configured level, can build a complete line with the caller's location, and puts the
 * module name in front of the tag when a module is set.
 */
package com.hihonor.appgallery.log.impl;

import android.text.TextUtils;

/**
 * 日志的实际实现逻辑类的外观类.
 *
 */
public class LogImplWrapper {

    public static final int BASE_CALL_DEPTH = 7;
    public final LogImpl mLogImpl;
    public final int mCallDepth;
    public final String mModule;

    /**
     * 构造方法.
     *
     * @param module 模块名
     * @param baseCallDepth 在基础栈深度 7 之上额外增加的调用栈深度
     */
    public LogImplWrapper(String module, int baseCallDepth) {
        mLogImpl = LogImpl.getInstance();
        // This is the stack index of the frame reported as the caller. The Log facade passes 0, so
        // index 7 is used; a LogAdaptor built with stackDepth 1 uses 8.
        mCallDepth = baseCallDepth + BASE_CALL_DEPTH;
        mModule = module;
    }

    /**
     * 是否打印定义的级别.
     *
     * @param level 日志级别
     * @return <b>ture</b> 打印; <b>false</b> 不打印
     */
    public boolean isLoggable(int level) {
        return mLogImpl.isLoggable(level);
    }

    /**
     * 打印完整的日志行.
     *
     * @param level 日志级别
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void println(int level, String tag, String msg, Throwable tr) {
        if (!mLogImpl.isLoggable(level)) {
            return;
        }
        String line = null;
        if (mLogImpl.isIsBuildLogLine()) {
            LogLineBuilder builder = buildRecord(level, tag, msg);
            if (mLogImpl.isTraceStack()) {
                builder.p(tr);
            }
            // line stays null when line building is off. When it is on, line is the head, a space
            // and the message, with the stack trace added only if traceStack is set.
            line = builder.head() + builder.body();
        }
        if (TextUtils.isEmpty(mModule)) {
            mLogImpl.println(line, level, tag, msg, tr);
        } else {
            // For example, module "Net" and tag "Http" reach the nodes as "Net/Http", while the
            // built line keeps module and tag as separate header fields.
            mLogImpl.println(line, level, mModule + "/" + tag, msg, tr);
        }
    }

    /**
     * 打印完整的日志行.
     *
     * @param level 日志级别
     * @param tag 标签
     * @param msg 打印信息
     */
    public void println(int level, String tag, String msg) {
        if (!mLogImpl.isLoggable(level)) {
            return;
        }
        String line = null;
        if (mLogImpl.isIsBuildLogLine()) {
            LogLineBuilder builder = buildRecord(level, tag, msg);
            line = builder.head() + builder.body();
        }
        if (TextUtils.isEmpty(mModule)) {
            mLogImpl.println(line, level, tag, msg, null);
        } else {
            mLogImpl.println(line, level, mModule + "/" + tag, msg, null);
        }
    }

    public final LogLineBuilder buildRecord(int level, String tag, String msg) {
        LogLineBuilder builder = new LogLineBuilder(mCallDepth, mModule, level, tag);
        return builder.p(msg);
    }

}
