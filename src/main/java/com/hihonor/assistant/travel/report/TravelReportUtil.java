/*
 * Sends travel-card telemetry events through ReportBuilders, with one static method per event and
 * no state kept between calls. The display and click events read the stored authorization flag
 * themselves and go to both the HIVIEW and HIANALY channels. The disappear event takes that flag
 * from its caller and goes to HIVIEW only. Jump results go through the separate commercial
 * builder. Each method builds and reports in one chain, so each call sends exactly one event.
 */
package com.hihonor.assistant.travel.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;

public class TravelReportUtil {

    public static final String TAG = "TravelEventReporter";

    /**
     * Needs non-null entry, params and params.getTime(), since all are dereferenced before
     * anything is reported; a null there throws instead of skipping the event.
     */
    public static void reportTravelDisplay(BrainDataEntity entry, String clickSource,
                                           BusinessParams params,String sourcePackage,String reason) {
        // Read again on every call, so a change to the stored flag shows up in the next event;
        // true is sent as isAuth 1, false as 0.
        boolean isOpenServer
                = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "common_service_sp", "isAuth", "service_process");
        // businessType is derived from the entry's business, type and detailType, the same way as
        // in reportTravelClick.
        String businessType = CommonLibTools.getBusinessType(entry.getBusiness(),
                entry.getType(), entry.getDetailType());
        ReportBuilders.newMultipleReportBuilder(991691005,
                        ReportType.HIVIEW, ReportType.HIANALY)
                .putString("businessId", entry.getBusinessId())
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putInt("isAuth", isOpenServer ? 1 : 0)
                .putInt("urgentImportance", params.getUrgentImportance())
                .putInt("expectedDuration", params.getTime().getExpectedDuration())
                .putString("sourceType", params.getSourceType())
                .putString("sourcePackage", sourcePackage)
                .putString("reason", reason).build().report();
    }

    public static void reportTravelClick(BrainDataEntity entry, @ReportConstant.Source String clickSource,
                                         String sourcePackage, String packageName) {
        String businessType = CommonLibTools.getBusinessType(entry.getBusiness(),
                entry.getType(), entry.getDetailType());
        boolean isOpenServer
                = SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "common_service_sp", "isAuth", "service_process");
        // Carries the same identifying fields as the display event but not urgency, duration or
        // reason. It adds the two install fields, sent as 0 here, and a service id looked up from
        // the entry and sourcePackage.
        ReportBuilders.newMultipleReportBuilder(991691006,
                        ReportType.HIVIEW, ReportType.HIANALY)
                .putString("businessId", entry.getBusinessId())
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putInt("isAuth", (isOpenServer ? 1 : 0))
                .putInt("isInstallWechat", 0)
                .putInt("isInstallNorsabex", 0)
                .putString("sourcePackage", sourcePackage)
                .putString("serviceId", TravelHelper.getServiceId(entry, sourcePackage))
                .putString("packageName", packageName)
                .build().report();
    }

    /**
     * Unlike the other reporters, this one takes businessType and the authorization flag as
     * arguments, so the caller must compute them; no preference is read here.
     */
    public static void reportTravelDisappear(String businessId, @ReportConstant.Source String clickSource,
                                             String businessType, boolean isOpenServer,String reason) {
        ReportBuilders.newHiviewBuilder(991691007)
                .putString("businessId", businessId)
                .putString("clickSource", clickSource)
                .putString("businessType", businessType)
                .putInt("isAuth", (isOpenServer ? 1 : 0))
                .putString("reason", reason).build().report();
    }

    public static void reportTravelJumpInCommercial(int result,String packagename, String sourcePackage) {
        // The int result is sent as text: for example, result 2 gives jumpType "2". cpPackage
        // carries sourcePackage and packageName carries packagename.
        ReportBuilders.newCommercialReportBuilder("881600109")
                .putString("cpPackage", sourcePackage)
                .putString("jumpType", String.valueOf(result))
                .putString("packageName", packagename)
                .build().report();
    }
}
