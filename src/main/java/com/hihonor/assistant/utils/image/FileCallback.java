/*
 * Receives the compressed output file, or the failure, ignored by default.
 */
package com.hihonor.assistant.utils.image;

import java.io.File;

/**
 * FileCallback
 *
 */
public interface FileCallback {
    void onSuccess(File file);

    default void onError(Throwable t) {
        // optional
    }
}
