package com.hihonor.assistant.cardsortmgr.controller;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.ArrayMap;

import androidx.sqlite.db.SimpleSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.CardSortManager;
import com.hihonor.assistant.cardsortmgr.database.CardSortDBUtils;
import com.hihonor.assistant.cardsortmgr.database.dao.CardSortDao;
import com.hihonor.assistant.cardsortmgr.database.dao.ExposureDao;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.helper.CardMgrUtil;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.helper.SceneHilogHelper;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.EntityConvert;
import com.hihonor.assistant.cardsortmgr.model.ExpoRefreshInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Optional;

/**
 * 卡片管理数据库处理类
 */
public class CardManagerController {
    public static final String TAG = "CardManagerController";

    public final CardSortDao mCardMgrDao;

    public final ExposureDao mExposureDao;

    public final CardLocalCache mCache;

    public final CardFileCache mCardFileCache;

    public final CardDbCache mCardDbCache;

    public final DataRepository mDataRepo;
    /**
     * 卡片表变化标识
     */
    public volatile boolean isCardChanged;

    /**
     * 是否需要清空数据库表
     */
    public volatile boolean isNeedClear = true;

    public CardManagerController(Context context) {
        mCardMgrDao = CardSortDBUtils.getInstance(context).getCardSortDao();
        mExposureDao = CardSortDBUtils.getInstance(context).getExposureDao();
        mCache = CardLocalCache.getInstance();
        mCardFileCache = new CardFileCache(context);
        mCardDbCache = new CardDbCache();
        mDataRepo = new DataRepository(this);
    }

    /**
     * insert one card
     *
     * @param entity entity
     * @return long
     */
    public synchronized long insertCard(CardSortEntity entity) {
        // This is the only writer that re-arms isNeedClear as well as isCardChanged.
        long result = mCardMgrDao.insertSortCard(entity);
        isCardChanged = true;
        isNeedClear = true;
        return result;
    }
    /**
     * 将曝光数据迁移到DataRepository
     */
    public void migrateExposureToDataRepository() {
        mDataRepo.migrateExposureToDataRepository();
    }

    /**
     * 查询全部曝光,从DataRepo或Database中查询
     */
    public ArrayMap<String, List<ExposureEntity>> queryAllExposureList() {
        return queryAllExposureList(false);
    }

    /**
     * 查询全部曝光,从DataRepo或Database中查询
     *
     * @param isCheckExposure 是否检查曝光
     */
    public ArrayMap<String, List<ExposureEntity>> queryAllExposureList(boolean isCheckExposure) {
        List<ExposureEntity> allExposureEntity;

        // DB to DataRepo迁移标志位
        boolean isExposureToDataRepository =
            CardLocalCache.getInstance().decodeBoolean("isExposureToDataRepository", false);
        // Until the migration flag is stored, migration is started and this call still reads from
        // the database. After that, exposures come from the DataRepository.
        if (!isExposureToDataRepository) {
            LogUtils.info(TAG, "query exposure from Database");
            CardSortManager.getInstance().migrateExposureToDataRepository();
            allExposureEntity = queryAllExposure();
        } else {
            // 从DataRepository查询卡片曝光
            allExposureEntity = mDataRepo.queryAllExposure(isCheckExposure);
        }
        ArrayMap<String, List<ExposureEntity>> groupedExposureMap = new ArrayMap<>();
        if (allExposureEntity != null && !allExposureEntity.isEmpty()) {
            allExposureEntity.forEach(exposureEntity -> {
                // 构建Business-BusinessId键
                String key = exposureEntity.getBusiness() + "_" + exposureEntity.getBusinessId();
                // 获取或创建对应key的列表
                List<ExposureEntity> list = groupedExposureMap.getOrDefault(key, new ArrayList<>()) ;
                // 添加当前实体到列表
                list.add(exposureEntity);
                // The put is needed for the first entity of a key, because getOrDefault returned a
                // new list that is not yet in the map.
                groupedExposureMap.put(key, list);
            });
        }
        return groupedExposureMap;
    }

    /**
     * 查询卡片基础信息从卡片数据库或缓存中查
     *
     * @param businessId businessId
     * @param business   business
     * @return 基础信息
     */
    public synchronized CardSortEntity queryCardByKey(String businessId, String business) {
        // The key has no separator. It is compared against the same concatenation of each cached
        // card. The database is queried when no cache exists, the soft reference was cleared, a
        // write has changed the cards since the cache was filled, or nothing matches.
        String key = business + businessId;
        LogUtil.debug(TAG, "queryCardByKey: " + key);
        // 先从缓存中查
        return Optional.ofNullable(isCardChanged ? null : mCardDbCache.getCacheCardList())
                .map(Reference::get) // 获取缓存或为null
                .filter(Objects::nonNull) // 过滤null值
                .flatMap(cachedList -> cachedList.stream()
                        .filter(Objects::nonNull) // 过滤null元素
                        .filter(card -> TextUtils.equals(card.getBusiness() + card.getBusinessId(), key))
                        .findFirst()
                )
                .orElseGet(() -> { // 缓存未命中，从数据库查询
                    return mCardMgrDao.queryCardByIdBusiness(businessId, business);
                });
    }

    /**
     * insert one card and cache its resources
     *
     * @param displayArgs displayArgs
     * @return long
     */
    public synchronized long insertCard(CardDisplayRequestArgWrapper displayArgs) {
        // The entity is built from the wrapper returned by the resource step, not from the
        // incoming wrapper.
        CardDisplayRequestArgWrapper wrapArgs = cacheCardResources(displayArgs);
        CardSortEntity entity = EntityConvert.convert(wrapArgs.getRealArg(), wrapArgs.getBusinessSwitch(),
            wrapArgs.getBoothSwitchState());
        long result = mCardMgrDao.insertSortCard(entity);
        isCardChanged = true;
        return result;
    }

    /**
     * 插入不存在的曝光数据
     *
     * @param insertList 曝光列表
     */
    public synchronized void insertIfNotExistExposure(List<ExposureEntity> insertList) {
        mExposureDao.insertIfNotExistExposure(insertList);
    }

    /**
     * 更新卡片信息
     *
     * @param oldCard     原始卡片对象
     * @param displayArgs 更新参数
     * @return 影响行数
     */
    public synchronized long updateCard(CardSortEntity oldCard, CardDisplayRequestArgWrapper displayArgs) {
        // 1. 处理卡片资源
        CardDisplayRequestArgWrapper wrapArgs = cacheCardResources(displayArgs);
        // 2. 合并参数并转换为实体
        CardSortEntity entity = EntityConvert.updateEntity(oldCard, wrapArgs.getRealArg(), wrapArgs.getBusinessSwitch(),
            wrapArgs.getBoothSwitchState());
        // 3. 持久化到数据库
        long result = mCardMgrDao.insertSortCard(entity);
        isCardChanged = true; // 标记卡片数据变更
        return result;
    }

    /**
     * 缓存卡片资源（文件+视图）
     *
     * @param cardArgsWrapper 原始参数包装
     * @return 处理后的参数包装
     */
    public final CardDisplayRequestArgWrapper cacheCardResources(CardDisplayRequestArgWrapper cardArgsWrapper) {
        CardDisplayRequestArgWrapper wrapper = saveOrUpdateRes(cardArgsWrapper);
        cacheCardView(wrapper);
        return wrapper;
    }

    /**
     * 单个卡片更新到数据库
     *
     * @param entity 卡片
     * @return int
     */
    public synchronized int updateCard(CardSortEntity entity) {
        int count = mCardMgrDao.updateCard(entity);
        isCardChanged = true;
        return count;
    }

    /**
     * 批量卡片更新到数据库
     *
     * @param entities 卡片列表
     * @return int
     */
    public synchronized int updateCards(List<CardSortEntity> entities) {
        int count = mCardMgrDao.updateCards(entities);
        isCardChanged = true;
        return count;
    }

    /**
     * 更新刷新时间
     *
     * @param business   business
     * @param businessId businessId
     * @param time       time
     * @return int
     */
    public synchronized int updateRefreshTime(String business, String businessId, long time) {
        int count = mCardMgrDao.updateCardsRefreshTime(business, businessId, time);
        isCardChanged = true;
        return count;
    }

    /**
     * 更新卡片曝光
     *
     * @param businessId  businessId
     * @param business    business
     * @param packageName packageName
     * @param exposure    exposure
     * @return int
     */
    public synchronized int updateExposure(String businessId, String business, String packageName, long exposure) {
        // 曝光统计
        return mExposureDao.updateExposure(businessId, business, packageName, exposure);
    }

    /**
     * 重置总卡片
     *
     * @param businessId businessId
     * @param business   business
     * @param exposure   exposure
     */
    public synchronized void resetExposure(String businessId, String business, long exposure) {
        // 曝光统计
        mExposureDao.resetExposure(businessId, business, exposure);

        // Both the database and the DataRepository copies are reset, so later queries agree
        // whichever source they read.
        mDataRepo.resetCardsExposure(businessId, business, "resetCardsExposure");
    }

    /**
     * 重置日卡片
     *
     * @param businessId businessId
     * @param business   business
     * @param exposure   exposure
     */
    public synchronized void resetPerDayExposure(String businessId, String business, long exposure) {
        // 曝光统计
        mExposureDao.resetPerDayExposure(businessId, business, exposure);

        mDataRepo.resetCardsExposure(businessId, business, "resetPerDayCardsExposure");
    }

    /**
     * delete one card
     *
     * @param businessId 业务id
     * @param business   业务类型
     * @return int
     */
    public synchronized int deleteCard(String businessId, String business) {
        // Exposure, file and cache cleanup run only when a card row was actually deleted.
        int result = mCardMgrDao.deleteCardByKey(businessId, business);
        if (result > 0) {
            // The cache key is "businessId-business", for example "7-weather". This order differs
            // from the exposure key.
            String key = String.format(Locale.ENGLISH, "%s-%s", businessId, business);
            // 删除曝光列表对应的卡片数据
            mExposureDao.deleteExposureByKey(businessId, business);
            mDataRepo.deleteExposure(businessId, business);
            // 删除缓存卡片信息
            mCardFileCache.delete(mCache.get(key));
            deleteCacheByKey(businessId, business);
            isCardChanged = true;
        }
        return result;
    }

    /**
     * 删除全部曝光数据
     */
    public synchronized void deleteAllExposure() {
        mExposureDao.deleteAllExposure();
    }

    /**
     * 清除过期数据
     *
     * @return List
     */
    public synchronized List<CardSortEntity> clearOverTimeCards() {
        // One timestamp is used for both the query and the delete, so the returned list matches
        // the rows removed.
        long now = System.currentTimeMillis();
        List<CardSortEntity> delList = mCardMgrDao.queryOverTimeCards(now);
        LogUtils.info(TAG, "clearOverTimeCards size : " + (delList == null ? 0 : delList.size()));
        int result = mCardMgrDao.deleteOverTimeCards(now);
        if (result > 0) {
            isCardChanged = true;
        }
        mExposureDao.deleteOverTimeCards(now);
        mDataRepo.deleteExposure(delList);
        // delList may be null when the DAO returns nothing; deleteCache treats null and empty as
        // no-ops.
        deleteCache(delList);
        return delList;
    }

    /**
     * delete cache
     *
     * @param delList 清除列表
     */
    public final synchronized void deleteCache(List<CardSortEntity> delList) {
        if (delList == null || delList.isEmpty()) {
            return;
        }
        LogUtils.info(TAG, "deleteCache size:" + delList.size());
        // Only cache entries are removed here; file resources are not deleted on this path.
        delList.forEach(v -> {
            SceneHilogHelper.deleteCard(v.getBusiness(), v.getBusinessId(), "deleteByOverEndTime");
            deleteCacheByKey(v.getBusinessId(), v.getBusiness());
        });
    }

    /**
     * delete cache by key
     *
     * @param businessId businessId
     * @param business   business
     */
    public synchronized void deleteCacheByKey(String businessId, String business) {
        // This must match the key format used by cacheCardView and deleteCard, or entries would be
        // left behind.
        String key = String.format(Locale.ENGLISH, "%s-%s", businessId, business);
        LogUtils.info(TAG, "deleteCache key:" + key);
        // CardLocalCache.remove drops the memory entry and then the disk entry.
        CardLocalCache.getInstance().remove(key);
    }

    /**
     * 更新上次应用top时长
     *
     * @param modifiedCards 更新占比的卡片
     */
    public void updateTopDuration(List<CardSortEntity> modifiedCards) {
        mDataRepo.updateTopDuration(modifiedCards);
    }

    /**
     * 查询卡片是否存在
     *
     * @param businessId businessId
     * @param business   business
     * @return boolean
     */
    public synchronized boolean isExist(String businessId, String business) {
        return mCardMgrDao.checkExist(businessId, business) > 0;
    }

    /**
     * 查询全部卡片
     *
     * @return List
     */
    public synchronized List<CardSortEntity> queryAllCards() {
        LogUtil.info(TAG, "queryAllCards isCardChanged : " + isCardChanged);
        List<CardSortEntity> cardSortEntities = null;
        Reference<List<CardSortEntity>> cacheCardList = mCardDbCache.getCacheCardList();
        if (cacheCardList != null) {
            cardSortEntities = cacheCardList.get();
        }
        // A reload happens when a write flagged a change or the soft reference was cleared. A null
        // result from the DAO is cached as an empty list, so it is not retried on every call.
        if (isCardChanged || cardSortEntities == null) {
            cardSortEntities = mCardMgrDao.queryAllCards();
            if (cardSortEntities == null) {
                cardSortEntities = Collections.emptyList();
                LogUtil.warn(TAG, "queryAllCards returned null from database");
            }
            mCardDbCache.setCacheCardList(cardSortEntities);
            isCardChanged = false;
            LogUtil.info(TAG, "Cache updated, size: " + cardSortEntities.size());
        }
        // Callers get a read-only view of the cached list, so they cannot change the shared cache.
        return Collections.unmodifiableList(cardSortEntities);
    }

    /**
     * 查询卡片总数
     *
     * @return int
     */
    public synchronized int queryCardSize() {
        return mCardMgrDao.queryCardSize();
    }

    /**
     * 查询意图(事件)卡片数量
     *
     * @return int
     */
    public synchronized int queryEventCardSize() {
        return mCardMgrDao.queryEventCardSize();
    }

    /**
     * 查询全部曝光
     *
     * @return List
     */
    public synchronized List<ExposureEntity> queryAllExposure() {
        return mExposureDao.queryAllExposure();
    }

    /**
     * 根据包名查询曝光列表
     *
     * @param packageName 包名
     * @return List
     */
    public synchronized List<ExposureEntity> queryExposureByPackage(String packageName) {
        return mExposureDao.queryExposureByPackage(packageName);
    }

    /**
     * 查询顶部卡片
     *
     * @param topui     顶部类型
     * @param blockList 屏蔽列表
     * @return List
     */
    public synchronized List<CardSortEntity> queryTopCards(int topui, List<String> blockList) {
        return mCardMgrDao.queryTopCards(topui, blockList);
    }

    /**
     * 查询非屏蔽列表卡片
     *
     * @param blockLists 屏蔽列表
     * @return List
     */
    public synchronized List<CardSortEntity> queryCardsExceptBlock(List<String> blockLists) {
        return mCardMgrDao.queryCardsExceptBlock(blockLists);
    }

    /**
     * 查询需要刷新的卡片
     *
     * @param time 查询条件
     * @return List
     */
    public synchronized List<CardSortEntity> queryAllUpdateCards(long time) {
        return mCardMgrDao.queryAllUpdateCards(time);
    }

    /**
     * 查询可展示的卡片
     *
     * @return 可展示的卡片缓存列表
     * @param mBlockList 屏蔽列表
     */
    public synchronized List<CardSortEntity> queryAllCanShowedCards(List<String> mBlockList) {
        return mCardMgrDao.queryAllShowCards(mBlockList);
    }

    /**
     * batch insert card
     *
     * @param argLists argLists
     * @return boolean
     */
    public synchronized boolean insertCards(List<CardDisplayRequestArgWrapper> argLists) {
        // 处理文件资源缓存
        List<CardDisplayRequestArgWrapper> cachedArgs = new ArrayList<>();
        argLists.forEach((v) -> cachedArgs.add(cacheCardResources(v)));

        // 预处理，收集需要插入的卡片信息
        List<CardSortEntity> entities = displayToEntity(cachedArgs);

        // 批量数据库插入
        mCardMgrDao.insertSortCards(entities);
        // 标记数据变更
        isCardChanged = true;
        // Always returns true; the DAO insert result is not checked.
        return true;
    }

    /**
     * convert CardDisplayRequestArgWrapper to CardSortEntity
     *
     * @param argLists 卡列表
     * @return list
     */
    public final List<CardSortEntity> displayToEntity(List<CardDisplayRequestArgWrapper> argLists) {
        List<CardSortEntity> result = new ArrayList<>();
        argLists.forEach(v -> {
            result.add(EntityConvert.convert(v.getRealArg(), v.getBusinessSwitch(), v.getBoothSwitchState()));
        });
        return result;
    }

    /**
     * 缓存更新卡
     *
     * @param args args
     */
    public final synchronized void cacheCardView(CardDisplayRequestArgWrapper args) {
        String key = String.format(Locale.ENGLISH, "%s-%s", args.getBusinessId(), args.getBusiness());
        // This writes to disk every time, but refreshes memory only when the key is already
        // loaded.
        boolean isSuccess = mCache.put(key, args.getRealArg());
        LogUtils.info(TAG, "cache card view " + isSuccess + " rv:" + args.getCardRemoteViews());
    }
    /**
     * 存储card资源
     *
     * @param args args
     * @return CardDisplayRequestArgWrapper
     */
    public final CardDisplayRequestArgWrapper saveOrUpdateRes(CardDisplayRequestArgWrapper args) {
        // 图片缓存
        return mCardFileCache.saveOrUpdateFileRes(args);
    }

    /**
     * 根据包名查询当前卡片(无曝光数据，默认0)
     *
     * @param businessId  卡片ID
     * @param business    卡片类型
     * @param packageName 包名
     * @return 曝光
     */
    public long queryExposureByKey(String businessId, String business, String packageName) {
        // Each call regroups every exposure and may start the migration. The default empty list
        // means the null check never fires.
        List<ExposureEntity> entities =
            queryAllExposureList().getOrDefault(business + "_" + businessId, new ArrayList<>());
        if (entities == null) { // 查询总的
            return 0;
        }
        for (ExposureEntity entity : entities) {
            if (entity == null) {
                continue;
            }
            if (TextUtils.equals(entity.getPackageName(), packageName)) {
                // The first entity whose package matches wins. Without a match the result is 0.
                return entity.getExposure();
            }
        }
        return 0;
    }

    /**
     * 根据卡片维度查总天数
     *
     * @param businessId 卡片ID
     * @param business   卡片类型
     * @return 曝光总天数
     */
    public long queryExposureByBusiness(String businessId, String business) {
        List<ExposureEntity> entities =
            queryAllExposureList().getOrDefault(business + "_" + businessId, new ArrayList<>());
        if (entities == null) { // 查询总的
            return 0;
        }
        // The total across all packages for the card, skipping null entries. No entries gives 0.
        return entities.stream()
            .filter(Objects::nonNull)
            .mapToLong(ExposureEntity::getExposure)
            .sum();
    }

    /**
     * 手动曝光
     *
     * @param cardInfoList 卡片列表
     * @param packageName 包名
     * @return int
     */
    public int sendExposureData(List<CardInfo> cardInfoList, String packageName) {
        return mDataRepo.sendExposureData(cardInfoList, packageName);
    }

    /**
     * 查询卡总的曝光
     *
     * @param businessId 卡片ID
     * @param business   卡片类型
     * @return long
     */
    public long queryExposureIncreasedByBusiness(String businessId, String business) {
        List<ExposureEntity> entities =
            queryAllExposureList().getOrDefault(business + "_" + businessId, new ArrayList<>());
        if (entities == null) { // 查询总的
            return 0;
        }
        // extras1 is parsed as a long with 0L passed as the fallback. For example, values "5" and
        // "3" sum to 8.
        return entities.stream()
            .filter(Objects::nonNull)
            .mapToLong(v -> CardMgrUtil.str2Long(v.getExtras1(), 0L)).sum();
    }

    /**
     * resetAllIncreasedExposure
     */
    public synchronized void resetAllIncreasedExposure() {
        mExposureDao.resetIncreasedExposure();
    }

    /**
     * 重置所有每日卡片
     */
    public void resetAllPerDayExposure() {
        mDataRepo.resetAllPerDayCardsExposure();
    }

    /**
     * queryCardsBusiness
     *
     * @param types        类型
     * @return List<CardSortEntity>
     */
    public synchronized List<CardSortEntity> queryCardsBusiness(ArrayList<String> types) {
        return mCardMgrDao.queryCardsBusinessType(types);
    }

    /**
     * 查询当前场景下所有卡片
     *
     * @param aliasBusiness 情景卡或意图卡记录
     * @return List
     */
    public synchronized List<CardSortEntity> queryCardsByBusiness(String aliasBusiness) {
        return mCardMgrDao.queryCardsByBusiness(aliasBusiness);
    }

    /**
     * 查询所有意图卡片
     *
     * @return List
     */
    public synchronized List<CardSortEntity> queryPartnerCards() {
        return mCardMgrDao.queryPartnerCards();
    }

    /**
     * 查询所有场景卡片
     *
     * @param aliasBusiness 情景卡或意图卡记录
     * @return List
     */
    public synchronized List<CardSortEntity> queryCardsByAliasAndBusiness(String aliasBusiness) {
        // The pattern wraps the quoted field text in % wildcards. For example, "travel" gives
        // %aliasBusiness":"travel%.
        String aliasBusinessKeyword = "%aliasBusiness\":\"" + aliasBusiness + "%";
        return mCardMgrDao.queryCardsByAliasBusiness(aliasBusiness, aliasBusinessKeyword);
    }

    /**
     * 更新开关状态
     * 更新失效卡片状态
     *
     * @param switchState 状态
     * @param business    情景卡类型
     * @return int
     */
    public synchronized int updateSwitchState(String business, int switchState) {
        String aliasBusiness = "%aliasBusiness\":\"" + business + "%";
        int count = mCardMgrDao.updateSwitchState(business, aliasBusiness, switchState);
        isCardChanged = true;
        return count;
    }

    /**
     * updateBoothSwitchState
     *
     * @param business         情景卡类型
     * @param abilitySwitch    能力开关
     * @param boothSwitchState 开关状态
     * @return int
     */
    public synchronized int updateBoothSwitchState(String business,
        int abilitySwitch, int boothSwitchState) {
        String aliasBusiness = "%aliasBusiness\":\"" + business + "%";
        int count = mCardMgrDao.updateBoothSwitchState(business, aliasBusiness, abilitySwitch,
            boothSwitchState);
        isCardChanged = true;
        return count;
    }

    /**
     * 找到所有正常存在的卡片
     * 找到所有正常存在的意图卡、签名卡
     * 找到所有未到期的情景卡
     *
     * @param now 当前time
     * @return 卡片实体类列表
     */
    public synchronized List<CardSortEntity> queryAllValidCards(long now) {
        return mCardMgrDao.queryAllValidCards(now);
    }

    /**
     * 查询卡片刷新配置
     *
     * @return 卡列表
     */
    public ArrayMap<String, ExpoRefreshInfo> queryAllExpoRefreshConfig() {
        return mDataRepo.queryAllExpoRefreshInfo();
    }

    /**
     * 修改卡片刷新时间
     *
     * @param refreshInfo 所有卡片刷新时间
     */
    public void sendExpoRefreshInfo(List<ExpoRefreshInfo> refreshInfo) {
        mDataRepo.sendExpoRefreshInfo(refreshInfo);
    }

    /**
     * 查询卡片曝光信息
     *
     * @param businessId 卡片ID
     * @param business   卡片类型
     * @return 曝光信息
     */
    public synchronized List<ExposureEntity> queryExposureById(String businessId, String business) {
        return mDataRepo.queryCardExposure(business, businessId);
    }

    /**
     * 更新卡片序号
     *
     * @param businessId 卡片ID
     * @param business   卡片类型
     * @param sortOrder  序号
     */
    public synchronized void updateCardSort(String businessId, String business, int sortOrder) {
        mCardMgrDao.updateCardSort(businessId, business, sortOrder);
        isCardChanged = true;
    }

    /**
     * 保存被点击过
     *
     * @param businessId 卡片ID
     * @param business   卡片类型
     */
    public synchronized void saveCardClickStateByKey(String businessId, String business) {
        mCardMgrDao.saveCardClickedByKey(businessId, business);
        isCardChanged = true;
    }

    /**
     * 查询卡片待开放列表
     *
     * @param blockList 屏蔽列表
     * @return 待开放列表
     */
    public synchronized List<CardSortEntity> queryBoardCardList(List<String> blockList) {
        return mCardMgrDao.queryBoardCardList(blockList);
    }

    /**
     * 查询对应包名对应卡片
     *
     * @param pkgName 包名
     * @return 卡片列表
     */
    public synchronized List<CardSortEntity> queryCardListByPkg(String pkgName) {
        return mCardMgrDao.queryCardsByPkg(pkgName);
    }

    /**
     * 查询外部对应包名的卡片
     *
     * @param pkgName 包名
     * @return 卡列表
     */
    public synchronized List<CardSortEntity> queryCardsByExternalApp(String pkgName) {
        return mCardMgrDao.queryCardsByExternalApp(pkgName);
    }

    /**
     * 更新外部对应包名的卡片
     *
     * @param pkgName      包名
     * @param updateSwitch 更新开关
     */
    public synchronized int updateCardsByExternalApp(String pkgName, int updateSwitch) {
        int count = mCardMgrDao.updateCardsByExternalApp(pkgName, updateSwitch);
        isCardChanged = true;
        return count;
    }

    /**
     * updateThirdBoothSwitch
     *
     * @param pkgName          包名
     * @param abilitySwitch    能力开关
     * @param boothSwitchState 开放开关
     */
    public synchronized int updateThirdBoothSwitch(String pkgName, int abilitySwitch,
        int boothSwitchState) {
        int result = mCardMgrDao.updateThirdBoothSwitch(pkgName, abilitySwitch, boothSwitchState);
        isCardChanged = true;
        return result;
    }

    /**
     * queryCardsInfo
     *
     * @param sql          sql
     * @return Cursor
     */
    public synchronized Cursor queryCardsInfo(SupportSQLiteQuery sql) {
        // The returned Cursor belongs to the caller, who must close it.
        return mCardMgrDao.queryCardsInfo(sql);
    }

    /**
     * queryCardInfosBySql
     *
     * @param whereClause where条件
     * @param args 参数
     * @return List&lt;CardSortEntity&gt;
     */
    public synchronized List<CardSortEntity> queryCardInfosBySql(String whereClause,
        String[] args) {
        // Null columns select every column, so this yields SELECT * FROM CardSortEntity plus the
        // where clause. A null whereClause omits WHERE. Values in args are bound to the ?
        // placeholders.
        String sql =
            SQLiteQueryBuilder.buildQueryString(false, "CardSortEntity", null, whereClause, null,
                null, null, null);
        SimpleSQLiteQuery simpleSQLiteQuery = new SimpleSQLiteQuery(sql, args);
        return mCardMgrDao.queryCardInfosBySql(simpleSQLiteQuery);
    }

    /**
     * getFileUri
     *
     * @param multiArgs 卡数组
     * @param uri uri
     * @param name current
     * @return Uri
     */
    public Uri getFileUri(CardDisplayRequestMultiArgs multiArgs,
        Uri uri, String name) {
        return mCardFileCache.getFileUri(multiArgs, uri, name);
    }

    /**
     * getCardIconUri
     *
     * @param business 卡类型
     * @param businessId 卡ID
     * @param uri uri
     * @return Uri
     */
    public Uri getCardIconUri(String business, String businessId, Uri uri) {
        return mCardFileCache.getCardIconUri(business, businessId, uri);
    }

    /**
     * 清空数据仓dataRepository数据
     */
    public void clearDataRepoExposure() {
        mDataRepo.clearDataRepoExposure();
    }

    /**
     * getCardFile
     *
     * @param business 业务
     * @param businessId 业务Id
     * @param uri uri
     * @param name name
     * @return String
     */
    public String getCardFile(String business, String businessId, Uri uri,
        String name) {
        return mCardFileCache.getCardFileAbsolutePath(business, businessId, uri, name);
    }

    /**
     * 向数据仓写入卡片曝光数据
     * @param exposureDataToDataRepository 曝光数据
     */
    public void addExposureDataToDataRepository(List<ExposureEntity> exposureDataToDataRepository) {
        mDataRepo.addCardExposureData(exposureDataToDataRepository);
    }

    /**
     * clearTable
     */
    public void clearTable() {
        // 清除数据库
        if (isNeedClear) {
            // Tables are cleared at most once between card inserts through
            // insertCard(CardSortEntity).
            CardSortDBUtils.getInstance(ContextUtils.getContext()).clearTables();
            isNeedClear = false;
        }
        // The change flag is set even when nothing was cleared, so the next queryAllCards reads
        // the database again.
        isCardChanged = true;
    }
}
