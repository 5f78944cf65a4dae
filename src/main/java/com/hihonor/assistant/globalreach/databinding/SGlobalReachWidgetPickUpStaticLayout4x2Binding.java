/*
 * Binds the views of a wide static card layout. It looks up the same fourteen required children,
 * with the same IDs and in the same order, as the dynamic 4x2 binding in this package. It differs
 * in the layout resource it inflates, the name of the root alias field and the constructor's
 * argument order. Callers get a binding from inflate or from bind on an existing tree, and the
 * instance holds only final view references.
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

public final class SGlobalReachWidgetPickUpStaticLayout4x2Binding implements ViewBinding {
    /**
     * Returned by getRoot. When built through bind, this is the same object as
     * globalReachStaticCard4x2.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final LinearLayout footerLayoutPickUp;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final TextView globalReachPickUpContent;

    @NonNull
    public final TextView globalReachPickUpSubContent;

    @NonNull
    public final TextView globalReachPickUpViewTitle;

    /**
     * Holds the root view again rather than a child. Unlike the dynamic 4x2 binding, it is the
     * ninth constructor argument, not the fifth.
     */
    @NonNull
    public final RelativeLayout globalReachStaticCard4x2;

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

    /**
     * Stores each reference without checking it. Since the root alias sits at a different position
     * than in the dynamic 4x2 constructor, code shared between the two must not rely on positional
     * order.
     */
    public SGlobalReachWidgetPickUpStaticLayout4x2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayoutPickUp, @NonNull Button globalReachOperationButton, @NonNull TextView globalReachPickUpContent, @NonNull TextView globalReachPickUpSubContent, @NonNull TextView globalReachPickUpViewTitle, @NonNull RelativeLayout globalReachStaticCard4x2, @NonNull ImageView globalReachTitleIcon, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull TextView hncardPickUpTextFooter, @NonNull ImageView imageArea2x4PickUp, @NonNull RelativeLayout imageAreaLayoutPickUp) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayoutPickUp = footerLayoutPickUp;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachPickUpContent = globalReachPickUpContent;
        this.globalReachPickUpSubContent = globalReachPickUpSubContent;
        this.globalReachPickUpViewTitle = globalReachPickUpViewTitle;
        this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
        this.globalReachTitleIcon = globalReachTitleIcon;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.hncardPickUpTextFooter = hncardPickUpTextFooter;
        this.imageArea2x4PickUp = imageArea2x4PickUp;
        this.imageAreaLayoutPickUp = imageAreaLayoutPickUp;
    }

    /**
     * No parent means the root's layout attributes have nothing to resolve against and the view
     * stays unattached.
     */
    @NonNull
    public static SGlobalReachWidgetPickUpStaticLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return SGlobalReachWidgetPickUpStaticLayout4x2Binding.inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachWidgetPickUpStaticLayout4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. The optional parent only lets the inflater build the root's
        // layout params, and attachment is left to addView below.
        View view = inflater.inflate(2131493659, parent, false);
        // A true flag with a null parent fails at addView, so callers asking to attach must pass a
        // parent.
        if(attachToParent) {
            parent.addView(view);
        }
        return SGlobalReachWidgetPickUpStaticLayout4x2Binding.bind(view);
    }

    /**
     * Stops at the first missing child and throws, so a returned binding never has a null view.
     * Each found view is cast to its field's type, and a type mismatch surfaces as
     * ClassCastException, not as a missing-view error.
     */
    @NonNull
    public static SGlobalReachWidgetPickUpStaticLayout4x2Binding bind(@NonNull View view) {
        // id is reassigned before every lookup, so it names the failing one at the throw. For
        // example, if only the footer lookup fails, id is 2131297176 when the exception is built.
        int id = 2131296529;
        LinearLayout bottomLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131296529);
        if(bottomLayout != null) {
            id = 2131296612;
            ImageView cardForeBg = (ImageView)ViewBindings.findChildViewById(view, 2131296612);
            if(cardForeBg != null) {
                id = 2131297176;
                LinearLayout footerLayoutPickUp = (LinearLayout)ViewBindings.findChildViewById(view, 2131297176);
                if(footerLayoutPickUp != null) {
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
                                    // The root cast happens only after seven lookups have
                                    // succeeded, later than in the dynamic 4x2 bind. A wrong root
                                    // type is reported at a different point in the two classes.
                                    RelativeLayout rootLayout = (RelativeLayout)view;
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
                                                                // rootLayout is passed first as rootView and ninth
                                                                // as globalReachStaticCard4x2.
                                                                return new SGlobalReachWidgetPickUpStaticLayout4x2Binding(rootLayout, bottomLayout, cardForeBg, footerLayoutPickUp, operationButton, pickUpContent, pickUpSubContent, pickUpViewTitle, rootLayout, titleIcon, areaMessage, templateRoot, titleLayout, textFooter, imageArea, imageAreaLayout);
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
        // The message uses getResourceName on the last ID tried, which itself throws if that ID is
        // unknown to the view's resources.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns the root with its concrete RelativeLayout type to satisfy ViewBinding.
     */
    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
