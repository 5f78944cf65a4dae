/*
 * Abstract base for watch card payloads, with five fields tagged 1 to 5 for TLV handling through
 * @TLVMsgBean and @TLVField. Values enter through setters, or through update, which copies four of
 * them from a BrainDataEntity.
 */
package com.hihonor.assistant.wear;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

/**
 * WearCardInfo
 *
 */
@TLVMsgBean
public abstract class WearCardInfo {
    @TLVField(tag = 1)
    private String businessId;

    @TLVField(tag = 2)
    private String business;

    @TLVField(tag = 3)
    private String cardType;

    @TLVField(tag = 4)
    private long endTime;

    @TLVField(tag = 5)
    private String cardName;


    /**
     * 更新卡片对象
     *
     * @param data 卡片信息
     */
    public void update(BrainDataEntity data) {
        // cardName is not touched here, so a name set earlier survives an update; data must not be
        // null, because each line dereferences it.
        this.businessId = data.getBusinessId();
        this.business = data.getBusiness();
        this.endTime = data.getEndTime();
        // The entity's type value is stored as cardType.
        this.cardType = data.getType();
    }

    /**
     * setBusiness
     *
     * @param business 卡片业务
     */
    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * setBusinessId
     *
     * @param businessId 卡片id
     */
    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    /**
     * setCardName
     *
     * @param cardName 卡片名称
     */
    public void setCardName(String cardName) {
        this.cardName = cardName;
    }


    /**
     * setCardType
     *
     * @param cardType 卡片类型
     */
    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    /**
     * setEndTime
     *
     * @param endTime 结束时间
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
