package com.hihonor.assistant.setting.utils;

/**
 * Interface for links
 *
 */
public interface LinkOnClick {
    /**
     * Implementations are created through reflection, so they need a no-argument constructor that
     * LinkClickManager can call.
     */
    void click();
}
