package com.hihonor.assistant.floatball.base;

/**
 * 引导类接口
 *
 */
public interface IfloatBallGuideView {
    /**
     * 创建引导类
     */
    void createGuideView();

    /**
     * 移除引导类
     *
     * @return 是否移除成功
     */
    boolean removeGuideView();
}
