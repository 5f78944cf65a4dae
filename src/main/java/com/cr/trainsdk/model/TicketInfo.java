/*
 * Holds one trip card's ticket data and moves it between Android components as a Parcelable. The
 * Parcel constructor and writeToParcel handle every field in one fixed sequence. Boxed numbers go
 * through writeValue/readValue so null survives, the fence set travels as a JSON string through
 * GsonUtil, and the passenger list goes through writeList using the nested Ticket type. Most
 * getters turn a null field into an empty string, zero or false, so callers can read without null
 * checks; getAppId, getFences and getTicketList return the field unchanged. Setters store values
 * as given, with no checks.
 */
package com.cr.trainsdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.cr.trainsdk.utils.GsonUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class TicketInfo implements Parcelable {

    private String appId;                 //渠道号
    private String arrivalStation;        //到站code码
    private String arrivalStationName;    //到站名称
    private Long arrivalTime;             //到站时间
    private String carriageNumber;        //车厢号
    private String checkPoint;            //检票口
    private String departureStation;      //出发站code码
    private String departureStationName;  //出发站名称
    private Long departureTime;           //出发时间
    private String outTripId;             //外部行程id
    private String seatNumber;            //座位号
    private Long startCheckTime;          //开始检票时间
    private String status;                //票状态：等候检票、准备出行、已过来安检、已上车、行程中、已到站
    private Long stopCheckTime;           //停止检票时间
    private String trainDate;             //列车时间
    private String trainNumber;           //列车车次
    private String userCode;              //用户身份证
    private String seatType;              //座位类型id
    private String orderId;               //订单id
    private String travelId;              //行程id
    private String userName;              //乘车人姓名
    private Float hours;                  //本次旅程耗时
    private Float miles;                  //本次旅程行驶里程
    private Integer hasMeal;              //是否提供餐食
    private Integer hasWifi;              //是否提供网络
    private Integer lastMealTime;         //总的就餐时间，单位分钟
    private Long realArrivalTimeStamp;    //真正到站时间戳
    private Long realDepartureTimeStamp;  //真正出发时间戳
    private Boolean trainStop;             //是否晚点、停运
    private String dataSource;            //标记来自(服务/存储)的数据
    private Long cardEndTime;             //卡片结束时间戳
    /**
     * Not parcelled as a set: writeToParcel turns it into a JSON string and the Parcel constructor
     * rebuilds it with GsonUtil.fromJsonSet, so Fence must survive a Gson round trip.
     */
    private HashSet<Fence> fences;        //场景列表本地使用

    private String businessId;            //用于卡片去重
    private String trainSeats;            //车辆座位数(含站票)，如：100-20-60  一等座-二等座-无座
    /**
     * Starts as an empty list so the no-argument constructor yields a non-null list; setTicketList
     * stores whatever it is given, null included.
     */
    private List<Ticket> ticketList = new ArrayList<>();     //关联的乘车人订单和座位的集合

    /**
     * Leaves every field null except ticketList; the getters then report empty strings, zeros and
     * false.
     */
    public TicketInfo() {
    }

    /**
     * Rebuilds an instance from a Parcel written by writeToParcel. Each read must match the write
     * at the same position in type and order, because Parcel data carries no field names and one
     * mismatch shifts every later field. For example, realArrivalTimeStamp is read right after
     * arrivalTime because it is written right after it, not where it is declared.
     */
    public TicketInfo(Parcel in) {
        appId = in.readString();
        arrivalStation = in.readString();
        arrivalStationName = in.readString();
        // readValue returns the boxed value or null, matching writeValue, so a missing time stays
        // null instead of becoming 0.
        arrivalTime = (Long) in.readValue(Long.class.getClassLoader());
        realArrivalTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        carriageNumber = in.readString();
        checkPoint = in.readString();
        departureStation = in.readString();
        departureStationName = in.readString();
        departureTime = (Long) in.readValue(Long.class.getClassLoader());
        realDepartureTimeStamp = (Long) in.readValue(Long.class.getClassLoader());
        outTripId = in.readString();
        seatNumber = in.readString();
        startCheckTime = (Long) in.readValue(Long.class.getClassLoader());
        status = in.readString();
        stopCheckTime = (Long) in.readValue(Long.class.getClassLoader());
        trainDate = in.readString();
        trainNumber = in.readString();
        userCode = in.readString();
        seatType = in.readString();
        orderId = in.readString();
        travelId = in.readString();
        userName = in.readString();
        hours = (Float) in.readValue(Float.class.getClassLoader());
        miles = (Float) in.readValue(Float.class.getClassLoader());
        hasMeal = (Integer) in.readValue(Integer.class.getClassLoader());
        hasWifi = (Integer) in.readValue(Integer.class.getClassLoader());
        lastMealTime = (Integer) in.readValue(Integer.class.getClassLoader());
        fences = GsonUtil.fromJsonSet(in.readString(), Fence.class);
        trainStop = (Boolean) in.readValue(Boolean.class.getClassLoader());
        dataSource = in.readString();
        businessId = in.readString();
        trainSeats = in.readString();
        // Reads into a new ArrayList and then assigns it, so after unparcelling the field holds a
        // fresh list of its own.
        List<Ticket> ticketList = new ArrayList<>();
        in.readList(ticketList, Ticket.class.getClassLoader());
        this.ticketList = ticketList;
        // cardEndTime is read last because writeToParcel writes it last; a new field must be added
        // at the same spot in both methods.
        cardEndTime = (Long) in.readValue(Long.class.getClassLoader());
    }

    /**
     * Required by the Parcelable contract: the framework calls createFromParcel, which delegates
     * to the Parcel constructor, and calls newArray when it needs a typed array.
     */
    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel in) {
            return new TicketInfo(in);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            return new TicketInfo[size];
        }
    };

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Unlike the other String getters, returns null when appId is unset.
     */
    public String getAppId() {
        return appId;
    }

    public String getArrivalStation() {
        return arrivalStation == null ? "" : arrivalStation;
    }

    public String getArrivalStationName() {
        return arrivalStationName == null ? "" : arrivalStationName;
    }

    /**
     * Null becomes 0, so callers cannot tell an unset time from a zero value; the other Long,
     * Float and Integer getters behave the same way.
     */
    public Long getArrivalTime() {

        return arrivalTime == null ? 0 : arrivalTime;
    }

    public String getBusinessId() {
        return businessId == null ? "" : businessId;
    }

    /**
     * Returns the carriage number unless it is null or exactly "99", both of which yield an empty
     * string. Any other value, such as "099" or " 99", is returned as is.
     */
    public String getCarriageNumber() {
        if (carriageNumber != null) {
            if (!"99".equals(carriageNumber)) {
                return carriageNumber;
            }
        }
        return "";
    }

    public String getCheckPoint() {
        return checkPoint == null ? "" : checkPoint;
    }

    public String getDataSource() {
        return dataSource == null ? "" : dataSource;
    }

    public String getDepartureStation() {
        return departureStation == null ? "" : departureStation;
    }

    public String getDepartureStationName() {
        return departureStationName == null ? "" : departureStationName;
    }

    public Long getDepartureTime() {
        return departureTime == null ? 0 : departureTime;
    }

    /**
     * May return null; TicketInfoCallBackImp replaces a null set with an empty HashSet before
     * storing the card.
     */
    public HashSet<Fence> getFences() {
        return fences;
    }

    public String getOrderId() {
        return orderId == null ? "" : orderId;
    }

    public String getOutTripId() {
        return outTripId == null ? "" : outTripId;
    }

    public String getSeatNumber() {

        return seatNumber == null ? "" : seatNumber;
    }

    public String getSeatType() {
        return seatType == null ? "" : seatType;
    }

    public Long getStartCheckTime() {

        return startCheckTime == null ? 0 : startCheckTime;
    }

    public String getStatus() {
        return status == null ? "" : status;
    }

    public Long getStopCheckTime() {

        return stopCheckTime == null ? 0 : stopCheckTime;
    }

    /**
     * Returns the stored list itself, so changes the caller makes affect this object; it is null
     * if setTicketList was given null.
     */
    public List<Ticket> getTicketList() {
        return ticketList;
    }

    public String getTrainDate() {
        return trainDate == null ? "" : trainDate;
    }

    public String getTrainNumber() {
        return trainNumber == null ? "" : trainNumber;
    }

    public String getTrainSeats() {
        return trainSeats == null ? "" : trainSeats;
    }

    /**
     * A null flag reads as false.
     */
    public Boolean getTrainStop() {
        return trainStop == null ? false : trainStop;
    }

    public String getTravelId() {
        return travelId == null ? "" : travelId;
    }

    public String getUserCode() {
        return userCode == null ? "" : userCode;
    }

    public String getUserName() {
        return userName == null ? "" : userName;
    }

    public Float getHours() {
        return hours == null ? 0.0f : hours;
    }

    public Float getMiles() {
        return miles == null ? 0.0f : miles;
    }

    public Integer getHasMeal() {
        return hasMeal == null ? 0 : hasMeal;
    }

    public Integer getHasWifi() {
        return hasWifi == null ? 0 : hasWifi;
    }

    public Integer getLastMealTime() {

        return lastMealTime == null ? 0 : lastMealTime;
    }

    public Long getRealArriveTimeStamp() {
        return realArrivalTimeStamp == null ? 0 : realArrivalTimeStamp;
    }

    /**
     * Null becomes 0; hasUntraveledOrder in TicketInfoCallBackImp multiplies this value by 1000
     * and compares it with the current time in milliseconds.
     */
    public Long getRealDepartureTimeStamp() {
        return realDepartureTimeStamp == null ? 0 : realDepartureTimeStamp;
    }

    /**
     * 0 stands for no end time: TicketInfoCallBackImp drops a card only when its end time is
     * nonzero and earlier than the processing stamp.
     */
    public Long getCardEndTime() {
        return cardEndTime == null ? 0 : cardEndTime;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setArrivalStation(String arrivalStation) {
        this.arrivalStation = arrivalStation;
    }

    public void setArrivalStationName(String arrivalStationName) {
        this.arrivalStationName = arrivalStationName;
    }

    public void setArrivalTime(Long arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setCardEndTime(Long cardEndTime) {
        this.cardEndTime = cardEndTime;
    }

    public void setCarriageNumber(String carriageNumber) {
        this.carriageNumber = carriageNumber;
    }

    public void setCheckPoint(String checkPoint) {
        this.checkPoint = checkPoint;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    public void setDepartureStation(String departureStation) {
        this.departureStation = departureStation;
    }

    public void setDepartureStationName(String departureStationName) {
        this.departureStationName = departureStationName;
    }

    public void setDepartureTime(Long departureTime) {
        this.departureTime = departureTime;
    }

    /**
     * Stores the given set, null included; getFences does not replace null.
     */
    public void setFences(HashSet<Fence> fences) {
        this.fences = fences;
    }

    public void setHasMeal(Integer hasMeal) {
        this.hasMeal = hasMeal;
    }

    public void setHasWifi(Integer hasWifi) {
        this.hasWifi = hasWifi;
    }

    public void setHours(Float hours) {
        this.hours = hours;
    }

    public void setLastMealTime(Integer lastMealTime) {
        this.lastMealTime = lastMealTime;
    }

    public void setMiles(Float miles) {
        this.miles = miles;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOutTripId(String outTripId) {
        this.outTripId = outTripId;
    }

    public void setRealArriveTimeStamp(Long realArriveTimeStamp) {
        this.realArrivalTimeStamp = realArriveTimeStamp;
    }

    public void setRealDepartureTimeStamp(Long realDepartureTimeStamp) {
        this.realDepartureTimeStamp = realDepartureTimeStamp;
    }

    public void setSeatNumber(String seatNumber) {
        this.seatNumber = seatNumber;
    }

    public void setSeatType(String seatType) {
        this.seatType = seatType;
    }

    public void setStartCheckTime(Long startCheckTime) {
        this.startCheckTime = startCheckTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStopCheckTime(Long stopCheckTime) {
        this.stopCheckTime = stopCheckTime;
    }

    /**
     * Replaces the list reference without copying, so later edits the caller makes to that list
     * show up here.
     */
    public void setTicketList(List<Ticket> ticketList) {
        this.ticketList = ticketList;
    }

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
    }

    public void setTrainSeats(String trainSeats) {
        this.trainSeats = trainSeats;
    }

    public void setTrainStop(Boolean trainStop) {
        this.trainStop = trainStop;
    }

    public void setTravelId(String travelId) {
        this.travelId = travelId;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * Writes fields in the exact sequence the Parcel constructor reads them. Strings go through
     * writeString, while boxed numbers and the Boolean go through writeValue, which records a type
     * tag so null stays distinct from 0 or false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appId);
        dest.writeString(arrivalStation);
        dest.writeString(arrivalStationName);
        dest.writeValue(arrivalTime);
        dest.writeValue(realArrivalTimeStamp);
        dest.writeString(carriageNumber);
        dest.writeString(checkPoint);
        dest.writeString(departureStation);
        dest.writeString(departureStationName);
        dest.writeValue(departureTime);
        dest.writeValue(realDepartureTimeStamp);
        dest.writeString(outTripId);
        dest.writeString(seatNumber);
        dest.writeValue(startCheckTime);
        dest.writeString(status);
        dest.writeValue(stopCheckTime);
        dest.writeString(trainDate);
        dest.writeString(trainNumber);
        dest.writeString(userCode);
        dest.writeString(seatType);
        dest.writeString(orderId);
        dest.writeString(travelId);
        dest.writeString(userName);
        dest.writeValue(hours);
        dest.writeValue(miles);
        dest.writeValue(hasMeal);
        dest.writeValue(hasWifi);
        dest.writeValue(lastMealTime);
        // The fence set travels as a JSON string, matching GsonUtil.fromJsonSet on the read side.
        dest.writeString(GsonUtil.beanToJson(fences));
        dest.writeValue(trainStop);
        dest.writeString(dataSource);
        dest.writeString(businessId);
        dest.writeString(trainSeats);
        // writeList writes each Ticket as a Parcelable value, which the constructor reads back
        // with Ticket's class loader.
        dest.writeList(ticketList);
        dest.writeValue(cardEndTime);
    }

    /**
     * One entry of ticketList, holding a passenger's name, carriage, seat, seat type and order id;
     * it is parcelled with its five strings in a fixed order.
     */
    public static class Ticket implements Parcelable {

        public static final Creator<Ticket> CREATOR = new Creator<Ticket>() {
            @Override
            public Ticket createFromParcel(Parcel in) {
                return new Ticket(in);
            }

            @Override
            public Ticket[] newArray(int size) {
                return new Ticket[size];
            }
        };

        private String userName;
        private String carriageNumber;
        private String seatNumber;
        private String seatType;
        private String orderId;

        /**
         * Only constructor; reads the five strings in the order writeToParcel writes them, so a
         * Ticket is obtained by unparcelling.
         */
        public Ticket(Parcel in) {
            userName = in.readString();
            carriageNumber = in.readString();
            seatNumber = in.readString();
            seatType = in.readString();
            orderId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(userName);
            dest.writeString(carriageNumber);
            dest.writeString(seatNumber);
            dest.writeString(seatType);
            dest.writeString(orderId);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Each Ticket getter returns an empty string for a null field; unlike
         * TicketInfo.getCarriageNumber, the value "99" is returned unchanged here.
         */
        public String getCarriageNumber() {
            return carriageNumber == null ? "" : carriageNumber;
        }

        public String getOrderId() {
            return orderId == null ? "" : orderId;
        }

        public String getSeatNumber() {
            return seatNumber == null ? "" : seatNumber;
        }

        public String getSeatType() {
            return seatType == null ? "" : seatType;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public void setCarriageNumber(String carriageNumber) {
            this.carriageNumber = carriageNumber;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
        }

        public void setSeatType(String seatType) {
            this.seatType = seatType;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }
    }
}
