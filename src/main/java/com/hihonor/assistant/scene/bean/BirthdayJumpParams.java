/*
 * Parameters for a birthday jump, carried as a Serializable. Each constructor fills one group: a
 * JSON string, a list of raw ids, or a raw-id string with a lunar flag. Fields outside the chosen
 * group stay null or false until a setter fills them.
 */
package com.hihonor.assistant.scene.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 生日creator跳入参数的bean
 */

public class BirthdayJumpParams implements Serializable {
    private String rawIds;
    private boolean isLunar;
    private String dataJson;
    private List<String> rawIdList;

    /**
     * Leaves rawIds and rawIdList null and isLunar false.
     */
    public BirthdayJumpParams(String dataJson) {
        this.dataJson = dataJson;
    }

    /**
     * Leaves dataJson and rawIds null and isLunar false.
     */
    public BirthdayJumpParams(List<String> rawIdList) {
        this.rawIdList = rawIdList;
    }

    public BirthdayJumpParams(String rawIds, boolean isLunar) {
        this.rawIds = rawIds;
        this.isLunar = isLunar;
    }

    @Override
    public String toString() {
        // rawIdList is printed as the word null when absent; for example, new
        // BirthdayJumpParams("x") prints dataJson=x, rawIds=null, rawIdList=null, isLunar=false.
        return "BirthdayJumpParams{"
                + "dataJson=" + dataJson
                + ", rawIds=" + rawIds
                + ", rawIdList=" + (rawIdList == null ? "null" : rawIdList.toString())
                + ", isLunar=" + isLunar + '}';
    }

    public String getDataJson() {
        return dataJson;
    }

    public List<String> getRawIdList() {
        return rawIdList;
    }

    public String getRawIds() {
        return rawIds;
    }

    public boolean isLunar() {
        return isLunar;
    }

    public void setDataJson(String dataJson) {
        this.dataJson = dataJson;
    }

    public void setLunar(boolean lunar) {
        isLunar = lunar;
    }

    public void setRawIdList(List<String> rawIdList) {
        this.rawIdList = rawIdList;
    }

    public void setRawIds(String rawIds) {
        this.rawIds = rawIds;
    }
}
