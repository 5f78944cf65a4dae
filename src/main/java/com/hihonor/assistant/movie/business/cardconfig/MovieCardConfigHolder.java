/*
 * Builds the per-host display limits for the movie card. It takes the LimitConfig list that
 * getLimitConfigs produces for three host packages, then adds one "movie" main limit with its
 * child card types to each entry. One host gets an uncapped count and two child types, and every
 * other host gets a count of 2 and a single child type.
 */
package com.hihonor.assistant.movie.business.cardconfig;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;

import java.util.ArrayList;
import java.util.List;

public class MovieCardConfigHolder implements IBusinessCardConfigHolder {
    @Override
    public List<LimitConfig> getDisplayLimitInfo() {
        List<LimitConfig> limitConfigList = getLimitConfigs("com.hihonor.android.launcher",
                "com.hihonor.hiboard", "com.hihonor.synergy");
        limitConfigList.forEach(limitConfig -> {
            // The second package in the list gets Integer.MAX_VALUE as its main limit, so the
            // movie count is effectively uncapped there; both child types carry -1 as their limit
            // value.
            if (TextUtils.equals("com.hihonor.hiboard", limitConfig.getPackageName())) {
                LimitConfigItem limitConfigItem = new LimitConfigItem("movie",
                        Integer.MAX_VALUE, new ArrayList<>());
                limitConfigItem.getChildLimit().add(new LimitChildConfigItem("movieInfo", -1));
                limitConfigItem.getChildLimit().add(new LimitChildConfigItem("movieInfoImportant", -1));
                limitConfig.getMainLimit().add(limitConfigItem);
            } else {
                // Every other returned host is capped at 2 movie cards and gets only the
                // movieInfoHiboard child type.
                LimitConfigItem limitConfigItem = new LimitConfigItem("movie",
                        2, new ArrayList<>());
                limitConfigItem.getChildLimit().add(new LimitChildConfigItem("movieInfoHiboard", -1));
                limitConfig.getMainLimit().add(limitConfigItem);
            }
        });
        // forEach mutates the entries in place, so the same LimitConfig objects from
        // getLimitConfigs are returned with their main limits extended.
        return limitConfigList;
    }
}
