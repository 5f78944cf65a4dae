/*
 * Binds the 4x2 image-text card layout with a RelativeLayout root, exposing its button, foreground
 * image, nested left and right data containers, title and content texts, six numbered sub content
 * texts, an inserted picture and a title icon. bind runs twenty-one child lookups in a fixed
 * order, each guarded by a nested null check. Partway through, it casts the root itself into
 * globalReachStaticCard4x2. The holder is built only when every lookup succeeds. The first null
 * ends the chain, and a NullPointerException names that view's id. inflate builds the tree and
 * hands it to bind.
 */
package com.hihonor.assistant.cardtemplateplugin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.Button;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.cardtemplateplugin.R;

public final class CardTemplateImgTextAbNormalLayout4x2169Binding implements ViewBinding {
    /**
     * Returned by getRoot. bind fills this field and globalReachStaticCard4x2 with the same cast
     * root object.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Button, ImageView and HwTextView in this class are the com.hihonor.android.widget types.
     * bind's casts therefore require the layout to use those classes, or subclasses of them, for
     * the matching ids, or a ClassCastException follows.
     */
    @NonNull
    public final Button buttonText;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * clData, clDataLeft, clDataRight, clLeft and clRight are five separate required ids. The
     * casts fix clData, clLeft and clRight as LinearLayout and the two data sides as
     * RelativeLayout, so changing a container type in the layout means changing it here too.
     */
    @NonNull
    public final LinearLayout clData;

    @NonNull
    public final RelativeLayout clDataLeft;

    @NonNull
    public final RelativeLayout clDataRight;

    @NonNull
    public final LinearLayout clLeft;

    @NonNull
    public final LinearLayout clRight;

    @NonNull
    public final HwTextView contentText;

    @NonNull
    public final HwTextView contentTitle;

    /**
     * Alias of rootView rather than a looked-up child. Because both fields hold the same object, a
     * change made through one is seen through the other.
     */
    @NonNull
    public final RelativeLayout globalReachStaticCard4x2;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    /**
     * Uses the imported ImageView type, like cardForeBg and titleIcon, so all three casts in bind
     * depend on that class.
     */
    @NonNull
    public final ImageView imageInsertPic;

    @NonNull
    public final LinearLayout llTop1;

    @NonNull
    public final LinearLayout llTop2;

    /**
     * Six sub content text views numbered 4 through 9. Each has its own required id, so removing
     * any one of them from the layout makes bind throw.
     */
    @NonNull
    public final HwTextView subChildContent4;

    @NonNull
    public final HwTextView subChildContent5;

    @NonNull
    public final HwTextView subChildContent6;

    @NonNull
    public final HwTextView subChildContent7;

    @NonNull
    public final HwTextView subChildContent8;

    @NonNull
    public final HwTextView subChildContent9;

    @NonNull
    public final HwTextView subContent;

    @NonNull
    public final ImageView titleIcon;

    /**
     * All twenty-three parameters are positional and many share a type. Swapping two HwTextView or
     * LinearLayout arguments would still compile but would bind views to the wrong fields, so the
     * order here must match the call in bind.
     */
    public CardTemplateImgTextAbNormalLayout4x2169Binding(@NonNull RelativeLayout rootView, @NonNull Button buttonText, @NonNull ImageView cardForeBg, @NonNull LinearLayout clData, @NonNull RelativeLayout clDataLeft, @NonNull RelativeLayout clDataRight, @NonNull LinearLayout clLeft, @NonNull LinearLayout clRight, @NonNull HwTextView contentText, @NonNull HwTextView contentTitle, @NonNull RelativeLayout globalReachStaticCard4x2, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull ImageView imageInsertPic, @NonNull LinearLayout llTop1, @NonNull LinearLayout llTop2, @NonNull HwTextView subChildContent4, @NonNull HwTextView subChildContent5, @NonNull HwTextView subChildContent6, @NonNull HwTextView subChildContent7, @NonNull HwTextView subChildContent8, @NonNull HwTextView subChildContent9, @NonNull HwTextView subContent, @NonNull ImageView titleIcon) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.cardForeBg = cardForeBg;
        this.clData = clData;
        this.clDataLeft = clDataLeft;
        this.clDataRight = clDataRight;
        this.clLeft = clLeft;
        this.clRight = clRight;
        this.contentText = contentText;
        this.contentTitle = contentTitle;
        this.globalReachStaticCard4x2 = globalReachStaticCard4x2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.imageInsertPic = imageInsertPic;
        this.llTop1 = llTop1;
        this.llTop2 = llTop2;
        this.subChildContent4 = subChildContent4;
        this.subChildContent5 = subChildContent5;
        this.subChildContent6 = subChildContent6;
        this.subChildContent7 = subChildContent7;
        this.subChildContent8 = subChildContent8;
        this.subChildContent9 = subChildContent9;
        this.subContent = subContent;
        this.titleIcon = titleIcon;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardTemplateImgTextAbNormalLayout4x2169Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attachment, so the returned root has no parent-derived layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardTemplateImgTextAbNormalLayout4x2169Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToRoot false gives the root layout params from
        // the parent without adding it. The addView below runs only when attachToParent is true,
        // and then parent must be non-null.
        View root = inflater.inflate(R.layout.card_template_img_text_ab_normal_layout_4x2_16_9, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardTemplateImgTextAbNormalLayout4x2169Binding bind(@NonNull View rootView) {
        // id always holds the id of the lookup just made. When any check fails, control drops past
        // every nested block to the throw at the end, with id naming the view that was missing.
        int id = R.id.button_text;
        // findChildViewById searches the descendants of rootView. The lookups run in
        // constructor-parameter order, so the first missing id in that order is the one reported.
        Button buttonText = (Button) ViewBindings.findChildViewById(rootView, id);
        if (buttonText != null) {
            id = R.id.card_fore_bg;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (cardForeBg != null) {
                id = R.id.cl_data;
                LinearLayout clData = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                if (clData != null) {
                    id = R.id.cl_data_left;
                    RelativeLayout clDataLeft = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                    if (clDataLeft != null) {
                        id = R.id.cl_data_right;
                        RelativeLayout clDataRight = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                        if (clDataRight != null) {
                            id = R.id.cl_left;
                            LinearLayout clLeft = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                            if (clLeft != null) {
                                id = R.id.cl_right;
                                LinearLayout clRight = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                if (clRight != null) {
                                    id = R.id.content_text;
                                    HwTextView contentText = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                    if (contentText != null) {
                                        id = R.id.content_title;
                                        HwTextView contentTitle = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                        if (contentTitle != null) {
                                            // Casts the root rather than looking it up. This
                                            // throws ClassCastException for a non-RelativeLayout
                                            // root, but only after the nine earlier lookups
                                            // succeeded.
                                            RelativeLayout globalReachStaticCard4x2 = (RelativeLayout) rootView;
                                            id = R.id.hncard_layout_area_message;
                                            RelativeLayout hncardLayoutAreaMessage = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
                                            if (hncardLayoutAreaMessage != null) {
                                                id = R.id.image_insert_pic;
                                                ImageView imageInsertPic = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imageInsertPic != null) {
                                                    id = R.id.ll_top1;
                                                    LinearLayout llTop1 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llTop1 != null) {
                                                        id = R.id.ll_top2;
                                                        LinearLayout llTop2 = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llTop2 != null) {
                                                            // The six sub content lookups run in ascending
                                                            // order. For example, if sub_child_content7 is
                                                            // missing, lookups 4, 5 and 6 succeed and id ends as
                                                            // R.id.sub_child_content7, which the exception then
                                                            // names.
                                                            id = R.id.sub_child_content4;
                                                            HwTextView subChildContent4 = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                            if (subChildContent4 != null) {
                                                                id = R.id.sub_child_content5;
                                                                HwTextView subChildContent5 = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                if (subChildContent5 != null) {
                                                                    id = R.id.sub_child_content6;
                                                                    HwTextView subChildContent6 = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                    if (subChildContent6 != null) {
                                                                        id = R.id.sub_child_content7;
                                                                        HwTextView subChildContent7 = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (subChildContent7 != null) {
                                                                            id = R.id.sub_child_content8;
                                                                            HwTextView subChildContent8 = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (subChildContent8 != null) {
                                                                                id = R.id.sub_child_content9;
                                                                                HwTextView subChildContent9 = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (subChildContent9 != null) {
                                                                                    id = R.id.sub_content;
                                                                                    HwTextView subContent = (HwTextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (subContent != null) {
                                                                                        // title_icon is the last lookup. Because the search
                                                                                        // is limited to this root's descendants, a view with
                                                                                        // the same id elsewhere in the window cannot be
                                                                                        // picked up.
                                                                                        id = R.id.title_icon;
                                                                                        ImageView titleIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (titleIcon != null) {
                                                                                            // globalReachStaticCard4x2 is passed twice, as
                                                                                            // rootView and as its own field.
                                                                                            return new CardTemplateImgTextAbNormalLayout4x2169Binding(globalReachStaticCard4x2, buttonText, cardForeBg, clData, clDataLeft, clDataRight, clLeft, clRight, contentText, contentTitle, globalReachStaticCard4x2, hncardLayoutAreaMessage, imageInsertPic, llTop1, llTop2, subChildContent4, subChildContent5, subChildContent6, subChildContent7, subChildContent8, subChildContent9, subContent, titleIcon);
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
                }
            }
        }
        // getResourceName turns the numeric id into its package:type/entry name, so the message
        // ends with the entry name of the missing view, such as id/sub_child_content7 in the
        // example above.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
