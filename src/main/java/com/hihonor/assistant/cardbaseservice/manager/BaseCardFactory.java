/*
 * Turns a request-argument class into a card display request by reflection. It creates the class
 * through its no-argument constructor and calls createCard on the new instance, so each
 * BaseCardRequestArg subclass decides the contents.
 */
package com.hihonor.assistant.cardbaseservice.manager;

import com.hihonor.assistant.cardbaseservice.model.BaseCardRequestArg;
import com.hihonor.assistant.cardmgrsdk.model.CardDisplayRequestMultiArgs;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;

/**
 * 卡片工厂：按请求参数类型构造卡片
 */
public final class BaseCardFactory {
    private static final String TAG = "BaseCardFactory";

    private BaseCardFactory() {
    }

    /**
     * 构造卡片，失败返回null
     */
    public static <T extends BaseCardRequestArg> CardDisplayRequestMultiArgs createBaseCard(Class<T> argClass) {
        try {
            // The subclass must have an accessible no-argument constructor; without one the call
            // fails with NoSuchMethodException.
            return argClass.getDeclaredConstructor().newInstance().createCard();
        } catch (InstantiationException | IllegalAccessException | InvocationTargetException
                | NoSuchMethodException e) {
            // Reflection failures are logged by simple class name and reported as null, so callers
            // must null-check. Exceptions thrown by createCard itself are not caught here.
            LogUtil.error(TAG, "create card failed: " + argClass.getSimpleName());
            return null;
        }
    }
}
