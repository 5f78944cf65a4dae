package com.hihonor.assistant.pdk.setting.adapter;

import android.widget.CompoundButton;

/**
 * RestoreAppListener
 */
public interface RestoreAppListener {

    /**
     * show tip
     *
     * @param buttonView button
     * @param isChecked whether is checked
     * @param viewType data view type
     */
    void showTip(CompoundButton buttonView, boolean isChecked, int viewType);
}
