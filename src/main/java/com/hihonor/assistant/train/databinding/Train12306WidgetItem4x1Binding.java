/*
 * Wraps a single view whose root is an HnCardLayout and exposes it twice, as rootView and as
 * train12306WidgetItemLayout4x1, with no child lookups at all. The inflate overloads build it from
 * layout train_12306_widget_item_4x1 and pass it to bind, which checks only for null and for the
 * root's class.
 */
package com.hihonor.assistant.train.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.hihonor.uikit.hncardpattern.widget.HnCardLayout;

public final class Train12306WidgetItem4x1Binding implements ViewBinding {
    @NonNull
    public final HnCardLayout rootView;

    /**
     * The same object as rootView: bind assigns the cast root to both fields.
     */
    @NonNull
    public final HnCardLayout train12306WidgetItemLayout4x1;

    public Train12306WidgetItem4x1Binding(@NonNull HnCardLayout rootView,
        @NonNull HnCardLayout train12306WidgetItemLayout4x1) {
        this.rootView = rootView;
        this.train12306WidgetItemLayout4x1 = train12306WidgetItemLayout4x1;
    }

    @Override
    @NonNull
    public HnCardLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static Train12306WidgetItem4x1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static Train12306WidgetItem4x1Binding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; when attachToParent is true the addView
        // below needs a non-null parent.
        View root = inflater.inflate(com.hihonor.assistant.train.R.layout.train_12306_widget_item_4x1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static Train12306WidgetItem4x1Binding bind(@NonNull View rootView) {
        // There are no child ids to check, so this null test is the only validation of the
        // argument and gives a clear message instead of a failure inside the cast or constructor.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the root is not an HnCardLayout.
        HnCardLayout train12306WidgetItemLayout4x1 = (HnCardLayout) rootView;

        return new Train12306WidgetItem4x1Binding((HnCardLayout) rootView,
                train12306WidgetItemLayout4x1);
    }
}
