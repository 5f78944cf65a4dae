/*
 * Adapter that registers one TravelPreferenceDelegate for each travel view type, 3001 to 3004. The
 * activity's filter and the delegate's switch statement reuse these type constants.
 */
package com.hihonor.assistant.travel.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.travel.adapter.delegate.TravelPreferenceDelegate;

/**
 * 出行adapter
 */
public class TravelSettingAdapter extends SettingAdapter {
    public static final int TYPE_COMMUTE = 3001;
    public static final int TYPE_FUTURE_TRAVEL = 3002;
    public static final int TYPE_ALARM_CLOCK = 3003;
    public static final int TYPE_CLICK_TAXI = 3004;

    /**
     * Each delegate binds only rows of its own type.
     */
    public TravelSettingAdapter() {
        addDelegate(new TravelPreferenceDelegate(TYPE_COMMUTE));
        addDelegate(new TravelPreferenceDelegate(TYPE_FUTURE_TRAVEL));
        addDelegate(new TravelPreferenceDelegate(TYPE_ALARM_CLOCK));
        addDelegate(new TravelPreferenceDelegate(TYPE_CLICK_TAXI));
    }
}
