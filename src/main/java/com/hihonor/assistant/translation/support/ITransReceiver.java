/*
 * Two hooks, register and unRegister, that an implementer uses to start and stop receiving.
 */
package com.hihonor.assistant.translation.support;

public interface ITransReceiver {
    void register();

    void unRegister();
}
