/*
 * Shared constants for MCP handling: card template ids, card icon URIs, Chinese reply and status
 * texts, method names, names of scene-check actions and step flags.
 */
package com.hihonor.assistant.mcp;

public interface ConstantString {
    String MCP_TAG = "YOYO_MCP";
    String YOYO_CARD_TEMPLATE_ID_LIST_CARD_B = "ListCard_B";
    String YOYO_CARD_TEMPLATE_ID_LIST_RED_CARD = "RedEnvelopeRemindCard";
    String YOYO_CARD_TEMPLATE_ID_LIST_SWITCH_CARD_A = "ListSwitchCard_A";
    String YOYO_CARD_TEMPLATE_ID_LIST_COMPOUND_CARD = "ListCompoundCard";
    String YOYO_CARD_ICON_YOYO = "appIcon://com.hihonor.assistant";
    String YOYO_CARD_ICON_SETTING = "appIcon://com.android.settings";
    String MCP_DEFAULT_REPLY = "YOYO为您打听到该场景正在快马加鞭优化中，优化后会重新上线，请您耐心等待！";
    String MCP_REPLY_SCENE_CLOSED = "好的,已经为你关闭该场景。";
    String MCP_REPLY_NO_PRIVACY_POLICY = "好的,即将为你跳转YOYO建议设置页。";

    String YOYO_CARD_TITLE = "YOYO建议";

    String SCENE_NOT_FIND = "未匹配到场景";
    String SCENE_NOT_EXIST = "场景不存在";
    String NO_PRIVACY_POLICY = "隐私协议未开启";
    String SCENE_CLOSED = "关闭场景";


    /**
     * The non-zero values 1, 2 and 4 are distinct powers of two, so they combine as bit flags
     * without overlap.
     */
    int INT_NUM_DEFAULT = 0;
    int INT_NUM_CARD_SET = 1;
    int INT_NUM_SCENE_SWITCH = 2;
    int INT_NUM_AUTHORIZATION = 4;

    /**
     * Each value equals its own constant name.
     */
    String STEP_CHECK_ACTION_DEFAULT = "STEP_CHECK_ACTION_DEFAULT";
    String STEP_CHECK_ACTION_CLOSE_SCENE_SWITCH = "STEP_CHECK_ACTION_CLOSE_SCENE_SWITCH";
    String STEP_CHECK_ACTION_NO_PRIVACY_POLICY = "STEP_CHECK_ACTION_NO_PRIVACY_POLICY";
    String STEP_CHECK_ACTION_SCENE_NOT_EXIST = "STEP_CHECK_ACTION_SCENE_NOT_EXIST";

    /**
     * 分步骤返回值
     */
    int STEP_ACTION_FLAG_0000 = 0;
    /**
     * Each name spells its value in binary, for example 0101 is 4 + 1 = 5. Together the eight
     * constants cover every combination of the three bits 1, 2 and 4.
     */
    int STEP_ACTION_FLAG_0001 = 1;
    int STEP_ACTION_FLAG_0010 = 2;
    int STEP_ACTION_FLAG_0011 = 3;
    int STEP_ACTION_FLAG_0100 = 4;
    int STEP_ACTION_FLAG_0101 = 5;
    int STEP_ACTION_FLAG_0110 = 6;
    int STEP_ACTION_FLAG_0111 = 7;
    String MCP_METHOD_YOYO_SCENE = "yoyoScene";
    String MCP_METHOD_CHANGE_SWITCH = "changeSceneSwitch";
    String BIND_MAO_YAN_MOVIE = "绑定猫眼APP";
    String MOBILEQQ_PACKAGE_NAME = "com.tencent.mobileqq";
    String JUMP_TO_MAO_YAN_AUTHORIZE = "jumpToMovieAuthActivity";
    String COMMON_JUMP_ACTIVITY_PARAM_KEY = "sceneKey";
    String JUMP_BIND_ACTIVITY_KEY = "jumpToBindActivity";
}
