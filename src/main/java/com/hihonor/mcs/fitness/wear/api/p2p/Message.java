/*
 * Carries one transfer payload, either a byte array or a File, with an int type and a description.
 * Its builder creates one Message on first use and every setter writes into it, so build() returns
 * the same object on each call.
 */
package com.hihonor.mcs.fitness.wear.api.p2p;

import java.io.File;

/**
 *  传输的信息
 */
public class Message {
    /**
     * The type is never derived from the payload. setPayload leaves messageType at 0, which
     * matches none of these constants, until setMessageType is called.
     */
    public static final int TYPE_DATA = 1;

    public static final int TYPE_FILE = 2;

    public static final int TYPE_PRIVILEGED_DATA = 3;

    public static final int TYPE_PRIVILEGED_FILE = 4;

    public byte[] messageData;

    public File messageFile;

    public int messageType;

    public String messageDescription;

    public byte[] getData() {
        return messageData;
    }

    public String getDescription() {
        return messageDescription;
    }

    public File getFile() {
        return messageFile;
    }

    public int getType() {
        return messageType;
    }

    public static class Builder {
        public Message message;

        public Builder setDescription(String description) {
            build().messageDescription = description;
            return this;
        }

        public Builder setMessageType(int messageType) {
            build().messageType = messageType;
            return this;
        }

        public Builder setPayload(byte[] messageData) {
            build().messageData = messageData;
            return this;
        }

        public Message build() {
            if (message == null) {
                message = new Message();
            }
            return message;
        }

        /**
         * This overload fills only messageFile. Calling both overloads leaves both messageData and
         * messageFile set.
         */
        public Builder setPayload(File messageFile) {
            build().messageFile = messageFile;
            return this;
        }
    }
}
