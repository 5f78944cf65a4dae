package com.hihonor.intelligent.util;

import android.media.MediaMetadataRetriever;

/** Stand-in for the voice SDK's AudioUtil: the duration of an audio file in milliseconds. */
public class AudioUtil {
    private AudioUtil() {
    }

    public static int getDuration(String path) {
        if (path == null) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return duration == null ? 0 : Integer.parseInt(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                // released already
            }
        }
    }
}
