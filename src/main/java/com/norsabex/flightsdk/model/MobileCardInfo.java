/*
 * Holds the display and state data for one flight card and passes it between Android components as
 * a Parcel. That data covers the airline, the planned, estimated and changed times, the check-in
 * and boarding flags, the jump targets and the location fences. The Parcel constructor and
 * writeToParcel share one fixed layout: strings in field order, booleans as single bytes, and the
 * fence set as one JSON string through GsonUtil, so both must change together. Some getters clean
 * raw values before display, turning placeholder terminal and carousel texts into an empty string
 * or a dash. isDeptTimeExpectedDelay builds the planned and estimated departure strings and leaves
 * the comparison to CalculateUtil.
 */
package com.norsabex.flightsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.norsabex.flightsdk.utils.CalculateUtil;
import com.norsabex.flightsdk.utils.GsonUtil;

import java.util.HashSet;
import java.util.Locale;

/**
 * A mutable bean in which nearly every field is a nullable String and the setters do no checking,
 * so the readers that clean values, such as the terminal and carousel getters, do that work
 * themselves.
 */
public class MobileCardInfo implements Parcelable {

    //航司图标
    private String airlineLogo;
    //航班号
    private String flightNo;
    //航班日期
    private String flightDate;
    //星期
    private String week;
    //起飞机场名
    private String deptAirportName;
    //起飞机场三字码
    private String deptAirportCode;
    //起飞航站楼
    private String deptTerminal;
    //降落机场名
    private String destAirportName;
    // 降落机场三字码
    private String destAirportCode;
    //航司名
    private String airlineName;
    //降落航站楼
    private String destTerminal;
    //起飞日期
    private String deptDate;
    //起飞时间
    private String deptTime;
    //降落日期
    private String destDate;
    //降落时间
    private String destTime;
    //航班状态
    private String flightStatus;
    //值机柜台
    private String checkinCounter;
    //提取行李行李转盘
    private String carousel;
    //登机口
    private String boardingGate;
    //值机开放日期
    private String ckiOpenDate;
    //值机开放时间
    private String ckiOpenTime;
    //值机关闭日期
    private String ckiCloseDate;
    //值机关闭时间
    private String ckiCloseTime;
    //是否支持值机
    private boolean supportCheckin;
    //是否支持登机牌
    private boolean supportBoardingPass;
    //值机状态
    private String checkinStatus;
    //登机牌状态
    private String boardingStatus;
    //用户是否值机了
    private boolean userCheckinStatus;
    //用户是否获取登机牌了
    private boolean userBoardingStatus;
    //是否为国内航线
    private boolean domesticFlight;
    //卡片跳转参数
    private String cardJumpParameter;
    //按钮跳转参数
    private String buttonJumpParameter;
    //地点信标列表
    private HashSet<Fence> fences;
    //卡片跳转页面ID
    private String cardJumpPageId;
    //按钮跳转页面ID
    private String buttonJumpPageId;
    //唯一标识
    private String cardId;
    //修改后的起飞时间
    private String changeDepartureTime;
    //修改后的到达时间
    private String changeArriveTime;

    //预计起飞时间
    private String etd;
    //预计到达时间
    private String eta;

    //预计起飞日期
    private String estDepDate;
    //预计到达日期
    private String estArrDate;

    /**
     * Seat number; toString reports only whether it is non-empty, never the value itself.
     */
    private String seatNum;

    /**
     * Goes into the Parcel as one byte, between seatNum and deptAirPortEnName.
     */
    private boolean securityCheck;

    /**
     * English departure airport name; the last-but-one entry in the Parcel layout, and left out of
     * toString.
     */
    private String deptAirPortEnName;

    /**
     * English arrival airport name and the final Parcel entry, so a new field added after it must
     * be added at the end of both the constructor and writeToParcel.
     */
    private String destAirPortEnName;

    /**
     * Rebuilds a card by reading values in exactly the order writeToParcel wrote them; a Parcel
     * holds no field names, so one skipped or swapped read shifts every later field into the wrong
     * slot.
     */
    public MobileCardInfo(Parcel in) {
        airlineLogo = in.readString();
        flightNo = in.readString();
        flightDate = in.readString();
        week = in.readString();
        deptAirportName = in.readString();
        deptAirportCode = in.readString();
        deptTerminal = in.readString();
        destAirportName = in.readString();
        destAirportCode = in.readString();
        airlineName = in.readString();
        destTerminal = in.readString();
        deptDate = in.readString();
        deptTime = in.readString();
        destDate = in.readString();
        destTime = in.readString();
        flightStatus = in.readString();
        checkinCounter = in.readString();
        carousel = in.readString();
        boardingGate = in.readString();
        ckiOpenDate = in.readString();
        ckiOpenTime = in.readString();
        ckiCloseDate = in.readString();
        ckiCloseTime = in.readString();
        // Booleans arrive as single bytes, and any nonzero byte counts as true, matching the 1 or
        // 0 written by writeToParcel.
        supportCheckin = in.readByte() != 0;
        supportBoardingPass = in.readByte() != 0;
        checkinStatus = in.readString();
        boardingStatus = in.readString();
        userCheckinStatus = in.readByte() != 0;
        userBoardingStatus = in.readByte() != 0;
        domesticFlight = in.readByte() != 0;
        cardJumpParameter = in.readString();
        buttonJumpParameter = in.readString();
        // Fences travel as a single JSON string decoded by GsonUtil.fromJsonSet, not as Parcelable
        // elements.
        fences = GsonUtil.fromJsonSet(in.readString(),Fence.class);
        cardJumpPageId = in.readString();
        buttonJumpPageId = in.readString();
        cardId = in.readString();
        changeDepartureTime = in.readString();
        changeArriveTime = in.readString();
        etd = in.readString();
        eta = in.readString();
        estDepDate = in.readString();
        estArrDate = in.readString();
        seatNum = in.readString();
        securityCheck = in.readByte() != 0;
        deptAirPortEnName = in.readString();
        destAirPortEnName = in.readString();
    }

    /**
     * Required by the Parcelable contract; Android reads this static field to rebuild cards, and
     * arrays of cards, on the receiving side.
     */
    public static final Creator<MobileCardInfo> CREATOR = new Creator<MobileCardInfo>() {
        @Override
        public MobileCardInfo createFromParcel(Parcel in) {
            return new MobileCardInfo(in);
        }

        @Override
        public MobileCardInfo[] newArray(int size) {
            return new MobileCardInfo[size];
        }
    };

    /**
     * Writes each field in the constructor's read order; flags is ignored, and the fence set is
     * flattened to JSON rather than written element by element.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(airlineLogo);
        dest.writeString(flightNo);
        dest.writeString(flightDate);
        dest.writeString(week);
        dest.writeString(deptAirportName);
        dest.writeString(deptAirportCode);
        dest.writeString(deptTerminal);
        dest.writeString(destAirportName);
        dest.writeString(destAirportCode);
        dest.writeString(airlineName);
        dest.writeString(destTerminal);
        dest.writeString(deptDate);
        dest.writeString(deptTime);
        dest.writeString(destDate);
        dest.writeString(destTime);
        dest.writeString(flightStatus);
        dest.writeString(checkinCounter);
        dest.writeString(carousel);
        dest.writeString(boardingGate);
        dest.writeString(ckiOpenDate);
        dest.writeString(ckiOpenTime);
        dest.writeString(ckiCloseDate);
        dest.writeString(ckiCloseTime);
        // Booleans go out as 1 or 0 so the constructor can read them back with readByte.
        dest.writeByte((byte) (supportCheckin ? 1 : 0));
        dest.writeByte((byte) (supportBoardingPass ? 1 : 0));
        dest.writeString(checkinStatus);
        dest.writeString(boardingStatus);
        dest.writeByte((byte) (userCheckinStatus ? 1 : 0));
        dest.writeByte((byte) (userBoardingStatus ? 1 : 0));
        dest.writeByte((byte) (domesticFlight ? 1 : 0));
        dest.writeString(cardJumpParameter);
        dest.writeString(buttonJumpParameter);
        dest.writeString(GsonUtil.beanToJson(fences));
        dest.writeString(cardJumpPageId);
        dest.writeString(buttonJumpPageId);
        dest.writeString(cardId);
        dest.writeString(changeDepartureTime);
        dest.writeString(changeArriveTime);
        dest.writeString(etd);
        dest.writeString(eta);
        dest.writeString(estDepDate);
        dest.writeString(estArrDate);
        dest.writeString(seatNum);
        // securityCheck sits after seatNum here and in the constructor; moving it in one place
        // only would make the two name strings after it read from the wrong slots.
        dest.writeByte((byte) (securityCheck ? 1 : 0));
        dest.writeString(deptAirPortEnName);
        dest.writeString(destAirPortEnName);
    }

    /**
     * An empty card for callers that fill it through setters; each String and the fence set start
     * as null and each flag as false.
     */
    public MobileCardInfo() {
    }

    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    public void setDestDate(String destDate) {
        this.destDate = destDate;
    }

    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    /**
     * Takes a boxed Boolean and unboxes it into the primitive field, so a null argument throws
     * NullPointerException.
     */
    public void setDomesticFlight(Boolean domesticFlight) {
        this.domesticFlight = domesticFlight;
    }

    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * Returns the carousel text for display, or "--" when it is empty, null, already "--", the
     * text null in any letter case, or one of the two Chinese placeholder words; for example
     * "NULL" yields "--", while "12" comes back unchanged through getCarousel.
     */
    public String getSafetyCarousel(){
        if(TextUtils.isEmpty(carousel)||"--".equals(carousel)||"null".equalsIgnoreCase(carousel)||"待定".equalsIgnoreCase(carousel)||"暂无".equalsIgnoreCase(carousel)){
            return "--";
        }
        return getCarousel();
    }

    /**
     * 起飞机场名加航站楼，拼成一句话
     */
    public String getDeptNameForCalculate(){
        // The terminal goes through getDeptTerminal, so a missing terminal adds nothing: name X
        // with terminal T2 gives XT2 plus the terminal suffix, and a null terminal gives X plus
        // the suffix; a null airport name is joined as the text null.
        return deptAirportName + getDeptTerminal() + "航站楼";
    }

    /**
     * No file descriptors are written into the Parcel, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAirlineLogo() {
        return airlineLogo;
    }

    public String getAirlineName() {
        return airlineName;
    }

    public String getBoardingGate() {
        return boardingGate;
    }

    public String getBoardingStatus() {
        return boardingStatus;
    }

    public String getButtonJumpPageId() {
        return buttonJumpPageId;
    }

    public String getButtonJumpParameter() {
        return buttonJumpParameter;
    }

    public String getCardId() {
        return cardId;
    }

    public String getCardJumpPageId() {
        return cardJumpPageId;
    }

    public String getCardJumpParameter() {
        return cardJumpParameter;
    }

    public String getCarousel() {
        return carousel;
    }

    public String getChangeArriveTime() {
        return changeArriveTime;
    }

    public String getChangeDepartureTime() {
        return changeDepartureTime;
    }

    public String getCheckinCounter() {
        return checkinCounter;
    }

    public String getCheckinStatus() {
        return checkinStatus;
    }

    public String getCkiCloseDate() {
        return ckiCloseDate;
    }

    public String getCkiCloseTime() {
        return ckiCloseTime;
    }

    public String getCkiOpenDate() {
        return ckiOpenDate;
    }

    public String getCkiOpenTime() {
        return ckiOpenTime;
    }

    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    public String getDeptAirportName() {
        return deptAirportName;
    }

    public String getDeptDate() {
        return deptDate;
    }

    public String getDeptTerminal() {
        // Returns an empty string for null, for empty, and for the literal text null in any letter
        // case. Lowercasing with Locale.ENGLISH keeps that test the same whatever the device
        // locale, so "NULL" always becomes "".
        if (TextUtils.isEmpty(deptTerminal) || deptTerminal.toLowerCase(Locale.ENGLISH).equals("null")) {
            return "";
        }
        return deptTerminal;
    }

    public String getDeptTime() {
        return deptTime;
    }

    public String getDestAirportCode() {
        return destAirportCode;
    }

    public String getDestAirportName() {
        return destAirportName;
    }

    public String getDestDate() {
        return destDate;
    }

    public String getDestTerminal() {
        // The same cleanup as getDeptTerminal, applied to the arrival terminal.
        if (TextUtils.isEmpty(destTerminal) || destTerminal.toLowerCase(Locale.ENGLISH).equals("null")) {
            return "";
        }
        return destTerminal;
    }

    public String getDestTime() {
        return destTime;
    }

    public boolean getDomesticFlight() {
        return domesticFlight;
    }

    /**
     * Returns the stored set itself, so changes the caller makes show up in this card and in the
     * next writeToParcel.
     */
    public HashSet<Fence> getFences() {
        return fences;
    }

    public String getFlightDate() {
        return flightDate;
    }

    public String getFlightNo() {
        return flightNo;
    }

    public String getFlightStatus() {
        return flightStatus;
    }

    public String getEtd() {
        return etd;
    }

    public String getEta() {
        return eta;
    }

    public String getEstDepDate() {
        return estDepDate;
    }

    public String getEstArrDate() {
        return estArrDate;
    }

    public String getSeatNum() {
        return seatNum;
    }

    /**
     * Boxes the primitive flag, so this getter and the other Boolean getters below never return
     * null.
     */
    public Boolean getSupportBoardingPass() {
        return supportBoardingPass;
    }

    public Boolean getSupportCheckin() {
        return supportCheckin;
    }

    public String getWeek() {
        return week;
    }

    public Boolean getUserBoardingStatus() {
        return userBoardingStatus;
    }

    public Boolean getUserCheckinStatus() {
        return userCheckinStatus;
    }

    public String getDeptAirPortEnName() {
        return deptAirPortEnName;
    }

    public void setDeptAirPortEnName(String deptAirPortEnName) {
        this.deptAirPortEnName = deptAirPortEnName;
    }

    public String getDestAirPortEnName() {
        return destAirPortEnName;
    }

    public void setDestAirPortEnName(String destAirPortEnName) {
        this.destAirPortEnName = destAirPortEnName;
    }

    public void setAirlineLogo(String airlineLogo) {
        this.airlineLogo = airlineLogo;
    }

    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    public void setBoardingGate(String boardingGate) {
        this.boardingGate = boardingGate;
    }

    public void setBoardingStatus(String boardingStatus) {
        this.boardingStatus = boardingStatus;
    }

    public void setButtonJumpPageId(String buttonJumpPageId) {
        this.buttonJumpPageId = buttonJumpPageId;
    }

    public void setButtonJumpParameter(String buttonJumpParameter) {
        this.buttonJumpParameter = buttonJumpParameter;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardJumpPageId(String cardJumpPageId) {
        this.cardJumpPageId = cardJumpPageId;
    }

    public void setCardJumpParameter(String cardJumpParameter) {
        this.cardJumpParameter = cardJumpParameter;
    }

    public void setCarousel(String carousel) {
        this.carousel = carousel;
    }

    public void setChangeArriveTime(String changeArriveTime) {
        this.changeArriveTime = changeArriveTime;
    }

    public void setChangeDepartureTime(String changeDepartureTime) {
        this.changeDepartureTime = changeDepartureTime;
    }

    public void setCheckinCounter(String checkinCounter) {
        this.checkinCounter = checkinCounter;
    }

    public void setCheckinStatus(String checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    public void setCkiCloseDate(String ckiCloseDate) {
        this.ckiCloseDate = ckiCloseDate;
    }

    public void setCkiCloseTime(String ckiCloseTime) {
        this.ckiCloseTime = ckiCloseTime;
    }

    public void setCkiOpenDate(String ckiOpenDate) {
        this.ckiOpenDate = ckiOpenDate;
    }

    public void setCkiOpenTime(String ckiOpenTime) {
        this.ckiOpenTime = ckiOpenTime;
    }

    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    public void setFences(HashSet<Fence> fences) {
        this.fences = fences;
    }

    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    public void setSupportBoardingPass(boolean supportBoardingPass) {
        this.supportBoardingPass = supportBoardingPass;
    }

    public void setSupportCheckin(boolean supportCheckin) {
        this.supportCheckin = supportCheckin;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setEstDepDate(String estDepDate) {
        this.estDepDate = estDepDate;
    }

    public void setEstArrDate(String estArrDate) {
        this.estArrDate = estArrDate;
    }

    public void setDeptDate(String deptDate) {
        this.deptDate = deptDate;
    }

    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    public void setFlightDate(String flightDate) {
        this.flightDate = flightDate;
    }

    public void setEtd(String etd) {
        this.etd = etd;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }

    /**
     * Unboxes like setDomesticFlight, so a null argument throws NullPointerException;
     * setUserBoardingStatus below does the same.
     */
    public void setUserCheckinStatus(Boolean userCheckinStatus) {
        this.userCheckinStatus = userCheckinStatus;
    }

    public void setUserBoardingStatus(Boolean userBoardingStatus) {
        this.userBoardingStatus = userBoardingStatus;
    }

    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    public boolean isSecurityCheck() {
        return securityCheck;
    }

    public void setSecurityCheck(boolean securityCheck) {
        this.securityCheck = securityCheck;
    }

    /**
     * 判断起飞时间是否延误
     */
    public boolean isDeptTimeExpectedDelay() {
        String etd = getEtd();
        // Without an estimated departure time no delay can be judged, so the answer is false.
        if (TextUtils.isEmpty(etd)) {
            return false;
        }
        // Both sides take the form of date text, a space, then time text, built here from the
        // planned fields and on the next line from the estimated fields.
        String expectTime1 = getDeptDate() + " " + getDeptTime();//计划起飞时间
        String expectTime2 = getEstDepDate() + " " + etd;
        // Only the estimated string is validated, so an invalid estimate gives false; the planned
        // string goes to compareDateTime exactly as built.
        if (!CalculateUtil.isValidDateTime(expectTime2)) {
            return false;
        }
        // True only when compareDateTime returns exactly 1 with the planned string first and the
        // estimated string second; any other result counts as no delay.
        return CalculateUtil.compareDateTime(expectTime1, expectTime2) == 1;
    }

    @Override
    public String toString() {
        // Debug text covering most fields; both Chinese and English airport names and both jump
        // parameters are left out, and seatNum appears only as true or false for whether it is
        // set.
        return "MobileCardInfo{" +
                "airlineLogo='" + airlineLogo + '\'' + ", flightNo='" + flightNo + '\'' + ", flightDate='" + flightDate + '\'' + ", week='" + week +
                "''" +
                ", deptAirportCode='" + deptAirportCode + '\'' + ", deptTerminal='" + deptTerminal + "''" + ", destAirportCode='" + destAirportCode + '\'' + ", airlineName='" + airlineName + '\'' + ", destTerminal='" + destTerminal + '\'' + ", deptDate='" + deptDate + '\'' + ", deptTime='" + deptTime + '\'' + ", destDate='" + destDate + '\'' + ", destTime='" + destTime + '\'' + ", flightStatus='" + flightStatus + '\'' + ", checkinCounter='" + checkinCounter + '\'' + ", carousel='" + carousel + '\'' + ", boardingGate='" + boardingGate + '\'' + ", ckiOpenDate='" + ckiOpenDate + '\'' + ", ckiOpenTime='" + ckiOpenTime + '\'' + ", ckiCloseDate='" + ckiCloseDate + '\'' + ", ckiCloseTime='" + ckiCloseTime + '\'' + ", supportCheckin=" + supportCheckin + ", supportBoardingPass=" + supportBoardingPass + ", checkinStatus='" + checkinStatus + '\'' + ", boardingStatus='" + boardingStatus + '\'' + "," +
                " userCheckinStatus=" + userCheckinStatus + ", userBoardingStatus=" + userBoardingStatus + ", domesticFlight=" + domesticFlight + "''" + "," +
                " fences=" + fences + ", cardJumpPageId='" + cardJumpPageId + '\'' + ", buttonJumpPageId='" + buttonJumpPageId + '\'' + ", cardId='" + cardId + '\'' + ", changeDepartureTime='" + changeDepartureTime + '\'' + ", changeArriveTime='" + changeArriveTime + '\'' +", etd='" + etd + '\'' + ", eta='" + eta + '\'' + ", estDepDate='" + estDepDate + '\'' + ", estArrDate='" + estArrDate + '\'' +", securityCheck='" + securityCheck + '\'' + ", seatNum='" + !TextUtils.isEmpty(seatNum) + '\'' +
                '}';
    }
}
