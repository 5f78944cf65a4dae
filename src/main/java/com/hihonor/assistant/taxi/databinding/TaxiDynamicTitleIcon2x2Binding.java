/*
 * Binds the 2x2 title icon layout, a LinearLayout root holding one ImageView, created either by
 * inflating the layout or by wrapping an existing view. Both inflate overloads finish in bind,
 * which throws if the icon is absent.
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
 * View binding for the taxi_dynamic_title_icon2x2.xml layout.
 */
public final class TaxiDynamicTitleIcon2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView hncardViewIcon;

    public TaxiDynamicTitleIcon2x2Binding(@NonNull LinearLayout rootView,
        @NonNull ImageView hncardViewIcon) {
        this.rootView = rootView;
        this.hncardViewIcon = hncardViewIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attachment, so the caller decides where the root goes.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicTitleIcon2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the layout's own root. Attaching afterwards needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.taxi_dynamic_title_icon2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicTitleIcon2x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id = R.id.hncard_view_icon;
        // The icon is searched for inside rootView. If it is absent, the exception message carries
        // the resource name of hncard_view_icon.
        ImageView hncardViewIcon = ViewBindings.findChildViewById(rootView, id);
        if (hncardViewIcon == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the layout root is not a LinearLayout.
        return new TaxiDynamicTitleIcon2x2Binding((LinearLayout) rootView, hncardViewIcon);
    }
}
