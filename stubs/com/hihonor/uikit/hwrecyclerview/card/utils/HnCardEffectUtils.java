package com.hihonor.uikit.hwrecyclerview.card.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/** Stand-in for the device maker's UI-kit class HnCardEffectUtils: gives an item view the card background of its shape. */
public final class HnCardEffectUtils {
    private static final float CARD_RADIUS_DP = 16f;

    private HnCardEffectUtils() {
    }

    /**
     * Sets the item's card background: the drawable cardDrawableId when given (non-zero), else a white
     * HnCardDrawable rounded for the item's card shape.
     */
    public static void drawCardBackground(View view, HnCardTypeCallBack callBack, int position, int cardDrawableId) {
        if (view == null || callBack == null || position < 0) {
            return;
        }
        int cardType = callBack.getCardType(position);
        if (cardType == HnCardTypeCallBack.CARD_TYPE_NONE) {
            return;
        }
        if (cardDrawableId != 0) {
            view.setBackgroundResource(cardDrawableId);
            return;
        }
        Drawable background = view.getBackground();
        if (background instanceof HnCardDrawable) {
            ((HnCardDrawable) background).setCardType(cardType);
            return;
        }
        float radius = CARD_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        view.setBackground(new HnCardDrawable(Color.WHITE, radius, cardType));
    }
}
