/*
 * Plain data holder for one card in a combined-card request or result, with getters and setters
 * and no logic. A card is identified by business, businessId and uniqueCardId. The remaining
 * fields carry display and bookkeeping data. The list and map are stored and returned by
 * reference, so callers share them.
 */
package com.hihonor.assistant.cardmgrsdk.model.combine;

import java.util.HashMap;
import java.util.List;

/**
 * 组合卡片请求/结果中的一张卡片
 */
public class YOYOCardInfo {
    private String business;

    private String businessId;

    private String uniqueCardId;

    /**
     * An int flag that defaults to 0 when never set. This class attaches no meaning to its values.
     */
    private int comparedFlag;

    private String title;

    private String type;

    private String detailType;

    /**
     * A long that defaults to 0. No unit or clock is fixed by this class.
     */
    private long updateTime;

    private int widgetType;

    /**
     * RemoveReason has no import, so it resolves to a class in this same combine package.
     */
    private List<RemoveReason> removeReasons;

    /**
     * Values are typed Object, so any kind of value can be stored. The field is null until
     * setExtras is called.
     */
    private HashMap<String, Object> extras;

    public String getBusiness() {
        return business;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public String getUniqueCardId() {
        return uniqueCardId;
    }

    public void setUniqueCardId(String uniqueCardId) {
        this.uniqueCardId = uniqueCardId;
    }

    public int getComparedFlag() {
        return comparedFlag;
    }

    public void setComparedFlag(int comparedFlag) {
        this.comparedFlag = comparedFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(int widgetType) {
        this.widgetType = widgetType;
    }

    public List<RemoveReason> getRemoveReasons() {
        return removeReasons;
    }

    public void setRemoveReasons(List<RemoveReason> removeReasons) {
        this.removeReasons = removeReasons;
    }

    public HashMap<String, Object> getExtras() {
        return extras;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }
}
