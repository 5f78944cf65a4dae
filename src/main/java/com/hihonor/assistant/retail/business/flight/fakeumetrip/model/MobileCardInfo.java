/*
 * Carries every field a flight card displays, almost all as plain strings, with five boolean flags
 * for check-in, boarding and domestic status. It moves between Android components as a Parcelable:
 * writeToParcel and the Parcel constructor handle the fields in one fixed order, with booleans as
 * single bytes, and CREATOR rebuilds instances from that stream. In the flight factory it is
 * filled from the entity's JSON, has its three dates and airline logo overwritten, and is turned
 * back into JSON. No field is validated; dates and times are stored as whatever strings were
 * supplied.
 */
package com.hihonor.assistant.retail.business.flight.fakeumetrip.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Data of card
 */
public class MobileCardInfo implements Parcelable {
    /**
     * 航空公司logo
     */
    private String airlineLogo;

    /**
     * 航班号
     */
    private String flightNo;

    /**
     * 航班日期
     */
    private String flightDate;

    /**
     * 星期
     */
    private String week;

    /**
     * 出发机场名称
     */
    private String deptAirportName;

    /**
     * 出发机场三字码
     */
    private String deptAirportCode;

    /**
     * 出发航站楼
     */
    private String deptTerminal;

    /**
     * 到达机场名称
     */
    private String destAirportName;

    /**
     * 到达机场三字码
     */
    private String destAirportCode;

    /**
     * 到达航站楼
     */
    private String destTerminal;

    /**
     * 航空公司名称
     */
    private String airlineName;

    /**
     * 出发日期
     */
    private String deptDate;

    /**
     * 出发时间
     */
    private String deptTime;

    /**
     * 到达日期
     */
    private String destDate;

    /**
     * 到达时间
     */
    private String destTime;

    /**
     * 航班状态
     */
    private String flightStatus;

    /**
     * 柜台号
     */
    private String checkinCounter;

    /**
     * 传送带
     */
    private String carousel;

    /**
     * 登机口
     */
    private String boardingGate;

    /**
     * 值机开始日期
     */
    private String ckiOpenDate;

    /**
     * 值机开始时间
     */
    private String ckiOpenTime;

    /**
     * 值机结束日期
     */
    private String ckiCloseDate;

    /**
     * 值机结束时间
     */
    private String ckiCloseTime;

    /**
     * 是否支持值机
     */
    private boolean supportCheckin;

    /**
     * 是否支持登机
     */
    private boolean supportBoardingPass;

    /**
     * 值机状态
     */
    private String checkinStatus;

    /**
     * 登机状态
     */
    private String boardingStatus;

    /**
     * 用户是否值机
     */
    private boolean userCheckinStatus;

    /**
     * 用户是否登机
     */
    private boolean userBoardingStatus;

    /**
     * 是否国内航班
     */
    private boolean domesticFlight;

    /**
     * 卡片跳转参数
     */
    private String cardJumpParameter;

    /**
     * 按钮跳转参数
     */
    private String buttonJumpParameter;

    /**
     * 卡片跳转id
     */
    private String cardJumpPageId;

    /**
     * 按钮跳转id
     */
    private String buttonJumpPageId;

    /**
     * 卡片id
     */
    private String cardId;

    /**
     * 更改出发时间
     */
    private String changeDepartureTime;

    /**
     * 更改到达时间
     */
    private String changeArriveTime;

    /**
     * 预计起飞时间
     */
    private String etd;

    /**
     * 预计到达时间
     */
    private String eta;

    /**
     * 预计起飞日期
     */
    private String estDepDate;

    /**
     * 预计到达日期
     */
    private String estArrDate;

    /**
     * 座位号
     */
    private String seatNum;

    /**
     * Creates an empty card: every string field starts null and every boolean false until a setter
     * fills it.
     */
    public MobileCardInfo() {
    }

    /**
     * Rebuilds a card from a Parcel written by writeToParcel; reads must follow the write order
     * exactly, because a Parcel carries no field names and one read out of step shifts every later
     * value into the wrong field.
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
        // airlineName is read before destTerminal, unlike their declaration order, because
        // writeToParcel writes them in that order; swapping only one side would put the airline
        // name into the terminal field.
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
        // Each boolean comes back from one byte with any non-zero value meaning true, so a written
        // 1 reads as true and a written 0 as false.
        supportCheckin = in.readByte() != 0;
        supportBoardingPass = in.readByte() != 0;
        checkinStatus = in.readString();
        boardingStatus = in.readString();
        userCheckinStatus = in.readByte() != 0;
        userBoardingStatus = in.readByte() != 0;
        domesticFlight = in.readByte() != 0;
        cardJumpParameter = in.readString();
        buttonJumpParameter = in.readString();
        cardJumpPageId = in.readString();
        buttonJumpPageId = in.readString();
        cardId = in.readString();
        changeDepartureTime = in.readString();
        changeArriveTime = in.readString();
        etd = in.readString();
        eta = in.readString();
        estDepDate = in.readString();
        estArrDate = in.readString();
        // seatNum is the last value in the stream; a new field has to be added at the same
        // position in both this constructor and writeToParcel.
        seatNum = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes fields in the exact order the Parcel constructor reads them; flags is not used,
        // so the output is the same for every flag value.
        dest.writeString(airlineLogo);
        dest.writeString(flightNo);
        dest.writeString(flightDate);
        dest.writeString(week);
        dest.writeString(deptAirportName);
        dest.writeString(deptAirportCode);
        dest.writeString(deptTerminal);
        dest.writeString(destAirportName);
        dest.writeString(destAirportCode);
        // Matches the constructor's read order: airlineName first, then destTerminal.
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
        // Booleans become one byte each, 1 for true and 0 for false, which the constructor turns
        // back with != 0.
        dest.writeByte((byte) (supportCheckin ? 1 : 0));
        dest.writeByte((byte) (supportBoardingPass ? 1 : 0));
        dest.writeString(checkinStatus);
        dest.writeString(boardingStatus);
        dest.writeByte((byte) (userCheckinStatus ? 1 : 0));
        dest.writeByte((byte) (userBoardingStatus ? 1 : 0));
        dest.writeByte((byte) (domesticFlight ? 1 : 0));
        dest.writeString(cardJumpParameter);
        dest.writeString(buttonJumpParameter);
        dest.writeString(cardJumpPageId);
        dest.writeString(buttonJumpPageId);
        dest.writeString(cardId);
        dest.writeString(changeDepartureTime);
        dest.writeString(changeArriveTime);
        dest.writeString(etd);
        dest.writeString(eta);
        dest.writeString(estDepDate);
        dest.writeString(estArrDate);
        // Last value written; it must stay last in the constructor's reads as well.
        dest.writeString(seatNum);
    }

    @Override
    public int describeContents() {
        // Zero reports that the parcel holds no special objects such as file descriptors;
        // everything written is strings and bytes.
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field by name to unparcel the class, so it must
     * keep that name and type.
     */
    public static final Creator<MobileCardInfo> CREATOR = new Creator<MobileCardInfo>() {
        @Override
        public MobileCardInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which does the ordered reads.
            return new MobileCardInfo(in);
        }

        @Override
        public MobileCardInfo[] newArray(int size) {
            // Returns an array of the requested length with every slot null.
            return new MobileCardInfo[size];
        }
    };

    /**
     * get airlineLogo
     */
    public String getAirlineLogo() {
        return airlineLogo;
    }

    /**
     * get airlineName
     */
    public String getAirlineName() {
        return airlineName;
    }

    /**
     * get boardingGate
     */
    public String getBoardingGate() {
        return boardingGate;
    }

    /**
     * get boardingStatus
     */
    public String getBoardingStatus() {
        return boardingStatus;
    }

    /**
     * get buttonJumpPageId
     */
    public String getButtonJumpPageId() {
        return buttonJumpPageId;
    }

    /**
     * get buttonJumpParameter
     */
    public String getButtonJumpParameter() {
        return buttonJumpParameter;
    }

    /**
     * get cardId
     */
    public String getCardId() {
        return cardId;
    }

    /**
     * get cardJumpPageId
     */
    public String getCardJumpPageId() {
        return cardJumpPageId;
    }

    /**
     * get cardJumpParameter
     */
    public String getCardJumpParameter() {
        return cardJumpParameter;
    }

    /**
     * get carousel
     */
    public String getCarousel() {
        return carousel;
    }

    /**
     * get changeArriveTime
     */
    public String getChangeArriveTime() {
        return changeArriveTime;
    }

    /**
     * get changeDepartureTime
     */
    public String getChangeDepartureTime() {
        return changeDepartureTime;
    }

    /**
     * get checkinCounter
     */
    public String getCheckinCounter() {
        return checkinCounter;
    }

    /**
     * get checkinStatus
     */
    public String getCheckinStatus() {
        return checkinStatus;
    }

    /**
     * get ckiCloseDate
     */
    public String getCkiCloseDate() {
        return ckiCloseDate;
    }

    /**
     * get ckiCloseTime
     */
    public String getCkiCloseTime() {
        return ckiCloseTime;
    }

    /**
     * get ckiOpenDate
     */
    public String getCkiOpenDate() {
        return ckiOpenDate;
    }

    /**
     * get ckiOpenTime
     */
    public String getCkiOpenTime() {
        return ckiOpenTime;
    }

    /**
     * get deptAirportCode
     */
    public String getDeptAirportCode() {
        return deptAirportCode;
    }

    /**
     * get deptAirportName
     */
    public String getDeptAirportName() {
        return deptAirportName;
    }

    /**
     * get deptDate
     */
    public String getDeptDate() {
        return deptDate;
    }

    /**
     * get deptTerminal
     */
    public String getDeptTerminal() {
        return deptTerminal;
    }

    /**
     * get deptTime
     */
    public String getDeptTime() {
        return deptTime;
    }

    /**
     * get destAirportCode
     */
    public String getDestAirportCode() {
        return destAirportCode;
    }

    /**
     * get destAirportName
     */
    public String getDestAirportName() {
        return destAirportName;
    }

    /**
     * get destDate
     */
    public String getDestDate() {
        return destDate;
    }

    /**
     * get destTerminal
     */
    public String getDestTerminal() {
        return destTerminal;
    }

    /**
     * get destTime
     */
    public String getDestTime() {
        return destTime;
    }

    /**
     * get domesticFlight
     */
    public boolean getDomesticFlight() {
        // Unlike the other boolean getters, which return a boxed Boolean, this one returns a
        // primitive boolean; both forms always hold a value because the backing fields are
        // primitive.
        return domesticFlight;
    }

    /**
     * get estArrDate
     */
    public String getEstArrDate() {
        return estArrDate;
    }

    /**
     * get estDepDate
     */
    public String getEstDepDate() {
        return estDepDate;
    }

    /**
     * get eta
     */
    public String getEta() {
        return eta;
    }

    /**
     * get etd
     */
    public String getEtd() {
        return etd;
    }

    /**
     * get flightDate
     */
    public String getFlightDate() {
        // After supplementData runs, this returns the string from DateFormatUtil.getToday(), not
        // the date that came in the card JSON.
        return flightDate;
    }

    /**
     * get flightNo
     */
    public String getFlightNo() {
        return flightNo;
    }

    /**
     * get flightStatus
     */
    public String getFlightStatus() {
        return flightStatus;
    }

    /**
     * get seatNum
     */
    public String getSeatNum() {
        return seatNum;
    }

    /**
     * get week
     */
    public String getWeek() {
        return week;
    }

    /**
     * set airlineLogo
     */
    public void setAirlineLogo(String airlineLogo) {
        // supplementData replaces this with the airline_log string resource before the card is
        // shown.
        this.airlineLogo = airlineLogo;
    }

    /**
     * set airlineName
     */
    public void setAirlineName(String airlineName) {
        this.airlineName = airlineName;
    }

    /**
     * set boardingGate
     */
    public void setBoardingGate(String boardingGate) {
        this.boardingGate = boardingGate;
    }

    /**
     * set boardingStatus
     */
    public void setBoardingStatus(String boardingStatus) {
        this.boardingStatus = boardingStatus;
    }

    /**
     * set buttonJumpPageId
     */
    public void setButtonJumpPageId(String buttonJumpPageId) {
        this.buttonJumpPageId = buttonJumpPageId;
    }

    /**
     * set buttonJumpParameter
     */
    public void setButtonJumpParameter(String buttonJumpParameter) {
        this.buttonJumpParameter = buttonJumpParameter;
    }

    /**
     * set cardId
     */
    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    /**
     * set cardJumpPageId
     */
    public void setCardJumpPageId(String cardJumpPageId) {
        this.cardJumpPageId = cardJumpPageId;
    }

    /**
     * set cardJumpParameter
     */
    public void setCardJumpParameter(String cardJumpParameter) {
        this.cardJumpParameter = cardJumpParameter;
    }

    /**
     * set carousel
     */
    public void setCarousel(String carousel) {
        this.carousel = carousel;
    }

    /**
     * set changeArriveTime
     */
    public void setChangeArriveTime(String changeArriveTime) {
        this.changeArriveTime = changeArriveTime;
    }

    /**
     * set changeDepartureTime
     */
    public void setChangeDepartureTime(String changeDepartureTime) {
        this.changeDepartureTime = changeDepartureTime;
    }

    /**
     * set checkinCounter
     */
    public void setCheckinCounter(String checkinCounter) {
        this.checkinCounter = checkinCounter;
    }

    /**
     * set checkinStatus
     */
    public void setCheckinStatus(String checkinStatus) {
        this.checkinStatus = checkinStatus;
    }

    /**
     * set ckiCloseDate
     */
    public void setCkiCloseDate(String ckiCloseDate) {
        this.ckiCloseDate = ckiCloseDate;
    }

    /**
     * set ckiCloseTime
     */
    public void setCkiCloseTime(String ckiCloseTime) {
        this.ckiCloseTime = ckiCloseTime;
    }

    /**
     * set ckiOpenDate
     */
    public void setCkiOpenDate(String ckiOpenDate) {
        this.ckiOpenDate = ckiOpenDate;
    }

    /**
     * set ckiOpenTime
     */
    public void setCkiOpenTime(String ckiOpenTime) {
        this.ckiOpenTime = ckiOpenTime;
    }

    /**
     * set deptAirportCode
     */
    public void setDeptAirportCode(String deptAirportCode) {
        this.deptAirportCode = deptAirportCode;
    }

    /**
     * set deptAirportName
     */
    public void setDeptAirportName(String deptAirportName) {
        this.deptAirportName = deptAirportName;
    }

    /**
     * set deptDate
     */
    public void setDeptDate(String deptDate) {
        // Overwritten with today's date by supplementData, together with flightDate and destDate.
        this.deptDate = deptDate;
    }

    /**
     * set deptTerminal
     */
    public void setDeptTerminal(String deptTerminal) {
        this.deptTerminal = deptTerminal;
    }

    /**
     * set deptTime
     */
    public void setDeptTime(String deptTime) {
        this.deptTime = deptTime;
    }

    /**
     * set destAirportCode
     */
    public void setDestAirportCode(String destAirportCode) {
        this.destAirportCode = destAirportCode;
    }

    /**
     * set destAirportName
     */
    public void setDestAirportName(String destAirportName) {
        this.destAirportName = destAirportName;
    }

    /**
     * set destDate
     */
    public void setDestDate(String destDate) {
        // Overwritten with today's date by supplementData, together with flightDate and deptDate.
        this.destDate = destDate;
    }

    /**
     * set destTerminal
     */
    public void setDestTerminal(String destTerminal) {
        this.destTerminal = destTerminal;
    }

    /**
     * set destTime
     */
    public void setDestTime(String destTime) {
        this.destTime = destTime;
    }

    /**
     * set estArrDate
     */
    public void setEstArrDate(String estArrDate) {
        this.estArrDate = estArrDate;
    }

    /**
     * set estDepDate
     */
    public void setEstDepDate(String estDepDate) {
        this.estDepDate = estDepDate;
    }

    /**
     * set eta
     */
    public void setEta(String eta) {
        this.eta = eta;
    }

    /**
     * set etd
     */
    public void setEtd(String etd) {
        this.etd = etd;
    }

    /**
     * set flightDate
     */
    public void setFlightDate(String flightDate) {
        // supplementData overwrites this with today's date string, along with deptDate and
        // destDate, so a value set earlier is replaced before the card is shown.
        this.flightDate = flightDate;
    }

    /**
     * set flightNo
     */
    public void setFlightNo(String flightNo) {
        this.flightNo = flightNo;
    }

    /**
     * set flightStatus
     */
    public void setFlightStatus(String flightStatus) {
        this.flightStatus = flightStatus;
    }

    /**
     * set seatNum
     */
    public void setSeatNum(String seatNum) {
        this.seatNum = seatNum;
    }

    /**
     * set supportBoardingPass
     */
    public void setSupportBoardingPass(boolean supportBoardingPass) {
        this.supportBoardingPass = supportBoardingPass;
    }

    /**
     * set supportCheckin
     */
    public void setSupportCheckin(boolean supportCheckin) {
        // Takes a primitive boolean, so unlike setUserCheckinStatus it cannot receive null.
        this.supportCheckin = supportCheckin;
    }

    /**
     * set week
     */
    public void setWeek(String week) {
        this.week = week;
    }

    /**
     * set userCheckinStatus
     */
    public void setUserCheckinStatus(Boolean userCheckinStatus) {
        // Takes a boxed Boolean but stores a primitive, so passing null throws a
        // NullPointerException on unboxing.
        this.userCheckinStatus = userCheckinStatus;
    }

    /**
     * set userBoardingStatus
     */
    public void setUserBoardingStatus(Boolean userBoardingStatus) {
        // Same unboxing as setUserCheckinStatus: a null argument throws NullPointerException.
        this.userBoardingStatus = userBoardingStatus;
    }

    /**
     * set domesticFlight
     */
    public void setDomesticFlight(Boolean domesticFlight) {
        // Same unboxing rule: a null argument throws NullPointerException instead of leaving the
        // flag unset.
        this.domesticFlight = domesticFlight;
    }

    /**
     * get supportBoardingPass
     */
    public Boolean getSupportBoardingPass() {
        // Autoboxes the primitive field, so the result is never null.
        return supportBoardingPass;
    }

    /**
     * get supportCheckin
     */
    public Boolean getSupportCheckin() {
        return supportCheckin;
    }

    /**
     * get userBoardingStatus
     */
    public Boolean getUserBoardingStatus() {
        return userBoardingStatus;
    }

    /**
     * get userCheckinStatus
     */
    public Boolean getUserCheckinStatus() {
        return userCheckinStatus;
    }

    // object to string
    @Override
    public String toString() {
        // Strings are printed inside single quotes and booleans bare, so an unset flight number
        // appears as flightNo='null' and an unset flag as supportCheckin=false.
        return "MobileCardInfo{"
                + "airlineLogo='" + airlineLogo + '\''
                + ", flightNo='" + flightNo + '\''
                + ", flightDate='" + flightDate + '\''
                + ", week='" + week + '\''
                + ", deptAirportName='" + deptAirportName + '\''
                + ", deptAirportCode='" + deptAirportCode + '\''
                + ", deptTerminal='" + deptTerminal + '\''
                + ", destAirportName='" + destAirportName + '\''
                + ", destAirportCode='" + destAirportCode + '\''
                + ", airlineName='" + airlineName + '\''
                + ", destTerminal='" + destTerminal + '\''
                + ", deptDate='" + deptDate + '\''
                + ", deptTime='" + deptTime + '\''
                + ", destDate='" + destDate + '\''
                + ", destTime='" + destTime + '\''
                + ", flightStatus='" + flightStatus + '\''
                + ", checkinCounter='" + checkinCounter + '\''
                + ", carousel='" + carousel + '\''
                + ", boardingGate='" + boardingGate + '\''
                + ", ckiOpenDate='" + ckiOpenDate + '\''
                + ", ckiOpenTime='" + ckiOpenTime + '\''
                + ", ckiCloseDate='" + ckiCloseDate + '\''
                + ", ckiCloseTime='" + ckiCloseTime + '\''
                + ", supportCheckin=" + supportCheckin
                + ", supportBoardingPass=" + supportBoardingPass
                + ", checkinStatus='" + checkinStatus + '\''
                + ", boardingStatus='" + boardingStatus + '\''
                + ", userCheckinStatus=" + userCheckinStatus
                + ", userBoardingStatus=" + userBoardingStatus
                + ", domesticFlight=" + domesticFlight
                + ", cardJumpParameter='" + cardJumpParameter + '\''
                + ", buttonJumpParameter='" + buttonJumpParameter + '\''
                + ", cardJumpPageId='" + cardJumpPageId + '\''
                + ", buttonJumpPageId='" + buttonJumpPageId + '\''
                + ", cardId='" + cardId + '\''
                + ", changeDepartureTime='" + changeDepartureTime + '\''
                + ", changeArriveTime='" + changeArriveTime + '\''
                + ", etd='" + etd + '\''
                + ", eta='" + eta + '\''
                + ", estDepDate='" + estDepDate + '\''
                + ", estArrDate='" + estArrDate + '\''
                + '}';
    }
}
