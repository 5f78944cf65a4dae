/*
 * Contract for a float window that can be shown, dismissed and told to reload its data.
 */
package com.hihonor.assistant.view.floatwindow;

/**
 * 浮窗接⼝
 */
public interface FloatWindowInterface {
    public void notifyDataChanged(String reloadParams);
    public void show();
    public void dismiss();
}
