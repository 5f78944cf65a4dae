/*
 * Binds a 4x2 weather warning card layout whose root is a FrameLayout. The inflate overloads
 * inflate the layout, attach it to a parent if asked and then call bind. bind looks up fourteen
 * children by id, casts the root, and hands everything to the constructor, which only stores it in
 * final fields. Nothing else is kept between calls, and getRoot returns the stored root.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;


/**
 * Typed references for the 4x2 weather warning card, rooted at an FrameLayout. All sixteen fields
 * are non-null once bind returns.
 */
public final class SGlobalReachWeatherWarningLayout4x2Binding implements ViewBinding {
    /**
     * rootView and globalReachWeatherWarningDynamicCard4x2 are the same FrameLayout instance,
     * passed twice by bind.
     */
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final RelativeLayout bottomLayout;

    @NonNull
    public final ImageView cardForeBg;

    @NonNull
    public final TextView globalReachMessageText1;

    @NonNull
    public final TextView globalReachMessageText2;

    /**
     * Never looked up by id; bind fills it with the cast root view.
     */
    @NonNull
    public final FrameLayout globalReachWeatherWarningDynamicCard4x2;

    @NonNull
    public final TextView globalReachWeatherWarningTextFooter;

    @NonNull
    public final FrameLayout hncardLayoutAreaIllustration2;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final LinearLayout hncardLayoutAreaOperationAndIllustration;

    @NonNull
    public final RelativeLayout hncardLayoutMainContentArea;

    @NonNull
    public final LinearLayout hncardLayoutTemplateRoot;

    @NonNull
    public final LinearLayout hncardLayoutTitleLayout;

    @NonNull
    public final ImageView imageArea;

    @NonNull
    public final ImageView ivLeftWarningIcon;

    @NonNull
    public final LinearLayout mainContent;

    /**
     * Assigns the sixteen references without checks, so the non-null guarantee holds only for
     * instances built by bind. The argument order must match the call in bind, where the root is
     * passed first and sixth.
     */
    public SGlobalReachWeatherWarningLayout4x2Binding(@NonNull FrameLayout rootView, @NonNull RelativeLayout bottomLayout, @NonNull ImageView cardForeBg, @NonNull TextView globalReachMessageText1, @NonNull TextView globalReachMessageText2, @NonNull FrameLayout globalReachWeatherWarningDynamicCard4x2, @NonNull TextView globalReachWeatherWarningTextFooter, @NonNull FrameLayout hncardLayoutAreaIllustration2, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull LinearLayout hncardLayoutAreaOperationAndIllustration, @NonNull RelativeLayout hncardLayoutMainContentArea, @NonNull LinearLayout hncardLayoutTemplateRoot, @NonNull LinearLayout hncardLayoutTitleLayout, @NonNull ImageView imageArea, @NonNull ImageView ivLeftWarningIcon, @NonNull LinearLayout mainContent) {
        this.rootView = rootView;
        this.bottomLayout = bottomLayout;
        this.cardForeBg = cardForeBg;
        this.globalReachMessageText1 = globalReachMessageText1;
        this.globalReachMessageText2 = globalReachMessageText2;
        this.globalReachWeatherWarningDynamicCard4x2 = globalReachWeatherWarningDynamicCard4x2;
        this.globalReachWeatherWarningTextFooter = globalReachWeatherWarningTextFooter;
        this.hncardLayoutAreaIllustration2 = hncardLayoutAreaIllustration2;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.hncardLayoutAreaOperationAndIllustration = hncardLayoutAreaOperationAndIllustration;
        this.hncardLayoutMainContentArea = hncardLayoutMainContentArea;
        this.hncardLayoutTemplateRoot = hncardLayoutTemplateRoot;
        this.hncardLayoutTitleLayout = hncardLayoutTitleLayout;
        this.imageArea = imageArea;
        this.ivLeftWarningIcon = ivLeftWarningIcon;
        this.mainContent = mainContent;
    }

    @NonNull
    public static SGlobalReachWeatherWarningLayout4x2Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent, the root gets no LayoutParams from its layout_ attributes and is not
        // attached anywhere.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static SGlobalReachWeatherWarningLayout4x2Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent is supplied only so LayoutParams can be created, and attachToRoot is false.
        // Attaching happens in the addView below, which needs a non-null parent whenever
        // attachToParent is true.
        View inflate = layoutInflater.inflate(2131493647, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after any attach, so a missing child throws after the view may already be in
        // the parent.
        return bind(inflate);
    }

    /**
     * Fourteen lookups run in a fixed order, and the first null falls through to the throw. i
     * always holds the id of the lookup in progress, so the message names the missing child. For
     * example, if bottomLayout is found but cardForeBg is not, i still holds the cardForeBg id
     * when the exception is built.
     */
    @NonNull
    public static SGlobalReachWeatherWarningLayout4x2Binding bind(@NonNull View view) {
        int i = 2131296529;
        // Each cast assumes the found view has the expected class, and a view of another class
        // under that id throws ClassCastException, not the missing-view error.
        RelativeLayout bottomLayout = (RelativeLayout) ViewBindings.findChildViewById(view, i);
        if (bottomLayout != null) {
            i = 2131296612;
            ImageView cardForeBg = (ImageView) ViewBindings.findChildViewById(view, i);
            if (cardForeBg != null) {
                i = 2131297228;
                TextView globalReachMessageText1 = (TextView) ViewBindings.findChildViewById(view, i);
                if (globalReachMessageText1 != null) {
                    i = 2131297229;
                    TextView globalReachMessageText2 = (TextView) ViewBindings.findChildViewById(view, i);
                    if (globalReachMessageText2 != null) {
                        // The root is cast here, after the first four lookups and before the other
                        // ten. A root that is not a FrameLayout therefore throws
                        // ClassCastException only when those four children exist, and the cast
                        // leaves i unchanged.
                        FrameLayout hnCardLayout = (FrameLayout) view;
                        i = 2131297276;
                        TextView globalReachWeatherWarningTextFooter = (TextView) ViewBindings.findChildViewById(view, i);
                        if (globalReachWeatherWarningTextFooter != null) {
                            i = 2131297368;
                            FrameLayout hncardLayoutAreaIllustration2 = (FrameLayout) ViewBindings.findChildViewById(view, i);
                            if (hncardLayoutAreaIllustration2 != null) {
                                i = 2131297369;
                                RelativeLayout hncardLayoutAreaMessage = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                if (hncardLayoutAreaMessage != null) {
                                    i = 2131297371;
                                    LinearLayout hncardLayoutAreaOperationAndIllustration = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                    if (hncardLayoutAreaOperationAndIllustration != null) {
                                        i = 2131297375;
                                        RelativeLayout hncardLayoutMainContentArea = (RelativeLayout) ViewBindings.findChildViewById(view, i);
                                        if (hncardLayoutMainContentArea != null) {
                                            i = 2131297376;
                                            LinearLayout hncardLayoutTemplateRoot = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                            if (hncardLayoutTemplateRoot != null) {
                                                i = 2131297377;
                                                LinearLayout hncardLayoutTitleLayout = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                if (hncardLayoutTitleLayout != null) {
                                                    i = 2131297604;
                                                    ImageView imageArea = (ImageView) ViewBindings.findChildViewById(view, i);
                                                    if (imageArea != null) {
                                                        i = 2131297739;
                                                        ImageView ivLeftWarningIcon = (ImageView) ViewBindings.findChildViewById(view, i);
                                                        if (ivLeftWarningIcon != null) {
                                                            i = 2131297966;
                                                            LinearLayout mainContent = (LinearLayout) ViewBindings.findChildViewById(view, i);
                                                            if (mainContent != null) {
                                                                // Reached only when all fourteen lookups return
                                                                // non-null views, which is what makes every @NonNull
                                                                // field hold.
                                                                return new SGlobalReachWeatherWarningLayout4x2Binding(hnCardLayout, bottomLayout, cardForeBg, globalReachMessageText1, globalReachMessageText2, hnCardLayout, globalReachWeatherWarningTextFooter, hncardLayoutAreaIllustration2, hncardLayoutAreaMessage, hncardLayoutAreaOperationAndIllustration, hncardLayoutMainContentArea, hncardLayoutTemplateRoot, hncardLayoutTitleLayout, imageArea, ivLeftWarningIcon, mainContent);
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
        // getResourceName resolves i against the resources of view, so the message carries the
        // name of the missing child rather than its number.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        // The FrameLayout return type narrows the View declared by ViewBinding, so callers get the
        // card root without a cast.
        return this.rootView;
    }
}
