/*
 * Carries one train trip's watch display data as a flat, mutable bean whose fields the TLV
 * annotations map to numeric tags, so it can be written to or filled from tag-length-value data.
 * Tags fall into blocks: 1 to 5 for service name, type, status, code and end time; 16 to 24 for
 * the card; 32 to 35 for the capsule timer; 48 to 52 for the notification; and 112 to 122 for the
 * detail page. Callers fill fields through the setters and read them back through the getters. No
 * method validates fields or links one to another, so keeping them consistent is up to the caller.
 */
package com.cr.trainsdk.model;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

/**
 * The class marker works with the per-field tag annotations, and each tag number here is used
 * once; changing a tag changes the encoded layout, so both ends of the exchange must use the same
 * numbers.
 */
@TLVMsgBean
public class TrainWatchDynamicData {


    /**
     * 服务名称
     */
    @TLVField(tag = 1)
    private String cardServiceName;
    /**
     * 业务类型
     */
    @TLVField(tag = 2)
    private short detailType;
    /**
     * 订单状态
     */
    @TLVField(tag = 3)
    private int status;
    /**
     * 业务code
     */
    @TLVField(tag = 4)
    private String cpCode;
    /**
     * 行程结束时间
     */
    @TLVField(tag = 5)
    private long endTime;

    /**
     * 卡片标题
     */
    @TLVField(tag = 16)
    private String cardTitle;

    /**
     * 卡片内容
     */
    @TLVField(tag = 17)
    private String cardContent0;

    /**
     * 卡片内容
     */
    @TLVField(tag = 18)
    private String cardContent1;

    /**
     * 卡片副文案
     */
    @TLVField(tag = 19)
    private String cardSubContent;

    /**
     * 卡片提示
     */
    @TLVField(tag = 20)
    private String cardTip;

    /**
     * 卡片提示文案颜色
     */
    @TLVField(tag = 21)
    private String cardTipColor;

    /**
     * 卡片操作按钮
     */
    @TLVField(tag = 22)
    private String cardOperationBtn;

    /**
     * 卡片跳转deeplink
     */
    @TLVField(tag = 23)
    private String cardDeeplink;

    /**
     * 卡片背景色
     */
    @TLVField(tag = 24)
    private String cardBackgroundColor;


    /**
     * 计时器主文本
     */
    @TLVField(tag = 32)
    private String capsuleDataMain;

    /**
     * 计时器副文本
     */
    @TLVField(tag = 33)
    private String capsuleDataSub;

    /**
     * 计时器跳转deeplink
     */
    @TLVField(tag = 34)
    private String capsuleDeeplink;

    /**
     * 计时器展示时长
     */
    @TLVField(tag = 35)
    private short capsuleDisplayTime;

    /**
     * 通知app包名
     */
    @TLVField(tag = 48)
    private String notifyAppPkg;

    /**
     * 通知app名称
     */
    @TLVField(tag = 49)
    private String notifyAppName;

    /**
     * 通知标题
     */
    @TLVField(tag = 50)
    private String notifyTitle;

    /**
     * 通知内容
     */
    @TLVField(tag = 51)
    private String notifyContent;

    /**
     * 通知时间
     */
    @TLVField(tag = 52)
    private long notifyTime;

    /**
     * 详情页标题
     */
    @TLVField(tag = 112)
    private String detailTitle;

    /**
     * 详情页时间
     */
    @TLVField(tag = 113)
    private String detailTime;

    /**
     * 详情页提示
     */
    @TLVField(tag = 114)
    private String detailTip;

    /**
     * 详情页提示文案颜色
     */
    @TLVField(tag = 115)
    private String detailTipColor;

    /**
     * 详情页内容
     */
    @TLVField(tag = 116)
    private String detailContent;

    /**
     * 出发时间
     */
    @TLVField(tag = 117)
    private String detailStartTime;

    /**
     * 出发地点
     */
    @TLVField(tag = 118)
    private String detailStartLocation;

    /**
     * 到达时间
     */
    @TLVField(tag = 119)
    private String detailEndTime;
    /**
     * 到达地点
     */
    @TLVField(tag = 120)
    private String detailEndLocation;

    /**
     * 操作按钮
     */
    @TLVField(tag = 121)
    private String detailCardOperationBtn;
    /**
     * 操作按钮deeplink
     */
    @TLVField(tag = 122)
    private String detailCardOperationDeepLink;

    /**
     * Lists all 34 fields in tag order; string concatenation turns a null string into the text
     * null, so an unset title prints as cardTitle='null'.
     */
    @Override
    public String toString() {
        // Numeric fields print bare except capsuleDisplayTime, which is quoted like the strings,
        // e.g. a value of 30 prints as capsuleDisplayTime='30'.
        return "TrainWatchDynamicData{" +
                "cardServiceName='" + cardServiceName + '\'' +
                ", detailType=" + detailType +
                ", status=" + status +
                ", cpCode='" + cpCode + '\'' +
                ", endTime=" + endTime +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardContent0='" + cardContent0 + '\'' +
                ", cardContent1='" + cardContent1 + '\'' +
                ", cardSubContent='" + cardSubContent + '\'' +
                ", cardTip='" + cardTip + '\'' +
                ", cardTipColor='" + cardTipColor + '\'' +
                ", cardOperationBtn='" + cardOperationBtn + '\'' +
                ", cardDeeplink='" + cardDeeplink + '\'' +
                ", cardBackgroundColor='" + cardBackgroundColor + '\'' +
                ", capsuleDataMain='" + capsuleDataMain + '\'' +
                ", capsuleDataSub='" + capsuleDataSub + '\'' +
                ", capsuleDeeplink='" + capsuleDeeplink + '\'' +
                ", capsuleDisplayTime='" + capsuleDisplayTime + '\'' +
                ", notifyAppPkg='" + notifyAppPkg + '\'' +
                ", notifyAppName='" + notifyAppName + '\'' +
                ", notifyTitle='" + notifyTitle + '\'' +
                ", notifyContent='" + notifyContent + '\'' +
                ", notifyTime=" + notifyTime +
                ", detailTitle='" + detailTitle + '\'' +
                ", detailTime='" + detailTime + '\'' +
                ", detailTip='" + detailTip + '\'' +
                ", detailTipColor='" + detailTipColor + '\'' +
                ", detailContent='" + detailContent + '\'' +
                ", detailStartTime='" + detailStartTime + '\'' +
                ", detailStartLocation='" + detailStartLocation + '\'' +
                ", detailEndTime='" + detailEndTime + '\'' +
                ", detailEndLocation='" + detailEndLocation + '\'' +
                ", detailCardOperationBtn='" + detailCardOperationBtn + '\'' +
                ", detailCardOperationDeepLink='" + detailCardOperationDeepLink + '\'' +
                '}';
    }

    /**
     * Getters return fields as stored, with no defaulting; only the implicit no-arg constructor
     * exists, so on a fresh instance every String getter returns null and every numeric getter
     * returns 0.
     */
    public String getCardServiceName() {
        return cardServiceName;
    }

    /**
     * detailType is stored as a short but returned as int; the widening is lossless, so (short) 3
     * reads back as 3 and -1 stays -1.
     */
    public int getDetailType() {
        return detailType;
    }

    public String getCpCode() {
        return cpCode;
    }

    /**
     * Card fields hold display text, a color, a button label and a deeplink as plain strings;
     * nothing here parses the color or checks the link, so their format is whatever the sender
     * set.
     */
    public String getCardTitle() {
        return cardTitle;
    }

    /**
     * cardContent0 and cardContent1 sit on adjacent tags 17 and 18 and share one description, so
     * only the suffix tells the two lines apart.
     */
    public String getCardContent0() {
        return cardContent0;
    }

    public String getCardContent1() {
        return cardContent1;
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

    public String getCardOperationBtn() {
        return cardOperationBtn;
    }

    public String getCardDeeplink() {
        return cardDeeplink;
    }

    public String getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    /**
     * The capsule text and capsule deeplink are independent strings; capsuleDisplayTime is the
     * only field in the tag 32 to 35 block that is not a String.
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
     * Widened from short, this value always lies between -32768 and 32767; the class fixes no unit
     * for it.
     */
    public int getCapsuleDisplayTime() {
        return capsuleDisplayTime;
    }

    /**
     * The notification block is separate from the card and detail blocks, so notification text can
     * differ from cardTitle or detailTitle unless the caller copies it across.
     */
    public String getNotifyAppPkg() {
        return notifyAppPkg;
    }

    public String getNotifyAppName() {
        return notifyAppName;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    /**
     * notifyTime is a raw long like endTime; no time zone or unit is applied, and the number comes
     * back exactly as set.
     */
    public long getNotifyTime() {
        return notifyTime;
    }

    /**
     * Detail start and end times are strings, unlike the long endTime and notifyTime, so any
     * formatting must happen before they are set.
     */
    public String getDetailTitle() {
        return detailTitle;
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

    public String getDetailContent() {
        return detailContent;
    }

    public String getDetailStartTime() {
        return detailStartTime;
    }

    public String getDetailStartLocation() {
        return detailStartLocation;
    }

    public String getDetailEndTime() {
        return detailEndTime;
    }

    public String getDetailEndLocation() {
        return detailEndLocation;
    }

    /**
     * The detail page has its own button label and deeplink, kept apart from cardOperationBtn and
     * cardDeeplink on the card.
     */
    public String getDetailCardOperationBtn() {
        return detailCardOperationBtn;
    }

    public String getDetailCardOperationDeepLink() {
        return detailCardOperationDeepLink;
    }

    /**
     * getStatus and getEndTime read the tag 3 and tag 5 fields; their place at the end of the
     * source has no effect on the tag layout.
     */
    public int getStatus() {
        return status;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Setters store the argument as is, null included, and return void, so calls cannot be
     * chained.
     */
    public void setCardServiceName(String cardServiceName) {
        this.cardServiceName = cardServiceName;
    }

    /**
     * Takes a short, so an int code must be cast, e.g. setDetailType((short) 2); casting 40000
     * would wrap it to -25536.
     */
    public void setDetailType(short detailType) {
        this.detailType = detailType;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    /**
     * End time is kept as a raw long; nothing compares it with notifyTime or checks that it lies
     * after any start time.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Each card setter replaces one field only; setting the title leaves the content, tip and
     * colors as they were, so reusing an instance can mix old and new card text.
     */
    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public void setCardContent0(String cardContent0) {
        this.cardContent0 = cardContent0;
    }

    public void setCardContent1(String cardContent1) {
        this.cardContent1 = cardContent1;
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

    public void setCardOperationBtn(String cardOperationBtn) {
        this.cardOperationBtn = cardOperationBtn;
    }

    public void setCardDeeplink(String cardDeeplink) {
        this.cardDeeplink = cardDeeplink;
    }

    public void setCardBackgroundColor(String cardBackgroundColor) {
        this.cardBackgroundColor = cardBackgroundColor;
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

    /**
     * Like setDetailType, this takes a short while its getter returns int, so values are written
     * as short and read as int.
     */
    public void setCapsuleDisplayTime(short capsuleDisplayTime) {
        this.capsuleDisplayTime = capsuleDisplayTime;
    }

    /**
     * Notification setters fill only the tag 48 to 52 block; the package and app name are stored
     * as given, with no check that such an app exists.
     */
    public void setNotifyAppPkg(String notifyAppPkg) {
        this.notifyAppPkg = notifyAppPkg;
    }

    public void setNotifyAppName(String notifyAppName) {
        this.notifyAppName = notifyAppName;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    /**
     * The full long is kept, so no precision is lost between set and get.
     */
    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    /**
     * Detail setters write only the tag 112 to 122 block; filling the card fields does not fill
     * the detail page.
     */
    public void setDetailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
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

    public void setDetailContent(String detailContent) {
        this.detailContent = detailContent;
    }

    public void setDetailStartTime(String detailStartTime) {
        this.detailStartTime = detailStartTime;
    }

    public void setDetailStartLocation(String detailStartLocation) {
        this.detailStartLocation = detailStartLocation;
    }

    public void setDetailEndTime(String detailEndTime) {
        this.detailEndTime = detailEndTime;
    }

    public void setDetailEndLocation(String detailEndLocation) {
        this.detailEndLocation = detailEndLocation;
    }

    public void setDetailCardOperationBtn(String detailCardOperationBtn) {
        this.detailCardOperationBtn = detailCardOperationBtn;
    }

    /**
     * This setter covers the highest tag, 122; a new field needs an unused tag number, and
     * toString is written by hand, so the field must also be added there to be printed.
     */
    public void setDetailCardOperationDeepLink(String detailCardOperationDeepLink) {
        this.detailCardOperationDeepLink = detailCardOperationDeepLink;
    }
}
