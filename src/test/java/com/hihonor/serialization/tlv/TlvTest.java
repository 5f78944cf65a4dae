/*
 * Exercises the annotation-driven TLV serializer, which writes fields marked with TlvField under
 * their tag numbers and reads them back into a new instance. One test round-trips a Card that
 * holds a string, a short, a long, an unsigned 64-bit BigInteger and a list of strings. The other
 * test checks that a value too large for its declared data type is rejected.
 */
package com.hihonor.serialization.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import com.hihonor.serialization.bytes.data.SerializationException;
import com.hihonor.serialization.tlv.annotation.TlvField;
import com.hihonor.serialization.tlv.annotation.TlvSubField;
import com.hihonor.serialization.tlv.data.DataType;

import org.junit.Test;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.List;

public class TlvTest {
    public static class Card {
        @TlvField(tag = 1)
        String title;
        @TlvField(tag = 2)
        short type;
        @TlvField(tag = 5)
        long endTime;
        /**
         * UINT64 lets the BigInteger carry values above Long.MAX_VALUE.
         */
        @TlvField(tag = 6, dataType = DataType.UINT64)
        BigInteger id;
        @TlvField(tag = 7)
        @TlvSubField(@TlvField(tag = 0))
        List<String> lines;
    }

    public static class Small {
        @TlvField(tag = 1, dataType = DataType.UINT8)
        int level;
    }

    @Test
    public void encodesAndDecodesACardByItsTags() {
        Card card = new Card();
        card.title = "G102";
        card.type = 3;
        card.endTime = 1_700_000_000_000L;
        // Sixteen F digits make 2^64 − 1, the largest UINT64 value, which a signed long cannot
        // hold.
        card.id = new BigInteger("FFFFFFFFFFFFFFFF", 16);
        card.lines = Arrays.asList("Beijing", "Shanghai");
        Tlv tlv = new Tlv.Builder().create();
        byte[] bytes = tlv.toTlv(card);
        Card back = tlv.fromTlv(bytes, Card.class);
        assertEquals("G102", back.title);
        assertEquals(3, back.type);
        assertEquals(1_700_000_000_000L, back.endTime);
        assertEquals(card.id, back.id);
        assertEquals(card.lines, back.lines);
        // Re-encoding the decoded card gives identical bytes, so decoding keeps everything the
        // encoder wrote.
        assertArrayEquals(bytes, tlv.toTlv(back));
    }

    @Test
    public void rejectsAValueOutsideItsDataType() {
        Small small = new Small();
        // 256 is one past the UINT8 maximum of 255, so encoding must throw SerializationException.
        small.level = 256;
        assertThrows(SerializationException.class, () -> new Tlv.Builder().create().toTlv(small));
    }
}
