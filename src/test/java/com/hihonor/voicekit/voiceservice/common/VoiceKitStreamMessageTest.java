/*
 * Writes a VoiceKitStreamMessage with a provider, index, finish flag and text into a Parcel,
 * rebuilds it through CREATOR, and compares each field.
 */
package com.hihonor.voicekit.voiceservice.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A stream message sent through a Parcel, as across a process boundary, keeps its stream fields. */
@RunWith(RobolectricTestRunner.class)
public class VoiceKitStreamMessageTest {
    @Test
    public void streamFieldsCrossAParcel() {
        VoiceKitStreamMessage message = new VoiceKitStreamMessage();
        message.setProvider("llm");
        message.setIndex(3);
        message.setFinish(true);
        message.setStreamMsg("Sunny today");
        Parcel parcel = Parcel.obtain();
        message.writeToParcel(parcel, 0);
        // Rewinds to the start of the Parcel; without this, reading would begin at the end of the
        // written data.
        parcel.setDataPosition(0);

        // Reading goes through CREATOR, so the field order that writeToParcel uses must match the
        // order in which the fields are read back.
        VoiceKitStreamMessage received = VoiceKitStreamMessage.CREATOR.createFromParcel(parcel);
        assertEquals("llm", received.getProvider());
        assertEquals(3, received.getIndex());
        assertTrue(received.isFinish());
        assertEquals("Sunny today", received.getStreamMsg());
    }
}
