/*
 * Holds one intent as a mutable record: its kind (type, detailType, business), its active window
 * (startTime, endTime), its display text and card sizing, and flags such as cardIndex, isAdded and
 * keepCacheCombine. equals and hashCode rest on just five fields: intentId, business, type,
 * detailType and status. Two items that differ only in label, times or sizes therefore count as
 * the same. clone makes a shallow copy, so a copy shares the same combineParams object as its
 * source. The three transient fields are skipped by Java serialization and, by default, by Gson.
 */
package com.hihonor.assistant.cardsortmgr.model;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

import java.util.Objects;

public class IntentItem implements Cloneable {
    private static final String TAG = " IntentItem";
    /**
     * Starts at -1 until setCardIndex assigns a value, so -1 means no index has been set; unlike
     * the flags below, it is not transient.
     */
    private int cardIndex = -1; //卡组合成标识
    /**
     * This flag and the two after it are transient. They are left out of Java serialization and
     * default Gson output, so after a round trip they come back false or null.
     */
    private transient boolean isIndependentCard; //事件调整标识
    private transient String uniqueKey; // 事件唯一标识
    private transient boolean isAdded; //是否在业务合并索引中
    private String businessId; //业务信息, 例如视频：视频名称——视频平台；	酒店：酒店名称——预定日期；	餐厅：餐厅名称——预定日期；	景点：景点名称——	航班：航班号；	火车：车次； 这条不需要向业务输出
    private String type; //意图type
    private String coverCard; //非生活服务意图背景图
    /**
     * Defaults to the text "default" rather than null, so getComposeStyle returns that until
     * setComposeStyle replaces it.
     */
    private String composeStyle = "default";
    private String detailType; //意图detailType
    /**
     * startTime and endTime are plain longs with no check that endTime follows startTime; both are
     * 0 until set.
     */
    private long startTime; //意图激活起始时间
    private long endTime; //意图激活结束时间
    private String status; //预留字段
    private String label; //意图文案
    private String business; //意图业务
    private String businessParams; //背景透传参数
    private String intentId; //意图id
    private String parentId;  //父意图id
    private String relationType; //关联关系
    private long exposureDuration; //三方推荐出口曝光时长，没有返回0
    private long updateTime; //三方推荐处理时间
    private int currentSize; //当前卡片size
    private String optimizeCardSize; //最适卡片size
    private String cardSizeSupport; //卡片支持的size
    private String labelKeys; //卡片需要高亮的字符,为json字符串
    private String intentCode; //生活服务业务标识
    private String unitId; //卡片所属的二方插件业务标识
    private boolean isMultiCard; //是否是多卡
    private boolean keepCacheCombine; //是否维持缓存意图的合并
    /**
     * Held by reference: setCombineParams stores the caller's object and clone shares it, so
     * editing it through one item changes it for every copy.
     */
    private JsonObject combineParams; //新增生活服务意图条件集
    /**
     * Public with no accessor and not transient, so it is read and written directly as a String
     * and is still serialized.
     */
    public String lastDeleteTime;

    @Nullable
    @Override
    public IntentItem clone() {
        try {
            return (IntentItem) super.clone();
        } catch (CloneNotSupportedException e) {
            // Logs and falls back to null instead of rethrowing, which keeps the checked exception
            // out of clone's signature.
            LogUtils.error(TAG, "intentItem copy fail");
            return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so an instance of a subclass never equals an
        // IntentItem even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        IntentItem that = (IntentItem) o;
        // Example: two items that agree on intentId, business, type, detailType and status but
        // have labels "x" and "y" are equal, and a HashSet keeps only one of them.
        return Objects.equals(intentId, that.intentId)
                && Objects.equals(business, that.business)
                && Objects.equals(type, that.type)
                && Objects.equals(detailType, that.detailType)
                && Objects.equals(status, that.status);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields that equals compares, keeping the two consistent. Changing
        // any of them while the item is a HashSet member or HashMap key leaves it in the wrong
        // bucket.
        return Objects.hash(intentId, business, type, detailType, status);
    }

    public String getBusiness() {
        return business;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessParams() {
        return businessParams;
    }

    public int getCardIndex() {
        return cardIndex;
    }

    public String getComposeStyle() {
        return composeStyle;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public String getIntentCode() {
        return intentCode;
    }

    public String getDetailType() {
        return detailType;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public String getIntentId() {
        return intentId;
    }

    public String getLabel() {
        return label;
    }

    public String getParentId() {
        return parentId;
    }

    public String getRelationType() {
        return relationType;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public boolean isAdded() {
        return isAdded;
    }

    public boolean isIndependentCard() {
        return isIndependentCard;
    }

    public void setIndependentCard(boolean independentCard) {
        this.isIndependentCard = independentCard;
    }

    public void setAdded(boolean added) {
        this.isAdded = added;
    }

    public void setBusiness(String business) {
        this.business = business;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public void setCardIndex(int cardIndex) {
        this.cardIndex = cardIndex;
    }

    public void setComposeStyle(String composeStyle) {
        this.composeStyle = composeStyle;
    }

    public void setCurrentSize(int currentSize) {
        this.currentSize = currentSize;
    }

    public void setIntentCode(String intentCode) {
        this.intentCode = intentCode;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public void setIntentId(String intentId) {
        this.intentId = intentId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    /**
     * status is one of the five identity fields, so setting it (like setIntentId, setBusiness,
     * setType or setDetailType) changes equals and hashCode results.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public String getCardSizeSupport() {
        return cardSizeSupport;
    }

    public String getLabelKeys() {
        return labelKeys;
    }

    public void setCardSizeSupport(String cardSizeSupport) {
        this.cardSizeSupport = cardSizeSupport;
    }

    public void setLabelKeys(String labelKeys) {
        this.labelKeys = labelKeys;
    }

    public String getOptimizeCardSize() {
        return optimizeCardSize;
    }

    public void setOptimizeCardSize(String optimizeCardSize) {
        this.optimizeCardSize = optimizeCardSize;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isMultiCard() {
        return isMultiCard;
    }

    public void setMultiCard(boolean multiCard) {
        isMultiCard = multiCard;
    }

    public boolean isKeepCacheCombine() {
        return keepCacheCombine;
    }

    public void setKeepCacheCombine(boolean keepCacheCombine) {
        this.keepCacheCombine = keepCacheCombine;
    }

    public String getUniqueKey() {
        return uniqueKey;
    }

    public void setUniqueKey(String uniqueKey) {
        this.uniqueKey = uniqueKey;
    }

    public JsonObject getCombineParams() {
        return combineParams;
    }

    public void setCombineParams(JsonObject combineParams) {
        this.combineParams = combineParams;
    }

    public String getCoverCard() {
        return coverCard;
    }

    public void setCoverCard(String coverCard) {
        this.coverCard = coverCard;
    }
}
