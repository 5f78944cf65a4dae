/*
 * Draws a multi-node progress bar on a RemoteViews card and fills in the bar's node icons.
 * initProgressBar turns the card's progress percentage into the index of the node reached so far.
 * It then picks which node and line views are visible for a three-node, four-node or other layout,
 * in expanded or collapsed form. It gives the reached background to the lines up to that node and
 * fixed drawables to the rest, and finally calls setIconImage. Icons come from cached bitmaps by
 * URL and fall back to palette resources where one exists.
 */
package com.hihonor.assistant.globalreach.business.template.event;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.DrawableRes;

import com.hihonor.assistant.globalreach.business.template.res.ResourcePalette;
import com.hihonor.assistant.globalreach.model.GlobalReachCardData;
import com.hihonor.assistant.globalreach.model.IconInfo;
import com.hihonor.assistant.globalreach.utils.GlobalReachBitmapCacheManager;
import com.hihonor.assistant.utils.LogUtil;

/**
 * Holds no state: every member is static and acts only on the RemoteViews and card data passed in,
 * so calls from different cards do not interfere.
 */
public class NodeProgressLayoutHelper {
    public static final String TAG = "GlobalReach_NodeProgressLayoutHelper";
    public static final int MIN_PROGRESS_OFFSET = 5;
    public static final int TWO_NODE = 2;
    public static final int THREE_NODE = 3;
    public static final int FOUR_NODE = 4;
    public static final int MIN_START_END_PROGRESS_OFFSET = 2;

    /**
     * 按节点数和当前进度刷新节点进度条
     *
     * @param views 部件 RemoteViews
     * @param data 卡片的数据
     * @param isExpand 是否是展开布局，true 展开布局，false 收起布局
     * @param progressBgResId 已到达进度的线段背景
     */
    public static void initProgressBar(RemoteViews views, GlobalReachCardData data, boolean isExpand,
        @DrawableRes int progressBgResId) {
        // The node count decides which switch branch runs; any count other than three or four,
        // including two, takes the default branch.
        int nodeNum = data.getProgressNode();
        double progress = data.getProgress();
        // Node index starts at 1, so zero, negative or above-100 progress all count as sitting on
        // the first node only.
        int currentIntValue = 1;
        if (progress > 0 && progress <= 100) {
            // Maps 0–100 onto nodes 1..nodeNum and truncates. Example with 4 nodes: 50 gives
            // 0.5*3+1 = 2.5, so 2; 100 gives exactly 4. With 3 nodes, 40 gives 1.8, so 1, and 60
            // gives 2.2, so 2.
            currentIntValue = (int) (progress / 100 * (nodeNum - 1) + 1);
        }
        switch (nodeNum) {
            // Sits first but still ends in break, so it never falls into the three-node case.
            default:
                if (isExpand) {
                    // Expanded layout: hides eight extra node and line views and leaves only the
                    // simplest bar.
                    views.setViewVisibility(2131298316,
                        View.GONE);
                    views.setViewVisibility(2131298317,
                        View.GONE);
                    views.setViewVisibility(2131298319,
                        View.GONE);
                    views.setViewVisibility(2131298320,
                        View.GONE);
                    views.setViewVisibility(2131296901,
                        View.GONE);
                    views.setViewVisibility(2131296899,
                        View.GONE);
                    views.setViewVisibility(2131296902,
                        View.GONE);
                    views.setViewVisibility(2131296898,
                        View.GONE);
                } else {
                    // Collapsed layout uses a different, smaller set of ids (five here), so each
                    // layout needs its own list.
                    views.setViewVisibility(2131296897, View.GONE);
                    views.setViewVisibility(2131298316,
                        View.GONE);
                    views.setViewVisibility(2131296899, View.GONE);
                    views.setViewVisibility(2131298319, View.GONE);
                    views.setViewVisibility(2131296898,
                        View.GONE);
                }
                // In the default branch only the expanded layout recolours a line. It gets the
                // reached background once the index is 2, which for two nodes means progress of
                // exactly 100.
                if (isExpand) {
                    if (currentIntValue == 2) {
                        setBackgroundResource(views, 2131298315,
                            progressBgResId);
                    } else {
                        setBackgroundResource(views, 2131298315,
                            2131099974);
                    }
                }
                break;
            case THREE_NODE:
                // Visibility is set explicitly on every relevant view, shown or gone, because a
                // RemoteViews update may be applied over a layout last drawn with a different node
                // count.
                if (isExpand) {
                    views.setViewVisibility(2131298316,
                        View.VISIBLE);
                    views.setViewVisibility(2131298317,
                        View.VISIBLE);
                    views.setViewVisibility(2131298319,
                        View.GONE);
                    views.setViewVisibility(2131298320,
                        View.GONE);
                    views.setViewVisibility(2131296901,
                        View.VISIBLE);
                    views.setViewVisibility(2131296899,
                        View.VISIBLE);
                    views.setViewVisibility(2131296902,
                        View.GONE);
                    views.setViewVisibility(2131296898,
                        View.GONE);
                } else {
                    views.setViewVisibility(2131296897, View.VISIBLE);
                    views.setViewVisibility(2131298316,
                        View.VISIBLE);
                    views.setViewVisibility(2131296899, View.VISIBLE);
                    views.setViewVisibility(2131298319, View.GONE);
                    views.setViewVisibility(2131296898,
                        View.GONE);
                }
                // Each higher index hands progressBgResId to more line views; the remaining ones
                // get the fixed drawables used for unreached segments.
                if (currentIntValue == 2) {
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            progressBgResId);
                        setBackgroundResource(views, 2131298317,
                            2131099974);
                    }
                    setBackgroundResource(views, 2131298316, progressBgResId);
                    setBackgroundResource(views, 2131298314,
                        2131231739);
                } else if (currentIntValue == 3) {
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            progressBgResId);
                        setBackgroundResource(views, 2131298317,
                            progressBgResId);
                    }
                    setBackgroundResource(views, 2131298316, progressBgResId);
                    setBackgroundResource(views, 2131298314, progressBgResId);
                } else {
                    // Index 1 or any other value resets every line view to its unreached drawable,
                    // so earlier progress is not left painted.
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            2131099974);
                        setBackgroundResource(views, 2131298317,
                            2131099974);
                    }
                    setBackgroundResource(views, 2131298316,
                        2131231739);
                    setBackgroundResource(views, 2131298314,
                        2131231739);
                }
                break;
            case FOUR_NODE:
                // Four nodes: every node and line view is made visible in both layouts.
                if (isExpand) {
                    views.setViewVisibility(2131298316,
                        View.VISIBLE);
                    views.setViewVisibility(2131298317,
                        View.VISIBLE);
                    views.setViewVisibility(2131298319,
                        View.VISIBLE);
                    views.setViewVisibility(2131298320,
                        View.VISIBLE);
                    views.setViewVisibility(2131296901,
                        View.VISIBLE);
                    views.setViewVisibility(2131296899,
                        View.VISIBLE);
                    views.setViewVisibility(2131296902,
                        View.VISIBLE);
                    views.setViewVisibility(2131296898,
                        View.VISIBLE);
                } else {
                    views.setViewVisibility(2131296897, View.VISIBLE);
                    views.setViewVisibility(2131298316,
                        View.VISIBLE);
                    views.setViewVisibility(2131296899, View.VISIBLE);
                    views.setViewVisibility(2131298319, View.VISIBLE);
                    views.setViewVisibility(2131296898,
                        View.VISIBLE);
                }
                // Same pattern as three nodes, with one more line view per layout. Indexes 2, 3
                // and 4 paint one, two or three stages as reached, and anything else clears them
                // all.
                if (currentIntValue == 2) {
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            progressBgResId);
                        setBackgroundResource(views, 2131298317,
                            2131099974);
                        setBackgroundResource(views, 2131298320,
                            2131099974);
                    }
                    setBackgroundResource(views, 2131298316, progressBgResId);
                    setBackgroundResource(views, 2131298319,
                        2131231739);
                    setBackgroundResource(views, 2131298314,
                        2131231739);
                } else if (currentIntValue == 3) {
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            progressBgResId);
                        setBackgroundResource(views, 2131298317,
                            progressBgResId);
                        setBackgroundResource(views, 2131298320,
                            2131099974);
                    }
                    setBackgroundResource(views, 2131298316, progressBgResId);
                    setBackgroundResource(views, 2131298319, progressBgResId);
                    setBackgroundResource(views, 2131298314,
                        2131231739);
                } else if (currentIntValue == 4) {
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            progressBgResId);
                        setBackgroundResource(views, 2131298317,
                            progressBgResId);
                        setBackgroundResource(views, 2131298320,
                            progressBgResId);
                    }
                    setBackgroundResource(views, 2131298316, progressBgResId);
                    setBackgroundResource(views, 2131298319, progressBgResId);
                    setBackgroundResource(views, 2131298314, progressBgResId);
                } else {
                    if (isExpand) {
                        setBackgroundResource(views, 2131298315,
                            2131099974);
                        setBackgroundResource(views, 2131298317,
                            2131099974);
                        setBackgroundResource(views, 2131298320,
                            2131099974);
                    }
                    setBackgroundResource(views, 2131298316,
                        2131231739);
                    setBackgroundResource(views, 2131298319,
                        2131231739);
                    setBackgroundResource(views, 2131298314,
                        2131231739);
                }
        }
        // Icons are set after the bar in every case, whatever branch ran.
        setIconImage(views, data);
    }

    /**
     * Start and end icons prefer a cached bitmap from IconInfo and fall back to the palette
     * resource for this card type. The two middle icons are set only from cached bitmaps.
     */
    public static void setIconImage(RemoteViews views, GlobalReachCardData data) {
        IconInfo iconInfo = data.getIconInfo();
        Bitmap nodeIcon = null;
        // With no IconInfo, nodeIcon stays null and the start icon goes straight to the palette
        // fallback.
        if (iconInfo != null) {
            nodeIcon = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(iconInfo.getProgressStartIconUrl());
        } else {
            LogUtil.warn(TAG, "iconInfo  invalid");
        }
        // Palette key is built from the item type id and package name and shared by the start and
        // end lookups.
        String typeId = ResourcePalette.constructResourceKey(data.getItemTypeId(),
            data.getPackageName());
        // A recycled bitmap can no longer be drawn, so it is treated the same as a cache miss.
        if (nodeIcon != null && !nodeIcon.isRecycled()) {
            views.setImageViewBitmap(2131297255, nodeIcon);
        } else {
            int nodeStartIconResource = ResourcePalette.getProgressStartIcon(typeId);
            // A result of zero or less is treated as no resource. Only a warning is logged and no
            // image action is added for that view.
            if (nodeStartIconResource > 0) {
                views.setImageViewResource(2131297255,
                    nodeStartIconResource);
            } else {
                LogUtil.warn(TAG, "node start icon resource invalid ");
            }
        }

        // Cleared so the start bitmap cannot be reused for the end slot when IconInfo is null.
        nodeIcon = null;
        if (iconInfo != null) {
            nodeIcon = GlobalReachBitmapCacheManager.getInstance()
                .getBitmapByUrl(iconInfo.getProgressEndIconUrl());
        }
        if (nodeIcon != null && !nodeIcon.isRecycled()) {
            views.setImageViewBitmap(2131297252, nodeIcon);
        } else {
            int nodeEndIconResource = ResourcePalette.getProgressEndIcon(typeId);
            if (nodeEndIconResource > 0) {
                views.setImageViewResource(2131297252, nodeEndIconResource);
            } else {
                LogUtil.warn(TAG, "node end icon resource invalid ");
            }
        }

        // 中间节点图标
        if (iconInfo == null) {
            // Middle icons have no palette fallback, so without IconInfo there is nothing more to
            // set.
            return;
        }
        Bitmap nodeBitmap2 = GlobalReachBitmapCacheManager.getInstance()
            .getBitmapByUrl(iconInfo.getProgressNodeIconUrl2());
        // On a miss or a recycled bitmap the middle icon view is left as the layout already has
        // it.
        if (nodeBitmap2 != null && !nodeBitmap2.isRecycled()) {
            views.setImageViewBitmap(2131297254, nodeBitmap2);
        }
        Bitmap nodeBitmap3 = GlobalReachBitmapCacheManager.getInstance()
            .getBitmapByUrl(iconInfo.getProgressNodeIconUrl3());
        if (nodeBitmap3 != null && !nodeBitmap3.isRecycled()) {
            views.setImageViewBitmap(2131297256, nodeBitmap3);
        }
    }

    public static void setBackgroundResource(RemoteViews views, int viewId,
        @DrawableRes int res) {
        // RemoteViews cannot call View.setBackgroundResource directly. It records the method name
        // and int argument, and the call is made when the views are applied.
        views.setInt(viewId, "setBackgroundResource", res);
    }
}
