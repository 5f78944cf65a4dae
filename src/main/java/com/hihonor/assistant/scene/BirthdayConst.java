/*
 * Holds the keys and display values shared by the birthday features. These include result,
 * modify-data and jump-parameter keys, an owner flag and the old raw id list. There are also
 * Chinese labels for where a birthday came from: mine, suggestion, contacts, account, memory,
 * schedule and custom add.
 */
package com.hihonor.assistant.scene;

public interface BirthdayConst {
    /**
     * IS_OWNER
     */
    String IS_OWNER = "isOwner";

    /**
     * 取值--所有者
     */
    String MINE = "我";

    /**
     * 取值 YOYO 助理
     */
    String YOYO_ASSISTANT = "YOYO建议";

    /**
     * 取值 YOYO
     */
    String YOYO_STRING = "yoyo";

    /**
     * 取值--通讯录
     */
    String CONTACT = "通讯录";

    /**
     * 取值--荣耀账号
     */
    String MY_HONOR = "荣耀账号";

    /**
     * 取值--YOYO主动记忆
     */
    String YOYO_MEMORY = "主动记忆";

    /**
     * 取值--日程
     */
    String SCHEDULE = "日程";

    /**
     * result_code
     */
    String RESULT_CODE = "result_code";

    /**
     * modify_data
     */
    String MODIFY_DATA = "modify_data";

    /**
     * 取值--自定义添加
     */
    String CUSTOM_ADD = "自定义添加";

    /**
     * JUMP_PARAMS
     */
    String JUMP_PARAMS = "jump_params";

    /**
     * oldRawIds
     */
    String OLD_RAW_IDS = "oldRawIds";

}
