/*
 * Drives one countdown float ball. The timer calls onTick and onFinish, which push refreshed
 * float-ball events to the event bus through FbCountDownTimerMgr.sendEvent. Once the end time plus
 * the bean's grace time has passed, the ball is removed with reason "timeout". Meanwhile a
 * CheckRunnable started by the constructor polls whether the game package has come to the
 * foreground or exited, and if so removes the ball with reason "turnToApp". FbCountDownTimerMgr
 * sets the hide and stash flags and swaps the event. These flags decide whether a tick refreshes
 * the ball, and un-stashing replays the finished state that onFinish skipped.
 */
package com.hihonor.assistant.flashback.util;

import android.os.Handler;
import android.os.Looper;

import com.hihonor.assistant.flashback.business.floatball.FlashbackFbEvent;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFbLifecycle;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFloatBallMgr;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;

import java.lang.ref.WeakReference;

public class FbCountDownListener implements CountDownTimerUtil.CountDownListener {
    public static final long SECOND = 1000;
    /**
     * CheckRunnable backs off between checks: the sleep starts at PERIOD, is multiplied by
     * MULTIPLE before each sleep and is capped at MAX_PERIOD, giving 200, 400, 800, 1600, 2000,
     * 2000 ms and so on.
     */
    public static final long PERIOD = 100;
    public static final long MAX_PERIOD = 2000;
    public static final int MULTIPLE = 2;
    public static final String TAG = "FbCountDownListener";
    /**
     * Remaining time (5 s) at which a tick re-expands the ball; it is also the shrink time
     * setStash applies when 12 s or more remain.
     */
    public static final long CREATION_SHRINK_TIME = 5 * SECOND;
    public static final long COUNTDOWN_SHRINK_TIME = 11 * SECOND;
    /**
     * Compared against the whole seconds of currentTime in setStash.
     */
    public static final int THRESHOLD_SHRINK_TIME = 12;
    public final CheckRunnable checkRunnable;
    public final String businessId;
    public final BrainGameBean brainGameBean;
    public FlashbackFbEvent flashbackFbEvent;
    public FlashbackFbLifecycle flashbackFbLifecycle;
    /**
     * Set by setFlashbackFbEvent and passed to the next refresh; cleared after each tick that is
     * not stashed, after finish and after each successful refresh.
     */
    public boolean isReshow;
    public boolean isCountDownFinish;
    public boolean isHide;
    public boolean isStash;
    /**
     * Last remaining time from onTick, in ms. It starts as the bean's end time so setStash has a
     * value before the first tick.
     */
    public long currentTime;

    public FbCountDownListener(FlashbackFbEvent flashbackFbEvent, String businessId,
        BrainGameBean brainGameBean, FlashbackFbLifecycle flashbackFbLifecycle) {
        this.flashbackFbEvent = flashbackFbEvent;
        this.businessId = businessId;
        this.brainGameBean = brainGameBean;
        currentTime = brainGameBean.getEndTime();
        this.flashbackFbLifecycle = flashbackFbLifecycle;
        this.checkRunnable = new CheckRunnable(this, brainGameBean.getPackageName(),
            flashbackFbLifecycle);
        // The checker runs on a pool thread until stop(true) is called or this listener has been
        // garbage collected.
        ThreadPoolUtils.execute(checkRunnable, TAG);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        LogUtil.info(TAG, "time1 = %s", millisUntilFinished);
        isCountDownFinish = false;
        currentTime = millisUntilFinished;
        // While stashed nothing is refreshed, and isReshow keeps its value for the first refresh
        // after un-stashing.
        if (isStash) {
            LogUtil.info(TAG, "floatBall is stash");
            return;
        }
        // Only a tick reporting exactly CREATION_SHRINK_TIME triggers the expand refresh; it also
        // clears isHide so that later ticks refresh again.
        if (millisUntilFinished == CREATION_SHRINK_TIME) {
            isHide = false;
            FlashbackFloatBallMgr.getInstance()
                .setShrinkTime(COUNTDOWN_SHRINK_TIME);
            refreshEvent(FlashbackUtil.timeToMs(millisUntilFinished), "", true, false);
        } else if (!isHide) {
            LogUtil.info(TAG, "float is expand, refresh");
            refreshEvent(FlashbackUtil.timeToMs(millisUntilFinished), "", false, false);
        } else {
            LogUtil.info(TAG, "float is hide");
        }
        isReshow = false;
    }

    @Override
    public void onFinish() {
        LogUtil.info(TAG, "onFinish");
        isCountDownFinish = true;
        // A stashed ball skips the end state here; setStash(false) replays it because
        // isCountDownFinish is already set.
        if (!isStash) {
            refreshEvent(FlashbackUtil.getTitle(brainGameBean.getEventType(),
                true), ContextUtils.getContext().getString(R.string.flash_back_fb_countdown_end), false, true);
        }
        isReshow = false;
        // Removal is delayed on the main looper by the bean's remaining time in seconds, e.g. 3
        // gives 3000 ms. The checker is stopped first so it cannot also report turnToApp for this
        // ball.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> {
            LogUtil.info(TAG, "endTime, disappear floatBall, businessId = %s, event = %s",
                businessId, flashbackFbEvent);
            checkRunnable.stop(true);
            FbCountDownTimerMgr.disappearFloatBallAndReport(flashbackFbEvent, businessId,
                "timeout", flashbackFbLifecycle);
        }, brainGameBean.getRemainTimeAfterEndTime() * SECOND);
    }

    @Override
    public void cancel() {
        // Only the foreground checker is stopped; the float ball itself is not removed here.
        checkRunnable.stop(true);
    }

    public final void refreshEvent(String title, String desc, boolean isExpandEvent,
        boolean isChangeAnim) {
        // FlashbackFloatBallMgr derives the updated event from the current one. Only when it
        // returns one is the animation flag set, the event posted and isReshow cleared.
        FlashbackFloatBallMgr.getInstance()
            .refreshEvent(flashbackFbEvent, title, desc, isExpandEvent, isReshow)
            .ifPresent(flashbackFbEvent1 -> {
                flashbackFbEvent1.setChangeAnim(isChangeAnim);
                LogUtil.err(TAG, "event = %s", flashbackFbEvent1.toString());
                FbCountDownTimerMgr.sendEvent(flashbackFbEvent1);
                isReshow = false;
            });
    }

    public void setHide(boolean hide) {
        LogUtil.info(TAG, "floatBall is hide = %s", hide);
        this.isHide = hide;
    }

    public void setStash(boolean stash) {
        LogUtil.info(TAG, "floatBall is stash = %s", stash);
        this.isStash = stash;
        if (!isStash) {
            // On un-stash, the shrink time is the remaining time plus 6 s when under 12 whole
            // seconds remain (8000 ms gives 8, so 14000 ms); otherwise it is 5 s.
            if (currentTime / SECOND < THRESHOLD_SHRINK_TIME) {
                FlashbackFloatBallMgr.getInstance().setShrinkTime(currentTime + 6000L);
            } else {
                FlashbackFloatBallMgr.getInstance().setShrinkTime(CREATION_SHRINK_TIME);
            }
        }
        if (!isStash && isCountDownFinish) {
            refreshEvent(FlashbackUtil.getTitle(brainGameBean.getEventType(),
                true), ContextUtils.getContext().getString(R.string.flash_back_fb_countdown_end), false, true);
        }
    }

    public void setFlashbackFbEvent(FlashbackFbEvent flashbackFbEvent) {
        this.flashbackFbEvent = flashbackFbEvent;
        // The next refreshEvent passes isReshow as true to FlashbackFloatBallMgr.refreshEvent.
        isReshow = true;
    }

    public static class CheckRunnable implements Runnable {
        /**
         * Weak so the polling thread does not keep the listener alive; the loop ends once the
         * listener has been collected.
         */
        public final WeakReference<FbCountDownListener> fbCountDownListenerWeakReference;
        public final String packageName;
        public FlashbackFbLifecycle flashbackFbLifecycle;
        /**
         * Volatile because stop is called from other threads while run reads the flag on the pool
         * thread.
         */
        public volatile boolean isStop;

        public CheckRunnable(FbCountDownListener fbCountDownListener, String packageName,
            FlashbackFbLifecycle flashbackFbLifecycle) {
            this.fbCountDownListenerWeakReference = new WeakReference<>(fbCountDownListener);
            this.packageName = packageName;
            this.flashbackFbLifecycle = flashbackFbLifecycle;
        }

        public void stop(boolean isStop) {
            this.isStop = isStop;
            LogUtil.info(TAG, "stop check packageName = %s", packageName);
        }

        @Override
        public void run() {
            long sleepTime = PERIOD;
            while (fbCountDownListenerWeakReference.get() != null && !isStop) {
                // The doubling comes before the sleep, so the first wait is already 200 ms, not
                // 100.
                sleepTime = Math.min(MAX_PERIOD, sleepTime * MULTIPLE);
                try {
                    Thread.sleep(sleepTime);
                } catch (InterruptedException e) {
                    LogUtil.err(TAG, "CheckRunnable InterruptedException");
                }
                if (FlashbackUtil.isForeground(packageName) || FlashbackUtil.isExitApp(ContextUtils.getContext(),
                    packageName)) {
                    LogUtil.info(TAG, "current packageName %s is foreground", packageName);
                    FbCountDownListener listener = fbCountDownListenerWeakReference.get();
                    // isStop is checked again after the sleep, so a ball already removed by
                    // timeout or cancel is not removed and reported a second time. The loop then
                    // ends either way.
                    if (listener != null && !isStop) {
                        FbCountDownTimerMgr.disappearFloatBallAndReport(
                            listener.flashbackFbEvent,
                            listener.businessId,
                            "turnToApp",
                            flashbackFbLifecycle);
                    }
                    isStop = true;
                } else {
                    LogUtil.info(TAG, "current packageName %s is not foreground", packageName);
                }
            }
        }
    }
}
