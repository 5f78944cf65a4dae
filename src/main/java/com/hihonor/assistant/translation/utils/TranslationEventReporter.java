/*
 * Builds and sends Hiview analytics events for the translation float ball and the translation
 * window. The overridden hooks react only to the "floatingWindow" business name and hand off to
 * the static report methods. Those methods gather session ids through BrainDataEntityHelper,
 * per-page counts and durations from TranslateManager's TranslateReportMgr and TranslationMemMgr,
 * the ball's last state from FloatBallBridgeManager, and device info from CommonLibTools.
 * Durations arrive in milliseconds and are divided by ONE_SECOND_STAMP before they are reported.
 */
package com.hihonor.assistant.translation.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.translation.business.FloatLifeCycleListener;
import com.hihonor.assistant.translation.business.TranslateFloatBallMgr;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslateReportMgr;
import com.hihonor.assistant.translation.business.TranslationMemMgr;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.Locale;
import java.util.Optional;

/**
 * translation reportEvent
 *
 */
public class TranslationEventReporter extends AbstractBusinessEventReporter {
    private static final String TAG = "TranslationEventReporter";

    /**
     * The public constants below are the field keys and fixed values written into report events.
     */
    public static final String CURRENT_PAGE_ACTIVITY = "currentPageActivity";

    public static final String STATUS_FIRST_APPEARANCE = "firstAppearance";

    public static final String STATUS_REAPPEARS = "reappears";

    public static final String SYSTEM_LANGUAGE = "systemLan";

    public static final String TRANSLATE_STATUS = "translateStatus";

    public static final String SESSIONID = "sessionId";

    public static final String FLOAT_BALL_SESSIONID = "floatBallSessionId";

    public static final String STATUS = "status";

    public static final String TIMES = "times";

    public static final String DELETE_TIMES = "deletetimes";

    public static final String CURRENT_PAGE = "curpage";

    public static final String DURING = "during";

    public static final String EFFECTIVE_TIME = "effectiveTime";

    public static final String TRIGGER = "trigger";

    public static final String TOOLBAR = "toolBar";

    public static final String COPY = "copy";

    public static final String CHARACTER = "character";

    public static final long ONE_SECOND_STAMP = 1000l;

    /**
     * Codes returned by getTranslateStatus for the translateStatus field; their meaning is set
     * only by the branches there.
     */
    private static final int STATUS_TYPE_ONE = 1;

    private static final int STATUS_TYPE_TWO = 2;

    private static final int STATUS_TYPE_THREE = 3;

    private static final int STATUS_TYPE_FOUR = 4;

    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String businessName) {
        // Other business names are ignored, and a display always reports the first-appearance
        // status.
        if ("floatingWindow".equals(businessName)) {
            reportDisplayStatus(STATUS_FIRST_APPEARANCE);
        }
    }

    /**
     * A disappearance produces no event.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String businessName) {
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String businessName) {
        if ("floatingWindow".equals(businessName)) {
            reportFloatBallClickState();
        }
    }

    /**
     * 上报悬浮球被展示的状态
     */
    public static void reportDisplayStatus(String status) {
        LogUtil.info(TAG, "reportFloatBallDisplayStatus status:" + status);
        // Both ids fall back to an empty string when no translation memory or entity is available.
        String floatBallSessionId = BrainDataEntityHelper.getFloatBallSessionId();
        String sessionId = BrainDataEntityHelper.getSessionId();
        ReportBuilders.newHiviewBuilder(991690016).putString("businessId", "")
                .putString("business", "translation").putString("operation", CommonLibTools.getOperation())
                .putString(FLOAT_BALL_SESSIONID, floatBallSessionId).putString(SESSIONID, sessionId).putInt("fold", CommonLibTools.getFold())
                .putString(STATUS, status).build().report();
    }

    /**
     * 上报悬浮球被点击的状态
     */
    public static void reportFloatBallClickState() {
        Bundle bundle = new Bundle();
        // Asks the float ball bridge for its last state; a null reply or a missing "result" is
        // reported as an empty state.
        bundle.putString("type", "getLastState");
        String ballState =
                Optional.ofNullable(FloatBallBridgeManager.getInstance().call(bundle)).map(res -> res.getString("result")).orElse("");
        String floatBallSessionId = BrainDataEntityHelper.getFloatBallSessionId();
        String sessionId = BrainDataEntityHelper.getSessionId();
        ReportBuilders.newHiviewBuilder(991690017).putString("businessId", "")
                .putString("business", "translation").putString("operation", CommonLibTools.getOperation())
                .putInt("fold", CommonLibTools.getFold()).putString("state", ballState).putString(FLOAT_BALL_SESSIONID, floatBallSessionId)
                .putString(SESSIONID, sessionId).build().report();
    }

    /**
     * 用户关闭悬浮球后的统计
     *
     * @param showTime    悬浮球存在时间
     * @param deleteTimes 悬浮球关闭次数
     */
    public static void reportUserCloseFloatBall(long showTime, long deleteTimes) {
        // The managers are taken from the TranslateManager singleton on each call, and curPage
        // keys both the duration lookup and the times lookup.
        TranslateManager mTranslateManager = TranslateManager.getInstance();
        TranslateReportMgr reportMgr = mTranslateManager.getTranslateReportMgr();
        TranslationMemMgr memMgr = mTranslateManager.getTranslationMemMgr();
        String curPage = memMgr.getCurPkname();
        // Accumulated translation time for the page held in TranslationMemMgr.
        long translationDuration = reportMgr.getTotalTime(curPage);
        LogUtil.info(TAG, "translationDuration:" + translationDuration);

        Bundle bundle = new Bundle();
        bundle.putString("type", "getLastState");
        String ballState =
                Optional.ofNullable(FloatBallBridgeManager.getInstance().call(bundle)).map(res -> res.getString("result")).orElse("");
        String floatBallSessionId = BrainDataEntityHelper.getFloatBallSessionId();
        String sessionId = BrainDataEntityHelper.getSessionId();
        // The during field adds the ball's show time to the translation time before dividing, and
        // the integer division truncates. For example, showTime 4500 plus translationDuration 2300
        // gives 6800 / 1000 = 6, while effectiveTime is 2300 / 1000 = 2.
        ReportBuilders.newHiviewBuilder(991690018).putString("businessId", "")
                .putString("business", "translation").putString(CURRENT_PAGE_ACTIVITY, ActivityUtil.getFocusActivityName())
                .putString("operation", CommonLibTools.getOperation()).putInt("fold", CommonLibTools.getFold())
                .putInt(TIMES, reportMgr.getTimes(curPage)).putLong(DURING, (showTime + translationDuration) / ONE_SECOND_STAMP)
                .putLong(DELETE_TIMES, deleteTimes).putString("state", ballState).putString(FLOAT_BALL_SESSIONID, floatBallSessionId)
                .putString(SESSIONID, sessionId).putLong(EFFECTIVE_TIME, translationDuration / ONE_SECOND_STAMP).build().report();
    }

    /**
     * 上报由工具栏触发的系统翻译统计
     */
    public static void reportSystemTranslation(String viewName, long totalShowTime, int triggerSource) {
        LogUtil.info(TAG,
                "reportSystemTranslation currentPage:" + viewName + ", totalShowStamp:" + totalShowTime + ", times:" + triggerSource);
        String floatBallSessionId = BrainDataEntityHelper.getFloatBallSessionId();
        String sessionId = BrainDataEntityHelper.getSessionId();
        // Shares its event id with reportOutTranslationPageTrigger, and the trigger field tells
        // them apart: toolBar here, copy there. triggerSource is written under the times key, and
        // during and effectiveTime are both totalShowTime / 1000, so 2999 gives 2.
        ReportBuilders.newHiviewBuilder(991690020).putString("businessId", "")
                .putString("business", "translation").putString("operation", CommonLibTools.getOperation())
                .putInt("fold", CommonLibTools.getFold()).putInt(TIMES, triggerSource)
                .putLong(DURING, totalShowTime / ONE_SECOND_STAMP).putString(CURRENT_PAGE, viewName)
                .putString("state", "translationWindow").putLong(EFFECTIVE_TIME, totalShowTime / ONE_SECOND_STAMP)
                .putString(TRIGGER, TOOLBAR).putString(FLOAT_BALL_SESSIONID, floatBallSessionId).putString(SESSIONID, sessionId)
                .build().report();
    }

    /**
     * 从非翻译界面退出时触发
     *
     * @param stamp   悬浮球展示时长
     * @param showSrc 界面退出时悬浮球状态
     */
    public static void reportOutTranslationPageTrigger(long stamp, String showSrc) {
        TranslateManager mTranslateManager = TranslateManager.getInstance();
        TranslateReportMgr mReportMgr = mTranslateManager.getTranslateReportMgr();
        TranslationMemMgr memMgr = mTranslateManager.getTranslationMemMgr();
        String curPage = memMgr.getCurPkname();
        // Page, count and duration come from the report manager for the page held in memory, not
        // from arguments.
        long translationDuration = mReportMgr.getTotalTime(curPage);
        int times = mReportMgr.getTimes(curPage);
        LogUtil.info(TAG, "reportOutTranslationPageTrigger floatBallShowDuration:" + stamp + "translationDuration:" + translationDuration);
        String floatBallSessionId = BrainDataEntityHelper.getFloatBallSessionId();
        String sessionId = BrainDataEntityHelper.getSessionId();
        // The state field carries the caller's showSrc rather than a bridge query, and during is
        // (stamp + translationDuration) / 1000, truncated.
        ReportBuilders.newHiviewBuilder(991690020).putString("businessId", "")
                .putString("business", "translation").putString("operation", CommonLibTools.getOperation())
                .putInt("fold", CommonLibTools.getFold()).putInt(TIMES, times)
                .putLong(DURING, (stamp + translationDuration) / ONE_SECOND_STAMP).putString(CURRENT_PAGE, curPage).putString("state", showSrc)
                .putLong(EFFECTIVE_TIME, translationDuration / ONE_SECOND_STAMP).putString(TRIGGER, COPY)
                .putString(FLOAT_BALL_SESSIONID, floatBallSessionId).putString(SESSIONID, sessionId).build().report();
    }

    /**
     * 上报翻译开启状态
     *
     * @param currentPage 当前页面
     * @param character   用户选择字符数
     */
    public static void reportSystemTranslate(String currentPage, int character) {
        int translateStatus = getTranslateStatus(currentPage);
        LogUtil.info(TAG, "reportSystemTranslate translateStatus = " + translateStatus);
        // The system language is the bare language code of the default Locale, such as "en",
        // without a region.
        String lan = Locale.getDefault().getLanguage();
        ReportBuilders.newHiviewBuilder(991690031).putString(CURRENT_PAGE, currentPage).putInt(CHARACTER, character)
                .putInt(TRANSLATE_STATUS, translateStatus).putString(SYSTEM_LANGUAGE, lan).build().report();
    }

    /**
     * Chooses a status code in a fixed order. No float ball manager gives 1. A missing ball gives
     * 4 if the translation window is shown, else 1. An existing ball with the window shown gives 4
     * when system translation is open, else 3.
     */
    private static int getTranslateStatus(String curPage) {
        TranslateManager mTranslateManager = TranslateManager.getInstance();
        TranslateFloatBallMgr mTranslateFloatBallMgr = mTranslateManager.getTranslateFloatBallMgr();
        if (mTranslateFloatBallMgr == null) {
            return STATUS_TYPE_ONE;
        }
        FloatLifeCycleListener floatBallLifeCycle = mTranslateFloatBallMgr.mFloatBallLifeCycle;
        if (floatBallLifeCycle == null || !floatBallLifeCycle.isFloatBallExist()) {
            LogUtil.info(TAG, "getTranslateStatus floatBall not exist");
            return WindowMgr.isShown() ? STATUS_TYPE_FOUR : STATUS_TYPE_ONE;
        }
        if (WindowMgr.isShown()) {
            return WindowMgr.isIsOpenSystemTranslation() ? STATUS_TYPE_FOUR : STATUS_TYPE_THREE;
        }
        // From here on, the ball exists and the window is not shown.
        boolean isHide = floatBallLifeCycle.isFloatBallHide();
        String floatBallPage = mTranslateManager.getTranslationMemMgr().getCurPkname();
        LogUtil.info(TAG, "getTranslateStatus curPage:" + curPage + ", floatBallPage:" + floatBallPage);
        // A matching page returns 2 even when the ball is hidden, so the hide flag only decides
        // for other pages. With curPage "a", ball page "a" gives 2, and ball page "b" gives 1 if
        // hidden or 2 if visible.
        if (!TextUtils.isEmpty(curPage) && curPage.equals(floatBallPage)) {
            LogUtil.info(TAG, "getTranslateStatus floatBall is hide, but curPage is equal");
            return STATUS_TYPE_TWO;
        }
        return isHide ? STATUS_TYPE_ONE : STATUS_TYPE_TWO;
    }
}
