/*
 * Binds the 4x2 scene-area layout: a LinearLayout root containing a template row with a text and a
 * right arrow. inflate builds the tree from the layout resource and delegates to bind. bind casts
 * the root, resolves the three children in order, and either returns the filled binding or throws
 * naming the first child it could not find. The root is exposed twice, as rootView and as
 * globalReachSceneArea4x2.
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

public final class SGlobalReachDynamicSceneAreaRightTop4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout globalReachSceneArea4x2;

    @NonNull
    public final LinearLayout globalReachSceneAreaTemplate400;

    /**
     * Uses the standard android.widget.ImageView, so any ImageView subclass in the layout passes
     * the cast.
     */
    @NonNull
    public final ImageView globalReachSceneAreaTemplate400RightArrow;

    @NonNull
    public final TextView globalReachSceneAreaTemplate400Text1;

    /**
     * Assigns the fields only; bind is the method that guarantees each argument is non-null.
     */
    public SGlobalReachDynamicSceneAreaRightTop4x2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout globalReachSceneArea4x2, @NonNull LinearLayout globalReachSceneAreaTemplate400, @NonNull ImageView globalReachSceneAreaTemplate400RightArrow, @NonNull TextView globalReachSceneAreaTemplate400Text1) {
        this.rootView = rootView;
        this.globalReachSceneArea4x2 = globalReachSceneArea4x2;
        this.globalReachSceneAreaTemplate400 = globalReachSceneAreaTemplate400;
        this.globalReachSceneAreaTemplate400RightArrow = globalReachSceneAreaTemplate400RightArrow;
        this.globalReachSceneAreaTemplate400Text1 = globalReachSceneAreaTemplate400Text1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaRightTop4x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses a null parent and no attachment, which leaves the caller to add the root to a
        // container.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaRightTop4x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToParent is false here so the inflater never attaches; when requested, attaching
        // is done by the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_scene_area_right_top_4x2, viewGroup, false);
        if (attachToParent) {
            // Throws if viewGroup is null while attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaRightTop4x2Binding bind(@NonNull View view) {
        // The cast happens first; a wrong root type surfaces as ClassCastException, not as the
        // missing-view exception.
        LinearLayout linearLayout = (LinearLayout) view;
        // i is reassigned before each lookup, so the exception reports the failed one. If only the
        // right arrow is absent, i is global_reach_scene_area_template400_right_arrow.
        int i = R.id.global_reach_scene_area_template400;
        LinearLayout templateLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (templateLayout != null) {
            i = R.id.global_reach_scene_area_template400_right_arrow;
            ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(view, i);
            if (rightArrow != null) {
                i = R.id.global_reach_scene_area_template400_text1;
                TextView text1 = (TextView) ViewBindings.findChildViewById(view, i);
                if (text1 != null) {
                    // Passing linearLayout twice makes globalReachSceneArea4x2 the same object as
                    // rootView.
                    return new SGlobalReachDynamicSceneAreaRightTop4x2Binding(linearLayout, linearLayout, templateLayout, rightArrow, text1);
                }
            }
        }
        // getResourceName converts the failing int ID to a readable name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
