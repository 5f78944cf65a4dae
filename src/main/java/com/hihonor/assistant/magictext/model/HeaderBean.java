/*
 * Carries what a bubble window needs to show one recognized item. That includes the original and
 * searched text, entity type, title, subtitle, content, description and clipboard strings, and an
 * icon given as a resource id, bitmap or drawable. It also holds a calendar jump bean, express
 * deeplink and CP strings, and a string map. The bean is Parcelable, so it can cross component
 * boundaries, and the Parcel constructor and writeToParcel must list fields in identical order.
 * Some fields are not written to the parcel and come back null on the receiving side. getFloatBean
 * and getImage fill in defaults lazily.
 */
package com.hihonor.assistant.magictext.model;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.magictext.util.AwarenessLocationUtil;

import java.util.HashMap;
import java.util.Optional;

/**
 * 气泡窗需要的Bean
 *
 */
public class HeaderBean implements Parcelable {
    private String originalText;//原始文本
    private String text;//搜索的内容文本
    private String entityType; // 识别的类型
    private String title; // 气泡窗标题
    private String subTitle; // 气泡窗副标题
    private String content; // 气泡窗内容
    private String todayConfig;
    private String expressCP;
    private String expressDeeplink;//表达式deeplink链接
    private String clipboard; // 剪贴板的内容
    private String desc; // 气泡窗具体描述
    private Bitmap bitmap;
    private int image;//用于设置头部icon
    /**
     * Written with writeStringArray and read with createStringArray, so a null array stays null
     * after a parcel round trip.
     */
    private String[] locs;
    /**
     * Not part of the parcel, so a bean rebuilt through CREATOR has no drawable.
     */
    private Drawable drawable;
    private boolean isShowLoading; // 标识是否显示加载中
    /**
     * Not written to the parcel, so a parcelled copy has caterMap null.
     */
    private HashMap<String, String>  caterMap;
    private FloatBean floatBean; // 悬浮窗下可展开项
    private CalendarJumpBean calendarJumpBean;//日历的相关信息

    /**
     * isBrainMsg, isFloatBallClick and isCalendarUpdate are parcelled back to back, right after
     * the bitmap, in this order.
     */
    private boolean isBrainMsg;
    private boolean isFloatBallClick;//用于标识是否是悬浮球触发的消息
    private boolean isCalendarUpdate;
    /**
     * Not written to the parcel either, so a rebuilt bean has null here.
     */
    private AwarenessLocationUtil.AwarenessSnapResult locationResultType;
    private boolean isRequestAnalysis;
    private int platformType;
    private boolean urlOrExpValid;//地址或表达式是否是有效的
    private String districtInfo;

    public HeaderBean() {
    }

    /**
     * Sets the display and request fields in one call. originalText, floatBean, locs, caterMap,
     * the brain, float-ball and calendar-update flags, locationResultType, urlOrExpValid and
     * districtInfo keep their defaults and must be set through setters.
     */
    public HeaderBean(String text, String entityType, String title, String subTitle, String content, String desc,
                      String clipboard, int image, Bitmap bitmap, Drawable drawable, boolean isShowLoading,
                      CalendarJumpBean calendarJumpBean, String expressDeeplink, String todayConfig, boolean isRequestAnalysis,
                      int platformType, String expressCP) {
        this.text = text;
        this.entityType = entityType;
        this.title = title;
        this.subTitle = subTitle;
        this.content = content;
        this.desc = desc;
        this.clipboard = clipboard;
        this.image = image;
        this.bitmap = bitmap;
        this.drawable = drawable;
        this.isShowLoading = isShowLoading;
        this.calendarJumpBean = calendarJumpBean;
        this.expressDeeplink = expressDeeplink;
        this.todayConfig = todayConfig;
        this.isRequestAnalysis = isRequestAnalysis;
        this.platformType = platformType;
        this.expressCP = expressCP;
    }

    /**
     * 提供bean数据的带参构造, 实现序列化
     * @param in 序列化数据
     */
    public HeaderBean(Parcel in) {
        // Reads in the exact order writeToParcel writes. A new field needs its read and its write
        // inserted at the same position in both methods; otherwise every later field is read from
        // the wrong bytes.
        originalText = in.readString();
        text = in.readString();
        entityType = in.readString();
        // The nested FloatBean is restored through its own Parcelable creator, found via
        // FloatBean's class loader.
        floatBean = in.readParcelable(FloatBean.class.getClassLoader());
        title = in.readString();
        subTitle = in.readString();
        content = in.readString();
        desc = in.readString();
        clipboard = in.readString();
        image = in.readInt();
        locs = in.createStringArray();
        bitmap = in.readParcelable(Bitmap.class.getClassLoader());
        // Flags are stored as one byte each, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        isShowLoading = in.readByte() != 0;
        isBrainMsg = in.readByte() != 0;
        isFloatBallClick = in.readByte() != 0;
        isCalendarUpdate = in.readByte() != 0;
        calendarJumpBean = in.readParcelable(CalendarJumpBean.class.getClassLoader());
        expressDeeplink = in.readString();
        todayConfig = in.readString();
        isRequestAnalysis = in.readByte() != 0;
        platformType = in.readInt();
        expressCP = in.readString();
        districtInfo = in.readString();
        // Unlike the other flags, this one uses readBoolean, matching the writeBoolean at the end
        // of writeToParcel.
        urlOrExpValid = in.readBoolean();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originalText);
        dest.writeString(text);
        dest.writeString(entityType);
        // A null floatBean is written as a null parcelable and reads back as null, so the lazy
        // default in getFloatBean applies again on the receiving side.
        dest.writeParcelable(floatBean, flags);
        dest.writeString(title);
        dest.writeString(subTitle);
        dest.writeString(content);
        dest.writeString(desc);
        dest.writeString(clipboard);
        dest.writeInt(image);
        dest.writeStringArray(locs);
        dest.writeParcelable(bitmap, flags);
        dest.writeByte((byte) (isShowLoading ? 1 : 0));
        dest.writeByte((byte) (isBrainMsg ? 1 : 0));
        dest.writeByte((byte) (isFloatBallClick ? 1 : 0));
        dest.writeByte((byte) (isCalendarUpdate ? 1 : 0));
        dest.writeParcelable(calendarJumpBean, flags);
        dest.writeString(expressDeeplink);
        dest.writeString(todayConfig);
        dest.writeByte((byte) (isRequestAnalysis ? 1 : 0));
        dest.writeInt(platformType);
        dest.writeString(expressCP);
        dest.writeString(districtInfo);
        dest.writeBoolean(urlOrExpValid);
    }
    /**
     * floatBean 第一次使用前一定是为null，故getter方法需要判空赋值
     * @return floatBean
     */
    public FloatBean getFloatBean() {
        // 提供默认值
        floatBean = Optional.ofNullable(floatBean).orElse(new FloatBean());
        return floatBean;
    }

    /**
     * Rebuilds a bean through the Parcel constructor; newArray only allocates an array of nulls.
     */
    public static final Creator<HeaderBean> CREATOR = new Creator<HeaderBean>() {
        @Override
        public HeaderBean createFromParcel(Parcel in) {
            return new HeaderBean(in);
        }

        @Override
        public HeaderBean[] newArray(int size) {
            return new HeaderBean[size];
        }
    };

    public String getEntityType() {
        return entityType;
    }

    public String getTitle() {
        return title;
    }

    public String getClipboard() {
        return clipboard;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDesc() {
        return desc;
    }

    public String getText() {
        return text;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setLocs(String[] locs) {
        this.locs = locs;
    }

    public int getImage() {
        // A zero id means no icon was set, so the calendar drawable is stored as the default. From
        // then on the field is non-zero; for example, a later writeToParcel sends the calendar id
        // rather than 0.
        if (this.image == 0) {
            this.image = R.drawable.calendar;
        }
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setDrawable(Drawable drawable) {
        this.drawable = drawable;
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public boolean isShowLoading() {
        return isShowLoading;
    }

    public void setShowLoading(boolean showLoading) {
        isShowLoading = showLoading;
    }

    public AwarenessLocationUtil.AwarenessSnapResult getLocationResultType() {
        return locationResultType;
    }

    public void setLocationResultType(AwarenessLocationUtil.AwarenessSnapResult locationResultType) {
        this.locationResultType = locationResultType;
    }

    /**
     * Stores the caller's map as is, so later changes to that map show through getCaterMap.
     */
    public void setCaterMap(HashMap<String, String> caterMap) {
        this.caterMap = caterMap;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public void setFloatBean(FloatBean floatBean) {
        this.floatBean = floatBean;
    }

    public void setEntityType(String entityType) {
        this.entityType = entityType;
    }

    public String[] getLocs() {
        return locs;
    }

    public boolean isBrainMsg() {
        return isBrainMsg;
    }

    public void setBrainMsg(boolean brainMsg) {
        isBrainMsg = brainMsg;
    }

    public void setFloatBallClick(boolean floatBallClick) {
        isFloatBallClick = floatBallClick;
    }

    public boolean isFloatBallClick() {
        return isFloatBallClick;
    }

    public String getOriginalText() {
        return originalText;
    }

    public void setOriginalText(String originalText) {
        this.originalText = originalText;
    }

    public boolean isCalendarUpdate() {
        return isCalendarUpdate;
    }

    public void setCalendarUpdate(boolean calendarUpdate) {
        isCalendarUpdate = calendarUpdate;
    }

    public CalendarJumpBean getCalendarJumpBean() {
        return calendarJumpBean;
    }

    public void setCalendarJumpBean(CalendarJumpBean calendarJumpBean) {
        this.calendarJumpBean = calendarJumpBean;
    }

    public HashMap<String, String> getCaterMap() {
        return caterMap;
    }

    public String getExpressDeeplink() {
        return expressDeeplink;
    }

    public void setExpressDeeplink(String expressDeeplink) {
        this.expressDeeplink = expressDeeplink;
    }

    public String getTodayConfig() {
        return todayConfig;
    }

    public void setTodayConfig(String todayConfig) {
        this.todayConfig = todayConfig;
    }

    public String getExpressCP() {
        return expressCP;
    }

    public void setExpressCP(String expressCP) {
        this.expressCP = expressCP;
    }

    public boolean isRequestAnalysis() {
        return isRequestAnalysis;
    }

    public void setRequestAnalysis(boolean requestAnalysis) {
        isRequestAnalysis = requestAnalysis;
    }

    public void setPlatformType(int platformType) {
        this.platformType = platformType;
    }

    public int getPlatformType() {
        return platformType;
    }

    public void setUrlOrExpValid(boolean urlOrExpValid) {
        this.urlOrExpValid = urlOrExpValid;
    }

    public boolean isUrlOrExpValid() {
        return urlOrExpValid;
    }

    public String getDistrictInfo() {
        return districtInfo;
    }

    public void setDistrictInfo(String districtInfo) {
        this.districtInfo = districtInfo;
    }

    public void setClipboard(String clipboard) {
        this.clipboard = clipboard;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
