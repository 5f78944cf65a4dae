/*
 * Settings switch item that adds two UI flags, loading and tips. Both start false and change only
 * through their setters or the public fields.
 */
package com.hihonor.assistant.train.business.settings;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

public class TrainListTypeItem extends ListTypeItem {

    //是否展示loading
    public boolean isShowLoading;
    //是否展示tips
    public boolean isShowTips;


    /**
     * 构造方法
     *
     * @param id         itemId
     * @param title      开关标题展示内容
     * @param titleResId 开关标题资源id
     * @param desResId   开关描述资源id
     * @param isChecked  此开关初始化的开关状态，true为开启，false为关闭
     */
    public TrainListTypeItem(int id, String title, int titleResId, int desResId, boolean isChecked) {

        super(id, title, titleResId, desResId, isChecked);
        // Both flags start false whatever the base constructor does. isShowLoading and
        // setShowLoading override the base methods, so callers holding a ListTypeItem read and
        // write this field.
        isShowLoading = false;
        isShowTips = false;
    }


    @Override
    public boolean isShowLoading() {
        return isShowLoading;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    @Override
    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }
}
