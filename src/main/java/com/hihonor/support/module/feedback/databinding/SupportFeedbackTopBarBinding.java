/*
 * Holds typed references to the feedback top bar views: a back image, a page title, an end title,
 * a toolbar and a linear layout, all inside a RelativeLayout root. The inflate overloads build the
 * view tree and hand it to bind. Bind looks up each required child in a fixed order and either
 * returns a filled holder or throws, naming the first child it did not find. Fields are final and
 * set once in the constructor, so a binding always points at the tree it was built from.
 */
package com.hihonor.support.module.feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.support.module.feedback.R;
import com.hihonor.uikit.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public final class SupportFeedbackTopBarBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    @NonNull
    public final HwImageView imgTopbarBack;

    /**
     * Refers to the same object as rootView, because bind fills it by casting the root rather than
     * by a child lookup.
     */
    @NonNull
    public final RelativeLayout layoutTopbar;

    @NonNull
    public final LinearLayout lowVersionTopBar;

    @NonNull
    public final HwTextView pageTitle;

    @NonNull
    public final HwToolbar supportToolbar;

    @NonNull
    public final TextView topBarEndTitle;

    @NonNull
    public final TextView tvTopbarTitle;

    public SupportFeedbackTopBarBinding(@NonNull RelativeLayout rootView,
                                         @NonNull HwImageView imgTopbarBack, @NonNull RelativeLayout layoutTopbar,
                                         @NonNull LinearLayout lowVersionTopBar, @NonNull HwTextView pageTitle,
                                         @NonNull HwToolbar supportToolbar, @NonNull TextView topBarEndTitle,
                                         @NonNull TextView tvTopbarTitle) {
        this.rootView = rootView;
        this.imgTopbarBack = imgTopbarBack;
        this.layoutTopbar = layoutTopbar;
        this.lowVersionTopBar = lowVersionTopBar;
        this.pageTitle = pageTitle;
        this.supportToolbar = supportToolbar;
        this.topBarEndTitle = topBarEndTitle;
        this.tvTopbarTitle = tvTopbarTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SupportFeedbackTopBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SupportFeedbackTopBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // attachToRoot is passed as false so parent only supplies layout params. The manual
        // addView below needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.support_feedback_top_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SupportFeedbackTopBarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup assigns id before searching, so a break out of this block leaves id naming
        // the missing view. For example, if page_title is absent, the back image and the
        // low-version bar are found, the break fires with id set to page_title, and the message
        // names page_title.
        missingId: {
            id = R.id.img_topbar_back;
            HwImageView imgTopbarBack = ViewBindings.findChildViewById(rootView, id);
            if (imgTopbarBack == null) {
                break missingId;
            }

            // The root itself serves as the layout_topbar view, so no lookup is done. This cast
            // requires the layout's root to be a RelativeLayout.
            RelativeLayout layoutTopbar = (RelativeLayout) rootView;

            id = R.id.low_version_top_bar;
            LinearLayout lowVersionTopBar = ViewBindings.findChildViewById(rootView, id);
            if (lowVersionTopBar == null) {
                break missingId;
            }

            id = R.id.page_title;
            HwTextView pageTitle = ViewBindings.findChildViewById(rootView, id);
            if (pageTitle == null) {
                break missingId;
            }

            id = R.id.support_toolbar;
            HwToolbar supportToolbar = ViewBindings.findChildViewById(rootView, id);
            if (supportToolbar == null) {
                break missingId;
            }

            id = R.id.top_bar_end_title;
            TextView topBarEndTitle = ViewBindings.findChildViewById(rootView, id);
            if (topBarEndTitle == null) {
                break missingId;
            }

            id = R.id.tv_topbar_title;
            TextView tvTopbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTopbarTitle == null) {
                break missingId;
            }

            return new SupportFeedbackTopBarBinding((RelativeLayout) rootView, imgTopbarBack,
                    layoutTopbar, lowVersionTopBar, pageTitle, supportToolbar, topBarEndTitle,
                    tvTopbarTitle);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // Callers see a NullPointerException for any missing child, whichever one it is.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
