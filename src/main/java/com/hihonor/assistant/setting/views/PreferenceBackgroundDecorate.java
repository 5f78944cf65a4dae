/*
 * Picks a rounded-card background type for a preference row from its position inside a category
 * and applies it when the row is bound. init reads the useCardStyle flag once. onBindViewHolder
 * then derives a corner type through getType and getChildCardType and hands it to CardDrawer with
 * isNeedPressBackground set to true.
 */
package com.hihonor.assistant.setting.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceViewHolder;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.setting.utils.CardUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class PreferenceBackgroundDecorate {
    public static final String TAG = "PreferenceBackgroundDecorate";

    public boolean isUseCardStyle = true;

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        // A missing attribute means card style is on. The TypedArray is recycled right after
        // reading, so it must not be touched later.
        isUseCardStyle = array.getBoolean(R.styleable.Preference_useCardStyle, true);
        LogUtil.info(TAG, "isUseCardStyle " + isUseCardStyle);
        array.recycle();
    }

    public void onBindViewHolder(Preference preference, PreferenceViewHolder holder) {
        if (!isUseCardStyle) {
            return;
        }

        int type = getType(preference);
        LogUtil.info(TAG, "type " + type);
        CardDrawer.setViewCardBackground(holder.itemView, type, true);
    }

    public final int getType(Preference preference) {
        PreferenceGroup parent = preference.getParent();
        // Rows whose parent is not a PreferenceCategory get INVALID_TYPE, which CardDrawer maps to
        // resource id 0.
        if (parent instanceof PreferenceCategory) {
            return getChildCardType((PreferenceCategory) parent, preference);
        } else {
            return CardDrawer.INVALID_TYPE;
        }
    }

    public final int getChildCardType(PreferenceCategory parent, Preference preference) {
        Optional<Preference> firstVisiblePreference = CardUtils.getFirstVisiblePreference(parent);
        Optional<Preference> lastVisiblePreference = CardUtils.getLastVisiblePreference(parent);
        // Starts at NO_CORNER 1 and ORs in the ends, matched by identity. A first row becomes 3, a
        // last row 5, a lone visible row 7 (FULL_CORNER), and a middle row stays 1.
        int type = CardDrawer.NO_CORNER;
        if (firstVisiblePreference.isPresent()
                && preference == firstVisiblePreference.get()) {
            type |= CardDrawer.TOP_CORNER;
        }
        if (lastVisiblePreference.isPresent()
                && preference == lastVisiblePreference.get()) {
            type |= CardDrawer.BOTTOM_CORNER;
        }
        return type;
    }


}
