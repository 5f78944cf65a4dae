/*
 * Supplies the float ball framework with the flashback settings: two boolean flags, the business
 * key, the view class and the icon drawables. drawableLoad chooses the icon. An event whose
 * business name equals the flashback display name gets the drawable carried by FlashbackFbEvent,
 * or the loading board image if there is none. Any other event goes through
 * callBackRefreshFloatBallIcon, which can block the calling thread in syncGetBitmap until Glide
 * finishes loading the icon URL.
 */
package com.hihonor.assistant.flashback.business.floatball;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.flashback.R;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.view.floatball.IFloatBallConfig;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * 时光机floatBall个性化配置的实现类
 */
public class FlashbackFloatBallConfig implements IFloatBallConfig {
    public static final String TAG = "DefaultFloatBallConfig";

    /**
     * Business key returned by business(); FlashbackFloatBallMgr passes "flashback".
     */
    public String business;

    public FlashbackFloatBallConfig(String business) {
        this.business = business;
    }

    @Override
    public Map<String, Boolean> booleanConfig() {
        // A new map is built on each call: recent-task registration is on and screen-mode-change
        // handling is off.
        Map<String, Boolean> bools = new HashMap<>();
        bools.put("KEY_REGISTER_RECENT_TASK", true);
        bools.put("KEY_SCREEN_MODE_CHANGE", false);
        return bools;
    }

    @Override
    public String business() {
        return this.business;
    }

    @Override
    public Drawable[] drawableLoad(FloatBallMsgEvent msgEvent, boolean isReShow) {
        Drawable currentAppIcon;
        // Matches on the displayed name, not the business key, so this branch relies on
        // FlashbackFloatBallMgr setting the same fb_dynamic_name string as the business name.
        if (TextUtils.equals(msgEvent.getBusinessName(),
                ContextUtils.getContext().getString(R.string.fb_dynamic_name))) {
            if (msgEvent instanceof FlashbackFbEvent) {
                currentAppIcon = ((FlashbackFbEvent) msgEvent).getIconDrawable();
            } else {
                currentAppIcon = null;
            }
            if (currentAppIcon == null) {
                currentAppIcon = ContextUtils.getContext().getDrawable(R.drawable.fb_ic_loading_board);
            }
        } else {
            currentAppIcon = callBackRefreshFloatBallIcon(msgEvent.getIconUrl(), msgEvent.getIconRes(), isReShow);
        }
        // Always a one-element array; the element may be null when callBackRefreshFloatBallIcon
        // returns null.
        return new Drawable[] {currentAppIcon };
    }

    @Override
    public IfloatBallView providerIFloatBallView(Context context, EventCallBack eventCallBack, String business) {
        return new FlashbackFloatBallView(context, eventCallBack, business);
    }

    /**
     * Choice order: with network and a URL, use the loaded image, falling back to the loading
     * board if the load fails; with no URL and a non-zero resource, use that resource; otherwise
     * use the loading board. For example, needReload false while offline returns null at once.
     * needReload true while offline, with a non-empty URL and iconRes 0, falls through to the
     * loading board. A resource is used only when the URL is empty, even if one is supplied
     * alongside a URL.
     */
    @Nullable
    public final Drawable callBackRefreshFloatBallIcon(String iconUrl, int iconRes, boolean needReload) {
        Context application = ContextUtils.getContext();
        Drawable currentAppIcon;
        boolean isUrlEmpty = TextUtils.isEmpty(iconUrl);
        boolean isConnectNetwork = NetworkUtil.isConnectNetwork();
        boolean isIconResZero = iconRes == 0;
        if (!needReload && !isConnectNetwork) {
            LogUtil.error(TAG, "refresh but net error , return!");
            return null;
        }
        if (!isUrlEmpty && isConnectNetwork) {
            currentAppIcon = syncGetBitmap(iconUrl);
            if (currentAppIcon == null) {
                currentAppIcon = application.getDrawable(R.drawable.fb_ic_loading_board);
            }
        } else if (isUrlEmpty && !isIconResZero) {
            currentAppIcon = application.getDrawable(iconRes);
        } else {
            currentAppIcon = application.getDrawable(R.drawable.fb_ic_loading_board);
        }
        if (currentAppIcon == null) {
            LogUtil.info(TAG, "currentAppIcon == null");
        }
        return currentAppIcon;
    }

    /**
     * Blocks until one of the listener callbacks counts the latch down, then reads the future.
     * Returns null when there is no URL or no network, or when the wait is interrupted or the load
     * throws.
     */
    @Nullable
    public final Drawable syncGetBitmap(String webUrl) {
        Drawable bitmap = null;
        if (!TextUtils.isEmpty(webUrl) && NetworkUtil.isConnectNetwork()) {
            CountDownLatch countDownLatch = new CountDownLatch(1);
            try {
                Future<Drawable> futureTask =
                        Glide.with(ContextUtils.getContext()).asDrawable().load(webUrl).error(
                                        R.drawable.fb_ic_loading_board)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object o,
                                            Target<Drawable> target, boolean b) {
                                        countDownLatch.countDown();
                                        LogUtil.info(TAG, "onLoadFailed countDown " + countDownLatch.getCount());
                                        // Returning false leaves Glide's normal failure and
                                        // success handling in place; the listener only releases
                                        // the latch.
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target,
                                            DataSource dataSource, boolean b) {
                                        countDownLatch.countDown();
                                        LogUtil.info(TAG, "onResourceReady countDown " + countDownLatch.getCount());
                                        return false;
                                    }
                                }).submit();
                // Waiting on the latch first means get() is called only after the request has
                // settled, whether it succeeded or failed.
                countDownLatch.await();
                bitmap = futureTask.get();
            } catch (ExecutionException | InterruptedException e) {
                LogUtil.error(TAG, "iconDrawable get error," + e.getMessage());
            }
        }
        return bitmap;
    }
}
