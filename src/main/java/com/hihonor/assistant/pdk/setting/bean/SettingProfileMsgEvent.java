/*
 * Carries one settings change as a typed event: an integer type from SettingEventType, an optional
 * switch key, an open flag, an OOBE flag and free-form extras. The constructors set the type, open
 * flag and key; the OOBE flag and extras are set only through setters.
 */
package com.hihonor.assistant.pdk.setting.bean;

import java.util.HashMap;

/**
 * 消息对象
 */
public class SettingProfileMsgEvent {
    /**
     * 1 AI_PLUGIN_ENGINE_ENABLED 引擎开启 2 AI_PLUGIN_ENGINE_DISABLED 引擎关闭
     */
    private int type;
    /**
     * 引擎事件rk，业务开关key
     */
    private String key;
    /**
     * 是否打开业务开关
     */
    private boolean isOpen;
    /**
     * False unless setOobe is called; no constructor takes it, but toString includes it.
     */
    private boolean isOobe;
    /**
     * 扩展信息
     */
    private HashMap<String, Object> extras;

    /**
     * 消息类型
     */
    public static class SettingEventType {
        /**
         * 类型：AI插件引擎开关开启
         */
        public static final int AI_PLUGIN_ENGINE_ENABLED = 1;

        /**
         * 类型：AI插件引擎开关关闭
         */
        public static final int AI_PLUGIN_ENGINE_DISABLED = 2;
        /**
         * 类型：修改业务异常开关事件
         */
        public static final int CHANGE_SWITCH_BY_BUSINESS = 3;

        /**
         * 类型：业务依赖的AI引擎事件
         */
        public static final int DEPEND_ON_AI_PLUGIN_ENGINE = 4;

        /**
         * 类型：智能推荐开关开启
         */
        public static final int INTELLIGENT_RECOMMENDATION_ENABLED = 5;

        /**
         * 荣耀账号登录态变更
         */
        public static final int HONOR_ACCOUNT_LOGINTYPE_CHANGE = 6;

        /**
         * 类型： 通过别名修改业务异常开关事件
         */
        public static final int CHANGE_SWITCH_BY_ALIAS_BUSINESS = 7;
    }

    /**
     * 构造函数
     *
     * @param type 类型
     */
    public SettingProfileMsgEvent(int type) {
        // isOpen stays false and key stays null with this form.
        this.type = type;
    }

    /**
     * 构造函数
     *
     * @param type 类型
     * @param isOpen 是否打开
     */
    public SettingProfileMsgEvent(int type, boolean isOpen) {
        // Delegates with a null key.
        this(type, isOpen, null);
    }

    /**
     * 构造函数
     *
     * @param type 类型
     * @param isOpen 是否打开
     * @param key 引擎事件rk，业务开关key
     */
    public SettingProfileMsgEvent(int type, boolean isOpen, String key) {
        this.type = type;
        this.isOpen = isOpen;
        this.key = key;
    }

    /**
     * 获取额外信息
     *
     * @return Map
     */
    public HashMap<String, Object> getExtras() {
        // A missing map is replaced by a new empty one that is not kept, so entries put into the
        // result are lost unless setExtras stored a map first.
        return extras == null ? new HashMap<>() : extras;
    }

    @Override
    public String toString() {
        // The key is wrapped in single quotes and a null extras map prints as null, for example
        // SettingProfileMsgEvent{type=1, isOpen=true, key='k', isOobe=false, extras=null}.
        return "SettingProfileMsgEvent{"
               + "type=" + type
               + ", isOpen=" + isOpen
               + ", key='" + key + '\''
               + ", isOobe=" + isOobe
               + ", extras=" + extras
               + '}';
    }

    public String getKey() {
        return key;
    }

    public int getType() {
        return type;
    }

    public boolean isOobe() {
        return isOobe;
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setOobe(boolean oobe) {
        isOobe = oobe;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }

    public void setType(int type) {
        this.type = type;
    }
}
