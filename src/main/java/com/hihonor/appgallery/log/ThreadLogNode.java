/*
 * Runs another log node's init and println on one private background thread instead of the
 * caller's thread, so callers never wait for output. The executor has a single thread, so tasks
 * run one at a time in the order they were submitted, and an init queued first finishes before any
 * later println reaches the wrapped node.
 */
package com.hihonor.appgallery.log;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 日志节点的线程委托类.
 *
 */
public final class ThreadLogNode implements LogNode {

    public final Executor mExecutor = Executors.newSingleThreadExecutor();

    public final LogNode mLogNode;

    /**
     * 构造方法.
     *
     * @param logNode 日志节点
     */
    public ThreadLogNode(LogNode logNode) {
        mLogNode = logNode;
    }

    @Override
    public void init(final Context context, final LogParam param) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mLogNode.init(context, param);
            }
        });
    }

    @Override
    public void println(final String line, final int level, final String tag, final String msg,
            final Throwable tr) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                mLogNode.println(line, level, tag, msg, tr);
            }
        });
    }
}
