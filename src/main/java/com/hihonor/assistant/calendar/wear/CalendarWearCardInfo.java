/*
 * Turns the card extras for a calendar card into TLV payloads for a wearable. The constructor
 * parses the STCardData JSON into card-level fields and a list of entries, stopping early on
 * missing or unparsable input so the list stays empty. build encodes the card-level fields once
 * and prefixes that block to each encoded entry, giving one byte array per entry inside a
 * SynergyCardInfo. An empty list, a card that fails to encode, or no entry encoding yields an
 * empty result.
 */
package com.hihonor.assistant.calendar.wear;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.calendar.utils.CalendarConstants;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.support.tlv.codec.TLVCodec;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.wear.SynergyCardInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Optional;

@TLVMsgBean
public class CalendarWearCardInfo {

    private static final String TAG = "CalendarWearCardInfo";

    @TLVField(tag = 1)
    private String businessId;

    @TLVField(tag = 2)
    private String business;

    @TLVField(tag = 3)
    private int cardType;

    @TLVField(tag = 4)
    private long endTime;

    /**
     * Not annotated, so it is left out of the TLV payload and passed to SynergyCardInfo separately
     * in build.
     */
    private String cardEncoding;

    @TLVField(tag = 5)
    private String cardName;

    /**
     * Not annotated, so encoding this object covers only tags 1 to 5; build encodes each entry
     * separately.
     */
    private List<CalendarWearCardContent> itemList = new ArrayList<CalendarWearCardContent>();

    public CalendarWearCardInfo(String businessId, HashMap<String, String> extrasMap) {
        this.businessId = businessId;
        // Set before the extras checks, so businessId and business are filled even when parsing
        // stops early.
        this.business = CalendarConstants.BUSINESS_TYPE_CALENDAR;
        if (null == extrasMap) {
            LogUtil.info(TAG, "extrasMap is null");
            return;
        }
        String jsonText = extrasMap.get("STCardData");
        if (TextUtils.isEmpty(jsonText)) {
            LogUtil.info(TAG, "STCardData jsonText is empty，businessId:" + businessId);
            return;
        }
        JsonObject jsonObject = JsonUtil.parseJson(jsonText);
        if (jsonObject == null) {
            LogUtil.info(TAG, "jsonObject is null, businessId:" + businessId);
            return;
        }

        this.cardType = JsonUtil.getInt(jsonObject, "card_type", 0);
        this.endTime = JsonUtil.getLong(jsonObject, "end_time", 0L);
        this.cardEncoding = JsonUtil.getString(jsonObject, "card_encoding");
        this.cardName = JsonUtil.getString(jsonObject, "card_name");

        JsonArray jsonArray = jsonObject.getAsJsonArray("items");
        if (jsonArray == null) {
            LogUtil.info(TAG, "jsonArray is null, businessId:" + businessId);
            return;
        }
        // Items that are not JSON objects, such as a bare number, are skipped instead of failing
        // the whole card.
        for (int i = 0; i < jsonArray.size(); i++) {
            JsonElement jsonElement = jsonArray.get(i);
            if (jsonElement == null || !jsonElement.isJsonObject()) {
                continue;
            }
            JsonObject jsonItem = jsonElement.getAsJsonObject();
            CalendarWearCardContent calendarInfo = new CalendarWearCardContent(jsonItem);
            itemList.add(calendarInfo);
        }
        LogUtil.info(TAG, "calendar contentList.size:" + itemList.size());
    }

    public Optional<SynergyCardInfo> build() {
        if (itemList.isEmpty()) {
            return Optional.empty();
        }
        Optional<byte[]> cardOptional = new TLVCodec().encode(this);
        if (!cardOptional.isPresent()) {
            return Optional.empty();
        }
        byte[] cardData = cardOptional.get();
        List<byte[]> itemArray = new ArrayList<>();
        // 每个日程条目前拼接卡片公共数据
        for (CalendarWearCardContent item : itemList) {
            Optional<byte[]> contentOptional = new TLVCodec().encode(item);
            if (!contentOptional.isPresent()) {
                continue;
            }
            // For example, a 20-byte card block and a 35-byte entry give a 55-byte array with the
            // card block first. An entry that fails to encode is dropped while the others are
            // kept.
            byte[] calendarCardData = mergeBytes(cardData, contentOptional.get());
            itemArray.add(calendarCardData);
        }
        if (itemArray.isEmpty()) {
            return Optional.empty();
        }
        SynergyCardInfo cardInfo = new SynergyCardInfo(business, businessId, itemArray);
        cardInfo.setCardEncoding(cardEncoding);
        return Optional.of(cardInfo);
    }

    /**
     * Concatenates two arrays into a new one of their combined length, first array first, without
     * changing either input.
     */
    public static byte[] mergeBytes(byte[] data1, byte[] data2) {
        byte[] data3 = new byte[data1.length + data2.length];
        System.arraycopy(data1, 0, data3, 0, data1.length);
        System.arraycopy(data2, 0, data3, data1.length, data2.length);
        return data3;
    }
}
