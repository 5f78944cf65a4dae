/*
 * Keeps one Android CountDownTimer per business id in a shared map. Each timer ticks once per
 * second and passes the remaining milliseconds to a CountDownListener. start restarts the stored
 * timer when the requested duration matches, or otherwise builds and stores a new one. cancel
 * stops the timer, calls the listener's cancel and drops the map entry. The HashMap is
 * unsynchronized, so calls are expected from one thread.
 */
package com.hihonor.assistant.flashback.util;

import android.os.CountDownTimer;

import java.util.HashMap;
import java.util.Objects;

/**
 * countDownTimerUtil
 *
 */
public class CountDownTimerUtil {
    public static final String TAG = "CountDownTimerUtil";

    public static final long COUNT_DOWN_INTERVAL = 1000L;

    public static final long SECOND = 1000L;

    /**
     * Keyed by businessId, holding at most one timer per id. put replaces any earlier entry for
     * the same id.
     */
    public final HashMap<String, FlashbackCountDownTimer> timerMap = new HashMap<>();

    private CountDownTimerUtil() {
    }

    /**
     * getInstance
     *
     * @return CountDownTimerUtil
     */
    public static CountDownTimerUtil getInstance() {
        return CountDownTimerUtilHolder.INSTANCE;
    }

    /**
     * start
     *
     * @param businessId businessId
     * @param duration   duration
     * @param listener   listener
     */
    public void start(String businessId, long duration, CountDownListener listener) {
        LogUtil.info(TAG, "duration = %s", duration);
        FlashbackCountDownTimer timer = timerMap.get(businessId);
        // When the duration matches, the stored timer is reused with the listener it was created
        // with, and the listener passed here is not used.
        if (timer != null && timer.duration == duration) {
            timer.cancel();
        } else {
            LogUtil.info(TAG, "new FlashbackCountDownTimer");
            timer = new FlashbackCountDownTimer(duration, COUNT_DOWN_INTERVAL, listener);
            timerMap.put(businessId, timer);
        }
        // Resets countDownCount to the full duration before start, so a reused timer counts down
        // from the top again.
        timer.initData();
        timer.start();
        LogUtil.info(TAG, "start");
    }

    /**
     * cancel
     *
     * @param businessId businessId
     */
    public void cancel(String businessId) {
        // An unknown id or a null entry makes cancel do nothing, including not calling the
        // listener's cancel.
        if (timerMap.containsKey(businessId) && timerMap.get(businessId) != null) {
            LogUtil.info(TAG, "cancel countDown businessId = %s", businessId);
            FlashbackCountDownTimer flashbackCountDownTimer = timerMap.get(businessId);
            Objects.requireNonNull(flashbackCountDownTimer).stop();
            timerMap.remove(businessId);
        }
    }

    /**
     * Holder idiom: INSTANCE is created when getInstance first loads this class, and the JVM's
     * class initialization makes that happen once.
     */
    public static class CountDownTimerUtilHolder {
        public static final CountDownTimerUtil INSTANCE = new CountDownTimerUtil();
    }

    /**
     * FlashbackCountDownTimer
     *
     */
    public static class FlashbackCountDownTimer extends CountDownTimer {

        public final long duration;

        public final CountDownListener countDownListener;

        /**
         * Remaining milliseconds reported to the listener. It is kept as its own counter instead
         * of using millisUntilFinished, so reported values are whole steps of SECOND.
         */
        public long countDownCount;

        public long countDownInterval;

        public FlashbackCountDownTimer(long millisInFuture, long countDownInterval, CountDownListener countDownListener) {
            super(millisInFuture, countDownInterval);
            this.duration = millisInFuture;
            this.countDownListener = countDownListener;
            this.countDownInterval = countDownInterval;
        }

        /**
         * initData
         */
        public void initData() {
            LogUtil.info(TAG, "initData countDownCount = " + duration);
            countDownCount = duration;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // CountDownTimer delivers its first tick right after start with almost all the time
            // left, and this check skips it. Example: duration 5000 and interval 1000. The first
            // tick at about 5000 left shows under 1000 elapsed and is ignored. The tick at about
            // 4000 reports 4000.
            if ((duration - millisUntilFinished) < countDownInterval) {
                return;
            }
            // Always subtracts SECOND, whatever countDownInterval was given.
            countDownCount = countDownCount - SECOND;
            LogUtil.debug(TAG, "countDownCount = " + countDownCount);
            countDownListener.onTick(countDownCount);
        }

        @Override
        public void onFinish() {
            LogUtil.info(TAG, "countDown finish");
            countDownListener.onFinish();
        }

        /**
         * stop
         */
        public void stop() {
            // The CountDownTimer is cancelled first, so no tick or finish arrives after the
            // listener's cancel.
            cancel();
            countDownListener.cancel();
        }
    }

    /**
     * CountDownListener
     *
     */
    public interface CountDownListener {

        /**
         * countDown finish
         */
        void onFinish();

        /**
         * OnTick
         *
         * @param remainingTime remainingTime
         */
        void onTick(long remainingTime);

        /**
         * cancel
         */
        void cancel();
    }
}
