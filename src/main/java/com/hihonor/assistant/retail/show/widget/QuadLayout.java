/*
 * Places one HwRadioButton per business at fixed dp coordinates and keeps at most one of them
 * checked. setData rebuilds the buttons and records each business's point in pointMap under the
 * same string used as the button's tag; onLayout looks positions up through those tags. addView
 * attaches a click listener that reports the tag through ItemClick, if one is already set, and a
 * checked-change listener that unchecks every other button once one becomes checked.
 */
package com.hihonor.assistant.retail.show.widget;

import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.assistant.floatball.util.DisplayUtil;
import com.hihonor.assistant.retail.show.BottomViewInfo;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuadLayout extends ViewGroup {
    public static final String TAG = "QuadLayout1";
    /**
     * Business tag to position in dp; when a business repeats, only the last point is kept.
     */
    public final Map<String, Point> pointMap = new HashMap<>();
    public ItemClick click;

    public QuadLayout(Context context) {
        this(context, null);
    }

    public QuadLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuadLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
    }

    /**
     * Children that aren't HwRadioButton are logged and not added, which lets returnOthers and
     * setChecked cast every child.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        LogUtil.info(TAG, "addView(View child, int index, LayoutParams params)");
        if (!(child instanceof HwRadioButton)) {
            LogUtil.error(TAG, "only add RadioButton!");
            return;
        }
        if (click != null) {
            child.setOnClickListener(v -> {
                click.onItemClick((String) v.getTag());
                LogUtil.info(TAG, "onItemClick " + index);
            });
        }
        ((HwRadioButton) child).setOnCheckedChangeListener((buttonView, isChecked) -> {
            LogUtil.info(TAG, "setOnCheckedChangeListener " + buttonView);
            // Only the change to checked acts; the unchecks made by returnOthers re-enter this
            // listener with isChecked false and do nothing, so there is no recursion.
            if (isChecked) {
                returnOthers(buttonView);
            }
        });
        super.addView(child, index, params);
    }

    /**
     * Unchecks every child except the given one, matched by reference.
     */
    public final void returnOthers(View buttonView) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            if (buttonView != getChildAt(i)) {
                ((HwRadioButton) getChildAt(i)).setChecked(false);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With exact width and height the view takes the given size; otherwise it takes the
        // largest child's width and height, each resolved against its spec.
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
     * Places each child at its tag's point converted from dp, at its measured size; nothing is
     * laid out when there are fewer points than children.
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
            int left = DisplayUtil.dp2px(point.x);
            int top = DisplayUtil.dp2px(point.y);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }

    /**
     * 选中指定tag
     *
     * @param tag String
     */
    public void setChecked(String tag) {
        // Checking the matching button also fires its checked-change listener, which unchecks the
        // others before this loop reaches them.
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            HwRadioButton child = (HwRadioButton) getChildAt(i);
            String viewTag = (String) child.getTag();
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
     * 扩展一个set方法传入数据
     *
     * @param datas datas
     */
    public void setData(List<BottomViewInfo> datas) {
        pointMap.clear();
        removeAllViews();
        datas.forEach(info -> {
            HwRadioButton radioButton = new HwRadioButton(getContext());
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // Android 12 及以上去掉按钮图标
                radioButton.setButtonIcon(null);
            }
            radioButton.setLayoutParams(new LayoutParams(DisplayUtil.dp2px(54), DisplayUtil.dp2px(54)));
            radioButton.setTag(info.getBusiness());
            // 加载背景图
            radioButton.setBackgroundResource(info.getResCheck());
            // Positions are keyed by business, so two entries with the same business share the
            // last point.
            pointMap.put(info.getBusiness(), info.getPoint());
            addView(radioButton);
        });
    }

    /**
     * Must be called before setData, since listeners are bound as the buttons are added.
     */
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
