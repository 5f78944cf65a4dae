/*
 * Plain data holder for one express card: tracking numbers, pickup-code and OCR data kept as Gson
 * JsonArray and JsonObject trees, smart-cabinet locker details, sync status, and the card's button
 * and body text. The nested ExpressInfos class describes one entry, and the card keeps a list of
 * them. Every getter and setter only reads or stores its field, so getters hand out the same list
 * and Json objects the card holds, and changes made through them show up in the card. No value is
 * validated, and unset fields stay null, or false for booleans.
 */
package com.hihonor.assistant.express.model;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 快递卡片实体
 **/
public class ExpressCardData {
    /**
     * Not printed by toString, nor are serviceId, phone and the copy texts below.
     */
    private String cpPackage;

    private String expressNum;

    /**
     * Printed by toString; it is stored exactly as passed to setTrackingNoList, so it may be null
     * or shared with the caller.
     */
    private List<String> trackingNoList;

    private String serviceId;

    // 多包裹字段-取件码列表
    private JsonArray expressCodeListAppInfo;

    // 快递更多按钮包裹
    private JsonObject expressMoreAppInfo;

    // 智能柜内容
    private List<ExpressInfos> expressInfos;

    // 标记是否点击绑定智能柜
    private boolean isClickBindSyncBtn;

    // 同步快递类型
    private String expressCardType;

    // 同步状态
    private String cardSyncStatus;

    // 卡片类型为OCR识别
    private JsonArray expressOcrAppInfo;

    /**
     * expressNotifyType appears in toString, while expressNotifyNum below does not.
     */
    private String expressNotifyType;

    private String expressNotifyNum;

    // 智能柜
    private String cabinet;

    // 更新原因
    private String updateReason;

    // 智能柜编号
    private String expressLockerNum;

    // 智能柜名称
    private String expressLockerName;

    // 智能柜地址
    private String expressLockerAddr;

    // 用户手机号
    private String phone;

    // 次数上限 true = 上限
    private boolean isFrequencyControl;

    // 卡片按钮名称
    private String buttonCopy;

    // 卡片内容
    private String guideCopy;

    /**
     * Static nested class, so entries can be built without a card. Each entry holds a company,
     * tracking number, pickup code, locker, courier and latest logistics step as plain strings,
     * plus one link flag.
     */
    public static class ExpressInfos {
        // 智能柜类型
        private String cabinetType;

        // 智能柜公司logo
        private String expressCompanyLogo;

        // 取件码
        private String expressCode;

        // 智能柜公司名称
        private String expressCompanyName;

        // 智能柜单号
        private String trackingNo;

        // 智能柜地址
        private String expressLockerAddr;

        // 智能柜名称
        private String expressLockerName;

        // 揽件员
        private String expressManName;

        // 揽件员电话
        private String expressManTel;

        // 是否展示智能柜详情链接
        private boolean isShowCabinetLink;

        // 配送时间
        private String expressTime;

        // 物流操作信息
        private String operateMessage;

        // 物流操作时间
        private String operateTime;

        /**
         * Joins cabinet type and company name with an underscore, e.g. "A" and "B" give "A_B";
         * string concatenation writes a null part as "null", so the result is never null.
         */
        public String getTypeAndName() {
            return cabinetType + '_' + expressCompanyName;
        }

        @NonNull
        @Override
        public String toString() {
            // Prints only tracking number, company name, logo and time; pickup code, courier phone
            // and locker fields are left out of logs.
            return "ExpressInfos{"
                + "trackingNo='" + trackingNo + '\''
                + ", expressCompanyName='" + expressCompanyName + '\''
                + ", expressCompanyLogo='" + expressCompanyLogo + '\''
                + ", expressTime='" + expressTime + '\''
                + '}';
        }

        /**
         * Getters here return fields as stored, null when the matching setter was never called.
         */
        public String getCabinetType() {
            return cabinetType;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public String getExpressCompanyLogo() {
            return expressCompanyLogo;
        }

        public String getExpressCompanyName() {
            return expressCompanyName;
        }

        public String getExpressLockerAddr() {
            return expressLockerAddr;
        }

        public String getExpressLockerName() {
            return expressLockerName;
        }

        public String getExpressManName() {
            return expressManName;
        }

        public String getExpressManTel() {
            return expressManTel;
        }

        public String getExpressTime() {
            return expressTime;
        }

        public String getOperateMessage() {
            return operateMessage;
        }

        public String getOperateTime() {
            return operateTime;
        }

        public String getTrackingNo() {
            return trackingNo;
        }

        /**
         * False until setShowCabinetLink is called, since a Java boolean field defaults to false.
         */
        public boolean isShowCabinetLink() {
            return isShowCabinetLink;
        }

        public void setCabinetType(String cabinetType) {
            this.cabinetType = cabinetType;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public void setExpressCompanyLogo(String expressCompanyLogo) {
            this.expressCompanyLogo = expressCompanyLogo;
        }

        public void setExpressCompanyName(String expressCompanyName) {
            this.expressCompanyName = expressCompanyName;
        }

        public void setExpressLockerAddr(String expressLockerAddr) {
            this.expressLockerAddr = expressLockerAddr;
        }

        public void setExpressLockerName(String expressLockerName) {
            this.expressLockerName = expressLockerName;
        }

        public void setExpressManName(String expressManName) {
            this.expressManName = expressManName;
        }

        public void setExpressManTel(String expressManTel) {
            this.expressManTel = expressManTel;
        }

        public void setExpressTime(String expressTime) {
            this.expressTime = expressTime;
        }

        public void setOperateMessage(String operateMessage) {
            this.operateMessage = operateMessage;
        }

        public void setOperateTime(String operateTime) {
            this.operateTime = operateTime;
        }

        /**
         * The setter name drops the is prefix of the field it writes.
         */
        public void setShowCabinetLink(boolean showCabinetLink) {
            isShowCabinetLink = showCabinetLink;
        }

        public void setTrackingNo(String trackingNo) {
            this.trackingNo = trackingNo;
        }
    }

    @NonNull
    @Override
    public String toString() {
        // Prints only a subset of fields; phone, package, service id, locker name and address, and
        // the copy texts are left out, and nested entries print through ExpressInfos.toString.
        return "ExpressCardData{"
            + "expressNum='" + expressNum + '\''
            + ", expressNotifyType='" + expressNotifyType + '\''
            + ", expressMoreAppInfo=" + expressMoreAppInfo
            + ", expressOcrAppInfo=" + expressOcrAppInfo
            + ", expressLockerNum='" + expressLockerNum + '\''
            + ", expressInfos=" + expressInfos
            + ", cabinet='" + cabinet + '\''
            + ", updateReason='" + updateReason + '\''
            + ", trackingNoList=" + trackingNoList
            + '}';
    }

    public String getButtonCopy() {
        return buttonCopy;
    }

    public String getCabinet() {
        return cabinet;
    }

    public String getCardSyncStatus() {
        return cardSyncStatus;
    }

    public String getCpPackage() {
        return cpPackage;
    }

    public String getExpressCardType() {
        return expressCardType;
    }

    /**
     * Returns the held JsonArray itself, so elements added through it change this card.
     */
    public JsonArray getExpressCodeListAppInfo() {
        return expressCodeListAppInfo;
    }

    /**
     * Returns the held list itself; it is null until setExpressInfos is called.
     */
    public List<ExpressInfos> getExpressInfos() {
        return expressInfos;
    }

    public String getExpressLockerAddr() {
        return expressLockerAddr;
    }

    public String getExpressLockerName() {
        return expressLockerName;
    }

    public String getExpressLockerNum() {
        return expressLockerNum;
    }

    /**
     * Returns the held JsonObject itself, or null if none was stored.
     */
    public JsonObject getExpressMoreAppInfo() {
        return expressMoreAppInfo;
    }

    public String getExpressNotifyNum() {
        return expressNotifyNum;
    }

    public String getExpressNotifyType() {
        return expressNotifyType;
    }

    public String getExpressNum() {
        return expressNum;
    }

    public JsonArray getExpressOcrAppInfo() {
        return expressOcrAppInfo;
    }

    public String getGuideCopy() {
        return guideCopy;
    }

    public String getPhone() {
        return phone;
    }

    public String getServiceId() {
        return serviceId;
    }

    /**
     * The same list object that was passed to setTrackingNoList, or null.
     */
    public List<String> getTrackingNoList() {
        return trackingNoList;
    }

    public String getUpdateReason() {
        return updateReason;
    }

    /**
     * Both boolean flags default to false until their setters run; the setters drop the is prefix
     * of the field names.
     */
    public boolean isClickBindSyncBtn() {
        return isClickBindSyncBtn;
    }

    public boolean isFrequencyControl() {
        return isFrequencyControl;
    }

    public void setButtonCopy(String buttonCopy) {
        this.buttonCopy = buttonCopy;
    }

    public void setCabinet(String cabinet) {
        this.cabinet = cabinet;
    }

    public void setCardSyncStatus(String cardSyncStatus) {
        this.cardSyncStatus = cardSyncStatus;
    }

    public void setClickBindSyncBtn(boolean clickBindSyncBtn) {
        isClickBindSyncBtn = clickBindSyncBtn;
    }

    public void setCpPackage(String cpPackage) {
        this.cpPackage = cpPackage;
    }

    public void setExpressCardType(String expressCardType) {
        this.expressCardType = expressCardType;
    }

    /**
     * Stores the reference without copying, so later edits to the array by the caller show up in
     * this card.
     */
    public void setExpressCodeListAppInfo(JsonArray expressCodeListAppInfo) {
        this.expressCodeListAppInfo = expressCodeListAppInfo;
    }

    /**
     * Replaces the whole list reference; null is accepted, and getExpressInfos then returns null.
     */
    public void setExpressInfos(List<ExpressInfos> expressInfos) {
        this.expressInfos = expressInfos;
    }

    public void setExpressLockerAddr(String expressLockerAddr) {
        this.expressLockerAddr = expressLockerAddr;
    }

    public void setExpressLockerName(String expressLockerName) {
        this.expressLockerName = expressLockerName;
    }

    public void setExpressLockerNum(String expressLockerNum) {
        this.expressLockerNum = expressLockerNum;
    }

    public void setExpressMoreAppInfo(JsonObject expressMoreAppInfo) {
        this.expressMoreAppInfo = expressMoreAppInfo;
    }

    public void setExpressNotifyNum(String expressNotifyNum) {
        this.expressNotifyNum = expressNotifyNum;
    }

    public void setExpressNotifyType(String expressNotifyType) {
        this.expressNotifyType = expressNotifyType;
    }

    public void setExpressNum(String expressNum) {
        this.expressNum = expressNum;
    }

    public void setExpressOcrAppInfo(JsonArray expressOcrAppInfo) {
        this.expressOcrAppInfo = expressOcrAppInfo;
    }

    public void setFrequencyControl(boolean frequencyControl) {
        isFrequencyControl = frequencyControl;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    /**
     * Keeps the caller's list object, so the card and the caller share it.
     */
    public void setTrackingNoList(List<String> trackingNoList) {
        this.trackingNoList = trackingNoList;
    }

    public void setUpdateReason(String updateReason) {
        this.updateReason = updateReason;
    }
}
