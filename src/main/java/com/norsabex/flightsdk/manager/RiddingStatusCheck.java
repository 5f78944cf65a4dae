/*
 * Decides whether the user is travelling toward the departure airport by comparing a first
 * distance measurement with the latest cached one. Per-card preference entries hold the first
 * measurement, the time of the last distance request and a status flag. checkIfRiddingStatus
 * drives the flow: it returns true at once if the flag is already "1". Otherwise it gets a first
 * measurement, from storage, from the latest cached info or from a throttled API call, saves it,
 * and compares it with the latest info. A positive result is written back, so it is returned on
 * every later check.
 */
package com.norsabex.flightsdk.manager;

import com.norsabex.flightsdk.api.TravelSkyApiImp;
import com.norsabex.flightsdk.model.DestinationSpendInfo;
import com.norsabex.flightsdk.model.MobileCardInfo;
import com.norsabex.flightsdk.utils.GsonUtil;
import com.norsabex.flightsdk.utils.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.util.Optional;

/**
 * 根据到出发机场的距离变化判断是否正在行驶
 */
public class RiddingStatusCheck {

    public static final String TAG = "RiddingStatusCheck";
    public static final String VALUE_RIDDING_STATUS = "1";

    public final MobileCardInfo mCardInfo;

    public static final String KEY_FIRST_SPEND_INFO = "key_first_spend_info";
    public static final String KEY_REQUEST_DISTANCE_TIME = "key_request_distance_time";
    public static final String KEY_RIDDING_STATUS = "key_ridding_status";

    /**
     * Minimum drop, in the units of getDistance and getLine, that counts as obvious on its own.
     */
    public static final int OBVIOUS_CHANGE_DISTANCE = 1000;

    /**
     * Alternative threshold: a drop of more than 20 percent of the first value also counts.
     */
    public static final float OBVIOUS_CHANGE_RATE = 0.2f;


    public RiddingStatusCheck(MobileCardInfo cardInfo) {
        this.mCardInfo = cardInfo;
    }

    /**
     * 存储首次距离信息
     */
    public final void saveFirstSpendInfo(DestinationSpendInfo firstInfo) {
        String spendInfoStr = GsonUtil.beanToJson(firstInfo);
        PrefDataManager.getInstance().encode(concatKeyWithId(KEY_FIRST_SPEND_INFO), spendInfoStr);
        // Also resets the request timestamp, so each save restarts the five-minute throttle
        // window.
        PrefDataManager.getInstance().encode(concatKeyWithId(KEY_REQUEST_DISTANCE_TIME), System.currentTimeMillis());
        LogUtil.info(TAG, "save first spend info " + spendInfoStr + " time:" + System.currentTimeMillis());
    }

    /**
     * 获取最新的spend info,or empty
     *
     * @param deptAirportName dept airport name
     * @return optional of spendinfo
     */
    public final Optional<DestinationSpendInfo> getLatestSpendInfo(String deptAirportName) {
        // The key is built from the departure airport name rather than the card id, so cards with
        // the same airport name share it. A null name, a missing value or an invalid parse all
        // give empty.
        return Optional.ofNullable(deptAirportName)
                .map(name -> PrefDataManager.getInstance()
                        .decodeString("key_latest_spend_info_" + name))
                .flatMap(spendJson -> GsonUtil.jsonToBean(spendJson, DestinationSpendInfo.class))
                .filter(DestinationSpendInfo::isValidSpendInfo);
    }


    /**
     * 获取首次的距离信息
     *
     * @param lastRequestTime 上次请求的时间
     * @return 距离信息(empty)
     */
    public final DestinationSpendInfo getFirstSpendInfo(long lastRequestTime) {

        // Stored first info is used only if it parses and passes isValidSpendInfo; otherwise the
        // fallback runs.
        return Optional.ofNullable(PrefDataManager.getInstance().decodeString(concatKeyWithId(KEY_FIRST_SPEND_INFO)))
                .flatMap(str -> GsonUtil.jsonToBean(str, DestinationSpendInfo.class))
                .filter(DestinationSpendInfo::isValidSpendInfo)
                .orElseGet(() -> getFirstSpendInfoIfNotExist(lastRequestTime));
    }

    /**
     * 首次距离信息不存在的时候
     *
     * @param lastRequestTime last request time
     * @return 最新的spend info
     */
    public final DestinationSpendInfo getFirstSpendInfoIfNotExist(long lastRequestTime) {
        // Prefers the latest cached info. If there is none, it returns an empty
        // DestinationSpendInfo while throttled, or else records the request time before calling
        // the API.
        return getLatestSpendInfo(mCardInfo.getDeptAirportName())
                .orElseGet(() -> {
                    if (isRequestDistanceFrequently(lastRequestTime)) {
                        return new DestinationSpendInfo();
                    }
                    PrefDataManager.getInstance().encode(concatKeyWithId(KEY_REQUEST_DISTANCE_TIME), System.currentTimeMillis());
                    return TravelSkyApiImp.getInstance().calculateToAirportTime(mCardInfo.getDeptNameForCalculate());
                });
    }

    /**
     * 拼接需要保存的key名
     *
     * @param baseKey base key
     * @return new Key
     */
    public final String concatKeyWithId(String baseKey) {
        // Appends the card id with no separator.
        return baseKey + mCardInfo.getCardId();
    }

    /**
     * 是否是频繁请求
     *
     * @param lastRequestTime last request time
     * @return true: 最近已经请求， 跳过此次 ,false:要发起请求
     */
    public final boolean isRequestDistanceFrequently(long lastRequestTime) {
        long curTime = System.currentTimeMillis();
        long passedTime = curTime - lastRequestTime;
        boolean isFrequently = false;
        // Any gap over zero and up to five minutes counts as frequent. For example, a request two
        // minutes ago gives a gap of 120000 ms, which is frequent. A request time in the future
        // gives a negative gap, which is not.
        if (passedTime > 0 && passedTime <= 1000 * 60 * 5) {
            isFrequently = true;
        }
        LogUtil.info(TAG, "last check passed time minutes:" + passedTime / (1000 * 60) + "isFrequently:" + isFrequently);
        return isFrequently;
    }

    public final boolean isDistanceChangeObvious(DestinationSpendInfo curSpendInfo,
                                            DestinationSpendInfo firstSpendInfo) {

        // Guards the divisions below against zero and rejects non-positive first values.
        if (firstSpendInfo.getDistance() <= 0 || firstSpendInfo.getLine() <= 0) {
            LogUtil.warn(TAG, "first distance info invalid");
            return false;
        }
        LogUtil.info(TAG, "last spendInfo:" + firstSpendInfo.toString());
        int distanceDiffVal = firstSpendInfo.getDistance() - curSpendInfo.getDistance();
        float distanceDiffRate = distanceDiffVal * 1.0f / firstSpendInfo.getDistance();
        int lineDiffVal = firstSpendInfo.getLine() - curSpendInfo.getLine();
        float lineDiffRate = lineDiffVal * 1.0f / firstSpendInfo.getLine();
        // Both distance and line must drop. For example, with first values 5000 and 4000 and
        // current values 3800 and 3500, the distance drop is 1200 and passes. The line drop is
        // 500, a rate of 0.125, which fails both thresholds, so the result is false.
        return (distanceDiffVal >= OBVIOUS_CHANGE_DISTANCE || distanceDiffRate > OBVIOUS_CHANGE_RATE)
                && (lineDiffVal >= OBVIOUS_CHANGE_DISTANCE || lineDiffRate > OBVIOUS_CHANGE_RATE);
    }

    /**
     * 判断是否是正在行驶状态
     *
     * @return true :正在行驶 ,false : 不在行驶
     */
    public boolean checkIfRiddingStatus() {

        // A saved status of "1" is final for this card, and no new measurement is made.
        if (VALUE_RIDDING_STATUS.equals(PrefDataManager.getInstance().decodeString(concatKeyWithId(KEY_RIDDING_STATUS)))) {
            LogUtil.info(TAG, "had result true " + mCardInfo.getCardId());
            return true;
        }
        long lastRequestTime = PrefDataManager.getInstance().decodeLong(concatKeyWithId(KEY_REQUEST_DISTANCE_TIME));
        LogUtil.info(TAG, "last request time:" + lastRequestTime);

        // An invalid first measurement, such as the empty object returned while throttled, ends in
        // false.
        boolean drivingStatus = Optional.of(getFirstSpendInfo(lastRequestTime))
                .filter(DestinationSpendInfo::isValidSpendInfo)
                .map(firstInfo -> {
                    // Saved on every check that has a valid first measurement, so a fallback value
                    // becomes the stored first info.
                    saveFirstSpendInfo(firstInfo);
                    return getLatestSpendInfo(mCardInfo.getDeptAirportName())
                            .map(lastSpendInfo -> isDistanceChangeObvious(lastSpendInfo, firstInfo))
                            .orElse(Boolean.FALSE);
                }).orElse(Boolean.FALSE);

        if (drivingStatus) {
            PrefDataManager.getInstance().encode(concatKeyWithId(KEY_RIDDING_STATUS), VALUE_RIDDING_STATUS);
        }
        LogUtil.info(TAG, "drive status result:" + drivingStatus);
        return drivingStatus;
    }
}
