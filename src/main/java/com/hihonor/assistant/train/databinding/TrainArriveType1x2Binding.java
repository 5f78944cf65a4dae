/*
 * Inflates the train_arrive_type_1x2 layout and finds two TextViews under its RelativeLayout root,
 * storing them together with the root. bind is the shared path for both inflate overloads and for
 * callers that already hold an inflated view. It fails immediately with a NullPointerException
 * that names the first missing id.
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

public final class TrainArriveType1x2Binding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView trainStatusLate;

    @NonNull
    public final TextView tvTrainStatusStartChecking;

    /**
     * Assigns without validation; only bind guarantees the two text views came from the same tree
     * as the root.
     */
    public TrainArriveType1x2Binding(@NonNull RelativeLayout rootView,
            @NonNull TextView trainStatusLate, @NonNull TextView tvTrainStatusStartChecking) {
        this.rootView = rootView;
        this.trainStatusLate = trainStatusLate;
        this.tvTrainStatusStartChecking = tvTrainStatusStartChecking;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainArriveType1x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainArriveType1x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false is passed so parent only provides layout params; attaching is done separately, and
        // a null parent with attachToParent true throws at addView.
        View root = inflater.inflate(R.layout.train_arrive_type_1x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainArriveType1x2Binding bind(@NonNull View rootView) {
        // Lookups run train_status_late first, then tv_train_status_startChecking; if both are
        // absent only the first is reported, because the break leaves id at that value.
        int id;
        missingId: {
            id = R.id.train_status_late;
            TextView trainStatusLate = ViewBindings.findChildViewById(rootView, id);
            if (trainStatusLate == null) {
                break missingId;
            }

            id = R.id.tv_train_status_startChecking;
            TextView tvTrainStatusStartChecking = ViewBindings.findChildViewById(rootView, id);
            if (tvTrainStatusStartChecking == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout; a different root type throws ClassCastException
            // after both lookups succeed.
            return new TrainArriveType1x2Binding((RelativeLayout) rootView, trainStatusLate,
                    tvTrainStatusStartChecking);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
