/*
 * Carries one launcher page of a recommendation across a Parcel: its page id, widget size,
 * recommended cards, replacement app cards and remove reasons. writeToParcel and the Parcel
 * constructor must handle the fields in the same order: long, int, then the three typed lists.
 * pageId has no setter, so it can be set only by reading from a Parcel.
 */
package com.hihonor.assistant.recommend.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * one launcher page of a recommendation: page id, widget size, recommended cards, app cards that may replace them
 * and the remove reasons offered for them
 *
 */
public class PageInfo implements Parcelable {
    /**
     * Used by Parcel readers, including Response, to rebuild PageInfo objects and arrays.
     */
    public static final Creator<PageInfo> CREATOR = new Creator<PageInfo>() {
        @Override
        public PageInfo createFromParcel(Parcel in) {
            return new PageInfo(in);
        }

        @Override
        public PageInfo[] newArray(int size) {
            return new PageInfo[size];
        }
    };

    private long pageId;

    private int widgetSize;

    private List<WidgetInfo> recoWidgetList;

    private List<WidgetInfo> appReplaceWidgetList;

    private List<RemoveReasonInfo> removeReasons;

    public PageInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes. Reordering or adding a field on only one side
     * shifts every value after it.
     */
    public PageInfo(Parcel in) {
        pageId = in.readLong();
        widgetSize = in.readInt();
        // writeTypedList writes -1 for a null list, and createTypedArrayList then returns null. So
        // a list that was null before parceling is still null after.
        recoWidgetList = in.createTypedArrayList(WidgetInfo.CREATOR);
        appReplaceWidgetList = in.createTypedArrayList(WidgetInfo.CREATOR);
        removeReasons = in.createTypedArrayList(RemoveReasonInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(pageId);
        dest.writeInt(widgetSize);
        dest.writeTypedList(recoWidgetList);
        dest.writeTypedList(appReplaceWidgetList);
        dest.writeTypedList(removeReasons);
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors are parceled.
        return 0;
    }

    public long getPageId() {
        return pageId;
    }

    public int getWidgetSize() {
        return widgetSize;
    }

    public void setWidgetSize(int widgetSize) {
        this.widgetSize = widgetSize;
    }

    public List<WidgetInfo> getRecoWidgetList() {
        return recoWidgetList;
    }

    public List<WidgetInfo> getAppReplaceWidgetList() {
        return appReplaceWidgetList;
    }

    public void setAppReplaceWidgetList(List<WidgetInfo> appReplaceWidgetList) {
        this.appReplaceWidgetList = appReplaceWidgetList;
    }

    public void setRemoveReasons(List<RemoveReasonInfo> removeReasons) {
        this.removeReasons = removeReasons;
    }
}
