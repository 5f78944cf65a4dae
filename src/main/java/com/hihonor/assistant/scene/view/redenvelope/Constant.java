/*
 * Fixed pixel values, not scaled by density; RedEnvelopeViewManager sizes its overlay window with
 * the width and height.
 */
package com.hihonor.assistant.scene.view.redenvelope;

/**
 * 红包悬浮窗的尺寸常量（px）
 */
public final class Constant {
    /**
     * 红包视图宽度
     */
    public static final int RED_ENVELOPE_VIEW_WIDTH = 160;

    /**
     * 红包视图高度
     */
    public static final int RED_ENVELOPE_VIEW_HEIGHT = 200;

    /**
     * 展开时距屏幕右侧的距离
     */
    public static final int RED_ENVELOPE_MARGIN_RIGHT = 24;

    private Constant() {
    }
}
