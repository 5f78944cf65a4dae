/*
 * Builds a broadcast-component fence registration and attaches a listener stub that records
 * results. The request is written to a Parcel and a new request is read back from the same bytes.
 * The copy is checked field by field: message type, request id and fence id directly, then the
 * package name, receiver component and fence inside its args bundle. Last, a result is delivered
 * through the copy's listener, and it must arrive in the list filled by the listener set on the
 * original.
 */
package com.hihonor.awareness.client.serviceInterface;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The fence registration that the fence manager sends: across the parcel the awareness service reads it
 * from, it keeps the fence, its id, the receiver component and the caller's package, and the service's
 * answer reaches the request's listener.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FenceRequestTest {

    @Test
    public void registrationCrossesTheParcelAndItsAnswerComesBack() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Bundle params = new Bundle();
        params.putString("action", "enter");
        // The fence id is passed as an opaque string containing backticks. The type is TimeFence,
        // with action enter in its parameters, and the last two arguments are null.
        AwarenessFence fence = AwarenessFence.build("CA123`dynamic`deadline", "TimeFence", params, null, null);

        AwarenessRequest request = AwarenessRequest.Builder
                .addBroadcastCompFence(fence, "com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver")
                .build(context);
        List<WorkingEvent> answers = new ArrayList<>();
        // Results are collected in a list so the test can count them afterwards.
        request.setWorkingEventListener(new WorkingEventListener.Stub() {
            @Override
            public void onResult(WorkingEvent event) {
                answers.add(event);
            }
        });

        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        // The read position must go back to zero before createFromParcel; otherwise reading would
        // start after the written data.
        parcel.setDataPosition(0);
        AwarenessRequest received = AwarenessRequest.CREATOR.createFromParcel(parcel);
        // Recycled only after the copy has been built from it.
        parcel.recycle();

        assertEquals(AwarenessRequest.MessageType.REGISTER_FENCE_BY_BROADCAST_COMP, received.getMessageType());
        assertEquals(request.getRequestId(), received.getRequestId());
        assertEquals("CA123`dynamic`deadline", received.getFenceId());
        Bundle args = received.getArgs();
        // The args bundle holds an AwarenessFence parcelable. Setting the class loader first lets
        // getParcelable rebuild that class.
        args.setClassLoader(AwarenessFence.class.getClassLoader());
        assertEquals(context.getPackageName(), args.getString(AwarenessRequest.Field.PACKAGE_NAME));
        assertEquals("com.hihonor.assistant.fence.receiver.AwarenessFenceReceiver",
                args.getString(AwarenessRequest.Field.BROADCAST_COMPONENT));
        AwarenessFence sent = args.getParcelable(AwarenessRequest.Field.AWARENESS_FENCE);
        assertEquals("TimeFence", sent.getType());
        assertEquals("enter", sent.getParameters().getString("action"));

        // Acts as the service answering: a success event for the received request id and fence id.
        received.getWorkingEventListener().onResult(
                new WorkingEvent(received.getRequestId(), received.getFenceId(), WorkingEvent.Code.SUCCESS));

        // Exactly one event must arrive, carrying the original request id and fence id, so the
        // answer can be matched to its request.
        assertEquals(1, answers.size());
        assertEquals(WorkingEvent.Code.SUCCESS, answers.get(0).getCode());
        assertEquals("CA123`dynamic`deadline", answers.get(0).getKey());
        assertEquals(request.getRequestId(), answers.get(0).getRequestId());
    }
}
