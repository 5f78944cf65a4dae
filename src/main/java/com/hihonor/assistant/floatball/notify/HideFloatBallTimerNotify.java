package com.hihonor.assistant.floatball.notify;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.viewmodel.FloatBallViewModel;
import com.hihonor.assistant.utils.LogUtil;

/**
 * The type Hide floatball timer thread when can see the floatball.
 *
 */
public class HideFloatBallTimerNotify {
    private static final String TAG = "HideFloatBallTimerNotify";

    private static final int WHAT_DESTROY = 6;

    /**
     * volatile so the instance built inside the double-checked lock is seen fully constructed by
     * other threads.
     */
    private static volatile HideFloatBallTimerNotify sInstance;

    private final FloatBallViewModel sFloatBallViewModel;

    /**
     * Default delay in milliseconds used by start() without an argument.
     */
    private long mTimeDuration = 5000;

    /**
     * Instantiates a new Hide float ball timer notify.
     *
     * @param sFloatBallViewModel the float ball view model
     */
    public HideFloatBallTimerNotify(FloatBallViewModel sFloatBallViewModel) {
         this.sFloatBallViewModel = sFloatBallViewModel;
    }

    /**
     * Init instance for float ball service.
     *
     * @param floatBallViewModel the float ball view model
     */
    public static void initInstanceForService(FloatBallViewModel floatBallViewModel) {
        // Only the first call's view model is kept; later calls are ignored even with a different
        // model.
        if (sInstance == null) {
            synchronized (HideFloatBallTimerNotify.class) {
                if (sInstance == null) {
                    sInstance = new HideFloatBallTimerNotify(floatBallViewModel);
                }
            }
        }
    }

    /**
     * Start timer.
     */
    public void start() {
        LogUtil.info(TAG, "start");
        sFloatBallViewModel.hideFloatBallTimerChanged(mTimeDuration);
    }

    /**
     * Start timer for user set time.
     *
     * @param time the time
     */
    public void start(long time) {
        LogUtil.info(TAG, "start : =" + time);
        sFloatBallViewModel.hideFloatBallTimerChanged(time);
    }

    /**
     * Cancel.
     */
    public void cancel() {
        LogUtil.info(TAG, "cancel");
        // Cancelling is signalled by a duration of -1.
        sFloatBallViewModel.hideFloatBallTimerChanged(-1);
    }

    /**
     * Set delay time.
     *
     * @param time the time
     */
    public void setDelayTime(long time) {
        // Zero or negative values are ignored and the previous duration is kept.
        if (time > 0) {
            mTimeDuration = time;
            LogUtil.debug(TAG, "mTimeDuration = " + mTimeDuration);
        }
    }

    // Posts a disappear event for the float ball when the delayed destroy message arrives
    private  final Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            Object obj = msg.obj;
            int what = msg.what;
            // Messages with another code, or an obj that is not a FloatBallMsgEvent, are ignored.
            if (what == WHAT_DESTROY && obj instanceof FloatBallMsgEvent) {
                FloatBallMsgEvent floatBallMessageEvent = (FloatBallMsgEvent) obj;
                floatBallMessageEvent.setAction("disappear");
                floatBallMessageEvent.setDisplayType(4);
                EventBusInstance.getInstance().post(floatBallMessageEvent);
            }
        }
    };

    /**
     * @return the instance, or null if it has not been initialized
     */
    @Nullable
    public static HideFloatBallTimerNotify getInstance() {
        // Stays null until initInstanceForService has run, so callers must check the result.
        if (sInstance == null) {
            LogUtil.error(TAG, "getInstance is null");
            return null;
        }
        return sInstance;
    }

    /**
     * 延时发送悬浮球消失消息
     *
     * @param floatBallMessageEvent 悬浮球消失消息体
     * @param deadLong              延时时长
     */
    public void destroyFloatBall(FloatBallMsgEvent floatBallMessageEvent, long deadLong) {
        LogUtil.info(TAG, "destroyFloatBall DEADlONG = " + deadLong);
        Message obtainMessage = mHandler.obtainMessage();
        obtainMessage.obj = floatBallMessageEvent;
        obtainMessage.what = WHAT_DESTROY;
        // Only one destroy stays pending, and a new call replaces the earlier one. Calls with 3000
        // ms and then 1000 ms post only the second event, 1000 ms after that call.
        boolean hasMessages = mHandler.hasMessages(WHAT_DESTROY);
        if (hasMessages) {
            mHandler.removeMessages(WHAT_DESTROY);
        }
        // The handler runs on the main looper, so the disappear event is posted from the main
        // thread.
        mHandler.sendMessageDelayed(obtainMessage, deadLong);
    }
}
