/*
 * Holds a RemoteViews together with its list of InnerPendingIntent objects, exactly as passed to
 * the constructor.
 */
package com.norsabex.flightsdk.model;

import android.widget.RemoteViews;

import java.util.List;

/**
 * remoteView
 */
public class RemoteViewsContent {

    public RemoteViews mRemoteViews;
    /**
     * Stores the caller's list reference itself, so later changes to that list show through the
     * getter.
     */
    public List<InnerPendingIntent> mInnerPendingIntent;

    public RemoteViewsContent(RemoteViews remoteViews, List<InnerPendingIntent> innerPendingIntent) {
        mRemoteViews = remoteViews;
        mInnerPendingIntent = innerPendingIntent;
    }

    public List<InnerPendingIntent> getmInnerPendingIntent() {
        return mInnerPendingIntent;
    }

    public RemoteViews getmRemoteViews() {
        return mRemoteViews;
    }
}
