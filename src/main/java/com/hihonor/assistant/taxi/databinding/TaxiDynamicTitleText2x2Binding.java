/*
 * Binds the 2x2 title text layout, whose LinearLayout root is also exposed as dynamicTitleText2x2,
 * together with the single title TextView. Both inflate overloads end in bind, which throws with
 * the missing view's resource name if the title cannot be found.
 */
package com.hihonor.assistant.taxi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.taxi.R;

/**
 * View binding for the taxi_dynamic_title_text2x2.xml layout.
 */
public final class TaxiDynamicTitleText2x2Binding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout dynamicTitleText2x2;

    @NonNull
    public final TextView hncardViewTitle;

    public TaxiDynamicTitleText2x2Binding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout dynamicTitleText2x2, @NonNull TextView hncardViewTitle) {
        this.rootView = rootView;
        this.dynamicTitleText2x2 = dynamicTitleText2x2;
        this.hncardViewTitle = hncardViewTitle;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TaxiDynamicTitleText2x2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TaxiDynamicTitleText2x2Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that root is the layout's own root. When attachToParent is true
        // it is added to parent afterwards, so parent must then be non-null.
        View root = inflater.inflate(R.layout.taxi_dynamic_title_text2x2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TaxiDynamicTitleText2x2Binding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labelled block gives the lookup one shared failure path. With only the title to
        // find, the id reported is always hncard_view_title.
        missingId: {
            // The root is cast before any lookup, so a root of another type throws
            // ClassCastException even when the title exists.
            LinearLayout dynamicTitleText2x2 = (LinearLayout) rootView;

            id = R.id.hncard_view_title;
            TextView hncardViewTitle = ViewBindings.findChildViewById(rootView, id);
            if (hncardViewTitle == null) {
                break missingId;
            }

            // rootView and dynamicTitleText2x2 are passed as the same object.
            return new TaxiDynamicTitleText2x2Binding((LinearLayout) rootView, dynamicTitleText2x2, hncardViewTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
