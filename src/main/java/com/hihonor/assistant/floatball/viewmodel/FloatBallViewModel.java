/*
 * Keeps one current float-ball event plus a bounded stack of events pushed aside by other
 * businesses, and turns view calls into numbered command messages for a background handler (on its
 * own HandlerThread) or a UI handler. showFloatBallView makes an event current; when a different
 * business is already shown, the old ball is removed, its lifecycle is notified and it may be
 * stacked. destroyWindow clears the current event and then pops the newest stacked event to show
 * it again, restoring the config stored for its business. Reflected FloatBallService calls queued
 * during touch are replayed when a drag finishes without points.
 */
package com.hihonor.assistant.floatball.viewmodel;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.DefaultFloatBallConfig;
import com.hihonor.assistant.floatball.FloatBallEventReporter;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.common.MessageUtils;
import com.hihonor.assistant.floatball.handler.FloatBallBgHandler;
import com.hihonor.assistant.floatball.handler.FloatBallUiHandler;
import com.hihonor.assistant.floatball.main.FloatBallService;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.other.ClickCallback;
import com.hihonor.assistant.floatball.report.FloatBallReportUtil;
import com.hihonor.assistant.floatball.view.floatball.FloatBallConfigManager;
import com.hihonor.assistant.floatball.view.floatball.FloatBallLifeCycle;
import com.hihonor.assistant.floatball.view.floatball.IFloatBallConfig;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Stack;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 为视图提供数据，用于处理各种业务逻辑，解耦UI
 *
 */
public class FloatBallViewModel implements EventCallBack {
    private static final String TAG = "FloatBallViewModel";

    /**
     * saveFloatBall drops the oldest entries so the stack never holds more than this many events.
     */
    private static final int STACK_MAX = 5;

    /**
     * Source label passed to the display, disappear and click reports.
     */
    private static final String FLOAT_WINDOW = "floatingWindow";

    private FloatBallBgHandler mBackgroundHandler;

    private FloatBallUiHandler mUiHandler;

    private HandlerThread mBackgroundHandlerThread;

    private Context mContext;

    private BrainDataCacheManager mBrainDataCacheManager;

    /**
     * Empty means this model has no ball shown; showFloatBallView, onFloatBallViewEmpty and the
     * background task in destroyWindow replace it.
     */
    private Optional<FloatBallMsgEvent> mFloatBallMsgEvent = Optional.empty();

    /**
     * The last element is the next ball restored by showLastFloatBall; index 0 is the oldest and
     * is evicted first.
     */
    private final Stack<FloatBallMsgEvent> mMsgEventStack = new Stack<>();

    /**
     * Config captured per business when shown, handed back to the config manager when that
     * business is popped from the stack; removed on destroyWindow and removeStackCache.
     */
    private final Map<String, IFloatBallConfig> mIFloatBallConfigMap = new HashMap<>();

    /**
     * Reflected methods with their single argument, queued by pullTouchMethod and drained by
     * onFloatBallDragFinished; the concurrent queue lets offer and poll run on different threads.
     */
    private final ConcurrentLinkedQueue<Pair<Method, Object>> methodObjectPairs
            = new ConcurrentLinkedQueue<>();

    /**
     * mContext is assigned before initHandlerThread because the UI handler is built with it.
     */
    public FloatBallViewModel(Context context, BrainDataCacheManager brainDataCacheManager) {
        LogUtil.info(TAG, "FloatBallViewModel");
        mContext = context;
        initHandlerThread();
        mBrainDataCacheManager = brainDataCacheManager;
    }

    /**
     * 初始化handler
     */
    private void initHandlerThread() {
        // HandlerThread.getLooper returns null once the thread is no longer alive, so a dead
        // thread is replaced by a freshly started one.
        if (mBackgroundHandlerThread == null || mBackgroundHandlerThread.getLooper() == null) {
            mBackgroundHandlerThread = new HandlerThread(TAG);
            mBackgroundHandlerThread.start();
        }
        if (mBackgroundHandlerThread == null) {
            LogUtil.error(TAG, "initHandlerThread mBackgroundHandlerThread is null");
            return;
        }
        // Background work runs on the thread's looper; both handlers get this model as their
        // callback target.
        mBackgroundHandler = new FloatBallBgHandler(mBackgroundHandlerThread.getLooper(), this);
        mUiHandler = new FloatBallUiHandler(mContext, this);
    }

    /**
     * 显示导航球。
     *
     * @param msgEvent 消息事件
     */
    public void showFloatBallView(FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "showFloatBallView");
        // The business's config is reset to its default and stored in the map before any branch,
        // so it is recorded even when the guide check below returns early.
        FloatBallConfigManager.getInstance().resetConfig(
                new DefaultFloatBallConfig(msgEvent.getBusiness()));
        mIFloatBallConfigMap.put(msgEvent.getBusiness(),
                FloatBallConfigManager.getInstance().getCurrentConfig());
        if (mFloatBallMsgEvent.isPresent()) {
            // While the guide is showing the new event is dropped: it does not become current and
            // no display is reported.
            if (FloatBallService.getInstance().isGuideShowing()) {
                LogUtil.error(TAG, "guide showing!");
                return;
            }
            FloatBallLifeCycle lifeCycle = msgEvent.getLifeCycle();
            FloatBallMsgEvent event = mFloatBallMsgEvent.get();
            // A different business takes over: the old ball is removed with isIgnoreOnDestroy set
            // in its extras, and its lifecycle decides whether it goes on the stack.
            if (!msgEvent.getBusiness().equals(event.getBusiness())) {
                FloatBallService.getInstance().unRegisterObserveReceiver();
                event.getExtra().putBoolean("isIgnoreOnDestroy", true);
                removeFloatBallView(event);
                FloatBallLifeCycle lifeCycle1 = event.getLifeCycle();
                if (lifeCycle1 != null) {
                    // Temp balls get the destroy callback; saveFloatBall ignores temp balls, so
                    // they are never stacked. A non-temp ball is stacked unless
                    // onStashBySwitchToOther returns true.
                    if (event.isTempBall()) {
                        lifeCycle1.onDestroyBySwitchToOther(event, msgEvent);
                        saveFloatBall(event);
                    } else if (!lifeCycle1.onStashBySwitchToOther(event, msgEvent)) {
                        saveFloatBall(event);
                    }
                } else {
                    saveFloatBall(event);
                }
                // The new ball is built through command 0 on the background handler, then its
                // lifecycle gets onCreate.
                mBackgroundHandler.sendMessageWithBusiness(MessageUtils
                        .getCommandMessage(0, msgEvent), msgEvent.getBusiness());
                if (lifeCycle != null) {
                    lifeCycle.onCreate(msgEvent);
                }
            } else {
                // 相同业务
                LogUtil.error(TAG, "same Business");
                // Same business: with reShowNeedAnim the view is removed and rebuilt through
                // command 0; otherwise only command 21 is sent to the UI handler and nothing is
                // removed.
                if (msgEvent.isReShowNeedAnim()) {
                    removeFloatBallView(event);
                    if (lifeCycle != null) {
                        lifeCycle.onCreate(msgEvent);
                    }
                    mBackgroundHandler.sendMessageWithBusiness(MessageUtils
                    .getCommandMessage(0, msgEvent), msgEvent.getBusiness());
                } else {
                    mUiHandler.sendMessageWithBusiness(MessageUtils.getCommandMessage(
                            21, msgEvent), msgEvent.getBusiness());
                }
            }
        } else {
            // No current float ball event
            mBackgroundHandler.sendMessageWithBusiness(
                    MessageUtils.getCommandMessage(0, msgEvent),
                    msgEvent.getBusiness());
            FloatBallLifeCycle lifeCycle = msgEvent.getLifeCycle();
            if (lifeCycle != null) {
                lifeCycle.onCreate(msgEvent);
            }
        }
        // Reached on every path except the guide-showing return.
        mFloatBallMsgEvent = Optional.of(msgEvent);
        // Display is reported only when the cache holds an entity for the business id.
        mBrainDataCacheManager.get(msgEvent.getBusinessId()).ifPresent(brainDataEntity -> {
            BusinessReporterManager.getInstance().reportEventDisplay(
                    brainDataEntity, FLOAT_WINDOW);
            FloatBallEventReporter.reportFloatBallStateChanged(brainDataEntity);
        });
    }

    /**
     * Removes every equal copy, evicts from the bottom, then pushes on top. Example: stack
     * [A,B,C,D,E] saving C gives [A,B,D,E,C]; saving a new F gives [B,C,D,E,F], since A is evicted
     * at size 5.
     */
    private void saveFloatBall(FloatBallMsgEvent mFloatBallMsgEvent) {
        if (!mFloatBallMsgEvent.isTempBall()) {
            while (mMsgEventStack.contains(mFloatBallMsgEvent)) {
                mMsgEventStack.remove(mFloatBallMsgEvent);
            }
            while (mMsgEventStack.size() >= STACK_MAX) {
                mMsgEventStack.remove(0);
            }
            mMsgEventStack.add(mFloatBallMsgEvent);
            LogUtil.info(TAG, "mMsgEventStack = " + Arrays.toString(mMsgEventStack.stream()
                    .map(FloatBallMsgEvent::getBusiness).toArray()));
        }
    }

    @Override
    public void refreshFloatBallInfo(FloatBallMsgEvent msgEvent) {
        // Command 9 goes first with the event; the command 1 message then has its obj replaced by
        // a pair of the drawables and the event, so the handler receives both.
        mUiHandler.sendMessageWithBusiness(MessageUtils.getCommandMessage(
                9, msgEvent), msgEvent.getBusiness());
        Drawable[] drawables = FloatBallConfigManager.getInstance().getDrawables(msgEvent, true);
        Message commandMessage = MessageUtils.getCommandMessage(1, drawables);
        commandMessage.obj = Pair.create(drawables, msgEvent);
        mUiHandler.sendMessageWithBusiness(commandMessage, msgEvent.getBusiness());
    }

    /**
     * 移除导航球
     */
    @Override
    public void removeFloatBallView() {
        // Sent without a business tag, unlike the overload below.
        mUiHandler.sendEmptyMessage(3);
    }

    /**
     * 移除导航球
     */
    @Override
    public void removeFloatBallView(FloatBallMsgEvent floatBallMsgEvent) {
        Message commandMessage = MessageUtils.getCommandMessage(3, floatBallMsgEvent);
        // A null event is accepted; destroyWindow passes null when no ball is current.
        String s = floatBallMsgEvent != null ? floatBallMsgEvent.getBusiness() : "";
        mUiHandler.sendMessageWithBusiness(commandMessage, s);
    }

    /**
     * 创建导航球
     */
    @Override
    public void createFloatBallView(String business) {
        LogUtil.info(TAG, "Create the float window");
        mUiHandler.sendEmptyMessageWithBusiness(0, business);
    }

    /**
     * 销毁导航球
     */
    @Override
    public void destroyWindow() {
        LogUtil.info(TAG, "destroyWindow");
        // Runs on the background thread. The current event is cleared before showLastFloatBall is
        // scheduled, so the restored ball takes the no-current-ball branch of showFloatBallView
        // instead of being treated as a switch.
        mBackgroundHandler.post(() -> {
            removeFloatBallView(mFloatBallMsgEvent.orElse(null));
            HideFloatBallTimerNotify.getInstance().cancel();
            mFloatBallMsgEvent.ifPresent(event -> {
                mBrainDataCacheManager.get(event.getBusinessId()).ifPresent(brainDataEntity ->
                        BusinessReporterManager.getInstance().reportEventDisappeared(
                                brainDataEntity, FLOAT_WINDOW));
                mIFloatBallConfigMap.remove(event.getBusiness());
                // Drops the first equal entry, so a ball destroyed while current is not restored
                // later.
                mMsgEventStack.remove(event);
            });
            mFloatBallMsgEvent = Optional.empty();
            FloatBallService.getInstance().unRegisterObserveReceiver();
            ThreadPoolUtils.executeForce(this::showLastFloatBall, TAG);
        });
    }

    /**
     * Pops the newest stacked event, hands its stored config back to the config manager and
     * re-registers the receiver before showing it; a no-op when the stack is empty.
     */
    private void showLastFloatBall() {
        if (!mMsgEventStack.isEmpty()) {
            FloatBallMsgEvent event = mMsgEventStack.pop();
            if (event == null) {
                LogUtil.error(TAG, "get null event！");
                return;
            }
            IFloatBallConfig remove = mIFloatBallConfigMap.remove(event.getBusiness());
            LogUtil.info(TAG, "show float from stack ：" + event.getBusiness());
            if (remove != null) {
                FloatBallConfigManager.getInstance().setConfig(remove);
            }
            FloatBallService.getInstance().registerObserveReceiver();
            showFloatBallView(event);
        }
    }

    /**
     * 用户主动隐藏或不需要重显
     */
    @Override
    public void destroyWindowByUser() {
        // Runs the user-specific report and lifecycle callback and sets isIgnoreOnDestroy, then
        // the shared destroyWindow path, which also restores a stacked ball.
        LogUtil.info(TAG, "destroyWindowByUser");
        mFloatBallMsgEvent.ifPresent((event) -> {
            FloatBallReportUtil
                    .reportFloatBallRemovedByUser(event.getBusiness(), event.getBusinessId());
            FloatBallLifeCycle lifeCycle = event.getLifeCycle();
            if (lifeCycle != null) {
                lifeCycle.onDestroyByUser(event);
            }
            event.getExtra().putBoolean("isIgnoreOnDestroy", true);
        });
        destroyWindow();
    }

    @Override
    public void handleClickEvent(FloatBallMsgEvent msgEvent) {
        LogUtil.info(TAG, "handleClickEvent msgEvent is " + msgEvent);
        DfxLog.write(TAG, "handleClickEvent msgEvent is " + msgEvent);
        // Command 19 and the delete-times reset are queued before the click callback runs.
        mBackgroundHandler.sendEmptyMessageWithBusiness(
                19, msgEvent.getBusiness());
        mBackgroundHandler.resetFloatBallDeleteTimes(msgEvent.getBusiness());
        ClickCallback clickCallback = msgEvent.getClickCallback();
        Bundle extra = msgEvent.getExtra();
        if (extra == null) {
            // The callback always gets a Bundle; a fresh one is not stored back on the event.
            extra = new Bundle();
        }
        if (clickCallback != null) {
            clickCallback.onClick(msgEvent.getBusinessId(), extra);
        }
        Optional<BrainDataEntity> optional = mBrainDataCacheManager
                .get(msgEvent.getBusinessId());
        // The click is reported only when the cache holds an entity for the business id.
        if (!optional.isPresent()) {
            LogUtil.info(TAG, "brainDataEntity value is null");
            return;
        }
        BrainDataEntity brainDataEntity = optional.get();
        BusinessReporterManager.getInstance().reportEventOnclick(
                brainDataEntity, FLOAT_WINDOW);
    }

    @Override
    public void refreshFloatBallForScreenRotate(int delay) {
        LogUtil.info(TAG, "refreshFloatBallForScreenRotate "
                + "send message to refresh floatball");
        // Delayed by the given time and tagged with the current business from getBusiness.
        mUiHandler.sendEmptyMessageDelayWithBusiness(6, delay, getBusiness());

    }

    /**
     * Returns "" when no ball is current.
     */
    public String getBusiness() {
        return mFloatBallMsgEvent.map(FloatBallMsgEvent::getBusiness).orElse("");
    }

    @Override
    public void refreshDeleteViewForScreenRotate(int delay) {
        LogUtil.info(TAG, "refreshDeleteViewForScreenRotate send message to refresh Delete View");
        // Same pattern as the float-ball rotate refresh, with command 7.
        mUiHandler.sendEmptyMessageDelayWithBusiness(7, delay, getBusiness());
    }

    @Override
    public void checkFloatBallIfNeedExitHideTemporary() {
        mUiHandler.sendEmptyMessageWithBusiness(18, getBusiness());
    }

    @Override
    public void hideFloatBallTimerChanged(long hideTime) {
        // Called directly on the UI handler rather than posted as a message.
        mUiHandler.hideFloatBallTimerChanged(hideTime);
    }

    @Override
    public void redisplayFloatBall(FloatBallMsgEvent msgEvent) {
        // Tagged with the current business, not with msgEvent's own business.
        mUiHandler.sendMessageWithBusiness(MessageUtils.getCommandMessage(
                16, msgEvent), getBusiness());
    }

    @Override
    public void hideFloatBallScreenFoldStateChanged() {
        mUiHandler.sendEmptyMessageWithBusiness(13, getBusiness());
    }

    /**
     * 检查是否需要临时隐藏导航球
     */
    public void checkFloatBallIfNeedHideTemporary() {
        mUiHandler.sendEmptyMessageWithBusiness(14, getBusiness());
    }

    /**
     * 创建删除引导
     */
    @Override
    public void createFloatBallDeleteGuideView() {
        mUiHandler.sendEmptyMessageWithBusiness(10, getBusiness());
    }

    /**
     * 移除删除引导
     */
    @Override
    public void removeFloatBallDeleteGuideView() {
        mUiHandler.sendEmptyMessageWithBusiness(11, getBusiness());
    }

    /**
     * 创建导航球
     */
    @Override
    @WorkerThread
    public void createFloatBallView() {
        // Does nothing without a current event. Only the first drawable is sent, as command 20
        // without a business tag, and nothing is sent for a null or empty array.
        mFloatBallMsgEvent.ifPresent(floatBallMsgEvent -> {
            LogUtil.info(TAG, "floatBallMsgEvent info is " + floatBallMsgEvent.getBusiness());
            Drawable[] drawables = FloatBallConfigManager.getInstance()
                    .getDrawables(floatBallMsgEvent, false);
            if (drawables != null && drawables.length != 0) {
                Message commandMessage = MessageUtils.getCommandMessage(
                        20, drawables[0]);
                mUiHandler.sendMessage(commandMessage);
            }
        });
    }

    @Override
    public void hideCallBack() {
        LogUtil.info(TAG, "updateFloatBallForDelayAfter() called");
        // Forwards to the current event's lifecycle, if any.
        mFloatBallMsgEvent.ifPresent(event -> {
            FloatBallLifeCycle lifeCycle = event.getLifeCycle();
            if (lifeCycle != null) {
                lifeCycle.onHideInfo(event);
            }
        });
    }

    @Override
    public void onFloatBallViewEmpty(FloatBallMsgEvent reconstruct, boolean isNeedAnim) {
        LogUtil.info(TAG, "FloatBallViewEmpty, reconstruct = " + reconstruct.toString());
        // A reconstructed event with zygote display type -1 is ignored and the current event stays
        // as it was.
        if (reconstruct.getZygoteDisplayType() == -1) {
            LogUtil.info(TAG, "FloatBallViewEmpty, business = " + reconstruct.getBusiness() + ", no config zygote displayType, do not handle");
            return;
        }
        // Becomes current directly, skipping the stack, onCreate and display reporting done in
        // showFloatBallView; the recover-animation flag is set before command 0 is posted so the
        // handler sees it.
        FloatBallConfigManager.getInstance().resetConfig(
                new DefaultFloatBallConfig(reconstruct.getBusiness()));
        FloatBallService.getInstance().registerObserveReceiver();
        mFloatBallMsgEvent = Optional.of(reconstruct);
        reconstruct.setRecoverNeedAnim(isNeedAnim);
        mBackgroundHandler.sendMessageWithBusiness(
                MessageUtils.getCommandMessage(0, reconstruct), reconstruct.getBusiness());
    }

    /**
     * 根据全局业务判断是否在前台
     */
    public boolean isCurrentBusiness(String business) {
        // False when no ball is current; TextUtils.equals treats two nulls as equal.
        FloatBallMsgEvent event = mFloatBallMsgEvent.orElse(null);
        if (event != null) {
            String currentBusiness = event.getBusiness();
            LogUtil.info(TAG, "business " + business +
                    ", and currentBusiness is " + currentBusiness);
            return TextUtils.equals(currentBusiness, business);
        }
        return false;
    }

    /**
     * 根据业务id判断是否在前台
     */
    public boolean isCurrentBusinessId(String businessId) {
        // Same check as isCurrentBusiness but against the business id.
        if (mFloatBallMsgEvent.isPresent()) {
            String businessCurrentId = mFloatBallMsgEvent.get().getBusinessId();
            LogUtil.info(TAG, "business " + businessId +
                    ", and businessCurrentId is " + businessCurrentId);
            return TextUtils.equals(businessCurrentId, businessId);
        }
        return false;
    }

    /**
     * 拖动完成回调
     *
     * @param start       拖动起始点
     * @param end         拖动结束点
     */
    @Override
    public void onFloatBallDragFinished(PointF start, PointF end) {
        // When either point is present the drag is reported; only when both are null is the queued
        // method list drained.
        if (start != null || end != null) {
            mFloatBallMsgEvent.ifPresent((msg) -> {
                // 拖动上报
                FloatBallReportUtil.reportDragFloatBall(msg, start, end);
                FloatBallReportUtil.reportFloatBallDragEnd(msg.getBusiness(), msg.getBusinessId());
            });
        } else {
            // Each pair is invoked on the FloatBallService instance with its argument;
            // setAccessible allows non-public methods, and an invoke failure is logged while
            // draining continues with the next pair.
            while (!methodObjectPairs.isEmpty()) {
                Pair<Method, Object> pair = methodObjectPairs.poll();
                // poll returns null if another thread emptied the queue after the isEmpty check.
                if (pair == null) {
                    return;
                }
                try {
                    LogUtil.info(TAG, "handle method " + pair.first.getName());
                    pair.first.setAccessible(true);
                    pair.first.invoke(FloatBallService.getInstance(), pair.second);
                } catch (IllegalAccessException | InvocationTargetException e) {
                    LogUtil.error(TAG, "METHOD invoke error");
                }
            }
        }
    }

    /**
     * A null pair is rejected; otherwise pair.first must be non-null because its name is logged.
     */
    public void pullTouchMethod(Pair<Method, Object> methodObjectPair) {
        if (methodObjectPair == null) {
            LogUtil.error(TAG, "OFFER null data");
            return;
        }
        LogUtil.info(TAG, "OFFER " + methodObjectPair.first.getName());
        methodObjectPairs.offer(methodObjectPair);
    }

    /**
     * Marks the event for animated reshow and resubmits it, which takes the same-business branch
     * and rebuilds the view through command 0.
     */
    public void refreshFloatBall() {
        mFloatBallMsgEvent.ifPresent(event -> {
            event.setReShowNeedAnim(true);
            showFloatBallView(event);
        });
    }

    /**
     * Only a temp ball is affected: it is marked to disappear by timer with display type 4 and
     * posted on the event bus; this model's own state is not changed here.
     */
    public void shortFloatDestroy() {
        LogUtil.info(TAG, "shortFloatDestroy ");
        mFloatBallMsgEvent.ifPresent(event -> {
            LogUtil.info(TAG, "shortFloatDestroy business=" + event.getBusiness());
            if (event.isTempBall()) {
                event.setAction("disappear");
                event.setDisplayType(4);
                event.setDestroyByTimer(true);
                EventBusInstance.getInstance().post(event);
            }
        });
    }

    /**
     * Removes every stacked event of the business, not just the first, together with its stored
     * config.
     */
    public void removeStackCache(String business) {
        mIFloatBallConfigMap.remove(business);
        mMsgEventStack.removeIf(ev -> TextUtils.equals(ev.getBusiness(), business));
    }

    @Nullable
    public IfloatBallView getFloatBallView() {
        // Null when the UI handler was never created.
        return mUiHandler != null ? mUiHandler.getFloatBallView() : null;
    }

    /**
     * Returns the same Optional as getFloatBallMsgEvent.
     */
    public Optional<FloatBallMsgEvent> getCurrentBusinessEvent() {
        return mFloatBallMsgEvent;
    }

    public Optional<FloatBallMsgEvent> getFloatBallMsgEvent() {
        return mFloatBallMsgEvent;
    }
}
