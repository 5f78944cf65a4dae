/*
 * Binds the 4x2 taxi widget item layout, which carries a call button and a bottom bar, to an
 * object holding direct references to its child views. Either inflate overload funnels into bind.
 * bind checks eight child ids in turn, wraps the included title block in a
 * TaxiWidgetIncludeTitleBinding, and returns an instance only when every lookup succeeds;
 * otherwise it throws with the name of the missing id.
 */
package com.hihonor.assistant.taxi.databinding;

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

import com.hihonor.assistant.taxi.R;

public final class TaxiWidgetItem4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final Button btnTaxiCall;
    @NonNull
    public final ImageView imgCar;
    @NonNull
    public final ImageView imgTaxiBackground;
    /**
     * Must be a RelativeLayout in the layout, since bind casts the found view to that type.
     */
    @NonNull
    public final RelativeLayout rlBottom;
    @NonNull
    public final TaxiWidgetIncludeTitleBinding rlTitle;
    /**
     * Same object as rootView; it is taken by casting the root rather than by searching its
     * children.
     */
    @NonNull
    public final RelativeLayout taxiWidgetItem24;
    @NonNull
    public final TextView tvTaxiDesc;
    @NonNull
    public final TextView tvTaxiInfo;
    @NonNull
    public final TextView tvTaxiStatus;

    /**
     * Only stores the references it is given and does no lookups, so callers normally go through
     * bind, which checks every view first.
     */
    public TaxiWidgetItem4x2Binding(@NonNull RelativeLayout rootView, @NonNull Button btnTaxiCall, @NonNull ImageView imgCar, @NonNull ImageView imgTaxiBackground, @NonNull RelativeLayout rlBottom, @NonNull TaxiWidgetIncludeTitleBinding rlTitle, @NonNull RelativeLayout taxiWidgetItem24, @NonNull TextView tvTaxiDesc, @NonNull TextView tvTaxiInfo, @NonNull TextView tvTaxiStatus) {
        this.rootView = rootView;
        this.btnTaxiCall = btnTaxiCall;
        this.imgCar = imgCar;
        this.imgTaxiBackground = imgTaxiBackground;
        this.rlBottom = rlBottom;
        this.rlTitle = rlTitle;
        this.taxiWidgetItem24 = taxiWidgetItem24;
        this.tvTaxiDesc = tvTaxiDesc;
        this.tvTaxiInfo = tvTaxiInfo;
        this.tvTaxiStatus = tvTaxiStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TaxiWidgetItem4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiWidgetItem4x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false even when a parent is given, so the parent only
        // supplies layout params and the returned view is the item root, not the parent.
        View root = inflater.inflate(2131493951, parent, false);
        // Attaching happens here instead; a null parent with attachToParent true throws in
        // addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiWidgetItem4x2Binding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a failed lookup it names the missing
        // view. For example, if btnTaxiCall and imgCar exist but imgTaxiBackground does not, id
        // ends as imgTaxiBackground.
        int id = R.id.btnTaxiCall;
        Button btnTaxiCall = (Button) ViewBindings.findChildViewById(rootView, R.id.btnTaxiCall);
        if (btnTaxiCall != null) {
            id = R.id.imgCar;
            ImageView imgCar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgCar);
            if (imgCar != null) {
                id = R.id.imgTaxiBackground;
                ImageView imgTaxiBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgTaxiBackground);
                if (imgTaxiBackground != null) {
                    id = R.id.rlBottom;
                    RelativeLayout rlBottom = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.rlBottom);
                    if (rlBottom != null) {
                        id = R.id.rlTitle;
                        View rlTitle = ViewBindings.findChildViewById(rootView, R.id.rlTitle);
                        if (rlTitle != null) {
                            // The included title view is wrapped in its own binding so the title's
                            // children can be reached through rlTitle.
                            TaxiWidgetIncludeTitleBinding bindingRlTitle = TaxiWidgetIncludeTitleBinding.bind(rlTitle);
                            // A root that is not a RelativeLayout fails here with a
                            // ClassCastException before any further lookup.
                            RelativeLayout taxiWidgetItem24 = (RelativeLayout) rootView;
                            id = R.id.tvTaxiDesc;
                            TextView tvTaxiDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTaxiDesc);
                            if (tvTaxiDesc != null) {
                                id = R.id.tvTaxiInfo;
                                TextView tvTaxiInfo = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTaxiInfo);
                                if (tvTaxiInfo != null) {
                                    id = R.id.tv_taxi_status;
                                    TextView tvTaxiStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_taxi_status);
                                    if (tvTaxiStatus != null) {
                                        return new TaxiWidgetItem4x2Binding((RelativeLayout) rootView, btnTaxiCall, imgCar, imgTaxiBackground, rlBottom, bindingRlTitle, taxiWidgetItem24, tvTaxiDesc, tvTaxiInfo, tvTaxiStatus);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Thrown as a NullPointerException carrying the resource name of the first id whose lookup
        // came back null.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
