/*
 * Runs a chain of account-processing steps: each node keeps a link to the next node and an
 * optional completion listener. A concrete node does its work in handleResult and then calls
 * handleNext. handleNext passes both accounts to the next node or, at the end of the chain, hands
 * them to the listener with an extra Bundle. Nodes are linked with addNextHandler, which returns
 * the added node so that links can be chained.
 */
package com.hihonor.assistant.movie.business.account.base;

import android.os.Bundle;

import com.hihonor.cloudservice.common.internal.CloudAccount;

/**
 * Description: 流程节点接口类
 *
 */
public abstract class AbstractAccountHandler {
    public AbstractAccountHandler nextHandler;

    public CompleteListener completeListener;

    /**
     * 节点处理方法
     *
     * @param accountInfo 请求用户信息
     */
    public abstract void handleResult(CloudAccount accountInfo, CloudAccount cpAccountInfo);

    /**
     * Passes a null Bundle, so the listener at the end of the chain gets no extra data.
     */
    public void handleNext(CloudAccount accountInfo, CloudAccount cpAccountInfo) {
        handleNext(accountInfo, cpAccountInfo, null);
    }

    /**
     * 设置下一节点，如果下一节点为空则表示本次调用完成回调listener
     *
     * @param bundle 需要透传的信息
     */
    public void handleNext(CloudAccount accountInfo, CloudAccount cpAccountInfo, Bundle bundle) {
        // The Bundle is not given to the next node, because handleResult has no Bundle parameter;
        // only the last node's listener can receive it.
        if (nextHandler != null) {
            nextHandler.handleResult(accountInfo, cpAccountInfo);
        } else {
            handleCompleted(accountInfo, cpAccountInfo, bundle);
        }
    }

    /**
     * 处理完成，回调CompleteListener
     *
     * @param bundle 需要透传的信息
     */
    public void handleCompleted(CloudAccount accountInfo, CloudAccount cpAccountInfo, Bundle bundle) {
        // With no listener set, reaching the end of the chain does nothing.
        if (completeListener != null) {
            completeListener.onComplete(accountInfo, cpAccountInfo, bundle);
        }
    }

    /**
     * 加入节点处理类
     */
    public AbstractAccountHandler addNextHandler(AbstractAccountHandler handler) {
        // Replaces any earlier link, and returning the new node allows
        // a.addNextHandler(b).addNextHandler(c).
        nextHandler = handler;
        return nextHandler;
    }

    /**
     * 设置流程完成回调监听
     */
    public void setCompletedListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    public interface CompleteListener {
        /**
         * 处理完成后的返回
         *
         * @param bundle 需要透传的信息
         */
        void onComplete(CloudAccount accountInfo, CloudAccount cpAccountInfo, Bundle bundle);
    }
}
