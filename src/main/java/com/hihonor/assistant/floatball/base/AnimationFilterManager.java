/*
 * Holds pending animation tasks in one process-wide FIFO queue of at most five entries.
 * FloatBallAnimFactory saves a task here when another animation is still running, and
 * cancelAllAnim empties the queue through clear. pollNextValidAnimation hands back the oldest task
 * whose business matches the current configured business, dropping older mismatched ones on the
 * way. removeAnimationIntoCache drops the first queued task for a given animation case.
 */
package com.hihonor.assistant.floatball.base;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.Queue;

/**
 * 动画过滤管理器
 *
 */
public class AnimationFilterManager {

    private static final String TAG = "AnimationFilterManager";
    /**
     * Upper bound on queued tasks, enforced in saveAnimationIntoCache; the deque itself would grow
     * past it.
     */
    public static final int MAX_CAPACITY = 5;

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile AnimationFilterManager mInstance = null;

    private final Queue<AnimTaskInfo> mAnimTaskInfoQueue = new ArrayDeque<>(MAX_CAPACITY);

    /* Constructor */
    private AnimationFilterManager() {
    }

    
    public static AnimationFilterManager getInstance() {
        if (mInstance == null) {
            synchronized (AnimationFilterManager.class) {
                if (mInstance == null) {
                    mInstance = new AnimationFilterManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 中断的动画保存到缓存里面
     *
     * @param taskInfo 任务
     */
    public void saveAnimationIntoCache(AnimTaskInfo taskInfo) {

        // Once five tasks are queued, a sixth is logged and dropped, so the oldest waiting tasks
        // win over the newest.
        if (mAnimTaskInfoQueue.size() == MAX_CAPACITY) {
            LogUtil.error(TAG, "queue full!");
            return;
        } else {

            mAnimTaskInfoQueue.offer(taskInfo);
        }
    }

    /**
     * 得到下一个动画
     *
     * @return 有效的动画
     */
    @Nullable
    public AnimTaskInfo pollNextValidAnimation() {
        if (!mAnimTaskInfoQueue.isEmpty()) {
            FloatBallPositionManager floatBallPositionManager = HwDependency.get(FloatBallPositionManager.class);
            AnimTaskInfo taskInfo = mAnimTaskInfoQueue.poll();
            // When the position manager is absent, the task just polled is not put back: it is
            // lost and null is returned.
            if (floatBallPositionManager != null && taskInfo != null) {
                LogUtil.info(TAG, "pollNextValidAnimation : " + taskInfo.getOp());
                String currentBusiness = FloatBallConfigManager.getInstance().getBusiness();
                String oldBusiness = taskInfo.getBusiness();
                // A mismatched task is discarded and the next one is tried; recursion depth is at
                // most the queue size. Example: queue [A(biz1), B(biz2)] with current business
                // biz2 drops A and returns B.
                if (!TextUtils.equals(currentBusiness, oldBusiness)) {
                    LogUtil.error(TAG, "business error!,now is " + currentBusiness + " , but last is " + oldBusiness);
                    return pollNextValidAnimation();
                }
                return taskInfo;
            }
        }
        LogUtil.info(TAG, "no animation need execute!");
        return null;
    }

    /**
     * 清除
     */
    public void clear() {
        //清理集合
        mAnimTaskInfoQueue.clear();

    }

    /**
     * 移除之前的任务
     *
     * @param task 任务
     */
    public void removeAnimationIntoCache(AnimationCase task) {
        Iterator<AnimTaskInfo> iterator = mAnimTaskInfoQueue.iterator();
        while (iterator.hasNext()) {
            AnimTaskInfo next = iterator.next();
            // Enum identity comparison; the loop stops at the first match, so later tasks with the
            // same case stay queued.
            if (next.getOp() == task) {
                LogUtil.debug(TAG, "removeAnimationIntoCache , op = " + task);
                iterator.remove();
                break;
            }
        }
    }
}
