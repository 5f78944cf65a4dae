/*
 * Contract for producing an optional RemoteViews for a business id and view type.
 */
package com.hihonor.assistant.travel.api;

import android.widget.RemoteViews;

import java.util.Optional;

public interface RemoteViewsProvider {
    Optional<RemoteViews> generateRemoteViews(String businessId, String viewType);
}
