/*
 * Draws one switch row of the shortcut-service list. bind hides the summary, sets the title and
 * sets the switch from the value stored under the item's key, which defaults to on when nothing is
 * stored. The adapter uses getLayoutId to inflate the row and matches getViewType against each
 * item's type.
 */
package com.hihonor.assistant.recommend.activity;

import android.view.View;

import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 快捷服务switch
 */
public class SwitchDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "SwitchDelegate";

    public RecommendLocalCache mLocalCache;

    public SwitchDelegate() {
        mLocalCache = RecommendLocalCache.getInstance();
    }

    @Override
    public void bind(SettingViewHolder settingViewHolder, ListTypeItem listTypeItem, int position) {
        View summaryView = settingViewHolder.itemView.findViewById(android.R.id.summary);
        summaryView.setVisibility(View.GONE);
        HwSwitch hs = settingViewHolder.itemView.findViewById(2131297414);
        // The default is true, so a switch with no saved value appears checked.
        boolean status = mLocalCache.decodeBoolean(listTypeItem.getKey(), true);
        LogUtil.info(TAG, "Switch key: " + listTypeItem.getKey() + ", status: " + status);
        // The listener is removed before setChecked, so restoring the stored state on a recycled
        // row does not report a toggle. The holder is then attached again as the listener.
        hs.setOnCheckedChangeListener(null);
        hs.setChecked(status);
        // Storing the key as the tag lets a checked-change handler, which receives only the
        // button, tell which setting changed.
        hs.setTag(listTypeItem.getKey());
        hs.setOnCheckedChangeListener(settingViewHolder);
        HwTextView title = settingViewHolder.itemView.findViewById(android.R.id.title);
        title.setText(SettingViewHolder.getString(settingViewHolder, listTypeItem.getTitle()));
    }

    @Override
    public int getLayoutId() {
        return 2131493450;
    }

    @Override
    public int getViewType() {
        return ShortCutServiceAdapter.TYPE_SWITCH;
    }
}
