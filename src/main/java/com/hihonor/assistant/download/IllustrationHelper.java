/*
 * Keeps the stored illustration images in line with a JSON configuration read from MMKV.
 * startDownLoad first sets the device type. If no configuration is stored, it deletes the whole
 * illustration folder. Otherwise, unless a run is flagged as active, it queues startDownload on a
 * background thread. startDownload walks each scene entry: it prunes that scene's stale files with
 * clearOld and asks DownloadHelper for the images matching the device type. It then removes the
 * folders of scene codes no longer listed and records the run time in shared preferences. The
 * static DOWNLOADING flag is shared by all instances and is cleared again when startDownload
 * finishes.
 */
package com.hihonor.assistant.download;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.pdk.utils.SceneBizResourceMmKvManager;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PowerKitUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载图片
 *
 */
public class IllustrationHelper {
    public static final String TAG = "IllustrationHelper";

    public static final String TIME_KEY = "downLoad_time_key";

    /**
     * Set by setDeviceType, which startDownLoad calls before queuing work; startDownload and
     * clearOld read it afterwards.
     */
    public String deviceType;

    /**
     * The flag is static and volatile, so one value spans all instances and is visible to both the
     * calling thread and the download thread. It stops a second run from being queued while one is
     * active.
     */
    public static volatile boolean DOWNLOADING = false;

    public final DownloadHelper mDownloadHelper = new DownloadHelper();

    public final void setDeviceType() {
        // The tablet check comes first, so a foldable tablet still gets padScreen.
        if (IaUtils.isTablet()) {
            deviceType = "padScreen";
        } else {
            deviceType = CommonLibTools.isSupportFold() ? "moreScreen" : "oneScreen";
        }
    }

    /**
     * 读取下发配置并在后台线程开始下载
     */
    public void startDownLoad() {
        setDeviceType();
        // 从MMKV中获取下发配置的json字符串
        String all = SceneBizResourceMmKvManager.getInstance().decodeString("DOWNLOAD_INFO");
        // An empty or absent configuration means no illustrations are wanted, so all stored images
        // are removed.
        if (TextUtils.isEmpty(all)) {
            LogUtil.warn(TAG, "init downloadInfo is null");
            // 清除下载的插图
            FileUtil.deleteFolder(mDownloadHelper.getIllustrationFileRootPath());
            return;
        }
        LogUtil.info(TAG, "init startDownload is DOWNLOADING %s", DOWNLOADING);
        if (DOWNLOADING) {
            return;
        }
        // The flag is set before the task is queued, so a second call made before the background
        // thread starts already sees it.
        DOWNLOADING = true;
        ThreadPoolUtils.execute(() -> startDownload(all), "download");
    }

    @Nullable
    public final String getStringByJsonElement(JsonElement jsonElement, String key) {
        JsonObject jsonObject = jsonElement.getAsJsonObject();
        if (null == jsonObject) {
            return null;
        }
        // A missing key or a JSON null returns null, which callers may pass on; a present value is
        // converted with getAsString.
        JsonElement element = jsonObject.get(key);
        if (null == element || element.isJsonNull()) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * 后管下发配置变化，如果有新增配置则进行下载
     */
    public final void startDownload(String all) {
        JsonArray allJson = JsonUtil.getJsonArray(all);
        // An unparseable configuration is handled like an absent one: the flag is cleared so a
        // later call can try again, and stored images are deleted.
        if (allJson == null) {
            // 置为false，下次执行
            DOWNLOADING = false;
            FileUtil.deleteFolder(mDownloadHelper.getIllustrationFileRootPath());
            return;
        }
        LogUtil.info(TAG, "allJson size is " + allJson.size());
        // 下载期间持有唤醒锁，超时按条目数计算
        PowerKitUtil.getWakeLock(512, allJson.size() * 10000L, "IllustrationHelper.startDownload");
        try {
            // Only entries that reach a logoArray add their code here. A skipped entry's folder is
            // therefore removed at the end, unless another entry carries the same code.
            List<String> illustrationCodes = new ArrayList<>();
            for (JsonElement code : allJson) {
                String sceneCode = getStringByJsonElement(code, "sceneCode");
                JsonObject logoJson = getLogoJson(code);
                if (logoJson == null) {
                    LogUtil.warn(TAG, "logoJson is null "+ sceneCode);
                    continue;
                }
                JsonArray logoArray = logoJson.getAsJsonArray("logoArray");
                if (logoArray == null) {
                    LogUtil.warn(TAG, "logoArray is null "+ sceneCode);
                    continue;
                }
                // The contains check keeps each code once when several entries share it.
                if (!illustrationCodes.contains(sceneCode)) {
                    illustrationCodes.add(sceneCode);
                }
                // 先进行清理
                clearOld(sceneCode, deviceType, logoArray);
                for (JsonElement element : logoArray) {
                    // Each device type fetches only its own variants. A foldable also gets the
                    // oneScreen images, stored in the oneScreen folders, which is why clearOld
                    // keeps four folders for moreScreen.
                    switch (deviceType) {
                        case "oneScreen":
                            String oneScreenDark = getStringByJsonElement(element, "oneScreenDark");
                            String oneScreenLight = getStringByJsonElement(element, "oneScreenLight");
                            mDownloadHelper.downLoadBitmap(oneScreenDark, "oneScreen", "Dark", sceneCode);
                            mDownloadHelper.downLoadBitmap(oneScreenLight, "oneScreen", "Light", sceneCode);
                            break;
                        case "moreScreen":
                            String oneScreenDarkMore = getStringByJsonElement(element, "oneScreenDark");
                            String oneScreenLightMore = getStringByJsonElement(element, "oneScreenLight");
                            String moreScreenLight = getStringByJsonElement(element, "moreScreenLight");
                            String moreScreenDark = getStringByJsonElement(element, "moreScreenDark");
                            mDownloadHelper.downLoadBitmap(oneScreenDarkMore, "oneScreen", "Dark", sceneCode);
                            mDownloadHelper.downLoadBitmap(oneScreenLightMore, "oneScreen", "Light", sceneCode);
                            mDownloadHelper.downLoadBitmap(moreScreenLight, "moreScreen", "Light", sceneCode);
                            mDownloadHelper.downLoadBitmap(moreScreenDark, "moreScreen", "Dark", sceneCode);
                            break;
                        case "padScreen":
                            String padScreenDark = getStringByJsonElement(element, "padScreenDark");
                            String padScreenLight = getStringByJsonElement(element, "padScreenLight");
                            mDownloadHelper.downLoadBitmap(padScreenDark, "padScreen", "Dark", sceneCode);
                            mDownloadHelper.downLoadBitmap(padScreenLight, "padScreen", "Light", sceneCode);
                            break;
                        default:
                            break;
                    }
                }
            }
            // 清理无效文件（删除）
            clearOldCodesFile(illustrationCodes);
            // The completion time is saved under TIME_KEY once every entry has been handled.
            SharePreferenceUtil.putLong(ContextUtils.getContext(), "com.hihonor.assistant_preferences", TIME_KEY, System.currentTimeMillis(), "main_process");
        } finally {
            // Releasing the lock and clearing the flag in finally means an exception inside the
            // loop still lets a later call start a new run.
            PowerKitUtil.releaseWakeLock(512);
            // 置为false，下次执行
            DOWNLOADING = false;
        }
    }

    @Nullable
    public final JsonObject getLogoJson(JsonElement code) {
        // The path followed is entry, then logo, then dynamicConfig. Gson's getAsJsonObject on an
        // absent member yields null, which this method passes back so the caller skips the entry.
        JsonObject jsonObject = code.getAsJsonObject();
        if (null == jsonObject) {
            return null;
        }
        JsonObject logo = jsonObject.getAsJsonObject("logo");
        if (null == logo) {
            return null;
        }
        return logo.getAsJsonObject("dynamicConfig");
    }

    /**
     * 无用文件清理
     *
     * @param illustrationCodes 后管下发插图code集合
     */
    public final void clearOldCodesFile(List<String> illustrationCodes) {
        if (illustrationCodes == null) {
            LogUtil.warn(TAG, "clearOldCodesFile illustrationCodes is null");
            return;
        }
        // The list is copied into a new ArrayList before being iterated.
        List<File> files = new ArrayList<>(FileUtil.getFlileList(mDownloadHelper.getIllustrationFileRootPath()));
        if (files.isEmpty()) {
            return;
        }
        for (File file : files) {
            // Entry names are compared with scene codes, since the per-code folders from
            // getIllustrationFilePath(code) are named by the code itself.
            String fileEntityId = file.getName();
            // 不存在的直接删除
            if (!illustrationCodes.contains(fileEntityId)) {
                LogUtil.info(TAG, "clearOldCodesFile deleteFile is %s", file.getPath());
                FileUtil.deleteFolder(file.getPath());
            }
        }
    }

    /**
     * 无用文件清理
     * @param code 插图code
     * @param deviceType 设备类型
     * @param logoArray json array
     */
    public final void clearOld(String code, String deviceType, JsonArray logoArray) {
        // Without a code no per-code folder can be built, so nothing is touched.
        if (TextUtils.isEmpty(code)) {
            LogUtil.warn(TAG, "clear error");
            return;
        }
        // 为空时直接删除该code下所有文件
        if (logoArray == null || logoArray.isJsonNull() || logoArray.isEmpty()) {
            FileUtil.deleteFolder(mDownloadHelper.getIllustrationFilePath(code));
            return;
        }
        // 用于存储下发配置下所有图片名(加上文件夹地址)的集合
        List<String> illustrationUrlList = new ArrayList<>();
        // 用于存储文件目录任何文件的集合
        List<File> filePathList = new ArrayList<>();
        // All six keys are read for every element, but the switch uses only those of the current
        // device type.
        for (JsonElement element : logoArray) {
            String oneScreenDark = getStringByJsonElement(element, "oneScreenDark");
            String oneScreenLight = getStringByJsonElement(element, "oneScreenLight");
            String moreScreenLight = getStringByJsonElement(element, "moreScreenLight");
            String moreScreenDark = getStringByJsonElement(element, "moreScreenDark");
            String padScreenDark = getStringByJsonElement(element, "padScreenDark");
            String padScreenLight = getStringByJsonElement(element, "padScreenLight");
            switch (deviceType) {
                case "moreScreen":
                    if (!TextUtils.isEmpty(oneScreenLight)) {
                        String filePath = mDownloadHelper.getFilePath(oneScreenLight, code, "oneScreen", "Light");
                        // Duplicate URLs across elements map to the same MD5-based path, so each
                        // path is stored once.
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    if (!TextUtils.isEmpty(oneScreenDark)) {
                        String filePath = mDownloadHelper.getFilePath(oneScreenDark, code, "oneScreen", "Dark");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    if (!TextUtils.isEmpty(moreScreenLight)) {
                        String filePath = mDownloadHelper.getFilePath(moreScreenLight, code, "moreScreen", "Light");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    if (!TextUtils.isEmpty(moreScreenDark)) {
                        String filePath = mDownloadHelper.getFilePath(moreScreenDark, code, "moreScreen", "Dark");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    // 判断文件夹中是否有多余文件
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "oneScreen", "Light")));
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "oneScreen", "Dark")));
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "moreScreen", "Light")));
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "moreScreen", "Dark")));
                    break;
                case "oneScreen":
                    if (!TextUtils.isEmpty(oneScreenDark)) {
                        String filePath = mDownloadHelper.getFilePath(oneScreenDark, code, "oneScreen", "Dark");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    if (!TextUtils.isEmpty(oneScreenLight)) {
                        String filePath = mDownloadHelper.getFilePath(oneScreenLight, code, "oneScreen", "Light");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    // 判断文件夹中是否有多余文件
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "oneScreen", "Light")));
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "oneScreen", "Dark")));
                    break;
                case "padScreen":
                    if (!TextUtils.isEmpty(padScreenDark)) {
                        String filePath = mDownloadHelper.getFilePath(padScreenDark, code, "padScreen", "Dark");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    if (!TextUtils.isEmpty(padScreenLight)) {
                        String filePath = mDownloadHelper.getFilePath(padScreenLight, code, "padScreen", "Light");
                        if (!illustrationUrlList.contains(filePath)) {
                            illustrationUrlList.add(filePath);
                        }
                    }
                    // 判断文件夹中是否有多余文件
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "padScreen", "Light")));
                    filePathList.addAll(FileUtil.getFlileList(mDownloadHelper.getIllustrationFilePath(code, "padScreen", "Dark")));
                    break;
                default:
                    break;
            }
        }
        // Nothing was listed in this code's folders, so nothing can be stale.
        if (filePathList.isEmpty()) {
            return;
        }
        // 删除冗余文件
        for (File file : filePathList) {
            // A file is kept only if its path string equals one built by getFilePath. For example,
            // after a URL changes, the old MD5-named file no longer matches and is deleted while
            // the new one is downloaded.
            if (!illustrationUrlList.contains(file.getPath())) {
                FileUtil.deleteFolder(file.getPath());
            }
        }
    }
}
