/*
 * Builds an OkHttp client and a lazily created Retrofit instance for the network kit, and
 * registers a report info provider with the shared ReportManager on every construction. The nested
 * Builder collects plain interceptors and strategies in one ordered list, plus per-name lists of
 * items to run before or after a named strategy. build() turns these into interceptors on a single
 * OkHttpClient.Builder, wraps all event listener factories into one, and hands the result to the
 * private constructor. getRetrofit() then combines the client, the base URL, the collected adapter
 * and converter factories, the optional handler, and the default converters.
 */
package com.hihonor.hm.networkkit.client;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.hm.networkkit.interceptor.StrategyInterceptor;
import com.hihonor.hm.networkkit.interfaces.INetworkClient;
import com.hihonor.hm.networkkit.interfaces.IRetrofitHandler;
import com.hihonor.hm.networkkit.listener.EventListenerWrapper;
import com.hihonor.hm.networkkit.listener.IEventReportListener;
import com.hihonor.hm.networkkit.listener.NetworkKitEvenListener;
import com.hihonor.hm.networkkit.report.ReportManager;
import com.hihonor.hm.networkkit.strategy.IConfigStrategy;
import com.hihonor.hm.networkkit.strategy.INetworkStrategy;
import com.hihonor.hm.networkkit.strategy.IStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.EventListener;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * 默认的网络框架客户端
 */
public class DefaultNetworkKitClient implements INetworkClient {
    /**
     * Optional hook that may adjust or replace the Retrofit.Builder in getRetrofit(); null means
     * no adjustment.
     */
    public final IRetrofitHandler retrofitHandler;
    public final OkHttpClient mOkHttpClient;
    /**
     * Built once, on the first getRetrofit() call, and reused afterwards.
     */
    public Retrofit mRetrofit;
    public final String baseUrl;
    /**
     * Filled only through the Builder path; the public constructors leave both factory lists null,
     * so Retrofit then gets only what the handler adds plus the two default converters.
     */
    public List<CallAdapter.Factory> callAdapterFactoryList;
    public List<Converter.Factory> converterFactoryList;

    /**
     * Key under which the provider registered by addLiteVersion() reports its fixed value.
     */
    public final String EVENT_DATA_LITE_VERSION = "lite_version";

    /**
     * 默认的网络框架
     *
     * @param okHttpClient okhttp 对象
     * @param baseUrl 基地址
     */
    public DefaultNetworkKitClient(OkHttpClient okHttpClient, String baseUrl) {
        // Delegates with no Retrofit handler.
        this(okHttpClient, baseUrl, null);
    }

    /**
     * 默认的网络框架
     *
     * @param okHttpClient Okhttp3的OkHttpClient对象
     * @param baseUrl URL地址
     * @param filter Retrofit构建过滤器
     */
    public DefaultNetworkKitClient(OkHttpClient okHttpClient, String baseUrl, IRetrofitHandler filter) {
        this.mOkHttpClient = okHttpClient;
        this.baseUrl = baseUrl;
        this.retrofitHandler = filter;
        // Registration happens on every constructor path, so every client instance adds one more
        // provider to the ReportManager singleton.
        addLiteVersion();
    }

    private DefaultNetworkKitClient(Builder builder) {
        // When reached through build(), okBuilder has already been set to a non-null builder, so
        // the fallback client is used only if the field is cleared some other way.
        OkHttpClient okHttpClient = builder.okBuilder == null ? new OkHttpClient() : builder.okBuilder.build();
        this.mOkHttpClient = okHttpClient;
        this.baseUrl = builder.baseUrl;
        this.retrofitHandler = builder.retrofitBuildingFilter;
        this.converterFactoryList = builder.converterFactoryList;
        this.callAdapterFactoryList = builder.callAdapterFactoryList;
        addLiteVersion();
    }

    /**
     * Registers a provider that returns a fresh single-entry map each time it is asked, rather
     * than storing the map.
     */
    public final void addLiteVersion() {
        ReportManager.getInstance().addReportInfoProvider(() -> {
            Map<String, String> info = new HashMap<>();
            info.put(EVENT_DATA_LITE_VERSION, "1.5.5");
            return info;
        });
    }

    /**
     * 网络框架的Okhttp3的客户端
     *
     * @return 客户端对象
     */
    @NonNull
    @Override
    public OkHttpClient getHttpClient() {
        // Prefers the stored client and otherwise takes the call factory of the built Retrofit,
        // cast to OkHttpClient.
        return mOkHttpClient != null ? mOkHttpClient : (OkHttpClient) getRetrofit().callFactory();
    }

    /**
     * Synchronized so that concurrent first calls build the Retrofit instance only once.
     */
    @NonNull
    @Override
    public synchronized Retrofit getRetrofit() {
        if (mRetrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder()
                                                     .client(mOkHttpClient)
                                                     .baseUrl(baseUrl);
            // Retrofit tries call adapter and converter factories in the order they were added, so
            // the caller's factories are consulted before the defaults appended below.
            if (callAdapterFactoryList != null) {
                for (CallAdapter.Factory callAdapterFactory : callAdapterFactoryList) {
                    builder.addCallAdapterFactory(callAdapterFactory);
                }
            }
            if (converterFactoryList != null) {
                for (Converter.Factory converterFactory : converterFactoryList) {
                    builder.addConverterFactory(converterFactory);
                }
            }
            if (retrofitHandler != null) {
                // The builder returned by the handler is the one that continues, so the handler
                // can add settings or return a different builder.
                builder = retrofitHandler.getRetrofitConfig(builder);
            }
            // Scalars is added before Gson so that String and primitive bodies are handled as
            // plain text instead of going through JSON conversion.
            builder.addConverterFactory(ScalarsConverterFactory.create());
            builder.addConverterFactory(GsonConverterFactory.create());
            mRetrofit = builder.build();
        }
        return mRetrofit;
    }

    /**
     * Mutable and unsynchronized; intended to be configured from one thread and then built.
     */
    public static class Builder {
        @Nullable
        public Context mContext;
        @NonNull
        public final NetworkKitEvenListener.Factory mNetworkKitEvenListenerFactory;
        @Nullable
        public OkHttpClient.Builder okBuilder;
        @Nullable
        public String baseUrl;
        @Nullable
        public IRetrofitHandler retrofitBuildingFilter;
        @Nullable
        public List<CallAdapter.Factory> callAdapterFactoryList;
        @Nullable
        public List<Converter.Factory> converterFactoryList;
        @Nullable
        public List<EventListener.Factory> eventListenerFactoryList;
        @NonNull
        public final List<Object> soiList = new ArrayList<>();
        @Nullable
        public Map<String, List<Object>> beforeStrategyMap;
        @Nullable
        public Map<String, List<Object>> afterStrategyMap;

        public Builder(@NonNull Context context) {
            this.mContext = context;
            mNetworkKitEvenListenerFactory = new NetworkKitEvenListener.Factory(context);
            addEventListenerFactory(mNetworkKitEvenListenerFactory);
        }

        /**
         * 设置OKhttp3的构造参数
         *
         * @param builder Okhttp3的构造参数
         * @return DefaultNetworkKitClientBuilder
         */
        public Builder setOkHttpBuilder(@Nullable OkHttpClient.Builder builder) {
            this.okBuilder = builder;
            if (builder != null) {
                // Reads the factory already set on the supplied builder and keeps it in the list,
                // because build() replaces the builder's factory with the wrapper and it would
                // otherwise stop receiving events.
                EventListener.Factory factory = builder.getEventListenerFactory$okhttp();
                if (factory != null) {
                    addEventListenerFactory(factory);
                }
            }
            return this;
        }

        /**
         * @param index 参数index无意义
         * @param interceptor 拦截器
         * @deprecated use {@link #addInterceptor(Interceptor)} or
         * {@link #addStrategy(Interceptor)} instead.
         */
        @Deprecated
        public Builder addInterceptor(int index, @NonNull Interceptor interceptor) {
            // The index is ignored; the interceptor is appended to the end of the ordered list.
            return addInterceptor(interceptor);
        }

        /**
         * 添加网络框架拦截器
         *
         * @param strategy 拦截对象
         * @return 网络框架的构造参数
         * @deprecated use {@link #addStrategies(List)} instead.
         */
        @Deprecated
        public Builder addNetworkMapStrategies(@NonNull List<IStrategy> strategy) {
            return addStrategies(strategy);
        }

        /**
         * 添加网络框架拦截器
         *
         * @param strategy 框架拦截器
         * @return 网络框架的构造参数
         * @deprecated use {@link #addStrategy(IStrategy)} instead.
         */
        @Deprecated
        public Builder addNetworkStrategy(@NonNull IStrategy strategy) {
            return addStrategy(strategy);
        }

        /**
         * 添加Retrofit的自定义处理
         *
         * @param strategy Retrofit的自定义处理
         * @return 网络框架的构造参数
         * @deprecated use {@link #setRetrofitBuildingFilter(IRetrofitHandler)} instead.
         */
        @Deprecated
        public Builder addRetrofitHandler(@NonNull IRetrofitHandler strategy) {
            return setRetrofitBuildingFilter(strategy);
        }

        /**
         * 添加网络框架拦截器，将按照添加的顺序执行
         *
         * @param interceptor 框架拦截器
         * @return 网络框架的构造参数
         */
        @NonNull
        public Builder addInterceptor(@NonNull Interceptor interceptor) {
            // Plain interceptors go into the same list as strategies, so their position relative
            // to strategies is kept.
            return addStrategy(interceptor);
        }

        /**
         * 添加网络框架拦截器，将按照添加的顺序执行
         *
         * @param interceptor 框架拦截器
         * @return 网络框架的构造参数
         */
        public Builder addStrategy(@NonNull Interceptor interceptor) {
            soiList.add(interceptor);
            return this;
        }

        /**
         * 添加网络框架拦截器，将按照添加顺序执行
         *
         * @param strategy 框架拦截器
         * @return 网络框架的构造参数
         */
        public Builder addStrategy(@NonNull IStrategy strategy) {
            soiList.add(strategy);
            return this;
        }

        /**
         * 添加多个网络框架拦截器
         *
         * @param list 网络框架的拦截器列表
         * @return 网络框架的构造参数
         */
        public Builder addStrategies(@NonNull List<IStrategy> list) {
            // Each element is appended in list order after anything already added.
            soiList.addAll(list);
            return this;
        }

        /** 列表所有的网络框架拦截器 */
        @NonNull
        public List<IStrategy> listStrategy() {
            // Plain interceptors in the list are left out; only IStrategy entries are returned, in
            // insertion order.
            List<IStrategy> result = new ArrayList<>();
            for (Object item : soiList) {
                if (item instanceof IStrategy) {
                    result.add((IStrategy) item);
                }
            }
            return result;
        }

        /**
         * 获得指定的框架拦截器
         * @param name 框架拦截器名称
         * @return 框架拦截器，获取的第一个，可能不存在，需要进行非空判断
         */
        @Nullable
        public IStrategy getStrategy(String name) {
            for (Object item : soiList) {
                if (item instanceof IStrategy) {
                    IStrategy strategy = (IStrategy) item;
                    // Comparison ignores case and the first match wins; a null name matches
                    // nothing. build() instead looks up the before and after maps with an exact,
                    // case-sensitive key.
                    if (strategy.getName().equalsIgnoreCase(name)) {
                        return strategy;
                    }
                }
            }
            return null;
        }

        /**
         * 添加OkHttp的拦截器，当网络框架拦截器执行前执行
         *
         * @param name 网络框架拦截器名称
         * @param interceptor okhttp的拦截器
         *
         * @return 网络框架的构造参数
         */
        public Builder addStrategyOnBefore(@NonNull String name,
                                           @NonNull IStrategy interceptor) {
            // The name is not checked here; items stored under a name that no added strategy uses
            // are never installed.
            addToBeforeStrategyMap(name, interceptor);
            return this;
        }

        /**
         * 添加OkHttp的拦截器，当网络框架拦截器执行后，请求真实执行前
         *
         * @param name 网络框架拦截器名称
         * @param interceptor okhttp的拦截器
         *
         * @return 网络框架的构造参数
         */
        public Builder addStrategyOnAfter(@NonNull String name, @NonNull IStrategy interceptor) {
            // Installed by build() after the named strategy's own interceptor and after any
            // before-items, in the order the after-items were added.
            addToAfterStrategyMap(name, interceptor);
            return this;
        }

        /**
         * 添加OkHttp的拦截器，当网络框架拦截器执行前执行
         *
         * @param name 网络框架拦截器名称
         * @param interceptor okhttp的拦截器
         *
         * @return 网络框架的构造参数
         */
        public Builder addStrategyOnBefore(@NonNull String name, @NonNull Interceptor interceptor) {
            addToBeforeStrategyMap(name, interceptor);
            return this;
        }

        /**
         * 添加OkHttp的拦截器，当网络框架拦截器执行后，请求真实执行前
         *
         * @param name 网络框架拦截器名称
         * @param interceptor okhttp的拦截器
         *
         * @return 网络框架的构造参数
         */
        public Builder addStrategyOnAfter(@NonNull String name,
                                          @NonNull Interceptor interceptor) {
            addToAfterStrategyMap(name, interceptor);
            return this;
        }

        /**
         * 添加OkHttp的拦截器，当网络框架拦截器执行前执行
         *
         * @param name 网络框架拦截器名称
         * @param interceptor okhttp的拦截器
         *
         * @return 网络框架的构造参数
         */
        public Builder addInterceptorOnBefore(@NonNull String name,
                                              @NonNull Interceptor interceptor) {
            return addStrategyOnBefore(name, interceptor);
        }

        /**
         * 添加OkHttp的拦截器，当网络框架拦截器执行后，请求真实执行前
         *
         * @param name 网络框架拦截器名称
         * @param interceptor okhttp的拦截器
         *
         * @return 网络框架的构造参数
         */
        public Builder addInterceptorOnAfter(@NonNull String name,
                                             @NonNull Interceptor interceptor) {
            return addStrategyOnAfter(name, interceptor);
        }

        /**
         * 添加OkHttp的事件监听器
         *
         * @param eventListener OkHttp事件监听器
         * @return 网络框架的构造参数
         */
        public Builder addEventListener(@NonNull EventListener eventListener) {
            // Wraps a single listener instance, so every call shares that one object.
            return addEventListenerFactory(factory(eventListener));
        }

        /**
         * 添加OkHttp的事件监听器的工厂
         *
         * @param eventListenerFactory OkHttp事件监听器工厂
         * @return 网络框架的构造参数
         */
        public Builder addEventListenerFactory(@NonNull EventListener.Factory eventListenerFactory) {
            // In practice the list is already non-null, because the constructor adds the kit's own
            // factory first.
            if (eventListenerFactoryList == null) {
                eventListenerFactoryList = new ArrayList<>();
            }
            eventListenerFactoryList.add(eventListenerFactory);
            return this;
        }

        /**
         * 添加数据转换适配
         *
         * @param factory retrofitConverterFactory 转换适配
         * @return 网络框架的构造参数
         */
        public Builder addConverterFactory(@NonNull Converter.Factory factory) {
            if (converterFactoryList == null) {
                converterFactoryList = new ArrayList<>();
            }
            converterFactoryList.add(factory);
            return this;
        }

        /**
         * 添加请求参数转换适配
         * @param factory retrofitCallAdapterFactory 转换适配
         * @return 网络框架的构造参数
         */
        public Builder addCallAdapterFactory(@NonNull CallAdapter.Factory factory) {
            if (callAdapterFactoryList == null) {
                callAdapterFactoryList = new ArrayList<>();
            }
            callAdapterFactoryList.add(factory);
            return this;
        }

        /**
         * 增加事件监听
         *
         * @param reportEventListener 事件监听
         * @return 网络框架的构造参数
         */
        public Builder setReportEventListener(@NonNull IEventReportListener reportEventListener) {
            // Configures the factory created in the constructor rather than adding a new one.
            mNetworkKitEvenListenerFactory.setReportEventListener(reportEventListener);
            return this;
        }

        /**
         * 构建网络框架的客户端
         *
         * @return 网络框架的客户端
         */
        @NonNull
        public DefaultNetworkKitClient build() {
            // The caller's builder is used in place, so the interceptors below are added to it
            // directly; calling build() twice on the same Builder adds each entry a second time.
            if (okBuilder == null) {
                okBuilder = new OkHttpClient.Builder();
            }
            if (!soiList.isEmpty()) {
                for (Object item : soiList) {
                    // An object that is both an Interceptor and an IStrategy takes this branch, so
                    // its strategy handling and before/after lists are skipped.
                    if (item instanceof Interceptor) {
                        okBuilder.addInterceptor((Interceptor) item);
                    } else if (item instanceof IStrategy) {
                        IStrategy strategy = (IStrategy) item;
                        // For a strategy named "auth" with before list [B] and after list [C], the
                        // chain receives B, then the strategy's setup and interceptor, then C.
                        final List<Object> beforeList = beforeStrategyMap == null
                                ? null : beforeStrategyMap.get(strategy.getName());
                        if (beforeList != null) {
                            appendOkHttpInterceptor(okBuilder, beforeList);
                        }
                        // A strategy can be both IConfigStrategy and INetworkStrategy; it then
                        // configures the client first and adds its interceptor second.
                        if (item instanceof IConfigStrategy) {
                            ((IConfigStrategy) item).initClient(okBuilder);
                        }
                        if (item instanceof INetworkStrategy) {
                            okBuilder.addInterceptor(new StrategyInterceptor(((INetworkStrategy) item)));
                        }
                        final List<Object> afterList = afterStrategyMap == null
                                ? null : afterStrategyMap.get(strategy.getName());
                        if (afterList != null) {
                            appendOkHttpInterceptor(okBuilder, afterList);
                        }
                    }
                }
            }
            // Replaces any factory previously set on okBuilder with one wrapper over all collected
            // factories, including the one taken from the supplied builder.
            okBuilder.eventListenerFactory(new EventListenerWrapper.EventListenerWrapperFactory(eventListenerFactoryList));
            return new DefaultNetworkKitClient(this);
        }

        /**
         * Applies the same per-type handling as build(), but strategies found here do not have
         * their own before and after lists looked up, so nesting goes only one level deep.
         */
        public final void appendOkHttpInterceptor(OkHttpClient.Builder builder,
                                             @NonNull List<Object> list) {
            for (Object element : list) {
                if (element instanceof Interceptor) {
                    builder.addInterceptor((Interceptor) element);
                } else if (element instanceof IStrategy) {
                    if (element instanceof IConfigStrategy) {
                        ((IConfigStrategy) element).initClient(builder);
                    }
                    if (element instanceof INetworkStrategy) {
                        builder.addInterceptor(new StrategyInterceptor(((INetworkStrategy) element)));
                    }
                }
            }
        }

        public final void addToBeforeStrategyMap(@NonNull String name, @NonNull Object item) {
            // Other types are dropped silently; every public overload passes an IStrategy or an
            // Interceptor, so this matters only for direct calls.
            if (!(item instanceof IStrategy) && !(item instanceof Interceptor)) {
                return;
            }
            if (beforeStrategyMap == null) {
                beforeStrategyMap = new HashMap<>();
            }
            // Repeated names append to one shared list, keeping the order in which the items were
            // added.
            List<Object> list = beforeStrategyMap.get(name);
            if (list == null) {
                list = new ArrayList<>();
                beforeStrategyMap.put(name, list);
            }
            list.add(item);
        }

        public final void addToAfterStrategyMap(@NonNull String name, @NonNull Object item) {
            // Same rules as the before map, applied to the after map.
            if (!(item instanceof IStrategy) && !(item instanceof Interceptor)) {
                return;
            }
            if (afterStrategyMap == null) {
                afterStrategyMap = new HashMap<>();
            }
            List<Object> list = afterStrategyMap.get(name);
            if (list == null) {
                list = new ArrayList<>();
                afterStrategyMap.put(name, list);
            }
            list.add(item);
        }

        public final EventListener.Factory factory(EventListener eventListener) {
            // The lambda ignores the call and returns the same listener every time, so that
            // listener receives events from all calls, interleaved when they overlap.
            return call -> eventListener;
        }

        /**
         * 添加基础的地址
         *
         * @param baseUrl 基础地址
         * @return 网络框架的构造参数
         */
        public Builder setBaseUrl(@NonNull String baseUrl) {
            // Only stored here; getRetrofit() passes it to Retrofit.Builder when the Retrofit
            // instance is first built.
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * Retrofit构建的过滤器
         *
         * @param retrofitBuildingFilter Retrofit构建过滤器
         * @return DefaultNetworkKitClientBuilder
         */
        public Builder setRetrofitBuildingFilter(@Nullable IRetrofitHandler retrofitBuildingFilter) {
            // Passing null removes a previously set handler.
            this.retrofitBuildingFilter = retrofitBuildingFilter;
            return this;
        }
    }
}
