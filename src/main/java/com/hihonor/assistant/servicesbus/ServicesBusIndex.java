package com.hihonor.assistant.servicesbus;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import com.hihonor.assistant.servicesbus.core.IModuleDispatcher;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Index of the classes marked with the services bus annotations, in the form an annotation processor
 * writes it: {@link com.hihonor.assistant.servicesbus.core.Dispatcher @Dispatcher} module
 * dispatchers by key and {@link com.hihonor.assistant.servicesbus.core.ModuleApp @ModuleApp} module
 * applications by priority. No class carries {@code @MainApp} or {@code @ServiceProvider}, so those
 * lists are empty. Classes are named, not referenced, so a module left out of a build is skipped.
 * <p>
 * The main application registers the dispatchers with {@link #registerDispatchers} next to its own
 * routes, and starts the module applications with {@link #startModuleApps}.
 */
public final class ServicesBusIndex {
    private static final String TAG = "ServicesBusIndex";

    /**
     * {@code @Dispatcher(key)} classes: key, class name.
     */
    private static final String[][] DISPATCHERS = {
        {"PermissionRoute", "com.hihonor.assistant.permission.PermissionModuleDispatcher"},
    };

    /**
     * {@code @ModuleApp(priority)} classes: class name, priority (a smaller value starts first).
     */
    private static final Object[][] MODULE_APPS = {
        {"com.hihonor.assistant.permission.PermissionApplication", 1000},
    };

    private static final List<Application> STARTED_MODULE_APPS = new ArrayList<>();

    private ServicesBusIndex() {
    }

    /**
     * Registers every indexed module dispatcher under its key.
     *
     * @param dispatcher the dispatcher to register with
     */
    public static void registerDispatchers(Dispatcher dispatcher) {
        for (String[] entry : DISPATCHERS) {
            Object instance = newInstance(entry[1]);
            if (instance instanceof IModuleDispatcher) {
                dispatcher.register(entry[0], (IModuleDispatcher) instance);
                LogUtil.info(TAG, "register dispatcher " + entry[0]);
            }
        }
    }

    /**
     * Creates every indexed module application in priority order, attaches it to the main
     * application's context and calls its onCreate. Runs once per process.
     *
     * @param mainApp the main application
     */
    public static synchronized void startModuleApps(Application mainApp) {
        if (!STARTED_MODULE_APPS.isEmpty()) {
            return;
        }
        Object[][] sorted = MODULE_APPS.clone();
        Arrays.sort(sorted, Comparator.comparingInt(entry -> (Integer) entry[1]));
        for (Object[] entry : sorted) {
            Object instance = newInstance((String) entry[0]);
            if (!(instance instanceof Application)) {
                continue;
            }
            Application moduleApp = (Application) instance;
            try {
                attachBaseContext(moduleApp, mainApp);
                moduleApp.onCreate();
                STARTED_MODULE_APPS.add(moduleApp);
                LogUtil.info(TAG, "module app started " + entry[0]);
            } catch (ReflectiveOperationException | RuntimeException e) {
                LogUtil.error(TAG, "module app failed " + entry[0] + " " + e.getMessage());
            }
        }
    }

    private static void attachBaseContext(Application moduleApp, Context base) throws NoSuchMethodException,
        IllegalAccessException, InvocationTargetException {
        Method attach = ContextWrapper.class.getDeclaredMethod("attachBaseContext", Context.class);
        attach.setAccessible(true);
        attach.invoke(moduleApp, base);
    }

    private static Object newInstance(String className) {
        try {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            LogUtil.info(TAG, "not in this build: " + className);
        } catch (ReflectiveOperationException | LinkageError e) {
            LogUtil.error(TAG, "cannot create " + className + " " + e.getMessage());
        }
        return null;
    }
}
