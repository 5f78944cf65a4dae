/*
 * Decides whether a repayment card shows its loan button and writes that decision into the card
 * data for reporting. setReportOperateContent parses the entity's JSON into RepaymentCardData and
 * gets a status code from getLoanButtonShowStatus. It then stores the code back into the same JSON
 * object. For cards not backed by the wallet, getLoanButtonShowStatus also depends on
 * isSupportSplit.
 */
package com.hihonor.assistant.repayment.utils;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.repayment.model.RepaymentCardData;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * 工具类
 */
public class RepaymentUtil {

    public static final String TAG = "RepaymentUtil";

    /**
     * 判断是否支持分屏
     *
     * @return isSupportSplit
     */
    public static boolean isSupportSplit() {
        // 折叠屏、支持分屏的屏幕或翻盖设备均视为支持分屏
        return (CommonLibTools.isSupportFold() || CommonLibTools.isDisplaySupportSplit()
                || CommonLibTools.isHonorFlipDevice());
    }


    /**
     * 获取卡片信息，判断借款按钮显示状态, 0-不显示, 1-显示, 2-钱包支持
     *
     * @param businessId         business_id
     * @param repaymentCardModel 卡片数据
     * @return 按钮显示状态
     */
    public static int getLoanButtonShowStatus(String businessId, RepaymentCardData repaymentCardModel) {
        // An empty business id or missing card data gives 0 (hidden), so parse failures upstream
        // simply hide the button.
        if (TextUtils.isEmpty(businessId)) {
            LogUtil.warn(TAG, "businessId is null");
            return 0;
        }
        if (repaymentCardModel == null) {
            LogUtil.warn(TAG, "repaymentCardData is null");
            return 0;
        }
        // An id ending in "_hiboard" reads supportFlag, and any other id reads supportDestFlag.
        // Only the exact string "1" lets the check continue, so null or "0" returns 0.
        boolean isHiboardCard = businessId.endsWith("_hiboard");
        String supportBorrowMoneyFlag = isHiboardCard ? repaymentCardModel.getSupportFlag()
                : repaymentCardModel.getSupportDestFlag();
        if (!"1".equals(supportBorrowMoneyFlag)) {
            LogUtil.warn(TAG, "repaymentCardData is not supportBorrowMoney");
            return 0;
        }
        boolean isWalletSupport = repaymentCardModel.isWalletSupport();
        LogUtil.info(TAG, "isLoanButtonShow isWalletSupport: %s", isWalletSupport);
        // Wallet support takes priority and returns 2 without checking the deep link or the screen
        // type.
        if (isWalletSupport) {
            return 2;
        }
        boolean canJumpQuickEngineByDeepLinkVip = RepaymentJumpUtil.canJumpByDeepLink(
                repaymentCardModel.getBorrowMoneyDeeplink());
        boolean isSupportSplit = isSupportSplit();
        // Gives 1 only when the deep link can be opened and the device is not split-capable. For
        // example, a foldable with a valid deep link gets 0.
        boolean result = !isSupportSplit && canJumpQuickEngineByDeepLinkVip;
        LogUtil.info(TAG, "isLoanButtonShow canJumpQuickEngineByDeepLink: %s isSupportSplit: %s isHiboardCard: %s",
                canJumpQuickEngineByDeepLinkVip, isSupportSplit, isHiboardCard);
        return result ? 1 : 0;
    }

    /**
     * 埋点上报，支持借款/还款按钮是否显示
     *
     * @param brainDataEntity 缓存数据
     */
    public static void setReportOperateContent(BrainDataEntity brainDataEntity) {
        Optional<RepaymentCardData> repaymentCardData = JsonUtil.jsonToBean(brainDataEntity.getData(),
                RepaymentCardData.class);
        RepaymentCardData repaymentCardModel = null;
        // If parsing fails or returns nothing, the model stays null and the status becomes 0.
        if (repaymentCardData != null && repaymentCardData.isPresent()) {
            repaymentCardModel = repaymentCardData.get();
        }
        int isLoanButtonShow = getLoanButtonShowStatus(brainDataEntity.getBusinessId(), repaymentCardModel);
        // 构建json对象
        JsonObject logSendObject = new JsonObject();
        logSendObject.addProperty("isLoanButtonShow", isLoanButtonShow);

        if (brainDataEntity.getData() != null) {
            // The status is stored as a serialized JSON string, for example
            // {"isLoanButtonShow":2}, not as a nested object.
            brainDataEntity.getData().addProperty("reportHAOperateContent", logSendObject.toString());
        }
    }
}
