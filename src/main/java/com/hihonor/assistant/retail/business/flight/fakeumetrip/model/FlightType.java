package com.hihonor.assistant.retail.business.flight.fakeumetrip.model;

/**
 * Flight Types.
 */
public interface FlightType {
    /**
     * 计划
     */
    String PLAN = "计划";

    /**
     * 起飞
     */
    String FLY = "起飞";

    /**
     * 到达
     */
    String ARRIVE = "到达";

    /**
     * 失事
     */
    String DANGER = "失事";

    /**
     * 延误
     */
    String DELAY = "延误";

    /**
     * 取消
     */
    String CANCEL = "取消";

    /**
     * 返航
     */
    String HOMEWARD = "返航";

    /**
     * 备降
     */
    String DIVERSION = "备降";

    /**
     * 预警
     */
    String WARNING = "预警";

    /**
     * 失联
     */
    String DISCONNECT = "失联";

    /**
     * 开始登机
     */
    String START_BOARDING = "开始登机";

    /**
     * 结束登机
     */
    String END_BOARDING = "结束登机";

    /**
     * 催促登机
     */
    String URGE_BOARDING = "催促登机";
}
