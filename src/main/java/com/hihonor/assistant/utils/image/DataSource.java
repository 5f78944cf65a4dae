/*
 * Supplies image bytes as an InputStream; closed after each compression.
 */
package com.hihonor.assistant.utils.image;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * DataSource
 *
 */
public interface DataSource extends Closeable {
    InputStream open() throws IOException;
}
