/*
 * Decides whether one training-data record may be collected, using limits sent down from the cloud
 * and counters kept in shared preferences through TrainingSpManager. initCollectionConfig
 * refreshes this state at most once per 24-hour window. It clears the counters, asks the cloud for
 * a new config over the PKI access service, and replaces the stored config only when the reply is
 * valid. couldBeCollected reads the stored config and, when it lets a record through, increments
 * the per-geId and total counters. Config and counters both live in preferences, so they outlast
 * this singleton and the process.
 */
package com.hihonor.intellianalytics.dataanalysis.training.report.strategy;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.intellianalytics.dataanalysis.training.metadata.ReportingBasicInfo;
import com.hihonor.intellianalytics.dataanalysis.training.report.TrainingSpManager;
import com.hihonor.intellianalytics.dataanalysis.training.report.data.ClientContext;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data.ConfigQueryCloudRequest;
import com.hihonor.intellianalytics.dataanalysis.training.report.strategy.data.ConfigQueryResponse;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessAuthType;
import com.hihonor.intellianalytics.unifiedaccess.IntelligentAccessService;
import com.hihonor.intellianalytics.unifiedaccess.access.AccessCodeDesc;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessContext;
import com.hihonor.intellianalytics.unifiedaccess.access.IntelligentAccessResponse;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 收集是否的云侧策略管控。
 * 包括查询策略+根据策略进行控制+后续更新。所有缓存均通过SP存储。
 */
public class DataCollectionConfigManager {
    private static final String TAG = "DataCollectionConfigManager";

    /**
     * 从数据上报云侧查询上报策略的接口路径，在实际模型训练数据收集中使用。
     */
    private static final String QUERY_PATH_OF_URL = "/aicloud/data-analysis/data-collection/v1/configrules";
    /**
     * 策略配置更新的最小间隔，小于该间隔，不进行更新。目前设置每天更新一次。
     */
    private static final long MAX_QUERY_TIME_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * Private so that the only instance is the one created by the holder class.
     */
    private DataCollectionConfigManager() {
    }

    /**
     * 获取DataCollectionConfigManager的唯一实例。单例模式。
     *
     * @return DataCollectionConfigManager
     */
    public static DataCollectionConfigManager getInstance() {
        // The JVM initializes the holder class on first access, so the instance is created lazily
        // and exactly once, with no explicit locking.
        return DataCollectionConfigManagerHolder.instance;
    }

    /**
     * 初始化DataCollectionConfigManager的接口。
     * 每次进行能力的初始化调用，会在适合的节点更新config和清除统计用record。
     *
     * @param context Context
     * @param prepareInfo prepareInfo
     */
    public void initCollectionConfig(Context context, ReportingBasicInfo prepareInfo) {
        // Cheap to call on every init, because the refresh returns at once unless 24 hours have
        // passed since the stored query timestamp.
        refreshCollectionConfigAndClearRecordIfRequired(context, prepareInfo);
    }

    /**
     * 是否根据策略可以继续收集。该策略来自于数据上报云侧下行的策略。
     * 1、策略未生效，一律允许收集
     * 2、达到总上限不允许继续收集
     * 3、geId如果存在精细化配置，如果该geId下不允许收集，不允许继续收集；否则按照geId进行限流控制；
     * 4、geId如果不存在精细化配置，按照总量进行限流；
     *
     * @param context Context
     * @param geId String
     * @return 是否符合要求。
     */
    public boolean couldBeCollected(Context context, String geId) {
        // config 未生效时放行所有
        if (TrainingSpManager.getConfigOfVersionCode(context) == 0) {
            // With a stored version code of 0, no limit applies and no counter is incremented.
            return true;
        }
        int TOTAL_COUNT = TrainingSpManager.getRecordOfTotalCount(context);
        int totalMaxCount = TrainingSpManager.getConfigOfTotalMaxCount(context);
        // A total cap of 0 means no total cap, because updateConfig clamps negative caps to 0.
        // Example: cap 100 and count 100 gives a rejection; cap 0 skips this check.
        if (totalMaxCount > 0 && TOTAL_COUNT >= totalMaxCount) {
            RunLog.d(TAG, "count is too large");
            return false;
        }
        // A negative value is treated as no per-geId entry, so only the total count is tracked for
        // that geId.
        int geIdMaxCount = TrainingSpManager.getConfigOfGeIdMaxCount(context, geId);
        // 未配置geId配置
        if (geIdMaxCount < 0) {
            TrainingSpManager.putRecordOfTotalCount(context, TOTAL_COUNT + 1);
            return true;
        }
        // A configured geId whose upload flag is false is rejected whatever its count.
        if (!TrainingSpManager.getConfigOfGeIdCouldBeUpload(context, geId)) {
            RunLog.d(TAG, "could not be uploaded");
            return false;
        }
        int geIdRecordCount = TrainingSpManager.getRecordOfGeIdCount(context, geId);
        // Example: with max 5, a record count of 5 is rejected, while 4 is allowed and stored as
        // 5.
        if (geIdRecordCount >= geIdMaxCount) {
            RunLog.d(TAG, "count of geId is too large");
            return false;
        }
        // Counters are written only on the allow path, so rejected calls never use up quota.
        TrainingSpManager.putRecordOfGeIdCount(context, geId, geIdRecordCount + 1);
        TrainingSpManager.putRecordOfTotalCount(context, TOTAL_COUNT + 1);
        return true;
    }

    /**
     * 根据间隔，刷新收集配置信息和清除收集的record。
     *
     * @param context Context
     * @param prepareInfo prepareInfo
     */
    private void refreshCollectionConfigAndClearRecordIfRequired(Context context, ReportingBasicInfo prepareInfo) {
        // Example: if the last query was 23 hours ago, timeDiff is below the 24-hour interval and
        // nothing is refreshed or cleared.
        long timeDiff = System.currentTimeMillis() - TrainingSpManager.getLatestConfigQueryTimeStamp(context);
        if (timeDiff < MAX_QUERY_TIME_INTERVAL) {
            return;
        }
        RunLog.w(TAG, "lost count of raw data is : "
                + TrainingSpManager.getRecordOfLostCount(prepareInfo.getContext()));
        // Counters are cleared before the query, so they restart every window even when the query
        // then fails and the old config stays in force.
        TrainingSpManager.clearRecord(context);

        RunLog.i(TAG, "time is long enough to refresh config and clear record");
        Optional<ConfigQueryResponse> optional = doQueryConfigFromCloud(prepareInfo);
        // A reply counts as invalid when it is absent, carries a non-zero status code, or has no
        // config body.
        if (!optional.isPresent() || optional.get().getStatusCode() != 0 || optional.get().getConfig() == null) {
            // 查询失败暂不更新
            // 先更新时间，等待下个周期
            TrainingSpManager.putLatestConfigQueryTimeStamp(context, System.currentTimeMillis());

            RunLog.w(TAG, "configQueryResponse is invalid");
            return;
        }

        // 清空config
        TrainingSpManager.clearConfig(context);
        // The old config was cleared just before this, so a geId left out of the new reply loses
        // its per-geId limit and falls back to the total cap.
        updateConfig(context, optional.get());
        // The timestamp is written only after the new config is stored, which starts the next
        // 24-hour window.
        TrainingSpManager.putLatestConfigQueryTimeStamp(context, System.currentTimeMillis());
    }

    /**
     * 更新config。
     *
     * @param context Context
     * @param configQueryResponse 策略下发信息
     */
    private void updateConfig(Context context, ConfigQueryResponse configQueryResponse) {
        // A negative total cap is stored as 0, which couldBeCollected reads as no total cap.
        TrainingSpManager.putConfigOfTotalMaxCount(context, Math.max(configQueryResponse.getConfig().getTotalMaxCount(), 0));
        // If the cloud sends version code 0, couldBeCollected lets every record pass.
        TrainingSpManager.putConfigOfVersionCode(context, configQueryResponse.getConfig().getVersionCode());

        // A null upload-limit config and a null geId list both become an empty list, leaving only
        // the total cap and version in force.
        List<ConfigQueryResponse.ConfigEvent> configEvents =
            Optional.ofNullable(configQueryResponse.getConfig().getUploadLimitConfig())
                .map(ConfigQueryResponse.UploadLimitConfig::getGeIdList)
                .orElse(new ArrayList<>());
        if (configEvents.isEmpty()) {
            return;
        }

        // Entries with a null or empty geId are skipped, so they never create a per-geId setting.
        configEvents.stream()
            .filter(event -> !TextUtils.isEmpty(event.getGeId()))
            .forEach(event -> updateConfigOfOneGeId(context, event));
    }

    /**
     * 更新某个geId的config
     *
     * @param context Context
     * @param geIdConfigEvent geIdConfigEvent
     */
    private void updateConfigOfOneGeId(Context context, ConfigQueryResponse.ConfigEvent geIdConfigEvent) {
        TrainingSpManager.putConfigOfGeIdCouldBeUpload(context, geIdConfigEvent.getGeId(), geIdConfigEvent.isUpload());
        // maxCount is stored without clamping, so a negative value makes couldBeCollected treat
        // this geId as unconfigured even when its upload flag is false.
        TrainingSpManager.putConfigOfGeIdMaxCount(context, geIdConfigEvent.getGeId(), geIdConfigEvent.getMaxCount());
    }

    /**
     * 实际执行query的方法。
     *
     * @param prepareInfo prepareInfo
     * @return 返回类为{@code ConfigQueryResponse}的Optional数据
     */
    private Optional<ConfigQueryResponse> doQueryConfigFromCloud(ReportingBasicInfo prepareInfo) {
        IntelligentAccessContext context = new IntelligentAccessContext.Builder(IntelligentAccessAuthType.PKI)
            .setPath(QUERY_PATH_OF_URL)
            .build();
        // The request body is serialized to JSON with Gson, and the synchronous call blocks the
        // calling thread until the reply arrives.
        IntelligentAccessResponse cloudResponse = IntelligentAccessService.getInstance()
            .requestSync(context, GsonUtils.createInstanceByDefault().toJson(makeQueryRequestBody(prepareInfo)));
        // A null response or any non-success access code becomes an empty Optional, which the
        // caller treats as a failed query.
        if (cloudResponse != null && cloudResponse.getCode() == AccessCodeDesc.ACCESS_SUCCESS.getCode()) {
            String dealData = cloudResponse.getResponseBody();
            RunLog.d(TAG, dealData);
            return GsonUtils.parseStrToObject(dealData, ConfigQueryResponse.class);
        } else {
            RunLog.w(TAG, "query response is empty");
            return Optional.empty();
        }
    }

    /**
     * 将prepareInfo转换为网络请求需要的格式。
     *
     * @param prepareInfo prepareInfo
     * @return ConfigQueryCloudRequest 网络请求对象
     */
    private ConfigQueryCloudRequest makeQueryRequestBody(ReportingBasicInfo prepareInfo) {
        ClientContext.AppInfo appInfo =
            new ClientContext.AppInfo(prepareInfo.getPkgName(), prepareInfo.getAppVersion());
        ClientContext.DeviceInfo deviceInfo = new ClientContext.DeviceInfo(prepareInfo.getDeviceType(),
            prepareInfo.getDeviceModel(), prepareInfo.getSysVersion(), prepareInfo.getRomVersion());
        // The data type in the request is always "app".
        ClientContext.DataInfo dataInfo = new ClientContext.DataInfo("app");

        return new ConfigQueryCloudRequest(new ClientContext(deviceInfo, appInfo, dataInfo));
    }

    /**
     * 唯一实例承载对象。
     */
    public static class DataCollectionConfigManagerHolder {
        private static DataCollectionConfigManager instance = new DataCollectionConfigManager();

        private DataCollectionConfigManagerHolder() {
        }
    }
}
