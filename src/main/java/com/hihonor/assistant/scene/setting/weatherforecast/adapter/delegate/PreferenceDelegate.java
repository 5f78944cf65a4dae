/*
 * Binds one weather-forecast entry row in the settings list. It sets the title, colors it by
 * whether the current user is the main user, and fills a status text with one of two strings taken
 * from the switch that matches its view type. Each instance serves one view type given at
 * construction, which SceneWeatherForecastAdapter gets from
 * SceneWeatherForecastSwitchHelper.getTypeByKey. The row key is stored as the item view's tag and
 * clicks go to the holder, so the click handler can tell which entry was tapped.
 */
package com.hihonor.assistant.scene.setting.weatherforecast.adapter.delegate;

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
 * Set the consumers of the view and data attributes of single option setting items
 */
public class PreferenceDelegate implements AdapterDelegate<ListTypeItem> {
    private static final String TAG = "PreferenceDelegate";

    /**
     * Fixed at construction. It is both the type this delegate claims in getViewType and the
     * selector for which switch initViewByType reads.
     */
    private final int mViewType;

    public PreferenceDelegate(int type) {
        mViewType = type;
    }

    @Override
    public void bind(SettingViewHolder holder, ListTypeItem item, int position) {
        HwTextView titleView = holder.itemView.findViewById(android.R.id.title);
        titleView.setText(SettingViewHolder.getString(holder, item.getTitle()));
        initViewByType(holder, item);
        // Non-main users get a different title color resource than the main user.
        if (!IaUtils.isMainUser()) {
            // textView is unusable
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101374));
        } else {
            titleView.setTextColor(SettingViewHolder.getInt(holder, 2131101367));
        }
        // The key is tagged before the click listener is attached, so a click always finds the key
        // of the item bound last.
        holder.itemView.setTag(item.getKey());
        holder.itemView.setOnClickListener(holder);
    }

    @Override
    public int getLayoutId() {
        return 2131493797;
    }

    @Override
    public int getViewType() {
        return mViewType;
    }

    /**
     * initStatus
     *
     * @param holder redering view
     * @param item   view status
     */
    private void initViewByType(SettingViewHolder holder, ListTypeItem item) {
        if (holder == null || item == null) {
            return;
        }
        // The status text gets a capped width and is hidden when the item does not show status.
        // Its text is the first string when the switch is on and the second when it is off.
        HwTextView textView = holder.itemView.findViewById(2131299211);
        setupTextWidth(textView);
        textView.setVisibility(item.isShowStatus() ? View.VISIBLE : View.GONE);
        String open = ContextUtils.getContext().getString(2131821741);
        String close = ContextUtils.getContext().getString(2131820851);
        // View types 1000 through 1006 each map to one "yoyo_" switch. Any other type only logs
        // and leaves the status text as it was.
        switch (mViewType) {
            // 目的地天气
            case 1000:
                boolean isOnDestinationWeatherStatus = SwitchAbilityUtils.getSwitchStates("yoyo_destinationWeather");
                textView.setText(isOnDestinationWeatherStatus ? open : close);
                break;
            // 短时雨强
            case 1001:
                boolean isOnShortTermRainStatus = SwitchAbilityUtils.getSwitchStates("yoyo_shortTermRainAndSnow");
                textView.setText(isOnShortTermRainStatus ? open : close);
                break;
            // 明日天气
            case 1002:
                boolean isOnTomorrowWeatherStatus = SwitchAbilityUtils.getSwitchStates("yoyo_tomorrowWeather");
                textView.setText(isOnTomorrowWeatherStatus ? open : close);
                break;
            // 紫外线强度
            case 1003:
                boolean isOnUvIntensityStatus = SwitchAbilityUtils.getSwitchStates("yoyo_uvIntensity");
                textView.setText(isOnUvIntensityStatus ? open : close);
                break;
            // 今日空气质量
            case 1004:
                boolean isOnTodayAirQityStatus = SwitchAbilityUtils.getSwitchStates("yoyo_todayAirQuality");
                textView.setText(isOnTodayAirQityStatus ? open : close);
                break;
            // 今日穿衣建议
            case 1005:
                boolean isOnTodayDressingAdviceStatus =
                        SwitchAbilityUtils.getSwitchStates("yoyo_todayDressingAdvice");
                textView.setText(isOnTodayDressingAdviceStatus ? open : close);
                break;
            // 天气预警
            case 1006:
                boolean isOnWeatherWarningStatus = SwitchAbilityUtils.getSwitchStates("yoyo_weatherWarning");
                textView.setText(isOnWeatherWarningStatus ? open : close);
                break;
            default:
                LogUtil.debug(TAG, "mViewType not match");
                break;
        }
    }

    private void setupTextWidth(HwTextView view) {
        int horizontalGrooveWidth =
                view.getContext().getResources().getDimensionPixelSize(2131166860);
        int margin = view.getContext().getResources().getDimensionPixelSize(2131166868);
        // Integer division happens before the subtractions. For a 1080 px screen with a 48 px
        // margin and a 24 px groove: 1080 * 2 / 3 = 720, and 720 - 48 - 24 = 648 px.
        int maxWidth = ScreenUtil.getScreenWidth(view.getContext()) * 2 / 3 - margin - horizontalGrooveWidth;
        view.setMaxWidth(maxWidth);
    }
}
