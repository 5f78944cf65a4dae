/*
 * Gives a caller direct, final references to every view of a card layout with a RelativeLayout
 * root, so code can fill in the texts, images and button without repeated lookups. Both inflate
 * overloads inflate the layout and pass the new root to bind, and a caller that already holds an
 * inflated root can call bind itself. bind looks up each child by id in a fixed order and wraps
 * the title block in its own SGlobalReachNavigationWidgetTitleBinding. It builds the instance only
 * if every view is present; otherwise it throws a NullPointerException naming the first id it
 * could not find.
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

public final class SGlobalReachNavigationWidgetLayout4x2Binding implements ViewBinding {
    /**
     * Holds the same object as globalReachNavigationWidget4x2Rl, because bind fills both fields
     * from the root view.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTurnOn;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final android.widget.ImageView globalReachLeftIllustrationIcon;

    @NonNull
    public final RelativeLayout globalReachNavigationWidget4x2Rl;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    /**
     * A nested binding rather than a view, so code reaches the title's icon and text through its
     * own fields.
     */
    @NonNull
    public final SGlobalReachNavigationWidgetTitleBinding llTitle;

    @NonNull
    public final ImageView navigationLogo;

    @NonNull
    public final TextView tvCardText1;

    @NonNull
    public final TextView tvCardText2;

    @NonNull
    public final TextView tvNavigationTip;

    /**
     * Stores the references as given, without lookups or checks. Any caller other than bind must
     * pass views that really belong to this layout.
     */
    public SGlobalReachNavigationWidgetLayout4x2Binding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTurnOn, @NonNull ImageView cardForeBg,
            @NonNull android.widget.ImageView globalReachLeftIllustrationIcon,
            @NonNull RelativeLayout globalReachNavigationWidget4x2Rl,
            @NonNull RelativeLayout hncardLayoutAreaMessage,
            @NonNull SGlobalReachNavigationWidgetTitleBinding llTitle,
            @NonNull ImageView navigationLogo, @NonNull TextView tvCardText1,
            @NonNull TextView tvCardText2, @NonNull TextView tvNavigationTip) {
        this.rootView = rootView;
        this.btnTurnOn = btnTurnOn;
        this.cardForeBg = cardForeBg;
        this.globalReachLeftIllustrationIcon = globalReachLeftIllustrationIcon;
        this.globalReachNavigationWidget4x2Rl = globalReachNavigationWidget4x2Rl;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.llTitle = llTitle;
        this.navigationLogo = navigationLogo;
        this.tvCardText1 = tvCardText1;
        this.tvCardText2 = tvCardText2;
        this.tvNavigationTip = tvNavigationTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SGlobalReachNavigationWidgetLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflated root stays detached and has no parent to resolve
        // its layout parameters against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachNavigationWidgetLayout4x2Binding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so that inflate returns the new root rather than parent, which
        // is what bind needs; attaching is done by hand below. When attachToParent is true, parent
        // must be non-null, since addView is called on it.
        View root = inflater.inflate(2131493635, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SGlobalReachNavigationWidgetLayout4x2Binding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this block with id still holding the id just tried, so
        // control skips the return and reaches the throw. The first missing view in this order is
        // the one reported. Example: if card_fore_bg is absent, btn_turn_on passes, id is left at
        // card_fore_bg, and the message names that id even if later views are also missing.
        missingId: {
            id = R.id.btn_turn_on;
            // findChildViewById searches the views beneath the root, and the typed assignment
            // casts its result. A view of another class under this id therefore fails with a
            // ClassCastException, not through the null check.
            Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnOn == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            id = R.id.global_reach_left_illustration_icon;
            // This field uses the platform ImageView, while cardForeBg and navigationLogo use the
            // com.hihonor.android.widget class. Each view in the layout must match the type of its
            // local here.
            android.widget.ImageView globalReachLeftIllustrationIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachLeftIllustrationIcon == null) {
                break missingId;
            }

            // The root view itself is the widget's outer layout.
            RelativeLayout globalReachNavigationWidget4x2Rl = (RelativeLayout) rootView;

            id = R.id.hncard_layout_area_message;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.llTitle;
            // Kept as a plain View because it is handed to the nested binding instead of being
            // stored directly.
            View llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            // The nested bind needs this child to be a LinearLayout that contains both title_icon
            // and tv_title. If either is missing, it throws its own exception before any later
            // lookup here runs.
            SGlobalReachNavigationWidgetTitleBinding binding_llTitle = SGlobalReachNavigationWidgetTitleBinding.bind(llTitle);

            id = R.id.navigation_logo;
            ImageView navigationLogo = ViewBindings.findChildViewById(rootView, id);
            if (navigationLogo == null) {
                break missingId;
            }

            id = R.id.tv_card_text_1;
            TextView tvCardText1 = ViewBindings.findChildViewById(rootView, id);
            if (tvCardText1 == null) {
                break missingId;
            }

            id = R.id.tv_card_text_2;
            TextView tvCardText2 = ViewBindings.findChildViewById(rootView, id);
            if (tvCardText2 == null) {
                break missingId;
            }

            id = R.id.tv_navigation_tip;
            TextView tvNavigationTip = ViewBindings.findChildViewById(rootView, id);
            if (tvNavigationTip == null) {
                break missingId;
            }

            // Reuses the cast root for rootView. A root of any other class would already have
            // failed at the earlier cast.
            return new SGlobalReachNavigationWidgetLayout4x2Binding((RelativeLayout) rootView,
                    btnTurnOn, cardForeBg, globalReachLeftIllustrationIcon,
                    globalReachNavigationWidget4x2Rl, hncardLayoutAreaMessage, binding_llTitle,
                    navigationLogo, tvCardText1, tvCardText2, tvNavigationTip);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
