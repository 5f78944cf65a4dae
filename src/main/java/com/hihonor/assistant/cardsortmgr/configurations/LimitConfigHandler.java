/*
 * Keeps per-calling-package display limits for cards and applies them when trimming a card list.
 * Limits come from local business holders plus the weather helper, then from a cloud response that
 * is cached in SharedPreferences. Both sources are flattened into mBusinessMap, which maps a
 * package name to a table of underscore-joined keys (business, business_type, business_type_type,
 * or joined intent codes) and their limits. Construction queues a load of the defaults and then
 * the cached cloud copy. updateConfig merges and persists new cloud values. getCardByBusinessLimit
 * counts accepted cards per key and admits a card only while every level's count is below its
 * limit.
 */
package com.hihonor.assistant.cardsortmgr.configurations;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.cardmgrsdk.config.IBusinessCardConfigHolder;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitChildConfigItem;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfig;
import com.hihonor.assistant.cardmgrsdk.config.model.LimitConfigItem;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.ReportHelper;
import com.hihonor.assistant.cardsortmgr.helper.WeatherCardHelper;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

/**
 * 云侧下载的配置信息
 *
 */
public class LimitConfigHandler implements IConfigHandler<LimitConfig> {
    public static final String TAG = "LimitConfigHandler";
    public Context mContext;
    /**
     * Outer key is the calling package; inner keys use the same underscore format that getChildKey
     * and strJoin build, so lookups from the filtering path match entries written by
     * saveToConfigMap. It is filled from the ThreadPoolUtils task queued in initBusinessLimit and
     * read by callers of getByBusiness, so both levels are concurrent maps.
     */
    public Map<String, ConcurrentHashMap<String, Integer>> mBusinessMap = new ConcurrentHashMap<>();
    /**
     * Zero means not yet read; getLastUpdateTime then loads the persisted value from
     * SharedPreferences.
     */
    public long mLastUpdateTime;
    /**
     * Zero means not yet read; getLastFailedTime then loads it, defaulting to -1 when nothing is
     * stored.
     */
    public long mLastFailedTime;
    /**
     * Holders supplied by the caller; when null, initLocalConfig discovers holders through
     * SpiServiceLoader instead.
     */
    public List<IBusinessCardConfigHolder> mBusinessCardConfigHolders;

    /**
     * 构造
     *
     * @param context context
     */
    public LimitConfigHandler(Context context) {
        // Loading is only queued here, so until it runs mBusinessMap has no package entries and
        // getByBusiness returns Integer.MAX_VALUE, meaning no limit, for every lookup.
        mContext = context;
        initBusinessLimit();
    }

    /**
     * Same as the single-argument constructor, but the given holders replace SPI discovery when
     * defaults are built.
     */
    public LimitConfigHandler(Context context, List<IBusinessCardConfigHolder> holders) {
        mContext = context;
        mBusinessCardConfigHolders = holders;
        initBusinessLimit();
    }

    @Override
    public boolean shouldRequest() {
        return false;
    }

    @Override
    public String getUrl() {
        return "/aicloud/operation/v1/configuration/universal/query";
    }

    /**
     * Drops the cached cloud JSON so the next getConfigFromLocal finds nothing to apply, then
     * re-puts the local defaults into mBusinessMap.
     */
    private void clearConfig() {
        LogUtils.error(TAG, "clear sp config");
        SharePreferenceUtil.cleanDataByKey(mContext, "cardmgr_sp", "sp_key_cloud_limit_config");
        // 清除后，恢复本地默认配置
        readDefaultConfig();
    }

    /**
     * Expects {"data":[{"configurationItemList":[{"name":...,"value":...}]}]}; only items named
     * "display_limit" are used, and their value is a JSON string holding an array of LimitConfig.
     * A response without "data" leaves everything unchanged, while an empty "data" array clears
     * the cache.
     */
    @Override
    public void updateConfig(JsonObject response) {
        if (!response.has("data")) {
            LogUtils.error(TAG, "response is not contain data");
            return;
        }
        JsonArray dataArray = response.getAsJsonArray("data");
        if (dataArray == null) {
            LogUtils.error(TAG, "dataArray is null");
            return;
        }
        int dataArraySize = dataArray.size();
        if (dataArraySize == 0) {
            LogUtils.error(TAG, "data size is 0");
            clearConfig();
            return;
        }
        // Each data element is handled in turn, so several display_limit items are each merged
        // into memory, and the last one saved wins in SharedPreferences.
        dataArray.forEach(jsonElement -> {
            JsonObject dataObject = jsonElement.getAsJsonObject();
            JsonArray configItemArray = dataObject.getAsJsonArray("configurationItemList");
            if (configItemArray != null && configItemArray.size() != 0) {
                configItemArray.forEach(configItem -> {
                    JsonObject configItemObject = configItem.getAsJsonObject();
                    String dataName = configItemObject.get("name").getAsString();
                    if ("display_limit".equals(dataName)) {
                        String configsJsonStr = configItemObject.get("value").getAsString();
                        if (TextUtils.isEmpty(configsJsonStr)) {
                            LogUtils.error(TAG, "configsJsonStr is null");
                            clearConfig();
                            // This return only leaves the lambda for this config item; the
                            // remaining items and data elements are still processed.
                            return;
                        }
                        List<LimitConfig> limitConfig = JsonUtil.fromJsonArray(configsJsonStr, LimitConfig.class);
                        // An empty parsed list is treated as a parse failure and clears the cached
                        // config instead of storing an empty list.
                        if (limitConfig.size() == 0) {
                            LogUtils.error(TAG, "parse exception clear config");
                            clearConfig();
                            return;
                        }
                        // 更新缓存。
                        saveToConfigMap(limitConfig);
                        // Memory is updated first so new limits apply at once; the
                        // SharedPreferences copy is what getConfigFromLocal reapplies after the
                        // next construction.
                        saveToSharePreference(limitConfig);
                    }
                });
            } else {
                LogUtils.error(TAG, "cloud configurationItemList size is 0");
                // Because elements are processed in order, clearing here also removes a value
                // saved by an earlier data element in the same response.
                clearConfig();
            }
        });
    }

    @Override
    public String getRequestBody() {
        // The body comes from CloudHttpClient; this handler only supplies the path and parses the
        // reply.
        return CloudHttpClient.getInstance().getUniversalLimitRequest();
    }

    /**
     * 任务规制
     *
     * @param packageName 调用方包名
     * @param cardLimit   限制数量
     * @param allCard     全部card
     * @return List<CardSortEntity>
     */
    public List<CardSortEntity> getCardByBusinessLimit(String packageName, int cardLimit, List<CardSortEntity> allCard) {
        // A null input yields an empty list rather than null, so callers can iterate the result
        // directly.
        if (allCard == null) {
            LogUtils.info(TAG, "getCardByBusinessLimit allCards is null");
            return new ArrayList<>();
        }
        // 获取合卡任务数量
        int combineSize = (int) allCard.stream().filter(cardsortEntity -> !TextUtils.isEmpty(
                cardsortEntity.getExtraData("combineParams"))).count();
        // 剔除合卡个数的任务数量。
        cardLimit += combineSize;
        // Cards carrying non-empty "combineParams" extra data raise the limit by their count; for
        // example, cardLimit 5 with 2 such cards gives 7.
        LogUtils.info(TAG, "getCardByBusinessLimit in " + cardLimit + " combineSize:" + combineSize + "size="
            + allCard.size());
        // 存放本次返回限制后的结果。
        Map<String, Integer> savedCardMap = new HashMap<>();
        List<CardSortEntity> resultCards = new ArrayList<>();
        for (CardSortEntity card : allCard) {
            // Checked before each card and each helper returns at most one card, so the result
            // never exceeds cardLimit; cards left after the cap are dropped without the "109"
            // failure report.
            if (resultCards.size() >= cardLimit) {
                LogUtils.info(TAG, " getCardByBusinessLimit packageName" + packageName
                    + " size=" + resultCards.size() + " limit=" + cardLimit);
                return resultCards;
            }
            String kidTypeCode = card.getType();
            String business = card.getBusiness();
            String intentCode1 = card.getIntentCode1();
            String intentCode2 = card.getIntentCode2();
            String intentCode3 = card.getIntentCode3();
            // 采用intent规制方式，
            if (!TextUtils.isEmpty(intentCode1) && !TextUtils.isEmpty(intentCode2) && !TextUtils.isEmpty(intentCode3)) {
                // The intent path needs all three intent codes; with any one empty the card falls
                // back to type and business limits. Helper arguments are passed in reverse order
                // (code 3, 2, 1).
                resultCards.addAll(limitCardByIntent(packageName, savedCardMap, card, intentCode3, intentCode2,
                        intentCode1));
            } else {
                // 采用kidCode/business方式
                resultCards.addAll(limitCard(packageName, savedCardMap, card, kidTypeCode, business));
            }
        }
        LogUtils.info(TAG, " getCardByBusinessLimit packageName" + packageName + " resultCards size="
            + resultCards.size() + " allCard size=" + allCard.size());
        return resultCards;
    }

    /**
     * 通过intentCode进行限制。
     *
     * @param packageName 调用方包名
     * @param savedCardMap 存在的cardMap
     * @param card card
     * @param intentCode3 intentCode3
     * @param intentCode2 intentCode2
     * @param intentCode1 intentCode1
     * @return List<CardSortEntity>
     */
    public final List<CardSortEntity> limitCardByIntent(String packageName, Map<String, Integer> savedCardMap,
        CardSortEntity card, String intentCode3, String intentCode2, String intentCode1) {
        // Returns a list of zero or one card so the caller can addAll either outcome.
        List<CardSortEntity> resultCards = new ArrayList<>();
        if (parseChildBusinessByIntent(packageName, savedCardMap, intentCode3, intentCode2, intentCode1)) {
            resultCards.add(card);
            String intentCode12 = strJoin(intentCode1, intentCode2);
            String intentCode123 = strJoin(intentCode1, intentCode2, intentCode3);
            // All three levels are incremented together. Example: limits A=2, A_B=1, A_B_C=1 and
            // two cards with codes A, B, C. The first card passes and sets every count to 1; the
            // second fails because A_B is at 1 and is reported with "109".
            int intentCount1 = savedCardMap.getOrDefault(intentCode1, 0) + 1;
            savedCardMap.put(intentCode1, intentCount1);
            int intentCount2 = savedCardMap.getOrDefault(intentCode12, 0) + 1;
            savedCardMap.put(intentCode12, intentCount2);
            int intentCount3 = savedCardMap.getOrDefault(intentCode123, 0) + 1;
            savedCardMap.put(intentCode123, intentCount3);
            LogUtils.info(TAG,
                    " getSortsByIntent resultCards add  business:" + intentCode3 + " businessId:"
                            + card.getBusinessId());
        } else {
            // 上报
            ReportHelper.reportFailCard(card, "109", packageName);
        }
        return resultCards;
    }

    /**
     * Returns true only when each level's limit is positive and its current count is below it;
     * unconfigured levels come back as Integer.MAX_VALUE and never block.
     */
    public final boolean parseChildBusinessByIntent(String packageName, Map<String, Integer> savedCardMap,
            String intentCode3, String intentCode2, String intentCode1) {
        String intentCode12 = strJoin(intentCode1, intentCode2);
        String intentCode123 = strJoin(intentCode1, intentCode2, intentCode3);
        // 获取限制。
        int limit1 = getByBusiness(packageName, intentCode1);
        int limit2 = getByBusiness(packageName, intentCode12);
        int limit3 = getByBusiness(packageName, intentCode123);
        LogUtils.info(TAG, " parseChildBusinessByIntent limit1:" + limit1 + " limit2:" + limit2
                + " limit3:" + limit3);
        // A configured limit of 0 or a negative value such as -1 blocks every card at that level.
        if (limit1 <= 0 || limit2 <= 0 || limit3 <= 0) {
            return false;
        }
        // 获取已经存在的个数
        int intentCount1 = savedCardMap.getOrDefault(intentCode1, 0);
        int intentCount2 = savedCardMap.getOrDefault(intentCode12, 0);
        LogUtils.info(TAG, " parseChildBusinessByIntent intentCount1 :" + intentCount1);
        if ((intentCount1 >= limit1) || (intentCount2 >= limit2)) {
            LogUtils.info(TAG, " parseChildBusinessByIntent false");
            return false;
        }
        int intentCount3 = savedCardMap.getOrDefault(intentCode123, 0);
        return intentCount3 < limit3;
    }

    /**
     * 通过kidCode/business进行限制
     *
     * @param packageName 调用方包名
     * @param savedCardMap 存储已经保存的数量详情
     * @param card card
     * @param kidTypeCode kidCode
     * @param business business
     * @return List<CardSortEntity>
     */
    public final List<CardSortEntity> limitCard(String packageName, Map<String, Integer> savedCardMap,
            CardSortEntity card, String kidTypeCode, String business) {
        // Returns zero or one card; a rejected card is reported with code "109" together with the
        // calling package.
        List<CardSortEntity> resultCards = new ArrayList<>();
        // 没有kidCard时用旧方式。
        if (TextUtils.isEmpty(kidTypeCode)) {
            // 判断是否达到限制 一级
            if (parseBusiness(packageName, savedCardMap, business)) {
                // The one-level path uses the bare business string as both the limit key and the
                // counter key.
                int businessCount = savedCardMap.getOrDefault(business, 0) + 1;
                savedCardMap.put(business, businessCount);
                resultCards.add(card);
                LogUtils.info(TAG, " getCardByBusinessLimit resultCards add  business:" + business
                    + " businessId:" + card.getBusinessId());
            } else {
                // 上报
                ReportHelper.reportFailCard(card, "109", packageName);
            }
        } else {
            // 采用二级限制，二级key为business_type
            String detailType = getChildKey(business, kidTypeCode);
            // 二级限制 ，二级key为business_type
            if (parseChildBusiness(packageName, savedCardMap, business, detailType)) {
                int detailCount = savedCardMap.getOrDefault(detailType, 0) + 1;
                savedCardMap.put(detailType, detailCount);
                resultCards.add(card);
                int businessCount = savedCardMap.getOrDefault(business, 0) + 1;
                savedCardMap.put(business, businessCount);

                LogUtils.info(TAG, " getCardByBusinessLimit resultCards add  business:" + detailType
                    + " businessId:" + card.getBusinessId());
            } else {
                // 上报
                ReportHelper.reportFailCard(card, "109", packageName);
            }
        }
        return resultCards;
    }

    /**
     * 仅是一级限制
     */
    public final boolean parseBusiness(String packageName, Map<String, Integer> savedCardMap, String business) {
        // 二级业务大类，比如新闻
        int businessLimitCount = getByBusiness(packageName, business);
        if (businessLimitCount > 0) {
            int savedCount = savedCardMap.getOrDefault(business, 0);
            // This branch only logs; the result comes from the comparison below.
            if (savedCount > businessLimitCount) {
                LogUtils.info(TAG, " parseBusiness business:" + business + " businessLimitCount:"
                    + businessLimitCount + " savedCount:" + savedCount);
            }
            return savedCount < businessLimitCount;
        }
        LogUtils.info(TAG, " parseBusiness business:" + business + " businessLimitCount:" + businessLimitCount);
        // 为0 配置 或者配置的个数为0时，策略都返回false。
        return false;
    }

    /**
     * 根据二级限制 进行对数据进行过滤
     *
     * @param packageName 调用方包名
     * @param savedCardMap 存储已经保存Task的map
     * @param business 业务类型
     * @param detailType 二级业务类型
     * @return true 未达到限制 false 已达到限制
     */
    public final boolean parseChildBusiness(String packageName, Map<String, Integer> savedCardMap,
            String business, String detailType) {
        // 二级业务大类，比如新闻
        int businessLimitCount = getByBusiness(packageName, business);
        // 详细分类，比如头条新闻
        int typeLimit = getByBusiness(packageName, detailType);
        LogUtils.info(TAG, " parseChildBusiness businessLimitCount:" + business + " detailType:"
                + detailType + " businessLimitCount:" + businessLimitCount + " typeLimit:" + typeLimit);
        // 为0 配置 或者配置的个数为0时，策略都返回false。
        if (businessLimitCount <= 0 || typeLimit <= 0) {
            return false;
        }

        // 当前businessCount
        int businessCount = savedCardMap.getOrDefault(business, 0);
        LogUtils.info(TAG, " parseChildBusiness businessCount" + businessCount);
        // 超过返回false。
        if (businessCount >= businessLimitCount) {
            LogUtils.info(TAG, " parseChildBusiness false");
            return false;
        }
        int detailCount = savedCardMap.getOrDefault(detailType, 0);
        return detailCount < typeLimit;
    }

    /**
     * 初始化业务限制配置。
     */
    private void initBusinessLimit() {
        // 在子线程中从本地读取配置。
        ThreadPoolUtils.execute(this::getConfigFromLocal, TAG);
    }

    /**
     * 从本地默认配置和已缓存的云侧配置获取规制信息
     */
    private void getConfigFromLocal() {
        // 使用模块初始化配置
        readDefaultConfig();
        Object value = SharePreferenceUtil.getString(mContext, "cardmgr_sp",
                "sp_key_cloud_limit_config", "card_process");
        // Nothing cached means only the defaults apply.
        if (TextUtils.isEmpty((String) value)) {
            return;
        }
        LogUtils.info(TAG, "read cloud download config:" + value);
        List<LimitConfig> limitConfigList = JsonUtil.fromJsonArray((String) value, LimitConfig.class);
        saveToConfigMap(limitConfigList);
    }

    /**
     * 读取本地配置.
     */
    public final void readDefaultConfig() {
        // Feeds the merged holder and weather lists into the same map that cloud values later
        // update.
        List<LimitConfig> localConfigs = initLocalConfig();
        saveToConfigMap(localConfigs);
    }

    /**
     * Builds one LimitConfig per package by joining the mainLimit lists from every holder and from
     * WeatherCardHelper. For example, a holder with P:[news=3] and weather with P:[weather=1] give
     * a single P:[news=3, weather=1]. If two sources list the same business, the later item in the
     * joined list wins when saveToConfigMap puts them.
     */
    public final List<LimitConfig> initLocalConfig() {
        // 读取的业务卡片Gson配置.
        List<IBusinessCardConfigHolder> holders = mBusinessCardConfigHolders != null ? mBusinessCardConfigHolders
                : SpiServiceLoader.loadSpiServices(IBusinessCardConfigHolder.class)
                .orElse(Collections.emptyList());
        // With no holders at all, the weather limits are not added either and no defaults are
        // applied.
        if (holders == null || holders.isEmpty()) {
            LogUtils.info(TAG, "initLocalConfig is null");
            return new ArrayList<>();
        }
        LogUtils.info(TAG, "init business limit from all businesses local config");
        List<List<LimitConfig>> businessLimitConfigs = holders.stream()
                .map(IBusinessCardConfigHolder::getDisplayLimitInfo)
                .filter(limitConfigs -> limitConfigs != null && !limitConfigs.isEmpty())
                .collect(Collectors.toList());
        // 兜底，天气也需要受到规制.
        businessLimitConfigs.add(WeatherCardHelper.getDisplayLimitInfo());
        // 多数据源需要合并.
        Map<String, LimitConfig> resultMap = new ArrayMap<>();
        businessLimitConfigs.forEach(limitConfigs -> {
            limitConfigs.forEach(limitConfig -> {
                String packageName = limitConfig.getPackageName();
                if (!resultMap.containsKey(packageName)) {
                    // A fresh LimitConfig with its own list is created so addAll does not mutate
                    // any holder's original list.
                    resultMap.put(packageName, new LimitConfig(packageName, new ArrayList<>()));
                }
                LimitConfig finalLimitConfig = resultMap.get(packageName);
                if (finalLimitConfig != null) {
                    finalLimitConfig.getMainLimit().addAll(limitConfig.getMainLimit());
                }
            });
        });
        LogUtils.info(TAG, "LimitConfig size :" + resultMap.values().size());
        return new ArrayList<>(resultMap.values());
    }

    /**
     * 根据业务获取限制个数。
     *
     * @param packageName 调用方包名
     * @param business    业务
     * @return int
     */
    public int getByBusiness(String packageName, String business) {
        // Unlike getDefaultValue, this returns a configured -1 unchanged; callers treat any value
        // of 0 or below as blocked.
        boolean isHadChannelConfig = mBusinessMap.containsKey(packageName);
        LogUtils.info(TAG, "getByBusiness packageName:" + packageName
                + " isHadChannelConfig:" + isHadChannelConfig);
        // 无渠道的使用全量数据。
        if (!isHadChannelConfig) {
            // A package with no configuration is unlimited for every key.
            return Integer.MAX_VALUE;
        }
        Map<String, Integer> configMap = mBusinessMap.get(packageName);
        if (configMap == null) {
            LogUtils.info(TAG, "getByBusiness config is null");
            return Integer.MAX_VALUE;
        }
        LogUtils.info(TAG, "getByBusiness config is " + configMap);

        // Returns Integer.MAX_VALUE for a key the package does not configure, so only listed
        // businesses, types or intent paths are ever capped.
        if (configMap.containsKey(business)) {
            int limit = configMap.getOrDefault(business, 0);
            LogUtils.info(TAG, " business:" + business + " limit=" + limit);
            return limit;
        } else {
            LogUtils.info(TAG, "getByBusiness config do not have this business:" + business);
            return Integer.MAX_VALUE;
        }
    }

    /**
     * 存入更新SP.
     *
     * @param configInfo 查询到的限制信息.
     */
    public final void saveToSharePreference(List<LimitConfig> configInfo) {
        // Stores the full list as one JSON string, replacing any earlier cached value rather than
        // merging with it.
        String limitJson = JsonUtil.listToJson(configInfo);
        LogUtils.info(TAG, "updateSpValue in limitJson = " + limitJson);
        // 保存到SP
        SharePreferenceUtil.putString(mContext, "cardmgr_sp", "sp_key_cloud_limit_config",
            limitJson, "card_process");
    }

    /**
     * Flattens each LimitConfig into its package's table. For example, business "news" limit 3,
     * child "top" limit 2 and grandchild "am" limit 1 give news=3, news_top=2, news_top_am=1.
     * Entries are put key by key, so keys missing from the new list keep their earlier values.
     */
    public final void saveToConfigMap(List<LimitConfig> configInfo) {
        LogUtils.info(TAG, "saveToConfigMap size:" + configInfo);
        configInfo.forEach(limitConfig -> {
            List<LimitConfigItem> mainLimits = limitConfig.getMainLimit();
            // Packages without main limits are skipped entirely and get no table, which leaves
            // them unlimited unless a table already exists.
            if (mainLimits == null || mainLimits.size() == 0) {
                LogUtils.info(TAG, "configItem should not be null or empty");
                return;
            }
            ConcurrentHashMap<String, Integer> orDefault =
                    mBusinessMap.computeIfAbsent(limitConfig.getPackageName(), key -> new ConcurrentHashMap<>());
            mainLimits.forEach(configItem -> {
                if (configItem == null || TextUtils.isEmpty(configItem.getBusiness())) {
                    LogUtils.info(TAG, "business should not be null or empty");
                    return;
                }
                // Each level's limit is stored under its own key, so a card must satisfy every
                // level at once.
                orDefault.put(configItem.getBusiness(), configItem.getLimit());
                // 二级分类.
                List<LimitChildConfigItem> childLimit = configItem.getChildLimit();
                if (childLimit != null && childLimit.size() > 0) {
                    childLimit.forEach(childConfigItem -> {
                        // An empty child type skips only that child and its grandchildren; the
                        // parent business limit is already stored.
                        if (TextUtils.isEmpty(childConfigItem.getType())) {
                            LogUtils.info(TAG, "child business should not be null or empty");
                            return;
                        }
                        // 和二级分类，用_key分开.
                        orDefault.put(getChildKey(configItem.getBusiness(), childConfigItem.getType()),
                            childConfigItem.getLimit());
                        // 三级分类.
                        List<LimitChildConfigItem.ChildConfigItem> childLimits = childConfigItem.getChildLimit();
                        if (childLimits != null && childLimits.size() > 0) {
                            childLimits.forEach(childConfigItem2 -> {
                                if (TextUtils.isEmpty(childConfigItem2.getType())) {
                                    LogUtils.info(TAG, "child2 business should not be null or empty");
                                    return;
                                }
                                String childKey = strJoin(configItem.getBusiness(),
                                        childConfigItem.getType(), childConfigItem2.getType());
                                orDefault.put(childKey, childConfigItem2.getLimit());
                            });
                        }
                    });
                }
            });
            // The map is already attached by computeIfAbsent; putting it again keeps the same
            // entry in place.
            mBusinessMap.put(limitConfig.getPackageName(), orDefault);
            // Logs the package name only after all of its entries have been put.
            LogUtils.info(TAG, "saveToConfigMap packageName:" + limitConfig.getPackageName());
        });
    }

    /**
     * @param callingPackage 调用方包名
     * @param business business
     * @param detailType 详细子类型
     * @param detailTypeSecond 二级详细子类型。
     * @return 获取当前层级的限制。
     */
    public Pair<Integer, String> getCurrentLevelLimit(String callingPackage,
            String business,
            String detailType,
            String detailTypeSecond) {
        // Builds the key one level at a time: business, then business_detailType, then a suffix
        // for detailTypeSecond. It returns the deepest key's limit together with a JSON object of
        // every visited level. For example, news=3 with news_top unset gives (2147483647,
        // {"news":3,"news_top":2147483647}).
        String key;
        // An unknown package gets an empty table, so every level reports Integer.MAX_VALUE.
        Map<String, Integer> configMap = mBusinessMap.getOrDefault(callingPackage, new ConcurrentHashMap<>());

        int limit;
        StringBuilder keyBuild = new StringBuilder(business);
        JsonObject resultObject = new JsonObject();
        resultObject.addProperty(keyBuild.toString(), getDefaultValue(configMap, keyBuild.toString()));
        if (!TextUtils.isEmpty(detailType)) {
            keyBuild.append("_").append(detailType);
            resultObject.addProperty(keyBuild.toString(), getDefaultValue(configMap, keyBuild.toString()));
        }
        // This check does not depend on detailType, so with detailType empty the key becomes
        // business_detailTypeSecond.
        if (!TextUtils.isEmpty(detailTypeSecond)) {
            keyBuild.append("_").append(detailTypeSecond);
            resultObject.addProperty(keyBuild.toString(), getDefaultValue(configMap, keyBuild.toString()));
        }
        key = keyBuild.toString();
        limit = getDefaultValue(configMap, key);
        return new Pair<>(limit, resultObject.toString());
    }

    /**
     * 获取默认限制值. 【MAX_VALUE:表示无限制，0:表示不响应，其他表示限制值】
     * @param limitConfig  限制详情.
     * @param level  限制key
     * @return 获取当前层级的限制。
     */
    public final int getDefaultValue(Map<String, Integer> limitConfig, String level) {
        // A missing key means unlimited (Integer.MAX_VALUE) and -1 becomes 0 (blocked); every
        // other stored value, including other negatives, is returned unchanged.
        int limit = limitConfig.getOrDefault(level, Integer.MAX_VALUE);
        return limit == -1 ? 0 : limit;
    }

    /**
     * @param business     业务code.
     * @param childBusiness 二级业务code.
     * @return 拼接规则
     */
    public final String getChildKey(String business, String childBusiness) {
        // Produces the same string as strJoin with two keys, so two-level business keys and
        // two-level intent keys share one format.
        return business + "_" + childBusiness;
    }

    /**
     * 拼接三级key.
     * @param keys  keys.
     * @return 拼接规则结果
     */
    public final String strJoin(String... keys) {
        // Joins with "_" in argument order; a null element is added as the text "null", the same
        // as string concatenation in getChildKey.
        StringJoiner stringJoiner = new StringJoiner("_");
        for (String key : keys) {
            stringJoiner.add(key);
        }
        return stringJoiner.toString();
    }

    @Override
    public void refreshUpdateTime(long updateTime) {
        // Whether a day has passed is decided by CardMgrUtil against the lazily loaded last update
        // time; if it has not, nothing changes.
        if (!CardMgrUtil.checkIfOneDayPassed(getLastUpdateTime(), updateTime)) {
            // 没有到时间点
            LogUtils.info(TAG, "update time cancled");
            return;
        }
        // The stored time is the value CardMgrUtil.getCorrectUpdateTime derives from the old and
        // new times and the "sp_key_limit_mixed_new" key, not updateTime itself.
        mLastUpdateTime = CardMgrUtil.getCorrectUpdateTime(getLastUpdateTime(),
                updateTime, mContext, "sp_key_limit_mixed_new");
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp",
                "sp_key_cloud_limit_config_time", mLastUpdateTime, "card_process");
    }

    @Override
    public void recordFailedTime(long failedTime) {
        // Kept in memory and persisted so getLastFailedTime can reuse it later without rereading.
        mLastFailedTime = failedTime;
        SharePreferenceUtil.putLong(mContext, "cardmgr_sp",
                "sp_key_cloud_limit_fail_time", failedTime, "card_process");
    }

    private long getLastUpdateTime() {
        // When the persisted value is itself 0, the field stays 0 and SharedPreferences is read
        // again on every call.
        if (mLastUpdateTime == 0L) {
            mLastUpdateTime = SharePreferenceUtil.getLong(mContext, "cardmgr_sp",
                    "sp_key_cloud_limit_config_time", "card_process");
        }
        LogUtils.info(TAG, " getLastUpdateTime:" + mLastUpdateTime);
        return mLastUpdateTime;
    }

    private long getLastFailedTime() {
        // Absent storage yields -1, which is non-zero, so later calls reuse the field instead of
        // reading again.
        if (mLastFailedTime == 0L) {
            mLastFailedTime = SharePreferenceUtil.getLong(mContext, "cardmgr_sp",
                    "sp_key_cloud_limit_fail_time", "card_process", -1L);
        }
        LogUtils.info(TAG, " mLastFailedTime:" + mLastFailedTime);
        return mLastFailedTime;
    }
}
