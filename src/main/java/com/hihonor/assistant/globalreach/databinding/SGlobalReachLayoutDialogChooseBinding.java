/*
 * Binds the choose dialog layout, rooted at a LinearLayout, to typed fields for its fourteen
 * id-addressed views. These include three radio buttons in a radio group with matching text views,
 * confirm and cancel buttons, a details text, a spacer and two plain views. Both inflate overloads
 * build the view tree from the layout resource and delegate to bind. Bind checks each id in
 * alphabetical order and throws at the first missing one. Only when all are present does it return
 * a binding whose public final fields point into that single tree.
 */
package com.hihonor.assistant.globalreach.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.globalreach.R;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * SGlobalReachLayoutDialogChooseBinding
 */
public final class SGlobalReachLayoutDialogChooseBinding implements ViewBinding {
    /**
     * Top of the dialog tree returned by getRoot; bind casts the passed root to LinearLayout to
     * fill it.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwButton globalBtnCancel;

    @NonNull
    public final HwButton globalBtnConfirm;

    @NonNull
    public final HwRadioButton globalRadioBtnCenter;

    @NonNull
    public final HwRadioButton globalRadioBtnLeft;

    @NonNull
    public final HwRadioButton globalRadioBtnRight;

    @NonNull
    public final RadioGroup globalRadioGroupChoose;

    /**
     * Typed only as View, so any view type under this id satisfies the lookup.
     */
    @NonNull
    public final View globalRadioViewCenter;

    @NonNull
    public final RelativeLayout globalRlBottom;

    /**
     * Bound as a Space; bind requires its presence like every other field here.
     */
    @NonNull
    public final Space globalSpace;

    @NonNull
    public final HwTextView globalTvAppCenter;

    @NonNull
    public final HwTextView globalTvAppLeft;

    @NonNull
    public final HwTextView globalTvAppRight;

    @NonNull
    public final HwTextView globalTvDetails;

    /**
     * Also typed as a plain View, so only the id's presence is checked, not the widget type.
     */
    @NonNull
    public final View globalTvViewCenter;

    /**
     * Assigns all fifteen references without checks; bind is what ensures they are non-null.
     */
    public SGlobalReachLayoutDialogChooseBinding(
            @NonNull LinearLayout rootView,
            @NonNull HwButton globalBtnCancel,
            @NonNull HwButton globalBtnConfirm,
            @NonNull HwRadioButton globalRadioBtnCenter,
            @NonNull HwRadioButton globalRadioBtnLeft,
            @NonNull HwRadioButton globalRadioBtnRight,
            @NonNull RadioGroup globalRadioGroupChoose,
            @NonNull View globalRadioViewCenter,
            @NonNull RelativeLayout globalRlBottom,
            @NonNull Space globalSpace,
            @NonNull HwTextView globalTvAppCenter,
            @NonNull HwTextView globalTvAppLeft,
            @NonNull HwTextView globalTvAppRight,
            @NonNull HwTextView globalTvDetails,
            @NonNull View globalTvViewCenter) {
        this.rootView = rootView;
        this.globalBtnCancel = globalBtnCancel;
        this.globalBtnConfirm = globalBtnConfirm;
        this.globalRadioBtnCenter = globalRadioBtnCenter;
        this.globalRadioBtnLeft = globalRadioBtnLeft;
        this.globalRadioBtnRight = globalRadioBtnRight;
        this.globalRadioGroupChoose = globalRadioGroupChoose;
        this.globalRadioViewCenter = globalRadioViewCenter;
        this.globalRlBottom = globalRlBottom;
        this.globalSpace = globalSpace;
        this.globalTvAppCenter = globalTvAppCenter;
        this.globalTvAppLeft = globalTvAppLeft;
        this.globalTvAppRight = globalTvAppRight;
        this.globalTvDetails = globalTvDetails;
        this.globalTvViewCenter = globalTvViewCenter;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * inflate
     * @param inflater inflater
     * @return SGlobalReachLayoutDialogChooseBinding
     */
    @NonNull
    public static SGlobalReachLayoutDialogChooseBinding inflate(
            @NonNull LayoutInflater inflater) {
        // Passes no parent, so the dialog content is returned detached and its root layout
        // attributes are not applied as layout params.
        return inflate(inflater, null, false);
    }

    /**
     * inflate
     * @param inflater inflater
     * @param parent parent
     * @param attachToParent attach to parent
     * @return SGlobalReachLayoutDialogChooseBinding
     */
    @NonNull
    public static SGlobalReachLayoutDialogChooseBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot false returns the layout's LinearLayout itself; the parent,
        // when present, only supplies layout params.
        View root = inflater.inflate(R.layout.s_global_reach_layout_dialog_choose, parent, false);
        // Attaching afterwards keeps root as the inflated LinearLayout, which bind must receive
        // for its cast and lookups to work.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * bind
     * @param rootView rootView
     * @return SGlobalReachLayoutDialogChooseBinding
     */
    @NonNull
    public static SGlobalReachLayoutDialogChooseBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup so that, after a break, the exception can name the
        // missing view.
        int id;
        // Each failed lookup breaks to the code after this block, skipping construction. Example:
        // if both buttons are found but global_radio_btn_center is absent, id holds
        // R.id.global_radio_btn_center and the message names it. When several views are absent,
        // the first in this order is the one reported.
        missingId: {
            id = R.id.global_btn_cancel;
            // findChildViewById searches beneath rootView and returns null for an absent id; the
            // generic result is cast to HwButton when assigned.
            HwButton globalBtnCancel = ViewBindings.findChildViewById(rootView, id);
            if (globalBtnCancel == null) {
                break missingId;
            }
            id = R.id.global_btn_confirm;
            HwButton globalBtnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (globalBtnConfirm == null) {
                break missingId;
            }
            id = R.id.global_radio_btn_center;
            HwRadioButton globalRadioBtnCenter = ViewBindings.findChildViewById(rootView, id);
            if (globalRadioBtnCenter == null) {
                break missingId;
            }
            id = R.id.global_radio_btn_left;
            HwRadioButton globalRadioBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (globalRadioBtnLeft == null) {
                break missingId;
            }
            id = R.id.global_radio_btn_right;
            HwRadioButton globalRadioBtnRight = ViewBindings.findChildViewById(rootView, id);
            if (globalRadioBtnRight == null) {
                break missingId;
            }
            id = R.id.global_radio_group_choose;
            // Typed as RadioGroup, so a view of another type under this id fails with
            // ClassCastException on assignment.
            RadioGroup globalRadioGroupChoose = ViewBindings.findChildViewById(rootView, id);
            if (globalRadioGroupChoose == null) {
                break missingId;
            }
            id = R.id.global_radio_view_center;
            View globalRadioViewCenter = ViewBindings.findChildViewById(rootView, id);
            if (globalRadioViewCenter == null) {
                break missingId;
            }
            id = R.id.global_rl_bottom;
            RelativeLayout globalRlBottom = ViewBindings.findChildViewById(rootView, id);
            if (globalRlBottom == null) {
                break missingId;
            }
            id = R.id.global_space;
            Space globalSpace = ViewBindings.findChildViewById(rootView, id);
            if (globalSpace == null) {
                break missingId;
            }
            id = R.id.global_tv_app_center;
            HwTextView globalTvAppCenter = ViewBindings.findChildViewById(rootView, id);
            if (globalTvAppCenter == null) {
                break missingId;
            }
            id = R.id.global_tv_app_left;
            HwTextView globalTvAppLeft = ViewBindings.findChildViewById(rootView, id);
            if (globalTvAppLeft == null) {
                break missingId;
            }
            id = R.id.global_tv_app_right;
            HwTextView globalTvAppRight = ViewBindings.findChildViewById(rootView, id);
            if (globalTvAppRight == null) {
                break missingId;
            }
            id = R.id.global_tv_details;
            HwTextView globalTvDetails = ViewBindings.findChildViewById(rootView, id);
            if (globalTvDetails == null) {
                break missingId;
            }
            id = R.id.global_tv_view_center;
            View globalTvViewCenter = ViewBindings.findChildViewById(rootView, id);
            if (globalTvViewCenter == null) {
                break missingId;
            }

            // Runs only after all fourteen lookups succeed; a root that is not a LinearLayout
            // fails this cast with ClassCastException.
            return new SGlobalReachLayoutDialogChooseBinding((LinearLayout) rootView,
                    globalBtnCancel, globalBtnConfirm, globalRadioBtnCenter, globalRadioBtnLeft,
                    globalRadioBtnRight, globalRadioGroupChoose, globalRadioViewCenter,
                    globalRlBottom, globalSpace, globalTvAppCenter, globalTvAppLeft,
                    globalTvAppRight, globalTvDetails, globalTvViewCenter);
        }
        // Converts the failing integer id into its full resource name so the message identifies
        // the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown out of bind and both inflate overloads whenever the layout lacks any required
        // view, so callers never get a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
