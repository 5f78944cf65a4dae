package com.hihonor.assistant.scene.view.redenvelope;

/**
 * 红包悬浮窗事件回调
 */
public interface RedEnvelopeEventInterface {
    /**
     * 红包需要消失（如前台应用切换）
     */
    void disappear();
}
