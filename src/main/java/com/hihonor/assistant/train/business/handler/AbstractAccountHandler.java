/*
 * Base of a chain of account handlers. Each handler does its work in handleResult. handleNext
 * either passes the accounts to the next handler or, at the end of the chain, hands them to the
 * CompleteListener together with a bundle. sendEvent lets handlers report results to the UI as
 * TrainMessageEvent posts on the event bus. The chain is wired with addNextHandler and started
 * through AccountHandlerManager.
 */
package com.hihonor.assistant.train.business.handler;

import android.os.Bundle;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.train.model.TrainMessageEvent;
import com.hihonor.cloudservice.common.internal.CloudAccount;

/**
 * AbstractAccountHandler
 */
public abstract class AbstractAccountHandler {
    /**
     * A null value marks this handler as the last one in the chain.
     */
    public AbstractAccountHandler nextHandler;

    public CompleteListener completeListener;

    /**
     * Overload that passes a null bundle.
     */
    public void handleNext(CloudAccount cpAccount, CloudAccount yoYoAccount) {
        handleNext(cpAccount, yoYoAccount, null);
    }

    /**
     * handle next
     *
     * @param cpAccount cp CloudAccount
     * @param yoYoAccount yoYo CloudAccount
     * @param bundle business map
     */
    public void handleNext(CloudAccount cpAccount, CloudAccount yoYoAccount, Bundle bundle) {
        // Only the accounts are forwarded, because handleResult has no bundle parameter. A bundle
        // therefore reaches the listener only from the last handler.
        if (nextHandler == null) {
            handleCompleted(cpAccount, yoYoAccount, bundle);
        } else {
            nextHandler.handleResult(cpAccount, yoYoAccount);
        }
    }

    public void handleCompleted(CloudAccount cpAccount, CloudAccount yoYoAccount, Bundle bundle) {
        // With no listener set, finishing the chain has no effect.
        if (completeListener != null) {
            completeListener.onComplete(cpAccount, yoYoAccount, bundle);
        }
    }

    /**
     * When isNeedEvent is false, nothing is posted. Subclasses use what 1000 when they have a
     * result and 1001 when they do not.
     */
    public void sendEvent(boolean isNeedEvent, int what, Object obj) {
        if (isNeedEvent) {
            TrainMessageEvent trainMessageEvent = new TrainMessageEvent();
            trainMessageEvent.setWhat(what);
            trainMessageEvent.setObj(obj);
            EventBusInstance.getInstance().post(trainMessageEvent);
        }
    }

    public abstract void handleResult(CloudAccount cpAccount, CloudAccount yoYoAccount);

    /**
     * Returns the argument rather than this, so a.addNextHandler(b).addNextHandler(c) builds
     * a→b→c. Each call replaces any existing next handler.
     */
    public AbstractAccountHandler addNextHandler(AbstractAccountHandler nextHandler) {
        this.nextHandler = nextHandler;
        return nextHandler;
    }

    public void setCompletedListener(CompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    /** CompleteListener */
    public interface CompleteListener {
        /**
         * onComplete
         *
         * @param cpAccount cp CloudAccount
         * @param yoYoAccount yoYo CloudAccount
         * @param bundle business map
         */
        void onComplete(CloudAccount cpAccount, CloudAccount yoYoAccount, Bundle bundle);
    }
}
