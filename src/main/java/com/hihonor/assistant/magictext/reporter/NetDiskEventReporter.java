/*
 * Builds and sends analytics events for a floating-ball recommendation: its display, click and
 * dismissal, and the app-store jump dialog. Each report reads a BrainDataEntity, its PopDataBean
 * recommendation data and the first app-info entry, then fills a report builder. Display and click
 * each send a primary event and then a secondary event through a companion static method.
 * Dismissal and the app-store dialog read the entity cached under "MagicText" instead of taking it
 * as an argument. Two static fields, clickArea and isCommercial, are shared state: their setters
 * must run before the click and dismiss reports that read them, and yoyoFrameReport only writes
 * two JSON payloads into the entity's data object.
 */
package com.hihonor.assistant.magictext.reporter;

import android.text.TextUtils;

import androidx.annotation.IntDef;
import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.magicimage.util.SystemUtil;
import com.hihonor.assistant.magictext.manager.NetDiskManager;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.model.PopDataBean;
import com.hihonor.assistant.magictext.model.TKLSwitchConfigBean;
import com.hihonor.assistant.magictext.model.abTesting.AbTestResp;
import com.hihonor.assistant.magictext.model.abTesting.ExpGroupInfo;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.magictext.util.TKLAbTestCloudUtil;
import com.hihonor.assistant.magictext.util.TKLUniversalCloudUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.report.IReportEventBuilder;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.translation.utils.BrainDataEntityHelper;
import com.hihonor.assistant.utils.CommonLibTools;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;
import java.util.Optional;

/**
 * Implements the three lifecycle callbacks of AbstractBusinessEventReporter. Display and click
 * delegate to the helpers below, and disappearance reports nothing. Every helper is static, so
 * other classes can call it without an instance.
 */
public class NetDiskEventReporter extends AbstractBusinessEventReporter {
    /**
     * Close-reason codes accepted by reportDismissFloatBall and sent under closeType. The
     * CloseType annotation below limits callers to these four values.
     */
    public static final  int    AUTO_CLOSE                   = 0;
    public static final  int    QUIT_CLOSE                   = 1;
    public final static  int    CLOSE_BY_USER                = 2;
    public final static  int    CLOSE_OTHER                  = 3;
    private static final String TAG                          = "NetDiskEventReporter";
    /**
     * The keys from here down name fields in the reported events. Several are public and can be
     * read by other classes that build matching payloads.
     */
    public static final  String KEY_CUR_PCK_NAME             = "curPkgName";
    public static final  String KEY_RECMD_PCK_NAME_LIST      = "recmdPkgNameList";
    private static final String KEY_SERVICE_NAME_LIST        = "recmdServiceNameList";
    private static final String RECMDPKGCOUNT                = "recmdPkgCount";
    public static final  String SESSIONID                    = "sessionId";
    public static final  String IS_FULL                      = "isFull";
    public static final  String IS_COMMERCIAL                = "isCommercial";
    public static final  String ENTITY_TYPE                  = "entityType";
    public static final  String PLATFORM_TYPE                = "platformType";
    public static final  String IN_EXP                       = "inExp";
    public static final  String AC_CLOUD                     = "ac_cloud";
    public static final  String EXP_GROUP_ID                 = "exp_group_id";
    public static final  String POLICY_ID                    = "policy_id";
    public static final  String OPERATION_TYPE               = "operationType";
    private static final String STATE_EXPAND                 = "expand";
    /**
     * Put at the front of the reported service list when the chosen service equals the open-map
     * key.
     */
    private static final String NAVIGATE                     = "floatWindowNavigate";
    /**
     * Put at the front of the reported service list when the chosen service equals the navigate
     * key. Each location event therefore lists the paired action first.
     */
    private static final String OPEN_MAP                     = "floatWindowOpenMap";
    private static final String STATE_SHRINK                 = "shrink";
    private static final String KEY_CHOOSED_SERVICE_NAME     = "choosedServiceName";
    private static final String KEY_CHOOSED_PCK_NAME         = "choosedPkgName";
    public static final  String PROVIDER                     = "provider";
    private static final String BIZREPO_COPYLOCATION         = "bizRepoCopyLocation";
    private static final String BIZREPO_TRACEID              = "bizRepoTraceId";
    private static final String KEY_CLOSE_TYPE               = "closeType";
    private static final String BIZREPO_COPYSUBSCENE         = "bizRepoCopySubScene";
    private static final String BIZREPO_PRICE                = "bizRepoPrice";
    private static final String BIZREPO_COMMODITYTYPE        = "bizRepoCommodityType";
    private static final String BIZREPO_AGENT                = "bizRepoAgent";
    private static final String APP_PACKAGE_NAME             = "appPackageName";
    private static final String CLICK_AREA                   = "clickArea";
    private static final String SERVICE_UID                  = "serviceUID";
    private static final String TRACE_UID                    = "traceUID";
    /**
     * Last click area stored by setClickArea. It is static, so it holds across calls and
     * instances. Every later click report sends it unchanged until it is set again; it starts
     * empty.
     */
    private static       String clickArea                    = "";
    /**
     * Commercial flag stored by setCommercial and reset to false by yoyoFrameReport.
     * reportDismissFloatBall sends it as a string, but only for TKL recommendations.
     */
    private static       boolean isCommercial                = false;
    /**
     * Event IDs of the two secondary reports, passed as strings, unlike the numeric IDs used by
     * the other events.
     */
    private static       String ID_881600010034              = "881600010034";
    private static       String ID_881600010045              = "881600010045";

    /**
     * Source-retention IntDef: lint checks that callers pass one of the four close codes. Nothing
     * checks this at runtime, so any int still reaches the report.
     */
    @IntDef({AUTO_CLOSE, QUIT_CLOSE, CLOSE_BY_USER, CLOSE_OTHER})
    @Retention(RetentionPolicy.SOURCE)
    public @interface CloseType {
    }

    /**
     * The window type argument is ignored, so every display is reported the same way.
     */
    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String magicTextWindowType) {
        handleFloatBallDisplayReportEvent(brainDataEntity);
    }

    /**
     * The window type argument is ignored here too. A click always produces event 991690017
     * followed by 881600010034.
     */
    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String magicTextWindowType) {
        handleFloatBallClickReportEvent(brainDataEntity);
    }

    /**
     * No event is sent on disappearance. Dismissal has its own static method,
     * reportDismissFloatBall, which takes a close code.
     */
    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String magicTextWindowType) {
    }


    /**
     * Sends event 991690016 to two channels, then the secondary event 881600010045. A null entity
     * or missing recommendation data sends nothing.
     */
    private void handleFloatBallDisplayReportEvent(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            return;
        }
        PopDataBean recommendData = BrainDataEntityHelper.getRecommendData(brainDataEntity);
        if (recommendData != null) {
            // The recommended package is one of two fixed map-app package names, picked by a
            // NetDiskManager flag. Only one package is ever reported, which matches the fixed
            // recommended-package count of 1 below.
            String pkgName = NetDiskManager.getInstance().isBaidu() ? "com.baidu.BaiduMap" : "com.autonavi.minimap";
            // The chosen service is the first algorithm service, else the first default service,
            // else empty. Example: an empty algorithm list and a default list [s] give s. Both
            // lists empty give "", which matches neither map key below.
            String serviceName;
            if (recommendData.getAlgorithmServices().size() > 0) {
                serviceName = recommendData.getAlgorithmServices().get(0);
            } else if (recommendData.getDefaultServiceList().size() > 0) {
                serviceName = recommendData.getDefaultServiceList().get(0);
            } else {
                serviceName = "";
            }
            // The paired action is inserted at index 0 of the list returned by
            // getAlgorithmServices, and that list is what gets reported. Example: if the chosen
            // service came from the default list and equals the open-map key while the algorithm
            // list is empty, the report shows [floatWindowNavigate].
            List<String> algorithmServices = recommendData.getAlgorithmServices();
            if (serviceName.equals(ServiceType.OPEN_MAP.getKey())) {
                algorithmServices.add(0, NAVIGATE);
            } else if (serviceName.equals(ServiceType.NAVIGATE.getKey())) {
                algorithmServices.add(0, OPEN_MAP);
            } else {
                LogUtil.info(TAG, "not address,do not add to algorithmServices");
            }
            // Raw data supplies traceUID, and the first app-info entry supplies provider and
            // appPackageName. Either object may be null, in which case getReportParameter returns
            // empty strings for every field read from it.
            JsonObject data = brainDataEntity.getData();
            JsonObject appinfoParameter = getAppinfoParameter(brainDataEntity);
            // Event 991690016 goes to both the HAWITHUDID and HIVIEW channels. The session ID
            // fills both sessionId and serviceUID, and traceUID fills both bizRepoTraceId and
            // traceUID. Entity type and top app name are also each written under two keys.
            IReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(991690016,
                    new ReportType[]{ReportType.HAWITHUDID, ReportType.HIVIEW})
                    .putString("business", brainDataEntity.getBusiness())
                    .putString("businessId", brainDataEntity.getBusinessId())
                    .putInt("fold", CommonLibTools.getFold())
                    .putString(NetDiskEventReporter.KEY_CUR_PCK_NAME, recommendData.getTopAppName())
                    .putString(NetDiskEventReporter.KEY_RECMD_PCK_NAME_LIST, pkgName)
                    .putString(NetDiskEventReporter.KEY_SERVICE_NAME_LIST, algorithmServices.toString())
                    .putInt(NetDiskEventReporter.RECMDPKGCOUNT, 1)
                    .putString(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId())
                    .putString(NetDiskEventReporter.ENTITY_TYPE, recommendData.getEntityType())
                    .putString(NetDiskEventReporter.APP_PACKAGE_NAME, getReportParameter(appinfoParameter, NetDiskEventReporter.APP_PACKAGE_NAME))
                    .putString(BIZREPO_COPYSUBSCENE, recommendData.getEntityType())
                    .putString(BIZREPO_COPYLOCATION, recommendData.getTopAppName())
                    .putString(BIZREPO_TRACEID, getReportParameter(data, NetDiskEventReporter.TRACE_UID))
                    .putString(NetDiskEventReporter.TRACE_UID, getReportParameter(data, NetDiskEventReporter.TRACE_UID))
                    .putString(NetDiskEventReporter.SERVICE_UID, brainDataEntity.getSessionId());

            // TKL recommendations add provider, experiment and rollout fields. isFull and inExp
            // are true when the short device model appears in the matching list of the cloud
            // switch config. isCommercial is always the literal "unknown" here, unlike in the
            // dismiss event.
            if (recommendData.isRecommendTKL()) {
                TKLSwitchConfigBean tklSwitchConfig = TKLUniversalCloudUtil.getTKLSwitchConfig();
                String devModel = SystemUtil.getShortDevModel();
                builder.putString(NetDiskEventReporter.PROVIDER, getReportParameter(appinfoParameter, NetDiskEventReporter.PROVIDER))
                        .putString(NetDiskEventReporter.PLATFORM_TYPE, recommendData.getEntityType())
                        .putString(NetDiskEventReporter.IS_COMMERCIAL, "unknown")
                        .putBool(NetDiskEventReporter.IS_FULL, tklSwitchConfig.getIsFull().contains(devModel))
                        .putBool(NetDiskEventReporter.IN_EXP, tklSwitchConfig.getInExp().contains(devModel))
                        .putString(NetDiskEventReporter.AC_CLOUD, tklSwitchConfig.getTenantId())
                        .putString(NetDiskEventReporter.EXP_GROUP_ID, tklSwitchConfig.getGroupId());
                // The policy ID walks the A/B test response: first experiment group, then the
                // second experiment (index 1), then the conf code of that experiment's first
                // policy. A null or too-short list at any step empties the Optional and gives "".
                // Example: an experiment list of size 1 yields "".
                builder.putString(NetDiskEventReporter.POLICY_ID,
                        Optional.ofNullable(TKLAbTestCloudUtil.getAbTestRespWithUpdateTime())
                                .map(AbTestResp::getData)
                                .map(expGroupInfos -> expGroupInfos.isEmpty() ? null : expGroupInfos.get(0))
                                .map(ExpGroupInfo::getExperiments)
                                .map(experimentList -> experimentList.size() > 1 ? experimentList.get(1) : null)
                                .map(experiment -> experiment.getPolicy())
                                .map(policyList -> policyList.isEmpty() ? null : policyList.get(0))
                                .map(policy -> policy.getExpConfCode()).orElse(""));
            }
            // The primary event is sent before the secondary one. Both reuse the data and app-info
            // objects read once above.
            builder.build().report();
            LogUtil.info(TAG, "ID_991690016: {" + "business" + ":" + brainDataEntity.getBusiness() + ","
                    + ENTITY_TYPE + ":" + recommendData.getEntityType() + "}");

            // The secondary event receives the already-resolved data and app-info objects instead
            // of reading them again.
            reportFloatBallDisplaySensitive(brainDataEntity, recommendData, data, appinfoParameter);
        } else {
            LogUtil.info(TAG, "recommendData is null");
        }
    }


    /**
     * Secondary display event 881600010045, sent only to HIANALY and keyed by the report business
     * instead of the entity's business. Commodity type and price are sent as empty strings. The
     * entity and recommendation data must be non-null, since both are dereferenced without checks.
     */
    public static void reportFloatBallDisplaySensitive(BrainDataEntity brainDataEntity, PopDataBean recommendData, JsonObject data, JsonObject appinfoParameter) {
        IReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(ID_881600010045,
                new ReportType[]{ReportType.HIANALY})
                .putString("business", recommendData.getReportBusiness())
                .putString(BIZREPO_AGENT, recommendData.getTodayConfig())
                .putString(BIZREPO_COMMODITYTYPE, "")
                .putString(BIZREPO_PRICE, "")
                .putString(NetDiskEventReporter.PROVIDER, getReportParameter(appinfoParameter, NetDiskEventReporter.PROVIDER))
                .putString(BIZREPO_COPYLOCATION, recommendData.getTopAppName())
                .putString(BIZREPO_TRACEID, getReportParameter(data, NetDiskEventReporter.TRACE_UID))
                .putString(NetDiskEventReporter.APP_PACKAGE_NAME, getReportParameter(appinfoParameter, NetDiskEventReporter.APP_PACKAGE_NAME))
                .putString(NetDiskEventReporter.TRACE_UID, getReportParameter(data, NetDiskEventReporter.TRACE_UID))
                .putString(NetDiskEventReporter.SERVICE_UID, brainDataEntity.getSessionId())
                .putString(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId());
        builder.build().report();
        LogUtil.info(TAG, "ID_881600010045: {" + "business" + ":" + recommendData.getReportBusiness() + "}");

    }

    /**
     * Click counterpart of the display handler. It uses the same service choice and list
     * insertion, then sends event 991690017 to HIVIEW only, followed by 881600010034. The chosen
     * package and service are also reported as choosedPkgName and choosedServiceName.
     */
    public static void handleFloatBallClickReportEvent(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            return;
        }
        PopDataBean recommendData = BrainDataEntityHelper.getRecommendData(brainDataEntity);
        if (recommendData != null) {
            String pkgName = NetDiskManager.getInstance().isBaidu() ? "com.baidu.BaiduMap" : "com.autonavi.minimap";
            String serviceName;
            if (recommendData.getAlgorithmServices().size() > 0) {
                serviceName = recommendData.getAlgorithmServices().get(0);
            } else if (recommendData.getDefaultServiceList().size() > 0) {
                serviceName = recommendData.getDefaultServiceList().get(0);
            } else {
                serviceName = "";
            }
            List<String> algorithmServices = recommendData.getAlgorithmServices();
            if (serviceName.equals(ServiceType.OPEN_MAP.getKey())) {
                algorithmServices.add(0, NAVIGATE);
            } else if (serviceName.equals(ServiceType.NAVIGATE.getKey())) {
                algorithmServices.add(0, OPEN_MAP);
            } else {
                LogUtil.info(TAG, "not address,do not add to algorithmServices");
            }
            // clickArea comes from the static field, so setClickArea must run before this handler
            // for the current click to be reflected. Otherwise the previous value, or the initial
            // empty string, is sent.
            LogUtil.info(TAG, "991690017: clickArea:" + clickArea);
            IReportEventBuilder builder = ReportBuilders.newHiviewBuilder(991690017)
                    .putString("business", brainDataEntity.getBusiness())
                    .putString("businessId", brainDataEntity.getBusinessId())
                    .putInt("fold", CommonLibTools.getFold())
                    .putString(NetDiskEventReporter.KEY_CUR_PCK_NAME, recommendData.getTopAppName())
                    .putString(NetDiskEventReporter.KEY_RECMD_PCK_NAME_LIST, pkgName)
                    .putString(NetDiskEventReporter.KEY_SERVICE_NAME_LIST, algorithmServices.toString())
                    .putInt(NetDiskEventReporter.RECMDPKGCOUNT, 1)
                    .putString(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId())
                    .putString(NetDiskEventReporter.ENTITY_TYPE, recommendData.getEntityType())
                    .putString(NetDiskEventReporter.KEY_CHOOSED_PCK_NAME, pkgName)
                    .putString(NetDiskEventReporter.KEY_CHOOSED_SERVICE_NAME, serviceName)
                    .putString(NetDiskEventReporter.CLICK_AREA, clickArea);

            builder.build().report();

            LogUtil.info(TAG, "ID_991690017: {" + "business" + ":" + brainDataEntity.getBusiness() + ","
                    + ENTITY_TYPE + ":" + recommendData.getEntityType() + "," + CLICK_AREA + ":" + clickArea + "}");
            // The secondary click event runs only when recommendation data exists, because it
            // dereferences that data.
            reportFloatBallClickNoSensitive(brainDataEntity, recommendData);
        } else {
            LogUtil.info(TAG, "recommendData is null");
        }
    }

    /**
     * Secondary click event carrying only identifiers: business, provider, package name, session
     * and trace IDs. It reads the data and app info itself, whereas the display companion receives
     * them as arguments.
     */
    public static void reportFloatBallClickNoSensitive(BrainDataEntity brainDataEntity, PopDataBean recommendData) {
        JsonObject data = brainDataEntity.getData();
        JsonObject appinfoParameter = getAppinfoParameter(brainDataEntity);
        IReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(ID_881600010034,
                new ReportType[]{ReportType.HAWITHUDID})
                .putString("business", recommendData.getReportBusiness())
                .putString(NetDiskEventReporter.PROVIDER, getReportParameter(appinfoParameter, NetDiskEventReporter.PROVIDER))
                .putString(NetDiskEventReporter.APP_PACKAGE_NAME, getReportParameter(appinfoParameter, NetDiskEventReporter.APP_PACKAGE_NAME))
                .putString(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId())
                .putString(NetDiskEventReporter.TRACE_UID, getReportParameter(data, NetDiskEventReporter.TRACE_UID))
                .putString(NetDiskEventReporter.SERVICE_UID, brainDataEntity.getSessionId());
        builder.build().report();
        LogUtil.info(TAG, "ID_881600010034: {" + "business" + ":" + recommendData.getReportBusiness() + "}");
    }



    /**
     * Dismiss event 991690018, sent on HIANALY and HIVIEW with the close code. It takes no entity:
     * it reads the one cached under "MagicText" and sends nothing if none is cached or if the
     * entity has no recommendation data.
     */
    public static void reportDismissFloatBall(@CloseType int closeType) {
        Optional<BrainDataEntity> dataEntityOptional = BrainDataCacheManager.getInstance().get("MagicText");
        if (!dataEntityOptional.isPresent()) {
            LogUtil.info(TAG, "dataEntityOptional is null");
            return;
        }
        BrainDataEntity brainDataEntity = dataEntityOptional.get();
        PopDataBean recommendData = BrainDataEntityHelper.getRecommendData(brainDataEntity);
        if (recommendData != null) {
            String pkgName = NetDiskManager.getInstance().isBaidu() ? "com.baidu.BaiduMap" : "com.autonavi.minimap";
            String serviceName;
            if (recommendData.getAlgorithmServices().size() > 0) {
                serviceName = recommendData.getAlgorithmServices().get(0);
            } else if (recommendData.getDefaultServiceList().size() > 0) {
                serviceName = recommendData.getDefaultServiceList().get(0);
            } else {
                serviceName = "";
            }
            List<String> algorithmServices = recommendData.getAlgorithmServices();
            if (serviceName.equals(ServiceType.OPEN_MAP.getKey())) {
                algorithmServices.add(0, NAVIGATE);
            } else if (serviceName.equals(ServiceType.NAVIGATE.getKey())) {
                algorithmServices.add(0, OPEN_MAP);
            } else {
                LogUtil.info(TAG, "not address,do not add to algorithmServices");
            }
            LogUtil.info(TAG, "serviceClickReport:991690018 choosedPkgName:" + pkgName);
            IReportEventBuilder builder = ReportBuilders.newMultipleReportBuilder(991690018,
                    new ReportType[]{ReportType.HIANALY, ReportType.HIVIEW})
                    .putString("business", brainDataEntity.getBusiness())
                    .putString("businessId", brainDataEntity.getBusinessId())
                    .putInt("fold", CommonLibTools.getFold())
                    .putString(NetDiskEventReporter.KEY_CUR_PCK_NAME, recommendData.getTopAppName())
                    .putString(NetDiskEventReporter.KEY_RECMD_PCK_NAME_LIST, pkgName)
                    .putString(NetDiskEventReporter.KEY_SERVICE_NAME_LIST, algorithmServices.toString())
                    .putInt(NetDiskEventReporter.RECMDPKGCOUNT, 1)
                    .putString(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId())
                    .putString(NetDiskEventReporter.ENTITY_TYPE, recommendData.getEntityType())
                    .putString(NetDiskEventReporter.KEY_CHOOSED_PCK_NAME, pkgName)
                    .putString(NetDiskEventReporter.KEY_CHOOSED_SERVICE_NAME, serviceName)
                    .putInt(KEY_CLOSE_TYPE, closeType);

            // Only TKL recommendations carry the commercial flag, as "true" or "false" under the
            // key state. The value is whatever setCommercial or yoyoFrameReport stored last.
            if (recommendData.isRecommendTKL()) {
                builder.putString("state", String.valueOf(isCommercial));
            }
            builder.build().report();
            LogUtil.info(TAG, "ID_991690018: {" + "business" + ":" + brainDataEntity.getBusiness() + ","
                    + ENTITY_TYPE + ":" + recommendData.getEntityType() + "," + NetDiskEventReporter.IS_COMMERCIAL + ":" + isCommercial + "}");
        } else {
            LogUtil.info(TAG, "recommendData is null");
        }
    }


    /**
     * 跳转应用市场跳转提示弹窗弹出时进行上报
     *
     * @param pkgNameList 应用市场包名
     */
    public static void showJumpAppStoreDialogReportEvent(String pkgNameList, HeaderClickBean headerClickBean) {
        // The shared builder supplies business, fold, package and entity fields. This event adds
        // nothing else, so only its ID differs from the dialog-click event.
        IReportEventBuilder builder = buildAppStoreCommonReport(991692160, pkgNameList, headerClickBean);
        builder.build().report();

        LogUtil.info(TAG, "ID_991692160: {" + ENTITY_TYPE + ":" + headerClickBean.getEntityType() + "}");
    }

    /**
     * 应用市场跳转提示弹窗点击时进行上报
     *
     * @param pkgNameList   应用市场包名
     * @param operationType 操作类型
     */
    public static void operationJumpAppStoreDialogReportEvent(String pkgNameList, int operationType, HeaderClickBean headerClickBean) {
        IReportEventBuilder builder = buildAppStoreCommonReport(991692161, pkgNameList, headerClickBean);
        // The operation type is sent as a decimal string, so 1 becomes "1".
        builder.putString(OPERATION_TYPE, operationType + "");
        builder.build().report();

        LogUtil.info(TAG, "ID_991692161: {" + "opertionType" + ":" + operationType + "}");
    }

    /**
     * Builds the report but does not send it; callers add their fields and then call
     * build().report(). Business and businessId are fixed literals here rather than values taken
     * from an entity.
     */
    private static IReportEventBuilder buildAppStoreCommonReport(int id, String pkgNameList,
                                                                 HeaderClickBean headerBean) {
        IReportEventBuilder builder =
            ReportBuilders.newMultipleReportBuilder(id, new ReportType[]{ReportType.HIANALY, ReportType.HIVIEW});

        builder.putString("business", "magictext");
        builder.putString("businessId", "MagicText");
        builder.putInt("fold", CommonLibTools.getFold());

        builder.putString(NetDiskEventReporter.KEY_RECMD_PCK_NAME_LIST, pkgNameList);
        builder.putInt(NetDiskEventReporter.RECMDPKGCOUNT, 1);

        // There are three cases. A brain-message header pulls top app, service list, session and
        // entity type from the cached "MagicText" entity. Any other header adds only its own
        // entity type. A null header adds nothing beyond the common fields. If the cached entity
        // or its recommendation data is missing, the brain-message case silently adds nothing.
        if (headerBean != null && headerBean.isBrainMsg()) {
            Optional<BrainDataEntity> dataEntityOptional =
                BrainDataCacheManager.getInstance().get("MagicText");
            if (dataEntityOptional.isPresent()) {
                BrainDataEntity brainDataEntity = dataEntityOptional.get();
                PopDataBean recommendData = BrainDataEntityHelper.getRecommendData(brainDataEntity);
                if (recommendData != null) {
                    builder.putString(KEY_CUR_PCK_NAME, recommendData.getTopAppName());
                    // Unlike the float-ball events, this service list is reported as returned,
                    // without a paired map action inserted.
                    builder.putString(KEY_SERVICE_NAME_LIST,
                        recommendData.getAlgorithmServices().toString());
                    builder.putString(SESSIONID, brainDataEntity.getSessionId());
                    builder.putString(NetDiskEventReporter.ENTITY_TYPE,
                        recommendData.getEntityType());
                }
            }
        } else if (headerBean != null) {
            builder.putString(ENTITY_TYPE, headerBean.getEntityType());
        } else {
            LogUtil.info(TAG, "headerBean is null");
        }

        return builder;
    }

    /**
     * Sends nothing. It serializes two JSON payloads into the entity's data object, mirroring the
     * fields of events 991690016 and 881600010045. The entity, its recommendation data and its
     * data object must all be non-null, since each is dereferenced without checks.
     */
    public static void yoyoFrameReport(BrainDataEntity brainDataEntity) {
        PopDataBean recommendData = BrainDataEntityHelper.getRecommendData(brainDataEntity);
        JsonObject data = brainDataEntity.getData();
        JsonObject appinfoParameter = getAppinfoParameter(brainDataEntity);
        JsonObject reportHAOperateContent = new JsonObject();
        // For TKL, the shared commercial flag is reset to false before it is written. A later
        // dismiss report therefore sends "false" unless setCommercial is called in between.
        if (recommendData.isRecommendTKL()) {
            NetDiskEventReporter.setCommercial(false);
            TKLSwitchConfigBean tklSwitchConfig = TKLUniversalCloudUtil.getTKLSwitchConfig();
            String devModel = SystemUtil.getShortDevModel();
            reportHAOperateContent.addProperty(PLATFORM_TYPE, recommendData.getEntityType());
            reportHAOperateContent.addProperty(IS_COMMERCIAL, isCommercial);
            reportHAOperateContent.addProperty(KEY_CUR_PCK_NAME, recommendData.getTopAppName());
            reportHAOperateContent.addProperty(IS_FULL, tklSwitchConfig.getIsFull().contains(devModel));
            reportHAOperateContent.addProperty(IN_EXP, tklSwitchConfig.getInExp().contains(devModel));
            reportHAOperateContent.addProperty(AC_CLOUD, tklSwitchConfig.getTenantId());
            reportHAOperateContent.addProperty(EXP_GROUP_ID, tklSwitchConfig.getGroupId());
            // Same policy lookup as in the display event: first group, second experiment, first
            // policy, or "" when any step is missing.
            reportHAOperateContent.addProperty(POLICY_ID,
                    Optional.ofNullable(TKLAbTestCloudUtil.getAbTestRespWithUpdateTime())
                            .map(AbTestResp::getData)
                            .map(expGroupInfos -> expGroupInfos.isEmpty() ? null : expGroupInfos.get(0))
                            .map(ExpGroupInfo::getExperiments)
                            .map(experimentList -> experimentList.size() > 1 ? experimentList.get(1) : null)
                            .map(experiment -> experiment.getPolicy())
                            .map(policyList -> policyList.isEmpty() ? null : policyList.get(0))
                            .map(policy -> policy.getExpConfCode()).orElse(""));

        }
        reportHAOperateContent.addProperty("business", brainDataEntity.getBusiness());
        reportHAOperateContent.addProperty(NetDiskEventReporter.PROVIDER, getReportParameter(appinfoParameter, NetDiskEventReporter.PROVIDER));
        reportHAOperateContent.addProperty(BIZREPO_COPYLOCATION, recommendData.getTopAppName());
        reportHAOperateContent.addProperty(BIZREPO_TRACEID, getReportParameter(data, NetDiskEventReporter.TRACE_UID));
        reportHAOperateContent.addProperty(NetDiskEventReporter.APP_PACKAGE_NAME, getReportParameter(appinfoParameter, NetDiskEventReporter.APP_PACKAGE_NAME));
        reportHAOperateContent.addProperty(BIZREPO_COPYSUBSCENE, recommendData.getEntityType());
        reportHAOperateContent.addProperty(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId());
        reportHAOperateContent.addProperty(NetDiskEventReporter.TRACE_UID, getReportParameter(data, NetDiskEventReporter.TRACE_UID));
        reportHAOperateContent.addProperty(NetDiskEventReporter.SERVICE_UID, brainDataEntity.getSessionId());
        // This second payload mirrors the fields of the secondary display event, including the
        // empty commodity type and price.
        JsonObject reportHAOperateContentEx = new JsonObject();
        reportHAOperateContentEx.addProperty("business", recommendData.getReportBusiness());
        reportHAOperateContentEx.addProperty(NetDiskEventReporter.PROVIDER, getReportParameter(appinfoParameter, NetDiskEventReporter.PROVIDER));
        reportHAOperateContentEx.addProperty(BIZREPO_AGENT, recommendData.getTodayConfig());
        reportHAOperateContentEx.addProperty(BIZREPO_COMMODITYTYPE, "");
        reportHAOperateContentEx.addProperty(BIZREPO_PRICE, "");
        reportHAOperateContentEx.addProperty(BIZREPO_COPYLOCATION, recommendData.getTopAppName());
        reportHAOperateContentEx.addProperty(BIZREPO_TRACEID, getReportParameter(data, NetDiskEventReporter.TRACE_UID));
        reportHAOperateContentEx.addProperty(NetDiskEventReporter.APP_PACKAGE_NAME, getReportParameter(appinfoParameter, NetDiskEventReporter.APP_PACKAGE_NAME));
        reportHAOperateContentEx.addProperty(NetDiskEventReporter.SESSIONID, brainDataEntity.getSessionId());
        reportHAOperateContentEx.addProperty(NetDiskEventReporter.TRACE_UID, getReportParameter(data, NetDiskEventReporter.TRACE_UID));
        reportHAOperateContentEx.addProperty(NetDiskEventReporter.SERVICE_UID, brainDataEntity.getSessionId());

        // The payloads are stored as JSON strings, not nested objects. Calling this method again
        // replaces both properties, since Gson's addProperty overwrites an existing key.
        data.addProperty("reportHAOperateContent", reportHAOperateContent.toString());
        data.addProperty("reportHAOperateContentEx", reportHAOperateContentEx.toString());
    }

    /**
     * Returns the key's value as a string, or "" when the object is null, the key is empty or the
     * key is absent. A present element goes through Gson's getAsString, so a number 5 becomes "5".
     */
    private static String getReportParameter(JsonObject jsonObject, String key) {
        if (jsonObject != null && !TextUtils.isEmpty(key)) {
            JsonElement element = jsonObject.get(key);
            if (element != null) {
                return element.getAsString();
            }
        }
        return "";
    }

    /**
     * Returns the first element of the "infos" array in the entity's app info. It returns null
     * when the entity, its app info or the array is missing, or when the array is empty. Only this
     * first entry is ever used for provider and package name.
     */
    @Nullable
    private static JsonObject getAppinfoParameter(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            return null;
        }
        JsonObject entityAppInfo = brainDataEntity.getAppInfo();
        if (entityAppInfo == null) {
            return null;
        }
        JsonArray appinfos = entityAppInfo.getAsJsonArray("infos");
        if (appinfos != null && appinfos.size() > 0) {
            return appinfos.get(0).getAsJsonObject();
        }
        return null;
    }


    /**
     * Stores the click area for the next click report. It is not cleared after use, so it carries
     * over to later clicks.
     */
    public static void setClickArea(String clickArea) {
        NetDiskEventReporter.clickArea = clickArea;
    }



    /**
     * Sets the flag sent by the dismiss event for TKL recommendations. yoyoFrameReport later
     * overwrites it with false for TKL data.
     */
    public static void setCommercial(boolean isCommercial) {
        NetDiskEventReporter.isCommercial = isCommercial;
    }
}
