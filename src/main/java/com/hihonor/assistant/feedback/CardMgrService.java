/*
 * A bound service that gives clients an ICardMgrService binder. Its executeTrigger has an empty
 * body, so the callback passed in is never invoked.
 */
package com.hihonor.assistant.feedback;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.hihonor.assistant.cardsortmgr.ICallback;
import com.hihonor.assistant.cardsortmgr.ICardMgrService;

import java.util.Map;

public class CardMgrService extends Service {
    public Binder mCardMgrNotifyBinder = new ICardMgrService.Stub() {
        @Override
        public void executeTrigger(Map sceneBundle, ICallback iCallback) throws RemoteException {

        }
    };


    @Override
    public IBinder onBind(Intent intent) {
        // Every bind request, whatever the intent, gets the same binder instance.
        return mCardMgrNotifyBinder;
    }
}
