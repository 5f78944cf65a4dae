/*
 * Wraps a layout made of a single ImageView with no children. That one view serves as both the
 * root and the arrow field. inflate inflates the resource and hands it to bind, and bind skips any
 * id lookup: it only checks the root for null and casts it.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.android.widget.ImageView;

/**
 * TrainSettingPreferenceWidgetArrowBinding类
 */
public final class TrainSettingPreferenceWidgetArrowBinding implements ViewBinding {
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView arrow;

    /**
     * rootView and arrow receive the same object from bind, so a change made through either field
     * shows on the other.
     */
    public TrainSettingPreferenceWidgetArrowBinding(@NonNull ImageView rootView, @NonNull ImageView arrow) {
        this.rootView = rootView;
        this.arrow = arrow;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainSettingPreferenceWidgetArrowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainSettingPreferenceWidgetArrowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131494006, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainSettingPreferenceWidgetArrowBinding bind(@NonNull View rootView) {
        // Checks for null explicitly even though the parameter is annotated NonNull, so a null
        // root fails here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The cast expects the widget library's ImageView; any other view type throws
        // ClassCastException.
        ImageView view = (ImageView) rootView;

        return new TrainSettingPreferenceWidgetArrowBinding(view, view);
    }
}
