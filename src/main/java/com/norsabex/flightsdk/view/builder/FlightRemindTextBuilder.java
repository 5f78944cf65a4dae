/*
 * Produces the reminder line that tells the user when to leave for the airport. Both methods load
 * Resources from the application context on first use when none were passed in.
 * buildSuggestionGoRemindText asks TravelSkyApiImp for the travel time to the departure airport
 * and formats it as whole minutes into the chosen string. For the default string it also stores an
 * English rendering under the cachesimplifiedchinese key, which FlightWearCardInfoBuilder reads
 * for watch languages the watch cannot show.
 */
package com.norsabex.flightsdk.view.builder;

import android.content.res.Resources;

import com.norsabex.flightsdk.R;
import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.ContextUtil;
import com.norsabex.flightsdk.utils.LanguageUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.util.Locale;

/**
 * @Description：航班默认提醒文案
 */
public class FlightRemindTextBuilder {
    public Resources resources; // 资源
    /**
     * Static, so it holds the minutes from the latest call to buildSuggestionGoRemindText and is
     * shared by all instances.
     */
    public static String suggestionGoMin;// 推荐出行时间
    public static final String TAG = "FlightRemindTextBuilder";
    public static final String IS_SUGGESTIONGO_BASED_PREF_PREFIX = "IS_SUGGESTIONGO_BASED_PREF_PREFIX";
    public static final String SUGGESTIONGO_TIME_PREF_PREFIX = "SUGGESTIONGO_TIME_PREF_PREFIX";
    public static final int SINGULAR_NUMBER = 1; // 转换后的时间是单数
    public static final int FIFTEEN_MINUTES = 15;//15分钟
    public static final int TEN_MINUTES = 10;//10分钟
    public static final int FIVE_MINUTES = 5;//5分钟
    public static final int HALF_HOUR_OF_MINUTE = 30;//半个小时 30分钟
    public static final int ONE_HOUR_OF_MINUTE = 60;//一个小时 60分钟
    public static final int HALF_ONE_HOUR_OF_MINUTE = 90;//一个半小时 90分钟
    public static final int TWO_HOURS_OF_MINUTE = 120;//两个小时 120分钟
    public static final int DEFAULT_REMIND_HOURS = 2;//默认提醒的时间 2小时
    public static final int HOUR_MINUTE_INDEX = 0;
    public static final int HOURS_MINUTE_INDEX = 1;
    public static final int HOUR_MINUTES_INDEX = 2;
    public static final int HOURS_MINUTES_INDEX = 3;
    public static final int TIME_CONVERSION_NUMBER = 60;// 时间转换用

    public FlightRemindTextBuilder() {
    }

    /**
     * 该类专注于航班默认文本，所以需要初始化 Resources
     *
     * @param resources 资源
     */
    public FlightRemindTextBuilder(Resources resources) {
        this.resources = resources;
    }


    /**
     * 建议按时出发提醒
     */
    public String buildDepartRemindText() {
        // The no-argument constructor leaves resources null; the first call fills it and later
        // calls reuse it.
        if (resources == null) {
            resources = ContextUtil.getContext().getResources();
        }
        return resources.getString(R.string.sdk_calidate_depart_wtimercm);
    }

    /**
     * 建议你现在出行提醒
     */
    public String buildSuggestionGoRemindText(MobileCardInfo card, int resId) {
        if (resources == null) {
            resources = ContextUtil.getContext().getResources();
        }
        // 到机场所需时间
        int spendTime = TravelSkyApiImp.getInstance().calculateToAirportTime(card.getDeptNameForCalculate())
                .getSpendtime();
        // Travel time under one minute falls back to the generic on-time departure text.
        if (spendTime < TIME_CONVERSION_NUMBER) {
            return resources.getString(R.string.sdk_calidate_depart_wtimercm);
        }
        int defaultRemindId = R.string.sdk_suggest_depart_now;

        // Zero means the caller has no string of its own, so the default string with a minutes
        // placeholder is used.
        if (resId == 0) {
            resId = defaultRemindId;
        }

        Resources englishResources = LanguageUtil.getInstance().getResourcesForLocale(ContextUtil.getContext(), Locale.ENGLISH);
        // Integer division truncates: 5400 gives "90".
        suggestionGoMin = String.valueOf(spendTime / TIME_CONVERSION_NUMBER);
        String suggestion
                = resources.getString(resId, suggestionGoMin);
        // Only the default string is cached in English; a custom resId leaves the earlier cached
        // value in place.
        if (resId == defaultRemindId) {
            String simplifiedChineseData = englishResources.getString(resId, suggestionGoMin);
            PrefDataManager.getInstance().encode("cachesimplifiedchinese", simplifiedChineseData);
        }

        return suggestion;
    }


}
