/*
 * Dynamic-proxy handler that puts a card interface implementation behind interceptors and argument
 * and result converters for one calling package. A Builder collects converters, fixed call
 * arguments and interceptors. createServices then picks the implementation for the requested
 * interface and returns a java.lang.reflect.Proxy that sends every call through invoke. Each call
 * runs interceptor and then call, and the value they set is kept in realResult for getRealResult
 * to read afterwards. That field holds only the latest value set.
 */
package com.hihonor.assistant.cardsortmgr;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.convert.IConvert;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.cardsortmgr.interceptor.IInterceptor;
import com.hihonor.assistant.cardsortmgr.widget.ICardCombineFetch;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class CardProxy<T extends ICardInterface, R> implements InvocationHandler {
    public String TAG = "CardProxy";

    /**
     * Implementation the proxy forwards to, chosen by createProxyStub. While it is null, invoke
     * returns null without calling anything.
     */
    public T mProxyStub;

    public String mCallingPackage;

    /**
     * Last result set by an interceptor or by call; read through getRealResult.
     */
    public Object realResult;

    @Nullable
    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        LogUtils.info(TAG, mCallingPackage + " proxy in:" + proxy.getClass().getCanonicalName() + " call " + method.getName());
        Object result = null;
        if (mProxyStub != null) {
            result = interceptor(mProxyStub, method, args);
        }
        LogUtils.info(TAG, mCallingPackage + " proxy out:" + proxy.getClass().getCanonicalName() + " call " + method.getName());
        return result;
    }

    /**
     * Creates the implementation for the given interface, passes it the calling package, and wraps
     * this handler in a proxy for that interface. The proxy is returned even when no
     * implementation matched.
     */
    public T createServices(Class<T> iBinderServiceClazz) {
        T service = createProxyStub(iBinderServiceClazz);
        if (service != null) {
            mProxyStub.setCallingPackage(mCallingPackage);
        }
        return (T) Proxy.newProxyInstance(iBinderServiceClazz.getClassLoader(), new Class[]{iBinderServiceClazz}, this);
    }

    @Nullable
    public R getRealResult() {
        LogUtils.info(TAG, "get result is ");
        if (realResult == null) {
            LogUtils.info(TAG, "get result is null if you forgot assign value?");
            return null;
        }
        return (R) realResult;
    }

    public static Builder newProxyBuilder(String callPackage) {
        return new Builder().setCallingPackage(callPackage);
    }

    public List<IInterceptor> mInterceptorList;
    public IConvert mOutConvert;
    public IConvert mInputConvert;
    /**
     * Fixed arguments from the builder; when set, they replace the caller's arguments on every
     * call.
     */
    public Object[] realArgs;

    /**
     * isAssignableFrom matches when the requested class is the listed interface or one of its
     * supertypes. Branches are tried in order, so the first match wins. With no match, mProxyStub
     * keeps whatever it held before.
     */
    public final T createProxyStub(Class<?> service) {
        Object obj = null;
        if (service.isAssignableFrom(ICardDisplay.class)) {
            obj = new CardDisplayImpl();
        } else if (service.isAssignableFrom(ICardFetch.class) || service.isAssignableFrom(ICardCombineFetch.class)) {
            obj = new CardFetchImpl();
        } else if (service.isAssignableFrom(ICardOperate.class)) {
            obj = new CardOperatorImpl();
        } else if (service.isAssignableFrom(ICardCommand.class)) {
            obj = new CardCommandImpl();
        } else {
            LogUtils.error(TAG, "cant realise type " + service);
        }

        try {
            if (obj != null) {
                mProxyStub = (T) obj;
            }
        } catch (ClassCastException e) {
            LogUtils.error(TAG, "cant cast service to type ");
        }

        return mProxyStub;
    }

    @Nullable
    public final Object interceptor(@NonNull T stub, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        Object[] realArgsThis = args;
        int i = 0;
        if (realArgs != null) {
            realArgsThis = realArgs;
        }

        //先过拦截器，拦截器拦截则使用拦截器结果；设置了输出转换器时返回 null
        while (mInterceptorList != null && i < mInterceptorList.size()) {
            IInterceptor interceptor = mInterceptorList.get(i);
            // Interceptors run in list order. The first one whose apply returns true ends the
            // call, and the implementation is not invoked.
            if (interceptor.apply(method.getName(), mCallingPackage, realArgsThis)) {
                Object result = interceptor.getResult();
                LogUtils.warn(TAG, "intercept return use interceptor result");
                setResult(result);
                return mOutConvert == null ? result : null;
            }
            i++;
        }
        return call(stub, method, realArgsThis);
    }

    @Nullable
    public final Object call(@NonNull T stub, Method method, Object[] args) throws InvocationTargetException, IllegalAccessException {
        try {
            if (mInputConvert != null) {
                args = mInputConvert.convert(mCallingPackage, args);
            }
        } catch (ClassCastException e) {
            LogUtils.error(TAG, "invoke convert args cause cast exception please check");
            return null;
        }

        Object result = method.invoke(stub, args);

        try {
            if (mOutConvert != null) {
                LogUtils.info(TAG, "will convert result as real result");
                Object[] dataArray = mOutConvert.convert(mCallingPackage, result);
                if (dataArray != null && dataArray.length > 0) {
                    setResult(dataArray[0]);
                } else {
                    // With a null or empty array, realResult keeps its earlier value.
                    LogUtils.error(TAG, "converter:" + mOutConvert + " return result is not expected:" + dataArray);
                }
            } else {
                setResult(result);
            }
        } catch (ClassCastException e) {
            LogUtils.error(TAG, "result convert args cause exception please check");
            return null;
        }
        return result;
    }

    public final void setResult(Object reply) {
        realResult = reply;
    }

    /**
     * Builder path: it only stores configuration, and the implementation is created later by
     * createServices.
     */
    private CardProxy(Builder builder) {
        this.mOutConvert = builder.mIOutConvert;
        this.mInputConvert = builder.mInputConvert;
        this.realArgs = builder.exArgs;
        this.mInterceptorList = builder.interceptorList;
        this.mCallingPackage = builder.callingPackage;
    }

    /**
     * Creates the implementation right away; the package and interceptors are stored only when one
     * was found.
     */
    public CardProxy(Class<T> service, String callingPackage,
                      List<IInterceptor> interceptorList) {
        mProxyStub = createProxyStub(service);
        if (mProxyStub != null) {
            this.mCallingPackage = callingPackage;
            mProxyStub.setCallingPackage(callingPackage);
            this.mInterceptorList = interceptorList;
        }
    }

    public static class Builder {
        public String TAG = "CardProxy.Builder";
        public Object[] exArgs;
        public String callingPackage;
        public IConvert mInputConvert;
        public IConvert mIOutConvert;
        public List<IInterceptor> interceptorList;

        public Builder setCallMethodArgs(Object... args) {
            this.exArgs = args;
            return this;
        }

        public Builder setInputConvert(IConvert convert) {
            this.mInputConvert = convert;
            return this;
        }

        public Builder setOutputConvert(IConvert convert) {
            this.mIOutConvert = convert;
            return this;
        }

        public Builder setCallingPackage(String callingPackage) {
            this.callingPackage = callingPackage;
            return this;
        }

        public Builder addInterceptor(IInterceptor interceptor) {
            if (interceptorList == null) {
                interceptorList = new ArrayList<>();
            }
            interceptorList.add(interceptor);
            return this;
        }

        @Deprecated
        public <E extends ICardInterface> E build(Class<E> service) {
            return (E) Proxy.newProxyInstance(service.getClassLoader(), new Class[]{service}, new CardProxy<E, Object>(service, callingPackage, interceptorList));
        }

        /**
         * Logs missing arguments or package but still builds. The handler has no implementation
         * until createServices is called.
         */
        public <E extends ICardInterface, R> CardProxy<E, R> build() {
            if (exArgs == null) {
                LogUtils.warn(TAG, "method call should be set arguments");
            }
            if (TextUtils.isEmpty(callingPackage)) {
                LogUtils.error(TAG, "call package is empty proxy will not work");
            }
            return new CardProxy<>(this);
        }
    }
}
