/*
 * Holds the data for one parcel entry shown on a watch as a set of public fields, each bound by
 * @TLVField to a numeric tag so that a TLV codec can turn the object into tagged values and back.
 * The fields fall into groups by tag range: service and status metadata (1–5), card text and
 * styling (16–24), capsule (32–35), notification (48–52) and detail view (64–72). The bean has no
 * logic of its own. Callers may fill it through the setters or by writing the public fields
 * directly, and both paths change the same storage. toString gives a short log form that covers
 * only some of the fields.
 */
package com.hihonor.assistant.express.appwidget;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

@TLVMsgBean
public class ExpressWatchDynamicData {

    /** 服务名称 */
    @TLVField(tag = 1)
    public String cardServiceName;

    /** 详情类型 */
    @TLVField(tag = 2)
    public short detailType;

    /** 包裹状态 */
    @TLVField(tag = 3)
    public int status;

    /** 快件公司 */
    @TLVField(tag = 4)
    public String cpCode;

    /** 业务结束时间 */
    @TLVField(tag = 5)
    public long endTime;

    /** 卡片标题 */
    @TLVField(tag = 16)
    public String cardTitle;

    /** 卡片内容0 */
    @TLVField(tag = 17)
    public String cardContent0;

    /** 卡片内容1*/
    @TLVField(tag = 18)
    public String cardContent1;

    /** 卡片子内容 */
    @TLVField(tag = 19)
    public String cardSubContent;

    /** 温馨提示内容 */
    @TLVField(tag = 20)
    public String cardTip;

    /** 温馨提示颜色 */
    @TLVField(tag = 21)
    public String cardTipColor;

    /** 操作按钮 */
    @TLVField(tag = 22)
    public String cardOperationBtn;

    /** 卡片deeplink */
    @TLVField(tag = 23)
    public String cardDeeplink;

    /** 卡片背景色 */
    @TLVField(tag = 24)
    public String cardBackgroundColor;

    /** 胶囊数据显示 */
    @TLVField(tag = 32)
    public String capsuleDataMain;

    /** 胶囊数据显示 */
    @TLVField(tag = 33)
    public String capsuleDataSub;

    /** 胶囊deeplink */
    @TLVField(tag = 34)
    public String capsuleDeeplink;

    /** 胶囊显示时长 */
    @TLVField(tag = 35)
    public short capsuleDisplayTime;

    /** 通知包名 */
    @TLVField(tag = 48)
    public String notifyAppPkg;

    /** 通知应用名称 */
    @TLVField(tag = 49)
    public String notifyAppName;

    /** 通知标题 */
    @TLVField(tag = 50)
    public String notifyTitle;

    /** 通知内容 */
    @TLVField(tag = 51)
    public String notifyContent;

    /** 通知时间 */
    @TLVField(tag = 52)
    public long notifyTime;

    /** 标题 */
    @TLVField(tag = 64)
    public String detailTitle;

    /** 时间 */
    @TLVField(tag = 65)
    public String detailTime;

    /** 温馨提示内容 */
    @TLVField(tag = 66)
    public String detailTip;

    /** 温馨提示颜色 */
    @TLVField(tag = 67)
    public String detailTipColor;

    /** 详情内容0 */
    @TLVField(tag = 68)
    public String detailContent0;

    /** 详情内容1 */
    @TLVField(tag = 69)
    public String detailContent1;

    /** 详情子内容0 */
    @TLVField(tag = 70)
    public String detailSubContent0;

    /** 详情子内容1 */
    @TLVField(tag = 71)
    public String detailSubContent1;

    /** 详情子内容类型 */
    @TLVField(tag = 72)
    public String detailSubContentType;

    /**
     * Lists 16 of the 32 fields. It leaves out cpCode, detailType, cardContent1, the card tip,
     * colour, button and deeplink fields, capsuleDataSub, capsuleDeeplink, detailTime and the
     * remaining detail fields, so a new field appears in logs only if it is also added here.
     */
    @Override
    public String toString() {
        // The numeric fields status, endTime and notifyTime are wrapped in single quotes like the
        // strings, while capsuleDisplayTime is not. A null String field prints as the text null,
        // for example cardTitle='null'.
        return "ExpressWatchDynamicData{"
            + "cardServiceName='" + cardServiceName + '\''
            + ", cardTitle='" + cardTitle + '\''
            + ", status='" + status + '\''
            + ", endTime='" + endTime + '\''
            + ", cardContent0='" + cardContent0 + '\''
            + ", cardSubContent='" + cardSubContent + '\''
            + ", capsuleDataMain='" + capsuleDataMain + '\''
            + ", capsuleDisplayTime=" + capsuleDisplayTime
            + ", notifyAppPkg='" + notifyAppPkg + '\''
            + ", notifyTime='" + notifyTime + '\''
            + ", notifyAppName='" + notifyAppName + '\''
            + ", notifyTitle='" + notifyTitle + '\''
            + ", notifyContent='" + notifyContent + '\''
            + ", detailTitle='" + detailTitle + '\''
            + ", detailContent0='" + detailContent0 + '\''
            + ", detailSubContent0='" + detailSubContent0 + '\''
            + '}';
    }

    /**
     * Getters return the public fields as they are, with no copy or default, so an unset String
     * field returns null and an unset numeric field returns 0.
     */
    public String getCapsuleDataMain() {
        return capsuleDataMain;
    }

    public String getCapsuleDataSub() {
        return capsuleDataSub;
    }

    public String getCapsuleDeeplink() {
        return capsuleDeeplink;
    }

    /**
     * The field is a short, so it holds only -32768 to 32767, and an int value must be narrowed
     * before it can be stored.
     */
    public short getCapsuleDisplayTime() {
        return capsuleDisplayTime;
    }

    public String getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    public String getCardContent0() {
        return cardContent0;
    }

    public String getCardContent1() {
        return cardContent1;
    }

    public String getCardDeeplink() {
        return cardDeeplink;
    }

    public String getCardOperationBtn() {
        return cardOperationBtn;
    }

    public String getCardServiceName() {
        return cardServiceName;
    }

    public String getCardSubContent() {
        return cardSubContent;
    }

    public String getCardTip() {
        return cardTip;
    }

    public String getCardTipColor() {
        return cardTipColor;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCpCode() {
        return cpCode;
    }

    public String getDetailContent0() {
        return detailContent0;
    }

    public String getDetailContent1() {
        return detailContent1;
    }

    public String getDetailSubContent0() {
        return detailSubContent0;
    }

    public String getDetailSubContent1() {
        return detailSubContent1;
    }

    public String getDetailSubContentType() {
        return detailSubContentType;
    }

    public String getDetailTime() {
        return detailTime;
    }

    public String getDetailTip() {
        return detailTip;
    }

    public String getDetailTipColor() {
        return detailTipColor;
    }

    public String getDetailTitle() {
        return detailTitle;
    }

    public short getDetailType() {
        return detailType;
    }

    /**
     * endTime is a long, and this class fixes no unit for it; the getter returns whatever the
     * writer stored.
     */
    public long getEndTime() {
        return endTime;
    }

    public String getNotifyAppName() {
        return notifyAppName;
    }

    public String getNotifyAppPkg() {
        return notifyAppPkg;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    /**
     * status is an int with no range check, so any value the writer set comes back unchanged.
     */
    public int getStatus() {
        return status;
    }

    /**
     * Setters store the argument as given, with no null check or validation. A null String is kept
     * as null, and setting the same value twice has no further effect.
     */
    public void setCapsuleDataMain(String capsuleDataMain) {
        this.capsuleDataMain = capsuleDataMain;
    }

    public void setCapsuleDataSub(String capsuleDataSub) {
        this.capsuleDataSub = capsuleDataSub;
    }

    public void setCapsuleDeeplink(String capsuleDeeplink) {
        this.capsuleDeeplink = capsuleDeeplink;
    }

    /**
     * Takes a short, so a caller holding an int must cast it. A cast of a value above 32767 wraps
     * to a negative number; for example, (short) 40000 is -25536.
     */
    public void setCapsuleDisplayTime(short capsuleDisplayTime) {
        this.capsuleDisplayTime = capsuleDisplayTime;
    }

    public void setCardBackgroundColor(String cardBackgroundColor) {
        this.cardBackgroundColor = cardBackgroundColor;
    }

    public void setCardContent0(String cardContent0) {
        this.cardContent0 = cardContent0;
    }

    public void setCardContent1(String cardContent1) {
        this.cardContent1 = cardContent1;
    }

    public void setCardDeeplink(String cardDeeplink) {
        this.cardDeeplink = cardDeeplink;
    }

    public void setCardOperationBtn(String cardOperationBtn) {
        this.cardOperationBtn = cardOperationBtn;
    }

    public void setCardServiceName(String cardServiceName) {
        this.cardServiceName = cardServiceName;
    }

    public void setCardSubContent(String cardSubContent) {
        this.cardSubContent = cardSubContent;
    }

    public void setCardTip(String cardTip) {
        this.cardTip = cardTip;
    }

    public void setCardTipColor(String cardTipColor) {
        this.cardTipColor = cardTipColor;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public void setDetailContent0(String detailContent0) {
        this.detailContent0 = detailContent0;
    }

    public void setDetailContent1(String detailContent1) {
        this.detailContent1 = detailContent1;
    }

    public void setDetailSubContent0(String detailSubContent0) {
        this.detailSubContent0 = detailSubContent0;
    }

    public void setDetailSubContent1(String detailSubContent1) {
        this.detailSubContent1 = detailSubContent1;
    }

    public void setDetailSubContentType(String detailSubContentType) {
        this.detailSubContentType = detailSubContentType;
    }

    public void setDetailTime(String detailTime) {
        this.detailTime = detailTime;
    }

    public void setDetailTip(String detailTip) {
        this.detailTip = detailTip;
    }

    public void setDetailTipColor(String detailTipColor) {
        this.detailTipColor = detailTipColor;
    }

    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    /**
     * The same narrowing applies here as for capsuleDisplayTime, because detailType is also a
     * short.
     */
    public void setDetailType(short detailType) {
        this.detailType = detailType;
    }

    /**
     * endTime and notifyTime are longs, so values that need more than 32 bits fit without
     * narrowing.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setNotifyAppName(String notifyAppName) {
        this.notifyAppName = notifyAppName;
    }

    public void setNotifyAppPkg(String notifyAppPkg) {
        this.notifyAppPkg = notifyAppPkg;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    /**
     * Stores status as is, with no check against a set of known values.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
