package com.hihonor.assistant.utils.image;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An image source backed by a file: the compressor reads the file in place.
 */
public class FileSource implements DataSource, ImageCompressor.FileBacked {
    private final File file;

    public FileSource(File file) {
        this.file = file;
    }

    @Override
    public File file() {
        return file;
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(file);
    }

    @Override
    public void close() {
        // nothing is held open: each open() gives a stream that its caller closes
    }
}
