package com.hihonor.assistant.retail.business.flight.widget;

import android.widget.RemoteViews;

import com.hihonor.assistant.retail.business.flight.fakeumetrip.model.RemoteViewParams;

import java.util.List;

/**
 * Inter flight case
 *
 */
public interface InterFlightCase {
    /**
     * 选座状态
     *
     * @param params info
     * @return List<RemoteViews>
     */
    List<RemoteViews> buildSeatMum(RemoteViewParams params);

    /**
     * 行李转盘提醒
     *
     * @param params params
     * @return List<RemoteViews>
     */
    List<RemoteViews> buildPackageRote(RemoteViewParams params);

    /**
     * 建议登机
     *
     * @param params params
     * @return List<RemoteViews>s
     */
    List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams params);

    /**
     * 已办登机拿
     *
     * @param params params
     * @return List<RemoteViews>
     */
    List<RemoteViews> buildHasOpenedCheck(RemoteViewParams params);

    /**
     * 待登机大卡
     *
     * @param params params
     * @return LIst<RemoteViews>
     */
    List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams params);

    /**
     * 登机之后
     *
     * @param params params
     * @return List<RemoteViews>
     */
    List<RemoteViews> buildAfterBoarding(RemoteViewParams params);

    /**
     * ciknDefault
     *
     * @param params params
     * @return List<RemoteViews>
     */
    List<RemoteViews> buildCkiDefault(RemoteViewParams params);
}
