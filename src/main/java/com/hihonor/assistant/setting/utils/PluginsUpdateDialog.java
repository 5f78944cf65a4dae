/*
 * Builds an update-prompt dialog builder that describes one or two plugins. It inflates a layout
 * chosen by the list size and fills the name, version and size text views from the first plugin.
 * When exactly two plugins are given, it also fills a second row. Display names come from
 * getPluginName and sizes from getPackageSizeInMB.
 */
package com.hihonor.assistant.setting.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.hihonor.android.app.pluginmanager.AppPluginInfo;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.List;
import java.util.Locale;

public class PluginsUpdateDialog {
    public static AlertDialog.Builder getPluginsUpdateDialog(List<AppPluginInfo> appPluginInfos, Context context) {
        // The list must hold at least one plugin, since get(0) is read unconditionally. The layout
        // inflated first is kept only for a list of exactly two; any other size replaces it with
        // the single-row layout.
        View dialogViewUpdate = LayoutInflater.from(context).inflate(2131493043, null);
        if (appPluginInfos.size() != 2) {
            dialogViewUpdate = LayoutInflater.from(context).inflate(2131493042, null);
        }
        // The second constructor argument is a theme resource applied to the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, 33948078).setView(dialogViewUpdate);

        HwTextView mNameTextView1 = dialogViewUpdate.findViewById(2131298279);
        HwTextView mVersionTextView1 = dialogViewUpdate.findViewById(2131299316);
        HwTextView mSizeTextView1 = dialogViewUpdate.findViewById(2131298621);
        mNameTextView1.setText(getPluginName(appPluginInfos.get(0).pluginName));
        mVersionTextView1.setText(context.getString(2131823469, String.valueOf(appPluginInfos.get(0).versionCode)));
        mSizeTextView1.setText(context.getString(2131821971, getPackageSizeInMB(appPluginInfos.get(0).packageSize)));
        // For two plugins, the first row's version and size are rewritten with the alternate
        // format strings, so both rows use the same formats.
        if (appPluginInfos.size() == 2) {
            mSizeTextView1.setText(context.getString(2131821972, getPackageSizeInMB(appPluginInfos.get(0).packageSize)));
            mVersionTextView1.setText(context.getString(2131823470, String.valueOf(appPluginInfos.get(0).versionCode)));
            HwTextView mNameTextView2 = dialogViewUpdate.findViewById(2131298280);
            HwTextView mVersionTextView2 = dialogViewUpdate.findViewById(2131299317);
            HwTextView mSizeTextView2 = dialogViewUpdate.findViewById(2131298623);
            mNameTextView2.setText(getPluginName(appPluginInfos.get(1).pluginName));
            mSizeTextView2.setText(context.getString(2131821972, getPackageSizeInMB(appPluginInfos.get(1).packageSize)));
            mVersionTextView2.setText(context.getString(2131823470, String.valueOf(appPluginInfos.get(1).versionCode)));
        }
        return alertDialogBuilder;
    }

    /**
     * Maps the two known plugin identifiers to display strings taken from the application context.
     * Any other name is returned unchanged.
     */
    public static String getPluginName(String pluginName) {
        Context context = ContextUtils.getContext();
        if (pluginName.equals("yoyo")) {
            return context.getString(2131820671);
        } else if (pluginName.equals("yoyocardstack")) {
            return context.getString(2131820781);
        }
        return pluginName;
    }

    /**
     * Converts bytes to megabytes by dividing twice by 1024 and prints two decimals under
     * Locale.ROOT, so the separator is always a dot. For example, 1572864 bytes gives 1.50 MB.
     */
    public static String getPackageSizeInMB(long packageSizeInBytes) {
        double sizeInMB = (packageSizeInBytes / 1024.0 / 1024.0);
        return String.format(Locale.ROOT, "%.2f MB", sizeInMB);
    }

}
