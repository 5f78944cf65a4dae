/*
 * Binds the single title TextView of a layout whose root is a LinearLayout. Both inflate overloads
 * end in bind, which finds tv_title beneath the root. It then either wraps the root and the text
 * view in a new instance or throws a NullPointerException that names the missing id.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachNodeWidgetTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    public SGlobalReachNodeWidgetTitleBinding(@NonNull LinearLayout rootView,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachNodeWidgetTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, leaving the view detached; use the three-argument overload to
        // place it in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachNodeWidgetTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new root itself, which bind needs. The
        // manual addView then requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131493637, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachNodeWidgetTitleBinding bind(@NonNull View rootView) {
        int id;
        // With a single lookup, a failure always reports tv_title: id holds it when the break
        // skips the return.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new SGlobalReachNodeWidgetTitleBinding((LinearLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
