/*
 * Measures the recycler view against an effectively unbounded height so that all its items are
 * laid out at full size, which lets it sit inside a scrolling container and show every item at
 * once.
 */
package com.hihonor.assistant.antidizzy.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

/**
 *  自定义扩展RecyclerView，满足在ScrollView中不显示复用逻辑。
 */
public class ExpandRecyclerView extends HwRecyclerView {

    public ExpandRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ExpandRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以最大可用高度测量，使所有item完整展开
        int expandSpec;
        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can hold, because the top two
        // bits store the mode; AT_MOST lets the view shrink to fit its content.
        expandSpec = View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
