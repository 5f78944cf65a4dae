/*
 * A card-style preference that keeps the view holder from its most recent bind, so code outside
 * the adapter can reach the bound row's views.
 */
package com.hihonor.assistant.setting.activities.fragment;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.PreferenceViewHolder;

import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference;

/**
 * 定制Preference
 *
 */
public class ViewPreference extends HnCardPreference {

    /**
     * Null until the first bind, then replaced on each rebind, because the list may hand a
     * recycled holder to this preference.
     */
    public PreferenceViewHolder mPreferenceViewHolder;

    public ViewPreference(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public ViewPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        // A defStyleRes of 0 means no default style resource is applied beyond the given
        // attribute.
        super(context, attrs, defStyleAttr, 0);
    }

    public ViewPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPreference(Context context) {
        this(context, null);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.mPreferenceViewHolder = holder;
    }

    /**
     * May return null before binding, or a holder that the list has since reused for another row.
     */
    public PreferenceViewHolder getPreferenceViewHolder() {
        return this.mPreferenceViewHolder;
    }
}
