/*
 * Holds typed references to the views of the s_global_reach_widget_progress_static_layout_4x2
 * layout, whose root is a RelativeLayout. The inflate methods create the view tree and hand it to
 * bind. bind checks each required child in a fixed order and builds the binding only after all of
 * them are found. The ll_title child is not kept as a raw view: it is wrapped in a nested
 * SGlobalReachProgressWidgetTitleBinding, so its own views are reached through llTitle.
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

public final class SGlobalReachWidgetProgressStaticLayout4x2Binding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; bind stores the same object again in
     * globalReachWidget4x2Rl.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTurnOn;

    /**
     * Typed as the com.hihonor.android.widget.ImageView imported above, not
     * android.widget.ImageView, as is hncardViewIcon.
     */
    @NonNull
    public final ImageView cardForeBg;

    /**
     * Same view as rootView, because bind casts the root instead of searching for a child.
     */
    @NonNull
    public final RelativeLayout globalReachWidget4x2Rl;

    @NonNull
    public final ImageView hncardViewIcon;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    /**
     * Holds the nested binding built by SGlobalReachProgressWidgetTitleBinding.bind from the
     * ll_title child, rather than the child view itself.
     */
    @NonNull
    public final SGlobalReachProgressWidgetTitleBinding llTitle;

    @NonNull
    public final TextView tvGuideBindContent;

    @NonNull
    public final TextView tvGuideBindDescription;

    @NonNull
    public final TextView tvGuideBindSub;

    @NonNull
    public final TextView tvGuideBindTitle;

    public SGlobalReachWidgetProgressStaticLayout4x2Binding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTurnOn, @NonNull ImageView cardForeBg,
            @NonNull RelativeLayout globalReachWidget4x2Rl, @NonNull ImageView hncardViewIcon,
            @NonNull RelativeLayout imageAreaLayout,
            @NonNull SGlobalReachProgressWidgetTitleBinding llTitle,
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

    @NonNull
    public static SGlobalReachWidgetProgressStaticLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Uses attachToRoot false and then adds the view manually when attachToParent is true, so that
     * case needs a non-null parent or addView throws NullPointerException.
     */
    @NonNull
    public static SGlobalReachWidgetProgressStaticLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.s_global_reach_widget_progress_static_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is assigned before its lookup, so a null result breaks out of the labelled block
     * with id naming the first missing view. Example: if btn_turn_on is found but card_fore_bg is
     * not, id is R.id.card_fore_bg and the exception names that resource.
     */
    @NonNull
    public static SGlobalReachWidgetProgressStaticLayout4x2Binding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.btn_turn_on;
            Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnOn == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            // The lookup result is assigned to the imported com.hihonor ImageView type, so a view
            // of another class at this id fails with ClassCastException.
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // Casting the root throws ClassCastException if it is not a RelativeLayout; this
            // happens after the btn_turn_on and card_fore_bg checks.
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
            // Fetched as a plain View, because only the nested binding built from it is stored.
            View llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            // The nested bind runs before the tv_guide_bind_* lookups, so any exception it raises
            // comes ahead of the checks on those views.
            SGlobalReachProgressWidgetTitleBinding binding_llTitle = SGlobalReachProgressWidgetTitleBinding.bind(llTitle);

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

            // Reached only when every lookup has succeeded; the root is passed twice, as rootView
            // and as globalReachWidget4x2Rl.
            return new SGlobalReachWidgetProgressStaticLayout4x2Binding((RelativeLayout) rootView,
                    btnTurnOn, cardForeBg, globalReachWidget4x2Rl, hncardViewIcon, imageAreaLayout,
                    binding_llTitle, tvGuideBindContent, tvGuideBindDescription, tvGuideBindSub,
                    tvGuideBindTitle);
        }
        // Converts the failing id into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
