package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.hwscrollview.widget.HwScrollView;

import java.util.Map;
import java.util.WeakHashMap;

/** Stand-in for the device maker's UI-kit class HnPatternHelper: bar heights, padding checks and binding a scrolling view to a blur pattern. */
public final class HnPatternHelper {
    private static final Map<View, Rect> ORIGIN_PADDINGS = new WeakHashMap<>();

    private HnPatternHelper() {
    }

    public static void printDebugLog(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static int getStatusBarHeight(Context context) {
        return getAndroidDimen(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return getAndroidDimen(context, "navigation_bar_height");
    }

    private static int getAndroidDimen(Context context, String name) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Display rotation: 0, 1, 2 or 3 (Surface.ROTATION_*). */
    public static int getScreenRotate(Context context) {
        if (context == null) {
            return 0;
        }
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        return wm == null ? 0 : wm.getDefaultDisplay().getRotation();
    }

    /** True when the view's padding differs from the given one. */
    public static boolean checkPaddingChanged(View view, int left, int top, int right, int bottom) {
        if (view == null) {
            return false;
        }
        return view.getPaddingLeft() != left || view.getPaddingTop() != top
                || view.getPaddingRight() != right || view.getPaddingBottom() != bottom;
    }

    public static void saveViewOriginPadding(View view) {
        if (view != null && !ORIGIN_PADDINGS.containsKey(view)) {
            ORIGIN_PADDINGS.put(view, new Rect(view.getPaddingLeft(), view.getPaddingTop(),
                    view.getPaddingRight(), view.getPaddingBottom()));
        }
    }

    /** Height of the content of a scrolling container: the lowest child bottom plus the bottom padding. */
    public static int getVerticalScrollRange(ViewGroup viewGroup) {
        if (viewGroup == null) {
            return 0;
        }
        int bottom = 0;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            bottom = Math.max(bottom, viewGroup.getChildAt(i).getBottom());
        }
        return bottom + viewGroup.getPaddingBottom();
    }

    public static void adjustScrollableViewPosition(View view, int scrollDelta) {
        if (view == null || scrollDelta == 0) {
            return;
        }
        if (view instanceof RecyclerView) {
            ((RecyclerView) view).scrollBy(0, scrollDelta);
        } else if (view instanceof ListView) {
            ((ListView) view).scrollListBy(scrollDelta);
        } else {
            view.scrollBy(0, scrollDelta);
        }
    }

    public static boolean bindRecyclerView(RecyclerView recyclerView, HnBlurBasePattern pattern) {
        return bind(recyclerView, pattern);
    }

    public static boolean bindListView(ListView listView, HnBlurBasePattern pattern) {
        return bind(listView, pattern);
    }

    public static boolean bindScrollView(HwScrollView scrollView, HnBlurBasePattern pattern) {
        return bind(scrollView, pattern);
    }

    private static boolean bind(View view, HnBlurBasePattern pattern) {
        if (view == null || pattern == null) {
            return false;
        }
        pattern.setScrollableView(view);
        pattern.setPaddingForView(view);
        return true;
    }
}
