/*
 * Chinese display labels for flight states, such as planned, departed, delayed, cancelled,
 * diverted and returned, kept as shared string constants in an interface.
 */
package com.norsabex.flightsdk.view;

public interface FlightType {

    String PLAN = "计划";
    String FLY = "起飞";
    String DANGER = "失事";
    String WARNING = "预警";
    String ARRIVE = "到达";
    // 延误状态
    String DELAY = "延误";
    String DISCONNECT = "失联";
    String CANCEL = "取消";
    String START_BOARDING = "开始登机";
    String URGE_BOARDING = "催促登机";
    String END_BOARDING = "结束登机";
    String DIVERSION = "备降";
    String HOMEWARD = "返航";
}
