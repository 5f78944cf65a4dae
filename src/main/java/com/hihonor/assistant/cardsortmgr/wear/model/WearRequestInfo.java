/*
 * Decodes a hex-encoded request from a watch into an action code, an action argument and a list of
 * CardInfo entries. The constructor turns the hex into bytes and parses the first 12 bytes as TLVs
 * with one-byte lengths, taking the action from tag 0x01 and its argument from tag 0x02. Only for
 * action 1 or 2 does it parse the remaining bytes and pass them to getCardInfo. Null input, or
 * input shorter than 12 bytes, leaves every field at its default.
 */
package com.hihonor.assistant.cardsortmgr.wear.model;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.HexUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 手表侧卡片信息TLV数据的javabean
 */
public class WearRequestInfo {
    public static final String TAG = "WearRequestInfo";

    public static final byte BUSINESS_TAG = 0x03;
    public static final byte BUSINESSID_TAG = 0x04;
    public static final byte DURATION_TAG = 0x05;
    public static final byte SUPPORT_TAG = 0x0a;
    /**
     * 点击卡片ACTION跳转
     */
    public static final int ACTION_CLICK_JUMP = 1;
    /**
     * 请求手表卡片信息
     */
    public static final int ACTION_REQUEST_CARD_LIST = 2;

    /**
     * 手表侧请求数据最小长度
     */
    public static final int TLV_DATA_MIN_LENGTH = 12;

    /**
     * 用于判断<br/>
     * <li/>1.点击卡片ACTION跳转
     * <li/>2.请求手表卡片信息
     */
    public int action;
    public int actionAgr;
    public String cardSupportListNew;
    /**
     * Filled only by the constructor. It stays empty when the header is short, the action is
     * unknown or no body items parse.
     */
    public final List<CardInfo> cardInfoList = new ArrayList<>();

    public WearRequestInfo(String tlvHexData) {
        LogUtils.info(TAG, "parse tlvHexData:" + tlvHexData);

        if (tlvHexData == null) {
            return;
        }

        byte[] bytes = HexUtil.hex2Bytes(tlvHexData);

        // Input shorter than the fixed header stops here, so the action stays 0 and the card list
        // stays empty.
        if (bytes.length < TLV_DATA_MIN_LENGTH) {
            return;
        }

        List<TlvItem> tlvItems1 = TlvParser.parse(Arrays.copyOfRange(bytes, 0, TLV_DATA_MIN_LENGTH), true);
        for (TlvItem tlvItem : tlvItems1) {
            if (tlvItem.getValueBytes() == null) {
                break;
            }
            if (tlvItem.getTag() == 0x01) {
                this.action = tlvItem.getAsInt();
            } else if (tlvItem.getTag() == 0x02) {
                this.actionAgr = tlvItem.getAsInt();
            }
        }

        // Any action other than the two known codes skips body parsing, so isClickJump and
        // isRequestCardList both return false.
        if (this.action != ACTION_REQUEST_CARD_LIST
                && this.action != ACTION_CLICK_JUMP) {
            LogUtils.error(TAG, "action is invalid");
        } else {
            List<TlvItem> tlvItems2 = TlvParser.parse(
                    Arrays.copyOfRange(bytes, TLV_DATA_MIN_LENGTH, bytes.length),
                    true);
            if (tlvItems2.size() == 0) {
                return;
            }
            this.cardInfoList.addAll(getCardInfo(tlvItems2));
        }
    }

    /**
     * Walks the body items in order and remembers the latest business (tag 0x03) and business id
     * (tag 0x04) strings. Each duration item (tag 0x05) closes one card with those strings and
     * then resets them, so a duration with no names before it gives a card with empty strings. For
     * example, 03 "a", 04 "b", 05 10, 05 20 gives the cards (a, b, 10) and ("", "", 20). A 0x0a
     * item sets cardSupportListNew to its trimmed text as a side effect.
     */
    public final List<CardInfo> getCardInfo(List<TlvItem> tlvItems1) {
        String business = "";
        String businessId = "";
        List<CardInfo> cardInfo = new ArrayList<>();
        int size = tlvItems1.size();
        for (int i = 0; i < size; i++) {
            LogUtil.info(TAG, "TAG = " + tlvItems1.get(i).getTag());
            if (tlvItems1.get(i).getTag() == WearRequestInfo.BUSINESS_TAG) {
                business = tlvItems1.get(i).getAsString();
                LogUtil.info(TAG, "business " + business);
            } else if (tlvItems1.get(i).getTag() == WearRequestInfo.BUSINESSID_TAG) {
                businessId = tlvItems1.get(i).getAsString();
                LogUtil.info(TAG, "businessId " + businessId);
            } else if (tlvItems1.get(i).getTag() == WearRequestInfo.DURATION_TAG) {
                long duration = tlvItems1.get(i).getAsLong();
                LogUtil.info(TAG, "duration " + duration);
                CardInfo card = new CardInfo();
                card.setBusiness(business);
                card.setBusinessId(businessId);
                card.setExposureDuration(duration);
                cardInfo.add(card);
                business = "";
                businessId = "";
            } else if (tlvItems1.get(i).getTag() == WearRequestInfo.SUPPORT_TAG) {
                this.setCardSupportListNew(tlvItems1.get(i).getAsString().trim());
                LogUtil.debug(TAG, "getCardInfo SupportLis = " + tlvItems1.get(i).getAsString());
            }
        }
        LogUtil.debug(TAG, "cardInfo is " + JsonUtil.listToJson(cardInfo));
        return cardInfo;
    }

    @Override
    public String toString() {
        return "WearRequestInfo{" +
                "action=" + action +
                ", actionAgr=" + actionAgr +
                '}';
    }

    public int getAction() {
        return action;
    }

    public int getActionAgr() {
        return actionAgr;
    }

    public List<CardInfo> getCardInfoList() {
        return cardInfoList;
    }

    public String getCardSupportListNew() {
        return cardSupportListNew;
    }

    public boolean isClickJump() {
        return this.action == ACTION_CLICK_JUMP;
    }

    public boolean isRequestCardList() {
        return this.action == ACTION_REQUEST_CARD_LIST;
    }

    public void setCardSupportListNew(String cardSupportListNew) {
        this.cardSupportListNew = cardSupportListNew;
    }
}
