/*
 * Binds one settings entrance row. It sets the title, then shows an open or closed status text
 * chosen by the delegate's view type. The title is drawn in the tertiary color for non-main users.
 * Clicks go to the view holder, with the item key stored as the view tag. The status text width is
 * capped from the screen width.
 */
package com.hihonor.assistant.moment.adapter.delegate;

import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.moment.adapter.SmartPhotoSettingAdapter;
import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "PreferenceDelegate";

    /**
     * The row type this delegate serves. initViewByType reads it to decide which switch state to
     * show.
     */
    public int mViewType;
    public PreferenceDelegate(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        // The layout must contain views with ids android.R.id.title and R.id.tv_status, which bind
        // and initViewByType look up.
        return R.layout.setting_item_entrance;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        TextView titleView = holder.itemView.findViewById(android.R.id.title);
        titleView.setText(SettingViewHolder.getString(holder, item.getTitle()));
        initViewByType(holder, item);

        // Both branches set a color, so a reused row never keeps the color from an earlier bind.
        if (!IaUtils.isMainUser()) {
            titleView.setTextColor(SettingViewHolder.getInt(holder,
                    com.hihonor.uikit.phone.hwresources.R.color.magic_color_text_tertiary));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(holder,  com.hihonor.uikit.hwresources.R.color.magic_color_text_primary));
        }

        // The holder itself is the click listener, and the row's tag carries the item key.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    public final void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        // With a null holder or item, nothing on the row is changed.
        if (holder == null || item == null) {
            return;
        }

        HwTextView tvStatus = holder.itemView.findViewById(R.id.tv_status);
        // The width cap and visibility apply to every view type; only the text depends on
        // mViewType.
        setupTextWidth(tvStatus);
        tvStatus.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        // Previous today reads switch "previousToday", and wonderful moment reads "Gallery", the
        // same name PluginEntry reports. Any other type leaves the text as it was and only logs at
        // debug level.
        switch (mViewType) {
            case SmartPhotoSettingAdapter.TYPE_PREVIOUS_TODAY:
                tvStatus.setText(SwitchAbilityUtils.getSwitchStates(
                        "previousToday")
                        ? ContextUtils.getContext().getString(R.string.open)
                        : ContextUtils.getContext().getString(R.string.close));
                break;
            case SmartPhotoSettingAdapter.TYPE_WONDERFUL_MOMENT:
                tvStatus.setText(SwitchAbilityUtils.getSwitchStates(
                        "Gallery")
                        ? ContextUtils.getContext().getString(R.string.open)
                        : ContextUtils.getContext().getString(R.string.close));
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
        }
    }

    /**
     * 设置文本宽度
     *
     * @param view 文本控件
     */
    public static void setupTextWidth(HwTextView view) {
        int tv1MaxStart = view.getContext().getResources().getDimensionPixelSize(
                com.hihonor.uikit.hwresources.R.dimen.magic_dimens_max_start);
        int tv1MarginEnd = view.getContext().getResources().getDimensionPixelSize(
                com.hihonor.uikit.hwresources.R.dimen.magic_dimens_text_margin_tertiary);
        // Two thirds of the screen width, minus the start and end dimensions, in integer math. For
        // example, a 1080 px screen with 48 and 16 px gives 2160 / 3 = 720, then 720 - 48 - 16 =
        // 656 px.
        int maxWidth = ScreenUtil.getScreenWidth(view.getContext()) * 2 / 3 - tv1MaxStart
                - tv1MarginEnd;
        view.setMaxWidth(maxWidth);
    }
}
