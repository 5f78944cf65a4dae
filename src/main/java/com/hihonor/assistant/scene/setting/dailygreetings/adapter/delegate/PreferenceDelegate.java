/*
 * Renders one greeting row in the settings list. bind sets the title from the item and fills a
 * status line saying opened or closed. It greys the title for non-main users and makes the view
 * holder the row's click listener. The view-type code given at construction picks which "yoyo_"
 * switch is read: 1000 reads morning, 1001 noon, 1002 dusk, 1003 evening and 1004 weekend,
 * matching the codes DailyGreetingsAdapter assigns.
 */
package com.hihonor.assistant.scene.setting.dailygreetings.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    private static final int ANY_POINTER_3_PRESS = 1000;

    private static final int ANY_POINTER_2_PRESS = 1001;

    private static final int ANY_POINTER_2_LONGPRESS = 1002;

    private static final int ANY_POINTER_3_LONGPRESS = 1003;

    private static final int ANY_POINTER_3_PRESS_THREE = 1004;

    /**
     * Serves both as the value getViewType reports and as the selector in initViewByType's switch.
     */
    private final int mViewType;

    public PreferenceDelegate(int mViewType) {
        this.mViewType = mViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.base_setting_preference;
    }


    @Override
    public int getViewType() {
        return mViewType;
    }

    /**
     * bind
     *
     * @param viewHolder 入参
     * @param listItem   入参
     * @param position   入参
     */
    @Override
    public void bind(SettingViewHolder viewHolder, ListTypeItem listItem, int position) {
        final HwTextView textView = viewHolder.itemView.findViewById(android.R.id.title);
        textView.setText(SettingViewHolder.getString(viewHolder, listItem.getTitle()));
        // The status line is filled after the title is set and before the title colour is chosen;
        // neither step depends on the other.
        initViewByType(viewHolder, listItem);
        // Rows for users other than the main user get the disabled colour.
        if (!IaUtils.isMainUser()) {
            textView.setTextColor(SettingViewHolder.getInt(viewHolder,
                    R.color.settings_item_summary_disable_color));
        } else {
            textView.setTextColor(SettingViewHolder.getInt(viewHolder,
                    R.color.summary_uikit_hint_text_color_secondary));
        }
        // The item key is set as the row's tag before the holder is attached as its click
        // listener.
        viewHolder.itemView.setTag(listItem.getKey());
        viewHolder.itemView.setOnClickListener(viewHolder);
    }

    private void initViewByType(SettingViewHolder viewHolder, ListTypeItem listTypeItem) {
        // With a null holder or item, the status line is left exactly as it was.
        if (viewHolder == null || listTypeItem == null) {
            return;
        }
        HwTextView textView = viewHolder.itemView.findViewById(R.id.reminder_main_tips);
        setupTextWidth(textView);
        // The status text is still set below when the line is hidden, so it is current if
        // isShowStatus later becomes true.
        textView.setVisibility(listTypeItem.isShowStatus() ? View.VISIBLE : View.GONE);
        String open = ContextUtils.getContext().getString(R.string.has_been_opened);
        String close = ContextUtils.getContext().getString(R.string.has_been_closed);
        switch (mViewType) {
            case ANY_POINTER_3_PRESS:
                textView.setText(SwitchAbilityUtils.getSwitchStates(
                        "yoyo_morningGreetings")
                                ? open : close);
                break;
            case ANY_POINTER_2_PRESS:
                textView.setText(SwitchAbilityUtils.getSwitchStates(
                        "yoyo_noonGreetings")
                                ? open : close);
                break;
            case ANY_POINTER_2_LONGPRESS:
                textView.setText(SwitchAbilityUtils.getSwitchStates(
                        "yoyo_duskGreetings")
                                ? open : close);
                break;
            case ANY_POINTER_3_PRESS_THREE:
                textView.setText(SwitchAbilityUtils.getSwitchStates(
                        "yoyo_weekendGreetings")
                                ? open : close);
                break;
            case ANY_POINTER_3_LONGPRESS:
                textView.setText(SwitchAbilityUtils.getSwitchStates(
                        "yoyo_eveningGreetings")
                                ? open : close);
                break;
            // An unknown code only logs, leaving the status line with whatever text it had before.
            default:
                LogUtil.debug(TAG, "mViewType not match");
        }
    }

    private void setupTextWidth(HwTextView textView) {
        int leftIconSize = textView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_16);
        int suffixIcon = textView.getContext().getResources()
                .getDimensionPixelSize(R.dimen.dp_24);
        // Multiplying before dividing keeps the integer result closer. For example, a screen width
        // of 1080 px with dp_16 = 48 px and dp_24 = 72 px gives 2160 / 3 = 720, then 720 - 48 - 72
        // = 600 px.
        int maxWidth = (2 * ScreenUtil.getScreenWidth(textView.getContext())) / 3
                - leftIconSize - suffixIcon;
        textView.setMaxWidth(maxWidth);
    }
}
