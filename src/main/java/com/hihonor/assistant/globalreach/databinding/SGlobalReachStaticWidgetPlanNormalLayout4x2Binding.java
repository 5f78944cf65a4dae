/*
 * Gives typed access to the views of a 4x2 card layout whose root is a RelativeLayout. Callers
 * either use one of the two inflate overloads, which both end in bind, or call bind directly on a
 * root that is already inflated. bind looks up eighteen children by id and casts the root, then
 * hands all of them to the constructor, which only stores them in final fields. No other state is
 * kept, and getRoot returns the stored root.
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

/**
 * Instances never change after construction. Every field is non-null because bind refuses to build
 * an instance while any lookup returns null, and the root appears twice, as rootView and as
 * globalReachStaticCard4x2.
 */
public final class SGlobalReachStaticWidgetPlanNormalLayout4x2Binding implements ViewBinding {
    /**
     * Returned by getRoot, and the same RelativeLayout instance as globalReachStaticCard4x2,
     * because bind passes the root view for both parameters.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout bottomLayoutArrow;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final RelativeLayout globalReachBottomLayoutSingle;

    @NonNull
    public final ImageView globalReachMessageIcon2;

    @NonNull
    public final ImageView globalReachMessageIcon3;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    @NonNull
    public final TextView globalReachMessageText3;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final Button globalReachOperationButtonList0;

    @NonNull
    public final Button globalReachOperationButtonList1;

    @NonNull
    public final LinearLayout globalReachOperationButtonListContainer;

    /**
     * Never found by id: bind fills this field by casting the root view itself.
     */
    @NonNull
    public final RelativeLayout globalReachStaticCard4x2;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final RelativeLayout hncardLayoutTemplateRoot;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    /**
     * Only assigns and does no checks, so the non-null guarantee holds only for instances built by
     * bind. The parameter order must match the call in bind, where the root is passed first and
     * again in the fifteenth position.
     */
    public SGlobalReachStaticWidgetPlanNormalLayout4x2Binding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull RelativeLayout bottomLayoutArrow, @NonNull ImageView cardForeBg, @NonNull RelativeLayout globalReachBottomLayoutSingle, @NonNull ImageView globalReachMessageIcon2, @NonNull ImageView globalReachMessageIcon3, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull TextView globalReachMessageText3, @NonNull Button globalReachOperationButton, @NonNull Button globalReachOperationButtonList0, @NonNull Button globalReachOperationButtonList1, @NonNull LinearLayout globalReachOperationButtonListContainer, @NonNull RelativeLayout globalReachStaticCard4x2, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaLayout) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.bottomLayoutArrow = bottomLayoutArrow;
        this.cardForeBg = cardForeBg;
        this.globalReachBottomLayoutSingle = globalReachBottomLayoutSingle;
        this.globalReachMessageIcon2 = globalReachMessageIcon2;
        this.globalReachMessageIcon3 = globalReachMessageIcon3;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachMessageText3 = globalReachMessageText3;
        this.globalReachOperationButton = globalReachOperationButton;
        this.globalReachOperationButtonList0 = globalReachOperationButtonList0;
        this.globalReachOperationButtonList1 = globalReachOperationButtonList1;
        this.globalReachOperationButtonListContainer = globalReachOperationButtonListContainer;
        this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.imageArea = imageArea;
        this.imageAreaLayout = imageAreaLayout;
    }

    @NonNull
    public static SGlobalReachStaticWidgetPlanNormalLayout4x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the layout_ attributes on the layout's root element produce no
        // LayoutParams, and the view stays detached until the caller adds it somewhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachStaticWidgetPlanNormalLayout4x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is passed so LayoutInflater can build LayoutParams for the root from it.
        // attachToRoot is still false, and attaching is done separately below, so the object that
        // is added is the same one that gets bound.
        View inflate = layoutInflater.inflate(2131493644, viewGroup, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // without a check; the view is appended as the last child.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Binding runs after any attach, so a missing child throws when the view may already have
        // been added to the parent.
        return bind(inflate);
    }

    @NonNull
    public static SGlobalReachStaticWidgetPlanNormalLayout4x2Binding bind(@NonNull View view) {
        // i always holds the id of the lookup in progress, and any null result falls through every
        // enclosing if to the throw with i unchanged. For example, if bottomLayout and
        // bottomLayoutArrow are found but cardForeBg is not, i still holds the cardForeBg id when
        // the exception message is built.
        int i = 2131296529;
        // Each cast assumes the view under that id has the expected class, and a view of another
        // class throws ClassCastException instead of the missing-view error below.
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (bottomLayout != null) {
            i = 2131296531;
            RelativeLayout bottomLayoutArrow = (RelativeLayout) ViewBindings.findChildViewById(view, i);
            if (bottomLayoutArrow != null) {
                i = 2131296612;
                ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(view, i);
                if (cardForeBg != null) {
                    i = 2131297210;
                    RelativeLayout globalReachBottomLayoutSingle = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                    if (globalReachBottomLayoutSingle != null) {
                        i = 2131297226;
                        ImageView globalReachMessageIcon2 = (ImageView) ViewBindings.findChildViewById(view, i);
                        if (globalReachMessageIcon2 != null) {
                            i = 2131297227;
                            ImageView globalReachMessageIcon3 = (ImageView) ViewBindings.findChildViewById(view, i);
                            if (globalReachMessageIcon3 != null) {
                                i = 2131297228;
                                TextView globalReachMessageText1 = (TextView) ViewBindings.findChildViewById(view, i);
                                if (globalReachMessageText1 != null) {
                                    i = 2131297229;
                                    TextView globalReachMessageText2 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (globalReachMessageText2 != null) {
                                        i = 2131297230;
                                        TextView globalReachMessageText3 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (globalReachMessageText3 != null) {
                                            i = 2131297240;
                                            Button globalReachOperationButton = (Button) ViewBindings.findChildViewById(view, i);
                                            if (globalReachOperationButton != null) {
                                                i = 2131297242;
                                                Button globalReachOperationButtonList0 = (Button) ViewBindings.findChildViewById(view, i);
                                                if (globalReachOperationButtonList0 != null) {
                                                    i = 2131297243;
                                                    Button globalReachOperationButtonList1 = (Button) ViewBindings.findChildViewById(view, i);
                                                    if (globalReachOperationButtonList1 != null) {
                                                        i = 2131297244;
                                                        LinearLayout globalReachOperationButtonListContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                        if (globalReachOperationButtonListContainer != null) {
                                                            // The root is cast here, after the thirteen lookups
                                                            // above and before the five below. A root that is
                                                            // not a RelativeLayout therefore throws
                                                            // ClassCastException only once those thirteen
                                                            // children exist. No id is looked up for it, and i
                                                            // is not changed.
                                                            RelativeLayout globalReachStaticCard4x2 = (RelativeLayout) view;
                                                            i = 2131297369;
                                                            RelativeLayout hncardLayoutAreaMessage = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                            if (hncardLayoutAreaMessage != null) {
                                                                i = 2131297376;
                                                                RelativeLayout hncardLayoutTemplateRoot = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                if (hncardLayoutTemplateRoot != null) {
                                                                    i = 2131297377;
                                                                    LinearLayout hncardLayoutTitleLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                                    if (hncardLayoutTitleLayout != null) {
                                                                        i = 2131297604;
                                                                        ImageView imageArea = (ImageView) ViewBindings.findChildViewById(view, i);
                                                                        if (imageArea != null) {
                                                                            i = 2131297615;
                                                                            RelativeLayout imageAreaLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                                                            if (imageAreaLayout != null) {
                                                                                // Reached only when all eighteen lookups return
                                                                                // non-null views, which is what makes every @NonNull
                                                                                // field hold.
                                                                                return new SGlobalReachStaticWidgetPlanNormalLayout4x2Binding(globalReachStaticCard4x2, bottomLayout, bottomLayoutArrow, cardForeBg, globalReachBottomLayoutSingle, globalReachMessageIcon2, globalReachMessageIcon3, globalReachMessageText1, globalReachMessageText2, globalReachMessageText3, globalReachOperationButton, globalReachOperationButtonList0, globalReachOperationButtonList1, globalReachOperationButtonListContainer, globalReachStaticCard4x2, hncardLayoutAreaMessage, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea, imageAreaLayout);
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
                    }
                }
            }
        }
        // Reached only after a failed lookup. getResourceName resolves i through the resources of
        // view, not of the inflater, so the message carries the missing child's resource name
        // rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        // The RelativeLayout return type narrows the View declared by ViewBinding, so callers can
        // use the card root without a cast.
        return this.rootView;
    }
}
