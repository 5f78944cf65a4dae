/*
 * Carries one card request across processes. The builder constructor copies every common field
 * from an AbstractCardDispReqBuilder and takes native view content only from a CardDispReqBuilder.
 * writeToParcel and the Parcel constructor must keep the same field order. Session id, title,
 * widget class and card type have no fields of their own and live as keys in the extras map, so
 * they travel through the Parcel inside that map.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.RemoteViews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 卡片展示请求参数，由 {@link AbstractCardDispReqBuilder} 的子类生成，经provider跨进程传给卡片管理。
 * operation：1 加载，2 更新，3 删除
 */
public class CardDisplayRequestArg implements Parcelable {
    protected String business;

    protected String businessId;

    protected String businessParams;

    protected String detailType;

    protected long endTime;

    /**
     * Initialised here so every constructor, including the short business-only one, starts with a
     * usable empty map.
     */
    protected HashMap<String, String> extras = new HashMap<>();

    protected int operation;

    protected String type;

    protected long versionCode;

    protected String viewData;

    protected String widgetPackage;

    protected RemoteViews cardRemoteViews;

    protected List<ClickPendingIntent> clickPendingIntents;

    protected List<ImageEntity> imageEntities;

    /**
     * 从生成器复制参数
     *
     * @param builder 生成器
     */
    public CardDisplayRequestArg(AbstractCardDispReqBuilder<?> builder) {
        business = builder.getBusiness();
        businessId = builder.getBusinessId();
        businessParams = builder.getBusinessParams();
        detailType = builder.getDetailType();
        endTime = builder.getEndTime();
        if (builder.getExtras() != null) {
            // Entries are copied into this request's own map, so later changes to the builder's
            // extras do not reach the request; a null builder map leaves it empty.
            extras.putAll(builder.getExtras());
        }
        operation = builder.getOperation();
        type = builder.getType();
        versionCode = builder.getVersionCode();
        viewData = builder.getViewData();
        widgetPackage = builder.getWidgetPackage();
        // Only a native builder carries RemoteViews, click intents and image entities; other
        // builder types leave these three null.
        if (builder instanceof CardDispReqBuilder) {
            CardDispReqBuilder reqBuilder = (CardDispReqBuilder) builder;
            cardRemoteViews = reqBuilder.getCardRemoteViews();
            clickPendingIntents = reqBuilder.getClickPendingIntents();
            imageEntities = reqBuilder.getImageEntities();
        }
    }

    /**
     * 只含业务信息与操作的请求（如删除卡片）
     *
     * @param business   业务名
     * @param businessId 业务id
     * @param operation  操作
     */
    public CardDisplayRequestArg(String business, String businessId, int operation) {
        // All other fields keep their defaults: null strings, zero numbers, null view lists and an
        // empty extras map.
        this.business = business;
        this.businessId = businessId;
        this.operation = operation;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Subclasses read their own
     * fields after this constructor returns, so the parent order must not change.
     */
    protected CardDisplayRequestArg(Parcel in) {
        business = in.readString();
        businessId = in.readString();
        businessParams = in.readString();
        detailType = in.readString();
        endTime = in.readLong();
        // The unchecked cast relies on the writer having sent a HashMap; a null map becomes an
        // empty one so the extras accessors keep working.
        HashMap<String, String> map = (HashMap<String, String>) in.readSerializable();
        extras = map == null ? new HashMap<>() : map;
        operation = in.readInt();
        type = in.readString();
        versionCode = in.readLong();
        viewData = in.readString();
        widgetPackage = in.readString();
        cardRemoteViews = in.readParcelable(RemoteViews.class.getClassLoader());
        // When the writer sent a null list, createTypedArrayList returns null, so these lists may
        // still be null after unparcelling.
        clickPendingIntents = in.createTypedArrayList(ClickPendingIntent.CREATOR);
        imageEntities = in.createTypedArrayList(ImageEntity.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(business);
        dest.writeString(businessId);
        dest.writeString(businessParams);
        dest.writeString(detailType);
        dest.writeLong(endTime);
        // Extras go through Java serialization as one object, so every value in the map has to
        // stay a String.
        dest.writeSerializable(extras);
        dest.writeInt(operation);
        dest.writeString(type);
        dest.writeLong(versionCode);
        dest.writeString(viewData);
        dest.writeString(widgetPackage);
        dest.writeParcelable(cardRemoteViews, flags);
        dest.writeTypedList(clickPendingIntents);
        dest.writeTypedList(imageEntities);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<CardDisplayRequestArg> CREATOR =
            new Parcelable.Creator<CardDisplayRequestArg>() {
        @Override
        public CardDisplayRequestArg createFromParcel(Parcel in) {
            return new CardDisplayRequestArg(in);
        }

        @Override
        public CardDisplayRequestArg[] newArray(int size) {
            return new CardDisplayRequestArg[size];
        }
    };

    /**
     * Each extras-backed accessor calls this first, because the protected field could be set to
     * null by a subclass.
     */
    private void checkNotNull() {
        if (extras == null) {
            extras = new HashMap<>();
        }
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

    public void setBusinessParams(String businessParams) {
        this.businessParams = businessParams;
    }

    public String getDetailType() {
        return detailType;
    }

    public void setDetailType(String detailType) {
        this.detailType = detailType;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public int getOperation() {
        return operation;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

    public String getType() {
        return type;
    }

    public long getVersionCode() {
        return versionCode;
    }

    public String getViewData() {
        return viewData;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public void setWidgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }

    public RemoteViews getCardRemoteViews() {
        return cardRemoteViews;
    }

    public List<ClickPendingIntent> getClickPendingIntents() {
        return clickPendingIntents;
    }

    public List<ImageEntity> getImageEntities() {
        return imageEntities;
    }

    /**
     * The session id is kept under the "sessionId" key in extras, so it also changes getExtras and
     * travels inside the serialized map.
     */
    public String getSessionId() {
        checkNotNull();
        return extras.get("sessionId");
    }

    public void setSessionId(String sessionId) {
        checkNotNull();
        extras.put("sessionId", sessionId);
    }

    public String getTitle() {
        checkNotNull();
        return extras.get("title");
    }

    public void setTitle(String title) {
        checkNotNull();
        extras.put("title", title);
    }

    /**
     * There is no setter here, so the widget class only arrives through builder extras or a
     * Parcel.
     */
    public String getWidgetClass() {
        checkNotNull();
        return extras.get("widgetClass");
    }

    /**
     * 卡片展示类型，如 "widget"、"native,widget"，可含 "external"
     *
     * @return 卡片类型
     */
    public String getCardType() {
        checkNotNull();
        return extras.get("cardType");
    }

    /**
     * 标记为外部app配卡
     */
    public void setExternalApp() {
        checkNotNull();
        // Appends the marker to any existing type. For example, "" or a missing key becomes
        // "external", and "widget" becomes "widget,external". Calling it twice adds the marker
        // twice.
        String cardType = extras.getOrDefault("cardType", "");
        extras.put("cardType", TextUtils.isEmpty(cardType) ? "external" : cardType + "," + "external");
    }

    /**
     * 是否外部app配卡
     *
     * @return true 是
     */
    public boolean isExternalApp() {
        checkNotNull();
        String cardType = extras.get("cardType");
        if (TextUtils.isEmpty(cardType)) {
            return false;
        }
        // Matches whole comma-separated tokens with no trimming. "native,external" gives true,
        // while "externals" or " external" with a leading space gives false.
        for (String item : cardType.split(",")) {
            if (TextUtils.equals(item, "external")) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        // Prints only the identifying fields; extras, params and views are left out of log output.
        return "CardDisplayRequestArg{business='" + business + "', businessId='" + businessId + "', type='" + type
                + "', detailType='" + detailType + "', operation=" + operation + "}";
    }
}
