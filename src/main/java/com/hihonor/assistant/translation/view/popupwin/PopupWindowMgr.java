/*
 * Wraps one popup window that shows a scrollable list in a rounded, shadowed frame and places it
 * next to a tapped view. init builds the window, frame, list and scrollbar once, and must run
 * before any other method, because every other method uses the objects it creates. Callers then
 * supply an adapter and a click listener. They either show the popup at explicit offsets, or let
 * showPopupAtLocation or showPopupAtWindow set its height from the list's content height and the
 * free screen space around the anchor view.
 */
package com.hihonor.assistant.translation.view.popupwin;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.effect.engine.HwShadowEngine;
import com.hihonor.assistant.R;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.translation.business.ComponMgr;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.phone.hwscrollbarview.widget.HwScrollbarView;

public class PopupWindowMgr extends ComponMgr {
    private static final String TAG = "PopupWindowMgr";

    private static final String POPUP_WIN = "PopupWindow:";

    /**
     * The single window reused for every show; its content view and list are attached once in init
     * and kept afterwards.
     */
    private HwPopupWindow popupWindow;

    private ListView mListView;

    private HwScrollbarView scrollbarView;

    @Override
    public void init(Context context) {
        super.init(context);
        popupWindow = new HwPopupWindow();

        View allView = LayoutInflater.from(context)
                .inflate(2131493847, null);
        HnShadowLayout mShadowLayout = allView.findViewById(R.id.shadow_layout);
        mShadowLayout.setCornerRadius(CommonLibTools.dp2px(12));
        mShadowLayout.setShadowType(HwShadowEngine.ShadowType.Medium.ordinal());
        popupWindow.setContentView(allView);
        // Outside touches and focus are both enabled, so the popup reacts to taps beyond its
        // content and receives key input.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(2131886401);
        mListView = allView.findViewById(R.id.popup_list);
        scrollbarView = allView.findViewById(R.id.hwscrollbar_view);
        // Ties the custom scrollbar to the list so that it follows the list's scrolling.
        HwScrollbarHelper.bindListView(mListView, scrollbarView);

    }


    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        mListView.setOnItemClickListener(onItemClickListener);
    }


    public void setAdapter(ListAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setWidth(int width) {
        popupWindow.setWidth(width);
    }

    public int getWidth() {
        return popupWindow.getWidth();
    }

    public void setHeight(int height) {
        popupWindow.setHeight(height);
    }

    public int getHeight() {
        return popupWindow.getHeight();
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // Dismissing a visible popup first makes each call show it afresh at the new anchor and
        // offsets, instead of leaving it at its old place.
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void showAtLocation(View parent, int x, int y) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // START|TOP gravity makes x and y offsets from the top-left corner of the parent's window.
        popupWindow.showAtLocation(parent, Gravity.START | Gravity.TOP, x, y);
    }


    /**
     * 悬浮窗内菜单显示，分为上拉和下拉
     * 上拉注意padding的影响，点击的view下方剩余空间不大于上方时，上拉
     */
    public void showPopupAtLocation(View view, int totalHeight) {
        // Without a view there is no position to measure, so nothing is shown.
        if (view == null) {
            LogUtil.error(TAG, "showPopupAtLocation view is null return");
            return;
        }
        //横纵坐标点
        int[] position = new int[2];
        //屏幕的高度
        int screenHeight = ScreenUtil.getScreenHeight();
        //获得点击的view相对于窗口左上角的位置
        view.getLocationInWindow(position);
        int x = position[0];
        int y = position[1];
        int viewHeight = view.getMeasuredHeight();
        // Padding of the list container in pixels; it is added twice to the content height and
        // subtracted once at the edge next to the tapped view.
        int padding = (int) view.getResources().getDimension(2131167688);
        //点击的view距离底部空间
        int distance = screenHeight - y - viewHeight;
        //内部的listview容器默认有上下padding，需要做高度适配
        totalHeight = totalHeight + 2 * padding;
        // Example with screen height 2000, y 1500, view height 100 and padding 10: distance is
        // 400. Content 600 becomes 620, which is not below the smaller side (400) but is below the
        // larger side (1500), so the height is 620. Because 400 is not above 1500, the popup opens
        // upward at y 1500-620+10 = 890. Content 200 becomes 220, which is below 400, so it opens
        // downward at y 1500+100-10 = 1590.
        int height;
        boolean downward;
        //取距离空间剩余大的
        int max = Math.max(y, distance);
        //内容高度不小于较小一侧空间时，选择空间较大的一侧，且高度不超过该侧空间
        if (totalHeight >= Math.min(y, distance)) {
            if (totalHeight < max) {
                height = totalHeight;
                downward = (distance > y);
            } else {
                height = max;
                downward = (distance > y);
            }
        } else {
            // Content fits on both sides, so it always opens downward, whichever side is larger.
            height = totalHeight;
            downward = true;
        }
        if (downward) {
            //向下展开时，加上点击view的高度，弹出框显示在view的下方，而非覆盖点击的view
            y = y + viewHeight - padding;
        } else {
            y = y - height + padding;
        }

        // The height must be set before showing. The x position then moves left by two paddings,
        // e.g. 20 px for a padding of 10.
        setHeight(height);
        //内部的listview容器默认有padding，需要做宽度适配
        showAtLocation(view, (x - 2 * padding), y);
    }


    /**
     * Always opens downward below the view. Free space is measured in screen coordinates, while
     * the popup is placed in window coordinates, matching showAtLocation's offsets from the
     * window's top-left.
     */
    public void showPopupAtWindow(View view, int totalHeight) {
        if (view == null) {
            LogUtil.error(TAG, "showPopupAtWindow view is null return");
            return;
        }
        int[] screenPosition = new int[2];
        int[] windowPosition = new int[2];

        int screenHeight = ScreenUtil.getScreenHeight(view.getContext());
        view.getLocationOnScreen(screenPosition);
        view.getLocationInWindow(windowPosition);

        int screenY = screenPosition[1];
        // 一、计算popupWindow的高度
        int viewHeight = view.getMeasuredHeight();
        // 二、计算popuwWindow里子元素所占高度, 指定popupWindow高度为子元素所占高度
        // 内部的listview容器默认有上下padding，需要做高度适配
        int padding = (int) view.getResources().getDimension(2131167688);
        totalHeight = totalHeight + 2 * padding;
        // 获取当前screenY底下还剩余多少屏幕高度, 如果剩余空间足够popupWindow展开就直接指定高度,
        // 如果剩余空间不足popupWindow展示的 就指定为剩余空间
        int distance = screenHeight - screenY - viewHeight;
        // Example: screen height 2400, screenY 1800 and view height 100 give 500; with a 100 px
        // navigation bar this becomes 400. Content 600 plus 20 of padding is 620, which is at
        // least 400, so the height is clipped to 400.
        if (ScreenUtil.isNavigationBarShow()) {
            distance = distance - ScreenUtil.getVirtualBarHeight();// 减去导航栏高度
        }
        int height = totalHeight >= distance ? distance : totalHeight;
        setHeight(height);
        // 三、显示popupWindow
        int y = windowPosition[1] + viewHeight - padding;
        // 内部的listview容器默认有padding，需要做宽度适配
        showAtLocation(view, windowPosition[0] - 2 * padding, y);
    }

}
