/*
 * Gives typed access to the views of a card layout whose root is an HnCardLayout. The views are
 * two message texts, an operation button, a title row with icon and text, a message area, an image
 * area, a background image and a bottom layout. Both inflate overloads create the tree from one
 * layout resource and end in bind. bind resolves every required child by id and stops with an
 * exception at the first one absent. After construction the instance just holds these references.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class SGlobalReachDynamicWidgetProgressLayout2x2Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;
    @NonNull
    public final ImageView cardForeBg;
    @NonNull
    public final RelativeLayout globalReachBottomLayout;
    /**
     * Set from the same cast root that fills rootView, so the two fields are one object.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard2x2;
    @NonNull
    public final TextView globalReachMessageText1;
    @NonNull
    public final TextView globalReachMessageText2;
    @NonNull
    public final Button globalReachOperationButton;
    @NonNull
    public final ImageView globalReachTitleIcon;
    @NonNull
    public final LinearLayout hncardLayoutAreaMessage;
    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;
    @NonNull
    public final TextView hncardViewTitle;
    @NonNull
    public final ImageView imageArea;

    /**
     * Parameters map to fields in declaration order with no validation. The root card comes first
     * and again in fourth place, so a caller building this directly must keep that order.
     */
    public SGlobalReachDynamicWidgetProgressLayout2x2Binding(
            @NonNull HnCardLayout hnCardLayout,
            @NonNull ImageView imageView, @NonNull RelativeLayout relativeLayout,
            @NonNull HnCardLayout hnCardLayout2, @NonNull TextView textView,
            @NonNull TextView textView2, @NonNull Button button, @NonNull ImageView imageView2,
            @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
            @NonNull TextView textView3, @NonNull ImageView imageView3) {
        this.rootView = hnCardLayout;
        this.cardForeBg = imageView;
        this.globalReachBottomLayout = relativeLayout;
        this.globalReachDynamicCard2x2 = hnCardLayout2;
        this.globalReachMessageText1 = textView;
        this.globalReachMessageText2 = textView2;
        this.globalReachOperationButton = button;
        this.globalReachTitleIcon = imageView2;
        this.hncardLayoutAreaMessage = linearLayout;
        this.hncardLayoutTitleLayout = linearLayout2;
        this.hncardViewTitle = textView3;
        this.imageArea = imageView3;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLayout2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout parameters from the XML are not resolved
        // against any container and nothing is attached.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLayout2x2Binding inflate(
            @NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
            boolean z) {
        // The inflater never attaches here; it would otherwise return the parent instead of the
        // card root. The numeric argument is the layout resource id.
        View inflate = layoutInflater.inflate(2131493581, viewGroup, false);
        // Attaching with z true needs a non-null viewGroup; a null one makes addView throw
        // NullPointerException.
        if (z) {
            viewGroup.addView(inflate);
        }
        // bind runs after the optional addView, so a bind failure happens with the view already
        // added to the parent.
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetProgressLayout2x2Binding bind(@NonNull View view) {
        // i tracks which id is being resolved so the final exception can name it. If card_fore_bg
        // is found but global_reach_bottom_layout is not, the throw reports
        // global_reach_bottom_layout.
        int i = R.id.card_fore_bg;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.card_fore_bg);
        if (imageView != null) {
            i = R.id.global_reach_bottom_layout;
            RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.global_reach_bottom_layout);
            if (relativeLayout != null) {
                // Cast after two lookups have succeeded; a root that is not an HnCardLayout raises
                // ClassCastException rather than the missing-view exception.
                HnCardLayout hnCardLayout = (HnCardLayout) view;
                i = R.id.global_reach_message_text_1;
                TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message_text_1);
                if (textView != null) {
                    i = R.id.global_reach_message_text_2;
                    TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message_text_2);
                    if (textView2 != null) {
                        i = R.id.global_reach_operation_button;
                        // The found view must be a Button, or the cast throws ClassCastException.
                        Button button = (Button) ViewBindings.findChildViewById(view, R.id.global_reach_operation_button);
                        if (button != null) {
                            i = R.id.global_reach_title_icon;
                            ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.global_reach_title_icon);
                            if (imageView2 != null) {
                                i = R.id.hncard_layout_area_message;
                                LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_area_message);
                                if (linearLayout != null) {
                                    i = R.id.hncard_layout_title_layout;
                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_title_layout);
                                    if (linearLayout2 != null) {
                                        i = R.id.hncard_view_title;
                                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.hncard_view_title);
                                        if (textView3 != null) {
                                            i = R.id.image_area;
                                            ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_area);
                                            if (imageView3 != null) {
                                                // All ten children were found; the root is passed as
                                                // both the first and the fourth argument.
                                                return new SGlobalReachDynamicWidgetProgressLayout2x2Binding(hnCardLayout, imageView, relativeLayout, hnCardLayout, textView, textView2, button, imageView2, linearLayout, linearLayout2, textView3, imageView3);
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
        // Reached from any failed check; the message ends with the resource name of the id stored
        // in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
