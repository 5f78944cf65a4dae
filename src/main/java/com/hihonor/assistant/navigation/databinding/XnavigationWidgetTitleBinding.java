/*
 * Wraps the xnavigation_widget_title layout, a LinearLayout root with a tv_title TextView;
 * XnavigationWidgetLayout4x2Binding.bind calls bind here on its ll_title child, so that child must
 * be a LinearLayout containing tv_title.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.navigation.R;

public final class XnavigationWidgetTitleBinding implements ViewBinding {
    @NonNull
    public final TextView tvTitle;

    @NonNull
    public final LinearLayout rootView;

    public XnavigationWidgetTitleBinding(@NonNull LinearLayout rootView, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static XnavigationWidgetTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XnavigationWidgetTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false to the inflater and adding the view afterwards means a null parent with
        // attachToParent true fails at addView.
        View root = inflater.inflate(R.layout.xnavigation_widget_title, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XnavigationWidgetTitleBinding bind(@NonNull View rootView) {
        // On a null lookup the NullPointerException message carries the full resource name of
        // tv_title; the root cast to LinearLayout happens only after the child is found.
        TextView tvTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_title);
        if (tvTitle != null) {
            return new XnavigationWidgetTitleBinding((LinearLayout) rootView, tvTitle);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tv_title)));
    }
}
