/*
 * Keeps references to a title row's icon and text inside a LinearLayout root. The inflate
 * overloads inflate the layout and pass the root to bind. bind looks up the icon first and then
 * the text, and throws a NullPointerException naming the first id it does not find.
 * SGlobalReachNavigationWidgetLayout4x2Binding also calls bind directly on its llTitle child, so
 * that child must have the same structure.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachNavigationWidgetTitleBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView titleIcon;

    @NonNull
    public final TextView tvTitle;

    /**
     * Assigns the views as given; bind is the path that guarantees they were found beneath this
     * root.
     */
    public SGlobalReachNavigationWidgetTitleBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView titleIcon, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.titleIcon = titleIcon;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachNavigationWidgetTitleBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachNavigationWidgetTitleBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that the new view, not parent, is returned for bind. parent must
        // be non-null whenever attachToParent is true.
        View root = inflater.inflate(2131493636, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachNavigationWidgetTitleBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks here with id set to the view just tried. title_icon is checked
        // before tv_title, so when both are missing, only title_icon is named.
        missingId: {
            id = R.id.title_icon;
            ImageView titleIcon = ViewBindings.findChildViewById(rootView, id);
            if (titleIcon == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            // The cast requires a LinearLayout root; a root of any other class fails with a
            // ClassCastException.
            return new SGlobalReachNavigationWidgetTitleBinding((LinearLayout) rootView, titleIcon,
                    tvTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
