/*
 * Sends movie-card telemetry events, each through a builder that reports to both the HiView and
 * HiAnalytics channels (ReportType.HIVIEW and ReportType.HIANALY). Most methods first log their
 * arguments and then attach a shared set of fields: sessionID, traceUID, packageName, channelID,
 * business, userType, cardType, isOperCard and cityCode. After those come the fields specific to
 * the event. Values that are unknown are sent as the literal "unknown", and numbers are turned
 * into strings before they are attached. reportClickBind and reportBindOrUnbindState use a
 * separate HA builder keyed by a string event id. reportBindOrUnbindState reports only after an
 * asynchronous account lookup completes.
 */
package com.hihonor.assistant.movie.report;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.view.floatball.FloatBallBridgeManager;
import com.hihonor.assistant.movie.business.account.MovieGetAccountHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHandlerManager;
import com.hihonor.assistant.movie.business.account.base.OauthHandler;
import com.hihonor.assistant.movie.support.AiReportConstant;
import com.hihonor.assistant.movie.support.MovieConstant;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.Optional;

/**
 * MovieAiReportUtils
 *
 */
public class MovieAiReportUtils {
    public static final String TAG = "MovieAiReportUtils";

    /**
     * Sent as the closeType field by reportCloseFloatBall, as the string "2";
     * MovieHiViewReportUtil sends the same value as an int.
     */
    public static final String CLOSE_TYPE = "2";

    /**
     * Field key for the third-party provider value; some methods write the equal literal "thirdCp"
     * directly instead.
     */
    public static final String THIRD_CP = "thirdCp";

    /**
     * Marker at which reportStartThirdPage cuts off the reported page value, so the marker and
     * everything after it are never sent.
     */
    public static final String REMOVE_PHONE = "&phone";

    /**
     * Reports that a movie card was shown. source fills packageName and clickSource and is mapped
     * to channelID through AiReportConstant.getChannelId. Screen-lock state is read when the
     * report is built, not when the card was shown.
     */
    public static void reportMovieDisplay(String businessId, @ReportConstant.Source String source,
        String businessType, int urgentImportance, int expectedDuration, String sourceType,
        String cardType) {
        LogUtil.info(TAG,
            "reportMovieDisplay called with: "
                + "businessId = [%s],source =[%s] businessType = [%s],"
                + "urgentImportance = [%s],"
                + "expectedDuration = [%s],packageName = [%s],cardType = [%s]",
            businessId,
            source,
            businessType,
            urgentImportance,
            expectedDuration,
            sourceType,
            cardType);
        // sessionID is the businessId with a "movie_" prefix, so businessId "42" gives "movie_42";
        // traceUID carries the bare id.
        ReportBuilders.newMultipleReportBuilder(991692012, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", source)
            .putString("channelID", AiReportConstant.getChannelId(source))
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", cardType)
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("businessId", businessId)
            .putString("clickSource", source)
            .putString("businessType", businessType)
            .putString("urgentImportance", String.valueOf(urgentImportance))
            .putString("expectedDuration", String.valueOf(expectedDuration))
            .putString("sourceType", sourceType)
            .putString("isScreenLock", CommonLibTools.isScreenLocked() ? "1" : "0")
            .build()
            .report();
    }

    /**
     * Reports that a movie card went away, with the same common fields as reportMovieDisplay but
     * without urgency, duration, source type or screen-lock state.
     */
    public static void reportMovieDisappear(String businessId, @ReportConstant.Source String source,
        String businessType, String cardType) {
        LogUtil.info(TAG,
            "reportMovieDisappear called with: "
                + "businessId = [%s], source = [%s], businessType = [%s], cardType = [%s]",
            businessId,
            source,
            businessType,
            cardType);
        ReportBuilders.newMultipleReportBuilder(991692005, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", source)
            .putString("channelID", AiReportConstant.getChannelId(source))
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", cardType)
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("businessId", businessId)
            .putString("clickSource", source)
            .putString("businessType", businessType)
            .build()
            .report();
    }

    /**
     * Reports a tap on a movie card; clickArea is sent as its decimal string and thirdCp under the
     * THIRD_CP key, while provider and appPackageName are fixed values.
     */
    public static void reportMovieClick(String businessId, @ReportConstant.Source String source,
        String businessType, @MovieConstant.ClickAreaType int clickArea, @MovieConstant.ThirdCpType String thirdCp,
        String cardType) {
        LogUtil.info(TAG,
            "reportMovieClick called with:  "
                + " businessId =[%s], source = [%s], businessType = [%s], clickArea = [%s]"
                + ", cardType = [%s]",
            businessId,
            source,
            businessType,
            clickArea,
            cardType);
        ReportBuilders.newMultipleReportBuilder(991692011, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", source)
            .putString("channelID", AiReportConstant.getChannelId(source))
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", cardType)
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("appPackageName", "com.hihonor.assistant")
            .putString("packageName", "unknown")
            .putString("provider", "maoyan")
            .putString("serviceUID", "unknown")
            .putString("businessId", businessId)
            .putString("clickSource", source)
            .putString("businessType", businessType)
            .putString("clickArea", String.valueOf(clickArea))
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    /**
     * Reports that a third-party H5 page was opened; with no card context, every identifying field
     * is "unknown". currentPage must not be null because contains is called on it directly.
     */
    public static void reportStartThirdPage(String currentPage) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debug(TAG, "reportStartThirdPage called with: currentPage = [%s]", currentPage);
        }
        String mCurPage = currentPage;
        // Truncates at the first REMOVE_PHONE occurrence: "a?b=1&phone=2&c=3" becomes "a?b=1", so
        // parameters after the marker are dropped as well; a value without the marker is sent
        // unchanged.
        if (mCurPage.contains(REMOVE_PHONE)) {
            mCurPage = mCurPage.substring(0, mCurPage.indexOf(REMOVE_PHONE));
        }
        ReportBuilders.newMultipleReportBuilder(991692008, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "unknown")
            .putString("traceUID", "unknown")
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("currentPage", mCurPage)
            .putString("type", "H5")
            .build()
            .report();
    }

    /**
     * Reports the result of an account bind. businessId feeds only sessionID and traceUID, and
     * isAuthSucceeded is sent as its decimal string.
     */
    public static void reportBindSuc(String businessId, String businessType, String cardType,
        @MovieConstant.IsAuthSucceeded int isAuthSucceeded, @MovieConstant.ThirdCpType String thirdCp) {
        LogUtil.info(TAG, "reportBindSuc called with: thirdCp = [%s]", thirdCp);
        ReportBuilders.newMultipleReportBuilder(991692009, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", cardType)
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("businessType", businessType)
            .putString("isAuthSucceeded", String.valueOf(isAuthSucceeded))
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    /**
     * Reports that the movie notification was closed; only the common fields plus businessId are
     * attached, with channelID derived from source.
     */
    public static void reportCloseNotification(
        String businessId, String source, String cardType, String sourceType) {
        LogUtil.info(
            TAG,
            "reportCloseNotification called with: businessId = [%s] "
                + ",source = [%s] ,businessId = [%s] ,sourceType = [%s],businessType = [%s]",
            businessId,
            source,
            cardType,
            sourceType);
        ReportBuilders.newMultipleReportBuilder(991692120, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", source)
            .putString("channelID", AiReportConstant.getChannelId(source))
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", cardType)
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("businessId", businessId)
            .build()
            .report();
    }

    /**
     * Reports a button tap in a movie dialog; dialogType and clickType are sent as decimal
     * strings.
     */
    public static void reportDialogClick(String businessId, @MovieConstant.DialogType int dialogType,
        @MovieConstant.ClickDialogType
        int clickType) {
        LogUtil.info(TAG,
            "reportDialogClick called with: businessId = [%s],"
                + " dialogType = [%s], clickType = [%s]",
            businessId,
            dialogType,
            clickType);
        ReportBuilders.newMultipleReportBuilder(991692121, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "unknown".equals(businessId) ? "unknown" : "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("businessId", businessId)
            .putString("dialogType", String.valueOf(dialogType))
            .putString("clickType", String.valueOf(clickType))
            .build()
            .report();
    }

    /**
     * Reports the bind switch state from settings; all three arguments are sent as given, under
     * keys named after them.
     */
    public static void reportSettingBind(@MovieConstant.BindValue String bindValue,
        @MovieConstant.IsLogin String isLogin,
        @MovieConstant.ThirdCpType
        String thirdCp) {
        LogUtil.info(TAG,
            "reportSettingBind called with: isBind = [%s], isLogin = [%s], thirdCp = [%s]", bindValue,
            isLogin,
            thirdCp);
        ReportBuilders.newMultipleReportBuilder(991692122, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "unknown")
            .putString("traceUID", "unknown")
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("bindValue", bindValue)
            .putString("isLogin", isLogin)
            .putString("thirdCp", thirdCp)
            .build()
            .report();
    }

    /**
     * Reports that a movie dialog was shown, using the same "unknown" sessionID rule as
     * reportDialogClick.
     */
    public static void reportDialogShow(String businessId, @MovieConstant.DialogType int dialogType) {
        LogUtil.info(TAG, "reportDialogShow called with: businessId = [%s], dialogType = [%s]",
                businessId,
            dialogType);
        ReportBuilders.newMultipleReportBuilder(991692123, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "unknown".equals(businessId) ? "unknown" : "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("businessId", businessId)
            .putString("dialogType", String.valueOf(dialogType))
            .build()
            .report();
    }

    /**
     * Reports that the login page was opened for a third-party provider; appId and subAppId are
     * sent as given.
     */
    public static void reportStartHonorLoginPage(String appId, String subAppId, @MovieConstant.ThirdCpType
        String thirdCp) {
        LogUtil.info(TAG, "reportStartHonorLoginPage called with: thirdCp = [%s]", thirdCp);
        ReportBuilders.newMultipleReportBuilder(991692124, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "unknown")
            .putString("traceUID", "unknown")
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("appId", appId)
            .putString("subAppId", subAppId)
            .putString("thirdCp", thirdCp)
            .build()
            .report();
    }

    /**
     * Reports that the movie float ball was closed, together with the focused activity, the
     * operation, the fold value and the float ball's last state read synchronously through the
     * bridge.
     */
    public static void reportCloseFloatBall(String businessId) {
        LogUtil.info(TAG,
            "reportCloseFloatBall called with: businessId = [%s]",
            businessId);
        Bundle bundle = new Bundle();
        bundle.putString("type", "getLastState");
        // If the bridge returns no Bundle, or the Bundle has no "result" string, the map step
        // yields empty and state becomes "".
        String state = Optional.ofNullable(FloatBallBridgeManager.getInstance().call(bundle))
            .map(result -> result.getString("result"))
            .orElse("");
        // packageName is fixed to "floatingWindow" and channelID is derived from that same value
        // rather than from a caller-supplied source.
        ReportBuilders.newMultipleReportBuilder(991692125, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", "floatingWindow")
            .putString("channelID", AiReportConstant.getChannelId("floatingWindow"))
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString("currentPageActivity", ActivityUtil.getFocusActivityName())
            .putString("operation", CommonLibTools.getOperation())
            .putString("fold", String.valueOf(CommonLibTools.getFold()))
            .putString("state", state)
            .putString("closeType", CLOSE_TYPE)
            .build()
            .report();
    }

    /**
     * Reports an unbind; businessId feeds only sessionID and traceUID, and cardType is "unknown".
     */
    public static void reportUnbindSuc(String businessId, @MovieConstant.ThirdCpType String thirdCp) {
        LogUtil.info(TAG, "reportUnbindSuc called with: thirdCp = [%s]", thirdCp);
        ReportBuilders.newMultipleReportBuilder(991692126, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
            .putString("sessionID", "movie_" + businessId)
            .putString("traceUID", businessId)
            .putString("packageName", "unknown")
            .putString("channelID", "unknown")
            .putString("business", "movie")
            .putString("userType", RomUtil.getUserType())
            .putString("cardType", "unknown")
            .putString("isOperCard", "0")
            .putString("cityCode", RomUtil.getCityCode("movie"))
            .putString(THIRD_CP, thirdCp)
            .build()
            .report();
    }

    /**
     * reportClickBind
     *
     * @param source 来源
     */
    public static void reportClickBind(int source) {
        // Uses the UDID-based HA builder keyed by a string event id, and keeps source as an int
        // rather than converting it to a string.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010030")
            .putString("business", "movie")
            .putInt("source", source)
            .build()
            .report();
    }

    /**
     * reportBindOrUnbindState
     *
     * @param action 动作
     * @param dataEntity 数据实体
     */
    public static void reportBindOrUnbindState(String action, BrainDataEntity dataEntity) {
        // Builds a two-step account chain, the OauthHandler followed by MovieGetAccountHandler,
        // and registers the listener that sends the report. Nothing is reported here directly; the
        // event is sent only from the listener.
        AccountHandlerManager.initRoot(new OauthHandler(true, false))
            .addNextHandler(new MovieGetAccountHandler(true))
            .setCompletedListener((yoYoCloudAccount, cpCloudAccount, bundle) -> {
                // The report needs the provider openId, so if either account is missing the event
                // is dropped after logging an error.
                if (yoYoCloudAccount == null || cpCloudAccount == null) {
                    LogUtil.error(
                        TAG,
                        "reportBindOrUnbindState cpCloudAccount or yoYoCloudAccount is null");
                    return;
                }
                // errorCode and errorMsg keep their default strings when the entity has no data,
                // or when "code" or "message" is absent; otherwise the JSON values are read as
                // strings.
                JsonObject dataJson = dataEntity.getData();
                String errorMsg = "errorMsgDefault";
                String errorCode = "errorCodeDefault";
                if (dataJson != null) {
                    JsonElement codeElement = dataJson.get("code");
                    if (codeElement != null) {
                        errorCode = codeElement.getAsString();
                    }
                    JsonElement messageElement = dataJson.get("message");
                    if (messageElement != null) {
                        errorMsg = messageElement.getAsString();
                    }
                }
                // Only an anonymized form of the openId goes to the log.
                LogUtil.info(
                    TAG,
                    "reportBindUrUnbindState action:%s openId:%s",
                    action,
                    LogUtil.getAnonymizeMessage(cpCloudAccount.getOpenId()));
                // timeStamp is taken when the listener runs, so it marks completion of the account
                // lookup, not the moment reportBindOrUnbindState was called.
                ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010068")
                    .putString("business", "movie")
                    .putString("action", action)
                    .putString("packageName", "maoyan")
                    .putString("errorMsg", errorMsg)
                    .putString("errorCode", errorCode)
                    .putString("platformType", "WebView")
                    .putString("openId", cpCloudAccount.getOpenId())
                    .putString("timeStamp", String.valueOf(System.currentTimeMillis()))
                    .build()
                    .report();
            });
        // Runs the chain set up above through a static call on AccountHandlerManager, so it has to
        // come after initRoot, addNextHandler and setCompletedListener.
        AccountHandlerManager.start();
    }
}
