/*
 * Adapter delegate for the description row with one image. It maps the
 * TYPE_EXPRESS_DESCRIBE_WITH_ONE_IMG view type to its layout, and bind sets no data, so the row
 * shows the layout as inflated.
 */
package com.hihonor.assistant.express.setting;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;

/**
 * ExpressDescribeWithOneImgDelegate
 *
 **/
public class ExpressDescribeWithOneImgDelegate implements AdapterDelegate<ListTypeItem> {
    @Override
    public int getViewType() {
        return ExpressSettingsAdapter.TYPE_EXPRESS_DESCRIBE_WITH_ONE_IMG;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_express_describe_with_one_img;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
    }
}
