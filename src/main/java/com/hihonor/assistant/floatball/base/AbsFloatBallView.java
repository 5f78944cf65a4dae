/*
 * Drives a floating ball shown through an HnFloatingCapsule window. The constructor inflates a
 * pattern root view and the subclass's inner view, then wires the click, state-change, removal and
 * drag listeners. createFloatBallWindow attaches the inner view and hands the root to the capsule,
 * and setFloatBallIcon shows it at a computed height and side. setFloatBallInfo stores the current
 * message event, which the click handler, the close-dialog logic and the visibility checks all
 * read. Becoming visible is decided by a background check of the recent-task and dock flags plus
 * an optional condition, while timer and touch changes are sent as bundles through
 * FloatBallBridgeManager.
 */
package com.hihonor.assistant.floatball.base;

import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.android.view.WindowManagerEx;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.BallStatusNotifyUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.floatball.view.floatball.IShowCondition;
import com.hihonor.assistant.pdk.utils.ReportUtil;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.dfx.DfxLog;
import com.hihonor.uikit.phone.hnfloatingcapsule.widget.HnFloatingCapsule;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * Subclasses supply the inner content view, an optional click override and the appear and removed
 * hooks; everything else about the capsule window is handled here.
 */
public abstract class AbsFloatBallView implements IfloatBallView {
    private static final String TAG = "AbsFloatBallView";
    protected String mBusiness;
    protected Context mContext;
    protected EventCallBack mEventCallBack;
    protected ViewGroup capsulePatterView;
    protected ViewGroup patternRootView;
    protected View innerView;
    protected HnFloatingCapsule capsule;
    /**
     * Cached result of the guide-shown preference, so checkGuideShow skips the background read
     * once it has seen true.
     */
    protected boolean isGuideShow;
    /**
     * Mirrors the capsule state: set from onCapsuleStateChange and reset in setFloatBallIcon, then
     * read by the click handler and capsuleDragComplete.
     */
    protected int floatStatus;
    protected String mBusinessId;
    /**
     * Assigned only by setFloatBallInfo and null before that, which is why the click handler and
     * judgeNeedShowDialog check it first.
     */
    protected FloatBallMsgEvent mFloatBallMsgEvent;
    protected String mCurrentBusinessName;
    protected String mCloseDialogContent;
    /**
     * Optional extra gate for becoming visible; a null value counts as passing.
     */
    protected IShowCondition condition;


    public AbsFloatBallView(Context context, EventCallBack callback, String business) {
        LogUtil.info(TAG, "AbsFloatBallView Start");
        // With a null context or callback the constructor logs and returns before assigning any
        // field, so the views and capsule stay null.
        if (context == null || callback == null) {
            LogUtil.error(TAG, "Create AbsFloatBallView error");
            return;
        }
        mBusiness = business;
        mContext = context;
        mEventCallBack = callback;
        // Inflated without a parent; innerView is only added to it later, in
        // createFloatBallWindow.
        capsulePatterView = (ViewGroup) LayoutInflater.from(context).inflate(
                R.layout.view_capsule_pattern_root, null, false);
        // inflateView runs inside this constructor, before the subclass's own field initializers
        // and constructor body, so an override cannot rely on subclass instance fields.
        innerView = inflateView(context);
        // Position info is set up here because setFloatBallIcon later reads getNowY and
        // getBallPoint from the same manager.
        HwDependency.get(FloatBallPositionManager.class).initFloatBallPositionInfo();
        capsule = new HnFloatingCapsule(context,
                com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule.CapsuleType.NO_HALF);
        capsulePatterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported before the subclass sees it; if onClickEvent returns true,
                // nothing else in this handler runs.
                ReportUtil.reportClickFloatBall(mBusiness, mBusinessId);
                if (onClickEvent()) {
                    return;
                }
                // Snapshot of the current event, used for the null check, the half-hide flag and
                // the awareness notification.
                FloatBallMsgEvent temp = mFloatBallMsgEvent;
                if (temp == null) {
                    LogUtil.error(TAG, "mFloatBallMsgEvent is null!");
                    return;
                }
                boolean canJumpPageInHalfHideMode = temp.isCanJumpPageInHalfHideMode();
                BallStatusNotifyUtil.notify2Awareness(temp, "FloatWindowClick");
                LogUtil.info(TAG, "canJumpPageInHalfHideMode:" + canJumpPageInHalfHideMode);
                // State 2 is half hidden, state 0 is whole visible
                if (floatStatus == 2 && !canJumpPageInHalfHideMode) {
                    // A click on a half-hidden ball only pops it back out, unless the event allows
                    // opening the page in that state.
                    capsule.pop();
                    DfxLog.write(TAG, "click, capsule pop");
                    return;
                }
                // A whole-visible ball is collapsed before the click is passed on; in any other
                // state the callback gets the click with no capsule change.
                if (floatStatus == 0) {
                    capsule.collapse();
                    DfxLog.write(TAG, "click, capsule collapse");
                }
                mEventCallBack.handleClickEvent(mFloatBallMsgEvent);
            }
        });
        capsule.setOnCapsuleListener(new com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule.OnCapsuleListener() {
            @Override
            public void onCapsuleStateChange(int state) {
                // Stored first so the click and drag handlers see the new state; 2 reports
                // HALF_HIDE, 0 reports EXPAND and restarts the timer, and other values are only
                // logged.
                floatStatus = state;
                LogUtil.info(TAG, "onCapsuleStateChange: " + state);
                if (state == 2) {
                    hand2Hide();
                } else if (state == 0) {
                    hand2Whole();
                } else {
                    LogUtil.info(TAG, "do nothing");
                }
            }

            @Override
            public void onCapsuleAppearEnd() {
                capsuleAppearEnd();
            }

            @Override
            public void onCapsuleRemoved() {
                // Every path of judgeNeedShowDialog ends with destroyWindowByUser, so removal
                // always tears down the window after the dialog decision; the subclass hook runs
                // next.
                judgeNeedShowDialog(mCloseDialogContent, mCurrentBusinessName);
                capsuleRemoved();
                DfxLog.write(TAG, "onCapsuleRemoved");
            }
        });

        capsule.setOnCapsuleDragListener(new com.hihonor.uikit.hnfloatingcapsule.widget.HnFloatingCapsule.OnCapsuleDragListener() {
            @Override
            public void onCapsuleDragBegin() {
                LogUtil.info(TAG, "AbsFloatBallView onCapsuleDragBegin");
                capsuleDragBegin();
                // Screen positions of patternRootView at drag begin and drag end go into
                // pointFStart and pointFEnd, which onCapsuleDragComplete then hands to the
                // callback as one pair.
                int[] ints = new int[2];
                patternRootView.getLocationOnScreen(ints);
                pointFStart.x = ints[0];
                pointFStart.y = ints[1];
            }

            @Override
            public void onCapsuleDragEnd() {
                LogUtil.info(TAG, "AbsFloatBallView onCapsuleDragEnd");
                int[] ints = new int[2];
                capsuleDragEnd();
                // The callback is first told about the drag end with null points, before the end
                // position has been read.
                mEventCallBack.onFloatBallDragFinished(null, null);
                patternRootView.getLocationOnScreen(ints);
                pointFEnd.x = ints[0];
                pointFEnd.y = ints[1];
            }

            @Override
            public void onCapsuleDragComplete() {
                LogUtil.info(TAG, "AbsFloatBallView onCapsuleDragComplete");
                capsuleDragComplete();
                mEventCallBack.onFloatBallDragFinished(pointFStart, pointFEnd);
            }
        });
        LogUtil.info(TAG, "AbsFloatBallView Start end");
    }

    public void capsuleDragComplete() {
        // The timer restarts with detailType 0 only when the ball is whole visible; drag begin had
        // sent detailType 1.
        if (floatStatus == 0) {
            handleTimer(0);
        }
    }

    public void capsuleDragEnd() {
        // Tells the bridge the finger has left the ball; capsuleDragBegin sends the same bundle
        // with isTouching true.
        Bundle bundle = new Bundle();
        bundle.putString("type", "isBallTouching");
        bundle.putBoolean("isTouching", false);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    public void capsuleDragBegin() {
        handleTimer(1);
        Bundle bundle = new Bundle();
        bundle.putString("type", "isBallTouching");
        bundle.putBoolean("isTouching", true);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    public void hand2Hide() {
        HwDependency.get(FloatBallPositionManager.class).onStateChanged(FloatBallState.HALF_HIDE);
    }

    public void hand2Whole() {
        HwDependency.get(FloatBallPositionManager.class).onStateChanged(FloatBallState.EXPAND);
        handleTimer(0);
    }

    private final PointF pointFStart = new PointF();
    private final PointF pointFEnd = new PointF();


    @Override
    public void changeStateWhenGuide() {
    }


    /**
     * Every timer change goes through the bridge as a handleNotifyTimer bundle; this class sends 0
     * after show, expand and a drag completed while whole visible, and 1 when a drag begins.
     */
    public void handleTimer(int detailType) {
        LogUtil.debug(TAG, "handleTimer:");
        Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", detailType);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    @Override
    public void createFloatBallWindow() {
        LogUtil.info(TAG, "createFloatBallWindow x: ");
        // patternRootView is first assigned here, and the drag listeners read it, so this must run
        // before any drag; a second call would add an innerView that already has a parent.
        patternRootView = capsulePatterView.findViewById(R.id.capsule_inner_view);
        patternRootView.addView(innerView);
        capsule.setContentView(capsulePatterView, 24);
    }

    @Override
    public void setFloatBallIcon(Drawable[] bitmap, FloatBallMsgEvent floatBallMsgEvent) {
        // Each show starts as whole visible unless the event asks to recover without animation.
        floatStatus = 0;
        int startY = 0;
        if (floatBallMsgEvent != null) {
            startY = floatBallMsgEvent.getPointY();
            // isRecoverNeedAnim returns a Boolean; null is treated like true and leaves the start
            // state alone.
            if (floatBallMsgEvent.isRecoverNeedAnim() != null && !floatBallMsgEvent.isRecoverNeedAnim()) {
                LogUtil.info(TAG, "reshow, set ball status halfHide");
                capsule.setStartState(2);
                floatStatus = 2;
            }
        }
        int nowY = HwDependency.get(FloatBallPositionManager.class).getNowY();
        Point point = HwDependency.get(FloatBallPositionManager.class).getBallPoint();
        LogUtil.info(TAG, "show Y  = " + nowY);
        // isShowLeft is true when the ball's x lies past half the screen width, e.g. width 1080
        // and x 900 give 900 > 540, so true.
        boolean isShowLeft = point.x > (ScreenUtil.getScreenWidth(mContext) / 2);
        setPermissionClickAble();
        try {
            // A non-zero y from the event wins over the position manager's current y; 0 means the
            // event gave no position.
            if (startY != 0) {
                capsule.show(startY, isShowLeft);
            } else {
                capsule.show(nowY, isShowLeft);
            }
        } catch (IllegalStateException e) {
            LogUtil.error(TAG, "setFloatBallIcon is error");
        } catch (WindowManager.InvalidDisplayException e) {
            LogUtil.error(TAG, "setFloatBallIcon is InvalidDisplayException");
        }
        DfxLog.write(TAG, "capsule show");
        handleTimer(0);
    }

    private void setPermissionClickAble() {
        LogUtil.info(TAG, "setPermissionClickAble_" + mBusiness);
        // Tags the capsule's window title with the business and marks it as a trusted overlay;
        // notch screens get one more vendor flag.
        WindowManager.LayoutParams windowLayoutParams = capsule.getParentViewParams();
        windowLayoutParams.setTitle("FloatBallTaskViewSystemUI" + "_" + mBusiness);
        WindowManagerEx.LayoutParamsEx layoutParamsEx = new WindowManagerEx.LayoutParamsEx(windowLayoutParams);
        layoutParamsEx.setTrustedOverlay(windowLayoutParams);
        if (FloatBallUtils.hasNotchInScreen()) {
            layoutParamsEx.addHwFlags(65536);
        }
    }

    public void judgeNeedShowDialog(String content, String businessName) {
        // The first three checks skip the dialog but still destroy the window: no event, an event
        // whose extra has isFromSdk true, or an empty business name.
        if (mFloatBallMsgEvent == null) {
            LogUtil.error(TAG, "msg event is null!");
            mEventCallBack.destroyWindowByUser();
            return;
        }
        BaseBundle bundle = mFloatBallMsgEvent.getExtra();
        if (bundle != null && bundle.getBoolean("isFromSdk", false)) {
            LogUtil.error(TAG, "is from sdk!");
            mEventCallBack.destroyWindowByUser();
            return;
        }
        if (TextUtils.isEmpty(businessName)) {
            LogUtil.info(TAG, "judgeNeedShowDialog ， business is null! ");
            mEventCallBack.destroyWindowByUser();
            return;
        }
        // The counter is kept per business, e.g. key "float_time-" followed by mBusiness, so each
        // business counts its own closings.
        final String spKey = String.format("%s-%s", "float_time",
                mBusiness);
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Boolean>() {
            @Override
            public Boolean doWork() {
                // Count closings; the dialog is shown on every third one
                int nowTimes = SharePreferenceUtil.getIntServicePro(spKey);
                // Negative stored values are clamped to 0, so the first counted closing is 1; e.g.
                // a stored 5 becomes 6, 6 % 3 == 0, and the dialog shows.
                nowTimes = Math.max(nowTimes, 0);
                nowTimes++;
                LogUtil.info(TAG, "judgeNeedShowDialog ， nowTimes = " + nowTimes);
                boolean needShow = nowTimes % 3 == 0;
                SharePreferenceUtil.putIntServicePro(spKey, nowTimes);
                return needShow;
            }

            @Override
            public void result(Boolean result) {
                // Runs after doWork; the dialog, if needed, is opened before the window is
                // destroyed.
                if (result) {
                    AppJumpUtil.showFloatCloseDialog(content, businessName, mBusiness, mBusinessId);
                }
                mEventCallBack.destroyWindowByUser();
            }
        }, TAG);
    }

    @Override
    public void removeFloatBallWindow() {
        LogUtil.info(TAG, "removeFloatBallWindow_" + mBusiness);
        DfxLog.write(TAG, "removeFloatBallWindow_" + mBusiness);
        // Does nothing if the capsule has no parent view; otherwise the dismiss is posted to that
        // view's message queue and runs there later, without animation.
        View parentView = capsule.getParentView();
        if (parentView != null) {
            parentView.post(() -> capsule.dismissWithoutAnim());
        }
    }

    @Nullable
    @Override
    public IfloatBallGuideView provideGuideView(Context context, EventCallBack callBack) {
        return null;
    }

    @Override
    public void removeDeleteViewWindow() {

    }

    @Override
    public void hideFloatBallViewInHideState() {
        // Hides with INVISIBLE, going through setVisibility so gesture exclusion is cleared and
        // onHide fires.
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void showFloatBallView() {
        setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshFloatBallForScreenRotate() {
    }

    @Override
    public void refreshFloatBallIcon(Drawable bitmap) {

    }


    @Override
    public void setFloatBallHalfAlpha() {

    }

    @Override
    public void updateDeleteViewLayout() {

    }

    @Override
    public void checkFloatBallIfNeedHideTemporary() {
        LogUtil.info(TAG, "checkFloatBallIfNeedHideTemporary");
        // Recent tasks or a dock drag hide the ball at once; otherwise a dock covering its layout
        // params also hides it, and this method never makes it visible.
        if (FloatBallUtils.isRecentTaskShowFlag() || FloatBallUtils.isDockDragFlag()) {
            setVisibility(View.INVISIBLE);
        } else if (FloatBallUtils.isDockShowCover(mContext, capsulePatterView.getLayoutParams())) {
            LogUtil.info(TAG, "checkFloatBallIfNeedHideTemporary GONE");
            setVisibility(View.INVISIBLE);
        } else {
            LogUtil.info(TAG, "checkFloatBallIfNeedHideTemporary false");
        }
    }

    @Override
    public void checkFloatBallIfNeedExitHideTemporary() {
        LogUtil.info(TAG, "checkFloatBallIfNeedExitHideTemporary");
        // Shows again only when none of the three flags is set; this checks the dock-show flag,
        // not the cover test, and setVisibility still rechecks everything in the background.
        if (!FloatBallUtils.isRecentTaskShowFlag()
                && !FloatBallUtils.isDockShowFlag()
                && !FloatBallUtils.isDockDragFlag()) {
            setVisibility(View.VISIBLE);
        } else {
            LogUtil.info(TAG, "checkFloatBallIfNeedExitHideTemporary false");
        }
    }

    @Override
    public void hideFloatBallViewForTimerChanged(long time) {
        // -1 is only logged; any other value is cast to int, so values above Integer.MAX_VALUE
        // wrap, and the capsule's state-change timer is then reset.
        if (time == -1) {
            LogUtil.info(TAG, "cancel.");
        } else {
            LogUtil.info(TAG, "hideFloatBallViewForTimerChanged time = " + time);
            capsule.setToHideStateTime((int) time);
            capsule.resetChangeStateTime();
        }
    }

    /**
     * Dismisses the capsule, with animation, only when the stored event is marked as a temporary
     * ball.
     */
    private void handleTempBallLifeCycle() {
        LogUtil.info(TAG, "handleTempBallLifeCycle ");
        if (mFloatBallMsgEvent == null) {
            LogUtil.info(TAG, "handleTempBallLifeCycle floatBallMsgEvent null");
            return;
        }
        LogUtil.info(TAG, "handleTempBallLifeCycle business=" + mFloatBallMsgEvent.getBusiness());
        if (mFloatBallMsgEvent.isTempBall()) {
            capsule.dismiss();
        }
    }

    @Override
    public void checkGuideShow() {
        LogUtil.info(TAG, "checkGuideShow");
        // Once the guide has been seen, no background work is scheduled at all.
        if (isGuideShow) {
            LogUtil.info(TAG, "has show!");
            return;
        }
        ThreadPoolUtils.execute(() -> {
            // The preference is read on a pool thread, and isGuideShow is written there too; the
            // guide is requested only if it was never shown and the task-delete flag is off.
            isGuideShow = SharePreferenceUtil.getBoolean(
                    mContext, "common_service_sp", "guide_shown",
                    "service_process");
            if (!isGuideShow && !FloatBallUtils.isTaskDeleteFlag()) {
                LogUtil.info(TAG, "createFloatBallDeleteGuideView");
                mEventCallBack.createFloatBallDeleteGuideView();
            }
        }, TAG);
    }

    @Override
    public void setFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
        // No null check: a null event throws here, before any field changes.
        mBusinessId = floatBallMsgEvent.getBusinessId();
        mFloatBallMsgEvent = floatBallMsgEvent;
        mCurrentBusinessName = floatBallMsgEvent.getBusinessName();
        mCloseDialogContent = floatBallMsgEvent.getCloseDialogContent();
        condition = floatBallMsgEvent.getCondition();
        // The event is kept as the root view's tag, and the final setVisibility call goes through
        // the background checks before anything is shown.
        capsulePatterView.setTag(floatBallMsgEvent);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void updateFloatBallInfo(FloatBallMsgEvent floatBallMsgEvent) {
    }

    /**
     * One rectangle reused in place, so each setSystemGesture call updates the same list it passes
     * to the view.
     */
    private final List<Rect> mSystemGestureExclusionRect = Collections.singletonList(new Rect());

    private void setSystemGesture(boolean visibility) {
        View parentView = capsule.getParentView();
        if (parentView == null) {
            LogUtil.error(TAG, "parentView is null!");
            return;
        }
        if (visibility) {
            // While visible, the whole parent view, from (0,0) to its right and bottom, is
            // excluded from system gestures; when hidden, an empty rect removes the exclusion.
            mSystemGestureExclusionRect.get(0).set(0, 0, parentView.getRight(), parentView.getBottom());
        } else {
            mSystemGestureExclusionRect.get(0).set(0, 0, 0, 0);
        }
        parentView.setSystemGestureExclusionRects(mSystemGestureExclusionRect);
    }

    public void setVisibility(int visibility) {
        LogUtil.info(TAG, "setVisibility：" + visibility);
        ViewGroup parentView = capsule.getParentView();
        if (parentView == null) {
            LogUtil.error(TAG, "parentView is null!");
            return;
        }
        // Showing is asynchronous: doWork runs the recent-task, dock and condition checks, and
        // result applies them; any other visibility value is applied at once.
        if (visibility == View.VISIBLE) {
            ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Boolean>() {
                @Override
                public Boolean doWork() {
                    if (FloatBallUtils.isRecentTaskShowFlag() || FloatBallUtils.isDockDragFlag()) {
                        LogUtil.info(TAG, "setVisibility isRecentTaskShowFlag or isDockDragFlag true");
                        return false;
                    }
                    if (FloatBallUtils.isDockShowCover(mContext, capsulePatterView.getLayoutParams())) {
                        LogUtil.info(TAG, "isDockShowCover true");
                        return false;
                    }
                    // With no condition set, passing the recent-task and dock checks is enough to
                    // show the ball.
                    if (condition == null) {
                        return true;
                    }
                    return condition.isConditionPass();
                }

                @Override
                public void result(Boolean result) {
                    if (result) {
                        LogUtil.info(TAG, "setVisible visible");
                        // The view is shown before gesture exclusion is set, so setSystemGesture
                        // measures its current bounds; the lifecycle onVisible is called only when
                        // both the event and its lifecycle are non-null.
                        parentView.setVisibility(View.VISIBLE);
                        setSystemGesture(true);
                        Optional.ofNullable(mFloatBallMsgEvent).map(FloatBallMsgEvent::getLifeCycle)
                                .ifPresent(lifeCycle -> lifeCycle.onVisible(Optional.ofNullable(mFloatBallMsgEvent)));
                    } else {
                        setSystemGesture(false);
                        parentView.setVisibility(View.INVISIBLE);
                    }
                }
            }, TAG);
        } else {
            // INVISIBLE or GONE is applied right away, the exclusion is cleared and onHide is
            // called if the event has a lifecycle.
            parentView.setVisibility(visibility);
            setSystemGesture(false);
            Optional.ofNullable(mFloatBallMsgEvent).map(FloatBallMsgEvent::getLifeCycle)
                    .ifPresent(lifeCycle -> lifeCycle.onHide(Optional.ofNullable(mFloatBallMsgEvent)));
        }
    }

    @Override
    public boolean isVisible() {
        // False when the capsule was never created; otherwise this reads the parent view's current
        // visibility.
        return capsule != null && capsule.getParentView().getVisibility() == View.VISIBLE;
    }

    @Override
    public String getBusiness() {
        return mBusiness;
    }

    @Override
    public String getBusinessId() {
        return mBusinessId;
    }

    @Override
    public String getCloseDialogContent() {
        return mCloseDialogContent;
    }

    @Override
    public String getCurrentBusinessName() {
        return mCurrentBusinessName;
    }

    public abstract void capsuleAppearEnd();

    public abstract void capsuleRemoved();

    /**
     * Must return the content view that createFloatBallWindow places inside the capsule pattern
     * root.
     */
    public abstract View inflateView(Context context);

    /**
     * Returning true consumes the click after it has been reported, skipping the capsule pop or
     * collapse and the callback.
     */
    public abstract boolean onClickEvent();
}
