/*
 * Binds the views of the train_activity_load_web_land layout to typed final fields; its shape
 * matches the load-web binding except that ll_icon_layout is required in place of loading_rl. Both
 * inflate overloads inflate the layout and hand the root to bind, and bind can also be called on a
 * root inflated elsewhere. bind looks up each required child, turns the toolbar include into its
 * own binding, and builds the object only once all have been found, so an instance made by bind
 * holds no null field. getRoot returns the RelativeLayout root for the caller to attach.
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
import com.hihonor.uikit.phone.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class TrainActivityLoadWebLandBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts its argument to RelativeLayout, so the land layout's root
     * must be one too.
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

    /**
     * Present only in this binding; the lookup for ll_icon_layout runs before ll_phone, so if both
     * are absent it is the one reported.
     */
    @NonNull
    public final LinearLayout llIconLayout;

    @NonNull
    public final LinearLayout llPhone;

    @NonNull
    public final RelativeLayout rlTopImg;

    /**
     * A nested binding for the included toolbar, not a View; bind fills it by binding the view
     * found under R.id.toolbar.
     */
    @NonNull
    public final TrainSettingLayoutHwtoolbarBinding toolbar;

    @NonNull
    public final HwTextView tvPhoneTip;

    /**
     * Assigns each argument to its field with no checks; callers going through bind get arguments
     * that were already tested for null.
     */
    public TrainActivityLoadWebLandBinding(@NonNull RelativeLayout rootView,
            @NonNull HwButton bindAccountBtn, @NonNull HwColumnLinearLayout bindBtnLayout,
            @NonNull HwTextView bindLoadingPhone, @NonNull HwTextView bindLoadingTv1,
            @NonNull HwTextView bindLoadingTv2, @NonNull HwTextView bindLoadingTv3,
            @NonNull LinearLayout llIconLayout, @NonNull LinearLayout llPhone,
            @NonNull RelativeLayout rlTopImg, @NonNull TrainSettingLayoutHwtoolbarBinding toolbar,
            @NonNull HwTextView tvPhoneTip) {
        this.rootView = rootView;
        this.bindAccountBtn = bindAccountBtn;
        this.bindBtnLayout = bindBtnLayout;
        this.bindLoadingPhone = bindLoadingPhone;
        this.bindLoadingTv1 = bindLoadingTv1;
        this.bindLoadingTv2 = bindLoadingTv2;
        this.bindLoadingTv3 = bindLoadingTv3;
        this.llIconLayout = llIconLayout;
        this.llPhone = llPhone;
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
     * Inflates without a parent, so the root's layout_ attributes are not turned into layout
     * params and the caller must attach the root.
     */
    @NonNull
    public static TrainActivityLoadWebLandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityLoadWebLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed only so the inflater can size the root's layout params; attachment is
        // left to the addView below, which needs a non-null parent whenever attachToParent is
        // true.
        View root = inflater.inflate(R.layout.train_activity_load_web_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding follows addView, so if a child is missing the thrown exception leaves root
        // already inside parent.
        return bind(root);
    }

    @NonNull
    public static TrainActivityLoadWebLandBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any null lookup breaks out of this labeled block with id set to the id just tried; only
        // a full run of successful lookups reaches the return inside it.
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

            id = R.id.ll_icon_layout;
            LinearLayout llIconLayout = ViewBindings.findChildViewById(rootView, id);
            if (llIconLayout == null) {
                break missingId;
            }

            id = R.id.ll_phone;
            LinearLayout llPhone = ViewBindings.findChildViewById(rootView, id);
            if (llPhone == null) {
                break missingId;
            }

            id = R.id.rl_top_img;
            RelativeLayout rlTopImg = ViewBindings.findChildViewById(rootView, id);
            if (rlTopImg == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Looked up as a plain View because it is the root of an included layout; the nested
            // bind then finds the toolbar's children under it.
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

            // The RelativeLayout cast happens only here, after every lookup, so a root of another
            // type passes all the checks and then fails with ClassCastException.
            return new TrainActivityLoadWebLandBinding((RelativeLayout) rootView, bindAccountBtn,
                    bindBtnLayout, bindLoadingPhone, bindLoadingTv1, bindLoadingTv2, bindLoadingTv3,
                    llIconLayout, llPhone, rlTopImg, binding_toolbar, tvPhoneTip);
        }
        // Example: with llIconLayout found but ll_phone absent, id holds R.id.ll_phone when the
        // block is left, and getResourceName turns it into its package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
