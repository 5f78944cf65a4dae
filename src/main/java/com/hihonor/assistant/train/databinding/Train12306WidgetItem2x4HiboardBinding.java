/*
 * Gives typed access to the views of one item layout whose root is a RelativeLayout. It holds
 * nineteen required descendants, one of them wrapped in its own Train12306WidgetBtnLayoutBinding,
 * plus the root, which is stored both as rootView and as trainWidget12306Item2x4. An inflate
 * overload builds the tree from layout train_12306_widget_item_2x4_hiboard and passes it to bind;
 * callers with an existing tree call bind directly. bind checks the ids one after another and
 * throws a NullPointerException naming the first missing one, so a returned instance has every
 * field set. The nested binding is created inside the same pass, so the button sub-tree is
 * validated together with the rest.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.train.R;

public final class Train12306WidgetItem2x4HiboardBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to RelativeLayout; trainWidget12306Item2x4 refers to the same
     * object.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * ImageView is the class imported from com.hihonor.android.widget, so the views under
     * bottom_split_line and train_12306_right_icon must be of that class.
     */
    @NonNull
    public final ImageView bottomSplitLine;

    @NonNull
    public final RelativeLayout editTimeLayout;

    @NonNull
    public final RelativeLayout splitLineLabel;

    @NonNull
    public final LinearLayout ticket12306CarLayout;

    @NonNull
    public final HwTextView ticket12306CountLabel;

    @NonNull
    public final HwTextView ticket12306DateLabel;

    @NonNull
    public final HwTextView ticket12306EndTimeLabel;

    @NonNull
    public final HwTextView ticket12306FromStationLabel;

    @NonNull
    public final HwTextView ticket12306GateLabel;

    @NonNull
    public final HwTextView ticket12306GateNumLabel;

    @NonNull
    public final HwTextView ticket12306NumLabel;

    @NonNull
    public final HwTextView ticket12306SourceLabel;

    @NonNull
    public final HwTextView ticket12306StartTimeLabel;

    @NonNull
    public final RelativeLayout ticket12306StationLayout;

    @NonNull
    public final HwTextView ticket12306ToStationLabel;

    @NonNull
    public final HwTextView ticket12306TrainSiteNumber;

    /**
     * A second binding object rather than a view; its own fields give access to the children
     * inside the view found under train_12306_btn_layout.
     */
    @NonNull
    public final Train12306WidgetBtnLayoutBinding train12306BtnLayout;

    @NonNull
    public final ImageView train12306RightIcon;

    @NonNull
    public final LinearLayout train12306TitleLayout;

    /**
     * Assigned the root view itself in bind, not a child found by id.
     */
    @NonNull
    public final RelativeLayout trainWidget12306Item2x4;

    public Train12306WidgetItem2x4HiboardBinding(@NonNull RelativeLayout rootView,
        @NonNull ImageView bottomSplitLine, @NonNull RelativeLayout editTimeLayout,
        @NonNull RelativeLayout splitLineLabel, @NonNull LinearLayout ticket12306CarLayout,
        @NonNull HwTextView ticket12306CountLabel, @NonNull HwTextView ticket12306DateLabel,
        @NonNull HwTextView ticket12306EndTimeLabel,
        @NonNull HwTextView ticket12306FromStationLabel, @NonNull HwTextView ticket12306GateLabel,
        @NonNull HwTextView ticket12306GateNumLabel, @NonNull HwTextView ticket12306NumLabel,
        @NonNull HwTextView ticket12306SourceLabel, @NonNull HwTextView ticket12306StartTimeLabel,
        @NonNull RelativeLayout ticket12306StationLayout,
        @NonNull HwTextView ticket12306ToStationLabel,
        @NonNull HwTextView ticket12306TrainSiteNumber,
        @NonNull Train12306WidgetBtnLayoutBinding train12306BtnLayout,
        @NonNull ImageView train12306RightIcon, @NonNull LinearLayout train12306TitleLayout,
        @NonNull RelativeLayout trainWidget12306Item2x4) {
        this.rootView = rootView;
        this.bottomSplitLine = bottomSplitLine;
        this.editTimeLayout = editTimeLayout;
        this.splitLineLabel = splitLineLabel;
        this.ticket12306CarLayout = ticket12306CarLayout;
        this.ticket12306CountLabel = ticket12306CountLabel;
        this.ticket12306DateLabel = ticket12306DateLabel;
        this.ticket12306EndTimeLabel = ticket12306EndTimeLabel;
        this.ticket12306FromStationLabel = ticket12306FromStationLabel;
        this.ticket12306GateLabel = ticket12306GateLabel;
        this.ticket12306GateNumLabel = ticket12306GateNumLabel;
        this.ticket12306NumLabel = ticket12306NumLabel;
        this.ticket12306SourceLabel = ticket12306SourceLabel;
        this.ticket12306StartTimeLabel = ticket12306StartTimeLabel;
        this.ticket12306StationLayout = ticket12306StationLayout;
        this.ticket12306ToStationLabel = ticket12306ToStationLabel;
        this.ticket12306TrainSiteNumber = ticket12306TrainSiteNumber;
        this.train12306BtnLayout = train12306BtnLayout;
        this.train12306RightIcon = train12306RightIcon;
        this.train12306TitleLayout = train12306TitleLayout;
        this.trainWidget12306Item2x4 = trainWidget12306Item2x4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Train12306WidgetItem2x4HiboardBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root detached and without layout params derived from a parent;
        // the caller adds it to a container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Train12306WidgetItem2x4HiboardBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches the root; the addView below does, only when attachToParent
        // is true, so a null parent is allowed only when attachToParent is false.
        View root = inflater.inflate(com.hihonor.assistant.train.R.layout.train_12306_widget_item_2x4_hiboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Train12306WidgetItem2x4HiboardBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search, so a break leaves it naming the view that was not
        // found for the message after the block.
        missingId: {
            id = R.id.bottom_split_line;
            // The generic return type is inferred from the variable, so a view with this id of an
            // unexpected class throws ClassCastException instead of producing null.
            ImageView bottomSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomSplitLine == null) {
                break missingId;
            }

            id = R.id.edit_time_layout;
            RelativeLayout editTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (editTimeLayout == null) {
                break missingId;
            }

            id = R.id.split_line_label;
            RelativeLayout splitLineLabel = ViewBindings.findChildViewById(rootView, id);
            if (splitLineLabel == null) {
                break missingId;
            }

            // Lookup order carries no dependency; it only decides which id is named when more than
            // one view is missing.
            id = R.id.ticket_12306_car_layout;
            LinearLayout ticket12306CarLayout = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306CarLayout == null) {
                break missingId;
            }

            id = R.id.ticket_12306_count_label;
            HwTextView ticket12306CountLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306CountLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_date_label;
            HwTextView ticket12306DateLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306DateLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_end_time_label;
            HwTextView ticket12306EndTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306EndTimeLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_from_station_label;
            HwTextView ticket12306FromStationLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306FromStationLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_gate_label;
            HwTextView ticket12306GateLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306GateLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_gate_num_label;
            HwTextView ticket12306GateNumLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306GateNumLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_num_label;
            HwTextView ticket12306NumLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306NumLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_source_label;
            HwTextView ticket12306SourceLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306SourceLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_start_time_label;
            HwTextView ticket12306StartTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306StartTimeLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_station_layout;
            RelativeLayout ticket12306StationLayout = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306StationLayout == null) {
                break missingId;
            }

            id = R.id.ticket_12306_to_station_label;
            HwTextView ticket12306ToStationLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306ToStationLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_train_site_number;
            HwTextView ticket12306TrainSiteNumber = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306TrainSiteNumber == null) {
                break missingId;
            }

            id = R.id.train_12306_btn_layout;
            // Looked up as a plain View because this binding only needs a non-null sub-tree root
            // to give to the nested bind.
            View train12306BtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (train12306BtnLayout == null) {
                break missingId;
            }
            // The nested bind runs before train_12306_right_icon and train_12306_title_layout are
            // checked, so any exception it throws for a problem inside the button sub-tree leaves
            // this method first, without reaching the missing-id message below.
            Train12306WidgetBtnLayoutBinding binding_train12306BtnLayout = Train12306WidgetBtnLayoutBinding.bind(train12306BtnLayout);

            id = R.id.train_12306_right_icon;
            ImageView train12306RightIcon = ViewBindings.findChildViewById(rootView, id);
            if (train12306RightIcon == null) {
                break missingId;
            }

            id = R.id.train_12306_title_layout;
            LinearLayout train12306TitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (train12306TitleLayout == null) {
                break missingId;
            }

            // Casting the root is deferred until every child, including the nested binding, is in
            // place; a root of another class fails here with ClassCastException.
            RelativeLayout trainWidget12306Item2x4 = (RelativeLayout) rootView;

            // Receives the nested binding object, not the raw view found for
            // train_12306_btn_layout.
            return new Train12306WidgetItem2x4HiboardBinding((RelativeLayout) rootView,
                    bottomSplitLine, editTimeLayout, splitLineLabel, ticket12306CarLayout,
                    ticket12306CountLabel, ticket12306DateLabel, ticket12306EndTimeLabel,
                    ticket12306FromStationLabel, ticket12306GateLabel, ticket12306GateNumLabel,
                    ticket12306NumLabel, ticket12306SourceLabel, ticket12306StartTimeLabel,
                    ticket12306StationLayout, ticket12306ToStationLabel, ticket12306TrainSiteNumber,
                    binding_train12306BtnLayout, train12306RightIcon, train12306TitleLayout,
                    trainWidget12306Item2x4);
        }
        // Example: with every view present except ticket_12306_source_label, the loop of checks
        // stops there, id equals R.id.ticket_12306_source_label, and its full resource name is
        // appended to the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
