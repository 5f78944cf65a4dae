/*
 * Binds the 4x2 static widget layout to typed fields. inflate builds the view tree from the layout
 * resource and passes its root to bind. bind looks up each required child by id and builds the
 * object only when all of them are present. The root RelativeLayout is held twice, as rootView and
 * as globalReachWidget4x2Rl, and the title area is wrapped in its own nested binding. All fields
 * are final and set once in the constructor, so a binding stays tied to the tree it was built
 * from.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.globalreach.R;

/** s_global_reach_widget_static_node_static_layout_4x2.xml 的视图绑定 */
public final class SGlobalReachWidgetStaticNodeStaticLayout4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTurnOn;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final RelativeLayout globalReachWidget4x2Rl;

    @NonNull
    public final ImageView hncardViewIcon;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    @NonNull
    public final SGlobalReachStaticNodeWidgetTitleBinding llTitle;

    @NonNull
    public final TextView tvGuideBindContent;

    @NonNull
    public final TextView tvGuideBindDescription;

    @NonNull
    public final TextView tvGuideBindSub;

    @NonNull
    public final TextView tvGuideBindTitle;

    /**
     * Stores the views that bind found, exactly as given, and does no lookup or check of its own,
     * so all of them should come from the same inflated tree.
     */
    public SGlobalReachWidgetStaticNodeStaticLayout4x2Binding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTurnOn, @NonNull ImageView cardForeBg,
            @NonNull RelativeLayout globalReachWidget4x2Rl, @NonNull ImageView hncardViewIcon,
            @NonNull RelativeLayout imageAreaLayout, @NonNull SGlobalReachStaticNodeWidgetTitleBinding llTitle,
            @NonNull TextView tvGuideBindContent, @NonNull TextView tvGuideBindDescription,
            @NonNull TextView tvGuideBindSub, @NonNull TextView tvGuideBindTitle) {
        this.rootView = rootView;
        this.btnTurnOn = btnTurnOn;
        this.cardForeBg = cardForeBg;
        this.globalReachWidget4x2Rl = globalReachWidget4x2Rl;
        this.hncardViewIcon = hncardViewIcon;
        this.imageAreaLayout = imageAreaLayout;
        this.llTitle = llTitle;
        this.tvGuideBindContent = tvGuideBindContent;
        this.tvGuideBindDescription = tvGuideBindDescription;
        this.tvGuideBindSub = tvGuideBindSub;
        this.tvGuideBindTitle = tvGuideBindTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_* attributes are not resolved against any
     * container and nothing is attached.
     */
    @NonNull
    public static SGlobalReachWidgetStaticNodeStaticLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attach set to false and then adds the view itself when attachToParent is true,
     * so parent must be non-null in that case; when it is false, parent only supplies the layout
     * params.
     */
    @NonNull
    public static SGlobalReachWidgetStaticNodeStaticLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.s_global_reach_widget_static_node_static_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SGlobalReachWidgetStaticNodeStaticLayout4x2Binding bind(@NonNull View rootView) {
        // id holds the lookup in progress, so after a break it still names the view that was
        // missing.
        int id;
        // Required children are searched one after another; the first one not found leaves the
        // block early, and the constructor is never called.
        missingId: {
            id = R.id.btn_turn_on;
            Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnOn == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // No lookup happens here because the root is itself the layout with this id; the cast
            // needs rootView to be a RelativeLayout, or a ClassCastException is thrown.
            RelativeLayout globalReachWidget4x2Rl = (RelativeLayout) rootView;

            id = R.id.hncard_view_icon;
            ImageView hncardViewIcon = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewIcon == null) {
                break missingId;
            }

            id = R.id.image_area_layout;
            RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageAreaLayout == null) {
                break missingId;
            }

            id = R.id.ll_title;
            // The title area is found as a plain View and then bound through its own binding
            // class, which checks that layout's children the same way.
            View llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            SGlobalReachStaticNodeWidgetTitleBinding binding_llTitle = SGlobalReachStaticNodeWidgetTitleBinding.bind(llTitle);

            id = R.id.tv_guide_bind_content;
            TextView tvGuideBindContent = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindContent == null) {
                break missingId;
            }

            id = R.id.tv_guide_bind_description;
            TextView tvGuideBindDescription = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindDescription == null) {
                break missingId;
            }

            id = R.id.tv_guide_bind_sub;
            TextView tvGuideBindSub = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindSub == null) {
                break missingId;
            }

            id = R.id.tv_guide_bind_title;
            TextView tvGuideBindTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindTitle == null) {
                break missingId;
            }

            return new SGlobalReachWidgetStaticNodeStaticLayout4x2Binding((RelativeLayout) rootView, btnTurnOn,
                    cardForeBg, globalReachWidget4x2Rl, hncardViewIcon, imageAreaLayout, binding_llTitle,
                    tvGuideBindContent, tvGuideBindDescription, tvGuideBindSub, tvGuideBindTitle);
        }
        // Reached only through a break. For example, if card_fore_bg is absent, getResourceName
        // returns a name of the form package:id/card_fore_bg, and that name goes into the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
