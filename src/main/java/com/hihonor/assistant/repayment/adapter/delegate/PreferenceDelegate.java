/*
 * Binds a settings row from a ListTypeItem. The title is always set. For TYPE_PREFERENCE, an
 * integer stored in Settings.Global under the item's key picks a status string from a resource
 * array, and the status width is capped. Other view types colour the title depending on
 * IaUtils.isMainUser. Each row carries its key as the view tag, and the holder is set as the click
 * listener.
 */
package com.hihonor.assistant.repayment.adapter.delegate;

import android.content.Context;
import android.provider.Settings;
import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.repayment.adapter.RepaymentSettingAdapter;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * PreferenceDelegate
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "PreferenceDelegate";
    /**
     * Fixed at construction. It selects the branch taken in bind and is also what getViewType
     * reports.
     */
    public int mViewType;

    public PreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem data, int position) {
        HwTextView titleTv = holder.itemView.findViewById(android.R.id.title);
        HwTextView statusTv = holder.itemView.findViewById(2131299211);
        titleTv.setText(SettingViewHolder.getString(holder, data.getTitle()));
        switch (mViewType) {
            case RepaymentSettingAdapter.TYPE_PREFERENCE:
                Context context = holder.itemView.getContext();
                // An unset key reads as 0. The value is used directly as an array index, so stored
                // values must stay within the array's bounds.
                int index = Settings.Global.getInt(context.getContentResolver(), data.getKey(), 0);
                String[] statusText = context.getResources().getStringArray(2130903067);
                LogUtil.info(TAG, "Switch preference key: " + data.getKey() + ", index: " + index);
                setupTextWidth(statusTv);
                // The status text is set even when the view is hidden, so it is already correct if
                // visibility changes later.
                statusTv.setVisibility(data.isShowStatus() ? View.VISIBLE : View.GONE);
                statusTv.setText(statusText[index]);
                break;
            default:
                if (!IaUtils.isMainUser()) {
                    titleTv.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
                } else {
                    titleTv.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
                }
                break;
        }
        // The tag is set so that the holder, acting as the click listener, can read this item's
        // key from the clicked view.
        holder.itemView.setTag(data.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private static void setupTextWidth(HwTextView statusTv) {
        int leftMargin = statusTv.getContext().getResources().getDimensionPixelSize(2131166860);
        int rightMargin = statusTv.getContext().getResources().getDimensionPixelSize(2131166868);
        // The multiplication happens before the integer division. For example, a 1080 px screen
        // gives 720, and margins of 48 and 32 leave 640 px.
        int maxWidth = 2 * ScreenUtil.getScreenWidth(statusTv.getContext()) / 3 - leftMargin - rightMargin;
        statusTv.setMaxWidth(maxWidth);
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }
}
