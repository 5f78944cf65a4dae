/*
 * Holds the views of a layout whose RelativeLayout root contains two TextViews, three ImageViews
 * and a nested title section. The title section is wrapped in its own
 * XnavigationWidgetTitleBinding. The inflate overloads inflate the layout, attach it to the parent
 * only when asked, and pass it to bind. bind looks up the six children in a fixed order and stops
 * at the first one missing. Only then does it bind the nested title view and cast the root, which
 * fills both rootView and navigationWidget2x2Rl.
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

public final class XnavigationWidgetLayout2x2Binding implements ViewBinding {
    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final ImageView imgNavigationBackground;

    @NonNull
    public final ImageView imgNavigationRoadSign;

    @NonNull
    public final ImageView ivNavigationCall;

    /**
     * This field holds a nested binding rather than a view. Its root is the child found by id in
     * bind, and XnavigationWidgetTitleBinding.bind is called on that child.
     */
    @NonNull
    public final XnavigationWidgetTitleBinding llTitle;

    @NonNull
    public final RelativeLayout navigationWidget2x2Rl;

    @NonNull
    public final RelativeLayout rootView;

    public XnavigationWidgetLayout2x2Binding(@NonNull RelativeLayout rootView, @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2, @NonNull ImageView imgNavigationBackground, @NonNull ImageView imgNavigationRoadSign, @NonNull ImageView ivNavigationCall, @NonNull XnavigationWidgetTitleBinding llTitle, @NonNull RelativeLayout navigationWidget2x2Rl) {
        this.rootView = rootView;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
        this.imgNavigationBackground = imgNavigationBackground;
        this.imgNavigationRoadSign = imgNavigationRoadSign;
        this.ivNavigationCall = ivNavigationCall;
        this.llTitle = llTitle;
        this.navigationWidget2x2Rl = navigationWidget2x2Rl;
    }

    @NonNull
    public static XnavigationWidgetLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static XnavigationWidgetLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // The parent only supplies layout params. When z is true, addView is called on it, so it
        // must be non-null.
        View view = layoutInflater.inflate(2131494156, viewGroup, false);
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
    public static XnavigationWidgetLayout2x2Binding bind(@NonNull View view) {
        // i is reassigned before each of the six lookups, so the exception names the first missing
        // child. For example, if both TextViews and the first two ImageViews resolve but the third
        // ImageView does not, i holds that third image id.
        int i = 2131297385;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131297385);
        if (textView != null) {
            i = 2131297386;
            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131297386);
            if (textView2 != null) {
                i = 2131297637;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131297637);
                if (imageView != null) {
                    i = 2131297638;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131297638);
                    if (imageView2 != null) {
                        i = 2131297744;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131297744);
                        if (imageView3 != null) {
                            i = 2131297904;
                            // This child is looked up as a plain View because it is handed to the
                            // nested binding rather than stored directly.
                            View findChildViewById = ViewBindings.findChildViewById(view, 2131297904);
                            if (findChildViewById != null) {
                                // Any exception thrown by the nested bind propagates from here,
                                // after all six lookups in this method have already succeeded.
                                XnavigationWidgetTitleBinding bind = XnavigationWidgetTitleBinding.bind(findChildViewById);
                                // The root is cast only at the end, so a wrong root type throws
                                // ClassCastException after every child has been checked.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                return new XnavigationWidgetLayout2x2Binding(relativeLayout, textView, textView2, imageView, imageView2, imageView3, bind, relativeLayout);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
