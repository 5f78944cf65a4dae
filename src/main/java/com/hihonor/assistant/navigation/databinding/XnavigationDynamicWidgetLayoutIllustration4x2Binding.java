package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.navigation.R;

/**
 * The type Xnavigationdynamic widget layout illustration 4 x 2 binding.
 *
 */
public final class XnavigationDynamicWidgetLayoutIllustration4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView imageArea;

    public XnavigationDynamicWidgetLayoutIllustration4x2Binding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageArea) {
        this.rootView = rootView;
        this.imageArea = imageArea;
    }

    @Override
    @NonNull 
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate illustration 4 x 2 binding.
     *
     * @param inflater the inflater
     * @return the xnavigationdynamic widget layout illustration 4 x 2 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayoutIllustration4x2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate illustration 4 x 2 binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the xnavigationdynamic widget layout illustration 4 x 2 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayoutIllustration4x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached here. A true attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.xnavigation_dynamic_widget_layout_illustration_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind illustration 4 x 2 binding.
     *
     * @param rootView the root view
     * @return the xnavigationdynamic widget layout illustration 4 x 2 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayoutIllustration4x2Binding bind(@NonNull View rootView) {
        // A missing required child breaks out with its id for the error message.
        int id;
        missingId: {
            // image_area is the only required child. It is looked up before the root is cast,
            // unlike the 4x1 illustration binding, where the cast comes first.
            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, and only after
            // image_area was found.
            return new XnavigationDynamicWidgetLayoutIllustration4x2Binding((LinearLayout) rootView, imageArea);
        }
        // Reached only when image_area is absent. getResourceName turns its id into a readable
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
