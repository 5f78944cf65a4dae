/*
 * Helpers for card-style preference lists. One sets an item view's top margin to a dimension
 * chosen by whether the item comes first in its card. The others find the first or last visible
 * preference among a group's direct children, returning an Optional that is empty for a null group
 * or when none is visible.
 */
package com.hihonor.assistant.setting.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import java.util.Optional;

/**
 * 卡片工具类
 *
 */
public class CardUtils {
    public static final String TAG = "CardUtils";

    /**
     * 更新item view 与卡片的间距
     * @param itemView item view
     * @param isNeedTopMarin 是否需要卡片间距
     * @param isFirstPosition 是否处于第一位，第一位可能需要特殊的topmargin
     */
    public static void updateCardTopMargin(View itemView, boolean isNeedTopMarin, final boolean isFirstPosition) {
        if (itemView == null) {
            return;
        }

        // A zero margin is also written when no gap is needed, so a recycled view loses any margin
        // it had before.
        final int topMargin = isNeedTopMarin ? getCardTopMargin(itemView.getContext(), isFirstPosition) : 0;
        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLayoutParams;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            // Params without margin support are wrapped in new margin params that copy their width
            // and height.
            marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }

        marginLayoutParams.topMargin = topMargin;

        itemView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Returns the pixel size of one of two dimension resources, picked by first position, or 0 for
     * a null context.
     */
    public static int getCardTopMargin(final Context context, final boolean isFirstPosition) {
        if (context == null) {
            return 0;
        }
        final int topMargin;
        if (isFirstPosition) {
            topMargin = 2131165417;
        } else {
            topMargin = 2131166825;
        }
        return context.getResources().getDimensionPixelSize(topMargin);
    }

    /**
     * 获取第一个可见的preference
     * @param preferenceGroup preferenceGroup
     * @return 第一个可见的preference
     */
    public static Optional<Preference> getFirstVisiblePreference(PreferenceGroup preferenceGroup) {
        if (preferenceGroup == null) {
            return Optional.empty();
        }
        final int count = preferenceGroup.getPreferenceCount();
        // Scans the direct children in order; nested groups are not searched.
        for (int i = 0; i < count; i++) {
            final Preference preference = preferenceGroup.getPreference(i);
            if (preference.isVisible()) {
                return Optional.ofNullable(preference);
            }
        }
        return Optional.empty();
    }

    /**
     * 获取最后一个可见的preference
     * @param preferenceGroup preferenceGroup
     * @return 最后一个可见的preference
     */
    public static Optional<Preference> getLastVisiblePreference(PreferenceGroup preferenceGroup) {
        if (preferenceGroup == null) {
            return Optional.empty();
        }
        // Same scan run backwards from the last child.
        for (int i = preferenceGroup.getPreferenceCount() - 1; i >= 0; i--) {
            final Preference preference = preferenceGroup.getPreference(i);
            if (preference.isVisible()) {
                return Optional.ofNullable(preference);
            }
        }
        return Optional.empty();
    }
}
