/*
 * Sends translation UI analytics events through HiView. Each public method uses a single event
 * code and adds its own fields to a base event from builderEvent. The base event holds
 * orientation, fold and the two session ids. Every public method also adds a "trigger" field,
 * "toolBar" when WindowMgr reports system translation is open and "copy" otherwise. Events are
 * built on the caller's thread and submitted on the shared thread pool.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.text.TextUtils;

import com.hihonor.android.app.HiEvent;
import com.hihonor.android.app.HiView;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslateReportMgr;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayout;
import com.hihonor.assistant.translation.view.scrollview.TranslationLinearLayoutHelp;

import java.util.Locale;

/**
 * 翻译上报
 */
public class ViewTranslationReporter {
    private static final String TAG = "ViewTranslationReporter";
    private static final int REPORT_ID_991690022 = 991690022; // 横竖屏切换上报
    private static final int REPORT_ID_991690023 = 991690023; // 关闭上报
    private static final int REPORT_ID_991690024 = 991690024; // 复制上报
    private static final int REPORT_ID_991690025 = 991690025; // 播放上报
    private static final int REPORT_ID_991690026 = 991690026; // 语种切换上报
    private static final int REPORT_ID_991690027 = 991690027; // 页面态切换时上报
    private static final int REPORT_ID_991690030 = 991690030; // 语言切换上报

    /**
     * Report values for window states, filled in by reportWindowStatusChanged.
     */
    private static final String REPORT_PARAMS_VALUE_HALFSCREEN = "halfScreen";
    private static final String REPORT_PARAMS_VALUE_FULLSCREEN = "fullScreen";
    private static final String REPORT_PARAMS_VALUE_FULLSCREENEXPAND = "fullScreenExpand";
    private static final String REPORT_PARAMS_VALUE_SHRINK = "shrink";
    /**
     * 主动
     */
    private static final String REPORT_PARAMS_VALUE_INITIATIVE = "initiative";
    private static final String REPORT_PARAMS_OPERATION = "operation";
    private static final String REPORT_PARAMS_FOLD = "fold";
    private static final String REPORT_PARAMS_DURING = "during";
    private static final String REPORT_PARAMS_CURPAGE = "curpage";

    /**
     * 被动
     */
    private static final String REPORT_PARAMS_VALUE_PASSIVE = "passive";
    private static final String REPORT_PARAMS_ORIGINBEFORE = "originBefore";
    private static final String REPORT_PARAMS_ORIGINAFTER = "originAfter";
    private static final String REPORT_PARAMS_TARGETBEFORE = "targetBefore";
    private static final String REPORT_PARAMS_TARGETAFTER = "targetAfter";
    /**
     * 翻译，交换
     */
    public static final String REPORT_PARAMS_VALUE_TRANSLATE = "translate";
    public static final String REPORT_PARAMS_VALUE_EXCHANGE = "exchange";
    public static final String REPORT_PARAMS_VALUE_ORIGIN = "origin";
    public static final String REPORT_PARAMS_VALUE_ORIGINAL = "original";
    public static final String REPORT_PARAMS_VALUE_TARGET = "target";
    private static final String REPORT_PARAMS_GOALSTATE = "goalState";
    private static final String REPORT_PARAMS_ORIGINALSTATE = "originalState";
    private static final String REPORT_PARAMS_CLICKSOURCE = "clickSource";
    private static final String REPORT_PARAMS_VALUE_TRANSVERSE= "transverse";
    private static final String REPORT_PARAMS_VALUE_VERTICAL= "vertical";
    private static final String REPORT_PARAMS_SYSTEMLAN= "systemLan";
    private static final String REPORT_PARAMS_ORIGINFROMCP= "originFromCp";
    private static final String REPORT_PARAMS_METHOD= "method";

    private static final String REPORT_PARAMS_BEHAVIOR= "behavior";

    /**
     * HiView.report runs on a thread-pool task under this name, not on the caller's thread, so a
     * UI callback such as onConfigurationChanged only pays for building the event.
     */
    private static void report(HiEvent event) {
        ThreadPoolUtils.execute(
                () -> HiView.report(event), "ViewTranslationReporter");
    }

    /**
     * 横竖屏切换上报
     */
    public static void reportOrientationChanged() {
        report(builderEvent(REPORT_ID_991690022)
                .putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy"));

    }

    /**
     * 关闭上报
     */
    public static void reportCloseWindow() {
        // The duration is end time minus start time from the report manager, cast to int. A
        // difference beyond the int range would be truncated by the cast.
        TranslateReportMgr reportMgr = TranslateManager.getInstance().getTranslateReportMgr();
        HiEvent hiEvent = builderEvent(REPORT_ID_991690023)
                .putInt(REPORT_PARAMS_DURING, (int) (reportMgr.getEndTime() - reportMgr.getStartTime()));
        String curPkName = TranslateManager.getInstance().getTranslationMemMgr().getCurPkname();
        // The package name from the memory manager takes precedence; only when it is null or empty
        // is the page name kept by the report manager used.
        if(TextUtils.isEmpty(curPkName)){
            curPkName = TranslateManager.getInstance().getTranslateReportMgr().getCurPage();
        }
        LogUtil.info(TAG,"report cur page: " +curPkName);
        hiEvent.putString(REPORT_PARAMS_CURPAGE, curPkName);
        hiEvent.putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy");
        report(hiEvent);
    }

    /**
     * 复制上报
     */
    public static void reportCopy() {
        report(builderEvent(REPORT_ID_991690024)
                .putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy"));
    }

    /**
     * 播放上报
     * REPORT_PARAMS_VALUE_ORIGIN or REPORT_PARAMS_VALUE_TARGET
     */
    public static void reportSoundPlay(String entry) {
        // entry is stored as clickSource unchanged; no check is made that it is one of the
        // documented constants.
        report(builderEvent(REPORT_ID_991690025).putString(REPORT_PARAMS_CLICKSOURCE, entry)
                .putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy"));
    }

    /**
     *  REPORT_PARAMS_VALUE_TRANSLATE or REPORT_PARAMS_VALUE_EXCHANGE
     */
    public static void reportLanguageChanged(String originBefore, String originAfter, String targetBefore, String targetAfter, String entry) {
        // The language values are reported as given, and entry goes into originFromCp. systemLan
        // joins the default locale's language and country with a dash, for example "en-US"; a
        // locale with no country yields "en-".
        report(builderEvent(REPORT_ID_991690026)
                .putString(REPORT_PARAMS_ORIGINBEFORE, originBefore)
                .putString(REPORT_PARAMS_ORIGINAFTER, originAfter)
                .putString(REPORT_PARAMS_TARGETBEFORE, targetBefore)
                .putString(REPORT_PARAMS_TARGETAFTER, targetAfter)
                .putString(REPORT_PARAMS_ORIGINFROMCP, entry)
                .putString(REPORT_PARAMS_SYSTEMLAN, Locale.getDefault().getLanguage()+"-"+Locale.getDefault().getCountry())
                .putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy"));
    }

    /**
     * 页面态切换时上报
     */
    public static void reportWindowStatusChanged(TranslationLinearLayout.WindowStatus originalState, TranslationLinearLayout.WindowStatus goalState, boolean initiative) {
        // Each state maps to fullScreen, shrink or halfScreen. A state outside the three cases
        // leaves originalState null. The goal defaults to the original's mapped value, so an
        // unmatched goal repeats the original. Example: FULL to BOTTOM, initiative true, gives
        // originalState fullScreen, goalState shrink, method initiative.
        String metrixPageStateOriginal = null;
        switch (originalState) {
            case FULL:
                metrixPageStateOriginal = REPORT_PARAMS_VALUE_FULLSCREEN;
                break;
            case BOTTOM:
                metrixPageStateOriginal = REPORT_PARAMS_VALUE_SHRINK;
                break;
            case MEDIUM:
                metrixPageStateOriginal = REPORT_PARAMS_VALUE_HALFSCREEN;
                break;
            default:
                break;
        }

        HiEvent hiEvent = builderEvent(REPORT_ID_991690027).putString(REPORT_PARAMS_ORIGINALSTATE, metrixPageStateOriginal);
        String metrixPageStatusGoal = metrixPageStateOriginal;
        switch (goalState) {
            case FULL:
                metrixPageStatusGoal = REPORT_PARAMS_VALUE_FULLSCREEN;
                break;
            case BOTTOM:
                metrixPageStatusGoal = REPORT_PARAMS_VALUE_SHRINK;
                break;
            case MEDIUM:
                metrixPageStatusGoal = REPORT_PARAMS_VALUE_HALFSCREEN;
                break;
            default:
                break;
        }
        hiEvent.putString(REPORT_PARAMS_GOALSTATE, metrixPageStatusGoal)
                .putString(REPORT_PARAMS_METHOD, initiative ? REPORT_PARAMS_VALUE_INITIATIVE : REPORT_PARAMS_VALUE_PASSIVE)
                .putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy");
        report(hiEvent);

    }

    /**
     * 语言切换上报
     */
    public static void reportSpinnerLanguageChanged(String behavior) {
        // behavior is passed through as given.
        report(builderEvent(REPORT_ID_991690030)
                .putString(REPORT_PARAMS_BEHAVIOR, behavior)
                .putString("trigger",WindowMgr.isIsOpenSystemTranslation() ? "toolBar" : "copy"));
    }

    /**
     * Session ids are read each time an event is built, so every event carries the ids current at
     * that moment. operation is "transverse" when isOrientation() is true and "vertical"
     * otherwise, and fold is always put as 0.
     */
    private static HiEvent builderEvent(int eventCode) {
        String top = BrainDataEntityHelper.getFloatBallSessionId();
        String sub = BrainDataEntityHelper.getSessionId();

        HiEvent event = new HiEvent(eventCode);
        event.putString(REPORT_PARAMS_OPERATION, TranslationLinearLayoutHelp.isOrientation() ? REPORT_PARAMS_VALUE_TRANSVERSE: REPORT_PARAMS_VALUE_VERTICAL);
        event.putInt(REPORT_PARAMS_FOLD, 0);
        event.putString("floatBallSessionId", top);
        event.putString("sessionId", sub);
        return event;
    }
}
