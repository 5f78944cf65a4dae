/*
 * Binds the views of the card_template_img_text_normal_layout_4x2_1_1 layout to typed final
 * fields, so callers can reach them without their own id lookups. Callers either use inflate,
 * which inflates the layout and passes its root to bind, or call bind directly on a view tree they
 * already hold. bind looks up thirteen child views by id in a fixed order and builds the binding
 * only if every one is found. Otherwise it throws, naming the first id that was not found. The
 * fields and getRoot all point into that one view tree.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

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

import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextNormalLayout4x211Binding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView cardForeBg;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Holds the root layout itself, not a looked-up child. bind passes the same RelativeLayout
     * here and as rootView, so when built through bind the two fields refer to one object.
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
    public final RelativeLayout imageAreaContainer11;
    @NonNull
    public final RelativeLayout imageAreaLayout;
    @NonNull
    public final TextView messageText1;
    @NonNull
    public final TextView messageText2;
    @NonNull
    public final TextView messageText3;
    @NonNull
    public final Button operationButton;
    /**
     * Returned by getRoot. bind casts the view it is given to RelativeLayout, so a root of any
     * other type fails with ClassCastException instead of producing a binding.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Stores each view as given, with no checks. Only bind guarantees that none is null, so code
     * calling this constructor directly must supply non-null views itself.
     */
    public CardTemplateImgTextNormalLayout4x211Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayout, @NonNull RelativeLayout globalReachStaticCard4x2, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaContainer11, @NonNull RelativeLayout imageAreaLayout, @NonNull TextView messageText1, @NonNull TextView messageText2, @NonNull TextView messageText3, @NonNull Button operationButton) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayout = footerLayout;
        this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.imageArea = imageArea;
        this.imageAreaContainer11 = imageAreaContainer11;
        this.imageAreaLayout = imageAreaLayout;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.messageText3 = messageText3;
        this.operationButton = operationButton;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
     * methods on the root without casting.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with a null parent, so the root's layout_* attributes get no parent to produce
     * layout params from, and the caller must add the returned root to a container itself.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x211Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateImgTextNormalLayout4x211Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false even when attaching, so the parent is used only to build the root's layout
        // params and the addView below does the attaching. When attachToParent is true, parent
        // must be non-null, or parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.card_template_img_text_normal_layout_4x2_1_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after the root has been attached, so if a required view is missing, the
        // exception is thrown with the root already added to parent.
        return bind(root);
    }

    /**
     * Each lookup is nested inside the previous null check and the method stops at the first
     * missing view. The order of the steps below therefore decides which id the error reports when
     * several views are absent.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x211Binding bind(@NonNull View rootView) {
        // id is reassigned before every lookup and keeps the value of the one that failed. For
        // example, if bottom_layout and card_fore_bg are found but footer_layout is not, id stays
        // R.id.footer_layout for the message at the end.
        int id = R.id.bottom_layout;
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
            id = R.id.card_fore_bg;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg != null) {
                id = R.id.footer_layout;
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    // The cast happens only after the first three lookups succeed, so a missing
                    // bottom_layout is reported before a root of the wrong type is detected.
                    RelativeLayout rootLayout = (RelativeLayout) rootView;
                    id = R.id.hncard_layout_area_message;
                    RelativeLayout hncardLayoutAreaMessage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (hncardLayoutAreaMessage != null) {
                        id = R.id.hncard_layout_template_root;
                        RelativeLayout hncardLayoutTemplateRoot = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (hncardLayoutTemplateRoot != null) {
                            id = R.id.hncard_layout_title_layout;
                            LinearLayout hncardLayoutTitleLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (hncardLayoutTitleLayout != null) {
                                id = R.id.image_area;
                                ImageView imageArea = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imageArea != null) {
                                    // Each found view is cast to its field's type, so a view with
                                    // this id but another class throws ClassCastException rather
                                    // than being reported as missing.
                                    id = R.id.image_area_container_1_1;
                                    RelativeLayout imageAreaContainer11 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (imageAreaContainer11 != null) {
                                        id = R.id.image_area_layout;
                                        RelativeLayout imageAreaLayout = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                        if (imageAreaLayout != null) {
                                            id = R.id.message_text_1;
                                            TextView messageText1 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (messageText1 != null) {
                                                id = R.id.message_text_2;
                                                TextView messageText2 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (messageText2 != null) {
                                                    id = R.id.message_text_3;
                                                    TextView messageText3 = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (messageText3 != null) {
                                                        id = R.id.operation_button;
                                                        Button operationButton = (Button) ViewBindings.findChildViewById(rootView, id);
                                                        if (operationButton != null) {
                                                            // rootLayout fills both the rootView and
                                                            // globalReachStaticCard4x2 parameters. Every other
                                                            // argument is a looked-up child, in constructor
                                                            // parameter order.
                                                            return new CardTemplateImgTextNormalLayout4x211Binding(rootLayout, bottomLayout, cardForeBg, footerLayout, rootLayout, hncardLayoutAreaMessage, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea, imageAreaContainer11, imageAreaLayout, messageText1, messageText2, messageText3, operationButton);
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
        // Reached only when some lookup returned null. getResourceName turns the last tried id
        // into its package:type/entry name, so the message ends with something like
        // id/footer_layout. Throwing here means a caller never receives a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
