/*
 * Callback contract: subclasses implement onResult to receive each AwarenessWorkingEvent snapshot.
 */
package com.hihonor.assistant.fence.callback;

public abstract class FenceRegisterListener {
    public abstract void onResult(AwarenessWorkingEvent awarenessWorkingEvent);

}
