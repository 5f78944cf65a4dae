/*
 * Deprecated holder that pairs a RemoteViews with its list of click pending intents. The
 * constructor stores both references as given, and the getters return them unchanged.
 */
package com.hihonor.assistant.cardmgrsdk.model;

import android.widget.RemoteViews;

import java.util.List;

@Deprecated
public class RemoteViewsContent {
    private List<ClickPendingIntent> mClickPendingIntents;
    private RemoteViews mRemoteViews;

    public RemoteViewsContent(RemoteViews remoteViews, List<ClickPendingIntent> clickPendingIntents) {
        this.mRemoteViews = remoteViews;
        this.mClickPendingIntents = clickPendingIntents;
    }

    public List<ClickPendingIntent> getLlickPendingIntents() {
        return this.mClickPendingIntents;
    }

    public RemoteViews getRremoteViews() {
        return this.mRemoteViews;
    }
}
