/*
 * Renders one two-wheeled travel settings row for the view type passed in by the adapter. bind
 * sets the title text and fills the on/off status view through initViewByType. It then colours the
 * title by whether the current user is the main user. Finally it tags the row with the item key
 * and makes the holder its click listener.
 */
package com.hihonor.assistant.scene.setting.twowheeledtravel.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 两轮出行设置项列表管理
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    /**
     * Selects which business switch initViewByType reads. Only 1000 and 1001 are handled.
     */
    private int mViewType;

    public PreferenceDelegate(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        // The title view is looked up by the platform id android.R.id.title inside the inflated
        // layout.
        HwTextView textView = holder.itemView.findViewById(android.R.id.title);
        textView.setText(SettingViewHolder.getString(holder, item.getTitle()));
        initViewByType(holder, item);
        if (IaUtils.isMainUser()) {
            textView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        } else {
            textView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        }
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private static void setupTextWidth(HwTextView textView) {
        int startMargin = textView.getContext().getResources()
                .getDimensionPixelSize(2131166860);
        int endMargin = textView.getContext().getResources()
                .getDimensionPixelSize(2131166868);
        // Caps the status text at two thirds of the screen width minus both margins. For example,
        // a 1080 px screen with margins of 48 px and 24 px gives 720 - 48 - 24 = 648 px.
        int maxWidth = ScreenUtil.getScreenWidth(textView.getContext()) * 2 / 3 -
                startMargin - endMargin;
        textView.setMaxWidth(maxWidth);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        if (holder == null || item == null) {
            return;
        }
        HwTextView more = holder.itemView.findViewById(2131299211);
        setupTextWidth(more);
        // Only visibility depends on the item's status flag, so a hidden status view still
        // receives its on/off text below.
        more.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        String openStr = ContextUtils.getContext().getString(2131821741);
        String closeStr = ContextUtils.getContext().getString(2131820851);
        // Each view type reads its own switch and shows openStr when it is on and closeStr when it
        // is off. Any other type only logs, so the text already in the view is left unchanged.
        switch (mViewType) {
            case 1000:
                more.setText(!SwitchAbilityUtils.getSwitchStates("yoyo_bicycle") ? closeStr : openStr);
                break;
            case 1001:
                more.setText(!SwitchAbilityUtils.getSwitchStates("yoyo_electricVehicles") ? closeStr : openStr);
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }
}
