/*
 * Binds a title layout whose RelativeLayout root holds a plain View, a TextView and an included
 * layout. That included layout is wrapped in its own TrainArriveType1x2Binding rather than exposed
 * as a raw view. inflate inflates the resource and delegates to bind. bind looks up the three
 * children in order, and once the include's root is found it hands it to the nested binding's bind
 * before continuing. A missing child ends the bind with a NullPointerException naming its id.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * TrainWidgetIncludeTitle1x2Binding类
 */
public final class TrainWidgetIncludeTitle1x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Typed as a plain View, so callers get no layout-specific methods here without casting.
     */
    @NonNull
    public final View titleIconRl;

    /**
     * Holds the nested binding for the included layout, not a view; its views are reached through
     * this object's own fields.
     */
    @NonNull
    public final TrainArriveType1x2Binding trainArriveType;

    @NonNull
    public final TextView trainNumberDate;

    public TrainWidgetIncludeTitle1x2Binding(@NonNull RelativeLayout rootView, @NonNull View titleIconRl,
            @NonNull TrainArriveType1x2Binding trainArriveType, @NonNull TextView trainNumberDate) {
        this.rootView = rootView;
        this.titleIconRl = titleIconRl;
        this.trainArriveType = trainArriveType;
        this.trainNumberDate = trainNumberDate;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainWidgetIncludeTitle1x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainWidgetIncludeTitle1x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(2131494013, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainWidgetIncludeTitle1x2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131298920;
            View titleIconRl = ViewBindings.findChildViewById(rootView, id);
            if (titleIconRl == null) {
                break missingId;
            }

            id = 2131298960;
            // The included layout is first found as a plain View by its include id. That view is
            // the root passed to the nested bind.
            View trainArriveType = ViewBindings.findChildViewById(rootView, id);
            if (trainArriveType == null) {
                break missingId;
            }
            // Binds the include's children through the nested class. Any exception thrown there
            // propagates straight out of this method, because it is not routed through missingId,
            // so the message below never covers it.
            TrainArriveType1x2Binding binding = TrainArriveType1x2Binding.bind(trainArriveType);

            // Reusing id for the last lookup means a break here reports the date text view's id.
            id = 2131298986;
            TextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
            if (trainNumberDate == null) {
                break missingId;
            }

            // The root must be a RelativeLayout for the cast. The nested binding, not the raw
            // include view, is what gets stored.
            return new TrainWidgetIncludeTitle1x2Binding((RelativeLayout) rootView, titleIconRl, binding,
                    trainNumberDate);
        }
        // Reached only after a break from one of the three lookups. id names the first child that
        // was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
