/*
 * Builds and maintains the list of apps excluded from smart recommendation, and produces the
 * launcher app list marked with each app's recommend state. A process-wide singleton holds the
 * in-memory list mUnRecommendList, and BlockAppMmKvManager is its persistent store, keyed by
 * package name with the app type as the value. On first use, the constructor copies any rows from
 * the older database table into that store and then rebuilds the list from it. Insert, remove and
 * clear calls update the list and the store, then notify the brain through RecommendManager,
 * mostly on ThreadPoolUtils workers. getAllAppList reloads the list before marking each launcher
 * app.
 */
package com.hihonor.assistant.recommend.business;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.hihonor.assistant.recommend.database.RecommendDBUtils;
import com.hihonor.assistant.recommend.database.dao.UnRecommendAppsDao;
import com.hihonor.assistant.recommend.database.entity.AppInfoEntity;
import com.hihonor.assistant.recommend.model.ApplicationBean;
import com.hihonor.assistant.recommend.model.bean.YOYOAgentAlgorithmRecommendConfig;
import com.hihonor.assistant.recommend.utils.BlockAppMmKvManager;
import com.hihonor.assistant.recommend.utils.LauncherAppManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.brain.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 管理不智能推荐应用
 */
public class UnRecommendAppsManager {
    /**
     * Type value for clone app entries; NORMAL_APP is the type getAllAppList assigns to every
     * launcher app it returns.
     */
    public static final int CLONE_APP = 1;

    public static final int NORMAL_APP = 0;

    public static final String TAG = "RecommendDataManager";

    /**
     * Key under which each ApplicationBean sits in its own single-entry map in the getAllAppList
     * result.
     */
    public static final String SORT_FLAG = "recommend";

    public static final String KEY_ALGORITHM_RECOMMEND_CONFIG =
        "key_YOYOAgent_algorithm_recommendation_config";

    /**
     * Flag key stored in the same key space as the blocked package names, so getBlockAppList must
     * skip it when rebuilding the list.
     */
    public static final String IS_MIGRATE = "isMigrate";

    public static final String YOYO_AGENT_INTENT_FILTER_ACTION =
        "com.hihonor.magicvoice.action.VOICE_ASSISTANT";

    public static final String TRIGGER_QUERY_YOYO_AGENT_CONFIG =
        "com.hihonor.assistant.QUERY_YOYO_AGENT_CONFIG";

    /**
     * In-memory copy of the blocked apps that findDataByPkg and checkAppHasRecommend search.
     * getBlockAppList replaces it with a new list, so the constructor leaves it non-null.
     */
    public List<AppInfoEntity> mUnRecommendList;

    /**
     * Migration must run first so that data from the database table is already in the key-value
     * store when getBlockAppList reads it.
     */
    private UnRecommendAppsManager() {
        migrateToMMKV();
        getBlockAppList();
    }

    /**
     * 将应用写入数据库不推荐表，已存在则忽略
     *
     * @param packageName 包名
     * @param type 分身应用类型
     */
    public void unRecommendApp(String packageName, int type) {
        // Writes only to the database table, looked up by package and type; a matching row makes
        // the call a no-op. It does not touch the key-value store or mUnRecommendList.
        UnRecommendAppsDao dao = RecommendDBUtils.getInstance(ContextUtils.getContext()).getUnRecommendDao();
        if (dao.queryUnRecommendApp(packageName, type) != null) {
            return;
        }
        AppInfoEntity entity = new AppInfoEntity();
        entity.setPackageName(packageName);
        entity.setType(type);
        dao.insertUnRecommendApp(entity);
        LogUtil.info(TAG, "unRecommendApp success");
    }

    /**
     * 单例
     *
     * @return singleton instance
     */
    public static UnRecommendAppsManager getInstance() {
        return InstanceHolder.HOLDER;
    }

    /**
     * 单例持有者
     */
    public static final class InstanceHolder {
        public static final UnRecommendAppsManager HOLDER = new UnRecommendAppsManager();
    }

    /**
     * 获取应用列表
     *
     * @param context  上下文
     * @param callback 结果回调
     */
    public void getAllAppList(final Context context,
        ThreadPoolUtils.Callback<List<HashMap<String, ApplicationBean>>> callback) {
        LogUtil.info(TAG, "getAllAppList in");
        // The list returned by doWork is handed to result, which forwards it to the caller's
        // callback.
        ThreadPoolUtils.handleConsumeWork(
            new ThreadPoolUtils.Callback<List<HashMap<String, ApplicationBean>>>() {
                @Override
                public List<HashMap<String, ApplicationBean>> doWork() {
                    // 用于获取手机可以运行的APP
                    Intent appIntent = new Intent(Intent.ACTION_MAIN);
                    appIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                    PackageManager pm = context.getPackageManager();
                    // Launcher activities (MAIN plus LAUNCHER) make up the candidate list; one
                    // package can appear more than once if it has several launcher activities.
                    List<ResolveInfo> mApps = pm.queryIntentActivities(appIntent, 0);
                    Optional<YOYOAgentAlgorithmRecommendConfig> optional = queryYOYOAgentConfigFromBrain();
                    // The voice assistant activity is added only when the brain returns a config
                    // with its switch on. Only the first matching activity is appended.
                    if (optional.isPresent() && optional.get().isRecommendYOYOAgentSwitch()) {
                        Intent yoyoAgentIntent = new Intent(YOYO_AGENT_INTENT_FILTER_ACTION);
                        yoyoAgentIntent.addCategory(Intent.CATEGORY_DEFAULT);
                        List<ResolveInfo> yoyoAgentApps = pm.queryIntentActivities(yoyoAgentIntent, 0);
                        if (!yoyoAgentApps.isEmpty()) {
                            mApps.add(yoyoAgentApps.get(0));
                        }
                    }
                    LogUtil.info(TAG, "all app size  " + mApps.size());
                    HiLogUtils.authPrintf("getAllAppList", "获取应用列表");
                    List<HashMap<String, ApplicationBean>> appList = new ArrayList<>();
                    // Reloads mUnRecommendList from the store so that checkAppHasRecommend below
                    // sees the current blocked set.
                    getBlockAppList();
                    Set<String> hiddenIcons = LauncherAppManager.getInstance().getHiddenIcons();
                    LogUtil.info(TAG, "hiddenIcons :" + hiddenIcons.toString());
                    for (ResolveInfo appResolveInfo : mApps) {
                        String appPkg = getAppPkg(appResolveInfo);
                        // Skips apps whose icons the launcher hides, and entries with no package
                        // name (getAppPkg returns "" for those).
                        if (hiddenIcons.contains(appPkg) || TextUtils.isEmpty(appPkg)) {
                            continue;
                        }
                        ApplicationBean appBean = new ApplicationBean();
                        CharSequence loadLabel = appResolveInfo.loadLabel(pm);
                        // Entries with an empty label are dropped, so the final size can be
                        // smaller than the "all app size" logged above.
                        if (TextUtils.isEmpty(loadLabel)) {
                            continue;
                        }
                        appBean.setApplicationName(loadLabel.toString());
                        appBean.setActivityInfo(appResolveInfo.activityInfo);
                        appBean.setApplicationType(NORMAL_APP);
                        appBean.setApplicationPackageName(appPkg);
                        appBean.setRecommend(checkAppHasRecommend(appPkg));
                        HashMap<String, ApplicationBean> map = new HashMap<>();
                        map.put(SORT_FLAG, appBean);
                        appList.add(map);
                    }
                    LogUtil.info(TAG, "real app size  " + appList.size());
                    return appList;
                }

                @Override
                public void result(List<HashMap<String, ApplicationBean>> hashMaps) {
                    // A null callback is allowed; the list is still built, but it is discarded.
                    if (callback != null) {
                        LogUtil.info(TAG,
                            "getAllAppList callback result:" + hashMaps.size());
                        callback.result(hashMaps);
                    }
                }
            }, TAG);
    }

    /**
     * 从mmkv获取不推荐列表
     *
     * @return 不推荐列表
     */
    public List<AppInfoEntity> getBlockAppList() {
        // Each call replaces the list with a fresh one, so any entry held only in memory and never
        // written to the store is lost.
        mUnRecommendList = new ArrayList<>();
        String[] keys = BlockAppMmKvManager.getInstance().allKeys();
        if (keys == null || keys.length == 0) {
            LogUtil.info(TAG, "block app list is empty");
            return mUnRecommendList;
        }
        for (String key : keys) {
            AppInfoEntity appInfoEntity;
            // Every other key is a package name whose stored int becomes the entity type; for
            // example, key "com.x" with value 1 gives an entity with type CLONE_APP.
            if ((!IS_MIGRATE.equals(key))) {
                appInfoEntity = new AppInfoEntity();
                appInfoEntity.setPackageName(key);
                appInfoEntity.setType(BlockAppMmKvManager.getInstance().decodeInt(key));
                mUnRecommendList.add(appInfoEntity);
            }
        }
        return mUnRecommendList;
    }

    /**
     * Returns the activity's package name. Both null cases return "" rather than null, and callers
     * treat "" as an entry to skip.
     */
    public final String getAppPkg(ResolveInfo appResolveInfo) {
        if (appResolveInfo == null) {
            LogUtil.warn(TAG, "getAppPkg ResolveInfo is null ");
            return "";
        }
        if (appResolveInfo.activityInfo != null) {
            return appResolveInfo.activityInfo.packageName;
        }
        LogUtil.warn(TAG, "getAppPkg activityInfo and providerInfo is null ");
        return "";
    }

    public final boolean checkAppHasRecommend(String appPkg) {
        // No blocked list, or an empty package, counts as recommendable. Example: with the list
        // [com.a], "com.a" gives false and "com.b" gives true. Only the package name is compared,
        // not the type.
        if ((mUnRecommendList == null || mUnRecommendList.isEmpty() || TextUtils.isEmpty(appPkg))) {
            return true;
        }
        for (AppInfoEntity entity : mUnRecommendList) {
            if (TextUtils.equals(appPkg, entity.getPackageName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * 插入不推荐应用
     *
     * @param appInfos 不推荐列表
     */
    public void insertUnRecommendApp(List<AppInfoEntity> appInfos) {
        if (appInfos == null || appInfos.isEmpty()) {
            return;
        }
        // Each entity is written under its package name, and the brain is notified once after the
        // whole batch. mUnRecommendList is not updated here.
        appInfos.forEach(entity -> BlockAppMmKvManager.getInstance()
                    .encode(entity.getPackageName(), entity.getType()));
        RecommendManager.getInstance().notifyBlockToBrain();
    }

    /**
     * 插入不推荐应用
     *
     * @param pkg  进程包名
     * @param type 分身应用类型
     */
    public void insertUnRecommendApp(String pkg, int type) {
        if (TextUtils.isEmpty(pkg)) {
            return;
        }
        // Runs on a pool thread. addAppPkg puts the entry into memory first so that findDataByPkg
        // can then return it for persisting. If the package was already listed, the existing
        // entity is the one written.
        ThreadPoolUtils.execute(() -> {
            addAppPkg(pkg, type);
            findDataByPkg(pkg, type).ifPresent(entity -> insertUnRecommendApp(entity));
        }, TAG);
    }

    /**
     * Persists one entity and notifies the brain; a null entity is logged and ignored.
     */
    public final void insertUnRecommendApp(final AppInfoEntity entity) {
        if (entity == null) {
            LogUtil.warn(TAG, "insertOrUpdateRecommendData error ,entity null");
            return;
        }
        BlockAppMmKvManager.getInstance().encode(entity.getPackageName(), entity.getType());
        RecommendManager.getInstance().notifyBlockToBrain();
    }

    /**
     * 移除不推荐应用
     *
     * @param pkg  包名
     * @param type 分身应用类型
     */
    public void removeRecommendData(final String pkg, int type) {
        if (TextUtils.isEmpty(pkg)) {
            LogUtil.warn(TAG, "removeRecommendData error ,pkg null");
            return;
        }

        ThreadPoolUtils.execute(() -> {
            // Does nothing if the package is not in the in-memory list, even if the store still
            // has it.
            findDataByPkg(pkg, type)
                .ifPresent(
                    entity ->
                    {
                        // The log shows whether the in-memory removal succeeded; the store key is
                        // then removed by package name alone.
                        LogUtil.info(TAG, "remove: " + mUnRecommendList.remove(entity)
                            + ",pkg: " + pkg);
                        BlockAppMmKvManager.getInstance().removeValueForKey(pkg);
                        RecommendManager.getInstance().notifyBlockToBrain();
                    });
        }, TAG);
    }

    /**
     * 删除全部不推荐应用
     */
    public void removeAllUnRecommendData() {
        LogUtil.info(TAG, "removeAllUnRecommendData");
        ThreadPoolUtils.execute(() ->
        {
            // Clears both copies. The migrated flag is written again right after clearAll, so the
            // next start does not copy the database table back into the store.
            mUnRecommendList.clear();
            BlockAppMmKvManager.getInstance().clearAll();
            BlockAppMmKvManager.getInstance().encode(IS_MIGRATE, true);
            RecommendManager.getInstance().notifyBlockToBrain();
        }, TAG);
    }

    /**
     * Adds only to the in-memory list. A package that is already present under any type is left
     * unchanged.
     */
    public final void addAppPkg(String pkg, int type) {
        if (mUnRecommendList == null) {
            mUnRecommendList = new ArrayList<>();
        }
        Optional<AppInfoEntity> optional = findDataByPkg(pkg, type);
        if (optional.isPresent()) {
            LogUtil.warn(TAG, "addAppPkg entity already exist");
            return;
        }
        AppInfoEntity entity = new AppInfoEntity();
        // The id is the hash of the package name joined to the type; for example, "com.a" with
        // type 1 hashes the string "com.a1".
        entity.setId((pkg + type).hashCode());
        entity.setType(type);
        entity.setPackageName(pkg);
        mUnRecommendList.add(entity);
    }

    /**
     * Returns the first entry whose package name equals pkg. The type argument is not used in the
     * match, and an empty list gives Optional.empty().
     */
    public final Optional<AppInfoEntity> findDataByPkg(String pkg, int type) {
        if (mUnRecommendList == null || mUnRecommendList.isEmpty()) {
            LogUtil.warn(TAG, "findDataByPkg mUnRecommendList null or empty");
            return Optional.empty();
        }
        for (AppInfoEntity entity : mUnRecommendList) {
            if (TextUtils.equals(entity.getPackageName(), pkg)) {
                return Optional.ofNullable(entity);
            }
        }
        LogUtil.warn(TAG, "findDataByPkg " + " pkg " + pkg + "  not exist");
        return Optional.empty();
    }

    /**
     * Runs once. After the flag is set, later calls return at once. All database rows are copied
     * into the store by package name and type.
     */
    public final void migrateToMMKV() {
        if (BlockAppMmKvManager.getInstance().decodeBoolean(IS_MIGRATE)) {
            return;
        }
        LogUtil.info(TAG, "migrate data");
        UnRecommendAppsDao dao = RecommendDBUtils.getInstance(ContextUtils.getContext())
            .getUnRecommendDao();
        // The database result is placed straight into mUnRecommendList; the constructor then
        // replaces it with the list rebuilt from the store.
        mUnRecommendList = dao.queryAllUnRecommendApps();
        if (mUnRecommendList != null) {
            mUnRecommendList.forEach(entity ->
                BlockAppMmKvManager.getInstance().encode(entity.getPackageName(), entity.getType()));
        }
        BlockAppMmKvManager.getInstance().encode(IS_MIGRATE, true);
    }

    /**
     * Asks the brain for the recommendation config and blocks the calling thread for at most 200
     * ms while it waits for the reply. If no reply has arrived by then, the value is still
     * Optional.empty().
     */
    public final Optional<YOYOAgentAlgorithmRecommendConfig> queryYOYOAgentConfigFromBrain() {
        Map<String, Object> brainCmd = new HashMap<>();
        brainCmd.put("queryConfigName", KEY_ALGORITHM_RECOMMEND_CONFIG);
        CountDownLatch countDownLatch = new CountDownLatch(1);
        AtomicReference
            <Optional<YOYOAgentAlgorithmRecommendConfig>> yoyoAgentConfig = new AtomicReference(Optional.empty());
        BrainMessageSender.getInstance().send(TRIGGER_QUERY_YOYO_AGENT_CONFIG, "AppRecoAssembler",
            brainCmd, new BrainMessageSender.MsgCallback() {
                @Override
                public void onResult(Map<String, Object> res) {
                    // The reply carries the config as a JSON string under "yoyoAgentConfig", and
                    // it is cast directly to String.
                    String jsonConfigConfig = (String) res.get("yoyoAgentConfig");
                    LogUtil.info(TAG, "queryYOYOAgentConfigFromBrain config:" + jsonConfigConfig);
                    yoyoAgentConfig.set(JsonUtil.jsonToBean(jsonConfigConfig, YOYOAgentAlgorithmRecommendConfig.class));
                    countDownLatch.countDown();
                }
            });
        try {
            // The boolean result of await is not checked; whatever the callback has stored by the
            // timeout is returned.
            countDownLatch.await(200, TimeUnit.MILLISECONDS);
            return yoyoAgentConfig.get();
        } catch (InterruptedException e) {
            Logger.warn(TAG, "getYOYOAgentConfigFromBrain InterruptedException->>" + e);
            // An interrupted wait is logged and treated as no config, so getAllAppList then skips
            // the voice assistant entry.
            return Optional.empty();
        }
    }
}
