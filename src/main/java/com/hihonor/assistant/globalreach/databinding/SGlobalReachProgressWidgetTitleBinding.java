/*
 * Binds the tv_title TextView of a layout whose root is a LinearLayout. A caller inflates it
 * through one of the inflate overloads or passes an existing root to bind. bind returns a new
 * instance holding the root and the text view, or throws a NullPointerException naming tv_title
 * when that view is absent.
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

public final class SGlobalReachProgressWidgetTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView tvTitle;

    public SGlobalReachProgressWidgetTitleBinding(@NonNull LinearLayout rootView,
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
    public static SGlobalReachProgressWidgetTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, leaving placement of the returned root to
        // the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachProgressWidgetTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation, so the new root is what bind receives. If
        // attachToParent is true, parent must not be null, because addView is called on it.
        View root = inflater.inflate(2131493640, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachProgressWidgetTitleBinding bind(@NonNull View rootView) {
        int id;
        // The single lookup means a break always leaves id at tv_title, so that is the name the
        // exception reports.
        missingId: {
            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout; any other root class throws a
            // ClassCastException at this cast.
            return new SGlobalReachProgressWidgetTitleBinding((LinearLayout) rootView, tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
