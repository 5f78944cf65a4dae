/*
 * Gathers the movie business's shared keys, switch names, status codes, trigger names and report
 * IDs as interface constants, which Java makes implicitly public, static and final. The nested
 * @IntDef/@StringDef annotations let Android lint check that annotated parameters, fields or
 * locals hold only the listed values, and @Target limits where each annotation may be used. Nested
 * plain interfaces group related string or int constants under one name. Several values are shared
 * with the other support classes, such as the provider URI, the data key, the status codes and the
 * disappear action.
 */
package com.hihonor.assistant.movie.support;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.ElementType.LOCAL_VARIABLE;
import static java.lang.annotation.ElementType.PARAMETER;

import android.net.Uri;

import androidx.annotation.IntDef;
import androidx.annotation.StringDef;

import java.lang.annotation.Target;

/**
 * 常量
 */
public interface MovieConstant {
    /**
     * business
     */
    String BUSINESS = "movie";

    /**
     * Distinct int codes (1, 2, 8) for the launcher, hiboard and car-life surfaces.
     */
    int LAUNCHER = 1;

    int HI_BOARD = 2;

    int CAR_LIFE = 8;

    /**
     * Each *_CARD_SET value is the matching ChildSwitchType prefix plus "_movie", e.g.
     * "launcher_card_set" + "_movie".
     */
    String LAUNCHER_CARD_SET = "launcher_card_set_movie";

    String HIBOARD_CARD_SET = "hiboard_card_set_movie";

    String AOD_CARD_SET = "aod_card_set_movie";

    String MULTI_DEVICE_CARD_SET = "multi_device_card_set_movie";

    String AOD_SWITCH_UPDATE_FLAG = "movie_aod_switch_update_flag";

    String AOD_DYNAMIC_DISPLAY = "aod_dynamic_display_movie";

    /**
     * 类型action display:显示一个新的卡片
     * disappear:关闭已显示的某个卡片
     */
    String DISPLAY = "display";

    /**
     * MovieCardOperation sets this action on the entity copies it hands to dismissBall.
     */
    String DISAPPEAR = "disappear";

    String DISAPPEAR_ALL = "disappearAll";

    /**
     * Same string as BUSINESS; MovieCardOperation.deleteCard drops any notice whose business field
     * differs from it.
     */
    String BUSINESS_TYPE_MOVIE = "movie";

    String REMOVE_FB_KEY = "REMOVE_FB";

    String DYNAMIC_INSTANCE_ID = "dynamicInstanceId";

    /**
     * Same value as SubBusinessSwitch.YOYO_MOVIE.
     */
    String YOYO_MOVIE_SWITCH = "yoyo_movie";

    String YOYO_MOVIE_PERFORMANCE = "yoyo_movie_performance";

    String WIDGET_MOVIE_SWITCH = "card_movie";

    String FLOATWINDOW_MOVIE_SWICTH = "floatwindow_movie";

    String NOTIFICATION_MOVIE_SWITCH = "notification_movie";

    String HEADSET_REMIND_MOVIE_SWITCH = "headset_remind_movie";

    /**
     * SubBusinessSwitch.YOYO_MOVIE_TICKET_RUSH followed by "_otc".
     */
    String MOVIE_TICKET_RUSH_OTC = "yoyo_movieTicketRush_otc";

    String MOVIE_IS_CLICK_SWITCH = "movieIsClickSwitch";

    String BOOTH = "booth";

    /**
     * Data key that MovieCardOperation.displayResult sets to ON_DISPLAY_SUCCESS once a card has
     * been shown.
     */
    String DISPLAY_STATUS = "displayStatus";

    /**
     * 卡片展示成功
     */
    String ON_DISPLAY_SUCCESS = "1";

    String KEY_MOVIE_ITEM_SHOWED_RED_DOT = "key_movie_item_showed_red_dot";

    String KEY_MOVIE_PERFORMANCE_ITEM_SHOWED_RED_DOT = "key_movie_performance_item_showed_red_dot";

    /**
     * MovieBindStatusUtil.saveStatus calls method "SAVE_BIND_STAGE" on this authority to store the
     * bind status.
     */
    Uri MOVIE_CONTENT_PROVIDER_URI =
            Uri.parse("content://com.hihonor.assistant.movie.account.authorized");

    /**
     * key type
     */
    String KEY_TYPE = "type";

    /**
     * key data
     */
    String KEY_DATA = "data";

    /**
     * Card size codes; 2x4 is 1 and 2x2 is 2.
     */
    int CARD_SIZE_2X4 = 1;

    int CARD_SIZE_2X2 = 2;

    String KEY_BIND_STATUS = "bindStatus";

    String ACCOUNT_UNBIND_FAIL = "accountUnbindFail";

    String ACCOUNT_BIND_FAIL = "accountBindFail";

    /**
     * 0（虚拟保留值：代表未知状态）
     * 1（虚拟保留值：代表账号未绑卡）
     * 2（虚拟保留值：代表账号已绑卡）
     */
    int STATUS_UNKNOW = 0;

    /**
     * Values match the status list documented in MovieBindStatusUtil.saveBindStatus: 0 unknown, 1
     * unbound, 2 bound.
     */
    int STATUS_UNBIND = 1;

    int STATUS_BIND = 2;

    /**
     * channel id
     */
    String CHANNELID_MOVIE = "1008";

    /**
     * Fixed ints with no relation shown in this code; the two must stay distinct from other IDs
     * used in the same space.
     */
    int MOVIE_NOTIFY_REQUEST_ID = 105;

    int SUMMARYID_MOVIE = 2007;

    /**
     * Declares a single allowed value, so an annotated variable holding any other string is
     * flagged by lint.
     */
    @StringDef({ThirdCpType.MAO_YAN})
    @Target({PARAMETER, LOCAL_VARIABLE, FIELD})
    @interface ThirdCpType {
        /**
         * maoyan
         */
        String MAO_YAN = "maoyan";
    }

    /**
     * isAuthsuccessed
     */
    @IntDef(value = {IsAuthSucceeded.SUCCESS, IsAuthSucceeded.FAILED})
    @Target({PARAMETER, LOCAL_VARIABLE, FIELD})
    @interface IsAuthSucceeded {
        /**
         * success
         */
        int SUCCESS = 1;

        /**
         * failed
         */
        int FAILED = 0;
    }

    /**
     * bind value
     */
    @StringDef({BindValue.BIND, BindValue.UNBIND, BindValue.UNKNOWN})
    @Target({LOCAL_VARIABLE, FIELD, PARAMETER})
    @interface BindValue {
        /**
         * bind
         */
        String BIND = "bind";

        /**
         * unbind
         */
        String UNBIND = "unbind";

        /**
         * unknown
         */
        String UNKNOWN = "unknown";
    }

    /**
     * switch value
     */
    @StringDef(value = {SwitchValue.ON, SwitchValue.OFF})
    @Target(FIELD)
    @interface SwitchValue {
        /**
         * on
         */
        String ON = "on";

        /**
         * off
         */
        String OFF = "off";
    }

    /**
     * is login
     */
    @StringDef({IsLogin.LOGIN, IsLogin.LOGOUT})
    @Target({PARAMETER, LOCAL_VARIABLE, FIELD})
    @interface IsLogin {
        /**
         * login
         */
        String LOGIN = "login";

        /**
         * logout
         */
        String LOGOUT = "logout";
    }

    /**
     * dialog type
     */
    @IntDef(value = {DialogType.GUIDE_BIND, DialogType.UNBIND})
    @Target(PARAMETER)
    @interface DialogType {
        /**
         * guide bind
         */
        int GUIDE_BIND = 0;

        /**
         * unbind
         */
        int UNBIND = 1;
    }

    /**
     * 弹窗类型 是否user确认
     */
    @IntDef(value = {ClickDialogType.CANCLE, ClickDialogType.DEFINE})
    @Target(PARAMETER)
    @interface ClickDialogType {
        /**
         * cancle
         */
        int CANCLE = 0;

        /**
         * define
         */
        int DEFINE = 1;
    }

    /**
     * bind unbind status
     */
    interface WHAT {
        /**
         * binding success
         */
        int BIND_SUC = 1001;

        /**
         * binding or unbindfail
         */
        int BIND_UNBIND_FAIL = 1000;

        /**
         * get account fail
         */
        int GET_ACCOUNT_FAIL = 1005;

        /**
         * authorized ok
         */
        int AUTHORIZED = 1009;

        /**
         * unlogin
         */
        int UNLOGIN = 1008;

        /**
         * unauthorized
         */
        int UNAUTHORIZED = 1007;

        /**
         * after binding and unbinding finished
         */
        int BINDING_UNBINDING_FINISH = 1011;

        /**
         * login
         */
        int LOGIN = 1010;

        /**
         * bind or unbind status changed
         */
        int BIND_STATUS_CHANGE = 9010;
    }

    /**
     * 业务类型
     */
    interface BusinessType {
        /**
         * 获取卡片信息
         */
        String MOVIE_INFO = "movieInfo";

        /**
         * 获取卡片信息（负一屏）
         */
        String MOVIE_INFO_HI_BOARD = "movieInfoHiboard";

        /**
         * 获取卡片信息（重要）
         */
        String MOVIE_INFO_IMPORTANT = "movieInfoImportant";

        /**
         * Names used for the account bind/unbind flows, the launcher event, the status query,
         * bitmap removal and the guide-bind step.
         */
        String ACCOUNT_BIND = "accountBind";

        String ACCOUNT_UNBIND = "accountUnbind";

        String LAUNCHER_EVENT = "launcherEvent";

        String QUERY_BIND_STATUS = "queryBindStatus";

        String REMOVE_BITMAP = "removeBitmap";

        String GUIDE_BIND = "guideBind";
    }

    interface AccountInfo {
        /**
         * Account openId
         */
        String OPEN_ID = "openId";

        /**
         * AccountInfo
         */
        String ACCOUNT_INFO = "AccountInfo";

        /**
         * accessToken
         */
        String ACCESS_TOKEN = "accessToken";

        /**
         * UserId
         */
        String USER_ID = "userId";

        /**
         * Same strings as BindValue.BIND and BindValue.UNBIND.
         */
        String BIND = "bind";

        String UNBIND = "unbind";
    }

    /**
     * Option names for one operation type (new, refresh, started, finish); they are plain strings,
     * with no ordering enforced here.
     */
    interface FbOptionType {
        String NEW = "new";
        String REFRESH = "refresh";
        String STARTED = "started";
        String FINISH = "finish";
    }

    interface TriggerName {
        /**
         * 电影、提醒处理器
         */
        String BRAIN_BUSINESS_SWITCH = "MovieAsm,AlertAsm";

        /**
         * 电影处理器
         */
        String MOVIE_BUSINESS_ASSEMBLER = "MovieAsm";

        /**
         * 电影业务开关
         */
        String MOVIE_SERVICE_TRIGGER = "com.hihonor.assistant.MOVIE_SWITCH";

        /**
         * 查询绑定状态
         */
        String MOVIE_GET_BIND_STATUS = "com.hihonor.assistant.MOVIE_GET_BIND_STATUS";

        /**
         * 查询CP信息
         */
        String MOVIE_GET_CP_INFO = "com.hihonor.assistant.MOVIE_GET_CP_INFO";

        /**
         * 点击绑定/解绑
         */
        String MOVIE_CLICK_BIND_UNBIND = "com.hihonor.assistant.MOVIE_CLICK_BIND_UNBIND";

        /**
         * 查询账户信息
         */
        String MOVIE_QUERY_ACCOUNT_INFO = "com.hihonor.assistant.MOVIE_QUERY_ACCOUNT_INFO";

        /**
         * 忽略卡片
         */
        String MOVIE_REMINDER_IGNORE_CARD = "com.hihonor.assistant.MOVIE_TICKET_REMINDER_IGNORE_CARD";
    }

    /**
     * Channel codes kept as strings; several are short numerals, so they must be compared as
     * strings, not parsed as ints.
     */
    interface ChannelId {
        String MEI_TUAN_APP = "3";

        String DIAN_PING_APP = "6";

        String MAO_YAN_APP = "1";

        String MAO_YAN_WX = "70001";

        String MEI_TUAN_WX = "30000";

        String MAO_YAN_H5 = "4";
    }

    /**
     * YOYO_MOVIE also equals YOYO_MOVIE_SWITCH at the top level.
     */
    interface SubBusinessSwitch {
        String YOYO_MOVIE = "yoyo_movie";

        String YOYO_MOVIE_TICKET_RUSH = "yoyo_movieTicketRush";
    }

    /**
     * Item keys for the ticket-grabbing and performance reminders.
     */
    interface BusinessItem {
        String ITEM_TICKET_GRABBING_REMINDER = "item_ticket_grabbing_reminder";

        String ITEM_PERFORMANCE_REMINDER = "item_performance_reminder";
    }

    /**
     * 点击区域类型
     */
    @IntDef({ClickAreaType.LAYOUT, ClickAreaType.MORE, ClickAreaType.SCAN_CODE})
    @interface ClickAreaType {
        // Codes for the tapped area, limited by ClickAreaType to 0, 1 and 2; since there is no
        // @Target, the annotation can be placed anywhere annotations are allowed.
        int LAYOUT = 0;
        int MORE = 1;
        int SCAN_CODE = 2;
    }

    /**
     * 上报id定义
     */
    interface ReportType {
        /**
         * 开关打开上报
         */
        String ID_881601101 = "881601101";

        /**
         * 开关关闭上报
         */
        String ID_881601102 = "881601102";

        /**
         * 去绑定点击上报
         */
        String ID_881601103 = "881601103";

        /**
         * Each ID_ constant's name repeats its own string value, so renaming one must keep the
         * name and the value in step.
         */
        String ID_881601104 = "881601104";

        /**
         * 弹窗曝光
         */
        String ID_991691039 = "991691039";

        /**
         * 弹窗点击上报
         */
        String ID_991691040 = "991691040";
    }

    interface SubBusinessName {
        /**
         * PERFORMANCE_REMINDER holds "movie", the same string as BUSINESS, not a name derived from
         * "performance".
         */
        String PERFORMANCE_REMINDER = "movie";

        String MOVIE_TICKET_RUSH = "movieTicketRush";
    }

    /**
     * 子开关匹配
     */
    interface ChildSwitchType {
        /**
         * Prefixes without the "_movie" suffix; for example, AOD plus "_movie" gives AOD_CARD_SET,
         * while NOTIFICATION has no *_CARD_SET counterpart.
         */
        String LAUNCHER_CARD = "launcher_card_set";
        String HIBOARD_CARD = "hiboard_card_set";
        String AOD = "aod_card_set";
        String MULTI_DEVICE_CARD = "multi_device_card_set";
        String NOTIFICATION = "notification";
    }
}
