/*
 * Binds the views of the train_activity_load_web layout to typed final fields, so callers reach
 * them without their own findViewById calls. A caller either inflates the layout through one of
 * the two inflate overloads, which both end in bind, or passes an already inflated root straight
 * to bind. bind resolves every required child and wraps the toolbar view in its own binding before
 * building the object, so an instance made by bind has no null field. The instance keeps no other
 * state; getRoot hands back the top view to attach or set as content.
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

import com.hihonor.assistant.train.R;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class TrainActivityLoadWebBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts whatever view it is given to RelativeLayout, so the
     * layout's root must be one.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwButton bindAccountBtn;

    @NonNull
    public final HwColumnLinearLayout bindBtnLayout;

    @NonNull
    public final HwTextView bindLoadingPhone;

    @NonNull
    public final HwTextView bindLoadingTv1;

    @NonNull
    public final HwTextView bindLoadingTv2;

    @NonNull
    public final HwTextView bindLoadingTv3;

    @NonNull
    public final LinearLayout llPhone;

    @NonNull
    public final RelativeLayout loadingRl;

    @NonNull
    public final RelativeLayout rlTopImg;

    /**
     * Holds a nested binding for the toolbar include rather than a View; the toolbar's own
     * children are reached through its fields.
     */
    @NonNull
    public final TrainSettingLayoutHwtoolbarBinding toolbar;

    @NonNull
    public final HwTextView tvPhoneTip;

    /**
     * Stores the views as given without checking them; bind is the path that confirms each one is
     * non-null before calling this.
     */
    public TrainActivityLoadWebBinding(@NonNull RelativeLayout rootView,
            @NonNull HwButton bindAccountBtn, @NonNull HwColumnLinearLayout bindBtnLayout,
            @NonNull HwTextView bindLoadingPhone, @NonNull HwTextView bindLoadingTv1,
            @NonNull HwTextView bindLoadingTv2, @NonNull HwTextView bindLoadingTv3,
            @NonNull LinearLayout llPhone, @NonNull RelativeLayout loadingRl,
            @NonNull RelativeLayout rlTopImg, @NonNull TrainSettingLayoutHwtoolbarBinding toolbar,
            @NonNull HwTextView tvPhoneTip) {
        this.rootView = rootView;
        this.bindAccountBtn = bindAccountBtn;
        this.bindBtnLayout = bindBtnLayout;
        this.bindLoadingPhone = bindLoadingPhone;
        this.bindLoadingTv1 = bindLoadingTv1;
        this.bindLoadingTv2 = bindLoadingTv2;
        this.bindLoadingTv3 = bindLoadingTv3;
        this.llPhone = llPhone;
        this.loadingRl = loadingRl;
        this.rlTopImg = rlTopImg;
        this.toolbar = toolbar;
        this.tvPhoneTip = tvPhoneTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and no attach, so the root's layout_ attributes get no parent to build layout
     * params from, and the caller must add the root itself.
     */
    @NonNull
    public static TrainActivityLoadWebBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityLoadWebBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets the inflater build layout params from parent while
        // leaving attachment to the explicit addView below; when attachToParent is true, parent
        // must be non-null or the addView call throws.
        View root = inflater.inflate(R.layout.train_activity_load_web, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after addView, so if a required child is absent the exception is thrown with
        // root already added to parent.
        return bind(root);
    }

    @NonNull
    public static TrainActivityLoadWebBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // The labeled block lets any failed lookup jump straight past the return to the error
        // path, with id still holding the id that failed; a run where every lookup succeeds
        // returns from inside the block and never reaches that path.
        missingId: {
            id = R.id.bindAccountBtn;
            HwButton bindAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountBtn == null) {
                break missingId;
            }

            id = R.id.bindBtnLayout;
            HwColumnLinearLayout bindBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (bindBtnLayout == null) {
                break missingId;
            }

            id = R.id.bindLoadingPhone;
            HwTextView bindLoadingPhone = ViewBindings.findChildViewById(rootView, id);
            if (bindLoadingPhone == null) {
                break missingId;
            }

            id = R.id.bindLoadingTv1;
            HwTextView bindLoadingTv1 = ViewBindings.findChildViewById(rootView, id);
            if (bindLoadingTv1 == null) {
                break missingId;
            }

            id = R.id.bindLoadingTv2;
            HwTextView bindLoadingTv2 = ViewBindings.findChildViewById(rootView, id);
            if (bindLoadingTv2 == null) {
                break missingId;
            }

            id = R.id.bindLoadingTv3;
            HwTextView bindLoadingTv3 = ViewBindings.findChildViewById(rootView, id);
            if (bindLoadingTv3 == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.loading_rl;
            RelativeLayout loadingRl = ViewBindings.findChildViewById(rootView, id);
            if (loadingRl == null) {
                break missingId;
            }

            id = R.id.rl_top_img;
            RelativeLayout rlTopImg = ViewBindings.findChildViewById(rootView, id);
            if (rlTopImg == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The include is found as a plain View and then handed to the toolbar binding's own
            // bind, so its children are resolved against that included view, not against this
            // root.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            TrainSettingLayoutHwtoolbarBinding binding_toolbar = TrainSettingLayoutHwtoolbarBinding.bind(toolbar);

            id = R.id.tv_phone_tip;
            HwTextView tvPhoneTip = ViewBindings.findChildViewById(rootView, id);
            if (tvPhoneTip == null) {
                break missingId;
            }

            // The cast comes after every lookup, so a root that is not a RelativeLayout fails here
            // with ClassCastException even when all children were found.
            return new TrainActivityLoadWebBinding((RelativeLayout) rootView, bindAccountBtn,
                    bindBtnLayout, bindLoadingPhone, bindLoadingTv1, bindLoadingTv2,
                    bindLoadingTv3, llPhone, loadingRl, rlTopImg, binding_toolbar, tvPhoneTip);
        }
        // Example: if bindLoadingTv2 and tv_phone_tip are both absent, the earlier check ends the
        // block, id still holds R.id.bindLoadingTv2, and getResourceName turns it into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
