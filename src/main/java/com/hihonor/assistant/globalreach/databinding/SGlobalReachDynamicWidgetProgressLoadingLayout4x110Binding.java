/*
 * Wraps a layout whose root is an HnCardLayout and has no child views bound. inflate builds the
 * view from a layout resource and bind casts its root into both fields.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachDynamicWidgetProgressLoadingLayout4x110Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final HnCardLayout globalReachDynamicCard4x1;

    /**
     * bind supplies the same root for both parameters, so rootView and globalReachDynamicCard4x1
     * are one object.
     */
    public SGlobalReachDynamicWidgetProgressLoadingLayout4x110Binding(@NonNull HnCardLayout hnCardLayout, @NonNull HnCardLayout hnCardLayout2) {
        this.rootView = hnCardLayout;
        this.globalReachDynamicCard4x1 = hnCardLayout2;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x110Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x110Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // Inflates without attaching so the returned view is the card root itself; with z true,
        // viewGroup must be non-null before addView.
        View inflate = layoutInflater.inflate(2131493583, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLoadingLayout4x110Binding bind(@NonNull View view) {
        // Only the root is checked. A null view throws NullPointerException with the message
        // "rootView", and a non-HnCardLayout root fails the cast.
        if (view != null) {
            HnCardLayout hnCardLayout = (HnCardLayout) view;
            return new SGlobalReachDynamicWidgetProgressLoadingLayout4x110Binding(hnCardLayout, hnCardLayout);
        }
        throw new NullPointerException("rootView");
    }
}
