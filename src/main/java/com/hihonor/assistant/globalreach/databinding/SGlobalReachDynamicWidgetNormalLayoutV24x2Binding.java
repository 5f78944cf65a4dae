/*
 * Holds typed references to every view the inflated 4x2 card layout needs, so callers reach them
 * through fields instead of repeated lookups. Both inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and hand the root to bind. bind resolves
 * each required child by ID in a fixed order and builds the binding only once all of them are
 * found. The first absent ID aborts with a NullPointerException naming that resource, so a layout
 * missing any single view fails at binding time rather than later at use. The root must be an
 * HnCardLayout, and it is exposed both as rootView and as globalReachDynamicCard4x2.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

/**
 * Binding class for the global reach dynamic widget normal layout.
 */
public final class SGlobalReachDynamicWidgetNormalLayoutV24x2Binding implements ViewBinding {
    /**
     * Root of the inflated hierarchy and the value getRoot returns; bind sets it to the same
     * object as globalReachDynamicCard4x2.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    /**
     * Looked up under its own ID, separately from bottomLayout; bind requires both, so a layout
     * containing only one of them makes bind throw.
     */
    @NonNull
    public final RelativeLayout bottomLayout8000;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * This is the root view itself rather than a looked-up child, so it always refers to the same
     * instance as rootView; bind never searches for it by ID.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x2;

    @NonNull
    public final FrameLayout globalReachExpandLayoutArea;

    @NonNull
    public final TextView globalReachExpandLayoutAreaText;

    @NonNull
    public final Button globalReachFootLeftBtn;

    @NonNull
    public final FrameLayout globalReachFootLeftLayout;

    @NonNull
    public final Button globalReachFootRightBtn;

    @NonNull
    public final FrameLayout globalReachFootRightLayout;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final TextView globalReachNavigationViewTitle;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final FrameLayout globalReachSingleRightLayout;

    @NonNull
    public final ImageView globalReachTitleIcon;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutMainContentArea;

    @NonNull
    public final LinearLayout hncardLayoutTemplateRoot;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardViewMessageTextFooter;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    @NonNull
    public final FrameLayout messageTextFooterLayout;

    /**
     * The pop fields form left, right and right-7000 groups, each made of a FrameLayout, an
     * ImageView and a TextView; bind requires all nine, including the 7000 ones.
     */
    @NonNull
    public final FrameLayout popLayoutLeft;

    @NonNull
    public final FrameLayout popLayoutRight;

    @NonNull
    public final FrameLayout popLayoutRight7000;

    @NonNull
    public final ImageView popTailLeft;

    @NonNull
    public final ImageView popTailRight;

    @NonNull
    public final ImageView popTailRight7000;

    @NonNull
    public final TextView popTextviewLeft;

    @NonNull
    public final TextView popTextviewRight;

    @NonNull
    public final TextView popTextviewRight7000;

    /**
     * Stores the views exactly as given, without checking them; only bind guarantees that each
     * argument was actually found in the layout. Many parameters share a type, so the argument
     * order in bind must match this parameter order, because a swap would still compile.
     */
    public SGlobalReachDynamicWidgetNormalLayoutV24x2Binding(@NonNull HnCardLayout rootView,
        @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bottomLayout8000,
        @NonNull ImageView cardForeBg, @NonNull HnCardLayout globalReachDynamicCard4x2,
        @NonNull FrameLayout globalReachExpandLayoutArea, @NonNull TextView globalReachExpandLayoutAreaText,
        @NonNull Button globalReachFootLeftBtn, @NonNull FrameLayout globalReachFootLeftLayout,
        @NonNull Button globalReachFootRightBtn, @NonNull FrameLayout globalReachFootRightLayout,
        @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2,
        @NonNull TextView globalReachNavigationViewTitle, @NonNull Button globalReachOperationButton,
        @NonNull FrameLayout globalReachSingleRightLayout, @NonNull ImageView globalReachTitleIcon,
        @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutMainContentArea,
        @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout,
        @NonNull TextView hncardViewMessageTextFooter, @NonNull ImageView imageArea,
        @NonNull RelativeLayout imageAreaLayout, @NonNull FrameLayout messageTextFooterLayout,
        @NonNull FrameLayout popLayoutLeft, @NonNull FrameLayout popLayoutRight,
        @NonNull FrameLayout popLayoutRight7000, @NonNull ImageView popTailLeft, @NonNull ImageView popTailRight,
        @NonNull ImageView popTailRight7000, @NonNull TextView popTextviewLeft, @NonNull TextView popTextviewRight,
        @NonNull TextView popTextviewRight7000) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bottomLayout8000 = bottomLayout8000;
        this.cardForeBg = cardForeBg;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachExpandLayoutArea = globalReachExpandLayoutArea;
        this.globalReachExpandLayoutAreaText = globalReachExpandLayoutAreaText;
        this.globalReachFootLeftBtn = globalReachFootLeftBtn;
        this.globalReachFootLeftLayout = globalReachFootLeftLayout;
        this.globalReachFootRightBtn = globalReachFootRightBtn;
        this.globalReachFootRightLayout = globalReachFootRightLayout;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachNavigationViewTitle = globalReachNavigationViewTitle;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachSingleRightLayout = globalReachSingleRightLayout;
        this.globalReachTitleIcon = globalReachTitleIcon;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardViewMessageTextFooter = hncardViewMessageTextFooter;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
        this.messageTextFooterLayout = messageTextFooterLayout;
        this.popLayoutLeft = popLayoutLeft;
        this.popLayoutRight = popLayoutRight;
        this.popLayoutRight7000 = popLayoutRight7000;
        this.popTailLeft = popTailLeft;
        this.popTailRight = popTailRight;
        this.popTailRight7000 = popTailRight7000;
        this.popTextviewLeft = popTextviewLeft;
        this.popTextviewRight = popTextviewRight;
        this.popTextviewRight7000 = popTextviewRight7000;
    }

    /**
     * Narrows the ViewBinding return type to HnCardLayout, so callers get the card without
     * casting.
     */
    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is not
     * attached anywhere.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayoutV24x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayoutV24x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false to the inflater and attaches by hand below; passing parent still
        // lets the inflater build layout params for the root from it.
        View root = inflater.inflate(R.layout.s_global_reach_dynamic_widget_normal_layout_v2_4x2, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the optional addView, so if a view is missing the exception is thrown
        // after the root has already been added to parent.
        return bind(root);
    }

    /**
     * Walks the required IDs in declaration order, each lookup searching the root's descendants,
     * and returns a binding only when every one is present. For example, if pop_tail_right is
     * absent, the lookups up through pop_layout_right_7000 succeed, the block is left with id set
     * to R.id.pop_tail_right, and the exception names that resource.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetNormalLayoutV24x2Binding bind(@NonNull View rootView) {
        // Updated before each lookup so that, after an early exit from the block, it holds exactly
        // the ID that was not found.
        int id;
        // Labeled block that gives every missing view one shared exit; control leaves it only
        // through break, because the success path returns from inside.
        missingId: {
            id = R.id.bottom_layout;
            RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.bottom_layout_8000;
            RelativeLayout bottomLayout8000 = ViewBindings.findChildViewById(rootView, id);
            if (bottomLayout8000 == null) {
                break missingId;
            }

            id = R.id.card_fore_bg;
            ImageView cardForeBg = ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg == null) {
                break missingId;
            }

            // Taken from the root instead of a child search. The cast throws ClassCastException if
            // the inflated root is not an HnCardLayout, and because it comes after the first three
            // lookups, a missing bottom_layout, bottom_layout_8000 or card_fore_bg is reported
            // ahead of a wrong root type.
            HnCardLayout globalReachDynamicCard4x2 = (HnCardLayout) rootView;

            id = R.id.global_reach_expand_layout_area;
            FrameLayout globalReachExpandLayoutArea = ViewBindings.findChildViewById(rootView, id);
            if (globalReachExpandLayoutArea == null) {
                break missingId;
            }

            id = R.id.global_reach_expand_layout_area_text;
            TextView globalReachExpandLayoutAreaText = ViewBindings.findChildViewById(rootView, id);
            if (globalReachExpandLayoutAreaText == null) {
                break missingId;
            }

            id = R.id.global_reach_foot_left_btn;
            Button globalReachFootLeftBtn = ViewBindings.findChildViewById(rootView, id);
            if (globalReachFootLeftBtn == null) {
                break missingId;
            }

            id = R.id.global_reach_foot_left_layout;
            FrameLayout globalReachFootLeftLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachFootLeftLayout == null) {
                break missingId;
            }

            id = R.id.global_reach_foot_right_btn;
            Button globalReachFootRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (globalReachFootRightBtn == null) {
                break missingId;
            }

            id = R.id.global_reach_foot_right_layout;
            FrameLayout globalReachFootRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachFootRightLayout == null) {
                break missingId;
            }

            id = R.id.global_reach_message_text_1;
            TextView globalReachMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText1 == null) {
                break missingId;
            }

            id = R.id.global_reach_message_text_2;
            TextView globalReachMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (globalReachMessageText2 == null) {
                break missingId;
            }

            id = R.id.global_reach_navigation_view_title;
            TextView globalReachNavigationViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (globalReachNavigationViewTitle == null) {
                break missingId;
            }

            id = R.id.global_reach_operation_button;
            Button globalReachOperationButton = ViewBindings.findChildViewById(rootView, id);
            if (globalReachOperationButton == null) {
                break missingId;
            }

            id = R.id.global_reach_single_right_layout;
            FrameLayout globalReachSingleRightLayout = ViewBindings.findChildViewById(rootView, id);
            if (globalReachSingleRightLayout == null) {
                break missingId;
            }

            id = R.id.global_reach_title_icon;
            ImageView globalReachTitleIcon = ViewBindings.findChildViewById(rootView, id);
            if (globalReachTitleIcon == null) {
                break missingId;
            }

            id = R.id.hncard_layout_area_message;
            RelativeLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.hncard_layout_main_content_area;
            RelativeLayout hncardLayoutMainContentArea = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutMainContentArea == null) {
                break missingId;
            }

            id = R.id.hncard_layout_template_root;
            LinearLayout hncardLayoutTemplateRoot = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTemplateRoot == null) {
                break missingId;
            }

            id = R.id.hncard_layout_title_layout;
            LinearLayout hncardLayoutTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutTitleLayout == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_text_footer;
            TextView hncardViewMessageTextFooter = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageTextFooter == null) {
                break missingId;
            }

            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = R.id.image_area_layout;
            RelativeLayout imageAreaLayout = ViewBindings.findChildViewById(rootView, id);
            if (imageAreaLayout == null) {
                break missingId;
            }

            id = R.id.message_text_footer_layout;
            FrameLayout messageTextFooterLayout = ViewBindings.findChildViewById(rootView, id);
            if (messageTextFooterLayout == null) {
                break missingId;
            }

            id = R.id.pop_layout_left;
            FrameLayout popLayoutLeft = ViewBindings.findChildViewById(rootView, id);
            if (popLayoutLeft == null) {
                break missingId;
            }

            id = R.id.pop_layout_right;
            FrameLayout popLayoutRight = ViewBindings.findChildViewById(rootView, id);
            if (popLayoutRight == null) {
                break missingId;
            }

            id = R.id.pop_layout_right_7000;
            FrameLayout popLayoutRight7000 = ViewBindings.findChildViewById(rootView, id);
            if (popLayoutRight7000 == null) {
                break missingId;
            }

            id = R.id.pop_tail_left;
            ImageView popTailLeft = ViewBindings.findChildViewById(rootView, id);
            if (popTailLeft == null) {
                break missingId;
            }

            id = R.id.pop_tail_right;
            ImageView popTailRight = ViewBindings.findChildViewById(rootView, id);
            if (popTailRight == null) {
                break missingId;
            }

            id = R.id.pop_tail_right_7000;
            ImageView popTailRight7000 = ViewBindings.findChildViewById(rootView, id);
            if (popTailRight7000 == null) {
                break missingId;
            }

            id = R.id.pop_textview_left;
            TextView popTextviewLeft = ViewBindings.findChildViewById(rootView, id);
            if (popTextviewLeft == null) {
                break missingId;
            }

            id = R.id.pop_textview_right;
            TextView popTextviewRight = ViewBindings.findChildViewById(rootView, id);
            if (popTextviewRight == null) {
                break missingId;
            }

            id = R.id.pop_textview_right_7000;
            TextView popTextviewRight7000 = ViewBindings.findChildViewById(rootView, id);
            if (popTextviewRight7000 == null) {
                break missingId;
            }

            // Reached only when no lookup broke out; the root is cast again and passed as both
            // rootView and globalReachDynamicCard4x2.
            return new SGlobalReachDynamicWidgetNormalLayoutV24x2Binding((HnCardLayout) rootView, bottomLayout,
                bottomLayout8000, cardForeBg, globalReachDynamicCard4x2, globalReachExpandLayoutArea,
                globalReachExpandLayoutAreaText, globalReachFootLeftBtn, globalReachFootLeftLayout,
                globalReachFootRightBtn, globalReachFootRightLayout, globalReachMessageText1, globalReachMessageText2,
                globalReachNavigationViewTitle, globalReachOperationButton, globalReachSingleRightLayout,
                globalReachTitleIcon, hncardLayoutAreaMessage, hncardLayoutMainContentArea, hncardLayoutTemplateRoot,
                hncardLayoutTitleLayout, hncardViewMessageTextFooter, imageArea, imageAreaLayout,
                messageTextFooterLayout, popLayoutLeft, popLayoutRight, popLayoutRight7000, popTailLeft, popTailRight,
                popTailRight7000, popTextviewLeft, popTextviewRight, popTextviewRight7000);
        }
        // Resolves the failing numeric ID into its full resource name through the root's
        // Resources, so the message names the view rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Nothing here catches this exception, so it propagates out of bind and out of both
        // inflate overloads.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
