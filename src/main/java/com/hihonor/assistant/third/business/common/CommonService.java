/*
 * Serves the "common" business. Each incoming card request gets an end time, a sort parameter and
 * unified tracking fields before it is sent as an app-widget message. Business-change messages are
 * fanned out on a worker thread to each configured package, and only packages that pass a match
 * check get the message. A lazily created singleton holds one parameter provider for end-time and
 * sort lookups.
 */
package com.hihonor.assistant.third.business.common;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.model.BusinessChangeMsgEntity;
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

import java.util.HashMap;
import java.util.UUID;

/**
 * 业务相关服务
 */
@BusinessAnnotation(business = "common")
public class CommonService extends ThirdAbstractBusinessService {
    private static final String TAG = "CommonService";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile CommonService INSTANCE;
    private IBusinessParameterProvider mProvider = new BusinessParameterImpl();
    private static final String PROVIDER = "HWHEALTH";
    private static final String SERVICE_UID = "YOUR_SERVICE_UID";

    /**
     * 获取单例
     *
     * @param manager 缓存管理器
     * @return 单例
     */
    public static CommonService getInstance(BrainDataCacheManager manager) {
        // Only the manager from the first call is used; managers passed on later calls are
        // ignored.
        if (INSTANCE == null) {
            synchronized (CommonService.class) {
                if (INSTANCE == null) {
                    INSTANCE = new CommonService(manager);
                }
            }
        }
        return INSTANCE;
    }

    private CommonService(BrainDataCacheManager manager) {
        super(manager);
    }

    @Override
    public boolean notifyShowCardAbility(String businessId, boolean showOrHide) {
        // Always reports that showing or hiding the card was not handled.
        return false;
    }

    @Override
    public DisplayResult handleThirdData(CardDisplayRequestArg requestArg) {
        LogUtil.info(TAG, "handleThirdData in businessId: " + requestArg.getBusinessId()
            + " ,type: " + requestArg.getType());
        // Example: now 1,000,000 ms plus a provider duration of 60,000 ms gives an end time of
        // 1,060,000 ms.
        long endTime = System.currentTimeMillis() + mProvider
            .getEndTime(requestArg.getBusiness(), requestArg.getType());
        requestArg.setEndTime(endTime);
        // 获取智评排序
        String sortParam = mProvider.getSortParameter(requestArg.getBusiness(),
            requestArg.getType());
        // Any business params set by the caller are replaced by the sort parameter.
        requestArg.setBusinessParams(sortParam);
        // The tracking fields are written into the request's own extras map, so they travel with
        // the message; the map must not be null.
        HashMap<String, String> extra = requestArg.getExtras();
        // 统一埋点新增字段
        String traceId = UUID.randomUUID().toString().replace("-", "");
        String sessionId = requestArg.getBusiness() + "_" + traceId;
        extra.put("report_sessionID", sessionId);
        extra.put("report_traceUID", traceId);
        extra.put("report_isOperCard", "0");
        // The provider, service and package fields are added only when a config entry exists for
        // this business and widget package.
        ThirdDataConfigManager.getInstance()
            .get(requestArg.getBusiness(), requestArg.getWidgetPackage())
            .ifPresent(cardEntity -> {
                extra.put("report_provider", PROVIDER);
                extra.put("report_serviceUID", SERVICE_UID);
                extra.put("report_cardType", "remind");
                extra.put("report_appPackageName", cardEntity.getPkgName());
                extra.put("report_business", requestArg.getBusiness());
            });
        return sendAppWidgetMsg(requestArg);
    }

    @Override
    public void handleBusinessChangeData(BusinessChangeMsgEntity changeMsgEntity) {
        LogUtil.info(TAG, "handleBusinessChangeData in business: "
            + changeMsgEntity.getBusiness() + " ,changeMode: " + changeMsgEntity.getChangeMode());
        // The fan-out runs on the thread pool, so the caller returns before any package has been
        // messaged.
        ThreadPoolUtils.executeForce(
            () -> ThirdDataConfigManager.getInstance()
                .getByBusiness(changeMsgEntity.getBusiness())
                .ifPresent(items -> items.forEach(item -> {
                    int result = ThirdCheckUtils.checkBusinessMatch(
                        changeMsgEntity.getBusiness(), item.getPkgName());
                    // Only a check result of 100 sends the message and reports its outcome. The
                    // check result itself is reported for every item below.
                    if (result == 100) {
                        boolean sendMsgResult = CommonLibTools.sendWidgetMsg(
                            item.getPkgName(),
                            changeMsgEntity.getBusiness(),
                            "System",
                            changeMsgEntity.getChangeMode(),
                            changeMsgEntity.getData().toString());
                        ThirdReporterUtils.reportToThirdService(item,
                            "System", sendMsgResult);
                    }
                    String businessType = CommonLibTools.getBusinessTypeWhole(item.getBusiness(),
                        item.getType(), item.getDetailType());
                    ThirdReportUtils.reportThirdBusinessCheck(item.getPkgName(), item.getId(),
                        businessType, "system", result);
                })), TAG);
    }
}
