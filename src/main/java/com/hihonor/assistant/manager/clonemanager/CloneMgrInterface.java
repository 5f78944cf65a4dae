package com.hihonor.assistant.manager.clonemanager;

import android.os.Bundle;

/**
 * Clone phase callbacks. Each receives the operation string and the extra message of the call.
 * CloneManager returns null from both complete callbacks and from handleCloneStart for any
 * operation other than "restore".
 */
public interface CloneMgrInterface {
    /**
     * notify Cloud three generation backup and restore starts
     *
     * @param arg    operation method of CloneManager
     * @param extras extra message
     * @return Bundle
     */
    Bundle handleCloneStart(String arg, Bundle extras);

    /**
     * notify Cloud three backups completed and data process needs to be processed
     *
     * @param arg    operation method of CloneManager
     * @param extras extra message
     * @return Bundle
     */
    Bundle handleBackupComplete(String arg, Bundle extras);

    /**
     * notify Cloud three recovery completed and data process needs to be processed
     *
     * @param arg    operation method of CloneManager
     * @param extras extra message
     * @return Bundle
     */
    Bundle handleRecoverComplete(String arg, Bundle extras);

    /**
     * check whether the back up data needs to be backed up and return the data that needs to be
     * backed up URI information
     *
     * @param arg    operation method of CloneManager
     * @param extras extra message
     * @return Bundle
     */
    Bundle handleBackupQuery(String arg, Bundle extras);

    /**
     * check whether the recovery data needs to be restored and return the URI information of the
     * Ability that needs to be restored
     *
     * @param arg    operation method of CloneManager
     * @param extras extra message
     * @return Bundle
     */
    Bundle handleRecoverStart(String arg, Bundle extras);
}
