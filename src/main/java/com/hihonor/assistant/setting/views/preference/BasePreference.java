package com.hihonor.assistant.setting.views.preference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceViewHolder;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 带有红点显示功能的BasePreference
 */
public class BasePreference extends HnCardPreference implements View.OnLongClickListener {
    /**
     * Tag passed to LogUtil for messages from this preference.
     */
    public static final String TAG = "BasePreference";

    public String mPreferenceDescriptionStr;

    public HwTextView mPreferenceDescription;

    public View reddoctView;

    public boolean isRemind;

    /**
     * 长按事件监听
     */
    public BasePreference.LongClickListener mListener;

    /**
     * 自定义BasePreference 构造方法
     *
     * @param context   context
     * @param attrs     attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes  Use the style resource ID to replace the default style
     */
    public BasePreference(@NonNull Context context,
        @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Custom the BasePreference method
     *
     * @param context  context
     * @param attrs    attrs
     * @param defStyle define Style
     */
    public BasePreference(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.Preference);
        a.recycle();
    }

    /**
     * Custom the BasePreference method
     *
     * @param context context
     * @param attrs   attrs
     */
    public BasePreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray a =
            context.obtainStyledAttributes(attrs, R.styleable.Preference);
        a.recycle();
    }

    /**
     * 自定义BasePreference 构造方法
     *
     * @param context context
     */
    public BasePreference(@NonNull Context context) {
        super(context);
        setDividerPaddingStart(-1);
        setDividerPaddingEnd(-1);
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
        // Layouts that lack this id get no description; the red dot is still applied before the
        // early return below.
        mPreferenceDescription = (HwTextView) holder.findViewById(R.id.android_settings_preference_description);
        reddoctView = holder.findViewById(R.id.reddoct);
        // isRemind is reapplied on every bind, because a recycled row view has a fresh red-dot
        // view that holds no earlier state.
        setRedDoctViewShow(isRemind);
        reddoctView = holder.findViewById(R.id.reddoct);
        setRedDoctViewShow(isRemind);

        if (mPreferenceDescription == null) {
            LogUtil.info(TAG, "mPreferenceDescription not find");
            return;
        } else {
            mPreferenceDescription.setText(mPreferenceDescriptionStr);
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
     * Does nothing before the first bind, since reddoctView is still null. Without it, only the
     * stored isRemind value decides visibility at the next bind.
     */
    public void setRedDoctViewShow(boolean isShow) {
        if (null == reddoctView) {
            return;
        }
        // GONE rather than INVISIBLE, so a hidden dot takes no layout space.
        reddoctView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    /**
     * 设置preference显示的描述
     *
     * @param str description String
     */
    public void setBasePreferenceDescription(String str) {
        // Only stored here; the text reaches the view at the next onBindViewHolder.
        this.mPreferenceDescriptionStr = str;
    }

    /**
     * 设置 长按监听回调
     *
     * @param listener listener
     */
    public void setListener(BasePreference.LongClickListener listener) {
        this.mListener = listener;
    }

    /**
     * Only records the flag; the dot changes at the next bind, or when setRedDoctViewShow is
     * called directly.
     */
    public void setRemind(boolean remind) {
        isRemind = remind;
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
