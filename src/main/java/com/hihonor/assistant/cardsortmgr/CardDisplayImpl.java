/*
 * Accepts card display requests, one at a time or in a batch, and turns each into an insert,
 * update, delete or parameter update chosen by its operation code. Requests hit by the negative
 * feedback strategy are not dispatched and get code 208. Each request yields a DisplayResult
 * holding its business, businessId and result code. After every call overdue cards are deleted; on
 * success display listeners receive a bundle describing the card and a list-changed notice.
 * updateCardsExpose takes exposure info from a bundle, stores it and forwards it to the data
 * repository.
 */
package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;
import android.text.TextUtils;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.DisplayResult;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 卡片展示实现类
 *
 */
public class CardDisplayImpl extends CardDisplayManager implements ICardDisplay {
    public static final String TAG = "CardDisplayImpl";

    /**
     * 展示单个卡片
     *
     * @param cardRequest 请求参数
     * @return 展示信息
     */
    @Override
    public Bundle onDisplayCard(CardDisplayRequestArgWrapper cardRequest) {
        LogUtils.info(TAG, "onDisplayCard in");

        // 插入或更新卡片合法性检查。
        ReportHelper.reportReceiveCard(cardRequest);

        Bundle retData = new Bundle();

        // A null request returns code 0 without any "displayResult" and is reported with failure
        // reason "101".
        if (cardRequest == null) {
            LogUtils.error(TAG, "display arg is null");
            retData.putInt("resultCode", 0);
            ReportHelper.reportFailCard(null, "101");
            return retData;
        }

        DisplayResult res = buildDisplayResult(cardRequest);

        // 进行卡片反馈拦截
        int resultCode;
        // Filtered requests skip dispatching entirely, so the stored card is untouched.
        if (isFeedback(cardRequest)) {
            resultCode = 208;
        } else {
            // 分发卡片展现请求
            resultCode = dispatchDisplay(cardRequest);
        }
        // Overdue cards are deleted whatever the result code.
        deleteOverTimeCards();
        res.setResultCode(resultCode);
        // Listeners are notified only for code 100; the extras read below may be absent, in which
        // case null strings are put.
        if (resultCode == 100) {
            Bundle bundle = new Bundle();
            String business = cardRequest.getBusiness();
            String businessId = cardRequest.getBusinessId();
            String cardType = cardRequest.getExtraData("cardType");
            String operation = String.valueOf(cardRequest.getOperation());
            String isImmediatelyRefresh = cardRequest
                    .getExtraData("isImmediatelyRefresh");
            String notRefreshImmediately = cardRequest
                    .getExtraData("notRefreshImmediately");
            bundle.putString("business", business);
            bundle.putString("businessId", businessId);
            bundle.putString("cardType", cardType);
            bundle.putString("operationType", operation);
            bundle.putString("isImmediatelyRefresh", isImmediatelyRefresh);
            bundle.putString("notRefreshImmediately", notRefreshImmediately);
            notifyDisplay(mCallingPackage, bundle);
            notifyCardListChanged();
        }
        retData.putInt("resultCode", resultCode);
        retData.putParcelable("displayResult", res);
        return retData;
    }

    @Override
    public Bundle onDisplayCardList(ArrayList<CardDisplayRequestArgWrapper> cardRequestlist) {
        LogUtils.info(TAG, "onDisplayCard list in");
        Bundle retData = new Bundle();
        ArrayList<DisplayResult> display = new ArrayList<>();

        // A null or empty list returns code 0 with no "displayResultList".
        if (cardRequestlist == null || cardRequestlist.isEmpty()) {
            LogUtils.error(TAG, "display arg is null");
            retData.putInt("resultCode", 0);
            ReportHelper.reportFailCard(null, "101");
            return retData;
        }
        // 批量曝光时的合法性检查日志
        cardRequestlist.forEach(cardRequest -> ReportHelper.reportReceiveCard(cardRequest));
        // 插入或更新卡片
        int resultCode = preDisplayCardList(display, cardRequestlist);

        deleteOverTimeCards();
        // Notification happens unless every request failed (102), so a partial success (101) still
        // notifies.
        if (resultCode != 102) {
            Bundle bundle = new Bundle();
            // The filter writes each examined request's fields into the shared bundle and
            // findFirst stops at the first request whose "isImmediatelyRefresh" is "1". With three
            // requests where only the second has "1", the bundle holds the second's fields plus
            // "isImmediatelyRefresh" = "1". If none match, it holds the last request's fields and
            // no "isImmediatelyRefresh" key.
            Optional<CardDisplayRequestArgWrapper> cardRequest = cardRequestlist.stream().filter(
                    item -> {
                        String business = item.getBusiness();
                        String businessId = item.getBusinessId();
                        String cardType = item.getExtraData("cardType");
                        String operation = String.valueOf(item.getOperation());
                        String notRefreshImmediately = item
                                .getExtraData("notRefreshImmediately");
                        bundle.putString("business", business);
                        bundle.putString("businessId", businessId);
                        bundle.putString("cardType", cardType);
                        bundle.putString("operationType", operation);
                        bundle.putString("notRefreshImmediately",
                                notRefreshImmediately);
                        return TextUtils.equals(
                                item.getExtraData("isImmediatelyRefresh"),
                                "1");
                    }).findFirst();
            cardRequest.ifPresent(
                    item -> bundle.putString("isImmediatelyRefresh", "1"));
            notifyDisplay(mCallingPackage, bundle);
            notifyCardListChanged();
        }
        LogUtils.info(TAG, "onDisplayCard resultCode = " + resultCode);
        retData.putInt("resultCode", resultCode);
        retData.putParcelableArrayList("displayResultList", display);
        return retData;
    }

    @Override
    public Bundle updateCardsExpose(Bundle businessParams) {
        Bundle bundle = new Bundle();

        final List<CardInfo> cardInfoList = businessParams
                .getParcelableArrayList("cardStackReqArgList");
        LogUtils.info(TAG, "updateCardExposure in :  originalsList size : " + (
                cardInfoList == null ? "null" : cardInfoList.size()));
        // A null or empty list returns 0 under both result keys without touching stored exposure.
        if (cardInfoList == null || cardInfoList.isEmpty()) {
            bundle.putInt("cardStackReqResult", 0);
            bundle.putInt("resultCode", 0);
            return bundle;
        }
        // The local update count is only logged in debug builds; the caller receives the data
        // repository's return value under both keys.
        int successCount = mCardSortManager.updateCardsExposure(cardInfoList, mCallingPackage);
        if (LogUtils.isDebuggable()) {
            LogUtils.debug(TAG, "updateCardsExpose successCount：" + successCount);
        }
        int ret = CardSortManager.getInstance()
                .sendExposureToDataRepository(cardInfoList, mCallingPackage);
        bundle.putInt("cardStackReqResult", ret);
        bundle.putInt("resultCode", ret);
        return bundle;
    }

    /**
     * Appends one DisplayResult per request, in request order, to the given list. Returns 100 when
     * every request got 100, 102 when none did, and 101 otherwise: three requests with one failure
     * give 101. An empty or null list returns 0 and adds nothing.
     */
    public final int preDisplayCardList(List<DisplayResult> display,
            List<CardDisplayRequestArgWrapper> cardRequestlist) {
        int resultCode = 0;
        if (cardRequestlist == null || cardRequestlist.isEmpty()) {
            LogUtils.error(TAG, "args is null or empty");
            return resultCode;
        }
        int failCount = 0;
        for (CardDisplayRequestArgWrapper arg : cardRequestlist) {
            DisplayResult res = buildDisplayResult(arg);
            if (isFeedback(arg)) {
                resultCode = 208;
            } else {
                // 分发卡片展现请求
                resultCode = dispatchDisplay(arg);
            }
            res.setResultCode(resultCode);
            display.add(res);
            if (resultCode != 100) {
                failCount++;
            }
        }
        if (failCount == 0) {
            return 100;
        }

        return failCount == cardRequestlist.size() ? 102
                : 101;
    }

    /**
     * 卡片反馈判定
     *
     * @param arg 请求卡片
     * @return 是否只有反馈
     */
    public final boolean isFeedback(CardDisplayRequestArgWrapper arg) {
        // The alias business extra, business and businessId are checked against the feedback
        // strategy; a hit is reported with failure reason "139".
        boolean isHitStatusByStrategy = FeedbackStrategyManagerLoader
                .invokeIsHitStrategy(arg.getExtraData("aliasBusiness"), arg.getBusiness(),
                        arg.getBusinessId());
        if (isHitStatusByStrategy) {
            LogUtils.info(TAG, "Card is filtered in the negative feedback state:"
                    + arg.getBusiness() + arg.getBusinessId());
            ReportHelper.reportFailCard(arg, "139");
        }
        return isHitStatusByStrategy;
    }

    /**
     * Operation 1 inserts; 0, 2, 4, 5 and 6 update; 3 and 7 delete; 8 updates card parameters; any
     * other code leaves the result at 0. The long result is narrowed to int on return.
     */
    public final int dispatchDisplay(CardDisplayRequestArgWrapper cardRequest) {
        long resultCode = 0L;
        int operationCode = cardRequest.getOperation();
        switch (operationCode) {
            case 1:
                resultCode = tryInsertCard(cardRequest);
                break;
            case 0:
            case 2:
            case 4:
            case 5:
            case 6:
                resultCode = tryUpdateCard(cardRequest);
                break;
            case 3:
            case 7:
                resultCode = deleteCard(cardRequest);
                break;
            case 8:
                resultCode = updateCardParams(cardRequest);
                break;
            default:
                break;
        }
        LogUtils.info(TAG, "dispatchDisplay : case = " + operationCode
                + " resultCode = " + resultCode);
        return (int) resultCode;
    }

    /**
     * The result code is left unset here; callers set it once the request has been filtered or
     * dispatched.
     */
    public final DisplayResult buildDisplayResult(CardDisplayRequestArgWrapper cardRequest) {
        final DisplayResult res = new DisplayResult();
        res.setBusiness(cardRequest.getBusiness());
        res.setBusinessId(cardRequest.getBusinessId());
        return res;
    }
}
