/*
 * Orders cards newest first by updateTime and sorts the given list in place before returning it. A
 * null list gives an empty Optional, and the service argument is not used.
 */
package com.hihonor.assistant.cardsortmgr.sort;

import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;

import java.util.List;
import java.util.Optional;

/**
 * 按更新时间倒序的排序策略
 */
public class QuickTimeSort implements ISort<CardSortEntity> {
    public static final String TAG = "QuickTimeSort";

    public QuickTimeSort(CardSortService cardSortService) {

    }

    /**
     * sort 按更新时间排序
     *
     * @param list 待排序卡列表
     * @param callPackage 调用方包名
     * @return 排序后的卡列表
     */
    @Override
    public Optional<List<CardSortEntity>> sort(List<CardSortEntity> list, String callPackage) {
        if (list == null) {
            return Optional.empty();
        }

        if (list.size() <= 1) {
            // 当前生命周期内仅1张需要展示的卡
            LogUtils.info(TAG, "cardList original back.");
        } else {
            // Comparing o2 with o1 makes the order descending. Example: update times 100, 300, 200
            // become 300, 200, 100, and equal times keep their input order.
            list.sort((o1, o2) -> Long.compare(o2.getUpdateTime(), o1.getUpdateTime()));
        }
        return Optional.of(list);
    }
}
