/*
 * Holds typed references to the views of the train_widget_item_2x4 layout, so callers can reach
 * each view without repeating ID lookups. The inflate overloads create the layout from its
 * resource, add it to a parent if asked, and pass the root to bind. bind looks up every required
 * child by ID in a fixed order and wraps three included sub-layouts in their own binding types. It
 * builds an instance only when every lookup succeeds; otherwise it throws a NullPointerException
 * that names the first missing ID. After construction all references are final, and getRoot
 * returns the root RelativeLayout, which is also exposed as trainWidgetItem2x4.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.ImageView;
import com.hihonor.assistant.train.R;

/**
 * Implements ViewBinding so generic code can ask for the root through getRoot. All state is in
 * final fields assigned once in the constructor, and bind creates an instance only after every
 * required view has been found.
 */
public final class TrainWidgetItem2x4Binding implements ViewBinding {
    @NonNull
    public final HwTextView addOneDay;

    @NonNull
    public final HwTextView bindTv;

    @NonNull
    public final HwTextView carriageSeat;

    @NonNull
    public final HwTextView carriageSeatLabel;

    /**
     * Typed as the com.hihonor.android.widget ImageView imported above, not
     * android.widget.ImageView. The view under carriage_seat_miss must be that class, or the cast
     * in bind throws a ClassCastException.
     */
    @NonNull
    public final ImageView carriageSeatMiss;

    @NonNull
    public final HwTextView departureStation;

    @NonNull
    public final HwTextView departureTime;

    @NonNull
    public final HwTextView departureTimePlanTv;

    @NonNull
    public final HwTextView destStation;

    @NonNull
    public final ImageView destStationMissImg;

    @NonNull
    public final HwTextView destTime;

    @NonNull
    public final ImageView destTimeMissImg;

    @NonNull
    public final ImageView destTimeMissImgEdit;

    @NonNull
    public final LinearLayout llDestStation;

    /**
     * Declared as RelativeLayout while llDestStation is a LinearLayout. Each declared type must
     * match the class the layout creates for that ID, or the cast in bind fails.
     */
    @NonNull
    public final RelativeLayout llDestTime;

    /**
     * This is a nested binding, not a view. bind builds it from the view under ll_title, so the
     * views inside that included layout are reached through llTitle rather than through fields of
     * this class.
     */
    @NonNull
    public final TrainWidgetIncludeTitle2x4Binding llTitle;

    /**
     * A second nested binding, over the view under ll_title_without_label. Both this and llTitle
     * are required, so the layout must contain both included sub-layouts at the same time.
     */
    @NonNull
    public final TrainWidgetIncludeTitleWithoutLabel2x4Binding llTitleWithoutLabel;

    @NonNull
    public final RelativeLayout rlCenterContent;

    @NonNull
    public final RelativeLayout rlSuggestGo;

    @NonNull
    public final RelativeLayout rlUnauthorizedBottom;

    @NonNull
    public final HwTextView suggestGo;

    @NonNull
    public final HwTextView ticketGate;

    @NonNull
    public final HwTextView ticketGateLabel;

    @NonNull
    public final ImageView ticketGateMiss;

    @NonNull
    public final LinearLayout ticketSeatRoot;

    @NonNull
    public final LinearLayout ticketWicketRoot;

    /**
     * A nested binding created by passing the view found under train_cancel to
     * TrainCancelLayoutBinding.bind while this class's bind runs.
     */
    @NonNull
    public final TrainCancelLayoutBinding trainCancel;

    @NonNull
    public final HwTextView trainDestPlanTv;

    @NonNull
    public final RelativeLayout trainDestStationMissHotClick;

    @NonNull
    public final RelativeLayout trainDestTimeMissHotClick;

    @NonNull
    public final ImageView trainLocomotiveImg;

    @NonNull
    public final RelativeLayout trainSeatMissHotClick;

    @NonNull
    public final FrameLayout trainViewSpace;

    /**
     * The only field typed as android.widget.Button. The view under train_view_ticket_btn must be
     * a Button for the cast in bind to succeed.
     */
    @NonNull
    public final Button trainViewTicketBtn;

    /**
     * Returned by getRoot. bind sets it to the very view it was given, which is the same object
     * stored in trainWidgetItem2x4.
     */
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Not found by a child lookup. bind casts the root view itself, so this field and rootView
     * always refer to one object when the instance comes from bind.
     */
    @NonNull
    public final RelativeLayout trainWidgetItem2x4;

    @NonNull
    public final HwTextView unauthorizedCarriageSeat;

    @NonNull
    public final HwTextView unauthorizedWicket;

    public TrainWidgetItem2x4Binding(@NonNull RelativeLayout rootView, @NonNull HwTextView addOneDay, @NonNull HwTextView bindTv, @NonNull HwTextView carriageSeat, @NonNull HwTextView carriageSeatLabel, @NonNull ImageView carriageSeatMiss, @NonNull HwTextView departureStation, @NonNull HwTextView departureTime, @NonNull HwTextView departureTimePlanTv, @NonNull HwTextView destStation, @NonNull ImageView destStationMissImg, @NonNull HwTextView destTime, @NonNull ImageView destTimeMissImg, @NonNull ImageView destTimeMissImgEdit, @NonNull LinearLayout llDestStation, @NonNull RelativeLayout llDestTime, @NonNull TrainWidgetIncludeTitle2x4Binding llTitle, @NonNull TrainWidgetIncludeTitleWithoutLabel2x4Binding llTitleWithoutLabel, @NonNull RelativeLayout rlCenterContent, @NonNull RelativeLayout rlSuggestGo, @NonNull RelativeLayout rlUnauthorizedBottom, @NonNull HwTextView suggestGo, @NonNull HwTextView ticketGate, @NonNull HwTextView ticketGateLabel, @NonNull ImageView ticketGateMiss, @NonNull LinearLayout ticketSeatRoot, @NonNull LinearLayout ticketWicketRoot, @NonNull TrainCancelLayoutBinding trainCancel, @NonNull HwTextView trainDestPlanTv, @NonNull RelativeLayout trainDestStationMissHotClick, @NonNull RelativeLayout trainDestTimeMissHotClick, @NonNull ImageView trainLocomotiveImg, @NonNull RelativeLayout trainSeatMissHotClick, @NonNull FrameLayout trainViewSpace, @NonNull Button trainViewTicketBtn, @NonNull RelativeLayout trainWidgetItem2x4, @NonNull HwTextView unauthorizedCarriageSeat, @NonNull HwTextView unauthorizedWicket) {
        this.rootView = rootView;
        this.addOneDay = addOneDay;
        this.bindTv = bindTv;
        this.carriageSeat = carriageSeat;
        this.carriageSeatLabel = carriageSeatLabel;
        this.carriageSeatMiss = carriageSeatMiss;
        this.departureStation = departureStation;
        this.departureTime = departureTime;
        this.departureTimePlanTv = departureTimePlanTv;
        this.destStation = destStation;
        this.destStationMissImg = destStationMissImg;
        this.destTime = destTime;
        this.destTimeMissImg = destTimeMissImg;
        this.destTimeMissImgEdit = destTimeMissImgEdit;
        this.llDestStation = llDestStation;
        this.llDestTime = llDestTime;
        this.llTitle = llTitle;
        this.llTitleWithoutLabel = llTitleWithoutLabel;
        this.rlCenterContent = rlCenterContent;
        this.rlSuggestGo = rlSuggestGo;
        this.rlUnauthorizedBottom = rlUnauthorizedBottom;
        this.suggestGo = suggestGo;
        this.ticketGate = ticketGate;
        this.ticketGateLabel = ticketGateLabel;
        this.ticketGateMiss = ticketGateMiss;
        this.ticketSeatRoot = ticketSeatRoot;
        this.ticketWicketRoot = ticketWicketRoot;
        this.trainCancel = trainCancel;
        this.trainDestPlanTv = trainDestPlanTv;
        this.trainDestStationMissHotClick = trainDestStationMissHotClick;
        this.trainDestTimeMissHotClick = trainDestTimeMissHotClick;
        this.trainLocomotiveImg = trainLocomotiveImg;
        this.trainSeatMissHotClick = trainSeatMissHotClick;
        this.trainViewSpace = trainViewSpace;
        this.trainViewTicketBtn = trainViewTicketBtn;
        // bind passes the same RelativeLayout here that it passes as rootView.
        this.trainWidgetItem2x4 = trainWidgetItem2x4;
        this.unauthorizedCarriageSeat = unauthorizedCarriageSeat;
        this.unauthorizedWicket = unauthorizedWicket;
    }

    /**
     * Inflates with no parent. The returned root is detached, and callers must add it to a view
     * hierarchy themselves.
     */
    @NonNull
    public static TrainWidgetItem2x4Binding inflate(@NonNull LayoutInflater layoutInflater) {
        // Passing null with false fits the three-argument form's rule that a parent is needed only
        // when attaching.
        return inflate(layoutInflater, null, false);
    }

    /**
     * When attachToParent is true, viewGroup must be non-null because addView is called on it.
     * When it is false, viewGroup may be null and is only handed to the inflater.
     */
    @NonNull
    public static TrainWidgetItem2x4Binding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Always inflates with attachToRoot set to false, so the inflater returns the layout's own
        // root rather than the parent. Attaching is then done by hand below, which keeps root
        // pointing at the layout and lets bind receive the right view.
        View root = layoutInflater.inflate(R.layout.train_widget_item_2x4, viewGroup, false);
        if (attachToParent) {
            // Adds the inflated root to viewGroup as its last child.
            viewGroup.addView(root);
        }
        // Binding runs after attaching. If a required view is missing, the exception is thrown
        // after the root has already been added to viewGroup.
        return bind(root);
    }

    /**
     * Requires a view tree that contains all the needed IDs, with a RelativeLayout at its root.
     * Lookups run in a fixed order. At the first null result, control drops out of all the nested
     * ifs and reaches the throw at the end of the method.
     */
    @NonNull
    public static TrainWidgetItem2x4Binding bind(@NonNull View view) {
        // Declared here, ahead of use, because it is assigned inside an if condition. That lets
        // its lookup be chained with && after the check on the previous view.
        View llTitleView;
        // Declared ahead for the same reason as llTitleView: it is assigned inside the combined
        // condition that checks ticketWicketRoot.
        View trainCancelView;
        // id always holds the ID currently being looked up. It is updated before each lookup, so
        // whenever a lookup returns null, the throw at the end reports exactly that ID.
        int id = R.id.add_one_day;
        // findChildViewById returns null when no view with that ID exists under view. The cast
        // happens before the null check, so a view with the right ID but the wrong class fails
        // with a ClassCastException instead of the missing-view exception.
        HwTextView addOneDay = (HwTextView) ViewBindings.findChildViewById(view, id);
        // Each if guards the next lookup. Because of the nesting, none of the later views are
        // searched once one view is missing.
        if (addOneDay != null) {
            id = R.id.bind_tv;
            HwTextView bindTv = (HwTextView) ViewBindings.findChildViewById(view, id);
            if (bindTv != null) {
                id = R.id.carriage_seat;
                HwTextView carriageSeat = (HwTextView) ViewBindings.findChildViewById(view, id);
                if (carriageSeat != null) {
                    id = R.id.carriage_seat_label;
                    HwTextView carriageSeatLabel = (HwTextView) ViewBindings.findChildViewById(view, id);
                    if (carriageSeatLabel != null) {
                        id = R.id.carriage_seat_miss;
                        ImageView carriageSeatMiss = (ImageView) ViewBindings.findChildViewById(view, id);
                        if (carriageSeatMiss != null) {
                            id = R.id.departure_station;
                            HwTextView departureStation = (HwTextView) ViewBindings.findChildViewById(view, id);
                            if (departureStation != null) {
                                id = R.id.departure_time;
                                HwTextView departureTime = (HwTextView) ViewBindings.findChildViewById(view, id);
                                if (departureTime != null) {
                                    id = R.id.departure_time_plan_tv;
                                    HwTextView departureTimePlanTv = (HwTextView) ViewBindings.findChildViewById(view, id);
                                    if (departureTimePlanTv != null) {
                                        id = R.id.dest_station;
                                        HwTextView destStation = (HwTextView) ViewBindings.findChildViewById(view, id);
                                        if (destStation != null) {
                                            id = R.id.dest_station_miss_img;
                                            ImageView destStationMissImg = (ImageView) ViewBindings.findChildViewById(view, id);
                                            if (destStationMissImg != null) {
                                                id = R.id.dest_time;
                                                HwTextView destTime = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                if (destTime != null) {
                                                    id = R.id.dest_time_miss_img;
                                                    ImageView destTimeMissImg = (ImageView) ViewBindings.findChildViewById(view, id);
                                                    if (destTimeMissImg != null) {
                                                        id = R.id.dest_time_miss_img_edit;
                                                        ImageView destTimeMissImgEdit = (ImageView) ViewBindings.findChildViewById(view, id);
                                                        if (destTimeMissImgEdit != null) {
                                                            id = R.id.ll_dest_station;
                                                            LinearLayout llDestStation = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                            if (llDestStation != null) {
                                                                id = R.id.ll_dest_time;
                                                                RelativeLayout llDestTime = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                // Two checks share one condition. Trace: if
                                                                // llDestTime is null, && short-circuits, the
                                                                // assignment to id in the second operand never runs,
                                                                // and the error names ll_dest_time. If llDestTime is
                                                                // found but ll_title is not, id has just been set to
                                                                // ll_title, so that name is reported.
                                                                if (llDestTime != null && (llTitleView = ViewBindings.findChildViewById(view, (id = R.id.ll_title))) != null) {
                                                                    // The included view is fetched as a plain View and
                                                                    // wrapped by its own binding's bind. There is no try
                                                                    // here, so any exception thrown inside that call
                                                                    // passes out of this method unchanged.
                                                                    TrainWidgetIncludeTitle2x4Binding llTitle = TrainWidgetIncludeTitle2x4Binding.bind(llTitleView);
                                                                    id = R.id.ll_title_without_label;
                                                                    View llTitleWithoutLabelView = ViewBindings.findChildViewById(view, id);
                                                                    if (llTitleWithoutLabelView != null) {
                                                                        // Same wrapping as llTitle. It happens only after
                                                                        // ll_title_without_label was found, and id was
                                                                        // already set to that ID before the lookup.
                                                                        TrainWidgetIncludeTitleWithoutLabel2x4Binding llTitleWithoutLabel = TrainWidgetIncludeTitleWithoutLabel2x4Binding.bind(llTitleWithoutLabelView);
                                                                        id = R.id.rl_center_content;
                                                                        RelativeLayout rlCenterContent = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                        if (rlCenterContent != null) {
                                                                            id = R.id.rl_suggest_go;
                                                                            RelativeLayout rlSuggestGo = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (rlSuggestGo != null) {
                                                                                id = R.id.rl_unauthorized_bottom;
                                                                                RelativeLayout rlUnauthorizedBottom = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                if (rlUnauthorizedBottom != null) {
                                                                                    id = R.id.suggest_go;
                                                                                    HwTextView suggestGo = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                                                    if (suggestGo != null) {
                                                                                        id = R.id.ticket_gate;
                                                                                        HwTextView ticketGate = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                                                        if (ticketGate != null) {
                                                                                            id = R.id.ticket_gate_label;
                                                                                            HwTextView ticketGateLabel = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                                                            if (ticketGateLabel != null) {
                                                                                                id = R.id.ticket_gate_miss;
                                                                                                ImageView ticketGateMiss = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                if (ticketGateMiss != null) {
                                                                                                    id = R.id.ticket_seat_root;
                                                                                                    LinearLayout ticketSeatRoot = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                    if (ticketSeatRoot != null) {
                                                                                                        id = R.id.ticket_wicket_root;
                                                                                                        LinearLayout ticketWicketRoot = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                        // Same combined pattern as ll_title.
                                                                                                        // ticket_wicket_root is checked first, and id
                                                                                                        // becomes train_cancel only when that first view
                                                                                                        // exists. The error message therefore names
                                                                                                        // whichever of the two was actually missing.
                                                                                                        if (ticketWicketRoot != null && (trainCancelView = ViewBindings.findChildViewById(view, (id = R.id.train_cancel))) != null) {
                                                                                                            // Wraps the train_cancel view in its own binding
                                                                                                            // type. As with the title bindings, anything thrown
                                                                                                            // during that call passes straight out of bind.
                                                                                                            TrainCancelLayoutBinding trainCancel = TrainCancelLayoutBinding.bind(trainCancelView);
                                                                                                            id = R.id.train_dest_plan_tv;
                                                                                                            HwTextView trainDestPlanTv = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                                                                            if (trainDestPlanTv != null) {
                                                                                                                id = R.id.train_dest_station_miss_hot_click;
                                                                                                                RelativeLayout trainDestStationMissHotClick = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                if (trainDestStationMissHotClick != null) {
                                                                                                                    id = R.id.train_dest_time_miss_hot_click;
                                                                                                                    RelativeLayout trainDestTimeMissHotClick = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (trainDestTimeMissHotClick != null) {
                                                                                                                        id = R.id.train_locomotive_img;
                                                                                                                        ImageView trainLocomotiveImg = (ImageView) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (trainLocomotiveImg != null) {
                                                                                                                            id = R.id.train_seat_miss_hot_click;
                                                                                                                            RelativeLayout trainSeatMissHotClick = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (trainSeatMissHotClick != null) {
                                                                                                                                id = R.id.train_view_space;
                                                                                                                                FrameLayout trainViewSpace = (FrameLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (trainViewSpace != null) {
                                                                                                                                    id = R.id.train_view_ticket_btn;
                                                                                                                                    Button trainViewTicketBtn = (Button) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (trainViewTicketBtn != null) {
                                                                                                                                        // No lookup and no null check here: the root itself
                                                                                                                                        // is cast. bind throws a ClassCastException when
                                                                                                                                        // view is not a RelativeLayout, and because this
                                                                                                                                        // cast comes after 34 lookups, a wrong root type is
                                                                                                                                        // only detected once all of those children have been
                                                                                                                                        // found.
                                                                                                                                        RelativeLayout trainWidgetItem2x4 = (RelativeLayout) view;
                                                                                                                                        id = R.id.unauthorized_carriage_seat;
                                                                                                                                        // Two lookups still follow the root cast, so 36 IDs
                                                                                                                                        // in total must be present under the root for bind
                                                                                                                                        // to succeed.
                                                                                                                                        HwTextView unauthorizedCarriageSeat = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (unauthorizedCarriageSeat != null) {
                                                                                                                                            id = R.id.unauthorized_wicket;
                                                                                                                                            HwTextView unauthorizedWicket = (HwTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (unauthorizedWicket != null) {
                                                                                                                                                // Reached only when every lookup has succeeded.
                                                                                                                                                // trainWidgetItem2x4 appears twice in the call, once
                                                                                                                                                // as rootView and once as its own field.
                                                                                                                                                return new TrainWidgetItem2x4Binding(trainWidgetItem2x4, addOneDay, bindTv, carriageSeat, carriageSeatLabel, carriageSeatMiss, departureStation, departureTime, departureTimePlanTv, destStation, destStationMissImg, destTime, destTimeMissImg, destTimeMissImgEdit, llDestStation, llDestTime, llTitle, llTitleWithoutLabel, rlCenterContent, rlSuggestGo, rlUnauthorizedBottom, suggestGo, ticketGate, ticketGateLabel, ticketGateMiss, ticketSeatRoot, ticketWicketRoot, trainCancel, trainDestPlanTv, trainDestStationMissHotClick, trainDestTimeMissHotClick, trainLocomotiveImg, trainSeatMissHotClick, trainViewSpace, trainViewTicketBtn, trainWidgetItem2x4, unauthorizedCarriageSeat, unauthorizedWicket);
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
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup, carrying the last value assigned to id. getResourceName
        // turns that int into its full resource name, so the message names the first missing view
        // in lookup order, not every missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Returns rootView, the view given to bind. For instances created by inflate, this is the
     * newly inflated layout root, whether or not it was attached to a parent.
     */
    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
