/*
 * Sets the background on a view or RemoteViews of type T. The shorter overloads pass null for the
 * image file and 0 for any missing background color id or corner mode, so every call ends in the
 * one abstract seven-argument method.
 */
package com.hihonor.assistant.cardtemplateplugin.base;

import java.io.File;

/**
 * 装饰者基类
 *
 */
public abstract class BaseTransModeDecorator<T> {
    public void setBackground(T viewOrRemoteViews, boolean isDarkMode, int transPercent, int bagPercent) {
        setBackground(viewOrRemoteViews, isDarkMode, transPercent, bagPercent, null, 0, 0);
    }

    public void setBackground(T viewOrRemoteViews, boolean isDarkMode, int transPercent, int bagPercent, int bgColorId) {
        setBackground(viewOrRemoteViews, isDarkMode, transPercent, bagPercent, null, bgColorId, 0);
    }

    public void setBackground(T viewOrRemoteViews, boolean isDarkMode, int transPercent, int bagPercent, int bgColorId, int cornerMode) {
        setBackground(viewOrRemoteViews, isDarkMode, transPercent, bagPercent, null, bgColorId, cornerMode);
    }

    public abstract void setBackground(T viewOrRemoteViews, boolean isDarkMode, int transPercent, int bagPercent, File bagImageFile, int bgColorId, int cornerMode);

}
