/*
 * Binds the 4x2 title text layout: a RelativeLayout root, also exposed as dynamicTitleText4x2,
 * holding the title text and a pickup point group made of a container, an image and a text. Both
 * inflate overloads end in bind, which checks four ids in a fixed order and stops at the first
 * missing one.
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
 * View binding for the taxi_dynamic_title_text4x2.xml layout.
 */
public final class TaxiDynamicTitleText4x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout dynamicTitleText4x2;

    @NonNull
    public final RelativeLayout hncardPickupPointActivity;

    @NonNull
    public final ImageView hncardPickupPointImageview;

    @NonNull
    public final TextView hncardPickupPointText;

    @NonNull
    public final TextView hncardViewTitle;

    public TaxiDynamicTitleText4x2Binding(@NonNull RelativeLayout rootView,
        @NonNull RelativeLayout dynamicTitleText4x2,
        @NonNull RelativeLayout hncardPickupPointActivity,
        @NonNull ImageView hncardPickupPointImageview, @NonNull TextView hncardPickupPointText,
        @NonNull TextView hncardViewTitle) {
        this.rootView = rootView;
        this.dynamicTitleText4x2 = dynamicTitleText4x2;
        this.hncardPickupPointActivity = hncardPickupPointActivity;
        this.hncardPickupPointImageview = hncardPickupPointImageview;
        this.hncardPickupPointText = hncardPickupPointText;
        this.hncardViewTitle = hncardViewTitle;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicTitleText4x2Binding inflate(@NonNull LayoutInflater inflater) {
        // Calls the three-argument overload with no parent and no attachment.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicTitleText4x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the layout's own root rather than the parent. When
        // attachToParent is true it is added afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.taxi_dynamic_title_text4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicTitleText4x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Because id is updated before every lookup, a break reports the first missing view in the
        // order container, image, pickup text, title. For example, a layout lacking both the
        // pickup text and the title reports only hncard_pickup_point_text.
        missingId: {
            RelativeLayout dynamicTitleText4x2 = (RelativeLayout) rootView;

            // The pickup point container is expected to be a RelativeLayout. If that id belongs to
            // a view of another type, the assignment throws ClassCastException.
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

            id = R.id.hncard_view_title;
            TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewTitle == null) {
                break missingId;
            }

            // All four children are required, so none of the fields can be null once the
            // constructor runs.
            return new TaxiDynamicTitleText4x2Binding((RelativeLayout) rootView, dynamicTitleText4x2,
                hncardPickupPointActivity, hncardPickupPointImageview, hncardPickupPointText,
                hncardViewTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
