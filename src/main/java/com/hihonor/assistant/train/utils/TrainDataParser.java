/*
 * Wraps an Optional<TrainCardData> built from a JSON card payload and exposes getters that turn
 * its fields into display values for the card. Each getter reads the shared Optional and falls
 * back to a default ("", an empty list, 0, 0L or "unknown") when the Optional is empty or the
 * field is blank or non-positive. Date and time rendering is delegated to TrainDateFormatUtil, and
 * localized templates come from app resources through ContextUtils. Instances hold no other state,
 * so getters can be called in any order.
 */
package com.hihonor.assistant.train.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.R;
import com.hihonor.assistant.train.model.TrainCardData;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 12306卡片取数解析工具
 */
public class TrainDataParser {
    public static final String TAG = "TrainDataParser";
    /**
     * Set once in the constructor; an empty Optional makes every Optional-based getter return its
     * default.
     */
    public final Optional<TrainCardData> trainCardDataOptional;
    public static final int METERS_PER_KILOMETER = 1000; // 单位转换：米到千米
    public static final int SECONDS_IN_ONE_MINUTE = 60; // 单位转换：秒到分
    /**
     * 600000 ms, subtracted from the arrival time to get the reminder instant ten minutes before
     * arrival.
     */
    public static final int TEN_MINUTE_MILLISECONDS = 10 * 60 * 1000; // 单位转换：10分钟

    /**
     * 构造函数
     *
     * @param trainDataOptional 12306卡片各数据源
     */
    public TrainDataParser(Optional<TrainCardData> trainDataOptional) {
        trainCardDataOptional = trainDataOptional;
    }

    /**
     * 创建解析工具
     *
     * @param cardDataMap 12306卡片各数据源
     * @return 12306卡片解析工具
     */
    public static TrainDataParser newTrainDataParser(JsonObject cardDataMap) {
        // The Optional returned by jsonToBean is stored as is, so a payload it cannot map still
        // yields a usable parser whose getters return defaults.
        return new TrainDataParser(JsonUtil.jsonToBean(cardDataMap, TrainCardData.class));
    }

    /**
     * 创建解析工具
     *
     * @param trainDataOptional 12306卡片各数据源
     * @return 12306卡片解析工具
     */
    public static TrainDataParser newTrainDataParser(Optional<TrainCardData> trainDataOptional) {
        return new TrainDataParser(trainDataOptional);
    }

    /**
     * 获取卡片标题
     *
     * @return 卡片标题
     */
    public String getCardTitle() {
        // Produces a title only when the train number is non-empty; the resource template receives
        // the number and the departure date with weekday, otherwise "".
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getTrainNo()))
                .map(trainCardData -> String.format(Locale.ROOT, ContextUtils.getContext()
                        .getString(R.string.trip_train_no_depature_time), trainCardData.getTrainNo(),
                        TrainDateFormatUtil.getFormatDate(trainCardData.getDepartTime()))).orElse("");
    }

    /**
     * 获取卡片标题
     *
     * @return 卡片标题
     */
    public String getCardTitleFor2x2() {
        // Same as getCardTitle but the date omits the weekday, for the smaller 2x2 layout.
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getTrainNo()))
                .map(trainCardData -> String.format(Locale.ROOT, ContextUtils.getContext()
                        .getString(R.string.trip_train_no_depature_time), trainCardData.getTrainNo(),
                        TrainDateFormatUtil.getFormatDateNoWeekDay(trainCardData.getDepartTime()))).orElse("");
    }

    /**
     * 获取卡片发车时间
     *
     * @return 卡片发车时间
     */
    public String getCardDepartTime() {
        return trainCardDataOptional.map(trainCardData -> {
            // A departTime of 0 or below is treated as unset and gives "".
            if (trainCardData.getDepartTime() > 0) {
                return TrainDateFormatUtil.getFormatTime(trainCardData.getDepartTime());
            }
            return "";
        }).orElse("");
    }

    /**
     * 获取发车日期
     *
     * @return 发车日期 yyyy/MM/dd
     */
    public String getDepartDate() {
        return trainCardDataOptional.map(trainCardData -> {
            if (trainCardData.getDepartTime() > 0) {
                Date date = new Date(trainCardData.getDepartTime());
                // The English locale keeps ASCII digits whatever the device language; the device
                // time zone still applies.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.ENGLISH);
                return dateFormat.format(date);
            }
            return "";
        }).orElse("");
    }

    /**
     * 获取卡片到站时间
     *
     * @return 卡片到站时间
     */
    public String getCardDestTime() {
        return trainCardDataOptional.map(trainCardData -> {
            if (trainCardData.getDestTime() > 0) {
                return TrainDateFormatUtil.getFormatTime(trainCardData.getDestTime());
            }
            return "";
        }).orElse("");
    }

    /**
     * 检票口
     *
     * @return 检票口
     */
    public String getWicket() {
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getWicket()))
                .map(TrainCardData::getWicket).orElse("");
    }

    /**
     * 获取卡片发车日期
     *
     * @return 卡片发车日期
     */
    public String getCardDepartDate() {
        // Unlike the other time getters there is no positive check here, so any departTime present
        // is formatted as yyyy-MM-dd in the default locale.
        return trainCardDataOptional.map(trainCardData -> TrainDateFormatUtil.getDate(trainCardData.getDepartTime()))
                .orElse("");
    }

    /**
     * 获取卡片座位
     *
     * @return 卡片座位
     */
    public List<String> getCardSeat() {
        // Returns the card's own list when present; a fresh empty list only when it is null.
        return trainCardDataOptional.filter(trainCardData -> trainCardData.getSeatNos() != null)
                .map(TrainCardData::getSeatNos).orElse(new ArrayList<>());
    }

    /**
     * 获取卡片到达车站
     *
     * @return 卡片到达车站
     */
    public String getCardDestStation() {
        // Non-empty names get the station suffix through matchTrainStation.
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getDestStation()))
                .map(trainCardData -> matchTrainStation(trainCardData.getDestStation())).orElse("");
    }

    /**
     * 获取卡片到达车站,不带后缀
     *
     * @return 卡片到达车站
     */
    public String getCardDestStationNoStation() {
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getDestStation()))
                .map(TrainCardData::getDestStation).orElse("");
    }

    /**
     * 获取卡片出发车站,不带后缀
     *
     * @return 卡片出发车站
     */
    public String getCardDepartStationNoStation() {
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getDepartStation()))
                .map(TrainCardData::getDepartStation).orElse("");
    }

    /**
     * 获取卡片出发车站
     *
     * @return 卡片出发车站
     */
    public String getCardDepartStation() {
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getDepartStation()))
                .map(trainCardData -> matchTrainStation(trainCardData.getDepartStation())).orElse("");
    }

    /**
     * Appends "站" unless the name already ends with "方向" or "站": "北京" becomes "北京站", while "北京南站"
     * is unchanged. The station must be non-null; the getters above filter out empty names before
     * calling it.
     */
    public final String matchTrainStation(String station) {
        if (station.endsWith("方向") || station.endsWith("站")) {
            return station;
        }
        return String.format(Locale.ENGLISH, "%s站", station);
    }

    /**
     * 跨天数
     *
     * @return 跨天数
     */
    public int getCardOverOneDay() {
        // Delegates to calculateOverDays; an absent card counts as 0 days crossed.
        return trainCardDataOptional.map(trainCardData -> TrainDateFormatUtil
                .calculateOverDays(trainCardData.getDepartTime(), trainCardData.getDestTime())).orElse(0);
    }

    /**
     * 车次
     *
     * @return 车次
     */
    public String getTrainNo() {
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getTrainNo()))
                .map(TrainCardData::getTrainNo).orElse("");
    }

    /**
     * 获取业务ID
     *
     * @return traceUID，默认：unknown
     */
    public String getTraceUID() {
        // Falls back to "unknown" rather than "", so the result is never empty.
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getTraceUID()))
                .map(TrainCardData::getTraceUID).orElse("unknown");
    }

    /**
     * 获取12306卡片状态
     *
     * @return 卡片状态
     */
    public String getStaus() {
        return trainCardDataOptional.filter(trainCardData -> !TextUtils.isEmpty(trainCardData.getStatus()))
                .map(TrainCardData::getStatus).orElse("");
    }

    /**
     * 获取提醒时间的小时：到站前10分钟
     *
     * @return 小时
     */
    public String getAlarmHour() {
        return trainCardDataOptional.map(trainCardData -> {
            // Both times must be positive even though only destTime feeds the result.
            if (trainCardData.getDepartTime() > 0 && trainCardData.getDestTime() > 0) {
                // Uses the default locale and time zone: an arrival at 08:05 gives a reminder at
                // 07:55, so this returns "07".
                String alarmHour = new SimpleDateFormat("HH").format(
                    new Date(trainCardData.getDestTime() - TEN_MINUTE_MILLISECONDS));
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getAlarmHour " + alarmHour);
                }
                return alarmHour;
            }
            return "";
        }).orElse("");
    }

    /**
     * 获取提醒时间的分钟：到站前10分钟
     *
     * @return 分钟
     */
    public String getAlarmMinute() {
        return trainCardDataOptional.map(trainCardData -> {
            if (trainCardData.getDepartTime() > 0 && trainCardData.getDestTime() > 0) {
                // Computed from the same instant as getAlarmHour: for an arrival at 08:05 this
                // returns "55", so the two halves stay consistent.
                String alarmMinute = new SimpleDateFormat("mm").format(
                    new Date(trainCardData.getDestTime() - TEN_MINUTE_MILLISECONDS));
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "getAlarmMinute " + alarmMinute);
                }
                return alarmMinute;
            }
            return "";
        }).orElse("");
    }

    /**
     * 推荐出行方式最建议距离
     *
     * @return 最建议距离 单位：公里
     */
    public String getSuggestionGoDistance() {
        if (!trainCardDataOptional.isPresent()) {
            LogUtil.warn(TAG, "trainCardDataOptional is null");
            return "";
        }
        // A zero distance counts as missing and yields "".
        if (trainCardDataOptional.get().getSuggestionGoDistance() == 0) {
            LogUtil.warn(TAG, "suggestionGoDistance is 0");
            return "";
        }
        // Integer division truncates metres to whole kilometres: 2500 gives "2" and 999 gives "0".
        return String.valueOf((trainCardDataOptional.get().getSuggestionGoDistance() / METERS_PER_KILOMETER));
    }

    /**
     * 最建议时长
     *
     * @return 最建议时长 单位：分钟
     */
    public String getSuggestionGoDuration() {
        if (!trainCardDataOptional.isPresent()) {
            LogUtil.warn(TAG, "trainCardDataOptional is null");
            return "";
        }
        // A zero duration counts as missing and yields "".
        if (trainCardDataOptional.get().getSuggestionGoDuration() == 0) {
            LogUtil.warn(TAG, "suggestionGoDistance is 0");
            return "";
        }
        // Seconds are truncated to whole minutes: 150 gives "2".
        return String.valueOf(trainCardDataOptional.get().getSuggestionGoDuration() / SECONDS_IN_ONE_MINUTE);
    }

    /**
     * 获取卡片发车时间
     *
     * @return 卡片发车时间
     */
    public long getCardDepartDateTime() {
        return trainCardDataOptional.map(trainCardData -> {
            // Non-positive departure times are normalized to 0L, matching the empty-card result.
            if (trainCardData.getDepartTime() > 0) {
                return trainCardData.getDepartTime();
            }
            return 0L;
        }).orElse(0L);
    }
}
