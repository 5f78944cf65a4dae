package com.hihonor.uikit.hwrecyclerview.card.preference;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.drawable.HnCardDrawable;

/** Stand-in for the device maker's UI-kit class HnCardPreference: a Preference drawn as part of a card (single 0, first 1, middle 2, last 3). */
public class HnCardPreference extends Preference {
    private static final float CARD_RADIUS_DP = 16f;
    private int mCardType = HnCardTypeCallBack.CARD_TYPE_SINGLE;
    private int mDividerPaddingStart;
    private int mDividerPaddingEnd;

    public HnCardPreference(Context context) {
        super(context);
    }

    public HnCardPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HnCardPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public HnCardPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getCardType() {
        return mCardType;
    }

    public void setCardType(int cardType) {
        if (mCardType != cardType) {
            mCardType = cardType;
            notifyChanged();
        }
    }

    public int getDividerPaddingStart() {
        return mDividerPaddingStart;
    }

    public void setDividerPaddingStart(int padding) {
        mDividerPaddingStart = padding;
    }

    public int getDividerPaddingEnd() {
        return mDividerPaddingEnd;
    }

    public void setDividerPaddingEnd(int padding) {
        mDividerPaddingEnd = padding;
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (mCardType != HnCardTypeCallBack.CARD_TYPE_NONE) {
            float radius = CARD_RADIUS_DP * getContext().getResources().getDisplayMetrics().density;
            holder.itemView.setBackground(new HnCardDrawable(Color.WHITE, radius, mCardType));
        }
    }
}
