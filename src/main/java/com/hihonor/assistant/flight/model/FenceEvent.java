/*
 * Describes a fence event as business, type, action, status and a nested EventExtraData, which
 * Gson maps to the JSON key "data". Each of the two classes has a builder whose build copies its
 * fields into a new object through setters. EventExtraDataBuilder fills period and triggerType
 * from a Bundle and uses 0 and "oneShot" when the bundle is null or lacks the key.
 */
package com.hihonor.assistant.flight.model;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;

public class FenceEvent {
    public String business;
    public String type;
    public String action;
    public String status;
    /**
     * Only this field is renamed for JSON; the others use their field names.
     */
    @SerializedName("data")
    public EventExtraData eventExtraData;

    @Override
    public String toString() {
        return "FenceEvent{" + "business='" + business + '\'' + ", type='" + type + '\''
                + ", action='" + action + '\'' + ", status='" + status + '\''
                + ", eventExtraData=" + eventExtraData + '}';
    }

    public String getAction() {
        return action;
    }

    public String getBusiness() {
        return business;
    }

    public EventExtraData getEventExtraData() {
        return eventExtraData;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setEventExtraData(EventExtraData eventExtraData) {
        this.eventExtraData = eventExtraData;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Fields start as null and build does no checks, so any value not set stays null in the
     * result.
     */
    public static final class FenceEventBuilder {
        public String business;
        public String type;
        public String action;
        public String status;
        public EventExtraData eventExtraData;

        public FenceEventBuilder action(String action) {
            this.action = action;
            return this;
        }

        public FenceEventBuilder business(String business) {
            this.business = business;
            return this;
        }

        public FenceEventBuilder data(EventExtraData eventExtraData) {
            this.eventExtraData = eventExtraData;
            return this;
        }

        public FenceEventBuilder status(String status) {
            this.status = status;
            return this;
        }

        public FenceEventBuilder type(String type) {
            this.type = type;
            return this;
        }

        /**
         * Each call makes a new FenceEvent, so one builder can produce several events, and later
         * builder changes do not reach events already built.
         */
        public FenceEvent build() {
            FenceEvent fenceEvent = new FenceEvent();
            fenceEvent.setBusiness(business);
            fenceEvent.setType(type);
            fenceEvent.setAction(action);
            fenceEvent.setStatus(status);
            fenceEvent.setEventExtraData(eventExtraData);
            return fenceEvent;
        }
    }

    /**
     * Static nested, so it can be created without an outer FenceEvent, as Gson and the builder do.
     */
    public static class EventExtraData {
        public String airportName;
        public String startTime;
        public String triggerTime;
        public String invalidTime;
        public String fenceId;
        public String triggerType;
        public long period;

        @Override
        public String toString() {
            // Used only for logging.
            return "EventExtraData{" + "airportName='" + airportName + '\'' + ", startTime='"
                    + startTime + '\'' + ", triggerTime=" + triggerTime + ", invalidTime='"
                    + invalidTime + '\'' + ", fenceId='" + fenceId + ", triggerType='"
                    + triggerType + '\'' + ", period='" + period + '\'' + '}';
        }

        public String getAirportName() {
            return airportName;
        }

        public String getFenceId() {
            return fenceId;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTriggerTime() {
            return triggerTime;
        }

        public void setAirportName(String airportName) {
            this.airportName = airportName;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public void setPeriod(long period) {
            this.period = period;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
        }

        public void setTriggerType(String triggerType) {
            this.triggerType = triggerType;
        }

        public static final class EventExtraDataBuilder {
            public String airportName;
            public String startTime;
            public String triggerTime;
            public String invalidTime;
            public String fenceId;
            public String triggerType;
            public long period;

            public EventExtraDataBuilder airportName(String airportName) {
                this.airportName = airportName;
                return this;
            }

            public EventExtraDataBuilder fenceId(String fenceId) {
                this.fenceId = fenceId;
                return this;
            }

            public EventExtraDataBuilder invalidTime(String invalidTime) {
                this.invalidTime = invalidTime;
                return this;
            }

            public EventExtraDataBuilder startTime(String startTime) {
                this.startTime = startTime;
                return this;
            }

            public EventExtraDataBuilder triggerTime(String triggerTime) {
                this.triggerTime = triggerTime;
                return this;
            }

            /**
             * A null bundle and a bundle without "period" both give 0.
             */
            public EventExtraDataBuilder setPeriod(Bundle parameters) {
                this.period = parameters != null ? parameters.getLong("period", 0L) : 0L;
                return this;
            }

            /**
             * getString with a default returns "oneShot" when the key is missing or mapped to
             * null, and also when the bundle itself is null.
             */
            public EventExtraDataBuilder setTriggerType(Bundle parameters) {
                this.triggerType = parameters != null ?
                        parameters.getString("triggerType", "oneShot") : "oneShot";
                return this;
            }

            /**
             * Copies every builder field, including the period and triggerType read from bundles,
             * into a new EventExtraData.
             */
            public EventExtraData build() {
                EventExtraData eventExtraData = new EventExtraData();
                eventExtraData.setAirportName(airportName);
                eventExtraData.setStartTime(startTime);
                eventExtraData.setTriggerTime(triggerTime);
                eventExtraData.setInvalidTime(invalidTime);
                eventExtraData.setFenceId(fenceId);
                eventExtraData.setTriggerType(triggerType);
                eventExtraData.setPeriod(period);
                return eventExtraData;
            }
        }
    }
}
