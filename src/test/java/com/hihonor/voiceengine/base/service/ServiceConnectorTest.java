/*
 * Checks ServiceConnector's bind state and callbacks through the shadow application. The first
 * test makes the engine component unbindable and expects one error, with the state left at
 * STATE_UNBIND. The second test maps the component to a plain Binder and calls bindService twice
 * before draining any looper, and only the first callback may receive the binder.
 * RecordingCallback keeps the codes and binders it is given so each test can compare them.
 */
package com.hihonor.voiceengine.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Binder;
import android.os.IBinder;
import android.os.Looper;

import com.hihonor.voiceengine.base.utils.QueueWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The engine connector binds once, reports a failed bind as 1001 and hands the engine's binder over on its queue thread. */
@RunWith(RobolectricTestRunner.class)
public class ServiceConnectorTest {
    private static final ComponentName ENGINE = new ComponentName("com.hihonor.voiceengine",
            "com.hihonor.voiceengine.service.AiCapabilityEngineService");

    @Test
    public void failedBindReportsErrorAndLeavesConnectorUnbound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).declareComponentUnbindable(ENGINE);
        RecordingCallback callback = new RecordingCallback();

        ServiceConnector connector = new ServiceConnector(app);
        connector.bindService(callback);

        // No looper has been drained yet, so the error is delivered during bindService itself, and
        // it is the only one.
        assertEquals(List.of(1001), callback.errors);
        assertEquals(ServiceConnector.STATE_UNBIND, connector.mBindState.get());
    }

    @Test
    public void boundEngineBinderReachesCallbackOnceAndRepeatBindIsIgnored() {
        Application app = RuntimeEnvironment.getApplication();
        // assertSame later checks that this very object, not a copy or wrapper, reaches the
        // callback.
        IBinder engineBinder = new Binder();
        shadowOf(app).setComponentNameAndServiceForBindService(ENGINE, engineBinder);
        RecordingCallback first = new RecordingCallback();
        RecordingCallback second = new RecordingCallback();

        ServiceConnector connector = new ServiceConnector(app);
        connector.bindService(first);
        // The second call comes while the first bind is still pending; its callback must get
        // neither a binder nor an error.
        connector.bindService(second);
        shadowOf(Looper.getMainLooper()).idle();
        // The connection arrives on the main looper, and the handover to the callback runs only
        // when the QueueWorker thread's looper is drained.
        shadowOf(QueueWorker.INSTANCE.mHandlerThread.getLooper()).idle();

        assertEquals(ServiceConnector.STATE_BIND, connector.mBindState.get());
        assertEquals(1, first.binders.size());
        assertSame(engineBinder, first.binders.get(0));
        assertTrue(second.binders.isEmpty() && second.errors.isEmpty());
    }

    /**
     * onServiceDisconnected records nothing, since neither test disconnects the service.
     */
    private static final class RecordingCallback implements ServiceConnector.ServiceCallback {
        final List<Integer> errors = new ArrayList<>();
        final List<IBinder> binders = new ArrayList<>();

        @Override
        public void onServiceError(int code, String reason) {
            errors.add(code);
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            binders.add(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
