/*
 * Forwards each ScreenInfo delivered through the base class's dispatch to the CardManager given at
 * construction, which updates the big-screen card from that data.
 */
package com.cr.trainsdk.model;

import com.cr.trainsdk.manager.CardManager;
import com.cr.trainsdk.utils.LogUtil;

public class BigScreenInfoCallBackImp extends BigScreenInfoCallBack {
    private static final String TAG = "BigScreenInfoCallBackImp";
    private CardManager mCardManager;

    public BigScreenInfoCallBackImp(CardManager cardManager) {
        mCardManager = cardManager;
    }

    @Override
    public void onResult(ScreenInfo info) {
        LogUtil.info(TAG, "onResult in");
        mCardManager.updateBigScreenCardByLocalData(info);
    }

}
