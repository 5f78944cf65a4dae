/*
 * Sends movie-card telemetry through HiAnalytics builders keyed by a string event id. Each method
 * logs its arguments and then attaches a small set of fields, always including business = "movie".
 * Numeric values are kept as ints, and no session, channel or user fields are added.
 * MovieEventReporter calls the display and disappear methods alongside their MovieAiReportUtils
 * counterparts.
 */
package com.hihonor.assistant.movie.report;

import android.os.Bundle;

import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.movie.support.MovieConstant;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * MovieHiViewReportUtil
 *
 */
public class MovieHiViewReportUtil {
    /**
     * 日志打印标识符
     */
    public static final String TAG = "MovieHiViewReportUtil";
    /**
     * Sent as an int closeType by reportCloseFloatBall, while the MovieAiReportUtils constant is
     * the string "2".
     */
    public static final int CLOSE_TYPE = 2;
    public static final String THIRD_CP = "thirdCp";

    /**
     * Marker at which reportStartThirdPage truncates the reported page value.
     */
    public static final String REMOVE_PHONE = "&phone";

    /**
     * 上报电影卡片展示
     *
     * @param businessId 业务ID
     * @param source 来源
     * @param businessType 业务类型
     * @param urgentImportance 紧急程度
     * @param expectedDuration 到电影院时间
     * @param sourceType  sourceType
     */
    public static void reportMovieDisplay(
        String businessId,
        @ReportConstant.Source String source,
        String businessType,
        int urgentImportance,
        int expectedDuration,
        String sourceType) {
        LogUtil.info(
            TAG,
            "reportMovieDisplay called with: "
                + "businessId = [%s],clickSource =[%s], businessType = [%s],"
                + "urgentImportance = [%s],"
                + "expectedDuration = [%s],sourceType = [%s]",
            businessId,
            source,
            businessType,
            urgentImportance,
            expectedDuration,
            sourceType);
        // Numeric ids are turned into the string key the builder takes; urgency, duration and
        // screen lock stay ints (1 when locked, else 0).
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991691005))
            .putString("businessId", businessId)
            .putString("clickSource", source)
            .putString("businessType", businessType)
            .putInt("urgentImportance", urgentImportance)
            .putInt("expectedDuration", expectedDuration)
            .putString("sourceType", sourceType)
            .putInt("isScreenLock", CommonLibTools.isScreenLocked() ? 1 : 0)
            .putString("business", "movie")
            .build()
            .report();
    }

    /**
     * Reports a card tap with clickArea as an int and the provider under THIRD_CP; card type is
     * not part of this event.
     */
    public static void reportMovieClick(
        String businessId,
        @ReportConstant.Source String source,
        String businessType,
        @MovieConstant.ClickAreaType int clickArea,
        @MovieConstant.ThirdCpType String thirdCp) {
        LogUtil.info(
            TAG,
            "reportMovieClick called with: "
                + "businessId =[%s], source = [%s], businessType = [%s], clickArea = [%s]",
            businessId,
            source,
            businessType,
            clickArea);
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991691006))
            .putString("businessId", businessId)
            .putString("clickSource", source)
            .putString("businessType", businessType)
            .putInt("clickArea", clickArea)
            .putString("business", "movie")
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    /**
     * Reports a card going away with only businessId, source and businessType.
     */
    public static void reportMovieDisappear(
        String businessId, @ReportConstant.Source String source, String businessType) {
        LogUtil.info(
            TAG,
            "reportMovieDisappear called with: "
                + "businessId = [%s], source = [%s], businessType = [%s]",
            businessId,
            source,
            businessType);
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991691007))
            .putString("businessId", businessId)
            .putString("clickSource", source)
            .putString("businessType", businessType)
            .putString("business", "movie")
            .build()
            .report();
    }

    /**
     * Reports deletion of a movie card; packageName is passed in by the caller, and
     * MovieAiReportUtils has no matching method.
     */
    public static void reportMovieDelete(
        String businessId, String businessType, String packageName) {
        LogUtil.info(
            TAG,
            "reportMovieDelete called with: "
                + "businessId = [%s], businessType = [%s], packageName = [%s]",
            businessId,
            businessType,
            packageName);
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991690009))
            .putString("businessId", businessId)
            .putString("businessType", businessType)
            .putString("packageName", packageName)
            .putString("business", "movie")
            .build()
            .report();
    }

    /**
     * businessId is sent as given; no "unknown" mapping is applied because no sessionID is built
     * here.
     */
    public static void reportDialogShow(String businessId, @MovieConstant.DialogType int dialogType) {
        LogUtil.info(
            TAG,
            "reportDialogShow called with: businessId = [%s], dialogType = [%s]",
            businessId,
            dialogType);
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991691048))
            .putString("businessId", businessId)
            .putString("business", "movie")
            .putInt("dialogType", dialogType)
            .build()
            .report();
    }

    /**
     * Reports a dialog button tap; dialogType and clickType are sent as ints.
     */
    public static void reportDialogClick(
        String businessId, @MovieConstant.DialogType int dialogType,
        @MovieConstant.ClickDialogType int clickType) {
        LogUtil.info(
            TAG,
            "reportDialogClick called with: businessId = [%s], dialogType = [%s], clickType = [%s]",
            businessId,
            dialogType,
            clickType);
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991691049))
            .putString("businessId", businessId)
            .putString("business", "movie")
            .putInt("dialogType", dialogType)
            .putInt("clickType", clickType)
            .build()
            .report();
    }

    /**
     * Reports an unbind carrying only the provider; no business id is attached.
     */
    public static void reportUnbindSuc(@MovieConstant.ThirdCpType String thirdCp) {
        LogUtil.info(TAG, "reportUnbindSuc called with: thirdCp = [%s]", thirdCp);
        ReportBuilders
            .newHiAnalyticsBuilder("991691039")
            .putString("business", "movie")
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    /**
     * Reports a bind result; isAuthSucceeded is sent as an int together with the provider.
     */
    public static void reportBindSuc(@MovieConstant.IsAuthSucceeded int isAuthSucceeded,
        @MovieConstant.ThirdCpType String thirdCp) {
        LogUtil.info(TAG, "reportBindSuc called with: thirdCp = [%s]", thirdCp);
        ReportBuilders
            .newHiAnalyticsBuilder("991691040")
            .putString("business", "movie")
            .putInt("isAuthSucceeded", isAuthSucceeded)
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    /**
     * Reports the settings bind state; all three values are sent as the strings given.
     */
    public static void reportSettingBind(@MovieConstant.BindValue String bindValue,
        @MovieConstant.IsLogin String isLogin,
        @MovieConstant.ThirdCpType String thirdCp) {
        LogUtil.info(
            TAG,
            "reportSettingBind called with: isBind = [%s], isLogin = [%s], thirdCp = [%s]",
            bindValue,
            isLogin,
            thirdCp);
        ReportBuilders
            .newHiAnalyticsBuilder("881601101")
            .putString("business", "movie")
            .putString("bindValue", bindValue)
            .putString("isLogin", isLogin)
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    public static void reportStartThirdPage(String currentPage) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debug(TAG, "reportStartThirdPage called with: currentPage = [%s]", currentPage);
        }
        // Same truncation as in MovieAiReportUtils: "a?b=1&phone=2" becomes "a?b=1". currentPage
        // must be non-null.
        String mCurPage = currentPage;
        if (mCurPage.contains(REMOVE_PHONE)) {
            mCurPage = mCurPage.substring(0, mCurPage.indexOf(REMOVE_PHONE));
        }
        ReportBuilders
            .newHiAnalyticsBuilder("881601103")
            .putString("currentPage", mCurPage)
            .putString("business", "movie")
            .putString("type", "H5")
            .build()
            .report();
    }

    public static void reportCloseFloatBall(String businessId) {
        LogUtil.info(TAG,
            "reportCloseFloatBall called with: businessId = [%s]",
            businessId);
        Bundle bundle = new Bundle();
        bundle.putString("type", "getLastState");
        // state becomes "" when the bridge returns no Bundle or the Bundle has no "result" entry.
        String state = Optional.ofNullable(FloatBallBridgeManager.getInstance().call(bundle))
            .map(result -> result.getString("result"))
            .orElse("");
        ReportBuilders
            .newHiAnalyticsBuilder(String.valueOf(991690018))
            .putString("businessId", businessId)
            .putString("business", "movie")
            .putString("currentPageActivity", ActivityUtil.getFocusActivityName())
            .putString("operation", CommonLibTools.getOperation())
            .putInt("fold", CommonLibTools.getFold())
            .putString("state", state)
            .putInt("closeType", CLOSE_TYPE)
            .build()
            .report();
    }

    /**
     * Takes only businessId, unlike the MovieAiReportUtils version, which also needs source and
     * card type.
     */
    public static void reportCloseNotification(String businessId) {
        LogUtil.info(
            TAG,
            "reportCloseNotification called with: businessId = [%s]",
            businessId);
        ReportBuilders
            .newHiAnalyticsBuilder("881601104")
            .putString("businessId", businessId)
            .putString("business", "movie")
            .build()
            .report();
    }

    /**
     * Reports opening of the login page with appId, subAppId and the provider, sent as given.
     */
    public static void reportStartHonorLoginPage(String appId, String subAppId, @MovieConstant.ThirdCpType
        String thirdCp) {
        LogUtil.info(TAG, "reportStartHonorLoginPage called with: thirdCp = [%s]", thirdCp);
        ReportBuilders
            .newHiAnalyticsBuilder("881601102")
            .putString("business", "movie")
            .putString("appId", appId)
            .putString("subAppId", subAppId)
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }
}
