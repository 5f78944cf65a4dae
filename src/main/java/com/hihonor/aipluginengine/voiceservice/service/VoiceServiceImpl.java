/*
 * Implements VoiceService on top of AiEngineService: init stores the params and app listener and
 * binds with service id 394240, and when the sub-service binder arrives it is wrapped as
 * IVoiceService and initialized with the params and an adapter around the listener. Errors from
 * binding, remote init and disconnection reach the app listener through onErrorSafely, with codes
 * 1001, 1006 and 1007. destroy first calls the remote destroy, then unbinds and drops the proxy,
 * adapter and listener; afterwards aiEngineService is null and isAiEngineDead makes init fail.
 * createVoiceControlImpl returns a result only while a connected proxy is held.
 */
package com.hihonor.aipluginengine.voiceservice.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.aipluginengine.voiceservice.interfaces.VoiceService;
import com.hihonor.aipluginengine.voiceservice.interfaces.VoiceServiceListener;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicecontrol.VoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.interfaces.voicetrans.VoicetransInterface;
import com.hihonor.aipluginengine.voiceservice.remote.IVoiceService;
import com.hihonor.aipluginengine.voiceservice.remote.voicecontrol.IVoiceControlInterface;
import com.hihonor.aipluginengine.voiceservice.service.voicecontrol.VoiceControlImpl;
import com.hihonor.aipluginengine.voiceservice.utils.LogUtil;

import java.util.Map;

public class VoiceServiceImpl implements VoiceService
{
    public static final String TAG = "VoiceServiceImpl";

    public AiEngineService aiEngineService;

    /**
     * Volatile because it is set by the connection callback on the handler thread and read by
     * callers of createVoiceControlImpl and destroy.
     */
    public volatile IVoiceService voiceService;

    public VoiceServiceListenerAdapter aidlVoiceServiceListenerAdapter;


    public VoiceServiceListener appListener;

    public Map<String, String> initParams;

    public AiEngineService.ServiceCallback serviceCallback;

    public VoiceServiceImpl(Context context)
    {
        aiEngineService = new AiEngineService(context);

        // The callback writes this object's fields directly, so connection results land in
        // voiceService and aidlVoiceServiceListenerAdapter.
        serviceCallback = new AiEngineService.ServiceCallback()
        {
            @Override
            public void onServiceError(int errCode, String errorMsg)
            {
                onErrorSafely(errCode, errorMsg);
            }

            @Override
            public void onServiceConnected(ComponentName name, IBinder service)
            {
                LogUtil.info(TAG, "aiengine service connected");
                // destroy nulls aiEngineService, so a connection that arrives afterwards is
                // ignored here.
                if(isAiEngineDead()){
                    return;
                }

                try
                {
                    // get voiceService instance and init
                    voiceService = IVoiceService.Stub.asInterface(service);
                    // The adapter's constructor rejects a null appListener with
                    // NullPointerException, which the catch below turns into a 1007 error.
                    aidlVoiceServiceListenerAdapter = new VoiceServiceListenerAdapter(appListener);
                    voiceService.init(initParams, aidlVoiceServiceListenerAdapter);

                }
                catch (IllegalStateException | NullPointerException e){
                    LogUtil.error(TAG, "voice service init error");
                    voiceService = null;
                    onErrorSafely(1007, "voice service init error");
                }
                catch (RemoteException e)
                {
                    LogUtil.error(TAG, "voice service init RemoteException: " + e.getMessage());
                    // The proxy is dropped on any init failure so createVoiceControlImpl keeps
                    // returning null.
                    voiceService = null;
                    onErrorSafely(1007, "voice service init error");
                }

            }

            @Override
            public void onServiceDisconnected(ComponentName name)
            {
                LogUtil.info(TAG, "voice service disconnected");
                // AiEngineService unbinds on disconnect, so there is no automatic reconnect;
                // calling init again binds anew because the bind state is back to unbound.
                aidlVoiceServiceListenerAdapter = null;
                voiceService = null;
                onErrorSafely(1006, "service disconnected");
            }
        };

    }

    @Override
    public void init(Map<String, String> params, VoiceServiceListener voiceServiceListener)
    {
        LogUtil.info(TAG, "init called");

        if (voiceServiceListener == null)
        {
            // A null listener is rejected up front because every later error is reported through
            // it.
            throw new NullPointerException("VoiceServiceListener shall not be null");
        }

        // Once destroy has run, the error goes straight to the listener passed in, since
        // appListener has been cleared.
        if(isAiEngineDead()){
            // 可能是被销毁了
            voiceServiceListener.onError(1007, "init call dead aiengine");
            return;
        }

        this.initParams = params;
        this.appListener = voiceServiceListener;

        // bind aiengine service
        aiEngineService.bindService(394240, serviceCallback);
    }


    /**
     * True only after destroy has nulled aiEngineService.
     */
    public final boolean isAiEngineDead(){
        if(aiEngineService == null){
            return true;
        }
        return false;
    }

    @Override
    public void destroy()
    {
        try
        {
            // The remote destroy runs first, while the binding still exists; a RemoteException is
            // only logged so local teardown always continues.
            if (voiceService != null){
                voiceService.destroy();
            }
        }
        catch (RemoteException e)
        {
            LogUtil.error(TAG, e);
        }

        // 不管对面服务有没有被杀死，都要取消指向
        // destroy binder
        if(aiEngineService!=null){
            // Unbinding also clears AiEngineService's callback and queued tasks, so no connection
            // event reaches serviceCallback after this.
            aiEngineService.unbindService();
            aiEngineService = null;
        }

        serviceCallback = null;
        voiceService = null;

        // destroy voiceServiceListener
        if (aidlVoiceServiceListenerAdapter != null)
        {
            // Release cuts the adapter off from the app listener, so later remote calls on the
            // still-exported stub are ignored.
            aidlVoiceServiceListenerAdapter.release();
            aidlVoiceServiceListenerAdapter = null;
        }

        appListener = null;
    }

    @Override
    public VoiceControlInterface createVoiceControlImpl()
    {

        // Null before connection, after a disconnect, after a failed init and after destroy.
        if (voiceService == null)
        {
            return null;
        }

        LogUtil.error(TAG, "createVoiceControlImpl");
        try
        {
            IVoiceControlInterface voiceControlInterface = voiceService.createVoiceControlImpl();
            return new VoiceControlImpl(voiceControlInterface);
        }
        catch (RemoteException e)
        {
            // A failed remote call is reported as 1007 and yields null, the same result as having
            // no connection.
            onErrorSafely(1007, "init call dead aiengine");
            return null;
        }
    }

    @Override
    public VoicetransInterface createVoiceTransImpl()
    {
        // Always returns null.
        return null;
    }

    public final void onErrorSafely(int errCode, String errorMsg){
        // The field is read once so a concurrent destroy nulling it cannot cause a
        // NullPointerException; with no listener the error is dropped.
        VoiceServiceListener listener = this.appListener;
        if(listener!=null){
            listener.onError(errCode, errorMsg);
        }
    }

}
