/*
 * Fills a list row's title, divider and status views from a ListTypeItem, using child views looked
 * up in the item_list_preference layout. With the preference type, bind reads a global setting
 * named by the item key and shows or hides the status view; with any other type it only sets the
 * title colour. Every bound row is then tagged with its key and made to send clicks to its holder.
 */
package com.hihonor.assistant.charge.adapter.delegate;

import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.charge.adapter.ChargeSettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * this delegate is used to handle preference type, such as title, divider and status view in item
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "PreferenceDelegate";

    /**
     * Compared with TYPE_PREFERENCE in bind to choose the branch, so a delegate built with any
     * other type gets the title-colour branch.
     */
    public int mViewType;

    public PreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_list_preference;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        TextView titleView = holder.itemView.findViewById(android.R.id.title);
        View divider = holder.itemView.findViewById(R.id.id_divider);
        TextView statusView = holder.itemView.findViewById(R.id.order_state_view);

        titleView.setText(SettingViewHolder.getString(holder, item.getTitle()));
        divider.setVisibility(item.isShowDivider() ? View.VISIBLE : View.GONE);
        if (mViewType == ChargeSettingAdapter.TYPE_PREFERENCE) {
            // Falls back to 0 when the global setting for this key is absent.
            int value = Settings.Global.getInt(holder.itemView.getContext().getContentResolver(), item.getKey(), 0);
            LogUtil.info(TAG, "Switch preference key: " + item.getKey() + ", index: " + value);
            statusView.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        } else {
            // title color depends on whether the current user is the main user
            if (!IaUtils.isMainUser()) {
                titleView.setTextColor(SettingViewHolder.getInt(holder, R.color.print_key_color));
            } else {
                titleView.setTextColor(SettingViewHolder.getInt(holder, R.color.text_color));
            }
        }
        // Setting the key as the tag before making the holder the click listener leaves the key on
        // the view passed to that listener.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }
}
