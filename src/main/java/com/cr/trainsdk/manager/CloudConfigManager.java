/*
 * Loads trip timing settings from the device's cloud config string and turns them into
 * milliseconds. queryCloudConfig parses the JSON, overwrites each raw Def value from its matching
 * key, then calls transformTime, which fills the converted fields that the getters return. The
 * converted fields stay 0 until transformTime has run, so queryCloudConfig or transformTime must
 * be called before any getter is read.
 */
package com.cr.trainsdk.manager;

import android.text.TextUtils;

import com.cr.trainsdk.api.IDeviceAbility;
import com.cr.trainsdk.utils.GsonUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.google.gson.JsonObject;

/**
 * 管理云端配置搜索列车时间相关的字段
 */
public class CloudConfigManager {

    public static final String TAG = "CloudConfigManager";

    /**
     * Built-in raw values, used when the config is empty or not JSON. As transformTime's factors
     * show, most are minutes; firstDaysTimeDef, secondDaysTimeDef and registerAbilityTimeDef are
     * days, and exposureHtimeDef is hours.
     */
    public long waitTimeDef = 240;
    public long startCheckTimeDef = 15;
    public long endCheckTimeDef = 5;
    public long afterLeaveTimeDef = 10;
    public long firstDaysTimeDef = 15;
    public long secondDaysTimeDef = 2;
    public long registerAbilityTimeDef = 1;
    public long endTimeDef = 10;
    public long noDestEndTimeDef = 12;
    public long exposureHtimeDef = 4;
    public long firstStartCheckTimeDef = 30;
    public long clockOpenDef = 0;

    public long waitTime;// 一次以站点出发后到另一个站点触发乘车的最长及时时间 240分钟
    public long startCheckTime;// 一次dms刚启动后等待的系统广播时间，15分钟
    public long endCheckTime;// 一次行程未检测到连接到wifi的情况时，系统广播的等待结束时间 5分钟
    public long afterLeaveTime; // 一次行程到达站点后去另一个站点触发乘车的最短及时时间 10分钟
    public long firstDaysTime; // 首次默认打开存活保活间隔时间 15天
    public long secondDaysTime; // 首次默认打开存活保活间隔时间 2天
    public long registerAbilityTime; // 注册有信电与互联互通通道的保活间隔时间，1天
    public long endTime; // 一次行程结束后等待去下一站识别的时间 10分钟
    public long noDestEndTime;//一次行程未检测到连接wifi的情况时，状态结束的等待时间
    public long exposureHtime;// 曝光事件计算的时间范围大小
    public long firstStartCheckTime; // 首次开机广播处理等待时间（自动运行场景下首次开机）
    public long clockOpen; // 打卡时判断是否开通服务的间隔

    /**
     * Source of the raw config string read by queryCloudConfig.
     */
    public final IDeviceAbility mDeviceAbility;

    public CloudConfigManager(IDeviceAbility deviceAbility) {
        this.mDeviceAbility = deviceAbility;
    }

    public void queryCloudConfig() {
        String str = mDeviceAbility.queryCloudConfig();
        // Both early returns still call transformTime, so the getters hold the converted built-in
        // defaults instead of 0.
        if (TextUtils.isEmpty(str)) {
            LogUtil.warn(TAG, "str is null");
            transformTime();
            return;
        }
        JsonObject json = GsonUtil.parseJson(str);
        if (json == null) {
            LogUtil.warn(TAG, "json is null");
            transformTime();
            return;
        }

        // Each key passes the field's current value as the fallback. The Def fields are
        // overwritten in place, so the built-in numbers are not kept once a config has been
        // applied.
        waitTimeDef = GsonUtil.getLong(json, "waitTime", waitTimeDef);
        startCheckTimeDef = GsonUtil.getLong(json, "startCheckTime", startCheckTimeDef);
        endCheckTimeDef = GsonUtil.getLong(json, "endCheckTime", endCheckTimeDef);
        afterLeaveTimeDef = GsonUtil.getLong(json, "afterLeaveTime", afterLeaveTimeDef);
        firstDaysTimeDef = GsonUtil.getLong(json, "firstDaysTime", firstDaysTimeDef);
        secondDaysTimeDef = GsonUtil.getLong(json, "secondDaysTime", secondDaysTimeDef);
        registerAbilityTimeDef = GsonUtil.getLong(json, "registerAbilityTime", registerAbilityTimeDef);
        endTimeDef = GsonUtil.getLong(json, "endTime", endTimeDef);
        noDestEndTimeDef = GsonUtil.getLong(json, "noDestEndTime", noDestEndTimeDef);
        exposureHtimeDef = GsonUtil.getLong(json, "exposureHtime", exposureHtimeDef);
        firstStartCheckTimeDef = GsonUtil.getLong(json, "firstStartCheckTime", firstStartCheckTimeDef);
        clockOpenDef = GsonUtil.getLong(json, "clockOpen", clockOpenDef);

        transformTime();
    }


    public long getAfterLeaveTime() {
        return afterLeaveTime;
    }

    public long getClockOpen() {
        return clockOpen;
    }

    public long getEndCheckTime() {
        return endCheckTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExposureHtime() {
        return exposureHtime;
    }

    public long getFirstDaysTime() {
        return firstDaysTime;
    }

    public long getFirstStartCheckTime() {
        return firstStartCheckTime;
    }

    public long getNoDestEndTime() {
        return noDestEndTime;
    }

    public long getRegisterAbilityTime() {
        return registerAbilityTime;
    }

    public long getSecondDaysTime() {
        return secondDaysTime;
    }

    public long getStartCheckTime() {
        return startCheckTime;
    }

    public long getWaitTime() {
        return waitTime;
    }

    /**
     * The raw values are longs, so every product is computed in long arithmetic; for example,
     * waitTimeDef 240 gives 240 * 60 * 1000 = 14,400,000 ms.
     */
    public final void transformTime() {
        waitTime = waitTimeDef * 60 * 1000;
        startCheckTime = startCheckTimeDef * 60 * 1000;
        endCheckTime = endCheckTimeDef * 60 * 1000;
        afterLeaveTime = afterLeaveTimeDef * 60 * 1000;
        // Days to milliseconds: the default 15 gives 15 * 86,400,000 = 1,296,000,000 ms, and
        // secondDaysTimeDef 2 gives 172,800,000 ms.
        firstDaysTime = firstDaysTimeDef * 24 * 60 * 60 * 1000;
        secondDaysTime = secondDaysTimeDef * 24 * 60 * 60 * 1000;
        registerAbilityTime = registerAbilityTimeDef * 24 * 60 * 60 * 1000;
        endTime = endTimeDef * 60 * 1000;
        noDestEndTime = noDestEndTimeDef * 60 * 1000;
        // Hours, not minutes: the default 4 gives 4 * 3,600,000 = 14,400,000 ms.
        exposureHtime = exposureHtimeDef * 60 * 60 * 1000;
        firstStartCheckTime = firstStartCheckTimeDef * 60 * 1000;
        // Copied without any unit conversion.
        clockOpen = clockOpenDef;
    }
}
