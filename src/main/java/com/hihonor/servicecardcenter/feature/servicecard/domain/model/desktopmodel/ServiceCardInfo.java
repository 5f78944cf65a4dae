/*
 * Parcelable service-card record that wraps a CardInfo with the service id and name, brief, icon
 * bytes, dynamic menus, fingerprint, extras and a JSON payload, and offers three built-in presets
 * parsed from embedded JSON. The Parcel constructor and writeToParcel share a fixed field order
 * (serviceId, serviceName, serviceBrief, serviceIcon, dynamicMenu, card, extras, fingerPrint,
 * json). The nested CardInfo goes through its own Parcelable code. appInfoName, editPage,
 * aboutPage and bindUrl are not written to the Parcel, so they come back null on the receiving
 * side. Each preset factory parses its JSON again on every call and pairs the result with a type
 * key.
 */
package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.hihonor.assistant.utils.JsonUtil;

import java.util.List;

public class ServiceCardInfo implements Parcelable {
    /**
     * Preset for the 2x4 suggestion card: its JSON keys match the field names of this class and of
     * CardInfo, card.cardType 5 is YOYO_APP and size "M" is SIZE_M in ExtInfConstant.CardInfo, and
     * "json" holds a nested JSON document escaped as a string.
     */
    private static final String JSON_APP_SUGGESTION_2X4 =
        "{\"serviceId\":\"1461280736362647639\",\"serviceName\":\"YOYO 建议\",\"card\":{\"cardId\":\"60071\","
            + "\"cardType\":5,\"size\":\"M\",\"cardDeeplink\":\"\",\"widgetPackage\":\"com.hihonor.assistant\","
            + "\"widgetClass\":\"com.hihonor.assistant.recommend.provider.RecommendWidgetProvider\",\"extras\":"
            + "\"isAllowUpdate:0|minPlatformVersion:\\\"\\\"\"},\"extras\":\"previewType=1\","
            + "\"fingerPrint\":null,\"json\":\"{\\\"appInfoData\\\": {\\\"id\\\": \\\"194\\\","
            + "\\\"appName\\\": \\\"YOYO 建议\\\",\\\"packageName\\\": \\\"com.hihonor.assistant\\\"}}\"}";
    /**
     * Same as the 2x4 preset except for cardId, size "S" (SIZE_S) and the widget provider class.
     */
    private static final String JSON_APP_SUGGESTION_2X2 =
        "{\"serviceId\":\"1461280736362647639\",\"serviceName\":\"YOYO 建议\",\"card\":{\"cardId\":\"60070\","
            + "\"cardType\":5,\"size\":\"S\",\"cardDeeplink\":\"\",\"widgetPackage\":\"com.hihonor.assistant\","
            + "\"widgetClass\":\"com.hihonor.assistant.recommend.provider.Recommend22WidgetProvider\",\"extras\":"
            + "\"isAllowUpdate:0|minPlatformVersion:\\\"\\\"\"},\"extras\":\"previewType=1\","
            + "\"fingerPrint\":null,\"json\":\"{\\\"appInfoData\\\": {\\\"id\\\": \\\"194\\\","
            + "\\\"appName\\\": \\\"YOYO 建议\\\",\\\"packageName\\\": \\\"com.hihonor.assistant\\\"}}\"}";
    /**
     * Card-set preset with its own serviceId, cardType 4 (YOYO_STACK in
     * ExtInfConstant.CardInfo.CardType), a different widget package and class, and previewType=0
     * instead of 1 in extras.
     */
    private static final String JSON_CARD_SET =
        "{\"serviceId\":\"1479346685565362254\",\"serviceName\":\"YOYO 建议·卡片集\",\"card\":{\"cardId\":\"60372\","
            + "\"cardType\":4,\"size\":\"M\",\"cardDeeplink\":\"\",\"widgetPackage\":\"com.hihonor.android.totemweather\","
            + "\"widgetClass\":\"com.hihonor.android.totemweather.widget.honorimmersion.HonorImmersionProvider\","
            + "\"extras\":\"isAllowUpdate:0|minPlatformVersion:\\\"\\\"\"},\"extras\":\"previewType=0\","
            + "\"fingerPrint\":null,\"json\":\"{\\\"appInfoData\\\": {\\\"id\\\": \\\"194\\\","
            + "\\\"appName\\\": \\\"YOYO 建议\\\",\\\"packageName\\\": \\\"com.hihonor.assistant\\\"}}\"}";

    public static final Parcelable.Creator<ServiceCardInfo> CREATOR = new Parcelable.Creator<ServiceCardInfo>() {
        @Override
        public ServiceCardInfo createFromParcel(Parcel in) {
            return new ServiceCardInfo(in);
        }

        @Override
        public ServiceCardInfo[] newArray(int size) {
            return new ServiceCardInfo[size];
        }
    };

    // 服务卡id
    private String serviceId;
    // 服务卡名称
    private String serviceName;
    // 服务介绍
    private String serviceBrief;
    // byte[]格式的图标
    private byte[] serviceIcon;
    // 动态菜单
    private List<DynamicMenu> dynamicMenu;
    // 卡片基本信息
    private CardInfo card;
    // 扩展信息
    private String extras;
    // 签名
    private String fingerPrint;
    // json格式的附加信息
    private String json;
    private String appInfoName;
    // 编辑页面的路由
    private String editPage;
    // 关于页面的路由
    private String aboutPage;
    private String bindUrl;

    public ServiceCardInfo() {
    }

    public ServiceCardInfo(Parcel in) {
        serviceId = in.readString();
        serviceName = in.readString();
        serviceBrief = in.readString();
        // createByteArray returns null when writeByteArray was given null, so a missing icon stays
        // null after the round trip.
        serviceIcon = in.createByteArray();
        // Pairs with writeTypedList in writeToParcel; each element is rebuilt by
        // DynamicMenu.CREATOR, and a list written as null is read back as null.
        dynamicMenu = in.createTypedArrayList(DynamicMenu.CREATOR);
        // Rebuilds the nested card through CardInfo.CREATOR, using CardInfo's class loader to
        // resolve that class.
        card = in.readParcelable(CardInfo.class.getClassLoader());
        extras = in.readString();
        fingerPrint = in.readString();
        json = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(serviceName);
        dest.writeString(serviceBrief);
        dest.writeByteArray(serviceIcon);
        dest.writeTypedList(dynamicMenu);
        dest.writeParcelable(card, flags);
        dest.writeString(extras);
        dest.writeString(fingerPrint);
        dest.writeString(json);
    }

    @Override
    public String toString() {
        // Leaves out the brief, icon, dynamic menus, and the fields that are not parcelled.
        return "ServiceCardInfo{" + "serviceId='" + serviceId + '\'' + ", serviceName='" + serviceName + '\'' + ", card="
            + card + "', extras=" + extras + "', fingerPrint=" + fingerPrint + "', json=" + json + '\'' + '}';
    }

    public static Pair<String, ServiceCardInfo> generate22ServiceCardInfo() {
        // The key returned is the same string as the matching case label in
        // generateCardSetServiceCardInfo(String), so a pair's first element can be passed back
        // there to get a freshly parsed preset.
        return Pair.create("APP_SUGGESTION_2X2",
            JsonUtil.jsonToBean(JSON_APP_SUGGESTION_2X2, ServiceCardInfo.class).get());
    }

    public static Pair<String, ServiceCardInfo> generate24ServiceCardInfo() {
        return Pair.create("APP_SUGGESTION_2X4",
            JsonUtil.jsonToBean(JSON_APP_SUGGESTION_2X4, ServiceCardInfo.class).get());
    }

    public static Pair<String, ServiceCardInfo> generateCardSetServiceCardInfo() {
        return Pair.create("CARD_SET",
            JsonUtil.jsonToBean(JSON_CARD_SET, ServiceCardInfo.class).get());
    }

    @Nullable
    public static Pair<String, ServiceCardInfo> generateCardSetServiceCardInfo(String type) {
        // A String switch calls hashCode on type, so null throws NullPointerException. An unknown
        // key returns null: "CARD_SET" gives the card-set preset, while "APP_SUGGESTION_3X3" gives
        // null.
        switch (type) {
            case "CARD_SET":
                return generateCardSetServiceCardInfo();
            case "APP_SUGGESTION_2X2":
                return generate22ServiceCardInfo();
            case "APP_SUGGESTION_2X4":
                return generate24ServiceCardInfo();
            default:
                return null;
        }
    }

    @Override
    public int describeContents() {
        // 0 says that the flattened contents hold no file descriptors.
        return 0;
    }

    public String getAboutPage() {
        return aboutPage;
    }

    public String getAppInfoName() {
        return appInfoName;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public CardInfo getCard() {
        return card;
    }

    public List<DynamicMenu> getDynamicMenu() {
        return dynamicMenu;
    }

    public String getEditPage() {
        return editPage;
    }

    public String getExtras() {
        return extras;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public String getJson() {
        return json;
    }

    public String getServiceBrief() {
        return serviceBrief;
    }

    public byte[] getServiceIcon() {
        return serviceIcon;
    }

    public String getServiceId() {
        return serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setAboutPage(String aboutPage) {
        this.aboutPage = aboutPage;
    }

    public void setAppInfoName(String appInfoName) {
        this.appInfoName = appInfoName;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public void setCard(CardInfo card) {
        this.card = card;
    }

    public void setDynamicMenu(List<DynamicMenu> dynamicMenu) {
        this.dynamicMenu = dynamicMenu;
    }

    public void setEditPage(String editPage) {
        this.editPage = editPage;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public void setServiceBrief(String serviceBrief) {
        this.serviceBrief = serviceBrief;
    }

    public void setServiceIcon(byte[] serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }
}
