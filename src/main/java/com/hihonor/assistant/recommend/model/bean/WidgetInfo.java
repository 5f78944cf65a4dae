/*
 * Holds one recommended widget card and moves it between processes as a Parcelable, with
 * Gson-style JSON names on the extend map. Fifteen core fields are written and read in one fixed
 * order by writeToParcel and the Parcel constructor. iconUrl, serviceId, removeReasons, extend and
 * multiCardInfo are not in that order, so they come back null after a parcel round trip. The
 * getPromote methods read typed values out of the loose extend map. They return an empty string or
 * zero instead of null when the map or the key is missing.
 */
package com.hihonor.assistant.recommend.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.hihonor.assistant.cardmgrsdk.model.recommend.ServiceInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 加工后的卡片信息
 *
 */
public class WidgetInfo implements Parcelable {
    /**
     * Used by the framework to rebuild instances, via the Parcel constructor, and arrays when a
     * WidgetInfo is read from a Parcel.
     */
    public static final Creator<WidgetInfo> CREATOR = new Creator<WidgetInfo>() {
        @Override
        public WidgetInfo createFromParcel(Parcel in) {
            return new WidgetInfo(in);
        }

        @Override
        public WidgetInfo[] newArray(int size) {
            return new WidgetInfo[size];
        }
    };
    private String contentTitle;

    private String contentText;

    /**
     * Raw icon image bytes; toString prints only their length, so logs stay short.
     */
    private byte[] iconBytes;

    private int widgetType;

    private int positionX;

    private int positionY;

    private int widgetSize;

    private int widgetServiceId;

    private String jumpInfo;

    private int cardId;

    private String widgetPackage;

    private String widgetProvider;

    private byte[] iconBgBytes;

    private String appName;

    private ServiceInfo serviceInfo;

    /**
     * Not written to or read from the Parcel, so a card received across processes has a null
     * iconUrl.
     */
    private String iconUrl;
    public WidgetInfo() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; reordering or adding a
     * field on only one side shifts every later value.
     */
    public WidgetInfo(Parcel in) {
        contentTitle = in.readString();
        contentText = in.readString();
        // A null array written by writeByteArray is read back as null, so an absent icon survives
        // the round trip.
        iconBytes = in.createByteArray();
        widgetType = in.readInt();
        positionX = in.readInt();
        positionY = in.readInt();
        widgetSize = in.readInt();
        widgetServiceId = in.readInt();
        jumpInfo = in.readString();
        cardId = in.readInt();
        widgetPackage = in.readString();
        widgetProvider = in.readString();
        iconBgBytes = in.createByteArray();
        appName = in.readString();
        // The ServiceInfo class loader is passed so the nested Parcelable can be instantiated in
        // the receiving process.
        serviceInfo = in.readParcelable(ServiceInfo.class.getClassLoader());
    }

    /**
     * Write order mirrors the Parcel constructor field by field; flags are forwarded to the nested
     * ServiceInfo.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(contentTitle);
        dest.writeString(contentText);
        dest.writeByteArray(iconBytes);
        dest.writeInt(widgetType);
        dest.writeInt(positionX);
        dest.writeInt(positionY);
        dest.writeInt(widgetSize);
        dest.writeInt(widgetServiceId);
        dest.writeString(jumpInfo);
        dest.writeInt(cardId);
        dest.writeString(widgetPackage);
        dest.writeString(widgetProvider);
        dest.writeByteArray(iconBgBytes);
        dest.writeString(appName);
        dest.writeParcelable(serviceInfo, flags);
    }

    /**
     * Zero because no file descriptors are put into the Parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppName() {
        return appName;
    }

    public int getCardId() {
        return cardId;
    }

    public String getContentText() {
        return contentText;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    /**
     * Returns the stored map itself, so a caller's edits change what every getPromote method
     * returns.
     */
    public HashMap<String, Object> getExtend() {
        return extend;
    }

    public byte[] getIconBgBytes() {
        return iconBgBytes;
    }

    public byte[] getIconBytes() {
        return iconBytes;
    }

    public String getJumpInfo() {
        return jumpInfo;
    }

    public List<RemoveReasonInfo> getRemoveReasons() {
        return removeReasons;
    }

    public int getPositionX() {
        return positionX;
    }

    public int getPositionY() {
        return positionY;
    }

    public String getServiceId() {
        return serviceId;
    }

    public ServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public String getWidgetProvider() {
        return widgetProvider;
    }

    public int getWidgetServiceId() {
        return widgetServiceId;
    }

    public int getWidgetSize() {
        return widgetSize;
    }

    public int getWidgetType() {
        return widgetType;
    }

    public void setAppName(final String appName) {
        this.appName = appName;
    }

    public void setCardId(final int cardId) {
        this.cardId = cardId;
    }

    public void setContentText(final String contentText) {
        this.contentText = contentText;
    }

    public void setContentTitle(final String contentTitle) {
        this.contentTitle = contentTitle;
    }

    public void setIconBgBytes(final byte[] iconBgBytes) {
        this.iconBgBytes = iconBgBytes;
    }

    public void setIconBytes(final byte[] iconBytes) {
        this.iconBytes = iconBytes;
    }

    public void setExtend(final HashMap<String, Object> extend) {
        this.extend = extend;
    }

    public void setJumpInfo(final String jumpInfo) {
        this.jumpInfo = jumpInfo;
    }

    public void setRemoveReasons(final List<RemoveReasonInfo> removeReasons) {
        this.removeReasons = removeReasons;
    }

    public void setPositionX(final int positionX) {
        this.positionX = positionX;
    }

    public void setPositionY(final int positionY) {
        this.positionY = positionY;
    }

    public void setServiceId(final String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceInfo(final ServiceInfo serviceInfo) {
        this.serviceInfo = serviceInfo;
    }

    public void setWidgetPackage(final String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }

    public void setWidgetProvider(final String widgetProvider) {
        this.widgetProvider = widgetProvider;
    }

    public void setWidgetServiceId(final int widgetServiceId) {
        this.widgetServiceId = widgetServiceId;
    }

    public void setWidgetSize(final int widgetSize) {
        this.widgetSize = widgetSize;
    }

    public void setWidgetType(final int widgetType) {
        this.widgetType = widgetType;
    }

    /**
     * String id kept apart from the int widgetServiceId; it is not parceled.
     */
    private String serviceId;

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Not parceled, so it is lost when the card crosses a process boundary.
     */
    private List<RemoveReasonInfo> removeReasons;

    /**
     * JSON may name this map either extend or widgetExtend; both fill the same field.
     */
    @SerializedName(value = "extend", alternate = "widgetExtend")
    private HashMap<String, Object> extend;

    /**
     * Each string getPromote method follows this pattern. A null map or missing key gives "", and
     * any other value is turned into text with String.valueOf. For example, a stored Integer 7
     * becomes "7".
     */
    public String getPromoteSceneDesc() {
        if (extend == null || extend.get("sceneDesc") == null) {
            return "";
        }
        return String.valueOf(extend.get("sceneDesc"));
    }

    public String getPromoteSceneNo() {
        if (extend == null || extend.get("sceneNo") == null) {
            return "";
        }
        return String.valueOf(extend.get("sceneNo"));
    }

    public String getPromoteBrandName() {
        if (extend == null || extend.get("brandName") == null) {
            return "";
        }
        return String.valueOf(extend.get("brandName"));
    }

    public String getPromoteClientId() {
        if (extend == null || extend.get("clientId") == null) {
            return "";
        }
        return String.valueOf(extend.get("clientId"));
    }

    public String getPromoteAppName() {
        if (extend == null || extend.get("appName") == null) {
            return "";
        }
        return String.valueOf(extend.get("appName"));
    }

    public String getPromoteCardId() {
        if (extend == null || extend.get("cardId") == null) {
            return "";
        }
        return String.valueOf(extend.get("cardId"));
    }

    public String getPromoteSceneName() {
        if (extend == null || extend.get("sceneName") == null) {
            return "";
        }
        return String.valueOf(extend.get("sceneName"));
    }

    /**
     * Only a value stored as a Long is returned. An Integer 5 or a Double 5.0 under sceneId fails
     * the instanceof check and yields 0L, the same as a missing key.
     */
    public long getPromoteSceneId() {
        if (extend == null) {
            return 0L;
        }
        Object object = extend.get("sceneId");
        if (!(object instanceof Long)) {
            return 0L;
        }
        return ((Long) object).longValue();
    }

    /**
     * Only an Integer instance counts; a Long or Double stored under supplierType, or a missing
     * key, returns 0.
     */
    public int getPromoteSupplierType() {
        if (extend == null) {
            return 0;
        }
        Object object = extend.get("supplierType");
        if (!(object instanceof Integer)) {
            return 0;
        }
        return ((Integer) object).intValue();
    }

    public String getPromoteAppPkg() {
        if (extend == null || extend.get("appPkg") == null) {
            return "";
        }
        return String.valueOf(extend.get("appPkg"));
    }

    public String getPromoteCpId() {
        if (extend == null || extend.get("cpId") == null) {
            return "";
        }
        return String.valueOf(extend.get("cpId"));
    }

    public String getPromoteCpName() {
        if (extend == null || extend.get("cpName") == null) {
            return "";
        }
        return String.valueOf(extend.get("cpName"));
    }

    public String getPromotePrivacyLevel() {
        if (extend == null || extend.get("privacyLevel") == null) {
            return "";
        }
        return String.valueOf(extend.get("privacyLevel"));
    }

    public String getPromoteBrief() {
        if (extend == null || extend.get("brief") == null) {
            return "";
        }
        return String.valueOf(extend.get("brief"));
    }

    /**
     * Nested cards of the same type; not parceled, and printed in full by toString.
     */
    private List<WidgetInfo> multiCardInfo;

    public List<WidgetInfo> getMultiCardInfo() {
        return multiCardInfo;
    }

    public void setMultiCardInfo(List<WidgetInfo> multiCardInfo) {
        this.multiCardInfo = multiCardInfo;
    }

    /**
     * Prints byte arrays as their lengths, or "null", rather than their contents, and includes the
     * unparceled fields too.
     */
    @Override
    public String toString() {
        return "WidgetInfo{"
                + "contentTitle='" + contentTitle + '\''
                + ", contentText='" + contentText + '\''
                + ", iconBytes=" + (iconBytes == null ? "null" : iconBytes.length)
                + ", widgetType=" + widgetType
                + ", positionX=" + positionX
                + ", positionY=" + positionY
                + ", widgetSize=" + widgetSize
                + ", widgetServiceId=" + widgetServiceId
                + ", cardId=" + cardId
                + ", widgetPackage='" + widgetPackage + '\''
                + ", widgetProvider='" + widgetProvider + '\''
                + ", iconBgBytes=" + (iconBgBytes != null ? iconBgBytes.length : "null")
                + ", appName='" + appName + '\''
                + ", serviceInfo=" + serviceInfo
                + ", iconUrl='" + iconUrl + '\''
                + ", removeReasons=" + removeReasons
                + ", extend=" + extend
                + ", serviceId='" + serviceId + '\''
                + ", multiCardInfo=" + multiCardInfo
                + '}';
    }
}
