package com.hihonor.assistant.cardsortmgr.interceptor;

/**
 * Interceptor Interface
 */
public interface IInterceptor {

    /**
     * If it intercepted
     *
     * @param methodName    method name
     * @param callingPackage calling user
     * @param arg          method parameter
     * @return true - intercepted
     */
    boolean apply(String methodName, String callingPackage, Object[] arg);

    /**
     * get the result
     *
     * @return the result
     */
    Object getResult();

    /**
     * get the result
     *
     * @param callingPackage calling user
     * @param arg          method parameter
     * @return the result
     */
    default Object getResult(String callingPackage, Object[] arg) {
        // By default the arguments are ignored and the no-argument getResult decides the result.
        return getResult();
    }

    /**
     * store the result of a call; nothing is stored by default
     *
     * @return true - the result was stored
     */
    default boolean storeResult(String methodName, String callingPackage, Object[] arg, Object result) {
        // Returning false tells the caller that nothing was stored for this call.
        return false;
    }

}
