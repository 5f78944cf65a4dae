/*
 * Shows a bind screen whose single button checks the network, reports the attempt and asks
 * AccountHelper whether the user is signed in. If the user is signed in, the button sends a bind
 * message, jumps through TrainJumpUtils and ends the task. Otherwise an AccountLoginHandler chain
 * starts, and its outcome returns later as a TrainMessageEvent on the event bus. messageEvent
 * handles that reply on the main thread, so the bus registration made in onCreate and dropped in
 * onDestroy must last through the login. A stored flag marks entry from a first-time settings
 * jump; it changes the reports sent on open and where the up arrow leads.
 */
package com.hihonor.assistant.train.activity;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.AccountLoginHandler;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.model.TrainMessageEvent;
import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainJumpUtils;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwbutton.widget.HwButton;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainBind12306Activity extends BaseFragmentActivity {
    public static final String TAG = "TrainBind12306Activity";

    /** 12306应用未安装或版本不满足时延迟跳转的时间 */
    public static final long JUMP_DELAY_TIME = 1000;

    public HwButton bindButton;

    public HwToolbar toolbar;

    /**
     * Source tag sent with the bind report. It falls back to "setting" when the intent has none,
     * and stays null when there is no intent.
     */
    public String mClickSource;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        if (TrainMmkvManager.getInstance().decodeBoolean("key_is_from_first_setting_page_jump",
                false)) {
            TrainReportUtil.reportAuthLogin("4", "");
            TrainReportUtil.reportClickBind(3);
        }
        // FLAG_SECURE keeps the window's contents out of screenshots and off non-secure displays.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Portrait screens share the dense layout with landscape fold screens that support split
        // display and are not flip devices. Every other landscape screen uses the middle layout.
        if (IaUtils.isLandscape()) {
            // 支持分屏的折叠屏横屏时与竖屏使用相同布局
            if (CommonLibTools.isSupportFold()
                    && CommonLibTools.isDisplaySupportSplit()
                    && !CommonLibTools.isHonorFlipDevice()) {
                setContentView(HR.layout.activity_train_bind_12306_dense);
            } else {
                setContentView(HR.layout.activity_train_bind_12306_middle);
            }
        } else {
            setContentView(HR.layout.activity_train_bind_12306_dense);
        }
        initView();
        initData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusInstance.getInstance().register(this);
        }
    }

    private void initView() {
        toolbar = findViewById(HR.id.setting_toolbar);
        // initData reads toolbar, so initView must run first.
        initLoadingRl();
    }

    private void initData() {
        // 设置标题和返回键
        toolbar.setTitle(getString(HR.string.train_bind_12306));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }

        // 获取绑定来源
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.info(TAG, "intent is null");
            return;
        }

        mClickSource = intent.getStringExtra("clickSource");
        if (TextUtils.isEmpty(mClickSource)) {
            mClickSource = "setting";
        }
        LogUtil.info(TAG, "mClickSource : %s", mClickSource);
    }

    private void initLoadingRl() {
        findViewById(HR.id.loading_rl).setVisibility(View.GONE);

        bindButton = findViewById(HR.id.bindingBtn);
        bindButton.setOnClickListener(
                view -> {
                    // 绑定页面按钮行为
                    TrainReportUtil.reportEnterBindOrUnbindPageBehavior("clickBind");

                    // 无网络时提示并恢复按钮
                    if (!NetworkUtil.isConnectNetwork()) {
                        // The button is reset before it has entered its waiting state, so the user
                        // can simply tap again.
                        LogUtil.warn(TAG, "network not connective when click");
                        ToastUtils.show(ContextUtils.getContext(), HR.string.train_bad_network);
                        bindButton.setWaitingEnable(false, getString(HR.string.train_bind));
                        return;
                    }

                    // 上报用户点击绑定（包括未登录用户）
                    TrainReportUtil.reportJumpToBind(mClickSource);
                    TrainReportUtil.reportAuthLogin("1", ""); // 用户开始登陆

                    // 按钮显示绑定中状态
                    bindButton.setWaitingEnable(true, getString(HR.string.train_binding));
                    AccountHelper.isLogin(
                            (isLogin, code) -> {
                                LogUtil.info(TAG, "handleResult isLogin:%s", isLogin);
                                if (!isLogin) {
                                    // When the user is not signed in, the login flow runs
                                    // elsewhere and its result comes back through messageEvent.
                                    AccountHandlerManager.initRoot(new AccountLoginHandler(true));
                                    AccountHandlerManager.start();
                                } else {
                                    BrainMessageSender.getInstance()
                                            .send(
                                                "com.hihonor.assistant.TRAIN_BIND_12306",
                                                "TrainBusinessAsm",
                                                new HashMap<>(),
                                                null);
                                    // When the user is signed in, the bind message goes out with
                                    // an empty map and no callback, and the task is removed right
                                    // after the jump.
                                    TrainJumpUtils.jump12306BindPage();
                                    finishAndRemoveTask();
                                }
                            });
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(TrainMessageEvent event) {
        LogUtil.info(TAG, "handle message event, what = %s", event.getWhat());
        switch (event.getWhat()) {
            case 1000:
                // 登录成功
                BrainMessageSender.getInstance()
                        .send(
                                "com.hihonor.assistant.TRAIN_BIND_12306",
                                "TrainBusinessAsm",
                                new HashMap<>(),
                                null);
                // If the package check fails, the jump is posted to run JUMP_DELAY_TIME ms later
                // on the button's handler, while finishAndRemoveTask below runs at once.
                if (CommonLibTools.isInstallApp("com.MobileTicket", 275)) {
                    TrainJumpUtils.jump12306BindPage();
                } else {
                    bindButton.postDelayed(
                            TrainJumpUtils::jump12306BindPage, JUMP_DELAY_TIME);
                }
                finishAndRemoveTask();
                break;
            case 1001:
                // 登录失败
                bindButton.setWaitingEnable(false, getString(HR.string.train_bind));
                break;
            // Any event code other than the two handled ones also ends the task.
            default:
                finishAndRemoveTask();
                break;
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }

    /** 标题栏点击（返回）处理 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Entry from the first-time settings jump is cleared on the way out, and the user is
            // sent to TrainSwitchSettingActivity instead of the screen just closing.
            if (TrainMmkvManager.getInstance().decodeBoolean("key_is_from_first_setting_page_jump",
                    false)) {
                TrainMmkvManager.getInstance().encode("key_is_from_first_setting_page_jump", false);
                startActivity(new Intent(this, TrainSwitchSettingActivity.class));
            }
            finishAndRemoveTask();
        }
        // Returns true for every item, but only the up arrow acts.
        return true;
    }

    @Override
    public void onResume() {
        // The stay report is sent on every resume, including a return from another screen.
        super.onResume();
        // 页面停留行为
        TrainReportUtil.reportEnterBindOrUnbindPageBehavior("enterBind");
    }
}
