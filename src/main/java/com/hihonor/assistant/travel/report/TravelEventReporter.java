/*
 * Travel-reminder reporter that turns display, disappear and click events into TravelReportUtil
 * reports. Display and disappear events also send the matching TravelAiReportUtil event. Display
 * and click report only when the entity's appInfo JSON parses to AppInfo, and display also needs
 * the business params to parse. Disappear always reports, adding a type group and an authorization
 * flag read from shared preferences. getReason supplies the "updatedReason" text to display and
 * disappear.
 */
package com.hihonor.assistant.travel.report;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

/**
 * 路线上报类
 */
public class TravelEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "TravelEventReporter";
    /**
     * Preference key read from the "common_service_sp" store in reportEventDisappeared.
     */
    public static final String SP_KEY_ISAUTH = "isAuth";

    @Override
    public void reportEventDisplay(BrainDataEntity brainDataEntity, String pageName) {
        // If either JSON fails to parse, neither the display report nor the AI update report is
        // sent.
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            LogUtil.info(TAG, "reportEventDisplay appInfo has data : "
                    + brainDataEntity.getBusinessId());
            String paramData = brainDataEntity.getBusinessParams();
            String reason = getReason(brainDataEntity);
            JsonUtil.jsonToBean(paramData, BusinessParams.class).ifPresent(businessParams -> {
                String packageName = AppUtil.getPackageName(appInfo);
                TravelReportUtil.reportTravelDisplay(brainDataEntity, pageName,
                        businessParams, packageName, reason);
                TravelAiReportUtil.reportTravelUpdate(brainDataEntity);
            });
        });
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainDataEntity, String pageName) {
        LogUtil.info(TAG, "reportEventDisappeared appInfo has data : "
                + brainDataEntity.getBusinessId());
        // Combines business, type and detail type into the group key expected by the disappear
        // report.
        String typeGroup = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
                brainDataEntity.getType(), brainDataEntity.getDetailType());
        boolean isAuth = SharePreferenceUtil.getBoolean(ContextUtils.getContext(),
                "common_service_sp", SP_KEY_ISAUTH,
                "service_process");
        String reason = getReason(brainDataEntity);
        TravelReportUtil.reportTravelDisappear(brainDataEntity.getBusinessId(),
                pageName, typeGroup, isAuth, reason);
        TravelAiReportUtil.reportTravelDisappear(brainDataEntity);
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainDataEntity, String pageName) {
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            LogUtil.info(TAG, "reportEventOnclick appInfo has data: "
                    + brainDataEntity.getBusinessId());
            String finalPageName = pageName;
            String packageName = "";
            // pageName may carry a package after '#'. For example, "card#com.x" gives page "card"
            // and package "com.x". With "a#b#c", the parts after the second '#' are dropped. With
            // "a#", the -1 limit keeps the trailing empty string, so the package is "". Without
            // '#', the package stays "".
            if (!TextUtils.isEmpty(finalPageName) && finalPageName.contains("#")) {
                String[] split = finalPageName.split("#", -1);
                finalPageName = split[0];
                packageName = split[1];
            }
            String appPackageName = AppUtil.getPackageName(appInfo);
            // The appInfo package and the package split from pageName are passed separately, and
            // either can be empty.
            TravelReportUtil.reportTravelClick(brainDataEntity, finalPageName, appPackageName, packageName);
        });
    }

    /**
     * Returns "" when the entity has no data object, the key is missing or its value is JSON null.
     * Otherwise it returns the value read as a string.
     */
    public final String getReason(BrainDataEntity brainDataEntity) {
        JsonObject jData = brainDataEntity.getData();
        JsonElement jReason = (jData == null ? null : jData.get("updatedReason"));
        return (jReason == null || jReason.isJsonNull()) ? "" : jReason.getAsString();
    }
}
