package com.hihonor.assistant.support;

/**
 * card content 常量工具类
 */
public class CardContentCons {
    /**
     * js 表达是中 name 字段
     */
    public static final String PARAMS_NAME = "name";
}
