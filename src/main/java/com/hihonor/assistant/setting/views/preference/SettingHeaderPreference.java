/*
 * Each time this settings row is bound, it finds the image view with id background_picture in its
 * holder and shows one fixed drawable in it. The four constructors only pass their arguments on to
 * Preference, so layout and styling come from the attributes or from the caller.
 */
package com.hihonor.assistant.setting.views.preference;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.hihonor.assistant.pdk.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

public class SettingHeaderPreference extends Preference {

    public static final String TAG = "SettingHeaderPreference";

    public HwImageView mImageView;

    public SettingHeaderPreference(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SettingHeaderPreference(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SettingHeaderPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingHeaderPreference(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // The cast and the call below need the row's layout to hold an HwImageView with this id;
        // if findViewById returns null, setImageResource throws a NullPointerException.
        mImageView = (HwImageView) holder.findViewById(R.id.background_picture);
        mImageView.setImageResource(R.drawable.yoyo_about_background);
    }
}
