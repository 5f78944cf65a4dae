/*
 * Immutable carrier for an in-memory upload: metadata text plus two lists of named byte buffers,
 * filled through a builder and read by the access layer when posting bytes.
 */
package com.hihonor.voiceaccess.access;

import java.io.ByteArrayOutputStream;
import java.util.List;

public class VoiceAccessByteRequest {

    /**
     * Named buffers sent as the main file parts; stays null if the builder never set it.
     */
    private List<FileBytesInfo> fileBytesInfoList;

    private String metaData;

    /**
     * Separate list of named buffers kept apart from the main files; also null unless set.
     */
    private List<FileBytesInfo> metaDataFileList;

    /**
     * Keeps the builder's list references as given, so later changes to those lists show through
     * this request.
     */
    public VoiceAccessByteRequest(Builder builder) {
        this.metaData = builder.metaData;
        this.fileBytesInfoList = builder.fileBytesInfoList;
        this.metaDataFileList = builder.metaDataFileList;
    }

    public String getMetaData() {
        return metaData;
    }

    public List<FileBytesInfo> getFileBytesInfoList() {
        return fileBytesInfoList;
    }

    public List<FileBytesInfo> getMetaDataFileList() {
        return metaDataFileList;
    }

    public static class Builder{
        private List<FileBytesInfo> fileBytesInfoList;

        private String metaData;

        private List<FileBytesInfo> metaDataFileList;

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setFileBytesInfoList(List<FileBytesInfo> fileBytesInfoList) {
            this.fileBytesInfoList = fileBytesInfoList;
            return this;
        }

        public Builder setMetaDataFileList(List<FileBytesInfo> metaDataFileList) {
            this.metaDataFileList = metaDataFileList;
            return this;
        }

        public VoiceAccessByteRequest build(){
            return new VoiceAccessByteRequest(this);
        }
    }

    /**
     * Pairs a part name with the stream holding its bytes; the stream is returned as is, not
     * copied.
     */
    public static class FileBytesInfo {
        private String fileName;
        private ByteArrayOutputStream byteArrayOutputStream;

        public FileBytesInfo(String fileName,
            ByteArrayOutputStream byteArrayOutputStream) {
            this.fileName = fileName;
            this.byteArrayOutputStream = byteArrayOutputStream;
        }

        public String getFileName() {
            return fileName;
        }

        public ByteArrayOutputStream getByteArrayOutputStream() {
            return byteArrayOutputStream;
        }
    }
}
