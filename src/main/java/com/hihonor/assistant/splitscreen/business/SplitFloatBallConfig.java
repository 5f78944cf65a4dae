/*
 * Supplies the split-screen float ball's settings to the float ball framework: two boolean flags,
 * both false, the business name, a view chosen by floatType, and a pair of icons. Icons come from
 * installed package names when both are present. Otherwise they come from two URLs, each looked up
 * in a SHA-256-keyed string cache in SplitScreenCacheManager. On a cache miss the icon is loaded
 * by a blocking Glide request and the result is written back to the cache. A missing bundle, or
 * either URL icon failing, makes drawableLoad return null.
 */
package com.hihonor.assistant.splitscreen.business;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.BaseBundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.floatball.base.EventCallBack;
import com.hihonor.assistant.floatball.base.IfloatBallView;
import com.hihonor.assistant.floatball.util.FloatBallUtils;
import com.hihonor.assistant.floatball.view.floatball.IFloatBallConfig;
import com.hihonor.assistant.splitscreen.floatball.MultipleIconFloatBallView;
import com.hihonor.assistant.splitscreen.floatball.MultipleIconServiceFloatBallView;
import com.hihonor.assistant.splitscreen.support.DrawableUtil;
import com.hihonor.assistant.splitscreen.util.SplitScreenCacheManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.secretutil.SHAUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

/**
 * Float Ball Config
 */
public class SplitFloatBallConfig implements IFloatBallConfig {
    public static final String TAG = "SplitFloatBallConfig";

    /**
     * A value of 0 selects MultipleIconFloatBallView; any other value selects the service variant,
     * and only 1 marks split as supported.
     */
    public int floatType;

    public SplitFloatBallConfig(int type) {
        floatType = type;
    }

    @Override
    public Map<String, Boolean> booleanConfig() {
        // A new map is built on every call, so changes a caller makes to it never reach later
        // calls.
        Map<String, Boolean> value = new HashMap<>();
        value.put("KEY_REGISTER_RECENT_TASK", false);
        value.put("KEY_SCREEN_MODE_CHANGE", false);
        return value;
    }

    @Nullable
    @Override
    public Drawable[] drawableLoad(FloatBallMsgEvent event, boolean networkAvailable) {
        // On the URL path both slots are filled together: if either icon fails, the method returns
        // null instead of a half-filled array.
        Drawable[] drawables = new Drawable[2];
        BaseBundle bundle = event.getExtra();
        if (bundle == null) {
            return null;
        }
        // The "" defaults let TextUtils.isEmpty treat absent and empty keys the same way.
        String firstPackageName = bundle.getString("firstPackageName", "");
        String secondPackageName = bundle.getString("secondPackageName", "");
        // Package names are used only when both are present; for example, first="a.b" with an
        // empty second falls through to firstIconUrl/secondIconUrl.
        if (!TextUtils.isEmpty(firstPackageName) && !TextUtils.isEmpty(secondPackageName)) {
            drawables[0] = DrawableUtil.getDrawableByPkgName(firstPackageName);
            drawables[1] = DrawableUtil.getDrawableByPkgName(secondPackageName);
            return drawables;
        }
        String iconUrl = bundle.getString("firstIconUrl", "");
        String iconUrl2 = bundle.getString("secondIconUrl", "");
        // getDrawable may block on a network load, and the icon is then made round; if the first
        // icon fails, the second URL is never fetched.
        Drawable drawable1 = FloatBallUtils.getRoundDrawableBySrc(ContextUtils.getContext(), getDrawable(iconUrl));
        if (drawable1 == null) {
            return null;
        }
        Drawable drawable2 = FloatBallUtils.getRoundDrawableBySrc(ContextUtils.getContext(), getDrawable(iconUrl2));
        if (drawable2 == null) {
            return null;
        }
        drawables[0] = drawable1;
        drawables[1] = drawable2;
        return drawables;
    }

    @Override
    public IfloatBallView providerIFloatBallView(Context context, EventCallBack callBack, String position) {
        if (floatType == 0) {
            return new MultipleIconFloatBallView(context, callBack, position);
        } else {
            // The service view always receives setSupportSplit: true for floatType 1 and false for
            // any other non-zero value, such as 2.
            SplitScreenManager.getInstance().setSupportSplit(floatType == 1);
            return new MultipleIconServiceFloatBallView(context, callBack, position);
        }
    }

    @Override
    public String business() {
        return "SplitScreen";
    }

    /**
     * The SHA-256 of the URL is the cache key. A cache hit is decoded from its stored string. A
     * miss loads the image synchronously and stores only a non-null result, so a failed URL is
     * fetched again on the next call.
     */
    public final Drawable getDrawable(String url) {
        String key = SHAUtil.getSHA256(url);
        Context context = ContextUtils.getContext();
        String value = SplitScreenCacheManager.getInstance(context).getCache(key);
        if (TextUtils.isEmpty(value)) {
            LogUtil.info(TAG, "value empty");
            Drawable bitmap = syncGetBitmap(url);
            if (bitmap != null) {
                SplitScreenCacheManager.getInstance(context)
                        .addCache(key, DrawableUtil.drawableToString(bitmap));
            }
            return bitmap;
        } else {
            LogUtil.info(TAG, "getCache success");
            return DrawableUtil.stringToDrawable(value);
        }
    }

    @Nullable
    private Drawable syncGetBitmap(String url) {
        Drawable iconDrawable = null;
        // With an empty URL or no network connection, no request is made and null is returned.
        if (!TextUtils.isEmpty(url) && NetworkUtil.isConnectNetwork()) {
            // The latch is released by either listener callback, so await returns after success or
            // failure alike.
            CountDownLatch countDownLatch = new CountDownLatch(1);
            Future<Drawable> future = Glide.with(ContextUtils.getContext())
                    .asDrawable()
                    .load(url)
                    .error(2131232538)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(
                                @Nullable GlideException e,
                                Object o,
                                Target<Drawable> target,
                                boolean isFirstResource) {
                            countDownLatch.countDown();
                            LogUtil.info(TAG,
                                    "onLoadFailed countDown " + countDownLatch.getCount());
                            // Returning false lets Glide go on delivering the outcome to the
                            // submitted future, so the later get still completes.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource,
                                                       Object model,
                                                       Target<Drawable> target,
                                                       DataSource dataSource,
                                                       boolean isFirstResource) {
                            countDownLatch.countDown();
                            LogUtil.info(TAG,
                                    "onResourceReady countDown " + countDownLatch.getCount());
                            return false;
                        }
                    })
                    .submit();
            try {
                countDownLatch.await();
                // After a failed load get throws ExecutionException; it is logged and iconDrawable
                // stays null.
                iconDrawable = future.get();
            } catch (ExecutionException | InterruptedException e) {
                LogUtil.error(TAG, "iconDrawable get error," + e.getMessage());
            }
        }
        return iconDrawable;
    }
}
