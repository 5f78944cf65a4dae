package com.hihonor.appgallery.log;

import com.hihonor.appgallery.log.impl.LogImplWrapper;

/**
 * 日志对外抽象门面类.
 */
public abstract class LogAdaptor {

    /**
     * Created once per adaptor. The module is joined to every tag as "module/tag" before reaching
     * the nodes.
     */
    public final LogImplWrapper mLogImplWrapper;

    /**
     * 构造方法.
     */
    public LogAdaptor(String module, int stackDepth) {
        // stackDepth counts frames added above these methods. For example, use 1 for a subclass
        // method that itself calls d(), so the header shows that method's caller.
        mLogImplWrapper = new LogImplWrapper(module, stackDepth);
    }

    /**
     * 是否打印定义的级别.
     *
     * @param level 日志级别.
     * @return <b>ture</b> 打印; <b>false</b> 不打印
     */
    public boolean isLoggable(int level) {
        return mLogImplWrapper.isLoggable(level);
    }

    /**
     * 打印 VERBOSE 级别日志（按 DEBUG 级别输出）.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public void v(String tag, String msg) {
        // Sent at DEBUG (3), unlike Log.v, which uses 2. These messages pass a level-3 filter and
        // carry the DEBUG priority in the header.
        mLogImplWrapper.println(3, tag, msg);
    }

    /**
     * 打印 VERBOSE 级别日志（按 DEBUG 级别输出）.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void v(String tag, String msg, Throwable tr) {
        mLogImplWrapper.println(3, tag, msg, tr);
    }

    /**
     * 打印 DEBUG 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public void d(String tag, String msg) {
        mLogImplWrapper.println(3, tag, msg);
    }

    /**
     * 打印 DEBUG 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void d(String tag, String msg, Throwable tr) {
        mLogImplWrapper.println(3, tag, msg, tr);
    }

    /**
     * 打印 INFO 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public void i(String tag, String msg) {
        mLogImplWrapper.println(4, tag, msg);
    }

    /**
     * 打印 INFO 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void i(String tag, String msg, Throwable tr) {
        mLogImplWrapper.println(4, tag, msg, tr);
    }

    /**
     * 打印 WARN 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public void w(String tag, String msg) {
        mLogImplWrapper.println(5, tag, msg);
    }

    /**
     * 打印 WARN 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void w(String tag, String msg, Throwable tr) {
        mLogImplWrapper.println(5, tag, msg, tr);
    }

    /**
     * 打印 WARN 级别日志.
     *
     * @param tag 标签
     * @param tr 异常
     */
    public void w(String tag, Throwable tr) {
        // The message is empty, so only the throwable carries content.
        mLogImplWrapper.println(5, tag, "", tr);
    }

    /**
     * 打印 ERROR 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     */
    public void e(String tag, String msg) {
        mLogImplWrapper.println(6, tag, msg);
    }

    /**
     * 打印 ERROR 级别日志.
     *
     * @param tag 标签
     * @param msg 打印信息
     * @param tr 异常
     */
    public void e(String tag, String msg, Throwable tr) {
        mLogImplWrapper.println(6, tag, msg, tr);
    }
}
