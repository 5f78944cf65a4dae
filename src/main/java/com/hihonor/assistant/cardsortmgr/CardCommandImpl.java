/*
 * Answers command calls from the caller package "com.hihonor.synergy" on behalf of wearable
 * devices; any other caller gets null. The action string is parsed into a WearRequestInfo and
 * handled as a card-list request, a click jump, or rejected with code 200. A card-list request
 * records the exposure the wear side reports, deletes overdue cards, fetches up to six display
 * cards and saves exposure records for them on a background thread. It also reports each valid
 * exposure and hands cards plus recommended services to the wear ability. mCallingPackage and
 * mCardSortManager come from CardDisplayManager.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.recommend.WidgetInfo;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.CardSortReportUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;
import com.hihonor.assistant.cardsortmgr.model.ReportExposureBean;
import com.hihonor.assistant.cardsortmgr.wear.RecommendWearsManager;
import com.hihonor.assistant.cardsortmgr.wear.WearCardsManager;
import com.hihonor.assistant.cardsortmgr.wear.model.WearRequestInfo;
import com.hihonor.assistant.thread.ThreadPoolUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片命令实现类
 *
 */
public class CardCommandImpl extends CardDisplayManager implements ICardCommand {
    public static final String TAG = "CardCommandImpl";

    /**
     * Upper bound on the number of cards fetched for one wear card-list request.
     */
    public static final int MAX_REQUEST_CARD_SIZE = 6;

    @Override
    @Nullable
    public Bundle onCommand(String action, Bundle bundle) {
        // The action string itself carries the wear parameters; the bundle argument is not read.
        if ("com.hihonor.synergy".equals(mCallingPackage)) {
            return onWearCommand(action);
        }
        return null;
    }

    /**
     * 处理穿戴设备查询
     *
     * @param businessParams 业务参数
     * @return 处理结果
     */
    public final Bundle onWearCommand(String businessParams) {
        // Reported before parsing, so every synergy call is counted, including ones later rejected
        // with 200.
        ReportHelper.reportGetCards(mCallingPackage);
        // 解析穿戴侧传递的卡片信息。
        final WearRequestInfo wearRequestInfo = new WearRequestInfo(businessParams);
        final Bundle bundle = new Bundle();

        int resultCode;
        // 判断参数中的Action。
        if (wearRequestInfo.isRequestCardList()) {
            // 获取卡片数据之后返回给穿戴设备。
            resultCode = requestSendData(wearRequestInfo);
        } else if (wearRequestInfo.isClickJump()) {
            resultCode = handleClickJump(wearRequestInfo);
        } else {
            // 参数错误，请检查。
            resultCode = 200;
        }
        // The outcome code is returned under "resultCode" in all three branches.
        bundle.putInt("resultCode", resultCode);
        return bundle;
    }

    /**
     * 请求发送数据
     *
     * @param wearRequestInfo 穿戴设备请求的信息
     * @return 请求发送数据结果
     */
    public final int requestSendData(final WearRequestInfo wearRequestInfo) {
        List<CardInfo> cardInfoList = wearRequestInfo.getCardInfoList();
        // Exposure is updated locally and then sent to the data repository only when the wear side
        // sent a non-empty card list; the fetch below runs either way.
        if (cardInfoList != null && !cardInfoList.isEmpty()) {
            mCardSortManager.updateCardsExposure(wearRequestInfo.getCardInfoList(), mCallingPackage);
            int sendExposureResult = mCardSortManager
                    .sendExposureToDataRepository(wearRequestInfo.getCardInfoList(), mCallingPackage);
            LogUtils.info(TAG, "synergy update card exposure: " + sendExposureResult);
        }
        // 删除过期数据
        deleteOverTimeCards(mCallingPackage);
        // 获取卡片实体
        final CardFetchRequestArg cardFetchReqArg = CardFetchRequestArg
                .getDefaultInstance(MAX_REQUEST_CARD_SIZE, "algorithm_intelligent",
                        "com.hihonor.synergy");
        // Only the second list of the returned pair is used: it is what gets exposure records and
        // what is sent to the wear device.
        Pair<List<CardSortEntity>, List<CardSortEntity>> resultPair = getDisplayCards(cardFetchReqArg,
                mCallingPackage);
        List<CardSortEntity> cardEntities = resultPair.second;
        List<WidgetInfo> recommendWears = RecommendWearsManager.getInstance().getRecommendServices();
        // 保存曝光数据
        syncExposureEntity(cardEntities, mCallingPackage);
        int nOrder;

        // The null check in the loop condition makes a null card list skip reporting entirely.
        for (int i = 0; cardInfoList != null && i < cardInfoList.size(); i++) {
            final CardInfo cardInfo = cardInfoList.get(i);
            String businessType = CardMgrUtil
                    .getBusinessType(cardInfo.getBusiness(), cardInfo.getType(),
                            cardInfo.getDetailType());
            // An entry is skipped when no business type can be derived or its exposure duration is
            // zero or negative.
            if (TextUtils.isEmpty(businessType) || cardInfo.getExposureDuration() <= 0) {
                // 业务参数错误，请检查。
                LogUtils.error(TAG, "reportExposure failed "
                        + "business = " + cardInfo.getBusiness()
                        + "businessType = " + cardInfo.getType()
                        + " exposureDuration = " + cardInfo.getExposureDuration());
                continue;
            }

            // The order is the entry's index in the wear's own list, counting skipped entries: if
            // entry 0 is invalid, entry 1 is still reported with order 1.
            nOrder = i;

            // 进行数据上报
            ReportExposureBean reportExposureBeat = new ReportExposureBean();
            reportExposureBeat.setCardInfo(cardInfo);
            reportExposureBeat.setBusinessType(businessType);
            reportExposureBeat.setzOrder(nOrder);
            reportExposureBeat.setCallingPackage(mCallingPackage);
            reportExposureBeat.setMutiIntentProperty(0);
            CardSortReportUtil.reportCardExposure(reportExposureBeat);
        }

        // 给穿戴侧返回卡片数据
        return WearCardsManager.getAbility().map(
                        ability -> ability.notifyWear(1, false, cardEntities, recommendWears,
                                wearRequestInfo.getCardSupportListNew()))
                .orElse(200);
    }

    /**
     * 处理点击
     *
     * @param wearRequestInfo 穿戴设备请求参数对象
     * @return 处理结果
     */
    public final int handleClickJump(final WearRequestInfo wearRequestInfo) {
        // Expects getCardInfoList to hold at least one entry, since the first one is read for the
        // log; the click is then delegated to the wear ability, or 200 is returned when none is
        // available.
        LogUtils.info(TAG, "handleClickJump,action: " + wearRequestInfo.getAction()
                + ", CardInfo: " + wearRequestInfo.getCardInfoList().get(0));
        // 在手机端收到跳转请求。
        return WearCardsManager.getAbility()
                .map(ability -> ability
                        .handleClick(wearRequestInfo.getActionAgr(), wearRequestInfo.getCardInfoList()))
                .orElse(200);
    }

    /**
     * Returns right after scheduling; the lookup and writes happen later on the thread pool. Each
     * display card is matched to a stored card by business and businessId to take its end time,
     * and the new exposure entries start at 0.
     */
    public final void syncExposureEntity(List<CardSortEntity> cardEntities, final String callingPackage) {
        if (cardEntities == null) {
            LogUtils.error(TAG, "saveExposureEntity this display card is null");
            return;
        }
        LogUtils.info(TAG, "saveExposureEntity this display card " + cardEntities.size());
        ThreadPoolUtils.execute(() -> {
            List<CardSortEntity> allShowCards = mCardSortManager.queryAllCards();
            // With no stored cards there is nothing to match, so no exposure entries are written.
            if (allShowCards == null || allShowCards.isEmpty()) {
                return;
            }
            // Keys join business and id with an underscore, e.g. business "a" and id "7" give
            // "a_7"; a later card with the same key replaces the earlier one.
            ArrayMap<String, CardSortEntity> tempShowEntityMap = new ArrayMap<>();
            allShowCards.forEach(cardSortEntity -> {
                String businessId = cardSortEntity.getBusinessId();
                tempShowEntityMap.put(cardSortEntity.getBusiness() + "_"
                        + businessId, cardSortEntity);
            });

            List<ExposureEntity> exposureEntities = new ArrayList<>();
            cardEntities.forEach(displayCard -> {
                String businessId = displayCard.getBusinessId();
                String business = displayCard.getBusiness();
                CardSortEntity cardSortEntity = tempShowEntityMap
                        .get(business + "_" + businessId);
                // Returning here only skips this display card; cards missing from the store or
                // with end time 0 get no exposure entry.
                if (cardSortEntity == null || cardSortEntity.getEndTime() == 0) {
                    LogUtils.error(TAG, "saveExposureEntity card error " + "endtime is 0 or null "
                            + "cardSortEntity" + businessId);
                    return;
                }
                ExposureEntity exposureEntity = new ExposureEntity();
                exposureEntity.setBusiness(business);
                exposureEntity.setBusinessId(businessId);
                exposureEntity.setPackageName(callingPackage);
                exposureEntity.setEndTime(cardSortEntity.getEndTime());
                exposureEntity.setExposure(0L);
                exposureEntities.add(exposureEntity);
            });
            mCardSortManager.insertIfNotExistExposure(exposureEntities);
            mCardSortManager.addExposureDataToDataRepository(exposureEntities);
        }, TAG);
    }
}
