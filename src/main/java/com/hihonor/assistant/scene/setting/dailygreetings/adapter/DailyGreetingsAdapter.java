/*
 * Builds the settings list adapter for the greeting sub-items. For each of five greeting keys
 * whose entry in DailyGreetingsSwitchHelper.DAILY_GREETINGS_KEY_MAP is Boolean.TRUE, it registers
 * one PreferenceDelegate with its own view-type code. Delegates are added in the order morning,
 * noon, evening, weekend, dusk.
 */
package com.hihonor.assistant.scene.setting.dailygreetings.adapter;

import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.scene.setting.dailygreetings.DailyGreetingsSwitchHelper;
import com.hihonor.assistant.scene.setting.dailygreetings.adapter.delegate.PreferenceDelegate;

public class DailyGreetingsAdapter extends SettingAdapter {
    /**
     * These codes are also the view types that PreferenceDelegate switches on, so each value must
     * stay equal to the same-named constant there.
     */
    private static final int ANY_POINTER_3_PRESS = 1000;

    private static final int ANY_POINTER_2_PRESS = 1001;

    private static final int ANY_POINTER_2_LONGPRESS = 1002;

    private static final int ANY_POINTER_3_PRESS_THREE = 1004;

    private static final int ANY_POINTER_3_LONGPRESS = 1003;

    public DailyGreetingsAdapter() {
        // Boolean.TRUE.equals treats a missing key or a null value as false, so that greeting
        // simply gets no delegate.
        if (Boolean.TRUE.equals(
                DailyGreetingsSwitchHelper.DAILY_GREETINGS_KEY_MAP.get(
                        "morningGreetings"))) {
            addDelegate(new PreferenceDelegate(ANY_POINTER_3_PRESS));
        }
        if (Boolean.TRUE.equals(
                DailyGreetingsSwitchHelper.DAILY_GREETINGS_KEY_MAP.get(
                        "noonGreetings"))) {
            addDelegate(new PreferenceDelegate(ANY_POINTER_2_PRESS));
        }
        if (Boolean.TRUE.equals(
                DailyGreetingsSwitchHelper.DAILY_GREETINGS_KEY_MAP.get(
                        "eveningGreetings"))) {
            addDelegate(new PreferenceDelegate(ANY_POINTER_3_LONGPRESS));
        }
        if (Boolean.TRUE.equals(
                DailyGreetingsSwitchHelper.DAILY_GREETINGS_KEY_MAP.get(
                        "weekendGreetings"))) {
            addDelegate(new PreferenceDelegate(ANY_POINTER_3_PRESS_THREE));
        }
        if (Boolean.TRUE.equals(
                DailyGreetingsSwitchHelper.DAILY_GREETINGS_KEY_MAP.get(
                        "duskGreetings"))) {
            addDelegate(new PreferenceDelegate(ANY_POINTER_2_LONGPRESS));
        }
    }
}
