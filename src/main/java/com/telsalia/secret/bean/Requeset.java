/*
 * Gson request body: corpId, sign, timeStamp and token at the top level, plus a nested params
 * object. Params carries corpId, openId and travelId, and each subclass adds the fields of one
 * kind of request. TrainEntityParams stands alone as the element type of the list in
 * ScheduleListParams.
 */
package com.telsalia.secret.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * @desc: 请求参数实体类
 */
public class Requeset {
    /** 业务code */
    @SerializedName("corpId")
    public String corpId;

    /** 签名 */
    @SerializedName("sign")
    public String sign;

    /** 时间戳 */
    @SerializedName("timeStamp")
    public String timeStamp;

    /** 请求token */
    @SerializedName("token")
    public String token;

    /** 请求参数 */
    @SerializedName("params")
    public Params params;

    public static class Params {

        @SerializedName("corpId")
        public String corpId;

        @SerializedName("openId")
        public String openId;

        @SerializedName("travelId")
        public String travelId;
    }

    /**
     * Gson rejects a class whose own and inherited fields share a serialized name, so names added
     * in these subclasses must stay distinct from corpId, openId and travelId. The timeStamp here
     * is nested inside params and does not clash with the top-level one.
     */
    public static class ChildParams extends Params {

        /**
         * An int here, while ScreenParams.type is a String.
         */
        @SerializedName("type")
        public int type;

        @SerializedName("appName")
        public String appName;

        @SerializedName("timeStamp")
        public String timeStamp;

        @SerializedName("stationName")
        public String stationName;
    }

    public static class AddChildParams extends Params {

        /**
         * A primitive boolean is always written, as false when unset, whereas null String fields
         * are omitted under Gson's default settings.
         */
        @SerializedName("isAddQueue")
        public boolean isAddQueue;
    }

    public static class VersionParams extends Params {

        @SerializedName("version")
        public String version;
    }

    public static class ScheduleParams extends Params {

        @SerializedName("date")
        public String date;

        @SerializedName("trainNumber")
        public String trainNumber;
    }

    public static class ScreenParams extends Params {

        @SerializedName("city")
        public String city;

        @SerializedName("type")
        public String type;

        @SerializedName("stationName")
        public String stationName;
    }

    public static class ScheduleListParams extends Params {

        @SerializedName("trainNumberList")
        public List<TrainEntityParams> trainNumberList;
    }

    /**
     * Not a Params subclass, so each list entry carries only trainNumber and date.
     */
    public static class TrainEntityParams {
        /** 车次 */
        @SerializedName("trainNumber")
        public String trainNumber;

        /** 发车日期 */
        @SerializedName("date")
        public String date;
    }

    public static class TrainListParams extends Params {

        @SerializedName("date")
        public String date;
    }

    public static class TrainRunInfoParams extends Params {
        /** 车次 */
        @SerializedName("trainNumber")
        public String trainNumber;

        /** 开始站 */
        @SerializedName("startStation")
        public String startStation;

        /** 到达站 */
        @SerializedName("arriveStation")
        public String arriveStation;

        /** 车次发车日期 */
        @SerializedName("startDate")
        public String startDate;
    }
}
