/*
 * Extends the SDK CardInfo with remote view descriptors, click pending intents and a calling
 * package, and orders instances by how many bytes they take when parcelled.
 */
package com.hihonor.assistant.cardsortmgr.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.ClickPendingIntent;
import com.hihonor.assistant.cardmgrsdk.model.RemoteViewsDescriptor;

import java.util.ArrayList;
import java.util.List;

public class InnerCardInfo extends CardInfo implements Comparable, Parcelable {
    private List<RemoteViewsDescriptor> remoteViewsList;
    private List<ClickPendingIntent> clickPendingIntents;

    private String callingPackage;

    /**
     * Creates the list on first add, so getRemoteViewsList returns null until this is called.
     */
    public void putRemoteViews(RemoteViewsDescriptor descriptor) {
        if (remoteViewsList == null) {
            remoteViewsList = new ArrayList<>();
        }
        remoteViewsList.add(descriptor);
    }

    /**
     * Measures size by writing the whole object into a fresh Parcel and reading its length before
     * recycling it, so each call costs a full serialization.
     */
    public int getDataSize() {
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(this, 0);
        final int res = parcel.dataSize();
        parcel.recycle();
        return res;
    }

    @Override
    public int compareTo(Object object) {
        // Serializes both objects on every comparison; a non-InnerCardInfo argument throws
        // ClassCastException.
        return Integer.compare(getDataSize(), ((InnerCardInfo) object).getDataSize());
    }

    public String getCallingPackage() {
        return callingPackage;
    }

    public List<ClickPendingIntent> getClickPendingIntents() {
        return clickPendingIntents;
    }

    public List<RemoteViewsDescriptor> getRemoteViewsList() {
        return remoteViewsList;
    }

    public void setCallingPackage(String callingPackage) {
        this.callingPackage = callingPackage;
    }

    public void setClickPendingIntents(List<ClickPendingIntent> clickPendingIntents) {
        this.clickPendingIntents = clickPendingIntents;
    }
}
