/*
 * Implements the float window contract and keeps the Context passed to its constructor; none of
 * its three callbacks acts on that Context.
 */
package com.hihonor.assistant.view.floatwindow;

import android.content.Context;

/**
 * 浮窗管理器
 */
public class FloatWindowManager implements FloatWindowInterface{
    private Context context;

    public FloatWindowManager(Context context) {
        this.context = context;
    }

    @Override
    public void notifyDataChanged(String reloadParams) {

    }

    @Override
    public void show() {

    }

    @Override
    public void dismiss() {

    }
}
