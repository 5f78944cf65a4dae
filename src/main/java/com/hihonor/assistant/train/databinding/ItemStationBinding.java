/*
 * Holds typed references to one station row: a LinearLayout root with a point image, a frame
 * container, text views for the station name and the depart, dest and stop times, and a divider
 * view. inflate builds the row, optionally against a parent, and bind checks each child, throwing
 * with the first missing id.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.train.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class ItemStationBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView ivStationPoint;

    @NonNull
    public final FrameLayout llTrainStationRoot;

    @NonNull
    public final HwTextView tvStationDepartTime;

    @NonNull
    public final HwTextView tvStationDestTime;

    @NonNull
    public final HwTextView tvStationName;

    @NonNull
    public final HwTextView tvStationStopTime;

    /**
     * A plain View, so only View methods are available without a cast.
     */
    @NonNull
    public final View viewDivider;

    /**
     * Stores the given views unchecked; only bind ensures that they come from the same row.
     */
    public ItemStationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivStationPoint,
            @NonNull FrameLayout llTrainStationRoot, @NonNull HwTextView tvStationDepartTime,
            @NonNull HwTextView tvStationDestTime, @NonNull HwTextView tvStationName,
            @NonNull HwTextView tvStationStopTime, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.ivStationPoint = ivStationPoint;
        this.llTrainStationRoot = llTrainStationRoot;
        this.tvStationDepartTime = tvStationDepartTime;
        this.tvStationDestTime = tvStationDestTime;
        this.tvStationName = tvStationName;
        this.tvStationStopTime = tvStationStopTime;
        this.viewDivider = viewDivider;
    }

    /**
     * Returns the LinearLayout that bind received, cast from the inflated root.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemStationBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root gets no layout params from one, so its XML layout_width and
        // layout_height are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemStationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach set to false lets the inflater create layout params for the
        // root without adding it; addView follows only on request.
        View root = inflater.inflate(R.layout.item_station, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemStationBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // A break skips the constructor call below and goes to the throw, with id still set to
            // this view's id.
            id = R.id.iv_station_point;
            ImageView ivStationPoint = ViewBindings.findChildViewById(rootView, id);
            if (ivStationPoint == null) {
                break missingId;
            }

            id = R.id.ll_train_station_root;
            FrameLayout llTrainStationRoot = ViewBindings.findChildViewById(rootView, id);
            if (llTrainStationRoot == null) {
                break missingId;
            }

            id = R.id.tv_station_depart_time;
            HwTextView tvStationDepartTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStationDepartTime == null) {
                break missingId;
            }

            id = R.id.tv_station_dest_time;
            HwTextView tvStationDestTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStationDestTime == null) {
                break missingId;
            }

            id = R.id.tv_station_name;
            HwTextView tvStationName = ViewBindings.findChildViewById(rootView, id);
            if (tvStationName == null) {
                break missingId;
            }

            id = R.id.tv_station_stop_time;
            HwTextView tvStationStopTime = ViewBindings.findChildViewById(rootView, id);
            if (tvStationStopTime == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = ViewBindings.findChildViewById(rootView, id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only once all seven children were found; the cast to LinearLayout throws
            // ClassCastException for any other root type.
            return new ItemStationBinding((LinearLayout) rootView, ivStationPoint, llTrainStationRoot,
                    tvStationDepartTime, tvStationDestTime, tvStationName, tvStationStopTime,
                    viewDivider);
        }
        // getResourceName gives the full resource name of the missing id, so the exception message
        // identifies the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
