package com.hihonor.assistant.cardsortmgr;

import android.os.Bundle;
import android.util.ArrayMap;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.database.entity.ExposureEntity;
import com.hihonor.assistant.cardsortmgr.filter.Filter;
import com.hihonor.assistant.cardsortmgr.model.CardDisplayRequestArgWrapper;
import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public interface ICardsManager {
    /**
     * insertCard
     *
     * @param entity entity
     * @return insertCard
     */
    long insertCard(CardSortEntity entity);

    /**
     * updateCard
     *
     * @param entity entity
     * @param wrapper wrapper
     * @return updateCard
     */
    long updateCard(CardSortEntity entity, CardDisplayRequestArgWrapper wrapper);

    /**
     * insertCard
     *
     * @param arg arg
     * @return insertCard
     */
    long insertCard(CardDisplayRequestArgWrapper arg);

    /**
     * queryAllCards
     *
     * @return queryAllCards
     */
    List<CardSortEntity> queryAllCards();

    /**
     * queryAllCards
     *
     * @param arg arg
     * @return queryAllCards
     */
    List<CardSortEntity> queryAllCards(CardFetchRequestArg arg);

    /**
     * queryAllUpdateCards
     *
     * @param lastDisplayTime lastDisplayTime
     * @return queryAllUpdateCards
     */
    List<CardSortEntity> queryAllUpdateCards(long lastDisplayTime);

    /**
     * queryAllValidCards
     *
     * @param curTime curTime
     * @return queryAllValidCards
     */
    List<CardSortEntity> queryAllValidCards(long curTime);

    /**
     * getCardByKey
     *
     * @param businessId businessId
     * @param callingPkg callingPkg
     * @return getCardByKey
     */
    @Nullable
    Optional<CardSortEntity> getCardByKey(final String businessId, final String callingPkg);

    /**
     * queryCardsExceptBlock
     *
     * @return queryCardsExceptBlock
     */
    List<CardSortEntity> queryCardsExceptBlock();

    /**
     * 判断卡片是否存在
     *
     * @param business String
     * @param businessId String
     * @return Boolean
     */
    Boolean isCardExist(String business, String businessId);

    /**
     * queryCardsBusiness
     *
     * @param businessList businessList
     * @return queryCardsBusiness
     */
    List<CardSortEntity> queryCardsBusiness(ArrayList<String> businessList);

    /**
     * updateCards
     *
     * @param cards cards
     */
    void updateCards(List<CardSortEntity> cards);

    /**
     * deleteCardByKey
     *
     * @param business business
     * @param businessId businessId
     * @param pkgName pkgName
     * @param parentPkg parentPkg
     * @return deleteCardByKey
     */
    int deleteCardByKey(String business, String businessId, String pkgName, String parentPkg) ;

    /**
     * deleteCardsByBusiness
     *
     * @param business business
     * @param businessId businessId
     * @param isAll isAll
     * @return deleteCardsByBusiness
     */
    int deleteCardsByBusiness(String business, String businessId, boolean isAll);

    /**
     * deleteCardsByParentBusiness
     *
     * @param business business
     * @param parentBusiness parentBusiness
     * @param callingPackage callingPackage
     * @return deleteCardsByParentBusiness
     */
    int deleteCardsByParentBusiness(String business, String parentBusiness, String callingPackage);

    /**
     * 更新卡片排序字段信息
     *
     * @param cardsEntityList List<CardSortEntity>
     */
    void updateCardOrder(List<CardSortEntity> cardsEntityList);

    /**
     * clearOverTimeCards
     *
     * @return clearOverTimeCards
     */
    List<CardSortEntity> clearOverTimeCards();

    /**
     * 更新置顶时长信息
     *
     * @param packageName 新置顶包名
     * @param exposureCards List<CardSortEntity>
     */
    void updateTopDuration(String packageName, List<CardSortEntity> exposureCards);

    /**
     * updateParentSwitchState
     *
     * @param parentBusiness parentBusiness
     * @param parentBusinessId parentBusinessId
     * @param state state
     * @return updateParentSwitchState
     */
    int updateParentSwitchState(String parentBusiness, String parentBusinessId, int state);

    /**
     * updateSwitchState
     *
     * @param business business
     * @param state state
     * @param isSystemAction isSystemAction
     * @return updateSwitchState
     */
    int updateSwitchState(String business, int state, boolean isSystemAction);

    /**
     * 查询全部可展示卡片
     *
     * @return 可展示卡片信息
     */
    List<CardSortEntity> queryAllCanShowedCards();

    /**
     * queryTopCards
     *
     * @param showCount showCount
     * @return queryTopCards
     */
    List<CardSortEntity> queryTopCards(final int showCount);

    /**
     * 获取下行卡片逻辑处理
     *
     * @param arg 查询参数
     * @param callingPackage 调用方包名
     * @param deleteFilter 删除过滤器
     * @param typeFilter 类型过滤器
     * @param pkgFilter 包名过滤器
     * @return List<CardSortEntity>实体类
     */
    Pair<List<CardSortEntity>, List<CardSortEntity>> getDisplayCards(CardFetchRequestArg arg,
        String callingPackage, @NonNull Filter<CardSortEntity> deleteFilter,
        @NonNull Filter<CardSortEntity> typeFilter, @NonNull Filter<CardSortEntity> pkgFilter);

    /**
     * insertIfNotExistExposure
     *
     * @param moduleList moduleList
     */
    void insertIfNotExistExposure(final List<ExposureEntity> moduleList);

    /**
     * queryAllExposureList
     *
     * @return queryAllExposureList
     */
    ArrayMap<String, List<ExposureEntity>> queryAllExposureList();

    /**
     * getExposureByBusiness
     *
     * @param business business
     * @param callingPackage callingPackage
     * @return getExposureByBusiness
     */
    long getExposureByBusiness(String business, String callingPackage);

    /**
     * getExposureByKey
     *
     * @param packageName packageName
     * @param businessId businessId
     * @param callingPackage callingPackage
     * @return getExposureByKey
     */
    long getExposureByKey(String packageName, String businessId, String callingPackage);

    /**
     * getExposureIncreasedByBusiness
     *
     * @param packageName packageName
     * @param callingPackage callingPackage
     * @return getExposureIncreasedByBusiness
     */
    long getExposureIncreasedByBusiness(String packageName, String callingPackage);

    /**
     * getStateForQuery
     *
     * @param cardInfo cardInfo
     * @param callingPackage callingPackage
     * @return getStateForQuery
     */
    int getStateForQuery(CardSortEntity cardInfo, String callingPackage);

    /**
     * updateExposure
     *
     * @param appKey appKey
     * @param expireTime expireTime
     * @param packageName packageName
     * @param exposure exposure
     * @return updateExposure
     */
    int updateExposure(
        String appKey, String expireTime, String packageName, long exposure);

    /**
     * getResultDisplayedCardList
     *
     * @param callingPackage callingPackage
     * @return getResultDisplayedCardList
     */
    List<? extends CardInfo> getResultDisplayedCardList(String callingPackage);

    /**
     * 获取已展示卡片列表
     *
     * @param callingPackage callingPackage
     * @return 卡片列表
     */
    List<? extends CardInfo> getDisplayedCardList(String callingPackage);

    /**
     * notifyDisplay
     *
     * @param callingPackage String
     */
    void notifyDisplay(final String callingPackage);

    /**
     * notifyDisplay
     *
     * @param callingPackage callingPackage
     * @param extra extra
     */
    void notifyDisplay(final String callingPackage, final Bundle extra);

    /**
     * queryCardSize
     *
     * @return queryCardSize
     */
    int queryCardSize();

    /**
     * 查询包名下卡片
     *
     * @param pkgName pkgName
     * @return 查询包名下卡片
     */
    List<CardSortEntity> queryCardsByPackage(String pkgName);
}
