/*
 * Binds the views of the train_activity_station_setting layout, a LinearLayout holding two text
 * switchers, a recycler view, a text view, a divider view and an included toolbar, to typed final
 * fields. The inflate overloads inflate the layout and pass the root to bind; bind can also take a
 * root inflated elsewhere. bind checks each required child in a fixed order and wraps the include
 * in its own binding, so an instance made by bind has every field set. getRoot returns the
 * LinearLayout root.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class TrainActivityStationSettingBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts its argument to LinearLayout, so the layout's root must
     * be one.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextSwitcher arrivalStation;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final TextSwitcher departureStation;

    /**
     * A nested binding built from the view under R.id.include_hwtoolbar; the toolbar's own
     * children are reached through its fields.
     */
    @NonNull
    public final TrainStationSettingLayoutHwtoolbarBinding includeHwtoolbar;

    @NonNull
    public final HwRecyclerView stationRecyclerview;

    /**
     * Typed only as View, so callers must cast it before using any widget-specific methods.
     */
    @NonNull
    public final View topCenterLine;

    @NonNull
    public final HwTextView trainNumber;

    /**
     * Stores the arguments unchecked; bind is the path that tests each one for null before calling
     * this.
     */
    public TrainActivityStationSettingBinding(@NonNull LinearLayout rootView,
            @NonNull TextSwitcher arrivalStation, @NonNull LinearLayout contentView,
            @NonNull TextSwitcher departureStation,
            @NonNull TrainStationSettingLayoutHwtoolbarBinding includeHwtoolbar,
            @NonNull HwRecyclerView stationRecyclerview, @NonNull View topCenterLine,
            @NonNull HwTextView trainNumber) {
        this.rootView = rootView;
        this.arrivalStation = arrivalStation;
        this.contentView = contentView;
        this.departureStation = departureStation;
        this.includeHwtoolbar = includeHwtoolbar;
        this.stationRecyclerview = stationRecyclerview;
        this.topCenterLine = topCenterLine;
        this.trainNumber = trainNumber;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no layout params and
     * attaching is left to the caller.
     */
    @NonNull
    public static TrainActivityStationSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityStationSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can build layout params for the root; the addView
        // below does the attaching and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.train_activity_station_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so a missing child throws with root already added to parent.
        return bind(root);
    }

    @NonNull
    public static TrainActivityStationSettingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // A failed lookup breaks out of this labeled block with id still naming the view that was
        // not found; when every lookup succeeds the return inside the block is taken instead.
        missingId: {
            id = R.id.arrivalStation;
            TextSwitcher arrivalStation = ViewBindings.findChildViewById(rootView, id);
            if (arrivalStation == null) {
                break missingId;
            }

            id = R.id.contentView;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.departureStation;
            TextSwitcher departureStation = ViewBindings.findChildViewById(rootView, id);
            if (departureStation == null) {
                break missingId;
            }

            id = R.id.include_hwtoolbar;
            // Found as a plain View, then passed to the toolbar binding's own bind, which resolves
            // the toolbar's children under that view rather than under this root.
            View includeHwtoolbar = ViewBindings.findChildViewById(rootView, id);
            if (includeHwtoolbar == null) {
                break missingId;
            }
            TrainStationSettingLayoutHwtoolbarBinding binding_includeHwtoolbar = TrainStationSettingLayoutHwtoolbarBinding.bind(includeHwtoolbar);

            id = R.id.station_recyclerview;
            HwRecyclerView stationRecyclerview = ViewBindings.findChildViewById(rootView, id);
            if (stationRecyclerview == null) {
                break missingId;
            }

            id = R.id.top_center_line;
            View topCenterLine = ViewBindings.findChildViewById(rootView, id);
            if (topCenterLine == null) {
                break missingId;
            }

            id = R.id.train_number;
            HwTextView trainNumber = ViewBindings.findChildViewById(rootView, id);
            if (trainNumber == null) {
                break missingId;
            }

            // The cast to LinearLayout comes after all lookups, so a root of another type fails
            // here with ClassCastException.
            return new TrainActivityStationSettingBinding((LinearLayout) rootView, arrivalStation,
                    contentView, departureStation, binding_includeHwtoolbar, stationRecyclerview,
                    topCenterLine, trainNumber);
        }
        // Example: if station_recyclerview is absent, id holds R.id.station_recyclerview when the
        // block is left, and getResourceName gives its package:type/entry name for the message;
        // later ids such as train_number are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
