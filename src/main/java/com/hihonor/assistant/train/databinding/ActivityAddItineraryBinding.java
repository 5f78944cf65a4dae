/*
 * Holds typed references to the views of the add-itinerary layout. These are a RelativeLayout root
 * with content and input containers, the train-number and seat-number edit fields, the
 * departure-date label and value, an arrow image, and the next button with its column layout.
 * inflate builds the view tree and passes it to bind, which finds each child by id. bind either
 * returns a complete binding or throws, naming the first id it could not find. All fields are
 * final, so a binding always refers to the single tree it was built from.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.EditText;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.train.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;

public final class ActivityAddItineraryBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final LinearLayout contentView;

    @NonNull
    public final LinearLayout inputLayout;

    @NonNull
    public final TextView labelDepartureDate;

    @NonNull
    public final HwButton nextItem;

    @NonNull
    public final HwColumnLinearLayout nextItemHwLl;

    @NonNull
    public final ImageView rightArrow;

    @NonNull
    public final EditText seatNumber;

    @NonNull
    public final EditText trainNumber;

    @NonNull
    public final TextView tvDatetime;

    /**
     * Stores the views exactly as given, with no lookups or checks; only bind ensures that they
     * all come from one tree.
     */
    public ActivityAddItineraryBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout contentView, @NonNull LinearLayout inputLayout,
            @NonNull TextView labelDepartureDate, @NonNull HwButton nextItem,
            @NonNull HwColumnLinearLayout nextItemHwLl, @NonNull ImageView rightArrow,
            @NonNull EditText seatNumber, @NonNull EditText trainNumber,
            @NonNull TextView tvDatetime) {
        this.rootView = rootView;
        this.contentView = contentView;
        this.inputLayout = inputLayout;
        this.labelDepartureDate = labelDepartureDate;
        this.nextItem = nextItem;
        this.nextItemHwLl = nextItemHwLl;
        this.rightArrow = rightArrow;
        this.seatNumber = seatNumber;
        this.trainNumber = trainNumber;
        this.tvDatetime = tvDatetime;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that was passed to bind, the top of the inflated tree.
        return rootView;
    }

    @NonNull
    public static ActivityAddItineraryBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddItineraryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches the root by itself; when attachToParent is true, the root is
        // added afterwards with addView, and it is bound in either case.
        View root = inflater.inflate(R.layout.activity_add_itinerary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddItineraryBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // A break jumps out of the labelled block past the return, leaving id set to the child
            // that was not found.
            id = R.id.content_view;
            LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
            if (contentView == null) {
                break missingId;
            }

            id = R.id.input_layout;
            LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = R.id.label_departure_date;
            TextView labelDepartureDate = ViewBindings.findChildViewById(rootView, id);
            if (labelDepartureDate == null) {
                break missingId;
            }

            id = R.id.next_item;
            HwButton nextItem = ViewBindings.findChildViewById(rootView, id);
            if (nextItem == null) {
                break missingId;
            }

            id = R.id.next_item_hw_ll;
            HwColumnLinearLayout nextItemHwLl = ViewBindings.findChildViewById(rootView, id);
            if (nextItemHwLl == null) {
                break missingId;
            }

            id = R.id.right_arrow;
            ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
            if (rightArrow == null) {
                break missingId;
            }

            id = R.id.seat_number;
            EditText seatNumber = ViewBindings.findChildViewById(rootView, id);
            if (seatNumber == null) {
                break missingId;
            }

            id = R.id.train_number;
            EditText trainNumber = ViewBindings.findChildViewById(rootView, id);
            if (trainNumber == null) {
                break missingId;
            }

            id = R.id.tv_datetime;
            TextView tvDatetime = ViewBindings.findChildViewById(rootView, id);
            if (tvDatetime == null) {
                break missingId;
            }

            // Reached only when all nine children were found; the cast throws ClassCastException
            // if rootView is not a RelativeLayout.
            return new ActivityAddItineraryBinding((RelativeLayout) rootView, contentView,
                    inputLayout, labelDepartureDate, nextItem, nextItemHwLl, rightArrow,
                    seatNumber, trainNumber, tvDatetime);
        }
        // getResourceName turns the numeric id into its full resource name, so the message names
        // the view instead of giving a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
