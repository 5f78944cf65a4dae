/*
 * Binds a list item layout with a LinearLayout root and two text views. These text views come from
 * the phone UI kit's HwTextView class, not the widget class used by the sibling bindings. inflate
 * inflates the resource and delegates to bind, which can also be called on a root that already
 * exists. bind looks up the link text first and then the description. It throws with the name of
 * the first one missing, so a returned binding has both fields set.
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

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * TrainThirdPartyPrivacyItemBinding类
 */
public final class TrainThirdPartyPrivacyItemBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTextView privacyLinkTv;

    @NonNull
    public final HwTextView tvDes;

    /**
     * Assigns the views without checks; only bind enforces that both were found.
     */
    public TrainThirdPartyPrivacyItemBinding(@NonNull LinearLayout rootView, @NonNull HwTextView privacyLinkTv,
            @NonNull HwTextView tvDes) {
        this.rootView = rootView;
        this.privacyLinkTv = privacyLinkTv;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TrainThirdPartyPrivacyItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TrainThirdPartyPrivacyItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only to derive layout params during inflation. A true attachToParent
        // with a null parent fails at addView.
        View root = inflater.inflate(2131494010, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TrainThirdPartyPrivacyItemBinding bind(@NonNull View rootView) {
        int id;
        // Before each search, id is set to that view's id, so a break carries the missing id out
        // of the block.
        missingId: {
            id = 2131298299;
            HwTextView privacyLinkTv = ViewBindings.findChildViewById(rootView, id);
            if (privacyLinkTv == null) {
                break missingId;
            }

            id = 2131299119;
            HwTextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            // Casts the root to LinearLayout; a different root type throws ClassCastException
            // rather than the missing-view exception.
            return new TrainThirdPartyPrivacyItemBinding((LinearLayout) rootView, privacyLinkTv, tvDes);
        }
        // Only runs after a break. The numeric id is turned into its resource name for the
        // exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
