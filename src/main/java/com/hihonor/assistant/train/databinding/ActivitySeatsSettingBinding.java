/*
 * Holds typed references to the seat-setting layout: a RelativeLayout root with a left and a right
 * image button on either side of an edit field. inflate creates the tree and passes it to bind,
 * which looks up the three children by id and throws, naming the first one it cannot find.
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

import com.hihonor.assistant.train.R;
import com.hihonor.uikit.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;

public final class ActivitySeatsSettingBinding implements ViewBinding {
    @NonNull
    public final RelativeLayout rootView;

    /**
     * This is the same object as rootView; bind fills both fields from the root.
     */
    @NonNull
    public final RelativeLayout setSeat;

    @NonNull
    public final HwImageButton setSeatLeftIcon;

    @NonNull
    public final HwImageButton setSeatRightIcon;

    @NonNull
    public final HwEditText setSeatText;

    public ActivitySeatsSettingBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout setSeat, @NonNull HwImageButton setSeatLeftIcon,
            @NonNull HwImageButton setSeatRightIcon, @NonNull HwEditText setSeatText) {
        this.rootView = rootView;
        this.setSeat = setSeat;
        this.setSeatLeftIcon = setSeatLeftIcon;
        this.setSeatRightIcon = setSeatRightIcon;
        this.setSeatText = setSeatText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySeatsSettingBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root is not attached and gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySeatsSettingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The tree is inflated unattached; it is added with addView only when requested, and the
        // root is then bound.
        View root = inflater.inflate(R.layout.activity_seats_setting, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySeatsSettingBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its id.
        int id;
        missingId: {
            // setSeat is the root itself rather than a child, so it needs no lookup and cannot be
            // missing; the cast throws ClassCastException if the root is not a RelativeLayout.
            RelativeLayout setSeat = (RelativeLayout) rootView;

            id = R.id.set_seat_left_icon;
            HwImageButton setSeatLeftIcon = ViewBindings.findChildViewById(rootView, id);
            if (setSeatLeftIcon == null) {
                break missingId;
            }

            id = R.id.set_seat_right_icon;
            HwImageButton setSeatRightIcon = ViewBindings.findChildViewById(rootView, id);
            if (setSeatRightIcon == null) {
                break missingId;
            }

            id = R.id.set_seat_text;
            HwEditText setSeatText = ViewBindings.findChildViewById(rootView, id);
            if (setSeatText == null) {
                break missingId;
            }

            // Reached only when the two image buttons and the edit field all exist.
            return new ActivitySeatsSettingBinding((RelativeLayout) rootView, setSeat,
                    setSeatLeftIcon, setSeatRightIcon, setSeatText);
        }
        // id still holds the last id tried, so the message names the missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
