/*
 * Maps the views of the card_template_img_text_normal_layout_4x2_4_3 layout onto typed, final
 * fields. Calling inflate builds the view tree and passes its root to bind, and bind may also be
 * applied to an existing tree. bind resolves thirteen child ids in a fixed sequence and constructs
 * the binding only once all are found. Otherwise it throws, naming the first missing id. Every
 * field and getRoot refer into that same tree.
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

public final class CardTemplateImgTextNormalLayout4x243Binding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView cardForeBg;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Set from the root layout rather than from a child lookup. bind passes one RelativeLayout for
     * both this field and rootView, so they are the same object whenever bind built the instance.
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
    public final RelativeLayout imageAreaContainer43;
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
     * What getRoot returns. bind gets it by casting its argument to RelativeLayout, so a root of
     * another type ends in ClassCastException.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Copies each argument into its field with no validation. Only the bind path ensures every
     * view was actually found.
     */
    public CardTemplateImgTextNormalLayout4x243Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayout, @NonNull RelativeLayout globalReachStaticCard4x2, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaContainer43, @NonNull RelativeLayout imageAreaLayout, @NonNull TextView messageText1, @NonNull TextView messageText2, @NonNull TextView messageText3, @NonNull Button operationButton) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayout = footerLayout;
        this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.imageArea = imageArea;
        this.imageAreaContainer43 = imageAreaContainer43;
        this.imageAreaLayout = imageAreaLayout;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.messageText3 = messageText3;
        this.operationButton = operationButton;
    }

    /**
     * Overrides with a RelativeLayout return type, so the root can be used as a RelativeLayout
     * without a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates without a parent, so the root's layout_* attributes have no parent to yield layout
     * params, and the caller decides where to add the root.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x243Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false. Otherwise the addView call below
     * throws NullPointerException.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x243Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps control of attaching here: parent only shapes
        // the root's layout params, and addView attaches it when asked.
        View root = inflater.inflate(R.layout.card_template_img_text_normal_layout_4x2_4_3, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is attached before bind validates it, so a missing view is reported after the
        // root is already inside parent.
        return bind(root);
    }

    /**
     * Validation stops at the first absent view. Because each check sits inside the previous one,
     * the order of the steps decides which id appears in the error when more than one view is
     * missing.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x243Binding bind(@NonNull View rootView) {
        // id is overwritten before each lookup and never after a failure. If, say, message_text_2
        // is absent, ten lookups succeed and id is left as R.id.message_text_2.
        int id = R.id.bottom_layout;
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
            id = R.id.card_fore_bg;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg != null) {
                id = R.id.footer_layout;
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    // Performed only after the first three children are found, so a missing
                    // footer_layout is reported before a non-RelativeLayout root would cause
                    // ClassCastException.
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
                                    // As with every lookup, the found view is cast to its field
                                    // type, so a wrong view class under this id surfaces as
                                    // ClassCastException, not as a missing view.
                                    id = R.id.image_area_container_4_3;
                                    RelativeLayout imageAreaContainer43 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (imageAreaContainer43 != null) {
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
                                                            // rootLayout is passed for both rootView and
                                                            // globalReachStaticCard4x2. The remaining arguments
                                                            // are the found children in the order the
                                                            // constructor declares them.
                                                            return new CardTemplateImgTextNormalLayout4x243Binding(rootLayout, bottomLayout, cardForeBg, footerLayout, rootLayout, hncardLayoutAreaMessage, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea, imageAreaContainer43, imageAreaLayout, messageText1, messageText2, messageText3, operationButton);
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
        // Runs only when some lookup returned null. getResourceName gives the package:type/entry
        // form of the failed id for the message, and throwing means no partly filled binding ever
        // reaches a caller.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
