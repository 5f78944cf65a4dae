/*
 * Carries a flat set of display values: card, capsule, notification and bar texts, together with
 * service name, detail type, status, cp code and end time. Each field carries a @TLVField tag,
 * grouped by prefix: 1 to 5 for the unprefixed fields, 16 to 24 for card, 32 to 35 for capsule, 48
 * to 52 for notify and 96 to 103 for bar. No two fields share a tag. Values enter only through
 * setters and leave through getters, with no checks or conversion beyond detailType's widening to
 * int.
 */
package com.hihonor.assistant.globalreach.model;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

/**
 * The annotations record tag numbers rather than field names, so renaming a field keeps its tag,
 * while editing a tag number changes the tag attached to that value.
 */
@TLVMsgBean
public class TaxiWatchDynamicData {

    /**
     * Tag 1 is the lowest tag in the class; the value is null until setCardServiceName is called.
     */
    @TLVField(tag = 1)
    private String cardServiceName;

    /**
     * detail type
     * 0：transport;1：travel;2：train;3：flight;4：medical;5：seeking help;6：food;7：clothing, food,shelter and
     * transportation;8：hotel;9：work;10：communication
     */
    @TLVField(tag = 2)
    private short detailType;

    /**
     * status 0:register;1:begin;2:moving;3:payStart;4:payEnd;5:end
     */
    @TLVField(tag = 3)
    private int status;

    /**
     * Tags 6 to 15 are not assigned in this class; the next field after endTime uses tag 16.
     */
    @TLVField(tag = 4)
    private String cpCode;

    /**
     * A long defaulting to 0. endTime and notifyTime are numeric, while capsuleDisplayTime is held
     * as a String.
     */
    @TLVField(tag = 5)
    private long endTime;

    /**
     * 已关注专属高优卡片数据
     * 卡片 title
     */
    @TLVField(tag = 16)
    private String cardTitle;

    /**
     * 卡片 content 0
     */
    @TLVField(tag = 17)
    private String cardContent0;

    /**
     * 卡片 content 1
     */
    @TLVField(tag = 18)
    private String cardContent1;

    /**
     * 卡片副标题
     */
    @TLVField(tag = 19)
    private String cardSubContent;

    /**
     * 卡片 tip 文案，如“预约提醒”、”支付后“等
     */
    @TLVField(tag = 20)
    private String cardTip;

    /**
     * 卡片 tip 颜色，如“#F92E22”
     */
    @TLVField(tag = 21)
    private String cardTipColor;
    /**
     * 卡片 operation 按钮文案，如“立即支付”
     */
    @TLVField(tag = 22)
    private String cardOperationBtn;

    /**
     * 按钮的 deeplink 跳转链接，点击按钮可跳转到指定页面
     */
    @TLVField(tag = 23)
    private String cardDeeplink;

    /**
     * 卡片背景颜色，包含商家品牌色, ColorHex值，如#F92E22）
     */
    @TLVField(tag = 24)
    private String cardBackgroundColor;

    /**
     * 灵动胶囊 稳定数据
     * 胶囊主标题
     */
    @TLVField(tag = 32)
    private String capsuleDataMain;

    /**
     * 胶囊副标题
     */
    @TLVField(tag = 33)
    private String capsuleDataSub;

    /**
     * 胶囊 deeplink 链接
     */
    @TLVField(tag = 34)
    private String capsuleDeeplink;

    /**
     * 胶囊展示时间，毫秒
     */
    @TLVField(tag = 35)
    private String capsuleDisplayTime;

    /**
     * 已关注专属低优卡片(通知栏卡片)
     * 推送通知包名，如微信包名”com.tencent.mm“
     */
    @TLVField(tag = 48)
    private String notifyAppPkg;

    /**
     * 推送通知Icon名称
     */
    @TLVField(tag = 49)
    private String notifyAppName;

    /**
     * 推送通知标题
     */
    @TLVField(tag = 50)
    private String notifyTitle;

    /**
     * 推送通知内容
     */
    @TLVField(tag = 51)
    private String notifyContent;

    /**
     * 推送通知时间，毫秒
     */
    @TLVField(tag = 52)
    private long notifyTime;

    /**
     * 卡片 title
     */
    @TLVField(tag = 96)
    private String barTitle;

    /**
     * 卡片 time
     */
    @TLVField(tag = 97)
    private String barTime;

    /**
     * 卡片 tip
     */
    @TLVField(tag = 98)
    private String barTip;

    /**
     * 卡片 tip color
     */
    @TLVField(tag = 99)
    private String barTipColor;

    /**
     * 卡片 content
     */
    @TLVField(tag = 100)
    private String barContent;

    /**
     * 卡片 副标题
     */
    @TLVField(tag = 101)
    private String barSubContent;

    /**
     * 车辆颜色
     */
    @TLVField(tag = 102)
    private String barVehicleColor;

    /**
     * 进度条百分比文案
     */
    @TLVField(tag = 103)
    private String barProgress;

    /**
     * Prints every field in declaration order. Strings are single-quoted and nulls print as null,
     * while detailType, status, endTime and notifyTime print as bare numbers. Example: status 2
     * and cpCode "x" appear as status=2 and cpCode='x'.
     */
    @Override
    public String toString() {
        return "TaxiWatchDynamicData{" + "cardServiceName='" + cardServiceName + '\'' + ", detailType=" + detailType + ", status=" + status + ", cpCode='" + cpCode + '\'' + ", endTime=" + endTime + ", cardTitle='" + cardTitle + '\'' + ", cardContent0='" + cardContent0 + '\'' + ", cardContent1='" + cardContent1 + '\'' + ", cardSubContent='" + cardSubContent + '\'' + ", cardTip='" + cardTip + '\'' + ", cardTipColor='" + cardTipColor + '\'' + ", cardOperationBtn='" + cardOperationBtn + '\'' + ", cardDeeplink='" + cardDeeplink + '\'' + ", cardBackgroundColor='" + cardBackgroundColor + '\'' + ", capsuleDataMain='" + capsuleDataMain + '\'' + ", capsuleDataSub='" + capsuleDataSub + '\'' + ", capsuleDeeplink='" + capsuleDeeplink + '\'' + ", capsuleDisplayTime='" + capsuleDisplayTime + '\'' + ", notifyAppPkg='" + notifyAppPkg + '\'' + ", notifyAppName='" + notifyAppName + '\'' + ", notifyTitle='" + notifyTitle + '\'' + ", notifyContent='" + notifyContent + '\'' + ", notifyTime=" + notifyTime + ", barTitle='" + barTitle + '\'' + ", barTime='" + barTime + '\'' + ", barTip='" + barTip + '\'' + ", barTipColor='" + barTipColor + '\'' + ", barContent='" + barContent + '\'' + ", barSubContent='" + barSubContent + '\'' + ", barVehicleColor='" + barVehicleColor + '\'' + ", barProgress='" + barProgress + '\'' + '}';
    }

    /**
     * The getters and setters from here on return and store values directly, with no trimming,
     * null checks or copying.
     */
    public String getBarContent() {
        return barContent;
    }

    public String getBarProgress() {
        return barProgress;
    }

    public String getBarSubContent() {
        return barSubContent;
    }

    public String getBarTime() {
        return barTime;
    }

    public String getBarTip() {
        return barTip;
    }

    public String getBarTipColor() {
        return barTipColor;
    }

    public String getBarTitle() {
        return barTitle;
    }

    public String getBarVehicleColor() {
        return barVehicleColor;
    }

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
     * Returns the raw String. Nothing here parses it, so a caller needing a long must convert it
     * and handle a null or non-numeric value.
     */
    public String getCapsuleDisplayTime() {
        return capsuleDisplayTime;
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

    /**
     * Returns the color text exactly as set; no format check is applied, so any string passes
     * through.
     */
    public String getCardTipColor() {
        return cardTipColor;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public String getCpCode() {
        return cpCode;
    }

    /**
     * Returns the short field widened to int, so the sign is kept. The setter takes a short, so an
     * int above 32767 must be cast first, and the cast wraps: (short) 40000 becomes -25536.
     */
    public int getDetailType() {
        return detailType;
    }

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

    /**
     * Returns 0 when setNotifyTime was never called.
     */
    public long getNotifyTime() {
        return notifyTime;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    /**
     * Returns the int as stored; no check keeps it within the values listed on the field's
     * comment, so a setStatus(9) call is kept as 9.
     */
    public int getStatus() {
        return status;
    }

    public void setBarContent(String barContent) {
        this.barContent = barContent;
    }

    public void setBarProgress(String barProgress) {
        this.barProgress = barProgress;
    }

    public void setBarSubContent(String barSubContent) {
        this.barSubContent = barSubContent;
    }

    public void setBarTime(String barTime) {
        this.barTime = barTime;
    }

    public void setBarTip(String barTip) {
        this.barTip = barTip;
    }

    public void setBarTipColor(String barTipColor) {
        this.barTipColor = barTipColor;
    }

    public void setBarTitle(String barTitle) {
        this.barTitle = barTitle;
    }

    public void setBarVehicleColor(String barVehicleColor) {
        this.barVehicleColor = barVehicleColor;
    }

    public void setCapsuleDataMain(String capsuleDataMain) {
        this.capsuleDataMain = capsuleDataMain;
    }

    public void setCapsuleDataSub(String capsuleDataSub) {
        this.capsuleDataSub = capsuleDataSub;
    }

    public void setCapsuleDeeplink(String capsuleDeeplink) {
        this.capsuleDeeplink = capsuleDeeplink;
    }

    public void setCapsuleDisplayTime(String capsuleDisplayTime) {
        this.capsuleDisplayTime = capsuleDisplayTime;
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

    /**
     * Accepts only a short while getDetailType returns an int, so a value read and written back
     * needs an explicit (short) cast.
     */
    public void setDetailType(short detailType) {
        this.detailType = detailType;
    }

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
     * Stores the value unchecked, like every other setter in this class.
     */
    public void setStatus(int status) {
        this.status = status;
    }
}
