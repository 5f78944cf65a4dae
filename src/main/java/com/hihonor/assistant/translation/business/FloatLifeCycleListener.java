/*
 * Tracks the lifecycle of the translation float ball for state and reporting. Each host callback
 * updates the exist and hide flags, the shared TranslateBallStatusManager status and the display
 * reports. Show time is added up across show and hide cycles, using a start stamp and a running
 * total. The total is reported when the ball is destroyed or replaced by another business.
 * onCreate resets the total and the report data, onReShow restarts timing, and destruction by the
 * user or by a switch also notifies the action manager.
 */
package com.hihonor.assistant.translation.business;

import android.os.Bundle;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.view.floatball.AbsFloatBallLifeCycle;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;
import com.hihonor.assistant.translation.utils.ToastUtils;
import com.hihonor.assistant.translation.utils.TranslationEventReporter;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Locale;
import java.util.Optional;

/**
 * 悬浮球生命周期状态回调
 */
public class FloatLifeCycleListener extends AbsFloatBallLifeCycle {

    private static final String TAG = "FloatLifeCycleListener";

    /**
     * True only between onHide and the next onReShow, onCreate or destroy callback.
     */
    private boolean mIsFloatBallHide = false;

    /**
     * True from onCreate or onReShow until any of the destroy callbacks.
     */
    private boolean mIsFloatBallExist = false;
    /**
     * 一次显示(创建->显示->隐藏）过程的开始时间
     */
    private long mStartShowStamp = 0L;
    /**
     * 悬浮球显示总时长
     */
    private long mFloatBallShowDuration = 0L;

    @Override
    public void onAnimationOver() {
    }

    @Override
    public void onCreate(FloatBallMsgEvent msgEvent) {
        super.onCreate(msgEvent);
        LogUtil.info(TAG, "onCreate");
        mIsFloatBallExist = true;
        mIsFloatBallHide = false;
        // Starts a fresh session: the timer begins here, and the previous session's total and
        // report data are cleared.
        mStartShowStamp = System.currentTimeMillis();
        mFloatBallShowDuration = 0L;
        TranslateManager.getInstance().getTranslateReportMgr().resetData();
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.SHOW);
        BusinessReporterManager.getInstance().reportEventDisplay(getBrainData(),"floatingWindow");

        // A pending message flag shows the clipboard-access toast once; clearing the flag keeps
        // later creates from showing it again.
        if (TranslateManager.getInstance().isHasMessageHandle()) {
            ToastUtils.showAccessingClipboardToast();
            TranslateManager.getInstance().setMessageHandle(false);
        } else {
            LogUtil.info(TAG, "has no message need deal");
        }
    }

    @Override
    public void onDestroy(FloatBallMsgEvent msgEvent) {
        super.onDestroy(msgEvent);
        LogUtil.info(TAG, "onDestroy");

        mIsFloatBallExist = false;
        mIsFloatBallHide = false;
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.DESTROY);

        // Reports with the window state: translationWindow if the translation window is up,
        // otherwise the expanded or shrunk state of the ball.
        updateTotalShowDuration(true, WindowMgr.isShown());
        BusinessReporterManager.getInstance().reportEventDisappeared(getBrainData(),"floatingWindow");
    }

    @Override
    public void onHide() {
        LogUtil.info(TAG, "onHide");
        mIsFloatBallHide = true;
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.HIDE);

        // Closes the current timing interval without reporting; onReShow opens the next one.
        updateTotalShowDuration(false, WindowMgr.isShown());
    }

    @Override
    public void onReShow() {
        LogUtil.info(TAG, "onReShow");
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.SHOW);
        mIsFloatBallExist = true;
        mIsFloatBallHide = false;
        // Leaves a still-open interval untouched, for example a reshow with no hide before it, so
        // its start is not moved later.
        if (mStartShowStamp == 0L) {
            mStartShowStamp = System.currentTimeMillis();
        }
        TranslationEventReporter.reportDisplayStatus("reappears");

    }

    @Override
    public void onDestroyByUser(FloatBallMsgEvent msgEvent) {
        super.onDestroyByUser(msgEvent);
        LogUtil.info(TAG, "onDestroyByUser");
        mIsFloatBallExist = false;
        mIsFloatBallHide = false;
        // Builds the key "float_time-translation"; the int stored under it is sent with the
        // user-close report.
        final String floatValue = String.format(Locale.ENGLISH, "%s-%s", "float_time", "translation");
        int value = SharePreferenceUtil.getIntServicePro(floatValue);
        LogUtil.info(TAG, "onDestroyByUser key=" + floatValue + ", value=" + value);
        // Passing false twice updates the total but skips the generic trigger report; the duration
        // goes to reportUserCloseFloatBall below instead.
        updateTotalShowDuration(false, false);
        TranslationEventReporter.reportUserCloseFloatBall(mFloatBallShowDuration, value);
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.DESTROY);
        TranslateManager.getInstance().getTranslationActionMgr().onBusinessFloatBallDelete(null);
    }

    @Override
    public void onDestroyBySwitchToOther(FloatBallMsgEvent msgEventLast, FloatBallMsgEvent msgEventCurrent) {
        super.onDestroyBySwitchToOther(msgEventLast, msgEventCurrent);
        LogUtil.info(TAG, "onDestroyBySwitchToOther");
        mIsFloatBallExist = false;
        mIsFloatBallHide = false;
        updateTotalShowDuration(true, WindowMgr.isShown());
        TranslateManager.getInstance().getTranslateBallStatus().setStatus(TranslateBallStatusManager.Status.DESTROY);

        // msgEventCurrent must be non-null; its business tells the action manager which business
        // took over.
        TranslateManager.getInstance().getTranslationActionMgr().onBusinessChange(msgEventCurrent.getBusiness(), null);
    }

    @Override
    public void onDestroyByTimer(FloatBallMsgEvent msgEvent) {
        // Destruction by the timer only clears the flags; no status change, duration update or
        // report happens here.
        super.onDestroyByTimer(msgEvent);
        LogUtil.info(TAG, "onDestroyByTimer");
        mIsFloatBallExist = false;
        mIsFloatBallHide = false;
    }

    /**
     * 更新本次悬浮球和窗口内显示的总时长(单位ms）
     *
     * @param isNeedReport 是否需要上报数据，悬浮球销毁或切换到其他业务时为true
     * @param isShown 翻译窗口是否正在显示
     */
    public void updateTotalShowDuration(boolean isNeedReport, boolean isShown) {
        // Example: a stamp of 1000 with the current time at 4000 adds 3000 ms to the total and
        // clears the stamp; a second call before a new start adds nothing.
        if (mStartShowStamp > 0L) {
            mFloatBallShowDuration += System.currentTimeMillis() - mStartShowStamp;
            mStartShowStamp = 0L;
        }
        if (!isNeedReport) {
            LogUtil.info(TAG, "updateTotalShowDuration isNeedReport:false");
            return;
        }
        String state;
        if (isShown) {
            state = "translationWindow";
        } else {
            Bundle inBundle = new Bundle();
            inBundle.putString("type", "isExpandMode");
            // A null reply from the bridge, or a reply with no "result" key, counts as not
            // expanded.
            boolean isExpandMode = Optional.ofNullable(FloatBallBridgeManager.getInstance().call(inBundle)).map(bundle -> bundle.getBoolean("result")).orElse(false);
            if (isExpandMode) {
                state = "expandedFloatWindow";
            } else {
                state = "shrinkedFloatWindow";
            }
        }
        LogUtil.info(TAG, "updateTotalShowDuration state = " + state);
        TranslationEventReporter.reportOutTranslationPageTrigger(mFloatBallShowDuration, state);
    }

    /**
     * 上报触发入口
     */
    private BrainDataEntity getBrainData() {
        // A fresh entity with business "translation" and an empty businessId is built for each
        // display report.
        BrainDataEntity entity = new BrainDataEntity();
        entity.setBusiness("translation");
        entity.setBusinessId("");
        return entity;
    }

    public boolean isFloatBallHide() {

        LogUtil.info(TAG, "mIsFloatBallHide = " + mIsFloatBallHide);
        return mIsFloatBallHide;
    }

    /**
     * 悬浮球拖动结束上报事件
     */
    @Override
    public void onFloatBallDragFinished(IReportEventBuilder builder, Bundle bundle) {
        LogUtil.info(TAG, "FloatLifeCycleListener onFloatBallDragFinished");
        // Adds the float ball session id and the session id to the drag report builder; the bundle
        // argument is not used.
        builder.putString("floatBallSessionId", BrainDataEntityHelper.getFloatBallSessionId());
        builder.putString("sessionId", BrainDataEntityHelper.getSessionId());
    }

    public boolean isFloatBallExist() {
        return mIsFloatBallExist;
    }


}
