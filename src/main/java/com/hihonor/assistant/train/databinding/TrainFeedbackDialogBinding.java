/*
 * Keeps typed references to the four views of the train_feedback_dialog layout: a title and
 * subtitle text view, a content container and a recycler list. Every factory path ends in bind,
 * which builds an instance only once every id resolves. The text views here use
 * com.hihonor.android.widget.HwTextView, unlike the uikit HwTextView in the reason item binding.
 * The layout's elements must match these classes or the typed lookups fail.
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

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.train.R;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 * 反馈弹窗
 */
public final class TrainFeedbackDialogBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwTextView trainFeedbackContentTitle;

    @NonNull
    public final RelativeLayout trainFeedbackDialogContent;

    @NonNull
    public final HwRecyclerView trainFeedbackReasonRv;

    @NonNull
    public final HwTextView trainFeedbackSubTitleTv;

    /**
     * Stores the references without checks; use bind when the views come from an inflated tree.
     */
    public TrainFeedbackDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull HwTextView trainFeedbackContentTitle,
            @NonNull RelativeLayout trainFeedbackDialogContent,
            @NonNull HwRecyclerView trainFeedbackReasonRv,
            @NonNull HwTextView trainFeedbackSubTitleTv) {
        this.rootView = rootView;
        this.trainFeedbackContentTitle = trainFeedbackContentTitle;
        this.trainFeedbackDialogContent = trainFeedbackDialogContent;
        this.trainFeedbackReasonRv = trainFeedbackReasonRv;
        this.trainFeedbackSubTitleTv = trainFeedbackSubTitleTv;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainFeedbackDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater always gets false, so parent only supplies layout params; attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.train_feedback_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainFeedbackDialogBinding bind(@NonNull View rootView) {
        // id is updated before each lookup, so after a break it names the failing view; for
        // example, if train_feedback_reason_rv is absent, the title and content lookups pass and
        // the error reports that id.
        int id;
        missingId: {
            id = R.id.train_feedback_content_title;
            // The lookup's result type is inferred from the assignment, so an element of a
            // different class with this id throws ClassCastException here instead of being
            // reported as missing.
            HwTextView trainFeedbackContentTitle = ViewBindings.findChildViewById(rootView, id);
            if (trainFeedbackContentTitle == null) {
                break missingId;
            }

            id = R.id.train_feedback_dialog_content;
            RelativeLayout trainFeedbackDialogContent = ViewBindings.findChildViewById(rootView, id);
            if (trainFeedbackDialogContent == null) {
                break missingId;
            }

            id = R.id.train_feedback_reason_rv;
            HwRecyclerView trainFeedbackReasonRv = ViewBindings.findChildViewById(rootView, id);
            if (trainFeedbackReasonRv == null) {
                break missingId;
            }

            id = R.id.train_feedback_sub_title_tv;
            HwTextView trainFeedbackSubTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (trainFeedbackSubTitleTv == null) {
                break missingId;
            }

            // Casts the root to RelativeLayout after all four children are found; another root
            // type throws ClassCastException.
            return new TrainFeedbackDialogBinding((RelativeLayout) rootView,
                    trainFeedbackContentTitle, trainFeedbackDialogContent, trainFeedbackReasonRv,
                    trainFeedbackSubTitleTv);
        }
        // getResourceName converts the numeric id stored at the break into a readable resource
        // name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
