/*
 * Turns a train ticket into a flat, parcelable set of card fields and builds the click Intent for
 * that card. builderForTicketInfo creates a Builder from the caller's status values, then
 * buildBaseInfo copies and derives the remaining fields from the TicketInfo. The chained setters
 * return the same Builder, so a caller can override fields afterwards. The Builder moves between
 * components as a Parcelable, and its three parcel methods share one fixed field order.
 * setTrainCardOnclickEvent does not use the Builder: it packs a jump parameter, view id, card id
 * and type into an Intent addressed to this app's own package.
 */
package com.hihonor.assistant.retail.business.train.builder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.business.train.model.TicketInfo;
import com.hihonor.assistant.retail.business.train.utils.CommonUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Holds static entry points plus the nested Builder, which carries all card data.
 */
public class RemoteViewBuilder {
    public static final String TAG = "RemoteViewBuilder";

    /**
     * The status argument becomes trainStatus, not status; status is copied from the ticket itself
     * inside buildBaseInfo. A null trainErrorStatus leaves that field null.
     */
    public static Builder builderForTicketInfo(TicketInfo ticketInfo, String status, @Nullable String trainErrorStatus) {
        return new Builder(status, trainErrorStatus)
                .buildBaseInfo(ticketInfo);
    }

    /**
     * 设置 Intent
     */
    @Nullable
    public static Intent setTrainCardOnclickEvent(int resId, String params, String cardId, String type, String action) {
        // Empty or null params returns null before anything is built, so callers must handle a
        // null Intent.
        if (TextUtils.isEmpty(params)) {
            LogUtil.error(TAG, "params must has param!");
            return null;
        }

        LogUtil.info(TAG, "setOnclickEvent cardId: " + cardId + " TRAIN_JUMP_PARAM: " + params);

        // The jump parameter and view id go into a Bundle that putExtras merges into the extras,
        // so they sit beside businessId and type in one flat extras map.
        Bundle bundle = new Bundle();
        bundle.putString("train_jump_param", params);
        bundle.putInt("viewId", resId);

        Intent intent = new Intent();
        try {
            intent.setAction(action);
            // Setting the package makes the Intent resolve only to components of the running app.
            intent.setPackage(ContextUtils.getContext().getPackageName());
            intent.putExtra("businessId", cardId);
            intent.putExtra("type", type);
            intent.putExtras(bundle);
        } catch (IllegalArgumentException e) {
            // Any IllegalArgumentException raised while filling the Intent is logged and gives a
            // null result, the same outcome as empty params.
            LogUtil.error(TAG, "setOnclickEvent fail!");
            return null;
        }

        return intent;
    }

    /**
     * Mutable data holder whose setters return this for chaining, except setDuration and
     * setDistance, which return void and so cannot sit inside a chain.
     */
    public static class Builder implements Parcelable {
        private String cardId;
        private String type;
        private String travelId;
        private String departureStationName;
        /**
         * originDepartureTime and originArrivalTime come from the ticket's scheduled times;
         * departureTime and arrivalTime come from its real timestamps.
         */
        private long originDepartureTime;
        private long departureTime;
        private String arrivalStationName;
        private long originArrivalTime;
        private long arrivalTime;
        private String seatNumber;
        private String carriageNumber;
        private String trainNumber;
        private String trainDate;
        /**
         * status is copied from the ticket, while trainStatus comes from the constructor; they are
         * separate fields and can differ.
         */
        private String status;
        private String trainStatus;
        private String trainErrorStatus;
        private String ticketGate;

        // 推荐出发时间
        private long suggestDeptTime;
        /**
         * suggestDeptTime, duration and distance are not filled by buildBaseInfo and stay 0 until
         * set explicitly.
         */
        private int duration;
        private int distance;
        private String cardJumpParameter;
        private long checkStartTime;
        private long checkEndTime;

        /**
         * Only the two status values are set here; every other field keeps its Java default of
         * null or 0 until buildBaseInfo or a setter fills it.
         */
        public Builder(String trainStatus, @Nullable String trainErrorStatus) {
            this.trainStatus = trainStatus;
            if (trainErrorStatus != null) {
                this.trainErrorStatus = trainErrorStatus;
            }
        }

        /**
         * Derives type from two checks: whether the arrival station is empty and whether the real
         * arrival timestamp is above zero. Example: station empty and timestamp 0 gives destMiss;
         * station empty and timestamp 5000 gives destStationMiss; station set and timestamp 0
         * gives destTimeMiss; station set and timestamp 5000 gives intact.
         */
        public Builder buildBaseInfo(TicketInfo ticketInfo) {
            String type;
            // 类型
            if (TextUtils.isEmpty(ticketInfo.getArrivalStation()) && ticketInfo.getRealArriveTimeStamp() <= 0) {
                type = "destMiss";
            } else if (TextUtils.isEmpty(ticketInfo.getArrivalStation()) && ticketInfo.getRealArriveTimeStamp() > 0) {
                type = "destStationMiss";
            } else if (!TextUtils.isEmpty(ticketInfo.getArrivalStation()) && ticketInfo.getRealArriveTimeStamp() <= 0) {
                type = "destTimeMiss";
            } else {
                type = "intact";
            }

            // cardId appends _widget to the travel id, so travel id T1 gives T1_widget, and a null
            // travel id gives null_widget through string concatenation. Station names pass through
            // CommonUtil.matchTrainStation before they are stored, and cardJumpParameter is card
            // for every Builder filled here.
            return setCardId(ticketInfo.getTravelId() + "_widget")
                    .setType(type)
                    .setTravelId(ticketInfo.getTravelId())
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
                    //检票起止时间
                    .setCheckStartTime(ticketInfo.getStartCheckTime())
                    .setCheckEndTime(ticketInfo.getStopCheckTime());
        }

        public String getCardId() {
            return cardId;
        }

        public Builder setCardId(String cardId) {
            this.cardId = cardId;
            return this;
        }

        public String getType() {
            return type;
        }

        public Builder setType(String type) {
            this.type = type;
            return this;
        }

        public String getTravelId() {
            return travelId;
        }

        public Builder setTravelId(String travelId) {
            this.travelId = travelId;
            return this;
        }

        public String getDepartureStationName() {
            return departureStationName;
        }

        public Builder setDepartureStationName(String departureStationName) {
            this.departureStationName = departureStationName;
            return this;
        }

        public long getOriginDepartureTime() {
            return originDepartureTime;
        }

        public Builder setOriginDepartureTime(long originDepartureTime) {
            this.originDepartureTime = originDepartureTime;
            return this;
        }

        public long getDepartureTime() {
            return departureTime;
        }

        public Builder setDepartureTime(long departureTime) {
            this.departureTime = departureTime;
            return this;
        }

        public String getArrivalStationName() {
            return arrivalStationName;
        }

        public Builder setArrivalStationName(String arrivalStationName) {
            this.arrivalStationName = arrivalStationName;
            return this;
        }

        public long getOriginArrivalTime() {
            return originArrivalTime;
        }

        public Builder setOriginArrivalTime(long originArrivalTime) {
            this.originArrivalTime = originArrivalTime;
            return this;
        }

        public long getArrivalTime() {
            return arrivalTime;
        }

        public Builder setArrivalTime(long arrivalTime) {
            this.arrivalTime = arrivalTime;
            return this;
        }

        public String getSeatNumber() {
            return seatNumber;
        }

        public Builder setSeatNumber(String seatNumber) {
            this.seatNumber = seatNumber;
            return this;
        }

        public String getCarriageNumber() {
            return carriageNumber;
        }

        public Builder setCarriageNumber(String carriageNumber) {
            this.carriageNumber = carriageNumber;
            return this;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public Builder setTrainNumber(String trainNumber) {
            this.trainNumber = trainNumber;
            return this;
        }

        public String getTrainDate() {
            return trainDate;
        }

        public Builder setTrainDate(String trainDate) {
            this.trainDate = trainDate;
            return this;
        }

        public String getStatus() {
            return status;
        }

        public Builder setStatus(String status) {
            this.status = status;
            return this;
        }

        public String getTrainStatus() {
            return trainStatus;
        }

        public Builder setTrainStatus(String trainStatus) {
            this.trainStatus = trainStatus;
            return this;
        }

        public String getTrainErrorStatus() {
            return trainErrorStatus;
        }

        public Builder setTrainErrorStatus(String trainErrorStatus) {
            this.trainErrorStatus = trainErrorStatus;
            return this;
        }

        public String getTicketGate() {
            return ticketGate;
        }

        public Builder setTicketGate(String ticketGate) {
            this.ticketGate = ticketGate;
            return this;
        }

        public long getSuggestDeptTime() {
            return suggestDeptTime;
        }

        public Builder setSuggestDeptTime(long suggestDeptTime) {
            this.suggestDeptTime = suggestDeptTime;
            return this;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getDistance() {
            return distance;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public String getCardJumpParameter() {
            return cardJumpParameter;
        }

        public Builder setCardJumpParameter(String cardJumpParameter) {
            this.cardJumpParameter = cardJumpParameter;
            return this;
        }

        public long getCheckStartTime() {
            return checkStartTime;
        }

        public Builder setCheckStartTime(long checkStartTime) {
            this.checkStartTime = checkStartTime;
            return this;
        }

        public long getCheckEndTime() {
            return checkEndTime;
        }

        public Builder setCheckEndTime(long checkEndTime) {
            this.checkEndTime = checkEndTime;
            return this;
        }

        @Override
        public int describeContents() {
            // No file descriptors are written, so the content flags are 0.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(cardId);
            parcel.writeString(type);
            parcel.writeString(travelId);
            parcel.writeString(departureStationName);
            parcel.writeLong(originDepartureTime);
            parcel.writeLong(departureTime);
            parcel.writeString(arrivalStationName);
            parcel.writeLong(originArrivalTime);
            parcel.writeLong(arrivalTime);
            parcel.writeString(seatNumber);
            parcel.writeString(carriageNumber);
            parcel.writeString(trainNumber);
            parcel.writeString(trainDate);
            parcel.writeString(status);
            parcel.writeString(trainStatus);
            parcel.writeString(trainErrorStatus);
            parcel.writeString(ticketGate);
            parcel.writeLong(suggestDeptTime);
            parcel.writeInt(duration);
            parcel.writeInt(distance);
            parcel.writeString(cardJumpParameter);
            parcel.writeLong(checkStartTime);
            parcel.writeLong(checkEndTime);
        }

        /**
         * Overwrites every field of an existing Builder, in the same order as writeToParcel; the
         * parcel must be positioned at the start of one Builder's data.
         */
        public void readFromParcel(Parcel parcel) {
            this.cardId = parcel.readString();
            this.type = parcel.readString();
            this.travelId = parcel.readString();
            this.departureStationName = parcel.readString();
            this.originDepartureTime = parcel.readLong();
            this.departureTime = parcel.readLong();
            this.arrivalStationName = parcel.readString();
            this.originArrivalTime = parcel.readLong();
            this.arrivalTime = parcel.readLong();
            this.seatNumber = parcel.readString();
            this.carriageNumber = parcel.readString();
            this.trainNumber = parcel.readString();
            this.trainDate = parcel.readString();
            this.status = parcel.readString();
            this.trainStatus = parcel.readString();
            this.trainErrorStatus = parcel.readString();
            this.ticketGate = parcel.readString();
            this.suggestDeptTime = parcel.readLong();
            this.duration = parcel.readInt();
            this.distance = parcel.readInt();
            this.cardJumpParameter = parcel.readString();
            this.checkStartTime = parcel.readLong();
            this.checkEndTime = parcel.readLong();
        }

        /**
         * Rebuilds a Builder for CREATOR in the exact writeToParcel order. It bypasses the status
         * constructor, so trainStatus and trainErrorStatus come from the parcel.
         */
        public Builder(Parcel parcel) {
            this.cardId = parcel.readString();
            this.type = parcel.readString();
            this.travelId = parcel.readString();
            this.departureStationName = parcel.readString();
            this.originDepartureTime = parcel.readLong();
            this.departureTime = parcel.readLong();
            this.arrivalStationName = parcel.readString();
            this.originArrivalTime = parcel.readLong();
            this.arrivalTime = parcel.readLong();
            this.seatNumber = parcel.readString();
            this.carriageNumber = parcel.readString();
            this.trainNumber = parcel.readString();
            this.trainDate = parcel.readString();
            this.status = parcel.readString();
            this.trainStatus = parcel.readString();
            this.trainErrorStatus = parcel.readString();
            this.ticketGate = parcel.readString();
            this.suggestDeptTime = parcel.readLong();
            this.duration = parcel.readInt();
            this.distance = parcel.readInt();
            this.cardJumpParameter = parcel.readString();
            this.checkStartTime = parcel.readLong();
            this.checkEndTime = parcel.readLong();
        }

        /**
         * Required by the Parcelable contract so the platform can recreate Builder instances, and
         * arrays of them, when unparcelling.
         */
        public static final Creator<Builder> CREATOR = new Creator<Builder>() {
            @Override
            public Builder createFromParcel(Parcel source) {
                return new Builder(source);
            }

            @Override
            public Builder[] newArray(int size) {
                return new Builder[size];
            }
        };
    }
}
