/*
 * Reacts to brain data for the CarCtrl business according to its action. An exposure refresh
 * forwards the data to the one third-party package named in it. "disappear" closes every card the
 * card manager holds for the business. "display" caches the entity and asks each configured
 * package to show a card. In both sending paths a package is messaged only when the business match
 * check returns 100, but a business-check report with the status is written for each package. A
 * null entity or a null action ends handling before the switch.
 */
package com.hihonor.assistant.third.business.carcontrol.business;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.business.BizCardMgr;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.database.entity.ThirdDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.third.config.ability.ThirdCheckUtils;
import com.hihonor.assistant.third.config.ability.ThirdDataConfigManager;
import com.hihonor.assistant.third.config.support.ThirdReportUtils;
import com.hihonor.assistant.third.report.ThirdReporterUtils;
import com.hihonor.assistant.third.utils.LogUtil;
import com.hihonor.assistant.utils.CommonLibTools;

import java.util.List;
import java.util.Optional;

/**
 * CarControlService
 *
 */
@BusinessAnnotation(business = "CarCtrl")
public class CarControlService extends AbstractBusinessService {
    private static final String TAG = "CarControlService";
    private static final String BRAIN_MSG_ACTION_CARD_EXPOSURE_REFRESH = "card_exposure_refresh";

    public CarControlService(BrainDataCacheManager brainDataCacheManager) {
        super(brainDataCacheManager);
    }

    @Override
    public void handleBrainData(BrainDataEntity brainDataEntity) {
        if (brainDataEntity == null) {
            return;
        }
        String business = brainDataEntity.getBusiness();
        String action = brainDataEntity.getAction();
        // This check must come before the switch, because switching on a null String throws
        // NullPointerException.
        if (action == null) {
            LogUtil.info(TAG, "action is null");
            return;
        }
        LogUtil.info(TAG, "handleBrainData in business: " + business + " ,action: " + action);
        // Actions other than the three listed fall to default and are ignored.
        switch (action) {
            case BRAIN_MSG_ACTION_CARD_EXPOSURE_REFRESH:
                handleCardExposureAction(brainDataEntity);
                break;
            case "disappear":
                disappearCard(business);
                break;
            case "display":
                displayCard(brainDataEntity, business);
                break;
            default:
                break;
        }
    }

    private void handleCardExposureAction(BrainDataEntity brainDataEntity) {
        LogUtil.info(TAG, "handleCardExposureAction in");
        JsonObject changeMsgEntityData = brainDataEntity.getData();
        // Without widgetPackage there is no target package, so the refresh is dropped.
        if (changeMsgEntityData == null || changeMsgEntityData.get("widgetPackage") == null) {
            LogUtil.info(TAG, "changeMsgEntityData or widgetPackage is null");
            return;
        }
        String business = brainDataEntity.getBusiness();
        // The package name is read before the key is removed from the object, so
        // changeMsgEntityData.toString() below forwards the payload without it.
        String packageName = changeMsgEntityData.get("widgetPackage").getAsString();
        // 暂时擦除需要反显的标志位
        changeMsgEntityData.remove("widgetPackage");
        // The lookup by business and package yields at most one config entry; if there is none,
        // nothing is sent or reported.
        ThirdDataConfigManager.getInstance().get(brainDataEntity.getBusiness(), packageName).ifPresent(thirdDataEntity -> {
            LogUtil.info(TAG, "card exposure refresh for business: " + business + " and package: " + packageName);
            int viewStatus = ThirdCheckUtils.checkBusinessMatch(business, thirdDataEntity.getPkgName());
            if (viewStatus == 100) {
                boolean result = CommonLibTools.sendWidgetMsg(thirdDataEntity.getPkgName(), business,
                    "System",
                    "com.hihonor.assistant.cardmgr.action.CARD_EXPOSURE_REFRESH", changeMsgEntityData.toString());
                // Both reports carry the send result, so failed sends are recorded as well as
                // successful ones.
                ThirdReporterUtils.reportToThirdService(thirdDataEntity, "System", result);
                ThirdReporterUtils.reportSendThird(brainDataEntity, thirdDataEntity, "System", result);
            }
            String businessTypeWhole = CommonLibTools.getBusinessTypeWhole(thirdDataEntity.getBusiness(), thirdDataEntity.getType(), thirdDataEntity.getDetailType());
            // The "system" source tag separates this report from the "brain" tag used for display
            // requests.
            ThirdReportUtils.reportThirdBusinessCheck(thirdDataEntity.getPkgName(), thirdDataEntity.getId(), businessTypeWhole, "system", viewStatus);
        });
    }

    private void disappearCard(String business) {
        LogUtil.warn(TAG, "action is not display, disappear card now");
        List<CardInfo> cardInfoList = BizCardMgr.getInstance().queryBusinessInfo(business);
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            LogUtil.warn(TAG, "cardmgr has no data for business: " + business);
            return;
        }
        LogUtil.info(TAG, "cardInfoList size: " + cardInfoList.size());
        // Each card becomes a minimal entity that copies business, businessId, type and detailType
        // and sets the action "disappear". The entities are passed to sendAppWidgetMsg one at a
        // time; a null or empty list means there is nothing to close.
        cardInfoList.forEach(cardInfo -> {
            BrainDataEntity brainDataEntity = new BrainDataEntity();
            brainDataEntity.setBusiness(cardInfo.getBusiness());
            brainDataEntity.setBusinessId(cardInfo.getBusinessId());
            brainDataEntity.setDetailType(cardInfo.getDetailType());
            brainDataEntity.setType(cardInfo.getType());
            brainDataEntity.setAction("disappear");
            sendAppWidgetMsg(brainDataEntity);
        });
    }

    private void displayCard(BrainDataEntity brainDataEntity, String business) {
        Optional<List<ThirdDataEntity>> thirdDataEntityList = ThirdDataConfigManager.getInstance()
            .getByBusiness(business);
        if (!thirdDataEntityList.isPresent()) {
            LogUtil.warn(TAG, "no external app for this business, abort");
            return;
        }
        List<ThirdDataEntity> thirdDataEntities = thirdDataEntityList.get();

        // The entity is cached only when the config lookup returns a list, so a business with no
        // config never reaches the cache.
        BrainDataCacheManager.getInstance().add(brainDataEntity);
        LogUtil.info(TAG, "data: " + brainDataEntity.getData());

        sendMsgToThirds(brainDataEntity, thirdDataEntities);
    }

    private void sendMsgToThirds(BrainDataEntity brainDataEntity, List<ThirdDataEntity> thirdDataEntities) {
        // Each package receives the same "ShowCard" message with "commute" as the action and an
        // empty payload; the brain entity is used only for reporting.
        for (int i = 0; i < thirdDataEntities.size(); i++) {
            ThirdDataEntity thirdData = thirdDataEntities.get(i);
            int viewStatus = ThirdCheckUtils.checkBusinessMatch(brainDataEntity.getBusiness(), thirdData.getPkgName());

            if (viewStatus == 100) {
                boolean isSend = CommonLibTools.sendWidgetMsg(thirdData.getPkgName(),
                    thirdData.getBusiness(), "ShowCard",
                    "commute", "");
                ThirdReporterUtils.reportToThirdService(thirdData, "ShowCard", isSend);
                ThirdReporterUtils.reportSendThird(brainDataEntity, thirdData, "ShowCard", isSend);
            }
            String businessTypeWhole = CommonLibTools.getBusinessTypeWhole(thirdData.getBusiness(), thirdData.getType(), thirdData.getDetailType());
            // Reports use the "brain" source tag, whether or not the package was messaged.
            ThirdReportUtils.reportThirdBusinessCheck(thirdData.getPkgName(), thirdData.getId(), businessTypeWhole, "brain", viewStatus);
        }
    }
}
