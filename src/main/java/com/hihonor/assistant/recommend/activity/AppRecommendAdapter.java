/*
 * Binds each ApplicationBean row of a sorted list to an icon, a name and a recommend switch, and
 * reports switch flips to one ItemClickChangedListener. When a bean has no cached icon, a
 * placeholder is shown while ThreadPoolUtils resolves the icon from the app's resources at the
 * launcher's large-icon density. If that lookup fails, the system default app icon is used
 * instead. The result is applied only if the row's image view still carries the same package name
 * as its tag. It is then cached on the bean and cross-faded in over the placeholder.
 */
package com.hihonor.assistant.recommend.activity;

import android.animation.ValueAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.hihonor.android.os.Build;
import com.hihonor.assistant.recommend.model.ApplicationBean;
import com.hihonor.assistant.recommend.widget.HwSortedTextListAdapter;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import java.util.List;
import java.util.Map;

/**
 * 应用推荐列表适配器
 */
public class AppRecommendAdapter extends HwSortedTextListAdapter {
    public static final String TAG = "AppRecommendAdapter";

    /**
     * Each row's SwitchChangedListener copies this field when the row is bound, so a listener set
     * later only reaches rows bound afterwards.
     */
    public ItemClickChangedListener mItemClickChangedListener;

    public Context mContext;

    // 应用图标显示小于等于该dpi的图标
    public int iconDensity;

    /**
     * Create a new adapter, fill the list be used.
     *
     * @param context  context
     * @param resource layout id
     * @param from     text view id belongs to the item layout
     * @param data     list data
     * @param sortedKey the key used to sort, must be one of the keys which has been put into the map.
     */
    public AppRecommendAdapter(@NonNull Context context, int resource, int from,
                               @NonNull List<? extends Map<String, ?>> data,
                               String sortedKey) {
        super(context, resource, from, data, sortedKey, false);
        this.mContext = context;
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // This density in dpi is read once at construction and passed to getDrawableForDensity for
        // every icon lookup.
        iconDensity = manager.getLauncherLargeIconDensity();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        final Object item = getItem(position);
        // Rows whose item is not an ApplicationBean are returned exactly as the base adapter built
        // them.
        if (!(item instanceof ApplicationBean)) {
            return view;
        }
        HwImageView ivIcon = view.findViewById(R.id.item_app_recommend_image_fl);
        HwImageView preIcon = view.findViewById(R.id.item_app_recommend_image);
        TextView tvTitle = view.findViewById(R.id.item_app_recommend_name);
        ApplicationBean applicationBean = (ApplicationBean) item;

        // 绑定新数据：重置Tag并加载图标
        ivIcon.setTag(applicationBean.getApplicationPackageName());
        // The tag set just above is what the async icon result is compared against, so it must be
        // assigned before loadIcon can start a lookup.
        loadIcon(preIcon, ivIcon, applicationBean);
        tvTitle.setText(applicationBean.getApplicationName());
        HwSwitch hwSwitch = view.findViewById(R.id.item_app_recommend_switch);
        // The old listener, which may belong to the bean a recycled row showed before, is removed
        // first. Otherwise restoring the checked state from this bean would report a change.
        hwSwitch.setOnCheckedChangeListener(null);
        hwSwitch.setChecked(applicationBean.isRecommend());
        // A new listener per bind ties the switch to this bean and to the listener that is current
        // at bind time.
        hwSwitch.setOnCheckedChangeListener(new SwitchChangedListener(applicationBean, mItemClickChangedListener));
        // When MAGIC_SDK_INT is below 35 the divider is made visible. Otherwise its visibility is
        // left as the layout or an earlier bind set it.
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            View divider = view.findViewById(R.id.item_app_recommend_divider);
            divider.setVisibility(View.VISIBLE);
        }
        return view;
    }

    /**
     * SwitchChangedListener
     */
    public static class SwitchChangedListener implements CompoundButton.OnCheckedChangeListener {
        public ApplicationBean applicationBean;

        public ItemClickChangedListener itemClickChangedListener;

        public SwitchChangedListener(ApplicationBean applicationBean,
                                     ItemClickChangedListener itemClickChangedListener) {
            this.applicationBean = applicationBean;
            this.itemClickChangedListener = itemClickChangedListener;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // With no ItemClickChangedListener the bean is left unchanged, so isRecommend is only
            // updated when someone is listening. The bean is updated before the callback, so the
            // listener already sees the new value.
            if (itemClickChangedListener != null) {
                applicationBean.setRecommend(isChecked);
                itemClickChangedListener.itemClickChanged(applicationBean, isChecked);
            }
        }
    }

    /**
     * 加载图标
     *
     * @param preIcon     占位图标
     * @param ivIcon      图标
     * @param applicationBean 应用bean
     */
    public final void loadIcon(HwImageView preIcon, HwImageView ivIcon, ApplicationBean applicationBean) {
        final Drawable appDrawable = applicationBean.getApplicationIcon();
        // With no cached drawable, the real icon is cleared and made fully transparent and the
        // placeholder is shown opaque. This gives the fade in startIconAnimator a known start, and
        // a recycled row does not briefly show the previous app's icon.
        if (appDrawable == null) {
            ivIcon.setImageDrawable(null);
            ivIcon.setAlpha(0f);
            preIcon.setAlpha(1f);
            preIcon.setVisibility(View.VISIBLE);
            // 启动异步任务加载应用图标
            getAppIconAsync(applicationBean, iconDensity, ivIcon, preIcon);
        } else {
            // A cached drawable is shown at once with the placeholder hidden, and no lookup or
            // animation runs.
            preIcon.setVisibility(View.GONE);
            ivIcon.setAlpha(1f);
            ivIcon.setImageDrawable(appDrawable);
        }
    }

    /**
     * getAppIconAsync
     *
     * @param applicationBean      applicationBean
     * @param expectDensityDpi     expectDensityDpi
     * @param ivIcon              ivIcon
     * @param specialIcon         placeholder icon
     */
    public final void getAppIconAsync(final ApplicationBean applicationBean, final int expectDensityDpi,
                                 final HwImageView ivIcon, final HwImageView specialIcon) {
        // Without a context there is no PackageManager, so the placeholder stays in place.
        if (mContext == null) {
            LogUtil.error(TAG, "getAppIconAsync mContext is null");
            return;
        }

        final ActivityInfo info = applicationBean.getActivityInfo();
        final PackageManager packageManager = mContext.getPackageManager();
        ThreadPoolUtils.handleConsumeWork(new ThreadPoolUtils.Callback<Drawable>() {
            @Override
            public Drawable doWork() {
                Resources resources = null;
                try {
                    // If the target package cannot be found, the error is logged and the default
                    // icon is used instead.
                    resources = packageManager.getResourcesForApplication(info.applicationInfo);
                } catch (PackageManager.NameNotFoundException e) {
                    LogUtil.error(TAG, "get app icon error, not found app");
                }
                if (resources != null) {
                    final int iconResId = info.getIconResource();
                    // An icon resource id of 0 or below means the activity info has none, so the
                    // system default icon at the requested density is returned instead.
                    return iconResId > 0 ? getResIcon(resources, iconResId, expectDensityDpi) : getDefaultIcon(expectDensityDpi);
                } else {
                    return getDefaultIcon(expectDensityDpi);
                }
            }

            @Override
            public void result(Drawable drawable) {
                if (ivIcon == null) {
                    LogUtil.error(TAG, "setImageDrawable ivIcon is null");
                    return;
                }
                // If the view was rebound to another package while this lookup ran, its tag no
                // longer matches. The stale drawable is then dropped, neither shown nor cached on
                // this bean, so the next bind of this bean fetches it again.
                String tag = (String) ivIcon.getTag();
                if (!TextUtils.isEmpty(tag) &&
                        TextUtils.equals(tag, applicationBean.getApplicationPackageName())) {
                    ivIcon.setImageDrawable(drawable);
                    // Caching the icon on the bean lets the next bind of this row take the
                    // synchronous branch of loadIcon.
                    applicationBean.setApplicationIcon(drawable);
                    startIconAnimator(specialIcon, ivIcon);
                }
            }
        }, TAG);
    }

    /**
     * startIconAnimator
     *
     * @param rulerIcon placeholder icon
     * @param icon      app icon
     */
    public final void startIconAnimator(HwImageView rulerIcon, HwImageView icon) {
        // 创建ValueAnimator，值从0f渐变到1.0f
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(200); // 200ms

        // 添加数值更新监听器
        valueAnimator.addUpdateListener(animation -> {
            Object animatedValue = animation.getAnimatedValue();
            if (!(animatedValue instanceof Float)) {
                return;
            }

            float alpha = (float) animatedValue;
            // The two alphas are complementary throughout the fade. An animated value of 0.25
            // gives the placeholder 0.75 and the icon 0.25, and the fade ends at 0 and 1.
            rulerIcon.setAlpha(1 - alpha);
            icon.setAlpha(alpha);
        });

        // 启动动画
        valueAnimator.start();
    }

    /**
     * getResIcon
     *
     * @param res           res
     * @param iconResId     iconResId
     * @param densityDpi    densityDpi
     * @return Drawable
     */
    public final Drawable getResIcon(Resources res, int iconResId, int densityDpi) {
        // A null Resources, or a lookup that throws such as one with an unknown id, falls through
        // to the system default icon at the same density.
        if (res != null) {
            try {
                return res.getDrawableForDensity(iconResId, densityDpi);
            } catch (Exception e) {
                LogUtil.error(TAG, "getDrawableForDensity", e);
            }
        }

        return getDefaultIcon(densityDpi);
    }

    public final Drawable getDefaultIcon(int densityDpi) {
        // The default comes from the platform's own resources through getResIcon, so it is also
        // looked up at the requested density.
        return getResIcon(Resources.getSystem(), android.R.mipmap.sym_def_app_icon, densityDpi);
    }

    /**
     * Interface ItemClickChangedListener
     */
    public interface ItemClickChangedListener {
        /**
         * 子项点击时回调函数
         * @param applicationBean 应用bean
         * @param isCheck 是否推荐
         */
        void itemClickChanged(ApplicationBean applicationBean, boolean isCheck);
    }

    /**
     * 设置子项点击开关监听
     *
     * @param listener 监听器
     */
    public void setItemClickChangedListener(ItemClickChangedListener listener) {
        // This only affects rows bound after the call, because each bind copies the current
        // listener into its switch listener.
        mItemClickChangedListener = listener;
    }
}
