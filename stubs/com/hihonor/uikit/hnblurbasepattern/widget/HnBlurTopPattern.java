package com.hihonor.uikit.hnblurbasepattern.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.hihonor.uikit.hnblurcontentinterface.widget.HnSearchCeilingListener;

/** Stand-in for the device maker's UI-kit top pattern held by HnBlurTopContainer: hosts an optional search view. */
public class HnBlurTopPattern extends FrameLayout {
    private View mSearchView;
    private View mMaskLayout;
    private boolean mSearchCeilingEnabled;
    private View mCeilingView;
    private HnSearchCeilingListener mCeilingListener;

    public HnBlurTopPattern(Context context) {
        super(context);
    }

    public HnBlurTopPattern(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getSearchView() {
        return mSearchView;
    }

    public void setSearchView(int resId) {
        if (mSearchView != null) {
            removeView(mSearchView);
        }
        mSearchView = LayoutInflater.from(getContext()).inflate(resId, this, false);
        addView(mSearchView);
    }

    public void setMaskLayout(View view) {
        mMaskLayout = view;
    }

    public void setSearchCeilingAnim(boolean enabled, View view, HnSearchCeilingListener listener) {
        mSearchCeilingEnabled = enabled;
        mCeilingView = view;
        mCeilingListener = listener;
    }
}
