package com.hihonor.assistant.recommend.business.inteceptors;

/**
 * The caller asks apply first and uses getResult only when apply returns true.
 */
public interface IInterceptor {
    /**
     * 是否拦截服务的调用
     *
     * @param methodName    method name
     * @param callingPackage 调用方的包名
     * @param args      参数结构
     * @return true 拦截接口调用，false 执行接口调用
     */
    boolean apply(String methodName, String callingPackage, Object[] args);

    /**
     * get result<br>拦截后返回的数据
     *
     * @return result
     */
    Object getResult();

    /**
     * 存储结果，默认不存储
     *
     * @return true 存储结果给调用者
     */
    default boolean storeResult(String methodName, String callingPackage, Object[] args,
                                Object result) {
        // By default nothing is stored for the caller.
        return false;
    }

    /**
     * get result for the calling package, defaults to {@link #getResult()}
     *
     * @return custom result
     */
    default Object getResult(String callingPackage, Object[] args) {
        // The default ignores both the package and the args.
        return getResult();
    }
}
