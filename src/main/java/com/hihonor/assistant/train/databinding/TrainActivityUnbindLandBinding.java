/*
 * Inflates the landscape unbind screen and keeps direct references to its ten named views, so
 * callers do not repeat findViewById lookups. Both inflate overloads end in bind, which finds each
 * child by resource id in a fixed order. It then either builds the binding or throws an error
 * naming the first id it could not find. The toolbar entry is an included layout, so bind passes
 * that subtree to TrainSettingLayoutHwtoolbarBinding and stores the nested binding instead of a
 * raw view.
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

public final class TrainActivityUnbindLandBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwButton bindAccountUnbind;

    @NonNull
    public final HwTextView bindLoadingPhone;

    @NonNull
    public final LinearLayout llLogoLayout;

    @NonNull
    public final RelativeLayout rlTopImg;

    /**
     * A nested binding rather than a View: reach the toolbar's own views through its fields, and
     * its top-level view through toolbar.getRoot().
     */
    @NonNull
    public final TrainSettingLayoutHwtoolbarBinding toolbar;

    @NonNull
    public final HwColumnLinearLayout unbindBtnLayout;

    @NonNull
    public final HwTextView unbindLoadingTv1;

    @NonNull
    public final HwTextView unbindLoadingTv2;

    @NonNull
    public final HwTextView unbindLoadingTv3;

    /**
     * Stores the references as given, without checks; bind is the path that confirms every view
     * exists before calling this.
     */
    public TrainActivityUnbindLandBinding(@NonNull RelativeLayout rootView,
            @NonNull HwButton bindAccountUnbind, @NonNull HwTextView bindLoadingPhone,
            @NonNull LinearLayout llLogoLayout, @NonNull RelativeLayout rlTopImg,
            @NonNull TrainSettingLayoutHwtoolbarBinding toolbar,
            @NonNull HwColumnLinearLayout unbindBtnLayout, @NonNull HwTextView unbindLoadingTv1,
            @NonNull HwTextView unbindLoadingTv2, @NonNull HwTextView unbindLoadingTv3) {
        this.rootView = rootView;
        this.bindAccountUnbind = bindAccountUnbind;
        this.bindLoadingPhone = bindLoadingPhone;
        this.llLogoLayout = llLogoLayout;
        this.rlTopImg = rlTopImg;
        this.toolbar = toolbar;
        this.unbindBtnLayout = unbindBtnLayout;
        this.unbindLoadingTv1 = unbindLoadingTv1;
        this.unbindLoadingTv2 = unbindLoadingTv2;
        this.unbindLoadingTv3 = unbindLoadingTv3;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainActivityUnbindLandBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflating with no parent, so the root gets no layout params from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityUnbindLandBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always receives false, so parent only supplies layout params and attaching
        // happens in the next step when requested; with attachToParent true, parent must be
        // non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.train_activity_unbind_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainActivityUnbindLandBinding bind(@NonNull View rootView) {
        // id is declared outside the labeled block and reassigned just before each lookup, so
        // after any break it still holds the id whose lookup returned null; for example, if
        // unbind_loading_tv2 is absent, the first seven lookups pass and the error names that id.
        int id;
        missingId: {
            id = R.id.bind_account_unbind;
            HwButton bindAccountUnbind = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountUnbind == null) {
                break missingId;
            }

            id = R.id.bind_loading_phone;
            HwTextView bindLoadingPhone = ViewBindings.findChildViewById(rootView, id);
            if (bindLoadingPhone == null) {
                break missingId;
            }

            id = R.id.ll_logo_layout;
            LinearLayout llLogoLayout = ViewBindings.findChildViewById(rootView, id);
            if (llLogoLayout == null) {
                break missingId;
            }

            id = R.id.rl_top_img;
            RelativeLayout rlTopImg = ViewBindings.findChildViewById(rootView, id);
            if (rlTopImg == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Fetched as a plain View because it is an included layout; its contents are bound on
            // the next line before the remaining lookups continue.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            TrainSettingLayoutHwtoolbarBinding binding_toolbar = TrainSettingLayoutHwtoolbarBinding.bind(toolbar);

            id = R.id.unbind_btn_layout;
            HwColumnLinearLayout unbindBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (unbindBtnLayout == null) {
                break missingId;
            }

            id = R.id.unbind_loading_tv1;
            HwTextView unbindLoadingTv1 = ViewBindings.findChildViewById(rootView, id);
            if (unbindLoadingTv1 == null) {
                break missingId;
            }

            id = R.id.unbind_loading_tv2;
            HwTextView unbindLoadingTv2 = ViewBindings.findChildViewById(rootView, id);
            if (unbindLoadingTv2 == null) {
                break missingId;
            }

            id = R.id.unbind_loading_tv3;
            HwTextView unbindLoadingTv3 = ViewBindings.findChildViewById(rootView, id);
            if (unbindLoadingTv3 == null) {
                break missingId;
            }

            // The root is cast to RelativeLayout, so a layout whose top-level element is another
            // type fails here with ClassCastException even when every child was found.
            return new TrainActivityUnbindLandBinding((RelativeLayout) rootView, bindAccountUnbind,
                    bindLoadingPhone, llLogoLayout, rlTopImg, binding_toolbar, unbindBtnLayout,
                    unbindLoadingTv1, unbindLoadingTv2, unbindLoadingTv3);
        }
        // Reached only through a break; getResourceName turns the numeric id into its full
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
