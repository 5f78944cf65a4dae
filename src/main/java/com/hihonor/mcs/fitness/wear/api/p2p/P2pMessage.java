/*
 * Plain mutable record of one peer-to-peer command: version, message id, command type, response
 * code, the package names and certificates of both ends, and a String payload. Every field is
 * public and starts at 0 or null. version has a getter but no setter, so it changes only when the
 * field is written directly.
 */
package com.hihonor.mcs.fitness.wear.api.p2p;

/**
 * 传输的指令
 */
public class P2pMessage {
    /**
     * cmdType starts at 0, which matches none of these three values. Only setCmdType, or a direct
     * field write, assigns one.
     */
    public static final int CMD_TYPE_PING = 1;

    public static final int CMD_TYPE_SEND = 2;

    public static final int CMD_TYPE_APP = 4;

    public int version;

    public int messageId;

    public int cmdType;

    public int response;

    public String sourcePkgName;

    public String destinationCertificate;

    public String sourceCertificate;

    public String destinationPkgName;

    /**
     * The payload is kept as a String. Nothing in this class encodes or checks its content.
     */
    public String payload;

    public int getCmdType() {
        return cmdType;
    }

    public String getDestinationCertificate() {
        return destinationCertificate;
    }

    public String getDestinationPkgName() {
        return destinationPkgName;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getPayload() {
        return payload;
    }

    public int getResponse() {
        return response;
    }

    public String getSourceCertificate() {
        return sourceCertificate;
    }

    public String getSourcePkgName() {
        return sourcePkgName;
    }

    public int getVersion() {
        return version;
    }

    public void setCmdType(int cmdType) {
        this.cmdType = cmdType;
    }

    public void setDestinationCertificate(String destinationCertificate) {
        this.destinationCertificate = destinationCertificate;
    }

    public void setDestinationPkgName(String destinationPkgName) {
        this.destinationPkgName = destinationPkgName;
    }
    
    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }
    
    public void setPayload(String payload) {
        this.payload = payload;
    }
    
    public void setResponse(int response) {
        this.response = response;
    }
    
    public void setSourceCertificate(String sourceCertificate) {
        this.sourceCertificate = sourceCertificate;
    }
    
    public void setSourcePkgName(String sourcePkgName) {
        this.sourcePkgName = sourcePkgName;
    }
}
