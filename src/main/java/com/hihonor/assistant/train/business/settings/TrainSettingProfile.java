/*
 * Decides, for the train business's settings entry, which activity to open, whether to show a red
 * dot, which status code to report and which hint text to show. Each answer comes from the train
 * switch, the cloud flag for 12306 support, and the bind and auth states stored through TrainUtil
 * and TrainMmkvManager. asyncGetBindState refreshes those stored states off the calling thread: it
 * checks login, then queryBindState fires the GuoTie and 12306 bind queries. Each query's callback
 * saves its results and counts down a shared two-count latch once. When the latch opens or the
 * wait times out, getBusinessAppStatus is recomputed from whatever was saved.
 */
package com.hihonor.assistant.train.business.settings;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.activity.TrainBind12306Activity;
import com.hihonor.assistant.train.activity.TrainSwitchSettingActivity;
import com.hihonor.assistant.train.activity.TrainThirdLoginActivity;
import com.hihonor.assistant.train.utils.AccountHelper;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.NumberUtils;
import com.hihonor.assistant.train.utils.TrainAccountInfoUtil;
import com.hihonor.assistant.train.utils.TrainCloudConfigUtil;
import com.hihonor.assistant.train.utils.TrainMmkvManager;
import com.hihonor.assistant.train.utils.TrainUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;

import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

public class TrainSettingProfile extends BaseTrainSettingProfile {
    /**
     * Serves both as the latch count in asyncGetBindState (one count per bind query) and as the
     * ceiling on TrainUtil.getLoadingCount() in isAsyncGetState, so changing it changes both.
     */
    public static final int MAX_LOADING_COUNT = 2;
    public static final String TAG = "TrainSettingProfile";

    @Override
    public String getJumpTargetPage() {
        // With the switch off, every other check is skipped and the switch page opens.
        if (!isTrainSwitchOpen()) {
            return TrainSwitchSettingActivity.class.getName();
        }
        if (TrainCloudConfigUtil.isSupport12306()) {
            if (!TrainUtil.isBind12306()) {
                // The flag is written before the page name is returned, so it is already stored
                // when the caller opens the bind page.
                TrainMmkvManager.getInstance().encode("key_is_from_first_setting_page_jump", true);
                return TrainBind12306Activity.class.getName();
            }
            // Both branches open the same switch page; the unauthorized branch differs only by
            // setting key_is_unsign_setting_page_jump first.
            if (TrainUtil.isUnauthorized()) {
                LogUtil.info(TAG, "12306 Unauthorized");
                TrainMmkvManager.getInstance().encode("key_is_unsign_setting_page_jump", true);
                return TrainSwitchSettingActivity.class.getName();
            } else {
                return TrainSwitchSettingActivity.class.getName();
            }
        }
        // Without 12306 support and with the switch known to be open, getBusinessAppStatus returns
        // 1 only when GuoTie is not bound, which selects the third-party login page.
        int businessAppStatus = getBusinessAppStatus();
        if (businessAppStatus == 1) {
            TrainMmkvManager.getInstance().encode("key_is_from_first_setting_page_jump", true);
            return TrainThirdLoginActivity.class.getName();
        }
        return TrainSwitchSettingActivity.class.getName();
    }

    @Override
    public boolean showRedDot() {
        if (!isTrainSwitchOpen()) {
            return false;
        }
        if (TrainCloudConfigUtil.isSupport12306()) {
            // In 12306 mode the dot shows when the account is not bound, or when it is bound but
            // unauthorized.
            return !TrainUtil.isBind12306() || TrainUtil.isUnauthorized();
        }
        // Otherwise the dot depends on the stored bind state and a one-way flag: once state 4 is
        // seen, the flag is set and never cleared here. Example: state 2 with the flag unset gives
        // true; state 4 sets the flag and gives false; a later state 2 then also gives false.
        long bindState = TrainMmkvManager.getInstance().getBindStatus("train_bind_state");
        boolean isUnbind = bindState != 4;
        if (!isUnbind) {
            TrainMmkvManager.getInstance().encode("key_train_has_show_red_dot", true);
        }
        boolean isShowRedDot = TrainMmkvManager.getInstance().decodeBoolean(
                "key_train_has_show_red_dot", false);
        LogUtil.info(TAG, "isUnbind: " + isUnbind + " isShowRedDot: " + isShowRedDot);
        return isUnbind && !isShowRedDot;
    }

    @Override
    public int getBusinessAppStatus() {
        if (!isTrainSwitchOpen()) {
            return 0;
        }
        if (TrainCloudConfigUtil.isSupport12306()) {
            // Unauthorized is checked before bound, so a bound but unauthorized 12306 account
            // yields 3 rather than 0; bound gives 0 and unbound gives 1.
            if (TrainUtil.isUnauthorized()) {
                return 3;
            }
            if (TrainUtil.isBind12306()) {
                return 0;
            }
            return 1;
        }
        return TrainUtil.isBindGuoTie() ? 0 : 1;
    }

    @Override
    public Future<Integer> asyncGetBindState() {
        LogUtil.info(TAG, "asyncGetBindState");
        // On the startup page the parent's implementation is used instead of the login-and-query
        // round trip.
        if (IaUtils.isOnStartupPage(ContextUtils.getContext())) {
            return super.asyncGetBindState();
        }
        FutureTask<Integer> futureTask = new FutureTask<>(() -> {
            // Two counts, one per query in queryBindState; each query callback counts down exactly
            // once on every path, including its timeout.
            CountDownLatch latch = new CountDownLatch(MAX_LOADING_COUNT);
            AccountHelper.isLogin((isLogin, errorCode) -> {
                LogUtil.info(TAG, "jumpLoginPage isLogin:%s", isLogin);
                if (isLogin) {
                    queryBindState(latch);
                } else {
                    latch.countDown();
                    latch.countDown();
                }
            });
            try {
                // The wait is bounded by getStateTime() milliseconds. On timeout await just
                // returns false, and an interrupt is logged, so in both cases the status is still
                // computed from whatever the callbacks have saved so far.
                latch.await(getStateTime(), TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.err(TAG, "asyncGetBindState timeout.");
            }
            return getBusinessAppStatus();
        });
        // The task runs on the "train" pool; the caller gets the same FutureTask and blocks only
        // if it calls get().
        ThreadPoolUtils.execute(futureTask, "train");
        return futureTask;
    }

    @Override
    public boolean isAsyncGetState() {
        if (!isTrainSwitchOpen()) {
            return false;
        }
        // Async refresh is offered only when all of these hold: the switch is open, the loading
        // count is below MAX_LOADING_COUNT, AccountHelper.isHonorAccountLogin() is true, and the
        // stored 12306 bind status is still 0.
        if (TrainUtil.getLoadingCount() >= MAX_LOADING_COUNT) {
            return false;
        }
        if (!AccountHelper.isHonorAccountLogin()) {
            return false;
        }
        if (TrainUtil.get12306BindStatus() != 0) {
            return false;
        }
        return true;
    }

    @Override
    public int getSubMessageResId() {
        if (isTrainSwitchOpen() && TrainCloudConfigUtil.isSupport12306()
                && !TrainUtil.isBind12306()) {
            return R.string.train_complete_switch_tips;
        }
        return super.getSubMessageResId();
    }

    /**
     * Starts both queries without waiting; their callbacks may arrive in either order. The latch
     * passed in needs a count of two so that it opens only after both have reported.
     */
    public final void queryBindState(CountDownLatch latch) {
        queryGuoTieBindState(latch);
        query12306BindState(latch);
    }

    public final void query12306BindState(CountDownLatch latch) {
        TrainAccountInfoUtil.queryNewBindStatus(new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                LogUtil.info(TAG, "query12306BindState map : " + map);
                // A null map, a non-Integer bindState or a value of 0 each call
                // TrainUtil.saveLoadingCount() and release the latch without saving any bind or
                // auth status.
                if (map == null) {
                    TrainUtil.saveLoadingCount();
                    latch.countDown();
                    return;
                }
                Object obj = map.get("bindState");
                if (!(obj instanceof Integer)) {
                    TrainUtil.saveLoadingCount();
                    latch.countDown();
                    return;
                }
                int bindState = (int) obj;
                if (bindState == 0) {
                    TrainUtil.saveLoadingCount();
                    latch.countDown();
                    return;
                }
                TrainUtil.save12306BindStatus(bindState);
                // State 4 also stores the authorize state, with 1 passed as the parse default, and
                // marks GuoTie abandoned so later queryGuoTieBindState calls skip the GuoTie
                // query. Any other non-zero state resets the auth status to 0.
                if (bindState == 4) {
                    int authState = NumberUtils.parseToInt(map.get("authorizeState"), 1);
                    TrainUtil.save12306AuthStatus(authState);
                    TrainUtil.saveAbandonedGuotie();
                } else {
                    TrainUtil.save12306AuthStatus(0);
                }
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                LogUtil.info(TAG, "query 12306 BindStatus onTimeout");
                TrainUtil.saveLoadingCount();
                latch.countDown();
            }
        });
    }

    public final void queryGuoTieBindState(CountDownLatch latch) {
        // Once GuoTie is marked abandoned, its count is released at once and no query is sent.
        if (TrainUtil.isAbandonedGuotie()) {
            LogUtil.info(TAG, "isAbandonedGuotie");
            latch.countDown();
            return;
        }
        TrainAccountInfoUtil.queryBindStatus(true, false, new BrainMessageSender.MsgCallback() {
            @Override
            public void onResult(Map<String, Object> map) {
                LogUtil.info(TAG, "query guoTie BindStatus map : " + map);
                // A missing, null or non-Integer state releases the latch without saving anything.
                if (map == null || !map.containsKey("state")) {
                    latch.countDown();
                    return;
                }
                Object obj = map.get("state");
                if (!(obj instanceof Integer)) {
                    latch.countDown();
                    return;
                }
                int bindState = (int) obj;
                TrainUtil.saveGuoTieBindStatus(bindState);
                // The GuoTie status is saved first either way; GuoTie is then abandoned when 12306
                // is already bound, or when 12306 is supported and the GuoTie state is 3.
                if (TrainUtil.isBind12306()
                        || (TrainCloudConfigUtil.isSupport12306()
                                && bindState == 3)) {
                    TrainUtil.saveAbandonedGuotie();
                }
                latch.countDown();
            }

            @Override
            public void onTimeout() {
                super.onTimeout();
                LogUtil.info(TAG, "query guoTie BindStatus onTimeout");
                latch.countDown();
            }
        });
    }
}
