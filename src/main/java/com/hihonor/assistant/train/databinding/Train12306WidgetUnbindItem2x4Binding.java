/*
 * Maps the train_12306_widget_unbind_item_2x4 layout to typed references for its root and 26 child
 * views, so callers read fields instead of calling findViewById. Both inflate overloads build the
 * view tree from the layout resource and hand its root to bind. bind looks up each required child
 * by resource ID in a fixed order. It either builds the binding from all of them or throws an
 * exception that names the first ID it could not find. The finished object only holds the
 * references it was given, and getRoot returns the top RelativeLayout, which a second field also
 * exposes.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.train.R;

/**
 * Every field is final and is set once by the constructor, so a binding keeps the references found
 * at bind time. It does not follow later changes to the hierarchy, such as views that are removed
 * or replaced.
 */
public final class Train12306WidgetUnbindItem2x4Binding implements ViewBinding {
    /**
     * Top of the inflated tree. When bind builds the binding, this is the same object as
     * trainWidget12306Item2x4, because bind passes the one cast root for both parameters.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Uses the framework android.widget.ImageView, while the other image fields use
     * com.hihonor.android.widget.ImageView. If a view's class changes in the layout, the type here
     * must change with it, or bind throws ClassCastException when it assigns the lookup result.
     */
    @NonNull
    public final ImageView bind12306Icon;

    @NonNull
    public final LinearLayout bottomLayout;

    /**
     * Written fully qualified because the simple name ImageView is already taken by the
     * android.widget import.
     */
    @NonNull
    public final com.hihonor.android.widget.ImageView bottomSplitLine;

    @NonNull
    public final RelativeLayout editArriveStationLayout;

    @NonNull
    public final RelativeLayout editTimeLayout;

    @NonNull
    public final com.hihonor.android.widget.ImageView splitLineLabel;

    @NonNull
    public final RelativeLayout splitLineLayout;

    /**
     * Through this file's import, HwTextView resolves to com.hihonor.android.widget.HwTextView,
     * not the uikit HwTextView used by the activity bindings in this package.
     */
    @NonNull
    public final HwTextView ticket12306BindLabel;

    @NonNull
    public final RelativeLayout ticket12306CarLayout;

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
    public final HwTextView ticketFirstBtn;

    @NonNull
    public final com.hihonor.android.widget.ImageView train12306CenterIcon;

    @NonNull
    public final LinearLayout train12306TitleLayout;

    @NonNull
    public final com.hihonor.android.widget.ImageView trainEditArriveStationIv;

    @NonNull
    public final com.hihonor.android.widget.ImageView trainEditArriveTimeIv;

    /**
     * This view is not looked up by ID, because bind fills it with the root view itself. A binding
     * made by bind therefore holds the same RelativeLayout here and in rootView.
     */
    @NonNull
    public final RelativeLayout trainWidget12306Item2x4;

    @NonNull
    public final HwTextView tvTrainErrorStatus;

    public Train12306WidgetUnbindItem2x4Binding(@NonNull RelativeLayout rootView,
                                                 @NonNull ImageView bind12306Icon,
                                                 @NonNull LinearLayout bottomLayout,
                                                 @NonNull com.hihonor.android.widget.ImageView bottomSplitLine,
                                                 @NonNull RelativeLayout editArriveStationLayout,
                                                 @NonNull RelativeLayout editTimeLayout,
                                                 @NonNull com.hihonor.android.widget.ImageView splitLineLabel,
                                                 @NonNull RelativeLayout splitLineLayout,
                                                 @NonNull HwTextView ticket12306BindLabel,
                                                 @NonNull RelativeLayout ticket12306CarLayout,
                                                 @NonNull HwTextView ticket12306CountLabel,
                                                 @NonNull HwTextView ticket12306DateLabel,
                                                 @NonNull RelativeLayout ticket12306DateLayout,
                                                 @NonNull HwTextView ticket12306EndTimeLabel,
                                                 @NonNull HwTextView ticket12306FromStationLabel,
                                                 @NonNull HwTextView ticket12306GateLabel,
                                                 @NonNull HwTextView ticket12306GateNumLabel,
                                                 @NonNull HwTextView ticket12306NumLabel,
                                                 @NonNull HwTextView ticket12306StartTimeLabel,
                                                 @NonNull HwTextView ticket12306ToStationLabel,
                                                 @NonNull HwTextView ticket12306TrainSiteNumber,
                                                 @NonNull HwTextView ticketFirstBtn,
                                                 @NonNull com.hihonor.android.widget.ImageView train12306CenterIcon,
                                                 @NonNull LinearLayout train12306TitleLayout,
                                                 @NonNull com.hihonor.android.widget.ImageView trainEditArriveStationIv,
                                                 @NonNull com.hihonor.android.widget.ImageView trainEditArriveTimeIv,
                                                 @NonNull RelativeLayout trainWidget12306Item2x4,
                                                 @NonNull HwTextView tvTrainErrorStatus) {
        this.rootView = rootView;
        this.bind12306Icon = bind12306Icon;
        this.bottomLayout = bottomLayout;
        this.bottomSplitLine = bottomSplitLine;
        this.editArriveStationLayout = editArriveStationLayout;
        this.editTimeLayout = editTimeLayout;
        this.splitLineLabel = splitLineLabel;
        this.splitLineLayout = splitLineLayout;
        this.ticket12306BindLabel = ticket12306BindLabel;
        this.ticket12306CarLayout = ticket12306CarLayout;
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
        this.ticketFirstBtn = ticketFirstBtn;
        this.train12306CenterIcon = train12306CenterIcon;
        this.train12306TitleLayout = train12306TitleLayout;
        this.trainEditArriveStationIv = trainEditArriveStationIv;
        this.trainEditArriveTimeIv = trainEditArriveTimeIv;
        this.trainWidget12306Item2x4 = trainWidget12306Item2x4;
        this.tvTrainErrorStatus = tvTrainErrorStatus;
    }

    /**
     * With no parent, the inflater cannot turn the root's layout_ attributes into LayoutParams,
     * and the returned tree is detached.
     */
    @NonNull
    public static Train12306WidgetUnbindItem2x4Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null whenever attachToParent is true. The attach step calls
     * addView on it directly, so a null parent there throws NullPointerException.
     */
    @NonNull
    public static Train12306WidgetUnbindItem2x4Binding inflate(@NonNull LayoutInflater inflater,
                                                               @Nullable ViewGroup parent,
                                                               boolean attachToParent) {
        // Passes parent so the root gets LayoutParams generated by that parent, but always passes
        // false for attachment. With attachment, inflate would return the parent instead of the
        // layout's root, and bind needs the layout's root.
        View root = inflater.inflate(R.layout.train_12306_widget_unbind_item_2x4, parent, false);
        if (attachToParent) {
            // Attaching by hand after inflation keeps root, not the parent, as the view that goes
            // on to bind.
            parent.addView(root);
        }
        // bind throws if the layout lacks any required child. When attachToParent was true, the
        // root has already been added to parent by that point.
        return bind(root);
    }

    /**
     * Checks an existing view tree against this layout: rootView must be a RelativeLayout and must
     * contain each required child ID below it. The first missing ID stops the search, so when
     * several views are missing, only the earliest in this order is reported.
     */
    @NonNull
    public static Train12306WidgetUnbindItem2x4Binding bind(@NonNull View rootView) {
        // Set before each lookup, so that when a lookup fails and control leaves the nested ifs,
        // it still holds the ID of the missing view.
        int id;
        // Labeled block: success returns from deep inside it, and every failing check falls out of
        // the nested ifs to the break at its end. The code after the block therefore runs only on
        // failure.
        missingId: {
            id = R.id.bind_12306_icon;
            // findChildViewById searches the children of rootView, not rootView itself, and
            // returns null when nothing matches. The result is cast to the declared type on
            // assignment, so a view of another class throws ClassCastException here instead of
            // being reported as missing.
            ImageView bind12306Icon = ViewBindings.findChildViewById(rootView, id);
            // Each null check guards everything after it, so one miss skips all remaining lookups.
            if (bind12306Icon != null) {
                id = R.id.bottom_layout;
                LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                if (bottomLayout != null) {
                    id = R.id.bottom_split_line;
                    com.hihonor.android.widget.ImageView bottomSplitLine = ViewBindings.findChildViewById(rootView, id);
                    if (bottomSplitLine != null) {
                        id = R.id.edit_arrive_station_layout;
                        RelativeLayout editArriveStationLayout = ViewBindings.findChildViewById(rootView, id);
                        if (editArriveStationLayout != null) {
                            id = R.id.edit_time_layout;
                            RelativeLayout editTimeLayout = ViewBindings.findChildViewById(rootView, id);
                            if (editTimeLayout != null) {
                                id = R.id.split_line_label;
                                com.hihonor.android.widget.ImageView splitLineLabel = ViewBindings.findChildViewById(rootView, id);
                                if (splitLineLabel != null) {
                                    id = R.id.split_line_layout;
                                    RelativeLayout splitLineLayout = ViewBindings.findChildViewById(rootView, id);
                                    if (splitLineLayout != null) {
                                        id = R.id.ticket_12306_bind_label;
                                        HwTextView ticket12306BindLabel = ViewBindings.findChildViewById(rootView, id);
                                        if (ticket12306BindLabel != null) {
                                            id = R.id.ticket_12306_car_layout;
                                            RelativeLayout ticket12306CarLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (ticket12306CarLayout != null) {
                                                id = R.id.ticket_12306_count_label;
                                                HwTextView ticket12306CountLabel = ViewBindings.findChildViewById(rootView, id);
                                                if (ticket12306CountLabel != null) {
                                                    id = R.id.ticket_12306_date_label;
                                                    HwTextView ticket12306DateLabel = ViewBindings.findChildViewById(rootView, id);
                                                    if (ticket12306DateLabel != null) {
                                                        id = R.id.ticket_12306_date_layout;
                                                        RelativeLayout ticket12306DateLayout = ViewBindings.findChildViewById(rootView, id);
                                                        if (ticket12306DateLayout != null) {
                                                            id = R.id.ticket_12306_end_time_label;
                                                            HwTextView ticket12306EndTimeLabel = ViewBindings.findChildViewById(rootView, id);
                                                            if (ticket12306EndTimeLabel != null) {
                                                                id = R.id.ticket_12306_from_station_label;
                                                                HwTextView ticket12306FromStationLabel = ViewBindings.findChildViewById(rootView, id);
                                                                if (ticket12306FromStationLabel != null) {
                                                                    id = R.id.ticket_12306_gate_label;
                                                                    HwTextView ticket12306GateLabel = ViewBindings.findChildViewById(rootView, id);
                                                                    if (ticket12306GateLabel != null) {
                                                                        id = R.id.ticket_12306_gate_num_label;
                                                                        HwTextView ticket12306GateNumLabel = ViewBindings.findChildViewById(rootView, id);
                                                                        if (ticket12306GateNumLabel != null) {
                                                                            id = R.id.ticket_12306_num_label;
                                                                            HwTextView ticket12306NumLabel = ViewBindings.findChildViewById(rootView, id);
                                                                            if (ticket12306NumLabel != null) {
                                                                                id = R.id.ticket_12306_start_time_label;
                                                                                HwTextView ticket12306StartTimeLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                if (ticket12306StartTimeLabel != null) {
                                                                                    id = R.id.ticket_12306_to_station_label;
                                                                                    HwTextView ticket12306ToStationLabel = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (ticket12306ToStationLabel != null) {
                                                                                        id = R.id.ticket_12306_train_site_number;
                                                                                        HwTextView ticket12306TrainSiteNumber = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (ticket12306TrainSiteNumber != null) {
                                                                                            id = R.id.ticket_first_btn;
                                                                                            HwTextView ticketFirstBtn = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (ticketFirstBtn != null) {
                                                                                                id = R.id.train_12306_center_icon;
                                                                                                com.hihonor.android.widget.ImageView train12306CenterIcon = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (train12306CenterIcon != null) {
                                                                                                    id = R.id.train_12306_title_layout;
                                                                                                    LinearLayout train12306TitleLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (train12306TitleLayout != null) {
                                                                                                        id = R.id.train_edit_arrive_station_iv;
                                                                                                        com.hihonor.android.widget.ImageView trainEditArriveStationIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (trainEditArriveStationIv != null) {
                                                                                                            id = R.id.train_edit_arrive_time_iv;
                                                                                                            com.hihonor.android.widget.ImageView trainEditArriveTimeIv = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (trainEditArriveTimeIv != null) {
                                                                                                                // The root has no lookup of its own and is taken
                                                                                                                // from rootView by cast. The cast throws
                                                                                                                // ClassCastException if the top of the tree is not a
                                                                                                                // RelativeLayout, and because it runs before the
                                                                                                                // tv_train_error_status check, a wrong root type is
                                                                                                                // reported ahead of a missing last child.
                                                                                                                RelativeLayout trainWidget12306Item2x4 = (RelativeLayout) rootView;
                                                                                                                // Last required lookup; the binding is built only if
                                                                                                                // this one succeeds too.
                                                                                                                id = R.id.tv_train_error_status;
                                                                                                                HwTextView tvTrainErrorStatus = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (tvTrainErrorStatus != null) {
                                                                                                                    // Arguments follow the constructor's parameter
                                                                                                                    // order, with the cast root passed both first and as
                                                                                                                    // trainWidget12306Item2x4. Many parameters share a
                                                                                                                    // type, so swapped arguments would still compile;
                                                                                                                    // keep this list in step with the constructor.
                                                                                                                    return new Train12306WidgetUnbindItem2x4Binding((RelativeLayout) rootView, bind12306Icon,
                                                                                                                            bottomLayout, bottomSplitLine, editArriveStationLayout, editTimeLayout, splitLineLabel,
                                                                                                                            splitLineLayout, ticket12306BindLabel, ticket12306CarLayout, ticket12306CountLabel,
                                                                                                                            ticket12306DateLabel, ticket12306DateLayout, ticket12306EndTimeLabel,
                                                                                                                            ticket12306FromStationLabel, ticket12306GateLabel, ticket12306GateNumLabel,
                                                                                                                            ticket12306NumLabel, ticket12306StartTimeLabel, ticket12306ToStationLabel,
                                                                                                                            ticket12306TrainSiteNumber, ticketFirstBtn, train12306CenterIcon, train12306TitleLayout,
                                                                                                                            trainEditArriveStationIv, trainEditArriveTimeIv, trainWidget12306Item2x4, tvTrainErrorStatus);
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, with id still holding that lookup's
            // resource ID.
            break missingId;
        }
        // Turns the numeric ID into its package:type/entry resource name for the message. Java
        // keeps labels in a separate namespace, so this local can share the name missingId with
        // the block label.
        String missingId = rootView.getResources().getResourceName(id);
        // No binding object exists yet at this point, so the caller gets the exception and no
        // partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the same object as trainWidget12306Item2x4 when the binding was made by bind.
        return this.rootView;
    }
}
