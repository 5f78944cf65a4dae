package com.hihonor.assistant.globalreach.business.template.event.CropImage;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Builds the address of a resized and centre-cropped variant of a ticket illustration, so that
 * an illustration that is not 3:4 is fetched again in the size the ticket card shows.
 */
public final class DamaiImageUrlCropUtils {
    private static final String PROCESS_KEY = "x-oss-process";

    private DamaiImageUrlCropUtils() {
    }

    public static String getResizeCropImageUrl(String url, int width, int height) {
        if (TextUtils.isEmpty(url) || width <= 0 || height <= 0) {
            return url;
        }
        Uri uri = Uri.parse(url);
        if (uri.getQueryParameter(PROCESS_KEY) != null) {
            return url;
        }
        return uri.buildUpon()
                .appendQueryParameter(PROCESS_KEY, "image/resize,m_fill,w_" + width + ",h_" + height)
                .build()
                .toString();
    }
}
