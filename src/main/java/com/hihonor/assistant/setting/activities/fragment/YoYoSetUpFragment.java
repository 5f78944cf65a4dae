/*
 * Builds the assistant's settings screen from an XML preference resource, dropping the personalize
 * row for a non-main user or in child mode, and dropping the notification row when no activity
 * answers the notification-settings action. A click first passes an agreement gate, then a
 * fast-click filter, and then reaches operatePreference. That method dispatches on the preference
 * key: it opens an activity, loads a statement URL built from a properties file, or starts an
 * update check. The update check swaps the row's arrow for a spinner and swaps it back when the
 * controller reports completion. removePreferences also resets the card type of the remaining
 * sibling rows.
 */
package com.hihonor.assistant.setting.activities.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.setting.activities.YOYOCommonStatementActivity;
import com.hihonor.assistant.setting.activities.YoYoAboutActivity;
import com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity;
import com.hihonor.assistant.setting.activities.YoYoPersonalizeActivity;
import com.hihonor.assistant.setting.appupdate.AppUpdateBean;
import com.hihonor.assistant.setting.appupdate.AppUpdateController;
import com.hihonor.assistant.setting.appupdate.IAppUpdateListener;
import com.hihonor.assistant.setting.utils.CoreCommonUtils;
import com.hihonor.assistant.support.BaseModuleReportUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference;

import java.util.List;

/**
 * YoYo 设置-设置
 *
 */
@SuppressWarnings("ClassDataAbstractionCoupling")
public class YoYoSetUpFragment extends BasePreferenceFragment {
    public static final String TAG = "YoYoSetUpFragment";
    public static final String PERSONAL_COLLECT_BASE_URL = "PERSONAL_COLLECT_BASE_URL";
    public static final String PERSONAL_SHARE_BASE_URL = "PERSONAL_SHARE_BASE_URL";
    public static final String PROPERTIES_FILENAME = "YOYOCoreProperties.properties";
    public static final String PROPERTIES_CHECK_UPDATE = "check_app_version_update";
    public static final String NOTIFY_ACTION = "hihonor.intent.action.NOTIFICATIONALLCHANNELSETTINGS";
    public static final String KEY_PERSONALIZE = "personalize";

    // 检查更新时加载框的最短显示时间
    public final long MINIMAL_TIME_CHANGE_VIEW = 200L;

    public static final String SETTINGS_PERSONAL_COLLECT = "settings_personal_collect";
    public static final String SETTINGS_PERSONAL_SHARE = "settings_personal_share";
    public static final String ABOUT = "about";
    public static final String KEY_NOTIFY_SETTING = "notify_setting";
    /**
     * Created on the first update check and registered as a lifecycle observer of the hosting
     * activity, then reused on later checks so the observer is added once rather than on every
     * click.
     */
    public AppUpdateController mAppUpdateController;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        LogUtil.info(TAG, "onCreatePreferences in");
        // removePreferences looks keys up in the screen inflated here, so both removals must come
        // after this call.
        setPreferencesFromResource(R.xml.setting_item_layout, rootKey);
        // 非主用户或儿童模式下，不显示个性化
        if (!IaUtils.isMainUser() || CoreCommonUtils.isChildMode()) {
            LogUtil.info(TAG, "not main user or child_mode is open rm item personalize");
            removePreferences(KEY_PERSONALIZE);
        }
        // The row is kept only when some installed activity resolves NOTIFY_ACTION, so the
        // implicit intent sent on click has a target.
        if (!isShowNotifyItem()) {
            LogUtil.info(TAG, "not show notify");
            removePreferences(KEY_NOTIFY_SETTING);
        }
    }

    @Override
    public boolean onPreferenceTreeClick(final Preference preference) {
        if (preference == null) {
            return false;
        }
        // While the "yoyo_agreemnt" switch is off, every row opens the agreement screen instead of
        // its own action, and the fast-click check is skipped; the click still goes to the
        // superclass handler.
        if (!SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            Intent intent = new Intent(getContext(), YoYoAssistantAgreementActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(getContext(), intent);
            return super.onPreferenceTreeClick(preference);
        }
        // A click that isFastClick flags is only logged, and its preference action is not run.
        if (!IaUtils.isFastClick()) {
            LogUtil.info(TAG, "onPreferenceTreeClick:" + preference.getKey());
            operatePreference(preference);
        } else {
            LogUtil.info(TAG, "fast click");
        }
        return super.onPreferenceTreeClick(preference);
    }

    private void operatePreference(Preference preference) {
        // Each comparison calls equals on the constant, so a row with a null key matches no branch
        // and does nothing; because the keys are distinct, at most one branch runs per click.
        String key = preference.getKey();
        if (KEY_PERSONALIZE.equals(key)) {
            BaseModuleReportUtil.reportClickSettingEntrance("4");
            Intent intent = new Intent(getContext(), YoYoPersonalizeActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(getContext(), intent);
        } else if (SETTINGS_PERSONAL_COLLECT.equals(key)) {
            BaseModuleReportUtil.reportClickSettingEntrance("5");
            // getPropertyValue yields an Optional, so a missing base URL in the properties file
            // makes this click do nothing, with no message; the string resource is appended to the
            // base with no separator added.
            CommonLibTools.getPropertyValue(
                            ContextUtils.getContext(), PROPERTIES_FILENAME, PERSONAL_COLLECT_BASE_URL)
                    .ifPresent(
                            basUrl -> {
                                String personProtectUrl =
                                        basUrl + getString(R.string.assistant_setting_demo_url);
                                YOYOCommonStatementActivity.startLoadUrl(
                                        getContext(), personProtectUrl);
                            });
        } else if (SETTINGS_PERSONAL_SHARE.equals(key)) {
            BaseModuleReportUtil.reportClickSettingEntrance("6");
            CommonLibTools.getPropertyValue(
                            ContextUtils.getContext(), PROPERTIES_FILENAME, PERSONAL_SHARE_BASE_URL)
                    .ifPresent(
                            basUrl -> {
                                String personProtectUrl =
                                        basUrl + getString(R.string.assistant_setting_personal_url);
                                YOYOCommonStatementActivity.startLoadUrl(
                                        getContext(), personProtectUrl);
                            });
        } else if (PROPERTIES_CHECK_UPDATE.equals(key)) {
            // Unlike the branches above, the report here comes after the action, so it is still
            // sent when the check returns early with a toast.
            performCheckAppUpdateEvent(preference);
            BaseModuleReportUtil.reportClickSettingEntrance("8");
        }
        if (ABOUT.equals(key)) {
            BaseModuleReportUtil.reportClickSettingEntrance("7");
            Intent intent = new Intent(getContext(), YoYoAboutActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(getContext(), intent);
        }
        if (TextUtils.equals(key, KEY_NOTIFY_SETTING)) {
            BaseModuleReportUtil.reportClickSettingEntrance("13");
            // Implicit intent naming this app's package as an extra; the row exists only when
            // isShowNotifyItem found a handler.
            Intent intent = new Intent();
            intent.setAction(NOTIFY_ACTION);
            intent.putExtra("packageName", "com.hihonor.assistant");
            ActivityUtil.startActivityWithSystemAnimation(getContext(), intent);
        }
    }

    public final void performCheckAppUpdateEvent(final Preference preference) {
        // Only a ViewPreference exposes the bound view holder that holds the spinner and arrow
        // views used below.
        if (!(preference instanceof ViewPreference)) {
            LogUtil.info(TAG, "Preference type error");
            return;
        }
        ViewPreference mViewPreference = (ViewPreference) preference;
        final ComponentActivity activity = getActivity();
        // 如果当前Activity为空，则不处理接下来的逻辑
        if (activity == null) {
            LogUtil.info(TAG, "current activity is null");
            return;
        }
        // The network and ability-switch checks run before any view is changed, so an early return
        // leaves the row as it was and only a toast is shown.
        if (!NetworkUtil.isNetworkEnable()) {
            ToastUtils.show(activity, R.string.assistant_check_newsversion_failed);
            return;
        }

        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            ToastUtils.show(activity, R.string.assistant_setting_group_disagree);
            return;
        }

        final RecyclerView.ViewHolder viewHolder = mViewPreference.getPreferenceViewHolder();
        // The holder is null until the row has been bound by the list, in which case the click is
        // ignored.
        if (viewHolder == null) {
            LogUtil.info(TAG, "view holder is null");
            return;
        }
        final View progressBar = viewHolder.itemView.findViewById(R.id.loadingProgressBar);
        final View ivNext = viewHolder.itemView.findViewById(R.id.iv_next);
        // From here the arrow stays hidden until the completion callback below restores it.
        ivNext.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        // Taken before the request starts, so the measured time covers the whole check.
        final long startTime = System.currentTimeMillis();

        if (mAppUpdateController == null) {
            mAppUpdateController = new AppUpdateController(activity);
            activity.getLifecycle().addObserver(mAppUpdateController);
        }
        mAppUpdateController.checkAppVersionUpdateByUser(
                new IAppUpdateListener() {
                    @Override
                    public void onCheckUpdateComplete(AppUpdateBean appUpdateBean) {
                        // The activity is fetched again because the callback can arrive after the
                        // fragment is detached or the activity is finishing; in that case the
                        // views are left untouched.
                        Activity mCurrentActivity = getActivity();
                        if (mCurrentActivity != null
                                && !mCurrentActivity.isFinishing()
                                && !mCurrentActivity.isDestroyed()) {
                            // 注意为避免progress过快消失导致的闪烁现象，这里增加了时间判断
                            final long useTime = System.currentTimeMillis() - startTime;
                            // Example: a check that takes 50 ms posts the swap with a delay of 200
                            // - 50 = 150 ms, so the spinner shows for 200 ms in all; a check that
                            // takes 250 ms swaps at once.
                            if (useTime < MINIMAL_TIME_CHANGE_VIEW) {
                                progressBar.postDelayed(
                                        () -> {
                                            progressBar.setVisibility(View.INVISIBLE);
                                            ivNext.setVisibility(View.VISIBLE);
                                        },
                                        MINIMAL_TIME_CHANGE_VIEW - useTime);
                            } else {
                                progressBar.setVisibility(View.INVISIBLE);
                                ivNext.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogUtil.info(TAG, "onStop");
    }


    /**
     * whether an activity handles the notification settings action
     *
     * @return boolean
     */
    public boolean isShowNotifyItem() {
        Intent intent = new Intent();
        intent.setAction(NOTIFY_ACTION);
        PackageManager packageManager = ContextUtils.getContext().getPackageManager();
        // With no package manager the notification row is treated as unsupported and hidden.
        if (packageManager == null) {
            return false;
        }
        // Flags of 0 mean any matching activity counts, so one handler is enough to show the row.
        List list = packageManager.queryIntentActivities(intent, 0);
        return !list.isEmpty();
    }

    public final void removePreferences(String key) {
        // The key is searched across the whole screen, but the row is removed from its own parent
        // group, and only that group is restyled below.
        Preference findPre = getPreferenceScreen().findPreference(key);
        if (findPre == null) {
            return;
        }
        PreferenceGroup parent = findPre.getParent();
        if (parent != null && parent.getPreferenceCount() > 0) {
            parent.removePreference(findPre);
        }
        // When one row is left in the group and it is a card row, it gets card type 0, the
        // single-item style.
        if (parent != null && parent.getPreferenceCount() == 1
                && parent.getPreference(0) instanceof HnCardPreference) {
            LogUtil.info(TAG, "removePreferences instanceof HnCardPreference");
            HnCardPreference prefer1 = (HnCardPreference) parent.getPreference(0);
            // 单独一项的卡片样式
            prefer1.setCardType(0);
        }
        // Example: with three rows left the types become 1, 2, 3; with two rows they become 1 and
        // 3. The index counts every child, so a row that is not a card still takes up a position
        // without being restyled.
        if (parent != null && parent.getPreferenceCount() >= 2) {
            int count = parent.getPreferenceCount();
            for (int i = 0; i < count; i++) {
                if (parent.getPreference(i) instanceof HnCardPreference) {
                    LogUtil.info(TAG, "removePreferences instanceof HnCardPreference");
                    // 首项、末项、中间项分别使用不同的卡片样式
                    int cardType =
                            i == 0
                                    ? 1
                                    : ((i == count - 1) ? 3 : 2);
                    HnCardPreference prefer1 = (HnCardPreference) parent.getPreference(i);
                    prefer1.setCardType(cardType);
                }
            }
        }
    }

}
