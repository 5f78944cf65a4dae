package com.hihonor.assistant.taxi.model;

import com.hihonor.assistant.support.tlv.annotation.TLVField;
import com.hihonor.assistant.support.tlv.annotation.TLVMsgBean;

/**
 * TaxiWatchDynamicData
 *
 */
@TLVMsgBean
public class TaxiWatchDynamicData
{
    /**
     * bar_title
     */
    @TLVField(tag = 96)
    private String barTitle;

    /**
     * bar_time
     */
    @TLVField(tag = 97)
    private String barTime;

    /**
     * bar_tip
     */
    @TLVField(tag = 98)
    private String barTip;

    /**
     * bar_tip_color
     */
    @TLVField(tag = 99)
    private String barTipColor;

    /**
     * bar_content
     */
    @TLVField(tag = 100)
    private String barContent;

    /**
     * bar_sub_content
     */
    @TLVField(tag = 101)
    private String barSubContent;

    /**
     * vehicle_color
     */
    @TLVField(tag = 102)
    private String barVehicleColor;

    /**
     * process
     */
    @TLVField(tag = 103)
    private String barProgress;

    /**
     * card_service_name
     */
    @TLVField(tag = 1)
    private String cardServiceName;

    /**
     * the type of data
     */
    @TLVField(tag = 2)
    private short detailType;

    /**
     * the vendor code
     */
    @TLVField(tag = 4)
    private String cpCode;

    /**
     * the end time
     */
    @TLVField(tag = 5)
    private long endTime;

    /**
     * card_title information
     */
    @TLVField(tag = 16)
    private String cardTitle;

    /**
     * the print value 1
     */
    @TLVField(tag = 17)
    private String cardContent0;

    /**
     * the print value 2
     */
    @TLVField(tag = 18)
    private String cardContent1;

    /**
     * card_sub_content information
     */
    @TLVField(tag = 19)
    private String cardSubContent;

    /**
     * tip information
     */
    @TLVField(tag = 20)
    private String cardTip;

    /**
     * tip color information
     */
    @TLVField(tag = 21)
    private String cardTipColor;

    /**
     * operation button
     */
    @TLVField(tag = 22)
    private String cardOperationBtn;

    /**
     * the DeepLink
     */
    @TLVField(tag = 23)
    private String cardDeeplink;

    /**
     * card background color
     */
    @TLVField(tag = 24)
    private String cardBackgroundColor;

    /**
     * capsule main content
     */
    @TLVField(tag = 32)
    private String capsuleDataMain;

    /**
     * capsule sub content
     */
    @TLVField(tag = 33)
    private String capsuleDataSub;

    /**
     * capsule Deeplink
     */
    @TLVField(tag = 34)
    private String capsuleDeeplink;

    /**
     * capsule display time
     */
    @TLVField(tag = 35)
    private String capsuleDisplayTime;

    /**
     * package of the notifying app
     */
    @TLVField(tag = 48)
    private String notifyAppPkg;

    /**
     * name of the notifying app
     */
    @TLVField(tag = 49)
    private String notifyAppName;

    /**
     * notification title
     */
    @TLVField(tag = 50)
    private String notifyTitle;

    /**
     * notification content
     */
    @TLVField(tag = 51)
    private String notifyContent;

    /**
     * notification time
     */
    @TLVField(tag = 52)
    private long notifyTime;

    /**
     * card show status
     */
    @TLVField(tag = 3)
    private int status;

    /**
     * getter
     *
     * @return String
     */
    public String getBarContent()
    {
        // Every getter returns the raw field. String fields stay null until a setter or the TLV
        // decoder fills them, so callers must handle null. The tag numbers on the fields identify
        // each value in the TLV message: renaming a field leaves them alone, but changing a tag
        // changes the message.
        return barContent;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarProgress()
    {
        // The progress travels as a String, not a number, so any numeric parsing and range check
        // is up to the reader.
        return barProgress;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarSubContent()
    {
        return barSubContent;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarTime()
    {
        return barTime;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarTip()
    {
        return barTip;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarTipColor()
    {
        return barTipColor;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarTitle()
    {
        return barTitle;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getBarVehicleColor()
    {
        // The field is named barVehicleColor and carries tag 102, inside the bar group 96..103,
        // unlike the other vehicle-free bar fields only in name.
        return barVehicleColor;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCapsuleDataMain()
    {
        return capsuleDataMain;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCapsuleDataSub()
    {
        return capsuleDataSub;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCapsuleDeeplink()
    {
        return capsuleDeeplink;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCapsuleDisplayTime()
    {
        return capsuleDisplayTime;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardContent0()
    {
        // cardContent0 and cardContent1 use the consecutive tags 17 and 18. Tags 16..24 are all
        // taken by card fields, so a new card field needs a tag outside that run.
        return cardContent0;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardContent1()
    {
        return cardContent1;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardDeeplink()
    {
        return cardDeeplink;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardOperationBtn()
    {
        return cardOperationBtn;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardServiceName()
    {
        // The card service name has tag 1, the lowest tag in the class, though it is declared
        // after the bar fields.
        return cardServiceName;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardSubContent()
    {
        return cardSubContent;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardTip()
    {
        return cardTip;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardTipColor()
    {
        return cardTipColor;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCardTitle()
    {
        return cardTitle;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getCpCode()
    {
        return cpCode;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getDetailType()
    {
        // detailType is stored as a short and widened here to int, so the result always lies in
        // -32768..32767.
        return detailType;
    }

    /**
     * getter
     *
     * @return long
     */
    public long getEndTime()
    {
        // endTime is a primitive long, so an unset value reads as 0 rather than null.
        return endTime;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getNotifyAppName()
    {
        return notifyAppName;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getNotifyAppPkg()
    {
        return notifyAppPkg;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getNotifyContent()
    {
        return notifyContent;
    }

    /**
     * getter
     *
     * @return long
     */
    public long getNotifyTime()
    {
        // notifyTime is a primitive long; when the value was never set it reads as 0, which
        // callers cannot tell apart from an explicit 0.
        return notifyTime;
    }

    /**
     * getter
     *
     * @return String
     */
    public String getNotifyTitle()
    {
        return notifyTitle;
    }

    /**
     * getter
     *
     * @return int
     */
    public int getStatus()
    {
        // status is declared last but carries tag 3, so declaration order and tag order differ
        // here. The tag, not the position in the class, names the value.
        return status;
    }

    /**
     * setter
     *
     * @param barContent String
     */
    public void setBarContent(String barContent)
    {
        this.barContent = barContent;
    }

    /**
     * setter
     *
     * @param barProgress String
     */
    public void setBarProgress(String barProgress)
    {
        this.barProgress = barProgress;
    }

    /**
     * setter
     *
     * @param barSubContent String
     */
    public void setBarSubContent(String barSubContent)
    {
        this.barSubContent = barSubContent;
    }

    /**
     * setter
     *
     * @param barTime String
     */
    public void setBarTime(String barTime)
    {
        this.barTime = barTime;
    }

    /**
     * setter
     *
     * @param barTip String
     */
    public void setBarTip(String barTip)
    {
        this.barTip = barTip;
    }

    /**
     * setter
     *
     * @param barTipColor String
     */
    public void setBarTipColor(String barTipColor)
    {
        this.barTipColor = barTipColor;
    }

    /**
     * setter
     *
     * @param barTitle String
     */
    public void setBarTitle(String barTitle)
    {
        this.barTitle = barTitle;
    }

    /**
     * setter
     *
     * @param barVehicleColor String
     */
    public void setBarVehicleColor(String barVehicleColor)
    {
        this.barVehicleColor = barVehicleColor;
    }

    /**
     * setter
     *
     * @param capsuleDataMain String
     */
    public void setCapsuleDataMain(String capsuleDataMain)
    {
        this.capsuleDataMain = capsuleDataMain;
    }

    /**
     * setter
     *
     * @param capsuleDataSub String
     */
    public void setCapsuleDataSub(String capsuleDataSub)
    {
        this.capsuleDataSub = capsuleDataSub;
    }

    /**
     * setter
     *
     * @param capsuleDeeplink String
     */
    public void setCapsuleDeeplink(String capsuleDeeplink)
    {
        this.capsuleDeeplink = capsuleDeeplink;
    }

    /**
     * setter
     *
     * @param capsuleDisplayTime String
     */
    public void setCapsuleDisplayTime(String capsuleDisplayTime)
    {
        this.capsuleDisplayTime = capsuleDisplayTime;
    }

    /**
     * setter
     *
     * @param cardContent0 String
     */
    public void setCardContent0(String cardContent0)
    {
        this.cardContent0 = cardContent0;
    }

    /**
     * setter
     *
     * @param cardContent1 String
     */
    public void setCardContent1(String cardContent1)
    {
        this.cardContent1 = cardContent1;
    }

    /**
     * setter
     *
     * @param cardDeeplink String
     */
    public void setCardDeeplink(String cardDeeplink)
    {
        this.cardDeeplink = cardDeeplink;
    }

    /**
     * setter
     *
     * @param cardOperationBtn String
     */
    public void setCardOperationBtn(String cardOperationBtn)
    {
        this.cardOperationBtn = cardOperationBtn;
    }

    /**
     * setter
     *
     * @param cardServiceName String
     */
    public void setCardServiceName(String cardServiceName)
    {
        this.cardServiceName = cardServiceName;
    }

    /**
     * setter
     *
     * @param cardSubContent String
     */
    public void setCardSubContent(String cardSubContent)
    {
        this.cardSubContent = cardSubContent;
    }

    /**
     * setter
     *
     * @param cardTip String
     */
    public void setCardTip(String cardTip)
    {
        this.cardTip = cardTip;
    }

    /**
     * setter
     *
     * @param cardTipColor String
     */
    public void setCardTipColor(String cardTipColor)
    {
        this.cardTipColor = cardTipColor;
    }

    /**
     * setter
     *
     * @param cardTitle String
     */
    public void setCardTitle(String cardTitle)
    {
        this.cardTitle = cardTitle;
    }

    /**
     * setter
     *
     * @param cpCode String
     */
    public void setCpCode(String cpCode)
    {
        this.cpCode = cpCode;
    }

    /**
     * setter
     *
     * @param detailType short
     */
    public void setDetailType(short detailType)
    {
        // This setter takes a short while the getter returns int, so a round trip needs a cast.
        // Casting an int above 32767 wraps: for example, 40000 becomes -25536.
        this.detailType = detailType;
    }

    /**
     * setter
     *
     * @param endTime long
     */
    public void setEndTime(long endTime)
    {
        this.endTime = endTime;
    }

    /**
     * setter
     *
     * @param notifyAppName String
     */
    public void setNotifyAppName(String notifyAppName)
    {
        this.notifyAppName = notifyAppName;
    }

    /**
     * setter
     *
     * @param notifyAppPkg String
     */
    public void setNotifyAppPkg(String notifyAppPkg)
    {
        this.notifyAppPkg = notifyAppPkg;
    }

    /**
     * setter
     *
     * @param notifyContent String
     */
    public void setNotifyContent(String notifyContent)
    {
        this.notifyContent = notifyContent;
    }

    /**
     * setter
     *
     * @param notifyTime long
     */
    public void setNotifyTime(long notifyTime)
    {
        this.notifyTime = notifyTime;
    }

    /**
     * setter
     *
     * @param notifyTitle String
     */
    public void setNotifyTitle(String notifyTitle)
    {
        this.notifyTitle = notifyTitle;
    }

    /**
     * setter
     *
     * @param status int
     */
    public void setStatus(int status)
    {
        // status is a primitive int, so an unset value reads as 0.
        this.status = status;
    }
}
