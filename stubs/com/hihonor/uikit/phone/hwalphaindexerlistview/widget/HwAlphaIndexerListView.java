package com.hihonor.uikit.phone.hwalphaindexerlistview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/** Stand-in for the device maker's UI-kit widget HwAlphaIndexerListView: a ListView with an alphabet index. */
public class HwAlphaIndexerListView extends ListView {
    public HwAlphaIndexerListView(Context context) {
        super(context);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HwAlphaIndexerListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private int mSelectedAlphaColor;

    public void setSelectedAlphaColor(int color) {
        mSelectedAlphaColor = color;
        invalidate();
    }

    public int getSelectedAlphaColor() {
        return mSelectedAlphaColor;
    }
}
