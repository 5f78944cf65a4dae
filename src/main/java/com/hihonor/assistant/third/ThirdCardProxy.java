/*
 * Dynamic-proxy handler that puts a chain of IInterceptor objects in front of a
 * ThirdCardDisplayImpl. Builder collects a class loader, calling package and interceptors, and
 * build returns a java.lang.reflect.Proxy of the requested interface whose every call enters
 * invoke. The first interceptor whose apply returns true supplies the result and the
 * implementation is skipped; otherwise the implementation runs and each interceptor receives
 * storeResult with its output.
 */
package com.hihonor.assistant.third;

import com.hihonor.assistant.cardsortmgr.ICardInterface;
import com.hihonor.assistant.cardsortmgr.interceptor.IInterceptor;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

public class ThirdCardProxy<T extends ICardInterface> implements InvocationHandler {
	private String TAG = "ThirdCardProxy";
	private T mProxyStub;

	private String mCallingPackage;
	private List<IInterceptor> mInterceptorList;

	public ThirdCardProxy(Class<T> tClass, String callingPackage, List<IInterceptor> interceptorList) {
		// 根据类型创建代理层
		if (tClass.isAssignableFrom(IThirdCardDisplay.class)) {
			this.mProxyStub = (T) new ThirdCardDisplayImpl();
		} else {
			LogUtil.error(TAG, "cant realise type " + tClass);
		}
		if (mProxyStub != null) {
			mCallingPackage = callingPackage;
			mProxyStub.setCallingPackage(callingPackage);
			mInterceptorList = interceptorList;
		}
	}

	public static Builder newProxyBuilder(ClassLoader classLoader, String callingPackage) {
		return new Builder().setLoader(classLoader).setCallingPackage(callingPackage);
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
		LogUtil.info(TAG, "proxy in:" + proxy.getClass().getCanonicalName() +
				" call " + method.getName() + " ");
		Object result = interceptor(mProxyStub, method, args);
		LogUtil.info(TAG, "proxy out:" + proxy.getClass().getCanonicalName() +
				" call " + method.getName() + " ");
		return result;
	}

	private Object interceptor(T mProxyStub, Method method, Object[] args)
			throws InvocationTargetException, IllegalAccessException {
		// With no interceptors the call goes straight to the implementation.
		if (mInterceptorList == null || mInterceptorList.isEmpty()) {
			// 真正执行方法逻辑
			return method.invoke(mProxyStub, args);
		}
		// Interceptors are tried in the order added, and the first that applies ends the call, so
		// later ones neither run nor receive storeResult.
		for (IInterceptor interceptor : mInterceptorList) {
			if (interceptor.apply(method.getName(), mCallingPackage, args)) {
				return interceptor.getResult(mCallingPackage, args);
			}
		}
		// 真正执行方法逻辑
		Object result = method.invoke(mProxyStub, args);
		// 调用结束后保存结果
		for (IInterceptor interceptor : mInterceptorList) {
			interceptor.storeResult(method.getName(), mCallingPackage, args, result);
		}
		return result;
	}

	public static class Builder {
		private ClassLoader classLoader;
		private List<IInterceptor> interceptorList;

		private String callingPackage;

		public Builder addInterceptor(IInterceptor interceptor) {
			// Created lazily, so a builder that never adds an interceptor passes null, which the
			// handler treats as an empty chain.
			if (this.interceptorList == null) {
				interceptorList = new ArrayList<>();
			}
			interceptorList.add(interceptor);
			return this;
		}

		public <E extends ICardInterface> E build(Class<E> interfaceType) {
			// Each build makes a new handler and a new implementation, and hands the handler this
			// builder's interceptor list itself rather than a copy.
			return (E) Proxy.newProxyInstance(classLoader, new Class[]{interfaceType},
					new ThirdCardProxy<>(interfaceType, callingPackage, interceptorList));
		}

		public Builder setCallingPackage(String callingPackage) {
			this.callingPackage = callingPackage;
			return this;
		}

		public Builder setLoader(ClassLoader classLoader) {
			this.classLoader = classLoader;
			return this;
		}
	}
}
