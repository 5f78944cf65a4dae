package com.hihonor.assistant.pdk.setting.utils;

/**
 * Link on click interface.
 */
public interface LinkOnClick {
    /**
     * The click function.
     */
    void click();

}
