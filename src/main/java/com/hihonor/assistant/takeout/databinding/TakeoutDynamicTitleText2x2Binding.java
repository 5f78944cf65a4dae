/*
 * Gives typed access to a title layout whose RelativeLayout root holds an activity image, an
 * activity container and a title text. bind checks these three children in a fixed order. It stops
 * at the first one missing and throws a NullPointerException naming that ID. If all three are
 * present, it returns a binding in which the root appears both as rootView and as
 * dynamicTitleText2x2. Both inflate overloads inflate without attaching and then pass the root to
 * bind.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HnCardLinearLayout;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.takeout.R;

/**
 * View Binding for 'takeout_dynamic_title_text_2x2'.
 */
public final class TakeoutDynamicTitleText2x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Points to the same object as rootView, not to a separate child.
     */
    @NonNull
    public final RelativeLayout dynamicTitleText2x2;

    /**
     * This is the Honor widget ImageView from the imports, not android.widget.ImageView.
     */
    @NonNull
    public final ImageView hncardImageviewActivity;

    @NonNull
    public final HnCardLinearLayout hncardLayoutActivity;

    @NonNull
    public final TextView hncardViewTitle;

    public TakeoutDynamicTitleText2x2Binding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout dynamicTitleText2x2,
        @NonNull ImageView hncardImageviewActivity,
        @NonNull HnCardLinearLayout hncardLayoutActivity,
        @NonNull TextView hncardViewTitle) {
        this.rootView = rootView;
        this.dynamicTitleText2x2 = dynamicTitleText2x2;
        this.hncardImageviewActivity = hncardImageviewActivity;
        this.hncardLayoutActivity = hncardLayoutActivity;
        this.hncardViewTitle = hncardViewTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicTitleText2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeoutDynamicTitleText2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is false, so the view passed to bind is always the inflated root; it is
        // added to the parent only when attachToParent is set.
        View root = inflater.inflate(R.layout.takeout_dynamic_title_text_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicTitleText2x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The root itself serves as this view, so it needs no lookup and cannot be reported as
            // missing.
            RelativeLayout dynamicTitleText2x2 = (RelativeLayout) rootView;

            // Lookups run in this order, and the first one that fails decides the message: if both
            // the image and the title are absent, the exception names hncard_imageview_activity.
            id = R.id.hncard_imageview_activity;
            ImageView hncardImageviewActivity = ViewBindings.findChildViewById(rootView,
                R.id.hncard_imageview_activity);
            if (hncardImageviewActivity == null) {
                break missingId;
            }

            // id is updated before each lookup so the error path can name the view that was not
            // found.
            id = R.id.hncard_layout_activity;
            HnCardLinearLayout hncardLayoutActivity = ViewBindings.findChildViewById(rootView,
                R.id.hncard_layout_activity);
            if (hncardLayoutActivity == null) {
                break missingId;
            }

            id = R.id.hncard_view_title;
            TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, R.id.hncard_view_title);
            if (hncardViewTitle == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout for both rootView and dynamicTitleText2x2.
            return new TakeoutDynamicTitleText2x2Binding((RelativeLayout) rootView, dynamicTitleText2x2,
                hncardImageviewActivity, hncardLayoutActivity, hncardViewTitle);
        }
        // The numeric ID is turned into its resource name for the exception message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
