/*
 * Serves the CarCtrl business toward third-party widgets along three paths. Business-change
 * messages are handled on a thread pool: an exposure refresh goes to the one package named in the
 * message, and any other change mode is forwarded as the widget action to each configured package
 * that passes the match check. Card display requests are accepted only for closing, or for a
 * "commute" type backed by fresh cached brain data, which then supplies end time, detail type,
 * parameters, session id and report extras. Disabling a package's display ability notifies brain
 * and closes all CarCtrl cards. The shared BrainDataCacheManager is read both to validate requests
 * and to find entities for send reports.
 */
package com.hihonor.assistant.third.business.carcontrol.business;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.business.BizCardMgr;
import com.hihonor.assistant.cardmgrsdk.model.CardDispReqBuilder;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.third.ThirdAbstractBusinessService;
import com.hihonor.assistant.third.config.BusinessParameterImpl;
import com.hihonor.assistant.third.config.IBusinessParameterProvider;
import com.hihonor.assistant.third.config.ability.ThirdCheckUtils;
import com.hihonor.assistant.third.config.ability.ThirdDataConfigManager;
import com.hihonor.assistant.third.config.support.ThirdReportUtils;
import com.hihonor.assistant.third.report.ThirdReporterUtils;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.PackageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

/**
 * ThirdCarControlService
 *
 */
@BusinessAnnotation(business = "CarCtrl")
public class ThirdCarControlService extends ThirdAbstractBusinessService {
    // se业务上报为CarCtrl
    private static final String TAG = "ThirdCarControlService";
    /**
     * Fixed report values that go into a request's extras only when a config entry exists for its
     * business and widget package.
     */
    private static final String SERVICE = "ea0bb2223be64f1f8770bdba7317c5ed";
    private static final String PROVIDER = "LXQC";
    /**
     * Prefixed to the cached brain session id, so a session id of "abc" becomes "CarCtrl_abc".
     */
    private static final String HEAD_SE_ID = "CarCtrl_";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile ThirdCarControlService instance;
    /**
     * Supplies the end time when the cached brain data has none.
     */
    private IBusinessParameterProvider mProvider = new BusinessParameterImpl();

    /**
     * 单例获取Service
     *
     * @param geoBrainDataCacheManager geoBrainDataCacheManager
     * @return ThirdCarControlService
     */
    public static ThirdCarControlService getInstance(BrainDataCacheManager geoBrainDataCacheManager) {
        // The argument is used only by the call that creates the instance; later calls return the
        // existing one and ignore it.
        if (instance == null) {
            synchronized (ThirdCarControlService.class) {
                if (instance == null) {
                    instance = new ThirdCarControlService(geoBrainDataCacheManager);
                }
            }
        }
        return instance;
    }

    /**
     * The constructor is public, so instances can also be created without going through
     * getInstance.
     */
    public ThirdCarControlService(BrainDataCacheManager geoBrainDataCacheManager) {
        super(geoBrainDataCacheManager);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity businessChangeMsgEntity) {
        LogUtil.info(TAG, "handleBusinessChangeData in");
        if (businessChangeMsgEntity == null) {
            LogUtil.warn(TAG, "businessChangeMsgEntity is empty");
            return;
        }
        // The null check runs on the caller's thread before the work is queued, so the task never
        // sees a null message.
        ThreadPoolUtils.executeForce(() -> {
            String changeMode = businessChangeMsgEntity.getChangeMode();
            String business = businessChangeMsgEntity.getBusiness();
            LogUtil.info(TAG, "business: " + business + " ,changeMode: " + changeMode);
            // Only this exact change mode takes the single-package path; every other mode is
            // broadcast to the configured packages for the business.
            if ("com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH".equals(changeMode)) {
                handleCardExposureAction(businessChangeMsgEntity, business, changeMode);
            } else {
                LogUtil.info(TAG, "handleBusinessChangeData in business: " + businessChangeMsgEntity.getBusiness() + " ," +
                    "changeMode: " + changeMode);

                ThirdDataConfigManager
                    .getInstance()
                    .getByBusiness(businessChangeMsgEntity.getBusiness())
                    .ifPresent(thirdDataEntities -> {
                        thirdDataEntities.forEach(thirdData -> {
                            int viewStatus = ThirdCheckUtils.checkBusinessMatch(businessChangeMsgEntity.getBusiness(), thirdData.getPkgName());
                            if (viewStatus == 100) {
                                // changeMode itself becomes the widget action, and the message
                                // data is serialized as the payload.
                                boolean isSend = CommonLibTools.sendWidgetMsg(thirdData.getPkgName(),
                                    businessChangeMsgEntity.getBusiness(), "System",
                                    changeMode,
                                    businessChangeMsgEntity.getData().toString());
                                // The send report to brain is written only while an entity for
                                // this businessId is still cached; the third-service report is
                                // written for every send.
                                BrainDataCacheManager.getInstance().get(businessChangeMsgEntity.getBusinessId()).ifPresent(brainDataEntity ->
                                    ThirdReporterUtils.reportSendThird(brainDataEntity, thirdData, "System", isSend));
                                ThirdReporterUtils.reportToThirdService(thirdData, "System", isSend);
                            }
                            String businessTypeWhole = CommonLibTools.getBusinessTypeWhole(thirdData.getBusiness(), thirdData.getType(), thirdData.getDetailType());
                            // Each configured package gets a business-check report with its
                            // status, whether or not it was messaged.
                            ThirdReportUtils.reportThirdBusinessCheck(thirdData.getPkgName(), thirdData.getId(), businessTypeWhole, "system", viewStatus);
                        });
                    });
            }
        }, TAG);
    }

    /**
     * The target package comes from the message's packageName field rather than from its data, and
     * the data is forwarded unchanged with the incoming change mode as the action.
     */
    private void handleCardExposureAction(BusinessChangeMsgEntity businessChangeMsgEntity, String business, String changeMsgAction) {
        LogUtil.info(TAG, "handleCardExposureAction in");
        JsonObject changeMsgEntityData = businessChangeMsgEntity.getData();
        String packageName = businessChangeMsgEntity.getPackageName();
        // At most one config entry matches business and package; without one, nothing is sent or
        // reported.
        ThirdDataConfigManager.getInstance().get(business, packageName).ifPresent(beatInfoDetailEntity -> {
            LogUtil.info(TAG, "card exposure refresh for business: " + business + " and package: " + packageName);
            int viewStatus = ThirdCheckUtils.checkBusinessMatch(business, beatInfoDetailEntity.getPkgName());
            if (viewStatus == 100) {
                boolean result = CommonLibTools.sendWidgetMsg(beatInfoDetailEntity.getPkgName(), business, "System", changeMsgAction, changeMsgEntityData.toString());
                ThirdReporterUtils.reportToThirdService(beatInfoDetailEntity, "System", result);
                BrainDataCacheManager.getInstance().get(businessChangeMsgEntity.getBusinessId()).ifPresent(geoBrainDataEntity -> {
                    ThirdReporterUtils.reportSendThird(geoBrainDataEntity, beatInfoDetailEntity, "System", result);
                });
            }
            String businessTypeWhole = CommonLibTools.getBusinessTypeWhole(beatInfoDetailEntity.getBusiness(), beatInfoDetailEntity.getType(), beatInfoDetailEntity.getDetailType());
            ThirdReportUtils.reportThirdBusinessCheck(beatInfoDetailEntity.getPkgName(), beatInfoDetailEntity.getId(), businessTypeWhole, "system", viewStatus);
        });
    }

    /**
     * Operation 3 is handled first and bypasses the type and freshness checks. Otherwise only
     * "commute" is accepted, and only while the newest cached brain data for the business ends
     * later than now or has no end time. Every rejection returns status 102.
     */
    @Override
    public DisplayResult handleThirdData(CardDisplayRequestArg geoCardDisplayRequestArg) {
        String businessId = geoCardDisplayRequestArg.getBusinessId();
        LogUtil.info(TAG, "handleThirdData in businessId: " + businessId + " ,type: " + geoCardDisplayRequestArg.getType());
        String type = geoCardDisplayRequestArg.getType();

        // 关闭
        if (geoCardDisplayRequestArg.getOperation() == 3) {
            LogUtil.info(TAG, "handleThirdData Operation: " + geoCardDisplayRequestArg.getOperation());
            // Close requests go to sendAppWidgetMsg as received, without the enrichment that
            // commute requests get.
            return sendAppWidgetMsg(geoCardDisplayRequestArg);
        }

        if ("commute".equals(type)) {
            Optional<BrainDataEntity> brainDataEntityOptional = brainDataCacheManager.getLatestBrainDataByBusiness(geoCardDisplayRequestArg.getBusiness());
            // Worked cases: an endTime of 0 or -1 passes as having no end time, and an endTime
            // 1000 ms in the future passes. An endTime equal to the current millisecond fails,
            // because the comparison is strictly greater.
            if (brainDataEntityOptional.isPresent() && (brainDataEntityOptional.get().getEndTime() <= 0
                || brainDataEntityOptional.get().getEndTime() > System.currentTimeMillis())) {
                BrainDataEntity brainDataEntity = brainDataEntityOptional.get();
                long endTime = brainDataEntity.getEndTime();
                LogUtil.info(TAG, "brainDataEntity businessId: " + brainDataEntity.getBusinessId() + " ,endTime: " + brainDataEntity.getEndTime());
                // 没有endTime时，用配置中的时长作为endTime
                if (endTime <= 0) {
                    // Here the cached value was 0 or negative, so the provider's value for this
                    // business and type replaces it.
                    endTime = mProvider.getEndTime(geoCardDisplayRequestArg.getBusiness(), type);
                }
                //补充数据
                geoCardDisplayRequestArg.setDetailType(brainDataEntity.getDetailType());
                // The request takes the resolved end time, plus the detail type and business
                // parameters of the cached entity.
                geoCardDisplayRequestArg.setEndTime(endTime);
                geoCardDisplayRequestArg.setBusinessParams(brainDataEntity.getBusinessParams());
                String widgetPackage = geoCardDisplayRequestArg.getWidgetPackage();
                // Without a widget package the request keeps its own title.
                if (widgetPackage != null) {
                    String content = PackageUtil.getAppName(widgetPackage);
                    //将title置为应用名
                    geoCardDisplayRequestArg.setTitle(content);
                }
                String sessionId = HEAD_SE_ID + brainDataEntity.getSessionId();
                geoCardDisplayRequestArg.setSessionId(sessionId);
                HashMap<String, String> localExtras = geoCardDisplayRequestArg.getExtras();
                // The same prefixed id fills both the session and the trace report keys.
                localExtras.put("report_sessionID", sessionId);
                localExtras.put("report_traceUID", sessionId);
                //cardType
                localExtras.put("report_cardType", "remind");
                localExtras.put("report_isOperCard", "0");
                // Report keys and card size flags are put into the map returned by getExtras; both
                // size flags are stored as the string "1".
                localExtras.put("cardSizeSupport", String.valueOf(1));
                localExtras.put("optimizeCardSize", String.valueOf(1));
                // The package, provider, service and business report keys are added only when a
                // config entry matches; otherwise the request is sent without them.
                ThirdDataConfigManager.getInstance().get(geoCardDisplayRequestArg.getBusiness(), geoCardDisplayRequestArg.getWidgetPackage())
                    .ifPresent(thirdDataEntity -> {
                        localExtras.put("report_appPackageName", thirdDataEntity.getPkgName());
                        localExtras.put("report_provider", PROVIDER);
                        localExtras.put("report_serviceUID", SERVICE);
                        localExtras.put("report_business", brainDataEntity.getBusiness());
                    });
                return sendAppWidgetMsg(geoCardDisplayRequestArg);
            } else {
                LogUtil.warn(TAG, "no match brainDataEntity, this cardDisplayRequestArg is invalid");
                return new DisplayResult(geoCardDisplayRequestArg.getBusiness(), businessId, 102);
            }
        } else {
            LogUtil.warn(TAG, "unExpect type");
            return new DisplayResult(geoCardDisplayRequestArg.getBusiness(), businessId, 102);
        }
    }

    @Override
    public boolean notifyShowCardAbility(String widgetPackage, boolean isEnable) {
        // The condition is a one-element JSON array describing this package's display flag, with
        // an empty reason.
        JsonArray displayConditionArray = new JsonArray();
        JsonObject displayDesc = new JsonObject();
        displayDesc.addProperty("packageName", widgetPackage);
        displayDesc.addProperty("isDisplayEnable", isEnable);
        displayDesc.addProperty("reason", "");
        displayConditionArray.add(displayDesc);

        HashMap<String, Object> data = new HashMap<>();
        // The array is stored in the message data as JSON text, not as a JsonArray.
        data.put("displayConditionArray", displayConditionArray.toString());

        String decide = "CarCtrlAsm";
        String msgId = "com.hihonor.assistant.CAR_CTRL_CONDITION";
        BrainMessageSender.getInstance().send(msgId, decide, data, null, 3000L);
        // Disabling any one package closes every card the card manager holds for CarCtrl. Each
        // card gets an operation-3 request, the same operation handleThirdData passes straight
        // through, and all requests are submitted in one batch.
        if (!isEnable) {
            List<CardInfo> cardInfoList = BizCardMgr.getInstance().queryBusinessInfo("CarCtrl");
            // With no cards to close the method still returns true, as it does on every path.
            if (cardInfoList == null || cardInfoList.isEmpty()) {
                return true;
            }
            LogUtil.info(TAG, "cardInfoList size: " + cardInfoList.size());
            List<CardDisplayRequestArg> argList = new ArrayList<>();
            cardInfoList.forEach(cardInfo -> {
                CardDispReqBuilder builder = new CardDispReqBuilder(cardInfo.getBusiness(), cardInfo.getBusinessId());
                builder.operation(3);
                argList.add(builder.build());
            });
            BizCardMgr.getInstance().operateCardList(argList);
        }
        return true;
    }
}
