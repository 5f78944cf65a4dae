/*
 * Connects to the AI engine's IDS binder and passes each request string on to it. The constructor
 * creates an AiEngineService and one callback. bindIdsService hands that callback to
 * aiEngineService.bindService under the "ids_binder" key. When the callback's onServiceConnected
 * runs, it wraps the binder in an IdsServiceWrapper and stores it in idsServiceWrapper. Every
 * request method reads that shared field: if it is set, the call is forwarded and its result
 * returned, and if not, the method returns null (destroy returns "-1"). The field is cleared on
 * disconnect, so requests only reach the engine between a connect and a disconnect callback.
 */
package com.hihonor.voicekit.ids.service;

import android.content.ComponentName;
import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.plugin.ids.service.IdsInnerServiceInterface;
import com.hihonor.voicekit.ids.utils.LogUtils;

/**
 * 向aiengine请求IDS服务
 */
public class IdsServiceClient implements IdsInnerServiceInterface {
    public static final String TAG = "IdsServiceClient";

    /**
     * isAiEngineDead only tests this reference for null, so the client treats the engine as dead
     * only when this field is null.
     */
    public AiEngineService aiEngineService = null;

    /**
     * Built once in the constructor, so every call to bindIdsService passes the same callback
     * instance and the same field gets updated.
     */
    public AiEngineService.ServiceCallback serviceCallback = null;

    /**
     * Set by onServiceConnected and set back to null by onServiceDisconnected; while it is null,
     * no request method makes a binder call.
     */
    public IdsServiceWrapper idsServiceWrapper = null;

    /**
     *  初始化操作
     * @param context 调用者的上下文
     */
    public IdsServiceClient(Context context) {
        aiEngineService = new AiEngineService(context);
        serviceCallback = new AiEngineService.ServiceCallback() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                LogUtils.info(TAG, "aiengine service ids connected");

                // Guards against a connection arriving when the engine reference is null, in which
                // case no wrapper is stored.
                if (isAiEngineDead()) {
                    LogUtils.error(TAG, "service connected, but aiengine dead");
                    return;
                }

                try {
                    // Stub.asInterface turns the raw IBinder into a typed proxy; if wrapping
                    // throws one of the caught exceptions, the field keeps its previous value.
                    idsServiceWrapper = new IdsServiceWrapper(IDSServiceInterface.Stub.asInterface(service));
                } catch (IllegalStateException | NullPointerException e) {
                    LogUtils.error(TAG, "init error");
                }
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                LogUtils.info(TAG, "ids service disconnected");
                // Clearing the field makes later requests take their null branch instead of
                // calling a binder whose connection has gone.
                idsServiceWrapper = null;
            }
        };
    }

    /**
     * 绑定IDS引擎
     */
    public void bindIdsService() {
        LogUtils.info(TAG,"init called");
        if (isAiEngineDead()) {
            LogUtils.error(TAG,"init call dead aiengine");
            return;
        }
        // Requests made before the callback's onServiceConnected has stored a wrapper still return
        // null.
        aiEngineService.bindService("ids_binder", serviceCallback);
    }

    /**
     * post更新数据库命令
     *
     * @param requestStr 具体请求字符串
     * @return 更新结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String update(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids update called");
        // A null return therefore means either that no service is connected or that the remote
        // call itself returned null; a RemoteException from the call is passed up to the caller.
        if (idsServiceWrapper != null){
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.update(requestStr);
        }else{
            LogUtils.error(TAG,"ids update error");
            return null;
        }
    }

    /**
     * post更新热词数据库命令
     *
     * @param requestStr 具体请求字符串
     * @return 更新结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String updateHotWords(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids update HotWords called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.updateHotWords(requestStr);
        }else{
            LogUtils.error(TAG,"ids update error");
            return null;
        }
    }

    /**
     * post查询数据库命令
     *
     * @param requestStr 具体请求字符串
     * @return 查询结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String query(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids query called");
        if (idsServiceWrapper != null){
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.query(requestStr);
        }else{
            LogUtils.error(TAG,"ids query error");
            return null;
        }
    }


    /**
     * post查询热词数据库命令
     *
     * @param requestStr 具体请求字符串
     * @return 查询结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String queryHotWords(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids query HotWords called");
        if (idsServiceWrapper != null){
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.queryHotWords(requestStr);
        }else{
            LogUtils.error(TAG,"ids query error");
            return null;
        }

    }

    /**
     * post删除热词数据库命令
     *
     * @param requestStr 具体请求字符串
     * @return 删除结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String deleteHotWords(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids delete HotWords called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.deleteHotWords(requestStr);
        }else{
            LogUtils.error(TAG,"ids delete error");
            return null;
        }
    }

    /**
     * post删除数据库命令
     *
     * @param requestStr 具体请求字符串
     * @return 删除结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String delete(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids delete kv called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.delete(requestStr);
        }else{
            LogUtils.error(TAG,"ids delete error");
            return null;
        }
    }

    /**
     * post畅连云侧数据同步
     *
     * @param requestStr 具体请求字符串
     * @return 同步云侧结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String syncGeneralDataFromCloud(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids  syncGeneralDataFromCloud called");
        // Same pattern as update: forwarded only while connected, otherwise null.
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.syncGeneralDataFromCloud(requestStr);
        }else{
            LogUtils.error(TAG,"ids delete error");
            return null;
        }
    }

    /**
     * post更新对话历史
     *
     * @param requestStr 对话历史输入字符串
     * @return 更新结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String updateDialogHistory(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids  updateDialogHistory called");
        if (idsServiceWrapper != null) {
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.updateDialogHistory(requestStr);
        }else{
            LogUtils.error(TAG,"ids updateDialogHistory error");
            return null;
        }
    }

    /**
     * post查询数据库对话历史
     *
     * @param requestStr 具体请求字符串
     * @return 查询结果
     * @throws RemoteException binder通信异常
     */
    @Override
    public String queryDialogHistory(String requestStr) throws RemoteException {
        LogUtils.info(TAG,"ids  queryDialogHistory called");
        if (idsServiceWrapper != null){
            LogUtils.info(TAG,"init, params received");
            return idsServiceWrapper.queryDialogHistory(requestStr);
        }else{
            LogUtils.error(TAG,"ids queryDialogHistory error");
            return null;
        }
    }

    /**
     * 销毁算法资源
     *
     * @return "0"表示成功, "-1"表示服务未连接
     * @throws RemoteException binder通信异常
     */
    @Override
    public String destroy()  throws RemoteException{
        LogUtils.info(TAG,"ids  destroy called");
        // Unlike the other methods, destroy reports status itself: "0" once the remote destroy
        // returns without throwing, "-1" when there is no wrapper; the wrapper field stays set
        // afterwards.
        if (idsServiceWrapper != null){
            idsServiceWrapper.destroy();
            return "0";
        }else{
            LogUtils.error(TAG,"ids delete error");
            return "-1";
        }
    }

    /**
     * Checks only the local reference; it does not contact the remote process.
     */
    public final boolean isAiEngineDead() {
        return aiEngineService == null;
    }
}
