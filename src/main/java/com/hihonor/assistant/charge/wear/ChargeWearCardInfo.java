/*
 * Builds the TLV-annotated record for one charging device shown as a shared wearable card. The
 * constructor fills every field once, from the first entry of a ChargeCardData list plus the
 * identifiers and end time the caller passes. Each field carries its own TLVField tag number, and
 * the tag numbers do not follow the order in which the fields are declared.
 */
package com.hihonor.assistant.charge.wear;

import android.content.Context;

import com.hihonor.assistant.charge.model.ChargeCardData;
import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.LogUtil;

/**
 * 穿戴共享卡片
 *
 */
@TLVMsgBean
public class ChargeWearCardInfo {
    private static final String TAG = "ChargeWearCardInfo";

    @TLVField(tag = 1)
    private String businessId;

    @TLVField(tag = 2)
    private String business;

    @TLVField(tag = 4)
    private long endTime;

    @TLVField(tag = 6)
    private String date;

    /**
     * Holds the same battery value as powerNumber, but as a plain int; powerNumber is its text
     * form.
     */
    @TLVField(tag = 9)
    private int number;

    @TLVField(tag = 8)
    private String powerNumber;

    @TLVField(tag = 3)
    private int cardType;

    @TLVField(tag = 5)
    private String cardName;

    @TLVField(tag = 10)
    private String reminText;

    @TLVField(tag = 7)
    private String title;

    /**
     * 穿戴共享卡片构造函数
     * @param chargeCardData 共享卡片数据
     * @param businessId 业务ID
     * @param business 业务
     * @param endTime 卡片数据结束时间
     */
    public ChargeWearCardInfo(ChargeCardData chargeCardData, String businessId, String business, long endTime) {
        this.businessId = businessId;
        this.business = business;
        this.endTime = endTime;
        Context context = ContextUtils.getContext();
        // Reads only the first device entry, so the list must be non-null and non-empty or get(0)
        // throws; ChargeWearCardService checks both before constructing.
        ChargeCardData.ChargeCardInfos chargeCardData1 = chargeCardData.getChargeCardDataList().get(0);
        this.date = DateFormatUtil.dateTimeAutoFormat(chargeCardData1.getStartTime(),false,false);
        this.number = chargeCardData1.getElectricity();
        // Appends a percent sign to the level, so 80 becomes "80%".
        this.powerNumber = chargeCardData1.getElectricity() + "%";
        this.cardType = chargeCardData1.getDeviceType();
        // Formats one string resource with another resource's text as its argument, using the
        // application Context stored in ContextUtils.
        this.cardName = context.getString(2131820802,
                ContextUtils.getContext().getString(2131820805));
        this.reminText = context.getString(2131820801);
        this.title = chargeCardData1.getDeviceName();
        // Logs the built fields through toString below.
        LogUtil.info(TAG, "ChargeWearCardInfo data = " + this);
    }

    @Override
    public String toString() {
        return "ChargeWearCardInfo" + "{" + "businessId='" + businessId + '\'' + ", business='" + business + '\'' + ", cardType=" + cardType + ", endTime=" + endTime + ", cardName='" + cardName + '\'' + ", date='" + date + '\'' + ", powerNumber='" + powerNumber + '\'' + ", number=" + number + ", reminText='" + reminText + '\'' + '}';
    }
}
