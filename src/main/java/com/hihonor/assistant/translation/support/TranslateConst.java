/*
 * Shared constants for the translation feature: the assistant package name, business keys, action
 * strings, extra keys, close-type codes, view-message codes, response codes, voice states,
 * language tags and storage keys. Nested interfaces group them, so callers write, for example,
 * TranslateConst.CloseType.userClose. Fields in an interface are implicitly public static final.
 * The code that sends a value and the code that reads it must use the same constant.
 */
package com.hihonor.assistant.translation.support;

import android.os.Build;

public class TranslateConst {
    public static final String ASSISTANT_PACKAGE_NAME = "com.hihonor.assistant";

    public static final String ABILITY_SHORT_TEXT = "ability_short_text";
    public static final String BUSINESS = "plugin";
    public static final String FLOAT_WINDOW = "floatwindow";
    public static final String BUSINESS_TYPE_TRANSLATION = "translation";

    public static final String TRANS_BEAN_TYPE = "translationData";

    /**
     * Joins two parts with a hyphen: String.format(BUSINESS_TYPE_KEYFORMAT, "plugin",
     * "translation") gives "plugin-translation".
     */
    public static final String BUSINESS_TYPE_KEYFORMAT = "%s-%s";
    public static final String BUSINESS_TYPE_COPY_RECOMMEND= "copyRecommend";

    public static final String SYSTEM_BUSINESS = "SystemTranslationAssembler";

    /**
     * Codes 0 to 5, passed as closeType to hideTranslationWindow, closeTransWin, closeSysTransWin
     * and onWinClosed; each value must stay distinct.
     */
    public interface CloseType {
        //用户关闭窗口
        int userClose = 0;
        //点击窗口外区域关闭
        int outWinClose = 1;
        //activity 销毁时关闭
        int destroyClose = 2;
        //翻译关闭
        int businessClose = 3;
        //其他应用通知关闭
        int notifyBackClose = 4;
        //系统翻译关闭
        int systemTransClose = 5;
    }

    /**
     * Action strings, all in the assistant package namespace; sender and receiver must match these
     * strings exactly.
     */
    public interface Trigger {
        String changeLanguage = "com.hihonor.assistant.TRANSLATION_LANGUAGE_CHANGED";
        String networkRetry = "com.hihonor.assistant.TRANSLATION_RETRY";
        String FLOAT_BALL_DELETE = "com.hihonor.assistant.TRANSLATION_WINDOW_CLOSE";
        String BUSINESS_CHANGE = "com.hihonor.assistant.TRANSLATION_WINDOW_OTHER";
        String SYSTEM_TRANSLATION = "com.hihonor.assistant.TRANSLATION_BY_TOOL";
        String WINDOW_MODE_CHANGE = "com.hihonor.assistant.TRANSLATION_WINDOW_MODE_CHANGE";
        String WINDOW_MODE_CHANGE_BY_TOOL = "com.hihonor.assistant.TRANSLATION_BY_TOOL_WINDOW_MODE_CHANGE";
        String openWindow = "com.hihonor.assistant.TRANSLATION_WINDOW_OPENED";
        String SYSTEM_TRANSLATION_CLOSE = "com.hihonor.assistant.SYSTEM_TOOL_TRANSLATION_WINDOW_CLOSE";
        String TRANSLATION_TOOL_WINDOW_CLOSE = "com.hihonor.assistant.TRANSLATION_BY_TOOL_WINDOW_CLOSE";
    }

    /**
     * Keys and values for describing a window mode change; LIGHT_MODE and DARK_MODE are 1 and 2.
     */
    public interface WindowModeChangeType {
        String WINDOW_LAST_MODE = "lastWindowMode";
        String WINDOW_CURRENT_MODE = "currentWindowMode";
        String PID = "pid";
        String WINDOW_MODE = "mode";
        String UI_NIGHT_MODE = "ui_night_mode";
        String UI_MODE = "global_current_uimode";
        int LIGHT_MODE = 1;
        int DARK_MODE = 2;
        /**
         * Evaluated once when the class loads: 17 on API level 31 (S) and newer, 1 on older
         * releases.
         */
        int LIGHT_MODE_SETTING_VALUE = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? 17 : 1;
    }

    /**
     * Integer message codes for view updates. 3 to 5 are not assigned, and playSrc 6 and playDst 7
     * sit below copy 8, so a new code must not reuse any existing value.
     */
    public interface ITransViewAction {
        int onShowTransLoading = 0;     //更新加载中显示
        int onShowTransResult = 1;      //更新结果显示
        int updateLang = 2;             //更换语言
        int copy = 8;                   //复制
        int playSrc = 6;                //播放原文的语音
        int playDst = 7;                //播放译文的语音
        int setTranslationWindowStatus = 9;
        int onNetworkError = 10;       //显示网络错误
        int hideTranslationWindow = 11; //结束翻译隐藏悬浮窗

        int sysShowTransResult = 12; //系统翻译结果展示
        int onSmallShowTransLoading = 13; //系统翻译小窗loading展示
        int sysSmallShowTransResult = 14; //系统翻译小窗结果展示
        int hideSysTranslationWindow = 15;//系统翻译关闭转到普通翻译
        int onSysNetworkError = 16;    //系统网络请求错误

        int windowModeChange = 17;
    }

    public interface OpenWindow {
        String src = "src";
    }

    public interface FloatHandler {
        // 当前界面的运行Activity
        String activity = "activity";
        //关闭悬浮窗类型
        String closetype = "closeType";
    }

    public interface ChangeLang {
        String operationActivity = "operationActivity";
        String curPage = "curPage";
        String srcLanguage = "srcLanguage";
        String dstLanguage = "dstLanguage";
        String src = "src";
    }

    /**
     * String codes compared with TransDataBean.code; comparisons must be by string equality, not
     * by identity.
     */
    public interface ResponseResult {
        String code_success = "0";
        String code_net_error = "2";
        //不支持魔法语音
        String magicvoice_support = "1";
        //大模型拒绝翻译
        String code_brain_refuse_translate = "4";
    }

    public interface SysTrans {
        /**
         * String "0", compared as text rather than as a number.
         */
        String notActivity = "0";
    }

    /**
     * Playback states as strings: "0" start, "1" stop, "2" cancel finished.
     */
    public interface VoiceConst {
        String startPlay = "0";
        String stopPlay = "1";
        String cancelFinish = "2";
    }

    /**
     * Language-region tags joined by a hyphen, plus "auto". Regional variants stay separate:
     * zh-CN, zh-HK and zh-TW, and pt-PT and pt-BR.
     */
    public interface LanguageKey {
        String auto = "auto";

        String zh_cn = "zh-CN";

        String en_gb = "en-GB";

        String zh_hk = "zh-HK";

        String zh_tw = "zh-TW";

        String es_es = "es-ES";

        String fr_fr = "fr-FR";

        String ru_ru = "ru-RU";

        String ar_sa = "ar-SA";

        String de_de = "de-DE";

        String pt_pt = "pt-PT";

        String hi_in = "hi-IN";

        String tr_tr = "tr-TR";

        String id_id = "id-ID";

        String vi_vn = "vi-VN";

        String fi_fi = "fi-FI";

        String ko_kr = "ko-KR";

        String uk_ua = "uk-UA";

        String it_it = "it-IT";

        String pt_br = "pt-BR";

        String sl_si = "sl-SI";

        String hr_hr = "hr-HR";

        String cs_cz = "cs-CZ";

        String nb_no = "nb-NO";

        String ja_jp = "ja-JP";

        String et_ee = "et-EE";

        String da_dk = "da-DK";

        String pl_pl = "pl-PL";

        String nl_nl = "nl-NL";

        String sv_se = "sv-SE";

        String th_th = "th-TH";

        String si_lk = "si-LK";

        String mk_mk = "mk-MK";

        String ms_my = "ms-MY";

        String bg_bg = "bg-BG";

        String sr_rs = "sr-RS";

        String az_az = "az-AZ";

        String ro_ro = "ro-RO";

        String hu_hu = "hu-HU";

        String lt_lt = "lt-LT";

        String lv_lv = "lv-LV";

        String sk_sk = "sk-SK";
    }

    /**
     * errorCode is -1, outside the non-negative code ranges above. Retries total 3. doubleSize is
     * the factor 2.
     */
    public interface ViewConst {
        int errorCode = -1;
        int netWorkRetryCount = 3;             //重试总次数
        int doubleSize = 2;

    }

    /**
     * Storage key strings; renaming one orphans any value already saved under the old key.
     */
    public static final String SP_KEY_FLOAT_TIME = "float_time";
    public static final String SP_KEY_NEED_REDISPLAY = "need_redisplay";

    public static final String PKG_AIENGINE = "com.hihonor.aipluginengine";

    /**
     * The summary ID is an int while the channel ID is a String, so each must be passed in its own
     * type.
     */
    public static final int SUMMARYID_TRANSLATION = 2003;
    public static final String CHANNELID_TRANSLATION = "1004";
    /**
     * 上报业务来源
     */
    public static final String REPORT_REMIND_METHOD_TRANSLATION = "plugin";
}
