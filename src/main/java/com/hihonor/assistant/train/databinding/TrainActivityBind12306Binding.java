/*
 * Maps the train_activity_bind_12306 layout to typed references: a LinearLayout root, two
 * HwButtons, two HwColumnLinearLayouts, a RelativeLayout, a text view and a nested binding for the
 * toolbar. inflate builds the view tree and passes its root to bind. bind resolves each child ID
 * in order and throws an exception naming the first one it cannot find, and getRoot returns the
 * LinearLayout root.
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

public final class TrainActivityBind12306Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwButton bindAccountBtn;

    @NonNull
    public final HwButton bindAccountUnbind;

    @NonNull
    public final HwColumnLinearLayout layoutBind;

    @NonNull
    public final HwColumnLinearLayout layoutUnbind;

    @NonNull
    public final RelativeLayout rlTopImg;

    /**
     * Held as a nested binding, not a raw view: bind wraps the found toolbar view with
     * TrainSettingLayoutHwtoolbarBinding.bind, so the toolbar's own views are reached through this
     * object.
     */
    @NonNull
    public final TrainSettingLayoutHwtoolbarBinding toolbar;

    /**
     * Through this file's import, HwTextView here is the uikit class from
     * com.hihonor.uikit.phone.hwtextview.widget.
     */
    @NonNull
    public final HwTextView tvAccountConnectTips;

    /**
     * Stores the references without checks; bind calls it only after every lookup has passed.
     */
    public TrainActivityBind12306Binding(@NonNull LinearLayout rootView, @NonNull HwButton bindAccountBtn,
                                          @NonNull HwButton bindAccountUnbind,
                                          @NonNull HwColumnLinearLayout layoutBind,
                                          @NonNull HwColumnLinearLayout layoutUnbind,
                                          @NonNull RelativeLayout rlTopImg,
                                          @NonNull TrainSettingLayoutHwtoolbarBinding toolbar,
                                          @NonNull HwTextView tvAccountConnectTips) {
        this.rootView = rootView;
        this.bindAccountBtn = bindAccountBtn;
        this.bindAccountUnbind = bindAccountUnbind;
        this.layoutBind = layoutBind;
        this.layoutUnbind = layoutUnbind;
        this.rlTopImg = rlTopImg;
        this.toolbar = toolbar;
        this.tvAccountConnectTips = tvAccountConnectTips;
    }

    @NonNull
    public static TrainActivityBind12306Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityBind12306Binding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // Passes parent only for LayoutParams and never attaches during inflation, so bind
        // receives the layout's own root. parent must be non-null when attachToParent is true,
        // because addView is then called on it.
        View root = inflater.inflate(R.layout.train_activity_bind_12306, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainActivityBind12306Binding bind(@NonNull View rootView) {
        // Holds the ID being resolved, so the failure message can name it.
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
                            id = R.id.rl_top_img;
                            RelativeLayout rlTopImg = ViewBindings.findChildViewById(rootView, id);
                            if (rlTopImg != null) {
                                id = R.id.toolbar;
                                // Looked up as a plain View because it is handed to the nested
                                // binding's bind. Any exception from that call propagates
                                // unchanged and does not go through this method's missing-ID
                                // message.
                                View toolbar = ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    TrainSettingLayoutHwtoolbarBinding binding_toolbar = TrainSettingLayoutHwtoolbarBinding.bind(toolbar);
                                    id = R.id.tv_account_connect_tips;
                                    HwTextView tvAccountConnectTips = ViewBindings.findChildViewById(rootView, id);
                                    if (tvAccountConnectTips != null) {
                                        // Casts the root to LinearLayout, which throws
                                        // ClassCastException for any other root type. This cast
                                        // happens only after all child lookups have passed.
                                        return new TrainActivityBind12306Binding((LinearLayout) rootView, bindAccountBtn, bindAccountUnbind, layoutBind, layoutUnbind, rlTopImg, binding_toolbar, tvAccountConnectTips);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Falls through to here only after a lookup returned null.
            break missingId;
        }
        // Uses the resource name of the failed ID to build the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
