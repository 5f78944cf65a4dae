/*
 * Routes float-ball display and removal events to the float-ball service through a lazily created
 * singleton. EventBus delivers FloatBallMsgEvent and BusinessSwitchEvent on background threads,
 * and both handlers initialise the service on first use if init has not been called. Display and
 * disappear events are rate limited: at most one is acted on per 300 ms window, and a later one is
 * re-posted to a private handler thread instead of being dropped. Display is also suppressed while
 * the system game do-not-disturb mode is on and a listed game is the top running process.
 */
package com.hihonor.assistant.manager.floatballmgr;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.hihonor.android.app.ActivityManagerEx;
import com.hihonor.assistant.eventbus.BusinessSwitchEvent;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.main.FloatBallService;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * AssistantFloatBallManager
 *
 */

public class AssistantFloatBallManager {

    private static final String TAG = "AssistantFloatBallManager";

    private Context mContext;

    private BrainDataCacheManager mBrainDataCacheManager;

    /**
     * Null until init runs; the event handlers test it to decide whether to initialise lazily with
     * the global context and the cache manager singleton.
     */
    private FloatBallService mFloatBallService;

    /**
     * Backed by its own started HandlerThread, which lives as long as the singleton; used only to
     * re-run throttled events after a delay.
     */
    private final Handler handler;

    /**
     * Wall-clock time of the last event that passed the throttle; volatile because EventBus
     * background threads and the handler thread both read and write it.
     */
    private volatile long lastGetEventSystemTime = 0;

    /**
     * AssistantFloatBallManager
     */
    private AssistantFloatBallManager() {
        // Runs once, when InstanceHolder is first loaded, so only one float_event thread is
        // started.
        HandlerThread handlerThread = new HandlerThread("float_event");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }

    public static AssistantFloatBallManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * init
     *
     * @param context context
     * @param brainDataCacheManager brainDataCacheManager
     */
    public void init(Context context, BrainDataCacheManager brainDataCacheManager) {
        LogUtil.info(TAG, "init floatBallManager");
        mContext = context;
        mBrainDataCacheManager = brainDataCacheManager;
        // The service is initialised before the reference is kept, so a non-null field points to
        // an initialised service.
        FloatBallService.getInstance().init(mContext, mBrainDataCacheManager);
        mFloatBallService = FloatBallService.getInstance();
    }

    /**
     * subscribe onDisplayMessage
     *
     * @param msgEvent msgEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDisplayMessage(FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "onDisplayMessage receive msg MsgEvent " + msgEvent.getBusinessId());
        if (mFloatBallService == null) {
            init(ContextUtils.getContext(), BrainDataCacheManager.getInstance());
        }
        handleEvent(msgEvent);
    }

    /**
     * Throttles by wall-clock gap. For example, with the last handled event at 1000 ms, one
     * arriving at 1200 ms gives a gap of 200, below 300, so it is re-posted to run about 300 ms
     * later on the handler thread. There the check repeats against whatever was handled in the
     * meantime. Because of Math.abs, a clock moved backwards gives a large positive gap, so the
     * event is not held back.
     */
    private void handleEvent(FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "handleEvent");
        long currentSystemTime = System.currentTimeMillis();
        long diffTime = Math.abs(currentSystemTime - lastGetEventSystemTime);
        final long limitTime = 300;
        if (diffTime < limitTime) {
            LogUtil.info(TAG, "delay handleEvent");
            handler.postDelayed(() -> handleEvent(msgEvent), limitTime);
        } else {
            // Recorded before the action is examined, so a display suppressed by the game check or
            // an unknown action still starts a new 300 ms window.
            lastGetEventSystemTime = currentSystemTime;
            switch (msgEvent.getAction()) {
                case "display":
                    // 判断是否处于应用管理中玩游戏静默的状态，如果是，则不显示悬浮球
                    if (isGameIgnore()) {
                        LogUtil.info(TAG, "onDisplayMessage is ignore by game");
                        return;
                    }
                    DfxLog.write(TAG, "handleEvent showFloatBallView "
                        + msgEvent.getBusinessId());
                    mFloatBallService.showFloatBallView(msgEvent);
                    break;
                case "disappear":
                    DfxLog.write(TAG, "handleEvent destroyWindow "
                        + msgEvent.getBusinessId());
                    mFloatBallService.destroyWindow(msgEvent);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * onBusinessSwitchEventMessage
     *
     * @param businessSwitchEvent businessSwitchEvent
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onBusinessSwitchEventMessage(BusinessSwitchEvent businessSwitchEvent) {
        if (businessSwitchEvent == null) {
            LogUtil.error(TAG, "event can not be null");
            return;
        }
        // Only float-window switch events matter here; notification-type switches are handled by
        // AssistantNotificationManager's own subscriber.
        if (!"floatwindow".equals(businessSwitchEvent.getType())) {
            return;
        }
        LogUtil.info(TAG, "onBusinessSwitchEventMessage receive msg MsgEvent "
            + businessSwitchEvent);
        String businessId = businessSwitchEvent.getBusiness();
        // Only state 0 removes the window and resets the stored value; any other state does
        // nothing.
        if (businessSwitchEvent.getState() == 0) {
            //remove floatball
            if (mFloatBallService == null) {
                init(ContextUtils.getContext(), BrainDataCacheManager.getInstance());
            }
            mFloatBallService.destroyWindow(businessId);
            // The key joins prefix and businessId, so businessId abc is stored under
            // float_time-abc.
            SharePreferenceUtil.putIntServicePro(
                String.format("%s-%s", "float_time", businessId), 0);
        }

    }

    public static final class InstanceHolder {
        private static final AssistantFloatBallManager HOLDER =
            new AssistantFloatBallManager();

        private InstanceHolder() {

        }
    }

    /**
     * 判断是否处于应用管理中玩游戏静默的状态，如果是，则不显示悬浮球
     *
     * @return 是否处于应用管理中的不显示游玩属性
     */
    private boolean isGameIgnore() {
        // Returns true only if game do-not-disturb is on, the game list is non-empty, and the top
        // running process name contains one of the list entries as a substring. For example, an
        // entry com.example.game matches the process com.example.game:remote.
        if (!ActivityManagerEx.isGameDndOnEx()) {
            LogUtil.info(TAG, "isGameIgnore is close");
            return false;
        }
        List<String> list = ActivityManagerEx.getGameList();
        if (list == null || list.isEmpty()) {
            LogUtil.info(TAG, "list is null");
            return false;
        }
        String firstProcessName = AppUtil.getTopRunningProcess();
        if (TextUtils.isEmpty(firstProcessName)) {
            LogUtil.info(TAG, "firstProcessName is null");
            return false;
        }
        LogUtil.info(TAG, "firstProcessName " + firstProcessName);
        return list.stream().anyMatch(firstProcessName::contains);
    }
}
