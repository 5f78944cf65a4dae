/*
 * Binds one travel row in the settings list. It sets the title, colouring it by whether the
 * current user is the main user. It also shows an open or closed hint, read from a fixed switch
 * key chosen by this delegate's view type, and caps the hint's width. The item key becomes the row
 * view's tag, and the view holder is set as its click listener.
 */
package com.hihonor.assistant.travel.adapter.delegate;

import android.content.res.Resources;
import android.view.View;
import android.widget.TextView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.pdk.setting.adapter.SettingViewHolder;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.travel.adapter.TravelSettingAdapter;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 出行定制代理类
 */
public class TravelPreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    public static final String TAG = "TravelPreferenceDelegate";
    /**
     * Set once in the constructor. It serves both as the row type this delegate claims and as the
     * selector for which switch state the hint shows.
     */
    public int mViewType;

    public TravelPreferenceDelegate(int viewType) {
        mViewType = viewType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.yoyo_travel_item;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        // Assumes the layout's title view is an HwTextView.
        TextView tvTitle = (HwTextView) holder.itemView.findViewById(android.R.id.title);
        // The title is set and the hint is prepared before the colour is applied. Non-main users
        // get the default primary colour instead of primary black.
        tvTitle.setText(SettingViewHolder.getString(holder, item.getTitle()));
        initViewByType(holder, item);
        if (!IaUtils.isMainUser()) {
            tvTitle.setTextColor(SettingViewHolder.getInt(holder, R.color.yoyo_text_primaryNoAlpha_default));
        } else {
            tvTitle.setTextColor(SettingViewHolder.getInt(holder, R.color.yoyo_text_primary_black));
        }
        // The row click carries the item key as the view's tag.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    private void initViewByType(SettingViewHolder holder, ListTypeItem abilityInfo) {
        // A null holder or item leaves the hint untouched.
        if (holder == null || abilityInfo == null) {
            return;
        }
        HwTextView tvHint = (HwTextView) holder.itemView.findViewById(R.id.tv_yoyo_item_hint);

        setupTextWidth(tvHint);

        // Visibility follows isShowStatus, but the text below is still set when the hint is
        // hidden.
        tvHint.setVisibility(abilityInfo.isShowStatus() ? View.VISIBLE : View.GONE);

        // Each of the four types maps to one switch key, and the hint shows that switch's current
        // state. An unknown type leaves the hint text as it was and only logs in debuggable
        // builds.
        switch (mViewType) {
            case TravelSettingAdapter.TYPE_COMMUTE:
                tvHint.setText(SwitchAbilityUtils.getSwitchStates("yoyo_commute")
                        ? ContextUtils.getContext().getString(R.string.yoyo_switch_status_open)
                        : ContextUtils.getContext().getString(R.string.yoyo_switch_status_closed));
                break;
            case TravelSettingAdapter.TYPE_FUTURE_TRAVEL:
                tvHint.setText(SwitchAbilityUtils.getSwitchStates("yoyo_futureTravel")
                        ? ContextUtils.getContext().getString(R.string.yoyo_switch_status_open)
                        : ContextUtils.getContext().getString(R.string.yoyo_switch_status_closed));
                break;
            case TravelSettingAdapter.TYPE_ALARM_CLOCK:
                tvHint.setText(SwitchAbilityUtils.getSwitchStates("yoyo_alertAlarmClock")
                        ? ContextUtils.getContext().getString(R.string.yoyo_switch_status_open)
                        : ContextUtils.getContext().getString(R.string.yoyo_switch_status_closed));
                break;
            case TravelSettingAdapter.TYPE_CLICK_TAXI:
                tvHint.setText(SwitchAbilityUtils.getSwitchStates("yoyo_clickTaxi")
                        ? ContextUtils.getContext().getString(R.string.yoyo_switch_status_open)
                        : ContextUtils.getContext().getString(R.string.yoyo_switch_status_closed));
                break;
            default :
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "mViewType not match");
                }
        }
    }

    private static void setupTextWidth(HwTextView tv) {
        Resources res = tv.getContext().getResources();
        int arrowWidth = res.getDimensionPixelSize(R.dimen.yoyo_margin_size_m);
        int status_padding_start = res.getDimensionPixelSize(R.dimen.yoyo_item_padding_h_s);
        // The screen width is multiplied before the integer division. For example, a 1080 px
        // screen with a 24 px arrow margin and 16 px start padding gives 2160 / 3 = 720, then 720
        // - 24 - 16 = 680.
        int width = ScreenUtil.getScreenWidth(tv.getContext()) * 2 / 3 - arrowWidth - status_padding_start;
        tv.setMaxWidth(width);
    }
}
