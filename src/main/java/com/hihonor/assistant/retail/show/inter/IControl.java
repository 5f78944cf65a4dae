package com.hihonor.assistant.retail.show.inter;

/**
 * Entry points for the retail show window: show with a starting business id, refresh, destroy.
 */
public interface IControl {
    /**
     * 展示窗口数据
     *
     * @param initBusinessId 初始业务id
     */
    void show(String initBusinessId);

    /**
     * 刷新数据
     */
    void refresh();

    /**
     * 销毁数据
     */
    void destroy();
}
