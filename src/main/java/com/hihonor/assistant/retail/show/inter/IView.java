package com.hihonor.assistant.retail.show.inter;

import com.hihonor.assistant.retail.show.BusinessInfo;

import java.util.Collection;

/**
 * Display side of the retail show window; setData passes the list, how many items are shown in
 * total and the index now shown.
 */
public interface IView {
    /**
     * 设置初始数据
     *
     * @param dataList 数据
     * @param total 总共展示个数
     * @param nowIndex 当前展示下标
     * @param showCancelMenu 是否显示取消
     */
    void setData(Collection<BusinessInfo> dataList, int total, int nowIndex,
            boolean showCancelMenu);

    /**
     * 设置选中的业务
     *
     * @param chooseBusinessId id
     */
    void setBusinessChecked(String chooseBusinessId);

    /**
     * 切换页面
     *
     * @param businessMenu 菜单
     */
    void switchBusiness(BusinessInfo businessMenu);

    /**
     * 切换下一页菜单（卡片）
     *
     * @param index 需要展示的下一页下标
     */
    void switchDetail(int index);

    /**
     * 设置气泡消失
     */
    void destroyPopWindow();

    /**
     * 展示结束
     */
    void showOnceEnd();
}
