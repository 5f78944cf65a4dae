package com.hihonor.assistant.cardsortmgr.sort;

import com.hihonor.assistant.cardsortmgr.model.CardFetchRequestArg;

/**
 * 手动置顶策略默认实现
 */
public class ManuallyPinTopStrategy {
    /**
     * 设置卡片卡位信息
     * @param arg 输入的入参 卡位分析入参
     */
    public void handleManuallyPinTop(CardFetchRequestArg arg){
    }

    /**
     * 是否需要复用上次动态计算的卡组合化(返回值表示)
     *
     * @param cardId 业务类型
     * @param arg 当前卡刷新参数
     * @return 是否合并
     */
    public boolean isKeepCacheCombine(String cardId, CardFetchRequestArg arg) {
        // The default never reuses the cached combination. Subclasses decide when to reuse it.
        return false;
    }

    /**
     * 获取手动置顶信息
     * @return 置顶信息
     */
    public String getManuallyPinTopInfo(){
        // An empty string tells the sort request that no cards are pinned.
        return "";
    }
}
