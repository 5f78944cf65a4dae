/*
 * Contract for sending or posting over an ApiClient, reporting a status and message entity to a
 * CallBack.
 */
package com.hihonor.hmf.orb.aidl;

import com.hihonor.hmf.orb.IMessageEntity;
import com.hihonor.hmf.orb.aidl.client.ApiClient;

public interface DatagramTransport {
    void send(ApiClient apiClient, CallBack callback);

    void post(ApiClient apiClient, CallBack callback);

    interface CallBack {
        void onCallback(int status, IMessageEntity messageEntity);
    }

}
