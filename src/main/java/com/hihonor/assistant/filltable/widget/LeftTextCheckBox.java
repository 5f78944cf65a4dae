/*
 * A checklist row with a title, an optional summary, a check box and a divider, all inflated from
 * one layout. The checked state is held only in the check box. MultiCheckBox builds its item rows
 * from these views.
 */
package com.hihonor.assistant.filltable.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.filltable.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class LeftTextCheckBox extends FrameLayout {

    public HwTextView tvTitle;

    public HwTextView tvSummary;

    public HwCheckBox cbCheck;

    public View divider;

    public LeftTextCheckBox(@NonNull Context context) {
        super(context);
        init();
    }

    public LeftTextCheckBox(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Each lookup depends on the inflated layout having these ids. The summary uses the platform
     * summary id rather than one from this module's resources.
     */
    public final void init() {
        inflate(getContext(), R.layout.single_check_box_item, this);
        tvTitle = findViewById(R.id.item_title);
        tvSummary = findViewById(android.R.id.summary);
        cbCheck = findViewById(R.id.item_cb_select);
        divider = findViewById(R.id.item_check_divider);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setSummary(String summary) {
        // Null or empty text sets the summary to GONE, so a blank summary takes up no space in the
        // row.
        if (TextUtils.isEmpty(summary)) {
            tvSummary.setVisibility(GONE);
        } else {
            tvSummary.setText(summary);
            tvSummary.setVisibility(VISIBLE);
        }
    }

    public void setChecked(boolean checked) {
        cbCheck.setChecked(checked);
    }

    public boolean isChecked() {
        return cbCheck.isChecked();
    }

    public void setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * The listener is passed straight to the check box. It therefore fires both on user taps and
     * on setChecked calls that actually change the state.
     */
    public void setOnCheckChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        cbCheck.setOnCheckedChangeListener(listener);
    }
}
