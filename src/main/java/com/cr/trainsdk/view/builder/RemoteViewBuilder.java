/*
 * Turns a TicketInfo into a parcelable Builder that holds the data a train ticket card shows, and
 * builds the Intent fired when such a card is tapped. builderForTicketInfo creates the Builder
 * with the train status strings, then buildBaseInfo copies the ticket fields, labels which
 * destination data is missing and tags the card id with a "_widget" suffix.
 * setTrainCardOnclickEvent takes such a card id back, strips the suffix to read the stored
 * TicketInfo from SDKMmkvUtil, and packs ids, the jump parameter and departure details into an
 * Intent limited to the app's own package. A Builder can be written to a Parcel and rebuilt, so
 * its write and read orders must match field for field.
 */
package com.cr.trainsdk.view.builder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.cr.trainsdk.model.TicketInfo;
import com.cr.trainsdk.utils.CommonUtil;
import com.cr.trainsdk.utils.ContextUtil;
import com.cr.trainsdk.utils.LogUtil;
import com.cr.trainsdk.utils.SDKMmkvUtil;

public class RemoteViewBuilder {
    /**
     * Log tag used by every message in this class.
     */
    public static final String TAG = "RemoteViewBuilder";

    /**
     * The status strings go through the constructor first, so buildBaseInfo never touches
     * trainStatus or trainErrorStatus. The result is the same Builder instance with all ticket
     * fields filled.
     */
    public static Builder builderForTicketInfo(TicketInfo ticketInfo, String trainStatus, @Nullable String trainErrorStatus){
        return new Builder(trainStatus, trainErrorStatus).buildBaseInfo(ticketInfo);
    }

    /**
     * Returns null in two cases: an empty or null jump parameter, or an IllegalArgumentException
     * while filling the Intent. Callers must check for null before using the result.
     */
    public static Intent setTrainCardOnclickEvent(int viewId, String cardJumpParameter, String cardId, String type, String actionType, String dataSource, String travelId) {
        // Builders made by buildBaseInfo always carry "card" here, so this guard only rejects
        // callers that pass their own parameter.
        if (TextUtils.isEmpty(cardJumpParameter)) {
            LogUtil.error(TAG, "params must has param!");
            return null;
        }
        LogUtil.debug(TAG, "setOnclickEvent cardId: " + cardId + " TRAIN_JUMP_PARAM: " + cardJumpParameter);
        // These extras are gathered in a Bundle and merged last. None of their keys clash with
        // "businessId" or "type", so neither set overwrites the other.
        Bundle bundle = new Bundle();
        bundle.putString("train_jump_param", cardJumpParameter);
        bundle.putInt("viewId", viewId);
        bundle.putString("train_data_source", dataSource);
        bundle.putString("travelId", travelId);
        // Departure details are added only when a data source is given and it does not contain
        // "crPush". In every other case the Intent carries just the ids, the view id and the jump
        // parameter.
        if (!TextUtils.isEmpty(dataSource) && !dataSource.contains("crPush")) {
            // Cached ticket info is stored under the id without the widget suffix
            String infoKey = cardId.endsWith("widget") ? cardId.replace("_widget", "") : cardId;
            // decodeCardInfo may find nothing for the key. The null check below then leaves out
            // the three departure extras without failing. For a card id like "123_widget" the
            // lookup key is "123".
            TicketInfo trainTicketInfo = SDKMmkvUtil.getInstance().decodeCardInfo(infoKey);
            if (trainTicketInfo != null) {
                bundle.putString("trainNo", trainTicketInfo.getTrainNumber());
                // The stored timestamp is multiplied by 1000 before being turned into a string, so
                // a stored 1234 is sent as "1234000". The long literal keeps the product in long
                // arithmetic.
                bundle.putString("departTime", String.valueOf(trainTicketInfo.getRealDepartureTimeStamp() * 1000L));
                bundle.putString("departStation", trainTicketInfo.getDepartureStationName());
            }
        }
        try {
            Intent intent = new Intent();
            intent.setAction(actionType);
            // Setting the package makes the Intent resolve only to components of the app that owns
            // the current context.
            intent.setPackage(ContextUtil.getContext().getPackageName());
            intent.putExtra("businessId", cardId);
            intent.putExtra("type", type);
            intent.putExtras(bundle);
            return intent;
        } catch (IllegalArgumentException e) {
            LogUtil.error(TAG, "setOnclickEvent fail!");
            return null;
        }
    }

    /**
     * Holds one card's display data. It is filled through chained setters, mostly by
     * buildBaseInfo, and can be parceled. Because the setters return this, a caller can fill a
     * Builder in a single expression.
     */
    public static class Builder implements Parcelable {
        private String cardId;
        private String type;
        private String travelId;
        private String departureStationName;
        private long originDepartureTime;
        private long departureTime;
        private String arrivalStationName;
        private long originArrivalTime;
        private long arrivalTime;
        private String seatNumber;
        private String carriageNumber;
        private String trainNumber;
        private String trainDate;
        private String status;
        private String trainStatus;
        private String trainErrorStatus;
        private String ticketGate;
        private long suggestDeptTime;
        private int duration;
        private int distance;
        private String cardJumpParameter;
        private String trainSeats;
        private long checkStartTime;
        private long checkEndTime;
        private String dataSource;
        private String businessId;
        /**
         * Boxed, unlike the other time fields, so it stays null until setCardEndTime is called
         * with a value.
         */
        private Long cardEndTime;

        /**
         * The stored value "99" is hidden and comes back as an empty string. Any other value,
         * including null, is returned unchanged.
         */
        public String getCarriageNumber() {
            if ("99".equals(carriageNumber)) {
                return "";
            }
            return carriageNumber;
        }

        public String getTicketGate() {
            // Only the literal text "null" is replaced, not a null reference. The replacement is
            // written back into the field, so later reads and writeToParcel see the resource
            // string, not "null".
            if ("null".equals(ticketGate)) ticketGate = ContextUtil.getContext().getString(2131823125);
            return ticketGate;
        }

        /**
         * The four branches check two things: whether getArrivalStation is empty and whether the
         * real arrival timestamp is positive. For example, an empty station with timestamp 0 gives
         * "destMiss", an empty station with a positive timestamp gives "destStationMiss", and a
         * present station with timestamp 0 gives "destTimeMiss".
         */
        public Builder buildBaseInfo(TicketInfo ticketInfo) {
            String type;
            if (TextUtils.isEmpty(ticketInfo.getArrivalStation()) && ticketInfo.getRealArriveTimeStamp() <= 0) {
                type = "destMiss";
            } else if (TextUtils.isEmpty(ticketInfo.getArrivalStation()) && ticketInfo.getRealArriveTimeStamp() > 0) {
                type = "destStationMiss";
            } else if (!TextUtils.isEmpty(ticketInfo.getArrivalStation()) && ticketInfo.getRealArriveTimeStamp() <= 0) {
                type = "destTimeMiss";
            } else {
                type = "intact";
            }
            // The "_widget" suffix added here is what setTrainCardOnclickEvent removes to find the
            // stored ticket. suggestDeptTime, duration and distance are not set on this path, so
            // they stay 0.
            return setCardId(ticketInfo.getBusinessId() + "_widget").setType(type).setTravelId(ticketInfo.getTravelId())
                    .setDepartureStationName(CommonUtil.matchTrainStation(ticketInfo.getDepartureStationName()))
                    .setOriginDepartureTime(ticketInfo.getDepartureTime())
                    .setDepartureTime(ticketInfo.getRealDepartureTimeStamp())
                    .setArrivalStationName(CommonUtil.matchTrainStation(ticketInfo.getArrivalStationName()))
                    .setOriginArrivalTime(ticketInfo.getArrivalTime())
                    .setArrivalTime(ticketInfo.getRealArriveTimeStamp())
                    .setSeatNumber(ticketInfo.getSeatNumber())
                    .setCarriageNumber(ticketInfo.getCarriageNumber())
                    .setTrainNumber(ticketInfo.getTrainNumber())
                    .setTrainDate(ticketInfo.getTrainDate())
                    .setStatus(ticketInfo.getStatus())
                    .setTicketGate(ticketInfo.getCheckPoint())
                    .setCardJumpParameter("card")
                    .setCheckStartTime(ticketInfo.getStartCheckTime())
                    .setCheckEndTime(ticketInfo.getStopCheckTime())
                    .setBusinessId(ticketInfo.getBusinessId())
                    .setDataSource(ticketInfo.getDataSource())
                    .setCardEndTime(ticketInfo.getCardEndTime())
                    .setTrainSeats(ticketInfo.getTrainSeats());
        }

        /**
         * Only the two status fields are set here. A null error status leaves trainErrorStatus at
         * its default null, and every other field waits for the setters or buildBaseInfo.
         */
        public Builder(String trainState, String trainErrorState) {
            this.trainStatus = trainState;
            if (trainErrorState != null) {
                this.trainErrorStatus = trainErrorState;
            }
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The write order is the wire format. readFromParcel and Builder(Parcel) read the same
         * fields in the same order and with the same types. Adding, removing or reordering a field
         * here without matching changes there shifts every later read.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.cardId);
            dest.writeString(this.type);
            dest.writeString(this.travelId);
            dest.writeString(this.departureStationName);
            dest.writeLong(this.originDepartureTime);
            dest.writeLong(this.departureTime);
            dest.writeString(this.arrivalStationName);
            dest.writeLong(this.originArrivalTime);
            dest.writeLong(this.arrivalTime);
            dest.writeString(this.seatNumber);
            dest.writeString(this.carriageNumber);
            dest.writeString(this.trainNumber);
            dest.writeString(this.trainDate);
            dest.writeString(this.status);
            dest.writeString(this.trainStatus);
            dest.writeString(this.trainErrorStatus);
            dest.writeString(this.ticketGate);
            dest.writeLong(this.suggestDeptTime);
            dest.writeInt(this.duration);
            dest.writeInt(this.distance);
            dest.writeString(this.cardJumpParameter);
            dest.writeString(this.trainSeats);
            dest.writeLong(this.checkStartTime);
            dest.writeLong(this.checkEndTime);
            dest.writeString(this.dataSource);
            dest.writeString(this.businessId);
            // cardEndTime is unboxed for writeLong, so it must hold a value before the Builder is
            // written.
            dest.writeLong(this.cardEndTime);
        }

        /**
         * Reads in the same sequence as the Parcel constructor. The two must be kept in step with
         * writeToParcel and with each other, or one of them will read the wrong values.
         */
        public void readFromParcel(Parcel source) {
            this.cardId = source.readString();
            this.type = source.readString();
            this.travelId = source.readString();
            this.departureStationName = source.readString();
            this.originDepartureTime = source.readLong();
            this.departureTime = source.readLong();
            this.arrivalStationName = source.readString();
            this.originArrivalTime = source.readLong();
            this.arrivalTime = source.readLong();
            this.seatNumber = source.readString();
            this.carriageNumber = source.readString();
            this.trainNumber = source.readString();
            this.trainDate = source.readString();
            this.status = source.readString();
            this.trainStatus = source.readString();
            this.trainErrorStatus = source.readString();
            this.ticketGate = source.readString();
            this.suggestDeptTime = source.readLong();
            this.duration = source.readInt();
            this.distance = source.readInt();
            this.cardJumpParameter = source.readString();
            this.trainSeats = source.readString();
            this.checkStartTime = source.readLong();
            this.checkEndTime = source.readLong();
            this.dataSource = source.readString();
            this.businessId = source.readString();
            // readLong returns a primitive that is boxed into the Long field, so after reading,
            // cardEndTime is never null.
            this.cardEndTime = source.readLong();
        }

        /**
         * Restores every field from a Parcel written by writeToParcel. The two status fields come
         * from the Parcel here, not from constructor arguments.
         */
        public Builder(Parcel in) {
            this.cardId = in.readString();
            this.type = in.readString();
            this.travelId = in.readString();
            this.departureStationName = in.readString();
            this.originDepartureTime = in.readLong();
            this.departureTime = in.readLong();
            this.arrivalStationName = in.readString();
            this.originArrivalTime = in.readLong();
            this.arrivalTime = in.readLong();
            this.seatNumber = in.readString();
            this.carriageNumber = in.readString();
            this.trainNumber = in.readString();
            this.trainDate = in.readString();
            this.status = in.readString();
            this.trainStatus = in.readString();
            this.trainErrorStatus = in.readString();
            this.ticketGate = in.readString();
            this.suggestDeptTime = in.readLong();
            this.duration = in.readInt();
            this.distance = in.readInt();
            this.cardJumpParameter = in.readString();
            this.trainSeats = in.readString();
            this.checkStartTime = in.readLong();
            this.checkEndTime = in.readLong();
            this.dataSource = in.readString();
            this.businessId = in.readString();
            this.cardEndTime = in.readLong();
        }

        /**
         * The Parcelable mechanism uses this to rebuild Builders, and arrays of them, from a
         * Parcel.
         */
        public static final Parcelable.Creator<Builder> CREATOR = new Parcelable.Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };

        /**
         * Holds the name after CommonUtil.matchTrainStation has processed it when the Builder came
         * from buildBaseInfo.
         */
        public String getArrivalStationName() {
            return arrivalStationName;
        }

        public long getArrivalTime() {
            return arrivalTime;
        }

        public String getBusinessId() {
            return businessId;
        }

        /**
         * May return null if the Builder was never given an end time. Unboxing it straight into a
         * long would then throw.
         */
        public Long getCardEndTime() {
            return cardEndTime;
        }

        /**
         * Holds the business id plus "_widget" when the Builder came from buildBaseInfo, so it is
         * not equal to getBusinessId.
         */
        public String getCardId() {
            return cardId;
        }

        public String getCardJumpParameter() {
            return cardJumpParameter;
        }

        public long getCheckEndTime() {
            return checkEndTime;
        }

        public long getCheckStartTime() {
            return checkStartTime;
        }

        public String getDataSource() {
            return dataSource;
        }

        public String getDepartureStationName() {
            return departureStationName;
        }

        /**
         * Holds the real departure timestamp, while getOriginDepartureTime holds the ticket's
         * departure time.
         */
        public long getDepartureTime() {
            return departureTime;
        }

        public int getDistance() {
            return distance;
        }

        public int getDuration() {
            return duration;
        }

        public long getOriginArrivalTime() {
            return originArrivalTime;
        }

        public long getOriginDepartureTime() {
            return originDepartureTime;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        public String getStatus() {
            return status;
        }

        /**
         * Stays 0 unless setSuggestDeptTime is called, because buildBaseInfo never sets it.
         */
        public long getSuggestDeptTime() {
            return suggestDeptTime;
        }

        public String getTrainDate() {
            return trainDate;
        }

        public String getTrainErrorStatus() {
            return trainErrorStatus;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public String getTrainSeats() {
            return trainSeats;
        }

        public String getTrainStatus() {
            return trainStatus;
        }

        public String getTravelId() {
            return travelId;
        }

        /**
         * Holds one of the four labels set by buildBaseInfo, or whatever a caller passes to
         * setType.
         */
        public String getType() {
            return type;
        }

        public Builder setArrivalStationName(String arrivalStationName) {
            this.arrivalStationName = arrivalStationName;
            return this;
        }

        public Builder setArrivalTime(long arrivalTime) {
            this.arrivalTime = arrivalTime;
            return this;
        }

        public Builder setBusinessId(String businessId) {
            this.businessId = businessId;
            return this;
        }

        public Builder setCardEndTime(Long cardEndTime) {
            this.cardEndTime = cardEndTime;
            return this;
        }

        public Builder setCardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public Builder setCardJumpParameter(String cardJumpParameter) {
            this.cardJumpParameter = cardJumpParameter;
            return this;
        }

        public Builder setCarriageNumber(String carriageNumber) {
            this.carriageNumber = carriageNumber;
            return this;
        }

        public Builder setCheckEndTime(long checkEndTime) {
            this.checkEndTime = checkEndTime;
            return this;
        }

        public Builder setCheckStartTime(long checkStartTime) {
            this.checkStartTime = checkStartTime;
            return this;
        }

        public Builder setDataSource(String dataSource) {
            this.dataSource = dataSource;
            return this;
        }

        public Builder setDepartureStationName(String departureStationName) {
            this.departureStationName = departureStationName;
            return this;
        }

        public Builder setDepartureTime(long departureTime) {
            this.departureTime = departureTime;
            return this;
        }

        /**
         * Unlike the other setters this returns void, so it cannot be placed inside a chain.
         */
        public void setDistance(int distance) {
            this.distance = distance;
        }

        /**
         * Also returns void and cannot be chained, like setDistance.
         */
        public void setDuration(int duration) {
            this.duration = duration;
        }

        public Builder setOriginArrivalTime(long originArrivalTime) {
            this.originArrivalTime = originArrivalTime;
            return this;
        }

        public Builder setOriginDepartureTime(long originDepartureTime) {
            this.originDepartureTime = originDepartureTime;
            return this;
        }

        public Builder setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
            return this;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public Builder setSuggestDeptTime(long suggestDeptTime) {
            this.suggestDeptTime = suggestDeptTime;
            return this;
        }

        /**
         * A literal "null" stored here is swapped for a resource string the first time
         * getTicketGate is called.
         */
        public Builder setTicketGate(String ticketGate) {
            this.ticketGate = ticketGate;
            return this;
        }

        public Builder setTrainDate(String trainDate) {
            this.trainDate = trainDate;
            return this;
        }

        /**
         * Overwrites the value given to the constructor, and unlike the constructor it also
         * accepts null.
         */
        public Builder setTrainErrorStatus(String trainErrorStatus) {
            this.trainErrorStatus = trainErrorStatus;
            return this;
        }

        public Builder setTrainNumber(String trainNumber) {
            this.trainNumber = trainNumber;
            return this;
        }

        public Builder setTrainSeats(String trainSeats) {
            this.trainSeats = trainSeats;
            return this;
        }

        public Builder setTrainStatus(String trainStatus) {
            this.trainStatus = trainStatus;
            return this;
        }

        public Builder setTravelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }
    }
}
