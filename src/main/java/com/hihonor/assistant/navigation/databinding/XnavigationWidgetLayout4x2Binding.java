/*
 * Holds typed references to the views of the xnavigation_widget_layout_4x2 layout, either by
 * inflating that layout or by wrapping a view already inflated from it. Both inflate overloads end
 * in bind, which looks up each child by resource ID in a fixed order. It builds the binding only
 * when every child is found, so a layout edit that removes or renames an ID fails at bind time
 * instead of leaving a null field. The ll_title child is handed to
 * XnavigationWidgetTitleBinding.bind, so the nested title view is checked by the same rule.
 */
package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.navigation.R;

public final class XnavigationWidgetLayout4x2Binding implements ViewBinding {
    @NonNull
    public final Button btnTurnOn;

    @NonNull
    public final RelativeLayout hncardLayoutAreaMessage;

    @NonNull
    public final ImageView imgNavigationBackground;

    @NonNull
    public final ImageView ivNavigationLogo;

    @NonNull
    public final XnavigationWidgetTitleBinding llTitle;

    /**
     * Typed as com.hihonor.android.widget.ImageView rather than android.widget.ImageView, so bind
     * casts the found view to that class, and a layout that declares a plain widget under
     * navigation_logo fails with a ClassCastException.
     */
    @NonNull
    public final com.hihonor.android.widget.ImageView navigationLogo;

    /**
     * Same object as rootView: bind fills it by casting the root itself, not by an ID lookup.
     */
    @NonNull
    public final RelativeLayout navigationWidget4x2Rl;

    @NonNull
    public final TextView tvCardText1;

    @NonNull
    public final TextView tvCardText2;

    public XnavigationWidgetLayout4x2Binding(@NonNull RelativeLayout rootView, @NonNull Button btnTurnOn, @NonNull RelativeLayout hncardLayoutAreaMessage, @NonNull ImageView imgNavigationBackground, @NonNull ImageView ivNavigationLogo, @NonNull XnavigationWidgetTitleBinding llTitle, @NonNull com.hihonor.android.widget.ImageView navigationLogo, @NonNull RelativeLayout navigationWidget4x2Rl, @NonNull TextView tvCardText1, @NonNull TextView tvCardText2) {
        this.rootView = rootView;
        this.btnTurnOn = btnTurnOn;
        this.hncardLayoutAreaMessage = hncardLayoutAreaMessage;
        this.imgNavigationBackground = imgNavigationBackground;
        this.ivNavigationLogo = ivNavigationLogo;
        this.llTitle = llTitle;
        this.navigationLogo = navigationLogo;
        this.navigationWidget4x2Rl = navigationWidget4x2Rl;
        this.tvCardText1 = tvCardText1;
        this.tvCardText2 = tvCardText2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public static XnavigationWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is inflated with attachToParent false and added afterwards by hand, so a non-null
     * parent only supplies layout params during inflation; passing true with a null parent throws
     * a NullPointerException at addView.
     */
    @NonNull
    public static XnavigationWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.xnavigation_widget_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static XnavigationWidgetLayout4x2Binding bind(@NonNull View rootView) {
        // id always holds the ID of the lookup in progress, so when a lookup returns null the
        // final throw names that view; for example, if iv_navigation_logo is missing, the first
        // four assignments leave id at R.id.iv_navigation_logo and the message reports its
        // resource name.
        int id = R.id.btn_turn_on;
        Button btnTurnOn = (Button) ViewBindings.findChildViewById(rootView, R.id.btn_turn_on);
        if (btnTurnOn != null) {
            id = R.id.hncardLayout_area_message;
            RelativeLayout hncardLayoutAreaMessage = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.hncardLayout_area_message);
            if (hncardLayoutAreaMessage != null) {
                id = R.id.img_navigation_background;
                ImageView imgNavigationBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.img_navigation_background);
                if (imgNavigationBackground != null) {
                    id = R.id.iv_navigation_logo;
                    ImageView ivNavigationLogo = (ImageView) ViewBindings.findChildViewById(rootView, R.id.iv_navigation_logo);
                    if (ivNavigationLogo != null) {
                        id = R.id.ll_title;
                        View llTitle = ViewBindings.findChildViewById(rootView, R.id.ll_title);
                        if (llTitle != null) {
                            // Throws its own NullPointerException if the title layout lacks
                            // tv_title, before the lookups below run.
                            XnavigationWidgetTitleBinding llTitleBinding = XnavigationWidgetTitleBinding.bind(llTitle);
                            id = R.id.navigation_logo;
                            com.hihonor.android.widget.ImageView navigationLogo = (com.hihonor.android.widget.ImageView) ViewBindings.findChildViewById(rootView, R.id.navigation_logo);
                            if (navigationLogo != null) {
                                // No lookup is needed here; the cast throws ClassCastException if
                                // the root is not a RelativeLayout.
                                RelativeLayout navigationWidget4x2Rl = (RelativeLayout) rootView;
                                id = R.id.tv_card_text1;
                                TextView tvCardText1 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_card_text1);
                                if (tvCardText1 != null) {
                                    id = R.id.tv_card_text2;
                                    TextView tvCardText2 = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_card_text2);
                                    if (tvCardText2 != null) {
                                        return new XnavigationWidgetLayout4x2Binding((RelativeLayout) rootView, btnTurnOn, hncardLayoutAreaMessage, imgNavigationBackground, ivNavigationLogo, llTitleBinding, navigationLogo, navigationWidget4x2Rl, tvCardText1, tvCardText2);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached by falling out of any failed null check; getResourceName itself throws if id
        // names no resource.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
