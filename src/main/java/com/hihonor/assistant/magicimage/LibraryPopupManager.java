/*
 * Process-wide holder for one flag that tells whether the image popup window is showing; every
 * caller reads and writes it through the lazily created singleton.
 */
package com.hihonor.assistant.magicimage;

/**
 * magicimage弹窗管理类
 */
public class LibraryPopupManager {

    public volatile static LibraryPopupManager instance;

    public boolean isShowWindow = false;

    public static LibraryPopupManager getInstance() {
        // Double-checked locking: because the field is volatile, callers after the first can skip
        // the lock once the instance is set.
        if (instance == null) {
            synchronized (LibraryPopupManager.class) {
                if (instance == null) {
                    instance = new LibraryPopupManager();
                }
            }
        }
        return instance;
    }

    public boolean getShowWindow() {
        return isShowWindow;
    }

    public void setShowWindow(boolean showWindow) {
        isShowWindow = showWindow;
    }
}
