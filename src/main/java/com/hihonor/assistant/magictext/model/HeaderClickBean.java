/*
 * Carries the data of a tapped header item between Android components as a Parcelable. Instances
 * come from two places: the static clone(HeaderBean), which passes sixteen HeaderBean values
 * through the full constructor, or a Parcel via CREATOR. writeToParcel and the Parcel constructor
 * must handle the fields in the same fixed order. Most accessors read and write fields directly.
 * Two getters differ: getPlatformType clamps negative values to zero, and getFloatBean fills in a
 * default FloatBean when the field is null.
 */
package com.hihonor.assistant.magictext.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Optional;

/**
 * 头部item点击的model类
 */
public class HeaderClickBean implements Parcelable {
    /**
     * Android looks this field up by the name CREATOR when reading a HeaderClickBean from a
     * Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<HeaderClickBean> CREATOR = new Creator<HeaderClickBean>() {
        @Override
        public HeaderClickBean createFromParcel(Parcel in) {
            return new HeaderClickBean(in);
        }

        @Override
        public HeaderClickBean[] newArray(int size) {
            return new HeaderClickBean[size];
        }
    };
    private String originalText;
    private String text;
    private String entityType;
    private String title;
    private String clipboard;
    private String[] locs;
    private HashMap<String, String> caterMap;
    private boolean isBrainMsg;
    private boolean isFloatBallClick;
    private CalendarJumpBean calendarJumpBean;
    private String expressDeeplink;
    private String todayConfig;
    private boolean isRequestAnalysis;
    private int platformType;
    private FloatBean floatBean;
    private String expressCP; //快递服务

    /**
     * Reads in exactly the order writeToParcel writes: five strings, the string array, the map,
     * two flag bytes, CalendarJumpBean, two strings, a flag byte, the int, FloatBean, expressCP.
     * Reading one item out of place shifts every later read.
     */
    public HeaderClickBean(Parcel in) {
        originalText = in.readString();
        text = in.readString();
        entityType = in.readString();
        title = in.readString();
        clipboard = in.readString();
        locs = in.createStringArray();
        // Pairs with writeMap; String keys and values are read back without needing a specific
        // class loader.
        caterMap = in.readHashMap(HashMap.class.getClassLoader());
        // Each boolean travels as one byte, 1 for true and 0 for false; any nonzero byte reads
        // back as true.
        isBrainMsg = in.readByte() != 0;
        isFloatBallClick = in.readByte() != 0;
        // A null written by writeParcelable reads back as null, so this field, like floatBean
        // below, may be null after unparceling.
        calendarJumpBean = in.readParcelable(CalendarJumpBean.class.getClassLoader());
        expressDeeplink = in.readString();
        todayConfig = in.readString();
        isRequestAnalysis = in.readByte() != 0;
        platformType = in.readInt();
        floatBean = in.readParcelable(FloatBean.class.getClassLoader());
        expressCP = in.readString();
    }

    /**
     * Stores each argument as given, so the locs array and caterMap are shared with the caller
     * rather than copied. Note that the two flags come before locs here, unlike the Parcel order.
     */
    public HeaderClickBean(String originalText, String text, String entityType, String title, String clipboard,
            boolean isBrainMsg, boolean isFloatBallClick, String[] locs, HashMap<String, String> caterMap,
            CalendarJumpBean calendarJumpBean, String expressDeeplink, String todayConfig, boolean isRequestAnalysis,
            int platformType, FloatBean floatBean, String expressCP) {
        this.originalText = originalText;
        this.text = text;
        this.entityType = entityType;
        this.floatBean = floatBean;
        this.title = title;
        this.clipboard = clipboard;
        this.locs = locs;
        this.caterMap = caterMap;
        this.isBrainMsg = isBrainMsg;
        this.isFloatBallClick = isFloatBallClick;
        this.calendarJumpBean = calendarJumpBean;
        this.expressDeeplink = expressDeeplink;
        this.todayConfig = todayConfig;
        this.isRequestAnalysis = isRequestAnalysis;
        this.platformType = platformType;
        this.expressCP = expressCP;
    }

    public static Creator<HeaderClickBean> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Adding a field means writing it here and reading it at the matching position in the Parcel
     * constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalText);
        dest.writeString(text);
        dest.writeString(entityType);
        dest.writeString(title);
        dest.writeString(clipboard);
        dest.writeStringArray(locs);
        dest.writeMap(caterMap);
        dest.writeByte((byte) (isBrainMsg ? 1 : 0));
        dest.writeByte((byte) (isFloatBallClick ? 1 : 0));
        dest.writeParcelable(calendarJumpBean, flags);
        dest.writeString(expressDeeplink);
        dest.writeString(todayConfig);
        dest.writeByte((byte) (isRequestAnalysis ? 1 : 0));
        dest.writeInt(platformType);
        dest.writeParcelable(floatBean, flags);
        dest.writeString(expressCP);
    }

    public CalendarJumpBean getCalendarJumpBean() {
        return calendarJumpBean;
    }

    public HashMap<String, String> getCaterMap() {
        return caterMap;
    }

    public String getClipboard() {
        return clipboard;
    }

    public String getEntityType() {
        return entityType;
    }

    public String getExpressCP() {
        return expressCP;
    }

    public String getExpressDeeplink() {
        return expressDeeplink;
    }

    public String[] getLocs() {
        return locs;
    }

    public String getOriginalText() {
        return originalText;
    }

    /**
     * Clamps a negative value to zero and keeps it: a stored -1 returns 0 and the field stays 0
     * afterwards. setPlatformType does not clamp.
     */
    public int getPlatformType() {
        if (platformType < 0) {
            platformType = 0;
        }
        return platformType;
    }

    public String getText() {
        return text;
    }

    public String getTitle() {
        return title;
    }

    public String getTodayConfig() {
        return todayConfig;
    }

    public boolean isBrainMsg() {
        return isBrainMsg;
    }

    public boolean isFloatBallClick() {
        return isFloatBallClick;
    }

    public boolean isRequestAnalysis() {
        return isRequestAnalysis;
    }

    public void setBrainMsg(boolean brainMsg) {
        isBrainMsg = brainMsg;
    }

    public void setCalendarJumpBean(CalendarJumpBean calendarJumpBean) {
        this.calendarJumpBean = calendarJumpBean;
    }

    public void setCaterMap(HashMap<String, String> caterMap) {
        this.caterMap = caterMap;
    }

    public void setClipboard(String clipboard) {
        this.clipboard = clipboard;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public void setExpressCP(String expressCP) {
        this.expressCP = expressCP;
    }

    public void setExpressDeeplink(String expressDeeplink) {
        this.expressDeeplink = expressDeeplink;
    }

    public void setFloatBallClick(boolean floatBallClick) {
        isFloatBallClick = floatBallClick;
    }

    public void setFloatBean(FloatBean floatBean) {
        this.floatBean = floatBean;
    }

    public void setLocs(String[] locs) {
        this.locs = locs;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public void setRequestAnalysis(boolean requestAnalysis) {
        isRequestAnalysis = requestAnalysis;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTodayConfig(String todayConfig) {
        this.todayConfig = todayConfig;
    }

    /**
     * 获取悬浮窗数据，为空时创建默认对象
     *
     * @return FloatBean
     */
    public FloatBean getFloatBean() {
        // orElse evaluates its argument first, so a FloatBean is built on each call. It is kept
        // only when the field was null; later calls return the stored object.
        floatBean = Optional.ofNullable(floatBean).orElse(new FloatBean());
        return floatBean;
    }

    /**
     * 头部数据转为显示的点击实体类
     *
     * @param headerBean 头部bean
     * @return 显示点击实体bean
     */
    @Nullable
    public static HeaderClickBean clone(HeaderBean headerBean) {
        // Returns null for a null headerBean, as @Nullable signals. This is a static factory from
        // another type and does not override Object.clone.
        if (headerBean != null) {
            // Arguments follow the constructor's parameter order, with isBrainMsg and
            // isFloatBallClick placed before getLocs and getCaterMap; whatever array and map those
            // getters return is stored as is.
            return new HeaderClickBean(headerBean.getOriginalText(), headerBean.getText(), headerBean.getEntityType(),
                    headerBean.getTitle(), headerBean.getClipboard(), headerBean.isBrainMsg(),
                    headerBean.isFloatBallClick(), headerBean.getLocs(), headerBean.getCaterMap(),
                    headerBean.getCalendarJumpBean(), headerBean.getExpressDeeplink(), headerBean.getTodayConfig(),
                    headerBean.isRequestAnalysis(), headerBean.getPlatformType(), headerBean.getFloatBean(),
                    headerBean.getExpressCP());
        } else {
            return null;
        }
    }
}
