/*
 * Stores business statistics in a local database by day and later sends each earlier day to an
 * analytics instance as one event. A Committer gathers rows for one event id. Its commit queues
 * two tasks: a merge into today's stored rows, then a pass that reads older rows, turns them into
 * one JSON payload per day, submits them and deletes them. Both tasks run on the shared
 * single-thread ReportExecutor, so the merge runs before the submission queued behind it.
 * Subclasses supply only the service tag that selects the analytics instance.
 */
package com.hihonor.hm.common.report;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hianalytics.process.HiAnalyticsConfig;
import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;
import com.hihonor.hm.common.report.db.StatDatabase;
import com.hihonor.hm.common.report.db.dao.StatDao;
import com.hihonor.hm.common.report.db.entity.StatInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 业务统计上报
 * <p>
 * 统计数据通过 Committer 提交，按天合并存入数据库；当天之前的数据按天聚合后上报并从数据库删除。
 * StatMethod 中提供的统计方式：
 * > 1、COUNT - 次数统计，每次累加 1；
 * > 2、SUM - 累加值；
 * > 3、MAX - 最大值；
 * > 4、MIN - 最小值；
 * 其他方式以新值覆盖旧值。
 */
public abstract class StatReporter {
    public static final String TAG = "StatReporter";
    public static final int REPORT_TYPE = 0;
    public static final String FRAMEWORK_APP_ID = "com.hihonor.hm";


    public HiAnalyticsInstance mHaInstance;
    public StatDao mStatDao;

    public StatReporter(@NonNull Context context) {
        this(context, null);
    }

    /**
     * getServiceTag is called here, before a subclass's own fields are set, so it must not depend
     * on them. An existing analytics instance for the tag is reused as it is, and collectUrl is
     * then ignored. Otherwise a new instance is built with the given URL or the packaged default.
     * If creation returns null, mHaInstance stays null and submission does nothing.
     */
    public StatReporter(@NonNull Context context, @Nullable String collectUrl) {
        mStatDao = StatDatabase.getInstance(context).statDao();
        mHaInstance = HiAnalyticsManager.getInstanceByTag(getServiceTag());
        if (mHaInstance == null) {
            if (collectUrl == null) {
                collectUrl = context.getString(R.string.hma_collect_url);
            }
            HiAnalyticsConfig config = new HiAnalyticsConfig.Builder()
                    .setCollectURL(collectUrl)
                    .build();
            mHaInstance = new HiAnalyticsInstance.Builder(context)
                    .setOperConf(config)
                    .create(getServiceTag());
            if (mHaInstance != null) {
                mHaInstance.setAppid(FRAMEWORK_APP_ID);
            }
        }
    }

    @NonNull
    public abstract String getServiceTag();

    public Committer newCommitter(String eventId) {
        return new Committer(getServiceTag(), eventId);
    }

    /**
     * Groups rows by date string into one JSON object per day, each holding a "date" entry. A row
     * with a dimension goes into an array under that dimension name; a row without one becomes a
     * direct statObj-to-value entry. Example: on day d1, a "net" row wifi COUNT 3 and an
     * undimensioned "open" 5 give one event whose data holds date d1, a net array with {statObj
     * wifi, statMethod COUNT, statValue 3}, and open 5. Any exception yields an empty list, so
     * nothing is submitted or deleted.
     */
    @NonNull
    public List<DailyReportEvent> convertToReportEvent(@NonNull String eventId, @NonNull List<StatInfo> statInfos) {
        List<DailyReportEvent> reportEvents = new ArrayList<>();
        try {
            JSONObject json = new JSONObject();
            JSONObject tmpPerDay;
            JSONArray tmpStatObjectList;
            for (StatInfo t : statInfos) {
                String tmpDateStr = t.getDateStr();
                if (json.optJSONObject(tmpDateStr) == null) {
                    tmpPerDay = new JSONObject();
                    json.put(tmpDateStr, tmpPerDay);
                    tmpPerDay.put("date", tmpDateStr);
                } else {
                    tmpPerDay = json.optJSONObject(tmpDateStr);
                }
                if (t.dimension != null) {
                    tmpStatObjectList = tmpPerDay.optJSONArray(t.dimension);
                    if (tmpStatObjectList == null) {
                        tmpStatObjectList = new JSONArray();
                        tmpPerDay.put(t.dimension, tmpStatObjectList);
                    }
                    JSONObject tmpStatObject = new JSONObject();
                    tmpStatObject.put("statObj", t.statObj);
                    tmpStatObject.put("statMethod", t.statMethod.name());
                    tmpStatObject.put("statValue", t.statValue);
                    tmpStatObjectList.put(tmpStatObject);
                } else {
                    tmpPerDay.put(t.statObj, t.statValue);
                }
            }

            Iterator<String> it = json.keys();
            while (it.hasNext()) {
                String dateStr = it.next();
                JSONObject value = json.optJSONObject(dateStr);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("data", value.toString());
                // The whole day is flattened into one string under the "data" key, so each date
                // yields exactly one event.
                reportEvents.add(new DailyReportEvent(dateStr, eventId, data));
            }
        } catch (Exception e) {
            return Collections.emptyList();
        }

        return reportEvents;
    }

    public final void updateToDatabase(String eventId, List<StatInfo> statInfoList) {
        // Today is the device's local date. Rows already stored for today are merged with the new
        // ones before writing. Failures are only logged, and the committed values are then not
        // stored.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
        try {
            Log.d(TAG, "[updateToDatabase] time start=" + System.currentTimeMillis());
            List<StatInfo> dbInfo = mStatDao.getTodayDataByEventId(today, eventId);
            if (dbInfo.isEmpty()) {
                mStatDao.insertAll(statInfoList);
            } else {
                List<StatInfo> updateInfo = mergeEntity(dbInfo, statInfoList);
                mStatDao.insertAll(updateInfo);
            }
            Log.d(TAG, "[updateToDatabase] time end=" + System.currentTimeMillis());
        } catch (Exception e) {
            Log.w(TAG, "[updateToDatabase] update database error: " + e.getMessage());
        }
    }

    /**
     * 更新原有的统计数据，避免重复插入、查询数据
     */
    @NonNull
    public final List<StatInfo> mergeEntity(@NonNull List<StatInfo> original, @NonNull List<StatInfo> newInfos) {
        // For each new row, the first stored row that isSame matches gets its value recomputed in
        // place and is returned instead of the new row; unmatched new rows are returned as they
        // are. Stored rows that no new row matches are left out and stay unchanged in the
        // database. Example: stored wifi COUNT 3 plus a new wifi COUNT returns the stored row
        // holding 4.
        List<StatInfo> result = new ArrayList<>();
        loop:
        for (StatInfo newInfo : newInfos) {
            for (StatInfo info : original) {
                if (info.isSame(newInfo)) {
                    info.statValue = calculateValue(info, newInfo);
                    result.add(info);
                    // Skips adding newInfo, since its value is now folded into the stored row.
                    continue loop;
                }
            }
            result.add(newInfo);
        }
        return result;
    }

    /**
     * The new row's method picks the rule. Examples with stored 10 and new 5: SUM gives 15, COUNT
     * gives 11 whatever the new value, MAX gives 10, MIN gives 5, and any other method gives 5.
     * Sums use plain long arithmetic, so they wrap past Long.MAX_VALUE.
     */
    @NonNull
    public final Long calculateValue(@NonNull StatInfo minuend, @NonNull StatInfo subtrahend) {
        Long newValue;
        switch (subtrahend.statMethod) {
            case SUM:
                newValue = minuend.statValue + subtrahend.statValue;
                break;
            case COUNT:
                newValue = minuend.statValue + 1;
                break;
            case MAX:
                newValue = Math.max(minuend.statValue, subtrahend.statValue);
                break;
            case MIN:
                newValue = Math.min(minuend.statValue, subtrahend.statValue);
                break;
            default:
                newValue = subtrahend.statValue;
                break;
        }

        return newValue;
    }


    /**
     * Queues queryAndSubmit on the shared executor, so it runs after any task queued before it,
     * including the database update from Committer.commit.
     */
    public final void submitNonTodayData(final String eventId) {
        ReportExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                queryAndSubmit(eventId);
            }
        });
    }

    /**
     * Synchronized, so direct callers on other threads run one pass at a time. With no analytics
     * instance it returns at once and leaves the stored rows in place.
     */
    public final synchronized void queryAndSubmit(final String eventId) {
        if (mHaInstance == null) {
            return;
        }
        try {
            // History is queried relative to today's local date string, in the same format
            // updateToDatabase uses when storing.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(new Date());
            List<StatInfo> historyData = mStatDao.getHistoryDataByEventId(today, eventId);
            if (historyData == null || historyData.isEmpty()) {
                return;
            }
            List<DailyReportEvent> reportEvents = convertToReportEvent(eventId, historyData);
            if (reportEvents.isEmpty()) {
                return;
            }
            submit(reportEvents);
            // Rows are deleted only after submit returns. If the query or submit throws, or the
            // conversion yields nothing, they stay for a later attempt.
            mStatDao.delete(historyData);
        } catch (Exception e) {
            Log.w(TAG, "[queryAndSubmit] " + e.getMessage());
        }
    }

    /**
     * Each day is sent as an immediate stream event; the date is not a separate field and travels
     * only inside the "data" JSON.
     */
    public final void submit(@NonNull List<DailyReportEvent> reportEvents) {
        if (mHaInstance != null) {
            for (DailyReportEvent event : reportEvents) {
                mHaInstance.onStreamEvent(REPORT_TYPE, event.getEventId(), convertToHaData(event.getCustomData()));
                Log.d(TAG, "submit event done. eventId= " + event.getEventId());
            }
        }
    }

    /**
     * updateCollectUrl
     */
    public void updateCollectUrl(String newUrl) {
        // The new URL is applied to this instance's configuration for REPORT_TYPE; with no
        // instance the built config is discarded.
        HiAnalyticsConfig config = new HiAnalyticsConfig.Builder()
                .setCollectURL(newUrl)
                .build();
        if (mHaInstance != null) {
            Log.d(TAG, "updateCollectUrl: service_tag=" + getServiceTag() + ", newUrl=" + newUrl);
            mHaInstance.refresh(REPORT_TYPE, config);
        }
    }

    /**
     * Turns each value into text with String.valueOf, so a null value becomes "null" and 5 becomes
     * "5"; a null map gives an empty one.
     */
    @NonNull
    public final LinkedHashMap<String, String> convertToHaData(@Nullable Map<String, ?> reportParams) {
        LinkedHashMap<String, String> reportParam = new LinkedHashMap<>();
        if (reportParams == null) {
            return reportParam;
        }
        for (Map.Entry<String, ?> entry : reportParams.entrySet()) {
            reportParam.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return reportParam;
    }

    /**
     * Inner class bound to its StatReporter. It collects rows for one event id, stamps the rows it
     * builds itself with the reporter's service tag, and its add methods return this for chaining.
     */
    public class Committer {
        public final List<StatInfo> statInfos = new ArrayList<>();
        public final String serviceTag;
        public final String eventId;

        /**
         * Obtained only through newCommitter.
         */
        @SuppressWarnings("SameParameterValue")
        private Committer(String serviceTag, String eventId) {
            this.serviceTag = serviceTag;
            this.eventId = eventId;
        }

        public Committer addStat(@NonNull String statObj, StatInfo.StatMethod statMethod, long statValue) {
            StatInfo statInfo = new StatInfo(serviceTag, eventId);
            statInfo.statObj = statObj;
            statInfo.statMethod = statMethod;
            statInfo.statValue = statValue;
            statInfos.add(statInfo);
            return this;
        }

        public Committer addStat(@Nullable String dimension, @NonNull String statObj, StatInfo.StatMethod statMethod, long statValue) {
            StatInfo statInfo = new StatInfo(serviceTag, eventId);
            statInfo.dimension = dimension;
            statInfo.statObj = statObj;
            statInfo.statMethod = statMethod;
            statInfo.statValue = statValue;
            statInfos.add(statInfo);
            return this;
        }

        public Committer addCountStat(@NonNull String statObj) {
            return addCountStat(null, statObj);
        }

        public Committer addCountStat(@Nullable String dimension, @NonNull String statObj) {
            StatInfo statInfo = new StatInfo(serviceTag, eventId);
            statInfo.dimension = dimension;
            statInfo.statObj = statObj;
            statInfo.statMethod = StatInfo.StatMethod.COUNT;
            // A first occurrence today is stored as 1; merging with an existing row adds one
            // whatever this value is.
            statInfo.statValue = 1L;
            statInfos.add(statInfo);
            return this;
        }

        public Committer addSumStat(@NonNull String statObj, long statValue) {
            return addSumStat(null, statObj, statValue);
        }

        public Committer addSumStat(@Nullable String dimension, @NonNull String statObj, long statValue) {
            StatInfo statInfo = new StatInfo(serviceTag, eventId);
            statInfo.dimension = dimension;
            statInfo.statObj = statObj;
            statInfo.statMethod = StatInfo.StatMethod.SUM;
            statInfo.statValue = statValue;
            statInfos.add(statInfo);
            return this;
        }

        /**
         * Rows are added as given; their service tag and event id are not replaced by this
         * committer's.
         */
        public Committer addStatInfo(@NonNull StatInfo... statInfo) {
            return addStatInfoList(Arrays.asList(statInfo));
        }

        public Committer addStatInfoList(@NonNull List<StatInfo> statInfoList) {
            statInfos.addAll(statInfoList);
            return this;
        }

        /**
         * The database update is queued before the history submission on the same single-thread
         * executor, so it runs first. statInfos is read later on that thread, so the committer
         * should not be changed after commit.
         */
        public void commit() {
            ReportExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    updateToDatabase(eventId, statInfos);
                }
            });
            submitNonTodayData(eventId);
        }
    }

}
