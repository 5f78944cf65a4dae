/*
 * Reports the display and disappearance of third-party car-control cards. On display, it first
 * reports the latest unexpired cached brain entry when the operation is 2. Commute cards are then
 * skipped while a stored end time from an earlier report is still in the future. Otherwise it
 * parses the ranking fields, reports the display and stores the request's end time in the
 * service-process preferences. On disappearance, it reports the event and re-sends the latest
 * unexpired cached entry. Clicks are ignored, and the stored end time is the only state shared
 * between calls.
 */
package com.hihonor.assistant.third.business.carcontrol.report;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestArg;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.AbstractThirdEventReporter;
import com.hihonor.assistant.third.business.carcontrol.support.CarControlConstants;
import com.hihonor.assistant.third.report.ThirdReporterUtils;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.util.Optional;

/**
 * 第三方业务日志上报监听类
 *
 */
public class CarControlEventReporter extends AbstractThirdEventReporter {
    private static final String TAG = "CarControlEventReporter";

    @Override
    public void reportEventDisplay(CardDisplayRequestArg requestArg, String reason) {
        if (requestArg == null) {
            LogUtil.warn(TAG, "reportEventDisplay requestArg is null");
            return;
        }

        Optional<BrainDataEntity> lastBindData = BrainDataCacheManager.getInstance()
            .getLatestBrainDataByBusiness(requestArg.getBusiness());
        // This report runs before the commute guard below, so it fires even when the display
        // report is later skipped.
        if (lastBindData.isPresent()
            && lastBindData.get().getEndTime() > System.currentTimeMillis()
            && requestArg.getOperation() == 2) {
            ThirdReporterUtils.report(991692012,
                lastBindData.get());
        }

        long reportSpTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
            "common_service_sp", CarControlConstants.SP_KEY_REPORT_END_TIME,
            "service_process");
        long nowTime = System.currentTimeMillis();
        // Example: stored end time 10:30, now 10:00, type commute gives an early return. At 10:31
        // the display is reported again. Cards of other types are never blocked here.
        if (TextUtils.equals(requestArg.getType(), CarControlConstants.CardType.COMMUTE_CARD)
            && nowTime <= reportSpTime) {
            LogUtil.info(TAG, "reportEventDisplay has report");
            return;
        }

        // These defaults are reported when the business params are missing or fail to parse.
        int urgentImportance = 0;
        int expectedDuration = 0;
        String sourceType = "";
        Optional<BusinessParams> businessParams
            = JsonUtil.jsonToBean(requestArg.getBusinessParams(), BusinessParams.class);
        if (businessParams.isPresent()) {
            urgentImportance = businessParams.get().getUrgentImportance();
            // A params object without a time section reports an expected duration of 0.
            expectedDuration = (businessParams.get().getTime() != null)
                ? businessParams.get().getTime().getExpectedDuration() : 0;
            sourceType = businessParams.get().getSourceType();
        }
        String businessType = CommonLibTools.getBusinessTypeWhole(requestArg.getBusiness(),
            requestArg.getType(), requestArg.getDetailType());
        ThirdReporterUtils.reportDisplay(requestArg.getBusinessId(), reason, businessType,
            urgentImportance, expectedDuration, sourceType, requestArg.getWidgetPackage());
        // The end time is stored for every card type that reaches this point, so a non-commute
        // display also moves the commute guard.
        SharePreferenceUtil.putLong(ContextUtils.getContext(),
            "common_service_sp", CarControlConstants.SP_KEY_REPORT_END_TIME,
            requestArg.getEndTime(), "service_process");
    }

    @Override
    public void reportEventOnclick(CardDisplayRequestArg requestArg, String reason) {
        // 不处理卡片点击事件
    }

    @Override
    public void reportEventDisappeared(CardDisplayRequestArg requestArg, String reason) {
        if (requestArg == null) {
            LogUtil.warn(TAG, "reportEventDisappeared requestArg is null");
            return;
        }
        String businessType = CommonLibTools.getBusinessTypeWhole(requestArg.getBusiness(),
            requestArg.getType(), requestArg.getDetailType());
        ThirdReporterUtils.reportDisappear(requestArg.getBusinessId(), reason, businessType);
        // 下发取消数据给卡片
        Optional<BrainDataEntity> lastCard = BrainDataCacheManager.getInstance()
            .getLatestBrainDataByBusiness(requestArg.getBusiness());
        // Only an entry whose end time is still ahead is re-sent; expired cached data is left
        // alone.
        if (lastCard.isPresent() && lastCard.get().getEndTime() > System.currentTimeMillis()) {
            ThirdReporterUtils.report(991692005, lastCard.get());
        }
    }
}
