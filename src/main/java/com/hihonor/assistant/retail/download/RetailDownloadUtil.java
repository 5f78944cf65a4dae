/*
 * Keeps the retail demo images, videos and JSON configs current by fetching a resource list from a
 * server into a private cache directory, promoting the cache into the resource directory, and
 * serving files from that directory or from the preset config directory. checkCouldConfig is the
 * entry point: it gates on feature, process, switch and busy flag, promotes any finished cache,
 * picks the load source, applies a 24 hour throttle, then on a pool thread reads
 * RetailConfig.json, decides whether to download and runs downloadResFromCloud. The steps share
 * state through PrefCacheManager keys (download flag, source flag, config and resource versions,
 * last download time) and the volatile isDownloading flag. Readers such as getPhotoRes,
 * getVideoUrl and getJsonStringFromLocal all resolve files through getFileFromLocal, which depends
 * on those keys.
 */
package com.hihonor.assistant.retail.download;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.hihonor.android.cust.HwCfgFilePolicy;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.retail.config.RetailConfigUtil;
import com.hihonor.assistant.retail.support.PrefCacheManager;
import com.hihonor.assistant.retail.util.GsonUtil;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;

import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 零售模式资源下载工具类
 */
public class RetailDownloadUtil {
    public static final String TAG = "RetailDownloadUtil";

    /**
     * Timeout passed to Downloader.requestHttp for the version config request; its unit is decided
     * by Downloader.
     */
    public static final long DOWNLOAD_TIMEOUT = 20;

    /**
     * Upper bound, in minutes, that downloadResFromCloud waits on its latch for all download
     * tasks.
     */
    public static final long DOWN_TIMEOUT_TIME = 10;

    public static final String KEY_RES_DOWNLOAD_FLAG = "RES_DOWNLOAD_STATUS";

    public static final String KEY_RES_CONFIG_VERSION = "RETAIL_KEY_RES_CONFIG_VERSION";

    public static final String KEY_RES_DOWNLOAD_TIME = "RETAIL_LAST_DOWNLOAD_TIME";

    public static final String KEY_RES_VERSION = "key_retail_res_version";

    public static final String FILE_TYPE_VIDEO = ".mp4";

    public static final String VERSION_CONFIG_NAME = "RetailConfig.json";

    public static final String KEY_RES_SOURCE_FLAG = "RETAIL_RES_SOURCE_TYPE_FLAG";

    public static final int RES_SOURCE_TYPE_DOWNLOAD_DIR = 1;

    public static final int RES_SOURCE_TYPE_RESET_DIR = 2;

    public static final String FILE_SEPARATOR = ".";

    public static final int FLAG_RES_STATUS_SUCCESS = 1;

    public static final int FLAG_RES_STATUS_NONE = 0;

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 ms, the minimum gap between two successful downloads before
     * the server is asked again.
     */
    public static final long RES_DOWNLOAD_INTERVAL_TIME = 24 * 60 * 60 * 1000;

    /**
     * Busy flag set in checkCouldConfig before the background task is queued, and cleared on each
     * early return of that task and at the end of downloadResFromCloud, so further calls are
     * ignored while a check or download is under way.
     */
    public static volatile boolean isDownloading = false;

    /**
     * 是否支持零售演示特性，仅零售机模式才支持
     */
    public static boolean isSupportOs9Feature = RetailConfigUtil.checkIsSupportYOYOAssistantDemoFeature()
            && RomUtil.isRetailMode();

    /**
     * 检查云配置，确定是否需要更新版本
     */
    public static void checkCouldConfig() {
        // Each guard returns silently: the feature must be on, the caller must be in the process
        // whose name ends with ":service", and the "yoyo_agreemnt" switch must be set.
        if (!isSupportOs9Feature) {
            return;
        }
        if (!checkIsServiceProgress()) {
            return;
        }
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            return;
        }
        if (isDownloading) {
            LogUtil.info(TAG, "is downloading, ignore");
            return;
        }
        // Promotion and source selection run before the throttle, so a cache finished by the
        // previous run is moved into place even when no new check is made.
        moveCacheToResDir();
        updateLoadResSource();
        // 24小时内更新过本地资源不再检查版本
        long lastDownloadTime = PrefCacheManager.getInstance().decodeLong(KEY_RES_DOWNLOAD_TIME);
        // A stored time of 0 is treated as never downloaded; for example, a success one hour ago
        // gives a difference of 3,600,000 ms, below 86,400,000, so the check is skipped.
        if (lastDownloadTime != 0 && (System.currentTimeMillis() - lastDownloadTime) < RES_DOWNLOAD_INTERVAL_TIME) {
            LogUtil.info(TAG, "update resource less than 24 hour, ignore.");
            return;
        }
        isDownloading = true;
        ThreadPoolUtils.executeForce(() -> {
            LogUtil.debug(TAG, "start execute download check.");
            // Downloads always target the cache directory, never the resource directory that
            // readers use, so a partial download never replaces files being shown.
            String resDir = getResDirPath("resource_cache");
            if (TextUtils.isEmpty(resDir)) {
                isDownloading = false;
                return;
            }
            Downloader downloader = new Downloader(resDir);
            String httpUrl = getHttpUrl();
            if (TextUtils.isEmpty(httpUrl)) {
                isDownloading = false;
                LogUtil.error(TAG, "get http url failed!");
                return;
            }
            // The base URL is used as a plain prefix, so it must already end with the path
            // separator the server expects.
            Optional<String> jsonStr = downloader.requestHttp(httpUrl + VERSION_CONFIG_NAME, DOWNLOAD_TIMEOUT);
            if (!jsonStr.isPresent()) {
                isDownloading = false;
                return;
            }
            Optional<RetailConfig> optional = GsonUtil.jsonToBean(jsonStr.get(), RetailConfig.class);
            if (!optional.isPresent()) {
                LogUtil.warn(TAG, "request config failed!");
                isDownloading = false;
                return;
            }
            LogUtil.info(TAG, "could resource version:%s", optional.get().getVersion());
            if (!checkResIsNeedUpdate(resDir, optional.get())) {
                isDownloading = false;
                return;
            }
            // Stored before downloading so that the next updateLoadResSource call compares this
            // cloud config version against the preset one.
            PrefCacheManager.getInstance().encode(KEY_RES_CONFIG_VERSION, optional.get().getResConfigVersion());
            downloadResFromCloud(downloader, resDir, optional.get());
        }, "RetailCouldConfig");
    }

    /**
     * 根据资源配置版本更新资源加载来源（下载目录或预置目录）
     */
    public static void updateLoadResSource() {
        // Chooses the download directory only when checkResConfigVersion reports the cloud config
        // as newer than the preset config; an empty stored version selects the preset directory.
        String resConfigVersion = PrefCacheManager.getInstance().decodeString(KEY_RES_CONFIG_VERSION);
        int sourceType = RES_SOURCE_TYPE_RESET_DIR;
        if (checkResConfigVersion(resConfigVersion)) {
            sourceType = RES_SOURCE_TYPE_DOWNLOAD_DIR;
        }
        PrefCacheManager.getInstance().encode(KEY_RES_SOURCE_FLAG, sourceType);
        LogUtil.info(TAG, "updateLoadResStatus, sourceType:%d", sourceType);
    }

    /**
     * Copies the top-level entries of resource_cache into resource, then deletes the cache; does
     * nothing unless the download flag is set, the cache exists and holds at least one entry.
     */
    public static void moveCacheToResDir() {
        int downloadFlag = PrefCacheManager.getInstance().decodeInt(KEY_RES_DOWNLOAD_FLAG);
        if (downloadFlag == FLAG_RES_STATUS_NONE) {
            return;
        }
        String cacheDirPath = getResDirPath("resource_cache");
        if (TextUtils.isEmpty(cacheDirPath)) {
            LogUtil.debug(TAG, "get cache dir path failed!");
            return;
        }
        File file = new File(cacheDirPath);
        if (!file.exists()) {
            return;
        }
        File[] fileList = file.listFiles();
        if (fileList == null || fileList.length == 0) {
            return;
        }
        String resDir = getResDirPath("resource");
        if (TextUtils.isEmpty(resDir)) {
            return;
        }
        // If copying throws IOException, the cache is not deleted, so the next call retries the
        // copy from the same files.
        try {
            File resFile = new File(resDir);
            if (resFile.exists()) {
                RetailFileUtil.deleteFile(resDir);
            } else {
                if (!resFile.mkdir()) {
                    LogUtil.warn(TAG, "mkDir failed!");
                }
            }
            for (File tempFile : fileList) {
                Path sourcePath = tempFile.toPath();
                File tempResFile = new File(resDir + File.separator + tempFile.getName());
                Path targetPath = tempResFile.toPath();
                Files.copy(sourcePath, targetPath, StandardCopyOption.REPLACE_EXISTING);
            }
            RetailFileUtil.deleteFile(cacheDirPath);
            LogUtil.info(TAG, "copy file from cache to res dir success.");
        } catch (IOException exception) {
            LogUtil.error(TAG, "copy file error by IOException");
        }
    }

    public static boolean checkIsServiceProgress() {
        // Matches only process names with the ":service" suffix, for example "pkg:service" but not
        // "pkg" or "pkg:ui".
        String processName = Application.getProcessName();
        return !TextUtils.isEmpty(processName)
                && processName.endsWith(":service");
    }

    /**
     * 下载资源列表
     *
     * @param downloader    资源下载工具类
     * @param resDir        资源缓存路径（私有目录下）
     * @param retailConfig  资源列表配置
     */
    public static void downloadResFromCloud(@NonNull Downloader downloader,
        @NonNull String resDir, @NonNull RetailConfig retailConfig) {
        List<RetailConfig.ResourceBean> resourceList = retailConfig.getResource();
        if (resourceList == null || resourceList.isEmpty()) {
            LogUtil.debug(TAG, "resource list empty, ignore.");
            isDownloading = false;
            return;
        }
        // Names ending in ".mp4" go to the video list and everything else to the photo list, so
        // photos share one serial task while each video gets its own task.
        List<RetailConfig.ResourceBean> photoResList = new ArrayList<>(resourceList.size());
        List<RetailConfig.ResourceBean> videoResList = new ArrayList<>(resourceList.size());
        resourceList.forEach(e -> {
            if (e.getName().endsWith(FILE_TYPE_VIDEO)) {
                videoResList.add(e);
            } else {
                photoResList.add(e);
            }
        });
        LogUtil.info(TAG, "start download res, size:%d", resourceList.size());
        long startTime = System.currentTimeMillis();
        // Synchronized because several pool tasks add failed names at the same time.
        List<String> failedList = Collections.synchronizedList(new ArrayList<>());
        // 使用CountDownLatch等待所有下载任务完成
        CountDownLatch countDownLatch = new CountDownLatch(videoResList.size() + 1);
        ThreadPoolUtils.execute(() -> {
            // 串行下载除视频以外的资源文件
            photoResList.forEach(e -> downloadSingleFile(downloader, e, failedList, resDir));
            countDownLatch.countDown();
        }, "R_D_P");

        for (int index = 0; index < videoResList.size(); index++) {
            final int counter = index;
            ThreadPoolUtils.execute(() -> {
                downloadSingleFile(downloader, videoResList.get(counter), failedList, resDir);
                countDownLatch.countDown();
            }, "R_D_V_" + index);
        }
        try {
            // 最多等待DOWN_TIMEOUT_TIME分钟
            boolean result = countDownLatch.await(DOWN_TIMEOUT_TIME, TimeUnit.MINUTES);
            if (!result) {
                // 校验此时当前完成的文件情况
                resourceList.forEach(e -> {
                    File currentFile = new File(resDir + File.separator + e.getName());
                    if (!currentFile.exists() || currentFile.length() != e.getSize()) {
                        failedList.add(e.getName());
                    }
                });
                LogUtil.error(TAG, "download all failed timeout.");
            }
            // 记录当前本地资源版本
            PrefCacheManager.getInstance().encode(KEY_RES_VERSION, retailConfig.getVersion());
            handleDownloadResult(failedList, startTime);
        } catch (InterruptedException exception) {
            LogUtil.error(TAG, "download all failed interrupt by timeout.");
        }
        // 更新下载标识
        isDownloading = false;
    }

    /**
     * Downloads one resource into resDir unless a file of the expected size is already there,
     * recording the name in failedList when the name escapes the directory or
     * Downloader.downloadFile returns false.
     */
    public static void downloadSingleFile(@NonNull Downloader downloader,
        @NonNull RetailConfig.ResourceBean resourceBean, @NonNull List<String> failedList,
        @NonNull String resDir) {
        String name = resourceBean.getName();
        long size = resourceBean.getSize();
        File currentFile = new File(resDir + File.separator + name);
        // Rejects names that resolve outside resDir; for example "../a" resolves to the parent of
        // resource_cache and is added to failedList without any request.
        if (!isInsideDir(currentFile, resDir)) {
            LogUtil.warn(TAG, "resource name not in res dir, ignore.");
            failedList.add(name);
            return;
        }
        if (currentFile.exists() && currentFile.length() == size) {
            return;
        }
        // 文件不存在或大小不同，删除后重新下载
        RetailFileUtil.deleteDirOrFile(currentFile);
        String httpUrl = getHttpUrl();
        if (TextUtils.isEmpty(httpUrl)) {
            LogUtil.error(TAG, "download file, get http url failed!");
            // In this branch the name is not added to failedList, so this case alone does not mark
            // the download as failed.
            return;
        }
        boolean result = downloader.downloadFile(httpUrl, name);
        if (!result) {
            failedList.add(name);
        }
    }

    private static boolean isInsideDir(@NonNull File file, @NonNull String dir) {
        try {
            String basePath = new File(dir).getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // The separator is appended so that a sibling such as "resource_cache2" does not
            // match, and resDir itself is not treated as inside.
            return filePath.startsWith(basePath + File.separator);
        } catch (IOException exception) {
            return false;
        }
    }

    /**
     * Turns the combined outcome into the stored download flag: all files ok sets SUCCESS and the
     * last download time; any failure sets NONE and leaves the time unchanged, so the 24 hour
     * throttle does not delay a retry.
     */
    public static void handleDownloadResult(@NonNull List<String> failedList, long startTime) {
        long consumeTime = System.currentTimeMillis() - startTime;
        if (failedList.isEmpty()) {
            // res目录不存在时，将缓存目录中资源文件复制到res目录中
            String dirPath = getResDirPath("resource");
            // When the resource directory already exists, the new cache is promoted only by the
            // next moveCacheToResDir call at the start of checkCouldConfig.
            if (!TextUtils.isEmpty(dirPath) && !new File(dirPath).exists()) {
                moveCacheToResDir();
            }
            boolean updateStatus = PrefCacheManager.getInstance()
                    .encode(KEY_RES_DOWNLOAD_FLAG, FLAG_RES_STATUS_SUCCESS);
            // 更新本地资源下载成功时间
            PrefCacheManager.getInstance().encode(KEY_RES_DOWNLOAD_TIME, System.currentTimeMillis());
            LogUtil.info(TAG, "updateStatus result:%s, consume time:%d", updateStatus, consumeTime);
        } else {
            LogUtil.warn(TAG, "download failed list:%s, consume time:%d", failedList, consumeTime);
            PrefCacheManager.getInstance().encode(KEY_RES_DOWNLOAD_FLAG, FLAG_RES_STATUS_NONE);
        }
    }

    /**
     * 从本地获取图片资源
     *
     * @param resName 图片文件的名称
     * @return 图片
     */
    public static Optional<Bitmap> getPhotoRes(String resName) {
        Optional<File> optional = getFileFromLocal(resName);
        if (optional.isPresent()) {
            try {
                // BitmapFactory.decodeFile returns null for an undecodable file, and map then
                // yields an empty Optional; OutOfMemoryError from large images is caught as well.
                return getFilePath(optional.get()).map(BitmapFactory::decodeFile);
            } catch (Exception | OutOfMemoryError exception) {
                LogUtil.error(TAG, "getPhotoRes exception: " + exception.getMessage());
            }
        }
        // 资源文件不存在或加载失败
        LogUtil.error(TAG, "file not exist, load failed!");
        return Optional.empty();
    }

    /**
     *  获取File文件的规范路径。
     *
     * @param file 文件实例
     * @return 规范路径
     */
    public static Optional<String> getFilePath(@NonNull File file) {
        try {
            return Optional.of(file.getCanonicalPath());
        } catch (IOException exception) {
            LogUtil.error(TAG, "get file path failed! file:%s", file.getName());
            return Optional.empty();
        }
    }

    /**
     * 从本地获取视频资源地址
     *
     * @param resName 视频文件名称
     * @return 视频地址
     */
    public static Optional<Uri> getVideoUrl(String resName) {
        Optional<File> optional = getFileFromLocal(resName);
        if (optional.isPresent()) {
            // Returns a file scheme Uri for the resolved local file.
            Uri uri = Uri.fromFile(optional.get());
            return Optional.of(uri);
        }
        LogUtil.info(TAG, "get video uri success, resName:%s", resName);
        return Optional.empty();
    }

    /**
     * Resolution order: download flag NONE uses the preset directory; otherwise source type
     * DOWNLOAD_DIR uses the private resource directory, and any other source type uses the preset
     * directory.
     */
    public static Optional<File> getFileFromLocal(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return Optional.empty();
        }
        int downloadFlag = PrefCacheManager.getInstance().decodeInt(KEY_RES_DOWNLOAD_FLAG);
        if (downloadFlag == FLAG_RES_STATUS_NONE) {
            LogUtil.info(TAG, "not download, load from reset dir");
            return getFileFromPresetDir(resName);
        }
        int resSourceType = PrefCacheManager.getInstance().decodeInt(KEY_RES_SOURCE_FLAG);
        if (resSourceType == RES_SOURCE_TYPE_DOWNLOAD_DIR) {
            String resDir = getResDirPath("resource");
            File file = new File(resDir + File.separator + resName);
            if (file.exists()) {
                return Optional.of(file);
            } else {
                LogUtil.error(TAG, "load from res dir failed! resName:%s not exist!", resName);
                return Optional.empty();
            }
        } else {
            LogUtil.info(TAG, "load from reset dir.");
            return getFileFromPresetDir(resName);
        }
    }

    /**
     * Decides whether a download is needed: no stored resource version or a newer cloud version
     * means yes; a SUCCESS flag means no; otherwise the cached files are checked against the cloud
     * list.
     */
    public static boolean checkResIsNeedUpdate(@NonNull String resDir, RetailConfig retailConfig) {
        // 判断是否需要从云端下载资源
        String resVersion = PrefCacheManager.getInstance().decodeString(KEY_RES_VERSION, "");
        if (TextUtils.isEmpty(resVersion)) {
            // 第一次加载,所有资源文件需要下载
            LogUtil.info(TAG, "first load ,need download res.");
            return true;
        }
        if (checkVersionIsChange(retailConfig.getVersion(), resVersion)) {
            // 需要更新资源，重置下载标识
            PrefCacheManager.getInstance().remove(KEY_RES_DOWNLOAD_FLAG);
            LogUtil.info(TAG, "resource version update, need download res.");
            return true;
        }
        int downloadFlag = PrefCacheManager.getInstance().decodeInt(KEY_RES_DOWNLOAD_FLAG);
        if (downloadFlag == FLAG_RES_STATUS_SUCCESS) {
            // 下载标识为成功，说明已经下载过
            LogUtil.info(TAG, "has download, ignore.");
            return false;
        } else {
            // 校验本地文件是否完整
            boolean currentResult = false;
            File dir = new File(resDir);
            if (dir.exists()) {
                currentResult = checkFileIsNeedUpdate(dir.listFiles(), retailConfig.getResource());
            }
            LogUtil.info(TAG, "checkResIsDownload, isNeedUpdate:%s, isDownload:true", currentResult);
            return currentResult;
        }
    }

    /**
     * Returns true when the local files look incomplete and deletes each local file whose size
     * differs from the cloud size so the next download fetches it again.
     */
    public static boolean checkFileIsNeedUpdate(File[] localFileList,
        List<RetailConfig.ResourceBean> resourceBeans) {
        if (localFileList == null || localFileList.length <= 0 || resourceBeans == null) {
            return true;
        }
        Map<String, RetailConfig.ResourceBean> couldBeanMap = resourceBeans.stream()
            .filter(e -> e.getName() != null)
            .collect(Collectors.toMap(RetailConfig.ResourceBean::getName, Function.identity()));
        if (couldBeanMap.isEmpty()) {
            LogUtil.warn(TAG, "request could config failed, res list was empty!");
            // 云端查询失败，返回false不更新资源
            return false;
        }
        // Only the counts are compared here, so differing names with equal counts pass on to the
        // size check.
        if (couldBeanMap.size() != localFileList.length) {
            // 文件数量不一致，需要下载
            LogUtil.error(TAG, "could file list size not equals local file size, need download continue.");
            return true;
        }
        int errorCount = 0;
        for (File item : localFileList) {
            String currentFileName = item.getName();
            RetailConfig.ResourceBean cloudBean = couldBeanMap.get(currentFileName);
            // Local files unknown to the cloud list, or listed with size 0, are not size-checked.
            if (cloudBean == null || cloudBean.getSize() == 0) {
                continue;
            }
            if (Objects.equals(currentFileName, cloudBean.getName()) && item.length() != cloudBean.getSize()) {
                // 文件名相同，但是大小不一致，删除此文件以便重新下载
                getFilePath(item).ifPresent(RetailFileUtil::deleteFile);
                errorCount++;
                LogUtil.debug(TAG, "check file is normal, file:%s, local size:%d, could file size:%d",
                        item.getName(), item.length(), cloudBean.getSize());
            }
        }
        // For example, 3 cloud entries and 3 local files where one local file is 100 bytes but
        // listed as 120 gives errorCount 1, that file is deleted and the method returns true.
        return errorCount > 0;
    }

    /**
     * 判断版本是否已经变更
     *
     * @param couldVersion 当前最新version
     * @param localVersion 上次获取的version
     * @return true,表示版本更新
     */
    public static boolean checkVersionIsChange(@NonNull String couldVersion, String localVersion) {
        if (TextUtils.isEmpty(localVersion)) {
            return true;
        }
        // Stripping the dots only checks that each version is numeric; for example "1.2.10"
        // becomes 1210 and parses, while "1.a" or a value too large for int yields -1.
        int currentVersion = convertToInt(couldVersion.replace(FILE_SEPARATOR, ""), -1);
        int lastVersion = convertToInt(localVersion.replace(FILE_SEPARATOR, ""), -1);
        LogUtil.info(TAG, "local version:%d, couldVersion:%d", lastVersion, currentVersion);
        // An unparseable local version counts as changed, while an unparseable cloud version never
        // does.
        if (lastVersion == -1) {
            return true;
        }
        // 仅云端版本更高时认为版本更新
        return currentVersion != -1 && compareVersion(couldVersion, localVersion) > 0;
    }

    /**
     * Compares dot-separated parts numerically, treating missing or non-numeric parts as 0;
     * "1.2.10" against "1.2.9" compares 10 with 9 and returns a positive value, while "1.2"
     * against "1.2.0" returns 0.
     */
    private static int compareVersion(String first, String second) {
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        int length = Math.max(firstParts.length, secondParts.length);
        for (int index = 0; index < length; index++) {
            int firstValue = index < firstParts.length ? convertToInt(firstParts[index], 0) : 0;
            int secondValue = index < secondParts.length ? convertToInt(secondParts[index], 0) : 0;
            if (firstValue != secondValue) {
                return Integer.compare(firstValue, secondValue);
            }
        }
        return 0;
    }

    public static int convertToInt(String version, int defaultValue) {
        if (TextUtils.isEmpty(version)) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(version);
        } catch (NumberFormatException exception) {
            LogUtil.warn(TAG, "convertToInt NumberFormatException");
            return defaultValue;
        }
    }

    /**
     * Builds a path under the app's private files directory; returns an empty string when no
     * context is available, which callers test with TextUtils.isEmpty.
     */
    public static String getResDirPath(@NonNull String dir) {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context was null");
            return "";
        }
        return context.getFilesDir() + File.separator + dir;
    }

    /**
     * Reads the server base URL from a string resource, or returns an empty string when no context
     * is available.
     */
    public static String getHttpUrl() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtil.warn(TAG, "context was null");
            return "";
        }
        // 资源服务器地址的字符串资源
        return context.getString(2131822193);
    }

    public static Optional<File> getFileFromPresetDir(String resName) {
        if (TextUtils.isEmpty(resName)) {
            return Optional.empty();
        }
        try {
            // Looks the name up under "yoyo/" in the device config file policy;
            // NoClassDefFoundError is caught for devices where that class is not present.
            File file = HwCfgFilePolicy.getCfgFile("yoyo/" + resName, 0);
            if (file == null) {
                LogUtil.error(TAG, "load file from local, file was null,fileName:%s", resName);
            }
            return Optional.ofNullable(file);
        } catch (NoClassDefFoundError exception) {
            LogUtil.error(TAG, "not found res:%s", resName);
            return Optional.empty();
        }
    }

    /**
     * Returns true when the download directory should be used: the preset config file is missing,
     * its JSON cannot be read or parsed, or checkVersionIsChange finds the cloud version newer; an
     * empty cloud version returns false.
     */
    public static boolean checkResConfigVersion(String version) {
        if (TextUtils.isEmpty(version)) {
            LogUtil.info(TAG, "could res config version was null");
            return false;
        }
        // 读取预置目录中的资源配置文件，与云端资源配置版本比较
        Optional<File> optional = getFileFromPresetDir("retail_video_play_config");
        if (!optional.isPresent()) {
            LogUtil.debug(TAG, "load local res config failed!");
            return true;
        }
        AtomicBoolean currentResult = new AtomicBoolean(true);
        convertFileToJsonString(optional.get()).ifPresent(jsonStr -> {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                // optString returns an empty string when "version" is absent, which
                // checkVersionIsChange treats as changed.
                currentResult.set(checkVersionIsChange(version, jsonObject.optString("version")));
            } catch (JSONException e) {
                LogUtil.warn(TAG, "parse json failed!");
            }
        });
        LogUtil.info(TAG, "checkResConfigVersion: result:%s", currentResult.get());
        return currentResult.get();
    }

    /**
     * Parses the file with Gson and re-serializes it, so only a top-level JSON object yields a
     * value; arrays, primitives, read errors and syntax errors give an empty Optional.
     */
    public static Optional<String> convertFileToJsonString(File file) {
        if (file == null) {
            return Optional.empty();
        }
        String result = null;
        try (Reader reader = new FileReader(file)) {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(reader);
            if (jsonElement.isJsonObject()) {
                result = GsonUtil.getGson().toJson(jsonElement);
            } else {
                LogUtil.warn(TAG, "The file does not contain a JSON object.");
            }
        } catch (IOException | JsonSyntaxException exception) {
            LogUtil.error(TAG, "convert file to jsonString failed!");
        }
        return Optional.ofNullable(result);
    }

    /**
     * 从本地获取jsonString
     *
     * @param name 文件名称，带后缀
     * @return jsonString
     */
    public static Optional<String> getJsonStringFromLocal(String name) {
        // Uses the same download-or-preset choice as the image and video lookups.
        Optional<File> optional = getFileFromLocal(name);
        if (!optional.isPresent()) {
            return Optional.empty();
        }
        return convertFileToJsonString(optional.get());
    }

    /**
     * 校验资源可用状态
     *
     * @return true的话表示可用 false为不可用
     */
    public static boolean verifyResourceUsableStatus() {
        // Resources are usable only if the preset "yoyo" list is non-empty and each preset entry
        // whose name contains a dot also resolves through getFileFromLocal; names without a dot
        // are not checked, and a null list returns false.
        return Optional.ofNullable(HwCfgFilePolicy.getCfgFileList("yoyo", 0)).map(files -> {
            if (files.isEmpty()) {
                LogUtil.warn(TAG, "cfgFileList resource empty");
                return false;
            }
            for (File file : files) {
                if (file.getName().contains(FILE_SEPARATOR) && !getFileFromLocal(file.getName()).isPresent()) {
                    return false;
                }
            }
            LogUtil.info(TAG, "verify resource status ok");
            return true;
        }).orElseGet(() -> {
            LogUtil.warn(TAG, "verify resource cfgFileList empty");
            return false;
        });
    }
}
