/*
 * Carries metadata text and a list of files for a file upload, built through a nested builder.
 */
package com.hihonor.voiceaccess.access;

import java.io.File;
import java.util.List;

public class VoiceAccessFileRequest {

    private String metaData;
    private List<File> files;

    /**
     * Stores the builder's list reference directly; unset values remain null.
     */
    public VoiceAccessFileRequest(Builder builder) {
        this.metaData = builder.metaData;
        this.files = builder.files;
    }

    public String getMetaData() {
        return metaData;
    }

    public List<File> getFiles() {
        return files;
    }

    public static class Builder {
        private String metaData;
        private List<File> files;

        public Builder setMetaData(String metaData) {
            this.metaData = metaData;
            return this;
        }

        public Builder setFiles(List<File> files) {
            this.files = files;
            return this;
        }

        public VoiceAccessFileRequest build() {
            return new VoiceAccessFileRequest(this);
        }
    }
}
