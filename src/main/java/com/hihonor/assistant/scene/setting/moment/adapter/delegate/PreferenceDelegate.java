/*
 * Renders one settings row for a single view type fixed at construction. bind fills the title from
 * the item, then initViewByType caps the width of the status text and chooses it from a switch
 * state looked up for this view type, and finally tags the row with the item key and routes its
 * clicks to the holder. The title colour depends on whether the current user is the main user, so
 * rows rebound after a user switch pick up the other colour.
 */
package com.hihonor.assistant.scene.setting.moment.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.moment.adapter.SmartPhotoSettingAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    private final int mViewType;

    /**
     * viewType must be one of the types handled in initViewByType for a status text to be set; any
     * other value only logs.
     */
    public PreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView titleView = holder.itemView.findViewById(android.R.id.title);
        titleView.setText(SettingViewHolder.getString(holder, item.getTitle()));

        initViewByType(holder, item);

        if (!IaUtils.isMainUser()) {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        // The key is set as the view tag before the holder is registered as the click listener, so
        // any click the holder receives comes from a view that already carries the key.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        if (holder == null || item == null) {
            return;
        }
        HwTextView statusView = holder.itemView.findViewById(2131299211);
        setupTextWidth(statusView);
        // Visibility follows the item's flag, but the text below is set in either case, so a
        // hidden status still holds a current value.
        statusView.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        switch (mViewType) {
            case SmartPhotoSettingAdapter.TYPE_WONDERFUL_MOMENT:
                // The status shows one of two strings depending on whether the switch under the
                // business key is on; the keys used here, Gallery and previousToday, equal
                // getBusinessKey of HighlightsSettingProfile and PreviousTodaySettingProfile.
                statusView.setText(SwitchAbilityUtils.getSwitchStates("Gallery")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;

            case SmartPhotoSettingAdapter.TYPE_PREVIOUS_TODAY:
                statusView.setText(SwitchAbilityUtils.getSwitchStates("previousToday")
                        ? ContextUtils.getContext().getString(2131821741)
                        : ContextUtils.getContext().getString(2131820851));
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
        }
    }

    private static void setupTextWidth(HwTextView statusView) {
        int statusRightViewMarginStart = statusView.getContext().getResources()
                .getDimensionPixelSize(2131166860);

        int statusRightViewMarginEnd = statusView.getContext().getResources()
                .getDimensionPixelSize(2131166868);

        // The max width is two thirds of the screen minus both margins; a 1080 px screen with
        // margins of 48 and 24 px gives 720 - 48 - 24 = 648 px. The multiply happens before the
        // integer divide, so the fraction is not truncated to zero.
        int statusRightTextMaxWidth = ScreenUtil.getScreenWidth(statusView.getContext())
                * 2 / 3 - statusRightViewMarginStart - statusRightViewMarginEnd;
        statusView.setMaxWidth(statusRightTextMaxWidth);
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
