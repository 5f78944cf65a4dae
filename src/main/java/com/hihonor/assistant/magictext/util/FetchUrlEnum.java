/*
 * Maps platform type codes and app package names to platform names and reporting event IDs through
 * a fixed table of constants. getEnumByPlatformType scans values() for a matching numeric type,
 * and getEventIdByPackageName scans for a matching package name. Both return the first match in
 * declaration order and log a warning when nothing matches.
 */
package com.hihonor.assistant.magictext.util;

import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;

import java.util.Optional;

/**
 * @Description 平台类型枚举类
 */
public enum FetchUrlEnum {


    /**
     * Each eventId in the table is "99" followed by the platform type padded to five digits: type
     * 19 gives "9900019" and type 101 gives "9900101". OTHER has an empty package name, so
     * getEventIdByPackageName("") returns "9900000".
     */
    OTHER("", "", 0, "9900000"),
    TAOBAO("com.taobao.taobao", "淘宝", 1, "9900001"),
    PINDUODUO("com.xunmeng.pinduoduo", "拼多多", 2, "9900002"),
    JINGDONG("com.jingdong.app.mall", "京东", 3, "9900003"),
    /**
     * TIKTOK_MALL and TIKTOK_VIDEO share a package name, as do the two KUAISHOU pairs. Lookup by
     * package returns the first declared constant, so this package always maps to "9900004", never
     * to "9900005".
     */
    TIKTOK_MALL("com.ss.android.ugc.aweme", "抖\u2fb3电商", 4, "9900004"),
    TIKTOK_VIDEO("com.ss.android.ugc.aweme", "抖音视频", 5, "9900005"),
    TIKTOK_JISU("com.ss.android.ugc.aweme.lite", "抖音极速版", 6, "9900006"),
    TIKTOK_HUOSHAN("com.ss.android.ugc.live", "抖音火山版", 7, "9900007"),
    XIAOHONGSHU("com.xingin.xhs", "小红书", 8, "9900008"),
    KUAISHOU_VIDEO("com.smile.gifmaker", "快手", 9, "9900009"),
    KUAISHOU_JISU_VIDEO("com.kuaishou.nebula", "快手极速版", 10, "9900010"),
    QIMAO("com.kmxs.reader", "七猫小说", 11, "9900011"),
    XIANYU("com.taobao.idlefish", "闲鱼", 12, "9900012"),
    XUNLEI("com.xunlei.downloadprovider", "迅雷", 13, "9900013"),
    TIKTOK_MALL_APP("com.ss.android.ugc.livelite", "抖音商城", 14, "9900014"),
    KUAISHOU_MALL("com.smile.gifmaker", "快手", 15, "9900015"),
    KUAISHOU_JISU_MALL("com.kuaishou.nebula", "快手极速版", 16, "9900016"),
    KUAKE("com.quark.browser", "夸克", 17, "9900017"),
    MEITUAN("com.sankuai.meituan", "美团", 18, "9900018"),
    ELEME("me.ele", "饿了么", 19, "9900019"),
    /**
     * SHANGOU shares TAOBAO's package, and TAOBAO is declared first, so getEventIdByPackageName
     * never returns "9900099"; SHANGOU is reachable only through type 99.
     */
    SHANGOU("com.taobao.taobao", "淘宝闪购", 99, "9900099"),
    BAIDUYUN("com.baidu.netdisk", "百度网盘", 101, "9900101");

    private static final String TAG = "FetchUrlEnum";
    /**
     * APP包名
     */
    private String appPackageName;
    /**
     * 平台名
     */
    private String platformName;
    /**
     * 平台类型
     */
    private int platformType;
    /**
     * 事件ID
     */
    private String eventId;

    /**
     * The fields are set only here and have no setters, so every constant's values stay fixed.
     */
    FetchUrlEnum(String appPackageName, String platformName, int platformType, String eventId) {
        this.appPackageName = appPackageName;
        this.platformName = platformName;
        this.platformType = platformType;
        this.eventId = eventId;
    }

    /**
     * 通过平台类型获取枚举
     *
     * @param platformType 平台类型
     * @return 对应的枚举，未找到时为空
     */
    public static Optional<FetchUrlEnum> getEnumByPlatformType(int platformType) {
        // This is a linear scan. Each platformType in the table is distinct, so at most one
        // constant matches.
        FetchUrlEnum[] enums = values();
        for (FetchUrlEnum fetchUrlEnum : enums) {
            if (fetchUrlEnum.platformType == platformType) {
                return Optional.of(fetchUrlEnum);
            }
        }
        // A type with no constant, such as 20, logs a warning and returns an empty Optional.
        LogUtil.warn(TAG, platformType + " not found");
        return Optional.empty();
    }


    /**
     * 通过包名获取事件ID
     *
     * @param packageName 平台包名
     * @return 事件ID
     */
    public static String getEventIdByPackageName(String packageName) {
        FetchUrlEnum[] enums = values();
        for (FetchUrlEnum fetchUrlEnum : enums) {
            // TextUtils.equals treats null and "" as different, and no constant has a null package
            // name, so a null argument falls through and returns "".
            if (TextUtils.equals(fetchUrlEnum.appPackageName, packageName)) {
                return fetchUrlEnum.getEventId();
            }
        }
        LogUtil.warn(TAG, packageName + " not found");
        return "";
    }



    @Override
    public String toString() {
        return "FetchUrlEnum{"
                + "appPackageName='" + appPackageName + '\''
                + ", platformName='" + platformName + '\''
                + ", platformType=" + platformType
                + ", eventId=" + eventId
                + '}';
    }

    public String getAppPackageName() {
        return appPackageName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getPlatformName() {
        return platformName;
    }

    public int getPlatformType() {
        return platformType;
    }
}
