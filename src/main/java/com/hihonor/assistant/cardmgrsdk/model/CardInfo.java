/*
 * Describes a card as the card manager tracks it: its business identity, display type and result,
 * exposure time, compare flag and removal reasons, plus an extras map and optional RemoteViews. It
 * crosses processes as a Parcelable whose read and write orders must match. getDescriptor builds
 * the string used to tell whether the same card's content has changed. The uuid, unlike the plain
 * string fields, is stored inside extras.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.widget.RemoteViews;

import java.util.HashMap;
import java.util.Objects;

/**
 * 卡片管理中的一张卡片：业务信息、展示类型、曝光与比较标记、附加参数以及卡片视图。
 * comparedFlag：0 未变化，1 新增，2 内容有更新
 */
public class CardInfo implements Parcelable {
    private String business;

    private String businessId;

    private String type;

    private String detailType;

    /**
     * The session id and title are plain fields here, while CardDisplayRequestArg keeps them
     * inside its extras map.
     */
    private String sessionId;

    private String title;

    private String uniqueId;

    private String widgetPackage;

    private String widgetClass;

    private long updateTime;

    private int cardDisplayType;

    private int displayResult;

    private long exposureDuration;

    private int comparedFlag;

    private String removeReasons;

    private String cardTemplateContent;

    private String sceneCardInfo;

    /**
     * Starts empty, but setExtras can replace it with null, which is why the uuid and addExtras
     * methods check for null.
     */
    private HashMap<String, String> extras = new HashMap<>();

    private RemoteViews cardRemoteViews;

    /**
     * Leaves every field at its default, with extras still an empty map, so the setters fill the
     * card in afterwards.
     */
    public CardInfo() {
    }

    /**
     * Reads the 19 fields in the same order writeToParcel writes them; changing either side alone
     * shifts every later field.
     */
    protected CardInfo(Parcel in) {
        business = in.readString();
        businessId = in.readString();
        type = in.readString();
        detailType = in.readString();
        sessionId = in.readString();
        title = in.readString();
        uniqueId = in.readString();
        widgetPackage = in.readString();
        widgetClass = in.readString();
        updateTime = in.readLong();
        cardDisplayType = in.readInt();
        displayResult = in.readInt();
        exposureDuration = in.readLong();
        comparedFlag = in.readInt();
        removeReasons = in.readString();
        cardTemplateContent = in.readString();
        sceneCardInfo = in.readString();
        // A null map read from the Parcel becomes an empty one, so extras is non-null after
        // unparcelling.
        HashMap<String, String> map = (HashMap<String, String>) in.readSerializable();
        extras = map == null ? new HashMap<>() : map;
        // RemoteViews is rebuilt with its own class loader; a null view reads back as null.
        cardRemoteViews = in.readParcelable(RemoteViews.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(business);
        dest.writeString(businessId);
        dest.writeString(type);
        dest.writeString(detailType);
        dest.writeString(sessionId);
        dest.writeString(title);
        dest.writeString(uniqueId);
        dest.writeString(widgetPackage);
        dest.writeString(widgetClass);
        dest.writeLong(updateTime);
        dest.writeInt(cardDisplayType);
        dest.writeInt(displayResult);
        dest.writeLong(exposureDuration);
        dest.writeInt(comparedFlag);
        dest.writeString(removeReasons);
        dest.writeString(cardTemplateContent);
        dest.writeString(sceneCardInfo);
        // The map is sent through Java serialization, so its values must stay Strings.
        dest.writeSerializable(extras);
        dest.writeParcelable(cardRemoteViews, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardInfo> CREATOR = new Parcelable.Creator<CardInfo>() {
        @Override
        public CardInfo createFromParcel(Parcel in) {
            return new CardInfo(in);
        }

        @Override
        public CardInfo[] newArray(int size) {
            return new CardInfo[size];
        }
    };

    /**
     * 卡片内容描述，用于判断同一张卡片的内容是否有更新
     *
     * @return 内容描述
     */
    public String getDescriptor() {
        // Identity, update time, display type and an extras hash are joined with "|". For example,
        // business "b", id "1", type "t", a null detailType, updateTime 100, display type 2 and
        // empty extras give "b|1|t|null|100|2|0". Equal extras contents give equal hashes, so any
        // change to the map, the uuid included, changes the descriptor. Two different maps can
        // still produce the same hash.
        return business + "|" + businessId + "|" + type + "|" + detailType + "|" + updateTime + "|"
                + cardDisplayType + "|" + Objects.hashCode(extras);
    }

    /**
     * 添加附加参数
     *
     * @param key   key
     * @param value value
     */
    public void addExtras(String key, String value) {
        // Recreates the map when setExtras has put null there, so adding never throws.
        if (extras == null) {
            extras = new HashMap<>();
        }
        extras.put(key, value);
    }

    /**
     * 卡片uuid，与请求中一样放在附加参数里
     *
     * @return uuid
     */
    public String getUuid() {
        // Returns null both when the key is absent and when extras was set to null.
        return extras == null ? null : extras.get("uuid");
    }

    /**
     * The uuid lives in extras, so setting it also changes getDescriptor's hash and the serialized
     * map.
     */
    public void setUuid(String uuid) {
        addExtras("uuid", uuid);
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    /**
     * Stores the caller's map itself, not a copy, and accepts null.
     */
    public void setExtras(HashMap<String, String> extras) {
        this.extras = extras;
    }

    public RemoteViews getCardRemoteViews() {
        return cardRemoteViews;
    }

    public void setCardRemoteViews(RemoteViews cardRemoteViews) {
        this.cardRemoteViews = cardRemoteViews;
    }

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

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public void setWidgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }

    public String getWidgetClass() {
        return widgetClass;
    }

    public void setWidgetClass(String widgetClass) {
        this.widgetClass = widgetClass;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getCardDisplayType() {
        return cardDisplayType;
    }

    public void setCardDisplayType(int cardDisplayType) {
        this.cardDisplayType = cardDisplayType;
    }

    public int getDisplayResult() {
        return displayResult;
    }

    public void setDisplayResult(int displayResult) {
        this.displayResult = displayResult;
    }

    public long getExposureDuration() {
        return exposureDuration;
    }

    public void setExposureDuration(long exposureDuration) {
        this.exposureDuration = exposureDuration;
    }

    public int getComparedFlag() {
        return comparedFlag;
    }

    public void setComparedFlag(int comparedFlag) {
        this.comparedFlag = comparedFlag;
    }

    public String getRemoveReasons() {
        return removeReasons;
    }

    public void setRemoveReasons(String removeReasons) {
        this.removeReasons = removeReasons;
    }

    public String getCardTemplateContent() {
        return cardTemplateContent;
    }

    public void setCardTemplateContent(String cardTemplateContent) {
        this.cardTemplateContent = cardTemplateContent;
    }

    public String getSceneCardInfo() {
        return sceneCardInfo;
    }

    public void setSceneCardInfo(String sceneCardInfo) {
        this.sceneCardInfo = sceneCardInfo;
    }

    @Override
    public String toString() {
        // Lists only identity and display type; extras, timing and views are left out of log
        // output.
        return "CardInfo{business='" + business + "', businessId='" + businessId + "', type='" + type
                + "', detailType='" + detailType + "', cardDisplayType=" + cardDisplayType + "}";
    }
}
