package com.hihonor.assistant.taxi.model;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.WearCardInfo;

/**
 * Taxi wear information
 *
 */
@TLVMsgBean
public class TaxiWearCardInfo extends WearCardInfo {
    private static final String TAG = "TaxiWearCardInfo";
    /**
     * current time
     */
    @TLVField(tag = 6)
    private String currentTime;

    /**
     * cardPrompt
     */
    @TLVField(tag = 7)
    private String cardPrompt;

    /**
     * cardMsg
     */
    @TLVField(tag = 8)
    private String cardMsg;

    /**
     * progressInfo
     */
    @TLVField(tag = 9)
    private String progressInfo;

    /**
     * progressValue
     */
    @TLVField(tag = 10)
    private int progressValue;

    /**
     * the distance
     */
    @TLVField(tag = 11)
    private int distance;

    /**
     * the steps
     */
    @TLVField(tag = 12)
    private String steps;

    /**
     * num
     */
    @TLVField(tag = 13)
    private int num;

    /**
     * TaxiWearCardInfo
     *
     * @param entity BrainDataEntity
     */
    public TaxiWearCardInfo(BrainDataEntity entity) {
        // entity is dereferenced here, so a null entity throws NullPointerException before any
        // field is set.
        LogUtil.info(TAG, "TaxiWearCardInfo businessId = " + entity.getBusinessId());
        // update(entity) runs before setCardName, so the resource name set next is the final card
        // name whatever update writes.
        update(entity);
        // This needs ContextUtils to hold a context already; the name comes from a string
        // resource.
        super.setCardName(ContextUtils.getContext().getString(2131822916));
        // the card data is parsed, but none of its values are copied into this card
        JsonUtil.jsonToBean(entity.getData(), TaxiCardData.class).ifPresent(cardDto -> {
        });
    }
}
