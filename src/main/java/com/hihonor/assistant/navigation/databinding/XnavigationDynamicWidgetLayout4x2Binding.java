package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.assistant.navigation.R;

/**
 * The type Xnavigation dynamic widget layout 4 x 2 binding.
 *
 */
public final class XnavigationDynamicWidgetLayout4x2Binding implements ViewBinding {
    /**
     * This is the same object as navigationDynamicCard4x2, because bind passes the root for both.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout navigationDynamicCard4x2;

    public XnavigationDynamicWidgetLayout4x2Binding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout navigationDynamicCard4x2) {
        this.rootView = rootView;
        this.navigationDynamicCard4x2 = navigationDynamicCard4x2;
    }

    @Override
    @NonNull 
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate 4 x 2 binding.
     *
     * @param inflater the inflater
     * @return the xnavigation dynamic widget layout 4 x 2 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate 4 x 2 binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the xnavigation dynamic widget layout 4 x 2 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. The view is added to it below, and only when
        // asked. A true attachToParent with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.xnavigation_dynamic_widget_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind 4 x 2 binding.
     *
     * @param rootView the root view
     * @return the xnavigation dynamic widget layout 4 x 2 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayout4x2Binding bind(@NonNull View rootView) {
        // There are no child lookups, so a null root is the only case checked before the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root itself is the card view, so both fields hold one RelativeLayout. Any other root
        // type throws ClassCastException.
        return new XnavigationDynamicWidgetLayout4x2Binding((RelativeLayout) rootView,
                (RelativeLayout) rootView);
    }
}
