/*
 * A preference row with no behaviour of its own that shows the divider layout. Its layout resource
 * is set in the four-argument constructor, and the other two constructors reach it by passing 0
 * for the missing style arguments.
 */
package com.hihonor.assistant.setting.views.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;

import com.hihonor.assistant.pdk.R;

public class YoYoAssistantDividerPreference extends Preference {
    public static final String TAG = "AssistantStartHeaderPreference";

    public YoYoAssistantDividerPreference(
            @NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setLayoutResource(R.layout.yoyo_settings_preference_divider);
    }

    public YoYoAssistantDividerPreference(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // Passes 0 as defStyleRes, so the layout is set in the constructor that takes all four
        // arguments.
        this(context, attrs, defStyleAttr, 0);
    }

    public YoYoAssistantDividerPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Passes 0 as defStyleAttr and chains on.
        this(context, attrs, 0);
    }
}
