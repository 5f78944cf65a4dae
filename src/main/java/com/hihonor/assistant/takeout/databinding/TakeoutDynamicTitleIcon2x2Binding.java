/*
 * Holds typed references to the root LinearLayout and its icon ImageView for one title layout.
 * inflate builds the view tree and hands it to bind, which looks up the icon by ID and throws a
 * NullPointerException naming that ID if it is absent. The one-argument inflate uses no parent and
 * does not attach.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.takeout.R;

/**
 * View Binding for 'takeout_dynamic_title_icon_2x2.xml'.
 */
public final class TakeoutDynamicTitleIcon2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView hncardViewIcon;

    public TakeoutDynamicTitleIcon2x2Binding(@NonNull LinearLayout rootView,
        @NonNull ImageView hncardViewIcon) {
        this.rootView = rootView;
        this.hncardViewIcon = hncardViewIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutDynamicTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TakeoutDynamicTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attachToParent) {
        // attachToRoot is passed as false and the root is added by hand, so the inflated view, not
        // the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.takeout_dynamic_title_icon_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutDynamicTitleIcon2x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so leaving the block reports the view that was missing.
        missingId:
        {
            id = R.id.hncard_view_icon;
            ImageView hncardViewIcon = ViewBindings.findChildViewById(rootView, R.id.hncard_view_icon);
            if (hncardViewIcon == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so a root of any other type fails here with
            // ClassCastException.
            return new TakeoutDynamicTitleIcon2x2Binding((LinearLayout) rootView, hncardViewIcon);
        }
        // Turns the numeric ID into its resource name so the exception message identifies the
        // missing view.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
