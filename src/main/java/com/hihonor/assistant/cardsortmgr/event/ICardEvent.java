package com.hihonor.assistant.cardsortmgr.event;

import android.content.res.Configuration;
import android.os.Bundle;

import com.hihonor.assistant.cardmgrsdk.model.CardInfo;
import com.hihonor.assistant.cardmgrsdk.model.CardsResponse;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;

import java.util.List;

/**
 * 监听卡片变化
 *
 */
public interface ICardEvent {

    /**
     * 初始化
     */
    void init();

    /**
     * 通知感知事件
     */
    void notifyAwareness(List<CardSortEntity> ecologyCardList, String titleTag);

    /**
     * 通知大脑
     */
    void notifyBrain(List<CardSortEntity> ecologyCardList);

    /**
     * 卡片添加成功
     *
     */
    void onCardsInserted();

    /**
     * 卡片添加成功
     *
     */
    void onCardsInserted(List<CardSortEntity> cardList);

    /**
     * 卡片添加失败
     *
     */
    void onFailedCards(List<CardSortEntity> cardList);

    /**
     * 卡片删除成功
     *
     */
    void onCardsDeleted();

    /**
     * 卡片更新
     *
     */
    void onCardsUpdated(int responseCode);

    /**
     * 卡片升级
     *
     */
    void onCardsUpGrade();

    /**
     * 查询卡片列表
     *
     */
    void onDisplayCalled(String sessionId, CardsResponse response);

    /**
     * 查询卡片列表
     *
     */
    void beforeDisplayCalled(String sessionId, List<CardSortEntity> queryCardList);

    /**
     * 应用安装
     *
     */
    void onAppInstall(String widgetPackageName);

    /**
     * 应用卸载
     *
     */
    void onAppUninstall(String widgetPackageName);

    /**
     * 卡片升级
     *
     */
    void onCardsUpGrade(String widgetPackageName);

    /**
     * 卡片点击
     *
     */
    void onCardClick(CardInfo cardInfo);

    /**
     * 卡片点击
     *
     */
    void onCardClick(CardInfo cardInfo, String sessionId);

    /**
     * 卡片曝光
     *
     */
    void onCardExposure(List<CardInfo> cardInfoList);

    /**
     * 卡片曝光
     *
     */
    void onCardExposure(List<CardInfo> cardInfoList, String sessionId);

    /**
     * 卡片移除
     *
     */
    void onCardRemove(CardInfo cardInfo);

    /**
     * 卡片移除
     *
     */
    void onCardRemove(CardInfo cardInfo, String sessionId);

    /**
     * 卡片过滤
     *
     */
    void onCardFilter(CardInfo cardInfo, String sessionId, String filterKey);

    /**
     * 主题变化消息
     */
    void onThemeChanged(Bundle bundle);

    /**
     * UiMode变化消息
     */
    void onUiModeChanged(Bundle bundle);

    /**
     * 国际化变化
     */
    void onLocaleChanged();

    /**
     * 国际化变化
     */
    void onLocaleChanged(List<CardSortEntity> cardList);

    /**
     * 屏幕方向和大小,语言,主题等信息变化
     *
     */
    void onConfigurationChanged(Configuration newConfig);

    /**
     * 感知接口恢复
     */
    void onAwarenessRecover();

    /**
     * 卡片曝光刷新
     */
    void onCardExposureRefresh(List<CardSortEntity> cardList);
}
