package com.hihonor.assistant.retail.show.floatview;

/**
 * 悬浮界面
 *
 */
public interface IFloatView {

    /**
     * 显示
     *
     * @param type 屏幕类型
     */
    void show(int type);

    /**
     * 隐藏
     */
    void hide();

    /**
     * 恢复
     */
    void reShow();

    /**
     * 刷新
     *
     * @param screenType 屏幕类型
     */
    void refresh(int screenType);

    /**
     * 摧毁
     */
    void destroy();
}
