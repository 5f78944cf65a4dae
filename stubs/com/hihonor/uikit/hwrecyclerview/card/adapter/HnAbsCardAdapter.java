package com.hihonor.uikit.hwrecyclerview.card.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.utils.HnCardEffectUtils;

/**
 * Stand-in for the device maker's UI-kit class HnAbsCardAdapter: an adapter whose items are grouped into cards.
 * Items with the same group id form one card; the card shape of an item follows from its neighbours' groups.
 */
public abstract class HnAbsCardAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH>
        implements HnCardTypeCallBack {
    public static final int NO_GROUP = -1;

    /** Group of the item; items of one group share a card. NO_GROUP puts the item in no card. */
    public int getGroupId(int position) {
        return NO_GROUP;
    }

    public int getCardGroupId(int position) {
        if (position < 0 || position >= getItemCount()) {
            return NO_GROUP;
        }
        return getGroupId(position);
    }

    @Override
    public int getCardType(int position) {
        int group = getCardGroupId(position);
        if (group == NO_GROUP) {
            return CARD_TYPE_NONE;
        }
        boolean samePrev = getCardGroupId(position - 1) == group;
        boolean sameNext = getCardGroupId(position + 1) == group;
        if (samePrev && sameNext) {
            return CARD_TYPE_MIDDLE;
        }
        if (samePrev) {
            return CARD_TYPE_LAST;
        }
        if (sameNext) {
            return CARD_TYPE_FIRST;
        }
        return CARD_TYPE_SINGLE;
    }

    public int getDividerPaddingStart(int position) {
        return 0;
    }

    public int getDividerPaddingEnd(int position) {
        return 0;
    }

    public boolean isCardEffectEnable() {
        return true;
    }

    /** Gives the item the background of its card shape. */
    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        if (isCardEffectEnable()) {
            HnCardEffectUtils.drawCardBackground(holder.itemView, this, position, 0);
        }
    }
}
