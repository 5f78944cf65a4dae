/*
 * Binds the 2x2 takeout widget layout: a title section, an operation icon, a logo and three guide
 * text views on a LinearLayout root. Each inflate overload produces a root and passes it to bind,
 * which finds every child by id in a fixed order. For the title, bind finds the included view and
 * wraps it in its own nested binding. The widget-area field is the root itself rather than a
 * looked-up child. Any absent child aborts bind with a NullPointerException naming the first
 * missing id, so a returned binding has every field set.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.takeout.R;

public final class TakeoutWidgetLayout2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Nested binding built over the included view with id ll_title. Its views are reached through
     * this object rather than directly from this class.
     */
    @NonNull
    public final TakeoutWidgetTitleBinding llTitle;

    @NonNull
    public final ImageView operation;

    @NonNull
    public final ImageView takeoutLogo2x2;

    /**
     * Same reference as rootView, obtained by casting the root instead of by id lookup.
     */
    @NonNull
    public final LinearLayout takeoutWidget2x2Rl;

    @NonNull
    public final TextView tvGuideBindContent;

    @NonNull
    public final TextView tvGuideBindMsg;

    @NonNull
    public final TextView tvGuideBindTitle;

    public TakeoutWidgetLayout2x2Binding(@NonNull LinearLayout rootView,
            @NonNull TakeoutWidgetTitleBinding llTitle, @NonNull ImageView operation,
            @NonNull ImageView takeoutLogo2x2, @NonNull LinearLayout takeoutWidget2x2Rl,
            @NonNull TextView tvGuideBindContent, @NonNull TextView tvGuideBindMsg,
            @NonNull TextView tvGuideBindTitle) {
        this.rootView = rootView;
        this.llTitle = llTitle;
        this.operation = operation;
        this.takeoutLogo2x2 = takeoutLogo2x2;
        this.takeoutWidget2x2Rl = takeoutWidget2x2Rl;
        this.tvGuideBindContent = tvGuideBindContent;
        this.tvGuideBindMsg = tvGuideBindMsg;
        this.tvGuideBindTitle = tvGuideBindTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TakeoutWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Hands parent to the inflater for layout params, but always inflates unattached and calls
     * addView itself. A null parent with attachToParent true would fail at addView.
     */
    @NonNull
    public static TakeoutWidgetLayout2x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_widget_layout_2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutWidgetLayout2x2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // The title is checked first, so a layout missing both the title and a text view
            // reports the title's id.
            id = R.id.ll_title;
            View llTitle = ViewBindings.findChildViewById(rootView, id);
            if (llTitle == null) {
                break missingId;
            }
            // Created as soon as the title view is found, before the later lookups. If a later
            // view is missing, this nested binding is simply discarded when the method throws.
            TakeoutWidgetTitleBinding binding_llTitle = TakeoutWidgetTitleBinding.bind(llTitle);

            id = R.id.operation;
            ImageView operation = ViewBindings.findChildViewById(rootView, id);
            if (operation == null) {
                break missingId;
            }

            id = R.id.takeout_logo_2x2;
            ImageView takeoutLogo2x2 = ViewBindings.findChildViewById(rootView, id);
            if (takeoutLogo2x2 == null) {
                break missingId;
            }

            // A plain cast with no lookup, which leaves id unchanged. Any later break therefore
            // reports one of the guide text ids.
            LinearLayout takeoutWidget2x2Rl = (LinearLayout) rootView;

            id = R.id.tv_guide_bind_content;
            TextView tvGuideBindContent = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindContent == null) {
                break missingId;
            }

            id = R.id.tv_guide_bind_msg;
            TextView tvGuideBindMsg = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindMsg == null) {
                break missingId;
            }

            id = R.id.tv_guide_bind_title;
            TextView tvGuideBindTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvGuideBindTitle == null) {
                break missingId;
            }

            // The root is cast a second time here, so rootView and takeoutWidget2x2Rl hold the
            // same LinearLayout.
            return new TakeoutWidgetLayout2x2Binding((LinearLayout) rootView, binding_llTitle,
                operation, takeoutLogo2x2, takeoutWidget2x2Rl, tvGuideBindContent, tvGuideBindMsg,
                tvGuideBindTitle);
        }
        // Reached only through a break, with id holding the first missing view's id. That id is
        // turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
