/*
 * Binds one row of the train_feedback_reason_item layout and exposes its RelativeLayout root and
 * single text view. Passing a parent with attachToParent false gives the row that parent's layout
 * params while leaving it detached, so the caller decides when to add it.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 反馈原因item
 */
public final class TrainFeedbackReasonItemBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwTextView trainFeedbackReasonBt;

    /**
     * Assigns both views directly, with no check that the text view belongs to this root.
     */
    public TrainFeedbackReasonItemBinding(@NonNull RelativeLayout rootView,
            @NonNull HwTextView trainFeedbackReasonBt) {
        this.rootView = rootView;
        this.trainFeedbackReasonBt = trainFeedbackReasonBt;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainFeedbackReasonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainFeedbackReasonItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is always passed to the inflater, and attaching happens only when attachToParent
        // is true, which requires a non-null parent.
        View root = inflater.inflate(R.layout.train_feedback_reason_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainFeedbackReasonItemBinding bind(@NonNull View rootView) {
        // A single lookup, so the only id that can reach the error path is
        // train_feedback_reason_bt.
        int id;
        missingId: {
            id = R.id.train_feedback_reason_bt;
            HwTextView trainFeedbackReasonBt = ViewBindings.findChildViewById(rootView, id);
            if (trainFeedbackReasonBt == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new TrainFeedbackReasonItemBinding((RelativeLayout) rootView,
                    trainFeedbackReasonBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
