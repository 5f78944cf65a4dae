/*
 * Gives typed access to the views of a small square card layout. inflate turns its layout resource
 * into a view tree, and bind resolves ten required children by ID, plus the root, into one holder
 * of final references. Lookups run in a fixed order and stop at the first missing child, which is
 * reported by resource name in a NullPointerException.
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

public final class SGlobalReachWidgetPickUpStaticLayout2x2Binding implements ViewBinding {
    /**
     * Returned by getRoot. When built through bind, this is the same object as
     * globalReachStaticCard2x2.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final Button globalReachOperationButton;

    /**
     * The content and sub-content views here are looked up by IDs that differ from those the 4x2
     * bindings in this package use, while the title view shares its ID with them. Code handling
     * both sizes cannot assume the same child IDs.
     */
    @NonNull
    public final TextView globalReachPickUpContent2x2;

    @NonNull
    public final TextView globalReachPickUpSubContent2x2;

    @NonNull
    public final TextView globalReachPickUpViewTitle;

    @NonNull
    public final ImageView globalReachStatic2x2Icon;

    /**
     * An alias of the root, not a child: bind fills it with the view passed to it.
     */
    @NonNull
    public final RelativeLayout globalReachStaticCard2x2;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaContainer11;

    @NonNull
    public final LinearLayout layoutAreaMessage;

    @NonNull
    public final LinearLayout layoutTitleLayout;

    /**
     * Assigns without checks. Argument order matters because the root appears twice and several
     * views share a type.
     */
    public SGlobalReachWidgetPickUpStaticLayout2x2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView cardForeBg, @NonNull Button globalReachOperationButton, @NonNull TextView globalReachPickUpContent2x2, @NonNull TextView globalReachPickUpSubContent2x2, @NonNull TextView globalReachPickUpViewTitle, @NonNull ImageView globalReachStatic2x2Icon, @NonNull RelativeLayout globalReachStaticCard2x2, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaContainer11, @NonNull LinearLayout layoutAreaMessage, @NonNull LinearLayout layoutTitleLayout) {
        this.rootView = rootView;
        this.cardForeBg = cardForeBg;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachPickUpContent2x2 = globalReachPickUpContent2x2;
        this.globalReachPickUpSubContent2x2 = globalReachPickUpSubContent2x2;
        this.globalReachPickUpViewTitle = globalReachPickUpViewTitle;
        this.globalReachStatic2x2Icon = globalReachStatic2x2Icon;
        this.globalReachStaticCard2x2 = globalReachStaticCard2x2;
        this.imageArea = imageArea;
        this.imageAreaContainer11 = imageAreaContainer11;
        this.layoutAreaMessage = layoutAreaMessage;
        this.layoutTitleLayout = layoutTitleLayout;
    }

    /**
     * Inflates with no parent and leaves the result unattached. The caller places getRoot() into a
     * container itself.
     */
    @NonNull
    public static SGlobalReachWidgetPickUpStaticLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return SGlobalReachWidgetPickUpStaticLayout2x2Binding.inflate(inflater, null, false);
    }

    @NonNull
    public static SGlobalReachWidgetPickUpStaticLayout2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates detached, then attaches below if asked. The parent, when given, only
        // supplies layout params for the root.
        View view = inflater.inflate(2131493658, parent, false);
        // parent must not be null in this case, since addView is called on it directly.
        if(attachToParent) {
            parent.addView(view);
        }
        return SGlobalReachWidgetPickUpStaticLayout2x2Binding.bind(view);
    }

    /**
     * Returns a binding only when all ten lookups succeed. A child found under the right ID but of
     * another class fails its cast with ClassCastException.
     */
    @NonNull
    public static SGlobalReachWidgetPickUpStaticLayout2x2Binding bind(@NonNull View view) {
        // id tracks the lookup in progress so the exception names the first absent view. If every
        // view through the title is present but the icon looked up next is absent, the chain exits
        // with id 2131297263.
        int id = 2131296612;
        ImageView cardForeBg = (ImageView)ViewBindings.findChildViewById(view, 2131296612);
        if(cardForeBg != null) {
            id = 2131297240;
            Button operationButton = (Button)ViewBindings.findChildViewById(view, 2131297240);
            if(operationButton != null) {
                id = 2131297247;
                TextView pickUpContent = (TextView)ViewBindings.findChildViewById(view, 2131297247);
                if(pickUpContent != null) {
                    id = 2131297249;
                    TextView pickUpSubContent = (TextView)ViewBindings.findChildViewById(view, 2131297249);
                    if(pickUpSubContent != null) {
                        id = 2131297250;
                        TextView pickUpViewTitle = (TextView)ViewBindings.findChildViewById(view, 2131297250);
                        if(pickUpViewTitle != null) {
                            id = 2131297263;
                            ImageView staticIcon = (ImageView)ViewBindings.findChildViewById(view, 2131297263);
                            if(staticIcon != null) {
                                // The root cast comes after six successful lookups. A root that is
                                // not a RelativeLayout is only detected at this point.
                                RelativeLayout rootLayout = (RelativeLayout)view;
                                id = 2131297604;
                                ImageView imageArea = (ImageView)ViewBindings.findChildViewById(view, 2131297604);
                                if(imageArea != null) {
                                    id = 2131297613;
                                    RelativeLayout imageAreaContainer = (RelativeLayout)ViewBindings.findChildViewById(view, 2131297613);
                                    if(imageAreaContainer != null) {
                                        id = 2131297786;
                                        LinearLayout areaMessage = (LinearLayout)ViewBindings.findChildViewById(view, 2131297786);
                                        if(areaMessage != null) {
                                            id = 2131297801;
                                            LinearLayout titleLayout = (LinearLayout)ViewBindings.findChildViewById(view, 2131297801);
                                            if(titleLayout != null) {
                                                // rootLayout fills both the first argument,
                                                // rootView, and the eighth,
                                                // globalReachStaticCard2x2.
                                                return new SGlobalReachWidgetPickUpStaticLayout2x2Binding(rootLayout, cardForeBg, operationButton, pickUpContent, pickUpSubContent, pickUpViewTitle, staticIcon, rootLayout, imageArea, imageAreaContainer, areaMessage, titleLayout);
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
        // getResourceName converts the saved ID to a name for the message, and throws its own
        // exception if the resources do not contain that ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout.
     */
    @NonNull
    @Override  // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
