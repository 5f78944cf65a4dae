/*
 * Adds a loading flag to a settings list item, so the row that binds it can show a progress bar
 * instead of its summary while the flag is true.
 */
package com.hihonor.assistant.movie.business.setting;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

/**
 * 设置页列表类型名称
 *
 */
public class MovieListTypeItem extends ListTypeItem {
    /**
     * Defaults to false, so a new item shows its summary rather than a spinner until
     * setShowLoading(true) is called.
     */
    public boolean isShowLoading = false;

    public MovieListTypeItem(int key, String title, int img, int type, boolean isShowDivider) {
        super(key, title, img, type, isShowDivider);
    }

    /**
     * 是否显示加载效果
     *
     * @return true:加载 false:取消加载
     */
    @Override
    public boolean isShowLoading() {
        return isShowLoading;
    }

    /**
     * 设置是否显示加载效果
     *
     * @param showLoading true:加载 false:取消加载
     */
    @Override
    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }
}
