/*
 * Binds the train_cancel_layout tree, whose RelativeLayout root is itself one of the exposed
 * views, plus one error-status TextView found beneath it by id. Both inflate paths go through
 * bind, and bind can only report tv_train_errorStatus as missing.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;

/**
 * 车次行程已取消
 */
public final class TrainCancelLayoutBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * Refers to the same RelativeLayout instance as rootView, because bind takes it from the root
     * instead of doing a child lookup.
     */
    @NonNull
    public final RelativeLayout trainCancel;

    @NonNull
    public final TextView tvTrainErrorStatus;

    public TrainCancelLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout trainCancel, @NonNull TextView tvTrainErrorStatus) {
        this.rootView = rootView;
        this.trainCancel = trainCancel;
        this.tvTrainErrorStatus = tvTrainErrorStatus;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainCancelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainCancelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so parent only shapes layout params; when attachToParent is true, parent
        // must be non-null for addView.
        View root = inflater.inflate(R.layout.train_cancel_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainCancelLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before id is assigned, so a root of the wrong type throws
            // ClassCastException here and never reaches the missing-id path.
            RelativeLayout trainCancel = (RelativeLayout) rootView;
            id = R.id.tv_train_errorStatus;
            TextView tvTrainErrorStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainErrorStatus == null) {
                break missingId;
            }

            return new TrainCancelLayoutBinding((RelativeLayout) rootView, trainCancel,
                    tvTrainErrorStatus);
        }
        // Only tv_train_errorStatus can be named here, since it is the sole lookup in the block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
