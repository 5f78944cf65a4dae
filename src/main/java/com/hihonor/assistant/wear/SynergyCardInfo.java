package com.hihonor.assistant.wear;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 协同卡片信息
 */
public class SynergyCardInfo {
    /**
     * Holds one card's payload as raw byte messages plus routing fields. Priority defaults to 100
     * and cardSrc defaults to 0 unless the four-argument constructor sets it.
     */
    public static final int DEFAULT_CARD_PRIORITY = 100;
    private String business;
    private String businessId;
    private List<byte[]> messages;
    /**
     * Defaults to empty rather than null, so toString prints "" until a value is set.
     */
    private String cardEncoding = "";
    private int cardSrc; // 卡片来源
    private int priority = DEFAULT_CARD_PRIORITY; //卡片优先级

    private Bundle extra;

    /**
     * 构造函数
     *
     * @param business   卡片业务
     * @param businessId 卡片id
     * @param messages   卡片消息
     */
    public SynergyCardInfo(String business, String businessId, List<byte[]> messages) {
        this.business = business;
        this.businessId = businessId;
        // The list is kept by reference, and getMessages returns the same instance.
        this.messages = messages;
    }

    /**
     * 构造函数
     *
     * @param business   卡片业务
     * @param businessId 卡片id
     * @param messages   卡片消息
     * @param cardSrc    卡片来源
     */
    public SynergyCardInfo(String business, String businessId, int cardSrc, List<byte[]> messages) {
        this(business, businessId, messages);
        this.cardSrc = cardSrc;
    }

    /**
     * toString
     *
     * @return String
     */
    @Override
    public String toString() {
        // Only message lengths are logged, never their bytes. Null entries are skipped and a null
        // list prints []. For example, messages of 3 and 5 bytes print "message_lengths":[3, 5].
        List<Integer> lengthArr = new ArrayList<>();
        if (messages != null) {
            for (byte[] msg : messages) {
                if (msg == null) {
                    continue;
                }
                lengthArr.add(msg.length);
            }
        }

        // Values are inserted as is, without escaping. cardSrc, priority and extra are not
        // included.
        return "{\"businessId\":\"" + businessId + "\", \"business\":\"" + business + "\", \"cardEncoding\":\"" + cardEncoding +
                "\", \"message_lengths\":" + lengthArr + '}';
    }

    /**
     * getBusiness
     *
     * @return String
     */
    public String getBusiness() {
        return business;
    }

    /**
     * getBusinessId
     *
     * @return String
     */
    public String getBusinessId() {
        return businessId;
    }

    /**
     * getCardEncoding
     *
     * @return String
     */
    public String getCardEncoding() {
        return cardEncoding;
    }

    /**
     * getCardSrc
     *
     * @return int
     */
    public int getCardSrc() {
        return cardSrc;
    }

    /**
     * getExtra
     *
     * @return Bundle
     */
    public Bundle getExtra() {
        return extra;
    }

    /**
     * getMessages
     *
     * @return List
     */
    public List<byte[]> getMessages() {
        return messages;
    }

    /**
     * getPriority
     *
     * @return int
     */
    public int getPriority() {
        return priority;
    }

    /**
     * setCardEncoding
     *
     * @param cardEncoding 卡片编码
     */
    public void setCardEncoding(String cardEncoding) {
        this.cardEncoding = cardEncoding;
    }

    /**
     * setExtra
     *
     * @param extra 扩展数据
     */
    public void setExtra(Bundle extra) {
        this.extra = extra;
    }

    /**
     * setPriority
     *
     * @param priority 卡片优先级
     */
    public void setPriority(int priority) {
        this.priority = priority;
    }
}
