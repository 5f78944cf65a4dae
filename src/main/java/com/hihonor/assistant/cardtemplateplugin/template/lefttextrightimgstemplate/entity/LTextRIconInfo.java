/*
 * Holds the values for one card as a mutable bean extending CardBaseBean. These are A/B test ids,
 * background and colour strings, size and grid settings, titles, ids and a link string, together
 * with a list of RightIcon entries and three lists of strings. Every field of the outer class is
 * private and reached through its getter and setter. Values are stored exactly as passed, with no
 * checks or defaults, so any unset field reads as null and lists are shared rather than copied.
 */
package com.hihonor.assistant.cardtemplateplugin.template.lefttextrightimgstemplate.entity;

import com.hihonor.assistant.cardtemplateplugin.template.CardBaseBean;

import java.util.List;

public class LTextRIconInfo extends CardBaseBean {
    /**
     * The three A/B test strings have the same names as fields in BizData, but nothing in this
     * class copies values between the two.
     */
    private String abPolicyCode;
    private String abTestGroupId;
    private String abTestId;
    private String bg;
    private String bgColor;
    private String bgDark;
    /**
     * cardSize is a free-form String; no allowed sizes are enforced here.
     */
    private String cardSize;
    private String gridBgColor;
    private String isShowIconConfigInfo;
    /**
     * A plain String here, separate from the linkInfo string each RightIcon carries, so card-level
     * and per-icon links are stored independently.
     */
    private String linkInfo;
    private String mainTittle;
    private String materialId;
    private String maxGridCards;
    /**
     * Holds the per-icon entries. This list and the three string lists below are set
     * independently, so nothing keeps their sizes or order in step.
     */
    private List<RightIcon> rightIconList;
    private List<String> rightMaterialIdList;
    private List<String> rightPackageNameList;
    private List<String> rightServiceIdList;
    private String subTittle;
    private String uniqueId;

    /**
     * One icon on the card. Unlike the enclosing class, its fields are public, so they can be read
     * and written directly as well as through the accessors.
     */
    public static class RightIcon {
        public String iconUrl;
        public String linkInfo;
        public String mainTittle;
        public String materialId;
        public String serviceCustomIcon;
        public String serviceId;
        public String subTittle;
        public String uniqueId;

        /**
         * Builds a debug string from all eight fields in a fixed order that differs from
         * declaration order. Null fields appear as the text null, so an icon with only uniqueId
         * "u1" set gives RightIcon{linkInfo='null', uniqueId='u1', materialId='null', ...}.
         */
        public String toString() {
            return "RightIcon{linkInfo='" + this.linkInfo + "', uniqueId='" + this.uniqueId + "', materialId='" + this.materialId + "', mainTittle='" + this.mainTittle + "', subTittle='" + this.subTittle + "', iconUrl='" + this.iconUrl + "', serviceId='" + this.serviceId + "', serviceCustomIcon='" + this.serviceCustomIcon + "'}";
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getLinkInfo() {
            return this.linkInfo;
        }

        public String getMainTittle() {
            return this.mainTittle;
        }

        public String getMaterialId() {
            return this.materialId;
        }

        public String getServiceCustomIcon() {
            return this.serviceCustomIcon;
        }

        public String getServiceId() {
            return this.serviceId;
        }

        public String getSubTittle() {
            return this.subTittle;
        }

        public String getUniqueId() {
            return this.uniqueId;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLinkInfo(String linkInfo) {
            this.linkInfo = linkInfo;
        }

        public void setMainTittle(String mainTittle) {
            this.mainTittle = mainTittle;
        }

        public void setMaterialId(String materialId) {
            this.materialId = materialId;
        }

        public void setServiceCustomIcon(String serviceCustomIcon) {
            this.serviceCustomIcon = serviceCustomIcon;
        }

        public void setServiceId(String serviceId) {
            this.serviceId = serviceId;
        }

        public void setSubTittle(String subTittle) {
            this.subTittle = subTittle;
        }

        public void setUniqueId(String uniqueId) {
            this.uniqueId = uniqueId;
        }
    }

    public String getAbPolicyCode() {
        return this.abPolicyCode;
    }

    public String getAbTestGroupId() {
        return this.abTestGroupId;
    }

    public String getAbTestId() {
        return this.abTestId;
    }

    public String getBg() {
        return this.bg;
    }

    public String getBgColor() {
        return this.bgColor;
    }

    public String getBgDark() {
        return this.bgDark;
    }

    public String getCardSize() {
        return this.cardSize;
    }

    public String getGridBgColor() {
        return this.gridBgColor;
    }

    public String getIsShowIconConfigInfo() {
        return this.isShowIconConfigInfo;
    }

    public String getLinkInfo() {
        return this.linkInfo;
    }

    public String getMainTittle() {
        return this.mainTittle;
    }

    public String getMaterialId() {
        return this.materialId;
    }

    public String getMaxGridCards() {
        return this.maxGridCards;
    }

    /**
     * Returns the stored list reference, or null if none was set, so edits made through it change
     * this object's list.
     */
    public List<RightIcon> getRightIconList() {
        return this.rightIconList;
    }

    public List<String> getRightMaterialIdList() {
        return this.rightMaterialIdList;
    }

    public List<String> getRightPackageNameList() {
        return this.rightPackageNameList;
    }

    public List<String> getRightServiceIdList() {
        return this.rightServiceIdList;
    }

    public String getSubTittle() {
        return this.subTittle;
    }

    public String getUniqueId() {
        return this.uniqueId;
    }

    public void setAbPolicyCode(String abPolicyCode) {
        this.abPolicyCode = abPolicyCode;
    }

    public void setAbTestGroupId(String abTestGroupId) {
        this.abTestGroupId = abTestGroupId;
    }

    public void setAbTestId(String abTestId) {
        this.abTestId = abTestId;
    }

    public void setBg(String bg) {
        this.bg = bg;
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
    }

    public void setBgDark(String bgDark) {
        this.bgDark = bgDark;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }

    public void setGridBgColor(String gridBgColor) {
        this.gridBgColor = gridBgColor;
    }

    public void setIsShowIconConfigInfo(String isShowIconConfigInfo) {
        this.isShowIconConfigInfo = isShowIconConfigInfo;
    }

    public void setLinkInfo(String linkInfo) {
        this.linkInfo = linkInfo;
    }

    public void setMainTittle(String mainTittle) {
        this.mainTittle = mainTittle;
    }

    public void setMaterialId(String materialId) {
        this.materialId = materialId;
    }

    public void setMaxGridCards(String maxGridCards) {
        this.maxGridCards = maxGridCards;
    }

    /**
     * Keeps the given list by reference, without copying it or checking for null.
     */
    public void setRightIconList(List<RightIcon> rightIconList) {
        this.rightIconList = rightIconList;
    }

    public void setRightMaterialIdList(List<String> rightMaterialIdList) {
        this.rightMaterialIdList = rightMaterialIdList;
    }

    public void setRightPackageNameList(List<String> rightPackageNameList) {
        this.rightPackageNameList = rightPackageNameList;
    }

    public void setRightServiceIdList(List<String> rightServiceIdList) {
        this.rightServiceIdList = rightServiceIdList;
    }

    public void setSubTittle(String subTittle) {
        this.subTittle = subTittle;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }
}
