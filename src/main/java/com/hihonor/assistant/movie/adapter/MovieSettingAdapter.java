/*
 * Settings adapter that passes SettingAdapter.addDelegate one MoviePreferenceDelegate per view
 * type, 3001 and 3002. Each delegate therefore reports and renders only its own row type.
 */
package com.hihonor.assistant.movie.adapter;

import com.hihonor.assistant.movie.adapter.delegate.MoviePreferenceDelegate;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;

/**
 * MovieSettingAdapter
 */
public class MovieSettingAdapter extends SettingAdapter {
    public static final int TYPE_TICKET_GRABBING_REMINDER = 3001;

    public static final int TYPE_PERFORMANCE_REMINDER = 3002;


    /**
     * movie setting
     */
    public MovieSettingAdapter() {
        addDelegate(new MoviePreferenceDelegate(TYPE_TICKET_GRABBING_REMINDER));
        addDelegate(new MoviePreferenceDelegate(TYPE_PERFORMANCE_REMINDER));
    }
}
