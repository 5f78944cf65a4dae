package com.hihonor.intellianalytics.unifiedaccess.access;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the intelligence SDK's IntelliAccessFileRequest: files to upload. */
public class IntelliAccessFileRequest {
    private final List<File> files = new ArrayList<>();

    public IntelliAccessFileRequest addFile(File file) {
        files.add(file);
        return this;
    }

    public List<File> getFiles() {
        return files;
    }
}
