/*
 * Declares a single no-argument init hook that returns nothing.
 */
package com.hihonor.assistant.third;

/**
 * 主要用于第三方APP启动的初始化
 */
public interface IThirdBusinessInitializer {
    void init();
}
