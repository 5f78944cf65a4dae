/*
 * Tracks the running countdown float balls, keyed by business id. showCountDownFb waits briefly
 * for the game to leave the foreground and clears all existing balls. It then, on the main thread,
 * creates the event, posts it and starts a timer with a FbCountDownListener registered in
 * listenerHashMap. Later calls find that listener by business id to swap its event or set hide and
 * stash, or tear it down: remove the ball, report the reason once, drop the map entry and cancel
 * the timer. Methods that change the map do so under the class lock, and every event reaches the
 * event bus on the main thread.
 */
package com.hihonor.assistant.flashback.util;

import android.text.TextUtils;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFbEvent;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFbLifecycle;
import com.hihonor.assistant.flashback.business.floatball.FlashbackFloatBallMgr;
import com.hihonor.assistant.flashback.model.BrainGameBean;
import com.hihonor.assistant.flashback.report.FlashbackHaReportUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.HashMap;
import java.util.Optional;

public class FbCountDownTimerMgr {
    public static final long SECOND = 1000;
    public static final int COUNT_SLEEP = 10;
    public static final long CHECK_SLEEP = 100;
    public static final String TAG = "FbCountDownTimerMgr";
    /**
     * Maps business id to its active listener. An entry also marks a ball whose disappearance has
     * not been reported yet.
     */
    public static volatile HashMap<String, FbCountDownListener> listenerHashMap = new HashMap<>();

    public static void showCountDownFb(String businessId, BrainGameBean brainGameBean,
        FlashbackFbLifecycle flashbackFbLifecycle) {
        // The foreground check can block the calling thread for about one second, so it runs
        // before the work moves to the main thread.
        if (checkForeground(brainGameBean)) {
            LogUtil.info(TAG, "current packageName is foreground");
            return;
        }
        LogUtil.info(TAG, "eventType = %s", brainGameBean.getEventType());
        String title = FlashbackUtil.getTitle(brainGameBean.getEventType(), false);
        if (TextUtils.isEmpty(title)) {
            LogUtil.err(TAG, "title is empty");
            return;
        }
        LogUtil.info(TAG, "title = %s", title);
        ThreadPoolUtils.runInMainThread(() -> {
            // Existing balls are cleared first, so one countdown is shown at a time; their cache
            // entries and database rows are deleted as well.
            disappearAllFloatBall(flashbackFbLifecycle);
            initEvent(businessId, brainGameBean, flashbackFbLifecycle).ifPresent(flashbackFbEvent -> {
                sendEvent(flashbackFbEvent);
                startCountDown(businessId, brainGameBean, flashbackFbEvent, flashbackFbLifecycle);
            });
        });
    }

    public static boolean checkForeground(BrainGameBean brainGameBean) {
        // Polls up to COUNT_SLEEP times, CHECK_SLEEP ms apart, and returns false as soon as the
        // package is not foreground. If it stays foreground through all ten checks, the result of
        // one final check is returned.
        for (int i = 0; i < COUNT_SLEEP; i++) {
            if (!FlashbackUtil.isForeground(brainGameBean.getPackageName())) {
                return false;
            }
            LogUtil.info(TAG, "current packageName is foreground, count = %s", i);
            try {
                Thread.sleep(CHECK_SLEEP);
            } catch (InterruptedException e) {
                LogUtil.err(TAG, "InterruptedException");
            }
        }
        return FlashbackUtil.isForeground(brainGameBean.getPackageName());
    }

    public static Optional<FlashbackFbEvent> initEvent(String businessId, BrainGameBean brainGameBean,
        FlashbackFbLifecycle flashbackFbLifecycle) {
        // The first title uses the not-ended variant, and the time shown is formatted from the
        // same end time the timer starts from.
        return FlashbackFloatBallMgr.getInstance()
            .initEvent(businessId, FlashbackUtil.timeToMs(brainGameBean.getEndTime()),
            FlashbackUtil.getTitle(brainGameBean.getEventType(), false),
            FlashbackUtil.getAppIcon(brainGameBean.getPackageName()), flashbackFbLifecycle);
    }

    public static void startCountDown(String businessId, BrainGameBean brainGameBean, FlashbackFbEvent flashbackFbEvent,
        FlashbackFbLifecycle flashbackFbLifecycle) {
        FbCountDownListener fbCountDownListener = new FbCountDownListener(flashbackFbEvent,
            businessId, brainGameBean, flashbackFbLifecycle);
        // Registered before the timer starts so ticks and teardown calls can find the listener; an
        // existing listener under the same id is replaced.
        listenerHashMap.put(businessId, fbCountDownListener);
        LogUtil.info(TAG, "hashMap put businessId = %s", businessId);
        CountDownTimerUtil.getInstance().start(businessId, brainGameBean.getEndTime(), fbCountDownListener);
    }

    public static void localChange(String businessId, FlashbackFbEvent flashbackFbEvent) {
        FbCountDownListener fbCountDownListener = listenerHashMap.get(businessId);
        if (fbCountDownListener != null) {
            // Swaps the event the listener refreshes and marks its next refresh as a reshow.
            // Nothing happens when no countdown runs for that id.
            fbCountDownListener.setFlashbackFbEvent(flashbackFbEvent);
        } else {
            LogUtil.info(TAG, "localChange, listener is null");
        }
    }

    public static void disappearFloatBallAndReport(FlashbackFbEvent flashbackFbEvent, String businessId,
        String disappearReason, FlashbackFbLifecycle flashbackFbLifecycle) {
        synchronized (FbCountDownTimerMgr.class) {
            LogUtil.info(TAG, "disappearFloatBallAndReport businessId = %s", businessId);
            if (TextUtils.isEmpty(businessId)) {
                LogUtil.info(TAG, "businessId is empty");
                return;
            }
            FlashbackFloatBallMgr.getInstance().disappearEvent(flashbackFbEvent, businessId, flashbackFbLifecycle)
                .ifPresent(FbCountDownTimerMgr::sendEvent);
            // A report is made only while the id is still mapped. A second call for the same ball,
            // such as a timeout after turnToApp, therefore reports nothing.
            if (!TextUtils.isEmpty(disappearReason) && listenerHashMap.containsKey(businessId)) {
                FlashbackHaReportUtil.reportDisappear(businessId, "floatingWindow",
                    "flashback-game-", disappearReason);
            }
            listenerHashMap.remove(businessId);
            LogUtil.info(TAG, "hashMap remove businessId = %s", businessId);
            CountDownTimerUtil.getInstance().cancel(businessId);
        }
    }

    /**
     * Unlike disappearFloatBallAndReport, this passes no event and makes no report. It also
     * deletes each id's cached and stored data.
     */
    public static void disappearAllFloatBall(FlashbackFbLifecycle flashbackFbLifecycle) {
        synchronized (FbCountDownTimerMgr.class) {
            listenerHashMap.keySet().forEach(businessId -> {
                if (!TextUtils.isEmpty(businessId)) {
                    CountDownTimerUtil.getInstance().cancel(businessId);
                    FlashbackFloatBallMgr.getInstance().disappearEvent(null, businessId, flashbackFbLifecycle)
                        .ifPresent(FbCountDownTimerMgr::sendEvent);
                    BrainDataCacheManager.getInstance().delete(businessId);
                    BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
                }
            });
            // The map is cleared after the loop rather than by removing keys inside it, since
            // removing keys while iterating keySet would fail.
            listenerHashMap.clear();
            LogUtil.info(TAG, "disappear all floatBall finish");
        }
    }

    public static void deleteCacheData(String businessId, boolean isNeedCache) {
        synchronized (FbCountDownTimerMgr.class) {
            if (!TextUtils.isEmpty(businessId)) {
                listenerHashMap.remove(businessId);
                LogUtil.info(TAG, "hashMap remove businessId = %s", businessId);
                CountDownTimerUtil.getInstance().cancel(businessId);
                // With isNeedCache true the cache entry stays, but the map entry, timer and
                // database row are always dropped, and no disappear event is sent.
                if (!isNeedCache) {
                    BrainDataCacheManager.getInstance().delete(businessId);
                }
                BrainDataDBManager.getInstance().deleteBrainDataById(businessId);
            }
        }
    }

    public static void setIsHide(String businessId, boolean isHide) {
        FbCountDownListener listener = listenerHashMap.get(businessId);
        if (listener != null) {
            listener.setHide(isHide);
        } else {
            LogUtil.info(TAG, "setIsHide, listener is null");
        }
    }

    public static void setIsStash(String businessId, boolean isStash) {
        FbCountDownListener listener = listenerHashMap.get(businessId);
        if (listener != null) {
            listener.setStash(isStash);
        } else {
            LogUtil.info(TAG, "setIsStash, listener is null");
        }
    }

    public static void sendEvent(FlashbackFbEvent flashbackFbEvent) {
        // Posting happens on the main thread whichever thread calls.
        ThreadPoolUtils.runInMainThread(new Runnable() {
            @Override
            public void run() {
                EventBusInstance.getInstance().post(flashbackFbEvent);
            }
        });
    }
}
