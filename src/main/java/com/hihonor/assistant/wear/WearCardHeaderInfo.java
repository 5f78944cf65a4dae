/*
 * Header record for a card transfer, marked @TLVMsgBean, with each field bound through @TLVField
 * to a distinct tag from 1 to 10. The tag numbers, not the field order, tie each value to its
 * tag-length-value entry. The constructor fixes status and cardCounts, which have no setters. The
 * other eight fields are filled through setters and otherwise keep Java defaults, 0 or null.
 * toString prints all ten fields for logging.
 */
package com.hihonor.assistant.wear;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

/**
 * WearCardHeaderInfo
 *
 */
@TLVMsgBean
public class WearCardHeaderInfo {
    /**
     * Assigned only by the constructor; there is no setter, so a header's status cannot change
     * after creation.
     */
    @TLVField(tag = 1)
    private int status; // 卡片状态在这里

    /**
     * Stays 0 until setBatchNo is called.
     */
    @TLVField(tag = 2)
    private long batchNo;

    @TLVField(tag = 3)
    private String cardId;

    @TLVField(tag = 4)
    private String cardBusiness;

    /**
     * Like status, set only through the constructor.
     */
    @TLVField(tag = 5)
    private int cardCounts;

    @TLVField(tag = 6)
    private int cardIndex;

    @TLVField(tag = 7)
    private int contentIndex;

    /**
     * Stays null unless setCardEncoding is called, unlike SynergyCardInfo, where the default is an
     * empty string.
     */
    @TLVField(tag = 8)
    private String cardEncoding;

    @TLVField(tag = 9)
    private int cardSrc;

    @TLVField(tag = 10)
    private int comparedFlag;

    /**
     * 构造函数
     *
     * @param status     状态
     * @param cardCounts 卡片数信息
     */
    public WearCardHeaderInfo(int status, int cardCounts) {
        this.status = status;
        this.cardCounts = cardCounts;
    }

    @Override
    public String toString() {
        // Lists the fields in tag order; a null string prints as the text null.
        return "WearCardHeaderInfo{" +
                "status=" + status +
                ", batchNo=" + batchNo +
                ", cardId='" + cardId + '\'' +
                ", cardBusiness='" + cardBusiness + '\'' +
                ", cardCounts=" + cardCounts +
                ", cardIndex=" + cardIndex +
                ", contentIndex=" + contentIndex +
                ", cardEncoding='" + cardEncoding + '\'' +
                ", cardSrc='" + cardSrc +
                ", comparedFlag='" + comparedFlag +
                '}';
    }

    /**
     * setBatchNo
     *
     * @param batchNo 批次号
     */
    public void setBatchNo(long batchNo) {
        this.batchNo = batchNo;
    }

    /**
     * setCardBusiness
     *
     * @param cardBusiness 卡片业务
     */
    public void setCardBusiness(String cardBusiness) {
        this.cardBusiness = cardBusiness;
    }

    /**
     * setCardEncoding
     *
     * @param cardEncoding 编码
     */
    public void setCardEncoding(String cardEncoding) {
        this.cardEncoding = cardEncoding;
    }

    /**
     * setCardId
     *
     * @param cardId 卡片id
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * setCardIndex
     *
     * @param cardIndex 序号
     */
    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    /**
     * setCardSrc
     *
     * @param cardSrc 卡片来源
     */
    public void setCardSrc(int cardSrc) {
        this.cardSrc = cardSrc;
    }

    /**
     * setComparedFlag
     *
     * @param comparedFlag 标识
     */
    public void setComparedFlag(int comparedFlag) {
        this.comparedFlag = comparedFlag;
    }

    /**
     * setContentIndex
     *
     * @param contentIndex 内容序号
     */
    public void setContentIndex(int contentIndex) {
        this.contentIndex = contentIndex;
    }
}
