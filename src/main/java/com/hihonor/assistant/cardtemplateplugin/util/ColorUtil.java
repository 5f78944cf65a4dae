/*
 * Builds #AARRGGBB colour strings and decides whether dark mode is active. The dark-mode check
 * first reads a system settings entry through the shared context. It falls back to the uiMode of
 * the context's Configuration when the entry is missing or empty, or when reading it throws.
 */
package com.hihonor.assistant.cardtemplateplugin.util;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.provider.Settings;
import android.text.TextUtils;

import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Optional;

/**
 * ClassName: ColorUtil
 * Description: 颜色帮助类
 */
public class ColorUtil {
    /**
     * TAG
     */
    public static final String TAG = "ColorUtil";

    /**
     * 添加透明度到颜色字符串(颜色支持 #RRGGBB 格式颜色字符串)
     *
     * @param color 颜色字符串(#RRGGBB格式)
     * @param alpha 透明程度 0~1.0  0为透明1.0为不透明
     * @return #AARRGGBB格式的字符串
     */
    public static String getColorARGB(String color, float alpha) {
        // Every non-hex character is stripped, so "#1A2B3C" becomes "1A2B3C", and a null color
        // becomes "". Example: with alpha 0.5, 0.5 × 255 truncates to 127 (0x7F), which is shifted
        // into the top byte, so the result is "#7F1A2B3C". Only the low 24 bits of the parsed
        // value are kept, and %08X prints uppercase hex.
        String newColor = Optional.ofNullable(color).map(m -> m.replaceAll("[^\\dA-Fa-f]", ""))
                .orElse("");
        if (StringUtils.isEmptyTrim(newColor)) {
            return "";
        }
        long colorLong = Long.parseLong(newColor, 16);

        long alphaLong = (long) (alpha * 255f);
        return String.format("#%08X", (colorLong & 0xFFFFFFL) | (alphaLong << 24));
    }

    /**
     * 获取当前的颜色模式
     *
     * @param context 上下文
     * @return true:为深色模式， False:为浅色模式
     */
    public static boolean isDarkMode(Context context) {
        // The context argument is not read. The answer comes from isBackGroundDarkMode, which uses
        // the shared context from ContextUtils.
        return isBackGroundDarkMode();
    }

    // 根据资源获取当前的深色模式信息
    public static boolean isDarkModeByResource(Context context) {
        // A null context, Resources or Configuration logs a warning and reports light mode.
        Configuration configuration = Optional.ofNullable(context)
                .map(Context::getResources).map(Resources::getConfiguration).orElse(null);
        if (configuration == null) {
            LogUtil.warn(TAG, "dark mode get error, config null");
            return false;
        }

        // 获取当前颜色模式
        int currentNightMode = configuration.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        // Only UI_MODE_NIGHT_YES counts as dark. NO, UNDEFINED and any other value give false.
        switch (currentNightMode) {
            // 深色模式
            case Configuration.UI_MODE_NIGHT_YES:
                return true;

            // 浅色模式
            case Configuration.UI_MODE_NIGHT_NO:
                // 未定义深浅模式
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
            default:
                return false;
        }
    }

    // 从系统设置读取当前深浅色模式，读取失败时根据资源判断
    public static boolean isBackGroundDarkMode() {
        Cursor cursor = null;
        try {
            final ContentResolver resolver = ContextUtils.getContext().getContentResolver();
            String colorMode = "global_current_uimode";
            // Reads the system setting named by colorMode. A null or empty cursor falls back to
            // the resource check.
            cursor = resolver.query(Settings.System.getUriFor(colorMode), null, null, null);
            if (cursor == null || cursor.getCount() == 0) {
                return isDarkModeByResource(ContextUtils.getContext());
            }

            cursor.moveToFirst();
            // The stored value is parsed as an int and masked like Configuration.uiMode. For
            // example, 33 (0x21) & 0x30 gives 0x20, which equals UI_MODE_NIGHT_YES, so the result
            // is dark.
            int columnIndex = cursor.getColumnIndex("value");
            String uiTemp = cursor.getString(columnIndex);
            if (!TextUtils.isEmpty(uiTemp)) {
                int defaultNightMode = Integer.parseInt(uiTemp);
                boolean isDarkMode = (defaultNightMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
                LogUtil.info(TAG, "isBackGroundDarkMode:$%s", isDarkMode);
                return isDarkMode;
            }
        } catch (Exception ex) {
            // Any failure, including a non-numeric value making parseInt throw, logs the error and
            // falls back to the resource check.
            LogUtil.error(TAG, ex.getMessage());
            return isDarkModeByResource(ContextUtils.getContext());
        } finally {
            // The finally block closes the cursor on every return path, including the early ones.
            // A failure while closing is only logged.
            if (cursor != null && !cursor.isClosed()) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogUtil.error(TAG, "isBackGroundDarkMode error:" + e.getMessage());
                }
            }
        }
        // Reached when the setting row exists but its value is empty.
        return isDarkModeByResource(ContextUtils.getContext());
    }
}
