/*
 * Settings list item for the takeout page that keeps its own loading flag, set by the constructor
 * or the setter and returned by the overridden getter.
 */
package com.hihonor.assistant.takeout.business.settings;

import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

public class TakeoutListTypeItem extends ListTypeItem {

    public boolean isShowLoading = false;

    @Override
    public boolean isShowLoading() {
        return isShowLoading;
    }

    @Override
    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public TakeoutListTypeItem(int type, String title, int titleResId, int groupId, boolean showLoading) {
        super(type, title, titleResId, groupId, showLoading);
        // The flag is stored here as well as passed to super, so isShowLoading reports this field.
        isShowLoading = showLoading;
    }
}
