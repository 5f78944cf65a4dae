/*
 * Binds the views of the train_activity_unbind layout to typed final fields: a button, its column
 * layout, three numbered text views, a phone text view, a loading RelativeLayout, two
 * LinearLayouts and an included toolbar. Both inflate overloads inflate the layout and end in
 * bind, which can also be called on a root inflated elsewhere. bind looks up each required child
 * in order, turns the toolbar include into its own binding, and constructs the object only after
 * all are found, so an instance made by bind has no null field. getRoot returns the RelativeLayout
 * root.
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

public final class TrainActivityUnbindBinding implements ViewBinding {
    /**
     * Top view of the layout; bind casts its argument to RelativeLayout, so the layout's root must
     * be one.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwButton bindAccountUnbind;

    @NonNull
    public final HwTextView bindLoadingPhone;

    @NonNull
    public final LinearLayout llTopLayout;

    @NonNull
    public final RelativeLayout loadingRl;

    /**
     * A nested binding for the included toolbar rather than a View, filled by binding the view
     * found under R.id.toolbar.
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

    @NonNull
    public final LinearLayout wvLl;

    /**
     * Assigns the arguments to their fields with no checks; bind confirms each is non-null before
     * calling this.
     */
    public TrainActivityUnbindBinding(@NonNull RelativeLayout rootView,
            @NonNull HwButton bindAccountUnbind, @NonNull HwTextView bindLoadingPhone,
            @NonNull LinearLayout llTopLayout, @NonNull RelativeLayout loadingRl,
            @NonNull TrainSettingLayoutHwtoolbarBinding toolbar,
            @NonNull HwColumnLinearLayout unbindBtnLayout, @NonNull HwTextView unbindLoadingTv1,
            @NonNull HwTextView unbindLoadingTv2, @NonNull HwTextView unbindLoadingTv3,
            @NonNull LinearLayout wvLl) {
        this.rootView = rootView;
        this.bindAccountUnbind = bindAccountUnbind;
        this.bindLoadingPhone = bindLoadingPhone;
        this.llTopLayout = llTopLayout;
        this.loadingRl = loadingRl;
        this.toolbar = toolbar;
        this.unbindBtnLayout = unbindBtnLayout;
        this.unbindLoadingTv1 = unbindLoadingTv1;
        this.unbindLoadingTv2 = unbindLoadingTv2;
        this.unbindLoadingTv3 = unbindLoadingTv3;
        this.wvLl = wvLl;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root's layout_ attributes produce no layout params and the
     * caller must attach the root.
     */
    @NonNull
    public static TrainActivityUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainActivityUnbindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given only for layout params; attaching is done by the addView below, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.train_activity_unbind, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after addView, so a missing child throws with root already inside
        // parent.
        return bind(root);
    }

    @NonNull
    public static TrainActivityUnbindBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing id is reported.
        int id;
        // Any null result breaks out of this labeled block with id set to the id that failed; only
        // a run of successful lookups reaches the return inside it.
        missingId: {
            id = R.id.bindAccountUnbind;
            HwButton bindAccountUnbind = ViewBindings.findChildViewById(rootView, id);
            if (bindAccountUnbind == null) {
                break missingId;
            }

            id = R.id.bindLoadingPhone;
            HwTextView bindLoadingPhone = ViewBindings.findChildViewById(rootView, id);
            if (bindLoadingPhone == null) {
                break missingId;
            }

            id = R.id.ll_top_layout;
            LinearLayout llTopLayout = ViewBindings.findChildViewById(rootView, id);
            if (llTopLayout == null) {
                break missingId;
            }

            id = R.id.loading_rl;
            RelativeLayout loadingRl = ViewBindings.findChildViewById(rootView, id);
            if (loadingRl == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // Found as a plain View because it roots an included layout; the toolbar binding's
            // bind then resolves the toolbar's children under it.
            View toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            TrainSettingLayoutHwtoolbarBinding binding_toolbar = TrainSettingLayoutHwtoolbarBinding.bind(toolbar);

            id = R.id.unbindBtnLayout;
            HwColumnLinearLayout unbindBtnLayout = ViewBindings.findChildViewById(rootView, id);
            if (unbindBtnLayout == null) {
                break missingId;
            }

            id = R.id.unbindLoadingTv1;
            HwTextView unbindLoadingTv1 = ViewBindings.findChildViewById(rootView, id);
            if (unbindLoadingTv1 == null) {
                break missingId;
            }

            id = R.id.unbindLoadingTv2;
            HwTextView unbindLoadingTv2 = ViewBindings.findChildViewById(rootView, id);
            if (unbindLoadingTv2 == null) {
                break missingId;
            }

            id = R.id.unbindLoadingTv3;
            HwTextView unbindLoadingTv3 = ViewBindings.findChildViewById(rootView, id);
            if (unbindLoadingTv3 == null) {
                break missingId;
            }

            id = R.id.wv_ll;
            LinearLayout wvLl = ViewBindings.findChildViewById(rootView, id);
            if (wvLl == null) {
                break missingId;
            }

            // The cast to RelativeLayout runs only after every lookup, so a root of another type
            // fails here with ClassCastException.
            return new TrainActivityUnbindBinding((RelativeLayout) rootView, bindAccountUnbind,
                    bindLoadingPhone, llTopLayout, loadingRl, binding_toolbar, unbindBtnLayout,
                    unbindLoadingTv1, unbindLoadingTv2, unbindLoadingTv3, wvLl);
        }
        // Example: if unbindLoadingTv2 and wv_ll are both absent, the unbindLoadingTv2 check ends
        // the block first, id holds R.id.unbindLoadingTv2, and getResourceName turns it into its
        // package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
