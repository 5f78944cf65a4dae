/*
 * Shows or hides a preference row's divider line according to the dividerShow attribute, which
 * defaults to shown. init reads the flag once, and onBindViewHolder applies it each time the row
 * is bound.
 */
package com.hihonor.assistant.setting.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.utils.LogUtil;

public class PreferenceDividerDecorate {
    public static final String TAG = "DividerDecorate";

    public boolean mDividerShow = true;

    public void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        mDividerShow = array.getBoolean(R.styleable.Preference_dividerShow, true);
        LogUtil.info(TAG, "dividerShow " + mDividerShow);
        array.recycle();
    }

    /**
     * Null arguments and rows without a line view are skipped, so the view keeps whatever divider
     * state it had.
     */
    public void onBindViewHolder(Preference preference, PreferenceViewHolder holder) {
        if (preference == null || holder == null) {
            LogUtil.info(TAG, "onBindViewHolder null");
            return;
        }

        View divide = holder.findViewById(R.id.line);
        if (divide == null) {
            return;
        }
        if (mDividerShow) {
            divide.setVisibility(View.VISIBLE);
        } else {
            divide.setVisibility(View.GONE);
        }
    }

    public boolean ismDividerShow() {
        return mDividerShow;
    }

    /**
     * Only stores the flag. The divider changes at the next onBindViewHolder, not immediately.
     */
    public void setmDividerShow(boolean dividerShow) {
        mDividerShow = dividerShow;
    }
}
