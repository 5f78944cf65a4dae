/*
 * Binds the takeout widget's title layout to five typed fields: the RelativeLayout root, two image
 * views and two text views. inflate expands the layout detached, adds it to the parent only when
 * asked, and passes the root to bind. bind looks the children up one after another and fails at
 * the first one that is absent. imageviewMt has the platform library's ImageView type while
 * takeoutIcon is the stock Android ImageView, so the two fields are not interchangeable.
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

public final class TakeoutWidgetTitleBinding implements ViewBinding {
    @NonNull
    public final ImageView imageviewMt;
    @NonNull
    public final android.widget.ImageView takeoutIcon;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final TextView viewTitleMt;

    public TakeoutWidgetTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imageviewMt, @NonNull android.widget.ImageView takeoutIcon, @NonNull TextView tvTitle, @NonNull TextView viewTitleMt) {
        this.rootView = rootView;
        this.imageviewMt = imageviewMt;
        this.takeoutIcon = takeoutIcon;
        this.tvTitle = tvTitle;
        this.viewTitleMt = viewTitleMt;
    }

    @NonNull
    public static TakeoutWidgetTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static TakeoutWidgetTitleBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View root = layoutInflater.inflate(R.layout.takeout_widget_title, viewGroup, false);
        // attachToParent true requires a non-null viewGroup, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutWidgetTitleBinding bind(@NonNull View view) {
        // Tracks the id of the view being looked up, for the error message
        int missingId = R.id.imageview_mt;
        ImageView imageviewMt = ViewBindings.findChildViewById(view, R.id.imageview_mt);
        // Each lookup runs only if the previous one succeeded. missingId is moved on before every
        // lookup, so when takeout_icon is absent, for example, the exception names takeout_icon
        // rather than imageview_mt.
        if (imageviewMt != null) {
            missingId = R.id.takeout_icon;
            android.widget.ImageView takeoutIcon = ViewBindings.findChildViewById(view, R.id.takeout_icon);
            if (takeoutIcon != null) {
                missingId = R.id.tv_title;
                TextView tvTitle = ViewBindings.findChildViewById(view, R.id.tv_title);
                if (tvTitle != null) {
                    missingId = R.id.view_title_mt;
                    TextView viewTitleMt = ViewBindings.findChildViewById(view, R.id.view_title_mt);
                    if (viewTitleMt != null) {
                        return new TakeoutWidgetTitleBinding((RelativeLayout) view, imageviewMt, takeoutIcon, tvTitle, viewTitleMt);
                    }
                }
            }
        }
        // Reached whenever any of the four lookups returns null. The message carries the full
        // resource name of the first missing id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
