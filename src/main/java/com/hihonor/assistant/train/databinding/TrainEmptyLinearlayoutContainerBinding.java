/*
 * Inflates the train_empty_linearlayout_container layout and binds its LinearLayout root together
 * with a ScrollView and an inner LinearLayout, both found by id. Inflation and direct binding
 * share bind, which throws a NullPointerException naming the first id it cannot find. It builds
 * the binding only when both lookups succeed.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;

public final class TrainEmptyLinearlayoutContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout llEmptyContainer;

    @NonNull
    public final ScrollView scrollviewEmptyContainer;

    /**
     * Takes the three views as given; callers that build this directly skip the existence checks
     * done in bind.
     */
    public TrainEmptyLinearlayoutContainerBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llEmptyContainer, @NonNull ScrollView scrollviewEmptyContainer) {
        this.rootView = rootView;
        this.llEmptyContainer = llEmptyContainer;
        this.scrollviewEmptyContainer = scrollviewEmptyContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainEmptyLinearlayoutContainerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainEmptyLinearlayoutContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false here means parent only supplies layout params; the optional addView follows, and
        // it needs a non-null parent.
        View root = inflater.inflate(R.layout.train_empty_linearlayout_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainEmptyLinearlayoutContainerBinding bind(@NonNull View rootView) {
        // Lookups follow field order and the error names the first absent id, so a layout missing
        // both views reports ll_empty_container.
        int id;
        missingId: {
            id = R.id.ll_empty_container;
            LinearLayout llEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (llEmptyContainer == null) {
                break missingId;
            }

            id = R.id.scrollview_empty_container;
            ScrollView scrollviewEmptyContainer = ViewBindings.findChildViewById(rootView, id);
            if (scrollviewEmptyContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout; any other top-level type throws ClassCastException
            // at this cast.
            return new TrainEmptyLinearlayoutContainerBinding((LinearLayout) rootView,
                    llEmptyContainer, scrollviewEmptyContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
