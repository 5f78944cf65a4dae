package com.hihonor.assistant.feedback;

/**
 * 数据变更的处理
 */
public interface FeedbackChangeInterface {
    /**
     * isShow 是否显示 或消失
     * @param isShow 是否显示 或消失
     */
    void changed(boolean isShow);
}
