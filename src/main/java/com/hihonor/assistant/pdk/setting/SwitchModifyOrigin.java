package com.hihonor.assistant.pdk.setting;

/**
 * 收到event后来源及处理情况
 */
public @interface SwitchModifyOrigin {
    /**
     * 默认值
     */
    int DEFAULT = 0;
    /**
     * oobe修改 ，需要上报相关数据
     */
    int OOBE_CHANGE = 1;
    /**
     * 账号变化
     */
    int ACCOUNT_CHANGE = 2;
    /**
     * 设置界面样式更新
     */
    int SETTING_STYLE_UPDATE = 3;
    /**
     * 免AI数据迁移或系统导入
     */
    int CLONE = 4;
    /**
     * 开关初始化
     */
    int INIT_SWITCH = 6;
    /**
     * 所有开关都不支持 开启
     */
    int NOT_SUPPORT = 5;

    /**
     * 用户触摸
     */
    int USER_OPERATE = 7;
}
