package com.hihonor.assistant.retail.show.inter;

/**
 * User actions on the window, reported by business id or card id.
 */
public interface IViewEvent {
    /**
     * 点击切换业务
     *
     * @param id 业务id
     */
    void clickBusiness(String id);

    /**
     * 点击查看卡片详情
     *
     * @param id 卡片id
     */
    void clickDetailBusiness(String id);

    /**
     * 退出弹窗
     */
    void exitDialog();
}
