/*
 * Binds the train_include_network_error_container layout by keeping only its LinearLayout root.
 * bind looks up no children, so any LinearLayout root is accepted regardless of its contents.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.train.R;

public final class TrainIncludeNetworkErrorContainerBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Stores the root only; child views must be reached through getRoot() with their own lookups.
     */
    public TrainIncludeNetworkErrorContainerBinding(@NonNull LinearLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainIncludeNetworkErrorContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainIncludeNetworkErrorContainerBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false, so parent only shapes layout params; with
        // attachToParent true, a null parent throws at addView.
        View root = inflater.inflate(R.layout.train_include_network_error_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainIncludeNetworkErrorContainerBinding bind(@NonNull View rootView) {
        // Guards against a null root, since the cast below would otherwise let null through into
        // the binding.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the inflated root is not a LinearLayout.
        return new TrainIncludeNetworkErrorContainerBinding((LinearLayout) rootView);
    }
}
