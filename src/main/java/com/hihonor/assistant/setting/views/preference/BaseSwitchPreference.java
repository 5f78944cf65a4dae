package com.hihonor.assistant.setting.views.preference;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.TypedArrayUtils;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreference;

import com.hihonor.assistant.pdk.R;
import com.hihonor.assistant.setting.views.PreferenceBackgroundDecorate;

/**
 * 带有分割线显示功能的SwitchPreference
 */
public class BaseSwitchPreference extends SwitchPreference {
    public View mLineView;

    public boolean mDividerShow;

    /**
     * 记录分割线的初始可见属性
     */
    public int mVisibility = View.VISIBLE;
    public PreferenceBackgroundDecorate mDecorate;

    /**
     * 自定义switchPreference 构造方法
     *
     * @param context context
     * @param attrs attrs
     * @param defStyleAttr defStyleAttr
     * @param defStyleRes Use the style resource ID to replace the default style
     */
    public BaseSwitchPreference(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        mDecorate = new PreferenceBackgroundDecorate();
        mDecorate.init(context, attrs, defStyleAttr, defStyleRes);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference);

        // The divider is shown unless the XML sets dividerShow to false.
        mDividerShow = a.getBoolean(R.styleable.Preference_dividerShow, true);
        a.recycle();
    }

    /**
     * 自定义switchPreference 构造方法
     *
     * @param context   context
     * @param attrs     attrs
     * @param defStyleAttr defStyleAttr
     */
    public BaseSwitchPreference(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        // The chained constructor has already read dividerShow from the same attrs, so this second
        // read gives the same value.
        this(context, attrs, defStyleAttr, 0);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Preference);

        mDividerShow = a.getBoolean(R.styleable.Preference_dividerShow, true);
        a.recycle();
    }

    /**
     * 自定义switchPreference 构造方法
     *
     * @param context   context
     * @param attrs     attrs
     */
    @SuppressLint("RestrictedApi")
    public BaseSwitchPreference(@NonNull Context context, @Nullable AttributeSet attrs) {
        // Uses the theme's hwSwitchPreferenceStyle if it resolves, and the same attribute id as
        // fallback otherwise.
        this(context, attrs,
                TypedArrayUtils.getAttr(
                        context, com.hihonor.assistant.pdk.R.attr.hwSwitchPreferenceStyle,
                        com.hihonor.assistant.pdk.R.attr.hwSwitchPreferenceStyle));
    }

    /**
     * 自定义switchPreference 构造方法
     *
     * @param context context
     */
    public BaseSwitchPreference(@NonNull Context context) {
        this(context, null);
    }

    /**
     * onBinderViewHolder
     *
     * @param holder holder
     */
    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        // 记录分割线的可见性
        mLineView = holder.findViewById(com.hihonor.assistant.pdk.R.id.linear_layout);
        if (mLineView != null) {
            mLineView.setVisibility(mVisibility);
        }
        // The divider view is looked up again after the decorator binds, so visibility is applied
        // to whatever view holds that id at that point.
        mDecorate.onBindViewHolder(this, holder);
        mLineView = holder.findViewById(com.hihonor.assistant.pdk.R.id.linear_layout);
        if (null != mLineView) {
            // After binding, the divider is hidden when mDividerShow is false and otherwise keeps
            // the visibility requested through setLineViewVisibility.
            mLineView.setVisibility(mDividerShow ? mVisibility : View.GONE);
        }
        // Must come after super.onBindViewHolder, which installs a click listener and so makes the
        // row clickable; afterwards a tap on the row no longer reaches onClick.
        holder.itemView.setClickable(false);
    }

    /**
     * onClick
     */
    @Override
    public void onClick() {
        super.onClick();
    }

    /**
     * getVisibility
     *
     * @return rtn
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
        // Stored so the request is kept before the first bind, when mLineView is still null.
        mVisibility = visibility;
        mDividerShow = visibility != View.GONE;
        if (mLineView != null) {
            mLineView.setVisibility(visibility);
        }
    }
}
