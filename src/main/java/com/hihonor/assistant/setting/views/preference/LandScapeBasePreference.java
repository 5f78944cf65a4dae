package com.hihonor.assistant.setting.views.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 带有分割线显示功能的LandScapeBasePreference
 */
public class LandScapeBasePreference extends Preference implements View.OnLongClickListener {
    public static final String TAG = "LandScapeBasePreference";
    public HwTextView mSettingTitle;
    public HwTextView mSettingDescribe;

    public boolean mDividerShow;

    /**
     * 记录分割线的初始可见属性
     */
    public int mVisibility = View.VISIBLE;

    public View mLineView;

    /**
     * 长按事件监听
     */
    public LongClickListener mListener;

    /**
     * 自定义LandScapeBasePreference 构造方法
     *
     * @param context   context
     * @param attrs     attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  Use the style resource ID to replace the default style
     */
    public LandScapeBasePreference(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * 自定义LandScapeBasePreference 构造方法
     *
     * @param context   context
     * @param attrs     attrs
     * @param defStyle defStyle
     */
    public LandScapeBasePreference(@NonNull Context context,
            @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        // Defaults to true, so the divider shows unless the XML disables it. The four-argument and
        // context-only constructors skip this read, which leaves mDividerShow false.
        mDividerShow = a.getBoolean(R.styleable.Preference_dividerShow, true);
        a.recycle();
    }

    /**
     * 自定义LandScapeBasePreference 构造方法
     *
     * @param context   context
     * @param attrs     attrs
     */
    public LandScapeBasePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference);
        mDividerShow = a.getBoolean(R.styleable.Preference_dividerShow, true);
        a.recycle();
    }

    /**
     * 自定义LandScapeBasePreference 构造方法
     *
     * @param context context
     */
    public LandScapeBasePreference(@NonNull Context context) {
        super(context);
    }

    /**
     * onBinderViewHolder
     *
     * @param holder holder
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setOnLongClickListener(this);
        // 记录分割线的可见性
        mLineView = holder.findViewById(com.hihonor.assistant.pdk.R.id.linear_layout);
        if (null != mLineView) {
            // The divider is hidden when mDividerShow is false and otherwise keeps the visibility
            // requested through setLineViewVisibility.
            mLineView.setVisibility(mDividerShow ? mVisibility : View.GONE);
        }
        // A missing view is only logged; the field stays null and updateTitle depends on it.
        mSettingTitle = (HwTextView) holder.findViewById(R.id.settings_preference_title);
        if (mSettingTitle == null) {
            LogUtil.info(TAG, "mSettingTitle is null");
        }
        mSettingDescribe = (HwTextView) holder.findViewById(R.id.settings_preference_desc);
        if (mSettingDescribe == null) {
            LogUtil.info(TAG, "mSettingDescribe is null");
        }
    }

    /**
     * getVisibility
     *
     * @return int
     */
    public int getVisibility() {
        if (mLineView != null) {
            return mLineView.getVisibility();
        }
        return mVisibility;
    }

    /**
     * 设置分割线的可见性
     *
     * @param visibility visible
     */
    public void setLineViewVisibility(int visibility) {
        // Kept so the request survives the next bind, also before the first one.
        this.mVisibility = visibility;
        mDividerShow = visibility != View.GONE;
        if (mLineView != null) {
            mLineView.setVisibility(visibility);
        }
    }

    /**
     * onLongClick
     *
     * @param v v
     * @return boolean
     */
    @Override
    public boolean onLongClick(View v) {
        // Returns what the listener returns when a listener is set.
        if (mListener != null) {
            return mListener.onPreferenceLongClick();
        }
        return false;
    }

    /**
     * updateTitle
     *
     * @param str str
     */
    public void updateTitle(String str) {
        mSettingTitle.setText(str);
    }

    /**
     * updateDescribe
     *
     * @param str str
     */
    public void updateDescribe(String str) {
        mSettingDescribe.setText(str);
    }

    /**
     * setListener
     *
     * @param listener listener
     */
    public void setListener(LongClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 长按监听回调接口
     */
    public static class LongClickListener {
        /**
         * 回调 接口
         *
         * @return 默认拦截后续事件
         */
        public boolean onPreferenceLongClick() {
            return true;
        }
    }
}
