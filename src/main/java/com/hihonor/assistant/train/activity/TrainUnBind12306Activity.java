/*
 * Lets the user remove the 12306 binding from a screen marked secure. A tap first checks the
 * stored bind status. It then asks for confirmation, and only after confirmation, with a network
 * connection, does it send an unbind message through BrainMessageSender. The reply arrives in a
 * callback that posts toasts and button updates to the UI thread. A result code of "1" records the
 * unbind locally and closes the task, while any other code or a timeout restores the button so the
 * user can try again.
 */
package com.hihonor.assistant.train.activity;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import java.util.HashMap;
import java.util.Map;

public class TrainUnBind12306Activity extends BaseFragmentActivity {
    public static final String TAG = "TrainUnBind12306Activity";

    public HwToolbar toolbar;

    public HwButton unbindButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays; it is
        // added before any content is inflated.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Portrait always uses the fold layout. Landscape uses it only on foldables that support
        // split display and are not flip devices, and otherwise uses the land layout. Both layouts
        // must define toolbar, tv_account, account_info and unbind_button, because they are looked
        // up unconditionally.
        if (IaUtils.isLandscape()) {
            if (CommonLibTools.isSupportFold()
                    && CommonLibTools.isDisplaySupportSplit() && !CommonLibTools.isHonorFlipDevice()) {
                setContentView(R.layout.activity_train_unbind_12306_fold);
            } else {
                setContentView(R.layout.activity_train_unbind_12306_land);
            }
        } else {
            setContentView(R.layout.activity_train_unbind_12306_fold);
        }
        // initView must run before initData, which sets the title on the toolbar field that
        // initView assigns.
        initView();
        initData();
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        initLoadingRl();
    }

    private void initData() {
        toolbar.setTitle(getString(R.string.train_unbind_input_title));
        // Installing the toolbar as the action bar is what lets the up arrow deliver
        // android.R.id.home to onOptionsItemSelected.
        this.setActionBar(toolbar);
        ActionBar actionBar = this.getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    private void initLoadingRl() {
        // The account rows are hidden here, leaving only the button.
        findViewById(R.id.tv_account).setVisibility(View.GONE);
        findViewById(R.id.account_info).setVisibility(View.GONE);
        unbindButton = findViewById(R.id.unbind_button);
        unbindButton.setOnClickListener(v -> {
            TrainReportUtil.reportEnterBindOrUnbindPageBehavior("clickUnbind");
            // 查询绑定状态，若未绑定，则不处理
            int bindStatus = TrainUtil.get12306BindStatus();
            if (bindStatus == 3) {
                ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_success_text));
                finishAndRemoveTask();
                return;
            }
            // 33947691: system dialog theme
            AlertDialog.Builder unbindDialog = new AlertDialogBuilder(this, 33947691);
            unbindDialog.setTitle(R.string.train_unbind_dialog_content);
            unbindDialog.setMessage(R.string.train_unbind_dialog_text);
            unbindDialog.setNegativeButton(R.string.cancel,
                    (dialog, which) -> {});
            // The network is checked only after the user confirms. With no connection, a toast is
            // shown and the button stays enabled with its normal label.
            unbindDialog.setPositiveButton(R.string.unbind_ok, ((dialogInterface, i) -> {
                // 检查网络连通性
                if (!NetworkUtil.isConnectNetwork()) {
                    ToastUtils.show(ContextUtils.getContext(), R.string.no_network_connection);
                    unbindButton.setWaitingEnable(false, getString(R.string.unbind_button));
                    return;
                }
                // The button stays in its waiting state, showing the loading label, until a
                // callback resets it or the activity finishes.
                unbindButton.setWaitingEnable(true, getString(R.string.unbind_loading_title));
                BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAIN_UNBIND_12306", "TrainBusinessAsm",
                        new HashMap<>(), new BrainMessageSender.MsgCallback() {
                            @Override
                            public void onResult(Map<String, Object> callbackData) {
                                // String.valueOf turns a missing key into "null", so a reply
                                // without resultCode takes the failure branch instead of throwing.
                                String resultCode = String.valueOf(callbackData.get("resultCode"));
                                String resultMessage = String.valueOf(callbackData.get("resultMessage"));
                                LogUtil.info(TAG, "unBind12306 %s %s", resultCode, resultMessage);
                                if ("1".equals(resultCode)) {
                                    TrainUtil.save12306Unbind();
                                    // The toast and finish are posted with runOnUiThread, so they
                                    // run on the main thread whichever thread delivers the
                                    // callback.
                                    runOnUiThread(() -> {
                                        // 12306取消绑定成功
                                        ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_success_text));
                                        finishAndRemoveTask();
                                    });
                                } else {
                                    runOnUiThread(() -> {
                                        ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_failed_text));
                                        unbindButton.setWaitingEnable(false, getString(R.string.unbind_button));
                                    });
                                }
                            }

                            @Override
                            public void onTimeout() {
                                LogUtil.warn(TAG, "unBind12306 onTimeout");
                                runOnUiThread(() -> {
                                    ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_failed_text));
                                    unbindButton.setWaitingEnable(false, getString(R.string.unbind_button));
                                });
                            }
                        });
            }));
            AlertDialog unbindDialogBuild = unbindDialog.create();
            unbindDialogBuild.show();
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow closes the task, but returning true marks every item as handled.
        if (id == android.R.id.home) {
            finishAndRemoveTask();
        }
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The entry is reported on every resume, so returning from another screen counts as a new
        // entry.
        TrainReportUtil.reportEnterBindOrUnbindPageBehavior("enterUnbind");
    }
}
