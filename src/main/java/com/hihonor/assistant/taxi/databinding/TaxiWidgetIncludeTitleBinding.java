/*
 * Binds a RelativeLayout root to five required descendants: a nested RelativeLayout, two
 * ImageViews and two TextViews. inflate builds the tree and delegates to bind, which can also wrap
 * a tree inflated elsewhere. bind looks them up in a fixed order and stops at the first one
 * absent. It returns a binding whose fields are all non-null, or throws with that child's resource
 * name. Callers then update the title and pickup-point views through these fields.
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

/**
 * All six fields are final and set only by the constructor, so the binding keeps referring to the
 * views found when bind ran.
 */
public final class TaxiWidgetIncludeTitleBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout hncardPickupPointActivity;

    @NonNull
    public final ImageView hncardPickupPointImageview;

    @NonNull
    public final TextView hncardPickupPointText;

    @NonNull
    public final ImageView tvTaxiImg;

    @NonNull
    public final TextView tvTaxiTitle;

    public TaxiWidgetIncludeTitleBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout hncardPickupPointActivity,
            @NonNull ImageView hncardPickupPointImageview,
            @NonNull TextView hncardPickupPointText,
            @NonNull ImageView tvTaxiImg,
            @NonNull TextView tvTaxiTitle) {
        this.rootView = rootView;
        this.hncardPickupPointActivity = hncardPickupPointActivity;
        this.hncardPickupPointImageview = hncardPickupPointImageview;
        this.hncardPickupPointText = hncardPickupPointText;
        this.tvTaxiImg = tvTaxiImg;
        this.tvTaxiTitle = tvTaxiTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiWidgetIncludeTitleBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attaching; the returned root must be placed by the caller.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiWidgetIncludeTitleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing the parent lets it supply layout params; attaching is left to addView below,
        // which throws if attachToParent is true and parent is null.
        View root = inflater.inflate(2131493949, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiWidgetIncludeTitleBinding bind(@NonNull View rootView) {
        // Required children are looked up in turn; id keeps the one that was missing.
        int id;
        // A break from this block skips the constructor and reaches the throw with id set to the
        // lookup that returned null.
        missingId:
        {
            // Lookups run in the order listed; e.g. if hncard_pickup_point_text and tv_taxi_title
            // are both absent, the break happens at the text lookup and only that id is reported.
            id = R.id.hncard_pickup_point_activity;
            RelativeLayout hncardPickupPointActivity = ViewBindings.findChildViewById(rootView, id);
            if (hncardPickupPointActivity == null) {
                break missingId;
            }

            id = R.id.hncard_pickup_point_imageview;
            ImageView hncardPickupPointImageview = ViewBindings.findChildViewById(rootView, id);
            if (hncardPickupPointImageview == null) {
                break missingId;
            }

            id = R.id.hncard_pickup_point_text;
            TextView hncardPickupPointText = ViewBindings.findChildViewById(rootView, id);
            if (hncardPickupPointText == null) {
                break missingId;
            }

            // Reached only after all three pickup-point views are found; a missing tv_taxi_img
            // stops here before the title is checked.
            id = R.id.tv_taxi_img;
            ImageView tvTaxiImg = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxiImg == null) {
                break missingId;
            }

            // The final check; if it passes, no field given to the constructor can be null.
            id = R.id.tv_taxi_title;
            TextView tvTaxiTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTaxiTitle == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root passed to bind is not a
            // RelativeLayout.
            return new TaxiWidgetIncludeTitleBinding((RelativeLayout) rootView,
                    hncardPickupPointActivity, hncardPickupPointImageview, hncardPickupPointText,
                    tvTaxiImg, tvTaxiTitle);
        }
        // getResourceName gives the package:type/entry name of the remembered id, e.g. one ending
        // in id/tv_taxi_title when only the title is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
