/*
 * Adds a CDN resize suffix to remote image URLs. getResizeCropImageUrl returns local-scheme URLs
 * unchanged. It also leaves alone URLs whose last segment already carries a size suffix or is a
 * gif, and those ending in .webp. For all other URLs it asks getImageSize for the smallest-area
 * table entry that covers the view, then appends "_WxHxz.jpg". When no entry fits, or the view
 * size is not positive, the URL comes back unchanged.
 */
package com.hihonor.assistant.scene.utils;

import android.text.TextUtils;

import com.hihonor.assistant.utils.LogUtil;

public class DamaiImageUrlCropUtils {
    /**
     * 获取日志打印的TAG
     *
     * @return 返回本类名称，用来打印log
     */
    public String getTag() {
        return TAG;
    }

    public static final String TAG = "DamaiImageUrlCropUtils";
    /**
     * Each entry is {width, height}. The table is public, static and mutable, and the order only
     * matters for ties: getImageSize keeps the first entry of the smallest area. Some pairs appear
     * twice, which does not change the result.
     */
    public static int[][] sizeArray = {
            {16, 16}, {20, 20}, {24, 24}, {30, 30}, {32, 32}, {36, 36},
            {40, 40}, {48, 48}, {50, 50}, {60, 30}, {60, 60}, {60, 90},
            {64, 64}, {70, 70}, {70, 1000}, {72, 72}, {75, 75}, {75, 100},
            {80, 40}, {80, 60}, {80, 65}, {81, 65}, {80, 80}, {80, 1000},
            {88, 88}, {90, 45}, {90, 60}, {90, 90}, {90, 135},
            {96, 54}, {100, 50}, {100, 75}, {100, 100}, {100, 150},
            {100, 1000}, {110, 90}, {110, 110}, {110, 10000},
            {115, 100}, {120, 60}, {120, 97}, {120, 90},
            {120, 120}, {120, 160}, {121, 75}, {125, 125}, {128, 128}, {130, 130},
            {135, 240}, {140, 70}, {140, 100}, {140, 140}, {140, 10000}, {142, 142},
            {145, 145}, {150, 150}, {150, 200}, {150, 10000}, {157, 280}, {160, 80},
            {160, 90}, {160, 130}, {160, 160}, {160, 180}, {160, 240}, {165, 5000},
            {170, 170}, {170, 10000}, {170, 120}, {180, 90}, {180, 180}, {180, 230}, {190, 43},
            {190, 190}, {196, 196}, {200, 100}, {200, 200}, {200, 162}, {210, 140}, {210, 210}, {210, 1000},
            {220, 178}, {220, 220}, {220, 330}, {220, 5000}, {220, 10000}, {240, 5000}, {230, 87}, {230, 230},
            {230, 10000}, {234, 234}, {240, 180}, {240, 195}, {240, 240}, {240, 5000}, {240, 10000}, {250, 225},
            {250, 250}, {260, 212}, {260, 260}, {264, 100}, {270, 180}, {270, 270}, {270, 450}, {280, 192},
            {280, 410}, {284, 284}, {288, 480}, {290, 290}, {290, 10000}, {292, 292}, {294, 430}, {300, 1000},
            {300, 10000}, {310, 310}, {312, 312}, {300, 300}, {315, 315}, {320, 260}, {320, 320},
            {320, 480}, {320, 5000}, {336, 336}, {350, 350}, {350, 1000}, {354, 354},
            {360, 234}, {360, 360}, {360, 10000}, {375, 280}, {375, 375}, {400, 152}, {400, 200}, {400, 400},
            {420, 280}, {430, 430}, {438, 438}, {440, 440}, {450, 300},
            {450, 600}, {450, 5000}, {450, 10000}, {460, 460}, {468, 468}, {480, 420}, {480, 480}, {485, 175},
            {490, 330}, {490, 490}, {500, 375}, {500, 450}, {500, 500},
            {500, 1000}, {540, 540}, {560, 370}, {560, 560},
            {560, 840}, {568, 568}, {570, 570}, {570, 10000}, {580, 580}, {580, 10000}, {600, 600}, {600, 800},
            {620, 10000}, {640, 360}, {640, 480}, {640, 640}, {660, 440}, {667, 667}, {670, 670}, {720, 720},
            {728, 728}, {750, 388}, {750, 1000}, {760, 760}, {790, 420}, {790, 10000},
            {800, 800}, {960, 960}, {970, 970}, {1080, 1800}, {1136, 1136}, {1152, 1920},
            {1200, 1200}, {1280, 960}, {1280, 1280}, {2200, 2200}, {10000, 220}, {10000, 340}, {10000, 170}, {10000, 500},
    };

    /**
     * 根据视图尺寸为图片链接添加裁剪后缀
     *
     * @param originalImageUrl 原始url
     * @param viewWidth        宽度
     * @param viewHeight       高度
     * @return 加规则后的图片链接
     */
    public static String getResizeCropImageUrl(String originalImageUrl, int viewWidth, int viewHeight) {
        LogUtil.info(TAG, "getResizeCropImageUrl originalImageUrl = " + originalImageUrl
                + " newWidth = ");
        if (TextUtils.isEmpty(originalImageUrl)) {
            return originalImageUrl;
        }
        // Local resources have no CDN behind them, so they are never given a suffix.
        if (originalImageUrl.startsWith("res://") ||
                originalImageUrl.startsWith("file://") ||
                originalImageUrl.startsWith("asset://")) {
            return originalImageUrl;
        }

        // Takes the last path segment, including its leading slash. The URL is expected to contain
        // a '/'.
        String imgPostfixBeforeH = originalImageUrl.substring(originalImageUrl.lastIndexOf("/"));
        // 如果保留原图的话
        if (imgPostfixBeforeH.contains(".png_")
                || imgPostfixBeforeH.contains(".jpeg_")
                || imgPostfixBeforeH.contains(".jpg_")
                || imgPostfixBeforeH.contains(".gif")
                || originalImageUrl.endsWith(".webp")) {
            // The png_, jpeg_ and jpg_ checks catch a segment that already has a suffix, and .gif
            // may appear anywhere in the segment. By contrast, .webp is tested only at the end of
            // the whole URL.
            return originalImageUrl;
        }
        StringBuilder cdnPostfix = new StringBuilder();
        LogUtil.info(TAG, "getResizeCropImageUrl cdnPostfix = " + cdnPostfix);

        // When no entry covers the view, for example 3000x3000, this returns {-100, -100}.
        // Non-positive view sizes come back as they are. Either way the check below fails and the
        // URL stays unchanged.
        int[] aid = getImageSize(viewWidth, viewHeight);

        int width = aid[0];
        if (width > 0 && aid[1] > 0) {
            cdnPostfix.append(width);
            cdnPostfix.append("x");
            cdnPostfix.append(aid[1]);
            cdnPostfix.append("xz");
        }

        // Example: for a 100x80 view the smallest covering entry is {110, 90}, with area 9900
        // beating {100, 100} at 10000. The suffix becomes "_110x90xz.jpg" and is appended to the
        // full original URL.
        if (cdnPostfix.length() > 0) {
            cdnPostfix.insert(0, "_");
            cdnPostfix.append(".jpg");
        }

        String resizeUrl = originalImageUrl;

        if (cdnPostfix.length() > 0) {
            resizeUrl = resizeUrl + cdnPostfix.toString();
        }

        return resizeUrl;
    }

    /**
     * Scans every entry and keeps the one with both sides at least the view size and the smallest
     * width*height. Because the comparison is strictly less-than, the earliest entry wins a tie.
     * The largest product, 10000*10000, still fits in an int.
     */
    public static int[] getImageSize(int viewWidth, int viewHeight) {
        if ((viewWidth > 0) && (viewHeight > 0)) {
            int mininum = Integer.MAX_VALUE;
            int minwidth = -100;
            int minheight = -100;
            int listIndex;

            int cmpWidth;
            int cmpHeight;
            int imgSize;
            // A null table gives a zero-length scan, so the -100 sentinels are returned.
            int arrLength = sizeArray != null ? sizeArray.length : 0;
            for (listIndex = 0; listIndex < arrLength; listIndex++) {
                int[] wh = sizeArray[listIndex];
                cmpWidth = wh[0];
                cmpHeight = wh[1];
                if ((cmpWidth >= viewWidth) && (cmpHeight >= viewHeight)) {
                    imgSize = cmpWidth * cmpHeight;
                    if (imgSize < mininum) {
                        mininum = imgSize;
                        minwidth = cmpWidth;
                        minheight = cmpHeight;
                    }
                }
            }

            return new int[]{minwidth, minheight};
        } else {
            // Non-positive sizes are echoed back so the caller's greater-than-zero check skips the
            // suffix.
            return new int[]{viewWidth, viewHeight};
        }
    }
}
