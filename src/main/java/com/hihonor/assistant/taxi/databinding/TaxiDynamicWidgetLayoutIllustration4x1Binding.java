/*
 * Wraps a LinearLayout root and its image_area ImageView in one object, so callers reach the image
 * through a field instead of repeated lookups. Either inflate builds the view tree and passes it
 * to bind, or bind is called on a view that already exists. bind returns a binding only when the
 * child is found; otherwise it throws, naming the id it could not find.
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
 * Both fields are final and set only by the constructor, so one binding always points at the same
 * view tree.
 */
public final class TaxiDynamicWidgetLayoutIllustration4x1Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageArea;

    public TaxiDynamicWidgetLayoutIllustration4x1Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.imageArea = imageArea;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration4x1Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Uses a null parent and false, so the returned root is detached and the caller must add
        // it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration4x1Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root;
        // attaching happens below through addView. With attachToParent true, parent must be
        // non-null or addView throws.
        View root = inflater.inflate(2131493940, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration4x1Binding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // A break out of this labelled block skips the return and falls through to the throw, with
        // id still set to the failed lookup.
        missingId:
        {
            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view given to bind is not a LinearLayout.
            return new TaxiDynamicWidgetLayoutIllustration4x1Binding((LinearLayout) rootView,
                    imageArea);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
