package com.hihonor.intelligent.player;

/** Stand-in for the engine SDK interface ByteStream: the methods its implementers and callers use. */
public interface ByteStream {
    int read(byte[] arg0, int arg1, int arg2);
    void release();
    void write(byte[] arg0, int arg1, int arg2);
}
