/*
 * Shows a full-screen activity without a title, whose only content is a dialog listing permissions
 * and what each one is used for, built from two string arrays. The dialog title gives the number
 * of entries through a plural resource. Dismissing the dialog or pressing its button finishes the
 * activity, and onDestroy cancels a dialog that is still showing. On the startup page, system bars
 * are hidden and the dialog is shown with the navigation bar hidden around the show call.
 */
package com.hihonor.assistant.setting.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.SimpleAdapter;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.R;
import com.hihonor.assistant.setting.utils.NavigationBarUtil;
import com.hihonor.assistant.setting.web.PrivacyUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 权限使用说明
 */
public class PermissionUsageActivity extends BaseFragmentActivity {
    public static final String TAG = "PermissionUsageActivity";

    // 系统UI套件提供的对话框主题
    private static final int DIALOG_THEME = 33951760;

    /**
     * Built by the first showDialog call and reused afterwards; set to null in onDestroy.
     */
    public AlertDialog mAlertDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 隐藏系统转场动画
        overridePendingTransition(0, 0);
        // Window features must be requested before any content is added; this activity never sets
        // a content view, so the dialog is all that appears.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
            LogUtil.info(TAG, "oobe status: hideBottomUImenu");
            ActivityUtil.hideSystemBars(getWindow());
        }
        showDialog();
        LogUtil.info(TAG, "onCreate");
    }

    /**
     * Pairs title[i] with content[i]. The content array needs at least as many entries as the
     * title array or the loop throws ArrayIndexOutOfBoundsException, and any extra content entries
     * are ignored.
     */
    public final ListAdapter initAdapter() {
        List<Map<String, String>> items = new ArrayList<>();
        String[] title = getResources().getStringArray(R.array.permissions_title);
        String[] content = getResources().getStringArray(R.array.permissions_content);
        for (int i = 0; i < title.length; i++) {
            Map<String, String> map = new HashMap<>();
            map.put("title", title[i]);
            map.put("summary", content[i]);
            items.add(map);
        }
        // The map key "title" fills permission_title and "summary" fills permission_content in
        // each row layout.
        return new SimpleAdapter(this, items,
                R.layout.dialog_permission_usage_item,
                new String[]{"title", "summary"},
                new int[]{R.id.permission_title, R.id.permission_content});
    }

    private void showDialog() {
        LogUtil.info(TAG, "showDialog in");
        // The dialog is built only once; later calls just show the existing one.
        if (mAlertDialog == null) {
            LogUtil.info(TAG, "mAlertDialog null");
            ListAdapter listAdapter = initAdapter();
            int count = listAdapter.getCount();
            LogUtil.info(TAG, "listAdapter count:" + count);
            AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, DIALOG_THEME));
            builder.setCustomTitle(setTitleView(count))
                    .setAdapter(listAdapter, null)
                    .setOnDismissListener(dialog -> {
                        LogUtil.info(TAG, "setOnDismissListener, dismiss");
                        finish();
                    })
                    .setNeutralButton(getString(R.string.privacy_dialog_permission_positive_button), (dialog, which) -> {
                        LogUtil.info(TAG, "setNeutralButton, dismiss");
                        // dismiss also fires the dismiss listener above, which calls finish as
                        // well.
                        dialog.dismiss();
                        finish();
                    });
            mAlertDialog = builder.create();
            // A transparent selector removes the pressed highlight from the rows.
            mAlertDialog.getListView().setSelector(android.R.color.transparent);
            Window window = mAlertDialog.getWindow();
            if (window != null) {
                window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                // Lets the dialog window extend into the display cutout along the short edges.
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
                window.setAttributes(layoutParams);
            }
            if (PrivacyUtil.isOnStartupPage(getBaseContext())) {
                LogUtil.info(TAG, "oobe status");
                // On the startup page the window is made non-focusable before show, the navigation
                // bar is hidden after show, and then focusability is restored; the return skips
                // the plain show below.
                NavigationBarUtil.focusNotAble(mAlertDialog.getWindow());
                mAlertDialog.show();
                NavigationBarUtil.hideNavigationBar(mAlertDialog.getWindow());
                NavigationBarUtil.clearFocusNotAble(mAlertDialog.getWindow());
                return;
            }
        }
        mAlertDialog.show();
    }

    public final View setTitleView(int count) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_permission_title, null);
        HwTextView textView = view.findViewById(R.id.permission_dialog_title);
        // count is passed twice: once to choose the plural form and once as the format argument.
        String title = getResources().getQuantityString(R.plurals.dialog_permission_count_title, count, count);
        textView.setText(title);
        return view;
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy in");
        // cancel also fires the dismiss listener, so finish is called during destruction as well.
        if (mAlertDialog != null && mAlertDialog.isShowing()) {
            mAlertDialog.cancel();
        }
        // Cleared so the activity no longer holds the dialog once it is destroyed.
        mAlertDialog = null;
        super.onDestroy();
    }

    @Override
    public boolean isRejected() {
        return false;
    }
}
