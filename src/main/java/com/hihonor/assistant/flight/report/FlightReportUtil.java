/*
 * Builds and sends the flight assistant's analytics events: each public report method fills one
 * ReportBuilders builder with a fixed event ID, target channels and key/value fields, then calls
 * build().report(). reportFlightPush and reportFlightFence work from a BrainDataEntity, pull
 * sessionID, traceUID, airport and fence details from it (and from the preference store and card
 * database), then pass them on to reportTravelSkyPush, reportAuthorizedFenceTrigger,
 * reportAirportFenceTrigger and reportEvenTrigger in this class. getChannelId and getTriggerType
 * turn source and fence names into the code strings those reports carry. The class keeps no
 * mutable state of its own; auth state and openId are read from the FlightManager singleton at the
 * moment each report is built.
 */
package com.hihonor.assistant.flight.report;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;
import androidx.annotation.StringDef;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.flight.business.FlightManager;
import com.hihonor.assistant.flight.business.FlightPushMessageParser;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.manager.BrainDataDBManager;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.norsabex.flightsdk.model.Fence;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 飞行助手上报工具类
 */

public class FlightReportUtil {
    /**
     * Used as the log tag by every logging call in this class.
     */
    public static final String TAG = "FlightReportUtil";

    /**
     * Preference key that reportFlightBind reads to get a click source when the caller passes an
     * empty one; this class only reads it and never writes it.
     */
    public static final String SP_KEY_UN_AUTH_CLICK_SOURCE = "unAuthClickSource";

    /**
     * 授权方式取消
     */
    public static final int AUTH_TYPE_CANCEL = 0;

    /**
     * 授权方式确认
     */
    public static final int AUTH_TYPE_CONFIRM = 1;

    // 飞行助手上报的事件id
    public static final String EVENT_ID_ENTER_BIND_ACTIVITY = "881600010030";

    /**
     * Event ID for reportFlightBind.
     */
    public static final String EVENT_ID_USER_BIND = "881600010064";

    /**
     * Event ID for reportBindFail, which always sends action "bind".
     */
    public static final String EVENT_ID_BIND_OR_UNBIND_ERR = "881600010068";

    /**
     * Event ID for reportSignVerifyFail.
     */
    public static final String EVENT_ID_BIND_CALL_VERIFY_ERR = "881600010069";

    /**
     * 围栏触发类型-离开机场
     */
    public static final String FENCE_TRIGGER_EXIT_AIRPORT = "EXIT_AIRPORT";

    /**
     * 围栏触发类型-进入机场
     */
    public static final String FENCE_TRIGGER_ENTER_AIRPORT = "ENTER_AIRPORT";

    /**
     * 出发机场
     */
    public static final String FENCE_DEPARTURE_AIRPORT = "DEPARTURE_AIRPORT";

    /**
     * 到达机场
     */
    public static final String FENCE_DESTINATION_AIRPORT = "DESTINATION_AIRPORT";

    /**
     * 飞行事件类型
     */
    @IntDef({
            // The switch in reportFlightEvent handles only these three values; any other int goes
            // to its default branch and nothing is reported.
            FlightEventType.FLIGHT_EVENT_RECEIVED,
            FlightEventType.FLIGHT_EVENT_CLICKED,
            FlightEventType.FLIGHT_EVENT_DISAPPEARED,
    })
    public @interface FlightEventType {
        /**
         * 飞行事件类型-事件收到
         */
        int FLIGHT_EVENT_RECEIVED = 10;

        /**
         * 飞行事件类型-事件点击
         */
        int FLIGHT_EVENT_CLICKED = 20;

        /**
         * 飞行事件类型-事件消失
         */
        int FLIGHT_EVENT_DISAPPEARED = 30;
    }

    /**
     * 围栏触发事件类型
     */
    public @interface FenceTriggerType {
    }

    /**
     * 机场类型
     */
    @StringDef({
            // Allowed values for the flightState argument of reportAirportFenceTrigger;
            // reportFlightFence can also pass an empty string when the fence type matches neither
            // the departure pair nor the destination pair.
            FENCE_DEPARTURE_AIRPORT,
            FENCE_DESTINATION_AIRPORT
    })
    public @interface AirportType {
    }

    /**
     * 授权类型
     */
    @IntDef({
            // With SOURCE retention these values are checked by lint only; at runtime
            // reportGuideAuth just receives a plain int and sends it as given.
            AUTH_TYPE_CANCEL,
            AUTH_TYPE_CONFIRM
    })
    @Retention(RetentionPolicy.SOURCE)
    public @interface AuthType {
    }

    /**
     * 飞行卡片事件
     *
     * @param event            事件类型
     * @param businessId       业务id
     * @param clickSource      触发源
     * @param businessType     业务类型
     * @param isAuth           授权状态
     * @param urgentImportance 紧急程度
     * @param expectedDuration 预期持续时间
     * @param sourceType       源类型
     * @param reason           原因
     * @param packageName      包名
     */
    public static void reportFlightEvent(@FlightEventType int event, String businessId,
            @ReportConstant.Source String clickSource,
            String businessType, boolean isAuth, int urgentImportance,
            int expectedDuration, String sourceType, String reason, String packageName) {
        // The argument log is written only when HA debugging is enabled; the format specifiers
        // (%d, %b, %s) must stay in step with the argument types and order.
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "reportFlightEvent() called with: event = [%d], businessId = [%s], "
                            + "clickSource = [%s], businessType = [%s], isAuth = [%b], urgentImportance = [%d], "
                            + "expectedDuration = [%d], sourceType = [%s], reason = [%s], packageName = [%s]",
                    event, businessId, clickSource, businessType, isAuth, urgentImportance, expectedDuration,
                    sourceType, reason, packageName);
        }
        // The event type picks both the event ID and the field set, so each branch sends a
        // different subset of the arguments.
        switch (event) {
            case FlightEventType.FLIGHT_EVENT_RECEIVED:
                // Received event: besides the arguments, records whether the screen is locked and
                // which package has focus at the moment of the call; sourcePackage is always the
                // literal text "null".
                ReportBuilders.newMultipleReportBuilder(991691005,
                        new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                        .putString("businessId", businessId)
                        .putString("clickSource", clickSource)
                        .putString("businessType", businessType)
                        .putInt("isAuth", isAuth ? 1 : 0)
                        .putInt("urgentImportance", urgentImportance)
                        .putInt("expectedDuration", expectedDuration)
                        .putString("sourceType", sourceType)
                        .putString("sourcePackage", "null")
                        .putInt("isScreenLock", CommonLibTools.isScreenLocked() ? 1 : 0)
                        .putString("topOneApp", ActivityUtil.getFocusPackageName())
                        .putString("reason", reason)
                        .putAppInfo(ContextUtils.getContext())
                        .build()
                        .report();
                // Without these breaks one event would fall through into the next case and send a
                // second, wrong report.
                break;
            case FlightEventType.FLIGHT_EVENT_CLICKED:
                // Click event: urgentImportance, expectedDuration, sourceType and reason are not
                // sent here; it adds the two install checks (1 if installed, 0 if not) and the
                // packageName argument.
                ReportBuilders.newMultipleReportBuilder(991691006,
                        new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                        .putString("businessId", businessId)
                        .putString("clickSource", clickSource)
                        .putString("businessType", businessType)
                        .putInt("isAuth", isAuth ? 1 : 0)
                        .putInt("isInstallWechat",
                                CommonLibTools.isInstallApp("com.tencent.mm", 0L) ? 1 : 0)
                        .putInt("isInstallNorsabex",
                                CommonLibTools.isInstallApp("com.norsabex.android.msky.app", 0L) ? 1 : 0)
                        .putString("sourcePackage", "null")
                        .putString("serviceId", "YOUR_SERVICE_ID")
                        .putString("packageName", packageName)
                        .putAppInfo(ContextUtils.getContext())
                        .build()
                        .report();
                break;
            case FlightEventType.FLIGHT_EVENT_DISAPPEARED:
                // Disappear event: goes to HIVIEW and HAWITHUDID rather than HIANALY, and adds a
                // fixed business "flight" and the current wall-clock time in milliseconds.
                ReportBuilders.newMultipleReportBuilder(991691007,
                        new ReportType[] {ReportType.HIVIEW, ReportType.HAWITHUDID})
                        .putString("businessId", businessId)
                        .putString("clickSource", clickSource)
                        .putString("businessType", businessType)
                        .putInt("isAuth", isAuth ? 1 : 0)
                        .putString("reason", reason)
                        .putString("business", "flight")
                        .putLong("timeStamp", System.currentTimeMillis())
                        .putAppInfo(ContextUtils.getContext())
                        .build()
                        .report();
                break;
            // Unknown event types are dropped silently, with no log and no report.
            default:
                break;
        }
    }

    /**
     * 航班推送上报
     *
     * @param businessId   业务id
     * @param messagePopType 卡片显示状态
     */
    public static void reportTravelSkyPush(String businessId, int messagePopType) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportTravelSkyPush() called with: businessId = [%s], showCard = [%d]",
                    businessId, messagePopType);
        }

        // Goes to HIVIEW only; the messagePopType argument is sent under the key showCard.
        ReportBuilders.newHiviewBuilder(991690029)
                .putString("businessId", businessId)
                .putInt("showCard", messagePopType)
                .build()
                .report();
    }

    /**
     * 航班推送消息上报
     *
     * @param brainDataEntity brainData
     * @param message         推送消息
     */
    public static void reportFlightPush(BrainDataEntity brainDataEntity, String message) {
        // A null entity stops here, so neither the push report nor the trigger report is sent.
        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "reportFlightPush brainData is null");
            return;
        }
        FlightPushMessageParser parser = new FlightPushMessageParser();
        try {
            // The message is parsed first; if the parser throws FlightPushParseException, both
            // reports below are skipped because they come after this call inside the try.
            int messageStatus = parser.parsePushMessage(message);
            FlightReportUtil.reportTravelSkyPush(brainDataEntity.getBusinessId(), messageStatus);
            JsonObject jsonObjectData = brainDataEntity.getData();
            // sessionID and traceUID come from the entity's data object and fall back to "unknown"
            // when the data or the key is missing; fenceType "push" becomes trigger code
            // "1010100014" in getTriggerType, and airport and flightState are fixed to "unknown".
            FlightReportUtil.reportEvenTrigger(jsonObjectData != null && jsonObjectData.get("sessionID") != null
                            ? jsonObjectData.get("sessionID").getAsString() : "unknown",
                    jsonObjectData != null && jsonObjectData.get("traceUID") != null ? jsonObjectData.get("traceUID").getAsString() : "unknown",
                    FlightManager.getInstance().getIsAuth(),
                    "push",
                    "unknown",
                    "unknown");
        } catch (FlightPushMessageParser.FlightPushParseException e) {
            // Only the parser's own exception is caught here; any other runtime exception passes
            // on to the caller.
            LogUtil.error(TAG, "reportFlightPush is error");
        }
    }

    /**
     * 已授权围栏触发上报
     *
     * @param fenceType 围栏类型
     * @param airport   机场名称
     */
    public static void reportAuthorizedFenceTrigger(@FenceTriggerType String fenceType, String airport) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportAuthorizedFenceTrigger() called with: fenceType = [%s], airport = [%s]",
                    fenceType, airport);
        }

        // isAuth is always sent as 1 whatever the real auth state; reportFlightFence calls this
        // with the full, untrimmed airport name.
        ReportBuilders.newHiviewBuilder(991691012)
                .putString("fenceType", fenceType)
                .putString("airport", airport)
                .putInt("isAuth", 1)
                .build()
                .report();
    }

    /**
     * 已授权围栏触发上报
     *
     * @param fenceType   围栏类型
     * @param airport     机场名称
     * @param flightState 出发机场/到达机场
     */
    public static void reportAirportFenceTrigger(@FenceTriggerType String fenceType, String airport,
                                                 @AirportType String flightState) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "reportAirportFenceTrigger() called with: fenceType = [%s], airport = [%s] flightState = [%s]",
                    fenceType, airport, flightState);
        }

        // Uses the HiAnalytics builder with a string event ID; isAuth is again fixed to 1, and
        // flightState may be empty.
        ReportBuilders.newHiAnalyticsBuilder("881605103")
                .putString("fenceType", fenceType)
                .putString("airport", airport)
                .putInt("isAuth", 1)
                .putString("flightState", flightState)
                .build()
                .report();
    }

    /**
     * 航班围栏触发上报
     *
     * @param brainDataEntity brainData
     * @param fenceId         围栏id
     */
    public static void reportFlightFence(BrainDataEntity brainDataEntity, String fenceId) {
        // A null entity ends the method before any lookup or report.
        if (brainDataEntity == null) {
            LogUtil.warn(TAG, "reportFlightFence brainData is null");
            return;
        }
        // The fence is decoded from the flight SDK's preference store, keyed by fenceId; if it was
        // never stored, nothing is reported at all.
        Fence fence = PrefDataManager.getInstance().decodeParcelable(fenceId, Fence.class);
        if (fence == null) {
            LogUtil.info(TAG, "Fence not found.");
            return;
        }
        LogUtil.info(TAG, "reportFlightFence cardId：" + fence.getFlightId());
        // The entity type picks the trigger direction; for example "inairportfence" becomes
        // ENTER_AIRPORT and "outairportfence" becomes EXIT_AIRPORT.
        String fenceType = brainDataEntity.getType();
        String reportFenceType = "";
        if ("inairportfence".equals(fenceType)) {
            reportFenceType = FlightReportUtil.FENCE_TRIGGER_ENTER_AIRPORT;
        } else if ("outairportfence".equals(fenceType)) {
            reportFenceType = FlightReportUtil.FENCE_TRIGGER_EXIT_AIRPORT;
        } else {
            // Any other type leaves reportFenceType empty, which sends control to the else branch
            // below that reports the raw fence type instead.
            LogUtil.info(TAG, "reportFlightFence reportFenceType is empty");
        }
        // The same data object is read here for sessionID and traceUID and, further down, for
        // airPortName.
        JsonObject jsonObjectData = brainDataEntity.getData();
        // 获取卡片信息，如果围栏没有sessionId的时候就取本卡片的
        BrainDataEntity brainData =
                BrainDataDBManager.getInstance().queryBrainDataById(fence.getFlightId() + "_widget");
        // Lookup order is the entity's data, then the widget card stored under the fence's flight
        // ID plus "_widget", then "unknown"; for example, if the entity lacks sessionID and the
        // widget card's data holds "s1", "s1" is used.
        String sessionId = jsonObjectData != null && jsonObjectData.get("sessionID") != null
                ? jsonObjectData.get("sessionID").getAsString()
                : brainData != null && brainData.getData() != null && brainData.getData().get("sessionID") != null
                        ? brainData.getData().get("sessionID").getAsString() : "unknown";
        // traceUID follows the same three-step fallback as sessionID.
        String traceUid = jsonObjectData != null && jsonObjectData.get("traceUID") != null
                ? jsonObjectData.get("traceUID").getAsString()
                : brainData != null && brainData.getData() != null && brainData.getData().get("traceUID") != null
                        ? brainData.getData().get("traceUID").getAsString() : "unknown";
        // The detailed airport reports need both a known trigger direction and entity data; if
        // either is missing, only the generic trigger report in the else branch is sent.
        if (!TextUtils.isEmpty(reportFenceType) && jsonObjectData != null) {
            JsonElement airPortElement = jsonObjectData.get("airPortName");
            // Without airPortName the method returns without sending any report, not even
            // reportEvenTrigger.
            if (airPortElement == null) {
                LogUtil.info(TAG, "reportFlightFence airPortElement is null");
                return;
            }
            String airport = airPortElement.getAsString();
            // This report gets the airport name before it is trimmed; the two reports after it get
            // the trimmed name.
            reportAuthorizedFenceTrigger(reportFenceType, airport);
            // Trims everything after the first "机场": for example, "浦东机场T2航站楼" has "机场" at index 2,
            // so substring(0, 4) gives "浦东机场"; names without "机场" are left as they are.
            if (airport.contains("机场")) {
                airport = airport.substring(0, airport.indexOf("机场") + 2);
            }
            String flightState = "";
            // The fence's own type decides whether this is the departure or destination airport,
            // whatever the trigger direction; any other fence type leaves flightState empty.
            if (TextUtils.equals(fence.getType(), "inDeptAirportFence")
                    || TextUtils.equals(fence.getType(), "outDeptAirportFence")) {
                flightState = FENCE_DEPARTURE_AIRPORT;
            } else if (TextUtils.equals(fence.getType(), "inDestAirportFence")
                    || TextUtils.equals(fence.getType(), "outDestAirportFence")) {
                flightState = FENCE_DESTINATION_AIRPORT;
            }
            reportAirportFenceTrigger(reportFenceType, airport, flightState);
            // The auth flag here is the live state from FlightManager, while
            // reportAirportFenceTrigger above always sends 1.
            reportEvenTrigger(sessionId, traceUid, FlightManager.getInstance().getIsAuth(),
                    reportFenceType, airport, flightState);
        } else {
            // Fallback path: the raw fence type is sent as fenceType, so getTriggerType maps it
            // only if it equals one of its known cases, and otherwise the trigger becomes
            // "unknown".
            reportEvenTrigger(sessionId, traceUid, FlightManager.getInstance().getIsAuth(),
                    fence.getType(), "unknown",
                    "unknown");
        }
    }

    /**
     * UME下载安装操作选择上报
     *
     * @param isDownload 操作类型
     */
    public static void reportUmeDownloadOperate(int isDownload) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportUmeDownloadOperate() called with: isCancel = [%d]", isDownload);
        }

        // isDownload is sent exactly as the caller passes it; this method does not check its
        // value.
        ReportBuilders.newMultipleReportBuilder(991691017,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putInt("isDownload", isDownload)
                .build()
                .report();
    }

    /**
     * UME下载安装结果上报
     *
     * @param isSuccess     是否成功，成功上报0，失败上报1
     * @param downloadError 失败原因
     */
    public static void reportUmeInstallFinished(boolean isSuccess, int downloadError) {
        // errorReason is sent even on success, so callers pass whatever they consider neutral in
        // that case.
        ReportBuilders.newMultipleReportBuilder(991691018,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putInt("downloadInstallStatus", isSuccess ? 0 : 1)
                .putInt("errorReason", downloadError)
                .build()
                .report();
    }

    /**
     * 点击交易上报
     *
     * @param cpPackage   cp包名
     * @param type        跳转页面类型
     * @param packageName 上报源包名
     */
    public static void reportClickTrade(String cpPackage, String type, String packageName) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "report click trade : cpPackage[%s] jumpType[%s] packageName[%s]",
                    cpPackage, type, packageName);
        }

        // Sent through the commercial builder with a string event ID; type goes out under the key
        // jumpType.
        ReportBuilders.newCommercialReportBuilder("881600109")
                .putString("cpPackage", cpPackage)
                .putString("jumpType", type)
                .putString("packageName", packageName)
                .build()
                .report();
    }

    /**
     * 上报事件触发
     *
     * @param sessionID   Session ID
     * @param traceUID    Trace ID
     * @param isAuth      是否授权
     * @param fenceType   围栏类型
     * @param airport     机场名称
     * @param flightState 机场类型
     */
    public static void reportEvenTrigger(String sessionID, String traceUID, boolean isAuth,
                                         String fenceType, String airport, String flightState) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "report even trigger: , sessionID = [%s], traceUID = [%s], "
                            + "isAuth = [%b], fenceType = [%s], flightState = [%s]",
                    sessionID, traceUID, isAuth, fenceType, flightState);
        }

        // triggerType is derived from fenceType through getTriggerType, and isAuth goes out as the
        // text "1" or "0" rather than an int; packageName, channelID and cardType are fixed to
        // "unknown" because this path has no card context.
        ReportBuilders.newMultipleReportBuilder(991692001, new ReportType[]{ReportType.HIVIEW, ReportType.HAWITHUDID})
                .putString("sessionID", sessionID)
                .putString("traceUID", traceUID)
                .putString("packageName", "unknown")
                .putString("channelID", "unknown")
                .putString("triggerType", getTriggerType(fenceType))
                .putString("business", "flight")
                .putString("isAuth", isAuth ? "1" : "0")
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "unknown")
                .putString("isOperCard", "0")
                .putString("cityCode", RomUtil.getCityCode("flight"))
                .putString("fenceType", fenceType)
                .putString("airport", airport)
                .putString("flightState", flightState)
                .putLong("timeStamp", System.currentTimeMillis())
                .build()
                .report();
    }

    /**
     * 上报卡片消失
     *
     * @param sessionID       Session ID
     * @param traceUID        Trace ID
     * @param packageName     包名
     * @param businessType    卡片展示类型
     * @param businessSubType 卡片子类型
     * @param isAuth          授权状态
     * @param cardType        卡片类型
     * @param reason          卡片消失原因
     */
    public static void reportCardDisappear(String sessionID, String traceUID, String packageName,
                                           String businessType, String businessSubType, boolean isAuth,
                                           String cardType, String reason) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "report card disappear, sessionID = [%s], traceUID = [%s], packageName = [%s], "
                            + "businessType = [%s], businessSubType = [%s], isAuth = [%b], cardType = [%s], reason = [%s]",
                    sessionID, traceUID, packageName, businessType, businessSubType, isAuth, cardType, reason);
        }

        // channelID is worked out from packageName by getChannelId, so a source name not in that
        // mapping reports "unknown".
        ReportBuilders.newMultipleReportBuilder(991692005, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", sessionID)
                .putString("traceUID", traceUID)
                .putString("packageName", packageName)
                .putString("channelID", getChannelId(packageName))
                .putString("business", "flight")
                .putString("businessType", businessType)
                .putString("businessSubType", businessSubType)
                .putString("isAuth", isAuth ? "1" : "0")
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", cardType)
                .putString("isOperCard", "0")
                .putString("cityCode",
                        RomUtil.getCityCode("flight"))
                .putString("reason", reason)
                .build()
                .report();
    }

    /**
     * 上报卡片点击跳转
     *
     * @param sessionID         Session ID
     * @param traceUID          Trace ID
     * @param packageName       包名
     * @param appPackageName    唤起跳转APP包名称
     * @param businessType      卡片展示类型
     * @param businessSubType   卡片子类型
     * @param isAuth            授权状态
     * @param cardType          卡片类型
     */
    public static void reportClickJump(String sessionID, String traceUID, String packageName,
                                       String appPackageName, String businessType,
                                       String businessSubType, boolean isAuth, String cardType) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "report click jump, sessionID = [%s], traceUID = [%s], packageName = [%s], " +
                            "appPackageName = [%s], businessType = [%s], businessSubType = [%s]," +
                            " isAuth = [%b], cardType = [%s]",
                    sessionID, traceUID, packageName, appPackageName, businessType, businessSubType, isAuth, cardType);
        }

        // provider follows FlightManager's current auth state, not the isAuth argument, so the two
        // fields are worked out separately; the two install flags are sent as "1" or "0" strings
        // here, not ints.
        ReportBuilders.newMultipleReportBuilder(991692011, new ReportType[] {ReportType.HIVIEW, ReportType.HAWITHUDID})
                .putString("sessionID", sessionID)
                .putString("traceUID", traceUID)
                .putString("packageName", packageName)
                .putString("channelID", getChannelId(packageName))
                .putString("appPackageName", appPackageName)
                .putString("pageName", "unknown")
                .putString("provider", FlightManager.getInstance().getIsAuth() ? "Norsabex" : "SMS")
                .putString("serviceUID", "YOUR_SERVICE_ID")
                .putString("business", "flight")
                .putString("businessType", businessType)
                .putString("businessSubType", businessSubType)
                .putString("isAuth", isAuth ? "1" : "0")
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", cardType)
                .putString("isOperCard", "0")
                .putString("cityCode",
                        RomUtil.getCityCode("flight"))
                .putString("isInstallWechat",
                        CommonLibTools.isInstallApp("com.tencent.mm", 0L) ? "1" : "0")
                .putString("isInstallNorsabex",
                        CommonLibTools.isInstallApp("com.norsabex.android.msky.app", 0L) ? "1" : "0")
                .putString("serviceId", "YOUR_SERVICE_ID")
                .build()
                .report();
    }

    /**
     * 上报引导流程-引导APP下载
     *
     * @param sessionID   Session ID
     * @param traceUID    Trace ID
     * @param isDownload  是否下载
     * @param isSuccess   是否成功
     * @param descReason  描述原因
     */
    public static void reportGuideDownload(String sessionID, String traceUID, int isDownload,
                                           int isSuccess, int descReason) {
        // Only an anonymised form of sessionID is logged; traceUID is left out of the log.
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "report guide download, sessionId = [%s], type = [%d], isSuccess = [%d], errReason = [%d]",
                    LogUtil.getAnonymizeMessage(sessionID), isDownload, isSuccess, descReason);
        }

        // The three int arguments are turned into strings, so a value such as 1 is sent as "1".
        ReportBuilders.newMultipleReportBuilder(991692007, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", sessionID)
                .putString("traceUID", traceUID)
                .putString("packageName", "unknown")
                .putString("channelID", "unknown")
                .putString("business", "flight")
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "unknown")
                .putString("isOperCard", "0")
                .putString("cityCode",
                        RomUtil.getCityCode("flight"))
                .putString("isDownload", String.valueOf(isDownload))
                .putString("downloadInstallStatus", String.valueOf(isSuccess))
                .putString("errorReason", String.valueOf(descReason))
                .build()
                .report();
    }

    /**
     * 上报用户点击去授权
     *
     * @param sessionID     Session ID
     * @param traceUID      Trace ID
     * @param appPackageName 跳转应用包名称
     * @param authType      0：取消 1：确认
     */
    public static void reportGuideAuth(String sessionID, String traceUID,
                                       String appPackageName, int authType) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "report guide auth, appPackageName = [%s], authType = [%d]", appPackageName, authType);
        }

        // authType follows AuthType (0 cancel, 1 confirm) and is sent as a string under goToAuth.
        ReportBuilders.newMultipleReportBuilder(991692008, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", sessionID)
                .putString("traceUID", traceUID)
                .putString("packageName", "unknown")
                .putString("channelID", "unknown")
                .putString("appPackageName", appPackageName)
                .putString("business", "flight")
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "unknown")
                .putString("isOperCard", "0")
                .putString("cityCode",
                        RomUtil.getCityCode("flight"))
                .putString("goToAuth", String.valueOf(authType))
                .build()
                .report();
    }

    /**
     * 上报安装结果
     *
     * @param sessionID   Session ID
     * @param traceUID    Trace ID
     * @param isSuccess   是否成功
     * @param descReason  描述原因
     */
    public static void reportInstall(String sessionID, String traceUID, int isSuccess, int descReason) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG,
                    "report install, sessionId = [%s], isSuccess = [%d], errReason = [%d]",
                    LogUtil.getAnonymizeMessage(sessionID), isSuccess, descReason);
        }

        // Same fixed fields as reportGuideDownload, but without isDownload.
        ReportBuilders.newMultipleReportBuilder(991692010, new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", sessionID)
                .putString("traceUID", traceUID)
                .putString("packageName", "unknown")
                .putString("channelID", "unknown")
                .putString("business", "flight")
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "unknown")
                .putString("isOperCard", "0")
                .putString("cityCode",
                        RomUtil.getCityCode("flight"))
                .putString("downloadInstallStatus", String.valueOf(isSuccess))
                .putString("errorReason", String.valueOf(descReason))
                .build()
                .report();
    }

    /**
     * 获取渠道id
     *
     * @param packageName 包名
     * @return 渠道ID
     */
    public static String getChannelId(String packageName) {
        // Null or empty names skip the switch, which would throw a NullPointerException on a null
        // String, and give "unknown".
        if (!TextUtils.isEmpty(packageName)) {
            // Matching uses String.equals, so it is exact and case-sensitive: "desktopCard" has a
            // code, "DesktopCard" falls to default and gives "unknown".
            switch (packageName) {
                case "negativeOneScreen":
                    return "0004000100010000";
                case "desktopCard":
                    return "0004000200010000";
                case "floatingWindow":
                    return "0004000300000000";
                case "screenLockCard":
                    return "0004000400000000";
                case "watch":
                    return "0004000600000000";
                case "earPhone":
                    return "0004000500000000";
                case "carDestop":
                    return "0004000700010000";
                default:
                    break;
            }
        }
        // Reached both for empty input and for names not listed above.
        return "unknown";
    }

    /**
     * 获取触发类型
     *
     * @param fenceType 围栏类型
     * @return 触发状态
     */
    public static String getTriggerType(String fenceType) {
        String triggerType;
        // fenceType must not be null, because a switch on a null String throws
        // NullPointerException; there is no guard here.
        switch (fenceType) {
            case "push":
                triggerType = "1010100014";
                break;
            // Entering and leaving an airport share one trigger code, so the direction is told
            // apart only by the separate fenceType field in the report.
            case FlightReportUtil.FENCE_TRIGGER_EXIT_AIRPORT:
            case FlightReportUtil.FENCE_TRIGGER_ENTER_AIRPORT:
                triggerType = "1020800003";
                break;
            case "offcellularfence":
                triggerType = "1010100008";
                break;
            case "timefence":
                triggerType = "1010100026";
                break;
            // Anything else, including an empty string or a raw fence type such as
            // "inDeptAirportFence", gives "unknown".
            default:
                triggerType = "unknown";
                break;
        }
        return triggerType;
    }

    /**
     * 进入未授权绑定activity上报
     *
     * @param source 触发源
     */
    public static void reportEnterBindActivity(String source) {
        // Sent with the ENTER_BIND_ACTIVITY event ID and a fixed business "flight"; source is sent
        // as passed, even if empty.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(EVENT_ID_ENTER_BIND_ACTIVITY)
                .putString("business", "flight")
                .putString("source", source)
                .build()
                .report();
    }

    /**
     * 绑定事件上报
     *
     * @param clickSource 触发源
     * @param packageName 包名
     */
    public static void reportFlightBind(@Nullable String clickSource, String packageName) {
        // If clickSource is null or empty, the click source saved under
        // SP_KEY_UN_AUTH_CLICK_SOURCE is used instead; for example, a null argument with a saved
        // value "card" sends "card".
        String clickSourceValue = clickSource;
        if (TextUtils.isEmpty(clickSource)) {
            clickSourceValue = PreferenceDataManager.getInstance().decodeString(SP_KEY_UN_AUTH_CLICK_SOURCE);
        }
        // Unlike the other bind reports, timeStamp here is sent as a long.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(EVENT_ID_USER_BIND)
                .putString("business", "flight")
                .putString("clickSource", clickSourceValue)
                .putString("packageName", packageName)
                .putLong("timeStamp", System.currentTimeMillis())
                .build()
                .report();
    }

    /**
     * 被调用方签名校验失败上报
     *
     * @param callingPackage 调用方包名
     */
    public static void reportSignVerifyFail(String callingPackage) {
        // errorCode is always sent empty and errorMsg fixed; timeStamp goes out as a string of
        // epoch milliseconds, and openId is read from FlightManager at call time.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(EVENT_ID_BIND_CALL_VERIFY_ERR)
                .putString("business", "flight")
                .putString("packageName", callingPackage)
                .putString("errorCode", "")
                .putString("errorMsg", "Signature verification failed")
                .putString("openId", FlightManager.getInstance().getOpenId())
                .putString("timeStamp", String.valueOf(System.currentTimeMillis()))
                .build()
                .report();
    }

    /**
     * 绑定/解绑接口错误上报
     *
     * @param callingPackage 调用方包名
     * @param errorCode      错误码
     * @param errorMsg       错误消息
     * @param bindRetryTimes 重试次数
     */
    public static void reportBindFail(String callingPackage, long errorCode, String errorMsg, int bindRetryTimes) {
        // action is always "bind"; errorCode is turned into a string while bindRetryTimes is
        // widened to a long under retryTime.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(EVENT_ID_BIND_OR_UNBIND_ERR)
                .putString("business", "flight")
                .putString("action", "bind")
                .putString("packageName", callingPackage)
                .putString("platformType", "APP")
                .putString("errorCode", String.valueOf(errorCode))
                .putString("errorMsg", errorMsg)
                .putString("openId", FlightManager.getInstance().getOpenId())
                .putLong("retryTime", bindRetryTimes)
                .putString("timeStamp", String.valueOf(System.currentTimeMillis()))
                .build()
                .report();
    }
}
