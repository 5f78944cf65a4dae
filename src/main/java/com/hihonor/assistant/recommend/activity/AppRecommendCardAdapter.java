/*
 * Adds card-group layout hints to AppRecommendAdapter. Divider insets come from dimension
 * resources, and every row with a non-negative position falls in card group 1, so the whole list
 * renders as a single card.
 */
package com.hihonor.assistant.recommend.activity;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.android.widget.card.HnCardGroupCallback;

import java.util.List;
import java.util.Map;

/**
 * 应用推荐卡片适配器
 */
public class AppRecommendCardAdapter extends AppRecommendAdapter implements HnCardGroupCallback {
    public AppRecommendCardAdapter(@NonNull Context context, int resource, int from,
                                   @NonNull List<? extends Map<String, ?>> data,
                                   String sortedKey) {
        super(context, resource, from, data, sortedKey);
    }

    @Override
    public int getDividerPaddingStart(int i) {
        return (int) getContext().getResources().getDimension(R.dimen.card_item_divider_margin);
    }

    @Override
    public int getDividerPaddingEnd(int i) {
        return (int) getContext().getResources().getDimension(R.dimen.magic_dimens_margin_dispersed);
    }

    @Override
    public int getCardGroupId(int position) {
        // All non-negative positions share group 1; only a negative position gets -1.
        if (position >= 0) {
            return 1;
        }
        return -1;
    }
}
