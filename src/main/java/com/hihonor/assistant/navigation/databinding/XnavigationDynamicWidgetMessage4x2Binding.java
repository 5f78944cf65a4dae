/*
 * Binds a layout whose RelativeLayout root doubles as the message area and holds two required
 * TextViews and a required ImageView. The root is passed twice to the constructor, so rootView and
 * hncardLayoutAreaMessage are the same view. Both inflate overloads funnel into bind. bind checks
 * the three children in a fixed order and constructs the binding only when all of them are
 * present.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class XnavigationDynamicWidgetMessage4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final ImageView ivNavigationLogo;

    @NonNull
    public final RelativeLayout rootView;

    public XnavigationDynamicWidgetMessage4x2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2, @NonNull ImageView ivNavigationLogo) {
        this.rootView = rootView;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
        this.ivNavigationLogo = ivNavigationLogo;
    }

    @NonNull
    public static XnavigationDynamicWidgetMessage4x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationDynamicWidgetMessage4x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent is used only for layout params. A true z then attaches the view explicitly,
        // which requires a non-null parent.
        View view = layoutInflater.inflate(2131494153, viewGroup, false);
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
    public static XnavigationDynamicWidgetMessage4x2Binding bind(@NonNull View view) {
        // i follows the lookup order: first text, second text, then image. For example, if both
        // TextViews resolve but the ImageView does not, i holds the image id when the exception is
        // built, and getResourceName turns it into the resource name for the message.
        int i = 2131297385;
        // The root is cast before any lookup, so a root of another type throws ClassCastException
        // first.
        RelativeLayout relativeLayout = (RelativeLayout) view;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297385);
        if (textView != null) {
            i = 2131297386;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297386);
            if (textView2 != null) {
                i = 2131297745;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297745);
                if (imageView != null) {
                    return new XnavigationDynamicWidgetMessage4x2Binding(relativeLayout, relativeLayout, textView, textView2, imageView);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
