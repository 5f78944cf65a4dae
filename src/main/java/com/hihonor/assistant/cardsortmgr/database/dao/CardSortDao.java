package com.hihonor.assistant.cardsortmgr.database.dao;

import android.database.Cursor;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.RawQuery;
import androidx.room.Update;
import androidx.sqlite.db.SupportSQLiteQuery;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.List;

/**
 * 排序卡片操作接口
 *
 */
@Dao
public interface CardSortDao {
    /**
     * 检查卡片是否存在
     *
     * @param businessId 卡片唯一标识
     * @param business   卡片业务类型
     * @return 存在为大于0的数字，否则为0
     */
    @Query("SELECT count(1) FROM CardSortEntity " + "WHERE businessId = :businessId AND business = :business")
    int checkExist(String businessId, String business);

    /**
     * 执行原始sql语句
     *
     * @param supportSQLiteQuery sql
     * @return 执行结果
     */
    @RawQuery
    int checkpoint(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * 查询排序实体
     *
     * @param businessId 卡片唯一标识
     * @param business   卡片业务类型
     * @return 卡片实体
     */
    @Query("SELECT * FROM CardSortEntity " + "WHERE businessId = :businessId AND business = :business")
    CardSortEntity queryCardByIdBusiness(String businessId, String business);

    /**
     * 查询卡片的结束时间
     *
     * @param businessId 卡片唯一标识
     * @param business   卡片业务类型
     * @return 卡片结束时间
     */
    @Query("SELECT endTime FROM CardSortEntity " + "WHERE businessId = :businessId AND business = :business")
    long queryCardEndTime(String businessId, String business);

    /**
     * 1.查询卡片排序列表，按照sortOrder排序
     * 2.对插件进行排除
     *
     * @param blackBusinessTypeList 不支持的插件列表
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (:blackBusinessTypeList) " +
            "AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder ASC")
    List<CardSortEntity> queryCardsExceptBlock(List<String> blackBusinessTypeList);

    /**
     * 1.查询卡片排序列表，按照sortOrder排序
     * 2.获取前num个卡片排序结果
     * 3.对插件进行排除
     *
     * @param num                   获取个数
     * @param blackBusinessTypeList 不支持的插件列表
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type) NOT IN (:blackBusinessTypeList) " +
            "AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder ASC LIMIT 0,:num")
    List<CardSortEntity> queryTopCards(int num, List<String> blackBusinessTypeList);

    /**
     * 查询卡片排序列表，按照sortOrder排序
     *
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity where cardVersionCode = packageVersionCode ORDER BY sortOrder")
    List<CardSortEntity> queryAllCards();

    /**
     * 查询在当前时间之前已过期的卡片列表
     *
     * @param curMillions 当前时间
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity WHERE endTime > 0 and endTime <= :curMillions")
    List<CardSortEntity> queryOverTimeCards(long curMillions);

    /**
     * 查询需要升级的卡片
     *
     * @param curMillions 当前时间
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity where cardVersionCode <> packageVersionCode and "
            + " endTime > :curMillions ")
    List<CardSortEntity> queryAllUpdateCards(long curMillions);

    /**
     * 查询第三方卡片
     *
     * @param externalApp 第三方卡片标识
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity  WHERE extras3 = :externalApp")
    List<CardSortEntity> queryCardsByExternalApp(String externalApp);

    /**
     * 按包名查询卡片
     *
     * @param packageName 包名
     * @return 卡片列表
     */
    @Query("SELECT * FROM CardSortEntity  WHERE widgetPackage = :packageName")
    List<CardSortEntity> queryCardsByPkg(String packageName);

    /**
     * 使用指定业务类型查询卡片
     *
     * @param business 业务类型
     * @return 卡片列表
     */
    @Query("SELECT * FROM CardSortEntity WHERE business = :business")
    List<CardSortEntity> queryCardsByBusiness(String business);

    /**
     * 使用业务类型或别名查询卡片
     *
     * @param business      业务类型
     * @param aliasBusiness 别名匹配条件
     * @return 卡片列表
     */
    @Query("SELECT * FROM CardSortEntity WHERE business = :business or extras6 like :aliasBusiness")
    List<CardSortEntity> queryCardsByAliasBusiness(String business, String aliasBusiness);

    /**
     * 原始sql语句查询卡片列表
     *
     * @param supportSQLiteQuery 原始sql
     * @return 查询结果
     */
    @RawQuery
    List<CardSortEntity> queryCardInfosBySql(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * 原始sql语句查询卡片列表
     *
     * @param supportSQLiteQuery 原始sql
     * @return 查询结果
     */
    @RawQuery
    Cursor queryCardsInfo(SupportSQLiteQuery supportSQLiteQuery);

    /**
     * 按业务ID与业务类型的组合查询卡片列表
     *
     * @param takeBusinessTypeList 业务ID与业务类型组合列表
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity WHERE (businessId|| '-' ||business)  IN (:takeBusinessTypeList) ORDER BY sortOrder")
    List<CardSortEntity> queryCardsBusinessType(List<String> takeBusinessTypeList);

    /**
     * 获取卡片的数量
     *
     * @return 卡片数量
     */
    @Query("SELECT count(1) FROM CardSortEntity where cardVersionCode = packageVersionCode ")
    int queryCardSize();

    /**
     * 获取事件的数量，去掉合并卡片和第三方卡片
     *
     * @return 事件卡片数量
     */
    @Query("SELECT count(1) FROM CardSortEntity WHERE cardVersionCode = packageVersionCode AND type <> 'partnerCard' "
            + "AND extras6 not like '%combineParams%'")
    int queryEventCardSize();

    /**
     * 获取平台卡片的列表
     *
     * @return 第三方卡片查询结果
     */
    @Query("SELECT * FROM CardSortEntity WHERE type = 'partnerCard'")
    List<CardSortEntity> queryPartnerCards();

    /**
     * 查询所有有效的卡片列表，即有效期未过的卡片
     *
     * @param currentTime 当前时间
     * @return 卡片列表
     */
    @Query("SELECT * FROM CardSortEntity WHERE endTime > :currentTime")
    List<CardSortEntity> queryAllValidCards(long currentTime);

    /**
     * 查询首页大卡片列表，按照规范排序
     *
     * @param blackBusinessTypeList 不支持的插件列表
     * @return 查询结果
     */
    @Query(" SELECT  (    case when    exposure is null then 0    else SUM(exposure) end  ) AS sumExposure,  "
            + "(    case when    (SUM(exposure) > 3000 ) then 1    else 0 end  ) AS rank,  CardSortEntity.* "
            + "FROM  CardSortEntity   LEFT OUTER JOIN ExposureEntity  ON CardSortEntity.business = ExposureEntity.business"
            + "    AND CardSortEntity.businessId = ExposureEntity.businessId  WHERE CardSortEntity.switchState = 1 "
            + "and cardVersionCode = packageVersionCode  "
            + "AND (CardSortEntity.business|| '-' || IFNULL(CardSortEntity.type,'')) "
            + "NOT IN (:blackBusinessTypeList)"
            + " GROUP BY (CardSortEntity.business|| '-' ||CardSortEntity.businessId)  "
            + "ORDER BY rank, sumExposure, updateTime DESC ")
    List<CardSortEntity> queryBoardCardList(List<String> blackBusinessTypeList);

    /**
     * 查询所有显示的卡片列表，按照sortOrder排序
     *
     * @param blackBusinessTypeList 不支持的插件列表
     * @return 查询结果
     */
    @Query("SELECT * FROM CardSortEntity WHERE (business|| '-' ||type)"
            + " NOT IN (:blackBusinessTypeList) "
            + "AND cardVersionCode = packageVersionCode AND switchState = 1 ORDER BY sortOrder")
    List<CardSortEntity> queryAllShowCards(List<String> blackBusinessTypeList);

    /**
     * 插入卡片到列表
     *
     * @param entity 实体
     * @return 插入行的rowId
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertSortCard(CardSortEntity entity);

    /**
     * 更新卡片
     *
     * @param entity 待更新的排序实体
     * @return 更新的数量
     */
    @Update
    int updateCard(CardSortEntity entity);

    /**
     * 删除卡片
     *
     * @param entity 实体
     */
    @Delete
    void deleteCard(CardSortEntity entity);

    /**
     * 插入卡片
     *
     * @param entityList 待插入的实体列表
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSortCards(List<CardSortEntity> entityList);

    /**
     * 更新卡片列表
     *
     * @param entityList 实体列表
     * @return 更新的数量
     */
    @Update
    int updateCards(List<CardSortEntity> entityList);

    /**
     * 更新卡片排序顺序
     *
     * @param business 卡片的业务类型
     * @param id       卡片的唯一标识
     * @param order    排序顺序
     */
    @Query("UPDATE CardSortEntity SET sortOrder=:order WHERE businessId=:id AND business=:business")
    void updateCardSort(String id, String business, int order);

    /**
     * 更新卡片开关状态
     *
     * @param packageName 包名
     * @param swithState  开关状态
     * @return 影响的数据库条目数
     */
    @Query("UPDATE CardSortEntity SET switchState = :swithState WHERE extras3 = :packageName")
    int updateCardsByExternalApp(String packageName, int swithState);

    /**
     * 更新卡片开关状态
     *
     * @param businessType 业务类型
     * @param swithState   开关状态
     * @return 影响的数据库条目数
     */
    @Query("UPDATE CardSortEntity SET switchState = :swithState WHERE business = :businessType")
    int updateSwitchState(String businessType, int swithState);

    /**
     * 按业务类型或别名更新卡片开关状态
     *
     * @param businessType      业务类型
     * @param aliasBusinessType 别名
     * @param swithState        开关状态
     * @return 影响的数据库条目数
     */
    @Query("UPDATE CardSortEntity SET switchState = :swithState WHERE business = :businessType or extras6 like :aliasBusinessType")
    int updateSwitchState(String businessType, String aliasBusinessType, int swithState);

    /**
     * 更新卡片开关状态
     *
     * @param businessType 业务类型
     * @param switchState  申请开关状态
     * @return 影响的数据库条目数
     */
    @Query("UPDATE CardSortEntity SET switchState = :switchState,boothSwitchState = :boothSwitchState WHERE extras3 = :businessType")
    int updateThirdBoothSwitch(String businessType, int switchState, int boothSwitchState);

    /**
     * 更新新老卡片开关状态
     *
     * @param businessType 业务类型
     * @param switchState  申请开关状态
     * @param boothSwitchState  用户开关状态
     * @return 影响的数据库条目数
     */
    @Query("UPDATE CardSortEntity SET switchState = :switchState, boothSwitchState = :boothSwitchState WHERE business = :businessType")
    int updateBoothSwitchState(String businessType, int switchState, int boothSwitchState);

    /**
     * 新老卡片切换开关状态
     *
     * @param businessType 业务类型
     * @param aliasBusinessType 别名
     * @param switchState 申请开关状态
     * @param boothSwitchState 用户开关状态
     * @return 影响的数量
     */
    @Query("UPDATE CardSortEntity SET switchState = :switchState, boothSwitchState = :boothSwitchState WHERE business = :businessType or extras6 like :aliasBusinessType")
    int updateBoothSwitchState(String businessType, String aliasBusinessType, int switchState, int boothSwitchState);

    /**
     * 更新卡片显示状态
     *
     * @param id       卡片的唯一标识
     * @param business 卡片的业务类型
     * @return 影响的数据库条目数
     */
    @Query("UPDATE CardSortEntity SET operation = 0 WHERE businessId = :id AND business = :business")
    int updateDisplayCards(String id, String business);

    /**
     * 根据业务类型删除对应卡片
     *
     * @param business 卡片的业务类型
     */
    @Query("DELETE FROM CardSortEntity WHERE business = :business")
    void deleteCardsByBusiness(String business);

    /**
     * 根据主键删除对应卡片
     *
     * @param id       卡片唯一标识
     * @param business 卡片业务类型
     * @return 删除条目数
     */
    @Query("DELETE FROM CardSortEntity WHERE businessId = :id AND business = :business")
    int deleteCardByKey(String id, String business);

    /**
     * 删除所有的卡片
     */
    @Query("DELETE FROM CardSortEntity")
    void deleteAllCards();

    /**
     * 删除过期的卡片
     *
     * @param curMillions 当前时间
     * @return 删除的条目数
     */
    @Query("DELETE FROM CardSortEntity WHERE endTime > 0 AND endTime <= :curMillions")
    int deleteOverTimeCards(long curMillions);

    /**
     * 标记卡片已点击
     *
     * @param id       卡片唯一标识
     * @param business 卡片业务类型
     * @return 影响的条目数
     */
    @Query("UPDATE CardSortEntity SET extras1 = 'clicked' WHERE business =:business AND businessId =:id")
    int saveCardClickedByKey(String id, String business);

    /**
     * 更新刷新时间
     *
     * @param id          卡片唯一标识
     * @param business    卡片业务类型
     * @param refreshTime 刷新时间
     * @return 影响的数量
     */
    @Query("UPDATE CardSortEntity SET extras4 = :refreshTime WHERE businessId = :id AND business = :business")
    int updateCardsRefreshTime(String id, String business, long refreshTime);
}
