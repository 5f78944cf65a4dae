/*
 * Holds the data for a charge card: a notify type plus a list of per-charge records. Each record
 * describes one charge session: device type and name, charge count, remaining range, battery
 * percentage, scene, start and end times, and a free-form extra field. Both classes are plain
 * mutable holders with no validation. Fields start at Java defaults (null, 0) until a setter runs,
 * and the getters hand back exactly what was stored.
 */
package com.hihonor.assistant.charge.model;

import java.util.List;

public class ChargeCardData {
    /**
     * Null until setChargeCardDataList is called. The getter and setter share this reference, so
     * later changes made through it show here.
     */
    private List<ChargeCardInfos> chargeCardList;
    private String chargeNotifyType;

    @Override
    public String toString() {
        // The nested records are printed through their own toString, and a null list prints as
        // "null".
        return "{"
            + "chargeNotifyType='" + chargeNotifyType + '\'' + ", "
            + "chargeCardList=" + chargeCardList
            + '}';
    }

    /**
     * 获取充电历史信息列表
     *
     * @return List<ChargeCardInfos>
     */
    public List<ChargeCardInfos> getChargeCardDataList() {
        return chargeCardList;
    }

    /**
     * 获取充电通知类型
     *
     * @return String
     */
    public String getChargeNotifyType() {
        return chargeNotifyType;
    }

    /**
     * Stores the caller's list itself without copying it.
     */
    public void setChargeCardDataList(List<ChargeCardInfos> chargeCardList) {
        this.chargeCardList = chargeCardList;
    }

    public void setChargeNotifyType(String chargeNotifyType) {
        this.chargeNotifyType = chargeNotifyType;
    }

    /**
     * One charge session record. Every int and long field reads 0 until its setter is called.
     */
    public static class ChargeCardInfos {
        private int deviceType;
        private int chargeTimes;
        private int runningKilometers; // 续航里程(km)
        private int electricity; // 电量百分比
        private int scenes; // 充电场景
        private long startTime; // 充电开始时间
        private long endTime; // 充电结束时间
        private String deviceName; // 当前设备名称
        private String extra; // 扩展字段

        @Override
        public String toString() {
            // Only some fields are printed: deviceName, scenes and extra are left out of the
            // string.
            return "{"
                + "deviceType=" + deviceType + ", "
                + "electricity=" + electricity + ", "
                + "runningKilometers=" + runningKilometers + ", "
                + "chargeTimes=" + chargeTimes + ", "
                + "startTime=" + startTime + ", "
                + "endTime=" + endTime
                + '}';
        }

        public int getChargeTimes() {
            return chargeTimes;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getDeviceType() {
            return deviceType;
        }

        public int getElectricity() {
            return electricity;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getExtra() {
            return extra;
        }

        public int getRunningKilometers() {
            return runningKilometers;
        }

        public int getScenes() {
            return scenes;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setChargeTimes(int chargeTimes) {
            this.chargeTimes = chargeTimes;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setDeviceType(int deviceType) {
            this.deviceType = deviceType;
        }

        public void setElectricity(int electricity) {
            this.electricity = electricity;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setExtra(String extra) {
            this.extra = extra;
        }

        public void setRunningKilometers(int runningKilometers) {
            this.runningKilometers = runningKilometers;
        }

        public void setScenes(int scenes) {
            this.scenes = scenes;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }
    }
}
