/*
 * Collects analytics values for the image feature in static fields and sends them as report
 * events. Callers fill the fields through the setters and then call one of the three report
 * methods. Each report method logs the values and builds an event with its own fixed ID, a subset
 * of the fields and the app info. Only serviceClickReport resets the fields afterwards, so values
 * set before the other two reports stay until clearData runs. All state is static and shared by
 * every caller.
 */
package com.hihonor.assistant.magicimage;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.utils.ContextUtils;

/**
 * 打点
 *
 */
public class MagicImageReporter {
    public static final String TAG = "MagicImageReporter";

    /**
     * serviceClickReport passes this ID to newHiviewBuilder; the next two IDs belong to
     * serviceRequestReport and userExpDialogReport.
     */
    public static final int CLICK_EVENT_ID = 991691057;

    public static final int REQUEST_TRIPARTITE_EVENT_ID = 991690047;

    public static final int USER_EXP_DIALOG_EVENT_ID = 991619018;

    /**
     * These constants are the keys under which the lowercase fields below are put into the events.
     */
    public static final String ENTITYTYPE = "entityType";

    public static final String SESSIONID = "sessionId";

    public static final String SERVICES = "services";

    public static final String ACTIONSERVICE = "actionService";

    public static final String DEFAULTSERVICES = "defaultServices";

    public static final String ALGORITHMSERVICES = "algorithmServices";

    public static final String POSITION = "position";

    public static final String CHANNEL = "channel";

    public static final String MODULE = "module";

    public static final String JUMPAPP = "jumpApp";

    public static final String HIGHLIGHTSTATUS = "highlightStatus";

    public static final String ISDOWNLOAD = "isDownload";

    public static final String INTERFACENAME = "interfaceName";

    public static final String COSTTIME = "costTime";

    public static final String ERRORCODE = "errorCode";

    public static final int TYPE_DOWNLOAD = 1;

    public static final String SELECTCONTENT = "selectContent";

    public static final String NOLONGERTIP = "noLongerTip";

    public static String entityType = "";

    public static String sessionId = "";

    public static String services = "";

    /**
     * The default "unSelect" comes back after every click report and after every clearData call.
     */
    public static String actionService = "unSelect";

    public static String defaultServices = "";

    public static String algorithmServices = "";

    public static String position = "";

    public static String channel = "";

    public static String module = "";

    public static String jumpApp = "";

    public static String highlightStatus = "";

    /**
     * 0 不下载 1 下载
     */
    public static int isDownload = 0;

    public static String interfaceName = "";

    public static String costTime = "";

    public static String errorCode = "";

    /**
     * This field starts as null, unlike the other strings; clearData later sets it to "".
     */
    public static String selectContent;

    /**
     * It is sent as a boolean under the NOLONGERTIP key and is false after clearData.
     */
    public static boolean tipNomore;


    /**
     * 发送服务点击请求
     */
    public static void serviceClickReport() {
        // The log carries the reported values except sessionId, which goes only into the event.
        LogUtil.info(TAG, "serviceClickReport:" + CLICK_EVENT_ID
                + " entityType:" + entityType + " services:" + services
                + " actionService:" + actionService
                + " defaultServices:" + defaultServices
                + " algorithmServices:" + algorithmServices
                + " position:" + position + " channel:" + channel
                + " module:" + module + " jumpApp:" + jumpApp
                + " highlightStatus:" + highlightStatus
                + " isDownload:" + isDownload);
        // Builds one click event from the session, entity, service and layout fields plus the app
        // info of the shared context, then sends it.
        ReportBuilders
                .newHiviewBuilder(CLICK_EVENT_ID)
                .putString(SESSIONID, sessionId)
                .putString(ENTITYTYPE, entityType)
                .putString(SERVICES, services)
                .putString(ACTIONSERVICE, actionService)
                .putString(DEFAULTSERVICES, defaultServices)
                .putString(ALGORITHMSERVICES, algorithmServices)
                .putString(POSITION, position)
                .putString(CHANNEL, channel)
                .putString(MODULE, module)
                .putString(JUMPAPP, jumpApp)
                .putString(HIGHLIGHTSTATUS, highlightStatus)
                .putInt(ISDOWNLOAD, isDownload)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
        // clearData sets actionService to the same default, so after each click report every field
        // holds its cleared value.
        actionService = "unSelect";
        // 清除数据
        clearData();
    }

    /**
     * 服务三方平台接口信息统计请求
     */
    public static void serviceRequestReport() {
        // Reports the interface name, cost time and error code of a third-party call. costTime and
        // errorCode are strings, so callers must format them before setting.
        LogUtil.info(TAG, "serviceRequestReport:" + REQUEST_TRIPARTITE_EVENT_ID
                + " entityType:" + entityType + " businessId:MagicText business:magictext"
                + " interfaceName:" + interfaceName
                + " costTime:" + costTime
                + " errorCode:" + errorCode);
        // Nothing is cleared after this report, so a later click report still carries the same
        // sessionId and entityType.
        ReportBuilders
                .newHiviewBuilder(REQUEST_TRIPARTITE_EVENT_ID)
                .putString(SESSIONID, sessionId)
                .putString(ENTITYTYPE, entityType)
                .putString("business","magictext")
                .putString("businessId","MagicText")
                .putString(INTERFACENAME, interfaceName)
                .putString(COSTTIME, costTime)
                .putString(ERRORCODE, errorCode)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * 用户体验提升计划打点
     */
    public static void userExpDialogReport() {
        LogUtil.info(TAG, "userExpDialogReport:" + USER_EXP_DIALOG_EVENT_ID
                + "MagicText business:magictext selectContent:" + selectContent + " noLongerTip:"+tipNomore);
        // packageName is the host app's own package, taken from the shared context. selectContent
        // is null until its setter or clearData runs, and it is put into the event as it stands.
        ReportBuilders
                .newHiviewBuilder(USER_EXP_DIALOG_EVENT_ID)
                .putString(SESSIONID, sessionId)
                .putString("business","magictext")
                .putString("businessId","MagicText")
                .putString("packageName",ContextUtils.getContext().getPackageName())
                .putString(SELECTCONTENT, selectContent)
                .putBool(NOLONGERTIP,tipNomore)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * Returns each field to its starting value, except selectContent, which becomes "" rather than
     * null. serviceClickReport calls this after sending.
     */
    public static void clearData() {
        sessionId = "";
        entityType = "";
        services = "";
        actionService = "unSelect";
        defaultServices = "";
        algorithmServices = "";
        position = "";
        channel = "";
        module = "";
        jumpApp = "";
        highlightStatus = "";
        isDownload = 0;
        interfaceName = "";
        costTime = "";
        errorCode = "";
        selectContent = "";
        tipNomore = false;
    }

    /**
     * Each setter only stores its value, and a null argument is stored as null. Nothing is sent
     * until a report method runs.
     */
    public static void setSessionId(String sessionId) {
        MagicImageReporter.sessionId = sessionId;
    }

    public static void setEntityType(String entityType) {
        MagicImageReporter.entityType = entityType;
    }

    public static void setServices(String services) {
        MagicImageReporter.services = services;
    }

    public static void setActionService(String actionService) {
        MagicImageReporter.actionService = actionService;
    }

    public static void setDefaultServices(String defaultServices) {
        MagicImageReporter.defaultServices = defaultServices;
    }

    public static void setAlgorithmServices(String algorithmServices) {
        MagicImageReporter.algorithmServices = algorithmServices;
    }

    public static void setPosition(String position) {
        MagicImageReporter.position = position;
    }

    public static void setChannel(String channel) {
        MagicImageReporter.channel = channel;
    }

    public static void setModule(String module) {
        MagicImageReporter.module = module;
    }

    public static void setJumpApp(String jumpApp) {
        MagicImageReporter.jumpApp = jumpApp;
    }

    public static void setHighlightStatus(String highlightStatus) {
        MagicImageReporter.highlightStatus = highlightStatus;
    }

    /**
     * The field's comment expects 0 or 1, but any int is stored and reported.
     */
    public static void setIsDownload(int isDownload) {
        MagicImageReporter.isDownload = isDownload;
    }

    public static void setInterfaceName(String interfaceName) {
        MagicImageReporter.interfaceName = interfaceName;
    }

    public static void setCostTime(String costTime) {
        MagicImageReporter.costTime = costTime;
    }

    public static void setErrorCode(String errorCode) {
        MagicImageReporter.errorCode = errorCode;
    }

    public static void setSelectContent(String selectContent) {
        MagicImageReporter.selectContent = selectContent;
    }

    public static void setTipNomore(boolean tipNomore) {
        MagicImageReporter.tipNomore = tipNomore;
    }
}
