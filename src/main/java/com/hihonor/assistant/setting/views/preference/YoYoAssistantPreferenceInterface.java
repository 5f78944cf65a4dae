/*
 * Lets a preference report two lists of layout resource ids for its child rows, one for landscape
 * and one for portrait.
 */
package com.hihonor.assistant.setting.views.preference;

import java.util.List;

public interface YoYoAssistantPreferenceInterface {
    /**
     * 获取横屏子Preference布局
     *
     * @return List<Integer>
     */
    public List<Integer> getLandSubPreferenceLayout();

    /**
     * 获取竖屏子Preference布局
     *
     * @return List<Integer>
     */
    public List<Integer> getPortSubPreferenceLayout();
}
