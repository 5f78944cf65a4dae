/*
 * Declares one build method per displayed flight situation, each returning the RemoteViews for it,
 * plus a cancel method keyed by card id. BaseFlightFactory's getRemoteView picks the method from
 * the UserFlightState, so a new state needs a method here, a branch there and an implementation in
 * each display class. The two implementations disagree on how to say there is no view: the car
 * display returns null and the floating view an empty list.
 */
package com.norsabex.flightsdk.view.factory;

import android.widget.RemoteViews;

import java.util.List;

/** 抽象工厂接口，不同的RemoteViewFactory不同的展示逻辑 */
public interface InterFlightCase {
  /**
   * 建议前往:值机不支持，不支持登机牌
   */
  List<RemoteViews> buildSuggestGoNoSupportCheckAndPass(RemoteViewParams param);

  /**
   * 建议前往：值机支持，不支持登机牌
   */
  List<RemoteViews> buildSuggestGoSupportCheck(RemoteViewParams param);

  /**
   * 建议前往:不支持值机，支持登机牌
   */
  List<RemoteViews> buildSuggestGoSupportPass(RemoteViewParams param);

  /**
   * 预计到达，值机不支持，登机牌不支持
   */
  List<RemoteViews> buildExpectArrivalNoSupportCheckAndPass(RemoteViewParams param);

  /**
   * 预计到达，值机支持，登机牌不支持
   */
  List<RemoteViews> buildExpectArrivalSupportCheck(RemoteViewParams param);

  /**
   * 预计到达，值机不支持，登机牌支持
   */
  List<RemoteViews> buildExpectArrivalSupportPass(RemoteViewParams param);

  /**
   * 已截止值机
   */
  List<RemoteViews> buildClosedCheck(RemoteViewParams param);

  /**
   * 下机行李
   */
  List<RemoteViews> buildPackageRote(RemoteViewParams param);

  /**
   * 值机柜台信息
   */
  List<RemoteViews> buildCheckCounter(RemoteViewParams param);

  /**
   * 值机柜台信息，支持值机
   */
  List<RemoteViews> buildCheckCounterWithCki(RemoteViewParams param);

  /**
   * 已办理完值机
   */
  List<RemoteViews> buildCheckOk(RemoteViewParams param);

  /**
   * 值机已开放
   */
  List<RemoteViews> buildHasOpenedCheck(RemoteViewParams param);

  /**
   * 登机口信息
   */
  List<RemoteViews> buildBoardingGate(RemoteViewParams param);

  /**
   * 起飞
   */
  List<RemoteViews> buildTakeOff(RemoteViewParams param);

  /**
   * 登机口信息(有登机牌时)
   */
  List<RemoteViews> buildBoardingGateWithCard(RemoteViewParams param);

  /**
   * 起飞(有登机牌时)
   */
  List<RemoteViews> buildTakeOffWithCard(RemoteViewParams param);

  /**
   * 变登,登机口
   */
  List<RemoteViews> buildBoardingGateChanged(RemoteViewParams param);

  /**
   * 变登,登机口(需要带登机牌)
   */
  List<RemoteViews> buildBoardingGateChangedWithCard(RemoteViewParams param);

  /**
   * 值机默认状态
   */
  List<RemoteViews> buildCkiDefault(RemoteViewParams param);

  /**
   * 计划值机开始时间
   */
  List<RemoteViews> buildPlanOpenedCheck(RemoteViewParams param);

  /**
   * 取消航班删除展示
   *
   * @param cardId 卡片id
   */
  List<RemoteViews> buildFlightCancel(String cardId);

  /**
   * 值机即将开放
   */
  List<RemoteViews> buildWillOpenCheck(RemoteViewParams param);

  /**
   * 通知座位号
   */
  List<RemoteViews> buildSeatMum(RemoteViewParams param);

  /**
   * 值机柜台信息，已办理登机牌
   */
  List<RemoteViews> buildCheckCounterOk(RemoteViewParams param);

  /**
   * Dispatched for FLIGHT_FILE_FAR; the car display renders it as the check-in card and the
   * floating view returns an empty list.
   */
  List<RemoteViews> buildFlightFileFar(RemoteViewParams param);

  /**
   * Dispatched for FLIGHT_FILE_NEAR, handled the same way as the far variant in both
   * implementations.
   */
  List<RemoteViews> buildFlightFileNear(RemoteViewParams param);

  /**
   * 值机即将截止
   */
  List<RemoteViews> buildWillClosedCheck(RemoteViewParams param);
}
