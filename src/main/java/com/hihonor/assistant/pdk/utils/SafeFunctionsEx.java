/*
 * Wraps a Consumer, Function or Runnable so that any Throwable it throws, including Errors, is
 * caught and logged with a fixed message instead of being passed on. The Throwable itself is not
 * included in the log. A wrapped Function returns null on failure, so a caller cannot tell a
 * failure from a real null result.
 */
package com.hihonor.assistant.pdk.utils;

import com.hihonor.assistant.utils.LogUtil;

import java.util.function.Consumer;
import java.util.function.Function;

public class SafeFunctionsEx {
    private static final String TAG = "SafeFunctionsEx";

    /**
     * SafeConsumer
     *
     * @param unsafeConsumer - consumer
     * @return Consumer
     */
    public static <I> Consumer<I> safeConsumer(Consumer<I> unsafeConsumer) {
        return p -> {
            try {
                unsafeConsumer.accept(p);
            } catch (Throwable t) {
                LogUtil.error(TAG, "safeConsumer err");
            }
        };
    }

    /**
     * SafeFunction
     *
     * @param unsafeFunction - function
     * @return Function
     */
    public static <T, R> Function<T, R> safeFunction(Function<T, R> unsafeFunction) {
        return p -> {
            try {
                return unsafeFunction.apply(p);
            } catch (Throwable t) {
                LogUtil.error(TAG, "safeFunction err");
                // When used inside Optional.map, this null turns a failure into an empty Optional.
                return null;
            }
        };
    }

    /**
     * SafeRunnable
     *
     * @param unsafeRunnable runnable
     * @return Runnable
     */
    public static Runnable safeRunnable(Runnable unsafeRunnable) {
        return () -> {
            try {
                unsafeRunnable.run();
            } catch (Throwable t) {
                LogUtil.error(TAG, "safeRunnable err");
            }
        };
    }
}
