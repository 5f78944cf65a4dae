/*
 * Binds a preference-style settings row. It sets the title text, colouring it by whether the
 * current user is the main user, then shows an on/off status label read from the switch that
 * matches the delegate's view type. The view type given at construction chooses which switch key
 * is read. Any type other than the two video types leaves the status text unchanged and only logs.
 * The row is tagged with the item key and the holder handles its clicks.
 */
package com.hihonor.assistant.scene.setting.videoservice.adapter.delegate;

import android.view.View;

import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.videoservice.adapter.VideoServiceSettingAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    /**
     * Fixed at construction and also returned as the delegate's view type, so each instance serves
     * a single row type.
     */
    private int mViewType;

    public PreferenceDelegate(int viewType) {
        this.mViewType = viewType;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_setting_layout_preference;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView mSwitchTitle = holder.itemView.findViewById(android.R.id.title);
        mSwitchTitle.setText(SettingViewHolder.getString(holder, item.getTitle()));
        initViewByType(holder, item);
        if (!IaUtils.isMainUser()) {
            mSwitchTitle.setTextColor(SettingViewHolder.getInt(holder, R.color.color_A1A1A1));
        } else {
            mSwitchTitle.setTextColor(SettingViewHolder.getInt(holder, R.color.color_000000_50RDOP));
        }
        // The key is stored as the tag before the holder is registered as click listener, so the
        // clicked view carries its item key.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        // A null holder or item leaves the status view untouched.
        if(holder == null || item == null){
            return;
        }
        HwTextView mTypeStatus = holder.itemView.findViewById(R.id.tv_status);
        setupTextWidth(mTypeStatus);
        // Visibility follows the item's flag, but the text below is still set when the label is
        // hidden.
        mTypeStatus.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        switch (mViewType) {
            case VideoServiceSettingAdapter.TYPE_VIDEO_PRELOAD:
                mTypeStatus.setText(SwitchAbilityUtils.getSwitchStates("yoyo_videoPreDownload")
                        ? getStatusTitle(R.string.scene_setting_preference_on)
                        : getStatusTitle(R.string.scene_setting_preference_off));
                break;
            case VideoServiceSettingAdapter.TYPE_LEISURE_VIDEO:
                mTypeStatus.setText(SwitchAbilityUtils.getSwitchStates("yoyo_leisureTime")
                        ? getStatusTitle(R.string.scene_setting_preference_on)
                        : getStatusTitle(R.string.scene_setting_preference_off));
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    private String getStatusTitle(int id) {
        // Resolves the string through the shared context from ContextUtils rather than the row
        // view's context.
        return ContextUtils.getContext().getString(id);
    }

    /**
     * Caps the status label at two thirds of the screen width minus the start padding and arrow
     * width. For example, a 1080 px screen with 48 px padding and a 24 px arrow gives 1080*2/3 =
     * 720, then 720 - 48 - 24 = 648 px. The multiplication runs before the integer division.
     */
    private static void setupTextWidth(HwTextView textView) {
        int textStartMarginSpace = textView.getContext().getResources().getDimensionPixelSize(
                R.dimen.start_padding);
        int textEndMarginSpace = textView.getContext().getResources().getDimensionPixelSize(
                R.dimen.arrow_width);
        textView.setMaxWidth(
                (ScreenUtil.getScreenWidth(textView.getContext()) * 2) / 3
                        - textStartMarginSpace
                        - textEndMarginSpace);
    }
}
