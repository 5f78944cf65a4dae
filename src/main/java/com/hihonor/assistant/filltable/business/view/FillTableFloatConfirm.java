/*
 * Wraps a confirm layout in its own FillTableFloatView and exposes a title setter, two button
 * hooks, show and dismiss.
 */
package com.hihonor.assistant.filltable.business.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.filltable.databinding.XfilltableConfirmWindowBinding;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * Floating question asked before a whole profile overwrites an already filled form: "cover" fills
 * every field, "uncover" only the tapped one. Either choice closes the window.
 */
public class FillTableFloatConfirm {
    public final XfilltableConfirmWindowBinding binding;

    public final FillTableFloatView floatView;

    /**
     * Each instance inflates its own layout and creates its own window, so two confirms never
     * share views.
     */
    public FillTableFloatConfirm() {
        binding = XfilltableConfirmWindowBinding.inflate(LayoutInflater.from(ContextUtils.getContext()));
        binding.getRoot().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        floatView = new FillTableFloatView(ContextUtils.getContext(), binding.getRoot());
    }

    public void setTitle(String title) {
        binding.filltableDialogContent.setText(title);
    }

    public void setCoverClickListener(View.OnClickListener listener) {
        // Dismisses first, so the window is gone before the caller's action runs. Calling the
        // setter again replaces the earlier listener.
        binding.filltableCoverBtn.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }

    public void setUncoverClickListener(View.OnClickListener listener) {
        binding.filltableUncoverBtn.setOnClickListener(v -> {
            dismiss();
            listener.onClick(v);
        });
    }

    /**
     * Shows at offset (0, 0), the bottom-left anchor of the window.
     */
    public void show() {
        floatView.show(0, 0);
    }

    public void dismiss() {
        floatView.dismiss();
    }
}
