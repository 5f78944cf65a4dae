package com.dorbebex.vieweffect.common;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads shader sources that ship as raw resources.
 */
public class ShaderUtils {
    private static final String TAG = "ShaderUtils";

    private ShaderUtils() {
    }

    /**
     * Returns the text of a raw resource, or an empty string when it can't be read.
     *
     * @param context context whose resources hold the file
     * @param rawId raw resource id
     * @return the file's text in UTF-8
     */
    public static String readText(Context context, int rawId) {
        if (context == null) {
            return "";
        }
        try (InputStream in = context.getResources().openRawResource(rawId)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException | Resources.NotFoundException e) {
            Log.e(TAG, "readText failed: " + e.getMessage());
            return "";
        }
    }
}
