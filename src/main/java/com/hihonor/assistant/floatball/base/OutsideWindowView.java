package com.hihonor.assistant.floatball.base;

/**
 * 标识为外部抽象窗口视图
 *
 */
public interface OutsideWindowView {}
