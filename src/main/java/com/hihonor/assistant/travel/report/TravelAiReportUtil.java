/*
 * Static helpers that emit travel-reminder analytics events to both HIVIEW and HIANALY through
 * ReportBuilders. Every method fills a common set of keys from the BrainDataEntity, TravelHelper
 * and RomUtil, adds its event-specific keys and reports at once. The common keys are session,
 * trace UID, a fixed channel id, business "travelReminder", businessType "commute", the detail
 * type as subtype, user type, card id and type, isOperCard "0" and city code. Each of the five
 * methods reports under exactly one of the five event ids. Every method dereferences the entity,
 * so it must not be null.
 */
package com.hihonor.assistant.travel.report;

import android.text.TextUtils;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.travel.support.TravelHelper;
import com.hihonor.assistant.utils.RomUtil;

/**
 * travel aiReport util
 *
 */
public class TravelAiReportUtil {
    /**
     * Event id reported by reportTravelDisappear.
     */
    public static final int ID_991692005 = 991692005;

    /**
     * Event id reported by reportDownloadGuide.
     */
    public static final int ID_991692007 = 991692007;

    /**
     * Event id reported by reportJumpAppStore.
     */
    public static final int ID_991692010 = 991692010;

    /**
     * Event id reported by reportJumpAPP.
     */
    public static final int ID_991692011 = 991692011;

    /**
     * Event id reported by reportTravelUpdate.
     */
    public static final int ID_991692012 = 991692012;

    public static final String TAG = "TravelAiReportUtil";

    /**
     * reportTravelUpdate
     *
     * @param entity BrainDataEntity
     */
    public static void reportTravelUpdate(BrainDataEntity entity) {
        // Carries only the common keys, with no package or provider fields. businessType is
        // "commute" whatever the entity's own type is.
        ReportBuilders.newMultipleReportBuilder(ID_991692012,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", entity.getSessionId())
                .putString("traceUID",
                        TravelHelper.getTraceUID(entity))
                .putString("channelID",
                        "0004000100010000")
                .putString("business", "travelReminder")
                .putString("businessType", "commute")
                .putString("businessSubType",
                        entity.getDetailType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardID",
                        TravelHelper.getCardID(entity))
                .putString("cardType",
                        TravelHelper.getCardType(entity))
                .putString("isOperCard", "0")
                .putString("cityCode", RomUtil.
                        getCityCode("travelReminder"))
                .build().report();
    }

    /**
     * reportTravelDisappear
     *
     * @param entity BrainDataEntity
     */
    public static void reportTravelDisappear(BrainDataEntity entity) {
        // Adds a fixed packageName value to the common keys; the entity's data does not change it.
        ReportBuilders.newMultipleReportBuilder(ID_991692005,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", entity.getSessionId())
                .putString("traceUID",
                        TravelHelper.getTraceUID(entity))
                .putString("packageName",
                        "com.hihonor.hiboard")
                .putString("channelID",
                        "0004000100010000")
                .putString("business", "travelReminder")
                .putString("businessType", "commute")
                .putString("businessSubType",
                        entity.getDetailType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardID", TravelHelper.getCardID(entity))
                .putString("cardType",
                        TravelHelper.getCardType(entity))
                .putString("isOperCard", "0")
                .putString("cityCode", RomUtil.
                        getCityCode("travelReminder"))
                .build().report();
    }

    /**
     * reportJumpAPP
     *
     * @param entity BrainDataEntity
     * @param pageName String
     * @param appInfo AppInfo
     * @param packageName String
     */
    public static void reportJumpAPP(BrainDataEntity entity, String pageName,
                                     AppInfo appInfo, String packageName) {
        // An empty or null service id becomes "unknown". The provider prefers the app name from
        // appInfo, then TravelHelper's provider for the package, then "unknown". For example, an
        // empty app name with provider "X" gives "X", and with both empty it stays "unknown".
        String serviceUid = TravelHelper.getServiceId(entity, packageName);
        if (TextUtils.isEmpty(serviceUid)) {
            serviceUid = "unknown";
        }
        String providerName = "unknown";
        String providerPackageName = AppUtil.getAppName(appInfo);
        String providerString = TravelHelper.getProvider(entity, packageName);
        if (TextUtils.isEmpty(providerPackageName)) {
            if (!TextUtils.isEmpty(providerString)) {
                providerName = providerString;
            }
        } else {
            providerName = providerPackageName;
        }

        ReportBuilders.newMultipleReportBuilder(ID_991692011,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", entity.getSessionId())
                .putString("traceUID",
                        TravelHelper.getTraceUID(entity))
                .putString("packageName",
                        pageName)
                .putString("channelID",
                        "0004000100010000")
                .putString("appPackageName",
                        packageName)
                .putString("pageName",
                        packageName)
                .putString("provider",
                        providerName)
                .putString("serviceUID", serviceUid)
                .putString("business", "travelReminder")
                .putString("businessType", "commute")
                .putString("businessSubType",
                        entity.getDetailType())
                .putString("userType",
                        RomUtil.getUserType())
                .putString("cardID",
                        TravelHelper.getCardID(entity))
                .putString("cardType",
                        TravelHelper.getCardType(entity))
                .putString("isOperCard", "0")
                .putString("cityCode", RomUtil.
                        getCityCode("travelReminder"))
                .build().report();
    }

    /**
     * reportJumpAppStore 跳转应用商店上报
     *
     * @param entity BrainDataEntity
     * @param pageName String
     * @param packageName String
     * @param appInfo AppInfo
     */
    public static void reportJumpAppStore(BrainDataEntity entity, String pageName,
                                          String packageName,
                                          AppInfo appInfo) {
        // Same provider precedence as reportJumpAPP. Here, though, an empty service id is replaced
        // by null rather than "unknown".
        String serviceUid = TravelHelper.getServiceId(entity, packageName);
        if (TextUtils.isEmpty(serviceUid)) {
            serviceUid = null;
        }
        String providerName = "unknown";
        String providerPackageName = AppUtil.getAppName(appInfo);
        String providerString = TravelHelper.getProvider(entity, packageName);
        if (TextUtils.isEmpty(providerPackageName)) {
            // This branch reassigns the default "unknown" when both sources are empty, leaving the
            // value unchanged.
            if (TextUtils.isEmpty(providerString)) {
                providerName = "unknown";
            } else {
                providerName = providerString;
            }
        } else {
            providerName = providerPackageName;
        }

        ReportBuilders.newMultipleReportBuilder(ID_991692010,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", entity.getSessionId())
                .putString("traceUID",
                        TravelHelper.getTraceUID(entity))
                .putString("packageName",
                        pageName)
                .putString("channelID",
                        "0004000100010000")
                .putString("appPackageName",
                        packageName)
                .putString("provider",
                        providerName)
                .putString("serviceUID", serviceUid)
                .putString("business", "travelReminder")
                .putString("businessType", "commute")
                .putString("businessSubType",
                        entity.getDetailType())
                .putString("userType",
                        RomUtil.getUserType())
                .putString("cardID", TravelHelper.getCardID(entity))
                .putString("cardType",
                        TravelHelper.getCardType(entity))
                .putString("isOperCard", "0")
                .putString("cityCode", RomUtil.
                        getCityCode("travelReminder"))
                .build().report();
    }

    /**
     * reportDownloadGuide 点击下载应用上报
     *
     * @param entity BrainDataEntity
     * @param packageName String host
     */
    public static void reportDownloadGuide(BrainDataEntity entity, String packageName) {
        // The packageName argument is the only event-specific key added to the common ones.
        ReportBuilders.newMultipleReportBuilder(ID_991692007,
                new ReportType[] {ReportType.HIVIEW, ReportType.HIANALY})
                .putString("sessionID", entity.getSessionId())
                .putString("traceUID",
                        TravelHelper.getTraceUID(entity))
                .putString("packageName",
                        packageName)
                .putString("channelID",
                        "0004000100010000")
                .putString("business", "travelReminder")
                .putString("businessType", "commute")
                .putString("businessSubType",
                        entity.getDetailType())
                .putString("userType", RomUtil.getUserType())
                .putString("cardID", TravelHelper.getCardID(entity))
                .putString("cardType",
                        TravelHelper.getCardType(entity))
                .putString("isOperCard", "0")
                .putString("cityCode", RomUtil.
                        getCityCode("travelReminder"))
                .build().report();
    }
}
