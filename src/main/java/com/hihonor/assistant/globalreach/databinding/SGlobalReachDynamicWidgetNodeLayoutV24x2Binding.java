/*
 * Gives typed access to the views of the 4x2 widget node layout, a card whose root is an
 * HnCardLayout holding buttons, message texts, images and three superscript icon groups. Both
 * inflate overloads inflate R.layout.s_global_reach_dynamic_widget_node_layout_v2_4x2 and pass the
 * tree to bind. bind finds 32 child views by id in a fixed order and hands them, with the root, to
 * the constructor; it can also be called on a tree inflated elsewhere. Every field is final and
 * set once, and the root is stored twice, as rootView and as globalReachDynamicCard4x2. A missing
 * child stops binding with a NullPointerException that names the first id not found.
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
 * Instances only hold references. Nothing reassigns a field after construction, and apart from the
 * optional addView in inflate the class never reads or changes the views. Visibility, text, images
 * and listeners are all left to callers.
 */
public final class SGlobalReachDynamicWidgetNodeLayoutV24x2Binding implements ViewBinding {

    /**
     * Returned by getRoot. It is the only view bind does not look up by id, because it is the view
     * passed to bind itself.
     */
    @NonNull
    public final HnCardLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final RelativeLayout bottomLayout8000;

    @NonNull
    public final ImageView cardForeBg;

    /**
     * When built through bind this holds the very same HnCardLayout object as rootView, so a
     * change made through either field affects one view. A direct constructor call could pass two
     * different cards.
     */
    @NonNull
    public final HnCardLayout globalReachDynamicCard4x2;

    @NonNull
    public final FrameLayout globalReachExpandLayoutArea;

    @NonNull
    public final Button globalReachExpandLayoutAreaText;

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
    public final LinearLayout globalReachNodeLayout;

    @NonNull
    public final Button globalReachOperationButton;

    @NonNull
    public final FrameLayout globalReachSingleRightLayout;

    @NonNull
    public final TextView guidelineLeft;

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

    /**
     * This field and the next two form one group bound from the icon_superscript_7000 ids: an
     * ImageView, its FrameLayout and a TextView. The left and right 8000 groups below follow the
     * same three-part pattern and are looked up one after another in bind.
     */
    @NonNull
    public final ImageView iconSuperscript7000;

    @NonNull
    public final FrameLayout iconSuperscript7000Layout;

    @NonNull
    public final TextView iconSuperscript7000Text;

    @NonNull
    public final ImageView iconSuperscriptLeft8000;

    @NonNull
    public final FrameLayout iconSuperscriptLeft8000Layout;

    @NonNull
    public final TextView iconSuperscriptLeft8000Text;

    @NonNull
    public final ImageView iconSuperscriptRight8000;

    @NonNull
    public final FrameLayout iconSuperscriptRight8000Layout;

    @NonNull
    public final TextView iconSuperscriptRight8000Text;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final RelativeLayout imageAreaLayout;

    @NonNull
    public final FrameLayout messageTextFooterLayout;

    public SGlobalReachDynamicWidgetNodeLayoutV24x2Binding(@NonNull HnCardLayout hnCardLayout, @NonNull RelativeLayout relativeLayout, @NonNull RelativeLayout relativeLayout2, @NonNull ImageView imageView, @NonNull HnCardLayout hnCardLayout2, @NonNull FrameLayout frameLayout, @NonNull Button button, @NonNull Button button2, @NonNull FrameLayout frameLayout2, @NonNull Button button3, @NonNull FrameLayout frameLayout3, @NonNull TextView textView, @NonNull TextView textView2, @NonNull LinearLayout linearLayout, @NonNull Button button4, @NonNull FrameLayout frameLayout4, @NonNull TextView textView3, @NonNull RelativeLayout relativeLayout3, @NonNull RelativeLayout relativeLayout4, @NonNull LinearLayout linearLayout2, @NonNull LinearLayout linearLayout3, @NonNull TextView textView4, @NonNull ImageView imageView2, @NonNull FrameLayout frameLayout5, @NonNull TextView textView5, @NonNull ImageView imageView3, @NonNull FrameLayout frameLayout6, @NonNull TextView textView6, @NonNull ImageView imageView4, @NonNull FrameLayout frameLayout7, @NonNull TextView textView7, @NonNull ImageView imageView5, @NonNull RelativeLayout relativeLayout5, @NonNull FrameLayout frameLayout8) {
        this.rootView = hnCardLayout;
        this.bottomLayout = relativeLayout;
        this.bottomLayout8000 = relativeLayout2;
        this.cardForeBg = imageView;
        // bind passes the root card here as well as to rootView, which is why two fields refer to
        // one object.
        this.globalReachDynamicCard4x2 = hnCardLayout2;
        this.globalReachExpandLayoutArea = frameLayout;
        this.globalReachExpandLayoutAreaText = button;
        this.globalReachFootLeftBtn = button2;
        this.globalReachFootLeftLayout = frameLayout2;
        this.globalReachFootRightBtn = button3;
        this.globalReachFootRightLayout = frameLayout3;
        this.globalReachMessageText1 = textView;
        this.globalReachMessageText2 = textView2;
        this.globalReachNodeLayout = linearLayout;
        this.globalReachOperationButton = button4;
        this.globalReachSingleRightLayout = frameLayout4;
        this.guidelineLeft = textView3;
        this.hncardLayoutAreaMessage = relativeLayout3;
        this.hncardLayoutMainContentArea = relativeLayout4;
        this.hncardLayoutTemplateRoot = linearLayout2;
        this.hncardLayoutTitleLayout = linearLayout3;
        this.hncardViewMessageTextFooter = textView4;
        this.iconSuperscript7000 = imageView2;
        this.iconSuperscript7000Layout = frameLayout5;
        this.iconSuperscript7000Text = textView5;
        this.iconSuperscriptLeft8000 = imageView3;
        this.iconSuperscriptLeft8000Layout = frameLayout6;
        this.iconSuperscriptLeft8000Text = textView6;
        this.iconSuperscriptRight8000 = imageView4;
        this.iconSuperscriptRight8000Layout = frameLayout7;
        this.iconSuperscriptRight8000Text = textView7;
        this.imageArea = imageView5;
        this.imageAreaLayout = relativeLayout5;
        this.messageTextFooterLayout = frameLayout8;
    }

    /**
     * Inflates with no parent and no attaching. The returned root has no parent, and because the
     * inflater has no parent to build LayoutParams from, the layout_ attributes on the XML root
     * are not applied to it.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayoutV24x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * When z is true, viewGroup must be non-null, because it is dereferenced for addView. When z
     * is false, viewGroup may be null and serves only for layout parameters.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayoutV24x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // attachToRoot is always false here, even when z is true. Passing viewGroup still lets the
        // inflater create LayoutParams of the parent's type for the root, while attaching is left
        // to the explicit addView below.
        View inflate = layoutInflater.inflate(R.layout.s_global_reach_dynamic_widget_node_layout_v2_4x2, viewGroup, false);
        // The view is added to viewGroup before bind runs. If bind then throws, the inflated view
        // stays attached to viewGroup with no binding returned.
        if (z) {
            viewGroup.addView(inflate);
        }
        // The same path bind takes for a tree inflated elsewhere, so both entry points check the
        // same ids in the same order.
        return bind(inflate);
    }

    /**
     * The passed view must be the root of this layout: bind casts it to HnCardLayout and searches
     * its descendants for each id. Each lookup is cast to the field's type, so an element with a
     * matching id but an incompatible class makes binding fail with a ClassCastException, not the
     * NullPointerException below.
     */
    @NonNull
    public static SGlobalReachDynamicWidgetNodeLayoutV24x2Binding bind(@NonNull View view) {
        // i always holds the id about to be looked up. Each step overwrites it before its own
        // lookup, so when a lookup returns null, i still names that view when control falls
        // through to the throw. Example: if bottom_layout is found but bottom_layout_8000 is not,
        // i is R.id.bottom_layout_8000 at the throw.
        int i = R.id.bottom_layout;
        // Each lookup guards the next. The first null skips every later lookup and drops straight
        // to the throw, so only the first missing id is ever reported, even when several are
        // absent.
        RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout);
        if (relativeLayout != null) {
            i = R.id.bottom_layout_8000;
            RelativeLayout relativeLayout2 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.bottom_layout_8000);
            if (relativeLayout2 != null) {
                i = R.id.card_fore_bg;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, R.id.card_fore_bg);
                if (imageView != null) {
                    // The root cast comes only after the first three lookups succeed and does not
                    // touch i. If the passed view is not an HnCardLayout, a ClassCastException is
                    // raised here, and only once those three ids have been found.
                    HnCardLayout hnCardLayout = (HnCardLayout) view;
                    i = R.id.global_reach_expand_layout_area;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.global_reach_expand_layout_area);
                    if (frameLayout != null) {
                        i = R.id.global_reach_expand_layout_area_text;
                        Button button = (Button) ViewBindings.findChildViewById(view, R.id.global_reach_expand_layout_area_text);
                        if (button != null) {
                            i = R.id.global_reach_footLeftBtn;
                            Button button2 = (Button) ViewBindings.findChildViewById(view, R.id.global_reach_footLeftBtn);
                            if (button2 != null) {
                                i = R.id.global_reach_footLeft_layout;
                                FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.global_reach_footLeft_layout);
                                if (frameLayout2 != null) {
                                    i = R.id.global_reach_footRightBtn;
                                    Button button3 = (Button) ViewBindings.findChildViewById(view, R.id.global_reach_footRightBtn);
                                    if (button3 != null) {
                                        i = R.id.global_reach_footRight_layout;
                                        FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.global_reach_footRight_layout);
                                        if (frameLayout3 != null) {
                                            i = R.id.global_reach_message1_text;
                                            TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message1_text);
                                            if (textView != null) {
                                                i = R.id.global_reach_message2_text;
                                                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.global_reach_message2_text);
                                                if (textView2 != null) {
                                                    i = R.id.global_reach_nodeLayout;
                                                    LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.global_reach_nodeLayout);
                                                    if (linearLayout != null) {
                                                        i = R.id.global_reach_operation_button;
                                                        Button button4 = (Button) ViewBindings.findChildViewById(view, R.id.global_reach_operation_button);
                                                        if (button4 != null) {
                                                            i = R.id.global_reach_singleRightText_layout;
                                                            FrameLayout frameLayout4 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.global_reach_singleRightText_layout);
                                                            if (frameLayout4 != null) {
                                                                // The element with id guideline_left is bound as a
                                                                // TextView, so it must be a TextView or a subclass
                                                                // in the layout for this cast to succeed.
                                                                i = R.id.guideline_left;
                                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, R.id.guideline_left);
                                                                if (textView3 != null) {
                                                                    i = R.id.hncard_layout_area_message;
                                                                    RelativeLayout relativeLayout3 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_area_message);
                                                                    if (relativeLayout3 != null) {
                                                                        i = R.id.hncard_layout_main_content_area;
                                                                        RelativeLayout relativeLayout4 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_main_content_area);
                                                                        if (relativeLayout4 != null) {
                                                                            i = R.id.hncard_layout_template_root;
                                                                            LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_template_root);
                                                                            if (linearLayout2 != null) {
                                                                                i = R.id.hncard_layout_title_layout;
                                                                                LinearLayout linearLayout3 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.hncard_layout_title_layout);
                                                                                if (linearLayout3 != null) {
                                                                                    i = R.id.hncard_view_message_textFooter;
                                                                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, R.id.hncard_view_message_textFooter);
                                                                                    if (textView4 != null) {
                                                                                        // From here on come the three superscript groups,
                                                                                        // each resolved in the order image, layout, text,
                                                                                        // with the 7000 group first, then left 8000, then
                                                                                        // right 8000.
                                                                                        i = R.id.icon_superscript_7000;
                                                                                        ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_superscript_7000);
                                                                                        if (imageView2 != null) {
                                                                                            i = R.id.icon_superscript_7000_layout;
                                                                                            FrameLayout frameLayout5 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.icon_superscript_7000_layout);
                                                                                            if (frameLayout5 != null) {
                                                                                                i = R.id.icon_superscript_7000_text;
                                                                                                TextView textView5 = (TextView) ViewBindings.findChildViewById(view, R.id.icon_superscript_7000_text);
                                                                                                if (textView5 != null) {
                                                                                                    i = R.id.icon_superscript_left_8000;
                                                                                                    ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_superscript_left_8000);
                                                                                                    if (imageView3 != null) {
                                                                                                        i = R.id.icon_superscript_left_8000_layout;
                                                                                                        FrameLayout frameLayout6 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.icon_superscript_left_8000_layout);
                                                                                                        if (frameLayout6 != null) {
                                                                                                            i = R.id.icon_superscript_left_8000_text;
                                                                                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, R.id.icon_superscript_left_8000_text);
                                                                                                            if (textView6 != null) {
                                                                                                                i = R.id.icon_superscript_right_8000;
                                                                                                                ImageView imageView4 = (ImageView) ViewBindings.findChildViewById(view, R.id.icon_superscript_right_8000);
                                                                                                                if (imageView4 != null) {
                                                                                                                    i = R.id.icon_superscript_right_8000_layout;
                                                                                                                    FrameLayout frameLayout7 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.icon_superscript_right_8000_layout);
                                                                                                                    if (frameLayout7 != null) {
                                                                                                                        i = R.id.icon_superscript_right_8000_text;
                                                                                                                        TextView textView7 = (TextView) ViewBindings.findChildViewById(view, R.id.icon_superscript_right_8000_text);
                                                                                                                        if (textView7 != null) {
                                                                                                                            i = R.id.image_area;
                                                                                                                            ImageView imageView5 = (ImageView) ViewBindings.findChildViewById(view, R.id.image_area);
                                                                                                                            if (imageView5 != null) {
                                                                                                                                i = R.id.image_area_layout;
                                                                                                                                RelativeLayout relativeLayout5 = (RelativeLayout) ViewBindings.findChildViewById(view, R.id.image_area_layout);
                                                                                                                                if (relativeLayout5 != null) {
                                                                                                                                    i = R.id.message_textFooter_layout;
                                                                                                                                    FrameLayout frameLayout8 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.message_textFooter_layout);
                                                                                                                                    if (frameLayout8 != null) {
                                                                                                                                        // Reached only when all 32 lookups have returned
                                                                                                                                        // views. hnCardLayout is passed twice, first as the
                                                                                                                                        // root and again in the fifth position for
                                                                                                                                        // globalReachDynamicCard4x2. The remaining arguments
                                                                                                                                        // must match the constructor's parameter order
                                                                                                                                        // exactly, since a swap between same-typed views
                                                                                                                                        // still compiles but binds the wrong view.
                                                                                                                                        return new SGlobalReachDynamicWidgetNodeLayoutV24x2Binding(hnCardLayout, relativeLayout, relativeLayout2, imageView, hnCardLayout, frameLayout, button, button2, frameLayout2, button3, frameLayout3, textView, textView2, linearLayout, button4, frameLayout4, textView3, relativeLayout3, relativeLayout4, linearLayout2, linearLayout3, textView4, imageView2, frameLayout5, textView5, imageView3, frameLayout6, textView6, imageView4, frameLayout7, textView7, imageView5, relativeLayout5, frameLayout8);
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
        // Reached only after a null lookup. getResourceName returns the full "package:type/entry"
        // form, so, for example, a missing global_reach_expand_layout_area_text ends the message
        // with "id/global_reach_expand_layout_area_text".
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * Narrows the return type to HnCardLayout so callers need no cast. The object returned is the
     * same one held in globalReachDynamicCard4x2 when the binding came from bind.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public HnCardLayout getRoot() {
        return this.rootView;
    }
}
