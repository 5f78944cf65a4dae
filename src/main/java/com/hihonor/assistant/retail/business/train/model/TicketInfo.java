/*
 * Holds one train ticket's data as a mutable bean of nullable fields and carries it between
 * Android components as a Parcel. The Parcel constructor, reached through CREATOR, reads the
 * fields back in exactly the order writeToParcel writes them, so the two methods together define
 * one wire format. Strings go through writeString and readString. Every boxed Long, Float, Integer
 * and Boolean goes through writeValue and readValue, which lets null survive the round trip. The
 * getters and setters only store and return fields, with no checks or conversions.
 */
package com.hihonor.assistant.retail.business.train.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every field is a reference type, so any of them can be null. NotificationBuilder.getContent
 * multiplies realDepartureTimeStamp by 1000L, which unboxes it, so a ticket shown there needs that
 * field set.
 */
public class TicketInfo implements Parcelable {
    private String appId;

    private String arrivalStation;

    private String arrivalStationName;

    /**
     * The Long time fields carry no unit in this class; NotificationBuilder treats
     * realDepartureTimeStamp as seconds by multiplying it by 1000 before formatting.
     */
    private Long arrivalTime;

    /**
     * Read and written through getRealArriveTimeStamp and setRealArriveTimeStamp, whose names
     * differ from this field's.
     */
    private Long realArrivalTimeStamp;

    /**
     * May be empty; NotificationBuilder then picks message templates that leave the carriage out.
     */
    private String carriageNumber;

    /**
     * When empty or null, NotificationBuilder shows the R.string.none text instead, and in the
     * CHECK_TICKET_START state it switches to templates without a check point.
     */
    private String checkPoint;

    private String departureStation;

    private String departureStationName;

    private Long departureTime;

    private Long realDepartureTimeStamp;

    private String outTripId;

    private String seatNumber;

    private Long startCheckTime;

    private String status;

    private Long stopCheckTime;

    private String trainDate;

    private String trainNumber;

    private String userCode;

    private String seatType;

    private String orderId;

    /**
     * NotificationBuilder uses this value as the notification tag, the cache key and the
     * PendingIntent request code, so it identifies the single posted notification for one trip.
     */
    private String travelId;

    private String userName;

    //小时
    private Float hours;

    //里程
    private Float miles;

    //餐
    private Integer hasMeal;

    //wifi
    private Integer hasWifi;

    //最后一餐
    private Integer lastMealTime;

    //经停
    private Boolean trainStop;

    /**
     * Android looks up this static field to rebuild instances from a Parcel; it delegates to the
     * Parcel constructor.
     */
    public static final Creator<TicketInfo> CREATOR = new Creator<TicketInfo>() {
        @Override
        public TicketInfo createFromParcel(Parcel parcel) {
            return new TicketInfo(parcel);
        }

        @Override
        public TicketInfo[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcel expects when unpacking
            // typed arrays.
            return new TicketInfo[size];
        }
    };

    /**
     * Used to build a ticket field by field through the setters; every field starts as null.
     */
    public TicketInfo(){
    }

    /**
     * Reads in the same sequence as writeToParcel. Inserting, removing or reordering a field in
     * only one of the two shifts every later read, which gives wrong values or a
     * ClassCastException on the casts below.
     */
    public TicketInfo(Parcel parcel) {
        appId = parcel.readString();
        arrivalStation = parcel.readString();
        arrivalStationName = parcel.readString();
        // readValue returns null when null was written, so the cast keeps an absent time as null
        // rather than turning it into 0.
        arrivalTime = (Long) parcel.readValue(Long.class.getClassLoader());
        realArrivalTimeStamp = (Long) parcel.readValue(Long.class.getClassLoader());
        carriageNumber = parcel.readString();
        checkPoint = parcel.readString();
        departureStation = parcel.readString();
        departureStationName = parcel.readString();
        departureTime = (Long) parcel.readValue(Long.class.getClassLoader());
        realDepartureTimeStamp = (Long) parcel.readValue(Long.class.getClassLoader());
        outTripId = parcel.readString();
        seatNumber = parcel.readString();
        startCheckTime = (Long) parcel.readValue(Long.class.getClassLoader());
        status = parcel.readString();
        stopCheckTime = (Long) parcel.readValue(Long.class.getClassLoader());
        trainDate = parcel.readString();
        trainNumber = parcel.readString();
        userCode = parcel.readString();
        seatType = parcel.readString();
        orderId = parcel.readString();
        travelId = parcel.readString();
        userName = parcel.readString();
        // The Float, Integer and Boolean fields also use readValue to keep nulls, and they must
        // stay last, in this order, to match writeToParcel.
        hours = (Float) parcel.readValue(Float.class.getClassLoader());
        miles = (Float) parcel.readValue(Float.class.getClassLoader());
        hasMeal = (Integer) parcel.readValue(Integer.class.getClassLoader());
        hasWifi = (Integer) parcel.readValue(Integer.class.getClassLoader());
        lastMealTime = (Integer) parcel.readValue(Integer.class.getClassLoader());
        trainStop = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Writes the fields in the fixed order the Parcel constructor reads them; the flags argument i
     * is not consulted.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(appId);
        parcel.writeString(arrivalStation);
        parcel.writeString(arrivalStationName);
        // writeValue tags each value with its type, so a null Long is written as a null marker
        // instead of failing on unboxing.
        parcel.writeValue(arrivalTime);
        parcel.writeValue(realArrivalTimeStamp);
        parcel.writeString(carriageNumber);
        parcel.writeString(checkPoint);
        parcel.writeString(departureStation);
        parcel.writeString(departureStationName);
        parcel.writeValue(departureTime);
        parcel.writeValue(realDepartureTimeStamp);
        parcel.writeString(outTripId);
        parcel.writeString(seatNumber);
        parcel.writeValue(startCheckTime);
        parcel.writeString(status);
        parcel.writeValue(stopCheckTime);
        parcel.writeString(trainDate);
        parcel.writeString(trainNumber);
        parcel.writeString(userCode);
        parcel.writeString(seatType);
        parcel.writeString(orderId);
        parcel.writeString(travelId);
        parcel.writeString(userName);
        parcel.writeValue(hours);
        parcel.writeValue(miles);
        parcel.writeValue(hasMeal);
        parcel.writeValue(hasWifi);
        parcel.writeValue(lastMealTime);
        parcel.writeValue(trainStop);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors or other special objects are flattened into the parcel.
        return 0;
    }

    public String getAppId() {
        return appId;
    }

    public String getArrivalStation() {
        return arrivalStation;
    }

    public String getArrivalStationName() {
        return arrivalStationName;
    }

    public Long getArrivalTime() {
        return arrivalTime;
    }

    public String getCarriageNumber() {
        return carriageNumber;
    }

    public String getCheckPoint() {
        return checkPoint;
    }

    public String getDepartureStation() {
        return departureStation;
    }

    public String getDepartureStationName() {
        return departureStationName;
    }

    public Long getDepartureTime() {
        return departureTime;
    }

    /**
     * Returns an Integer flag with no range enforced here; it is null when never set or when
     * parceled as null.
     */
    public Integer getHasMeal() {
        return hasMeal;
    }

    public Integer getHasWifi() {
        return hasWifi;
    }

    public Float getHours() {
        return hours;
    }

    public Integer getLastMealTime() {
        return lastMealTime;
    }

    public Float getMiles() {
        return miles;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOutTripId() {
        return outTripId;
    }

    /**
     * Returns realArrivalTimeStamp.
     */
    public Long getRealArriveTimeStamp() {
        return realArrivalTimeStamp;
    }

    public Long getRealDepartureTimeStamp() {
        return realDepartureTimeStamp;
    }

    public String getSeatNumber() {
        return seatNumber;
    }

    public String getSeatType() {
        return seatType;
    }

    public Long getStartCheckTime() {
        return startCheckTime;
    }

    public String getStatus() {
        return status;
    }

    public Long getStopCheckTime() {
        return stopCheckTime;
    }

    public String getTrainDate() {
        return trainDate;
    }

    public String getTrainNumber() {
        return trainNumber;
    }

    /**
     * Returns a boxed Boolean that is null when never set or when parceled as null, so unboxing it
     * directly can throw.
     */
    public Boolean getTrainStop() {
        return trainStop;
    }

    public String getTravelId() {
        return travelId;
    }

    public String getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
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

    public void setCarriageNumber(String carriageNumber) {
        this.carriageNumber = carriageNumber;
    }

    public void setCheckPoint(String checkPoint) {
        this.checkPoint = checkPoint;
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

    /**
     * Sets realArrivalTimeStamp; pairs with getRealArriveTimeStamp.
     */
    public void setRealArriveTimeStamp(Long realArrivalTimeStamp) {
        this.realArrivalTimeStamp = realArrivalTimeStamp;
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

    public void setTrainDate(String trainDate) {
        this.trainDate = trainDate;
    }

    public void setTrainNumber(String trainNumber) {
        this.trainNumber = trainNumber;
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

}
