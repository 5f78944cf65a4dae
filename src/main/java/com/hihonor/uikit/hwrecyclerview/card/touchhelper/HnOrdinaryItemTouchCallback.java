/*
 * Drag callback for tiled lists. It plays a select animation when a drag begins and a recover
 * animation when the item is released, and it turns swiping off. The card subclass overrides
 * getSelectAnim and the recover animator, so onSelectedChanged starts whichever select animation
 * the concrete class returns.
 */
package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.os.Build;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hnlogger.widget.HnLogger;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;

/**
 * 平铺模式的拖拽回调
 *
 */
public abstract class HnOrdinaryItemTouchCallback extends HnItemTouchHelper.Callback {
    private static final String TAG = "HnOrdinaryItemTouchCallback";

    // 选择放置目标的阈值
    private static final float CHOOSE_DROP_THRESHOLD = 0.8F;

    @CallSuper
    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        HnLogger.info(TAG, "clearView start");
        // Clears the pressed state before the base clearView runs.
        viewHolder.itemView.setPressed(false);
        super.clearView(recyclerView, viewHolder);
    }

    @Nullable
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Animator getPlayTogetherRecoverAnimator(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder
            viewHolder) {
        HnLogger.info(TAG, "getPlayTogetherAnimator start");
        recyclerView.getAdapter();
        // Any holder with a view gets the tiled recover animation; the parent's version is reached
        // only for a null holder or view.
        if (viewHolder != null && viewHolder.itemView != null) {
            return HnCardAnimUtils.getOrdinaryRecoverAnim(viewHolder.itemView);
        }
        return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
    }

    @Nullable
    @Override
    public Interpolator getRecoverAnimatorInterpolator(@NonNull RecyclerView recyclerView) {
        return AnimationUtils.loadInterpolator(recyclerView.getContext(), 2130772034);
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AnimatorSet getSelectAnim(@Nullable RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return null;
        }
        return HnCardAnimUtils.getOrdinarySelectAnim(viewHolder.itemView);
    }

    @Override
    @CallSuper
    @RequiresApi(api = Build.VERSION_CODES.N)
    public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
        HnLogger.info(TAG, "onSelectedChanged start" + " viewHolder = " + viewHolder + " actionState = " + actionState);
        // 2 为拖拽状态
        if (actionState == 2 && viewHolder != null && viewHolder.itemView != null) {
            viewHolder.itemView.setPressed(false);
            AnimatorSet selectSet = getSelectAnim(viewHolder);
            if (selectSet != null) {
                selectSet.start();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public long getAnimationDuration(@NonNull RecyclerView recyclerView, int animationType,
                                     float animateDx, float animateDy) {
        // Fixed at 250 ms for every animation type and distance.
        return 250L;
    }

    @Override
    public float getChooseDropTargetThreshold() {
        return CHOOSE_DROP_THRESHOLD;
    }

    @Override
    public final boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public final void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
    }
}
