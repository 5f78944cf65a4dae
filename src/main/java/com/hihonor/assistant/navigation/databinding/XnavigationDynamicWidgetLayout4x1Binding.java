/*
 * Binds the views of the 4x1 dynamic navigation widget layout to typed fields. Either inflate
 * overload inflates that layout and hands the root to bind. bind looks up thirteen required
 * children by id and builds the binding, or it throws naming the first child it could not find.
 * The root also serves as the card view, so two fields hold the same object.
 */
package com.hihonor.assistant.navigation.databinding;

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

import com.hihonor.assistant.navigation.R;
import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

/**
 * The type Xnavigation dynamic widget layout 4 x 1 binding.
 *
 */
public final class XnavigationDynamicWidgetLayout4x1Binding implements ViewBinding {
    /**
     * bind casts the inflated root to HnCardLayout, so the layout's top element must be that type.
     */
    @NonNull
    public final HnCardLayout rootView;

    /**
     * Each child field below is filled by one id lookup in bind and is non-null in any binding
     * that bind returns.
     */
    @NonNull
    public final FrameLayout hncardLayoutAreaIcon;

    @NonNull
    public final FrameLayout hncardLayoutAreaIllustration2;

    @NonNull
    public final FrameLayout hncardLayoutAreaMessage;

    @NonNull
    public final FrameLayout hncardLayoutAreaOperation;

    @NonNull
    public final LinearLayout hncardLayoutAreaOperationAndIllustration;

    @NonNull
    public final RelativeLayout hncardLayoutMainContentArea;

    @NonNull
    public final LinearLayout hncardLayoutTemplateRoot;

    @NonNull
    public final TextView hncardViewMessageText1;

    @NonNull
    public final TextView hncardViewMessageText2;

    @NonNull
    public final TextView hncardViewMessageTitle;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final ImageView ivNavigationLogo;

    /**
     * Not looked up by id: bind passes the root itself, so this field and rootView refer to the
     * same view.
     */
    @NonNull
    public final HnCardLayout navigationDynamicCard4x1;

    @NonNull
    public final Button operationButton;

    /**
     * Stores the given views as they are, with no checks; only bind ties them to the 4x1 layout.
     */
    public XnavigationDynamicWidgetLayout4x1Binding(@NonNull HnCardLayout rootView,
            @NonNull FrameLayout hncardLayoutAreaIcon, @NonNull FrameLayout hncardLayoutAreaIllustration2,
            @NonNull FrameLayout hncardLayoutAreaMessage, @NonNull FrameLayout hncardLayoutAreaOperation,
            @NonNull LinearLayout hncardLayoutAreaOperationAndIllustration,
            @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot,
            @NonNull TextView hncardViewMessageText1, @NonNull TextView hncardViewMessageText2,
            @NonNull TextView hncardViewMessageTitle, @NonNull ImageView imageArea,
            @NonNull ImageView ivNavigationLogo, @NonNull HnCardLayout navigationDynamicCard4x1,
            @NonNull Button operationButton) {
        this.rootView = rootView;
        this.hncardLayoutAreaIcon = hncardLayoutAreaIcon;
        this.hncardLayoutAreaIllustration2 = hncardLayoutAreaIllustration2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutAreaOperation = hncardLayoutAreaOperation;
        this.hncardLayoutAreaOperationAndIllustration = hncardLayoutAreaOperationAndIllustration;
        this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardViewMessageText1 = hncardViewMessageText1;
        this.hncardViewMessageText2 = hncardViewMessageText2;
        this.hncardViewMessageTitle = hncardViewMessageTitle;
        this.imageArea = imageArea;
        this.ivNavigationLogo = ivNavigationLogo;
        this.navigationDynamicCard4x1 = navigationDynamicCard4x1;
        this.operationButton = operationButton;
    }

    @Override
    @NonNull 
    public HnCardLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate 4 x 1 binding.
     *
     * @param inflater the inflater
     * @return the xnavigation dynamic widget layout 4 x 1 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate 4 x 1 binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the xnavigation dynamic widget layout 4 x 1 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayout4x1Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so the inflater never attaches, yet the parent still supplies the root's
        // layout params; attaching is done by hand below.
        View root = inflater.inflate(R.layout.xnavigation_dynamic_widget_layout_4x1, parent, false);
        // When attachToParent is true, the parent must be non-null, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any attach, so the returned root may already sit in the parent.
        return bind(root);
    }

    /**
     * Bind 4 x 1 binding.
     *
     * @param rootView the root view
     * @return the xnavigation dynamic widget layout 4 x 1 binding
     */
    @NonNull
    public static XnavigationDynamicWidgetLayout4x1Binding bind(@NonNull View rootView) {
        // A missing required child breaks out with its id for the error message.
        int id;
        // Each lookup first stores its id in the shared variable id, so a break leaves id naming
        // the missing child. Checks run in the order shown and stop at the first miss.
        missingId: {
            id = R.id.hncard_layout_area_icon;
            // findChildViewById searches below the root. A view of another type carrying this id
            // would fail the assignment with a ClassCastException.
            FrameLayout hncardLayoutAreaIcon = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaIcon == null) {
                break missingId;
            }

            id = R.id.hncard_layout_area_illustration2;
            FrameLayout hncardLayoutAreaIllustration2 = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaIllustration2 == null) {
                break missingId;
            }

            id = R.id.hncard_layout_area_message;
            FrameLayout hncardLayoutAreaMessage = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaMessage == null) {
                break missingId;
            }

            id = R.id.hncard_layout_area_operation;
            FrameLayout hncardLayoutAreaOperation = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaOperation == null) {
                break missingId;
            }

            id = R.id.hncard_layout_area_operation_and_illustration;
            LinearLayout hncardLayoutAreaOperationAndIllustration = ViewBindings.findChildViewById(rootView, id);
            if (hncardLayoutAreaOperationAndIllustration == null) {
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

            id = R.id.hncard_view_message_text1;
            TextView hncardViewMessageText1 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText1 == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_text2;
            TextView hncardViewMessageText2 = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageText2 == null) {
                break missingId;
            }

            id = R.id.hncard_view_message_title;
            TextView hncardViewMessageTitle = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewMessageTitle == null) {
                break missingId;
            }

            id = R.id.image_area;
            ImageView imageArea = ViewBindings.findChildViewById(rootView, id);
            if (imageArea == null) {
                break missingId;
            }

            id = R.id.iv_navigation_logo;
            ImageView ivNavigationLogo = ViewBindings.findChildViewById(rootView, id);
            if (ivNavigationLogo == null) {
                break missingId;
            }

            // Taken from the root without a lookup, so id is not updated here. A root that is not
            // an HnCardLayout throws ClassCastException instead of the missing-view error.
            HnCardLayout navigationDynamicCard4x1 = (HnCardLayout) rootView;

            // The last lookup; reaching the constructor means all thirteen succeeded.
            id = R.id.operation_button;
            Button operationButton = ViewBindings.findChildViewById(rootView, id);
            if (operationButton == null) {
                break missingId;
            }

            return new XnavigationDynamicWidgetLayout4x1Binding((HnCardLayout) rootView, hncardLayoutAreaIcon,
                    hncardLayoutAreaIllustration2, hncardLayoutAreaMessage, hncardLayoutAreaOperation,
                    hncardLayoutAreaOperationAndIllustration, hncardLayoutMainContentArea, hncardLayoutTemplateRoot,
                    hncardViewMessageText1, hncardViewMessageText2, hncardViewMessageTitle, imageArea, ivNavigationLogo,
                    navigationDynamicCard4x1, operationButton);
        }
        // Example: if every child up to hncard_layout_area_message is found but
        // hncard_layout_area_operation is missing, id holds that id here. getResourceName turns it
        // into its full package:id/name string.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure is a NullPointerException whose message is that name appended to the fixed
        // prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
