package com.hihonor.assistant.retail.page;

import android.content.Intent;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 零售演示页面跳转
 */
public class CommonBusinessJump {
    public static final String TAG = "CommonBusinessJump";

    /**
     * 电影取票码,电影列表(文件名,业务名称,返回位置)
     */
    public static void jumpMovieTicketList() {
        // Sets isFullScreen explicitly: a white status bar, full screen, and the back hotspot at
        // LEFT (0).
        jumpShootActivity(
                "retail_shoot_movie_list",
                "movie",
                0,
                true,
                true);
    }

    /**
     * 电影取票码(文件名,业务名称,返回位置)
     */
    public static void jumpMovieTicketCode1() {
        // Starts the intent built below, so this method and getJumpMovieTicketCode1 always show
        // the same page.
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), getJumpMovieTicketCode1());
    }

    /**
     * 获取跳转页面的Intent
     *
     * @return Intent
     */
    public static Intent getJumpMovieTicketCode1() {
        return getShootActivityIntent(
                "retail_shoot_movie",
                "movie",
                0,
                true);
    }


    /**
     * 获取跳转页面的Intent
     *
     * @return Intent
     */
    public static Intent getJumpExpressCode() {
        // Produces
        // {"image":"retail_shoot_express","backLocal":2,"business":"express","isWhiteStatus":false,"isFullScreen":true},
        // so the back hotspot sits at RIGHT and the status icons are dark.
        return getShootActivityIntent(
                "retail_shoot_express",
                "express",
                2,
                false);
    }

    /**
     * 取件码(文件名,业务名称,返回位置)
     */
    public static void jumpExpressCode() {
        jumpShootActivity(
                "retail_shoot_express",
                "express",
                2,
                false);
    }

    /**
     * 取件列表(文件名,业务名称,返回位置)
     */
    public static void jumpExpressList() {
        // backLocal 4 is LEFT_TOP in CardShowActivity, and isFullScreen false keeps the image
        // below the status bar.
        jumpShootActivity(
                "retail_shoot_express_list",
                "express",
                4,
                false,
                false);
    }

    /**
     * 支付跳转(文件名,业务名称,返回位置)
     */
    public static void jumpScanPage() {
        jumpShootActivity(
                "retail_shoot_pay_scan",
                "express",
                0,
                false);
    }

    /**
     * 获取飞机登机码(文件名,业务名称,返回位置)
     */
    public static void getJumpFlightCkiCheck() {
        // Starts the flight choice page directly rather than returning an Intent.
        jumpShootActivity(
                "retail_shoot_flight_choose",
                "flight",
                0,
                true);
    }

    /**
     * 跳转飞机详情
     */
    public static Intent getJumpFlightDetailIntent() {
        return getShootActivityIntent(
                "retail_shoot_flight_detail",
                "flight",
                0,
                false);
    }

    /**
     * 跳转飞机登机码页面
     */
    public static Intent getJumpFlightCodeIntent() {
        return getShootActivityIntent(
                "retail_shoot_flight_code",
                "flight",
                0,
                true);
    }


    /**
     * 地铁乘车码(文件名,业务名称,返回位置)
     */
    public static void jumpMetroCode() {
        // Business "metro" makes CardShowActivity run a city lookup before it shows its notice.
        jumpShootActivity(
                "retail_shoot_metro",
                "metro",
                2,
                false);
    }


    /**
     * 获取飞机详情(文件名,业务名称,返回位置)
     */
    public static void getJumpFlightDetailInfo() {
        jumpShootActivity(
                "retail_shoot_flight_detail",
                "flight",
                0,
                false);
    }

    /**
     * 上下班打卡跳转
     */
    public static void jumpAttendance() {
        // "Attendance" with a capital A is the exact string CardShowActivity checks to hide the
        // float ball and to enable attendanceClick; back location 3 is RIGHT_ALWAYS.
        jumpShootActivity("retail_shoot_attendance",
                "Attendance",
                3,
                false);
    }

    /**
     * 出租车页面跳转
     */
    public static void jumpTravel() {
        // The business "intelligentTravel" is not in CardShowActivity's float-ball list, so the
        // float ball stays visible on this page.
        jumpShootActivity("retail_shoot_taxi",
                "intelligentTravel",
                4,
                false,
                false);
    }

    /**
     * 添加日程提醒跳转
     */
    public static void jumpCalendar() {
        // NEW_TASK is required because the start uses the application context, and CLEAR_TOP
        // clears any activities above an existing calendar instance.
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setClassName("com.hihonor.calendar", "com.android.calendar.AllInOneActivity");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
    }

    /**
     * 火车页面跳转
     */
    public static void jumpTrain() {
        // The back hotspot sits at RIGHT (2) with a white status bar; full screen comes from the
        // four-argument default.
        jumpShootActivity("retail_shoot_train",
                "train",
                2,
                true);
    }

    /**
     * 还款页面跳转
     */
    public static void jumpRepayment() {
        jumpShootActivity("retail_shoot_repayment",
                "repayment",
                4,
                true,
                true);
    }

    /**
     * 跳转到优酷视频
     */
    public static void jumpYoukuVideo() {
        jumpShootActivity("retail_shoot_youku_video",
                "video",
                4,
                true,
                true);
    }

    /**
     * 跳转助眠音乐
     */
    public static void jumpMusicSleep() {
        jumpShootActivity("retail_shoot_music_sleep",
                "music",
                4,
                false,
                true);
    }

    /**
     * 跳转运动音乐
     */
    public static void jumpMusicSports() {
        jumpShootActivity("retail_shoot_music_sleep",
                "music",
                4,
                false,
                true);
    }

    /**
     * 跳转登机界面
     */
    public static void getJumpFlightCode() {
        jumpShootActivity("retail_shoot_flight_code",
                "flight",
                0,
                true);
    }

    /**
     * 获取上下班打卡页面的Intent
     *
     * @return 返回跳转页面的Intent
     */
    public static Intent getJumpAttendanceIntent() {
        return getShootActivityIntent("retail_shoot_attendance",
                "Attendance",
                3,
                false);
    }

    /**
     * 启动一个模拟的页面
     *
     * @param image         图片名
     * @param business      业务名称
     * @param backLocal     返回的位置
     * @param isWhiteStatus 是否白色状态栏
     */
    public static void jumpShootActivity(String image,
                                         String business,
                                         int backLocal,
                                         boolean isWhiteStatus) {
        // Passes isFullScreen as true.
        jumpShootActivity(image, business, backLocal, isWhiteStatus, true);
    }

    /**
     * 启动一个模拟的页面
     *
     * @param image         图片名
     * @param business      业务名称
     * @param backLocal     返回的位置
     * @param isWhiteStatus 是否白色状态栏
     * @param isFullScreen  是否全屏
     */
    public static void jumpShootActivity(String image,
                                         String business,
                                         int backLocal,
                                         boolean isWhiteStatus,
                                         boolean isFullScreen) {
        // Starts from the application context; the intent already carries NEW_TASK, which such a
        // start requires.
        ActivityUtil.safeStartActivity(ContextUtils.getContext(),
                getShootActivityIntent(image, business, backLocal, isWhiteStatus, isFullScreen));
    }

    /**
     * 拿到跳转页面的Intent
     *
     * @param image         图片名
     * @param business      业务名称
     * @param backLocal     返回键所在位置
     * @param isWhiteStatus 白色状态栏否
     * @return 返回跳转页面的Intent
     */
    public static Intent getShootActivityIntent(String image,
                                                String business,
                                                int backLocal,
                                                boolean isWhiteStatus) {
        return getShootActivityIntent(image, business, backLocal, isWhiteStatus, true);
    }

    /**
     * 拿到跳转页面的Intent
     *
     * @param image         图片名
     * @param business      业务名称
     * @param backLocal     返回键所在位置
     * @param isWhiteStatus 白色状态栏否
     * @param isFullScreen  是否全屏
     * @return 返回跳转页面的Intent
     */
    public static Intent getShootActivityIntent(String image,
                                                String business,
                                                int backLocal,
                                                boolean isWhiteStatus,
                                                boolean isFullScreen) {
        // These keys must match what CardShowActivity reads: isFullScreen is read directly from
        // the JSON, and the others through RetailPageBean.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("image", image);
        jsonObject.addProperty("backLocal", backLocal);
        jsonObject.addProperty("business", business);
        jsonObject.addProperty("isWhiteStatus", isWhiteStatus);
        jsonObject.addProperty("isFullScreen", isFullScreen);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // JsonObject.toString gives the JSON text, which is placed after '#' so that getFragment
        // on the receiving side returns it.
        intent.setData(Uri.parse("retailpage://retail.imitate?#" + jsonObject));
        // CLEAR_TASK with NEW_TASK clears the target task, so each jump starts a fresh page
        // instead of stacking a new one on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
