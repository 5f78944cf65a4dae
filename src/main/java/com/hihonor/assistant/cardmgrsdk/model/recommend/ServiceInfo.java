/*
 * Describes one recommended service, with every field stored as a string, and passes it between
 * processes as a Parcelable. writeToParcel writes seven strings in a fixed order, and the Parcel
 * constructor reads them back in that same order. Adding, removing or reordering a field on one
 * side without the other shifts every later value into the wrong field. Null strings survive the
 * round trip as null.
 */
package com.hihonor.assistant.cardmgrsdk.model.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 推荐服务的信息：服务id、名称、类型、城市以及卡片类型与尺寸
 */
public class ServiceInfo implements Parcelable {
    private String serviceId;

    /**
     * name and serviceName are separate fields, each parceled on its own. Setting one does not
     * fill the other.
     */
    private String name;

    private String serviceName;

    private String serviceType;

    private String city;

    /**
     * This is a String, while YOYOCardInfo keeps widgetType as an int, so values do not move
     * between the two classes without a conversion.
     */
    private String widgetType;

    private String cardSize;

    /**
     * Leaves every field null. Callers fill the fields through the setters before parceling.
     */
    public ServiceInfo() {
    }

    protected ServiceInfo(Parcel in) {
        serviceId = in.readString();
        name = in.readString();
        serviceName = in.readString();
        serviceType = in.readString();
        city = in.readString();
        widgetType = in.readString();
        cardSize = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(serviceId);
        dest.writeString(name);
        dest.writeString(serviceName);
        dest.writeString(serviceType);
        dest.writeString(city);
        dest.writeString(widgetType);
        dest.writeString(cardSize);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ServiceInfo> CREATOR = new Parcelable.Creator<ServiceInfo>() {
        @Override
        public ServiceInfo createFromParcel(Parcel in) {
            return new ServiceInfo(in);
        }

        @Override
        public ServiceInfo[] newArray(int size) {
            return new ServiceInfo[size];
        }
    };

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getWidgetType() {
        return widgetType;
    }

    public void setWidgetType(String widgetType) {
        this.widgetType = widgetType;
    }

    public String getCardSize() {
        return cardSize;
    }

    public void setCardSize(String cardSize) {
        this.cardSize = cardSize;
    }
}
