/*
 * Carries the dynamic content for a watch card as a flat bean in which every field is marked with
 * a TlvField tag number for the TLV serialization library imported here. The tags fall into blocks
 * that start at multiples of 16: 1 to 8 for header values, 16 to 26 for the card body, 32 to 38
 * for the capsule, 48 to 52 for notification text, then 64, 80, 96 and 112 for four numbered
 * detail groups. Two fields hold nested CardExtendStruct and DetailExtendStruct objects, and the
 * rest are strings, shorts and longs. Setters store their arguments unchanged, and toString lists
 * every field in declaration order.
 */
package com.hihonor.assistant.globalreach.model;

import com.hihonor.serialization.tlv.annotation.TlvField;

/**
 * 同步数据
 *
 */
public class WatchDynamicData {
    /**
     * All tags in this class are distinct and rise in declaration order; a new field should take a
     * tag not already used, ideally inside the block its group occupies, and changing an existing
     * tag number changes the label attached to that value.
     */
    @TlvField(tag = 1)
    private String cardServiceName;

    /**
     * Held as a short; nothing in this class ties detailType to which of the four numbered detail
     * groups below is filled, so any or all groups can be set whatever its value.
     */
    @TlvField(tag = 2)
    private short detailType;

    @TlvField(tag = 4)
    private String cpCode;

    /**
     * A raw long with no unit applied here; 0 is both the default and a value a caller can set
     * explicitly.
     */
    @TlvField(tag = 5)
    private long endTime;

    /**
     * Tags jump from 5 to 8 here and from 2 to 4 above, so tags 3, 6 and 7 are not used by any
     * field.
     */
    @TlvField(tag = 8)
    private short dataFrom;

    /**
     * First field of the card body block, tags 16 to 26, which runs through cardExtendStruct.
     */
    @TlvField(tag = 16)
    private String cardTitle;

    /**
     * Card content lines are numbered from 0, while the detail groups are numbered from 1; the two
     * card lines are independent strings.
     */
    @TlvField(tag = 17)
    private String cardContent0;

    @TlvField(tag = 18)
    private String cardContent1;

    @TlvField(tag = 19)
    private String cardSubContent;

    @TlvField(tag = 20)
    private String cardTip;

    /**
     * Colour values here and in the capsule and detail blocks are plain strings; this class
     * neither parses nor checks their format.
     */
    @TlvField(tag = 21)
    private String cardTipColor;

    @TlvField(tag = 22)
    private String cardOperationBtn;

    /**
     * Deep link stored as a plain string; this class neither parses nor validates it.
     */
    @TlvField(tag = 23)
    private String cardDeeplink;

    @TlvField(tag = 24)
    private String cardBackgroundColor;

    /**
     * A short like detailProgress2, range -32768 to 32767; an int caller must cast, and (short)
     * 40000 wraps to -25536 without error.
     */
    @TlvField(tag = 25)
    private short cardProgress;

    /**
     * Nested object under a single tag; it stays null unless set, and toString prints it through
     * its own toString, or as null.
     */
    @TlvField(tag = 26)
    private CardExtendStruct cardExtendStruct;

    /**
     * Capsule block, tags 32 to 38, is independent of the card body; filling one does not fill the
     * other.
     */
    @TlvField(tag = 32)
    private String capsuleDataMain;

    @TlvField(tag = 33)
    private String capsuleDataSub;

    @TlvField(tag = 34)
    private String capsuleDeeplink;

    /**
     * A short, so the largest storable display time is 32767, in whatever unit the reader applies.
     */
    @TlvField(tag = 35)
    private short capsuleDisplayTime;

    @TlvField(tag = 36)
    private String capsuleFontColor;

    @TlvField(tag = 37)
    private String capsuleBackgroundColor;

    /**
     * Last capsule tag is 38, leaving 39 to 47 unused before the notification block.
     */
    @TlvField(tag = 38)
    private String capsuleAppIconId;

    /**
     * Notification block, tags 48 to 52; notifyTime is its only numeric field.
     */
    @TlvField(tag = 48)
    private String notifyAppPkg;

    @TlvField(tag = 49)
    private String notifyAppName;

    @TlvField(tag = 50)
    private String notifyTitle;

    @TlvField(tag = 51)
    private String notifyContent;

    /**
     * A long kept separate from endTime at tag 5; setting one leaves the other unchanged.
     */
    @TlvField(tag = 52)
    private long notifyTime;

    /**
     * First detail group, tags 64 to 72; it also holds detailContent0 and detailSubContent0, so
     * the numeric suffix on a name does not always match its group.
     */
    @TlvField(tag = 64)
    private String detailTitle1;

    @TlvField(tag = 65)
    private String detailTime1;

    @TlvField(tag = 66)
    private String detailTip1;

    @TlvField(tag = 67)
    private String detailTipColor1;

    @TlvField(tag = 68)
    private String detailContent0;

    @TlvField(tag = 69)
    private String detailContent1;

    @TlvField(tag = 70)
    private String detailSubContent0;

    @TlvField(tag = 71)
    private String detailSubContent1;

    /**
     * Last tag of the first group is 72, leaving 73 to 79 unused before the second group at 80.
     */
    @TlvField(tag = 72)
    private String detailSubContentType1;

    /**
     * Second detail group, tags 80 to 84, the smallest group, with a short progress value at tag
     * 82.
     */
    @TlvField(tag = 80)
    private String detailTitle2;

    @TlvField(tag = 81)
    private String detailTime2;

    @TlvField(tag = 82)
    private short detailProgress2;

    @TlvField(tag = 83)
    private String detailContent2;

    @TlvField(tag = 84)
    private String detailSubContent2;

    /**
     * Third detail group, tags 96 to 103, which adds a vehicle colour and a progress value to the
     * title, time, tip and content fields.
     */
    @TlvField(tag = 96)
    private String detailTitle3;

    @TlvField(tag = 97)
    private String detailTime3;

    @TlvField(tag = 98)
    private String detailTip3;

    @TlvField(tag = 99)
    private String detailTipColor3;

    @TlvField(tag = 100)
    private String detailContent3;

    @TlvField(tag = 101)
    private String detailSubContent3;

    @TlvField(tag = 102)
    private String detailVehicleColor3;

    /**
     * Unlike detailProgress2, this progress is a String, so no numeric range applies and any text,
     * including null, is stored.
     */
    @TlvField(tag = 103)
    private String detailProgress3;

    /**
     * Fourth detail group, tags 112 to 123, the largest, with start and end times and locations
     * kept as strings rather than longs.
     */
    @TlvField(tag = 112)
    private String detailTitle4;

    @TlvField(tag = 113)
    private String detailTime4;

    @TlvField(tag = 114)
    private String detailTip4;

    @TlvField(tag = 115)
    private String detailTipColor4;

    @TlvField(tag = 116)
    private String detailContent4;

    @TlvField(tag = 117)
    private String detailStartTime4;

    /**
     * Start location and the matching end location at tag 120 are free text; no pairing between
     * start and end values is enforced.
     */
    @TlvField(tag = 118)
    private String detailStartLocation4;

    @TlvField(tag = 119)
    private String detailEndTime4;

    @TlvField(tag = 120)
    private String detailEndLocation4;

    /**
     * Despite the card prefix, this button text and the deep link after it carry tags 121 and 122
     * inside the fourth detail group, separate from cardOperationBtn at tag 22 and cardDeeplink at
     * tag 23.
     */
    @TlvField(tag = 121)
    private String cardOperationBtn4;

    @TlvField(tag = 122)
    private String cardOperationDeeplink4;

    /**
     * Highest tag in the class, 123; like cardExtendStruct, it is a nested object printed through
     * its own toString.
     */
    @TlvField(tag = 123)
    private DetailExtendStruct detailExtendStruct;

    public String getCardServiceName() {
        return cardServiceName;
    }

    public void setCardServiceName(String cardServiceName) {
        this.cardServiceName = cardServiceName;
    }

    public short getDetailType() {
        return detailType;
    }

    /**
     * Stores the short unchanged; no check limits it to a known set of detail types.
     */
    public void setDetailType(short detailType) {
        this.detailType = detailType;
    }

    public String getCpCode() {
        return cpCode;
    }

    public void setCpCode(String cpCode) {
        this.cpCode = cpCode;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public short getDataFrom() {
        return dataFrom;
    }

    public void setDataFrom(short dataFrom) {
        this.dataFrom = dataFrom;
    }

    public String getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(String cardTitle) {
        this.cardTitle = cardTitle;
    }

    public String getCardContent0() {
        return cardContent0;
    }

    public void setCardContent0(String cardContent0) {
        this.cardContent0 = cardContent0;
    }

    public String getCardContent1() {
        return cardContent1;
    }

    public void setCardContent1(String cardContent1) {
        this.cardContent1 = cardContent1;
    }

    public String getCardSubContent() {
        return cardSubContent;
    }

    public void setCardSubContent(String cardSubContent) {
        this.cardSubContent = cardSubContent;
    }

    public String getCardTip() {
        return cardTip;
    }

    public void setCardTip(String cardTip) {
        this.cardTip = cardTip;
    }

    public String getCardTipColor() {
        return cardTipColor;
    }

    public void setCardTipColor(String cardTipColor) {
        this.cardTipColor = cardTipColor;
    }

    public String getCardOperationBtn() {
        return cardOperationBtn;
    }

    public void setCardOperationBtn(String cardOperationBtn) {
        this.cardOperationBtn = cardOperationBtn;
    }

    public String getCardDeeplink() {
        return cardDeeplink;
    }

    public void setCardDeeplink(String cardDeeplink) {
        this.cardDeeplink = cardDeeplink;
    }

    public String getCardBackgroundColor() {
        return cardBackgroundColor;
    }

    public void setCardBackgroundColor(String cardBackgroundColor) {
        this.cardBackgroundColor = cardBackgroundColor;
    }

    public short getCardProgress() {
        return cardProgress;
    }

    public void setCardProgress(short cardProgress) {
        this.cardProgress = cardProgress;
    }

    public CardExtendStruct getCardExtendStruct() {
        return cardExtendStruct;
    }

    /**
     * Stores the reference as given, so later changes to the passed object show through this bean.
     */
    public void setCardExtendStruct(CardExtendStruct cardExtendStruct) {
        this.cardExtendStruct = cardExtendStruct;
    }

    /**
     * Capsule getters and setters below read and write their own fields directly, with no fallback
     * to card body values when a capsule field is null.
     */
    public String getCapsuleDataMain() {
        return capsuleDataMain;
    }

    public void setCapsuleDataMain(String capsuleDataMain) {
        this.capsuleDataMain = capsuleDataMain;
    }

    public String getCapsuleDataSub() {
        return capsuleDataSub;
    }

    public void setCapsuleDataSub(String capsuleDataSub) {
        this.capsuleDataSub = capsuleDataSub;
    }

    public String getCapsuleDeeplink() {
        return capsuleDeeplink;
    }

    public void setCapsuleDeeplink(String capsuleDeeplink) {
        this.capsuleDeeplink = capsuleDeeplink;
    }

    public short getCapsuleDisplayTime() {
        return capsuleDisplayTime;
    }

    /**
     * No range check; a negative value such as -1 is stored as given.
     */
    public void setCapsuleDisplayTime(short capsuleDisplayTime) {
        this.capsuleDisplayTime = capsuleDisplayTime;
    }

    public String getCapsuleFontColor() {
        return capsuleFontColor;
    }

    public void setCapsuleFontColor(String capsuleFontColor) {
        this.capsuleFontColor = capsuleFontColor;
    }

    public String getCapsuleBackgroundColor() {
        return capsuleBackgroundColor;
    }

    public void setCapsuleBackgroundColor(String capsuleBackgroundColor) {
        this.capsuleBackgroundColor = capsuleBackgroundColor;
    }

    public String getCapsuleAppIconId() {
        return capsuleAppIconId;
    }

    public void setCapsuleAppIconId(String capsuleAppIconId) {
        this.capsuleAppIconId = capsuleAppIconId;
    }

    /**
     * Returns the package string as stored; no lookup ties it to notifyAppName.
     */
    public String getNotifyAppPkg() {
        return notifyAppPkg;
    }

    public void setNotifyAppPkg(String notifyAppPkg) {
        this.notifyAppPkg = notifyAppPkg;
    }

    public String getNotifyAppName() {
        return notifyAppName;
    }

    public void setNotifyAppName(String notifyAppName) {
        this.notifyAppName = notifyAppName;
    }

    public String getNotifyTitle() {
        return notifyTitle;
    }

    public void setNotifyTitle(String notifyTitle) {
        this.notifyTitle = notifyTitle;
    }

    public String getNotifyContent() {
        return notifyContent;
    }

    public void setNotifyContent(String notifyContent) {
        this.notifyContent = notifyContent;
    }

    public long getNotifyTime() {
        return notifyTime;
    }

    /**
     * Accepts the full long range; no unit conversion happens here.
     */
    public void setNotifyTime(long notifyTime) {
        this.notifyTime = notifyTime;
    }

    public String getDetailTitle1() {
        return detailTitle1;
    }

    public void setDetailTitle1(String detailTitle1) {
        this.detailTitle1 = detailTitle1;
    }

    public String getDetailTime1() {
        return detailTime1;
    }

    public void setDetailTime1(String detailTime1) {
        this.detailTime1 = detailTime1;
    }

    public String getDetailTip1() {
        return detailTip1;
    }

    public void setDetailTip1(String detailTip1) {
        this.detailTip1 = detailTip1;
    }

    public String getDetailTipColor1() {
        return detailTipColor1;
    }

    public void setDetailTipColor1(String detailTipColor1) {
        this.detailTipColor1 = detailTipColor1;
    }

    public String getDetailContent0() {
        return detailContent0;
    }

    public void setDetailContent0(String detailContent0) {
        this.detailContent0 = detailContent0;
    }

    public String getDetailContent1() {
        return detailContent1;
    }

    public void setDetailContent1(String detailContent1) {
        this.detailContent1 = detailContent1;
    }

    public String getDetailSubContent0() {
        return detailSubContent0;
    }

    public void setDetailSubContent0(String detailSubContent0) {
        this.detailSubContent0 = detailSubContent0;
    }

    public String getDetailSubContent1() {
        return detailSubContent1;
    }

    public void setDetailSubContent1(String detailSubContent1) {
        this.detailSubContent1 = detailSubContent1;
    }

    public String getDetailSubContentType1() {
        return detailSubContentType1;
    }

    public void setDetailSubContentType1(String detailSubContentType1) {
        this.detailSubContentType1 = detailSubContentType1;
    }

    public String getDetailTitle2() {
        return detailTitle2;
    }

    public void setDetailTitle2(String detailTitle2) {
        this.detailTitle2 = detailTitle2;
    }

    public String getDetailTime2() {
        return detailTime2;
    }

    public void setDetailTime2(String detailTime2) {
        this.detailTime2 = detailTime2;
    }

    public short getDetailProgress2() {
        return detailProgress2;
    }

    public void setDetailProgress2(short detailProgress2) {
        this.detailProgress2 = detailProgress2;
    }

    public String getDetailContent2() {
        return detailContent2;
    }

    public void setDetailContent2(String detailContent2) {
        this.detailContent2 = detailContent2;
    }

    public String getDetailSubContent2() {
        return detailSubContent2;
    }

    public void setDetailSubContent2(String detailSubContent2) {
        this.detailSubContent2 = detailSubContent2;
    }

    public String getDetailTitle3() {
        return detailTitle3;
    }

    public void setDetailTitle3(String detailTitle3) {
        this.detailTitle3 = detailTitle3;
    }

    public String getDetailTime3() {
        return detailTime3;
    }

    public void setDetailTime3(String detailTime3) {
        this.detailTime3 = detailTime3;
    }

    public String getDetailTip3() {
        return detailTip3;
    }

    public void setDetailTip3(String detailTip3) {
        this.detailTip3 = detailTip3;
    }

    public String getDetailTipColor3() {
        return detailTipColor3;
    }

    public void setDetailTipColor3(String detailTipColor3) {
        this.detailTipColor3 = detailTipColor3;
    }

    public String getDetailContent3() {
        return detailContent3;
    }

    public void setDetailContent3(String detailContent3) {
        this.detailContent3 = detailContent3;
    }

    public String getDetailSubContent3() {
        return detailSubContent3;
    }

    public void setDetailSubContent3(String detailSubContent3) {
        this.detailSubContent3 = detailSubContent3;
    }

    public String getDetailVehicleColor3() {
        return detailVehicleColor3;
    }

    public void setDetailVehicleColor3(String detailVehicleColor3) {
        this.detailVehicleColor3 = detailVehicleColor3;
    }

    public String getDetailProgress3() {
        return detailProgress3;
    }

    public void setDetailProgress3(String detailProgress3) {
        this.detailProgress3 = detailProgress3;
    }

    /**
     * Getters for the fourth group return null for any value never set, because all of its fields
     * are object types.
     */
    public String getDetailTitle4() {
        return detailTitle4;
    }

    public void setDetailTitle4(String detailTitle4) {
        this.detailTitle4 = detailTitle4;
    }

    public String getDetailTime4() {
        return detailTime4;
    }

    public void setDetailTime4(String detailTime4) {
        this.detailTime4 = detailTime4;
    }

    public String getDetailTip4() {
        return detailTip4;
    }

    public void setDetailTip4(String detailTip4) {
        this.detailTip4 = detailTip4;
    }

    public String getDetailTipColor4() {
        return detailTipColor4;
    }

    public void setDetailTipColor4(String detailTipColor4) {
        this.detailTipColor4 = detailTipColor4;
    }

    public String getDetailContent4() {
        return detailContent4;
    }

    public void setDetailContent4(String detailContent4) {
        this.detailContent4 = detailContent4;
    }

    public String getDetailStartTime4() {
        return detailStartTime4;
    }

    public void setDetailStartTime4(String detailStartTime4) {
        this.detailStartTime4 = detailStartTime4;
    }

    public String getDetailStartLocation4() {
        return detailStartLocation4;
    }

    public void setDetailStartLocation4(String detailStartLocation4) {
        this.detailStartLocation4 = detailStartLocation4;
    }

    public String getDetailEndTime4() {
        return detailEndTime4;
    }

    public void setDetailEndTime4(String detailEndTime4) {
        this.detailEndTime4 = detailEndTime4;
    }

    public String getDetailEndLocation4() {
        return detailEndLocation4;
    }

    public void setDetailEndLocation4(String detailEndLocation4) {
        this.detailEndLocation4 = detailEndLocation4;
    }

    public String getCardOperationBtn4() {
        return cardOperationBtn4;
    }

    public void setCardOperationBtn4(String cardOperationBtn4) {
        this.cardOperationBtn4 = cardOperationBtn4;
    }

    public String getCardOperationDeeplink4() {
        return cardOperationDeeplink4;
    }

    /**
     * Stores the deep link unchanged; it is unrelated to cardDeeplink, which keeps its own value.
     */
    public void setCardOperationDeeplink4(String cardOperationDeeplink4) {
        this.cardOperationDeeplink4 = cardOperationDeeplink4;
    }


    public DetailExtendStruct getDetailExtendStruct() {
        return detailExtendStruct;
    }

    /**
     * Stores the reference as given; passing null clears the nested group, and toString then
     * prints detailExtendStruct=null.
     */
    public void setDetailExtendStruct(DetailExtendStruct detailExtendStruct) {
        this.detailExtendStruct = detailExtendStruct;
    }

    @Override
    public String toString() {
        // Strings print inside single quotes, with null shown as 'null'; cardProgress and
        // detailProgress2 are shorts but also print quoted, for example cardProgress='0' when
        // unset, while the two nested structs print through their own toString with no quotes.
        return "WatchDynamicData{" +
                "cardServiceName='" + cardServiceName + '\'' +
                ", detailType=" + detailType +
                ", cpCode='" + cpCode + '\'' +
                ", endTime=" + endTime +
                ", dataFrom=" + dataFrom +
                ", cardTitle='" + cardTitle + '\'' +
                ", cardContent0='" + cardContent0 + '\'' +
                ", cardContent1='" + cardContent1 + '\'' +
                ", cardSubContent='" + cardSubContent + '\'' +
                ", cardTip='" + cardTip + '\'' +
                ", cardTipColor='" + cardTipColor + '\'' +
                ", cardOperationBtn='" + cardOperationBtn + '\'' +
                ", cardDeeplink='" + cardDeeplink + '\'' +
                ", cardBackgroundColor='" + cardBackgroundColor + '\'' +
                ", cardProgress='" + cardProgress + '\'' +
                ", cardExtendStruct=" + cardExtendStruct +
                ", capsuleDataMain='" + capsuleDataMain + '\'' +
                ", capsuleDataSub='" + capsuleDataSub + '\'' +
                ", capsuleDeeplink='" + capsuleDeeplink + '\'' +
                ", capsuleDisplayTime=" + capsuleDisplayTime +
                ", capsuleFontColor='" + capsuleFontColor + '\'' +
                ", capsuleBackgroundColor='" + capsuleBackgroundColor + '\'' +
                ", capsuleAppIconId='" + capsuleAppIconId + '\'' +
                ", notifyAppPkg='" + notifyAppPkg + '\'' +
                ", notifyAppName='" + notifyAppName + '\'' +
                ", notifyTitle='" + notifyTitle + '\'' +
                ", notifyContent='" + notifyContent + '\'' +
                ", notifyTime=" + notifyTime +
                ", detailTitle1='" + detailTitle1 + '\'' +
                ", detailTime1='" + detailTime1 + '\'' +
                ", detailTip1='" + detailTip1 + '\'' +
                ", detailTipColor1='" + detailTipColor1 + '\'' +
                ", detailContent0='" + detailContent0 + '\'' +
                ", detailContent1='" + detailContent1 + '\'' +
                ", detailSubContent0='" + detailSubContent0 + '\'' +
                ", detailSubContent1='" + detailSubContent1 + '\'' +
                ", detailSubContentType1='" + detailSubContentType1 + '\'' +
                ", detailTitle2='" + detailTitle2 + '\'' +
                ", detailTime2='" + detailTime2 + '\'' +
                ", detailProgress2='" + detailProgress2 + '\'' +
                ", detailContent2='" + detailContent2 + '\'' +
                ", detailSubContent2='" + detailSubContent2 + '\'' +
                ", detailTitle3='" + detailTitle3 + '\'' +
                ", detailTime3='" + detailTime3 + '\'' +
                ", detailTip3='" + detailTip3 + '\'' +
                ", detailTipColor3='" + detailTipColor3 + '\'' +
                ", detailContent3='" + detailContent3 + '\'' +
                ", detailSubContent3='" + detailSubContent3 + '\'' +
                ", detailVehicleColor3='" + detailVehicleColor3 + '\'' +
                ", detailProgress3='" + detailProgress3 + '\'' +
                ", detailTitle4='" + detailTitle4 + '\'' +
                ", detailTime4='" + detailTime4 + '\'' +
                ", detailTip4='" + detailTip4 + '\'' +
                ", detailTipColor4='" + detailTipColor4 + '\'' +
                ", detailContent4='" + detailContent4 + '\'' +
                ", detailStartTime4='" + detailStartTime4 + '\'' +
                ", detailStartLocation4='" + detailStartLocation4 + '\'' +
                ", detailEndTime4='" + detailEndTime4 + '\'' +
                ", detailEndLocation4='" + detailEndLocation4 + '\'' +
                ", cardOperationBtn4='" + cardOperationBtn4 + '\'' +
                ", cardOperationDeeplink4='" + cardOperationDeeplink4 + '\'' +
                ", detailExtendStruct=" + detailExtendStruct +
                '}';
    }
}
