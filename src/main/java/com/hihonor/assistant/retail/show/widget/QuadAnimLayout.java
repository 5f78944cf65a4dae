/*
 * Places checkable image items at fixed dp coordinates given per item, and can show a hint popup
 * anchored to the item whose business is flight. setData rebuilds the children from BottomViewInfo
 * entries and keys each child's position in pointMap by the business string it also uses as the
 * view tag; onLayout reads positions back through those tags. Clicks report the tag through
 * ItemClick, which must be set before setData because the listener is attached as each child is
 * added; setChecked checks the child with a matching tag and unchecks the rest.
 */
package com.hihonor.assistant.retail.show.widget;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.show.BottomViewInfo;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuadAnimLayout extends ViewGroup {
    public static final String TAG = "QuadLayout1";
    /**
     * Business tag to position in dp; when a business repeats, only the last point is kept.
     */
    public final Map<String, Point> pointMap = new HashMap<>();
    public HwPopupWindow popWindow;
    public ItemClick click;
    /**
     * Child whose business is flight, set during setData and used as the popup anchor.
     */
    public RadioFlameLayout flightView;

    public QuadAnimLayout(Context context) {
        this(context, null);
    }

    public QuadAnimLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuadAnimLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * Every addView overload reaches this one; children that aren't RadioFlameLayout are logged
     * and not added. The click listener is attached only if a callback is already set, so a later
     * setClick does not affect existing children.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LogUtil.info(TAG, "addView(View child, int index, LayoutParams params)");
        if (!(child instanceof RadioFlameLayout)) {
            LogUtil.error(TAG, "only add RadioButton!");
            return;
        }
        if (click != null) {
            child.setOnClickListener(v -> {
                click.onItemClick((String) v.getTag());
                LogUtil.info(TAG, "onItemClick " + index);
            });
        }
        super.addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * With exact width and height the view takes the given size; otherwise it takes the largest
     * child's width and height, each resolved against its spec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        if (wMode == MeasureSpec.EXACTLY && hMode == MeasureSpec.EXACTLY) {
            setMeasuredDimension(wSize, hSize);
        } else {
            int childCount = getChildCount();
            int measuredWidth = 0;
            int measuredheight = 0;
            for (int i = 0; i < childCount; i++) {
                View childAt = getChildAt(i);
                measuredWidth = Math.max(measuredWidth, childAt.getMeasuredWidth());
                measuredheight = Math.max(measuredheight, childAt.getMeasuredHeight());
            }
            setMeasuredDimension(
                    resolveSize(measuredWidth, widthMeasureSpec),
                    resolveSize(measuredheight, heightMeasureSpec));
        }
    }

    /**
     * Places each child at its tag's point converted from dp, at its measured size, ignoring the
     * layout's own bounds. When pointMap holds fewer entries than there are children nothing is
     * laid out, and a child whose tag has no point is skipped.
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        if (pointMap.size() < count) {
            LogUtil.error(TAG, "list size not enough!");
            return;
        }
        LogUtil.error(TAG, "onLayout");
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            String tag = (String) child.getTag();
            Point point = pointMap.get(tag);
            LogUtil.info(TAG, "redressPoint layout point " + point);
            if (point != null) {
                int left = DisplayUtil.dp2px(point.x);
                int top = DisplayUtil.dp2px(point.y);
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
    }

    /**
     * 选中指定tag
     *
     * @param tag String
     */
    public void setChecked(String tag) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            RadioFlameLayout child = (RadioFlameLayout) getChildAt(i);
            String viewTag = (String) child.getTag();
            // TextUtils.equals treats two nulls as equal, so a null tag matches an untagged child.
            if (TextUtils.equals(tag, viewTag)) {
                if (!child.isChecked()) {
                    child.setChecked(true);
                }
            } else if (child.isChecked()) {
                child.setChecked(false);
            }
        }
    }

    /**
     * Clears old positions and children, then adds one 72 x 80 dp RadioFlameLayout per entry,
     * tagged with its business; the popup is shown only on request, after flightView has been
     * chosen.
     */
    public void setData(List<BottomViewInfo> datas, boolean showPopView) {
        pointMap.clear();
        removeAllViews();
        datas.forEach(info -> {
            RadioFlameLayout radioButton = new RadioFlameLayout(getContext());
            radioButton.setClipChildren(false);
            radioButton.setTag(info.getBusiness());
            if (TextUtils.equals(info.getBusiness(), "flight")) {
                flightView = radioButton;
            }
            // 执行初始化加载
            radioButton.setImgRes(info.getResCheck(), info.getResUnCheck());
            radioButton.setLayoutParams(new LayoutParams(DisplayUtil.dp2px(72), DisplayUtil.dp2px(80)));
            pointMap.put(info.getBusiness(), info.getPoint());
            addView(radioButton);
        });
        if (showPopView) {
            showPop();
        }
    }

    /**
     * 展示提示框
     */
    public void showPop() {
        // Dismisses any popup still showing first, so only one is visible at a time.
        destroyPop();
        View pop = LayoutInflater.from(flightView.getContext()).inflate(2131493261, null, false);
        popWindow = new HwPopupWindow(pop, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popWindow.setFocusable(false);
        // Shifts the popup 5 dp left and 116 dp up from its drop-down position below the flight
        // item.
        popWindow.showAsDropDown(flightView, -DisplayUtil.dp2px(5), -DisplayUtil.dp2px(116));
    }

    /**
     * 关闭提示框
     */
    public void destroyPop() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    public void setClick(ItemClick click) {
        this.click = click;
    }

    public interface ItemClick {
        /**
         * 控件点击回调
         *
         * @param business 业务类型
         */
        void onItemClick(String business);
    }
}
