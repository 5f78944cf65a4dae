/*
 * Builds the TLV-annotated payload for a dynamic watch card about charging, filled once in the
 * constructor from the first device entry in a ChargeCardData. The same device data fills both the
 * card face fields (tags 16–25) and the detail fields (tags 80–84). The battery level goes to both
 * progress fields, the device name to both content fields, and the same formatted resource text to
 * both titles. cardServiceName and detailType are fixed constants. Fields the constructor never
 * assigns keep Java defaults: null for strings and zero for numbers.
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
 * 动态卡片
 *
 */
@TLVMsgBean
public class DynamicWatchCardInfo {
    private static final String TAG = "DynamicWatchCardInfo";

    /**
     * 卡片的唯一标识
     */
    @TLVField(tag = 1)
    private String cardServiceName;


    /**
     * 卡片详情类型
     */
    @TLVField(tag = 2)
    private short detailType;

    /**
     * 卡片状态
     */
    @TLVField(tag = 3)
    private int status;

    /**
     * cpCode
     */
    @TLVField(tag = 4)
    private String cpCode;

    /**
     * 卡片的消息过期时间戳
     */
    @TLVField(tag = 5)
    private long endTime;

    /**
     * 卡片标题
     */
    @TLVField(tag = 16)
    private String cardTitle;

    /**
     * 卡片第一条消息内容
     */
    @TLVField(tag = 17)
    private String cardContent0;

    /**
     * 卡片第二条消息内容
     */
    @TLVField(tag = 18)
    private String cardContent1;

    /**
     * 卡片辅助文本
     */
    @TLVField(tag = 19)
    private String cardSubContent;

    /**
     * 卡片提示内容
     */
    @TLVField(tag = 20)
    private String cardTip;

    /**
     * 提示内容的文本颜色
     */
    @TLVField(tag = 21)
    private String cardTipColor;

    /**
     * 卡片操作按钮文本
     */
    @TLVField(tag = 22)
    private String cardOperationBtn;

    /**
     * 卡片Deeplink
     */
    @TLVField(tag = 23)
    private String cardDeeplink;

    /**
     * 背景颜色
     */
    @TLVField(tag = 24)
    private String cardBackgroundColor;

    /**
     * 进度条
     */
    @TLVField(tag = 25)
    private short cardProgress;

    /**
     * 卡片详情标题
     */
    @TLVField(tag = 80)
    private String detailTitle;

    /**
     * 卡片详情时间
     */
    @TLVField(tag = 81)
    private String detailTime;

    /**
     * 进度条
     */
    @TLVField(tag = 82)
    private short detailProgress;

    /**
     * 主文本内容
     */
    @TLVField(tag = 83)
    private String detailContent;

    /**
     * 卡片详情辅助文本
     */
    @TLVField(tag = 84)
    private String detailSubContent;

    /**
     * 初始化函数
     *
     * @param chargeCardData 充电卡片数据
     * @param endTime        结束时间
     */
    public DynamicWatchCardInfo(ChargeCardData chargeCardData, long endTime) {
        this.cardServiceName = "newcharge";
        this.detailType = 2;
        Context context = ContextUtils.getContext();

        // Reads only the first device entry, so the caller must supply a non-empty list or get(0)
        // throws.
        ChargeCardData.ChargeCardInfos chargeCardData1 = chargeCardData.getChargeCardDataList().get(0);

        int powerNumber = chargeCardData1.getElectricity();

        this.endTime = endTime;
        // status is taken from the device type value, not from a separate state field.
        this.status = chargeCardData1.getDeviceType();
        this.cardTitle = context.getString(2131820802,
                context.getString(2131820805));
        this.cardContent0 = chargeCardData1.getDeviceName();
        // Narrows the int level to short; a level such as 75 keeps its value unchanged.
        this.cardProgress = (short) powerNumber;

        this.detailTitle = context.getString(2131820802,
                context.getString(2131820805));
        // Formatted the same way as the date field of ChargeWearCardInfo, with both flags false.
        this.detailTime = DateFormatUtil.dateTimeAutoFormat(chargeCardData1.getStartTime(), false, false);
        this.detailProgress = (short) powerNumber;
        this.detailContent = chargeCardData1.getDeviceName();
        this.detailSubContent = context.getString(2131820801);
        // The %s placeholder renders this object through toString.
        LogUtil.info(TAG, "DynamicWatchCardInfo data = %s", this);
    }

    @Override
    public String toString() {
        return "DynamicWatchCardInfo{" + "cardServiceName='" + cardServiceName + '\'' + ", detailType=" + detailType
                + ", status=" + status + ", cpCode='" + cpCode + '\'' + ", endTime=" + endTime + ", cardTitle='"
                + cardTitle + '\'' + ", cardContent0='" + cardContent0 + '\'' + ", cardContent1='" + cardContent1 + '\''
                + ", cardSubContent='" + cardSubContent + '\'' + ", cardTip='" + cardTip + '\'' + ", cardTipColor='"
                + cardTipColor + '\'' + ", cardOperationBtn='" + cardOperationBtn + '\'' + ", cardDeeplink='"
                + cardDeeplink + '\'' + ", cardBackgroundColor='" + cardBackgroundColor + '\'' + ", cardProgress="
                + cardProgress + ", detailTitle='" + detailTitle + '\'' + ", detailTime='" + detailTime + '\''
                + ", detailProgress=" + detailProgress + ", detailContent='" + detailContent + '\''
                + ", detailSubContent='" + detailSubContent + '\'' + '}';
    }
}
