/*
 * Binds the 4x2 guide message layout: a LinearLayout root holding a title, a message and a content
 * text view. Either inflate overload creates the root and passes it to bind, which finds the three
 * text views by id. The binding is returned only when all three exist; otherwise bind throws a
 * NullPointerException naming the first missing id.
 */
package com.hihonor.assistant.takeout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.takeout.R;

public final class TakeoutWidgetLayoutMessage4x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Declared as HwTextView rather than TextView, so the layout's content view must be that class
     * for the typed lookup to fit.
     */
    @NonNull
    public final HwTextView tvGuideBindContent;

    @NonNull
    public final TextView tvGuideBindMsg;

    @NonNull
    public final TextView tvGuideBindTitle;

    public TakeoutWidgetLayoutMessage4x2Binding(@NonNull LinearLayout rootView,
            @NonNull HwTextView tvGuideBindContent, @NonNull TextView tvGuideBindMsg,
            @NonNull TextView tvGuideBindTitle) {
        this.rootView = rootView;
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
    public static TakeoutWidgetLayoutMessage4x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes parent only so the inflated root gets layout params, never letting the inflater
     * attach. Attachment goes through addView, which needs a non-null parent.
     */
    @NonNull
    public static TakeoutWidgetLayoutMessage4x2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.takeout_widget_layout_message_4x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TakeoutWidgetLayoutMessage4x2Binding bind(@NonNull View rootView) {
        // A missing view breaks out with its id for the error below.
        int id;
        missingId: {
            // Content is looked up first, then message, then title. A layout lacking content and
            // title reports the content id.
            id = R.id.tv_guide_bind_content;
            HwTextView tvGuideBindContent = ViewBindings.findChildViewById(rootView, id);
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

            // The cast to LinearLayout happens only after all three lookups succeed, so a wrong
            // root type shows up as a ClassCastException rather than a missing view.
            return new TakeoutWidgetLayoutMessage4x2Binding((LinearLayout) rootView,
                tvGuideBindContent, tvGuideBindMsg, tvGuideBindTitle);
        }
        // id still holds the value set just before the failed lookup, and getResourceName converts
        // it to a readable resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
