/*
 * Wraps one inflated layout that has a RelativeLayout root and two required ImageView children,
 * and exposes them as final fields. Callers either use an inflate overload, and both overloads end
 * in bind, or they call bind on a view that is already inflated. bind resolves both children and
 * throws before anything is built if either one is absent.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class XnavigationDynamicWidgetLayoutOperationBottom2x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView ivNavigationCall;

    @NonNull
    public final ImageView ivNavigationLogo;

    public XnavigationDynamicWidgetLayoutOperationBottom2x2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNavigationCall, @NonNull ImageView ivNavigationLogo) {
        this.rootView = rootView;
        this.ivNavigationCall = ivNavigationCall;
        this.ivNavigationLogo = ivNavigationLogo;
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is passed only so the inflater can build layout params that suit it.
        // attachToRoot is false, so attaching is left to the next step.
        View view = layoutInflater.inflate(2131494148, viewGroup, false);
        // When z is true the parent must be non-null, because addView is called on it directly.
        if (z) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static XnavigationDynamicWidgetLayoutOperationBottom2x2Binding bind(@NonNull View view) {
        // i always holds the id most recently searched for, so the exception names the child that
        // was not found. For example, if the first ImageView resolves and the second does not, i
        // has already been reassigned and the message carries the second id's resource name.
        int i = 2131297744;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297744);
        if (imageView != null) {
            i = 2131297745;
            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131297745);
            if (imageView2 != null) {
                return new XnavigationDynamicWidgetLayoutOperationBottom2x2Binding((RelativeLayout) view, imageView, imageView2);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
