/*
 * Binds the bordered 4x2 scene-area layout, a LinearLayout root that holds a template row (text
 * and right arrow) plus top-left and top-right icons and a top-right container. inflate builds the
 * tree and hands the root to bind. bind casts the root and resolves six children by ID in a fixed
 * order, stopping at the first missing one and throwing with its resource name. Only a complete
 * set reaches the constructor, and the root also fills globalReachSceneArea4x2.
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

import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachDynamicSceneAreaWithBordersRightTop4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout globalReachSceneArea4x2;

    @NonNull
    public final LinearLayout globalReachSceneAreaTemplate400;

    @NonNull
    public final ImageView globalReachSceneAreaTemplate400RightArrow;

    @NonNull
    public final TextView globalReachSceneAreaTemplate400Text1;

    /**
     * One of two corner icons that this layout has in addition to the plain 4x2 scene area.
     */
    @NonNull
    public final ImageView globalReachTopLeftIcon;

    @NonNull
    public final ImageView globalReachTopRightIcon;

    /**
     * A container looked up separately from globalReachTopRightIcon; both must exist for bind to
     * succeed.
     */
    @NonNull
    public final LinearLayout globalReachTopRightLayout;

    /**
     * Stores all eight references as given; rootView and globalReachSceneArea4x2 receive the same
     * object from bind.
     */
    public SGlobalReachDynamicSceneAreaWithBordersRightTop4x2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout globalReachSceneArea4x2, @NonNull LinearLayout globalReachSceneAreaTemplate400, @NonNull ImageView globalReachSceneAreaTemplate400RightArrow, @NonNull TextView globalReachSceneAreaTemplate400Text1, @NonNull ImageView globalReachTopLeftIcon, @NonNull ImageView globalReachTopRightIcon, @NonNull LinearLayout globalReachTopRightLayout) {
        this.rootView = rootView;
        this.globalReachSceneArea4x2 = globalReachSceneArea4x2;
        this.globalReachSceneAreaTemplate400 = globalReachSceneAreaTemplate400;
        this.globalReachSceneAreaTemplate400RightArrow = globalReachSceneAreaTemplate400RightArrow;
        this.globalReachSceneAreaTemplate400Text1 = globalReachSceneAreaTemplate400Text1;
        this.globalReachTopLeftIcon = globalReachTopLeftIcon;
        this.globalReachTopRightIcon = globalReachTopRightIcon;
        this.globalReachTopRightLayout = globalReachTopRightLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaWithBordersRightTop4x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Convenience form with no parent and no attachment.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaWithBordersRightTop4x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The inflater never attaches; the parent, if present, only supplies LayoutParams for the
        // root.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_scene_area_with_borders_right_top_4x2, viewGroup, false);
        if (attachToParent) {
            // A true attachToParent with a null viewGroup fails here with a NullPointerException.
            viewGroup.addView(inflate);
        }
        // bind runs after attaching, so the view may already be in the parent when a missing child
        // makes bind throw.
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaWithBordersRightTop4x2Binding bind(@NonNull View view) {
        // The root is cast before any child lookup; a root that is not a LinearLayout fails
        // immediately.
        LinearLayout linearLayout = (LinearLayout) view;
        // i tracks the ID being searched. With the template children and top-left icon present but
        // global_reach_top_right_icon missing, that icon's ID is what the exception reports.
        int i = R.id.global_reach_scene_area_template400;
        LinearLayout templateLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (templateLayout != null) {
            i = R.id.global_reach_scene_area_template400_right_arrow;
            ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(view, i);
            if (rightArrow != null) {
                i = R.id.global_reach_scene_area_template400_text1;
                TextView text1 = (TextView) ViewBindings.findChildViewById(view, i);
                if (text1 != null) {
                    // The three border views are checked only after all template views are found,
                    // so a layout missing views in both groups reports the template one.
                    i = R.id.global_reach_top_left_icon;
                    ImageView topLeftIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (topLeftIcon != null) {
                        i = R.id.global_reach_top_right_icon;
                        ImageView topRightIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (topRightIcon != null) {
                            i = R.id.global_reach_top_right_layout;
                            LinearLayout topRightLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (topRightLayout != null) {
                                // Argument order must match the constructor's parameter order; the
                                // root appears twice, as rootView and as the scene area.
                                return new SGlobalReachDynamicSceneAreaWithBordersRightTop4x2Binding(linearLayout, linearLayout, templateLayout, rightArrow, text1, topLeftIcon, topRightIcon, topRightLayout);
                            }
                        }
                    }
                }
            }
        }
        // The single exit for every failed lookup, naming the ID held in i.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
