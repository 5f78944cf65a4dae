/*
 * Animates card moves and changes with a change duration that grows with the distance moved and
 * one shared interpolator. It also tells registered listeners when a tagged card's change
 * animation starts and ends. A card counts as tagged when its item view holds a Float under a
 * fixed tag key. onChangeStarting only fires the start callback, while onChangeFinished fires the
 * end callback, restores that Float as the elevation and clears the tag, so each tagged change
 * ends once. setChangeDuration has to run before getChangeDuration is read for the new value to
 * apply.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.content.Context;
import android.os.Build;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.widget.HwDefaultItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片拖拽动画类
 * 用于实现卡片的拖拽动画
 *
 */
public class HnCardItemAnimator extends HwDefaultItemAnimator {
    private static final String TAG = "HnCardItemAnimator";
    /**
     * 默认change时长
     */
    private static final int DEFAULT_CHANGE_DURATION = 105;

    /**
     * 时长计算步长
     */
    private static final int DURATION_STEP = 22;

    /**
     * 改变动画时长变量
     */
    private int changeDuration = DEFAULT_CHANGE_DURATION;

    @NonNull
    private final Context context;
    @NonNull
    private final List<HnCardItemMoveListener> moveListeners;

    /**
     * Loaded once from an interpolator resource in the constructor and returned for both change
     * and move animations.
     */
    private Interpolator changeInterpolator;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public HnCardItemAnimator(@NonNull Context context) {
        this.context = context;
        changeInterpolator = AnimationUtils.loadInterpolator(context, 2130772034);
        moveListeners = new ArrayList<>();
    }

    @Override
    public boolean isNeedAlphaTransitionWhenChange() {
        return false;
    }

    /**
     * Null entries in the list are skipped, and listeners are called in the order they were added.
     */
    private void dispatchMoveEnd(RecyclerView.ViewHolder item) {
        for (HnCardItemMoveListener moveListener : moveListeners) {
            if (moveListener != null) {
                moveListener.onCardMoveEnd(item);
            }
        }
    }

    private void dispatchMoveStart(RecyclerView.ViewHolder item) {
        for (HnCardItemMoveListener moveListener : moveListeners) {
            if (moveListener != null) {
                moveListener.onCardMoveStart(item);
            }
        }
    }

    /**
     * 添加卡片移动的监听器
     *
     * @param moveListener moveListener {@link HnCardItemMoveListener}
     */
    public void addCardItemMoveListener(@NonNull HnCardItemMoveListener moveListener) {
        // There is no duplicate check, so adding the same listener twice makes it receive each
        // callback twice.
        moveListeners.add(moveListener);
    }

    /**
     * 约束动画结束时调用
     *
     * @param holder item控件
     * @param oldItem 是否为旧item
     */
    @Override
    @CallSuper
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public void onChangeFinished(RecyclerView.ViewHolder holder, boolean oldItem) {
        if (holder == null || holder.itemView == null) {
            return;
        }

        // Only a Float tag triggers the end callback, and listeners see the holder before its
        // elevation is reset.
        Object origin = holder.itemView.getTag(2131296611);
        if (origin instanceof Float) {
            dispatchMoveEnd(holder);
            holder.itemView.setElevation((float) origin);
            holder.itemView.setTag(2131296611, null);
        }
    }

    /**
     * 约束动画开始前调用
     *
     * @param holder item控件
     * @param oldItem 是否为旧item
     */
    @Override
    @CallSuper
    public void onChangeStarting(RecyclerView.ViewHolder holder, boolean oldItem) {
        Object origin = holder.itemView.getTag(2131296611);
        if (origin instanceof Float) {
            dispatchMoveStart(holder);
        }
    }

    /**
     * 根据移动的范围计算出移动的时长
     *
     * @param fromPos 移动前的位置
     * @param toPos 移动后的位置
     */
    public void setChangeDuration(int fromPos, int toPos) {
        // Adds 22 ms for each position beyond the first: moving from 2 to 5 gives 105 + 22 * 2 =
        // 149, an adjacent move gives 105, and equal positions give 83.
        changeDuration = DEFAULT_CHANGE_DURATION
                + DURATION_STEP * (Math.abs(toPos - fromPos) - 1);
    }

    @Override
    @Nullable
    public Interpolator getChangeAnimatorInterpolator() {
        return changeInterpolator;
    }

    @Override
    public long getChangeDuration() {
        return changeDuration;
    }

    /**
     * Moves reuse the change interpolator, so both animations follow the same curve.
     */
    @Nullable
    @Override
    public Interpolator getMoveAnimatorInterpolator() {
        return changeInterpolator;
    }

    /**
     * 动画开始监听器
     * 用于监听动画开始或结束的监听器
     *
     */
    public interface HnCardItemMoveListener {
        /**
         * 约束动画开始前调用
         *
         * @param holder item控件
         */
        void onCardMoveStart(RecyclerView.ViewHolder holder);

        /**
         * 约束动画结束时调用
         *
         * @param holder item控件
         */
        void onCardMoveEnd(RecyclerView.ViewHolder holder);
    }
}
