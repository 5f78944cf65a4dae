/*
 * Binds the 4x2 takeout widget layout on a RelativeLayout root: a turn-on button, a title section,
 * bottom and logo areas, a logo image and a delivery-status text. Both inflate overloads produce a
 * root view and delegate to bind, which resolves each child by id in a fixed order. The title view
 * is wrapped in its own nested binding, and the root doubles as the widget-area field. A single
 * missing child makes bind throw a NullPointerException naming that id, so no half-built binding
 * is returned.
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

public final class TakeoutWidgetLayout4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final Button btnTurnOn;

    /**
     * Wraps the included title view found under ll_title, giving typed access to the title's own
     * children.
     */
    @NonNull
    public final TakeoutWidgetTitleBinding llTitle;

    @NonNull
    public final RelativeLayout takeoutBottomRl;

    /**
     * Typed as the ImageView imported here from outside android.widget, so the layout must declare
     * that same class for the lookup's result to fit.
     */
    @NonNull
    public final ImageView takeoutLogo;

    @NonNull
    public final RelativeLayout takeoutLogoRl;

    /**
     * Not looked up: bind casts the root into this field, so it equals rootView.
     */
    @NonNull
    public final RelativeLayout takeoutWidget4x2Rl;

    @NonNull
    public final TextView tvTakeoutDeliveryStatus;

    public TakeoutWidgetLayout4x2Binding(@NonNull RelativeLayout rootView,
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
    public static TakeoutWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets parent only for layout params, and attach is left false. The manual
     * addView means attachToParent true requires a non-null parent.
     */
    @NonNull
    public static TakeoutWidgetLayout4x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_widget_layout_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutWidgetLayout4x2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // The button is the first lookup, so its absence is reported ahead of any other
            // missing view.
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
            // Built right after the title view is found. A later missing view makes the whole bind
            // throw, and this object is then dropped.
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

            // A direct cast with no id change. It throws ClassCastException if the root is not a
            // RelativeLayout, and it cannot trigger the missing-view path.
            RelativeLayout takeoutWidget4x2Rl = (RelativeLayout) rootView;

            id = R.id.tv_takeout_delivery_status;
            TextView tvTakeoutDeliveryStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTakeoutDeliveryStatus == null) {
                break missingId;
            }

            // The root is cast again, so rootView and takeoutWidget4x2Rl refer to one view.
            return new TakeoutWidgetLayout4x2Binding((RelativeLayout) rootView, btnTurnOn,
                binding_llTitle, takeoutBottomRl, takeoutLogo, takeoutLogoRl, takeoutWidget4x2Rl,
                tvTakeoutDeliveryStatus);
        }
        // id names the first view whose lookup returned null; getResourceName turns it into a
        // readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
