/*
 * Finds implementations of a type by reading asset files in the services folder whose names start
 * with the type's fully qualified name, one class name per line. Each listed class that is
 * assignable to the type is built through its no-argument constructor. Results are cached per type
 * name, so the assets are read and the objects built once per process, and later calls share the
 * same instances.
 */
package com.hihonor.assistant.utils;

import android.content.Context;
import android.content.res.AssetManager;

import androidx.annotation.NonNull;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * SPI机制加载工具类
 * 读取配置文件获取扩展类实现
 *
 */
public class SpiServiceLoader {
    private static final String TAG = "SpiServiceLoader";
    private static final Map<String, List<?>> CACHE = new ConcurrentHashMap<>();
    private static final String CONFIG_FILE_DIR = "services/";
    private static final String CONFIG_FILE_NAME = "services";

    /**
     * spi服务加载
     *
     * @param clazz 服务类
     * @param <T> 实例类型
     * @return 服务实例列表
     */
    public static <T> Optional<List<T>> loadSpiServices(@NonNull final Class<T> clazz) {
        // A new list is returned on each call, so callers may change it without touching the
        // cache. The Optional is never empty; only the list may be.
        List<T> list = getImplementations(clazz);
        LogUtil.info(TAG, "loadSpiServices %s, size:%s", clazz.getSimpleName(), list.size());
        return Optional.of(new ArrayList<>(list));
    }

    /**
     * 从缓存里面获取指定类的实现类
     *
     * @param clazz 类
     * @param <T> 类型
     * @return 可用实例
     */
    private static <T> List<T> getImplementations(final Class<T> clazz) {
        String className = clazz.getName();
        // 先从缓存获取，如果没有，先加锁再获取，如果还是没有，就进行加载
        List<T> candidates = (List<T>) CACHE.get(className);
        if (candidates != null) {
            return candidates;
        }
        // The lock is taken only on a cache miss, and the second lookup stops two threads from
        // loading the same type twice. An empty result is cached too, so later calls never read
        // the assets again.
        synchronized (CACHE) {
            List<T> classes = (List<T>) CACHE.get(className);
            if (classes == null) {
                LogUtil.info(TAG, "getImplementations %s", className);
                List<String> providerClasses = loadConfigFile(className);
                List<T> implementations = createInstances(providerClasses, clazz);
                CACHE.put(className, implementations);
                return implementations;
            } else {
                return classes;
            }
        }
    }

    /**
     * 加载接口类型的配置文件
     *
     * @param name 类型类名
     * @return 类列表
     */
    private static List<String> loadConfigFile(final String name) {
        // 读取配置文件里面所有的内容，返回类名内容列表，引入部分在createInstances里面过滤
        Context context = ContextUtils.getContext();
        if (context == null) {
            return Collections.emptyList();
        }
        try {
            AssetManager assetManager = context.getAssets();
            // Lists the services folder; each entry is then opened under the same folder path.
            String[] files = assetManager.list(CONFIG_FILE_NAME);
            if (files == null) {
                return Collections.emptyList();
            }

            List<String> allLines = new ArrayList<>();
            for (String file : files) {
                // The match is by prefix, so for type com.a.Foo the files com.a.Foo and
                // com.a.FooBar are both read. createInstances then drops listed classes that do
                // not fit the type.
                if (file.startsWith(name)) {
                    try (InputStream is = assetManager.open(CONFIG_FILE_DIR + file);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(is))) {
                        String currLine;
                        while ((currLine = reader.readLine()) != null) {
                            // Lines are only trimmed, so blank lines still reach createInstances,
                            // where they fail Class.forName and are logged.
                            allLines.add(currLine.trim());
                        }
                    }
                }
            }
            return allLines;
        } catch (IOException e) {
            // 读取失败时返回空列表
        }
        // An IOException on any file drops the lines gathered so far and yields an empty list.
        return Collections.emptyList();
    }

    /**
     * 创建list类型的实例结构
     *
     * @param implNames 类名
     * @param clazz 接口类类型
     * @param <T> 类型
     * @return 类对应的实例
     */
    private static <T> List<T> createInstances(final List<String> implNames, final Class<T> clazz) {
        List<T> implementations = new ArrayList<>();
        for (String implementationName : implNames) {
            try {
                // Any failure, such as a missing class or no usable no-argument constructor, is
                // logged and that entry is skipped. Classes not assignable to the type are skipped
                // without a log, and duplicate lines create separate instances.
                Class<?> providerClass = Class.forName(implementationName);
                if (clazz.isAssignableFrom(providerClass)) {
                    T implementation = (T)providerClass.getDeclaredConstructor().newInstance();
                    implementations.add(implementation);
                }
            } catch (Exception e) {
                LogUtil.error(TAG, "createInstances err %s", implementationName);
            }
        }
        return implementations;
    }
}
