/*
 * Applies the same change to one or more child views of a RemoteViews: colours, visibility, text,
 * margins, padding, images and click intents. Every method returns silently when the RemoteViews
 * or the id array is null, then loops over the ids, so an empty id list does nothing. The calls
 * only record actions on the RemoteViews, which take effect when the host applies it. Margin and
 * padding changes are skipped below Android 12 (API S).
 */
package com.hihonor.assistant.globalreach.utils;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.hihonor.assistant.floatball.util.DisplayUtil;

/**
 * RemoteViewUtil
 *
 */
public class RemoteViewUtil {
    /**
     * 设置单个背景色
     *
     * @param remoteViews 卡片view
     * @param color 颜色值
     * @param viewId 控件id
     */
    public static void setBackgroundColor(RemoteViews remoteViews,
            int color,
            @IdRes int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            // setInt calls the named View method by reflection on the target when the views are
            // applied, so the name must match a method taking a single int.
            remoteViews.setInt(id, "setBackgroundColor", color);
        }
    }

    /**
     * 设置控件的显示和隐藏
     *
     * @param remoteViews 卡片
     * @param visibility 显示还是隐藏 int-visibility type
     * @param viewId 控件id
     */
    public static void setViewVisibility(RemoteViews remoteViews,
            int visibility, @IdRes int... viewId) {
        // visibility is passed through unchanged, so it should be View.VISIBLE, INVISIBLE or GONE.
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            remoteViews.setViewVisibility(id, visibility);
        }
    }

    /**
     * 设置控件的显示和隐藏
     *
     * @param remoteViews 卡片
     * @param visibility 显示还是隐藏 boolean
     * @param viewId 控件id
     */
    public static void setViewVisibility(RemoteViews remoteViews,
            boolean visibility, @IdRes int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        // false maps to GONE rather than INVISIBLE, so a hidden view also gives up its layout
        // space.
        int visibleType = visibility ? View.VISIBLE : View.GONE;
        for (int id : viewId) {
            remoteViews.setViewVisibility(id, visibleType);
        }
    }

    /**
     * 设置文字（可用于设置多语言）
     *
     * @param remoteViews 卡片view
     * @param text 文字
     * @param viewId 指定控件
     */
    public static void setTextViewText(RemoteViews remoteViews, CharSequence text,
            @IdRes int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            remoteViews.setTextViewText(id, text);
        }
    }

    /**
     * 设置文字颜色
     */
    public static void setTextColor(RemoteViews remoteViews, int color, @IdRes int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            remoteViews.setTextColor(id, color);
        }
    }

    /**
     * setViewLayoutMargin
     */
    public static void setViewLayoutMargin(RemoteViews remoteViews, int side, float value, int unit,
            int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        // RemoteViews.setViewLayoutMargin exists only from API S; on older releases the change is
        // dropped with no fallback. side and unit are passed through, so they must be values that
        // method accepts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            for (int id : viewId) {
                remoteViews.setViewLayoutMargin(id, side, value, unit);
            }
        }
    }

    /**
     * @param isDpValue true:使用dp单位，会根据设备进行适配，否则为px
     */
    public static void setViewPadding(RemoteViews remoteViews, Integer[] paddingArray,
            boolean isDpValue, int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // paddingArray is read in the order left, top, right, bottom; any index for which
            // CollectionUtil.getValue yields nothing becomes 0.
            int left = CollectionUtil.getValue(paddingArray, 0).orElse(0);
            int top = CollectionUtil.getValue(paddingArray, 1).orElse(0);
            int right = CollectionUtil.getValue(paddingArray, 2).orElse(0);
            int bottom = CollectionUtil.getValue(paddingArray, 3).orElse(0);
            // When isDpValue is true each value goes through DisplayUtil.dp2px once, so callers
            // pass dp; otherwise the values are used as pixels.
            if (isDpValue) {
                left = DisplayUtil.dp2px(left);
                top = DisplayUtil.dp2px(top);
                right = DisplayUtil.dp2px(right);
                bottom = DisplayUtil.dp2px(bottom);
            }
            for (int id : viewId) {
                remoteViews.setViewPadding(id, left, top, right, bottom);
            }
        }
    }

    /**
     * setBackgroundResource
     *
     * @param remoteViews 卡片view
     * @param resId 图片资源
     * @param viewId 控件id
     */
    public static void setBackgroundResource(RemoteViews remoteViews, @DrawableRes int resId,
            int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            // Same reflection path as setBackgroundColor, here resolving to
            // View.setBackgroundResource with a drawable id.
            remoteViews.setInt(id, "setBackgroundResource", resId);
        }
    }

    /**
     * 设置imageview上的Bitmap
     *
     * @param remoteViews 卡片view
     * @param bitmap bitmap对象，可以由图片转化为bitmap
     * @param viewId 控件id
     */
    public static void setImageViewBitmap(RemoteViews remoteViews, Bitmap bitmap, int... viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            // The same Bitmap is set on every listed id.
            remoteViews.setImageViewBitmap(id, bitmap);
        }
    }

    /**
     * 动态设置图片
     *
     * @param remoteViews 卡片view
     * @param resid 图片资源id
     * @param viewId 控件id
     */
    public static void setImageViewResource(RemoteViews remoteViews, @DrawableRes int resid, @IdRes int...
            viewId) {
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (int id : viewId) {
            remoteViews.setImageViewResource(id, resid);
        }
    }

    /**
     * 设置点击事件
     *
     * @param remoteViews 卡片view
     * @param pendingIntent 待处理任务，拉起组件
     * @param viewId 点击的范围
     */
    public static void setOnClickPendingIntent(RemoteViews remoteViews,
            PendingIntent pendingIntent, Integer... viewId) {
        // Integer varargs let callers pass ids that may be null; null entries are skipped and the
        // rest are unboxed.
        if ((remoteViews == null) || (viewId == null)) {
            return;
        }
        for (Integer id : viewId) {
            if (id != null) {
                remoteViews.setOnClickPendingIntent(id, pendingIntent);
            }
        }
    }
}
