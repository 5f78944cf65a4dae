/*
 * Wraps a card interface in a java.lang.reflect dynamic proxy whose calls pass through a chain of
 * interceptors before they reach a concrete implementation. Builder gathers the class loader,
 * calling package and interceptors, and build creates the proxy with a new CardProxy as its
 * handler. The constructor picks the implementation from the requested type and gives it the
 * calling package. Each proxied call then runs through interceptor: the first interceptor that
 * accepts the call supplies the result, and if none does, the method runs on the implementation.
 */
package com.hihonor.assistant.recommend.business;

import com.hihonor.assistant.recommend.business.inteceptors.IInterceptor;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * 代理类
 */
public class CardProxy<T extends ICardInterface> implements InvocationHandler {
    public String TAG = "CardProxy";

    public T mProxyStub;

    public String mCallingPackage;
    public List<IInterceptor> mInterceptorList;


    /**
     * 构造函数
     *
     * @param type 代理interface类型，如IRecommend等。
     * @param callingPackage 调用者包名，调用桌面sdk的apk的包名。
     * @param interceptorList 拦截器集合
     */
    public CardProxy(Class<T> type, String callingPackage, List<IInterceptor> interceptorList) {
        // This is true when type is IRecommend itself or a supertype such as ICardInterface. Any
        // other type leaves mProxyStub null, and then the calling package and interceptors are not
        // stored either.
        if (type.isAssignableFrom(IRecommend.class)) {
            mProxyStub = (T) new RecommendImpl();
        } else {
            LogUtil.error(TAG, "cant realise type " + type);
        }
        if (mProxyStub != null) {
            mCallingPackage = callingPackage;
            mProxyStub.setCallingPackage(callingPackage);
            mInterceptorList = interceptorList;
        }
    }

    /**
     * 获取对象builder
     *
     * @param loader 类加载器
     * @param callingPackage 调用者包名，调用桌面sdk的apk的包名。
     * @return Builder对象
     */
    public static Builder newProxyBuilder(ClassLoader loader, String callingPackage) {
        // Returns a builder with the loader and calling package already set. Interceptors still
        // have to be added before build.
        return new Builder()
                .setLoader(loader).setCallingPackage(callingPackage);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        LogUtil.info(TAG, "proxy in:" + proxy.getClass().getCanonicalName()
                + " call " + method.getName() + " ");
        // Every call on the proxy arrives here, including setCallingPackage and the toString,
        // equals and hashCode methods from Object.
        Object object = interceptor(mProxyStub, method, args);
        LogUtil.info(TAG, "proxy out:" + proxy.getClass().getCanonicalName()
                + " call " + method.getName() + " ");
        return object;
    }

    /**
     * Interceptors are tried in list order with the method name, calling package and arguments.
     * The first whose apply returns true ends the chain, and its getResult is returned without
     * calling the implementation. With no list, or no match, the call goes to proxyStub.
     */
    public final Object interceptor(T proxyStub, Method method, Object[] args)
            throws InvocationTargetException, IllegalAccessException {
        if (mInterceptorList == null || mInterceptorList.isEmpty()) {
            return method.invoke(proxyStub, args);
        }
        for (IInterceptor interceptor : mInterceptorList) {
            if (interceptor.apply(method.getName(), mCallingPackage, args)) {
                return interceptor.getResult();
            }
        }
        return method.invoke(proxyStub, args);
    }

    public static class Builder {
        public ClassLoader classLoader;
        public String callingPackage;
        public List<IInterceptor> interceptorList;

        /**
         * 添加拦截器
         *
         * @param interceptor 拦截器
         * @return Builder对象
         */
        public Builder addInterceptor(IInterceptor interceptor) {
            // The list is created only when the first interceptor is added. A builder with no
            // interceptors therefore passes null, which interceptor treats like an empty list.
            if (interceptorList == null) {
                interceptorList = new ArrayList<>();
            }
            interceptorList.add(interceptor);
            return this;
        }


        /**
         * 构建代理对象
         *
         * @param type 接口类型
         * @param <E> 泛型
         * @return 代理对象
         */
        public <E extends ICardInterface> E build(Class<E> type) {
            // Each build makes a new handler and implementation but passes the builder's list
            // itself. Interceptors added afterwards therefore also apply to proxies that were
            // already built.
            return (E) Proxy.newProxyInstance(classLoader,
                    new Class[]{type}, new CardProxy<E>(type, callingPackage,
                            interceptorList));
        }

        /**
         * 设置调用者包名
         *
         * @param callingPackage 调用者包名，调用桌面sdk的apk的包名。
         * @return Builder对象
         */
        public Builder setCallingPackage(String callingPackage) {
            this.callingPackage = callingPackage;
            return this;
        }

        /**
         * 设置类加载器
         *
         * @param classLoader 类加载器
         * @return Builder对象
         */
        public Builder setLoader(ClassLoader classLoader) {
            this.classLoader = classLoader;
            return this;
        }
    }
}
