/*
 * Binds the settings list item layout, a FrameLayout root holding a Space, an icon, a name text
 * and a state switch, to typed references. Either inflate overload ends in bind, which resolves
 * each child by id once and stops at the first one missing, so item holders can read the public
 * fields directly.
 */
package com.hihonor.assistant.filltable.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * settings activity children item
 */
public final class XfilltableSettingsSourceItemBinding implements ViewBinding {
    /**
     * Each field is final and set once, so it always refers to the same view.
     */
    @NonNull
    public final Space endSpace;
    @NonNull
    public final HwImageView fulltableIcon;
    @NonNull
    public final HwTextView fulltableName;
    @NonNull
    public final HwSwitch fulltableStateSwitch;
    @NonNull
    public final FrameLayout rootView;

    /**
     * No checks happen here; bind is what ensures the views exist before this is reached.
     */
    public XfilltableSettingsSourceItemBinding(@NonNull FrameLayout rootView, @NonNull Space endSpace,
        @NonNull HwImageView fulltableIcon, @NonNull HwTextView fulltableName,
        @NonNull HwSwitch fulltableStateSwitch) {
        this.rootView = rootView;
        this.endSpace = endSpace;
        this.fulltableIcon = fulltableIcon;
        this.fulltableName = fulltableName;
        this.fulltableStateSwitch = fulltableStateSwitch;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attach, so the root is neither attached nor given layout params
     * from a container.
     */
    @NonNull
    public static XfilltableSettingsSourceItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static XfilltableSettingsSourceItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here; when attachToParent is true the view is added afterwards by
        // addView, which needs a non-null parent.
        final View root = inflater.inflate(R.layout.xfilltable_settings_source_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in the order end space, icon, name, switch, and stop at the first null; views
     * after it are not searched.
     */
    @NonNull
    public static XfilltableSettingsSourceItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Breaking out of this block skips the return and lands on the throw, with id still
        // holding the view that was not found.
        missingId:
        {
            id = R.id.end_space;
            final Space endSpace = ViewBindings.findChildViewById(rootView, id);
            if (endSpace == null) {
                break missingId;
            }

            id = R.id.fulltable_icon;
            final HwImageView fulltableIcon = ViewBindings.findChildViewById(rootView, id);
            if (fulltableIcon == null) {
                break missingId;
            }

            id = R.id.fulltable_name;
            final HwTextView fulltableName = ViewBindings.findChildViewById(rootView, id);
            if (fulltableName == null) {
                break missingId;
            }

            id = R.id.fulltable_state_switch;
            // Example: if only the switch is absent, the three earlier lookups pass, id becomes
            // R.id.fulltable_state_switch, this call returns null, and the exception names that
            // id.
            final HwSwitch fulltableStateSwitch = ViewBindings.findChildViewById(rootView, id);
            if (fulltableStateSwitch == null) {
                break missingId;
            }

            // The cast requires the root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new XfilltableSettingsSourceItemBinding((FrameLayout) rootView, endSpace, fulltableIcon,
                fulltableName, fulltableStateSwitch);
        }
        // getResourceName gives the id's package:type/entry form for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
