/*
 * Fetches the beta question list from the brain service, validates and labels it, saves it, and
 * hands it to the one registered callback on the main thread. getBetaData is the entry point. It
 * records the callback, rereads the completed list, and serves the cached or stored list unless
 * TimeUtils.isOverDay says the last request is stale. In that case it connects a BrainClient and
 * fires a trigger with this object as the BrainCallback. onResult then clears the store, saves
 * version strings, filters and labels the items, stamps the request time, saves the list and drops
 * completed items before delivering. mDataList, mCompletedList and mLastRequestDataTime are shared
 * by these paths.
 */
package com.hihonor.assistant.betabusiness.business.model;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.assistant.betabusiness.R;
import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.betabusiness.business.utils.TimeUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.brain.BrainCallback;
import com.hihonor.brain.BrainClient;
import com.hihonor.brain.ServiceConnectCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * beta 模块数据获取类
 **/
public class BetaBusinessContentModel extends BrainCallback {

    public static final String TAG = "BetaBusinessContentModelImpl";
    public static final String BETA_BUSINESS_TRIGGER = "com.brain.beta.data.send";

    // 上次请求数据的时间
    public long mLastRequestDataTime;

    //记录问题
    public List<ContentBean> mDataList;

    // 记录已完成的卡片
    public List<ContentBean> mCompletedList;

    /**
     * Maps each accepted type string to the string resource shown for it; conversionDesc drops any
     * item whose type is not a key here.
     */
    public Map<String, Integer> mBetaSceneMap = new HashMap<>();

    /**
     * Only the latest callback given to getBetaData is kept; every delivery goes to it.
     */
    public ContentResultCallBack mContentResultCallBack;

    /**
     * beta business content constructor
     */
    public BetaBusinessContentModel() {
        initScene();
    }

    public final void initScene() {
        //大类场景
        mBetaSceneMap.put("plane", R.string.by_plane);
        mBetaSceneMap.put("train", R.string.by_train);
        mBetaSceneMap.put("drive", R.string.self_drive);
        mBetaSceneMap.put("taxi", R.string.by_taxi);
        mBetaSceneMap.put("subway", R.string.by_subway);
        mBetaSceneMap.put("cycling", R.string.cycling);
        mBetaSceneMap.put("run", R.string.running);
        mBetaSceneMap.put("walk", R.string.walking);
        mBetaSceneMap.put("ride_car", R.string.ride_car);
        mBetaSceneMap.put("wake_up", R.string.wake_up);
        mBetaSceneMap.put("sleep_night", R.string.sleep_night);

        // 子场景
        mBetaSceneMap.put("leaving_home", R.string.leaving_home);
        mBetaSceneMap.put("coming_home", R.string.arrive_home);
        mBetaSceneMap.put("coming_company", R.string.arrive_company);
        mBetaSceneMap.put("leaving_company", R.string.leaving_company);
        mBetaSceneMap.put("working_day", R.string.working_day);

        // Restores the last request time from preferences so the staleness check carries across
        // restarts; it defaults to 0 when nothing is stored.
        mLastRequestDataTime = SharePreferenceUtil.getLong(ContextUtils.getContext(),
                "beta_business", "last_request_time",
                "main_process", 0L);
    }

    @Override
    public void onResult(Map map) {
        // An empty result returns without notifying the callback, unlike the cases below, which
        // deliver null.
        if (map == null || map.isEmpty()) {
            LogUtil.warn(TAG, "get brain data fail, content null");
            return;
        }

        Object betaData = map.get("betaData");
        if (betaData == null) {
            // A missing payload is reported to the callback as null, posted to the main thread
            // like successful results.
            ThreadPoolUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentResultCallBack.onResult(null);
                }

                @NonNull
                @Override
                public String toString() {
                    return TAG;
                }
            });
            LogUtil.warn(TAG, "get brain data fail, betaData null");
            return;
        }

        if (!(betaData instanceof String)) {
            ThreadPoolUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentResultCallBack.onResult(null);
                }

                @NonNull
                @Override
                public String toString() {
                    return TAG;
                }
            });
            LogUtil.warn(TAG, "get brain data fail, betaData", " instance of error");
            return;
        }
        // Parsed before anything is cleared, so an empty result leaves the previously stored list
        // untouched.
        List<ContentBean> dataList = JsonUtil.fromJsonArray(betaData.toString(), ContentBean.class);
        if (dataList.isEmpty()) {
            LogUtil.error(TAG, "trigger data  empty");
            ThreadPoolUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentResultCallBack.onResult(null);
                }

                @NonNull
                @Override
                public String toString() {
                    return TAG;
                }
            });
            return;
        }

        LogUtil.info(TAG, "brain first data list  " + dataList);
        // 清理本地缓存记录的数据
        clearLocalRecord();

        getVersionInfo(map);

        // 转换type为描述
        conversionDesc(dataList);

        // Stamped only after a non-empty payload, so failed fetches do not postpone the next one.
        mLastRequestDataTime = System.currentTimeMillis();
        // 请求时间持久化
        SharePreferenceUtil.putLong(ContextUtils.getContext(), "beta_business", "last_request_time",
                mLastRequestDataTime, "main_process");

        // mDataList now refers to the parsed list itself, so the removeIf below changes what the
        // callback receives, while the saved JSON keeps every validated item.
        mDataList = dataList;
        // 全部保存
        BetaDataManager.saveBetaQuestionData("beta_content_data_list", dataList);
        // 内存中的过滤
        mDataList.removeIf(mCompletedList::contains);
        LogUtil.info(TAG, "brain data list  " + mDataList);
        if (mContentResultCallBack != null) {
            ThreadPoolUtils.runInMainThread(new Runnable() {
                @Override
                public void run() {
                    mContentResultCallBack.onResult(mDataList);
                }

                @NonNull
                @Override
                public String toString() {
                    return TAG;
                }
            });
        } else {
            LogUtil.warn(TAG, "get brain data success, content callback null");
        }
    }

    /**
     * Each of the four versions is saved only when it is a String. Other values are just logged,
     * and since the store was cleared just before, no value remains under that key.
     */
    public final void getVersionInfo(Map map) {
        Object brainVersion = map.get("brainVersion");
        Object awarenessVersion = map.get("awarenessVersion");
        Object profileVersion = map.get("profileVersion");
        Object dikernelVersion = map.get("dikernelVersion");
        if (brainVersion instanceof String) {
            BetaDataManager.saveData("brainVersion", brainVersion.toString());
        } else {
            LogUtil.warn(TAG, " beta business,brain version invalid ");
        }
        if (awarenessVersion instanceof String) {
            BetaDataManager.saveData("awarenessVersion", awarenessVersion.toString());
        } else {
            LogUtil.warn(TAG, " beta business,awareness version invalid ");
        }
        if (profileVersion instanceof String) {
            BetaDataManager.saveData("profileVersion", profileVersion.toString());
        } else {
            LogUtil.warn(TAG, " beta business,profile version invalid ");
        }
        if (dikernelVersion instanceof String) {
            BetaDataManager.saveData("dikernelVersion", dikernelVersion.toString());
        } else {
            LogUtil.warn(TAG, " beta business,di kernel version invalid ");
        }
        LogUtil.error(TAG, "version info " + awarenessVersion + " , " + brainVersion + " , "
                + profileVersion + " , " + dikernelVersion);
    }

    /**
     * Removes every key in the beta store, not only the question list, and empties both in-memory
     * lists in place.
     */
    public final void clearLocalRecord() {
        BetaDataManager.removeAllQuestionData();
        if (mCompletedList != null) {
            mCompletedList.clear();
        }
        if (mDataList != null) {
            mDataList.clear();
        }
    }

    public final void conversionDesc(List<ContentBean> dataList) {
        // 数据类型校验
        dataList.removeIf(item -> {
            if (item == null) {
                return true;
            }
            String type = item.getType();
            if (TextUtils.isEmpty(type)) {
                LogUtil.warn(TAG, "beta data type error" + item);
                return true;
            }
            List<String> timeList = item.getTimestampList();
            if (timeList == null || timeList.isEmpty()) {
                LogUtil.warn(TAG, "beta data timestamp empty" + item);
                return true;
            }
            int count = 0;
            for (String s : timeList) {
                if (checkTimeInvalid(s)) {
                    count++;
                }
            }
            // The count reaching the list size means no timestamp was valid.
            if (count >= timeList.size()) {
                LogUtil.warn(TAG, "time str invalid " + item);
                return true;
            }
            int scene = mBetaSceneMap.getOrDefault(type, -1);
            if (scene == -1) {
                LogUtil.warn(TAG, "beta data type invalid " + type);
                return true;
            }
            return false;
        });
        for (ContentBean item : dataList) {
            // After the filter every remaining type is a key in the map, so get returns a resource
            // id here.
            item.setDescribeResId(mBetaSceneMap.get(item.getType()));
        }
    }


    /**
     * Returns true for non-numeric strings, which includes null and empty because parseLong throws
     * for them, and for values of zero or below.
     */
    public final boolean checkTimeInvalid(String str) {
        try {
            long time = Long.parseLong(str);
            if (time <= 0) {
                LogUtil.warn(TAG, "beta data timestamp invalid ");
                return true;
            }
        } catch (NumberFormatException e) {
            LogUtil.warn(TAG, "beta data timestamp crash ");
            return true;
        }
        return false;
    }

    public final void executeGetContentTask(Context context) {
        // A new client is made for each fetch. The trigger is issued inside onConnect with this
        // model as the result callback, and the client disconnects right after issuing it.
        BrainClient brainClient = new BrainClient(context);
        brainClient.connect(new ServiceConnectCallback() {
            @Override
            public void onConnect() {
                LogUtil.info(TAG, "beta business trigger onConnect");
                brainClient.executeTrigger(BETA_BUSINESS_TRIGGER,
                        "BetaAsm", null,
                        BetaBusinessContentModel.this, 5000L);
                brainClient.disconnect();
            }

            @Override
            public void onDisconnect() {
                LogUtil.info(TAG, "beta business trigger onDisconnect");
            }
        });
    }

    /**
     * 获取beta content data
     *
     * @param context Context
     * @param callBack 数据就绪回调
     */
    public void getBetaData(Context context, ContentResultCallBack callBack) {
        // Without a callback nothing is fetched or delivered.
        if (callBack == null) {
            LogUtil.warn(TAG, " content callback null ");
            return;
        }
        // Passing true makes the completed list be reread from storage on every call, so
        // completions saved elsewhere are applied each time.
        mCompletedList = getCompletedList(true);
        mContentResultCallBack = callBack;
        // 是否触发强制更新数据列表
        if (!TimeUtils.isOverDay(mLastRequestDataTime)) {
            // 预防mDataList为空 从本地存储中读取问题列表
            if (mDataList == null || mDataList.isEmpty()) {
                mDataList = BetaDataManager.readBetaQuestionData("beta_content_data_list");
                LogUtil.info(TAG, "read sp question " + (mDataList != null ? mDataList.size() : -1));
            }

            if (mDataList != null && !mDataList.isEmpty()) {
                // 剔除本次已展示完成的
                mDataList.removeIf(mCompletedList::contains);
                LogUtil.info(TAG, "data list  " + mDataList);
                ThreadPoolUtils.runInMainThread(() -> mContentResultCallBack.onResult(mDataList));
                return;
            }
        }
        // When called on the main thread, the brain connection starts on a pool thread; otherwise
        // it runs on the calling thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            ThreadPoolUtils.execute(() -> executeGetContentTask(context), TAG);
        } else {
            executeGetContentTask(context);
        }
    }

    /**
     * 获取已完成卡片列表
     *
     * @param force 是否强制更新
     * @return 已完成列表
     */
    public List<ContentBean> getCompletedList(boolean force) {
        // The cached list is returned only when force is false and it is non-empty; an empty cache
        // is reread.
        if (!force && mCompletedList != null && !mCompletedList.isEmpty()) {
            return mCompletedList;
        }
        mCompletedList = BetaDataManager.readBetaQuestionData("completed_data_list");
        return mCompletedList;
    }
}
