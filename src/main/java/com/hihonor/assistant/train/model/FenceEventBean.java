/*
 * Holds one fence event as a plain data object: three string tags (business, type, action) plus a
 * nested EventExtraData record with fence, place, timing and train fields. Gson maps the JSON key
 * "data" onto eventExtraData through the annotation, while the other fields carry no annotation
 * and so use their own names under Gson's default naming. Both classes can be filled through their
 * setters or through their builders. Each builder's build() creates a fresh object and copies
 * every staged field into it via the setters. No field is validated, so a value left unset stays
 * null, or 0 for bufferTime.
 */
package com.hihonor.assistant.train.model;

import com.google.gson.annotations.SerializedName;

/**
 * Has only the implicit no-argument constructor, so instances come from new, from
 * FenceEventBuilder, or from reflective JSON mapping. Getters return the stored references as they
 * are.
 */
public class FenceEventBean {
    /**
     * 业务
     */
    private String business;

    /**
     * 类型
     */
    private String type;

    /**
     * 动作
     */
    private String action;

    /**
     * 圍栏数据
     */
    @SerializedName("data")
    private EventExtraData eventExtraData;

    /**
     * Builds a debug string from all four fields. eventExtraData is rendered through its own
     * toString, so a missing data part prints as "null", and a present one nests an
     * EventExtraData{...} block inside the outer braces.
     */
    @Override
    public String toString() {
        return "FenceEvent{" +
                "business='" + business + '\'' +
                ", type='" + type + '\'' +
                ", action='" + action + '\'' +
                ", eventExtraData=" + eventExtraData +
                '}';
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

    public String getType() {
        return type;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    /**
     * Stores the reference as given, so later changes made to that EventExtraData object show
     * through this bean as well.
     */
    public void setEventExtraData(EventExtraData eventExtraData) {
        this.eventExtraData = eventExtraData;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Flat payload of a fence event that mixes fence identity, destination place, timing and
     * train-journey fields. Times and dates are kept as strings with no parsing or format check;
     * the exception is bufferTime, which is an int.
     */
    public static class EventExtraData {
        private String fenceId; // 圍栏ID
        private String triggerTime; // 触发时间
        private String businessId; // 圍栏业务id

        private String dstPlaceType; // 目标地址类型
        private String dstPlaceName; // 目标地址名称

        private String requiredTime; // 所需时间
        /**
         * Primitive int, so a payload without this key, or a builder that never sets it, leaves it
         * at 0 rather than null. An explicit zero therefore cannot be told apart from a missing
         * value.
         */
        private int bufferTime; // 提前时间

        private String trainNumber; // 车次号
        private String trainDate; // 发车日期 date
        private String deptTime; // 出发时间 HH:mm
        /**
         * 出发站
         */
        private String depStation;
        /**
         * Kept beside depStation as a separate field. Nothing here derives one from the other, so
         * each must be set on its own.
         */
        private String depStationName;
        private String arrTime; // 目的地时间 HH:mm
        /**
         * Like the departure pair, arrStation and arrStationName are independent fields with
         * separate setters and builder methods.
         */
        private String arrStation;
        private String arrStationName;
        private String invalidTime; // time

        /**
         * 状态
         */
        private String status;

        @Override
        public String toString() {
            // Quotes bufferTime just like the string fields, so a value of 15 prints as
            // bufferTime='15' even though it is stored as an int.
            return "EventExtraData{" +
                    "fenceId='" + fenceId + '\'' +
                    ", triggerTime='" + triggerTime + '\'' +
                    ", businessId='" + businessId + '\'' +
                    ", dstPlaceType='" + dstPlaceType + '\'' +
                    ", dstPlaceName='" + dstPlaceName + '\'' +
                    ", requiredTime='" + requiredTime + '\'' +
                    ", bufferTime='" + bufferTime + '\'' +
                    ", trainNumber='" + trainNumber + '\'' +
                    ", trainDate='" + trainDate + '\'' +
                    ", deptTime='" + deptTime + '\'' +
                    ", depStation='" + depStation + '\'' +
                    ", depStationName='" + depStationName + '\'' +
                    ", arrTime='" + arrTime + '\'' +
                    ", arrStation='" + arrStation + '\'' +
                    ", arrStationName='" + arrStationName + '\'' +
                    ", invalidTime='" + invalidTime + '\'' +
                    '}';
        }

        public String getArrStation() {
            return arrStation;
        }

        public String getArrStationName() {
            return arrStationName;
        }

        public String getArrTime() {
            return arrTime;
        }

        public int getBufferTime() {
            return bufferTime;
        }

        public String getBusinessId() {
            return businessId;
        }

        public String getDepStation() {
            return depStation;
        }

        public String getDepStationName() {
            return depStationName;
        }

        public String getDeptTime() {
            return deptTime;
        }

        public String getDstPlaceName() {
            return dstPlaceName;
        }

        public String getDstPlaceType() {
            return dstPlaceType;
        }

        public String getFenceId() {
            return fenceId;
        }

        public String getInvalidTime() {
            return invalidTime;
        }

        public String getRequiredTime() {
            return requiredTime;
        }

        public String getStatus() {
            return status;
        }

        public String getTrainDate() {
            return trainDate;
        }

        public String getTrainNumber() {
            return trainNumber;
        }

        public String getTriggerTime() {
            return triggerTime;
        }

        public void setArrStation(String arrStation) {
            this.arrStation = arrStation;
        }

        public void setArrStationName(String arrStationName) {
            this.arrStationName = arrStationName;
        }

        public void setArrTime(String arrTime) {
            this.arrTime = arrTime;
        }

        public void setBufferTime(int bufferTime) {
            this.bufferTime = bufferTime;
        }

        public void setBusinessId(String businessId) {
            this.businessId = businessId;
        }

        public void setDepStation(String depStation) {
            this.depStation = depStation;
        }

        public void setDepStationName(String depStationName) {
            this.depStationName = depStationName;
        }

        public void setDeptTime(String deptTime) {
            this.deptTime = deptTime;
        }

        public void setDstPlaceName(String dstPlaceName) {
            this.dstPlaceName = dstPlaceName;
        }

        public void setDstPlaceType(String dstPlaceType) {
            this.dstPlaceType = dstPlaceType;
        }

        public void setFenceId(String fenceId) {
            this.fenceId = fenceId;
        }

        public void setInvalidTime(String invalidTime) {
            this.invalidTime = invalidTime;
        }

        public void setRequiredTime(String requiredTime) {
            this.requiredTime = requiredTime;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTrainDate(String trainDate) {
            this.trainDate = trainDate;
        }

        public void setTrainNumber(String trainNumber) {
            this.trainNumber = trainNumber;
        }

        public void setTriggerTime(String triggerTime) {
            this.triggerTime = triggerTime;
        }

        /**
         * Stages the same seventeen fields as EventExtraData. Each chained method stores its
         * argument and returns this, so calls can come in any order, and a later call for the same
         * field overwrites an earlier one.
         */
        public static final class EventExtraDataBuilder {
            private String fenceId;
            private String triggerTime;
            private String businessId;
            private String dstPlaceType;
            private String dstPlaceName;
            private String requiredTime;
            private int bufferTime;
            private String trainNumber;
            private String trainDate;
            private String deptTime;
            private String depStation;
            private String depStationName;
            private String arrTime;
            private String arrStation;
            private String arrStationName;
            private String invalidTime;
            private String status;

            /**
             * Creates a new EventExtraData on every call and copies each staged field through its
             * setter. One builder can therefore produce several independent objects, and changing
             * the builder afterwards does not touch objects already built. Fields never staged
             * arrive as null, or 0 for bufferTime.
             */
            public EventExtraData build() {
                EventExtraData data = new EventExtraData();
                data.setFenceId(fenceId);
                data.setTriggerTime(triggerTime);
                data.setBusinessId(businessId);
                data.setDstPlaceType(dstPlaceType);
                data.setDstPlaceName(dstPlaceName);
                data.setRequiredTime(requiredTime);
                data.setBufferTime(bufferTime);
                data.setTrainNumber(trainNumber);
                data.setTrainDate(trainDate);
                data.setDeptTime(deptTime);
                data.setDepStation(depStation);
                data.setDepStationName(depStationName);
                data.setArrTime(arrTime);
                data.setArrStation(arrStation);
                data.setArrStationName(arrStationName);
                data.setInvalidTime(invalidTime);
                data.setStatus(status);
                return data;
            }

            public EventExtraDataBuilder arrStation(String arrStation) {
                this.arrStation = arrStation;
                return this;
            }

            public EventExtraDataBuilder arrStationName(String arrStationName) {
                this.arrStationName = arrStationName;
                return this;
            }

            public EventExtraDataBuilder arrTime(String arrTime) {
                this.arrTime = arrTime;
                return this;
            }

            /**
             * Takes an int, so there is no null state. For example, bufferTime(30) followed by
             * build() gives getBufferTime() == 30, while omitting the call gives 0.
             */
            public EventExtraDataBuilder bufferTime(int bufferTime) {
                this.bufferTime = bufferTime;
                return this;
            }

            public EventExtraDataBuilder businessId(String businessId) {
                this.businessId = businessId;
                return this;
            }

            public EventExtraDataBuilder depStation(String depStation) {
                this.depStation = depStation;
                return this;
            }

            public EventExtraDataBuilder depStationName(String depStationName) {
                this.depStationName = depStationName;
                return this;
            }

            public EventExtraDataBuilder deptTime(String deptTime) {
                this.deptTime = deptTime;
                return this;
            }

            public EventExtraDataBuilder dstPlaceName(String dstPlaceName) {
                this.dstPlaceName = dstPlaceName;
                return this;
            }

            public EventExtraDataBuilder dstPlaceType(String dstPlaceType) {
                this.dstPlaceType = dstPlaceType;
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

            public EventExtraDataBuilder requiredTime(String requiredTime) {
                this.requiredTime = requiredTime;
                return this;
            }

            public EventExtraDataBuilder status(String status) {
                this.status = status;
                return this;
            }

            public EventExtraDataBuilder trainDate(String trainDate) {
                this.trainDate = trainDate;
                return this;
            }

            public EventExtraDataBuilder trainNumber(String trainNumber) {
                this.trainNumber = trainNumber;
                return this;
            }

            public EventExtraDataBuilder triggerTime(String triggerTime) {
                this.triggerTime = triggerTime;
                return this;
            }
        }
    }

    /**
     * Chained builder for the outer bean. The method named data fills the eventExtraData field,
     * the same pairing the annotation makes for the JSON key "data".
     */
    public static final class FenceEventBuilder {
        private String business;
        private String type;
        private String action;
        private EventExtraData eventExtraData;

        /**
         * Returns a new FenceEventBean per call with the four staged values. The EventExtraData
         * reference is shared, not copied, so two beans built from one builder point at the same
         * data object.
         */
        public FenceEventBean build() {
            FenceEventBean bean = new FenceEventBean();
            bean.setBusiness(business);
            bean.setType(type);
            bean.setAction(action);
            bean.setEventExtraData(eventExtraData);
            return bean;
        }

        public FenceEventBuilder action(String action) {
            this.action = action;
            return this;
        }

        public FenceEventBuilder business(String business) {
            this.business = business;
            return this;
        }

        /**
         * Stores the reference only. Passing null builds a bean with no data part, which toString
         * then prints as eventExtraData=null.
         */
        public FenceEventBuilder data(EventExtraData eventExtraData) {
            this.eventExtraData = eventExtraData;
            return this;
        }

        public FenceEventBuilder type(String type) {
            this.type = type;
            return this;
        }
    }
}
