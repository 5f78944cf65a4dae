/*
 * Default IFloatBallConfig tied to one business key. It supplies two fixed boolean flags and
 * creates a FloatBallView for the float ball. It also resolves the float ball icon. drawableLoad
 * passes the event's icon URL and resource id to callBackRefreshFloatBallIcon. That method chooses
 * between the resource, the fallback drawable, or a URL fetched through syncGetBitmap.
 * syncGetBitmap blocks the calling thread until Glide finishes, so drawableLoad must be called
 * from a background thread.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.view.floatball.IFloatBallConfig;
import com.hihonor.assistant.floatball.view.floatball.implview.defaultimpl.FloatBallView;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 默认配置类，提供悬浮球图标获取等。
 *
 */
public class DefaultFloatBallConfig implements IFloatBallConfig {

    private static final String TAG = "DefaultFloatBallConfig";

    /**
     * Business key given at construction and returned unchanged by business().
     */
    String business;

    public DefaultFloatBallConfig(String business) {
        this.business = business;
    }

    @Override
    public Map<String, Boolean> booleanConfig() {
        // A new map is built on each call, so callers may change it without affecting later calls.
        Map<String, Boolean> values = new HashMap<>();
        values.put("KEY_REGISTER_RECENT_TASK", true);
        values.put("KEY_SCREEN_MODE_CHANGE", false);
        return values;
    }

    @Override
    public Drawable[] drawableLoad(FloatBallMsgEvent event, boolean isAdd) {
        // The array always has one element, and that element is null when the icon lookup returns
        // null.
        Drawable drawable = callBackRefreshFloatBallIcon(event.getIconUrl(), event.getIconRes(), isAdd);
        return new Drawable[]{drawable};
    }

    @Override
    public IfloatBallView providerIFloatBallView(Context mContext, EventCallBack mEventCallBack, String mCurrentBusiness) {
        return new FloatBallView(mContext, mEventCallBack, mCurrentBusiness);
    }

    @Nullable
    private Drawable callBackRefreshFloatBallIcon(String iconUrl, int iconRes, boolean isAdd) {
        Context context = ContextUtils.getContext();
        AtomicReference<Drawable>
                currentAppIcon = new AtomicReference<>();
        boolean urlEmpty = TextUtils.isEmpty(iconUrl);
        boolean netConnect = NetworkUtil.isConnectNetwork();
        // Resource id 0 is never a valid Android resource, so it stands for "no resource".
        boolean resEmpty = iconRes == 0;
        // isAdd lets the first icon be set offline from resources, while a refresh (isAdd false)
        // without network keeps whatever icon is already shown.
        if (isAdd || netConnect) {
            if (urlEmpty || !netConnect) {
                if (urlEmpty && !resEmpty) {
                    currentAppIcon.set(context.getResources().getDrawable(iconRes));
                } else {
                    // 没有图标使用银河列车默认图
                    currentAppIcon.set(context.getResources().getDrawable(R.drawable.fb_icon_galaxy_train));
                }
            } else {
                Drawable bitmap = syncGetBitmap(iconUrl);
                if (null == bitmap) {
                    currentAppIcon.set(context.getResources().getDrawable(R.drawable.fb_icon_galaxy_train));
                } else {
                    currentAppIcon.set(bitmap);
                }
            }
        } else {
            LogUtil.error(TAG, "refresh but net error , return!");
            return null;
        }
        // Only reached as null if getDrawable itself yields null, since every branch above sets a
        // value.
        if (currentAppIcon.get() == null) {
            LogUtil.info(TAG, "currentAppIcon == null");
            return null;
        }
        return currentAppIcon.get();
    }

    @Nullable
    private Drawable syncGetBitmap(String url) {
        Drawable drawable = null;
        if (!TextUtils.isEmpty(url) && NetworkUtil.isConnectNetwork()) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            FutureTarget<Drawable> submit = Glide.with(ContextUtils.getContext())
                    .asDrawable()
                    .load(url)
                    .error(R.drawable.fb_icon_galaxy_train)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            countDownLatch.countDown();
                            LogUtil.info(TAG, "onLoadFailed countDown " + countDownLatch.getCount());
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            countDownLatch.countDown();
                            LogUtil.info(TAG, "onResourceReady countDown " + countDownLatch.getCount());
                            return false;
                        }
                    })
                    .submit();
            try {
                // The await has no timeout, so the thread waits until Glide reports success or
                // failure.
                countDownLatch.await();
                drawable = submit.get();
            } catch (ExecutionException | InterruptedException e) {
                LogUtil.error(TAG, "iconDrawable get error," + e.getMessage());
            }
        }
        return drawable;
    }

    @Override
    public String business() {
        return business;
    }
}
