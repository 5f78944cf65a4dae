/*
 * Shows a page where the user can unbind a playback space, then polls a remote service until the
 * saved bind status settles. A button click checks the network and opens a confirm dialog. On
 * confirm, sendUnbindMsg runs an account chain, sends the unbind request and schedules a status
 * query five seconds later. UnbindHandler runs the rest on the thread that created it:
 * MSG_GET_BIND_STATUS calls getBrainBindStatus, which saves the result and posts 9010; 9010 reads
 * the saved status and closes the page, shows a toast, or queries once more. isUnbinding, mUserId
 * and mAccessToken are shared by these steps, block back and up navigation while set, and are kept
 * across configuration changes through the saved-state bundle.
 */
package com.hihonor.assistant.movie.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.columnsystem.HwColumnSystem;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.movie.business.account.MovieGetAccountHandler;
import com.hihonor.assistant.movie.business.account.base.AccountHandlerManager;
import com.hihonor.assistant.movie.business.account.base.OauthHandler;
import com.hihonor.assistant.movie.event.MovieMessageEvent;
import com.hihonor.assistant.movie.model.DeepLinkInfo;
import com.hihonor.assistant.movie.report.MovieAiReportUtils;
import com.hihonor.assistant.movie.report.MovieHiViewReportUtil;
import com.hihonor.assistant.movie.support.MovieBindStatusUtil;
import com.hihonor.assistant.movie.support.MovieJumpManager;
import com.hihonor.assistant.movie.support.MovieMmkvManager;
import com.hihonor.assistant.movie.support.MovieSendToBrainManager;
import com.hihonor.assistant.movie.utils.MovieMaskUtil;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 播放设备管理解绑页面
 */
public class MovieUnbindActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "MovieUnbindActivity";

    /**
     * What-code for the delayed status query. It is removed whenever message 9010 settles on
     * status 1 or 2, so a queued poll cannot fire after the result is already known.
     */
    public static final int MSG_GET_BIND_STATUS = 0x2333;

    /**
     * Failed queries are retried while the counter is at most this value. With 3, the first query
     * and three retries run, and the fourth failure forces status 2.
     */
    public static final int GET_BIND_STATUS_FAIL_MAX = 3;

    /**
     * Number of columns whose combined width, truncated to int in initView, becomes the unbind
     * button width.
     */
    public static final int HW_COLUMN_COUNT = 2;

    /**
     * 5s
     */
    public static final long GET_BIND_DELAY_TIME = 5000;

    /**
     * 解绑按钮
     */
    public HwButton unBindButton;

    /**
     * 正在解绑中
     */
    public boolean isUnbinding;

    /**
     * bindStatus请求失败计数
     */
    public int getBindStatusFailCount;

    /**
     * userId,大脑请求模板需要
     */
    public String mUserId;

    /**
     * 帐号AccessToken
     */
    public String mAccessToken;

    /**
     * Created in onCreate, which runs before onRestoreInstanceState can post a restored poll to
     * it.
     */
    public UnbindHandler unbindHandler;

    /**
     * 防止Activity内存泄漏
     */
    public static class UnbindHandler extends Handler {
        /**
         * Weak reference so queued delayed messages do not hold a finished activity; handleMessage
         * returns early once it has been collected.
         */
        public final WeakReference<MovieUnbindActivity> movieUnbindActivityWeakReference;

        /**
         * UnbindHandler
         *
         * @param activity activity
         */
        public UnbindHandler(MovieUnbindActivity activity) {
            movieUnbindActivityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            MovieUnbindActivity unbindActivity = movieUnbindActivityWeakReference.get();
            if (unbindActivity == null) {
                return;
            }
            switch (msg.what) {
                // 根据保存的绑定状态刷新页面
                case 9010:
                    // Reads the status kept under the key "bindStatus", which the save calls in
                    // this class update before each 9010 is posted.
                    int bindStatus = MovieMmkvManager.getInstance().getBindStatus("bindStatus");
                    // Status 1 ends the waiting state without a toast, cancels any queued poll and
                    // closes the page.
                    if (bindStatus == 1) {
                        unbindActivity.refreshUnbindStatus(null);
                        // 移除超时消息消息(防止主动触发解绑或绑定状态时，触发的超时消息未移除)
                        this.removeMessages(MSG_GET_BIND_STATUS);
                        unbindActivity.finish();
                    } else if (bindStatus == 2) {
                        unbindActivity.refreshUnbindStatus(unbindActivity.getString(2131821634));
                        this.removeMessages(MSG_GET_BIND_STATUS);
                    } else {
                        // Any other value, including the 0 saved before sending, triggers one more
                        // query without userId or token. A result of 1 closes the page as above;
                        // any other result is saved and ends the attempt as failed, as 2 does.
                        MovieSendToBrainManager.sendGetBindStatusInfo(null, null, true, false,
                            new BrainMessageSender.MsgCallback() {
                                @Override
                                public void onResult(Map<String, Object> data) {
                                    // Only an Integer result is acted on; any other payload leaves
                                    // the button in its loading state.
                                    Object obj = data.get("data");
                                    if (obj instanceof Integer) {
                                        int status = (Integer) obj;
                                        MovieBindStatusUtil.saveBindStatus(status);
                                        LogUtil.info(TAG, "sendGetBindStatusInfo suc status:%s", status);
                                        // Unlike the outer branches, this callback posts no 9010,
                                        // so the extra query cannot start another round of
                                        // queries.
                                        if (unbindActivity != null && status == 1) {
                                            unbindActivity.refreshUnbindStatus(null);
                                            UnbindHandler.this.removeMessages(MSG_GET_BIND_STATUS);
                                            unbindActivity.finish();
                                        } else if (unbindActivity != null) {
                                            unbindActivity.refreshUnbindStatus(
                                                unbindActivity.getString(2131821634));
                                        }
                                    }
                                }
                            });
                        LogUtil.info(TAG, "bindStatus is unknown");
                    }
                    break;
                // Queued five seconds after the unbind request, after a restore, or after a failed
                // query; it re-queries with the stored userId and token.
                case MSG_GET_BIND_STATUS:
                    unbindActivity.getBrainBindStatus();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_movie_unbind);
        // 初始化ToolBar
        initToolBar();
        initView();
        // The handler must exist before onRestoreInstanceState, which can queue a poll on it.
        unbindHandler = new UnbindHandler(this);
        // Registers only when the default bus does not already hold this instance, so a second
        // register call is avoided.
        if (!EventBus.getDefault().isRegistered(this)) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "register EventBus");
            }
            EventBusInstance.getInstance().register(this);
        }
    }

    private void initToolBar() {
        HwToolbar toolbar = findViewById(R.id.tool_bar);
        toolbar.setTitle(getString(R.string.movie_title_space_mgmt));
        setActionBar(toolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            // Shows the up arrow, which reaches onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    private void initView() {
        HwTextView hwTextView = findViewById(R.id.tv_bound_space);
        String boundHint = getResources().getString(R.string.movie_bound_space_message);
        String movieName = getResources().getString(2131821600);
        String videoName = getResources().getString(R.string.movie_recommend_video_name);
        // Fills the hint's two placeholders in order with the two names; Locale.ENGLISH fixes how
        // the format is applied whatever the device locale.
        String format = String.format(Locale.ENGLISH, boundHint, movieName, videoName);
        hwTextView.setText(format);
        // 设置解绑按钮宽度
        HwColumnSystem hwColumnSystem = new HwColumnSystem(this);
        // Width of two layout columns for the current screen; the cast to int drops the fraction.
        float columnWidth = hwColumnSystem.getColumnWidth(HW_COLUMN_COUNT);
        unBindButton = findViewById(R.id.btn_un_bind_space);
        android.view.ViewGroup.LayoutParams linearParams = unBindButton.getLayoutParams();
        linearParams.width = (int) columnWidth;
        unBindButton.setLayoutParams(linearParams);
        unBindButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_un_bind_space) {
            // The network is checked here before the dialog opens, and again when the user
            // confirms, since it can drop while the dialog is shown.
            if (!NetworkUtil.isNetworkEnable()) {
                LogUtil.warn(TAG, "showUnBindDialog network not enable");
                ToastUtils.show(ContextUtils.getContext(), R.string.movie_network_invalid_try_later);
                return;
            }
            showUnBindDialog();
        }
    }

    /**
     * 横竖屏，折叠切换时，保存数据
     *
     * @param outState bundle
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // userId不为空，说明已进入解绑设备API线程
        super.onSaveInstanceState(outState);
        // mUserId is set only once sendUnbindMsg has obtained an account, so a page that never
        // started unbinding saves nothing.
        if (!TextUtils.isEmpty(mUserId)) {
            outState.putString("userId", mUserId);
            outState.putString("at", mAccessToken);
            outState.putBoolean("unbinding", isUnbinding);
            LogUtil.info(TAG,
                "onSaveInstanceState, userId = %s, at = %s, unbinding = %s", MovieMaskUtil.maskHeard(mUserId),
                MovieMaskUtil.maskHeard(mAccessToken), isUnbinding);
        }
    }

    /**
     * 横竖屏，折叠切换时，获取保存的数据
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        String userId = savedInstanceState.getString("userId", "");
        if (!TextUtils.isEmpty(userId)) {
            mUserId = userId;
            mAccessToken = savedInstanceState.getString("at", "");
            // 更新解绑状态
            if (savedInstanceState.getBoolean("unbinding", false)) {
                showLoading(true);
                isUnbinding = true;
                unbindHandler.sendEmptyMessageDelayed(MSG_GET_BIND_STATUS, GET_BIND_DELAY_TIME);
            }
            LogUtil.info(TAG,
                "onRestoreInstanceState,, userId = %s, at = %s, unbinding = %s", MovieMaskUtil.maskHeard(mUserId),
                MovieMaskUtil.maskHeard(mAccessToken), isUnbinding);
        }
    }

    /**
     * Returns when the button is absent, so calls before initView do nothing.
     */
    private void showLoading(boolean isShow) {
        if (unBindButton == null) {
            return;
        }
        unBindButton.setWaitingEnable(isShow, getString(R.string.movie_message_unbinding));
    }

    public void showUnBindDialog() {
        MovieJumpManager.showWarnDialog(this,
            getString(R.string.movie_unbind_space_title),
            String.format(Locale.ENGLISH, getString(R.string.movie_unbind_space_message),
                getString(R.string.movie_recommend_movie_name)),
            R.string.movie_un_bind_space, R.color.hwemui_functional_red,
            (dialog, which) -> {
                if (!NetworkUtil.isNetworkEnable()) {
                    LogUtil.warn(TAG, "unBind network not enable");
                    ToastUtils.show(ContextUtils.getContext(), R.string.movie_network_invalid_try_later);
                    return;
                }
                // The loading state and flag are set before the request, so back and up are
                // blocked from the moment of confirmation.
                showLoading(true);
                isUnbinding = true;
                sendUnbindMsg();
                MovieHiViewReportUtil.reportDialogClick("", 1, 1);
                MovieAiReportUtils.reportDialogClick("unknown", 1, 1);
            },
            (dialog, which) -> {
                MovieHiViewReportUtil.reportDialogClick("", 1, 0);
                MovieAiReportUtils.reportDialogClick("unknown", 1, 0);
            });
        MovieHiViewReportUtil.reportDialogShow("", 1);
        MovieAiReportUtils.reportDialogShow("unknown", 1);
    }

    public final void sendUnbindMsg() {
        // The OauthHandler runs first, then MovieGetAccountHandler; the listener receives both
        // accounts. The chain must be built before AccountHandlerManager.start() triggers it.
        AccountHandlerManager.initRoot(new OauthHandler(true, false))
            .addNextHandler(new MovieGetAccountHandler(true))
            .setCompletedListener((oauthAccount, userAccount, extras) -> {
                // With either account missing, nothing is sent and no poll is queued.
                if (oauthAccount == null || userAccount == null) {
                    return;
                }
                mUserId = userAccount.getUserId();
                mAccessToken = userAccount.getAccessToken();
                // The status is reset to 0 before sending, so a 9010 read cannot act on an older 1
                // or 2. A 0 falls into the branch that queries once more.
                MovieBindStatusUtil.saveBindStatus(0);
                MovieSendToBrainManager.sendBindOrUnbindInfo("unbind", mUserId,
                    mAccessToken, oauthAccount.getOpenId(),
                    new BrainMessageSender.MsgCallback() {
                        @Override
                        public void onResult(Map<String, Object> data) {
                            LogUtil.info(TAG, "sendUnbindMsg sendBindOrUnbindInfo onResult");
                            handlerCallback(data);
                        }
                    });
                // The poll is queued regardless of the request callback, so the status is checked
                // five seconds later even if no callback arrives.
                unbindHandler.sendEmptyMessageDelayed(MSG_GET_BIND_STATUS, GET_BIND_DELAY_TIME);
            });
        AccountHandlerManager.start();
    }

    /**
     * Only a String payload that parses as DeepLinkInfo with a code other than "0" is handled:
     * status 2 is saved and 9010 shows the toast and cancels the queued poll. Code "0", unparsable
     * JSON or a non-String payload leave the outcome to the queued poll.
     */
    public final void handlerCallback(Map<String, Object> data) {
        LogUtil.info(TAG, "brain callback data = %s", data.get("data"));
        Object obj = data.get("data");
        if (obj instanceof String) {
            Optional.of((String) obj)
                .flatMap(jsonData -> JsonUtil.jsonToBean(jsonData, DeepLinkInfo.class))
                .ifPresent(deepLinkInfo -> {
                    if (!TextUtils.equals(deepLinkInfo.getCode(), "0")) {
                        MovieBindStatusUtil.saveBindStatus(2);
                        unbindHandler.sendEmptyMessage(9010);
                    }
                });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        LogUtil.info(TAG, String.valueOf(menuItem.getItemId()));
        // While unbinding, every menu event is consumed, including up, so the page stays open
        // until the status settles.
        if (isInterruptEvent()) {
            return true;
        }
        if (menuItem.getItemId() == android.R.id.home) {
            // After finish() the event still goes to super.
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onBackPressed() {
        // 中断退后键事件,监听isUnbinding状态
        if (isInterruptEvent()) {
            return;
        }
        super.onBackPressed();
    }

    private boolean isInterruptEvent() {
        return isUnbinding;
    }

    /**
     * Queries the status with the credentials from the last unbind request. An Integer result is
     * saved and handed to 9010; anything else counts as a failure and is retried five seconds
     * later until the limit is passed.
     */
    public final void getBrainBindStatus() {
        LogUtil.info(TAG, "getBrainBindStatus, userId = %s, at = %s", MovieMaskUtil.maskHeard(mUserId),
            MovieMaskUtil.maskHeard(mAccessToken));
        MovieSendToBrainManager.sendGetBindStatusInfo(mUserId, mAccessToken, true, true,
            new BrainMessageSender.MsgCallback() {
                @Override
                public void onResult(Map<String, Object> data) {
                    LogUtil.info(TAG, "brain callback data = %s", data.get("data"));
                    Object obj = data.get("data");
                    if (obj instanceof Integer) {
                        LogUtil.info(TAG, "getBrainBindStatus suc");
                        int result = (Integer) obj;
                        MovieBindStatusUtil.saveBindStatus(result);
                        // 通知根据绑定状态刷新页面
                        unbindHandler.sendEmptyMessage(9010);
                        // The counter is reset on success so a later unbind attempt gets the full
                        // set of retries again.
                        getBindStatusFailCount = 0;
                    } else {
                        // 判断是否需要重试
                        getBindStatusFailCount++;
                        if (getBindStatusFailCount <= GET_BIND_STATUS_FAIL_MAX) {
                            LogUtil.info(TAG, "getBrainBindStatus fail, retry %s", getBindStatusFailCount);
                            unbindHandler.sendEmptyMessageDelayed(MSG_GET_BIND_STATUS, GET_BIND_DELAY_TIME);
                        } else {
                            LogUtil.info(TAG, "brain request bindStatus fail");
                            // Once retries are used up, forcing status 2 makes 9010 end the wait
                            // with the toast and cancel any queued poll.
                            MovieBindStatusUtil.saveBindStatus(2);
                            unbindHandler.sendEmptyMessage(9010);
                            getBindStatusFailCount = 0;
                        }
                    }
                }
            });
    }

    /**
     * Clears the flag first so back and up work again; a null or empty message ends the wait
     * without a toast.
     */
    public final void refreshUnbindStatus(String message) {
        isUnbinding = false;
        showLoading(false);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.show(this, message);
        }
    }

    /**
     * Delivered on the main thread, so the handler can change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEvent(MovieMessageEvent event) {
        LogUtil.info(TAG, "handle message event, what = %s", event.getWhat());
        switch (event.getWhat()) {
            // Event 1007 ends the wait and closes the page; 1005 only ends the wait; 1000 shows
            // the network toast and leaves the unbinding state as it is.
            case 1007:
                refreshUnbindStatus(null);
                finish();
                break;
            case 1005:
                refreshUnbindStatus(null);
                break;
            case 1000:
                ToastUtils.show(this, R.string.movie_network_invalid_try_later);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the bus registration is undone here; messages still queued on unbindHandler are
        // dropped by its weak-reference check once the activity is collected.
        if (EventBus.getDefault().isRegistered(this)) {
            LogUtil.info(TAG, "unregister EventBus");
            EventBusInstance.getInstance().unregister(this);
        }
    }
}
