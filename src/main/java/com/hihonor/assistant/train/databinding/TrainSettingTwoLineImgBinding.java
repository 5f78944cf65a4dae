/*
 * Binds a settings row layout: a FrameLayout root holding two image views, a LinearLayout, a
 * progress bar, and title and summary text views. inflate inflates the resource and delegates to
 * bind, which can also be used on an existing root. bind resolves the app-defined ids first, then
 * takes settingLayout from the root itself, and finally looks up the title and summary by the
 * platform ids android.R.id.summary and android.R.id.title. The first view it cannot find aborts
 * the bind with its resource name, so a returned binding has all eight fields set.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;

/**
 * TrainSettingTwoLineImgBinding类
 */
public final class TrainSettingTwoLineImgBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView imgIcon;

    @NonNull
    public final LinearLayout ivTips;

    @NonNull
    public final ImageView leftImg;

    @NonNull
    public final HwProgressBar progressCircular;

    @NonNull
    public final FrameLayout settingLayout;

    @NonNull
    public final HwTextView summary;

    @NonNull
    public final HwTextView title;

    /**
     * settingLayout and rootView are filled with the same FrameLayout instance by bind.
     */
    public TrainSettingTwoLineImgBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgIcon,
            @NonNull LinearLayout ivTips, @NonNull ImageView leftImg, @NonNull HwProgressBar progressCircular,
            @NonNull FrameLayout settingLayout, @NonNull HwTextView summary, @NonNull HwTextView title) {
        this.rootView = rootView;
        this.imgIcon = imgIcon;
        this.ivTips = ivTips;
        this.leftImg = leftImg;
        this.progressCircular = progressCircular;
        this.settingLayout = settingLayout;
        this.summary = summary;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainSettingTwoLineImgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainSettingTwoLineImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent, when given, only shapes the layout params. When attachToParent is true,
        // parent must be non-null for the addView call below.
        View root = inflater.inflate(2131494007, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainSettingTwoLineImgBinding bind(@NonNull View rootView) {
        int id;
        // Every lookup stores its id before searching, so a break leaves id pointing at the view
        // that was missing.
        missingId: {
            id = 2131297635;
            ImageView imgIcon = ViewBindings.findChildViewById(rootView, id);
            if (imgIcon == null) {
                break missingId;
            }

            id = 2131297762;
            LinearLayout ivTips = ViewBindings.findChildViewById(rootView, id);
            if (ivTips == null) {
                break missingId;
            }

            id = 2131297806;
            ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
            if (leftImg == null) {
                break missingId;
            }

            id = 2131298321;
            HwProgressBar progressCircular = ViewBindings.findChildViewById(rootView, id);
            if (progressCircular == null) {
                break missingId;
            }

            // The root itself serves as settingLayout, so this step has no lookup, cannot fail,
            // and does not change id.
            FrameLayout settingLayout = (FrameLayout) rootView;

            // Uses the platform's summary and title ids rather than app ids. A missing summary is
            // therefore reported by its framework resource name, in the android package.
            id = android.R.id.summary;
            HwTextView summary = ViewBindings.findChildViewById(rootView, id);
            if (summary == null) {
                break missingId;
            }

            id = android.R.id.title;
            HwTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // The root is cast again here. rootView and settingLayout end up referring to one
            // object, so it is counted twice among the fields.
            return new TrainSettingTwoLineImgBinding((FrameLayout) rootView, imgIcon, ivTips, leftImg, progressCircular,
                    settingLayout, summary, title);
        }
        // Only reached through a break. The id left from the last assignment is converted to its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
