package com.hihonor.android.widget;

import android.util.SizeF;
import android.widget.RemoteViews;

import com.hihonor.android.app.CapsuleData;
import com.hihonor.android.interaction.model.AppClipData;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the device maker's class RemoteViewsEx: widget size keys (in cells) and the maker's extra data kept beside a RemoteViews. */
public class RemoteViewsEx {
    public static final SizeF SIZE_2X2 = new SizeF(2f, 2f);

    public static final SizeF SIZE_4X1 = new SizeF(4f, 1f);

    public static final SizeF SIZE_4X2 = new SizeF(4f, 2f);

    private static final Map<RemoteViews, Object> EXTRA_DATA = new WeakHashMap<>();

    public static void setHnExtraData(RemoteViews remoteViews, CapsuleData capsuleData) {
        put(remoteViews, capsuleData);
    }

    public static void setHnExtraData(RemoteViews remoteViews, AppClipData appClipData) {
        put(remoteViews, appClipData);
    }

    /** The extra data last set on the views (a CapsuleData or an AppClipData), or null. */
    public static Object getHnExtraData(RemoteViews remoteViews) {
        synchronized (EXTRA_DATA) {
            return EXTRA_DATA.get(remoteViews);
        }
    }

    private static void put(RemoteViews remoteViews, Object data) {
        if (remoteViews != null) {
            synchronized (EXTRA_DATA) {
                EXTRA_DATA.put(remoteViews, data);
            }
        }
    }
}
