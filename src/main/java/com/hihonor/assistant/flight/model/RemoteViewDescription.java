/*
 * Packs a card's RemoteViews, capsule data and optional watch bytes into one description and
 * attaches them to the views as extra data. The constructor wraps any given RemoteViews in a
 * size-keyed map under SIZE_4X1, builds an AppClipData from the capsule and watch data, and stores
 * it through RemoteViewsEx.setHnExtraData. The readers then give the type, falling back to a
 * stored per-business value, an end time made absolute, and the degree with empty turned into
 * null.
 */
package com.hihonor.assistant.flight.model;

import android.text.TextUtils;
import android.widget.RemoteViews;

import androidx.annotation.Nullable;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;
import com.hihonor.android.interaction.model.WatchData;
import com.hihonor.android.widget.RemoteViewsEx;
import com.hihonor.assistant.flight.util.LogUtil;
import com.norsabex.flightsdk.utils.PrefDataManager;

import java.util.HashMap;
import java.util.Map;

public class RemoteViewDescription {

    public static final String TAG = "RemoteViewDescription";

    public String businessId;
    public String type;
    public RemoteViews remoteViews;
    public CapsuleData capsuleData;
    public long dynamicEndTime;
    public String degree;
    public WatchData watchData;

    public RemoteViewDescription(String businessId, String type, RemoteViews remoteViews, CapsuleData capsuleData, long dynamicEndTime, String degree, byte[] watchData) {
        this.businessId = businessId;
        this.type = type;
        // Non-null views are wrapped in a new RemoteViews built from a map with a single SIZE_4X1
        // entry; a null argument leaves the field null.
        if (remoteViews != null) {
            Map map = new HashMap();
            map.put(RemoteViewsEx.SIZE_4X1, remoteViews);
            this.remoteViews = new RemoteViews(map);
        }else {
            this.remoteViews = remoteViews;
        }
        this.capsuleData = capsuleData;
        this.dynamicEndTime = dynamicEndTime;
        this.degree = degree;
        // An AppClipData is built on every call, even when capsuleData is null. Watch data is
        // added only when bytes are given, so the watchData field stays null otherwise.
        AppClipData appClipData = new AppClipData();
        appClipData.setCapsuleData(capsuleData);
        if (watchData != null) {
            this.watchData = new WatchData();
            this.watchData.setData(watchData);
            appClipData.setWatchData(this.watchData);
        }
        RemoteViewsEx.setHnExtraData(this.remoteViews, appClipData);
    }

    public String getType(String businessId) {
        if (!TextUtils.isEmpty(this.type)) {
            return this.type;
        }
        // With no type set, the last value saved under the key businessId + "_showType" is read
        // back. The key uses the argument, not the businessId field.
        String showType = PrefDataManager.getInstance().decodeString(businessId + "_showType");
        LogUtil.info(TAG, "return lastShowType: " + showType);
        return showType;
    }

    public long getDynamicEndTime() {
        // A value later than now is taken as an absolute end time; any other value is treated as
        // an offset from now. For example, with now at 1,000,000 and dynamicEndTime 60,000, the
        // result is 1,060,000.
        return this.dynamicEndTime > System.currentTimeMillis() ? this.dynamicEndTime : System.currentTimeMillis() + this.dynamicEndTime;
    }

    @Nullable
    public String getDegree() {
        // Null and empty both come back as null, so callers have a single absent case to handle.
        return TextUtils.isEmpty(degree) ? null : this.degree;
    }
}
