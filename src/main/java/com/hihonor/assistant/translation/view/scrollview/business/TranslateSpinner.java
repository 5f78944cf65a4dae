/*
 * Shows the chosen language in a text bar and, when the whole row is clicked, opens a
 * PopupWindowMgr dropdown listing the items of a TranslateLanguageAdapter. The adapter must be set
 * with setAdapter before a click, because onClick hands it to the popup and measures its item
 * views to size the popup. Picking an item closes the popup; if its position differs from
 * curIndex, setSelection updates the shown text and then the SpinnerItemSelectedListener is told.
 * maxHeight and minHeight hold the two popup heights that setDropHeightState switches between.
 */
package com.hihonor.assistant.translation.view.scrollview.business;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.translation.view.popupwin.PopupWindowMgr;
import com.hihonor.assistant.translation.view.scrollview.model.TranslateLanguageAdapter;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collections;
import java.util.List;
import java.util.Optional;

/**
 * dropdown listview
 *
 */
@SuppressLint("AppCompatCustomView")
public class TranslateSpinner extends LinearLayout implements AdapterView.OnItemClickListener,
    View.OnClickListener {
    private static final String TAG = "TranslateSpinner";

    /**
     * Popup heights in pixels for setDropHeightState; maxHeight starts at MAX_HEIGHT and
     * adjustListParams can only raise it, while minHeight stays at MIN_HEIGHT.
     */
    private static final int MAX_HEIGHT = 900;
    private static final int MIN_HEIGHT = 700;
    private static final int HEIGHT_OFFSET = 100;
    /**
     * Auto-size settings for the text bar, applied in initViews in sp: text may shrink in 1sp
     * steps down to 9sp.
     */
    private static final int AutoSizeMinTextSize = 9;
    private static final int AutoSizeStepGranularity = 1;
    private PopupWindowMgr popupWindowMgr;
    private TranslateLanguageAdapter mAdapter; //data adapter
    private HwTextView mCurrentItem; //text bar
    private boolean mIsMax; //judge drop down which height to use
    private int curIndex; //current position
    private String mCurrentLanguage; //current select language
    private int maxHeight;
    private int minHeight;
    private int minWidth;
    private TranslateSpinner.SpinnerItemSelectedListener mItemSelectedListener;

    public TranslateSpinner(@NonNull Context context) {
        this(context, null);
    }

    public TranslateSpinner(@NonNull Context context,
        @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TranslateSpinner(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        // Inflating with attachToRoot true puts the layout inside this view, so the findViewById
        // for tv_spinner below finds it.
        LayoutInflater.from(context).inflate(R.layout.language_spinner, this, true);
        popupWindowMgr = new PopupWindowMgr();
        popupWindowMgr.init(context);
        popupWindowMgr.setOnItemClickListener(this);
        mCurrentItem = findViewById(R.id.tv_spinner);
        mCurrentItem.setAutoTextInfo(AutoSizeMinTextSize, AutoSizeStepGranularity,
            TypedValue.COMPLEX_UNIT_SP);
        // Lower bound for the popup width computed in adjustListParams.
        minWidth = context.getResources()
            .getDimensionPixelSize(R.dimen.trans_language_spinner_min_width);
        maxHeight = MAX_HEIGHT;
        minHeight = MIN_HEIGHT;
        // The whole row, not just the text bar, opens the dropdown.
        setOnClickListener(this);
    }

    /**
     * Sizes the popup from the adapter's item views: height is the sum of item heights plus one
     * padding, width is the widest item plus padding on both sides, at least minWidth. For
     * example, three items of 120px with a 20px padding give a height of 380, and max(380, 900)
     * leaves maxHeight at 900. A widest item of 300px gives a width of 340.
     */
    private void adjustListParams() {
        if (null == mAdapter) {
            return;
        }
        float view_height = 0f;
        float view_width = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View itemView = mAdapter.getView(i, null, null);
            // A zero spec for both axes is MeasureSpec.UNSPECIFIED with size 0, so each item
            // reports its natural size.
            itemView.measure(0, 0);
            view_height += itemView.getMeasuredHeight();
            if (view_width == 0 || view_width < itemView.getMeasuredWidth()) {
                view_width = itemView.getMeasuredWidth();
            }
        }
        int padding = getContext().getResources()
            .getDimensionPixelSize(R.dimen.trans_list_border_padding);
        view_height += padding;
        view_width += padding + padding;
        if (view_width < minWidth) {
            view_width = minWidth;
        }
        // maxHeight only grows: a list taller than the current maxHeight raises it, and a shorter
        // one leaves it unchanged.
        maxHeight = Math.round((Math.max(view_height, maxHeight)));
        // The width is set only while the popup has none, so later calls keep the first measured
        // width.
        if (popupWindowMgr.getWidth() == 0) {
            popupWindowMgr.setWidth(Math.round(view_width));
        }
    }

    /**
     * Same height sum as adjustListParams but without padding; onClick passes it to the popup each
     * time it opens.
     */
    private float getOriginalPopupRealHeight() {
        float originalHeight = 0;
        if (mAdapter == null) {
            return originalHeight;
        }
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View itemView = mAdapter.getView(i, null, null);
            itemView.measure(0, 0);
            originalHeight += itemView.getMeasuredHeight();
        }
        return originalHeight;
    }

    @Nullable
    private Activity getActivity() {
        // Only a context that is itself an Activity counts; anything else returns null and makes
        // onClick use showPopupAtWindow.
        Context context = getContext();
        if (context instanceof Activity) {
            return (Activity) context;
        }
        return null;
    }

    private void setPopupWindowHeight(int height) {
        popupWindowMgr.setHeight(height);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A showing popup is closed on any configuration change and stays closed until the next
        // click.
        if (popupWindowMgr.isShowing()) {
            popupWindowMgr.dismiss();
        }
    }

    /**
     * set height
     *
     * @param max param
     */
    public void setDropHeightState(boolean max) {
        // True selects maxHeight, which adjustListParams may already have raised; false selects
        // minHeight.
        mIsMax = max;
        if (mIsMax) {
            setPopupWindowHeight(maxHeight);
        } else {
            setPopupWindowHeight(minHeight);
        }
    }

    /**
     * set select position
     *
     * @param position param
     */
    public void setSelection(int position) {
        if (position < 0) {
            curIndex = 0;
        }
        if (null == mAdapter) {
            LogUtil.warn(TAG, "set selection error  not found adapter");
            return;
        }
        if (curIndex > mAdapter.getCount()) {
            curIndex = mAdapter.getCount();
        }
        // The given position is stored and looked up as is; an empty Optional from the adapter
        // leaves the text bar blank.
        curIndex = position;
        Optional<String> optional = mAdapter.getItem(position);
        if (optional.isPresent()) {
            mCurrentItem.setText(optional.get());
        } else {
            mCurrentItem.setText("");
        }
    }

    public Object getSelectedItem() {
        // Reads the item at curIndex; if the adapter returns no item there, an empty string is
        // returned instead.
        Optional<String> optional = mAdapter.getItem(curIndex);
        if (optional.isPresent()) {
            return optional.get();
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        // The adapter is handed to the popup on every click, so data changed since the last open
        // is shown.
        popupWindowMgr.setAdapter(mAdapter);
        // Sizing runs only while the popup width or height is still zero.
        checkParams(); //measure popup size if not set yet
        int height = (int) getOriginalPopupRealHeight();
        // Without an Activity context the popup is shown through showPopupAtWindow, otherwise
        // anchored with showPopupAtLocation.
        if (getActivity() == null) {
            popupWindowMgr.showPopupAtWindow(this, height);
        } else {
            popupWindowMgr.showPopupAtLocation(this, height);
        }
    }

    private void checkParams() {
        if (popupWindowMgr.getWidth() == 0
            || popupWindowMgr.getHeight() == 0) {
            adjustListParams();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The popup closes on every pick, even when the same item is picked again.
        if (popupWindowMgr.isShowing()) {
            popupWindowMgr.dismiss();
        }
        // Picking the current position again neither changes the text nor calls the listener.
        if (curIndex != position) {
            setSelection(position);
            if (mItemSelectedListener != null) {
                mItemSelectedListener.selected(this, position);
            }
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
    }

    public void setText(int id) {
        mCurrentItem.setText(id);
    }

    /**
     * get data
     *
     * @return data
     */
    public List getAdapterData() {
        // The instanceof check is also false for a null adapter, so with no adapter an empty list
        // is returned.
        if (mAdapter instanceof TranslateLanguageAdapter) {
            return mAdapter.getData();
        }
        return Collections.emptyList();
    }

    /**
     * set select
     *
     * @param curLanguage param
     */
    public void setSelectLanguage(String curLanguage) {
        // The language is kept even without an adapter, but it is passed on only when an adapter
        // is already set.
        mCurrentLanguage = curLanguage;
        if (null == mAdapter) {
            return;
        }
        mAdapter.setSelectLanguage(mCurrentLanguage);
    }

    public TranslateLanguageAdapter getAdapter() {
        return mAdapter;
    }

    public int getSelectedItemPosition() {
        return curIndex;
    }

    public void setAdapter(TranslateLanguageAdapter adapter) {
        this.mAdapter = adapter;
    }

    public void setItemSelectedListener(SpinnerItemSelectedListener itemSelectedListener) {
        mItemSelectedListener = itemSelectedListener;
    }

    /**
     * callback
     */
    public interface SpinnerItemSelectedListener {
        void selected(View view, int position);
    }
}
