/*
 * Maps the train_activity_bind_12306_land layout to typed references in the same way as
 * TrainActivityBind12306Binding, with two differences: the root is a RelativeLayout, and there is
 * an extra LinearLayout found under ll_icon_layout. inflate builds the tree and passes its root to
 * bind. bind resolves every child ID in order, wraps the toolbar view in its own nested binding,
 * and throws an exception naming the first ID it cannot find.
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

/**
 * A separate class from the portrait binding even though most field names match. Code that handles
 * both layouts must deal with each type on its own, because the two share no type beyond
 * ViewBinding.
 */
public final class TrainActivityBind12306LandBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwButton bindAccountBtn;

    @NonNull
    public final HwButton bindAccountUnbind;

    @NonNull
    public final HwColumnLinearLayout layoutBind;

    @NonNull
    public final HwColumnLinearLayout layoutUnbind;

    /**
     * Exists only in this layout, so code written against the portrait binding has no matching
     * field.
     */
    @NonNull
    public final LinearLayout llIconLayout;

    @NonNull
    public final RelativeLayout rlTopImg;

    /**
     * Nested binding produced by TrainSettingLayoutHwtoolbarBinding.bind from the found toolbar
     * view.
     */
    @NonNull
    public final TrainSettingLayoutHwtoolbarBinding toolbar;

    @NonNull
    public final HwTextView tvAccountConnectTips;

    /**
     * Assigns the references without checks; bind reaches this only when every lookup has
     * succeeded.
     */
    public TrainActivityBind12306LandBinding(@NonNull RelativeLayout rootView, @NonNull HwButton bindAccountBtn,
                                              @NonNull HwButton bindAccountUnbind,
                                              @NonNull HwColumnLinearLayout layoutBind,
                                              @NonNull HwColumnLinearLayout layoutUnbind,
                                              @NonNull LinearLayout llIconLayout,
                                              @NonNull RelativeLayout rlTopImg,
                                              @NonNull TrainSettingLayoutHwtoolbarBinding toolbar,
                                              @NonNull HwTextView tvAccountConnectTips) {
        this.rootView = rootView;
        this.bindAccountBtn = bindAccountBtn;
        this.bindAccountUnbind = bindAccountUnbind;
        this.layoutBind = layoutBind;
        this.layoutUnbind = layoutUnbind;
        this.llIconLayout = llIconLayout;
        this.rlTopImg = rlTopImg;
        this.toolbar = toolbar;
        this.tvAccountConnectTips = tvAccountConnectTips;
    }

    @NonNull
    public static TrainActivityBind12306LandBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityBind12306LandBinding inflate(@NonNull LayoutInflater inflater,
                                                            @Nullable ViewGroup parent,
                                                            boolean attachToParent) {
        // Inflates without attaching so that the layout's root, not the parent, is returned. A
        // true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.train_activity_bind_12306_land, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainActivityBind12306LandBinding bind(@NonNull View rootView) {
        // Same lookup chain as the portrait binding, with ll_icon_layout checked between
        // layout_unbind and rl_top_img. That position decides which ID is reported when several
        // are missing.
        int id;
        missingId: {
            id = R.id.bind_account_btn;
            HwButton bindAccountBtn = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountBtn != null) {
                id = R.id.bind_account_unbind;
                HwButton bindAccountUnbind = ViewBindings.findChildViewById(rootView, id);
                if (bindAccountUnbind != null) {
                    id = R.id.layout_bind;
                    HwColumnLinearLayout layoutBind = ViewBindings.findChildViewById(rootView, id);
                    if (layoutBind != null) {
                        id = R.id.layout_unbind;
                        HwColumnLinearLayout layoutUnbind = ViewBindings.findChildViewById(rootView, id);
                        if (layoutUnbind != null) {
                            id = R.id.ll_icon_layout;
                            LinearLayout llIconLayout = ViewBindings.findChildViewById(rootView, id);
                            if (llIconLayout != null) {
                                id = R.id.rl_top_img;
                                RelativeLayout rlTopImg = ViewBindings.findChildViewById(rootView, id);
                                if (rlTopImg != null) {
                                    id = R.id.toolbar;
                                    // Kept as a plain View and only interpreted by the nested
                                    // binding. Exceptions from that nested bind pass straight to
                                    // the caller.
                                    View toolbar = ViewBindings.findChildViewById(rootView, id);
                                    if (toolbar != null) {
                                        TrainSettingLayoutHwtoolbarBinding binding_toolbar = TrainSettingLayoutHwtoolbarBinding
                                                .bind(toolbar);
                                        id = R.id.tv_account_connect_tips;
                                        HwTextView tvAccountConnectTips = ViewBindings.findChildViewById(rootView, id);
                                        if (tvAccountConnectTips != null) {
                                            // The root is cast to RelativeLayout here, so passing
                                            // this method a portrait tree whose root is a
                                            // LinearLayout fails with ClassCastException once
                                            // every child lookup has passed.
                                            return new TrainActivityBind12306LandBinding((RelativeLayout) rootView,
                                                    bindAccountBtn, bindAccountUnbind, layoutBind, layoutUnbind,
                                                    llIconLayout, rlTopImg, binding_toolbar, tvAccountConnectTips);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when one of the null checks above failed.
            break missingId;
        }
        // The resource name of the first missing ID becomes the text of the NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout root stored by the constructor.
        return this.rootView;
    }
}
