/*
 * Base for blocks that are decoded from a ByteBuffer by their constructor and encoded by
 * toByteArray.
 */
package com.hihonor.serialization.bytes.stream.block;

import java.nio.ByteBuffer;

public abstract class ByteBlock {
    public ByteBlock(ByteBuffer buffer) {
    }

    public abstract byte[] toByteArray();
}
