package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.navigation.R;

/**
 * The type Xnavigation dynamic widget layout icon 4 x 1 binding.
 *
 */
public final class XnavigationDynamicWidgetLayoutIcon4x1Binding implements ViewBinding {
    /**
     * This is the same object as ivNavigationLogo, because bind passes the root for both.
     */
    @NonNull
    public final ImageView rootView;

    @NonNull
    public final ImageView ivNavigationLogo;

    public XnavigationDynamicWidgetLayoutIcon4x1Binding(@NonNull ImageView rootView,
            @NonNull ImageView ivNavigationLogo) {
        this.rootView = rootView;
        this.ivNavigationLogo = ivNavigationLogo;
    }

    @Override
    @NonNull 
    public ImageView getRoot() {
        return rootView;
    }

    /**
     * Inflate icon 4 x 1 binding.
     *
     * @param inflater the inflater
     * @return the xnavigation dynamic widget layout icon 4 x 1 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayoutIcon4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate icon 4 x 1 binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the xnavigation dynamic widget layout icon 4 x 1 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayoutIcon4x1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The view is added to it below, and only when
        // asked. A true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.xnavigation_dynamic_widget_layout_icon_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind icon 4 x 1 binding.
     *
     * @param rootView the root view
     * @return the xnavigation dynamic widget layout icon 4 x 1 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayoutIcon4x1Binding bind(@NonNull View rootView) {
        // There are no child lookups, so a null root is the only case checked before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the logo view, so both fields hold one ImageView. Any other root type
        // throws ClassCastException.
        return new XnavigationDynamicWidgetLayoutIcon4x1Binding((ImageView) rootView, (ImageView) rootView);
    }
}
