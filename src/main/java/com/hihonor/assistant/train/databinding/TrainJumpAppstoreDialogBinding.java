/*
 * Holds typed references to the views of one dialog layout: a LinearLayout root containing another
 * LinearLayout, a subtitle text view, and a negative and a positive button. A caller either calls
 * inflate, which inflates the layout resource and passes the root to bind, or calls bind on a root
 * that was already inflated. bind looks up each child by id in a fixed order and stops at the
 * first one it cannot find. In that case it throws with the resource name of that id, so a binding
 * that is returned always has every field set.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.uikit.hwbutton.widget.HwButton;

/**
 * TrainJumpAppstoreDialogBinding类
 */
public final class TrainJumpAppstoreDialogBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout trainDialogBtn;

    @NonNull
    public final HwTextView trainFeedbackSubTitleTv;

    @NonNull
    public final HwButton trainNegativeBtn;

    @NonNull
    public final HwButton trainPositiveBtn;

    /**
     * Stores the views as given without checking them; bind is the path that guarantees they are
     * all present.
     */
    public TrainJumpAppstoreDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout trainDialogBtn,
            @NonNull HwTextView trainFeedbackSubTitleTv, @NonNull HwButton trainNegativeBtn,
            @NonNull HwButton trainPositiveBtn) {
        this.rootView = rootView;
        this.trainDialogBtn = trainDialogBtn;
        this.trainFeedbackSubTitleTv = trainFeedbackSubTitleTv;
        this.trainNegativeBtn = trainNegativeBtn;
        this.trainPositiveBtn = trainPositiveBtn;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static TrainJumpAppstoreDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainJumpAppstoreDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attach even when a parent is given: the parent only supplies layout
        // params here, and attaching is done separately below, so bind receives the layout's own
        // root either way.
        View root = inflater.inflate(2131494003, parent, false);
        // When attachToParent is true, parent has to be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainJumpAppstoreDialogBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the id it was
        // looking for. The code after the block can then name exactly which view is missing.
        missingId: {
            id = 2131298973;
            LinearLayout trainDialogBtn = ViewBindings.findChildViewById(rootView, id);
            if (trainDialogBtn == null) {
                break missingId;
            }

            id = 2131298980;
            HwTextView trainFeedbackSubTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (trainFeedbackSubTitleTv == null) {
                break missingId;
            }

            id = 2131298983;
            HwButton trainNegativeBtn = ViewBindings.findChildViewById(rootView, id);
            if (trainNegativeBtn == null) {
                break missingId;
            }

            id = 2131298987;
            HwButton trainPositiveBtn = ViewBindings.findChildViewById(rootView, id);
            if (trainPositiveBtn == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a root of another type ends in ClassCastException
            // rather than the missing-view message.
            return new TrainJumpAppstoreDialogBinding((LinearLayout) rootView, trainDialogBtn, trainFeedbackSubTitleTv,
                    trainNegativeBtn, trainPositiveBtn);
        }
        // Reached only through a break. getResourceName turns the failing numeric id into its
        // resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
