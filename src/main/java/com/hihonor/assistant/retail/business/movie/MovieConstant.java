/*
 * Gathers the constants of the movie business: business keys and lifecycle names, account-info
 * keys, and annotation-restricted value sets for login, bind, switch, auth and dialog states. It
 * also holds message codes, channel ids, report ids, trigger names and a content provider URI.
 * Every field in an interface is implicitly public, static and final, so these are compile-time
 * constants, except the URI, which is parsed once when the interface is initialized. The
 * @StringDef and @IntDef groups use SOURCE retention, so they only guide lint checks on annotated
 * parameters and are gone at run time.
 */
package com.hihonor.assistant.retail.business.movie;

import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 工程化设计常量类
 *
 */
public interface MovieConstant {
    /**
     * 业务的唯一标识
     */
    String BUSINESS = "movie";

    /**
     * 业务的归档类型
     */
    String BUSINESS_TYPE_MOVIE = "movie";

    /**
     * 业务数据入参type字段全部小写名称，避免跟映射文件中的名称冲突
     */
    String KEY_TYPE = "type";

    /**
     * 业务数据入参data名称
     */
    String KEY_DATA = "data";

    /**
     * 业务数据申明周期
     */
    String DISPLAY = "display";

    /**
     * 业务数据上报周期
     */
    String DISAPPEAR = "disappear";

    /**
     * 消息显示状态周期名
     */
    String DISPLAY_STATUS = "displayStatus";

    /**
     * 发通知成功后判断是否加log标记
     */
    String ON_DISPLAY_SUCCESS = "1";

    /**
     * 悬浮球移除浮窗标记
     */
    String REMOVE_FB_KEY = "REMOVE_FB";

    /**
     * 用于设置界面关闭消息弹窗推荐服务后的通知位置生效
     */
    String DISAPPEAR_ALL = "disappearAll";
    /**
     * 猫眼个人相关基础配置信息
     */
    interface AccountInfo {

        /**
         * Key names for account data. BIND and UNBIND here hold the same strings as in BindValue,
         * so values from the two sets compare equal.
         */
        String BIND = "bind";

        String UNBIND = "unbind";

        String ACCOUNT_INFO = "AccountInfo";

        String USER_ID = "userId";

        String ACCESS_TOKEN = "accessToken";

        String OPEN_ID = "openId";
    }

    /**
     * 是否登录
     */
    @StringDef({IsLogin.LOGIN, IsLogin.LOGOUT})
    @Retention(RetentionPolicy.SOURCE)
    @interface IsLogin {
        // Values accepted where a parameter is annotated @IsLogin. Since the annotation is
        // discarded after compilation, nothing rejects other strings at run time.
        String LOGIN = "login";
        String LOGOUT = "logout";
    }

    /**
     * 第三方日志上报绑定状态
     */
    @StringDef({BindValue.BIND, BindValue.UNBIND, BindValue.UNKNOWN})
    @Retention(RetentionPolicy.SOURCE)
    @interface BindValue {
        // UNKNOWN is a third reported value besides bind and unbind.
        String BIND = "bind";
        String UNBIND = "unbind";
        String UNKNOWN = "unknown";
    }

    /**
     * 第三方日志上报电影票业务开关状态
     */
    @StringDef({SwitchValue.ON, SwitchValue.OFF})
    @Retention(RetentionPolicy.SOURCE)
    @interface SwitchValue {
        String ON = "on";
        String OFF = "off";
    }

    /**
     * 第三方日志上报业务的CP方
     */
    @StringDef({ThirdCpType.MAO_YAN})
    @Retention(RetentionPolicy.SOURCE)
    @interface ThirdCpType {
        // The StringDef lists a single allowed value, so lint accepts only MAO_YAN for an
        // annotated parameter.
        String MAO_YAN = "maoyan";
    }

    /**
     * 通知消息ID
     */
    int SUMMARYID_MOVIE = 2007;

    /**
     * 通知渠道ID
     */
    String CHANNELID_MOVIE = "1008";

    /**
     * 通知开关
     */
    String NOTIFICATION_MOVIE_SWITCH = "notification_movie";

    /**
     * 耳机悬浮窗开关
     */
    String FLOATWINDOW_MOVIE_SWICTH = "floatwindow_movie";

    /**
     * 耳机提醒开关
     */
    String HEADSET_REMIND_MOVIE_SWITCH = "headset_remind_movie";

    /**
     * yoyo语音开关
     */
    String YOYO_MOVIE_SWITCH = "yoyo_movie";

    /**
     * 卡片开关
     */
    String WIDGET_MOVIE_SWITCH = "card_movie";

    /**
     * 电影票通知跳转请求Code
     */
    int MOVIE_NOTIFY_REQUEST_ID = 0x69;

    /**
     * 猫眼、大众点评WHAT
     */
    interface WHAT {
        /**
         * Message codes are plain ints: a non-contiguous set from 1000 to 1011, with 1002 to 1004
         * and 1006 not assigned here, plus BIND_STATUS_CHANGE at 9010. A new code must avoid all
         * of these to stay distinguishable.
         */
        int BIND_UNBIND_FAIL = 1000;
        int BIND_SUC = 1001;
        int GET_ACCOUNT_FAIL = 1005;
        int AUTHORIZED = 1009;
        int UNAUTHORIZED = 1007;
        int UNLOGIN = 1008;
        int BIND_STATUS_CHANGE = 9010;
        int LOGIN = 1010;
        int BINDING_UNBINDING_FINISH = 1011;
    }

    /**
     * 猫眼、大众点评渠道ID
     */
    interface ChannelId {
        /**
         * Channel ids are kept as strings, so they compare with equals rather than numerically.
         * MAO_YAN_APP is 1, MEI_TUAN_APP 3, MAO_YAN_H5 4 and DIAN_PING_APP 6, while the two WX ids
         * are five-digit values.
         */
        String MEI_TUAN_WX = "30000";

        String MEI_TUAN_APP = "3";

        String MAO_YAN_WX = "70001";

        // 猫眼APP
        String MAO_YAN_APP = "1";

        // 猫眼H5
        String MAO_YAN_H5 = "4";

        String DIAN_PING_APP = "6";
    }

    /**
     * 接受订阅消息的业务类型字段
     */
    interface BusinessType {

        /**
         * The three MOVIE_INFO variants differ only by suffix, so matching must be exact; a prefix
         * match on movieInfo would also catch movieInfoHiboard and movieInfoImportant.
         */
        String LAUNCHER_EVENT = "launcherEvent";

        String ACCOUNT_BIND = "accountBind";

        String ACCOUNT_UNBIND = "accountUnbind";

        String GUIDE_BIND = "guideBind";

        String QUERY_BIND_STATUS = "queryBindStatus";

        String MOVIE_INFO = "movieInfo";

        String MOVIE_INFO_HI_BOARD = "movieInfoHiboard";

        String MOVIE_INFO_IMPORTANT = "movieInfoImportant";
    }

    /**
     * 猫眼上报数据类型
     */
    interface ReportType {
        // 电影票弹窗曝光
        String ID_881601101 = "881601101";
        // 电影票用户点击功能按钮（点击栏目内的确定或取消、或点击栏目外区域）
        String ID_881601102 = "881601102";
        // 电影票猫眼云-用户展示及点击详情
        String ID_881601103 = "881601103";
        // 展示通知栏
        String ID_881601104 = "881601104";
        // 彩蛋功能使用情况
        String ID_991691039 = "991691039";
        // 彩蛋功能功能使用时长
        String ID_991691040 = "991691040";
    }

    /**
     * 是否授权成功
     */
    @IntDef({IsAuthSucceeded.SUCCESS, IsAuthSucceeded.FAILED})
    @Retention(RetentionPolicy.SOURCE)
    @interface IsAuthSucceeded {
        int SUCCESS = 1;
        int FAILED = 0;
    }

    /**
     * 弹窗类型
     */
    @IntDef({DialogType.GUIDE_BIND, DialogType.UNBIND})
    @Retention(RetentionPolicy.SOURCE)
    @interface DialogType {

        /**
         * 引导绑定
         */
        int GUIDE_BIND = 0;

        /**
         * 取消绑定
         */
        int UNBIND = 1;
    }

    /**
     * 弹窗点击类型
     */
    @IntDef({ClickDialogType.CANCLE, ClickDialogType.DEFINE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ClickDialogType {

        /**
         * 取消
         */
        int CANCLE = 0;

        /**
         * 确定
         */
        int DEFINE = 1;
    }

    /**
     * 弹窗点击处类型
     */
    @IntDef({ClickAreaType.LAYOUT, ClickAreaType.MORE, ClickAreaType.SCAN_CODE})
    @Retention(RetentionPolicy.SOURCE)
    @interface ClickAreaType {

        /**
         * 消息栏扫一扫
         */
        int SCAN_CODE = 2;

        /**
         * 消息栏更多按钮
         */
        int MORE = 1;

        /**
         * 消息栏内容区
         */
        int LAYOUT = 0;
    }

    /**
     * 保存取票码类型
     */
    interface FbOptionType {
        /**
         * 新增选项类型
         */
        String NEW = "new";
        /**
         * 刷新选项类型
         */
        String REFRESH = "refresh";
        /**
         * 结束选项类型
         */
        String FINISH = "finish";
        /**
         * 抽取后开始检票
         */
        String STARTED = "started";
    }

    /**
     * MOVIE_BUSINESS_ASSEMBLER is a short tag, while the other trigger names are full action-style
     * strings sharing one prefix. Each value is distinct, so a trigger is identified by exact
     * string match.
     */
    interface TriggerName {

        /**
         * 猫眼电影,电影票管家Assembler,TriggerName
         */
        String MOVIE_BUSINESS_ASSEMBLER = "MovieAsm";
        /**
         * 猫眼电影,电影票管家Service触发,TriggerName
         */
        String MOVIE_SERVICE_TRIGGER = "com.hihonor.assistant.MOVIE_SWITCH";
        /**
         * 猫眼电影,点击绑定/解绑按钮,TriggerName
         */
        String MOVIE_CLICK_BIND_UNBIND = "com.hihonor.assistant.MOVIE_CLICK_BIND_UNBIND";
        /**
         * 猫眼电影,获取绑定状态触发,TriggerName
         */
        String MOVIE_GET_BIND_STATUS = "com.hihonor.assistant.MOVIE_GET_BIND_STATUS";
        /**
         * 猫眼电影,获取猫眼cp信息触发,TriggerName
         */
        String MOVIE_GET_CP_INFO = "com.hihonor.assistant.MOVIE_GET_CP_INFO";
        /**
         * 猫眼电影,账号最信息,TriggerName
         */
        String MOVIE_QUERY_ACCOUNT_INFO = "com.hihonor.assistant.MOVIE_QUERY_ACCOUNT_INFO";
        /**
         * 猫眼电影,电影票卡片,TriggerName
         */
        String MOVIE_REMINDER_IGNORE_CARD = "com.hihonor.assistant.MOVIE_TICKET_REMINDER_IGNORE_CARD";
    }

    /**
     * content provider
     */
    Uri MOVIE_CONTENT_PROVIDER_URI =
        Uri.parse("content://com.hihonor.assistant.movie.account.authorized");
}
