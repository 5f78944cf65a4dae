/*
 * Supplies the expanded float ball's configuration: two boolean switches, the icon drawable for a
 * message event, and the view that shows header and pop-item data. Data given to updateView before
 * providerIFloatBallView runs is buffered in fields and passed to the ExpandFloatView constructor;
 * once the view exists, updates go straight to it. The icon comes from a network image fetched
 * synchronously through Glide, an app bitmap or resource from the event, or a default drawable.
 * Without a network the result is null unless a refresh is forced.
 */
package com.hihonor.assistant.floatball;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.view.floatball.IFloatBallConfig;
import com.hihonor.assistant.magictext.model.HeaderBean;
import com.hihonor.assistant.magictext.model.PopItemBean;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 展开态api适配类
 */
public class ExpandFloatConfig implements IFloatBallConfig {
    private static final String TAG = ExpandFloatConfig.class.getSimpleName();

    /**
     * Null until providerIFloatBallView runs; updateView uses it to choose between forwarding and
     * buffering.
     */
    private ExpandFloatView expandFloatView;

    /**
     * Buffered data, read only when the view is created; updates after creation do not touch these
     * fields.
     */
    private HeaderBean headerBean;

    private ArrayList<PopItemBean> list;

    private String business;

    public ExpandFloatConfig(String business) {
        this.business = business;
    }

    @Override
    public Map<String, Boolean> booleanConfig() {
        // Initial capacity 16, though the map holds just two flags.
        Map<String, Boolean> config = new HashMap<>(16);
        config.put("KEY_REGISTER_RECENT_TASK", true);
        config.put("KEY_SCREEN_MODE_CHANGE", false);
        return config;
    }

    @Override
    public Drawable[] drawableLoad(FloatBallMsgEvent msgEvent, boolean forceRefresh) {
        Bundle extra = msgEvent.getExtra();
        // The extra Bundle is read without a null check, so callers must supply one.
        Parcelable parcelable = extra.getParcelable("headerBean");
        // Without a HeaderBean or its float bean, the icon comes from the event's URL or resource
        // only, with no app bitmap and resolve-app off.
        if (parcelable == null || ((HeaderBean) parcelable).getFloatBean() == null) {
            return new Drawable[] {
                callBackRefreshFloatBallIcon(msgEvent.getIconUrl(), msgEvent.getIconRes(), false,
                    null, forceRefresh)};
        }
        HeaderBean headerBean = (HeaderBean) parcelable;
        // Resolve-app entries carry their icon as a bitmap on the float bean.
        return new Drawable[] {
            callBackRefreshFloatBallIcon(msgEvent.getIconUrl(), msgEvent.getIconRes(),
                headerBean.getFloatBean().isResolveApp(), headerBean.getFloatBean().getImageBitmap(),
                forceRefresh)};
    }

    @Override
    public IfloatBallView providerIFloatBallView(Context context, EventCallBack eventCallBack,
        String business) {
        // Uses whatever updateView buffered earlier; if nothing has arrived yet, both arguments
        // are null.
        expandFloatView = new ExpandFloatView(context, eventCallBack, business, headerBean, list);
        LogUtil.debug(TAG, "call providerIFloatBallView");
        return expandFloatView;
    }

    /**
     * 更新视图
     *
     * @param headerBean 悬浮球和悬浮窗界面内容实体类
     * @param floatList 业务入口实体类集合
     */
    public void updateView(HeaderBean headerBean, ArrayList<PopItemBean> floatList) {
        LogUtil.debug(TAG, "call updateView");
        if (expandFloatView != null) {
            expandFloatView.updateExpandData(headerBean, floatList);
        } else {
            this.headerBean = headerBean;
            this.list = floatList;
        }
    }

    /**
     * Picks the icon in this order. Offline without forceRefresh returns null. A URL while online
     * is downloaded, falling back to the default drawable. With no URL but an app icon available,
     * it uses the bitmap (resolve app) or the resource id. Anything else gets the default. For
     * example, a forced refresh while offline with a URL ends in the default drawable, as does an
     * empty URL with resource id 0.
     */
    @Nullable
    private Drawable callBackRefreshFloatBallIcon(String url, int defaultResId,
        boolean isResolveApp, Bitmap imageBitmap, boolean forceRefresh) {
        Context context = ContextUtils.getContext();
        Drawable[] currentAppIcon = new Drawable[1];
        boolean urlEmpty = TextUtils.isEmpty(url);
        boolean connectNetwork = NetworkUtil.isConnectNetwork();
        boolean appDrawableEmpty;
        // Which source counts as the app icon depends on isResolveApp: a null bitmap, or a
        // resource id of 0, means there is none.
        if (isResolveApp) {
            appDrawableEmpty = imageBitmap == null;
        } else {
            appDrawableEmpty = defaultResId == 0;
        }
        // A forced refresh continues offline and ends in a local or default icon.
        if (!forceRefresh && !connectNetwork) {
            LogUtil.error(TAG, "refresh but net error , return!");
            return null;
        }
        if (!urlEmpty && connectNetwork) {
            // Blocks the current thread until Glide's request completes.
            currentAppIcon[0] = syncGetBitmap(url);
            if (currentAppIcon[0] == null) {
                currentAppIcon[0] = context.getResources().getDrawable(R.drawable.dsl_float_app_default);
            }
        } else if (urlEmpty && !appDrawableEmpty) {
            if (isResolveApp) {
                currentAppIcon[0] = new BitmapDrawable(context.getResources(), imageBitmap);
            } else {
                currentAppIcon[0] = context.getResources().getDrawable(defaultResId);
            }
        } else {
            currentAppIcon[0] = context.getResources().getDrawable(R.drawable.dsl_float_app_default);
        }
        if (currentAppIcon[0] == null) {
            LogUtil.info(TAG, "currentAppIcon == null");
        }
        return currentAppIcon[0];
    }

    /**
     * Loads the URL through Glide and blocks the calling thread until a listener callback counts
     * the latch down, then reads the finished future. An empty URL or no network skips the load;
     * an execution error or interruption is logged. Both cases return null, which the caller
     * replaces with the default icon.
     */
    @Nullable
    private Drawable syncGetBitmap(String url) {
        Drawable iconDrawable = null;
        if (!TextUtils.isEmpty(url) && NetworkUtil.isConnectNetwork()) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Future<Drawable> submit = Glide.with(ContextUtils.getContext())
                .asDrawable()
                .load(url)
                .error(R.drawable.dsl_float_app_default)
                .listener(new RequestListener<Drawable>() {
                    @Nullable
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException glideException,
                        Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Both callbacks count down, so await returns whether the load succeeds or
                        // fails; returning false leaves Glide's normal result handling in place.
                        countDownLatch.countDown();
                        LogUtil.info(TAG, "onLoadFailed countDown " + countDownLatch.getCount());
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model,
                        Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        countDownLatch.countDown();
                        LogUtil.info(TAG, "onResourceReady countDown " + countDownLatch.getCount());
                        return false;
                    }
                })
                .submit();
            try {
                // There is no timeout: the thread waits until one of the two callbacks runs.
                countDownLatch.await();
                iconDrawable = submit.get();
            } catch (ExecutionException | InterruptedException exception) {
                LogUtil.error(TAG, "iconDrawable get error," + exception.getMessage());
            }
        }
        return iconDrawable;
    }

    @Override
    public String business() {
        return business;
    }
}
