/*
 * Reports display, disappearance and click events for metro cards. Each method ignores a null
 * entity, parses the card's app info into AppInfo and stops if that yields nothing. Otherwise it
 * derives the calling package from the app info and passes it, with the host-supplied packageName,
 * to MetroReportUtil and MetroAiReportUtils. The AI reports also get the subway status taken from
 * the card data.
 */
package com.hihonor.assistant.qrcode.report;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.qrcode.constant.AiReportConstant;
import com.hihonor.assistant.qrcode.utils.MetroAiReportUtils;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.report.AbstractBusinessEventReporter;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 地铁卡片展示、消失、点击事件上报.
 */
public class MetroEventReporter extends AbstractBusinessEventReporter {
    public static final String TAG = "MetroEventReporter";

    @Override
    public void reportEventDisplay(BrainDataEntity brainData, String packageName) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventDisplay brainData is null");
            return;
        }
        // Display sends three reports: received things, the display itself and the AI pop-card
        // event.
        JsonUtil.jsonToBean(brainData.getAppInfo(), AppInfo.class).ifPresent(
                appInfo -> {
                    String callingPackage = AppUtil.getPackageName(appInfo);
                    MetroReportUtil.reportUserReceiveThings(brainData.getSessionId(), packageName, callingPackage,
                            brainData.getData());
                    MetroReportUtil.reporterDisplay(brainData, callingPackage, packageName);

                    MetroAiReportUtils.popCardEventReport(ContextUtils.getContext(),
                            MetroContentUtils.getSubwayStatus(brainData.getData()), packageName);
                    LogUtil.info(TAG, "reportEventReceived");
                }
        );
    }

    @Override
    public void reportEventDisappeared(BrainDataEntity brainData, String packageName) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventDisappeared brainData is null");
            return;
        }
        JsonUtil.jsonToBean(brainData.getAppInfo(), AppInfo.class).ifPresent(
                appInfo -> {
                    String callingPackage = AppUtil.getPackageName(appInfo);
                    brainData.getData();
                    // Disappearance reuses the receive-things and pop-card AI calls used for
                    // display before the disappearance report itself.
                    MetroReportUtil.reportUserReceiveThings(brainData.getSessionId(), packageName, callingPackage,
                            brainData.getData());

                    MetroAiReportUtils.popCardEventReport(ContextUtils.getContext(),
                            MetroContentUtils.getSubwayStatus(brainData.getData()),
                            packageName);
                    // Unlike reporterDisplay and reporterClick, this call takes packageName before
                    // callingPackage.
                    MetroReportUtil.reporterDisappear(brainData, packageName, callingPackage);
                }
        );
    }

    @Override
    public void reportEventOnclick(BrainDataEntity brainData, String packageName) {
        if (brainData == null) {
            LogUtil.warn(TAG, "reportEventOnclick brainData is null");
            return;
        }
        JsonUtil.jsonToBean(brainData.getAppInfo(), AppInfo.class).ifPresent(
                appInfo -> {
                    LogUtil.info(TAG, "reportEventOnclick");
                    String callingPackage = AppUtil.getPackageName(appInfo);
                    // Clicks go through the scene-recommend report instead of the receive-things
                    // report used for display and disappearance.
                    MetroReportUtil.reportClickSceneRecommendThings(brainData.getSessionId(), packageName, callingPackage
                            , brainData.getData());
                    MetroReportUtil.reporterClick(brainData, callingPackage, packageName);

                    MetroAiReportUtils.clickEventReport(ContextUtils.getContext(),
                            MetroContentUtils.getSubwayStatus(brainData.getData()), packageName);

                    // Clicks get an extra AI report with a fixed event id, the card's business id
                    // and business, the channel derived from packageName, the service id and the
                    // source type.
                    MetroAiReportUtils.aiReportCardClick(991692011, brainData.getBusinessId(),
                            brainData.getBusiness(),
                            packageName, AiReportConstant.getChannelId(packageName), callingPackage,
                            MetroReportUtil.getServiceId(brainData),
                            MetroAiReportUtils.getSourceType(brainData));
                }
        );
    }
}
