package com.hihonor.assistant.pdk.setting.adapter.delegate;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;

/**
 * Describes one row type of a settings list: the layout it inflates, its view-type key, and how an
 * item is bound.
 */
public interface AdapterDelegate<T> {

    /**
     * Get layout id
     *
     * @return int
     */
    public int getLayoutId();

    /**
     * Get view type
     *
     * @return int
     */
    public int getViewType();

    /**
     * OnBindViewHolder
     *
     * @param holder SettingViewHolder
     * @param t      T
     * @param pos    int
     */
    public void bind(SettingViewHolder holder, T t, int pos);
}
