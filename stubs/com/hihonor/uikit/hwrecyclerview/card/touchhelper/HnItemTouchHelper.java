package com.hihonor.uikit.hwrecyclerview.card.touchhelper;

import android.animation.Animator;
import android.view.animation.Interpolator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Stand-in for the device maker's UI-kit class HnItemTouchHelper: androidx ItemTouchHelper whose callback may supply its own recover animation. */
public class HnItemTouchHelper extends ItemTouchHelper {
    public HnItemTouchHelper(@NonNull Callback callback) {
        super(callback);
    }

    /** Callback with the extra hooks of the UI kit; the defaults keep ItemTouchHelper's behaviour. */
    public abstract static class Callback extends ItemTouchHelper.Callback {
        public Animator getPlayTogetherRecoverAnimator(@NonNull RecyclerView recyclerView,
                @NonNull RecyclerView.ViewHolder viewHolder) {
            return null;
        }

        public Interpolator getRecoverAnimatorInterpolator(@NonNull RecyclerView recyclerView) {
            return null;
        }

        /** Share of a target's size that the dragged item must cover before they swap. */
        public float getChooseDropTargetThreshold() {
            return 0.5f;
        }

        @Override
        public float getMoveThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
            return getChooseDropTargetThreshold();
        }
    }
}
