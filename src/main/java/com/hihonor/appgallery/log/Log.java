package com.hihonor.appgallery.log;

import android.content.Context;

import com.hihonor.appgallery.log.impl.LogImpl;
import com.hihonor.appgallery.log.impl.LogImplWrapper;
import com.hihonor.appgallery.log.nodes.FileNode;
import com.hihonor.appgallery.log.nodes.LogcatNode;

/**
 * 日志对外门面类.
 *
 */
public final class Log {

    /**
     * Shared logcat node. Callers can add it through the param builder to keep logcat output after
     * init, because init replaces the default node list.
     */
    public static final LogNode LOGCAT_NODE = new LogcatNode();

    /**
     * File writes are queued on one background thread. A slow write never blocks the caller, and
     * lines keep their submission order.
     */
    public static final LogNode FILE_NODE = new ThreadLogNode(new FileNode());

    /**
     * The empty module leaves tags unprefixed. Extra depth 0 fits because each facade method adds
     * exactly one frame above the wrapper.
     */
    public static final LogImplWrapper LOG_WRAPPER = new LogImplWrapper("", 0);

    /**
     * 初始化日志.
     *
     * @param context 上下文
     * @param param LogParam
     */
    public static void init(Context context, LogParam param) {
        // Only the first call takes effect, and later params are ignored. Null arguments still
        // throw on every call.
        LogImpl.getInstance().init(context, param);
    }

    /**
     * 是否打印定义的级别.
     *
     * @param level 日志级别
     * @return <b>true</b> 打印; <b>false</b> 不打印
     */
    public static boolean isLoggable(int level) {
        return LOG_WRAPPER.isLoggable(level);
    }

    /**
     * 打印 VERBOSE 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public static void v(String tag, String msg) {
        // Levels use the android.util.Log numbers: 2 VERBOSE, 3 DEBUG, 4 INFO, 5 WARN, 6 ERROR.
        // Below the configured level (INFO before init), nothing is built or sent.
        LOG_WRAPPER.println(2, tag, msg);
    }

    /**
     * 打印 VERBOSE 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public static void v(String tag, String msg, Throwable tr) {
        LOG_WRAPPER.println(2, tag, msg, tr);
    }

    /**
     * 打印 DEBUG 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public static void d(String tag, String msg) {
        LOG_WRAPPER.println(3, tag, msg);
    }

    /**
     * 打印 DEBUG 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public static void d(String tag, String msg, Throwable tr) {
        LOG_WRAPPER.println(3, tag, msg, tr);
    }

    /**
     * 打印 INFO 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public static void i(String tag, String msg) {
        LOG_WRAPPER.println(4, tag, msg);
    }

    /**
     * 打印 INFO 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public static void i(String tag, String msg, Throwable tr) {
        LOG_WRAPPER.println(4, tag, msg, tr);
    }

    /**
     * 打印 WARN 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public static void w(String tag, String msg) {
        LOG_WRAPPER.println(5, tag, msg);
    }

    /**
     * 打印 WARN 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public static void w(String tag, String msg, Throwable tr) {
        LOG_WRAPPER.println(5, tag, msg, tr);
    }

    /**
     * 打印 WARN 级别日志.
     *
     * @param tag 标签
     * @param tr 异常
     */
    public static void w(String tag, Throwable tr) {
        // The message is empty, so the throwable carries the content. Its stack reaches the built
        // line only when trace stack is enabled.
        LOG_WRAPPER.println(5, tag, "", tr);
    }

    /**
     * 打印 ERROR 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public static void e(String tag, String msg) {
        LOG_WRAPPER.println(6, tag, msg);
    }

    /**
     * 打印 ERROR 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public static void e(String tag, String msg, Throwable tr) {
        LOG_WRAPPER.println(6, tag, msg, tr);
    }
}
