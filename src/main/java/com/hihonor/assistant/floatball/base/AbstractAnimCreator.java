/*
 * Builds and runs the float ball's property animations. A subclass supplies an Animator through
 * createAnimator, plus optional start and end Runnables, and start() attaches a listener that runs
 * them. When an animation ends, its end callback runs and the next valid queued task is polled
 * from AnimationFilterManager and played through FloatBallAnimFactory, so queued animations chain
 * one after another. Shared helpers build the bucket indraft, position, scale and bucket-lid
 * animators, reading the bucket rectangle, the target point and the lid side from
 * FloatBallPositionManager. The interpolators and the last lid side are static fields, so all
 * instances share them.
 */
package com.hihonor.assistant.floatball.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.base.delete.FastDeleteAnimTaskInfo;
import com.hihonor.assistant.floatball.base.delete.FastDeleteCircleViewHelper;
import com.hihonor.assistant.floatball.base.delete.FloatBallFastDeleteView;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager.BucketLidState;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.util.FloatBallUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 所有动画的基类
 */
public abstract class AbstractAnimCreator<R extends AnimTaskInfo> implements FloatBallAnimCreator<R> {

    /**
     * animator start()时回调
     */
    public abstract Optional<Runnable> getStartCallback(@NonNull R taskInfo);

    /**
     * onAnimationEnd()时回调
     */
    public abstract Optional<Runnable> getEndCallback(@NonNull R taskInfo);

    /**
     * 悬浮球拖拽放大倍数
     */
    protected static final float DRAG_SCALE = 1.2f;

    /**
     * 删除区背景圆透明度变化时长
     */
    private static final int CIRCLE_APPEAR_DURATION = 50;

    /**
     * 水桶盖转动动画集合的时长
     */
    private static final int RECENT_SHOW_DURATION = 200;

    /**
     * Initial capacity of the list of animators that getBucketLidFingerUpRecoverRotateAnimator
     * plays together; only three are added to it.
     */
    private static final int INITIAL_CAPACITY = 10;

    /**
     * 吸入时窗口内边距的缩放比例
     */
    protected static final float DISPEAR_SCALE = 0.25f;

    // 吸入动画时长
    protected static final long INDRAFT_DURATION = 250;

    /**
     * 默认动画时长
     */
    protected static final long DURATION = 150;

    /**
     * 当前动画
     */
    private Optional<Animator> mAnimator;


    /**
     * Lid side last applied by getBucketLidRotateAnimator. The next call compares it with the new
     * side to decide whether the lid must swing back to 0 before opening the other way, and the
     * recover listener reads it to place the pivot. It starts as CLOSE and is static, so every
     * creator sees the same value.
     */
    private static FloatBallPositionManager.BucketLidState sBucketLidState = FloatBallPositionManager.BucketLidState.CLOSE;
    /**
     * 不透明度
     */
    public static final int ALPHA_OPAQUE = 255;

    /**
     * Open angle in degrees for a left opening. View.ROTATION turns clockwise for positive values,
     * about a pivot near the lid's right end.
     */
    public static final int LID_LEFT_OPEN_DEGREE = 30;

    /**
     * Extra lift for the finger-up bounce: a left lid goes from 30 to 50 degrees and then back to
     * 0.
     */
    public static final int LID_LEFT_OPEN_UP_DEGREE = 50;

    /**
     * Mirror of the left angle: negative, so the lid turns counter-clockwise about a pivot near
     * its left end.
     */
    public static final int LID_RIGHT_OPEN_DEGREE = -30;

    /**
     * Mirror of the left bounce: the lid goes from -30 to -50 degrees and then back to 0.
     */
    public static final int LID_RIGHT_OPEN_UP_DEGREE = -50;

    /**
     * Pivot inset in pixels from the hinge end of the lid. A left opening uses the width minus 8,
     * and a right opening uses 8.
     */
    public static final float LID_ROTATE_MARGIN = 8.0f;

    /**
     * Pivot Y for both sides, in pixels from the lid's top.
     */
    public static final float LID_ROTATE_TOP_MARGIN = 20.0f;

    /**
     * Duration given to the whole finger-up lid set. AnimatorSet.setDuration pushes it to every
     * child, so the open and recover steps each run 450 ms instead of their own 150 ms.
     */
    private static final int LID_FINGER_UP_DURATION = 450;
    /**
     * 摩擦力曲线
     */
    private static Interpolator sFrictionCurveInterpolator;

    /**
     * 锐减曲线
     */
    private static Interpolator sSharpCurveInterpolator;

    /**
     * 加速度曲线
     */
    private static Interpolator sAccelerationCurveInterpolator;


    protected static final String TAG = "AbstractAnimCreator";

    /**
     * Starts with no animator, so cancel() does nothing and isRunning() is false until start() is
     * called.
     */
    public AbstractAnimCreator() {
        mAnimator = Optional.empty();
    }

    /**
     * Replaces the stored animator with a fresh one from createAnimator. If that is empty, nothing
     * starts and no callbacks run. The previous animator is not cancelled here; only the reference
     * is replaced.
     */
    @Override
    public void start(@NonNull R taskInfo) {
        mAnimator = createAnimator(taskInfo);
        mAnimator.ifPresent(animator ->
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // Runs when the animator actually starts, not when start() is entered.
                        getStartCallback(taskInfo).ifPresent(Runnable::run);
                        super.onAnimationStart(animation);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The end callback runs first, then the queue advances. Each finished
                        // animation is what triggers the next one.
                        getEndCallback(taskInfo).ifPresent(Runnable::run);
                        super.onAnimationEnd(animation);
                        // A null result means no valid task is waiting, so the chain stops here.
                        AnimTaskInfo nextTaskInfo = AnimationFilterManager.getInstance().pollNextValidAnimation();
                        if (nextTaskInfo != null) {
                            FloatBallAnimFactory.play(nextTaskInfo);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        super.onAnimationCancel(animation);
                        LogUtil.debug(TAG, "cancel " + taskInfo.getOp());
                        // Only marks the task. Android calls onAnimationEnd right after
                        // onAnimationCancel, so the end callback and the queue step still follow a
                        // cancel.
                        taskInfo.isCancel = true;
                    }
                }));
        mAnimator.ifPresent(Animator::start);
    }

    /**
     * 取消动画
     */
    public void cancel() {
        // Affects only the animator from the most recent start().
        mAnimator.ifPresent(Animator::cancel);
    }

    /**
     * 创建一个动画
     */
    public Optional<Animator> createAnimator(@NonNull R animTaskInfo) {
        // The default yields no animator, so start() is a no-op for a subclass that does not
        // override this.
        return Optional.empty();
    }

    /**
     * 是否正在运行
     */
    public boolean isRunning() {
        // Uses isStarted rather than isRunning, so an animator still waiting out a start delay
        // already counts as running. Returns false before any start().
        return mAnimator.map(Animator::isStarted).orElse(false);
    }

    /**
     * False when no FloatBallPositionManager is registered with HwDependency; otherwise the
     * manager's answer.
     */
    public boolean isRight() {
        return Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
            .map(FloatBallPositionManager::isRight).orElse(false);
    }

    /**
     * 获取锐减曲线，首次使用时加载并缓存
     *
     * @param context 上下文
     * @return 锐减曲线
     */
    public Interpolator getSharpCurveInterpolator(Context context) {
        // Loaded from the given context's resources on the first call only and cached in a static
        // field. Later calls ignore their context.
        return Optional.ofNullable(sSharpCurveInterpolator).orElseGet(() ->
            sSharpCurveInterpolator =
            AnimationUtils.loadInterpolator(context, 34078724));
    }

    /**
     * 获取加速度曲线
     *
     * @param context 上下文
     * @return 加速度曲线
     */
    public Interpolator getAccelerationCurveInterpolator(Context context) {
        // Same lazy static caching as the sharp curve, using the platform fast-out-linear-in
        // interpolator.
        return Optional.ofNullable(sAccelerationCurveInterpolator).orElseGet(() ->
            sAccelerationCurveInterpolator =
            AnimationUtils.loadInterpolator(context, android.R.interpolator.fast_out_linear_in));
    }

    /**
     * 获取悬浮球被吸入水桶的位移动画
     *
     * @param animTaskInfo 排队信息
     * @param <T> 具体的窗口类
     * @return 位移动画
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseWindowView> Animator getFloatBallIndraftTranslationAnimator(
        @NonNull AnimTaskInfo<T> animTaskInfo) {
        T windowView = animTaskInfo.getWindowView();

        int bucketCenterX = HwDependency.get(FloatBallPositionManager.class).getBucketRect().centerX();
        int bucketCenterY = HwDependency.get(FloatBallPositionManager.class).getBucketRect().centerY();

        // Target X is the bucket centre minus (window width minus a quarter of the window
        // padding). For example, centre 540, width 200 and padding 40 give 540 - (200 - 10) = 350.
        int[] xArray = new int[] {
            bucketCenterX - (FloatBallUtils.getBallWindowWidth(animTaskInfo.getContext())
            - (int) (FloatBallUtils.getBallWindowPadding(animTaskInfo.getContext()) * DISPEAR_SCALE))
        };
        // Target Y centres the window vertically on the bucket, halving the height with >> 1.
        // Centre 1800 and height 200 give 1700.
        int[] yArray = new int[] {
            bucketCenterY - (FloatBallUtils.getBallWindowHeight(animTaskInfo.getContext()) >> 1)
        };

        // With one value, ObjectAnimator reads the property's current value when it starts and
        // animates from there to the target.
        Animator translationAnimatorX = ObjectAnimator.ofInt(windowView,
            windowView.getXaxisAnimProp(),
            xArray);

        Animator translationAnimatorY = ObjectAnimator
            .ofInt(windowView, windowView.getYaxisAnimProp(),
                yArray);
        translationAnimatorX
            .setInterpolator(getAccelerationCurveInterpolator(animTaskInfo.getContext()));
        translationAnimatorY
            .setInterpolator(getAccelerationCurveInterpolator(animTaskInfo.getContext()));

        // Both axes run together, and the set's 250 ms duration is applied to each.
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(translationAnimatorX).with(translationAnimatorY);
        animatorSet.setDuration(INDRAFT_DURATION);
        return animatorSet;
    }

    /**
     * 手指抬起时的开盖再复位动画
     *
     * @param animTaskInfo 排队信息
     * @return bucketLid fingerUp rotate
     */
    public Animator getBucketLidFingerUpRotateAnimator(@NonNull R animTaskInfo) {
        // The side comes from the window's horizontal centre compared with half the screen width,
        // using integer division. For example, x 100, width 200 and screen 1080 give 200 < 540, so
        // LEFT. A centre exactly at the half gives RIGHT.
        FloatBallFastDeleteView fastDeleteView = animTaskInfo.getDeleteView();
        BucketLidState bucketLidState
            = animTaskInfo.getWindowView().generateWindowLayoutParams().x
            + animTaskInfo.getWindowView().generateWindowLayoutParams().width / 2
            < ScreenUtil.getScreenWidth(animTaskInfo.getContext()) / 2
            ? BucketLidState.LEFT : BucketLidState.RIGHT;
        // Placeholder 0-degree animators. Both switch cases replace them, since the state here can
        // only be LEFT or RIGHT.
        ObjectAnimator lidAnim = ObjectAnimator
            .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                new float[] {0f});
        ObjectAnimator lidRecoverAnim = ObjectAnimator
            .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                new float[] {0f});
        switch (bucketLidState) {
            case LEFT:
                // The pivot sits 8 px in from the lid's right end and 20 px down, so a left
                // opening hinges on that end.
                fastDeleteView.getBucketLid().setPivotX(fastDeleteView.getBucketLid()
                    .getWidth() - LID_ROTATE_MARGIN);
                fastDeleteView.getBucketLid().setPivotY(LID_ROTATE_TOP_MARGIN);
                // Lifts from 30 to 50 degrees; lidRecoverAnim then brings the lid from 50 back to
                // 0.
                lidAnim = ObjectAnimator
                    .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                        new float[] {LID_LEFT_OPEN_DEGREE, LID_LEFT_OPEN_UP_DEGREE});
                lidRecoverAnim = ObjectAnimator
                    .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                        new float[] {LID_LEFT_OPEN_UP_DEGREE, 0f});

                break;
            case RIGHT:
                // Mirror pivot 8 px from the left end, for a right opening.
                fastDeleteView.getBucketLid().setPivotX(LID_ROTATE_MARGIN);
                fastDeleteView.getBucketLid().setPivotY(LID_ROTATE_TOP_MARGIN);
                lidAnim = ObjectAnimator
                    .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                        new float[] {LID_RIGHT_OPEN_DEGREE, LID_RIGHT_OPEN_UP_DEGREE});
                lidRecoverAnim = ObjectAnimator
                    .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                        new float[] {LID_RIGHT_OPEN_UP_DEGREE, 0f});
                break;
            default:
                break;
        }
        lidAnim.setInterpolator(getFrictionCurveInterpolator(animTaskInfo.getContext()));
        lidAnim.setDuration(DURATION);
        lidRecoverAnim.setInterpolator(getFrictionCurveInterpolator(animTaskInfo.getContext()));
        lidRecoverAnim.setDuration(DURATION);
        // Order comes from play(lidAnim).before(lidRecoverAnim): the return to 0 starts only after
        // the lift ends.
        AnimatorSet bucketLidAnimSet = new AnimatorSet();
        bucketLidAnimSet.play(lidAnim);
        bucketLidAnimSet.play(lidAnim).before(lidRecoverAnim);
        bucketLidAnimSet.play(lidRecoverAnim);
        bucketLidAnimSet.setDuration(LID_FINGER_UP_DURATION);
        return bucketLidAnimSet;
    }

    /**
     * 获取摩擦力曲线，首次使用时加载并缓存
     *
     * @param context 上下文
     * @return 摩擦力曲线
     */
    public Interpolator getFrictionCurveInterpolator(Context context) {

        // Same lazy static caching. This curve is shared by the scale, lid and recover animations.
        return Optional.ofNullable(sFrictionCurveInterpolator).orElseGet(() ->
            sFrictionCurveInterpolator =
            AnimationUtils
            .loadInterpolator(context,
                34078893));
    }

    /**
     * 获取位移的ValueAnimator
     *
     * @param animTaskInfo 排队信息
     * @param duration duration
     * @param <T> T
     * @return val animator
     */
    @SuppressWarnings("unchecked")
    public <T extends BaseWindowView> Animator getPositionAnimator(@NonNull R animTaskInfo,
            long duration, Interpolator interpolator) {
        // Unchecked cast to the caller's window type. The target is the manager's check position,
        // or (0, 0) from new Point() when no manager is registered.
        T windowView = (T) animTaskInfo.getWindowView();
        Point checkPoint
            = Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
            .map(FloatBallPositionManager::getCheckPosition)
            .orElse(new Point());
        ObjectAnimator positionAnimatorX = ObjectAnimator.ofInt(windowView,
            windowView.getXaxisAnimProp(),
            checkPoint.x);
        ObjectAnimator positionAnimatorY = ObjectAnimator.ofInt(windowView,
            windowView.getYaxisAnimProp(),
            checkPoint.y);
        // Duration and interpolator are set on each axis animator, not on the set.
        AnimatorSet positionAnimator = new AnimatorSet();
        positionAnimator.play(positionAnimatorX).with(positionAnimatorY);
        positionAnimatorX.setDuration(duration);
        positionAnimatorX.setInterpolator(interpolator);
        positionAnimatorY.setDuration(duration);
        positionAnimatorY.setInterpolator(interpolator);
        return positionAnimator;
    }

    /**
     * 获取缩放的Animator
     *
     * @param animTaskInfo 排队信息
     * @return 缩放的Animator
     */
    public Animator getScaleAnimator(@NonNull R animTaskInfo,
            boolean endFlag) {
        BaseWindowView windowView = animTaskInfo.getWindowView();
        // endFlag true returns the window to normal size 1.0; false grows it to the 1.2 drag size.
        // Both start from the view's current scale.
        float scale = endFlag ? 1.0f : DRAG_SCALE;
        // The property names resolve through reflection to setScaleX and setScaleY on the window
        // view.
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(windowView, "scaleX", scale);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(windowView, "scaleY", scale);
        AnimatorSet scaleAnimator = new AnimatorSet();
        scaleAnimator.playTogether(scaleXAnimator, scaleYAnimator);
        // An interpolator set on an AnimatorSet is passed on to both child animators.
        scaleAnimator.setInterpolator(AbstractAnimCreator.this
            .getFrictionCurveInterpolator(animTaskInfo.getContext()));
        scaleAnimator.setDuration(DURATION);
        return scaleAnimator;
    }

    /**
     * 大水桶动画
     *
     * @param animTaskInfo 排队信息
     * @return 大水桶Animator
     */
    public Animator getBucketLidRotateAnimator(@NonNull FastDeleteAnimTaskInfo animTaskInfo) {
        FloatBallFastDeleteView fastDeleteView = animTaskInfo.getFastDeleteView();
        Context context = fastDeleteView.getContext();
        Optional<FloatBallPositionManager> floatBallPositionManager = Optional
            .ofNullable(HwDependency.get(FloatBallPositionManager.class));
        // The new side comes from the manager's test of the task's point, or CLOSE when no manager
        // is registered.
        BucketLidState bucketLidState = floatBallPositionManager
            .map(positionManager -> positionManager
                .getBucketLidState(animTaskInfo.getX(), animTaskInfo.getY()))
            .orElse(BucketLidState.CLOSE);

        LogUtil.info(TAG, "bucketLidState = " + bucketLidState);
        ObjectAnimator lidAnim;
        ObjectAnimator bigBackAnim;
        ObjectAnimator smallBackAnim;

        // lidRecoverAnim stays null unless the lid crosses directly from one side to the other.
        // That null decides which of the two set layouts is built below.
        ObjectAnimator lidRecoverAnim = null;
        ObjectAnimator lidOpenAnim = null;
        // Defaults for a side switch: the lid goes to 0 and both circles go to fully opaque.
        lidAnim = ObjectAnimator
            .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                new float[] {0});
        FastDeleteCircleViewHelper bigBgHelper = fastDeleteView.getDeleteViewBigBackgroundHelper();
        FastDeleteCircleViewHelper smallBgHelper = fastDeleteView.getDeleteViewSmallBackgroundHelper();
        bigBackAnim = ObjectAnimator
            .ofInt(bigBgHelper,
                bigBgHelper.getAlphaAnimProp(), new int[] {ALPHA_OPAQUE});
        smallBackAnim = ObjectAnimator
            .ofInt(smallBgHelper,
                smallBgHelper.getAlphaAnimProp(), new int[] {ALPHA_OPAQUE});

        // On a direct LEFT-to-RIGHT or RIGHT-to-LEFT change, the lid first rotates back to 0 about
        // its current pivot. The pivot for the new side is set only when that rotation ends.
        if (sBucketLidState == BucketLidState.LEFT
            && bucketLidState == BucketLidState.RIGHT) {
            lidRecoverAnim = ObjectAnimator
                .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                    new float[] {0});
        } else if (sBucketLidState == BucketLidState.RIGHT
            && bucketLidState == BucketLidState.LEFT) {
            lidRecoverAnim = ObjectAnimator
                .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                    new float[] {0});
        } else {
            // Otherwise the lid goes straight to the angle for the new state. CLOSE also fades
            // both circles to alpha 0, and each open side moves the pivot first so the rotation
            // hinges on the correct end.
            int degree;
            if (bucketLidState == BucketLidState.CLOSE) {
                bigBackAnim = ObjectAnimator
                    .ofInt(bigBgHelper,
                        bigBgHelper.getAlphaAnimProp(), new int[] {0});
                smallBackAnim = ObjectAnimator
                    .ofInt(smallBgHelper,
                        smallBgHelper.getAlphaAnimProp(), new int[] {0});
                degree = 0;
            } else if (bucketLidState == BucketLidState.LEFT) {
                fastDeleteView.getBucketLid().setPivotX(fastDeleteView.getBucketLid()
                    .getWidth() - LID_ROTATE_MARGIN);
                fastDeleteView.getBucketLid().setPivotY(LID_ROTATE_TOP_MARGIN);
                degree = LID_LEFT_OPEN_DEGREE;
            } else {
                fastDeleteView.getBucketLid().setPivotX(LID_ROTATE_MARGIN);
                fastDeleteView.getBucketLid().setPivotY(LID_ROTATE_TOP_MARGIN);
                degree = LID_RIGHT_OPEN_DEGREE;
            }
            lidAnim = ObjectAnimator
                .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                    new float[] {degree});
        }
        // Stored before the switch below and before the recover listener can run, so both read the
        // new side.
        sBucketLidState = bucketLidState;

        lidAnim.setInterpolator(getFrictionCurveInterpolator(context));
        lidAnim.setDuration(DURATION);
        // Adds the pivot-moving listener when there is a recover step; when there is none, it only
        // logs.
        corrcetLidRotate(lidRecoverAnim, fastDeleteView);
        bigBackAnim.setInterpolator(getSharpCurveInterpolator(context));
        bigBackAnim.setDuration(CIRCLE_APPEAR_DURATION);
        smallBackAnim.setInterpolator(getSharpCurveInterpolator(context));
        smallBackAnim.setDuration(CIRCLE_APPEAR_DURATION);

        AnimatorSet bucketLidAnimSet = new AnimatorSet();
        // lidOpenAnim is built only for an open side. It is used only in the side-switch layout,
        // where the new side is always LEFT or RIGHT.
        switch (sBucketLidState) {
            case LEFT:
                lidOpenAnim = ObjectAnimator
                    .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                        new float[] {LID_LEFT_OPEN_DEGREE});
                break;
            case RIGHT:
                lidOpenAnim = ObjectAnimator
                    .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                        new float[] {LID_RIGHT_OPEN_DEGREE});
                break;
            default:
                break;
        }
        // Without a side switch, the lid and both circles run together. With one, the return to 0
        // and the circles run together, and the opening toward the new side follows.
        if (lidRecoverAnim == null) {
            bucketLidAnimSet.play(lidAnim).with(bigBackAnim).with(smallBackAnim);
        } else {
            // 盖子从一侧切换到另一侧：先复位，再向新的一侧打开
            bucketLidAnimSet.play(lidRecoverAnim).with(bigBackAnim).with(smallBackAnim)
                .before(lidOpenAnim);
        }
        // Pushed to every child, so the 150 ms lid and 50 ms circle durations all become 200 ms.
        bucketLidAnimSet.setDuration(RECENT_SHOW_DURATION);
        return bucketLidAnimSet;
    }

    /**
     * After the lid has returned to 0, the listener moves the pivot to the end matching
     * sBucketLidState, so the following open step hinges on the new side. A null animator only
     * logs, which happens on every call without a side switch.
     */
    private void corrcetLidRotate(ObjectAnimator lidRecoverAnim,
            FloatBallFastDeleteView fastDeleteView) {
        if (lidRecoverAnim != null) {
            lidRecoverAnim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (sBucketLidState == BucketLidState.LEFT) {
                        fastDeleteView.getBucketLid().setPivotX(fastDeleteView.getBucketLid()
                            .getWidth() - LID_ROTATE_MARGIN);
                        fastDeleteView.getBucketLid().setPivotY(LID_ROTATE_TOP_MARGIN);
                    } else if (sBucketLidState == BucketLidState.RIGHT) {
                        fastDeleteView.getBucketLid().setPivotX(LID_ROTATE_MARGIN);
                        fastDeleteView.getBucketLid().setPivotY(LID_ROTATE_TOP_MARGIN);
                    } else {
                        LogUtil.error(TAG, "sBucketLidState: type error");
                    }
                    super.onAnimationEnd(animation);
                }
            });
        } else {
            LogUtil.error(TAG, "getBucketLidRotateAnimator: ");
        }
    }

    /**
     * 手指抬起后水桶盖复位动画
     *
     * @param animTaskInfo 排队信息
     * @return 大水桶Animator
     */
    public Animator getBucketLidFingerUpRecoverRotateAnimator(@NonNull AnimTaskInfo animTaskInfo) {
        // Returns the lid to 0 and fades both circles to transparent, all together.
        FloatBallFastDeleteView fastDeleteView = animTaskInfo.getDeleteView();
        ObjectAnimator lidRecoverAnim = ObjectAnimator
            .ofFloat(fastDeleteView.getBucketLid(), View.ROTATION,
                new float[] {0f});
        lidRecoverAnim.setInterpolator(getFrictionCurveInterpolator(animTaskInfo.getContext()));
        lidRecoverAnim.setDuration(DURATION);

        FastDeleteCircleViewHelper bigBgHelper = fastDeleteView.getDeleteViewBigBackgroundHelper();
        ObjectAnimator bigBackAnim = ObjectAnimator
            .ofInt(bigBgHelper,
                bigBgHelper.getAlphaAnimProp(), new int[] {0});
        bigBackAnim.setInterpolator(getSharpCurveInterpolator(animTaskInfo.getContext()));
        bigBackAnim.setDuration(CIRCLE_APPEAR_DURATION);
        FastDeleteCircleViewHelper smallBgHelper = fastDeleteView.getDeleteViewSmallBackgroundHelper();
        ObjectAnimator smallBackAnim = ObjectAnimator
            .ofInt(smallBgHelper,
                smallBgHelper.getAlphaAnimProp(), new int[] {0});
        smallBackAnim.setInterpolator(getSharpCurveInterpolator(animTaskInfo.getContext()));
        smallBackAnim.setDuration(CIRCLE_APPEAR_DURATION);
        List<Animator> elements = new ArrayList<>(INITIAL_CAPACITY);
        elements.add(lidRecoverAnim);
        elements.add(bigBackAnim);
        elements.add(smallBackAnim);
        AnimatorSet bucketLidAnimSet = new AnimatorSet();
        bucketLidAnimSet.playTogether(elements);
        // Pushed to all three children, so the circles' 50 ms becomes 150 ms.
        bucketLidAnimSet.setDuration(DURATION);
        return bucketLidAnimSet;
    }
}
