/*
 * Binds the 2x2 illustration layout, a LinearLayout root holding one ImageView named imageArea.
 * Both inflate overloads end in bind, which throws with the resource name of image_area if that
 * view is not inside the root.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;

/**
 * View binding for the taxi_dynamic_widget_layout_illustration2x2.xml layout.
 */
public final class TaxiDynamicWidgetLayoutIllustration2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageArea;

    public TaxiDynamicWidgetLayoutIllustration2x2Binding(@NonNull LinearLayout rootView,
        @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.imageArea = imageArea;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration2x2Binding inflate(
        @NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, leaving the root free to be added to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration2x2Binding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation is done unattached so that root is the layout's own root rather than the
        // parent. When attachToParent is true the root is added afterwards, which needs a non-null
        // parent.
        View root = inflater.inflate(R.layout.taxi_dynamic_widget_layout_illustration2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration2x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id = R.id.image_area;
        // The lookup runs before the root cast, so a missing image is reported even when the root
        // type is also wrong.
        ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
        if (imageArea == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // A root that is not a LinearLayout throws ClassCastException here.
        return new TaxiDynamicWidgetLayoutIllustration2x2Binding((LinearLayout) rootView, imageArea);
    }
}
