package com.hihonor.hianalytics.process;

import android.content.Context;
import android.util.Log;

import com.hihonor.hianalytics.util.HiAnalyticTools;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the analytics SDK's HiAnalyticsInstance: buffers events per report type and hands them to the
 * log on report (the SDK's upload to the collect URL is not part of this program).
 */
public class HiAnalyticsInstance {
    private static final String TAG = "HiAnalyticsInstance";

    private final String tag;
    private final Map<Integer, HiAnalyticsConfig> configs = new ConcurrentHashMap<>();
    private final Map<Integer, List<String>> buffered = new ConcurrentHashMap<>();
    private final Map<Integer, String> oaids = new ConcurrentHashMap<>();
    private volatile String appid;

    HiAnalyticsInstance(String tag) {
        this.tag = tag;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setHonorOAID(int type, String oaid) {
        if (oaid != null) {
            oaids.put(type, oaid);
        }
    }

    public void refresh(int type, HiAnalyticsConfig config) {
        if (config != null) {
            configs.put(type, config);
        }
    }

    public void onEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        List<String> list = buffered.computeIfAbsent(type, k -> new ArrayList<>());
        synchronized (list) {
            list.add(eventId + "=" + data);
            HiAnalyticsConfig config = configs.get(type);
            if (config != null && config.autoReportThreshold > 0 && list.size() >= config.autoReportThreshold) {
                onReport(type);
            }
        }
    }

    public void onEventNew(int type, String eventId, LinkedHashMap<String, String> data) {
        onEvent(type, eventId, data);
    }

    public void onStreamEvent(int type, String eventId, LinkedHashMap<String, String> data) {
        if (HiAnalyticTools.isReportEnabled()) {
            Log.i(TAG, "[" + tag + "/" + appid + "] stream " + eventId + "=" + data);
        }
    }

    public void onReport(int type) {
        if (!HiAnalyticTools.isReportEnabled()) {
            return;
        }
        List<String> list = buffered.get(type);
        if (list == null) {
            return;
        }
        synchronized (list) {
            for (String event : list) {
                Log.i(TAG, "[" + tag + "/" + appid + "] report " + event);
            }
            list.clear();
        }
    }

    public void onReportNew(int type) {
        onReport(type);
    }

    /** Creates or refreshes the instance registered under a tag. */
    public static class Builder {
        private final Context context;
        private HiAnalyticsConfig operConf;
        private HiAnalyticsConfig maintConf;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOperConf(HiAnalyticsConfig config) {
            this.operConf = config;
            return this;
        }

        public Builder setMaintConf(HiAnalyticsConfig config) {
            this.maintConf = config;
            return this;
        }

        /** A new instance for the tag, or null when the tag is already taken. */
        public HiAnalyticsInstance create(String tag) {
            if (context == null || tag == null || HiAnalyticsManager.getInstanceByTag(tag) != null) {
                return null;
            }
            return refresh(tag);
        }

        /** The instance for the tag with these configurations, created if needed. */
        public HiAnalyticsInstance refresh(String tag) {
            if (context == null || tag == null) {
                return null;
            }
            HiAnalyticsInstance instance = HiAnalyticsManager.register(tag);
            instance.refresh(0, operConf);
            instance.refresh(1, maintConf);
            return instance;
        }
    }
}
