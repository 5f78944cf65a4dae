/*
 * Contract the animation factory drives: start a task, report whether it runs, cancel it.
 */
package com.hihonor.assistant.floatball.base;

import androidx.annotation.NonNull;

/**
 * 悬浮球动画创建接口
 *
 * @param <R> 动画任务信息
 */
public interface FloatBallAnimCreator<R extends AnimTaskInfo> {
    void start(@NonNull R taskInfo);

    boolean isRunning();

    void cancel();
}
