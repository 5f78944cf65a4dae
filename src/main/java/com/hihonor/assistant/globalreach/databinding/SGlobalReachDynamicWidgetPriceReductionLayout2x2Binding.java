/*
 * Holds typed references to the views of one inflated card layout whose root is an HnCardLayout.
 * The views are two price texts, a message text, a title row with icon and text, an image area, a
 * background image and a bottom layout. The inflate overloads build the view tree from a layout
 * resource and pass its root to bind. bind looks up each required child by id, casts the root and
 * throws on the first child it cannot find. Once built, the object only exposes these views and
 * keeps no other state.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class SGlobalReachDynamicWidgetPriceReductionLayout2x2Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final RelativeLayout globalReachBottomLayout;

    @NonNull
    public final TextView globalReachCurrentPrice;

    /**
     * Refers to the same object as rootView, since bind passes the cast root for both of these
     * constructor parameters.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicPriceReductionCard2x2;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachOriginalPrice;

    @NonNull
    public final ImageView globalReachTitleIcon;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewTitle;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final LinearLayout priceLayout;

    /**
     * Copies each argument into the field in the same position without any null check, so the
     * non-null fields are guaranteed only when the instance comes from bind.
     */
    public SGlobalReachDynamicWidgetPriceReductionLayout2x2Binding(@NonNull HnCardLayout hnCardLayout, @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout, @NonNull TextView textView, @NonNull HnCardLayout hnCardLayout2, @NonNull TextView textView2, @NonNull TextView textView3, @NonNull ImageView imageView2, @NonNull LinearLayout linearLayout, @NonNull TextView textView4, @NonNull ImageView imageView3, @NonNull LinearLayout linearLayout2) {
        this.rootView = hnCardLayout;
        this.cardForeBg = imageView;
        this.globalReachBottomLayout = relativeLayout;
        this.globalReachCurrentPrice = textView;
        this.globalReachDynamicPriceReductionCard2x2 = hnCardLayout2;
        this.globalReachMessageText1 = textView2;
        this.globalReachOriginalPrice = textView3;
        this.globalReachTitleIcon = imageView2;
        this.hncardLayoutTitleLayout = linearLayout;
        this.hncardViewTitle = textView4;
        this.imageArea = imageView3;
        this.priceLayout = linearLayout2;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetPriceReductionLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetPriceReductionLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here because LayoutInflater returns the parent, not the new
        // root, when it attaches. Adding the view by hand below keeps inflate pointing at the card
        // root, while a non-null parent still supplies layout params. The number is the layout
        // resource id.
        View inflate = layoutInflater.inflate(2131493580, viewGroup, false);
        // With z true the caller must pass a non-null viewGroup, otherwise addView is called on
        // null and throws NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetPriceReductionLayout2x2Binding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, so the exception names exactly the
        // child that failed. For example, if card_fore_bg and global_reach_bottom_layout are found
        // but global_reach_current_price is not, i is R.id.global_reach_current_price when control
        // reaches the throw.
        int i = R.id.card_fore_bg;
        // findChildViewById searches below the given root and returns null when no view carries
        // the id. A view of another type under this id would fail the cast with
        // ClassCastException.
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.card_fore_bg);
        if (imageView != null) {
            i = R.id.global_reach_bottom_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.global_reach_bottom_layout);
            if (relativeLayout != null) {
                i = R.id.global_reach_current_price;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_current_price);
                if (textView != null) {
                    // The root is cast only after the first three children are found, so a missing
                    // one of those is reported before a wrong root type.
                    HnCardLayout hnCardLayout = (HnCardLayout) view;
                    i = R.id.global_reach_message_text_1;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message_text_1);
                    if (textView2 != null) {
                        i = R.id.global_reach_original_price;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_original_price);
                        if (textView3 != null) {
                            i = R.id.global_reach_title_icon;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.global_reach_title_icon);
                            if (imageView2 != null) {
                                i = R.id.hncard_layout_title_layout;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_title_layout);
                                if (linearLayout != null) {
                                    i = R.id.hncard_view_title;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.hncard_view_title);
                                    if (textView4 != null) {
                                        i = R.id.image_area;
                                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_area);
                                        if (imageView3 != null) {
                                            i = R.id.price_layout;
                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.price_layout);
                                            if (linearLayout2 != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // cast root fills both the first and the fifth
                                                // argument.
                                                return new SGlobalReachDynamicWidgetPriceReductionLayout2x2Binding(hnCardLayout, imageView, relativeLayout, textView, hnCardLayout, textView2, textView3, imageView2, linearLayout, textView4, imageView3, linearLayout2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Every failed null check falls through the nested ifs to here, and getResourceName turns
        // the id left in i into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
