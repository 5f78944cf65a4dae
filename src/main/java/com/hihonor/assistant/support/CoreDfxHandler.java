/*
 * Builds a diagnostic upload file from the app's main shared-preferences XML. getUploadFileList
 * first copies that XML to a temporary file and records when the copy starts and ends. writeFile
 * then scans the copy and keeps entries whose key is in a fixed list, comes from the setting
 * profiles, or contains "_card_set_". Afterwards the copy is deleted. The copy and the times live
 * in instance fields, so backUpSharedPreference must run before writeFile. onZipFinished removes
 * the generated text file after packing.
 */
package com.hihonor.assistant.support;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.DateFormatUtil;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.dfx.IDfxHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * 核心配置项 dfx 采集
 *
 */
public class CoreDfxHandler implements IDfxHandler {

    private static final String TAG = "CoreDfxHandler";

    /**
     * Output text file under the app's files directory; onZipFinished deletes it.
     */
    private static final String FILE_NAME = "assistant_preference.txt";

    /**
     * Folder name that is joined to the data directory to find preference XML files, and passed to
     * FileUtil.deleteFile for the temporary copy.
     */
    private final String SHARED_PREFS_DIR = "/shared_prefs/";

    private final String TEMP_SP_FILE_NAME = "temp_com.hihonor.assistant_preferences";

    /**
     * Time the copy began, formatted with milliseconds and appended to the output.
     */
    private String mStartBackUpTm;

    /**
     * Time the copy finished, appended after the start time.
     */
    private String mEndBackUpTm;

    /**
     * Temporary copy set by backUpSharedPreference and read by writeFile.
     */
    private File mTempSpFile;

    @Override
    public List<File> getUploadFileList() {
        LogUtil.info(TAG, "getUploadFileList in");

        Context context = ContextUtils.getContext();
        List<File> uploadFiles = new ArrayList<>();

        // Every failure path returns an empty list, never null.
        if (context == null) {
            LogUtils.info(TAG, "getUploadFileList context is null");
            return uploadFiles;
        }

        // Without the copy writeFile has no source, so nothing is uploaded.
        if (!backUpSharedPreference(context)) {
            LogUtils.info(TAG, "backup fail, not upload");
            return uploadFiles;
        }

        ArrayList<String> prefKeys = getNeedKeys();
        File singleFile = writeFile(context, prefKeys);
        // The temporary copy is removed whether or not writeFile succeeded.
        FileUtil.deleteFile(context, SHARED_PREFS_DIR + TEMP_SP_FILE_NAME + ".xml");

        if (singleFile != null) {
            uploadFiles.add(singleFile);
        }

        return uploadFiles;
    }

    @Nullable
    private File writeFile(Context context, ArrayList<String> prefKeys) {
        // Removes any output left from an earlier run before writing.
        FileUtil.deleteFile(context, "/files/" + FILE_NAME);
        File singleFile = new File(ContextUtils.getContext().getFilesDir() + File.separator + FILE_NAME);
        // 上一条输出的配置项是否已结束，未结束时其后续行一并输出
        boolean isEntryClosed = true;
        FileWriter fw = null;
        PrintWriter pw = null;
        BufferedReader bd = null;
        FileReader fr = null;
        try {
            fw = new FileWriter(singleFile);
            pw = new PrintWriter(fw);
            fr = new FileReader(mTempSpFile);
            bd = new BufferedReader(fr);
            String line;
            while ((line = bd.readLine()) != null) {
                line = line.trim();
                // In preference XML the key is the first quoted value. For example, <boolean
                // name="k" value="true" /> split on quote marks gives fields[1] = "k". A line like
                // <map> has no quotes, so it yields one field and falls through.
                if (line.startsWith("<")) {
                    String[] fields = line.split("\"");
                    if (fields.length > 1 && (prefKeys.contains(fields[1]) || fields[1].contains("_card_set_"))) {
                        pw.println(line);
                        // An entry whose value spans lines, such as <string name="k">first, does
                        // not end with > on its first line. That leaves isEntryClosed false, so
                        // the following lines are copied until one ends with >, like
                        // second</string>.
                        isEntryClosed = line.endsWith(">");
                        continue;
                    }
                }
                // Lines of entries that were not selected, and structural lines such as <map>, are
                // dropped here.
                if (isEntryClosed) {
                    continue;
                }
                pw.println(line);
                isEntryClosed = line.endsWith(">");
            }
            // The copy times go after the entries, so the file shows when the snapshot was taken.
            pw.println("backUpStart = " + mStartBackUpTm);
            pw.println("backUpEnd = " + mEndBackUpTm);
            pw.flush();
            return singleFile;
        } catch (IOException e) {
            LogUtil.error(TAG, "writeFile exception");
            return null;
        } finally {
            FileUtil.close(fw);
            FileUtil.close(pw);
            FileUtil.close(fr);
            FileUtil.close(bd);
        }
    }

    @NonNull
    private ArrayList<String> getNeedKeys() {
        final ArrayList<String> prefKeys = new ArrayList<>();
        // These fixed keys are always included; profile keys are added after them.
        prefKeys.add("yoyo_agreemnt");
        prefKeys.add("yoyo_personalize");
        prefKeys.add("suggest_user_experience_enabled");
        List<SettingProfileInterface> list = SettingsProfileUtils.getSettingProfiles();
        LogUtil.info(TAG, "settingProfiles : " + list.size());
        list.forEach(profileInterface -> {
            List<String> values = profileInterface.getSettingsValues();
            // Index 0 of each profile's values is skipped and indexes 1 onward are added as keys.
            // For example, values [a, b, c] add b and c, and a one-element list adds nothing.
            if (values != null && values.size() > 1) {
                for (int index = 1; index < values.size(); ++index) {
                    prefKeys.add(values.get(index));
                }
            }
        });
        return prefKeys;
    }

    @Nullable
    private File getSharedPreferenceFile(@NonNull Context context, String fileName) {
        // The parent of the files directory is the app data directory, which holds the
        // shared_prefs folder.
        String dataDir = context.getFilesDir().getParent();
        if (!TextUtils.isEmpty(dataDir)) {
            String filePath = dataDir.concat(SHARED_PREFS_DIR)
                    .concat(fileName)
                    .concat(".xml");
            return new File(filePath);
        }
        return null;
    }

    private boolean backUpSharedPreference(Context context) {
        File originFile = getSharedPreferenceFile(context, "com.hihonor.assistant_preferences");
        mTempSpFile = getSharedPreferenceFile(context, TEMP_SP_FILE_NAME);
        // The temporary file is null only when the data directory path is empty.
        if (originFile == null || !originFile.exists() || mTempSpFile == null) {
            LogUtil.error(TAG, "origin file not exists");
            return false;
        }

        try {
            // Files.copy without options throws if the target exists, so an old copy is deleted
            // first.
            if (mTempSpFile.exists()) {
                mTempSpFile.delete();
            }
            mStartBackUpTm = DateFormatUtil.getFullDateWithMill(System.currentTimeMillis());
            Files.copy(originFile.toPath(), mTempSpFile.toPath());
            mEndBackUpTm = DateFormatUtil.getFullDateWithMill(System.currentTimeMillis());
            return true;
        } catch (IOException e) {
            LogUtil.error(TAG, "file backup exception");
            return false;
        }
    }

    @Override
    public void onZipFinished() {
        // Runs after packing; the temporary copy was already removed in getUploadFileList.
        FileUtil.deleteFile(ContextUtils.getContext(), "/files/" + FILE_NAME);
    }

}
