/*
 * Builds one formatted log record. The constructor takes a snapshot of the time, thread id,
 * process id and the caller's file and line; p adds message text and stack traces to a buffer;
 * head and body turn these into text. Because the snapshot is taken at construction, the builder
 * must be created on the logging thread during the log call, or the location will not point at the
 * caller.
 */
package com.hihonor.appgallery.log.impl;

import android.util.Log;

import com.hihonor.appgallery.log.LogLevel;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 日志构建类.
 *
 */
public class LogLineBuilder {

    public final StringBuilder buffer_ = new StringBuilder();
    public String module_ = null;
    public String tag_ = "";
    public int level_ = 0;

    public long time_ = 0L;
    public long threadId_ = 0L;
    public int pid_;
    public String filename_;
    public int linenum_;

    /**
     * This is the index into the current thread's stack trace that is read as the caller frame; it
     * is set from LogImplWrapper's call depth.
     */
    public int methodOffset_ = 0;

    /**
     * 构造方法.
     *
     * @param stackDepth 日志调用者在调用栈中的深度
     * @param module 模块名
     * @param level 日志级别
     * @param tag 标签
     */
    public LogLineBuilder(int stackDepth, String module, int level, String tag) {
        methodOffset_ = stackDepth;
        module_ = module;
        level_ = level;
        if (tag != null) {
            tag_ = tag;
        }

        build();
    }

    public final LogLineBuilder build() {
        time_ = System.currentTimeMillis();

        Thread currThread = Thread.currentThread();
        threadId_ = currThread.getId();
        pid_ = android.os.Process.myPid();

        StackTraceElement[] listOfStackTrace = currThread.getStackTrace();
        // If the stack has no frame at this index, filename_ stays null and linenum_ stays 0, and
        // the header then shows "null:0".
        if (listOfStackTrace.length > methodOffset_) {
            StackTraceElement stackTrace = listOfStackTrace[methodOffset_];
            filename_ = stackTrace.getFileName();
            linenum_ = stackTrace.getLineNumber();
        }
        return this;
    }

    /**
     * 拼接打印日志内容.
     *
     * @param msg 日志本身内容
     * @param <T> 限定日志内容的类型
     * @return 当前对象
     */
    public <T> LogLineBuilder p(T msg) {
        // T erases to Object, so text is added through StringBuilder.append(Object), and a null
        // message is written as "null".
        this.buffer_.append(msg);
        return this;
    }

    /**
     * 拼接异常捕获信息.
     *
     * @param trace 异常堆栈
     * @return 当前对象
     */
    public LogLineBuilder p(Throwable trace) {
        // A null throwable adds nothing. Otherwise a newline and the full trace text from
        // android.util.Log follow the message. Java picks the overload by static type, so only
        // arguments declared as Throwable come here.
        if (trace != null) {
            this.p('\n').p(Log.getStackTraceString(trace));
        }
        return this;
    }

    /**
     * 获取日志行的头部.
     *
     * @return 日志行的头部
     */
    public String head() {
        StringBuilder logHeader = new StringBuilder();
        return head(logHeader).toString();
    }

    /**
     * Produces "[time priority/module/tag pid:threadId file:line]" with time to the millisecond.
     * An empty module, as from the Log facade, shows as two slashes in a row.
     */
    public final StringBuilder head(StringBuilder logHeader) {
        Format formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());

        logHeader.append('[');
        logHeader.append(formatter.format(time_));

        String priority = LogLevel.priorityToString(level_);
        logHeader.append(' ');
        logHeader.append(priority);

        logHeader.append('/');
        logHeader.append(module_);
        logHeader.append('/');
        logHeader.append(tag_);

        logHeader.append(' ');
        logHeader.append(pid_);
        logHeader.append(':');
        logHeader.append(threadId_);

        logHeader.append(' ');
        logHeader.append(filename_);
        logHeader.append(':');
        logHeader.append(linenum_);
        logHeader.append(']');

        return logHeader;
    }

    /**
     * 获取日志行的内容.
     *
     * @return 日志行的内容
     */
    public String body() {
        StringBuilder builder = new StringBuilder();
        return body(builder).toString();
    }

    public final StringBuilder body(StringBuilder logBody) {
        // The leading space keeps the body apart from the closing bracket of the head.
        logBody.append(' ');
        logBody.append(buffer_.toString());
        return logBody;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        head(builder);
        body(builder);
        return builder.toString();
    }
}
