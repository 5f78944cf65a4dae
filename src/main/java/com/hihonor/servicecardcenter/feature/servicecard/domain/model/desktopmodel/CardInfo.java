/*
 * Parcelable description of one card: id, type and size codes taken from ExtInfConstant.CardInfo,
 * name, introduction, preview URI, deeplink, widget provider package and class, and an extras
 * string. The Parcel constructor and writeToParcel must handle the same fields in the same order
 * (cardId, cardType, name, introduction, size, preViewUri, cardDeeplink, widgetPackage,
 * widgetClass, extras). A new field has to be added at the same position in both, or every later
 * field is read at the wrong offset. previewImage is never written to the Parcel, so a copy
 * rebuilt through CREATOR has it null.
 */
package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class CardInfo implements Parcelable {
    /**
     * Android looks up this static field by name to rebuild instances from a Parcel, so it must
     * stay public static and keep the name CREATOR; it hands the work to the Parcel constructor.
     */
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

    // 卡片id
    private String cardId;
    // 卡片类型
    @ExtInfConstant.CardInfo.CardType
    private int cardType;
    // 卡片尺寸
    @ExtInfConstant.CardInfo.CardSize
    private String size;
    // 卡片名字
    private String name;
    // 卡片业务介绍
    private String introduction;
    // 卡片预览图的uri
    private Uri preViewUri;
    // 跳转卡片app的路由
    private String cardDeeplink;
    // 卡片app包名
    private String widgetPackage;
    // 卡片widget类全路径
    private String widgetClass;
    // 扩展信息
    private String extras;
    // 卡片预览图
    private Bitmap previewImage;

    public CardInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; name is read before size even
     * though size is declared before name.
     */
    public CardInfo(Parcel in) {
        cardId = in.readString();
        cardType = in.readInt();
        name = in.readString();
        introduction = in.readString();
        size = in.readString();
        // The class loader is used to resolve the concrete Uri class written by writeParcelable; a
        // null URI written on the other side comes back as null.
        preViewUri = in.readParcelable(getClass().getClassLoader());
        cardDeeplink = in.readString();
        widgetPackage = in.readString();
        widgetClass = in.readString();
        extras = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(cardId);
        dest.writeInt(cardType);
        dest.writeString(name);
        dest.writeString(introduction);
        dest.writeString(size);
        // writeParcelable records the object's class before its contents, which lets
        // readParcelable rebuild the right Uri subclass and also accepts null.
        dest.writeParcelable(preViewUri, flags);
        dest.writeString(cardDeeplink);
        dest.writeString(widgetPackage);
        dest.writeString(widgetClass);
        dest.writeString(extras);
    }

    @Override
    public String toString() {
        // Leaves out name, introduction, preview URI and preview image.
        return "CardInfo{"
                + "cardId='" + cardId + '\''
                + ", cardType=" + cardType
                + ", size='" + size + '\''
                + ", cardDeeplink='" + cardDeeplink + '\''
                + ", widgetPackage='" + widgetPackage + '\''
                + ", widgetClass='" + widgetClass + '\''
                + ", extras='" + extras + '\''
                + '}';
    }

    @Override
    public int describeContents() {
        // 0 says that the flattened contents hold no file descriptors.
        return 0;
    }

    public String getCardDeeplink() {
        return cardDeeplink;
    }

    public String getCardId() {
        return cardId;
    }

    @ExtInfConstant.CardInfo.CardType
    public int getCardType() {
        return cardType;
    }

    public String getExtras() {
        return extras;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getName() {
        return name;
    }

    public Bitmap getPreviewImage() {
        return previewImage;
    }

    public Uri getPreviewUri() {
        return preViewUri;
    }

    @ExtInfConstant.CardInfo.CardSize
    public String getSize() {
        return size;
    }

    public String getWidgetClass() {
        return widgetClass;
    }

    public String getWidgetPackage() {
        return widgetPackage;
    }

    public void setCardDeeplink(String cardDeeplink) {
        this.cardDeeplink = cardDeeplink;
    }

    public void setCardId(String cardId) {
        this.cardId = cardId;
    }

    public void setCardType(@ExtInfConstant.CardInfo.CardType int cardType) {
        this.cardType = cardType;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPreviewImage(Bitmap previewImage) {
        this.previewImage = previewImage;
    }

    public void setPreviewUri(Uri previewUri) {
        this.preViewUri = previewUri;
    }

    public void setSize(@ExtInfConstant.CardInfo.CardSize String size) {
        this.size = size;
    }

    public void setWidgetClass(String widgetClass) {
        this.widgetClass = widgetClass;
    }

    public void setWidgetPackage(String widgetPackage) {
        this.widgetPackage = widgetPackage;
    }
}
