/*
 * Runs float ball animations through a static map holding one shared creator per animation case.
 * play skips a task equal to the last one accepted. While any creator is still running, play
 * queues the task in AnimationFilterManager instead of starting it. Otherwise it records the task,
 * rejects it when its business differs from the configured one, and starts the creator mapped to
 * its case. cancelAllAnim stops every running creator and empties that queue.
 */
package com.hihonor.assistant.floatball.base;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.ExpandAnimCreator;
import com.hihonor.assistant.floatball.ExpandAppearAnimCreator;
import com.hihonor.assistant.floatball.ExpandExpandToHalfHideAnimCreator;
import com.hihonor.assistant.floatball.ExpandHalfHideToExpandAnimCreator;
import com.hihonor.assistant.floatball.ExpandShrinkAnimCreator;
import com.hihonor.assistant.floatball.base.anim.BucketLidAnimCreator;
import com.hihonor.assistant.floatball.base.anim.FlingAnimCreator;
import com.hihonor.assistant.floatball.base.anim.FlingDragOutAnimCreator;
import com.hihonor.assistant.floatball.base.anim.FlingFastAnimCreator;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;

import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 悬浮球动画统一管理
 *
 */
public class FloatBallAnimFactory {
    /**
     * Each of the nine cases has a single shared creator, so running state is global per case. A
     * case missing from this map plays nothing.
     */
    private static final ConcurrentHashMap<AnimationCase, FloatBallAnimCreator> ANIM_MAP =
            new ConcurrentHashMap<AnimationCase, FloatBallAnimCreator>() {{
                put(AnimationCase.ADD_FIRST, new ExpandAppearAnimCreator());
                put(AnimationCase.FLING, new FlingAnimCreator<>());
                put(AnimationCase.FLING_DRAGOUT, new FlingDragOutAnimCreator<>());
                put(AnimationCase.FLING_FAST, new FlingFastAnimCreator<>());
                put(AnimationCase.EXPAND, new ExpandAnimCreator());
                put(AnimationCase.BUCKET_LID, new BucketLidAnimCreator());
                put(AnimationCase.EXPAND_TO_HALF_HIDE, new ExpandExpandToHalfHideAnimCreator());
                put(AnimationCase.HALF_HIDE_TO_EXPAND, new ExpandHalfHideToExpandAnimCreator());
                put(AnimationCase.SHRINK, new ExpandShrinkAnimCreator());
            }};

    /**
     * The last task accepted for playing; it is compared against in play to skip repeats.
     */
    private static AnimTaskInfo sTaskInfo;
    private static final String TAG = "FloatBallAnimFactory";

    private FloatBallAnimFactory() {
    }

    public static void cancelAllAnim() {
        // 获取到所有动画，且对正在运行的取消
        ANIM_MAP.values().forEach(value -> {
            if (value.isRunning()) {
                value.cancel();
            }
        });
        // The pending queue is cleared after cancelling so that saved tasks are not replayed
        // later.
        AnimationFilterManager.getInstance().clear();
    }

    /**
     * 开始动画
     *
     * @param other 动画任务信息
     */
    public static void play(@NonNull AnimTaskInfo other) {
        // On the first call sTaskInfo is null, and equals(null) is false, so the task proceeds.
        if (other.equals(sTaskInfo)) {
            LogUtil.info(TAG, "no change,nothing to play." + other);
            return;
        }

        // While any creator runs, the new task is queued and does not interrupt the running one.
        // If five tasks are already waiting, it is dropped.
        if (isRunning()) {
            LogUtil.info(TAG, "is running!");
            AnimationFilterManager.getInstance().saveAnimationIntoCache(other);
            return;
        }
        // The task is recorded before the business check, so a task rejected for a business
        // mismatch still counts as the last one, and an equal task after it is skipped.
        sTaskInfo = other;
        final AnimationCase ops = sTaskInfo.getOp();

        LogUtil.info(TAG, "play:" + sTaskInfo);
        String currentBusiness = FloatBallConfigManager.getInstance().getBusiness();
        String oldBusiness = sTaskInfo.getBusiness();
        //两个business不一致
        if (!TextUtils.equals(currentBusiness, oldBusiness)) {
            LogUtil.error(TAG, "business error!,now is " + currentBusiness + " , but last is " + oldBusiness);
            return;
        }

        // A case with no creator is skipped without a log of its own.
        Optional.ofNullable(ANIM_MAP.get(ops))
                .ifPresent(
                        animCreator -> {
                            LogUtil.info(TAG, "play: REAL" + sTaskInfo);
                            animCreator.start(sTaskInfo);
                        });
    }

    /**
     * 是否在动画中
     *
     * @return 返回是否在动画中
     */
    public static boolean isRunning() {
        // True as soon as any one creator reports running.
        return ANIM_MAP.values().stream().anyMatch(FloatBallAnimCreator::isRunning);
    }
}
