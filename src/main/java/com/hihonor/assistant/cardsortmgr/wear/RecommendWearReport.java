/*
 * Sends one analytics event for each recommended card that is shown or disappears, logging every
 * field first and then writing them into a multi-target report builder. getReportType picks the
 * report channels from the service type, getWidgetPackageName pulls the launched package out of a
 * parsed AppInfo, and getType maps the card's service type to a short label. The manager class
 * combines these helpers to fill the event fields.
 */
package com.hihonor.assistant.cardsortmgr.wear;

import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;
import com.hihonor.assistant.cardmgrsdk.model.recommend.WidgetInfo;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.model.JumpAppInfo;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.report.ReportType;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 上报通勤码和扫一扫点击曝光事件
 */
public class RecommendWearReport {
    public static final String TAG = "RecommendWearReport";
    /**
     * Event id used by the single report builder here, for both show and disappear events.
     */
    public static final int REPORT_ID_881604103 = 881604103;
    /**
     * Service type value whose reports go to an extra channel; see getReportType.
     */
    public static final String TYPE_REGULAR_PAY = "6";

    /**
     * Service type strings that getType compares against.
     */
    public interface SupportServices {
        String SERVICE_TYPE_PAYMENT_CODE = "CHECK_THE_PAYMENT_CODE";
        String SERVICE_TYPE_SCAN = "CHECK_THE_SCAN";
    }

    /**
     * 上报服务卡片
     *
     * @param businessId  businessId
     * @param sessionId   sessionId
     * @param fenceId     fenceId
     * @param serviceType 服务类型
     * @param pkgName     被拉起的包名
     * @param type        信息类型
     * @param cardIndex   曝光后的位置
     * @param endTime     结束时间
     * @param isShow      是否曝光
     */
    public static void reportRecommendCard(String businessId, String sessionId, String fenceId,
        String serviceType, String pkgName, String type, int cardIndex, long endTime, String isShow) {
        LogUtil.info(
            TAG,
            "reportRecommendCard() called with: businessId = [" + businessId + "], sessionId = ["
                + sessionId + "], fenceId = [" + fenceId + "], serviceType = [" + serviceType + "], pkgName = ["
                + pkgName + "], type = [" + type + "], cardIndex = [" + cardIndex + "], endTime = ["
                + endTime + "], isShow = [" + isShow + "]");
        // The channel array comes from getReportType, so a service type of "6" is sent to two
        // channels and any other value to one.
        ReportBuilders.newMultipleReportBuilder(REPORT_ID_881604103, getReportType(serviceType))
            .putString("businessId", businessId)
            .putString("sessionId", sessionId)
            .putString("fenceId", fenceId)
            .putString("serviceType", serviceType)
            .putString("pkgName", pkgName)
            .putString("type", type)
            .putInt("cardIndex", cardIndex)
            .putLong("endTime", endTime)
            .putString("isShow", isShow)
            .build()
            .report();
    }

    public static ReportType[] getReportType(String serviceType) {
        // TextUtils.equals treats null as unequal to "6", so a null serviceType falls through to
        // the single-channel result.
        if (TextUtils.equals(serviceType, TYPE_REGULAR_PAY)) {
            return new ReportType[] {ReportType.HIANALY, ReportType.AWARENESS_HIANALY};
        }
        return new ReportType[] {ReportType.HIANALY};
    }

    /**
     * 从AppInfo中获取跳转三方app的包名
     *
     * @param jumpInfo optional跳转信息
     * @return 返回包名
     */
    public static String getWidgetPackageName(Optional<AppInfo> jumpInfo) {
        // An empty Optional yields "" through orElse. Otherwise the package name comes from the
        // first non-null of the native app, SDK and quick app entries, in that order. For example,
        // a native app entry with a null package and an SDK package "x" returns "x".
        return jumpInfo.map(appInfo -> {
            JumpAppInfo body = appInfo.getBody();
            if (body == null) {
                return "";
            }
            String pkgNameTemp;
            JumpAppInfo.NativeApp nativeAppTemp = body.getNativeApp();
            if (nativeAppTemp != null) {
                pkgNameTemp = nativeAppTemp.getPkgName();
                if (pkgNameTemp != null) {
                    return pkgNameTemp;
                }
            }
            JumpAppInfo.Sdk sdkTemp = body.getSdk();
            if (sdkTemp != null) {
                pkgNameTemp = sdkTemp.getPkgName();
                if (pkgNameTemp != null) {
                    return pkgNameTemp;
                }
            }
            JumpAppInfo.QuickApp quickAppTemp = body.getQuickApp();
            if (quickAppTemp != null) {
                pkgNameTemp = quickAppTemp.getPkgName();
                if (pkgNameTemp != null) {
                    return pkgNameTemp;
                }
            }
            // This is reached when all three sources are missing or have null packages, so callers
            // always receive a non-null string.
            return "";
        }).orElse("");
    }

    /**
     * 获取卡片类型
     * @param widgetInfo widgetInfo
     * @return 通勤码返回QrCode，扫一扫返回Scan
     */
    public static String getType(WidgetInfo widgetInfo) {
        // widgetInfo itself must be non-null; a missing ServiceInfo or any other service type
        // gives "".
        ServiceInfo serviceInfo = widgetInfo.getServiceInfo();
        if (serviceInfo != null) {
            if (TextUtils.equals(serviceInfo.getServiceType(), SupportServices.SERVICE_TYPE_PAYMENT_CODE)) {
                return "QrCode";
            }
            if (TextUtils.equals(serviceInfo.getServiceType(), SupportServices.SERVICE_TYPE_SCAN)) {
                return "Scan";
            }
        }
        return "";
    }

}
