package com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel;

import android.os.Parcel;
import android.os.Parcelable;

/** Stand-in for the service-card center's model class DynamicMenu: one dynamic menu entry of a service card (name and action). */
public class DynamicMenu implements Parcelable {
    public static final Creator<DynamicMenu> CREATOR = new Creator<DynamicMenu>() {
        @Override
        public DynamicMenu createFromParcel(Parcel in) {
            return new DynamicMenu(in.readString(), in.readString());
        }

        @Override
        public DynamicMenu[] newArray(int size) {
            return new DynamicMenu[size];
        }
    };

    private final String name;

    private final String action;

    public DynamicMenu(String name, String action) {
        this.name = name;
        this.action = action;
    }

    public String getName() {
        return name;
    }

    public String getAction() {
        return action;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(action);
    }
}
