/*
 * Wraps a view tree whose root is a RelativeLayout and exposes five of its descendants as final
 * fields, so callers can reach them without repeated id lookups. Both inflate overloads build the
 * tree from layout train_12306_widget_include_title_2x4_hiboard and hand it to bind. bind looks up
 * every required child, throws a NullPointerException naming the first one that is absent, and
 * calls the constructor only when all five were found.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.train.R;

public final class Train12306WidgetIncludeTitle2x4HiboardBinding implements ViewBinding {
    /**
     * The same object that was passed to bind, cast to RelativeLayout; getRoot returns it.
     */
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final TextView comingArrive;

    @NonNull
    public final LinearLayout llTitleContainer;

    @NonNull
    public final ImageView titleIconIv;

    @NonNull
    public final TextView trainNumberDate;

    @NonNull
    public final TextView tvCardTip;

    public Train12306WidgetIncludeTitle2x4HiboardBinding(@NonNull RelativeLayout rootView,
        @NonNull TextView comingArrive, @NonNull LinearLayout llTitleContainer,
        @NonNull ImageView titleIconIv, @NonNull TextView trainNumberDate,
        @NonNull TextView tvCardTip) {
        this.rootView = rootView;
        this.comingArrive = comingArrive;
        this.llTitleContainer = llTitleContainer;
        this.titleIconIv = titleIconIv;
        this.trainNumberDate = trainNumberDate;
        this.tvCardTip = tvCardTip;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Train12306WidgetIncludeTitle2x4HiboardBinding inflate(
        @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Train12306WidgetIncludeTitle2x4HiboardBinding inflate(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is given to the inflater only so it can build layout params for the root, and
        // attaching happens separately below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(com.hihonor.assistant.train.R.layout.train_12306_widget_include_title_2x4_hiboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Train12306WidgetIncludeTitle2x4HiboardBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before searching, so after a break id still holds the one that
        // was not found; because of the check order, the first missing view is the one reported.
        missingId: {
            id = R.id.coming_arrive;
            TextView comingArrive = ViewBindings.findChildViewById(rootView, id);
            if (comingArrive == null) {
                break missingId;
            }

            id = R.id.ll_title_container;
            LinearLayout llTitleContainer = ViewBindings.findChildViewById(rootView, id);
            if (llTitleContainer == null) {
                break missingId;
            }

            id = R.id.title_icon_iv;
            ImageView titleIconIv = ViewBindings.findChildViewById(rootView, id);
            if (titleIconIv == null) {
                break missingId;
            }

            id = R.id.train_number_date;
            TextView trainNumberDate = ViewBindings.findChildViewById(rootView, id);
            if (trainNumberDate == null) {
                break missingId;
            }

            id = R.id.tv_card_tip;
            TextView tvCardTip = ViewBindings.findChildViewById(rootView, id);
            if (tvCardTip == null) {
                break missingId;
            }

            // The cast runs only after all five children are found, so a root that is not a
            // RelativeLayout fails here with ClassCastException.
            return new Train12306WidgetIncludeTitle2x4HiboardBinding((RelativeLayout) rootView,
                    comingArrive, llTitleContainer, titleIconIv, trainNumberDate, tvCardTip);
        }
        // Example: if ll_title_container is absent, id equals R.id.ll_title_container and the
        // message ends with that id's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
