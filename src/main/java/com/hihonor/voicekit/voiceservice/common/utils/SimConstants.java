package com.hihonor.voicekit.voiceservice.common.utils;

/**
 * sim constants
 */
public final class SimConstants {
    /**
     * 第一张sim卡
     */
    public static final int FIRST_SIM_SLOT = 0;
    /**
     * 第二张sim卡
     */
    public static final int SECOND_SIM_SLOT = 1;
    /**
     * 用来获取sim卡
     */
    public static final int SIM_SLOT = -1;
}
