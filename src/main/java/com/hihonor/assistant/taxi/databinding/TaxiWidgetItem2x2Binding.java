/*
 * Binds the 2x2 taxi widget item layout to an object whose final fields point straight at its
 * child views. Both inflate overloads end in bind, which finds each required child by id and binds
 * the included title block through TaxiWidgetIncludeTitleBinding. It builds the instance only when
 * every child is found, so a binding stays tied to the one view tree it was made from.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;

public final class TaxiWidgetItem2x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ImageView imgCar;
    @NonNull
    public final ImageView imgTaxiBackground;
    @NonNull
    public final ImageView imgTaxiCall;
    /**
     * Holds the binding for the included title block found under rlTitle_2x2, not the raw view
     * itself.
     */
    @NonNull
    public final TaxiWidgetIncludeTitleBinding rlTitle2x2;
    /**
     * Refers to the same object as rootView, because bind fills it by casting the root, not by a
     * child lookup.
     */
    @NonNull
    public final RelativeLayout taxiWidgetItem22;
    @NonNull
    public final TextView tvTaxiDesc;
    @NonNull
    public final TextView tvTaxiNum;
    @NonNull
    public final TextView tvTaxiStatus;

    public TaxiWidgetItem2x2Binding(@NonNull RelativeLayout rootView, @NonNull ImageView imgCar, @NonNull ImageView imgTaxiBackground, @NonNull ImageView imgTaxiCall, @NonNull TaxiWidgetIncludeTitleBinding rlTitle2x2, @NonNull RelativeLayout taxiWidgetItem22, @NonNull TextView tvTaxiDesc, @NonNull TextView tvTaxiNum, @NonNull TextView tvTaxiStatus) {
        this.rootView = rootView;
        this.imgCar = imgCar;
        this.imgTaxiBackground = imgTaxiBackground;
        this.imgTaxiCall = imgTaxiCall;
        this.rlTitle2x2 = rlTitle2x2;
        this.taxiWidgetItem22 = taxiWidgetItem22;
        this.tvTaxiDesc = tvTaxiDesc;
        this.tvTaxiNum = tvTaxiNum;
        this.tvTaxiStatus = tvTaxiStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates with no parent, so the root's layout attributes get no parent to build layout
     * params from, and the view is returned unattached.
     */
    @NonNull
    public static TaxiWidgetItem2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiWidgetItem2x2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false here and attaches the view by hand below, so a given parent still supplies
        // layout params for the root while inflate returns the root rather than the parent.
        View root = inflater.inflate(2131493950, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiWidgetItem2x2Binding bind(@NonNull View rootView) {
        // id is advanced before each lookup, and the checks stop at the first null, so the
        // exception below names the first missing child in this fixed order.
        int id = R.id.imgCar;
        ImageView imgCar = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgCar);
        if (imgCar != null) {
            id = R.id.imgTaxiBackground;
            ImageView imgTaxiBackground = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgTaxiBackground);
            if (imgTaxiBackground != null) {
                id = R.id.imgTaxi_call;
                ImageView imgTaxiCall = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imgTaxi_call);
                if (imgTaxiCall != null) {
                    id = R.id.rlTitle_2x2;
                    View rlTitle2x2 = ViewBindings.findChildViewById(rootView, R.id.rlTitle_2x2);
                    if (rlTitle2x2 != null) {
                        TaxiWidgetIncludeTitleBinding bindingRlTitle2x2 = TaxiWidgetIncludeTitleBinding.bind(rlTitle2x2);
                        // The cast needs the root to be a RelativeLayout; any other root type
                        // fails here with a ClassCastException.
                        RelativeLayout taxiWidgetItem22 = (RelativeLayout) rootView;
                        id = R.id.tvTaxiDesc;
                        TextView tvTaxiDesc = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTaxiDesc);
                        if (tvTaxiDesc != null) {
                            id = R.id.tv_taxi_num;
                            TextView tvTaxiNum = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_taxi_num);
                            if (tvTaxiNum != null) {
                                id = R.id.tv_taxi_status;
                                TextView tvTaxiStatus = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_taxi_status);
                                if (tvTaxiStatus != null) {
                                    return new TaxiWidgetItem2x2Binding((RelativeLayout) rootView, imgCar, imgTaxiBackground, imgTaxiCall, bindingRlTitle2x2, taxiWidgetItem22, tvTaxiDesc, tvTaxiNum, tvTaxiStatus);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the saved id into a
        // readable resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
