package com.hihonor.assistant.train.view;

import android.widget.RemoteViews;

import java.util.Optional;

public interface IRemoteViewsFactory {
    /**
     * 生成RemoteViews
     * @param businessId 唯一标识
     * @param cardSource 卡片来源
     * @return RemoteViews
     */
    Optional<RemoteViews> generateRemoteViews(String businessId, String cardSource);
}
