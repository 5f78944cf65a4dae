/*
 * Binds the s_global_reach_widget_static_layout_ill_2x2 layout: a RelativeLayout root with three
 * ImageViews and three RelativeLayout containers, whose ids differ by the suffixes 1_1, 16_9 and
 * 4_3. inflate creates the view tree and hands it to bind. bind resolves the six children through
 * nested null checks and builds the binding only in the innermost branch, where all six are
 * present. Every other path falls through to a single throw that names the first id not found.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachWidgetStaticLayoutIll2x2Binding implements ViewBinding {

    /**
     * The inflated root, returned by getRoot; unlike the card layouts, bind does not store it in a
     * second field.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView imageArea2x211;

    @NonNull
    public final ImageView imageArea2x2169;

    @NonNull
    public final ImageView imageArea2x243;

    @NonNull
    public final RelativeLayout imageAreaContainer11;

    @NonNull
    public final RelativeLayout imageAreaContainer169;

    @NonNull
    public final RelativeLayout imageAreaContainer43;

    /**
     * Assigns the references as given, without null checks; bind is the path that ensures each one
     * was found.
     */
    public SGlobalReachWidgetStaticLayoutIll2x2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imageArea2x211, @NonNull ImageView imageArea2x2169, @NonNull ImageView imageArea2x243, @NonNull RelativeLayout imageAreaContainer11, @NonNull RelativeLayout imageAreaContainer169, @NonNull RelativeLayout imageAreaContainer43) {
        this.rootView = rootView;
        this.imageArea2x211 = imageArea2x211;
        this.imageArea2x2169 = imageArea2x2169;
        this.imageArea2x243 = imageArea2x243;
        this.imageAreaContainer11 = imageAreaContainer11;
        this.imageAreaContainer169 = imageAreaContainer169;
        this.imageAreaContainer43 = imageAreaContainer43;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachWidgetStaticLayoutIll2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true the view is added with viewGroup.addView after inflating with
     * attachToRoot false, so viewGroup must then be non-null.
     */
    @NonNull
    public static SGlobalReachWidgetStaticLayoutIll2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.s_global_reach_widget_static_layout_ill_2x2, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    /**
     * Each nesting level assigns id before its lookup, so when a lookup returns null control drops
     * out of every enclosing if with id still naming that view. Example: if the three ImageViews
     * and image_area_container_1_1 are found but image_area_container_16_9 is not, id is
     * R.id.image_area_container_16_9 when control reaches the throw.
     */
    @NonNull
    public static SGlobalReachWidgetStaticLayoutIll2x2Binding bind(@NonNull View view) {
        int id = R.id.image_area_2x2_1_1;
        ImageView imageArea2x211 = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageArea2x211 != null) {
            id = R.id.image_area_2x2_16_9;
            ImageView imageArea2x2169 = (ImageView) ViewBindings.findChildViewById(view, id);
            if (imageArea2x2169 != null) {
                id = R.id.image_area_2x2_4_3;
                ImageView imageArea2x243 = (ImageView) ViewBindings.findChildViewById(view, id);
                if (imageArea2x243 != null) {
                    id = R.id.image_area_container_1_1;
                    RelativeLayout imageAreaContainer11 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                    if (imageAreaContainer11 != null) {
                        id = R.id.image_area_container_16_9;
                        RelativeLayout imageAreaContainer169 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                        if (imageAreaContainer169 != null) {
                            id = R.id.image_area_container_4_3;
                            RelativeLayout imageAreaContainer43 = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                            if (imageAreaContainer43 != null) {
                                // The root is cast only here, after all six lookups have
                                // succeeded; a root that is not a RelativeLayout throws
                                // ClassCastException instead of the missing-view exception.
                                return new SGlobalReachWidgetStaticLayoutIll2x2Binding((RelativeLayout) view, imageArea2x211, imageArea2x2169, imageArea2x243, imageAreaContainer11, imageAreaContainer169, imageAreaContainer43);
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed check; getResourceName converts id into the resource name used
        // in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
