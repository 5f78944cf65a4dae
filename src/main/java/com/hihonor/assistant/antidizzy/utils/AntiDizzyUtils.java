/*
 * Reads and writes the motion-sickness relief settings stored in the system Settings tables. Most
 * keys live in Global; the screen-reader flag and the effect level live in Secure. Paired set/get
 * methods share each key and fall back to fixed defaults when the context is null or the key is
 * unset. Other helpers measure the relief video length, load PNG patterns from assets on a worker
 * thread, attach a clickable span to text, and ask a content provider whether vehicle-turbo
 * movement is supported. refreshOpenTimeAndCount stamps the open time and counts opens up to
 * three, and isOldUser and isUsedContinuously read those two values back.
 */
package com.hihonor.assistant.antidizzy.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;

import com.hihonor.assistant.antidizzy.support.Constant;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class AntiDizzyUtils {
    public static final String TAG = "AntiDizzyUtils";
    /**
     * 晕车视频时长默认值
     */
    public static final int DEFAULT_VIDEO_DURATION = 1000;
    /**
     * 延迟消失等待时长
     */
    public static final int TIME_FINISH_WAIT = 1000;

    /**
     * Values compared against the secure accessibility_screenreader_enabled setting; only an exact
     * 1 counts as enabled, and an unset key reads as 0.
     */
    public static final int SCREEN_READER_DISABLE = 0;

    public static final int SCREEN_READER_ENABLE = 1;

    /**
     * 晕车缓解色彩服务回调标识加入KEY
     */
    public static final String ANTI_DIZZY_COLOR_KEY = "anti_color_key";

    /**
     * 出行场景开关开启状态
     */
    public static final int ANTI_DIZZY_SWITCH_OPEN = 1;

    /**
     * 出行场景开关关闭状态
     */
    public static final int ANTI_DIZZY_SWITCH_CLOSE = 0;

    /**
     * 缓解晕车开关自动显示
     */
    public static final int ANTI_DIZZY_DISPLAY_AUTO = 1;

    /**
     * 缓解晕车开关始终显示
     */
    public static final int ANTI_DIZZY_DISPLAY_ALWAYS = 0;

    /**
     * These MSDP constants drive isSupportVehicleTurbo: the provider at this URI is called with
     * the method name and argument below, and its reply Bundle holds a string array under the same
     * key as the method name, which is then searched for this movement name.
     */
    public static final String MSDP_MOVEMENT_VEHICLE_TURBO = "android.activity_recognition.vehicle_turbo";

    public static final String PROVIDER_MSDP_URL = "content://com.hihonor.msdp.HnMSDPContentProvider";

    public static final String PROVIDER_MSDP_METHOD_NAME = "getSupportedMovements";

    public static final String PROVIDER_MSDP_METHOD_PARAM = "Setting";

    /**
     * 获取缓解晕车过渡时长
     *
     * @param context  应用上下文
     * @param videoUri 缓解晕车视频资源
     * @return 缓解晕车过渡时长
     */
    public static int getVideoDurationMillisecond(Context context, Uri videoUri) {
        if (context == null || videoUri == null) {
            return DEFAULT_VIDEO_DURATION;
        }
        // MediaPlayer.create prepares the player synchronously and returns null when the source
        // cannot be opened, which falls back to the default duration instead of throwing.
        MediaPlayer player = MediaPlayer.create(context, videoUri);
        if (player == null) {
            return DEFAULT_VIDEO_DURATION;
        }
        // The player is used only to measure length, so it is released right after reading the
        // duration to free the native resources.
        int duration = player.getDuration();
        player.release();

        // One extra second is added so the caller can delay dismissal; e.g. a 4000 ms clip yields
        // 5000 ms, while each early-return path yields just 1000.
        return duration + TIME_FINISH_WAIT;
    }

    /**
     * 判断屏幕朗读是否打开
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isScreenReaderEnable(Context context) {
        // Unlike the switch helpers there is no null check on context here, so callers must pass a
        // non-null context.
        int isEnable = Settings.Secure.getInt(context.getContentResolver(),
                "accessibility_screenreader_enabled", SCREEN_READER_DISABLE);
        return isEnable == SCREEN_READER_ENABLE;
    }

    /**
     * 设置缓解晕车弹窗距离顶部与底部的值
     *
     * @param pattern 缓解晕车弹窗
     * @param view    需要设置padding的控件
     */
    public static void setPaddingForContentView(HnBlurBasePattern pattern, View view) {
        // A null pattern or view is ignored silently; the actual padding values come from the
        // pattern widget itself.
        if (pattern == null || view == null) {
            return;
        }
        pattern.setPaddingForView(view);
    }

    /**
     * 开关是否开启
     *
     * @param context Context
     * @return boolean
     */
    public static boolean isSwitchEnable(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }

        // The master switch is stored as an int in Settings.Global; anything other than 1,
        // including an unset key read as 0, reports the switch as off. setSwitchEnable writes the
        // same key with the same encoding.
        int isEnable = Settings.Global.getInt(context.getContentResolver(),
                "secure_key_relieve_carsickness", ANTI_DIZZY_SWITCH_CLOSE);
        return isEnable == ANTI_DIZZY_SWITCH_OPEN;
    }

    /**
     * 设置开关的状态
     *
     * @param context      Context
     * @param isSwitchOpen boolean
     */
    public static void setSwitchEnable(Context context, boolean isSwitchOpen) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        Settings.Global.putInt(context.getContentResolver(), "secure_key_relieve_carsickness",
                isSwitchOpen ? ANTI_DIZZY_SWITCH_OPEN : ANTI_DIZZY_SWITCH_CLOSE);
    }

    /**
     * 更新屏幕关闭状态色彩管理
     *
     * @param context      应用上下文
     * @param key          key值
     * @param switchEnable switchEnable
     */
    public static void setColorAntiDizzy(Context context, String key, int switchEnable) {
        if (context == null) {
            LogUtil.error(TAG, "set color context is null");
            return;
        }
        // The key is passed straight through, so the caller chooses the Settings.Global entry;
        // getColorAntiDizzy reads it back, returning ANTI_DIZZY_DISPLAY_AUTO (1) when it is unset
        // or the context is null.
        Settings.Global.putInt(context.getContentResolver(), key, switchEnable);
    }

    /**
     * 获取屏幕关闭状态色彩管理
     *
     * @param context 应用上下文
     * @param key     key值
     * @return 屏幕关闭状态色彩管理Code
     */
    public static int getColorAntiDizzy(Context context, String key) {
        if (context == null) {
            LogUtil.error(TAG, "get color context is null");
            return ANTI_DIZZY_DISPLAY_AUTO;
        }
        return Settings.Global.getInt(context.getContentResolver(), key, ANTI_DIZZY_DISPLAY_AUTO);
    }

    /**
     * 设置缓解晕车图标样式
     *
     * @param context        context
     * @param key            key
     * @param iconStyleValue iconStyleValue
     */
    public static void setAntiDizzyIconType(Context context, String key, String iconStyleValue) {
        if (context == null) {
            LogUtil.error(TAG, "set icon style context is null");
            return;
        }
        Settings.Global.putString(context.getContentResolver(), key, iconStyleValue);
    }

    /**
     * 获取缓解晕车图标样式
     *
     * @param context Context
     * @param key     key
     * @return 缓解晕车图标样式
     */
    public static String getAntiDizzyIconType(Context context, String key) {
        // Both a null context and an unset key yield the literal "anti_pot", so this method
        // returns a non-null style string in every case.
        if (context == null) {
            LogUtil.error(TAG, "get icon type context is null");
            return "anti_pot";
        }
        String iconStyle = Settings.Global.getString(context.getContentResolver(), key);
        if (iconStyle == null) {
            LogUtil.error(TAG, "settings get icon type is null");
            return "anti_pot";
        }
        return iconStyle;
    }

    /**
     * 设置缓解晕车类型
     *
     * @param context  context
     * @param key      key
     * @param modeFlag modeFlag
     */
    public static void setPatternAntiDizzy(Context context, String key, String modeFlag) {
        if (context == null) {
            LogUtil.error(TAG, "set pattern context is null");
            return;
        }
        Settings.Global.putString(context.getContentResolver(), key, modeFlag);
    }

    /**
     * 获取缓解晕车类型
     *
     * @param context Context
     * @param key     key
     * @return 缓解晕车图标类型
     */
    public static String getPatternAntiDizzy(Context context, String key) {
        if (context == null) {
            LogUtil.error(TAG, "get pattern context is null");
            return Constant.ANTI_DIZZY_PATTERN_LIST.get(1);
        }
        // An unset key falls back to the second entry of Constant.ANTI_DIZZY_PATTERN_LIST, the
        // same value used for a null context; get(1) requires that list to hold at least two
        // entries.
        String pattern = Settings.Global.getString(context.getContentResolver(), key);
        if (pattern == null) {
            LogUtil.error(TAG, "settings get pattern is null");
            pattern = Constant.ANTI_DIZZY_PATTERN_LIST.get(1);
        }
        return pattern;
    }

    /**
     * 设置缓解晕车图案透明度
     *
     * @param context  context
     * @param opacity opacity
     */
    public static void setOpacityProgress(Context context, float opacity) {
        if (context == null) {
            LogUtil.error(TAG, "set opacity context is null");
            return;
        }
        // Opacity is stored as a float with no range check; getOpacityProgress returns 1.0 (fully
        // opaque) when the key is unset or the context is null.
        Settings.Global.putFloat(context.getContentResolver(),
                "anti_dizzy_engine_pattern_opacity", opacity);
    }

    /**
     * 获取缓解晕车透明度
     *
     * @param context context
     * @return 缓解晕车透明度
     */
    public static float getOpacityProgress(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "get opacity context is null");
            return 1.f;
        }
        return Settings.Global.getFloat(context.getContentResolver(),
                "anti_dizzy_engine_pattern_opacity", 1.f);
    }

    /**
     * 异步加载assets中的缓解晕车图案
     *
     * @param context Context
     * @param effect  加载完成回调，返回图片路径与位图的映射
     */
    public static void initAntiDizzyPatternData(Context context, ThreadPoolUtils.Callback<HashMap<String, Bitmap>> effect) {
        LogUtil.debug(TAG, "initAntiDizzyPatternData begin");
        try {
            // Listing runs on the calling thread; a null list or an IOException here returns
            // without scheduling any work, so the callback is not invoked in those cases.
            String[] arSupportImages = context.getAssets().list("image");
            if (arSupportImages == null) {
                return;
            }
            // Decoding runs on the thread pool under TAG, so the callback fires on a worker thread
            // rather than the caller's. It receives the map even when it is empty, e.g. when no
            // file ends in .png.
            ThreadPoolUtils.execute(() -> {
                HashMap<String, Bitmap> effects = new HashMap<>();
                for(String imagePath:arSupportImages){
                    // The suffix check is case-insensitive, so "Star.PNG" is loaded too; map keys
                    // keep the "image/" prefix so they can be reopened directly as asset paths.
                    if(imagePath.toLowerCase().endsWith(".png")){
                        try (InputStream imageStream = context.getAssets().open("image/"+imagePath)) {
                            Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
                            // decodeStream returns null for data it cannot decode, and such files
                            // are skipped rather than stored as null values. try-with-resources
                            // closes each stream, and one unreadable file only logs before the
                            // loop continues with the rest.
                            if (bitmap != null) {
                                effects.put("image/"+imagePath, bitmap);
                            } 
                        } catch (IOException e) {
                            LogUtil.warn(TAG, "open file catch IOException");
                        }
                    }
                }
                effect.result(effects);
            },TAG);
        } catch (IOException e) {
            LogUtil.warn(TAG, "catch IOException");
        }
    }

    /**
     * 根据不同的滑动条刻度设值
     *
     * @param context  Context
     * @param progress progress
     * @param dspType  dspType
     */
    public static void setIntensityProgress(Context context, int progress, String dspType) {
        // Slider positions 0, 1 and 2 map to effect levels 10, 20 and 30; e.g. position 2 stores
        // 30 in Settings.Secure and reports 30 with dspType. Any other position logs and returns
        // before writing or reporting.
        int effectLevel = 0;
        switch (progress) {
            case 0:
                effectLevel = 10;
                break;
            case 1:
                effectLevel = 20;
                break;
            case 2:
                effectLevel = 30;
                break;
            default:
                LogUtil.error(TAG, "invalid progress: " + progress);
                return;
        }
        Settings.Secure.putInt(
            context.getContentResolver(), "anti_dizzy_engine_effect_level", effectLevel);
        SettingReportUtil.reportSeekBar(effectLevel, dspType);
    }

    /**
     * 根据不同的幅度值刻度设值
     *
     * @param context Context
     * @return int
     */
    public static int getIntensityProgress(Context context) {
        // This is the inverse of setIntensityProgress: 10, 20 and 30 become 0, 1 and 2. An unset
        // key reads as 10 and gives 0, and an unknown stored level such as 25 is logged and also
        // returns 0. There is no null check on context.
        int effectLevel = Settings.Secure.getInt(context.getContentResolver(),
            "anti_dizzy_engine_effect_level", 10);
        int precentage = 0;

        switch (effectLevel) {
            case 10:
                precentage = 0;
                break;
            case 20:
                precentage = 1;
                break;
            case 30:
                precentage = 2;
                break;
            default:
                LogUtil.error(TAG, "invalid level: " + effectLevel);
                break;
        }
        return precentage;
    }

    /**
     * 设置TextView分段显示，其中一段可点击
     *
     * @param textView          显示文案TextView
     * @param text              可点击返回字段
     * @param medlinkResourceId html代码
     * @param clickableSpan     可点击字段的clickableSpan设置
     */
    public static void setClickableSpanForTextView(HwTextView textView, String text,
                                                   String medlinkResourceId, Object clickableSpan) {
        if (textView == null || clickableSpan == null || TextUtils.isEmpty(text)
                || TextUtils.isEmpty(medlinkResourceId)) {
            LogUtil.error(TAG, "setClickableSpanForTextView params error");
            return;
        }
        // The HTML source is rendered and set as plain text first, so the view shows the text even
        // when the clickable word is not found.
        CharSequence htmlText = Html.fromHtml(medlinkResourceId, Html.FROM_HTML_MODE_LEGACY);
        textView.setText(htmlText);
        SpannableString textSpanned = new SpannableString(htmlText);
        // The word is located in the rendered text, not the HTML source. For rendered "Read the
        // guide" with text "guide", index is 9 and end is 14, so the span covers 9..14. If the
        // word is absent, index is -1 and end is length-1; when that end still fits, the inner
        // branch just resets the text without a span.
        int index = htmlText.toString().indexOf(text);
        int endWordIndex = index + text.length();
        if (index < endWordIndex && endWordIndex <= htmlText.length()) {
            if (index < 0 || endWordIndex > textSpanned.toString().length()) {
                textView.setText(textSpanned);
            } else {
                textSpanned.setSpan(clickableSpan, index, endWordIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                textView.setText(textSpanned);
                // LinkMovementMethod is needed for ClickableSpan clicks to be dispatched. The
                // view's own focus, click and long-click are turned off, leaving the span as the
                // click target.
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setFocusable(false);
                textView.setClickable(false);
                textView.setLongClickable(false);
            }
        }

    }

    /**
     * 设置缓解晕车开关显示方式
     *
     * @param context     context
     * @param autoDisplay 值是否自动显示
     */
    public static void setAntiDizzyDisplayUsage(Context context, boolean autoDisplay) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // Stored as 1 for auto and 0 for always. isDisplayAutoEnable reads the same key, treating
        // an unset key as always (0) and a null context as false.
        Settings.Global.putInt(context.getContentResolver(),
                "anti_dizzy_display_usage",
                autoDisplay ? ANTI_DIZZY_DISPLAY_AUTO : ANTI_DIZZY_DISPLAY_ALWAYS);
    }

    /**
     * 获取缓解晕车显示状态
     *
     * @param context context
     * @return 缓解晕车开关显示方式
     */
    public static boolean isDisplayAutoEnable(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }
        int displayMode = Settings.Global.getInt(context.getContentResolver(),
                "anti_dizzy_display_usage", ANTI_DIZZY_DISPLAY_ALWAYS);
        return displayMode == ANTI_DIZZY_DISPLAY_AUTO ? true : false;
    }

    /**
     * 是否支持vehicle_turbo
     *
     * @param context context
     * @return true-支持，false-不支持
     */
    public static boolean isSupportVehicleTurbo(Context context) {
        if (context == null) {
            return false;
        }
        // The list starts empty, so a null bundle, a missing array or any exception all leave it
        // empty and the method returns false.
        List<String> arSupports = new ArrayList<>();
        try {
            Uri providerUrl = Uri.parse(PROVIDER_MSDP_URL);
            // ContentResolver.call throws when no provider matches the URI; the broad catch below
            // turns that into a false result.
            Bundle bundle = context.getContentResolver().call(providerUrl,
                    PROVIDER_MSDP_METHOD_NAME, PROVIDER_MSDP_METHOD_PARAM, new Bundle());
            if (bundle != null) {
                String[] supports = bundle.getStringArray(PROVIDER_MSDP_METHOD_NAME);
                if (supports != null) {
                    arSupports = Arrays.asList(supports);
                    LogUtil.info(TAG, "isSupportVehicleTurbo arSupports: " + Arrays.toString(supports));
                } else {
                    LogUtil.warn(TAG, "isSupportVehicleTurbo arSupports is null");
                }
            } else {
                LogUtil.error(TAG, "isSupportVehicleTurbo bundle is null");
            }
        } catch (Exception exc) {
            LogUtil.error(TAG, "isSupportVehicleTurbo exception: " + exc.getMessage());
        }
        return arSupports.contains(MSDP_MOVEMENT_VEHICLE_TURBO);
    }

    /**
     * 是否为缓解晕车老用户
     *
     * @param context 应用上下文
     * @return 是否为缓解晕车老用户
     */
    public static boolean isOldUser(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }
        // Auto display counts only when the switch is open, so an auto setting with the switch off
        // does not make the user an old user.
        boolean isSwitchOpen = isSwitchEnable(context);
        boolean isAutoMode = isSwitchOpen && isDisplayAutoEnable(context);
        int switchOpenCount = Settings.Global.getInt(context.getContentResolver(),
                "key_relieve_carsickness_open_count", 0);
        LogUtil.info(TAG, "isSwitchOpen: " + isSwitchOpen
                + ", isAutoOpen: " + isAutoMode + ", openCount: " + switchOpenCount);
        // ANTI_DIZZY_DISPLAY_AUTO + 2 evaluates to 3, the same cap refreshOpenTimeAndCount stops
        // at. Counts of 0, 1 and 2 give false unless auto mode is on, and 3 gives true.
        return isAutoMode || (switchOpenCount >= ANTI_DIZZY_DISPLAY_AUTO + 2);
    }

    /**
     * 开关是否开启且为自动显示方式
     *
     * @param context 应用上下文
     * @return 是否自动开启
     */
    public static boolean isAutoOpen(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }
        // Unlike isOldUser, this ignores the open count, and both settings are read
        // unconditionally.
        boolean isSwitchOpen = isSwitchEnable(context);
        boolean isDisplayAuto = isDisplayAutoEnable(context);
        LogUtil.info(TAG, "isSwitchOpen: " + isSwitchOpen + ", isDisplayAuto: " + isDisplayAuto);
        return isSwitchOpen && isDisplayAuto;
    }

    /**
     * 判断距上次打开缓解晕车是否不足7日
     *
     * @param context 应用上下文
     * @return 是否连续使用
     */
    public static boolean isUsedContinuously(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }
        long currentTime = System.currentTimeMillis();
        // An unset time reads as 0, so the interval equals the current epoch time and the result
        // is false until refreshOpenTimeAndCount has stored a time.
        long openTime = Settings.Global.getLong(context.getContentResolver(),
                "key_relieve_carsickness_open_time", 0);
        // A stored time later than the current clock gives a negative interval, which also counts
        // as continuous use.
        long openInterval = currentTime - openTime;
        LogUtil.info(TAG, "lastOpenTime: " + openTime + ", interval: " + openInterval);
        // 一周的毫秒数
        return openInterval < 604800000L;
    }

    /**
     * 刷新最近一次打开时间及打开次数
     *
     * @param context 应用上下文
     */
    public static void refreshOpenTimeAndCount(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        // 刷新最近一次使用开关的时间
        Settings.Global.putLong(context.getContentResolver(),
                "key_relieve_carsickness_open_time", System.currentTimeMillis());

        // 刷新连续使用开关的次数
        int switchOpenCount = Settings.Global.getInt(context.getContentResolver(),
                "key_relieve_carsickness_open_count", 0);
        // The count saturates at 3: successive calls take it from 0 to 1, 2 and 3, and then it
        // stays there; this is the threshold isOldUser checks. The time stamp above is written on
        // every call regardless of the count.
        if (switchOpenCount < ANTI_DIZZY_DISPLAY_AUTO + 2) {
            Settings.Global.putInt(context.getContentResolver(),
                    "key_relieve_carsickness_open_count", switchOpenCount + 1);
        }
    }

    /**
     * 判断索引是否合法
     *
     * @param arr   数组
     * @param index 索引
     * @return 是否合法
     */
    public static boolean isValidIndex(int[] arr, int index) {
        // Null arrays, negative indexes and indexes at or past the length all return false; for a
        // length-3 array only 0, 1 and 2 pass.
        return arr != null && index >= 0 && index < arr.length;
    }

    /**
     * 根据资源id获取资源
     *
     * @param context         应用上下文
     * @param videoResourceId 视频资源id
     * @return 资源uri
     */
    public static Uri getVideoUri(Context context, int videoResourceId) {
        // A null context or resource id 0 falls back to a fixed package name and numeric resource
        // id instead of the caller's package.
        if (context == null || videoResourceId == 0) {
            return Uri.parse("android.resource://com.hihonor.assistant/"
                    + 2131755009);
        }
        // android.resource URIs of the form package/id resolve by numeric id, so the id is
        // appended in decimal; e.g. id 5 gives the prefix followed by "5".
        final String commonPrefix = "android.resource://" + context.getPackageName() + "/";
        return Uri.parse(commonPrefix + videoResourceId);
    }

    /**
     * 获取游戏场景中晕动开关是否启动
     *
     * @param context 应用上下文
     * @return 开关是否打开
     */
    public static boolean isGameSwitchEnable(Context context) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return false;
        }
        // The game-scene switch uses its own Global key, with the same 1/0 encoding and
        // off-by-default read as the travel switch; setGameSwitchEnable writes the same key.
        int isEnable = Settings.Global.getInt(context.getContentResolver(),
                "secure_key_relieve_game_dizziness", ANTI_DIZZY_SWITCH_CLOSE);
        return isEnable == ANTI_DIZZY_SWITCH_OPEN;
    }

    /**
     * 设置真实游戏中晕动开关状态
     *
     * @param context context
     * @param open    开关状态
     */
    public static void setGameSwitchEnable(Context context, boolean open) {
        if (context == null) {
            LogUtil.error(TAG, "context is null");
            return;
        }
        Settings.Global.putInt(context.getContentResolver(),
                "secure_key_relieve_game_dizziness",
                open ? ANTI_DIZZY_SWITCH_OPEN : ANTI_DIZZY_SWITCH_CLOSE);
    }
}
