/*
 * Holds the string and int constants the quick form-filling feature shares: package and activity
 * names, preference and switch keys, request and response keys, action names, result and error
 * codes, and field-type names. They are grouped into nested classes, an interface and an enum by
 * the message or call they belong to. Nothing here has state or behavior, and every value is a
 * literal, so callers match on values and must compare the String ones with equals. Several groups
 * reuse the same literal, so a value alone does not always show which group it came from.
 */
package com.hihonor.assistant.filltable.business.util;

/**
 * 快速填表功能相关常量
 */
public class Constants {
    public static final String ACTION_ASSISTANT_AGREEMENT = "com.hihonor.assistant.action.assistantAgreement";
    /**
     * The activity's fully qualified class name lies inside this package, so the two constants
     * together name one explicit component.
     */
    public static final String PKG_NAME_SYSTEM_MANAGER = "com.hihonor.systemmanager";
    public static final String ACTIVITY_SYSTEM_MANAGER = "com.hihonor.systemmanager.appfeature.spacecleaner.SpaceCleanActivity";
    public static final String SP_FILE_NAME = "com.hihonor.assistant_preferences_filltable";

    /**
     * This value and FILLTABLE_SETTINGS_GLOBAL_SWITCH below start with fill_table, while the other
     * feature keys further down start with filltable, so a search for one spelling misses the
     * other.
     */
    public static final String FILL_TABLE_SETTINGS_GLOBAL = "fill_table_settings_global";

    public static final String FILLTABLE_SETTINGS_GLOBAL_SWITCH = "fill_table_switch_";

    /*
     * clip服务KEY
     */
    public static class ClipServiceCode {
        /**
         * Keys in this group are case-sensitive and mix styles: some are upper case with
         * underscores and others are camelCase, so each must be used exactly as written.
         */
        public static final String KEY_ACTION = "ACTION";
        public static final String KEY_EDIT_TYPE = "EDIT_TYPE";
        public static final String KEY_SESSIONID = "SESSIONID";
        public static final String KEY_PROFILES = "profiles";
        public static final String KEY_DEEPLINK_PKG = "authorizeDeeplinkPkg";
        public static final String KEY_DEEPLINK = "authorizeDeeplink";
        public static final String KEY_REVOKE_TIME = "revokeTime";
        /**
         * The value is CALLING_PKG, not the constant's own name, so a key typed from the name
         * would not match.
         */
        public static final String KEY_CALLER_PKG = "CALLING_PKG";
        public static final String KEY_RESULT_CODE = "resultCode";
    }

    /**
     * 结果码
     */
    public static class ClipResultCode {
        /**
         * 生效中
         */
        public static final String SERVICE_STARTED = "10201";

        /**
         * 无效
         */
        public static final String SERVICE_STOP = "10202";
        /**
         * 可用
         */
        public static final String SERVICE_AVAILABLE = "10101";

        /**
         * 不可用
         */
        public static final String SERVICE_UNAVAILABLE = "10122";

        /**
         * 无屏幕数据
         */
        public static final String NO_DATA = "10121";

        /**
         * UI渲染和元素识别异常
         */
        public static final String SERVICE_INNER_ERROR = "10221";

        /**
         * 成功
         */
        public static final String RESULT_SUCCESS = "10301";

        /**
         * 未授权
         */
        public static final String RESULT_UNAUTHORIZED = "10321";

        /**
         * 用户关闭AIFill能力
         */
        public static final String RESULT_UNAUTHORIZED_CLOSED = "10322";

        /**
         * 服务不可用
         */
        public static final String RESULT_SERVICE_UNAVAILABLE = "10324";

        /*
         * 未找到授权状态
         */
        public static final String RESULT_NO_AUTHORIZED_INFO = "10323";
    }

    /**
     * 模型下载状态码
     */
    public static class ModelTypeCode {

        /**
         * The value dialogClick is also Action.MODEL_CONFIRM. The int codes below overlap: 0 is
         * both MODEL_SUCCESS and MODEL_CANCEL, and 1 is both MODEL_CONFIRM and MODEL_DOWNLOAD. A
         * received 0 or 1 therefore means different things depending on whether it answers a
         * dialog or reports download state, while 2 to 8 are status codes only.
         */
        public static final String MODEL_ACTION = "dialogClick";

        /**
         * 模型已存在
         */
        public static final int MODEL_SUCCESS = 0;

        /**
         * 确认下载
         */
        public static final int MODEL_CONFIRM = 1;

        /**
         * 取消下载
         */
        public static final int MODEL_CANCEL = 0;

        /**
         * 开始下载
         */
        public static final int MODEL_DOWNLOAD = 1;

        /**
         * 下载中
         */
        public static final int MODEL_DOWNLOADING = 2;

        /**
         * 需要更新
         */
        public static final int MODEL_UPDATE = 3;

        /**
         * 更新中
         */
        public static final int MODEL_UPDATING = 4;

        /**
         * 清理空间不足
         */
        public static final int MODEL_NO_SPACE = 5;

        /**
         * 下载或更新失败
         */
        public static final int MODEL_FAIL = 6;

        /**
         * 暂停下载
         */
        public static final int MODEL_PAUSE = 7;


        /**
         * 已是最新版本
         */
        public static final int MODEL_NEWEST = 8;

        /**
         * 进度条最大值
         */
        public static final int MODEL_MAX_PROGRESS = 100;

        /**
         * 模型下载提示通知消息Tag
         */
        public static final int MODEL_NOTIFY_TAG = 1001;

    }

    // AutoFill
    public static final String AUTOFILL_TRIGGER_TYPE = "com.hihonor.brain.autofill";

    // FillTable
    public static final String FILLTABLE_TRIGGER_TYPE = "com.hihonor.assistant.FillTable";
    public static final String FILLTABLE_BUSINESS = "FillTable";
    /**
     * FillTableAsm begins with FillTable, so a startsWith or contains check for FILLTABLE_BUSINESS
     * would also match this value; compare the whole string.
     */
    public static final String FILLTABLE_BRAIN_BUSINESS = "FillTableAsm";

    // 快速填表业务KEY
    public static final String FILLTABLE_BUSINESS_KEY = "yoyo_filltable";
    public static final String FILLTABLE_PHONE_NUMBER = "filltable_phone_number";
    public static final String FILLTABLE_COMPANY_TAX = "filltable_company_tax";
    public static final String FILLTABLE_ID = "filltable_id";
    public static final String FILLTABLE_COMPANY_HEAD = "filltable_company_head";
    public static final String FILLTABLE_EMAIL = "filltable_email";
    public static final String FILLTABLE_SHOW_MODEL_KEY = "filltable_show_model_key";
    public static final String FILLTABLE_SHOW_DOWNLOAD_MODEL = "filltable_show_download_model";

    // 快速填表多列表收集条件KEY
    public static final String FILLTABLE_COLLECTION_BUSINESS = "filltable_collection";
    public static final String FILLTABLE_COLLECTION_SMS_BUSINESS = "filltable_collection_sms";
    public static final String FILLTABLE_COLLECTION_NOTE_BUSINESS = "filltable_collection_note";
    public static final String FILLTABLE_COLLECTION_GALLERY_BUSINESS = "filltable_collection_gallery";

    /**
     * These keys repeat the four collection business names above with a yoyo_ prefix, in the same
     * order; for example, filltable_collection_sms becomes yoyo_filltable_collection_sms.
     */
    public static final String FILLTABLE_COLLECTION_KEY = "yoyo_filltable_collection";
    public static final String FILLTABLE_COLLECTION_SMS_KEY = "yoyo_filltable_collection_sms";
    public static final String FILLTABLE_COLLECTION_NOTE_KEY = "yoyo_filltable_collection_note";
    public static final String FILLTABLE_COLLECTION_GALLERY_KEY = "yoyo_filltable_collection_gallery";

    // 快速联想KEY
    public static final String FILLTABLE_ASSOCIATION_KEY = "yoyo_filltable_association";

    // 输入法大脑唤醒KEY
    public static final String FILLTABLE_INPUT_METHOD_SG_KEY = "yoyo_filltable_input_method_sg";
    public static final String FILLTABLE_INPUT_METHOD_BD_KEY = "yoyo_filltable_input_method_bd";

    public static final String FILLTABLE_VALUE_UNKNOWN = "unknown";

    public static final String FILLTABLE_KEY_TIP_MESSAGE = "TIP_MESSAGE";

    /**
     * This value is FILLTABLE_TRIGGER_TYPE followed by _Switch, and the collection switches below
     * extend it further, so these strings share prefixes and must be matched whole.
     */
    public static final String BRAIN_TRIGGER_SWITCH = "com.hihonor.assistant.FillTable_Switch";

    /**
     * The collection switches cover the same four sources as the business names and keys above,
     * with the source part in upper case (SMS, NOTE, GALLERY), while the general switch has none.
     */
    public static final String BRAIN_TRIGGER_COLLECTION_SWITCH = "com.hihonor.assistant.FillTable_Collection_Switch";

    public static final String BRAIN_TRIGGER_COLLECTION_SMS_SWITCH = "com.hihonor.assistant.FillTable_Collection_SMS_Switch";

    public static final String BRAIN_TRIGGER_COLLECTION_NOTE_SWITCH = "com.hihonor.assistant.FillTable_Collection_NOTE_Switch";

    public static final String BRAIN_TRIGGER_COLLECTION_GALLERY_SWITCH = "com.hihonor.assistant.FillTable_Collection_GALLERY_Switch";

    // 百度输入法(定制版)包名。
    public static final String BAIDU_INPUT_METHOD_PKG_NAME = "com.baidu.input_hihonor";
    // 搜狗输入法(定制版)包名。
    public static final String SOUGOU_INPUT_METHOD_PKG_NAME = "com.sohu.inputmethod.sogou.honor";
    // 版本拦截阈值
    public static final long BAIDU_MIN_VERSION_CODE = 9767;

    /**
     * The content scheme makes this the address of an Android content provider by its authority
     * alone, with no path segment included.
     */
    public static final String BUSINESS_URL = "content://com.hihonor.assistant.business";

    /**
     * Business来源
     */
    public interface Source {
        /**
         * Interface fields are implicitly public static final, so these behave like the class
         * constants elsewhere in this file.
         */
        String BAIDU = "BDInputMethod";

        String SOUGOU = "SGInputMethod";
    }

    /**
     * Field-type names are case-sensitive and mostly upper camel case; PERSON_ID is the exception,
     * with a value that starts with a lower-case p.
     */
    public static class Mapping {
        public static final String FULL_NAME = "FullName";

        public static final String GENDER = "Gender";

        public static final String EMAIL = "Email";

        public static final String PHONE_NO = "PhoneNo";

        public static final String IDENTITY_NO = "IdentityNo";

        public static final String COMPANY_TITLE = "CompanyTitle";

        public static final String COMPANY_TAX_NO = "CompanyTaxNo";

        public static final String COMPANY_ADDRESS = "CompanyAddress";
        public static final String ADDRESS = "Address";
        public static final String HOME_ADDRESS = "HomeAddress";
        public static final String MYSELF = "Myself";
        public static final String VEHICLE_NO = "VehicleNo";
        public static final String PERSON_ID = "personId";
    }

    public static class Operation {
        /**
         * Keys.ACTION has the same value, action, so either constant reads the same entry; the int
         * values under it run from 0 for show to 2 for edit.
         */
        public static final String ACTION = "action";
        // 显示
        public static final int ACTION_SHOW = 0;
        // 新建
        public static final int ACTION_ADD = 1;
        // 编辑
        public static final int ACTION_EDIT = 2;
    }

    /**
     * MODEL_CONFIRM here and ModelTypeCode.MODEL_ACTION are both dialogClick, so changing one
     * literal without the other would make them stop matching.
     */
    public static class Action {
        public static final String QUERY = "query";
        // 保存(写入)
        public static final String SAVE = "save";
        // 输入
        public static final String INPUT = "input";
        // 模型下载
        public static final String MODEL_DOWNLOAD = "modelDownload";
        // 模型取消
        public static final String MODEL_CANCEL = "modelCancel";
        // 模型前台下载
        public static final String MODEL_CONFIRM = "dialogClick";
        // 请求模型更新
        public static final String MODEL_REQUEST_UPDATE = "modelRequestUpdate";
        // Chips显示
        public static final String SHOW_CHIPS = "showChips";
        // 隐藏Chips
        public static final String DISMISS_CHIPS = "dismissChips";

        // chips收集消失
        public static final String EMPTY_CHIPS = "emptyChips";
        // 已阅读声明
        public static final String SHOW_STATEMENT = "showStatement";
        // 展开/收起联想
        public static final String SHOW_SUGGESTION = "showSuggestion";

        // 显示Toast
        public static final String SHOW_TOAST = "showToast";

        // 退出
        public static final String EXIT = "exit";
        // 进去填写服务
        public static final String ENTER_FILL = "enterFill";

        //前后台切换
        public static final String BACK_TO_DESKTOP = "backToDesktop";

        public static final String ACTIVITY_EXIT = "activityExit";

        // clip查询是否已授权
        public static final String QUERY_AUTHORIZED_INFO = "queryAuthorizedInfo";
        // 前台关闭自动填表
        public static final String OPERATE_AUTHORIZED = "operateAuthorized";
        // 启动闲时服务
        public static final String START_SERVICE = "startService";
        // 关闭闲时服务
        public static final String STOP_SERVICE = "stopService";
        public static final String START_VERIFY = "startVerify";
    }

    /**
     * RESULT_CODE here is result_code, while ClipServiceCode.KEY_RESULT_CODE is resultCode; the
     * two keys are spelled differently and cannot stand in for each other.
     */
    public static class Keys {

        public static final String ACTION = "action";

        public static final String RESULT = "result";

        public static final String RESULT_CODE = "result_code";

        public static final String ITEMS = "items";

        // 来源
        public static final String SOURCE = "source";

        public static final String RECOMMEND_ID = "recommendId";

        /**
         * The stored key is require_personal_info, which differs from the constant's name.
         */
        public static final String PERSONAL_INFO_FLAG = "require_personal_info";

        // 授权数目
        public static final String AUTH_COUNT = "auth_count";

        // 授权列表
        public static final String AUTH_LIS = "auth_lis";

        // 授权结果 true or false
        public static final String AUTHORIZED = "authorized";

        // 授权截至时间
        public static final String AUTHORIZED_TIME = "authorizedTime";
    }

    /**
     * 通知业务操作
     */
    public enum ClipAction {
        /**
         * Renaming a constant changes its name() string and what valueOf accepts, and reordering
         * changes ordinal(); the trailing comma after the last value is legal Java.
         */
        QUERY_AIFILL_ABILITY,
        CALL_AIFILL_SERVICE,
        QUERY_AUTHORIZED_INFO,
    }

    /**
     * Codes are strings and pair by name with ErrorMsgContent; for example, IDENTIFY_TIMEOUT 202
     * goes with IDENTIFY_TIMEOUT_CONTENT. The 2xx codes cover recognition and reading, 101 and 301
     * cover writing, and 0 and -1 cover the first step.
     */
    public static class ErrorMsgCode {

        public static final String FIRST_WRITE_FAIL = "0";

        public static final String WRITE_SUCCESS = "101";

        public static final String FIRST_EXIT_FAIL = "-1";

        public static final String IDENTIFY_FAIL = "201";

        public static final String IDENTIFY_TIMEOUT = "202";

        public static final String NO_DATA = "203";

        public static final String QUERY_ERROR = "204";

        public static final String TYPE_NOT_SUPPORT = "205";

        public static final String WRITE_FAIL = "301";

    }

    /**
     * These texts are plain literals rather than localized resources, so they read the same in
     * every locale.
     */
    public static class ErrorMsgContent {

        public static final String FIRST_WRITE_FAIL_CONTENT = "自动选择第一个框失败";

        public static final String WRITE_SUCCESS_CONTENT = "写入成功";

        public static final String IDENTIFY_FAIL_CONTENT = "页面识别失败";

        public static final String IDENTIFY_TIMEOUT_CONTENT = "页面识别超时";

        public static final String NO_DATA_CONTENT = "无填写信息";

        public static final String QUERY_ERROR_CONTENT = "信息读取异常";

        public static final String TYPE_NOT_SUPPORT_CONTENT = "填写类型不支持";

        public static final String WRITE_FAIL_CONTENT = "写入失败";

    }
}
