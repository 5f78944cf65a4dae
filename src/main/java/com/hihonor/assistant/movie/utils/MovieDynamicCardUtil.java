/*
 * Drives the movie reminder card shown through the interaction display service:
 * dealDynamicBusiness sends each brain data entry either to stopDisplayCard or to
 * startDisplayCard. The display instance id for a card is kept in the entry's data under
 * dynamicInstanceId, and the entry is cached in BrainDataCacheManager by business id, so later
 * updates and stops find the same card. initInstanceIdIfExist can restore that id from the cache
 * or from the live interaction messages. The degree level and source package come from the first
 * movie in the entry's data, parsed by getMovieList, and each new display is reported with the
 * bundles and JSON built here.
 */
package com.hihonor.assistant.movie.utils;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.android.appclip.AppClipManager;
import com.hihonor.android.interaction.InteractionDisplayManager;
import com.hihonor.android.interaction.display.InteractionMessage;
import com.hihonor.android.interaction.display.InteractionResult;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.android.interaction.display.ServiceSwitchInfo;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.movie.model.MovieData;
import com.hihonor.assistant.movie.model.MovieInfo;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.support.Interaction.YoYoInteractionReportUtil;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

/**
 * 电影动态卡
 */
public class MovieDynamicCardUtil {
    public static final String TAG = "MovieDynamicCardUtil";

    /**
     * Service id set on each new card's message; the same literal is passed to the app clip query
     * when a card is created.
     */
    public static final String UUID = "592372D5-52CB-F84A-4FF4-F6F902320FEB";

    /**
     * 结合历史查询 brain数据的instanceId 存入
     *
     * @param brainData brainData
     */
    public static void initInstanceIdIfExist(BrainDataEntity brainData) {
        // Prefers the instance id saved in the cached entry for the same business id; when the
        // incoming entry has no data at all, it takes the cached data object whole rather than
        // only the id.
        Optional<BrainDataEntity> result =
            BrainDataCacheManager.getInstance().get(brainData.getBusinessId());
        if (result.isPresent() && result.get().getData().has("dynamicInstanceId")) {
            final BrainDataEntity preBrainData = result.get();
            if (brainData.getData() == null) {
                brainData.setData(preBrainData.getData());
            } else {
                brainData
                    .getData()
                    .addProperty(
                        "dynamicInstanceId",
                        preBrainData.getData().get("dynamicInstanceId").getAsString());
            }
            return;
        }

        // With no usable cache entry, the live interaction messages are scanned instead; a card
        // created by startDisplayCard carries its businessId in the extra bundle, and the match
        // below relies on that.
        final Map<String, InteractionMessage> messages =
            InteractionDisplayManager.getAllInteractionMessage();
        if (messages == null) {
            LogUtil.info(TAG, "no msg");
            return;
        }

        if (brainData.getData() == null) {
            brainData.setData(new JsonObject());
        }

        // Every movie message whose extra businessId matches writes its map key as
        // dynamicInstanceId, so with several matches the last one visited by the map's iteration
        // is kept.
        messages.forEach(
            (instanceId, message) -> {
                if (TextUtils.equals("movie", message.getServiceName())) {
                    final BaseBundle extra = message.getExtra();
                    LogUtil.info(TAG, JsonUtil.beanToJson(extra));
                    if (extra != null
                        && brainData.getBusinessId().equals(extra.getString("businessId", ""))) {
                        brainData.getData().addProperty("dynamicInstanceId", instanceId);
                    }
                }
            });
    }

    public static void dealDynamicBusiness(BrainDataEntity entity) {
        if (entity == null) {
            LogUtil.info(TAG, "brainData is null");
            return;
        }
        // Action disappear removes the card; any other action, including null, creates or updates
        // it.
        if (TextUtils.equals(entity.getAction(), "disappear")) {
            stopDisplayCard(entity.getBusinessId());
            return;
        }
        startDisplayCard(entity);
    }

    /**
     * Shows or refreshes the card for one entry. When the cache already holds an instance id for
     * the business id, only the degree level is pushed, and only if it differs from the live
     * message. For example, a live message at level L33 and a first movie now in state started
     * give L32, so updateDisplayState is called. Otherwise a full message is built and displayed.
     */
    public static void startDisplayCard(BrainDataEntity brainData) {
        LogUtil.info(TAG, "startDisplayCard");
        String instanceId;
        final Optional<BrainDataEntity> result =
            BrainDataCacheManager.getInstance().get(brainData.getBusinessId());
        if (result.isPresent() && result.get().getData().has("dynamicInstanceId")) {
            instanceId = result.get().getData().get("dynamicInstanceId").getAsString();
            final String degreeLevel = getCustomDegreeLevel(brainData);
            final Map<String, InteractionMessage> messages =
                InteractionDisplayManager.getAllInteractionMessage();
            // A missing message map or id, such as a card that was closed, gives null here, and
            // the update below then sends a fresh message with only the level set.
            final InteractionMessage current =
                messages != null ? (InteractionMessage) messages.get(instanceId) : null;
            if (current != null && degreeLevel.equals(current.getDegreeLevel())) {
                LogUtil.info(TAG, "level is equals pre no need update");
            } else {
                final InteractionMessage message =
                    current != null ? current : new InteractionMessage();
                message.setDegreeLevel(degreeLevel);
                YoYoInteractionUtils.updateDisplayState(instanceId, message);
            }
        } else {
            // 历史realInstanceId 为空，或者 已被关闭（移除了），则新增
            final InteractionMessage message = new InteractionMessage();
            message.setServiceName("movie");
            message.setServiceId(UUID);
            message.setDegreeLevel(getCustomDegreeLevel(brainData));
            final String packageName = getSourcePackageName(brainData);
            // The source package is set on the message only when it is non-empty and is not the
            // one excluded package name; the report bundle below still receives the unfiltered
            // name.
            if (!TextUtils.isEmpty(packageName) && !"com.tencent.mm".equals(packageName)) {
                message.setSourcePackageName(packageName);
            }
            message.setAppClipInfo(AppClipManager.queryAppClipInfo("592372D5-52CB-F84A-4FF4-F6F902320FEB"));

            // 设置子开关状态信息
            final ServiceSwitchInfo serviceSwitchInfo = new ServiceSwitchInfo("movie");
            // The pair's first array holds the opened child switches and the second holds the
            // closed ones.
            final Pair<ServiceSwitch[], ServiceSwitch[]> statusChildSwitcher =
                MovieUtil.queryChildSwitchStatus();
            serviceSwitchInfo.addOpenedSwitch(statusChildSwitcher.first);
            serviceSwitchInfo.addClosedSwitch(statusChildSwitcher.second);
            message.setServiceSwitchInfo(serviceSwitchInfo);

            final Bundle bundle = new Bundle();
            bundle.putString("businessId", brainData.getBusinessId());
            bundle.putBundle(
                "repoInfo",
                buildReportBundle(
                    brainData.getBusiness(),
                    brainData.getBusinessId(),
                    packageName,
                    brainData.getSessionId()));
            message.setExtra(bundle);

            final InteractionResult arbitrationResult = YoYoInteractionUtils.display(message);

            if (arbitrationResult == null) {
                // 结果为空表示显示请求无返回，未决策
                displayReport(brainData, "", message.getDegreeLevel());
                // Returning here skips caching, so the next call for this business id takes the
                // create path again.
                return;
            }
            // 结果为非空，表示决策了
            displayReport(brainData, arbitrationResult.getInstanceId(), message.getDegreeLevel());
            LogUtil.info(TAG, "InteractionResult %s", JsonUtil.beanToJson(arbitrationResult));
            instanceId = arbitrationResult.getInstanceId();

            // Content for the display report; the session id fills both sessionID and traceUID.
            final JsonObject reportContent = new JsonObject();
            reportContent.addProperty("sessionID", brainData.getSessionId());
            reportContent.addProperty("traceUID", brainData.getSessionId());
            reportContent.addProperty("provider", "maoyan");
            reportContent.addProperty("serviceUID", "unknown");
            reportContent.addProperty("appPackageName", packageName);
            reportContent.addProperty("cardType", "remind");
            reportContent.addProperty("business", "movie");

            brainData.getData().add("reportNewMediaContent", reportContent);
            // The id is written here so that reportDisplay sees it in the data, and it is written
            // again after the branch so the update path stores it too.
            brainData.getData().addProperty("dynamicInstanceId", instanceId);
            YoYoInteractionReportUtil.reportDisplay(brainData.getBusiness(), brainData.getData());
        }
        LogUtil.info(TAG, "instanceId %s", instanceId);
        brainData.getData().addProperty("dynamicInstanceId", instanceId);
        // Caching the entry with its id is what lets later updates and stopDisplayCard find this
        // card by business id.
        BrainDataCacheManager.getInstance().add(brainData);
    }

    /**
     * Stores the instance id, level and session id as a JSON string under reportHAComcLizeContent
     * in the entry's data, then sends the commercial display report; an empty instance id marks a
     * display that returned no result.
     */
    public static void displayReport(
        BrainDataEntity brainData, String instanceId, String degreeLevel) {
        final JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("dynamicInstanceId", instanceId);
        jsonObject.addProperty("degreeLevel", degreeLevel);
        jsonObject.addProperty("traceUID", brainData.getSessionId());
        brainData.getData().addProperty("reportHAComcLizeContent", jsonObject.toString());
        YoYoInteractionReportUtil.reportDisplayCommercial("movie", brainData.getData());
    }

    /**
     * Builds the repoInfo bundle attached to a new card. The outer bundle holds the resource JSON
     * as a string, isDoubleReport set to 0, and an inner extra bundle with the business id,
     * business name, source package and the session id as trace id.
     */
    public static Bundle buildReportBundle(
        String business, String businessId, String targetPkgName, String sessionId) {
        LogUtil.info(
            TAG,
            "buildReportBundle, business:%s,businessId:%s,targetPkgName:%s，sessionId:%s",
            business,
            businessId,
            targetPkgName,
            sessionId);
        Bundle reportBundle = new Bundle();
        reportBundle.putString("businessId", businessId);
        reportBundle.putString("businessName", business);
        reportBundle.putString("srcProvider", targetPkgName);
        reportBundle.putString("traceUID", sessionId);
        final JsonElement jsonInfo = buildResourceInfo();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "buildReportBundle, resource:%s", jsonInfo.toString());
        }
        final Bundle extra = new Bundle();
        extra.putString("resourceStr", jsonInfo.toString());
        extra.putString("isDoubleReport", "0");
        extra.putBundle("extra", reportBundle);
        return extra;
    }

    /**
     * Builds a new fixed resource descriptor on each call, shaped as a baseInfo object inside an
     * outer object, with relativeId and serviceUid holding the same constant.
     */
    public static JsonObject buildResourceInfo() {
        final JsonObject baseInfo = new JsonObject();
        baseInfo.addProperty("resourceType", "remoteview");
        baseInfo.addProperty("relativeId", "e6f42ac201b24f768152970b894a910c");
        baseInfo.addProperty("sourceType", "app_local");
        baseInfo.addProperty("serviceUid", "e6f42ac201b24f768152970b894a910c");
        final JsonObject resourceJson = new JsonObject();
        resourceJson.add("baseInfo", baseInfo);
        return resourceJson;
    }

    public static String getSourcePackageName(BrainDataEntity brainData) {
        final List<MovieInfo> movieInfoList = getMovieList(brainData);
        if (movieInfoList.size() == 0) {
            LogUtil.info(TAG, "movieInfoList is zero");
            return "";
        }
        String targetPackageName = "";
        // Only the first movie's channel id counts; ids 70001 and 30000 share one package, and an
        // empty or unknown id leaves the name empty.
        final String channelId = movieInfoList.get(0).getChannelId();
        if (!TextUtils.isEmpty(channelId)) {
            switch (channelId) {
                case "1":
                    targetPackageName = "com.sankuai.movie";
                    break;
                case "3":
                    targetPackageName = "com.sankuai.meituan";
                    break;
                case "70001":
                case "30000":
                    targetPackageName = "com.tencent.mm";
                    break;
                case "6":
                    targetPackageName = "com.dianping.v1";
                    break;
                default:
                    break;
            }
        }
        // The mapped name is returned only when the install check passes; otherwise an empty
        // string is returned, which callers treat as having no source app.
        return CommonLibTools.isInstallApp(targetPackageName, 0L) ? targetPackageName : "";
    }

    /**
     * 获取系统默认浏览器包名
     *
     * @return 包名 string
     */
    public static String getDefaultBrowser() {
        String defaultBrowserPackageName = "";
        // The target URI is a page URL read from a MovieJumpManager property.
        Uri uri =
            Uri.parse(MovieJumpManager.getPropertyValue("MAO_YAN_H5_DETAIL_PAGE"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // MATCH_DEFAULT_ONLY limits resolution to activities that declare CATEGORY_DEFAULT; with
        // no match or no activity info, the method returns an empty string.
        ResolveInfo resolveInfo =
            ContextUtils.getContext()
                .getPackageManager()
                .resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo != null) {
            ActivityInfo activityInfo = resolveInfo.activityInfo;
            if (activityInfo != null) {
                defaultBrowserPackageName = activityInfo.packageName;
            }
        }
        return defaultBrowserPackageName;
    }

    /**
     * Maps the first movie's display type to a level: finish or started give L32, while any other
     * value, a null type or an empty list give L33.
     */
    public static String getCustomDegreeLevel(BrainDataEntity brainData) {
        final List<MovieInfo> movieInfoList = getMovieList(brainData);
        if (movieInfoList.size() == 0) {
            return "L33";
        }
        final String displayType = movieInfoList.get(0).getDisplayType();

        String degreeLevel = "L33";
        switch (displayType == null ? "" : displayType) {
            case "finish":
            case "started":
                degreeLevel = "L32";
                break;
            default:
        }
        return degreeLevel;
    }

    /**
     * Looks up the cached entry by business id and stops the card with its stored instance id. It
     * then removes the key-value store entry keyed by the first movie's track number hash, i.e.
     * String.valueOf(trackNo.hashCode()). Without a cached id, nothing is stopped.
     */
    public static void stopDisplayCard(String brainDataId) {
        LogUtil.info(TAG, "stopDisplayCard %s", brainDataId);
        final Optional<BrainDataEntity> result =
            BrainDataCacheManager.getInstance().get(brainDataId);
        if (result.isPresent() && result.get().getData().has("dynamicInstanceId")) {
            LogUtil.info(TAG, "stopDisplayCard success");

            YoYoInteractionUtils.stopDisplay(
                result.get().getData().get("dynamicInstanceId").getAsString());
            List<MovieInfo> movieInfoList = getMovieList(result.get());
            if (movieInfoList.size() > 0) {
                CommMmKvManager.getInstance()
                    .remove(String.valueOf(movieInfoList.get(0).getTrackNo().hashCode()));
            }
        } else {
            LogUtil.info(TAG, "not found dynamic card brain history");
        }
    }

    /**
     * Returns a new list on every call. The list is empty for a null entry or when the data does
     * not parse to a MovieData with movie infos, and null elements are dropped, so callers may
     * read index 0 after a size check.
     */
    public static List<MovieInfo> getMovieList(BrainDataEntity brainData) {
        List<MovieInfo> movieInfoList = new ArrayList<>();
        if (brainData == null) {
            return movieInfoList;
        }
        final List<MovieInfo> movieInfos =
            JsonUtil.jsonToBean(brainData.getData(), MovieData.class)
                .map(MovieData::getMovieInfos)
                .orElse(new ArrayList<>());
        for (MovieInfo movieInfo : movieInfos) {
            if (movieInfo != null) {
                movieInfoList.add(movieInfo);
            }
        }
        return movieInfoList;
    }
}
