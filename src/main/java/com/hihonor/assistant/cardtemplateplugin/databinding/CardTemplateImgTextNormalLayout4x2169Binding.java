/*
 * Gives typed, final access to the views of the card_template_img_text_normal_layout_4x2_16_9
 * layout. inflate creates the view tree and hands its root to bind, and bind can also be called on
 * a tree built elsewhere. bind checks thirteen child ids one after another and constructs the
 * binding only when all are present. Otherwise it throws NullPointerException naming the first id
 * it could not find. The resulting fields share the single view tree returned by getRoot.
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

public final class CardTemplateImgTextNormalLayout4x2169Binding implements ViewBinding {
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final ImageView cardForeBg;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Not a child lookup. bind passes the root layout for this parameter as well as for rootView,
     * so both fields hold the same object when the binding comes from bind.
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
    public final RelativeLayout imageAreaContainer169;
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
     * Backs getRoot. bind obtains it by casting the given view to RelativeLayout, which throws
     * ClassCastException if the root has a different type.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Assigns every argument unchanged and validates nothing. The null checks live in bind, so
     * direct callers are responsible for passing real views.
     */
    public CardTemplateImgTextNormalLayout4x2169Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull LinearLayout footerLayout, @NonNull RelativeLayout globalReachStaticCard4x2, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull RelativeLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea, @NonNull RelativeLayout imageAreaContainer169, @NonNull RelativeLayout imageAreaLayout, @NonNull TextView messageText1, @NonNull TextView messageText2, @NonNull TextView messageText3, @NonNull Button operationButton) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.footerLayout = footerLayout;
        this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.imageArea = imageArea;
        this.imageAreaContainer169 = imageAreaContainer169;
        this.imageAreaLayout = imageAreaLayout;
        this.messageText1 = messageText1;
        this.messageText2 = messageText2;
        this.messageText3 = messageText3;
        this.operationButton = operationButton;
    }

    /**
     * Returns the root typed as RelativeLayout rather than View, which saves callers a cast.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Uses no parent and no attachment. The root's layout_* attributes then have no parent to
     * produce layout params from, and adding the root to a container is left to the caller.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x2169Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null, since parent.addView is called on it
     * unconditionally in that branch.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x2169Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The false flag keeps the inflater from attaching, while a non-null parent still supplies
        // layout params for the root. The explicit addView below attaches when requested.
        View root = inflater.inflate(R.layout.card_template_img_text_normal_layout_4x2_16_9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Attachment happens before bind, so a failed lookup throws after the root has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Lookups run strictly in sequence and stop at the first null. Reordering them changes which
     * missing id gets reported, though not whether the call succeeds.
     */
    @NonNull
    public static CardTemplateImgTextNormalLayout4x2169Binding bind(@NonNull View rootView) {
        // id always holds the id of the lookup in progress, so after a failure it names that view.
        // For example, if image_area is absent, the six lookups before it succeed and id ends as
        // R.id.image_area.
        int id = R.id.bottom_layout;
        LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (bottomLayout != null) {
            id = R.id.card_fore_bg;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg != null) {
                id = R.id.footer_layout;
                LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (footerLayout != null) {
                    // The root is cast only after bottom_layout, card_fore_bg and footer_layout
                    // are found, so their absence is reported ahead of a wrong root type.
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
                                    // Like every lookup here, the result is cast to the field's
                                    // type, so a view with this id but another class throws
                                    // ClassCastException instead of the missing-view error.
                                    id = R.id.image_area_container_16_9;
                                    RelativeLayout imageAreaContainer169 = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                    if (imageAreaContainer169 != null) {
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
                                                            // The same rootLayout goes into the first and fifth
                                                            // parameters, rootView and globalReachStaticCard4x2.
                                                            // The other arguments are the found children in
                                                            // parameter order.
                                                            return new CardTemplateImgTextNormalLayout4x2169Binding(rootLayout, bottomLayout, cardForeBg, footerLayout, rootLayout, hncardLayoutAreaMessage, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea, imageAreaContainer169, imageAreaLayout, messageText1, messageText2, messageText3, operationButton);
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
        // Only reached after a null lookup. getResourceName expands id into its package:type/entry
        // name for the message, and throwing instead of returning null keeps callers from holding
        // a partly filled binding.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
