package com.hihonor.assistant.pdk.setting.views.view;

public class CheckGridView extends android.widget.GridView {
    public CheckGridView(android.content.Context c, android.util.AttributeSet a) { super(c, a); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Inside a scrolling list the grid takes the height of all its rows.
        super.onMeasure(widthMeasureSpec,
                android.view.View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, android.view.View.MeasureSpec.AT_MOST));
    }
}
