package com.hihonor.assistant.pdk.clone;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * Per-business source of the URI strings to back up and to recover. A handler returns one of these
 * from getCloneStrategy.
 */
public interface BusinessCloneStrategy {

    /**
     * get backup data interface uri collection
     *
     * @param backup backup action
     * @param coreParam core parameters of clone
     * @return uris of the data to back up
     */
    ArrayList<String> getBackupUris(String backup, Bundle coreParam);

    /**
     * get recover data interface uri collection
     *
     * @param recover recover action
     * @param coreParam core parameters of clone
     * @return uris of the data to recover
     */
    ArrayList<String> getRecoverUris(String recover, Bundle coreParam);

}
