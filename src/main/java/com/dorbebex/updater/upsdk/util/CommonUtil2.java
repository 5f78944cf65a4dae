package com.dorbebex.updater.upsdk.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.net.Uri;
import android.os.SystemClock;
import android.text.format.Formatter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.dorbebex.updater.upsdk.R;
import com.dorbebex.updater.upsdk.constant.AppConstants;

import java.io.Closeable;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Helpers of the update SDK: click limits, support checks of the updater and the app market,
 * sizes, hashing and streams.
 */
public final class CommonUtil2 {
    private static final String TAG = "CommonUtil2";

    /** Calls with the same code closer together than this are refused. */
    public static final long FAST_CLICK_INTERVAL = 1000L;

    private static final SparseArray<Long> LAST_CLICKS = new SparseArray<>();

    private CommonUtil2() {
    }

    /**
     * True when a call with this code came less than FAST_CLICK_INTERVAL ago; otherwise the call
     * is recorded and false returned.
     */
    public static boolean isFastClick(int code) {
        long now = SystemClock.elapsedRealtime();
        synchronized (LAST_CLICKS) {
            Long last = LAST_CLICKS.get(code);
            if (last != null && now - last < FAST_CLICK_INTERVAL) {
                return true;
            }
            LAST_CLICKS.put(code, now);
            return false;
        }
    }

    /**
     * SHA-256 of the text as lower-case hex, used as cache file name; the text itself if the
     * digest is missing.
     */
    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                sb.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            return text;
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                Logger2.warn(TAG, "close error " + e);
            }
        }
    }

    public static float dpToPx(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }

    /**
     * A byte count in the device's short size form, e.g. "12 MB".
     */
    public static String formatSize(Context context, long size) {
        return Formatter.formatFileSize(context, size);
    }

    public static CharSequence formatText(Context context, String text) {
        return text;
    }

    /**
     * A boolean meta-data value of an installed package; the default when the package or key is
     * missing.
     */
    public static boolean getBoolean(Context context, String packageName, String key, boolean defaultValue) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            return info.metaData == null ? defaultValue : info.metaData.getBoolean(key, defaultValue);
        } catch (PackageManager.NameNotFoundException e) {
            return defaultValue;
        }
    }

    public static boolean isAppMarketInstalled(Context context) {
        return PackageUtils.getPackageInfo(context, AppConstants.appMarketPackage) != null;
    }

    /**
     * The updater can take SDK requests when its update provider is installed.
     */
    public static boolean isUpdaterSupported(Context context) {
        if (PackageUtils.getPackageInfo(context, AppConstants.systemAppsUpdaterPackage) == null) {
            return false;
        }
        String authority = Uri.parse(context.getString(R.string.honor_updater_uri)).getAuthority();
        return authority != null && context.getPackageManager().resolveContentProvider(authority, 0) != null;
    }

    public static boolean isUpdateRemindSupported(Context context) {
        return isUpdaterSupported(context);
    }

    public static boolean isDirectedVersionSupported(Context context) {
        return isUpdaterSupported(context);
    }

    public static boolean isMonitorProgressSupported(Context context) {
        return isUpdaterSupported(context);
    }

    /**
     * Opens the app's page in the app market; false when the market is missing or can't be
     * started.
     */
    public static boolean jumpToAppMarket(Context context, String packageName, String appName, String channel) {
        if (!isAppMarketInstalled(context)) {
            return false;
        }
        try {
            String url = String.format(Locale.ENGLISH, AppConstants.marketDetailUrlFormat, packageName,
                    Uri.encode(appName), context.getPackageName(), channel == null ? "" : channel);
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.setPackage(AppConstants.appMarketPackage);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            Logger2.error(TAG, "jumpToAppMarket error " + e);
            return false;
        }
    }

    /**
     * Clips the image view to a rounded rectangle of the given corner radius in pixels.
     */
    public static void setImageRadius(ImageView imageView, int radius) {
        imageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        imageView.setClipToOutline(true);
    }
}
