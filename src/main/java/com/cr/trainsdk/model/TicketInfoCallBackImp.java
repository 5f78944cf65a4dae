/*
 * Handles the ticket list a partner returns for one refresh pass and turns it into card updates.
 * When no ticket departs later than now and the request came from the big screen or its widget is
 * shown, it requests big-screen info and stops. Otherwise it filters the list with
 * TrainDataTransUtil, reports success or failure to RequestController, and updates, merges or
 * drops each card through CardManager. Shown card ids persist across calls in SDKMmkvUtil under
 * showCardIdSet.
 */
package com.cr.trainsdk.model;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.manager.FenceManager;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TicketInfoCallBackImp extends TicketInfoCallBack {

    private static final String TAG = "TicketInfoCallBackImp";
    private CardManager mCardManager;
    private FenceManager mFenceManager;
    private Boolean mIsFromScreen;
    private String mOpenId;
    private String mCityName;
    /**
     * Stamp of the current processing pass; card end times are compared with it directly, so both
     * must use the same unit.
     */
    private long mCurrProcessStamp;

    public TicketInfoCallBackImp(long currProcessStamp, String openId, String cityName,
                                 CardManager cardManager, boolean isFromScreen) {
        mCurrProcessStamp = currProcessStamp;
        mCardManager = cardManager;
        mFenceManager = cardManager.getFenceManager();
        mIsFromScreen = isFromScreen;
        mOpenId = openId;
        mCityName = cityName;
    }

    @WorkerThread
    @Override
    public void onResult(List<TicketInfo> ticketInfoList, String source) {
        LogUtil.info(TAG, "onResult in");
        // 如果当前返回结果没有未行程订单信息, 并且来自大屏或大屏卡片在展示, 直接请求大屏卡片
        if (!hasUntraveledOrder(ticketInfoList) && (mIsFromScreen
                || mCardManager.judgeRemoteViewsIsExit(SDKMmkvUtil.getInstance().decodeString("screenCardId")
                + "_widget", "widget"))) {
            String departureStationCode = SDKMmkvUtil.getInstance().decodeString("screenCardPoiName");
            // An empty city name is replaced with the stored one and kept in the field, so later
            // use in this object sees the stored name.
            if (TextUtils.isEmpty(mCityName)) {
               mCityName = SDKMmkvUtil.getInstance().decodeString("screenCardCityName");
            }
            CRNetUtil.getTrainScreenInfoByService(mOpenId, departureStationCode, mCityName,
                    "D",
                    new BigScreenInfoCallBackImp(mCardManager));
            return;
        }

        List<TicketInfo> resultTicketInfoList = TrainDataTransUtil.verifyTicketInfoList(ticketInfoList, source);
        if (resultTicketInfoList.isEmpty()) {
            // 数据到这里相当于真正上层业务人员给了一个空结果或者过滤后没有了, 属于一个正常结果
            RequestController.handleRequestFail();
            // The empty Bundle carries no refresh flag, unlike the one built for each card below.
            mCardManager.updateCardByLocalData(mCurrProcessStamp, new Bundle());
        } else {
            // 在更新真正卡片前需要关闭大屏卡片
            mCardManager.closeBigScreenCard(SDKMmkvUtil.getInstance().decodeString("screenCardId"));

            RequestController.handleRequestSuccess(resultTicketInfoList.size() == 0);

            // Loaded from storage, so ids saved by earlier passes trigger merging too, not just
            // repeats within this list.
            Set<String> set = SDKMmkvUtil.getInstance().decodeStringSet("showCardIdSet");
            if (null == set) {
                set = new HashSet<>();
            }
            // 对外部进行卡片处理
            for (TicketInfo currTicketInfo : resultTicketInfoList) {
                // A null businessId reads as an empty string, so such tickets share one key.
                String key = currTicketInfo.getBusinessId();
                // 去重合作方返回的一行多座的卡片, 合并成一张
                if (!set.isEmpty() && set.contains(key)){
                    LogUtil.info(TAG, "handle deduplication businessId: " + key);
                    currTicketInfo = TrainDataTransUtil.trainDataDeduplication(currTicketInfo, mFenceManager);
                }else {
                    set.add(key);
                }
                // Guarantees a non-null fence set before the card is stored.
                if (currTicketInfo.getFences() == null) {
                    currTicketInfo.setFences(new HashSet<>());
                }
                // Stored even when the card is about to be dropped as expired.
                SDKMmkvUtil.getInstance().encodeCardInfo(currTicketInfo);
                long cardEndStamp = currTicketInfo.getCardEndTime();
                // An end time of 0 means none was set, so the card is shown. For example, with a
                // pass stamp of 1000, an end time of 500 drops the card, while 0 or 1500 updates
                // it.
                if (cardEndStamp != 0 && cardEndStamp < mCurrProcessStamp) {
                    LogUtil.info(TAG, "card endTime is before now, no show and remove CardIdSet");
                    set.remove(key);
                }else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isNeedToRefresh", true);
                    mCardManager.updateCard(currTicketInfo, mCurrProcessStamp, bundle);
                }
            }
            // Writes the set back only after the loop, so this pass's additions and removals are
            // saved together.
            SDKMmkvUtil.getInstance().encode("showCardIdSet", set);
        }
    }

    /**
     * 判断是否存在未行程订单：realDepartureTimeStamp晚于当前时间
     * @param ticketInfoList 合作方返回票务信息列表
     * @return true 找到一个未发车的订单信息
     */
    private boolean hasUntraveledOrder(List<TicketInfo> ticketInfoList) {
        if (ticketInfoList == null) {
            LogUtil.warn(TAG, "hasUntraveledOrder ticketInfoList is null");
            return false;
        }
        for (TicketInfo currTicketInfo : ticketInfoList) {
            if (currTicketInfo.getRealDepartureTimeStamp() == null) {
                LogUtil.info(TAG, "real depart time is null");
                continue;
            }
            // The stamp is treated as seconds: for example, 1000 becomes 1000000 and is compared
            // with the current time in milliseconds.
            if (currTicketInfo.getRealDepartureTimeStamp() * 1000 > System.currentTimeMillis()) {
                return true;
            }
        }
        return false;
    }
}
