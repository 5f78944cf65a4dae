/*
 * Drives the floating window while it is in its expanded state, from the first finger-down through
 * dragging to release. onTouch sends each action of the first pointer to handleActionDown,
 * handleActionMove or handleActionUp. These share per-gesture fields: isMove, isFastClick, the two
 * mode snapshots, the slide-to-edge and delete-shown flags, and the lid state. The down handler
 * resets these fields, so the other handlers rely on a down arriving first. Movement fades in the
 * delete zone and starts one shrink or drag transition, then pulls the window toward the finger.
 * Release either restores the half-hidden ball or plays a fling, whose end callback removes the
 * ball if it was dropped on the delete area.
 */
package com.hihonor.assistant.floatball;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.base.BaseOnTouch;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.FloatBallAnimFactory;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.base.delete.FastDeleteAnimTaskInfo;
import com.hihonor.assistant.floatball.base.delete.FloatBallFastDeleteView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.floatball.view.floatball.FloatBallTouchCallback;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Optional;

/**
 * 处理悬浮球展开态的触摸事件
 */
public class ExpandOnTouch extends BaseOnTouch {
    /**
     * Used both for the fade animator and for the set that plays it.
     */
    public static final int DELETE_VIEW_APPEAR_DURATION = 100; // 删除区显现时长
    private static final String TAG = "ExpandOnTouch";
    /**
     * Used as a divisor in calculateDistance, so each move closes only a fifth of the remaining
     * gap between window and finger.
     */
    private static final int MIN_DISTANCE = 5;

    // 触摸速度的单位的变量
    private static final int VELOCITY_UNIT = 16;
    /**
     * Snapshot taken on every down and read by the move and up handlers; isHalfHideMode() returns
     * this value, not a live one.
     */
    public boolean isHalfHideMode;
    /**
     * Subtracted from the raw touch on both axes in calculateDistance, so the window origin is
     * aimed this many pixels up and left of the finger.
     */
    private final int trans = FloatBallUtils.getDimensionPixelSize(ContextUtils.getContext(), R.dimen.hori_list_card_height);
    /**
     * Dead zone for calculateDistance: a gap whose size does not exceed this yields no step on
     * that axis.
     */
    private final int error = FloatBallUtils.getDimensionPixelSize(ContextUtils.getContext(), R.dimen.dp_1);
    private final ExpandFloatWindowView mFloatBallView;
    /**
     * Set only in initSlideVerifyCondition, so the 50 ms checks in verifySideSlipAction measure
     * time since the down, not since the last move.
     */
    private long mLastTm;
    private float[] mStartPoint = new float[2];
    private float[] mLastPoint = new float[2];
    private int mEdge;
    /**
     * Stays true until an outward swipe from the edge strip is seen; after that, every move goes
     * straight to showing the delete zone.
     */
    private boolean mSlideSlip2Edge = true;
    private boolean mIsDeleteShown = false;
    private boolean isMove;
    private boolean isNormalMode;
    /**
     * Last lid state for which a BUCKET_LID animation was played; reset to CLOSE on each handled
     * down.
     */
    private FloatBallPositionManager.BucketLidState mBucketLidState;
    /**
     * True when an animation was already running at down; the down and move handlers then do
     * nothing, and up returns early.
     */
    private boolean isFastClick;
    /**
     * Set when the first shrink or drag transition starts, and cleared only when a release
     * animation ends without deletion; a new down does not reset it.
     */
    private boolean mIsBallTrack;


    /**
     * The expanded window view is kept in its own field because it is the view that gets moved,
     * dimmed and animated.
     */
    public ExpandOnTouch(Context context, IfloatBallView floatBallView, ExpandFloatWindowView expandFloatWindowView,
                         FloatBallFastDeleteView deleteView, WindowManager windowManager, EventCallBack eventCallBack,
                         WindowManager.LayoutParams layoutParams) {
        super(context, floatBallView, deleteView, windowManager, eventCallBack, layoutParams);
        mFloatBallView = expandFloatWindowView;
    }


    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (view == null || motionEvent == null) {
            return false;
        }
        // Only the first pointer is handled; touches from any other pointer return false without
        // changing state.
        if (!isFirstPointer(motionEvent)) {
            return false;
        }
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMove = false;
                // Read before any handler runs, so a press made during an animation skips the down
                // and move logic.
                isFastClick = FloatBallAnimFactory.isRunning();
                // Both mode flags default to false when no position manager is registered.
                isHalfHideMode = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                        .map(FloatBallPositionManager::isHalfHideMode)
                        .orElse(false);
                isNormalMode = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                        .map(FloatBallPositionManager::isNormalMode)
                        .orElse(false);
                initSlideVerifyCondition(motionEvent);
                handleActionDown(motionEvent, view);
                // Down and move always return false; only the up path can report the event as
                // consumed.
                return false;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(motionEvent);
                return false;
            case MotionEvent.ACTION_UP:
            // Pointer-up and cancel end the gesture the same way as a normal up.
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                return handleActionUp(motionEvent, view);
            default:
                break;
        }
        return false;
    }

    /**
     * Resets the side-slip state and computes mEdge, the x bound of the strip next to the ball's
     * screen side. For example, with dp2px(128)=384, dp2px(190)=570 and a text width of 40, w is
     * min(424, 570)=424; on the right side of a 1080-wide screen with no offset, mEdge is 656.
     */
    private void initSlideVerifyCondition(MotionEvent motionEvent) {
        mStartPoint[0] = motionEvent.getRawX();
        mStartPoint[1] = motionEvent.getRawY();
        mLastPoint[0] = mStartPoint[0];
        mLastPoint[1] = mStartPoint[1];
        mLastTm = System.currentTimeMillis();
        mIsDeleteShown = false;
        mSlideSlip2Edge = true;

        FloatBallPositionManager floatBallPositionManager = HwDependency.get(FloatBallPositionManager.class);
        float textWidth = floatBallPositionManager.getmTextWidth();
        int w = Math.min((int) (textWidth + CommonLibTools.dp2px(128)), CommonLibTools.dp2px(190));
        int edgeHwOffset = FloatBallUtils.hasSideInScreenInner() ? FloatBallUtils.getDimensionPixelSize(
                ContextUtils.getContext(), R.dimen.edge_hw_offset) : 0;
        if (floatBallPositionManager.isRight()) {
            int screenWidth = ScreenUtil.getScreenWidth(ContextUtils.getContext());
            mEdge = screenWidth - (w + edgeHwOffset);
        } else {
            mEdge = w + edgeHwOffset;
        }
        LogUtil.info(TAG,
                "startPointX:" + mStartPoint[0] + ",edge:" + mEdge + ",isRight:" + floatBallPositionManager.isRight());
    }

    // 判断是否需要侧滑
    private void verifySideSlipAction(MotionEvent motionEvent) {
        // Once the delete zone is showing, there is nothing left to decide for this gesture.
        if (mIsDeleteShown) {
            return;
        }

        LogUtil.info(TAG, "verifySideSlipAction");
        if (!mSlideSlip2Edge) {
            handleGarbageShown();
            return;
        }

        FloatBallPositionManager floatBallPositionManager = HwDependency.get(FloatBallPositionManager.class);
        boolean isRight = floatBallPositionManager.isRight();
        // On the right side, a press that started in the strip (x ≥ mEdge) shows the delete zone
        // only when, after 50 ms, the finger has moved left since the last move. A press that
        // started outside the strip shows it right away. The left side mirrors this.
        if (isRight) {
            if (mStartPoint[0] >= mEdge) {
                if (System.currentTimeMillis() - mLastTm > 50) {
                    float xDis = motionEvent.getRawX() - mLastPoint[0];
                    if (xDis < 0.0F) {
                        mSlideSlip2Edge = false;
                        handleGarbageShown();
                    }
                }
            } else {
                handleGarbageShown();
            }
        } else {
            if (mStartPoint[0] <= mEdge) {
                if (System.currentTimeMillis() - mLastTm > 50) {
                    float xDis = motionEvent.getRawX() - mLastPoint[0];
                    if (xDis > 0.0F) {
                        mSlideSlip2Edge = false;
                        handleGarbageShown();
                    }
                }
            } else {
                handleGarbageShown();
            }
        }

        // Reached on every call past the early returns, so the next move compares against this
        // event's position.
        mLastPoint[0] = motionEvent.getRawX();
        mLastPoint[1] = motionEvent.getRawY();
    }

    /**
     * Acts only after movement has been recorded and before the zone is shown. The flag is set
     * first, so later moves do not restart the fade.
     */
    private void handleGarbageShown() {
        LogUtil.info(TAG, "handleGarbageShown, isClick = " + isMove + ", isDeleteShown = " + mIsDeleteShown);
        if (isMove && !mIsDeleteShown) {
            mIsDeleteShown = true;
            ObjectAnimator deleteShowAnim = ObjectAnimator.ofFloat(mDeleteView, View.ALPHA, new float[] {0, 1});
            deleteShowAnim.setInterpolator(
                    AnimationUtils.loadInterpolator(mContext, 34078724));
            // The set's duration and interpolator are passed on to its child, so the
            // fast-out-slow-in curve is the one that runs.
            deleteShowAnim.setDuration(DELETE_VIEW_APPEAR_DURATION);
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(deleteShowAnim);
            animatorSet.setDuration(DELETE_VIEW_APPEAR_DURATION);
            animatorSet.setInterpolator(new FastOutSlowInInterpolator());
            // The view is made visible before the fade from 0 to 1 starts, so the fade can be
            // seen.
            mDeleteView.setVisibility(View.VISIBLE);
            animatorSet.start();
            LogUtil.info(TAG, "handleGarbageShown" + "，deleteShown");
        }
    }

    /**
     * Reads the view tag: a FloatBallMsgEvent tag says whether a half-hidden ball may open a page,
     * and its callback is told when the release follows a drag. That callback runs even on a fast
     * click.
     */
    private boolean handleActionUp(@NonNull MotionEvent motionEvent, View view) {
        Object tag = view.getTag();
        boolean canJumpPageInHalfHideMode = false;
        FloatBallMsgEvent floatBallMsgEvent = null;
        if (tag instanceof FloatBallMsgEvent) {
            floatBallMsgEvent = (FloatBallMsgEvent) tag;
            canJumpPageInHalfHideMode = floatBallMsgEvent.isCanJumpPageInHalfHideMode();
            FloatBallTouchCallback touchCallback = floatBallMsgEvent.getTouchCallback();
            if (isMove && touchCallback != null) {
                touchCallback.upWithMove();
            }
        }
        if (isFastClick) {
            return false;
        }
        // Normal mode is read fresh at release, while half-hide comes from the snapshot taken at
        // down.
        boolean normalMode = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(FloatBallPositionManager::isNormalMode)
                .orElse(false);
        LogUtil.info(TAG, "normalMode is " + normalMode + " , isMove is " + isMove);
        // The tap branch runs only when nothing moved and the ball was half-hidden at down or is
        // in normal mode now. Then a ball that cannot jump plays HALF_HIDE_TO_EXPAND, a
        // half-hidden ball that can jump is dimmed to 0.4, and a normal-mode ball that can jump
        // only logs. Every other case goes to dealFlingAnim.
        if (!((!isHalfHideMode && !normalMode) || isMove)) {
            if (!canJumpPageInHalfHideMode) {
                AnimTaskInfo<ExpandFloatWindowView> task = new ExpandTaskInfo(mFloatBallView,
                        AnimationCase.HALF_HIDE_TO_EXPAND, () -> onTouchActionUpAnimEnd(false), 0.0F,
                        0.0F);
                FloatBallAnimFactory.play(task);
            } else if (isHalfHideMode) {
                mFloatBallView.setAlpha(0.4f);
            } else {
                LogUtil.debug(TAG, "NORMAL and need jump");
            }
        } else {
            dealFlingAnim(motionEvent, floatBallMsgEvent, normalMode);
        }
        // The result comes from the same isTouchEvent test that sets isMove during moves.
        return isTouchEvent(motionEvent);
    }

    /**
     * Stores in a shared flag whether the release point lies in the delete area;
     * onTouchActionUpAnimEnd reads that flag later. The fling plays only if the finger moved or
     * the ball is in normal mode. Otherwise only the flag and the velocity tracker are updated.
     */
    private void dealFlingAnim(@NonNull MotionEvent motionEvent, FloatBallMsgEvent floatBallMsgEvent,
            boolean normalMode) {
        boolean isInDeleteArea = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(item -> item.isInDeleteArea(motionEvent.getRawX(), motionEvent.getRawY()))
                .orElse(false);
        FloatBallUtils.setTaskDeleteFlag(isInDeleteArea);
        mVelocityTracker.addMovement(motionEvent);
        // Velocity is in pixels per 16 ms, capped at 60; a finger moving 1.5 px/ms gives 24.
        mVelocityTracker.computeCurrentVelocity(VELOCITY_UNIT, 60.0F);
        int index = motionEvent.findPointerIndex(0);
        // Converts pointer 0's local position to screen coordinates by adding the offset between
        // raw and local coordinates of the event.
        float x = motionEvent.getX(index) + motionEvent.getRawX() - motionEvent.getX();
        float y = motionEvent.getY(index) + motionEvent.getRawY() - motionEvent.getY();

        if (this.isMove || normalMode) {
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(item -> item.onStateChanged(FloatBallState.HALF_HIDE));
            // The end callback reports the drag from the first touch to the release point, then
            // settles the ball. The fling receives the x velocity and the horizontal distance
            // travelled.
            AnimTaskInfo<ExpandFloatWindowView> orgTaskInfo = new ExpandTaskInfo(mFloatBallView, AnimationCase.FLING, () -> {
                mEventCallBack.onFloatBallDragFinished(new PointF(mTouchStartX, mTouchStartY), new PointF(x, y));
                onTouchActionUpAnimEnd(true);
            }, mVelocityTracker.getXVelocity(), x - mTouchStartX);
            orgTaskInfo.setDeleteView(mDeleteView);
            orgTaskInfo.setFloatBallMsgEvent(floatBallMsgEvent);
            FloatBallAnimFactory.play(orgTaskInfo);
        }
    }

    private void handleActionMove(@NonNull MotionEvent motionEvent) {
        if (isFastClick) {
            return;
        }
        mVelocityTracker.addMovement(motionEvent);
        int index = motionEvent.findPointerIndex(0);
        float rawX = motionEvent.getX(index) + motionEvent.getRawX() - motionEvent.getX();
        float rawY = motionEvent.getY(index) + motionEvent.getRawY() - motionEvent.getY();
        // Deltas since the last raw position are truncated to int and build up here until
        // moveUpdate uses them and sets them back to zero.
        mMoveX += (int) (rawX - mRawX);
        mMoveY += (int) (rawY - mRawY);
        setRawPosition(rawX, rawY);

        // isMove latches true and stays true for the rest of the gesture.
        if (isTouchEvent(motionEvent)) {
            isMove = true;
        }

        // Runs on every move, even before isMove is set; handleGarbageShown then does nothing
        // until movement is recorded.
        verifySideSlipAction(motionEvent);

        if (isTouchEvent(motionEvent)) {
            handleTipsAction(motionEvent);
        }

        // The first qualifying move starts exactly one transition. DRAG is used when the ball was
        // half-hidden or normal at down, and SHRINK otherwise. SHRINK also gets the layout params
        // and window manager, so its end callback can narrow the window.
        if (!mIsBallTrack && isTouchEvent(motionEvent)) {
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(item -> item.onStateChanged(FloatBallState.NORMAL));
            ExpandTaskInfo shrinkTask;
            if (isHalfHideMode || isNormalMode) {
                AnimTaskInfo<ExpandFloatWindowView> animTaskInfo =
                        new ExpandTaskInfo(mFloatBallView, AnimationCase.DRAG, null, rawX, rawY);
                animTaskInfo.setDeleteView(mDeleteView);
                FloatBallAnimFactory.play(animTaskInfo);
            } else {
                shrinkTask = new ExpandTaskInfo(mFloatBallView, AnimationCase.SHRINK, rawX, rawY);
                shrinkTask.setDeleteView(mDeleteView);
                shrinkTask.setFloatBallLayoutParams(mFloatBallLayoutParams);
                shrinkTask.setWindowManager(mWindowManager);
                FloatBallAnimFactory.play(shrinkTask);
                LogUtil.info(TAG, "handleActionMove AnimationCase.SHRINK ");
            }
            mIsBallTrack = true;
        }
        // Once tracking has started, every later move repositions the window, including moves that
        // isTouchEvent does not count.
        if (mIsBallTrack) {
            moveUpdate(motionEvent);
        }
    }

    /**
     * Adds the finger's built-up delta plus a fifth of the remaining gap. For example, with mMoveX
     * 6 and a gap step of 20, x grows by 26.
     */
    private void moveUpdate(@NonNull MotionEvent motionEvent) {
        int[] distance = calculateDistance(mFloatBallLayoutParams.x, mFloatBallLayoutParams.y, motionEvent);
        int dx = mMoveX + distance[0];
        int dy = mMoveY + distance[1];
        mFloatBallLayoutParams.x += dx;
        mFloatBallLayoutParams.y += dy;
        mMoveX = 0;
        mMoveY = 0;
        // WindowManager throws for a view that is not attached, so the update is skipped in that
        // case.
        if (mFloatBallView.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mFloatBallView, mFloatBallLayoutParams);
        }
    }

    /**
     * With raw x 500, window x 300 and trans 100, xDistance is 100, which is beyond error, so dx
     * is 20. A gap of -7 gives -1, because int division truncates toward zero.
     */
    private int[] calculateDistance(int x, int y, MotionEvent motionEvent) {
        int dx = 0;
        int dy = 0;
        float xDistance = motionEvent.getRawX() - x - trans;
        float yDistance = motionEvent.getRawY() - y - trans;
        if (Math.abs(xDistance) > error) {
            dx = (int) (xDistance / MIN_DISTANCE);
        }
        if (Math.abs(yDistance) > error) {
            dy = (int) (yDistance / MIN_DISTANCE);
        }
        return new int[] {dx, dy};
    }

    /**
     * Dims the window to 0.4 while the finger is over the delete area and restores full opacity
     * elsewhere.
     */
    private void handleTipsAction(@NonNull MotionEvent motionEvent) {
        boolean isInDeleteArea = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(item -> item.isInDeleteArea(motionEvent.getRawX(), motionEvent.getRawY()))
                .orElse(false);
        if (isInDeleteArea) {
            mFloatBallView.setAlpha(0.4f);
        } else {
            mFloatBallView.setAlpha(1);
        }
        FloatBallPositionManager.BucketLidState newBucketLidState = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(item -> item.getBucketLidState(motionEvent.getRawX(), motionEvent.getRawY()))
                .orElse(mBucketLidState);
        boolean isBucketLidStateChange = !(mBucketLidState == newBucketLidState);
        // The stored lid state changes only when the animation actually plays, so a change that
        // happens during another animation is retried on later moves. If no manager is registered,
        // the old state is kept and nothing plays.
        if (isBucketLidStateChange && !FloatBallAnimFactory.isRunning()) {
            AnimTaskInfo animTaskInfo = new FastDeleteAnimTaskInfo(
                    mDeleteView, AnimationCase.BUCKET_LID, (int) motionEvent.getRawX(), (int) motionEvent.getRawY(),
                    null);
            FloatBallAnimFactory.play(animTaskInfo);
            mBucketLidState = newBucketLidState;
            LogUtil.debug(TAG, " handleTipsAction AnimationCase.BUCKET_LID");
        }
    }

    /**
     * The parameter hides the field: the fling path passes true and the half-hide restore passes
     * false.
     */
    private void onTouchActionUpAnimEnd(boolean isMove) {
        // The flag comes from dealFlingAnim. When it is set, both views are hidden and the close
        // dialog may be shown.
        if (FloatBallUtils.isTaskDeleteFlag()) {
            LogUtil.info(TAG, "onTouchActionUpAnimEnd clear floatball tasks");
            mFloatBallView.setVisibility(View.GONE);
            mDeleteView.setVisibility(View.GONE);
            judgeNeedShowDialog(mFloatBallViewContext.getCloseDialogContent(), getBusinessName());
        } else {
            LogUtil.info(TAG, "onTouchActionUpAnimEnd attach to the screen edge x = " + mFloatBallLayoutParams.x
                    + ", y = " + mFloatBallLayoutParams.y);
            mDeleteView.setVisibility(View.GONE);
            // Cleared so that the next drag starts a new shrink or drag transition.
            mIsBallTrack = false;
            if (isMove) {
                mFloatBallViewContext.checkGuideShow();
                // Timer notice type 0 is sent only after a fling; the down handler sends type 1.
                handleTimer(0);
            }
        }
    }

    /**
     * On a fast click the whole method is skipped, so the callback, timer and velocity tracker
     * keep their earlier state.
     */
    private void handleActionDown(@NonNull MotionEvent motionEvent, View view) {
        if (isFastClick) {
            return;
        }
        Object tag = view.getTag();
        if (tag instanceof FloatBallMsgEvent) {
            FloatBallTouchCallback touchCallback = ((FloatBallMsgEvent) tag).getTouchCallback();
            if (touchCallback != null) {
                touchCallback.down();
            }
        }
        LogUtil.info(TAG, "handleActionDown == PREEANGE mIsBallTrack: " + mIsBallTrack + ", isHafHideMode: "
                + isHalfHideMode);
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class)).ifPresent(item -> {
            boolean expandMode = item.isExpandMode();
            LogUtil.info(TAG, "setLastStateExpand isExpand:" + expandMode);
            // Records whether the ball was expanded when this press began.
            item.setLastStateExpand(expandMode);
        });

        handleTimer(1);
        mBucketLidState = FloatBallPositionManager.BucketLidState.CLOSE;
        mFloatBallView.setAlpha(1);
        // The tracker restarts from this down, so the velocity at release covers only this
        // gesture.
        mVelocityTracker.clear();
        mVelocityTracker.addMovement(motionEvent);
        int index = motionEvent.findPointerIndex(0);
        float rawX = motionEvent.getX(index) + motionEvent.getRawX() - motionEvent.getX();
        float rawY = motionEvent.getY(index) + motionEvent.getRawY() - motionEvent.getY();
        setRawPosition(rawX, rawY);
        // These base positions are the start points for move deltas and for the drag reported at
        // the end of a fling.
        setFirstTouchPosition(rawX, rawY);
    }

    /**
     * Sends a bridge call of type "handleNotifyTimer"; detailType is 1 on down and 0 after a fling
     * ends.
     */
    private void handleTimer(int detailType) {
        LogUtil.debug(TAG, "handleTimer:");
        Bundle bundle = new Bundle();
        bundle.putString("type", "handleNotifyTimer");
        bundle.putInt("detailType", detailType);
        FloatBallBridgeManager.getInstance().call(bundle);
    }

    @Override
    public boolean isHalfHideMode() {
        return isHalfHideMode;
    }
}
