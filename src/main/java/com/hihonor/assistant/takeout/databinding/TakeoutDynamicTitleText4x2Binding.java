/*
 * Gives typed access to a wider title layout whose RelativeLayout root holds an activity image, an
 * activity title container, a main title and an activity title text. bind looks up these four
 * children in order and stops at the first one absent, throwing a NullPointerException with that
 * ID's resource name. If all four are present, it builds the binding, with the root also exposed
 * as dynamicTitleText4x2. inflate always inflates without attaching, then adds the root to the
 * parent if asked, then binds.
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

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.takeout.R;

/**
 * View Binding for takeout_dynamic_title_text_4x2.xml
 */
public final class TakeoutDynamicTitleText4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Points to the same object as rootView.
     */
    @NonNull
    public final RelativeLayout dynamicTitleText4x2;

    /**
     * This is the Honor widget ImageView from the imports, not the platform one.
     */
    @NonNull
    public final ImageView hncardImageviewActivity;

    @NonNull
    public final RelativeLayout hncardRlTitleActivity;

    @NonNull
    public final TextView hncardViewTitle;

    /**
     * Separate from hncardViewTitle; the two are looked up under different IDs and bound to
     * different fields.
     */
    @NonNull
    public final TextView hncardViewTitleActivity;

    @SuppressWarnings({"MemberNameCheck", "MemberName"})
    public TakeoutDynamicTitleText4x2Binding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout dynamicTitleText4x2,
        @NonNull ImageView hncardImageviewActivity,
        @NonNull RelativeLayout hncardRlTitleActivity,
        @NonNull TextView hncardViewTitle, @NonNull TextView hncardViewTitleActivity) {
        this.rootView = rootView;
        this.dynamicTitleText4x2 = dynamicTitleText4x2;
        this.hncardImageviewActivity = hncardImageviewActivity;
        this.hncardRlTitleActivity = hncardRlTitleActivity;
        this.hncardViewTitle = hncardViewTitle;
        this.hncardViewTitleActivity = hncardViewTitleActivity;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicTitleText4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeoutDynamicTitleText4x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so bind always receives the inflated root rather than the parent.
        View root = inflater.inflate(R.layout.takeout_dynamic_title_text_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicTitleText4x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId:
        {
            // The root serves as this view, so only the four children below can cause the
            // missing-view error.
            RelativeLayout dynamicTitleText4x2 = (RelativeLayout) rootView;

            // The order of lookups decides the error message: with the image present but the title
            // container and activity title absent, the exception names hncard_rl_title_activity,
            // because it is checked first.
            id = R.id.hncard_imageview_activity;
            ImageView hncardImageviewActivity = ViewBindings.findChildViewById(rootView,
                R.id.hncard_imageview_activity);
            if (hncardImageviewActivity == null) {
                break missingId;
            }

            id = R.id.hncard_rl_title_activity;
            RelativeLayout hncardRlTitleActivity = ViewBindings.findChildViewById(rootView,
                R.id.hncard_rl_title_activity);
            if (hncardRlTitleActivity == null) {
                break missingId;
            }

            id = R.id.hncard_view_title;
            TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, R.id.hncard_view_title);
            if (hncardViewTitle == null) {
                break missingId;
            }

            // The fourth and last check; once it passes, every field of the binding is non-null.
            id = R.id.hncard_view_title_activity;
            TextView hncardViewTitleActivity = ViewBindings.findChildViewById(rootView,
                R.id.hncard_view_title_activity);
            if (hncardViewTitleActivity == null) {
                break missingId;
            }

            // Both the root field and dynamicTitleText4x2 receive the same cast root.
            return new TakeoutDynamicTitleText4x2Binding((RelativeLayout) rootView, dynamicTitleText4x2,
                hncardImageviewActivity, hncardRlTitleActivity, hncardViewTitle, hncardViewTitleActivity);
        }
        // id still holds the ID of the lookup that failed, and its resource name becomes the
        // message.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
