/*
 * One instance per process holds the application context. Queued requests are copied and cleared
 * under mLock, then sent outside it; a null binder drops them. Once disconnected, mService is null
 * and mBinding is already false, so the next dispatchRequest binds again; send turns a
 * RemoteException into false.
 */
package com.hihonor.awareness.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.hihonor.awareness.client.serviceInterface.AwarenessRequest;
import com.hihonor.awareness.client.serviceInterface.IAwarenessService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the awareness SDK's AwarenessClient: binds the system awareness service (package
 * com.hihonor.awareness, interface IAwarenessService) and hands it each request. Requests made while
 * the binding is under way are sent once it connects.
 */
public final class AwarenessClient {
    private static final String TAG = "AwarenessClient";

    public static final String SERVICE_PACKAGE = "com.hihonor.awareness";

    public static final String SERVICE_ACTION = "com.hihonor.awareness.client.serviceInterface.IAwarenessService";

    private static AwarenessClient sInstance;

    private final Context mContext;

    private final Object mLock = new Object();

    private final List<AwarenessRequest> mPending = new ArrayList<>();

    private IAwarenessService mService;

    private boolean mBinding;

    private final ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            IAwarenessService service = IAwarenessService.Stub.asInterface(binder);
            List<AwarenessRequest> pending;
            synchronized (mLock) {
                mService = service;
                mBinding = false;
                pending = new ArrayList<>(mPending);
                mPending.clear();
            }
            if (service == null) {
                Log.w(TAG, "awareness service gave no binder, drop " + pending.size() + " request(s)");
                return;
            }
            for (AwarenessRequest request : pending) {
                send(service, request);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            synchronized (mLock) {
                mService = null;
            }
        }
    };

    private AwarenessClient(Context context) {
        Context app = context.getApplicationContext();
        mContext = app != null ? app : context;
    }

    public static synchronized AwarenessClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AwarenessClient(context);
        }
        return sInstance;
    }

    /**
     * @return whether the request was accepted by the service, or queued for a binding under way;
     *     false when the awareness service can't be bound or refuses it
     */
    public boolean dispatchRequest(AwarenessRequest request) {
        if (request == null) {
            return false;
        }
        IAwarenessService service;
        synchronized (mLock) {
            service = mService;
            if (service == null) {
                if (!mBinding) {
                    Intent intent = new Intent(SERVICE_ACTION).setPackage(SERVICE_PACKAGE);
                    try {
                        mBinding = mContext.bindService(intent, mConnection, Context.BIND_AUTO_CREATE);
                    } catch (SecurityException e) {
                        Log.w(TAG, "bind awareness service refused");
                        mBinding = false;
                    }
                    if (!mBinding) {
                        Log.w(TAG, "awareness service not available, drop " + request);
                        return false;
                    }
                }
                mPending.add(request);
                return true;
            }
        }
        return send(service, request);
    }

    private boolean send(IAwarenessService service, AwarenessRequest request) {
        try {
            return service.accept(request);
        } catch (RemoteException e) {
            Log.w(TAG, "dispatch " + request + " failed");
            return false;
        }
    }
}
