package com.hihonor.intellianalytics.unifiedaccess.access;

/** Stand-in for the intelligence SDK's IntelliAccessByteRequest: bytes to upload under a name. */
public class IntelliAccessByteRequest {
    private final String name;
    private final byte[] bytes;

    public IntelliAccessByteRequest(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }

    public String getName() {
        return name;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
