/*
 * Unbinds train accounts from a screen marked secure. A tap with network runs a CP-OAuth, OAuth
 * and bind handler chain through AccountHandlerManager, and at the same time starts a Handler that
 * polls the bind status stored in TrainMmkvManager. Results come back as TrainMessageEvents
 * delivered on the main thread. A what of 1000 supplies account data for a second chain built on
 * UnbindCpHandler, 1001 stops polling, and any other value closes the task. Polling ends in
 * success once the stored status is 3, or in failure after a final server query. The event
 * subscription is added in onCreate and removed in onDestroy.
 */
package com.hihonor.assistant.train.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.handler.AccountHandlerManager;
import com.hihonor.assistant.train.business.handler.BindHandler;
import com.hihonor.assistant.train.business.handler.CpOauthHandler;
import com.hihonor.assistant.train.business.handler.OauthHandler;
import com.hihonor.assistant.train.business.handler.UnbindCpHandler;
import com.hihonor.assistant.train.model.DeepLinkInfo;
import com.hihonor.assistant.train.model.TrainMessageEvent;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainAccountInfoUtil;
import com.hihonor.assistant.train.utils.TrainCloudConfigUtil;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.cloudservice.common.internal.CloudAccount;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TrainUnBindActivity extends BaseFragmentActivity {

    public static final String TAG = "TrainUnBindActivity";

    /**
     * This is the only what code handled by the polling handler; removeMessages uses it to cancel
     * pending polls.
     */
    public static final int MSG_UNBIND_POLLING = 2;

    // 轮询查询状态最大次数
    public static final int QUERY_SPIN_THRESHOLD = 12;

    /**
     * Number of the poll being handled, reset to 1 on each tap. Polls 1 to 11 run 5 s apart, so
     * poll 12 runs 60 s after the tap and triggers a server query, and poll 13 at 70 s is the
     * last.
     */
    public int pollingNum = 1;

    public HwToolbar toolbar;

    public HwButton unbindButton;

    /**
     * Holds the last status seen. It starts at 0, so the first tap always proceeds, and it is
     * updated by each poll and by the server-query callback.
     */
    public int bindState;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity,
     * which is the main thread, so the polls can touch views directly.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_UNBIND_POLLING) {
                // Each poll re-reads storage instead of trusting the field, so a status saved by
                // the query callback is picked up on the next run.
                bindState = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
                if (bindState == 3) {
                    LogUtil.info(TAG, "unbind success");
                    ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_success_text));
                    unbindButton.setWaitingEnable(false, getString(R.string.train_cp_unbind_success_text));
                    if (TrainCloudConfigUtil.isSupport12306()) {
                        TrainUtil.saveAbandonedGuotie();
                    }
                    finishAndRemoveTask();
                } else if (pollingNum == QUERY_SPIN_THRESHOLD) {
                    LogUtil.info(TAG, "timeout to query cp bindState");
                    TrainAccountInfoUtil.queryBindStatus(true, true, new BrainMessageSender.MsgCallback() {
                        @Override
                        public void onResult(Map<String, Object> callbackData) {
                            LogUtil.info(TAG, "timeout query call back:  " + callbackData);
                            // Only an Integer state is accepted. Null data or any other type
                            // leaves both the field and storage unchanged, so the final poll sees
                            // the old value.
                            if (callbackData != null && callbackData.get("state") instanceof Integer) {
                                bindState = (Integer) callbackData.get("state");
                                TrainMmkvManager.getInstance().saveBindStatus("train_bind_state", bindState);
                                if (bindState == 3 && TrainCloudConfigUtil.isSupport12306()) {
                                    TrainUtil.saveAbandonedGuotie();
                                }
                            }
                        }
                    });
                    // Stepping past the threshold makes the next poll the final one, and the 10 s
                    // delay gives the query extra time to answer.
                    pollingNum++;
                    this.sendEmptyMessageDelayed(MSG_UNBIND_POLLING, 10000);
                } else {
                    // Past the threshold, no further message is scheduled; the failure toast ends
                    // polling and re-enables the button.
                    if (pollingNum > QUERY_SPIN_THRESHOLD) {
                        LogUtil.info(TAG, "query state callback timeout,unbind failed");
                        ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_failed_text));
                        unbindButton.setWaitingEnable(false, getString(R.string.train_cp_unbind_success_text));
                    } else {
                        pollingNum++;
                        this.sendEmptyMessageDelayed(MSG_UNBIND_POLLING, 5000);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Uses the same layout rule as the 12306 screen; both layouts must contain account_phone
        // and unbind_button.
        if (IaUtils.isLandscape()) {
            if (CommonLibTools.isSupportFold()
                    && CommonLibTools.isDisplaySupportSplit() && !CommonLibTools.isHonorFlipDevice()) {
                setContentView(R.layout.activity_train_unbind_fold);
            } else {
                setContentView(R.layout.activity_train_unbind_land);
            }
        } else {
            setContentView(R.layout.activity_train_unbind_fold);
        }
        initView();
        initData();
        // Registration is skipped when the activity is already registered on the default bus.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBusInstance.getInstance().register(this);
        }
    }

    private void initView() {
        toolbar = findViewById(R.id.toolbar);
        initLoadingRl();
    }

    private void initData() {
        toolbar.setTitle(getString(R.string.train_unbind_input_title));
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
        HwTextView phoneTv = findViewById(R.id.account_phone);
        // This placeholder text is replaced by the masked phone once event 1000 arrives.
        phoneTv.setText(getString(R.string.train_unbind_account_original));
        unbindButton = findViewById(R.id.unbind_button);
        unbindButton.setOnClickListener(v -> {
            // 查询绑定状态，若未绑定，则不处理
            if (bindState == 3) {
                ToastUtils.show(ContextUtils.getContext(), getString(R.string.train_unbind_success_text));
                return;
            }
            // 检查网络连通性
            if (!NetworkUtil.isConnectNetwork()) {
                ToastUtils.show(ContextUtils.getContext(), R.string.no_network_connection);
                unbindButton.setWaitingEnable(false, getString(R.string.unbind_button));
                return;
            }
            unbindButton.setWaitingEnable(true, getString(R.string.unbind_loading_title));
            // initRoot and addNextHandler build the chain in order, and start() runs it from the
            // CP OAuth handler.
            AccountHandlerManager.initRoot(new CpOauthHandler(true, true))
                .addNextHandler(new OauthHandler(false))
                .addNextHandler(new BindHandler());
            AccountHandlerManager.start();
            // Polling starts regardless of the chain's progress. Event 1001 or a deeplink code
            // other than "0" cancels it. Each tap counts its polls from the first again.
            pollingNum = 1;
            this.handler.sendEmptyMessageDelayed(MSG_UNBIND_POLLING, 5000);
        });
    }

    /**
     * 授权登录成功获取回调消息
     *
     * @param event 事件消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(TrainMessageEvent event) {
        LogUtil.info(TAG, "handle message event, what = %s", event.getWhat());
        switch (event.getWhat()) {
            case 1000:
                handleUnBindSuccess(event);
                break;
            case 1001:
                unbindButton.setWaitingEnable(false, getString(R.string.train_cp_unbind_success_text));
                handler.removeMessages(MSG_UNBIND_POLLING);
                break;
            default:
                // Any what other than 1000 or 1001 closes the task, even while polling is pending.
                finishAndRemoveTask();
        }
    }

    /**
     * 分别获取两个CP账号信息，调用接口解绑
     *
     * @param event 事件
     */
    public final void handleUnBindSuccess(TrainMessageEvent event) {
        // The unchecked cast expects a map carrying "phone", "cpAccount" and "yoyoAccount"; a null
        // object only logs the problem.
        Map<String, String> accountList = (Map<String, String>) event.getObj();
        if (accountList != null) {
            HwTextView phoneTv = findViewById(R.id.account_phone);
            phoneTv.setText(TrainUtil.maskHeard(accountList.get("phone")));
            // 解绑CP账号
            AccountHandlerManager.initRoot(new UnbindCpHandler(new BrainMessageSender.MsgCallback() {
                @Override
                public void onResult(Map<String, Object> callbackData) {
                    LogUtil.info(TAG, "authService stopSelf:%s", callbackData);
                    if (callbackData == null || callbackData.isEmpty()) {
                        ToastUtils.show(ContextUtils.getContext(), R.string.no_network_connection);
                        return;
                    }
                    handlerCallback(callbackData, "");
                }
            }));
            String cpAccountJson = accountList.get("cpAccount");
            String hnidAccountJson = accountList.get("yoyoAccount");
            // JSON that fails to parse becomes null, and those nulls are passed to start
            // unchanged.
            CloudAccount cpAccount = JsonUtil.jsonToBean(cpAccountJson, CloudAccount.class).orElse(null);
            CloudAccount hnidAccount = JsonUtil.jsonToBean(hnidAccountJson, CloudAccount.class).orElse(null);
            AccountHandlerManager.start(cpAccount, hnidAccount);
        } else {
            LogUtil.info(TAG, "map is null");
        }
    }

    /**
     * Reads "data" as a JSON string and ignores any other type. Code "0" leaves polling running,
     * so the stored status decides the outcome.
     */
    private void handlerCallback(Map<String, Object> callbackData, String deeplink) {
        LogUtil.info(TAG, "brain bind callback");
        Object objResponse = callbackData.get("data");
        if (objResponse instanceof String) {
            LogUtil.info(TAG, objResponse.toString());
            Optional.of((String) objResponse).flatMap(json -> JsonUtil.jsonToBean(json, DeepLinkInfo.class)).ifPresent(info -> {
                // Any code other than "0" shows the network toast, stops polling and re-enables
                // the button, as event 1001 does.
                if (!TextUtils.equals(info.getCode(), "0")) {
                    LogUtil.info(TAG, "get deeplink fail, not need event");
                    ToastUtils.show(ContextUtils.getContext(), R.string.no_network_connection);
                    unbindButton.setWaitingEnable(false, getString(R.string.train_cp_unbind_success_text));
                    handler.removeMessages(MSG_UNBIND_POLLING);
                }
            });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Only the up arrow closes the task; every item is reported as handled.
        if (id == android.R.id.home) {
            finishAndRemoveTask();
        }
        return true;
    }

    @Override
    public void onDestroy() {
        LogUtil.info(TAG, "onDestroy");
        super.onDestroy();
        // The check mirrors the registration guard in onCreate, so unregistering happens only when
        // registration took place.
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }
}
