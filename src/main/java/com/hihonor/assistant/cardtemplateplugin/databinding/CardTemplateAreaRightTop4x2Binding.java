/*
 * Binds the 4x2 right-top area layout: inflate loads the layout, and bind looks up three required
 * children by id. It wraps them with the root in a holder whose fields are final. The root
 * LinearLayout is itself the area view, so rootView and globalReachSceneArea4x2 refer to the same
 * object. If any child is missing, bind throws a NullPointerException that names the missing
 * resource.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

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

import com.hihonor.assistant.cardtemplateplugin.R;

/**
 * area_right_top_4x2 布局
 */
public final class CardTemplateAreaRightTop4x2Binding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    /**
     * Same object as rootView, since the layout's root is this area.
     */
    @NonNull
    public final LinearLayout globalReachSceneArea4x2;

    @NonNull
    public final LinearLayout globalReachSceneAreaTemplate400;

    @NonNull
    public final ImageView globalReachSceneAreaTemplate400RightArrow;

    @NonNull
    public final TextView globalReachSceneAreaTemplate400Text1;

    public CardTemplateAreaRightTop4x2Binding(@NonNull LinearLayout rootView,
                                               @NonNull LinearLayout globalReachSceneArea4x2,
                                               @NonNull LinearLayout globalReachSceneAreaTemplate400,
                                               @NonNull ImageView globalReachSceneAreaTemplate400RightArrow,
                                               @NonNull TextView globalReachSceneAreaTemplate400Text1) {
        this.rootView = rootView;
        this.globalReachSceneArea4x2 = globalReachSceneArea4x2;
        this.globalReachSceneAreaTemplate400 = globalReachSceneAreaTemplate400;
        this.globalReachSceneAreaTemplate400RightArrow = globalReachSceneAreaTemplate400RightArrow;
        this.globalReachSceneAreaTemplate400Text1 = globalReachSceneAreaTemplate400Text1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CardTemplateAreaRightTop4x2Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root's layout_ attributes have no parent to resolve against
        // and are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateAreaRightTop4x2Binding inflate(@NonNull LayoutInflater inflater,
                                                             @Nullable ViewGroup parent, boolean isAttachToParent) {
        // Passes parent only for layout params and adds the view manually, so the layout root, not
        // the parent, is bound; a true isAttachToParent requires a non-null parent.
        View root = inflater.inflate(R.layout.card_template__area_right_top_4x2, parent, false);
        if (isAttachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateAreaRightTop4x2Binding bind(@NonNull View rootView) {
        // Assumes the layout root is a LinearLayout; any other root type fails this cast.
        LinearLayout globalReachSceneArea4x2 = (LinearLayout) rootView;

        // id of the view being looked up, reported if it is missing
        int id;
        // Each lookup sets id before searching, so breaking out leaves id holding the first
        // missing view, e.g. a missing arrow reports the right_arrow id.
        missingId: {
            id = R.id.global_reach_scene_area_template_400;
            LinearLayout globalReachSceneAreaTemplate400 =
                    (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (globalReachSceneAreaTemplate400 == null) {
                break missingId;
            }

            id = R.id.global_reach_scene_area_template_400_right_arrow;
            ImageView globalReachSceneAreaTemplate400RightArrow =
                    (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (globalReachSceneAreaTemplate400RightArrow == null) {
                break missingId;
            }

            id = R.id.global_reach_scene_area_template_400_text1;
            TextView globalReachSceneAreaTemplate400Text1 =
                    (TextView) ViewBindings.findChildViewById(rootView, id);
            if (globalReachSceneAreaTemplate400Text1 == null) {
                break missingId;
            }

            // The root is passed twice because it fills both rootView and globalReachSceneArea4x2.
            return new CardTemplateAreaRightTop4x2Binding(
                    globalReachSceneArea4x2, globalReachSceneArea4x2,
                    globalReachSceneAreaTemplate400,
                    globalReachSceneAreaTemplate400RightArrow,
                    globalReachSceneAreaTemplate400Text1);
        }
        // getResourceName yields the full package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
