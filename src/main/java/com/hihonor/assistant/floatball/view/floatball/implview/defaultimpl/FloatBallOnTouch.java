/*
 * Handles touches on the floating-ball window: a drag moves the window and shows a delete target
 * the ball can be dropped on, while a tap on a half-hidden or normal ball expands it or leaves it
 * in place. ACTION_DOWN records the start point, edge threshold and mode and cancels the auto-hide
 * timer; ACTION_MOVE moves the window through WindowManager and starts a drag or shrink animation
 * on the first real move; ACTION_UP plays a fling or expand animation whose end callback hides the
 * ball or stores its position. If an animation was running at ACTION_DOWN, isFastClick makes the
 * handlers skip most of that gesture.
 */
package com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.hihonor.assistant.core.R;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimTaskInfo;
import com.hihonor.assistant.floatball.base.AnimationCase;
import com.hihonor.assistant.floatball.base.BaseOnTouch;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.FloatBallState;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.base.FloatBallAnimFactory;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.main.FloatBallService;
import com.hihonor.assistant.floatball.notify.HideFloatBallTimerNotify;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.FloatBallWindowView;
import com.hihonor.assistant.floatball.base.delete.FastDeleteAnimTaskInfo;
import com.hihonor.assistant.floatball.base.delete.FloatBallFastDeleteView;
import com.hihonor.assistant.floatball.view.floatball.FloatBallTouchCallback;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class FloatBallOnTouch extends BaseOnTouch {
    public static final String TAG = "FloatBallOnTouch";
    /**
     * Velocity units for computeCurrentVelocity: pixels per 16 ms, capped at 60 in dealFlingAnim.
     */
    public static final int VELOCITY_UNIT = 16;
    /**
     * Divisor in calculateDistance: each move closes one fifth of the gap between finger and
     * window.
     */
    public static final int MIN_DISTANCE = 5;
    /**
     * Subtracted from the finger-to-window offset in calculateDistance, so the gap is measured
     * from this far inside the window's x/y.
     */
    public final int trans = FloatBallUtils.getDimensionPixelSize(ContextUtils.getContext(),
            R.dimen.half_window_width);
    /**
     * Dead zone in pixels: gaps this size or smaller are not corrected by calculateDistance.
     */
    public final int error = FloatBallUtils.getDimensionPixelSize(ContextUtils.getContext(),
            R.dimen.delete_guide_ball_edge);
    public final FloatBallWindowView mFloatBallView;
    /**
     * Set at ACTION_DOWN when an animation is already running; down and move then do nothing, and
     * up returns false after the touch callback.
     */
    public boolean isFastClick;
    public boolean mIsBallTrack;
    /**
     * True until isTouchEvent first reports a move; separates a tap from a drag at ACTION_UP and
     * keeps the delete view hidden during a tap.
     */
    public boolean isNotMove;

    /**
     * Snapshot from ACTION_DOWN; handleActionUp re-reads normal mode into a local instead of using
     * isNormalMode.
     */
    public boolean isHalfHideMode;

    public boolean isNormalMode;
    public float[] mStartPoint = new float[2];
    public long mLastTm;
    public float[] mLastPoint = new float[2];
    /**
     * Raw screen x threshold set at ACTION_DOWN: a gesture starting between it and the docked edge
     * must slide away from the edge before the delete view appears.
     */
    public int mEdge;
    public boolean mSlideSlip2Edge = true;
    public boolean mIsDeleteShown = false;
    /**
     * Last lid state that started an animation; handleTipsAction plays the lid animation only when
     * this differs.
     */
    public FloatBallPositionManager.BucketLidState mBucketLidState;

    /**
     * 构造方法
     *
     * @param context           上下文
     * @param iFloatBallView    悬浮球视图
     * @param floatBallWindowView 悬浮球的View
     * @param mFloatBallGarbageView 悬浮球的垃圾桶View
     * @param manger            窗口管理器
     * @param callBack          事件回调
     * @param params            参数
     */
    public FloatBallOnTouch(Context context, IfloatBallView iFloatBallView,
                            FloatBallWindowView floatBallWindowView,
                            FloatBallFastDeleteView mFloatBallGarbageView,
                            WindowManager manger,
                            EventCallBack callBack,
                            WindowManager.LayoutParams params) {
        super(context, iFloatBallView, mFloatBallGarbageView, manger, callBack, params);
        mFloatBallView = floatBallWindowView;
    }

    @Override
    public boolean isHalfHideMode() {
        return isHalfHideMode;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        // if touch multi finger, do nothing.
        if (!isFirstPointer(event)) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isNotMove = true;
                // Checked before any handling so a touch that lands mid-animation is ignored for
                // the whole gesture.
                isFastClick = FloatBallAnimFactory.isRunning();
                isHalfHideMode = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                        .map(FloatBallPositionManager::isHalfHideMode).orElse(false);
                isNormalMode = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                        .map(FloatBallPositionManager::isNormalMode).orElse(false);
                initSlideVerifyCondition(event);
                handleActionDown(event, view);
                break;
            case MotionEvent.ACTION_MOVE:
                handleActionMove(event);
                return false;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                return handleActionUp(event, view);
            default:
                return false;
        }
        return false;
    }

    /**
     * The band is text width plus 108 dp, capped at 190 dp, plus the inner margin; at 3 px per dp
     * with 60 px of text and no margin, min(384, 570) = 384, so on a 1080 px screen mEdge is 696
     * when docked right and 384 when left.
     */
    private void initSlideVerifyCondition(MotionEvent event) {
        mStartPoint[0] = event.getRawX();
        mStartPoint[1] = event.getRawY();
        mLastPoint[0] = mStartPoint[0];
        mLastPoint[1] = mStartPoint[1];
        mLastTm = System.currentTimeMillis();
        mIsDeleteShown = false;
        mSlideSlip2Edge = true;
        FloatBallPositionManager positionUtils = HwDependency.get(FloatBallPositionManager.class);
        float textWidth = positionUtils.getmTextWidth();
        int edgeWidth = (int) (textWidth + CommonLibTools.dp2px(108));
        int edgeMinWidth = CommonLibTools.dp2px(190);
        edgeWidth = Math.min(edgeWidth, edgeMinWidth);
        int initMargin = FloatBallUtils.hasSideInScreenInner() ? FloatBallUtils.getDimensionPixelSize(
                ContextUtils.getContext(), R.dimen.init_margin) : 0;
        mEdge = positionUtils.isRight() ? ScreenUtil.getScreenWidth(ContextUtils.getContext()) - (edgeWidth
                + initMargin) : edgeWidth + initMargin;
        LogUtil.info(TAG, "startPointX:" + mStartPoint[0] + ",edge:" + mEdge + ",isRight:" + positionUtils.isRight());
    }

    private void handleActionDown(@NonNull MotionEvent event, View view) {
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
        Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class)).ifPresent(
                positionUtils -> {
                    boolean isExpand = positionUtils.isExpandMode();
                    LogUtil.info(TAG, "setLastStateExpand isExpand:" + isExpand);
                    positionUtils.setLastStateExpand(isExpand);
                });
        // Auto-hide countdown stops while the finger is down and restarts only when a fling ends
        // without deletion.
        if (HideFloatBallTimerNotify.getInstance() != null) {
            HideFloatBallTimerNotify.getInstance().cancel();
        }
        // Lid starts closed each gesture, so any other state reported during the move triggers a
        // lid animation.
        mBucketLidState = FloatBallPositionManager.BucketLidState.CLOSE;
        mFloatBallView.setAlpha(1f);
        // Velocity history restarts so fling speed reflects only this gesture.
        mVelocityTracker.clear();
        mVelocityTracker.addMovement(event);
        // Raw position of the pointer with id 0: its local coordinate plus the primary pointer's
        // raw-minus-local offset; with one finger this equals getRawX/getRawY.
        int index = event.findPointerIndex(0);
        float rawX = (event.getX(index) + event.getRawX()) - (event.getX());
        float rawY = (event.getY(index) + event.getRawY()) - (event.getY());
        setRawPosition(rawX, rawY);
        setFirstTouchPosition(rawX, rawY);
    }

    private void handleActionMove(@NonNull MotionEvent event) {
        if (isFastClick) {
            return;
        }
        mVelocityTracker.addMovement(event);
        int index = event.findPointerIndex(0);
        float rawX = (event.getX(index) + event.getRawX()) - (event.getX());
        float rawY = (event.getY(index) + event.getRawY()) - (event.getY());
        // Integer movement since the last event, taken before setRawPosition replaces the
        // reference; until tracking starts these pile up, so the first moveUpdate applies all
        // travel since ACTION_DOWN.
        mMoveX += (int) (rawX - mRawX);
        mMoveY += (int) (rawY - mRawY);
        setRawPosition(rawX, rawY);
        if (isTouchEvent(event)) {
            isNotMove = false;
        }
        // Runs on every move, but handleGarbageShown does nothing until isNotMove is cleared
        // above.
        verifySideSlipAction(event);
        if (isTouchEvent(event)) {
            handleTipsAction(event);
        }
        // First real move: state goes to NORMAL, DRAG plays if the ball was half-hidden or normal
        // at ACTION_DOWN, otherwise SHRINK; mIsBallTrack stops this repeating until a non-delete
        // drop clears it.
        if (!mIsBallTrack) {
            if (!isTouchEvent(event)) {
                return;
            }
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(positionUtils -> positionUtils.onStateChanged(FloatBallState.NORMAL));
            if (isHalfHideMode || isNormalMode) {
                AnimTaskInfo<FloatBallWindowView> animTaskInfo = new DefaultAnimTaskInfo(mFloatBallView,
                        AnimationCase.DRAG, null, rawX, rawY);
                animTaskInfo.setDeleteView(mDeleteView);
                FloatBallAnimFactory.play(animTaskInfo);
            } else {
                AnimTaskInfo<FloatBallWindowView> animTaskInfo =
                        new DefaultAnimTaskInfo(mFloatBallView, AnimationCase.SHRINK, rawX, rawY);
                animTaskInfo.setDeleteView(mDeleteView);
                FloatBallAnimFactory.play(animTaskInfo);
                LogUtil.info(TAG, "handleActionMove AnimationCase.SHRINK ");
            }
            mIsBallTrack = true;
        }
        if (mIsBallTrack) {
            moveUpdate(event);
        }
    }

    private boolean handleActionUp(@NonNull MotionEvent event, View view) {
        Object tag = view.getTag();
        FloatBallMsgEvent floatBallMsgEvent = null;
        boolean isCanJumpPageInHalfHideMode = false;
        if (tag instanceof FloatBallMsgEvent) {
            floatBallMsgEvent = (FloatBallMsgEvent) tag;
            isCanJumpPageInHalfHideMode = floatBallMsgEvent.isCanJumpPageInHalfHideMode();
            FloatBallTouchCallback touchCallback = floatBallMsgEvent.getTouchCallback();
            // Fires for any moved gesture, even when isFastClick then skips the rest.
            if (!isNotMove && touchCallback != null) {
                touchCallback.upWithMove();
            }
        }
        if (isFastClick) {
            return false;
        }
        // Re-read so the NORMAL state set during a drag counts; the half-hide flag is still the
        // ACTION_DOWN value.
        boolean isNormalMode = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(FloatBallPositionManager::isNormalMode).orElse(false);
        LogUtil.info(TAG, "isNormalMode is " + isNormalMode + " , isNotMove is " + isNotMove);
        // Only a tap on a half-hidden or normal ball reaches the else branch; drags and other taps
        // go to dealFlingAnim.
        if (!(isHalfHideMode || isNormalMode) || !isNotMove) {
            dealFlingAnim(event, floatBallMsgEvent, isNormalMode);
        } else {
            // Tap that may not jump expands: the container starts visible at alpha 0, and the end
            // callback passes false so no guide or hide timer follows.
            if (!isCanJumpPageInHalfHideMode) {
                // 展开任务信息
                mFloatBallView.getInfoContainer().setVisibility(View.VISIBLE);
                mFloatBallView.getInfoContainer().setAlpha(0f);
                AnimTaskInfo<FloatBallWindowView> animTaskInfo = new DefaultAnimTaskInfo(
                        mFloatBallView, AnimationCase.HALF_HIDE_TO_EXPAND, () -> onTouchActionUpAnimEnd(false), 0f,
                        0f);
                FloatBallAnimFactory.play(animTaskInfo);
            } else {
                if (isHalfHideMode) {
                    // 靠边透明度是0.4
                    mFloatBallView.setAlpha(0.4f);
                } else {
                    LogUtil.debug(TAG, "NORMAL and need jump");
                }
            }
        }
        return isTouchEvent(event);
    }

    private void dealFlingAnim(@NonNull MotionEvent event,
                               FloatBallMsgEvent floatBallMsgEvent,
                               boolean isNormalMode) {
        // Delete decision is fixed from the release point before the fling moves the ball;
        // onTouchActionUpAnimEnd reads it at animation end.
        FloatBallUtils.setTaskDeleteFlag(
                Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                        .map(manager -> manager.isInDeleteArea(event.getRawX(), event.getRawY()))
                        .orElse(false));
        mVelocityTracker.addMovement(event);
        mVelocityTracker.computeCurrentVelocity(VELOCITY_UNIT, 60.0f);
        int index = event.findPointerIndex(0);
        float currentX = (event.getX(index) + event.getRawX()) - (event.getX());
        float currentY = (event.getY(index) + event.getRawY()) - (event.getY());

        // A tap in a mode other than half-hide or normal has both false, so nothing plays and
        // onTouchActionUpAnimEnd does not run.
        if (!isNotMove || isNormalMode) {
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(manager -> manager.onStateChanged(FloatBallState.HALF_HIDE));
            // The end callback reports the drag from first touch to release, then finishes with
            // guide and timer; the last argument is horizontal travel, e.g. release at 900 after
            // touching at 700 gives 200.
            AnimTaskInfo<FloatBallWindowView> flingAnimTaskInfo =
                    new DefaultAnimTaskInfo(mFloatBallView, AnimationCase.FLING,
                            () -> {
                                mEventCallBack.onFloatBallDragFinished(new PointF(mTouchStartX, mTouchStartY),
                                        new PointF(currentX, currentY));
                                onTouchActionUpAnimEnd(true);
                            },
                            mVelocityTracker.getXVelocity(), currentX - mTouchStartX);
            flingAnimTaskInfo.setDeleteView(mDeleteView);
            flingAnimTaskInfo.setFloatBallMsgEvent(floatBallMsgEvent);
            FloatBallAnimFactory.play(flingAnimTaskInfo);
        }
    }

    private void handleTipsAction(@NonNull MotionEvent event) {
        // Dims the ball to 0.4 over the delete area and restores it elsewhere, on every move.
        if (Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(positionUtils -> positionUtils.isInDeleteArea(event.getRawX(), event.getRawY()))
                .orElse(false)) {
            mFloatBallView.setAlpha(0.4f);
        } else {
            mFloatBallView.setAlpha(1.0f);
        }
        // Without a position manager the stored state is reused, so no lid animation plays.
        FloatBallPositionManager.BucketLidState bucketLidState = Optional.ofNullable(
                        HwDependency.get(FloatBallPositionManager.class))
                .map(manager -> manager.getBucketLidState(event.getRawX(), event.getRawY()))
                .orElse(mBucketLidState);
        // While another animation runs the stored state is left as is, so the change is retried on
        // the next move.
        if (mBucketLidState != bucketLidState && !FloatBallAnimFactory.isRunning()) {
            FloatBallAnimFactory.play(new FastDeleteAnimTaskInfo<>(mDeleteView,
                    AnimationCase.BUCKET_LID, (int) event.getRawX(), (int) event.getRawY(), null));

            mBucketLidState = bucketLidState;
            LogUtil.debug(TAG, " handleTipsAction AnimationCase.BUCKET_LID");
        }
    }

    private void moveUpdate(@NonNull MotionEvent event) {
        // Adds the accumulated finger travel plus calculateDistance's pull, then zeroes the
        // accumulators so each delta is applied once.
        int[] distance = calculateDistance(mFloatBallLayoutParams.x, mFloatBallLayoutParams.y, event);
        int lastOtherX = distance[0] + mMoveX;
        int lastOtherY = distance[1] + mMoveY;

        mFloatBallLayoutParams.x += lastOtherX;
        mFloatBallLayoutParams.y += lastOtherY;

        mMoveX = 0;
        mMoveY = 0;
        // Params still change while detached; only the window update is skipped.
        if (mFloatBallView.isAttachedToWindow()) {
            mWindowManager.updateViewLayout(mFloatBallView, mFloatBallLayoutParams);
        }
    }

    /**
     * Gap per axis is rawX minus params.x minus trans; e.g. trans 100, error 20, params.x 350 and
     * rawX 500 give 50, so the window gains 10 px, while a gap of 15 gives 0. Casts truncate
     * toward zero.
     */
    private int[] calculateDistance(int iconViewX, int iconViewY, MotionEvent event) {
        float rawX = event.getRawX();
        float rawY = event.getRawY();
        float distanceX = rawX - iconViewX - trans;
        float distanceY = rawY - iconViewY - trans;
        distanceX = Math.abs(distanceX) > error ? distanceX / MIN_DISTANCE : 0f;
        distanceY = Math.abs(distanceY) > error ? distanceY / MIN_DISTANCE : 0f;
        return new int[]{(int) distanceX, (int) distanceY};
    }

    private void onTouchActionUpAnimEnd(boolean isCanShowGuide) {
        // Dropped on the delete area: both views are hidden, the service stops observing, and
        // judgeNeedShowDialog handles the close dialog.
        if (FloatBallUtils.isTaskDeleteFlag()) {
            LogUtil.info(TAG, "onTouchActionUpAnimEnd clear floatball tasks");
            mFloatBallView.setVisibility(View.GONE);
            mDeleteView.setVisibility(View.GONE);
            FloatBallService.getInstance().unRegisterObserveReceiver();
            judgeNeedShowDialog(mFloatBallViewContext.getCloseDialogContent(), getBusinessName());
        } else {
            LogUtil.info(TAG, "onTouchActionUpAnimEnd attach to the screen edge x = " + mFloatBallLayoutParams.x
                    + ", y = " + mFloatBallLayoutParams.y);
            Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                    .ifPresent(positionUtils -> {
                        // Position goes to the manager and tracking ends, so the next drag starts
                        // a fresh DRAG or SHRINK.
                        positionUtils.applyPosition(mFloatBallLayoutParams.x, mFloatBallLayoutParams.y);
                    });
            mDeleteView.setVisibility(View.GONE);
            mIsBallTrack = false;
            // Only the fling path passes true; the tap-to-expand path leaves the timer cancelled
            // from ACTION_DOWN.
            if (isCanShowGuide) {
                mFloatBallViewContext.checkGuideShow();
                if (HideFloatBallTimerNotify.getInstance() != null) {
                    HideFloatBallTimerNotify.getInstance().start();
                }
            }
        }
    }

    /**
     * Starting outside the edge band shows the delete view at once; inside it (x >= mEdge docked
     * right, x <= mEdge left), only a move away from the edge more than 50 ms after ACTION_DOWN
     * shows it, after which each move goes straight to handleGarbageShown.
     */
    private void verifySideSlipAction(MotionEvent event) {
        if (mIsDeleteShown) {
            return;
        }
        LogUtil.info(TAG, "verifySideSlipAction");
        if (!mSlideSlip2Edge) {
            handleGarbageShown();
            return;
        }

        boolean isRight = HwDependency.get(FloatBallPositionManager.class).isRight();

        if (isRight ? mStartPoint[0] >= mEdge : mStartPoint[0] <= mEdge) {
            long curTime = System.currentTimeMillis();
            // mLastTm is set only at ACTION_DOWN, while diff is the x change since the previous
            // move; docked right, moving 700 to 690 after 80 ms gives -10 and shows the view.
            if (curTime - mLastTm > 50) {
                float diff = event.getRawX() - mLastPoint[0];
                if (isRight ? diff < 0 : diff > 0) {
                    mSlideSlip2Edge = false;
                    handleGarbageShown();
                }
            }
        } else {
            handleGarbageShown();
        }
        mLastPoint[0] = event.getRawX();
        mLastPoint[1] = event.getRawY();
    }

    /**
     * Fades the delete view in over 100 ms at most once per gesture, since mIsDeleteShown is
     * cleared only at ACTION_DOWN.
     */
    private void handleGarbageShown() {
        LogUtil.info(TAG, "handleGarbageShown, isClick = " + isNotMove + ", isDeleteShown = " + mIsDeleteShown);
        if (isNotMove) {
            return;
        }
        if (mIsDeleteShown) {
            return;
        }
        mIsDeleteShown = true;
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mDeleteView, View.ALPHA, 0, 1);
        alphaAnimator.setInterpolator(
                AnimationUtils.loadInterpolator(mContext, 34078724));
        alphaAnimator.setDuration(100);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(alphaAnimator);
        animatorSet.setDuration(100);
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        mDeleteView.setVisibility(View.VISIBLE);
        animatorSet.start();
        LogUtil.info(TAG, "handleGarbageShown，deleteShown");
    }
}
