/*
 * Supplies a diagnostic upload. It dumps every row of the card-sort database to a JSON file in the
 * app's files directory and returns that file, then deletes the file once the caller has zipped
 * it. getUploadFileList must run before onZipFinished for the file to exist. Both methods return
 * quietly when no Context is available.
 */
package com.hihonor.assistant.cardsortmgr.widget;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.assistant.cardsortmgr.database.CardSortDBUtils;
import com.hihonor.assistant.cardsortmgr.database.entity.CardSortEntity;
import com.hihonor.assistant.cardsortmgr.helper.LogUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.dfx.IDfxHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 卡片数据库上传
 */
public class CardDfxHandler implements IDfxHandler {
    public static final String TAG = "CardDfxHandler";
    public static final String FILE_NAME_CARD = "cardDbLog.json";

    @Override
    @NonNull
    public List<File> getUploadFileList() {
        LogUtils.info(TAG, "getUploadFileList in");
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtils.info(TAG, "getUploadFileList context is null");
            return new ArrayList<>();
        }
        List<CardSortEntity> listCardSortEntity = CardSortDBUtils.getInstance(context).getCardSortDao().queryAllCards();
        // extras6 is blanked on each entity before serialization, so that field never reaches the
        // uploaded JSON. This changes the queried objects in place.
        listCardSortEntity.forEach(cardSortEntity -> cardSortEntity.setExtras6(""));
        String fileStr = JsonUtil.beanToJson(listCardSortEntity);

        String fileName;
        try {
            fileName = context.getFilesDir().getCanonicalPath()
                    + File.separator + FILE_NAME_CARD;
        } catch (IOException e) {
            LogUtils.info(TAG, "getUploadFileList IOException");
            // A failed path lookup passes a null name to saveFileWithString. If it returns null,
            // the method falls through to the empty list.
            fileName = null;
        }
        File dbFile = FileUtil.saveFileWithString(fileName, fileStr);

        if (dbFile != null) {
            List<File> fileList = new ArrayList<>();
            fileList.add(dbFile);
            return fileList;
        }

        return new ArrayList<>();
    }

    @Override
    public void onZipFinished() {
        Context context = ContextUtils.getContext();
        if (context == null) {
            LogUtils.info(TAG, "getUploadFileList context is null");
            return;
        }
        // Removes the JSON written by getUploadFileList, found through the files subdirectory and
        // FILE_NAME_CARD.
        FileUtil.deleteFile(context, "/files/" + FILE_NAME_CARD);
    }
}
