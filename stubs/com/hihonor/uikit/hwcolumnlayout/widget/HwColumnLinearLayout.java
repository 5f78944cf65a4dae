package com.hihonor.uikit.hwcolumnlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

/** Stand-in for the device maker's UI-kit widget HwColumnLinearLayout: a LinearLayout whose width follows a column grid (see HwColumnSystem). */
public class HwColumnLinearLayout extends LinearLayout {
    public HwColumnLinearLayout(Context context) {
        super(context);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwColumnLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mColumnType = -1;
    private int mWidth;
    private int mHeight;
    private float mDensity;

    public void setColumnType(int columnType) {
        if (mColumnType != columnType) {
            mColumnType = columnType;
            requestLayout();
        }
    }

    public int getColumnType() {
        return mColumnType;
    }

    /** Sets the window size (px) and density that the column width is worked out from. */
    public void configureColumn(int width, int height, float density) {
        mWidth = width;
        mHeight = height;
        mDensity = density;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mColumnType < 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        HwColumnSystem columnSystem = new HwColumnSystem(getContext());
        columnSystem.setColumnType(mColumnType);
        if (mWidth > 0 && mDensity > 0) {
            columnSystem.updateConfigation(getContext(), mWidth, mHeight, mDensity);
        }
        int suggest = columnSystem.getSuggestWidth();
        int available = MeasureSpec.getSize(widthMeasureSpec);
        if (suggest > 0 && (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || suggest < available)) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(suggest, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
