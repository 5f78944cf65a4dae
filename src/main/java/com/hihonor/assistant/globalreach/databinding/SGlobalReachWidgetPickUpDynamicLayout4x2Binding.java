/*
 * Holds typed references to the views of one wide card layout so callers can reach each child
 * without doing their own lookups. Either inflate overload turns the layout resource into a view
 * tree and hands its root to bind. bind finds fourteen required children by ID and passes them,
 * together with the root, to the constructor. bind can also be called on a tree inflated
 * elsewhere. An instance keeps only these final references, and a missing child makes bind throw
 * instead of returning a partial binding.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SGlobalReachWidgetPickUpDynamicLayout4x2Binding implements ViewBinding {
    /**
     * Returned by getRoot. When built through bind, this is the same object as
     * globalReachDynamicCard4x2.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final LinearLayout footerLayoutPickUp;

    /**
     * Not a separate child: bind passes the root view here as well, so this and rootView refer to
     * one RelativeLayout.
     */
    @NonNull
    public final RelativeLayout globalReachDynamicCard4x2;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final TextView globalReachPickUpContent;

    @NonNull
    public final TextView globalReachPickUpSubContent;

    @NonNull
    public final TextView globalReachPickUpViewTitle;

    @NonNull
    public final ImageView globalReachTitleIcon;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutTemplateRoot;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final TextView hncardPickUpTextFooter;

    @NonNull
    public final ImageView imageArea2x4PickUp;

    @NonNull
    public final RelativeLayout imageAreaLayoutPickUp;

    public SGlobalReachWidgetPickUpDynamicLayout4x2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayoutPickUp, @NonNull RelativeLayout globalReachDynamicCard4x2, @NonNull Button globalReachOperationButton, @NonNull TextView globalReachPickUpContent, @NonNull TextView globalReachPickUpSubContent, @NonNull TextView globalReachPickUpViewTitle, @NonNull ImageView globalReachTitleIcon, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardPickUpTextFooter, @NonNull ImageView imageArea2x4PickUp, @NonNull RelativeLayout imageAreaLayoutPickUp) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayoutPickUp = footerLayoutPickUp;
        this.globalReachDynamicCard4x2 = globalReachDynamicCard4x2;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachPickUpContent = globalReachPickUpContent;
        this.globalReachPickUpSubContent = globalReachPickUpSubContent;
        this.globalReachPickUpViewTitle = globalReachPickUpViewTitle;
        this.globalReachTitleIcon = globalReachTitleIcon;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardPickUpTextFooter = hncardPickUpTextFooter;
        this.imageArea2x4PickUp = imageArea2x4PickUp;
        this.imageAreaLayoutPickUp = imageAreaLayoutPickUp;
    }

    /**
     * With no parent, the inflater has no container against which to resolve the root's layout
     * attributes, and nothing is attached. The caller must add getRoot() to a container itself.
     */
    @NonNull
    public static SGlobalReachWidgetPickUpDynamicLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return SGlobalReachWidgetPickUpDynamicLayout4x2Binding.inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachWidgetPickUpDynamicLayout4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attachment is always false here and is done by addView below, so the view is added at
        // most once.
        View view = inflater.inflate(2131493657, parent, false);
        // Precondition: parent must be non-null whenever attachToParent is true, since addView is
        // called on it directly.
        if(attachToParent) {
            parent.addView(view);
        }
        return SGlobalReachWidgetPickUpDynamicLayout4x2Binding.bind(view);
    }

    /**
     * Checks each required child in a fixed order and stops at the first one that is missing, so a
     * returned binding never holds a null child. Each result is cast to its declared widget type.
     * A child with the right ID but a different class therefore raises ClassCastException, not the
     * missing-view error.
     */
    @NonNull
    public static SGlobalReachWidgetPickUpDynamicLayout4x2Binding bind(@NonNull View view) {
        // id is set just before each lookup, so when the chain falls through, the message below
        // names exactly the first view not found. For example, if bottomLayout exists but the next
        // lookup fails, id is still 2131296612 at the throw.
        int id = 2131296529;
        LinearLayout bottomLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131296529);
        if(bottomLayout != null) {
            id = 2131296612;
            ImageView cardForeBg = (ImageView)ViewBindings.findChildViewById(view, 2131296612);
            if(cardForeBg != null) {
                id = 2131297176;
                LinearLayout footerLayoutPickUp = (LinearLayout)ViewBindings.findChildViewById(view, 2131297176);
                if(footerLayoutPickUp != null) {
                    // The root is cast only after three children were found, so a root that is not
                    // a RelativeLayout fails with ClassCastException only once those lookups
                    // succeed.
                    RelativeLayout rootLayout = (RelativeLayout)view;
                    id = 2131297240;
                    Button operationButton = (Button)ViewBindings.findChildViewById(view, 2131297240);
                    if(operationButton != null) {
                        id = 2131297246;
                        TextView pickUpContent = (TextView)ViewBindings.findChildViewById(view, 2131297246);
                        if(pickUpContent != null) {
                            id = 2131297248;
                            TextView pickUpSubContent = (TextView)ViewBindings.findChildViewById(view, 2131297248);
                            if(pickUpSubContent != null) {
                                id = 2131297250;
                                TextView pickUpViewTitle = (TextView)ViewBindings.findChildViewById(view, 2131297250);
                                if(pickUpViewTitle != null) {
                                    id = 2131297268;
                                    ImageView titleIcon = (ImageView)ViewBindings.findChildViewById(view, 2131297268);
                                    if(titleIcon != null) {
                                        id = 2131297369;
                                        RelativeLayout areaMessage = (RelativeLayout)ViewBindings.findChildViewById(view, 2131297369);
                                        if(areaMessage != null) {
                                            id = 2131297376;
                                            RelativeLayout templateRoot = (RelativeLayout)ViewBindings.findChildViewById(view, 2131297376);
                                            if(templateRoot != null) {
                                                id = 2131297377;
                                                LinearLayout titleLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131297377);
                                                if(titleLayout != null) {
                                                    id = 2131297378;
                                                    TextView textFooter = (TextView)ViewBindings.findChildViewById(view, 2131297378);
                                                    if(textFooter != null) {
                                                        id = 2131297611;
                                                        ImageView imageArea = (ImageView)ViewBindings.findChildViewById(view, 2131297611);
                                                        if(imageArea != null) {
                                                            id = 2131297616;
                                                            RelativeLayout imageAreaLayout = (RelativeLayout)ViewBindings.findChildViewById(view, 2131297616);
                                                            if(imageAreaLayout != null) {
                                                                // rootLayout is passed first as rootView and again
                                                                // fifth as globalReachDynamicCard4x2. The remaining
                                                                // arguments follow the constructor's order.
                                                                return new SGlobalReachWidgetPickUpDynamicLayout4x2Binding(rootLayout, bottomLayout, cardForeBg, footerLayoutPickUp, rootLayout, operationButton, pickUpContent, pickUpSubContent, pickUpViewTitle, titleIcon, areaMessage, templateRoot, titleLayout, textFooter, imageArea, imageAreaLayout);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup. getResourceName turns the saved numeric ID into its
        // resource name for the message, and throws its own exception if the view's resources do
        // not know that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the concrete RelativeLayout type to satisfy ViewBinding, so callers need no cast.
     */
    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
