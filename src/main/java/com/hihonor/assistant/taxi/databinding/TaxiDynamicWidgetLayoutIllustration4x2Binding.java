/*
 * Gives typed access to a LinearLayout root and its image_area ImageView. inflate creates the view
 * tree and delegates to bind. bind either returns a binding with both fields non-null or throws,
 * naming the child id it could not find.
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
 * The fields are final and filled once by the constructor, so the binding stays tied to the tree
 * it was built from.
 */
public final class TaxiDynamicWidgetLayoutIllustration4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageArea;

    public TaxiDynamicWidgetLayoutIllustration4x2Binding(@NonNull LinearLayout rootView,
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
    public static TaxiDynamicWidgetLayoutIllustration4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Equivalent to inflating with no parent and no attaching; the caller owns placing the
        // returned root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration4x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout params without adding
        // the view yet. addView below does the attaching, so a true flag with a null parent fails
        // there.
        View root = inflater.inflate(2131493941, parent,
                false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicWidgetLayoutIllustration4x2Binding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // Breaking out of this block is the only way to reach the throw; a successful lookup
        // returns from inside it.
        missingId:
        {
            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            return new TaxiDynamicWidgetLayoutIllustration4x2Binding(
                    (LinearLayout) rootView, imageArea);
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // missing view rather than printing a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
