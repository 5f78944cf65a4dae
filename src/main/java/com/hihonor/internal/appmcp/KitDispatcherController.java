/*
 * Finds and runs the dispatcher for a service. The dispatcher class name is the service's
 * canonical class name plus the Dispatcher suffix, loaded through the service's class loader and
 * instantiated with its no-arg constructor. onExecute validates the request and tool name, then
 * hands the parameters, extras and execute context to that dispatcher, turning each failure into
 * an error code on the context.
 */
package com.hihonor.internal.appmcp;

import android.text.TextUtils;

import java.lang.reflect.Constructor;

public class KitDispatcherController {

    public static final String DISPATCHER_SUFFIX_NAME = "Dispatcher";

    public final AppMcpServiceCompat mService;

    public final IMcpDispatcherCompat mDispatcher;

    /**
     * Create dispatcher.
     *
     * @param appMcpService The appMcpService.
     */
    public KitDispatcherController(AppMcpServiceCompat appMcpService) {
        mService = appMcpService;
        // Resolved once per service instance; a null result makes every later onExecute report
        // error 2004.
        mDispatcher = createDispatcher(appMcpService.getClass());
    }

    /**
     * McpService Dispatcher onExecute Compat.
     *
     * @param executeContext The ExecuteContextCompat.
     */
    public void onExecute(McpExecuteContextCompat executeContext) {
        if (mDispatcher != null) {
            ExecuteMcpRequestCompat requestCompat = executeContext.getRequest();
            if (requestCompat == null) {
                executeContext.onError(3005,
                        "request is null.");
                return;
            }
            final String apiName = requestCompat.getToolName();
            if (!TextUtils.isEmpty(apiName)) {
                try {
                    mDispatcher.dispatch(mService, apiName, requestCompat.getParameters(),
                            requestCompat.getExtras(), executeContext);
                } catch (Throwable e) {
                    executeContext.onError(3007,
                            "Dispatch exception: " + e.getMessage());
                }
            } else {
                // Reached for a null or empty tool name, so the message ends with null or nothing.
                executeContext.onError(3001,
                        "Dispatch exception Cannot find method: " + apiName);
            }
        } else {
            executeContext.onError(2004,
                    "Cannot find dispatcher for: " + mService.getClass().getCanonicalName());
        }
    }

    /**
     * Create Dispatcher.
     *
     * @param serviceClass The AppMcpServiceCompat of the dispatcher.
     * @return The IMcpDispatcher object.
     */
    public static IMcpDispatcherCompat createDispatcher(Class<?> serviceClass) {
        IMcpDispatcherCompat dispatcher = null;
        // For example, service class a.b.FooService yields a.b.FooServiceDispatcher.
        String dispatcherName = serviceClass.getCanonicalName() + DISPATCHER_SUFFIX_NAME;
        try {
            Class<?> clazz = serviceClass.getClassLoader().loadClass(dispatcherName);
            Object instance;
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            instance = constructor.newInstance();
            dispatcher = (IMcpDispatcherCompat) instance;
        } catch (Throwable throwable) {
            Logger.info("createDispatcher for " + dispatcherName + " failed msg " + throwable.getMessage());
        }
        return dispatcher;
    }

}
