/*
 * Chinese scene names in the same order as the constants of BusinessKey and SceneKey, so the three
 * interfaces line up entry by entry.
 */
package com.hihonor.assistant.mcp;

public interface SceneName {
    String SCENE_HOTEL_SERVICES = "酒店服务";
    String SCENE_BUS = "公交出行";
    /**
     * A few constant names here add "REMINDER" (takeout, attendance, movie, express) where the
     * other two interfaces do not.
     */
    String SCENE_TAKEOUT_REMINDER = "外卖提醒";
    String SCENE_ATTENDANCE_REMINDER = "考勤打卡提醒";
    String SCENE_CLASS_REMINDER = "上课提醒";
    String SCENE_PARKING_FEE_REMIND = "停车费用提醒";
    String SCENE_VIOLATION_REMIND = "违章提醒";
    String SCENE_GALLERY = "精彩时刻";

    String SCENE_FLIGHT = "航班出行";
    String SCENE_TRAIN = "火车出行";
    String SCENE_SUPERMARKET_DELIVERY = "商超配送";
    String SCENE_SPORTS_HEALTH = "运动健康";
    String SCENE_NAVIGATION = "步骑行导航";
    String SCENE_RED_ENVELOPE = "红包提醒";
    String SCENE_MOVIE_REMINDER = "观演提醒";
    String SCENE_GROUP_PURCHASE_VERIFICATION = "到店核销";

    String SCENE_TAXI = "打车出行";
    String SCENE_TRAFFIC_LIGHT_REMIND = "红绿灯提醒";
    String SCENE_COPY_RECOMMEND = "复制直达";
    String SCENE_PREVIOUS_TODAY = "往年今日";
    String SCENE_EXPRESS_REMINDER = "快递取件提醒";
    String SCENE_TRAVEL_REMINDER = "出行关联服务";
    String SCENE_PARKING = "停车位置提醒";
    String SCENE_METRO_CODE = "地铁乘车码";
}
