/*
 * Binds a second 4x2 takeout widget layout that shares the field names, types and lookup order of
 * TakeoutWidgetLayout4x2Binding but inflates its own layout resource. inflate produces the root
 * and bind walks the ids: button, title, bottom area, logo, logo area, then status text. The
 * RelativeLayout root is stored both as rootView and as the widget-area field. Because the classes
 * are separate types, code written against one binding cannot take the other without a shared
 * abstraction.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.takeout.R;

public final class TakeoutWidgetLayoutMeituan4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTurnOn;

    /**
     * Nested binding over the included title view. Its inner lookups belong to
     * TakeoutWidgetTitleBinding, not to this class.
     */
    @NonNull
    public final TakeoutWidgetTitleBinding llTitle;

    @NonNull
    public final RelativeLayout takeoutBottomRl;

    /**
     * Uses the imported non-android.widget ImageView type, matching the other 4x2 binding, so
     * views declared as a plain android ImageView would not fit this field.
     */
    @NonNull
    public final ImageView takeoutLogo;

    @NonNull
    public final RelativeLayout takeoutLogoRl;

    /**
     * Holds the root itself, assigned by cast in bind, so no child with this role is searched for.
     */
    @NonNull
    public final RelativeLayout takeoutWidget4x2Rl;

    @NonNull
    public final TextView tvTakeoutDeliveryStatus;

    public TakeoutWidgetLayoutMeituan4x2Binding(@NonNull RelativeLayout rootView,
            @NonNull Button btnTurnOn, @NonNull TakeoutWidgetTitleBinding llTitle,
            @NonNull RelativeLayout takeoutBottomRl, @NonNull ImageView takeoutLogo,
            @NonNull RelativeLayout takeoutLogoRl, @NonNull RelativeLayout takeoutWidget4x2Rl,
            @NonNull TextView tvTakeoutDeliveryStatus) {
        this.rootView = rootView;
        this.btnTurnOn = btnTurnOn;
        this.llTitle = llTitle;
        this.takeoutBottomRl = takeoutBottomRl;
        this.takeoutLogo = takeoutLogo;
        this.takeoutLogoRl = takeoutLogoRl;
        this.takeoutWidget4x2Rl = takeoutWidget4x2Rl;
        this.tvTakeoutDeliveryStatus = tvTakeoutDeliveryStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutWidgetLayoutMeituan4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Always inflates unattached and then optionally adds the root to parent. Calling this with a
     * null parent and attachToParent true fails at addView.
     */
    @NonNull
    public static TakeoutWidgetLayoutMeituan4x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_widget_layout_meituan_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutWidgetLayoutMeituan4x2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Each assignment to id comes before its lookup, so when a lookup breaks out, id
            // identifies the view that was not found.
            id = R.id.btn_turn_on;
            Button btnTurnOn = ViewBindings.findChildViewById(rootView, id);
            if (btnTurnOn == null) {
                break missingId;
            }

            id = R.id.ll_title;
            View llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            // Created before the bottom, logo and status lookups. It is lost along with everything
            // else if one of those is missing.
            TakeoutWidgetTitleBinding binding_llTitle = TakeoutWidgetTitleBinding.bind(llTitle);

            id = R.id.takeout_bottom_rl;
            RelativeLayout takeoutBottomRl = ViewBindings.findChildViewById(rootView, id);
            if (takeoutBottomRl == null) {
                break missingId;
            }

            id = R.id.takeout_logo;
            ImageView takeoutLogo = ViewBindings.findChildViewById(rootView, id);
            if (takeoutLogo == null) {
                break missingId;
            }

            id = R.id.takeout_logo_rl;
            RelativeLayout takeoutLogoRl = ViewBindings.findChildViewById(rootView, id);
            if (takeoutLogoRl == null) {
                break missingId;
            }

            // Only a cast, so it never breaks out. A non-RelativeLayout root raises
            // ClassCastException here instead of the NullPointerException below.
            RelativeLayout takeoutWidget4x2Rl = (RelativeLayout) rootView;

            id = R.id.tv_takeout_delivery_status;
            TextView tvTakeoutDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTakeoutDeliveryStatus == null) {
                break missingId;
            }

            // The root is passed both as rootView and as takeoutWidget4x2Rl; the two fields are
            // the same object.
            return new TakeoutWidgetLayoutMeituan4x2Binding((RelativeLayout) rootView, btnTurnOn,
                binding_llTitle, takeoutBottomRl, takeoutLogo, takeoutLogoRl, takeoutWidget4x2Rl,
                tvTakeoutDeliveryStatus);
        }
        // Only one missing id is reported per failure, the first in lookup order; e.g. with both
        // takeout_logo and tv_takeout_delivery_status absent, the message names takeout_logo.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
