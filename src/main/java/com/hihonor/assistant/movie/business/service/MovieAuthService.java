/*
 * Runs a movie account authorization flow as a started service. Each start opens a third-party
 * login screen, clears the stop flag, chains OAuth, account lookup, bind request and phone lookup
 * handlers, and starts the chain. The bind callback waits until the phone lookup has reported,
 * then parses the returned JSON into deep link info. Code "0" with a web URL saves bind status 0
 * and posts a deep link event carrying the phone. A non-zero code or a missing URL saves status 1
 * and posts a message event.
 */
package com.hihonor.assistant.movie.business.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.business.account.MovieBindHandler;
import com.hihonor.assistant.movie.business.account.MovieGetAccountHandler;
import com.hihonor.assistant.movie.business.account.MovieGetPhoneHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHandlerManager;
import com.hihonor.assistant.movie.business.account.base.OauthHandler;
import com.hihonor.assistant.movie.event.MovieDeepLinkEvent;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.movie.model.DeepLinkInfo;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 影音 授权服务
 */
public class MovieAuthService extends Service {
    public static final String TAG = "MovieAuthService";
    /**
     * Poll interval in milliseconds used while the bind callback waits for the phone lookup to
     * report.
     */
    public static final long SLEEP_TIME = 500;
    /**
     * Static, so it is shared by every instance of the service; it is read only in the bind
     * callback and cleared on each start.
     */
    public static boolean isStopLogin = false;

    /**
     * 是否停止引导登录
     *
     * @param stopOauth boolean
     */
    public static void setStopLogin(boolean stopOauth) {
        LogUtil.info(TAG, "setStopLogin is %s", stopOauth);
        isStopLogin = stopOauth;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        LogUtil.info(TAG, "authService onStartCommand");
        MovieJumpManager.startThirdLoginActivity();
        // Cleared here so a stop requested during an earlier run does not suppress the result of
        // this one.
        isStopLogin = false;
        // The flag and the phone value are shared between the bind callback and the phone handler;
        // atomics make writes from one visible to the other.
        AtomicBoolean isGetPhoneFinish = new AtomicBoolean(false);
        AtomicReference<String> mPhone = new AtomicReference<>();
        // The bind result can arrive before the phone handler has reported, which is why the
        // callback below may have to wait for it.
        AccountHandlerManager.initRoot(new OauthHandler(true, true))
                .addNextHandler(new MovieGetAccountHandler(true))
                .addNextHandler(
                        new MovieBindHandler(
                                "bind",
                                true,
                                new BrainMessageSender.MsgCallback() {
                                    @Override
                                    public void onResult(Map<String, Object> map) {
                                        // A stop request, a null map or an empty map skips
                                        // handling entirely, but the service still stops below.
                                        if (!isStopLogin && map != null && !map.isEmpty()) {
                                            if (isGetPhoneFinish.get()) {
                                                LogUtil.info(
                                                        TAG, "get phone finish and handler callback");
                                                handlerCallback(map, mPhone.get());
                                            } else {
                                                LogUtil.info(
                                                        TAG, "get phone not finish, while");
                                                // The wait runs on a pool thread so the callback
                                                // thread is not blocked; it checks the flag every
                                                // 500 ms and only then hands over the phone.
                                                ThreadPoolUtils.execute(
                                                        () -> {
                                                            while (!isGetPhoneFinish.get()) {
                                                                try {
                                                                    Thread.sleep(SLEEP_TIME);
                                                                    LogUtil.info(TAG, "sleep");
                                                                } catch (InterruptedException e) {
                                                                    LogUtil.error(
                                                                            TAG, "InterruptedException");
                                                                }
                                                            }
                                                            LogUtil.info(
                                                                    TAG, "get phone finish and handler " +
                                                                            "callback");
                                                            handlerCallback(map, mPhone.get());
                                                        },
                                                        TAG);
                                            }
                                        }
                                        // Called as soon as the callback returns, even when
                                        // handling was deferred, so the deferred handlerCallback
                                        // can run after the service is asked to stop.
                                        stopSelf();
                                        LogUtil.info(TAG, "authService stopSelf");
                                    }
                                }))
                .addNextHandler(new MovieGetPhoneHandler(phone -> {
                    LogUtil.info(TAG, "get phone finish");
                    isGetPhoneFinish.set(true);
                    mPhone.set(phone);
                }));
        AccountHandlerManager.start();
        // The system will not recreate the service if it is killed, so an interrupted flow is not
        // restarted.
        return START_NOT_STICKY;
    }

    /**
     * Reads "data" from the bind result as a JSON string; a non-string or unparsable value yields
     * no DeepLinkInfo, so nothing is saved or posted.
     */
    public final void handlerCallback(Map<String, Object> map, String phone) {
        LogUtil.info(TAG, "brain bind callback");
        Optional.ofNullable(map.get("data"))
                .filter(String.class::isInstance)
                .map(String.class::cast)
                .flatMap(json -> JsonUtil.jsonToBean(json, DeepLinkInfo.class))
                .ifPresent(deepLinkInfo -> {
                    if (TextUtils.equals(deepLinkInfo.getCode(), "0")) {
                        handlerGetDeepLinkSuc(deepLinkInfo.getDeeplink(), phone);
                    } else {
                        LogUtil.info(TAG, "get deeplink fail, not need event");
                        handlerGetDeepLinkFail();
                    }
                });
    }

    /**
     * The phone is appended with "&", so a URL "u?a=1" and phone "p" become "u?a=1&phone=p"; an
     * empty phone leaves the URL unchanged.
     */
    public final void handlerGetDeepLinkSuc(DeepLinkInfo.Deeplink deepLink, String phone) {
        MovieBindStatusUtil.saveBindStatus(0);
        // A null deep link, web part or URL all collapse to "" and fall through to the failure
        // path.
        String deepLinkInfo = Optional.ofNullable(deepLink)
                .map(DeepLinkInfo.Deeplink::getWeb)
                .map(DeepLinkInfo.Deeplink.Web::getUrl)
                .orElse("");
        if (!TextUtils.isEmpty(deepLinkInfo)) {
            LogUtil.info(TAG, "jump Deeplink Info");
            if (!TextUtils.isEmpty(phone)) {
                deepLinkInfo += "&phone=" + phone;
            }
            MovieDeepLinkEvent movieDeepLinkEvent = new MovieDeepLinkEvent();
            movieDeepLinkEvent.setDeepLink(deepLinkInfo);
            EventBusInstance.getInstance().post(movieDeepLinkEvent);
        } else {
            handlerGetDeepLinkFail();
        }
    }

    /**
     * Shared failure path for a non-zero result code and for a deep link without a web URL; it
     * records bind status 1 before posting the event.
     */
    public final void handlerGetDeepLinkFail() {
        MovieBindStatusUtil.saveBindStatus(1);
        MovieMessageEvent movieMessageEvent = new MovieMessageEvent();
        movieMessageEvent.setWhat(1000);
        EventBusInstance.getInstance().post(movieMessageEvent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; the service is only used through start requests.
        return null;
    }
}
