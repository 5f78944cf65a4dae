/*
 * Binds the 2x2 scene-area layout, whose LinearLayout root holds a template row with a text and a
 * right arrow. inflate creates the view from the layout resource and passes the root to bind. bind
 * casts the root, then resolves the template row, the arrow and the text in that order, and throws
 * with the name of the first one missing. The root also serves as the globalReachSceneArea2x2
 * field.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.globalreach.R;

public final class SGlobalReachDynamicSceneAreaRightTop2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout globalReachSceneArea2x2;

    @NonNull
    public final LinearLayout globalReachSceneAreaTemplate400;

    /**
     * This ImageView is the widget class imported above, not android.widget.ImageView, so the
     * arrow in the layout must be of that type or the cast in bind fails.
     */
    @NonNull
    public final ImageView globalReachSceneAreaTemplate400RightArrow;

    @NonNull
    public final TextView globalReachSceneAreaTemplate400Text1;

    /**
     * bind passes the root for both rootView and globalReachSceneArea2x2, so those two fields
     * always refer to one view.
     */
    public SGlobalReachDynamicSceneAreaRightTop2x2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout globalReachSceneArea2x2, @NonNull LinearLayout globalReachSceneAreaTemplate400, @NonNull ImageView globalReachSceneAreaTemplate400RightArrow, @NonNull TextView globalReachSceneAreaTemplate400Text1) {
        this.rootView = rootView;
        this.globalReachSceneArea2x2 = globalReachSceneArea2x2;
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
    public static SGlobalReachDynamicSceneAreaRightTop2x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaRightTop2x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflates without attaching so that attachment stays under this method's control; the
        // parent, when given, still supplies the LayoutParams.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_scene_area_right_top_2x2, viewGroup, false);
        if (attachToParent) {
            // Needs a non-null viewGroup whenever attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachDynamicSceneAreaRightTop2x2Binding bind(@NonNull View view) {
        // The root is cast up front, so a non-LinearLayout root throws ClassCastException before
        // any child is checked.
        LinearLayout linearLayout = (LinearLayout) view;
        // Each lookup overwrites i first. If the template row and arrow are found but text1 is
        // missing, i holds global_reach_scene_area_template400_text1 at the throw.
        int i = R.id.global_reach_scene_area_template400;
        LinearLayout templateLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
        if (templateLayout != null) {
            i = R.id.global_reach_scene_area_template400_right_arrow;
            ImageView rightArrow = (ImageView) ViewBindings.findChildViewById(view, i);
            if (rightArrow != null) {
                i = R.id.global_reach_scene_area_template400_text1;
                TextView text1 = (TextView) ViewBindings.findChildViewById(view, i);
                if (text1 != null) {
                    // The root fills both the first and second constructor arguments, since the
                    // 2x2 scene area is the root itself.
                    return new SGlobalReachDynamicSceneAreaRightTop2x2Binding(linearLayout, linearLayout, templateLayout, rightArrow, text1);
                }
            }
        }
        // Reached only when one of the three lookups returned null; the message carries that ID's
        // full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
