/*
 * Holds a description and a File, filled through a nested builder. The builder creates one
 * instance on first use and every setter writes into it, so build() returns that same object each
 * time.
 */
package com.hihonor.mcs.fitness.wear.api.p2p;

import java.io.File;

/**
 * 文件标识
 */
public class FileIdentification {
    public String descriPtion;

    public File file;

    public String getDescription() {
        return descriPtion;
    }

    public File getFile() {
        return file;
    }

    public static class Builder {
        public FileIdentification fileIdentification;

        public Builder setDescription(String description) {
            build().descriPtion = description;
            return this;
        }

        public Builder setFile(File file) {
            build().file = file;
            return this;
        }

        /**
         * Because creation is lazy, the setters work in any order, with or without an earlier
         * build() call.
         */
        public FileIdentification build() {
            if (fileIdentification == null) {
                fileIdentification = new FileIdentification();
            }
            return fileIdentification;
        }
    }
}
