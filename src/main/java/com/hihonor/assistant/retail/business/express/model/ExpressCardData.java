/*
 * Plain mutable holder for one express card: card-level strings, Gson JSON values and a flag, plus
 * a list of ExpressInfos, each describing one parcel. Each accessor stores or returns the value as
 * given, with no checks, defaults or copies, so reference fields stay null until set. toString on
 * both types prints only a selection of fields, and the card's output includes each parcel through
 * ExpressInfos.toString.
 */
package com.hihonor.assistant.retail.business.express.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 快递数据实体类
 */
public class ExpressCardData {
    private String cabinet;
    private String cardSyncStatus;
    private String cpPackage;
    private String expressCardType;
    /**
     * The Gson tree is kept as given: the setter stores the caller's JsonArray and the getter
     * returns that same object. Changes made through either side therefore show in this card, and
     * the same holds for expressOcrAppInfo and expressMoreAppInfo.
     */
    private JsonArray expressCodeListAppInfo;
    /**
     * Per-parcel details. This is null until setExpressInfos runs, since nothing initialises it,
     * and the stored list is the caller's own rather than a copy.
     */
    private List<ExpressInfos> expressInfos;
    private String expressLockerAddr;
    private String expressLockerName;
    private String expressLockerNum;
    private String expressNotifyNum;
    private String expressNotifyType;
    private String expressNum;
    /**
     * Kept as a Gson JsonObject, so toString prints it unquoted as Gson's JSON text, unlike the
     * quoted String fields.
     */
    private JsonObject expressMoreAppInfo;
    private JsonArray expressOcrAppInfo;
    /**
     * phone, serviceId, cpPackage, cardSyncStatus, expressCardType, the locker name and address,
     * expressNotifyNum, expressCodeListAppInfo and the flag below never appear in toString.
     */
    private String phone;
    private String serviceId;
    private String updateReason;
    /**
     * Being primitive, this reads false until set. Its setter is named setClickBindSyncBtn without
     * the is prefix, while the getter keeps it.
     */
    private boolean isClickBindSyncBtn;
    /**
     * Printed in toString through the list's own toString, so a null list shows as null and an
     * empty one as [].
     */
    private List<String> trackingNoList;

    /**
     * 快递实体信息
     */
    public static class ExpressInfos {
        private String cabinetLocation;
        private String cabinetType;
        private String expressCode;
        private String expressCompanyLogo;
        private String expressCompanyName;
        private String expressLockerAddr;
        private String expressLockerName;
        private String expressManName;
        private String expressManTel;
        private String expressTime;
        private String operateMessage;
        private String trackingNo;

        public String getCabinetLocation() {
            return cabinetLocation;
        }

        public void setCabinetLocation(String cabinetLocation) {
            this.cabinetLocation = cabinetLocation;
        }

        public String getCabinetType() {
            return cabinetType;
        }

        public void setCabinetType(String cabinetType) {
            this.cabinetType = cabinetType;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getExpressCompanyLogo() {
            return expressCompanyLogo;
        }

        public void setExpressCompanyLogo(String expressCompanyLogo) {
            this.expressCompanyLogo = expressCompanyLogo;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public String getExpressLockerAddr() {
            return expressLockerAddr;
        }

        public void setExpressLockerAddr(String expressLockerAddr) {
            this.expressLockerAddr = expressLockerAddr;
        }

        public String getExpressLockerName() {
            return expressLockerName;
        }

        public void setExpressLockerName(String expressLockerName) {
            this.expressLockerName = expressLockerName;
        }

        public String getExpressManName() {
            return expressManName;
        }

        public void setExpressManName(String expressManName) {
            this.expressManName = expressManName;
        }

        public String getExpressManTel() {
            return expressManTel;
        }

        public void setExpressManTel(String expressManTel) {
            this.expressManTel = expressManTel;
        }

        public String getExpressTime() {
            return expressTime;
        }

        public void setExpressTime(String expressTime) {
            this.expressTime = expressTime;
        }

        public String getOperateMessage() {
            return operateMessage;
        }

        public void setOperateMessage(String operateMessage) {
            this.operateMessage = operateMessage;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        public void setTrackingNo(String trackingNo) {
            this.trackingNo = trackingNo;
        }

        /**
         * 快递柜类型和快递公司名称拼接
         *
         * @return 快递柜类型和快递公司名称拼接
         */
        public String getTypeAndName() {
            // Joins the two values with an underscore and no null checks: cabinet type A with
            // company B gives A_B, and a null cabinetType gives null_B.
            return cabinetType + "_" + expressCompanyName;
        }

        @NonNull
        @Override
        public String toString() {
            // Reports only trackingNo, company name, logo and time, each wrapped in single quotes.
            // A null tracking number therefore prints as trackingNo='null'.
            return "ExpressInfos{"
                + "trackingNo='"
                + trackingNo
                + '\''
                + ", expressCompanyName='"
                + expressCompanyName
                + '\''
                + ", expressCompanyLogo='"
                + expressCompanyLogo
                + '\''
                + ", expressTime='"
                + expressTime
                + '\''
                + '}';
        }
    }

    @NonNull
    @Override
    public String toString() {
        // String fields are quoted, while the Gson and list fields are not. expressInfos expands
        // through each ExpressInfos.toString, so the parcels print their four fields nested inside
        // the card text.
        return "ExpressCardData{"
            + "expressNum='"
            + expressNum
            + '\''
            + ", expressNotifyType='"
            + expressNotifyType
            + '\''
            + ", expressMoreAppInfo="
            + expressMoreAppInfo
            + ", expressOcrAppInfo="
            + expressOcrAppInfo
            + ", expressLockerNum='"
            + expressLockerNum
            + '\''
            + ", expressInfos="
            + expressInfos
            + ", cabinet='"
            + cabinet
            + '\''
            + ", updateReason='"
            + updateReason
            + '\''
            + ", trackingNoList="
            + trackingNoList
            + '}';
    }

    public String getCabinet() {
        return cabinet;
    }

    public void setCabinet(String cabinet) {
        this.cabinet = cabinet;
    }

    public String getCardSyncStatus() {
        return cardSyncStatus;
    }

    public void setCardSyncStatus(String cardSyncStatus) {
        this.cardSyncStatus = cardSyncStatus;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public void setCpPackage(String cpPackage) {
        this.cpPackage = cpPackage;
    }

    public String getExpressCardType() {
        return expressCardType;
    }

    public void setExpressCardType(String expressCardType) {
        this.expressCardType = expressCardType;
    }

    public JsonArray getExpressCodeListAppInfo() {
        return expressCodeListAppInfo;
    }

    public void setExpressCodeListAppInfo(JsonArray expressCodeListAppInfo) {
        this.expressCodeListAppInfo = expressCodeListAppInfo;
    }

    /**
     * Returns the stored reference, so callers must handle null and may change the card's list in
     * place.
     */
    public List<ExpressInfos> getExpressInfos() {
        return expressInfos;
    }

    public void setExpressInfos(List<ExpressInfos> expressInfos) {
        this.expressInfos = expressInfos;
    }

    public String getExpressLockerAddr() {
        return expressLockerAddr;
    }

    public void setExpressLockerAddr(String expressLockerAddr) {
        this.expressLockerAddr = expressLockerAddr;
    }

    public String getExpressLockerName() {
        return expressLockerName;
    }

    public void setExpressLockerName(String expressLockerName) {
        this.expressLockerName = expressLockerName;
    }

    public String getExpressLockerNum() {
        return expressLockerNum;
    }

    public void setExpressLockerNum(String expressLockerNum) {
        this.expressLockerNum = expressLockerNum;
    }

    public String getExpressNotifyNum() {
        return expressNotifyNum;
    }

    public void setExpressNotifyNum(String expressNotifyNum) {
        this.expressNotifyNum = expressNotifyNum;
    }

    public String getExpressNotifyType() {
        return expressNotifyType;
    }

    public void setExpressNotifyType(String expressNotifyType) {
        this.expressNotifyType = expressNotifyType;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public JsonObject getExpressMoreAppInfo() {
        return expressMoreAppInfo;
    }

    public void setExpressMoreAppInfo(JsonObject expressMoreAppInfo) {
        this.expressMoreAppInfo = expressMoreAppInfo;
    }

    public JsonArray getExpressOcrAppInfo() {
        return expressOcrAppInfo;
    }

    public void setExpressOcrAppInfo(JsonArray expressOcrAppInfo) {
        this.expressOcrAppInfo = expressOcrAppInfo;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }

    public boolean isClickBindSyncBtn() {
        return isClickBindSyncBtn;
    }

    /**
     * Writes the isClickBindSyncBtn field despite the shorter parameter name.
     */
    public void setClickBindSyncBtn(boolean clickBindSyncBtn) {
        isClickBindSyncBtn = clickBindSyncBtn;
    }

    /**
     * Like expressInfos, this is null until set and is the caller's list itself.
     */
    public List<String> getTrackingNoList() {
        return trackingNoList;
    }

    public void setTrackingNoList(List<String> trackingNoList) {
        this.trackingNoList = trackingNoList;
    }
}
