/*
 * Static helpers for the movie-ticket reminder feature: labelling showtime dates, reading fields
 * from a BrainDataEntity's JSON, collapsing the status bar, preloading the target page shortly
 * before a showing, and querying the per-surface display switches. Preloading starts at preLoad.
 * It parses the entity into MovieData, filters each MovieInfo by channel id and start time, and
 * routes it to loadWx, loadApk or loadH5. The first two fall back to loadH5 when the needed
 * package is missing, so every preload call ends in one BrainMessageSender message built from a
 * parameter map. Switch queries go through the Dispatcher as a route URL and block the caller on a
 * latch until the reply arrives or one second passes.
 */
package com.hihonor.assistant.movie.utils;

import android.app.StatusBarManager;
import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.BusinessParams;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * This class is movie util
 */
public class MovieUtil {
    public static final String TAG = "MovieUtil";

    /**
     * Only this exact reply string from the switch route counts as open; any other success payload
     * leaves the switch closed.
     */
    public static final String SWITCH_OPEN = "1";

    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * Route prefix for switch queries; querySwitchState appends the request JSON directly, without
     * URL encoding.
     */
    public static final String QUERY_SWITCH_URL = "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * Event type and business name attached to every preload message sent by loadWx, loadApk and
     * loadH5.
     */
    public static final String TRIGGER_TYPE = "com.hihonor.brain.event_preload";

    public static final String BUSINESS_LOAD = "PreloadAsm";

    /**
     * Property key, not an address: loadH5 looks it up through MovieJumpManager and appends the
     * track number to the value to form the H5 address.
     */
    public static final String MAO_YAN_WEB_PAGE = "MAO_YAN_WEB_PAGE";

    /**
     * Mini-program page prefixes that loadWx puts before its query string; this one already ends
     * in '&' and the MEI_TUAN one in '?', so parameters can follow either directly.
     */
    public static final String MAO_YAN_WX_LIST_PAGE = "pages/order/order?source=orderlist&";

    /**
     * Mini-program user names passed to MovieJumpManager.getJumpWxSdkParameters; channel "30000"
     * selects the MEI_TUAN pair, any other channel reaching loadWx selects the MAO_YAN pair.
     */
    public static final String MAO_YAN_WX_USER_NAME = "gh_d9004ba7511f";

    public static final String MEI_TUAN_WX_LIST_PAGE = "movie/pages/order/order?";

    public static final String MEI_TUAN_WX_USER_NAME = "gh_870576f3c6f9";

    /**
     * Collapse status bar
     *
     * @param context The context.
     */
    public static void collapseStatusBar(@NonNull Context context) {
        // collapsePanels is looked up by reflection on the runtime class of the service object;
        // lookup or invocation failures are logged and swallowed, so the caller continues with the
        // panel left as it was.
        try {
            final Object statusBarService = context.getSystemService(StatusBarManager.class);
            if (statusBarService == null) {
                LogUtil.error(TAG, "get StatusBarManager fail");
                return;
            }
            final Method collapseStatusBarMethod = statusBarService.getClass().getMethod("collapsePanels");
            if (collapseStatusBarMethod != null) {
                collapseStatusBarMethod.invoke(statusBarService);
            } else {
                LogUtil.error(TAG, "get collapsePanels fail");
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            LogUtil.error(TAG, "collapseStatusBar exception,%s", e.getMessage());
        }
    }

    /**
     * check device is support ticket movie
     *
     * @return If device support return true, otherwise false.
     */
    public static boolean isDeviceSupport() {
        // Support is decided solely by CommonLibTools.isSimDevice(); no movie-specific check is
        // made here.
        return CommonLibTools.isSimDevice();
    }

    /**
     * To get format date.
     * Returns the localized "today" text if the date is today, otherwise the formatted date.
     *
     * @param startTime The start time.
     * @return format date
     */
    public static String getFormatDate(long startTime) {
        // Returns an empty string rather than throwing when no application context exists, so
        // callers must tolerate a blank label.
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.error(TAG, "context is null or dateString is empty");
            return "";
        }
        if (isToday(startTime)) {
            LogUtil.info(TAG, "today");
            return ContextUtils.getContext().getString(R.string.movie_today);
        } else {
            // Weekday and month are abbreviated and the year is omitted, so a showtime renders as
            // short weekday, month and day in the device locale.
            int flags = DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_WEEKDAY
                    | DateUtils.FORMAT_ABBREV_MONTH;
            String dateTimeStr = DateUtils.formatDateTime(context, startTime, flags);
            LogUtil.info(TAG, "dateTimeStr");
            return dateTimeStr;
        }
    }

    /**
     * Checks whether the time lies between today's midnight and tomorrow's midnight.
     *
     * @param startTime The start time.
     * @return true if today
     */
    public static boolean isToday(long startTime) {
        // Start of today is "now" minus the elapsed hours, minutes, seconds and milliseconds, so
        // at 14:30:15.250 the result is 00:00:00.000 local time.
        long now = System.currentTimeMillis();
        Date currentDate = new Date(now);
        long zero = now - ((currentDate.getHours() * 3600 + currentDate.getMinutes() * 60 + currentDate.getSeconds())
                * 1000 + now % 1000);
        // The end bound comes from Calendar: one day is added to now and the time fields are
        // reset, giving tomorrow's 00:00:00.000 local time.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long todayEndTime = calendar.getTimeInMillis();
        // The upper bound is exclusive, so exactly 00:00:00.000 of tomorrow does not count as today.
        return startTime >= zero && startTime < todayEndTime;
    }

    /**
     * Get source type from business params
     *
     * @param brainDataEntity The BrainDataEntity.
     * @return source type
     */
    public static String getSourceType(BrainDataEntity brainDataEntity) {
        // Expects a non-null entity; when the business params JSON cannot be mapped to
        // BusinessParams the result is "unknown", otherwise the bean's source type.
        Optional<BusinessParams> bean = JsonUtil.jsonToBean(brainDataEntity.getBusinessParams(), BusinessParams.class);
        if (!bean.isPresent()) {
            return "unknown";
        }
        return bean.get().getSourceType();
    }

    /**
     * Get card type from data
     *
     * @param brainDataEntity The BrainDataEntity.
     * @return card type
     */
    public static String getCardType(BrainDataEntity brainDataEntity) {
        // A missing link anywhere from the entity down to the cardType member yields the default
        // "remind" instead of throwing.
        if (brainDataEntity == null
                || brainDataEntity.getData() == null
                || brainDataEntity.getData().get("cardType") == null
        ) {
            return "remind";
        }
        return brainDataEntity.getData().get("cardType").getAsString();
    }

    /**
     * Get trackNo from data
     *
     * @param brainDataEntity The BrainDataEntity.
     * @return List<String>
     */
    public static List<String> getTrackHashNo(BrainDataEntity brainDataEntity) {
        // A parse failure gives an empty list. Null MovieInfo entries are skipped, but a null or
        // empty track number is still added, so the result keeps one slot per non-null movie in
        // input order.
        List<MovieInfo> movieInfos = JsonUtil.jsonToBean(brainDataEntity.getData(), MovieData.class).map(MovieData::getMovieInfos).orElse(new ArrayList<>());
        List<String> trackNos = new ArrayList<>();
        for (MovieInfo movieInfo : movieInfos) {
            if (movieInfo == null) {
                continue;
            }
            String trackNo = movieInfo.getTrackNo();
            trackNos.add(trackNo);
        }

        return trackNos;
    }

    /**
     * Execute preload actions.
     *
     * @param brainDataEntity The BrainDataEntity.
     */
    public static void preLoad(BrainDataEntity brainDataEntity) {
        // Nothing is sent when the data does not parse or holds no movies.
        Optional<MovieData> movieBean = JsonUtil.jsonToBean(brainDataEntity.getData(), MovieData.class);
        if (!movieBean.isPresent() || movieBean.get().getMovieInfos().size() <= 0) {
            return;
        }
        for (int i = 0; i < movieBean.get().getMovieInfos().size(); i++) {
            MovieInfo movieInfo = movieBean.get().getMovieInfos().get(i);
            if (movieInfo == null) {
                continue;
            }
            if (TextUtils.isEmpty(movieInfo.getChannelId())) {
                LogUtil.info(TAG, "channelId is null no need preload");
                continue;
            }
            // now is re-read for each movie. Example: a start 20 minutes ahead differs by
            // 1,200,000 ms and is preloaded; exactly 30 minutes (1,800,000) still passes; 31
            // minutes (1,860,000) or a start already past is skipped.
            long now = System.currentTimeMillis();
            // Only movies starting within the next 30 minutes will be preloaded
            if (now > movieInfo.getStartTime() || movieInfo.getStartTime() - now > 1800000) {
                LogUtil.info(TAG, "no need preload");
                continue;
            }
            // Ids "70001" and "30000" take the mini-program path; "1", "3" and "6" take app
            // preloads, with only "1" supplying a deeplink prefix; "4" goes straight to H5; other
            // ids are ignored.
            switch (movieInfo.getChannelId()) {
                case "70001":
                case "30000":
                    loadWx(movieInfo);
                    break;
                case "1": // 预加载渠道 1：猫眼
                    // If this property resolves to an empty value, loadApk treats the call as a
                    // plain app preload instead of a deeplink.
                    String detailPage = MovieJumpManager.getPropertyValue("MAO_YAN_DETAIL_PAGE");
                    loadApk("com.sankuai.movie", detailPage, movieInfo);
                    break;
                case "3": // 预加载渠道 3：美团
                    loadApk("com.sankuai.meituan", null, movieInfo);
                    break;
                case "4": // 预加载渠道 4：H5
                    loadH5(movieInfo);
                    break;
                case "6": // 预加载渠道 6：大众点评
                    loadApk("com.dianping.v1", null, movieInfo);
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Preload the mini program, falls back to h5 if WeChat is not installed.
     *
     * @param movieInfo The movie info.
     */
    public static void loadWx(MovieInfo movieInfo) {
        // Whether the package "com.tencent.mm" is installed decides between a mini-program preload
        // and the H5 fallback.
        if (CommonLibTools.isInstallApp("com.tencent.mm", 0L)) {
            LogUtil.info(TAG, "start miniProgram, channelId:" + movieInfo.getChannelId());
            Map<String, Object> params = new HashMap<>();
            params.put("action", "preload");
            params.put("type", "miniProgram");
            params.put("packageName", "com.tencent.mm");
            // Query string built from the non-empty fields with '&' only between them: track A1
            // and cinema C9 give "orderId=A1&cinemaId=C9", cinema alone gives "cinemaId=C9",
            // neither gives an empty string.
            StringBuilder jumpParams = new StringBuilder();
            if (!TextUtils.isEmpty(movieInfo.getTrackNo())) {
                jumpParams.append("orderId=");
                jumpParams.append(movieInfo.getTrackNo());
            }
            if (!TextUtils.isEmpty(movieInfo.getCinemaId())) {
                if (jumpParams.toString().length() > 0) {
                    jumpParams.append("&");
                    jumpParams.append("cinemaId=");
                    jumpParams.append(movieInfo.getCinemaId());
                } else {
                    jumpParams.append("cinemaId=");
                    jumpParams.append(movieInfo.getCinemaId());
                }
            }
            String wxListPage = TextUtils.equals("30000", movieInfo.getChannelId()) ? MEI_TUAN_WX_LIST_PAGE : MAO_YAN_WX_LIST_PAGE;
            String miniProgramUserName = TextUtils.equals("30000", movieInfo.getChannelId()) ? MEI_TUAN_WX_USER_NAME : MAO_YAN_WX_USER_NAME;
            // The list page is inserted in front, so with the example above channel "30000" yields
            // "movie/pages/order/order?orderId=A1&cinemaId=C9" and "70001" yields
            // "pages/order/order?source=orderlist&orderId=A1&cinemaId=C9".
            String wxPath = jumpParams.insert(0, wxListPage).toString();
            params.put("miniProgram", MovieJumpManager.getJumpWxSdkParameters(miniProgramUserName, wxPath));
            // The start time travels under "time" the same way in all three preload types.
            params.put("time", movieInfo.getStartTime());
            BrainMessageSender.getInstance().send(TRIGGER_TYPE, BUSINESS_LOAD, params, null);
        } else {
            loadH5(movieInfo);
        }

    }

    /**
     * Preload the app, falls back to h5 if the app is not installed.
     *
     * @param packageName The package name.
     * @param path The deeplink prefix, may be empty.
     * @param movieInfo The movie info.
     */
    public static void loadApk(String packageName, String path, MovieInfo movieInfo) {
        // Installed apps get a preload message; otherwise the H5 page for the same movie is
        // preloaded, so one message is sent per call either way.
        if (CommonLibTools.isInstallApp(packageName, 0L)) {
            LogUtil.info(TAG, "start app, channelId:" + movieInfo.getChannelId());
            Map<String, Object> params = new HashMap<>();
            params.put("action", "preload");
            // A null or empty path means a plain preload of type "apk" with no deeplink entry; a
            // non-empty path makes it a "deeplink" preload.
            params.put("type", TextUtils.isEmpty(path) ? "apk" : "deeplink");
            params.put("packageName", packageName);
            // Only app preloads carry the "business" entry; the mini-program and H5 maps do not.
            params.put("business", "Movie");
            if (!TextUtils.isEmpty(path)) {
                StringBuilder jumpParams = new StringBuilder();
                if (!TextUtils.isEmpty(movieInfo.getTrackNo())) {
                    jumpParams.append("orderId=");
                    jumpParams.append(movieInfo.getTrackNo());
                }
                // The deeplink is the path followed by "orderId=" and the track number, or the
                // bare path when the movie has no track number.
                params.put("deeplink", jumpParams.insert(0, path).toString());
            }
            params.put("time", movieInfo.getStartTime());
            BrainMessageSender.getInstance().send(TRIGGER_TYPE, BUSINESS_LOAD, params, null);
        } else {
            // 预加载兜底逻辑，如果应用没安装，使用h5页面
            loadH5(movieInfo);
        }
    }

    /**
     * Preload the h5 page.
     *
     * @param movieInfo The movie info.
     */
    public static void loadH5(MovieInfo movieInfo) {
        LogUtil.info(TAG, "start h5, channelId:" + movieInfo.getChannelId());
        Map<String, Object> params = new HashMap<>();
        params.put("action", "preload");
        params.put("type", "h5");
        // The H5 address is the MAO_YAN_WEB_PAGE property value with the track number appended, or
        // the bare value when there is none; this one base page serves every channel that falls
        // back here.
        params.put("h5", MovieJumpManager.getPropertyValue(MAO_YAN_WEB_PAGE)
                + (TextUtils.isEmpty(movieInfo.getTrackNo()) ? "" : movieInfo.getTrackNo()));
        params.put("time", movieInfo.getStartTime());
        BrainMessageSender.getInstance().send(TRIGGER_TYPE, BUSINESS_LOAD, params, null);
    }

    /**
     * Query child switch status
     *
     * @return Pair of ServiceSwitch arrays: if a child switch is open, it is added to the first array,
     * otherwise to the second. ServiceSwitch include {@link ServiceSwitch#NOTIFICATION}
     * {@link ServiceSwitch#AOD} {@link ServiceSwitch#LAUNCHER_CARD}
     * {@link ServiceSwitch#MULTIPLE_DEVICE}.
     * {@link ServiceSwitch#NEGATIVE_SCREEN_CARD}
     */
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        // Runs five blocking switch queries in sequence, each waiting up to 1000 ms, so a call can
        // hold its thread for about five seconds when the route does not answer.
        ArrayList<ServiceSwitch> switchOpenList = new ArrayList<>();
        ArrayList<ServiceSwitch> switchCloseList = new ArrayList<>();
        boolean notificationState = MovieUtil.querySwitchState("notification");
        MovieUtil.dealServiceSwitch(notificationState, ServiceSwitch.NOTIFICATION,
                switchOpenList, switchCloseList);
        boolean aodState = MovieUtil.querySwitchState("aod_card_set");
        MovieUtil.dealServiceSwitch(aodState, ServiceSwitch.AOD,
                switchOpenList, switchCloseList);
        boolean hiboardState = MovieUtil.querySwitchState("hiboard_card_set");
        MovieUtil.dealServiceSwitch(hiboardState, ServiceSwitch.NEGATIVE_SCREEN_CARD,
                switchOpenList, switchCloseList);
        boolean launcherState = MovieUtil.querySwitchState("launcher_card_set");
        MovieUtil.dealServiceSwitch(launcherState, ServiceSwitch.LAUNCHER_CARD,
                switchOpenList, switchCloseList);
        boolean multiDeviceState = MovieUtil.querySwitchState("multi_device_card_set");
        MovieUtil.dealServiceSwitch(multiDeviceState, ServiceSwitch.MULTIPLE_DEVICE,
                switchOpenList, switchCloseList);
        LogUtil.info(TAG, "queryChildSwitchStatus %b,%b,%b,%b,%b",
                notificationState, aodState, hiboardState, launcherState, multiDeviceState);
        // Both arrays keep query order (notification, AOD, negative screen, launcher,
        // multi-device), and together they hold all five switches exactly once.
        return new Pair<>(switchOpenList.toArray(new ServiceSwitch[0]),
                switchCloseList.toArray(new ServiceSwitch[0]));
    }

    /**
     * Adds the switch to the open or the close list.
     *
     * @param isOpen Whether the switch is open.
     * @param currentSwitch The switch.
     * @param switchOpenList The open list.
     * @param switchCloseList The close list.
     */
    public static void dealServiceSwitch(boolean isOpen, ServiceSwitch currentSwitch,
                                          ArrayList<ServiceSwitch> switchOpenList, ArrayList<ServiceSwitch> switchCloseList) {
        // The caller's lists are mutated in place, so the caller owns them and reads the result
        // from them.
        if (isOpen) {
            switchOpenList.add(currentSwitch);
        } else {
            switchCloseList.add(currentSwitch);
        }
    }

    /**
     * Query switch status
     *
     * @param type 控制类型
     * @return Return true if open, otherwise return false.
     */
    @SuppressWarnings("checkstyle:MissingJavadocMethod")
    public static boolean querySwitchState(String type) {
        LogUtil.info(TAG, "querySwitchState:%s", type);
        // The request is a JSON object with fixed business "movie" and the given type, e.g.
        // {"business":"movie","type":"notification"}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("business", "movie");
        jsonObject.addProperty("type", type);
        String requestParams = jsonObject.toString();
        // A one-element array lets the anonymous callback write the result, since captured locals
        // must be effectively final; the latch lets this thread wait for a callback that may run
        // on another thread.
        final boolean[] switchState = {false};
        String url = QUERY_SWITCH_URL + requestParams;
        CountDownLatch latch = new CountDownLatch(1);
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), url, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String s) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", s);
                if (SWITCH_OPEN.equals(s)) {
                    switchState[0] = true;
                }
                latch.countDown();
            }

            @Override
            public void onFail(String s) {
                switchState[0] = false;
                latch.countDown();
            }
        });
        try {
            // The await result is ignored: on timeout or interrupt the method returns whatever the
            // callback has set by then, which is false if it has not run. If the dispatcher called
            // back already, the latch is at zero and the wait returns at once.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.error(TAG, "querySwitchState wait Interrupted");
        }
        return switchState[0];
    }
}
