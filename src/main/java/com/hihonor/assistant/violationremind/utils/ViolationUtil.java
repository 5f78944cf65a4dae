/*
 * Static helpers for violation reminders: device and capsule capability checks, choosing an Intent
 * that opens the first package or falls back to a second one, and reading per-channel switches.
 * querySwitchState sends a JSON request through the Dispatcher route and blocks on a latch for up
 * to one second while it waits for the callback. queryChildSwitchStatus calls it four times in a
 * fixed order and sorts the results into an open array and a closed array. The other methods are
 * small independent checks and a toast helper that moves to the main thread when needed.
 */
package com.hihonor.assistant.violationremind.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.hihonor.android.interaction.display.ServiceSwitch;
import com.hihonor.assistant.servicesbus.Dispatcher;
import com.hihonor.assistant.servicesbus.callback.IModuleDispatcherCallback;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 违章提醒工具类
 *
 */
public class ViolationUtil {
    public static final String TAG = "ViolationUtil";

    /**
     * Route prefix; querySwitchState appends the JSON request text to it directly, without URL
     * encoding.
     */
    public static final String QUERY_SWITCH_URL = "AssistantRoute://SettingRoute/querySwitchByBusiness?requestParams=";

    /**
     * Only a callback result exactly equal to this string counts as open; any other text,
     * including null, reads as closed.
     */
    public static final String SWITCH_OPEN = "1";

    /**
     * Exclusive lower bound checked by isSupportAlipay: a long version code of 140 is rejected and
     * 141 is accepted.
     */
    public static final long SUPPORT_ALIPAY_VERSION = 140;

    /**
     * Matched exactly and case-sensitively by isMirrorLanguage, so "ug-cn" or "ug_CN" do not
     * match.
     */
    public static final List<String> MIRROR_LANGUAGE_LIST = Arrays.asList("ug-CN", "ug-AE");

    /**
     * 是否支持当前设备
     *
     * @return 是否支持
     */
    public static boolean isDeviceSupport() {
        return CommonLibTools.isSimDevice();
    }

    /**
     * 判断是否支持Capsule
     *
     * @param type 提醒类型
     * @return boolean
     */
    public static boolean needCapsule(String type) {
        // All three conditions must hold; a null or differently cased type fails TextUtils.equals,
        // so only the exact string illegalParking can return true.
        return YoYoInteractionUtils.isSupportDynamic()
                && YoYoInteractionUtils.isSupportCapsule() &&
                TextUtils.equals(type, "illegalParking");
    }

    /**
     * 获取拉起交管12123APP Intent,未安装时尝试使用支付宝
     *
     * @return Intent
     */
    @Nullable
    public static Intent getAppIntent() {
        PackageManager pm = ContextUtils.getContext().getPackageManager();
        // Without a PackageManager neither package can be resolved, so null is returned before any
        // lookup.
        if (pm == null) {
            return null;
        }
        Context context = ContextUtils.getContext();
        // The first package wins whenever it has a launcher entry; the fallback is only looked up
        // when this returns null.
        Intent mobileIntent = pm.getLaunchIntentForPackage("com.tmri.app.main");
        if (mobileIntent != null) {
            return mobileIntent;
        }
        Intent aliPayIntent = pm.getLaunchIntentForPackage("com.eg.android.AlipayGphone");
        // When the fallback is installed and passes the version check, its launch intent becomes a
        // VIEW of the URI read from a string resource and is pinned to that package. setFlags
        // replaces the launch flags with FLAG_ACTIVITY_NEW_TASK, which a start from a non-activity
        // context needs.
        if (aliPayIntent != null && isSupportAlipay()) {
            aliPayIntent.setAction(Intent.ACTION_VIEW)
                    .setData(Uri.parse(context.getString(2131823474)))
                    .setPackage("com.eg.android.AlipayGphone")
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .addCategory(Intent.CATEGORY_DEFAULT);
        }
        // Null when neither package is installed; when the fallback is installed but fails
        // isSupportAlipay, its unmodified launch intent is returned.
        return aliPayIntent;
    }

    /**
     * 判断是否支持支付宝
     *
     * @return boolean
     */
    public static boolean isSupportAlipay() {
        // Checks for a launcher entry first, so getPackageInfo is normally reached only for an
        // installed package; the catch covers the package disappearing in between.
        if (!isAppInstalled("com.eg.android.AlipayGphone")) {
            return false;
        }

        try {
            PackageInfo packageInfo = ContextUtils.getContext().getPackageManager()
                    .getPackageInfo("com.eg.android.AlipayGphone", 0);
            long versionCode = packageInfo.getLongVersionCode();
            // Strictly greater than SUPPORT_ALIPAY_VERSION, so the constant's own value counts as
            // unsupported.
            if (versionCode > SUPPORT_ALIPAY_VERSION) {
                return true;
            }
            LogUtil.info(TAG, "versionCode is " + versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.error(TAG, "get alipay versionCode fail");
        }
        return false;
    }

    /**
     * 按开关状态将模式加入开启集合或关闭集合
     *
     * @param isOpen   是否开启
     * @param modeEnum 模式对应的枚举
     * @param modeList 开启集合
     * @param invalid  关闭集合
     */
    public static void dealServiceSwitch(boolean isOpen, ServiceSwitch modeEnum, ArrayList<ServiceSwitch> modeList,
                                          ArrayList<ServiceSwitch> invalid) {
        // Each mode goes into exactly one of the two lists, so together they hold every mode
        // passed in.
        if (isOpen) {
            modeList.add(modeEnum);
        } else {
            invalid.add(modeEnum);
        }
    }

    /**
     * 查询各子项状态
     *
     * @return Pair<ServiceSwitch [ ], ServiceSwitch [ ]>
     */
    public static Pair<ServiceSwitch[], ServiceSwitch[]> queryChildSwitchStatus() {
        ArrayList<ServiceSwitch> modeList = new ArrayList<>();
        ArrayList<ServiceSwitch> invalid = new ArrayList<>();

        // Each query may block for up to one second, and the four run one after another, so this
        // call can hold its thread for about four seconds.
        boolean isNotificationOpen = querySwitchState("notification");
        dealServiceSwitch(isNotificationOpen, ServiceSwitch.NOTIFICATION, modeList, invalid);

        boolean isAodOpen = querySwitchState("aod_dynamic_display");
        dealServiceSwitch(isAodOpen, ServiceSwitch.AOD, modeList, invalid);

        boolean isNegativeCardOpen = querySwitchState("hiboard_card_set");
        dealServiceSwitch(isNegativeCardOpen, ServiceSwitch.NEGATIVE_SCREEN_CARD, modeList, invalid);

        boolean isLauncherCardOpen = querySwitchState("launcher_card_set");
        dealServiceSwitch(isLauncherCardOpen, ServiceSwitch.LAUNCHER_CARD, modeList, invalid);
        LogUtil.info(TAG, "%b,%b,%b,%b", isNotificationOpen, isAodOpen, isNegativeCardOpen, isLauncherCardOpen);
        // Order follows the query order. Example: notification and AOD open with both cards closed
        // gives ([NOTIFICATION, AOD], [NEGATIVE_SCREEN_CARD, LAUNCHER_CARD]).
        return new Pair<>(modeList.toArray(new ServiceSwitch[0]), invalid.toArray(new ServiceSwitch[0]));
    }

    /**
     * 查询组件间的开关状态
     *
     * @param type 开关类型
     * @return 查询开关类型状态值
     */
    public static boolean querySwitchState(String type) {
        LogUtil.info(TAG, "querySwitchState:%s", type);
        // For type "notification" the request becomes
        // {"business":"violationRemind","type":"notification"}, appended to QUERY_SWITCH_URL.
        JsonObject business = new JsonObject();
        business.addProperty("business", "violationRemind");
        business.addProperty("type", type);
        String param = business.toString();
        CountDownLatch latch = new CountDownLatch(1);
        // A one-element array lets the anonymous callback, which can only capture effectively
        // final locals, write the result; it starts false.
        boolean[] flag = new boolean[1];
        Dispatcher.getInstance().dispatch(ContextUtils.getContext(), QUERY_SWITCH_URL
                + param, new IModuleDispatcherCallback() {
            @Override
            public void onSuccess(String result) {
                LogUtil.info(TAG, "querySwitchByBusiness onSuccess result:%s", result);
                if (SWITCH_OPEN.equals(result)) {
                    flag[0] = true;
                }
                latch.countDown();
            }

            @Override
            public void onFail(String errorMsg) {
                // A failure reads as closed, the same as a timeout.
                flag[0] = false;
                latch.countDown();
            }
        });
        try {
            // The return value is ignored: if no callback arrives within 1000 ms the method goes
            // on and returns the initial false.
            latch.await(1000, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            // On interruption the method logs and returns whatever the flag holds at that moment.
            LogUtil.info(TAG, "querySwitchState wait Interrupted");
        }
        return flag[0];
    }

    /**
     * 获取显示模块
     *
     * @param displayMode 模式
     * @return Optional<String [ ]>
     */
    public static Optional<String[]> getDisplayMode(String displayMode) {
        // Null input gives an empty Optional; otherwise the string is split on commas, so "a,b"
        // gives [a, b]. String.split drops trailing empty pieces, so "a,b," also gives [a, b].
        return Optional.ofNullable(displayMode).map(s -> Optional.of(s.split(",")))
                .orElse(Optional.empty());
    }

    /**
     * 弹出toast
     *
     * @param message string
     */
    public static void showToast(String message) {
        // A Toast must be shown from a thread with a Looper; on the main thread it shows at once,
        // and from any other thread it is posted through ThreadPoolUtils.runInMainThread and shows
        // later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ContextUtils.getContext(), message, Toast.LENGTH_SHORT).show();
        } else {
            ThreadPoolUtils.runInMainThread(() ->
                    Toast.makeText(ContextUtils.getContext(), message, Toast.LENGTH_SHORT).show());
        }
    }

    /**
     * 判断APP是否安装
     *
     * @param packageName 包名
     * @return 是否已安装
     */
    public static boolean isAppInstalled(String packageName) {
        // Installed here means having a launcher intent, so a package without a launcher activity
        // reports false.
        return ContextUtils.getContext().getPackageManager().getLaunchIntentForPackage(packageName) != null;
    }

    /**
     * 判断当前语言是否为镜像语言
     *
     * @param language 首选语言
     * @return 当前语言是否为镜像语言
     */
    public static boolean isMirrorLanguage(String language) {
        return MIRROR_LANGUAGE_LIST.contains(language);
    }

    /**
     * 通过当前应用包名,获取当前应用的用户id
     *
     * @param packageName 包名
     * @return 当前应用用户id
     */
    public static int getRecentUserId(String packageName) {
        int[] recentUids = AppJump.getRecentTaskUserIds(packageName);
        // An empty result falls back to AppJump.USER_OWNER; otherwise only the first returned id
        // is used.
        if (recentUids.length == 0) {
            return AppJump.USER_OWNER;
        }
        LogUtil.info(TAG, "getRecentUid:%s", recentUids[0]);
        return recentUids[0];
    }
}
