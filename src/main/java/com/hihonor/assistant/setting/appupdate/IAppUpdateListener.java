package com.hihonor.assistant.setting.appupdate;

/**
 * Listener for app update related events
 */
public interface IAppUpdateListener {
    /**
     * Event completion callback
     */
    default void onEventComplete() {
    }

    /**
     * Check update completion callback
     *
     * @param appUpdateBean experience information about the new version of the application
     */
    default void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
    }

    /**
     * Call to start downloading and callback for installation
     *
     * @param errCode result code of the download and install request
     */
    default void startDownloadAndInstall(int errCode) {
    }

    /**
     * Callback after trying to turn on the system applications updater switch
     *
     * @param hasTryTurnOn whether users turn on or not
     */
    default void onCompleteTurnOnSystemAppsUpdaterSwitch(boolean hasTryTurnOn) {
    }

    /**
     * Rechecks the callback of the system applications updater switch
     *
     * @param isOpen whether the system applications updater switch is turned on
     */
    default void reCheckSystemAppsUpdaterSwitch(boolean isOpen) {
    }

    /**
     * The callbacks above are no-op defaults, so each caller overrides only the one its call
     * delivers. These are plain int constants stored in mCurrentState and compared with ==, so the
     * values must stay distinct.
     */
    @interface STATE {
        int INITIALIZED = 0;
        int RIGHT_NOW_UPDATE = 1;
        int TRY_TURN_ON = 2;
        int SWITCH_ON = 3;
        int SWITCH_OFF = 4;
    }
}
