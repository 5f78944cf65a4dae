/*
 * Holds the LinearLayout root of a title layout together with its tv_title TextView. Inflation
 * through either overload passes the new root to bind, which looks up tv_title beneath it. On
 * success bind wraps both views in a new instance; on failure it throws a NullPointerException
 * with the missing id's resource name.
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

public final class SGlobalReachStaticNodeWidgetTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    public SGlobalReachStaticNodeWidgetTitleBinding(@NonNull LinearLayout rootView,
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
    public static SGlobalReachStaticNodeWidgetTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root comes back detached and must be added to a
        // container by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachStaticNodeWidgetTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so inflate returns the new view itself for bind. Attaching is done
        // afterwards with addView, which needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131493641, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachStaticNodeWidgetTitleBinding bind(@NonNull View rootView) {
        int id;
        // If tv_title is missing, the break skips the return with id still set to tv_title, and
        // the throw below reports it.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws a ClassCastException.
            return new SGlobalReachStaticNodeWidgetTitleBinding((LinearLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
