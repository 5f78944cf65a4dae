/*
 * Runs the flight settings screen, which holds a main switch, a bind/unbind row, the other
 * business switches and a privacy note, and keeps the bind row in step with the user's
 * authorisation. The bind state comes from three places: a query through FlightSettingViewModel
 * whose LiveData feeds mBindInfoObserver, AuthChangeEvent messages from the event bus, and the
 * "isAuth" flag in PreferenceDataManager that seeds mIsAuth at start. The observers, the row click
 * handler and LoadingHandler all share mQueryStatus, mIsAuth and mJumpBindOrUnbindItem. Switch
 * changes go through onCheckedChanged, which may show the ability dialog and then ask for the
 * overlay and Bluetooth connect permissions; the answers come back through
 * onRequestPermissionsResult and onActivityResult.
 */
package com.hihonor.assistant.flight;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.flight.model.AuthChangeEvent;
import com.hihonor.assistant.flight.setting.FlightBusinessHelper;
import com.hihonor.assistant.flight.util.FlightHelper;
import com.hihonor.assistant.flight.util.PreferenceDataManager;
import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.views.spanablestring.ThirdPartyClickableSpan;
import com.hihonor.assistant.support.Interaction.YoYoInteractionUtils;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.NetworkUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Overrides hooks of ChannelSwitchSettingActivity to supply the flight switch list, the adapter
 * rows, the banner images and the business key.
 */
public class FlightSettingActivity extends ChannelSwitchSettingActivity {
    public static final String TAG = "FlightSettingActivity";

    public static final String FLIGHT_BIND_VIEW_TAG = "flightBind";

    /**
     * Request code for the Bluetooth connect runtime permission, matched in
     * onRequestPermissionsResult.
     */
    public static final int CODE_PERMISSION_BLUETOOTH = 8002;

    /**
     * Request code passed to PermissionUtil.onBluetoothConnectPermissionResult; onActivityResult
     * answers it by checking Bluetooth connect and sending a broadcast.
     */
    public static final int CODE_REQUEST_PERMISSION_BLUETOOTH = 8003;

    /**
     * Handler message that showLoadingObserver arms ten seconds ahead; 1001 is the separate
     * bind-query timeout.
     */
    public static final int AUTH_LOADING_TIME_OUT = 1002;

    /**
     * Request code of the overlay permission dialog; onActivityResult uses it to follow up with
     * the Bluetooth request.
     */
    public static final int CODE_PERMISSION_OVERLAY = 8001;

    public LoadingHandler mLoadingHandler;

    /**
     * Seeded from the stored "isAuth" flag in onCreate; getBusinessNorsabexSwitch picks the bind
     * row's label from it.
     */
    public boolean mIsAuth = false;

    /**
     * Starts as "queryBindLoading", so a row click before any query result falls to the default
     * branch in handlerNorsabexBindEvent and does nothing.
     */
    public String mQueryStatus = "queryBindLoading";

    /**
     * True only while the overlay dialog opened for the flight switch is pending, so that a
     * Bluetooth connect request follows it; reset on each permission check and after the overlay
     * result.
     */
    public boolean mIsNeedCheckBluetoothPermission = false;

    public FlightSettingViewModel settingViewModel;

    /**
     * Null until getBusinessNorsabexSwitch first runs, and replaced on every later call; the
     * observers and showQueryBindInfoLoading check it for null first.
     */
    public ListTypeItem mJumpBindOrUnbindItem;

    /**
     * Read in initViewModel and overwritten by onCheckedChanged; onResume queries bind info only
     * while it is false, and it is passed along when the bind info screen is opened.
     */
    public boolean flightSwitchStatus;

    public static final String KEY_JUMP_BIND_OR_UNBIND = "jumpBindOrUnbind";

    /**
     * Receives (status, isAuth) pairs from the view model's bind LiveData and ignores a null pair
     * or an empty status.
     */
    public final Observer<Pair<String, Boolean>> mBindInfoObserver = bindInfo -> {
        if (bindInfo == null || TextUtils.isEmpty(bindInfo.first)) {
            return;
        }

        mQueryStatus = bindInfo.first;
        boolean isAuth = bindInfo.second;
        LogUtil.info(TAG, String.format(
                Locale.ENGLISH, "query status:%s, YOYO status:%s, Brain Status:%b",
                mQueryStatus, mIsAuth, isAuth));
        if (TextUtils.isEmpty(mQueryStatus)) {
            return;
        }

        // A loading status arms the 1001 timeout for ten seconds; a success or failure status
        // removes it, so a result that arrives in time cancels the timeout.
        switch (mQueryStatus) {
            case "queryBindLoading":
                mLoadingHandler.sendEmptyMessageDelayed(1001, 10 * 1000L);
                showQueryBindInfoLoading(true);
                break;
            case "queryBindSuccess":
                // The row reads "unbind" when the user is authorised and "bind" otherwise.
                // downloadOrJumpNorsabex picks its action from this label.
                int summary = isAuth ? R.string.assistant_yoyo_title_unbind_flight : R.string.assistant_yoyo_title_bind_flight;
                showQueryBindInfoLoading(false);
                // The row flips only when its label really changes; for example, a row reading
                // bind_flight with isAuth true gets unbind_flight, so showNext runs before the new
                // summary is set.
                if (mJumpBindOrUnbindItem != null && summary != mJumpBindOrUnbindItem.getSummary()) {
                    mSettingAdapter.showNext();
                }
                if (mJumpBindOrUnbindItem != null) {
                    mJumpBindOrUnbindItem.setSummary(summary);
                }
                // Both the stored flag and mIsAuth follow the query, and the log line above shows
                // both values.
                PreferenceDataManager.getInstance().encode("isAuth", isAuth);
                mIsAuth = isAuth;
                mLoadingHandler.removeMessages(1001);
                break;
            case "queryBindFail":
                ToastUtils.show(ContextUtils.getContext(), R.string.query_bind_info_error_toast);
                showQueryBindInfoLoading(false);
                mLoadingHandler.removeMessages(1001);
                break;
            default:
                break;
        }
    };

    /**
     * Handles paired loading keys from the view model: a show key arms AUTH_LOADING_TIME_OUT for
     * ten seconds, a hide key removes that message before it clears the adapter's loading, and any
     * other key is ignored.
     */
    public final Observer<String> showLoadingObserver = key -> {
        if (TextUtils.equals("flightSettingHideLoading", key)) {
            mLoadingHandler.removeMessages(AUTH_LOADING_TIME_OUT);
            mSettingAdapter.showLoading(false);
        }
        if (TextUtils.equals("flightSettingShowLoading", key)) {
            mLoadingHandler.sendEmptyMessageDelayed(AUTH_LOADING_TIME_OUT, 10 * 1000L);
            mSettingAdapter.showLoading(true);
        }
    };

    /**
     * The flipper LiveData carries a new summary resource; the row is updated and flipped only
     * when the value differs from its current one, and nothing happens before the row exists.
     */
    public final Observer<Integer> showNextObserver = summary -> {
        if (summary != null) {
            if (mJumpBindOrUnbindItem != null && summary != mJumpBindOrUnbindItem.getSummary()) {
                mJumpBindOrUnbindItem.setSummary(summary);
                mSettingAdapter.showNext();
            }
        }
    };

    /**
     * Delivered on the main thread once onCreate has registered with the event bus, and ignored
     * for any user but the main user. A null isAuth only shows loading. Otherwise the flag is
     * stored, loading is cleared, and a changed label is posted to the flipper LiveData, which
     * reaches showNextObserver.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthChangeMessage(AuthChangeEvent authChangeEvent) {
        LogUtil.info(TAG, "onAuthChangeMessage receive msg MsgEvent " + authChangeEvent.isAuth());
        if (!IaUtils.isMainUser()) {
            LogUtil.info(TAG, String.format(Locale.ENGLISH, "%s", "child user return"));
            return;
        }
        if (authChangeEvent.isAuth() == null) {
            settingViewModel.showAuthLoading(true);
        } else {
            PreferenceDataManager.getInstance().encode("isAuth", authChangeEvent.isAuth());
            settingViewModel.showAuthLoading(false);
            mIsAuth = authChangeEvent.isAuth();
            int summary = mIsAuth ? R.string.assistant_yoyo_title_unbind_flight : R.string.assistant_yoyo_title_bind_flight;
            // postValue hands the value over later, on the main thread; showNextObserver checks
            // the difference again when it arrives.
            if (summary != mJumpBindOrUnbindItem.getSummary()) {
                settingViewModel.getFlipperLiveData().postValue(summary);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The event bus registration, mIsAuth and mLoadingHandler are set before super.onCreate,
        // so whatever the base class calls during creation already sees the stored flag and a
        // handler; initViewModel comes after it.
        EventBusInstance.getInstance().register(this);
        mIsAuth = PreferenceDataManager.getInstance().decodeBool("isAuth", false);
        mLoadingHandler = new LoadingHandler(this);
        super.onCreate(savedInstanceState);
        initViewModel();
        // With the headset reminder switch on, Bluetooth connect is requested as soon as the
        // screen opens.
        if (getSwitchStatus("yoyo_headset_remind")) {
            PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
        }
        // handle_auth_time is written only when it reads 0, so the first timestamp stays in place
        // on later visits.
        long handleTime = PreferenceDataManager.getInstance().decodeLong("handle_auth_time");
        if (handleTime == 0) {
            PreferenceDataManager.getInstance().encode("handle_auth_time", System.currentTimeMillis());
        }
    }

    /**
     * Holds the activity through a WeakReference, so pending delayed messages don't keep a
     * finished screen reachable; messages that arrive after the activity is collected are dropped.
     */
    public static class LoadingHandler extends Handler {
        public final WeakReference<FlightSettingActivity> weakReference;

        public LoadingHandler(FlightSettingActivity settingActivity) {
            weakReference = new WeakReference<>(settingActivity);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            FlightSettingActivity activity = weakReference.get();
            if (activity == null) {
                return;
            }
            // 1001: query bind info timed out
            if (what == 1001) {
                // Marks the query as failed, so the next click on the row runs the query again
                // through handlerNorsabexBindEvent.
                activity.mQueryStatus = "queryBindFail";
                activity.showQueryBindInfoLoading(false);
            } else if (what == AUTH_LOADING_TIME_OUT) {
                activity.showQueryBindInfoLoading(false);
            }
        }
    }

    /**
     * Builds the banner image list. The flight banner always comes first, then images chosen by
     * device form. Capsule and AOD images need dynamic support, which in turn needs both
     * isSupportDynamic and isSupportRemoteviewsCapsule. For example, a device that is neither a
     * tablet nor at getFold 1, with capsule support, capsuleMode 2 and no AOD, gets three images:
     * the banner, normal_flight_onlysmall and normal_uniteam_onlysmall.
     */
    @Override
    public List<Integer> getBannerShowData() {
        List<Integer> bannerList = new ArrayList<>();
        boolean isSupportDynamic = YoYoInteractionUtils.isSupportDynamic() && FlightHelper.isSupportRemoteviewsCapsule();
        boolean isSupportCapsule = isSupportDynamic && YoYoInteractionUtils.isSupportCapsule();
        boolean isSupportAOD = isSupportDynamic && YoYoInteractionUtils.isSupportAOD();
        int capsuleMode = YoYoInteractionUtils.getCapsuleType();
        LogUtil.info(TAG, "capsuleMode: " + capsuleMode);

        bannerList.add(R.drawable.assistant_yoyo_banner_flight);

        // The tablet branch adds no AOD image, whatever isSupportAOD says.
        if (IaUtils.isTablet()) {
            if (isSupportCapsule) {
                bannerList.add(R.drawable.assistant_sw_tablet_flight_open);
                bannerList.add(R.drawable.assistant_sw_tablet_uniteam);
            } else {
                bannerList.add(R.drawable.assistant_sw_tablet_capsule_close);
            }
        } else if (CommonLibTools.getFold() == 1) {
            if (isSupportCapsule) {
                // A capsule mode other than 1 or 2 adds nothing here, leaving the banner plus any
                // AOD image.
                switch (capsuleMode) {
                    case 1:
                        bannerList.add(R.drawable.assistant_sw_yoyo_flight_expanded);
                        bannerList.add(R.drawable.assistant_sw_yoyo_melody_expanded);
                        break;
                    case 2:
                        bannerList.add(R.drawable.assistant_sw_folded_flight_onlysmall);
                        bannerList.add(R.drawable.assistant_sw_folded_uniteam_onlysmall);
                        break;
                    default:
                        break;
                }
            } else {
                // capsule not supported
                bannerList.add(R.drawable.assistant_sw_folded_capsule_close);
            }

            if (isSupportAOD) {
                bannerList.add(R.drawable.assistant_sw_folded_aod);
            }
        } else {
            if (isSupportCapsule) {
                switch (capsuleMode) {
                    case 1:
                        bannerList.add(R.drawable.assistant_sw_yoyo_flight_large);
                        bannerList.add(R.drawable.assistant_sw_yoyo_melody_large);
                        break;
                    case 2:
                        bannerList.add(R.drawable.assistant_sw_normal_flight_onlysmall);
                        bannerList.add(R.drawable.assistant_sw_normal_uniteam_onlysmall);
                        break;
                    default:
                        break;
                }
            } else {
                // capsule not supported
                bannerList.add(R.drawable.assistant_sw_normal_capsule_close);
            }

            if (isSupportAOD) {
                bannerList.add(R.drawable.assistant_sw_normal_aod);
            }
        }

        return bannerList;
    }

    /**
     * Attaches the three observers to this activity's lifecycle, then queries bind info only when
     * the flight switch is on; when it is off, onResume makes the query instead.
     */
    private void initViewModel() {
        settingViewModel = new ViewModelProvider(this).get(FlightSettingViewModel.class);
        settingViewModel.getBindLiveData().observe(this, mBindInfoObserver);
        settingViewModel.getShowLoadingLiveData().observe(this, showLoadingObserver);
        settingViewModel.getFlipperLiveData().observe(this, showNextObserver);
        flightSwitchStatus = getSwitchStatus("yoyo_flight");
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "%s:%s flightSwitchStatus:%s",
                "initViewModel", "queryUserInfo", flightSwitchStatus));
        if (flightSwitchStatus) {
            settingViewModel.queryUserInfo();
        }
    }

    @Override
    public void initSwitchData() {
        // createBusinessSwitch runs before getAllSwitch reads the list; the adapter builders treat
        // the first entry of mAllSwitchList as the main switch.
        FlightBusinessHelper.createBusinessSwitch();
        mAllSwitchList.addAll(FlightBusinessHelper.getAllSwitch());
    }

    /**
     * Refills the adapter's own list in place, in this order: main switch, bind row, a divider
     * item of type 3 with the ability label, the switches from index 1 on, and a type 7 privacy
     * item. Building the bind row here also replaces mJumpBindOrUnbindItem with a row labelled
     * from the current mIsAuth.
     */
    @Override
    public void initAdapterData() {
        // first: main switch, insert norsabex bind at second pos
        mSettingAdapter.getList().clear();
        // Needs at least one switch; with an empty mAllSwitchList, get(0) throws
        // IndexOutOfBoundsException.
        mSettingAdapter.getList().add(mAllSwitchList.get(0));
        mSettingAdapter.getList().add(getBusinessNorsabexSwitch());

        ListTypeItem groupDivider = new ListTypeItem(
                3,
                null, R.string.settings_ability_label, 0, false);
        groupDivider.setGroupId(-1);
        mSettingAdapter.getList().add(groupDivider);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            mSettingAdapter.getList().add(mAllSwitchList.get(i));
        }

        ListTypeItem privacyItem = new ListTypeItem(7,
                null, 0, 0, false);

        String title = getString(R.string.privacy_policy);
        String tvDes = getString(R.string.third_party_share);
        String linkLocation = getString(R.string.third_party_info_share_list_new);
        String summary = getSummaryString(title, linkLocation);
        String link = getString(R.string.third_party_share_list_link_yoyo);
        SpannableString spannableString = getThirdPartySpannableString(getString(R.string.settings_share_third_party_tip), tvDes, link, title, linkLocation, summary);
        privacyItem.setSpannableStrSummary(spannableString);
        privacyItem.setGroupId(-1);
        mSettingAdapter.getList().add(privacyItem);

        mSettingAdapter.setOnCheckedChangeListener(this);
        // Row clicks go to handlerNorsabexBindEvent, which acts only on a view tagged
        // jumpBindOrUnbind.
        mSettingAdapter.setOnItemClickListener(this::handlerNorsabexBindEvent);
    }

    /**
     * Returns a new list with the same rows in the same order as initAdapterData and leaves the
     * adapter's list untouched, but it still rebuilds the bind row and sets the adapter listeners
     * again.
     */
    @Override
    public List<ListTypeItem> getAdapterData() {
        List<ListTypeItem> result = new ArrayList<>();
        // insert bind or unbind norsabex at second pos
        result.add(mAllSwitchList.get(0));
        result.add(getBusinessNorsabexSwitch());

        ListTypeItem groupDivider = new ListTypeItem(
                3,
                null, R.string.settings_ability_label, 0, false);
        groupDivider.setGroupId(-1);
        result.add(groupDivider);

        for (int i = 1; i < mAllSwitchList.size(); i++) {
            result.add(mAllSwitchList.get(i));
        }

        ListTypeItem privacyItem = new ListTypeItem(7,
                null, 0, 0, false);

        String title = getString(R.string.privacy_policy);
        String tvDes = getString(R.string.third_party_share);
        String linkLocation = getString(R.string.third_party_info_share_list_new);
        String summary = getSummaryString(title, linkLocation);
        String link = getString(R.string.third_party_share_list_link_yoyo);
        SpannableString spannableString = getThirdPartySpannableString(getString(R.string.settings_share_third_party_tip), tvDes, link, title, linkLocation, summary);
        privacyItem.setSpannableStrSummary(spannableString);
        privacyItem.setGroupId(-1);
        result.add(privacyItem);

        mSettingAdapter.setOnCheckedChangeListener(this);
        mSettingAdapter.setOnItemClickListener(this::handlerNorsabexBindEvent);
        return result;
    }

    /**
     * Joins the management explanation, a blank line and a text formatted with linkLocation and
     * title. getThirdPartySpannableString later finds both with indexOf, so each must occur in the
     * formatted text. An intelligent version of "0" selects the other format string.
     */
    @NonNull
    public final String getSummaryString(String title, String linkLocation) {
        StringBuilder summary = new StringBuilder();
        summary.append(getString(R.string.assistant_yoyo_nps_manage_explain));
        if (TextUtils.equals(FlightHelper.getIntelligentVersion(), "0")) {
            summary.append("\n\n");
            summary.append(getString(R.string.assistant_guide_scheme_manage_explain_honor_overseas,
                    linkLocation, title));
        } else {
            summary.append("\n\n");
            summary.append(getString(R.string.assistant_guide_scheme_manage_explain, linkLocation, title));
        }
        return summary.toString();
    }

    /**
     * Checks, in order, the network, a non-empty query status and the ability switch. With the
     * ability switch off, a throwaway HwSwitch tagged flightBind goes to the ability dialog, so
     * that onAbilityDialogClick can tell this path apart and open the flight business switch.
     */
    public final void handlerNorsabexBindEvent(View item) {
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "click queryStatus:%s",
                mQueryStatus));
        if (!NetworkUtil.isNetworkEnable()) {
            LogUtil.warn(TAG, "handlerNorsabexBindEvent network not enable");
            ToastUtils.show(ContextUtils.getContext(), R.string.settings_network_access_policy_not_allow);
            return;
        }

        if (TextUtils.isEmpty(mQueryStatus)) {
            return;
        }

        if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
            HwSwitch hwSwitch = new HwSwitch(this);
            hwSwitch.setTag(FLIGHT_BIND_VIEW_TAG);
            showAbilityDialog(this, false, hwSwitch, true);
            return;
        }

        switch (mQueryStatus) {
            case "queryBindSuccess":
                // String.valueOf turns a null tag into "null", so an untagged view simply fails
                // the match.
                if (KEY_JUMP_BIND_OR_UNBIND.equals(String.valueOf(item.getTag()))) {
                    downloadOrJumpNorsabex();
                }
                break;
            case "queryBindFail":
                // After a failed query, a click shows loading and runs the query again; its result
                // comes back through mBindInfoObserver.
                mSettingAdapter.showLoading(true);
                settingViewModel.queryUserInfo();
                break;
            default:
                break;
        }
    }

    public final void openFlightBusinessSwitch() {
        // Expects "yoyo_flight" to be in mAllSwitchList; on an empty Optional, get throws
        // NoSuchElementException.
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, "yoyo_flight");
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList,
                switchInfo.get(), true, false);
        notifyAdapter();
    }

    /**
     * Decides by the row label rather than mIsAuth: "bind" shows loading and starts the download
     * or binding, and any other label opens the bind info screen with the current flight switch
     * state. Needs mJumpBindOrUnbindItem to be built.
     */
    public final void downloadOrJumpNorsabex() {
        LogUtil.info(TAG, "flight travel business switch status is " + flightSwitchStatus);
        FlightBindNorsabexHelper bindNorsabexHelper = new FlightBindNorsabexHelper();
        if (mJumpBindOrUnbindItem.getSummary() == R.string.assistant_yoyo_title_bind_flight) {
            mSettingAdapter.showLoading(true);
            bindNorsabexHelper.downloadOrBindNorsabex();
        } else {
            bindNorsabexHelper.openBindInfoActivity(this, flightSwitchStatus);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears adapter loading when the screen leaves the foreground, for instance the loading
        // that downloadOrJumpNorsabex shows before binding.
        mSettingAdapter.showLoading(false);
    }

    /**
     * The button's tag is the switch key. A flightBind tag with isNeedShow comes from
     * handlerNorsabexBindEvent and only opens the flight business switch. Any other key that is
     * found, with isNeedShow, goes through the permission check and gets isChecked applied;
     * everything else is stored as off.
     */
    @Override
    public void onAbilityDialogClick(CompoundButton compButton, boolean isChecked, boolean isNeedShow) {
        String key = (String) compButton.getTag();
        if (TextUtils.equals(key, FLIGHT_BIND_VIEW_TAG) && isNeedShow) {
            openFlightBusinessSwitch();
            return;
        }
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        List<String> deviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);
        if (isNeedShow && switchInfo.isPresent()) {
            checkIfNeedShowPermissionDialog(key, deviceList, isChecked);
            SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList,
                    switchInfo.get(), isChecked, true);
            notifyAdapter();
        } else {
            LogUtil.info(TAG, "onAbilityDialogClick dismiss dialog");
            setSwitchStatus(key, false);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compButton, boolean isChecked) {
        // The button's tag is the switch key; a key that isn't in mAllSwitchList is logged and
        // ignored.
        String key = (String) compButton.getTag();
        Optional<SwitchInfo> switchInfo = SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, key);
        List<String> deviceList = SwitchAbilityUtils.getMultiDeviceListByKey(mAllSwitchList, key);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onCheckedChanged multiDeviceList " + deviceList);
        }

        if (!switchInfo.isPresent()) {
            LogUtil.error(TAG, "switchInfo object get failed!");
            return;
        }

        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // flightSwitchStatus is overwritten with isChecked only for the flight switch. This
        // happens before the ability check, so it also records a turn-on that is rolled back
        // below.
        if ("yoyo_flight".equals(key)) {
            flightSwitchStatus = isChecked;
        }
        // Turning a switch on while the ability switch is off: a channel switch whose business
        // switch is already on is applied directly, and anything else shows the ability dialog.
        // Turning a switch off, or any change with the ability switch on, asks for permissions,
        // applies the state, refreshes the adapter and pushes the values to global settings.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            if (!AbilitySwitchUtil.isAbilitySwitchOpen()) {
                if (switchInfo.get().getSwitchType().equals("channelSwitchType")
                        && SwitchAbilityUtils.getSwitchStates(switchInfo.get().getBelongBusinessSwitch())) {
                    // business switch is already open, no dialog needed
                    LogUtil.info(TAG, "isNeedShowDialog business switch is open return");
                    switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList,
                            switchInfo.get(), true, false);
                    return;
                }
                showAbilityDialog(this, false, compButton, true);
                // The button goes back to off until the dialog's answer reaches
                // onAbilityDialogClick.
                compButton.setChecked(false);
            } else {
                LogUtil.info(TAG, "ability is open, switch is open");
            }
        } else {
            checkIfNeedShowPermissionDialog(key, deviceList, isChecked);
            switchAbilityUtils.handleSwitchStatesChange(mAllSwitchList,
                    switchInfo.get(), isChecked, true);
            notifyAdapter();
            GlobalValuesUtils.setYOYOValuesToGlobal();
        }
    }

    /**
     * Acts only when a switch with a key is turned on. Without the float-window switch, only
     * Bluetooth connect is requested, for the flight switch or when the headset reminder device is
     * selected. With it, the flight switch gets Bluetooth at once if overlays are allowed, and
     * otherwise the overlay dialog comes first; floatwindow_flight shows the overlay dialog only
     * when overlays are off.
     */
    public final void checkIfNeedShowPermissionDialog(String key, List<String> selectDeviceList, boolean isChecked) {
        // Cleared first, so a flag left from an earlier dialog can't cause an extra Bluetooth
        // request.
        mIsNeedCheckBluetoothPermission = false;
        if (!isChecked || TextUtils.isEmpty(key)) {
            return;
        }

        if (!isFloatWindowSwitchExist()) {
            if ("yoyo_flight".equals(key) || selectDeviceList.contains("yoyo_headset_remind")) {
                PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
            }
            return;
        }

        boolean isOpenOverlays = PermissionUtil.isOverlaysPermissionOn(this);
        if ("yoyo_flight".equals(key)) {
            if (isOpenOverlays) {
                PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
                return;
            }
            mIsNeedCheckBluetoothPermission = true;
            PermissionUtil.DialogParams params = new PermissionUtil.DialogParams(this);
            params.setBusiness("flight");
            params.setTips(getString(R.string.permission_title_skytravel, getString(R.string.assistant_business_skytravel)));
            params.setScene(2);
            params.setListener((dialog, which) -> {
                // On the negative button, Bluetooth connect is requested from here rather than
                // from onActivityResult.
                if (mIsNeedCheckBluetoothPermission && which == DialogInterface.BUTTON_NEGATIVE) {
                    PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
                }
            });
            params.setRequestCode(CODE_PERMISSION_OVERLAY);
            PermissionUtil.showRequestOverlayDialog(params);
        } else if ("floatwindow_flight".equals(key)) {
            if (!isOpenOverlays) {
                PermissionUtil.DialogParams params = new PermissionUtil.DialogParams(this);
                params.setBusiness("flight");
                params.setTips(getString(R.string.permission_title_skytravel, getString(R.string.assistant_business_skytravel)));
                params.setScene(2);
                PermissionUtil.showRequestOverlayDialog(params);
            }
        } else {
            if (selectDeviceList.contains("yoyo_headset_remind")) {
                PermissionUtil.checkAndRequestPermission(this, Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
            } else {
                LogUtil.info(TAG, "checkIfNeedShowPermissionDialog key:" + key);
            }
        }
    }

    /**
     * Bolds and colours the first occurrence of linkLocation in summary, and makes the first
     * occurrence of title clickable with a span carrying strConet, tvDes and link. For example,
     * the summary "See LIST and POLICY" with linkLocation "LIST" gets bold over the range 4 to 8.
     */
    private SpannableString getThirdPartySpannableString(String strConet, String tvDes, String link, String title, String linkLocation, String summary) {
        SpannableString spannableString = new SpannableString(summary);
        int firstShow = summary.indexOf(linkLocation);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstShow, firstShow + linkLocation.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getColor(R.color.hw_emui_accent)), firstShow, firstShow + linkLocation.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        ThirdPartyClickableSpan clickableSpanLeft = new ThirdPartyClickableSpan(this);
        clickableSpanLeft.setTvDes(tvDes);
        clickableSpanLeft.setTitle(strConet);
        clickableSpanLeft.setLink(link);
        int secondShow = summary.indexOf(title);
        spannableString.setSpan(clickableSpanLeft, secondShow, secondShow + title.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Builds a new row on each call and stores it, so the observers always edit the row most
     * recently put into a list. When mIsAuth is true the label is unbind, otherwise bind. The row
     * is built with KEY_JUMP_BIND_OR_UNBIND, the constant that handlerNorsabexBindEvent compares
     * with the clicked view's tag.
     */
    public final ListTypeItem getBusinessNorsabexSwitch() {
        final int summary = mIsAuth ? R.string.assistant_yoyo_title_unbind_flight : R.string.assistant_yoyo_title_bind_flight;
        mJumpBindOrUnbindItem = new ListTypeItem(10,
                KEY_JUMP_BIND_OR_UNBIND, R.string.third_party_share,
                summary, false);
        mJumpBindOrUnbindItem.setImg(R.drawable.assistant_yoyo_bind_icon);
        mJumpBindOrUnbindItem.setGroupId(0);
        return mJumpBindOrUnbindItem;
    }

    /**
     * Removes the pending bind-query timeout, detaches the three observers and unregisters from
     * the event bus that onCreate registered with, so onAuthChangeMessage stops arriving.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, String.format(Locale.ENGLISH, "%s", "onDestroy"));
        if (mLoadingHandler != null) {
            mLoadingHandler.removeMessages(1001);
        }
        if (settingViewModel != null) {
            settingViewModel.getBindLiveData().removeObserver(mBindInfoObserver);
            settingViewModel.getShowLoadingLiveData().removeObserver(showLoadingObserver);
            settingViewModel.getFlipperLiveData().removeObserver(showNextObserver);
        }
        EventBusInstance.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "query user info");
        // Queries bind info on every resume while the flight switch is off; when it is on,
        // initViewModel has already made the query once.
        if (settingViewModel != null && !flightSwitchStatus) {
            settingViewModel.queryUserInfo();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == CODE_PERMISSION_BLUETOOTH) {
            // Only the Bluetooth connect request code is handled; any other code goes to the base
            // class alone.
            PermissionUtil.onBluetoothConnectPermissionResult(this, grantResults, CODE_REQUEST_PERMISSION_BLUETOOTH, "flight");
        }
    }

    /**
     * After the overlay dialog, a pending Bluetooth request is cleared and, 300 ms later on a
     * Handler bound to the current looper, made only if the headset reminder switch is still on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_PERMISSION_OVERLAY) {
            LogUtil.info(TAG, "onRequestPermissionsResult mIsNeedCheckBluetoothPermission:" + mIsNeedCheckBluetoothPermission);
            if (mIsNeedCheckBluetoothPermission) {
                mIsNeedCheckBluetoothPermission = false;
                Handler handler = new Handler();
                handler.postDelayed(() -> {
                    if (getSwitchStatus("yoyo_headset_remind")) {
                        PermissionUtil.checkAndRequestPermission(FlightSettingActivity.this, Manifest.permission.BLUETOOTH_CONNECT, CODE_PERMISSION_BLUETOOTH);
                    }
                }, 300);
            }
        } else if (requestCode == CODE_REQUEST_PERMISSION_BLUETOOTH) {
            PermissionUtil.checkBluetoothConnectAndSendBroadcast(this);
        }
    }

    /**
     * Does nothing before the bind row exists. Hiding is always applied; the else branch is
     * reached only when isShow is true and no "isAuth" flag is stored yet, so it shows loading as
     * well.
     */
    public final void showQueryBindInfoLoading(boolean isShow) {
        if (mJumpBindOrUnbindItem == null) {
            return;
        }
        if (PreferenceDataManager.getInstance().containsKey("isAuth") || !isShow) {
            mJumpBindOrUnbindItem.setShowLoading(isShow);
            mSettingAdapter.showLoading(isShow);
        } else {
            mJumpBindOrUnbindItem.setShowLoading(true);
            mSettingAdapter.showLoading(true);
        }
    }

    /**
     * Returns the same "yoyo_flight" key that identifies the flight switch elsewhere in this
     * class.
     */
    @Override
    public String getBusinessKey() {
        return "yoyo_flight";
    }
}
