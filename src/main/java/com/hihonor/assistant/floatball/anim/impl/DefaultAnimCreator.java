/*
 * Supplies defaults for float-ball animations driven by a DefaultAnimTaskInfo. By default there is
 * no animator. The start callback loads the icon and yoyo drawables and makes the window opaque.
 * The end callback resizes the window before running the task's own callback. The class also sizes
 * an expanded window from the text width and reports the side from the position manager.
 */
package com.hihonor.assistant.floatball.anim.impl;

import android.animation.Animator;

import androidx.annotation.NonNull;

import com.hihonor.assistant.floatball.anim.animinfo.DefaultAnimTaskInfo;
import com.hihonor.assistant.floatball.base.AbstractAnimCreator;
import com.hihonor.assistant.floatball.other.FloatBallPositionManager;
import com.hihonor.assistant.floatball.other.HwDependency;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.TextRelativeLayout;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * Default Animation context
 *
 */
public abstract class DefaultAnimCreator extends AbstractAnimCreator<DefaultAnimTaskInfo> {

    public static final long DURATION = 150;
    public static final String TAG = "AbstractAnimCreator";
    public static final int ALPHA_OPAQUE = 255;

    /**
     * Adds 108dp to the text's needed width and caps the sum at 190dp. For example, if dp2px(108)
     * is 216 and dp2px(190) is 380, a 200px text gives 200 + 216 = 416px, cut to 380px.
     */
    public int getExpandWindowViewWidth(TextRelativeLayout textRelativeLayout) {
        float needWide = textRelativeLayout.getNeedWidth();
        int floatBallWidth = (int) (needWide + CommonLibTools.dp2px(108));

        LogUtil.debug(TAG, "getExpandWindowViewWidth = " + floatBallWidth);
        // 最大宽度限制为190dp
        return Math.min(floatBallWidth, CommonLibTools.dp2px(190));
    }

    @Override
    public boolean isRight() {
        // Returns false when no position manager is registered.
        return Optional.ofNullable(HwDependency.get(FloatBallPositionManager.class))
                .map(FloatBallPositionManager::isRight)
                .orElse(false);
    }

    @Override
    public Optional<Runnable> getStartCallback(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        // Both icon views must exist, since get() is called on each Optional; a null window view
        // only skips the alpha reset.
        return Optional
                .of(
                        () -> {
                            LogUtil.info(TAG, "getStartCallback");
                            animTaskInfo.getIconView().get().
                                    setImageDrawable(animTaskInfo.getDrawable());
                            animTaskInfo.getYoyoIconView().get()
                                    .setImageDrawable(animTaskInfo.getYoyoDrawable());
                            Optional
                                    .ofNullable(animTaskInfo.getWindowView())
                                    .ifPresent(windowView -> windowView.setAlpha(1));
                        });
    }

    @Override
    public Optional<Runnable> getEndCallback(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        LogUtil.info(TAG, "getEndCallback");
        return Optional.of(
                () -> {
                    // The width is updated before the task's callback runs; a null callback is
                    // skipped.
                    animTaskInfo.getWindowView().updateWidth();

                    Optional.ofNullable(animTaskInfo.getCallback()).ifPresent(Runnable::run);
                });
    }

    @Override
    public Optional<Animator> createAnimator(@NonNull DefaultAnimTaskInfo animTaskInfo) {
        return Optional.empty();
    }
}
