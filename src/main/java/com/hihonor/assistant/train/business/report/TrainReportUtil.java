/*
 * Builds analytics events for train cards and sends them through ReportBuilders, mostly to two
 * channels at once, covering display, click, disappear, itinerary, account-bind and request-result
 * events. Click data comes from a BrainDataEntity: buildReportBean copies its ids and business
 * fields into a ReportClickBean and derives auth, ticket source and app package from the entity's
 * JSON data. reportAllClick sends that bean twice, first through the int-flag reportClick and then
 * through the bean-only reportClick. The bean-based reporters read the event code from the bean,
 * so callers must set reportCode first. reportGuideBind saves a session id in preferences and
 * reportAuthLogin reads it back, linking the two events.
 */
package com.hihonor.assistant.train.business.report;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.train.model.ReportClickBean;
import com.hihonor.assistant.train.model.StationBean;
import com.hihonor.assistant.train.model.TrainCardData;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.PreferenceDataManager;
import com.hihonor.assistant.train.utils.TrainAppInfoParser;
import com.hihonor.assistant.train.utils.TrainDataParser;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.util.List;
import java.util.Optional;

public class TrainReportUtil {
    public static final String TAG = "TrainReportUtil";

    /**
     * Preference key for the session id that reportGuideBind writes and reportAuthLogin reads;
     * both must use this exact key for the two events to share an id.
     */
    public static final String SP_TRAIN_BIND_LOGIN_SESSIONID = "train_bind_login_sessionid";

    /**
     * Reported as the "package" field, and also written into appPackageName by buildReportBean
     * when the click area is 1.
     */
    public static final String PACKAGE = "com.hihonor.assistant";

    /**
     * 卡片上报 公参
     *
     * @param reportClickBean 数据
     * @param isSuanYaInstall 是否安装
     */
    public static void reportClick(ReportClickBean reportClickBean, int isSuanYaInstall) {
        // A null bean sends nothing on either channel; a non-null bean is read field by field, and
        // any of its fields may itself be null.
        if (reportClickBean == null) {
            return;
        }
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportTrainClick called with: "
                    + "businessId = [" + reportClickBean.getBusinessId() + "]"
                    + ", businessType = [" + reportClickBean.getBusinessType() + "]"
                    + "isSuanYaInstall = [" + isSuanYaInstall + "]");
        }
        String businessType =
                CommonLibTools.getBusinessType(reportClickBean.getBusiness(),
                        reportClickBean.getBusinessType(),
                        reportClickBean.getBusinessSubType());
        // Sends on the HA-with-UDID channel, with the event id passed as a string; the Hiview
        // event below uses the same numeric id. "provider" repeats ticketFrom, because
        // buildReportBean keeps the two equal.
        ReportBuilders.newHaOperWithUdidReportEventBuilder(String.valueOf(991691006))
                .putString("businessId", reportClickBean.getBusinessId())
                .putString("clickSource", reportClickBean.getPackageName())
                .putString("businessType", businessType)
                .putInt("clickArea", reportClickBean.getType())
                .putInt("isSuanYaInstall", isSuanYaInstall)
                .putString("serviceId", reportClickBean.getServiceId())
                .putString("packageName", reportClickBean.getCallingPackage())
                .putString("isAuth", reportClickBean.getIsAuth())
                .putString("ticketFrom", reportClickBean.getTicketFrom())
                .putString("provider", reportClickBean.getTicketFrom())
                .putString("appPackageName", reportClickBean.getAppPackageName())
                .build().report();
        // Sends a smaller Hiview copy of the same click, without serviceId, packageName, provider
        // or appPackageName.
        ReportBuilders.newHiviewBuilder(991691006)
                .putString("businessId", reportClickBean.getBusinessId())
                .putString("clickSource", reportClickBean.getPackageName())
                .putString("businessType", reportClickBean.getBusinessType())
                .putInt("clickArea", reportClickBean.getType())
                .putInt("isSuanYaInstall", isSuanYaInstall)
                .putString("isAuth", reportClickBean.getIsAuth())
                .putString("ticketFrom", reportClickBean.getTicketFrom())
                .build().report();
    }

    /**
     * 卡片上报 公参
     *
     * @param brainDataEntity brainDataEntity
     * @param clickArea       clickArea
     * @param packageName     packageName
     */
    public static void reportAllClick(BrainDataEntity brainDataEntity, int clickArea,
                                      String packageName) {
        // If the entity's appInfo JSON doesn't parse, appInfo becomes null and the install flag
        // falls back to 0 rather than calling the install check.
        AppInfo appInfo = JsonUtil.jsonToBean(brainDataEntity.getAppInfo(),
                AppInfo.class).orElse(null);
        int isSuanyaInstall = appInfo != null ? TrainJumpUtils.isInstallAPP(appInfo) : 0;

        // The bean starts with packageName "desktopCard". It is then replaced by the mapped click
        // source, while the raw caller package goes into callingPackage. For example, a package
        // missing from SOURCE_MAP gives "unknown".
        ReportClickBean reportClickBean = buildReportBean(brainDataEntity, clickArea);
        reportClickBean.setPackageName(getPackageName(packageName));
        reportClickBean.setCallingPackage(packageName);
        reportClick(reportClickBean, isSuanyaInstall);
        reportClickBean.setIsSuanYaInstall(String.valueOf(isSuanyaInstall));
        reportClickBean.setReportCode(991692011);
        // This overload overwrites pageName with "unknown" and reads getReportCode(), so it
        // depends on the code set on the line above.
        reportClick(reportClickBean);
    }

    /**
     * Maps a caller package to a report source name. Null, empty and unmapped packages all give
     * "unknown".
     */
    public static String getPackageName(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "unknown";
        }
        String srcStr = ReportConstant.SOURCE_MAP.get(packageName);
        return srcStr != null ? srcStr : "unknown";
    }

    /**
     * 点击跳转上报
     *
     * @param jumpType    跳转类型，即跳转到的页面
     * @param cpPackage   cpPackage
     * @param packageName packageName
     */
    public static void reportCommercialClick(String jumpType, String cpPackage,
                                             String packageName) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportCommercialClick with jumptye: " + jumpType);
        }
        // Commercial event with a fixed id. jumpType is the page the click jumps to; cpPackage and
        // packageName are passed through unchanged.
        ReportBuilders.newCommercialReportBuilder("881600109")
                .putString("jumpType", jumpType)
                .putString("cpPackage", cpPackage)
                .putString("packageName", packageName)
                .build().report();
    }

    /**
     * reportJumpToBind
     *
     * @param clickSource 识别入口
     */
    public static void reportJumpToBind(String clickSource) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportJumpToBind clickSource: %s",
                    clickSource);
        }
        // The packageName field is a fixed string, not the caller's package. timeStamp is the
        // wall-clock time in milliseconds when this event is built.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010064")
                .putString("business", "train")
                .putString("clickSource", clickSource)
                .putString("packageName", "com.telsalia.ilife")
                .putString("timeStamp", String.valueOf(System.currentTimeMillis()))
                .build().report();
    }

    /**
     * 卡片曝光上报
     *
     * @param brainDataEntity brainDataEntity
     * @param clickSource     clickSource
     */
    public static void reportDisplay(BrainDataEntity brainDataEntity,
                                     @ReportConstant.Source String clickSource) {
        // Combines business, type and detail type into one businessType value, the same way
        // reportClick does for its HA event.
        String businessType =
                CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                        brainDataEntity.getType(), brainDataEntity.getDetailType());
        // A missing data object or a missing "reason" key both give an empty reason string. A
        // present reason is read with getAsString, so it is expected to be a JSON primitive.
        JsonElement reason = brainDataEntity.getData() == null ? null :
                brainDataEntity.getData().get("reason");
        String reasonStr = reason == null ? "" : reason.getAsString();
        // Defaults used when businessParams is missing or unparsable, or has no time block: 0, 0
        // and an empty sourceType.
        int expectedDuration = 0;
        int urgentImportance = 0;
        String sourceType = "";
        Optional<BusinessParams> optional = JsonUtil.jsonToBean(
                brainDataEntity.getBusinessParams(), BusinessParams.class);
        // All three values are taken only when a time block exists. For example, params with
        // urgentImportance 3 but no time still report urgentImportance 0, because the whole block
        // is skipped.
        if (optional.isPresent() && optional.get().getTime() != null) {
            BusinessParams businessParams = optional.get();
            expectedDuration = businessParams.getTime().getExpectedDuration();
            urgentImportance = businessParams.getUrgentImportance();
            sourceType = businessParams.getSourceType();
        }

        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportDisplay: businessId = ["
                    + brainDataEntity.getBusinessId() + "]"
                    + ", clickSource = [" + clickSource + "]"
                    + ", businessType = [" + businessType + "]");
        }

        // The same exposure payload goes to Hiview here and to HA below, with topOneApp always
        // empty and isScreenLock always 0.
        ReportBuilders.newHiviewBuilder(991691005)
                .putString("businessId", brainDataEntity.getBusinessId())
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putString("sessionId", brainDataEntity.getSessionId())
                .putInt("urgentImportance", urgentImportance)
                .putInt("expectedDuration", expectedDuration)
                .putString("sourceType", sourceType)
                .putString("topOneApp", "") // 最上层的包名，留空
                .putInt("isScreenLock", 0) // 是否锁屏
                .putString("reason", reasonStr)
                .build().report();
        // HA copy of the exposure event, under its own string event id.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010063")
                .putString("businessId", brainDataEntity.getBusinessId())
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putString("sessionId", brainDataEntity.getSessionId())
                .putInt("urgentImportance", urgentImportance)
                .putInt("expectedDuration", expectedDuration)
                .putString("sourceType", sourceType)
                .putString("topOneApp", "") // 最上层的包名，留空
                .putInt("isScreenLock", 0) // 是否锁屏
                .putString("reason", reasonStr)
                .build().report();
    }

    /**
     * 卡片消失上报
     *
     * @param businessId   businessId
     * @param sessionId    sessionId
     * @param clickSource  clickSource
     * @param businessType businessType
     * @param reason       reason
     */
    public static void reportDisappear(String businessId, String sessionId,
                                       @ReportConstant.Source String clickSource,
                                       String businessType, String reason) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportDisappear called with: "
                    + "businessId = [" + businessId + "]");
        }
        // One builder sends the disappear event to both Hiview and HA-with-UDID, so no second
        // builder is needed as in reportDisplay.
        ReportBuilders.newMultipleReportBuilder(991691007, ReportType.HIVIEW, ReportType.HAWITHUDID)
                .putString("sessionId", sessionId)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putString("reason", reason)
                .build().report();
    }

    /**
     * 入库按钮点击
     *
     * @param business  business
     * @param trainDate trainDate
     */
    public static void clickAddItinerary(String business, String trainDate) {
        LogUtil.info(TAG, "clickAddItinerary called");
        // Logs at info level on every call, not only in debuggable builds, then reports business
        // and trainDate to both channels.
        ReportBuilders.newMultipleReportBuilder(991691066, ReportType.HIVIEW, ReportType.HAWITHUDID)
                .putString("business", business)
                .putString("trainDate", trainDate)
                .build().report();
    }

    /**
     * 入库成功
     *
     * @param stationBeans 站点列表
     * @param trainNo      车次id
     * @param from         出发站下标
     * @param to           到达站下标
     */
    public static void addItinerarySuccess(List<StationBean> stationBeans, String trainNo, int from, int to) {
        LogUtil.info(TAG, "addItinerarySuccess called");
        // A null station list sends nothing. Otherwise from and to must be valid indexes into the
        // list, because the list is indexed without checks.
        if (stationBeans != null) {
            // Departure fields use the from-station's start time and destination fields use the
            // to-station's arrive time; each time is split into a formatted time and a date.
            ReportBuilders.newMultipleReportBuilder(991691067, ReportType.HIVIEW, ReportType.HAWITHUDID)
                    .putString("business", "train")
                    .putString("trainNo", trainNo)
                    .putString("departStation", stationBeans.get(from).getStationName())
                    .putString("departTime", TrainDateFormatUtil.getFormatTime(stationBeans.get(from).getStartTime()))
                    .putString("departDate", TrainDateFormatUtil.getDate(stationBeans.get(from).getStartTime()))
                    .putString("destStation", stationBeans.get(to).getStationName())
                    .putString("destTime", TrainDateFormatUtil.getFormatTime(stationBeans.get(to).getArriveTime()))
                    .putString("destDate", TrainDateFormatUtil.getDate(stationBeans.get(to).getArriveTime()))
                    .build().report();
        }
    }

    /**
     * 设置目的站成功
     *
     * @param businessId id
     * @param card       card
     * @param stationBean 目的站
     */
    public static void setDestSuccess(String businessId, TrainCardData card, StationBean stationBean) {
        LogUtil.info(TAG, "setDestSuccess called");
        // A null card sends nothing. stationBean is read without a check, so it must be non-null
        // whenever card is.
        if (card != null) {
            // Departure comes from the card's own departTime, and the destination from the chosen
            // station's arrive time. Both are split with getFormatDate and getFormatTime.
            ReportBuilders.newMultipleReportBuilder(991691068, ReportType.HIVIEW, ReportType.HAWITHUDID)
                    .putString("business", "train")
                    .putString("businessId", businessId)
                    .putString("trainNo", card.getTrainNo())
                    .putString("departStation", card.getDepartStation())
                    .putString("departDate", TrainDateFormatUtil.getFormatDate(card.getDepartTime()))
                    .putString("departTime", TrainDateFormatUtil.getFormatTime(card.getDepartTime()))
                    .putString("destStation", stationBean.getStationName())
                    .putString("destDate", TrainDateFormatUtil.getFormatDate(stationBean.getArriveTime()))
                    .putString("destTime", TrainDateFormatUtil.getFormatTime(stationBean.getArriveTime()))
                    .build().report();
        }
    }

    /**
     * 请求结果上报
     *
     * @param code   错误码
     * @param msg    错误信息
     * @param action 错误请求
     */
    public static void reportRequestResult(String code, String msg, String action) {
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "reportRequestResult code: " + code);
        }
        // Sends the code, message and request action with the fixed PACKAGE value, to Hiview and
        // HA-with-UDID.
        ReportBuilders.newMultipleReportBuilder(991701021, ReportType.HIVIEW, ReportType.HAWITHUDID)
                .putString("resultCode", code)
                .putString("msg", msg)
                .putString("requestReason", action)
                .putString("package", PACKAGE)
                .build().report();
    }

    /**
     * buildReportBean
     *
     * @param brainDataEntity brainDataEntity
     * @return ReportClickBean
     */
    public static ReportClickBean buildReportBean(BrainDataEntity brainDataEntity) {
        return buildReportBean(brainDataEntity, 0);
    }

    /**
     * buildReportBean
     *
     * @param brainDataEntity brainDataEntity
     * @param clickAreaType   点击区域
     * @return ReportClickBean
     */
    public static ReportClickBean buildReportBean(BrainDataEntity brainDataEntity, int clickAreaType) {
        ReportClickBean reportClickBean = new ReportClickBean();
        reportClickBean.setBusinessId(brainDataEntity.getBusinessId());
        reportClickBean.setType(clickAreaType);
        // serviceId and serviceUID both come from the same lookup on the entity's appInfo JSON.
        reportClickBean.setServiceId(TrainAppInfoParser.getServiceId(brainDataEntity.getAppInfo()));
        reportClickBean.setSessionID(brainDataEntity.getSessionId());
        reportClickBean.setTraceUID(
                TrainDataParser.newTrainDataParser(brainDataEntity.getData()).getTraceUID());
        reportClickBean.setPackageName("desktopCard");
        reportClickBean.setChannelID("0004000100010000");
        reportClickBean.setServiceUID(
                TrainAppInfoParser.getServiceId(brainDataEntity.getAppInfo()));
        reportClickBean.setBusiness(brainDataEntity.getBusiness());
        reportClickBean.setBusinessType(brainDataEntity.getType());
        reportClickBean.setBusinessSubType(brainDataEntity.getDetailType());
        reportClickBean.setCardType("remind");
        reportClickBean.setIsOperCard("0");
        // A null data object is replaced with an empty one, so the key lookups below return null
        // and choose the non-SDK, no-extra-flags path.
        JsonObject data = brainDataEntity.getData();
        if (data == null) {
            data = new JsonObject();
        }
        // Any value under "isFromSdk", including a JSON null element, counts as SDK data: isAuth
        // becomes "1" and ticketFrom is copied from "dataSource".
        if (data.get("isFromSdk") != null) {
            reportClickBean.setIsAuth(String.valueOf(1));
            reportClickBean.setTicketFrom(JsonUtil.getString(data, "dataSource"));
            reportClickBean.setAppPackageName("com.telsalia.ilife");
            // If the fixed package checked here is not installed, appPackageName becomes
            // "installDialog" instead of the fixed package string.
            if (!CommonLibTools.isInstallApp("com.tencent.mm", 0L)) {
                reportClickBean.setAppPackageName("installDialog");
            }
        } else {
            // Non-SDK data has isAuth "0". ticketFrom is "userAdd" only when smsType equals
            // "TRAIN_USER_ADD"; a null, empty or other smsType gives "sms".
            reportClickBean.setIsAuth(String.valueOf(0));
            String smsType = JsonUtil.getString(data, "smsType");
            String ticketFrom = (!TextUtils.isEmpty(smsType) && "TRAIN_USER_ADD".equals(smsType))
                    ? "userAdd" : "sms";
            reportClickBean.setAppPackageName(TrainAppInfoParser.getCpPackage(brainDataEntity.getAppInfo()));
            reportClickBean.setTicketFrom(ticketFrom);
        }
        // Click area 1 overrides the appPackageName picked by either branch with PACKAGE. For
        // example, SDK data without the checked app installed still reports PACKAGE, not
        // "installDialog".
        if (clickAreaType == 1) {
            reportClickBean.setAppPackageName(PACKAGE);
        }
        // Runs after both branches so provider always equals the final ticketFrom.
        reportClickBean.setProvider(reportClickBean.getTicketFrom());
        // The extra flags are read only when data holds "reportHAOperateContent" as a string of
        // JSON. If the key is missing or the parse fails, the bean is returned without setting
        // them.
        JsonElement reportHAOperateContent = data.get("reportHAOperateContent");
        if (reportHAOperateContent == null) {
            return reportClickBean;
        }
        JsonObject reportObj = JsonUtil.parseJson(reportHAOperateContent.getAsString());
        if (reportObj == null) {
            return reportClickBean;
        }
        // Each flag falls back to "0" when its key is missing from the parsed object, through
        // getStringFromJson.
        reportClickBean.setHasDestStation(getStringFromJson(reportObj, "hasDestStation"));
        reportClickBean.setHasSeatNo(getStringFromJson(reportObj, "hasSeatNo"));
        reportClickBean.setHasTicketGate(getStringFromJson(reportObj, "hasTicketGate"));
        return reportClickBean;
    }

    /**
     * getStringFromJson
     *
     * @param obj obj
     * @param key key
     * @return String
     */
    public static String getStringFromJson(JsonObject obj, String key) {
        // A null object or an empty key gives "0", the same as a missing key. A present element is
        // turned into text with getAsString, so a JSON true becomes "true".
        if (obj == null || TextUtils.isEmpty(key)) {
            return "0";
        }
        JsonElement element = obj.get(key);
        if (element == null) {
            return "0";
        } else {
            return element.getAsString();
        }
    }

    /**
     * 上报数据
     *
     * @param reportClickBean 车票bean
     */
    public static void reportAddData(ReportClickBean reportClickBean) {
        LogUtil.info(TAG, "reportAddData id: " + reportClickBean.getBusinessId());
        // The event code comes from the bean, so the caller must set reportCode before calling.
        // The event goes to Hiview and HiAnalytics; userType and cityCode are looked up at send
        // time and cardType is always "remind".
        ReportBuilders.newMultipleReportBuilder(
                reportClickBean.getReportCode(), ReportType.HIVIEW, ReportType.HIANALY)
                .putString("sessionID", reportClickBean.getSessionID())
                .putString("traceUID", reportClickBean.getTraceUID())
                .putString("packageName", reportClickBean.getPackageName())
                .putString("channelID", reportClickBean.getChannelID())
                .putString("appPackageName", reportClickBean.getAppPackageName())
                .putString("pageName", reportClickBean.getPageName())
                .putString("provider", reportClickBean.getProvider())
                .putString("serviceUID", reportClickBean.getServiceUID())
                .putString("business", reportClickBean.getBusiness())
                .putString("businessType", reportClickBean.getBusinessType())
                .putString("businessSubType", reportClickBean.getBusinessSubType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", reportClickBean.getIsOperCard())
                .putString("cityCode", RomUtil.getCityCode(reportClickBean.getBusiness()))
                .putString("trainNo", reportClickBean.getTrainNo())
                .putString("departStation", reportClickBean.getDepartStation())
                .putString("departDate", reportClickBean.getDepartDate())
                .putString("departTime", reportClickBean.getDepartTime())
                .putString("destStation", reportClickBean.getDestStation())
                .putString("destDate", reportClickBean.getDestDate())
                .putString("destTime", reportClickBean.getDestTime())
                .build().report();
    }

    /**
     * editData
     *
     * @param reportClickBean reportClickBean
     */
    public static void reportEditData(ReportClickBean reportClickBean) {
        LogUtil.info(TAG, "reportEditData id: " + reportClickBean.getBusinessId());
        // Same channels and code rule as reportAddData. It adds businessId and leaves out
        // appPackageName and pageName.
        ReportBuilders.newMultipleReportBuilder(
                reportClickBean.getReportCode(), ReportType.HIVIEW, ReportType.HIANALY)
                .putString("sessionID", reportClickBean.getSessionID())
                .putString("traceUID", reportClickBean.getTraceUID())
                .putString("packageName", reportClickBean.getPackageName())
                .putString("channelID", reportClickBean.getChannelID())
                .putString("provider", reportClickBean.getProvider())
                .putString("serviceUID", reportClickBean.getServiceUID())
                .putString("business", reportClickBean.getBusiness())
                .putString("businessType", reportClickBean.getBusinessType())
                .putString("businessSubType", reportClickBean.getBusinessSubType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", reportClickBean.getIsOperCard())
                .putString("cityCode", RomUtil.getCityCode(reportClickBean.getBusiness()))
                .putString("businessId", reportClickBean.getBusinessId())
                .putString("trainNo", reportClickBean.getTrainNo())
                .putString("departStation", reportClickBean.getDepartStation())
                .putString("departDate", reportClickBean.getDepartDate())
                .putString("departTime", reportClickBean.getDepartTime())
                .putString("destStation", reportClickBean.getDestStation())
                .putString("destDate", reportClickBean.getDestDate())
                .putString("destTime", reportClickBean.getDestTime())
                .build().report();
    }

    /**
     * reportClickAdd
     *
     * @param reportClickBean 卡片点击数据
     */
    public static void reportClickAdd(ReportClickBean reportClickBean) {
        LogUtil.info(TAG, "reportClickAdd id: " + reportClickBean.getBusinessId());
        // Same channels and code rule as reportAddData, sending trainDate instead of the station
        // and time fields.
        ReportBuilders.newMultipleReportBuilder(
                reportClickBean.getReportCode(), ReportType.HIVIEW, ReportType.HIANALY)
                .putString("sessionID", reportClickBean.getSessionID())
                .putString("traceUID", reportClickBean.getTraceUID())
                .putString("packageName", reportClickBean.getPackageName())
                .putString("channelID", reportClickBean.getChannelID())
                .putString("appPackageName", reportClickBean.getAppPackageName())
                .putString("pageName", reportClickBean.getPageName())
                .putString("provider", reportClickBean.getProvider())
                .putString("serviceUID", reportClickBean.getServiceUID())
                .putString("business", reportClickBean.getBusiness())
                .putString("businessType", reportClickBean.getBusinessType())
                .putString("businessSubType", reportClickBean.getBusinessSubType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", reportClickBean.getIsOperCard())
                .putString("cityCode", RomUtil.getCityCode(reportClickBean.getBusiness()))
                .putString("trainDate", reportClickBean.getTrainDate())
                .build().report();
    }

    /**
     * reportClick
     *
     * @param reportClickBean 卡片点击数据
     */
    public static void reportClick(ReportClickBean reportClickBean) {
        LogUtil.info(TAG, "reportClick id: " + reportClickBean.getBusinessId());
        // Changes the caller's bean: any pageName it had is replaced with "unknown" before
        // sending, and stays that way after the call.
        reportClickBean.setPageName("unknown");
        // Unlike the other bean reporters, this one sends to HA-with-UDID rather than HiAnalytics.
        // The int click area is sent as a string, and the has* flags are sent as buildReportBean
        // left them.
        ReportBuilders.newMultipleReportBuilder(
                reportClickBean.getReportCode(), ReportType.HIVIEW, ReportType.HAWITHUDID)
                .putString("sessionID", reportClickBean.getSessionID())
                .putString("traceUID", reportClickBean.getTraceUID())
                .putString("packageName", reportClickBean.getPackageName())
                .putString("channelID", reportClickBean.getChannelID())
                .putString("appPackageName", reportClickBean.getAppPackageName())
                .putString("pageName", reportClickBean.getPageName())
                .putString("provider", reportClickBean.getProvider())
                .putString("serviceUID", reportClickBean.getServiceUID())
                .putString("business", reportClickBean.getBusiness())
                .putString("businessType", reportClickBean.getBusinessType())
                .putString("businessSubType", reportClickBean.getBusinessSubType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", reportClickBean.getIsOperCard())
                .putString("clickArea", String.valueOf(reportClickBean.getType()))
                .putString("cityCode", RomUtil.getCityCode(reportClickBean.getBusiness()))
                .putString("businessId", reportClickBean.getBusinessId())
                .putString("isSuanYaInstall", reportClickBean.getIsSuanYaInstall())
                .putString("isAuth", reportClickBean.getIsAuth())
                .putString("ticketFrom", reportClickBean.getTicketFrom())
                .putString("hasTicketGate", reportClickBean.getHasTicketGate())
                .putString("hasDestStation", reportClickBean.getHasDestStation())
                .putString("hasSeatNo", reportClickBean.getHasSeatNo())
                .build().report();
    }

    /**
     * aiReportDisappeared
     *
     * @param reportClickBean reportClickBean
     */
    public static void aiReportDisappeared(ReportClickBean reportClickBean) {
        // Sends the bean's reason together with the shared bean fields to Hiview and HiAnalytics,
        // using the bean's reportCode.
        ReportBuilders.newMultipleReportBuilder(reportClickBean.getReportCode(),
                ReportType.HIVIEW, ReportType.HIANALY)
                .putString("sessionID", reportClickBean.getSessionID())
                .putString("traceUID", reportClickBean.getTraceUID())
                .putString("businessId", reportClickBean.getBusinessId())
                .putString("channelID", reportClickBean.getChannelID())
                .putString("pageName", reportClickBean.getPageName())
                .putString("packageName", reportClickBean.getPackageName())
                .putString("provider", reportClickBean.getProvider())
                .putString("serviceUID", reportClickBean.getServiceUID())
                .putString("business", reportClickBean.getBusiness())
                .putString("businessType", reportClickBean.getBusinessType())
                .putString("businessSubType", reportClickBean.getBusinessSubType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardType", "remind")
                .putString("isOperCard", reportClickBean.getIsOperCard())
                .putString("reason", reportClickBean.getReason())
                .putString("cityCode", RomUtil.getCityCode(reportClickBean.getBusiness()))
                .build().report();
    }

    /**
     * reportGuideBind
     *
     * @param triggerType  触发类型
     */
    public static void reportGuideBind(String triggerType) {
        // Builds a fresh session id for each guide event; it is reported here and saved for
        // reportAuthLogin.
        String sessionId = TrainUtil.buildSessionId();
        // The preference write runs on the thread pool, and the report below is built without
        // waiting for it.
        ThreadPoolUtils.execute(() -> {
            LogUtil.info(TAG, "reportGuideBind: save sessionId");
            PreferenceDataManager.getInstance().encode(
                    SP_TRAIN_BIND_LOGIN_SESSIONID, sessionId);
        }, TAG);
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "sessionId: %s, triggerType: %s",
                    TrainUtil.getAnonymizeMessage(sessionId), triggerType);
        }
        // Reports the trigger type and the new session id with business and cityCode fixed to
        // train.
        ReportBuilders.newMultipleReportBuilder(991691080, ReportType.HIVIEW, ReportType.HIANALY)
                .putString("userType", RomUtil.getUserType())
                .putString("cityCode", RomUtil.getCityCode("train"))
                .putString("business", "train")
                .putString("triggerType", triggerType)
                .putString("sessionId", sessionId)
                .build().report();
    }

    /**
     * reportAuthLogin
     *
     * @param action     action
     * @param bindStatus bindStatus
     */
    public static void reportAuthLogin(String action, String bindStatus) {
        // Reads the id saved by reportGuideBind under the shared key, so a guide event followed by
        // an auth event reports the same sessionId.
        String sessionId = PreferenceDataManager.getInstance().decodeString(SP_TRAIN_BIND_LOGIN_SESSIONID);
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "sessionId: %s,action: %s,bindStatus: %s",
                    TrainUtil.getAnonymizeMessage(sessionId), action, bindStatus);
        }
        // When nothing was saved, a new id is built just for this event. It is not stored, so a
        // later call without a guide event builds another one.
        if (TextUtils.isEmpty(sessionId) || TextUtils.equals(sessionId, "")) {
            sessionId = TrainUtil.buildSessionId();
            if (LogUtil.isHaDebuggable()) {
                LogUtil.debugDevelop(TAG, "reportAuthLogin add sessionId:%s",
                    TrainUtil.getAnonymizeMessage(sessionId));
            }
        }
        // The account open id is reported only in anonymized form; a missing or empty one is
        // reported as "".
        String trainid = TrainMmkvManager.getInstance().getOpenId("openId");
        if (!TextUtils.isEmpty(trainid)) {
            trainid = TrainUtil.getAnonymizeMessage(trainid);
        } else {
            trainid = "";
        }

        String failReason = "";
        if (!TextUtils.isEmpty(bindStatus)) {
            // Maps bindStatus to failReason: "1" gives "accountFail" and "3" gives
            // "getDeepLinkFail". Any other value, or an empty status, leaves failReason empty,
            // while bindStatus itself is still sent as given.
            switch (bindStatus) {
                case "1":
                    failReason = "accountFail";
                    break;
                case "3":
                    failReason = "getDeepLinkFail";
                    break;
                default:
                    break;
            }
        }
        ReportBuilders.newMultipleReportBuilder(991691081, ReportType.HIVIEW, ReportType.HIANALY)
                .putString("userType", RomUtil.getUserType())
                .putString("cityCode", RomUtil.getCityCode("train"))
                .putString("business", "train")
                .putString("action", action)
                .putString("bindStatus", bindStatus)
                .putString("sessionId", sessionId)
                .putString("trainid", trainid)
                .putString("failReason", failReason)
                .build().report();
    }

    /**
     * reportSdkRequestOrder
     *
     * @param resultObject 请求结果
     */
    public static void reportSdkRequestOrder(JsonObject resultObject) {
        // resultObject must be non-null and contain all three keys. A key holding JSON null is
        // reported as "", and any other value is sent as its string form.
        JsonElement code = resultObject.get("code");
        JsonElement orderId = resultObject.get("orderId");
        JsonElement travelId = resultObject.get("travelId");
        String codeStr = code.isJsonNull() ? "" : code.getAsString();
        String orderIdStr = orderId.isJsonNull() ? "" : orderId.getAsString();
        String travelIdStr = travelId.isJsonNull() ? "" : travelId.getAsString();
        if (LogUtil.isHaDebuggable()) {
            LogUtil.debugDevelop(TAG, "code: %s,orderId: %s,travelId: %s",
                    codeStr, orderIdStr, travelIdStr);
        }
        ReportBuilders.newMultipleReportBuilder(991691084, ReportType.HIVIEW, ReportType.HIANALY)
                .putString("userType", RomUtil.getUserType())
                .putString("cityCode", RomUtil.getCityCode("train"))
                .putString("business", "train")
                .putString("package", PACKAGE)
                .putString("code", codeStr)
                .putString("orderId", orderIdStr)
                .putString("travelId", travelIdStr)
                .build().report();
    }

    /**
     * reportClickBind
     *
     * @param clickSource 识别入口
     */
    public static void reportClickBind(int clickSource) {
        // The click source is sent as an int under "source", on the HA-with-UDID channel only.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010030")
                .putString("business", "train")
                .putInt("source", clickSource)
                .build().report();
    }

    /**
     * 12306账号绑定成功
     *
     * @param type 绑定成功入口
     */
    public static void reportBindSuc(int type) {
        // The bind entry type is sent as an int under "type".
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010031")
                .putString("business", "train")
                .putInt("type", type)
                .build().report();
    }

    /**
     * 12306启用事件上报
     *
     * @param bizRepoNotifySrc nlu-卡片服务启用数据来源
     * @param provider         仓管
     */
    public static void reportTrainDataSource(String bizRepoNotifySrc, String provider) {
        // Passes the notify source and provider through unchanged, with business fixed to train.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("883401010026")
                .putString("business", "train")
                .putString("bizRepoNotifySrc", bizRepoNotifySrc)
                .putString("provider", provider)
                .build().report();
    }

    /**
     * 卡片服务启用失败
     *
     * @param bizRepoFailSrc  sdk：SDK自动进行NLU抽取的场景，不影响用户侧、接口或短信：影响用户侧、接口或短信
     * @param failureReason   触发启用失败的原因，失败详细代码+报错信息
     */
    public static void reportIssueCardFailed(String bizRepoFailSrc, String failureReason) {
        // Passes the failure source and the failure reason text through unchanged.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("883401010022")
                .putString("business", "train")
                .putString("bizRepoFailSrc", bizRepoFailSrc)
                .putString("failureReason", failureReason)
                .build().report();
    }

    /**
     * 12306绑定或者解绑入口点击事件
     *
     * @param type    trigger type
     */
    public static void reportEnterBindOrUnbindPageBehavior(String type) {
        // The trigger type goes into "triggerType"; only business is fixed.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010074")
                .putString("business", "train")
                .putString("triggerType", type)
                .build().report();
    }

    /**
     * 12306通知栏点击事件
     *
     * @param truggerType  trigger type
     */
    public static void report12306NotificationClick(String truggerType, String clickarea, String userId) {
        // The trigger type goes into "type", detailType is always empty, and the userId argument
        // is sent as "boothName".
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881610050002")
                .putString("business", "train")
                .putString("type", truggerType)
                .putString("detailType", "")
                .putString("clickArea", clickarea)
                .putString("boothName", userId)
                .build().report();
    }

    /**
     * 查火车票点击事件
     *
     * @param clickSource  触发入口
     */
    public static void reportClickWithUdid(String packageName, String clickArea, String done, String clickSource) {
        // The done argument is sent as "boothName" and packageName as "appPackageName", alongside
        // clickArea and clickSource.
        ReportBuilders.newHaOperWithUdidReportEventBuilder("881600010034")
                .putString("business", "train")
                .putString("clickArea", clickArea)
                .putString("appPackageName", packageName)
                .putString("boothName", done)
                .putString("clickSource", clickSource)
                .build().report();
    }

}
