/*
 * Slides a window-managed view in from above and back out by animating the y of its
 * WindowManager.LayoutParams with a 0-to-1 ValueAnimator, pushing each frame through
 * updateViewLayout. The caller owns both the view and the params, and each method changes lp.y in
 * place, so that params object ends at the final offset. Showing runs an optional follow-up when
 * the animation ends. Exiting removes the view from the window manager when it ends.
 */
package com.hihonor.assistant.retail.show;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.WindowManager;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 动画帮助类
 *
 */
public class AnimHelper {
    public static final String TAG = "AnimHelper";

    /**
     * 动画显示
     *
     * @param windowManager {@link WindowManager}
     * @param lp {@link WindowManager.LayoutParams}
     * @param shadowView {@link  View}
     * @param runnable 后续调用
     */
    public static void showWithAnim(WindowManager windowManager, WindowManager.LayoutParams lp,
        View shadowView, Runnable runnable) {
        // Any null argument makes the call a logged no-op, and the runnable is not run.
        if (windowManager == null || lp == null || shadowView == null) {
            LogUtil.error(TAG, "showWithAnim null");
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener((animation) -> {
            if (animation.getAnimatedValue() == null) {
                return;
            }
            // A frame is skipped while the view is not attached, since updateViewLayout works only
            // on a view already added to this window manager.
            if (!shadowView.isAttachedToWindow()) {
                LogUtil.error(TAG, "showWithAnim not attach");
                return;
            }
            // Maps fraction f to f*334dp - 334dp, so y runs from -334dp to 0; e.g. if dp2px(334)
            // is 1002, then f=0.5 gives y=-501.
            lp.y = (int) (Float.parseFloat(animation.getAnimatedValue().toString()) * DisplayUtil.dp2px(334)
                - DisplayUtil.dp2px(334));
            windowManager.updateViewLayout(shadowView, lp);
        });
        animator.start();
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
    }

    /**
     * 动画退出
     *
     * @param windowManager {@link WindowManager}
     * @param lp {@link WindowManager.LayoutParams}
     * @param shadowView {@link  View}
     */
    public static void exitWithAnim(WindowManager windowManager, WindowManager.LayoutParams lp,
        View shadowView) {
        if (windowManager == null || lp == null || shadowView == null) {
            LogUtil.error(TAG, "exitWithAnim null");
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.addUpdateListener((animation) -> {
            if (animation.getAnimatedValue() == null) {
                return;
            }
            // Maps f to (1-f)*346dp - 334dp, so y starts 12dp below the resting position and ends
            // at -334dp, where showWithAnim starts; with dp2px(1)=3, f=0 gives 1038-1002=36 and
            // f=1 gives -1002.
            lp.y = (int) ((1f - Float.parseFloat(animation.getAnimatedValue().toString()))
                * DisplayUtil.dp2px(346) - DisplayUtil.dp2px(334));
            // When the view is detached only the layout update is skipped; lp.y still advances.
            if (shadowView.isAttachedToWindow()) {
                windowManager.updateViewLayout(shadowView, lp);
                LogUtil.info(TAG, "exitWithAnim updateViewLayout");
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The view is removed here, so callers of exitWithAnim should not remove it
                // themselves.
                windowManager.removeView(shadowView);
            }
        });
        animator.start();
    }
}
