package com.hihonor.assistant.navigation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.navigation.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * The type Navigation third party privacy layout binding.
 *
 */
public final class NavigationThirdPartyPrivacyLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final HwTextView privacyLinkTv;

    @NonNull
    public final HwTextView tvDes;

    public NavigationThirdPartyPrivacyLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull HwTextView privacyLinkTv, @NonNull HwTextView tvDes) {
        this.rootView = rootView;
        this.privacyLinkTv = privacyLinkTv;
        this.tvDes = tvDes;
    }

    @Override
    @NonNull public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflate third party privacy layout binding.
     *
     * @param inflater the inflater
     * @return the navigation third party privacy layout binding
     */
    @NonNull
    public static NavigationThirdPartyPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflated root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    /**
     * Inflate third party privacy layout binding.
     *
     * @param inflater the inflater
     * @param parent the parent
     * @param attachToParent the attach to parent
     * @return the navigation third party privacy layout binding
     */
    @NonNull
    public static NavigationThirdPartyPrivacyLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params but is not attached here. A true attachToParent with a
        // null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.navigation_third_party_privacy_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Bind third party privacy layout binding.
     *
     * @param rootView the root view
     * @return the navigation third party privacy layout binding
     */
    @NonNull
    public static NavigationThirdPartyPrivacyLayoutBinding bind(@NonNull View rootView) {
        // A missing required child breaks out with its id for the error message.
        int id;
        missingId: {
            // Lookups run in field order. If several children are missing, only the first one
            // found missing is reported.
            id = R.id.privacy_link_tv;
            HwTextView privacyLinkTv = ViewBindings.findChildViewById(rootView, id);
            if (privacyLinkTv == null) {
                break missingId;
            }

            id = R.id.tv_des;
            HwTextView tvDes = ViewBindings.findChildViewById(rootView, id);
            if (tvDes == null) {
                break missingId;
            }

            // A root that is not a LinearLayout throws ClassCastException here, after both
            // children were found.
            return new NavigationThirdPartyPrivacyLayoutBinding((LinearLayout) rootView, privacyLinkTv, tvDes);
        }
        // Reached only through a break, with id holding the missing child. getResourceName turns
        // that id into a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
