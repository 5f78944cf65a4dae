/*
 * Drives AiCapabilityEngineImpl against a voice engine service bound through the shadow
 * application. The first test maps the engine component to an in-process ICapabilityEngine stub
 * that counts capability checks. It then makes two checks, draining both the main looper and the
 * QueueWorker handler thread's looper after each so that the connection and the queued calls run.
 * The second test makes the component unbindable and reads the result that the update callback
 * receives.
 */
package com.hihonor.voiceengine.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Bundle;
import android.os.Looper;

import com.hihonor.voiceengine.base.interfaces.BaseEventListener;
import com.hihonor.voiceengine.base.interfaces.IBaseEventListener;
import com.hihonor.voiceengine.base.interfaces.ICapabilityEngine;
import com.hihonor.voiceengine.base.interfaces.IUpdateCallBack;
import com.hihonor.voiceengine.base.interfaces.UpdateCallBack;
import com.hihonor.voiceengine.base.remote.UpdateResultInfo;
import com.hihonor.voiceengine.base.request.CheckCapabilityStatusRequest;
import com.hihonor.voiceengine.base.request.UpdateCapabilityResRequest;
import com.hihonor.voiceengine.base.utils.QueueWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A second capability check, made while the voice engine is still bound, reaches the engine too; an update whose
 * bind fails hears of it through its own callback.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AiCapabilityEngineImplTest {
    @Test
    public void secondCheckWhileBoundReachesTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A one-element array so the stub's anonymous method can increment the count.
        int[] checks = new int[1];
        // Binding this component returns the stub itself, so its calls run in-process.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.service.AiCapabilityEngineService"), new ICapabilityEngine.Stub() {
                    @Override
                    public void checkCapabilityStatus(CheckCapabilityStatusRequest request, Bundle params,
                            IBaseEventListener listener) {
                        checks[0]++;
                    }

                    @Override
                    public void updateCapabilityRes(UpdateCapabilityResRequest request, Bundle bundle,
                            IUpdateCallBack callBack) {
                    }
                });
        AiCapabilityEngineImpl engine = new AiCapabilityEngineImpl(app);

        engine.checkCapabilityStatus(new CheckCapabilityStatusRequest(), new Bundle(), new BaseEventListener());
        // Both loopers are drained: the main looper delivers the connection, and the QueueWorker
        // looper runs the work posted to it.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(QueueWorker.INSTANCE.mHandlerThread.getLooper()).idle();
        // The second check starts after the first has fully run, so it goes through the
        // already-bound connection.
        engine.checkCapabilityStatus(new CheckCapabilityStatusRequest(), new Bundle(), new BaseEventListener());
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(QueueWorker.INSTANCE.mHandlerThread.getLooper()).idle();

        // A count of two means the second call reached the engine rather than being lost.
        assertEquals(2, checks[0]);
    }

    @Test
    public void updateHearsAFailedBind() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(new ComponentName("com.hihonor.voiceengine",
                "com.hihonor.voiceengine.service.AiCapabilityEngineService"));
        UpdateResultInfo[] results = new UpdateResultInfo[1];
        AiCapabilityEngineImpl engine = new AiCapabilityEngineImpl(app);

        engine.updateCapabilityRes(new UpdateCapabilityResRequest(), new Bundle(), new UpdateCallBack() {
            @Override
            public void onUpdateProgress(int progress) {
            }

            @Override
            public void updateResult(UpdateResultInfo updateResultInfo) {
                results[0] = updateResultInfo;
            }
        });
        // Only the main looper is drained, so the failure result reaches the callback without the
        // QueueWorker looper running.
        shadowOf(Looper.getMainLooper()).idle();

        // The callback gets error code 1001 with isResult false, the same code that
        // ServiceConnector reports for a failed bind.
        assertEquals(1001, results[0].getErrorCode());
        assertFalse(results[0].isResult());
    }
}
