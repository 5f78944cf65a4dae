package com.hihonor.assistant.flight.business.factory;

import android.widget.RemoteViews;

import java.util.List;

/**
 * 场景卡片程序界面构建接口
 */
public interface InterFlightCase {
    /**
     * 生成登机卡片
     */
    List<RemoteViews> buildBoardingCard(RemoteViewParams remoteViewParams);

    /**
     * 生成行李提取卡片
     */
    List<RemoteViews> buildBaggageCard(RemoteViewParams remoteViewParams);

    /**
     * 生成值机默认卡片
     */
    List<RemoteViews> buildCkiDefault(RemoteViewParams remoteViewParams);

    /**
     * 生成请求授权的卡片
     */
    List<RemoteViews> buildGuideAuthCard(RemoteViewParams remoteViewParams);

    /**
     * 生成航班文件远卡片
     */
    List<RemoteViews> buildFlightFileFar(RemoteViewParams remoteViewParams);

    /**
     * 生成航班文件近卡片
     */
    List<RemoteViews> buildFlightFileNear(RemoteViewParams remoteViewParams);

    /**
     * 生成值机已开放的卡片
     */
    List<RemoteViews> buildHasOpenedCheck(RemoteViewParams remoteViewParams);

}
