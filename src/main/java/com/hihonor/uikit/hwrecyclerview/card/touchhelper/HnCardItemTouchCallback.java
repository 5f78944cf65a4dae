/*
 * Extends the tiled drag callback for card lists, where each item's background depends on its card
 * type and group. When a drag moves an item, onMoved redraws the target's background. It rebinds
 * the item above the moved range with a spacer payload when that item's group relation changed,
 * and redraws or rebinds the items just outside the range. Recover and select animations use the
 * card variants when the adapter gives card types and the view has a card drawable; otherwise they
 * fall back to the tiled versions.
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
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardAnimUtils;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 卡片模式ItemTouchCallback
 *
 */
public abstract class HnCardItemTouchCallback extends HnOrdinaryItemTouchCallback {
    private static final String TAG2 = "HnCardItemTouchCallback";

    /**
     * The payload string makes the rebind reach onBindViewHolder with payloads, so the adapter can
     * tell a spacer update from a full change.
     */
    private void notifyCardSpacerChanged(@NonNull RecyclerView.Adapter adapter, int position) {
        adapter.notifyItemChanged(position, "CardSpacerPayload");
    }

    @Nullable
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public Animator getPlayTogetherRecoverAnimator(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder
            viewHolder) {
        HnLogger.info(TAG2, "getPlayTogetherAnimator start");
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (viewHolder == null || viewHolder.itemView == null || !(adapter instanceof HnCardTypeCallBack)) {
            return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
        }
        HnCardTypeCallBack itemTypeCallBack = (HnCardTypeCallBack) adapter;
        // The card type is read before the drawable check but is used only when the background is
        // a card drawable.
        int cardType = itemTypeCallBack.getCardType(viewHolder.getAdapterPosition());

        // A view whose background is not a card drawable gets the parent's tiled recover animation
        // instead.
        if (!(viewHolder.itemView.getBackground() instanceof HnCardDrawable)) {
            return super.getPlayTogetherRecoverAnimator(recyclerView, viewHolder);
        }
        return HnCardAnimUtils.getNormalRecoverAnim(viewHolder.itemView, cardType);
    }

    @Nullable
    @Override
    public Interpolator getRecoverAnimatorInterpolator(@NonNull RecyclerView recyclerView) {
        return AnimationUtils.loadInterpolator(recyclerView.getContext(), 2130772034);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public AnimatorSet getSelectAnim(@Nullable RecyclerView.ViewHolder viewHolder) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return null;
        }
        return HnCardAnimUtils.getNormalSelectAnim(viewHolder.itemView);
    }

    @Override
    @CallSuper
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onMoved(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                        int fromPos, @NonNull RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Both types are required: the card adapter gives group ids and this recycler view type
        // gives the card drawable id.
        if (adapter == null || !(adapter instanceof HnAbsCardAdapter) || !(recyclerView instanceof HwRecyclerView)) {
            HnLogger.warning(TAG2, "Invalid adapter or recyclerView");
            return;
        }
        HnAbsCardAdapter cardAdapter = (HnAbsCardAdapter) adapter;
        int cardDrawableId = ((HwRecyclerView) recyclerView).getCardDrawableId();
        // Redraws the target view's background using fromPos and the list's card drawable id.
        HnCardEffectUtils.drawCardBackground(target.itemView, cardAdapter, fromPos, cardDrawableId);

        int fromItemGroupId = cardAdapter.getCardGroupId(fromPos);
        int toItemGroupId = cardAdapter.getCardGroupId(toPos);
        // Index of the item just above the lower of the two positions: a move from 5 to 3 gives 2,
        // and any move involving position 0 gives -1 and skips the check.
        int itemCount = (fromPos < toPos) ? fromPos - 1 : toPos - 1;
        if (itemCount >= 0) {
            int tmpItemGroupId = cardAdapter.getCardGroupId(itemCount);
            boolean fromDiffer = isDifferentGroup(tmpItemGroupId, fromItemGroupId);
            boolean toDiffer = isDifferentGroup(tmpItemGroupId, toItemGroupId);
            // Rebinds only when the item above differs in group from exactly one side: with that
            // item in group 1, from in group 1 and to in group 2, fromDiffer is false and toDiffer
            // is true, so it is notified.
            if (fromDiffer != toDiffer) {
                notifyCardSpacerChanged(adapter, itemCount);
            }
        }

        refreshNeighborBackgrounds(recyclerView, fromPos, toPos, cardDrawableId);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private void refreshNeighborBackgrounds(@NonNull RecyclerView recyclerView, int fromPos, int toPos,
                                            int cardDrawableId) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (!(adapter instanceof HnCardTypeCallBack)) {
            return;
        }
        HnCardTypeCallBack cardTypeCallBack = (HnCardTypeCallBack) adapter;
        // A move from 3 to 5 gives minPos 3 and maxPos 5, so the neighbours checked are positions
        // 2 and 6.
        int minPos = (fromPos - toPos) < 0 ? fromPos : toPos;
        int maxPos = (fromPos - toPos) < 0 ? toPos : fromPos;

        RecyclerView.ViewHolder lastBehindDraggingItem = recyclerView.findViewHolderForAdapterPosition(minPos - 1);
        RecyclerView.ViewHolder firstBehindDraggingItem = recyclerView.findViewHolderForAdapterPosition(maxPos + 1);

        // A neighbour with an attached holder is redrawn in place, and one without a holder is
        // rebound through notifyItemChanged. The first and last positions have no outer neighbour
        // and are skipped.
        if (minPos > 0) {
            if (lastBehindDraggingItem != null) {
                HnCardEffectUtils.drawCardBackground(lastBehindDraggingItem.itemView, cardTypeCallBack, minPos - 1,
                        cardDrawableId);
            } else {
                adapter.notifyItemChanged(minPos - 1);
            }
        }
        if (maxPos < recyclerView.getAdapter().getItemCount() - 1) {
            if (firstBehindDraggingItem != null) {
                HnCardEffectUtils.drawCardBackground(firstBehindDraggingItem.itemView, cardTypeCallBack, maxPos + 1,
                        cardDrawableId);
            } else {
                adapter.notifyItemChanged(maxPos + 1);
            }
        }
    }

    // -1 表示不属于任何分组
    private boolean isDifferentGroup(int tmpItemGroupId, int itemGroupId) {
        // Returns false whenever either id is -1, so an item above that belongs to no group never
        // triggers a spacer rebind.
        return tmpItemGroupId != -1 && itemGroupId != -1 && itemGroupId != tmpItemGroupId;
    }
}
