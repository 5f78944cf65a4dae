/*
 * Routes dialog-management calls to one of two backends, chosen once at construction: the voice
 * engine implementation when the flag is true, otherwise the AI plugin engine implementation. Only
 * the chosen backend field is ever assigned, so every method branches on the same final flag and
 * touches just that object. init and doDialogStream wrap the caller's listeners in
 * backend-specific listener types that forward each callback. Stream results are copied into this
 * package's IDialogStreamResult, so callers never handle backend result classes.
 */
package com.hihonor.intelligent.voicesdk.adapter.dm;

import android.content.Context;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.intelligent.voicesdk.adapter.LogUtil;
import com.hihonor.intelligent.voicesdk.adapter.PluginUtils;

public class DmServiceImpl implements DmService {
    private static final String TAG = "DmServiceImpl";

    /**
     * Fixed for the object's lifetime; it decides which backend field is non-null, and every
     * method reads it to pick the same one.
     */
    private final boolean isVoiceEngineAvailable;

    /**
     * Assigned only when the voice engine flag is false; otherwise it stays null.
     */
    private com.hihonor.aipluginengine.dm.device.impl.DmServiceImpl dmServiceInAiEngine;

    /**
     * Assigned only when the voice engine flag is true; otherwise it stays null.
     */
    private com.hihonor.voicekit.dm.device.impl.DmServiceImpl dmServiceInVoiceEngine;

    /**
     * The forwarding listeners built in init read this field when a callback fires, not when they
     * are created. A second init call therefore redirects callbacks from the earlier registration
     * to the new listener as well.
     */
    private DialogListener dialogListener;

    public DmServiceImpl(Context context) {
        // Lets PluginUtils decide from the context whether the voice engine supports dialog
        // management, then delegates to the two-argument constructor.
        this(context, PluginUtils.isSupportDmInVoiceEngine(context));
    }

    /**
     * Lets the caller force the backend choice; for example, passing false builds the AI plugin
     * engine backend whatever the device supports.
     */
    public DmServiceImpl(Context context, boolean isVoiceEngineAvailable) {
        this.isVoiceEngineAvailable = isVoiceEngineAvailable;
        LogUtil.info(TAG, "use voice engine: " + isVoiceEngineAvailable);
        if (isVoiceEngineAvailable) {
            dmServiceInVoiceEngine = new com.hihonor.voicekit.dm.device.impl.DmServiceImpl(context);
        } else {
            dmServiceInAiEngine = new com.hihonor.aipluginengine.dm.device.impl.DmServiceImpl(context);
        }
    }

    public void init(DialogListener listener) {
        LogUtil.info(TAG, "dialog init called");
        // Rejecting null before the field is stored means the forwarding callbacks below never
        // call through a null listener.
        if (listener == null) {
            throw new NullPointerException("listener is null");
        }
        this.dialogListener = listener;
        if (isVoiceEngineAvailable) {
            // The backend expects its own listener type, so an adapter forwards onInited and
            // onError unchanged to the stored SDK listener.
            dmServiceInVoiceEngine.init(new com.hihonor.voicekit.dm.device.impl.DialogListener() {
                @Override
                public void onInited() {
                    dialogListener.onInited();
                }

                @Override
                public void onError(int code, String errorMessage) {
                    dialogListener.onError(code, errorMessage);
                }
            });
        } else {
            dmServiceInAiEngine.init(new com.hihonor.aipluginengine.dm.device.impl.DialogListener() {
                @Override
                public void onInited() {
                    dialogListener.onInited();
                }

                @Override
                public void onError(int code, String errorMessage) {
                    dialogListener.onError(code, errorMessage);
                }
            });
        }
    }

    @Override
    public String doDialog(String text) throws RemoteException {
        if (isVoiceEngineAvailable) {
            return dmServiceInVoiceEngine.doDialog(text);
        } else {
            return dmServiceInAiEngine.doDialog(text);
        }
    }

    @Override
    public String doDialogStream(String text, IDialogStreamListener listener) throws RemoteException {
        if (isVoiceEngineAvailable) {
            return dmServiceInVoiceEngine.doDialogStream(text, new com.hihonor.voicekit.dm.service.IDialogStreamListener() {
                @Override
                public void onDmStreamResult(com.hihonor.voicekit.dm.service.IDialogStreamResult result) throws RemoteException {
                    // Copies data and type field by field into the SDK result type, so a listener
                    // receives a new object for each streamed chunk.
                    IDialogStreamResult dialogStreamResult = new IDialogStreamResult();
                    dialogStreamResult.setData(result.getData());
                    dialogStreamResult.setType(result.getType());
                    listener.onDmStreamResult(dialogStreamResult);
                }

                @Override
                public void onError(int code, String errorMessage) throws RemoteException {
                    listener.onError(code, errorMessage);
                }

                @Override
                public boolean isCanceled() throws RemoteException {
                    return listener.isCanceled();
                }

                @Override
                public IBinder asBinder() {
                    return listener.asBinder();
                }
            });
        }
        // Reached only when the flag is false, because the voice engine branch above has already
        // returned.
        return dmServiceInAiEngine.doDialogStream(text, new com.hihonor.aipluginengine.dm.service.IDialogStreamListener() {
            @Override
            public void onDmStreamResult(com.hihonor.aipluginengine.dm.service.IDialogStreamResult result) throws RemoteException {
                IDialogStreamResult dialogStreamResult = new IDialogStreamResult();
                dialogStreamResult.setData(result.getData());
                dialogStreamResult.setType(result.getType());
                listener.onDmStreamResult(dialogStreamResult);
            }

            @Override
            public void onError(int code, String errorMessage) throws RemoteException {
                listener.onError(code, errorMessage);
            }

            @Override
            public boolean isCanceled() throws RemoteException {
                return listener.isCanceled();
            }

            @Override
            public IBinder asBinder() {
                return listener.asBinder();
            }
        });
    }

    @Override
    public void doEvent(String text) throws RemoteException {
        if (isVoiceEngineAvailable) {
            dmServiceInVoiceEngine.doEvent(text);
        } else {
            dmServiceInAiEngine.doEvent(text);
        }
    }

    @Override
    public void destroy() {
        if (isVoiceEngineAvailable) {
            dmServiceInVoiceEngine.destroy();
        } else {
            dmServiceInAiEngine.destroy();
        }
    }
}
