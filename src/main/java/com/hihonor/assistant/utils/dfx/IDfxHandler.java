package com.hihonor.assistant.utils.dfx;

import java.io.File;
import java.util.List;

/**
 * DfxHandler
 *
 */
public interface IDfxHandler {
    /**
     * onZipFinished
     */
    void onZipFinished();

    /**
     * 获取要上报的文件列表
     *
     * @return List<File>
     */
    List<File> getUploadFileList();
}
