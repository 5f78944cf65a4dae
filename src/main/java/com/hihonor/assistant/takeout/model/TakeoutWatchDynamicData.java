/*
 * Flat message of watch display data, marked for TLV encoding. Each field carries a numeric tag
 * that identifies it in the TLV form. The tags fall into groups: 1 to 6 for header fields (service
 * name, detail type, status, cpCode, end time, version), 16 to 24 for card fields, 32 to 37 for
 * capsule fields, 48 to 52 for notification fields, and 96 to 103 for bar fields. Declaration
 * order does not follow tag order, so the tag, not the position, identifies a field. Getters and
 * setters only copy values, without checks.
 */
package com.hihonor.assistant.takeout.model;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

@TLVMsgBean
public class TakeoutWatchDynamicData {
    /**
     * The bar tags do not follow declaration order: barTitle is 96, barTime 97, barTip 98,
     * barTipColor 99, barContent 100, barSubContent 101, barVehicleColor 102 and barProgress 103.
     */
    @TLVField(tag = 100)
    private String barContent;
    /**
     * barProgress is held as a String rather than a number, so formatting and parsing are left to
     * whoever writes and reads it.
     */
    @TLVField(tag = 103)
    private String barProgress;
    @TLVField(tag = 101)
    private String barSubContent;
    @TLVField(tag = 97)
    private String barTime;
    @TLVField(tag = 98)
    private String barTip;
    @TLVField(tag = 99)
    private String barTipColor;
    @TLVField(tag = 96)
    private String barTitle;
    @TLVField(tag = 102)
    private String barVehicleColor;
    @TLVField(tag = 37)
    private String capsuleBackgroundColor;
    @TLVField(tag = 32)
    private String capsuleDataMain;
    @TLVField(tag = 33)
    private String capsuleDataSub;
    @TLVField(tag = 34)
    private String capsuleDeeplink;
    /**
     * capsuleDisplayTime is a short, so it cannot hold values above 32767. Its unit is not fixed
     * here.
     */
    @TLVField(tag = 35)
    private short capsuleDisplayTime;
    @TLVField(tag = 36)
    private String capsuleFontColor;
    /**
     * cardBackgroundColor takes tag 24, after the other card tags 16 to 23, even though it is
     * declared first among the card fields.
     */
    @TLVField(tag = 24)
    private String cardBackgroundColor;
    @TLVField(tag = 17)
    private String cardContent0;
    @TLVField(tag = 18)
    private String cardContent1;
    /**
     * cardDeeplink (23) and capsuleDeeplink (34) are separate links, one for the card surface and
     * one for the capsule surface.
     */
    @TLVField(tag = 23)
    private String cardDeeplink;
    @TLVField(tag = 22)
    private String cardOperationBtn;
    @TLVField(tag = 1)
    private String cardServiceName;
    @TLVField(tag = 19)
    private String cardSubContent;
    @TLVField(tag = 20)
    private String cardTip;
    @TLVField(tag = 21)
    private String cardTipColor;
    @TLVField(tag = 16)
    private String cardTitle;
    @TLVField(tag = 4)
    private String cpCode;
    /**
     * detailType is stored as a short. getDetailType widens it to int, while setDetailType still
     * takes a short, so a stored 3 reads back as int 3.
     */
    @TLVField(tag = 2)
    private short detailType;
    /**
     * endTime is a long that stays 0 until set. The code fixes no unit for it.
     */
    @TLVField(tag = 5)
    private long endTime;
    @TLVField(tag = 49)
    private String notifyAppName;
    @TLVField(tag = 48)
    private String notifyAppPkg;
    @TLVField(tag = 51)
    private String notifyContent;
    /**
     * notifyTime is a long, unlike the String barTime, so the two time values differ in both type
     * and format.
     */
    @TLVField(tag = 52)
    private long notifyTime;
    @TLVField(tag = 50)
    private String notifyTitle;
    /**
     * status is an int while detailType and version are shorts, so status accepts values the short
     * fields cannot hold.
     */
    @TLVField(tag = 3)
    private int status;
    /**
     * version is a short, and getVersion returns it as a short, unlike getDetailType, which widens
     * to int.
     */
    @TLVField(tag = 6)
    private short version;

    public String getBarContent() {
        return this.barContent;
    }

    public String getBarProgress() {
        return this.barProgress;
    }

    public String getBarSubContent() {
        return this.barSubContent;
    }

    public String getBarTime() {
        return this.barTime;
    }

    public String getBarTip() {
        return this.barTip;
    }

    public String getBarTipColor() {
        return this.barTipColor;
    }

    public String getBarTitle() {
        return this.barTitle;
    }

    public String getBarVehicleColor() {
        return this.barVehicleColor;
    }

    public String getCapsuleBackgroundColor() {
        return this.capsuleBackgroundColor;
    }

    public String getCapsuleDataMain() {
        return this.capsuleDataMain;
    }

    public String getCapsuleDataSub() {
        return this.capsuleDataSub;
    }

    public String getCapsuleDeeplink() {
        return this.capsuleDeeplink;
    }

    public short getCapsuleDisplayTime() {
        return this.capsuleDisplayTime;
    }

    public String getCapsuleFontColor() {
        return this.capsuleFontColor;
    }

    public String getCardContent0() {
        return this.cardContent0;
    }

    public String getCardContent1() {
        return this.cardContent1;
    }

    public String getCardDeeplink() {
        return this.cardDeeplink;
    }

    public String getCardOperationBtn() {
        return this.cardOperationBtn;
    }

    public String getCardServiceName() {
        return this.cardServiceName;
    }

    public String getCardSubContent() {
        return this.cardSubContent;
    }

    public String getCardTip() {
        return this.cardTip;
    }

    public String getCardTipColor() {
        return this.cardTipColor;
    }

    public String getCardTitle() {
        return this.cardTitle;
    }

    public String getCpCode() {
        return this.cpCode;
    }

    /**
     * Returns an int although the field is a short. The widening keeps the sign, so a stored -1
     * reads back as -1.
     */
    public int getDetailType() {
        return this.detailType;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public String getNotifyAppName() {
        return this.notifyAppName;
    }

    public String getNotifyAppPkg() {
        return this.notifyAppPkg;
    }

    public String getNotifyContent() {
        return this.notifyContent;
    }

    public long getNotifyTime() {
        return this.notifyTime;
    }

    public String getNotifyTitle() {
        return this.notifyTitle;
    }

    public int getStatus() {
        return this.status;
    }

    public short getVersion() {
        return this.version;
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

    public void setCapsuleBackgroundColor(String capsuleBackgroundColor) {
        this.capsuleBackgroundColor = capsuleBackgroundColor;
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
     * Callers holding an int must cast it to short, which keeps only the low 16 bits: (short)
     * 40000, for example, stores -25536.
     */
    public void setCapsuleDisplayTime(short capsuleDisplayTime) {
        this.capsuleDisplayTime = capsuleDisplayTime;
    }

    public void setCapsuleFontColor(String capsuleFontColor) {
        this.capsuleFontColor = capsuleFontColor;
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

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVersion(short version) {
        this.version = version;
    }
}
