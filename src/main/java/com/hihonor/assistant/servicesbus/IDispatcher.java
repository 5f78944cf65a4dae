package com.hihonor.assistant.servicesbus;

/**
 * 统一分发接口
 */
public interface IDispatcher {
}
