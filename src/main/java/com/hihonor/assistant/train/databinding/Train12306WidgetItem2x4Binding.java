/*
 * Holds references to the views of one item layout whose root is a RelativeLayout: nineteen
 * required descendants plus the root itself. The root is stored twice, as rootView and as
 * trainWidget12306Item2x4. Callers get an instance from an inflate overload, which builds the tree
 * from layout train_12306_widget_item_2x4, or by calling bind on a tree they already have. bind
 * searches for every required id in a fixed order and stops at the first miss with a
 * NullPointerException naming it, so a returned binding has every field filled. All fields are
 * final, so a binding never points at a different view later.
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

public final class Train12306WidgetItem2x4Binding implements ViewBinding {
    /**
     * The view passed to bind, cast to RelativeLayout; it is the same object as
     * trainWidget12306Item2x4.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * ImageView here is the class imported from com.hihonor.android.widget, not
     * android.widget.ImageView, so the view found under bottom_split_line must be of that type.
     */
    @NonNull
    public final ImageView bottomSplitLine;

    @NonNull
    public final RelativeLayout editTimeLayout;

    @NonNull
    public final RelativeLayout rightBtnLayout;

    @NonNull
    public final RelativeLayout splitLineLabel;

    @NonNull
    public final LinearLayout ticket12306BottomLayout;

    /**
     * HwTextView fields each come from a separate id lookup in bind; none of them is the root.
     */
    @NonNull
    public final HwTextView ticket12306CountLabel;

    @NonNull
    public final HwTextView ticket12306DateLabel;

    @NonNull
    public final RelativeLayout ticket12306DateLayout;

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
    public final HwTextView ticket12306StartTimeLabel;

    @NonNull
    public final HwTextView ticket12306ToStationLabel;

    @NonNull
    public final HwTextView ticket12306TrainSiteNumber;

    @NonNull
    public final HwTextView ticketRightBtn;

    @NonNull
    public final ImageView train12306CenterIcon;

    @NonNull
    public final LinearLayout train12306TitleLayout;

    /**
     * Not a separate child: bind assigns the root view itself here, so changes through this field
     * and through rootView affect the same view.
     */
    @NonNull
    public final RelativeLayout trainWidget12306Item2x4;

    public Train12306WidgetItem2x4Binding(@NonNull RelativeLayout rootView,
        @NonNull ImageView bottomSplitLine, @NonNull RelativeLayout editTimeLayout,
        @NonNull RelativeLayout rightBtnLayout, @NonNull RelativeLayout splitLineLabel,
        @NonNull LinearLayout ticket12306BottomLayout, @NonNull HwTextView ticket12306CountLabel,
        @NonNull HwTextView ticket12306DateLabel, @NonNull RelativeLayout ticket12306DateLayout,
        @NonNull HwTextView ticket12306EndTimeLabel,
        @NonNull HwTextView ticket12306FromStationLabel, @NonNull HwTextView ticket12306GateLabel,
        @NonNull HwTextView ticket12306GateNumLabel, @NonNull HwTextView ticket12306NumLabel,
        @NonNull HwTextView ticket12306StartTimeLabel,
        @NonNull HwTextView ticket12306ToStationLabel,
        @NonNull HwTextView ticket12306TrainSiteNumber, @NonNull HwTextView ticketRightBtn,
        @NonNull ImageView train12306CenterIcon, @NonNull LinearLayout train12306TitleLayout,
        @NonNull RelativeLayout trainWidget12306Item2x4) {
        this.rootView = rootView;
        this.bottomSplitLine = bottomSplitLine;
        this.editTimeLayout = editTimeLayout;
        this.rightBtnLayout = rightBtnLayout;
        this.splitLineLabel = splitLineLabel;
        this.ticket12306BottomLayout = ticket12306BottomLayout;
        this.ticket12306CountLabel = ticket12306CountLabel;
        this.ticket12306DateLabel = ticket12306DateLabel;
        this.ticket12306DateLayout = ticket12306DateLayout;
        this.ticket12306EndTimeLabel = ticket12306EndTimeLabel;
        this.ticket12306FromStationLabel = ticket12306FromStationLabel;
        this.ticket12306GateLabel = ticket12306GateLabel;
        this.ticket12306GateNumLabel = ticket12306GateNumLabel;
        this.ticket12306NumLabel = ticket12306NumLabel;
        this.ticket12306StartTimeLabel = ticket12306StartTimeLabel;
        this.ticket12306ToStationLabel = ticket12306ToStationLabel;
        this.ticket12306TrainSiteNumber = ticket12306TrainSiteNumber;
        this.ticketRightBtn = ticketRightBtn;
        this.train12306CenterIcon = train12306CenterIcon;
        this.train12306TitleLayout = train12306TitleLayout;
        this.trainWidget12306Item2x4 = trainWidget12306Item2x4;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Train12306WidgetItem2x4Binding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root is inflated detached and without parent-derived layout
        // params; the caller must add it to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Train12306WidgetItem2x4Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; when attachToParent is true the root is added below with
        // addView, so parent must be non-null in that case.
        View root = inflater.inflate(com.hihonor.assistant.train.R.layout.train_12306_widget_item_2x4, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Train12306WidgetItem2x4Binding bind(@NonNull View rootView) {
        int id;
        // Leaving this block by break skips the return and reaches the exception below; finishing
        // the block normally is the only way to return a binding.
        missingId: {
            id = R.id.bottom_split_line;
            // findChildViewById is generic and its result type is inferred from the variable, so a
            // view with this id of another class fails with ClassCastException rather than null.
            ImageView bottomSplitLine = ViewBindings.findChildViewById(rootView, id);
            if (bottomSplitLine == null) {
                break missingId;
            }

            // The lookups do not depend on one another; their order only decides which missing id
            // is reported when several are absent.
            id = R.id.edit_time_layout;
            RelativeLayout editTimeLayout = ViewBindings.findChildViewById(rootView, id);
            if (editTimeLayout == null) {
                break missingId;
            }

            id = R.id.right_btn_layout;
            RelativeLayout rightBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (rightBtnLayout == null) {
                break missingId;
            }

            id = R.id.split_line_label;
            RelativeLayout splitLineLabel = ViewBindings.findChildViewById(rootView, id);
            if (splitLineLabel == null) {
                break missingId;
            }

            id = R.id.ticket_12306_bottom_layout;
            LinearLayout ticket12306BottomLayout = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306BottomLayout == null) {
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

            id = R.id.ticket_12306_date_layout;
            RelativeLayout ticket12306DateLayout = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306DateLayout == null) {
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

            id = R.id.ticket_12306_start_time_label;
            HwTextView ticket12306StartTimeLabel = ViewBindings.findChildViewById(rootView, id);
            if (ticket12306StartTimeLabel == null) {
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

            id = R.id.ticket_right_btn;
            HwTextView ticketRightBtn = ViewBindings.findChildViewById(rootView, id);
            if (ticketRightBtn == null) {
                break missingId;
            }

            id = R.id.train_12306_center_icon;
            ImageView train12306CenterIcon = ViewBindings.findChildViewById(rootView, id);
            if (train12306CenterIcon == null) {
                break missingId;
            }

            id = R.id.train_12306_title_layout;
            LinearLayout train12306TitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (train12306TitleLayout == null) {
                break missingId;
            }

            // Cast separately only to fill the trainWidget12306Item2x4 argument; a root that is
            // not a RelativeLayout throws ClassCastException here, after all nineteen children
            // were found.
            RelativeLayout trainWidget12306Item2x4 = (RelativeLayout) rootView;

            // Reached only when every lookup above returned a view, so no argument is null.
            return new Train12306WidgetItem2x4Binding((RelativeLayout) rootView, bottomSplitLine,
                    editTimeLayout, rightBtnLayout, splitLineLabel, ticket12306BottomLayout,
                    ticket12306CountLabel, ticket12306DateLabel, ticket12306DateLayout,
                    ticket12306EndTimeLabel, ticket12306FromStationLabel, ticket12306GateLabel,
                    ticket12306GateNumLabel, ticket12306NumLabel, ticket12306StartTimeLabel,
                    ticket12306ToStationLabel, ticket12306TrainSiteNumber, ticketRightBtn,
                    train12306CenterIcon, train12306TitleLayout, trainWidget12306Item2x4);
        }
        // id still holds the last id tried, the one whose lookup failed. Example: if
        // ticket_12306_gate_label is absent, the lookups through ticket_12306_from_station_label
        // succeed, id is R.id.ticket_12306_gate_label, and the message ends with that id's
        // resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
