/*
 * Binds a 2x2 weather warning card layout. The inflate overloads inflate it, attach it to a parent
 * if asked, and then call bind, which looks up nine children by id, casts the root to FrameLayout
 * and passes everything to the constructor to store in final fields. Nothing else is kept, and
 * getRoot hands back the stored root.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.widget.FrameLayout;

/**
 * Typed references for the 2x2 weather warning card, whose root is an FrameLayout. All fields are
 * non-null after bind; a missing child aborts binding instead.
 */
public final class SGlobalReachWeatherWarningLayout2x2Binding implements ViewBinding {
    /**
     * rootView and weatherWarningDynamicCard2x2 refer to the same FrameLayout instance, since
     * bind passes the root for both.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final ImageView globalReachTitleIcon;

    @NonNull
    public final TextView globalReachWeatherWarningTextFooter;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewTitle;

    @NonNull
    public final ImageView ivLeftWarningIcon;

    @NonNull
    public final ImageView ivWeatherIcon;

    @NonNull
    public final FrameLayout weatherWarningDynamicCard2x2;

    /**
     * Stores the eleven references as given, with no checks, so the non-null guarantee holds only
     * for instances built by bind. The argument order must match the call at the end of bind.
     */
    public SGlobalReachWeatherWarningLayout2x2Binding(@NonNull FrameLayout rootView, @NonNull ImageView cardForeBg, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull ImageView globalReachTitleIcon, @NonNull TextView globalReachWeatherWarningTextFooter, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardViewTitle, @NonNull ImageView ivLeftWarningIcon, @NonNull ImageView ivWeatherIcon, @NonNull FrameLayout weatherWarningDynamicCard2x2) {
        this.rootView = rootView;
        this.cardForeBg = cardForeBg;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachTitleIcon = globalReachTitleIcon;
        this.globalReachWeatherWarningTextFooter = globalReachWeatherWarningTextFooter;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewTitle = hncardViewTitle;
        this.ivLeftWarningIcon = ivLeftWarningIcon;
        this.ivWeatherIcon = ivWeatherIcon;
        this.weatherWarningDynamicCard2x2 = weatherWarningDynamicCard2x2;
    }

    @NonNull
    public static SGlobalReachWeatherWarningLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing no parent means the layout's root layout_ attributes produce no LayoutParams,
        // and the view stays detached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachWeatherWarningLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is used here only to generate LayoutParams. Attaching is left to the addView
        // below, so attachToParent true with a null parent fails with NullPointerException at
        // addView.
        View inflate = layoutInflater.inflate(2131493645, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing child throws while the view may already sit in
        // the parent.
        return bind(inflate);
    }

    /**
     * Nine child lookups run in a fixed order, and the first null ends the chain. The root is cast
     * to FrameLayout only after every child is found, so a wrong root type shows up as
     * ClassCastException only when all children exist.
     */
    @NonNull
    public static SGlobalReachWeatherWarningLayout2x2Binding bind(@NonNull View view) {
        // i tracks the id being looked up so the throw can name it. For example, if cardForeBg and
        // globalReachMessageText1 are found but globalReachMessageText2 is not, the chain exits
        // with i set to that view's id.
        int i = 2131296612;
        // A child of the wrong class fails its cast with ClassCastException instead of producing
        // the missing-view error.
        ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(view, i);
        if (cardForeBg != null) {
            i = 2131297228;
            TextView globalReachMessageText1 = (TextView) ViewBindings.findChildViewById(view, i);
            if (globalReachMessageText1 != null) {
                i = 2131297229;
                TextView globalReachMessageText2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (globalReachMessageText2 != null) {
                    i = 2131297268;
                    ImageView globalReachTitleIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (globalReachTitleIcon != null) {
                        i = 2131297276;
                        TextView globalReachWeatherWarningTextFooter = (TextView) ViewBindings.findChildViewById(view, i);
                        if (globalReachWeatherWarningTextFooter != null) {
                            i = 2131297377;
                            LinearLayout hncardLayoutTitleLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (hncardLayoutTitleLayout != null) {
                                i = 2131297392;
                                TextView hncardViewTitle = (TextView) ViewBindings.findChildViewById(view, i);
                                if (hncardViewTitle != null) {
                                    i = 2131297739;
                                    ImageView ivLeftWarningIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                    if (ivLeftWarningIcon != null) {
                                        i = 2131297773;
                                        ImageView ivWeatherIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                        if (ivWeatherIcon != null) {
                                            FrameLayout hnCardLayout = (FrameLayout) view;
                                            return new SGlobalReachWeatherWarningLayout2x2Binding(hnCardLayout, cardForeBg, globalReachMessageText1, globalReachMessageText2, globalReachTitleIcon, globalReachWeatherWarningTextFooter, hncardLayoutTitleLayout, hncardViewTitle, ivLeftWarningIcon, ivWeatherIcon, hnCardLayout);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName resolves i through the resources of view, so the message carries the
        // resource name of the first missing child rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // The FrameLayout return type narrows the View declared by ViewBinding, so callers need no
        // cast.
        return this.rootView;
    }
}
