/*
 * Builds and sends utility payment card reports for three event kinds. reportUtilityPaymentEvent
 * first checks its inputs. It then derives the business params, the booth label and an expected
 * duration from the BrainDataEntity, logs them, and dispatches on the event code to one of three
 * builders. Each builder fills a key-value record from the entity plus a few fixed fields and
 * reports it to both HIVIEW and HIANALY under its own numeric event id. The nested annotation
 * holds the event codes the dispatcher switches on.
 */
package com.hihonor.assistant.utilitypayment.reporter;

import android.util.Log;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utilitypayment.model.UtilityPaymentCardData;
import com.hihonor.assistant.utilitypayment.utils.UtilityPaymentUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

public class UtilityPaymentReportUtil {
    public static final String TAG = "RepaymentReportUtil";

    /**
     * A null entity or null card data is logged and dropped without reporting. Event codes other
     * than 10, 20 and 30 are still logged but reach no builder.
     */
    public static void reportUtilityPaymentEvent(int event, BrainDataEntity brainDataEntity,
                                                 UtilityPaymentCardData utilityPaymentCardData, String clickSource) {
        if (brainDataEntity == null) {
            Log.e(TAG, "brainData id null");
            return;
        }
        if (utilityPaymentCardData == null) {
            Log.e(TAG, "repaymentCardData id null");
            return;
        }
        // Never null: a parse failure yields a default BusinessParams, so the getters below always
        // have an object to call.
        BusinessParams businessParams = getUtilityPayBusinessParams(brainDataEntity);
        // intentId carries the expected duration and stays 0 when the params have no time section;
        // for example, a params JSON without time reports expectedDuration 0.
        int intentId = 0;
        String utilityBooth = getUtilityBoothDesc(brainDataEntity.getType());
        if (businessParams.getTime() != null) {
            intentId = businessParams.getTime().getExpectedDuration();
        }
        Log.i(TAG, "reportUtilityPaymentEvent{, event='" + event + "', businessId='" + brainDataEntity.getBusinessId() + "', clickSource='" + clickSource + "', businessType='" + brainDataEntity.getType() + "'sessionId='" + brainDataEntity.getSessionId() + "'utilityBooth='" + utilityBooth
            + "'expectedDuration='" + intentId + "'urgentImportance='" + businessParams.getUrgentImportance() + "'}");
        switch (event) {
            case UtilityPaymentReportUtil.UtilityPaymentEventType.UTILITY_PAYMENT_EVENT_RECEIVED: // 卡片显示
                reportCardDisplay(brainDataEntity, clickSource, businessParams, utilityBooth, intentId);
                break;
            case UtilityPaymentReportUtil.UtilityPaymentEventType.UTILITY_PAYMENT__EVENT_CLICKED: // 点击事件
                // Only the click report receives anything from the card data, and it uses just the
                // click area.
                reportClickScene(brainDataEntity, utilityBooth, clickSource, utilityPaymentCardData.getClickArea());
                break;
            case UtilityPaymentReportUtil.UtilityPaymentEventType.UTILITY_PAYMENT__EVENT_DISAPPEARED: // 卡片消失
                reportCardDisappeared(brainDataEntity, clickSource, utilityBooth);
                break;
            default:
                break;
        }
    }

    public static void reportCardDisappeared(BrainDataEntity brainDataEntity, String clickSource, String utilityBooth) {
        // isAuth and reason are fixed at 0 and empty for every disappear report.
        int isAuth = 0;
        String reason = "";
        ReportBuilders.newMultipleReportBuilder(991691007, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("business", brainDataEntity.getBusiness())
                .putString("sessionId", brainDataEntity.getSessionId())
                .putString("businessId", brainDataEntity.getBusinessId())
                .putString("clickSource", clickSource)
                .putString("businessType", brainDataEntity.getType())
                .putString("booth", utilityBooth)
                .putInt("isAuth", isAuth)
                .putString("reason", reason)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * Adds live device state read at call time: whether the screen is locked, sent as 1 or 0, and
     * the focused app's package as topOneApp. These go alongside the urgency and expected duration
     * from the business params.
     */
    public static void reportCardDisplay(BrainDataEntity brainDataEntity, String clickSource, BusinessParams businessParams, String utilityBooth, int intentId) {
        int isAuth = 0;
        String sourceType = "";
        // sourcePackage is the four-letter text null, not a Java null, here and in the click
        // report.
        String sourcePackage = "null";
        boolean isScreenLocked = CommonLibTools.isScreenLocked();
        String foregroundApplicationId = ActivityUtil.getFocusPackageName();
        String reason = "";
        ReportBuilders.newMultipleReportBuilder(991691005, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("business", brainDataEntity.getBusiness())
                .putString("businessId", brainDataEntity.getBusinessId())
                .putString("clickSource", clickSource)
                .putString("businessType", brainDataEntity.getType())
                .putInt("isAuth", isAuth)
                .putString("sessionId", brainDataEntity.getSessionId())
                .putInt("urgentImportance", businessParams.getUrgentImportance())
                .putInt("expectedDuration", intentId)
                .putString("sourceType", sourceType)
                .putString("sourcePackage", sourcePackage)
                .putInt("isScreenLock", isScreenLocked ? 1 : 0)
                .putString("topOneApp", foregroundApplicationId)
                .putString("reason", reason)
                .putString("booth", utilityBooth)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * The click report carries the card's click area and a fixed isAuth of 0, but no urgency,
     * duration or screen state.
     */
    public static void reportClickScene(BrainDataEntity brainDataEntity, String utilityBooth, String clickSource, int clickArea) {
        String sourcePackage = "null";
        ReportBuilders.newMultipleReportBuilder(991691006, new ReportType[]{ReportType.HIVIEW, ReportType.HIANALY})
                .putString("business", brainDataEntity.getBusiness())
                .putInt("clickArea", clickArea)
                .putString("businessId", brainDataEntity.getBusinessId())
                .putString("booth", utilityBooth)
                .putString("clickSource", clickSource)
                .putString("businessType", brainDataEntity.getType())
                .putInt("isAuth", 0)
                .putString("sessionId", brainDataEntity.getSessionId())
                .putString("sourcePackage", sourcePackage)
                .putAppInfo(ContextUtils.getContext())
                .build()
                .report();
    }

    /**
     * Only the type destCard is rewritten, based on the booth switch state: 3 gives
     * hiBoardAndDestCard, 2 gives hiBoardCard, and 1 keeps destCard. Any other type or state value
     * is returned unchanged; for example, type destCard with state 0 stays destCard. The state is
     * queried on every call, even for other types.
     */
    public static String getUtilityBoothDesc(String utilityBoothDesc) {
        int boothSwitchStateValue = UtilityPaymentUtil.queryBoothSwitchStateValue();
        if ("destCard".equals(utilityBoothDesc)) {
            if (boothSwitchStateValue == 3) {
                utilityBoothDesc = "hiBoardAndDestCard";
            } else if (boothSwitchStateValue == 2) {
                utilityBoothDesc = "hiBoardCard";
            } else if (boothSwitchStateValue == 1) {
                utilityBoothDesc = "destCard";
            }
        }

        LogUtil.info(TAG, "getUtilityBoothDesc boothSwitchStateValue %s boothDesc %s", boothSwitchStateValue, utilityBoothDesc);
        return utilityBoothDesc;
    }

    /**
     * Falls back to a freshly constructed BusinessParams rather than null, so callers need no null
     * check.
     */
    public static BusinessParams getUtilityPayBusinessParams(BrainDataEntity utilityPayBrainData) {
        Optional<BusinessParams> optionalBusinessParams = JsonUtil.jsonToBean(utilityPayBrainData.getBusinessParams(), BusinessParams.class);
        if (optionalBusinessParams.isPresent()) {
            return optionalBusinessParams.get();
        } else {
            return new BusinessParams();
        }
    }

    /**
     * 水电燃气缴费事件类型注解类
     */
    public @interface UtilityPaymentEventType {
        /**
         * These values match the literals the event reporter passes: 10 on display, 20 on click,
         * 30 on disappear.
         */
        int UTILITY_PAYMENT_EVENT_RECEIVED = 10;
        int UTILITY_PAYMENT__EVENT_CLICKED = 20;
        int UTILITY_PAYMENT__EVENT_DISAPPEARED = 30;
    }
}
