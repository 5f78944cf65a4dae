package com.hihonor.assistant.train.view.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A list row that keeps the view binding of its layout, so the adapters reach the row's views
 * through it.
 *
 * @param <T> the binding of the row layout
 */
public class BaseViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
    private final T binding;

    public BaseViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }

    public T getBinding() {
        return binding;
    }
}
