/*
 * Builds and runs a settings screen for one service's switches, with subclasses supplying the rows
 * and the switch data. onCreate and onConfigurationChanged run the same chain: pick a portrait or
 * landscape layout, create the toolbar and the RecyclerView adapter, then fill the adapter list
 * with an optional banner, the subclass rows, a tutorial link row and a footer. Switch toggles
 * arrive through wrapperOnCheckedChange, which may hold a toggle back behind an agreement-upgrade
 * dialog before passing it to the adapter's own listener. Lifecycle callbacks start and stop the
 * banner auto-play and refresh rows. onPause may report a change to the notification switch.
 */
package com.hihonor.assistant.pdk.setting.activities;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.AlertDialogBuilder;
import com.hihonor.assistant.download.DownloadHelper;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.pdk.setting.SettingChangeListener;
import com.hihonor.assistant.pdk.setting.SettingChangeManager;
import com.hihonor.assistant.pdk.setting.adapter.RestoreAppListener;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingBannerAdapter;
import com.hihonor.assistant.pdk.setting.adapter.WrapperOnCheckedChangeListener;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.pdk.setting.views.spanablestring.BaseLinkTextClickableSpan;
import com.hihonor.assistant.pdk.setting.views.view.UpgradeDialogController;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.support.AppJump;
import com.hihonor.assistant.support.AppJumpUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.FileUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.SwitchDataManager;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicReference;
import java.util.stream.Collectors;

/**
 * Abstract base for the channel switch pages. Subclasses must implement getAdapterData,
 * initSwitchData and onAbilityDialogClick, and may override the hooks that return null, false or
 * an empty list here (business key, channel switch map, banner data, feedback menu, toolbar
 * padding).
 */
public  abstract class ChannelSwitchSettingActivity extends BaseFragmentActivity implements
    CompoundButton.OnCheckedChangeListener, WrapperOnCheckedChangeListener, SettingChangeListener,
    RestoreAppListener {
    /**
     * Used by notifyAdapter as the first row to refresh when row 0 is the banner.
     */
    private static final int NOTIFY_POTION_ONE = 1;
    /**
     * Passed to setMargins, which takes pixels, so this is 48 px, not dp.
     */
    private static final int BANNER_MARGIN = 48;
    private static final String TAG = "ChannelSwitchSettingActivity";
    protected HwRecyclerView mHwRecyclerView;
    protected SettingAdapter mSettingAdapter;
    private HwToolbar mToolbar;
    private boolean mIsShowRightFeedBackMenu;
    private String mBusiness;
    private String mBusinessName;
    private HwDotsPageIndicator mIndicatorBanner;
    private HwViewPager viewPagerBanner;
    /**
     * Notification switch key and its state, both captured once in onCreate; onPause compares the
     * live state against this snapshot.
     */
    private String reportSwitchName;
    private boolean reportSwitchStatus;
    /**
     * Becomes true on the first touch of the landscape banner and is never reset, so onResume does
     * not restart its auto-play after that.
     */
    private boolean isTouchBanner;
    /**
     * Every switch row known to the page. It is read by buildBusiness, getBusinessTitle,
     * addTutorialDesc and the toggle handling, and cleared at the start of each initData.
     */
    protected List<ListTypeItem> mAllSwitchList = new ArrayList<>();
    /**
     * Banner image resource IDs from getBannerShowData; it can be replaced by a null return, which
     * initBannerView and addBannerItem allow for.
     */
    private List<Integer> bannerList = new ArrayList<>();
    /**
     * Paths of downloaded illustration files, capped at 10. When this list is non-empty,
     * isShowBanner uses it instead of bannerList.
     */
    private final List<String> bitmapBannerList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The order is fixed: initView creates mSettingAdapter and mHwRecyclerView, and initData
        // dereferences the adapter without a null check.
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        initLayout();
        initView();
        initData();
        getReportSwitchInfo();
    }

    /**
     * Only runs when the launch intent has a non-empty "source" extra and the subclass maps
     * "notification" to a switch key. Otherwise reportSwitchName stays null and onPause skips
     * reporting.
     */
    private void getReportSwitchInfo() {
        String reportInfo = getIntent().getStringExtra("source");
        if (TextUtils.isEmpty(reportInfo)) {
            return;
        }
        Map<String, String> switchMap = getAllChannelSwitch();
        if(switchMap == null){
            return;
        }
        String reportSwitch = switchMap.get("notification");
        if (TextUtils.isEmpty(reportSwitch)){
            return ;
        }
        reportSwitchName = reportSwitch;
        reportSwitchStatus = SwitchAbilityUtils.getSwitchStates(reportSwitch);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false means no options menu is shown. The flag is set in initData, which runs
        // after the first call only if the system builds the menu late, so it reflects the rows of
        // type 13.
        if (!mIsShowRightFeedBackMenu) {
            return false;
        }
        buildRightFeedBackMenu(menu);
        getMenuInflater().inflate(R.menu.menu_setting, menu);
        if (mToolbar != null && HnBlurSwitch.isDeviceBlurAbilityOn(ContextUtils.getContext())) {
            // A runtime without this ActionBarEx method throws NoSuchMethodError; the code catches
            // it and only logs, so the menu still appears without the blur.
            try {
                ActionBarEx.setDropdownBlurEnabled(mToolbar, true);
            } catch (NoSuchMethodError e) {
                LogUtil.error(TAG, "setDropdownBlurEnabled is error");
            }
        }
        return true;
    }

    public void buildRightFeedBackMenu(Menu menu) {

    }

    /**
     * Returns true as soon as one row has type 13, the same type addBusinessItem treats as a row
     * with service delivery methods. A null or empty list gives false.
     */
    public boolean isShowRightFeedBackMenu(List<ListTypeItem> listItems) {
        if (listItems == null || listItems.isEmpty()) {
            LogUtil.warn(TAG, "ListTypeItem list empty");
            return false;
        }
        boolean isShowRightFeedBackMenu = false;
        for(ListTypeItem items: listItems) {
            if (items.getType() == 13) {
                isShowRightFeedBackMenu = true;
                break;
            }
        }
        return isShowRightFeedBackMenu;
    }


    abstract public List<ListTypeItem> getAdapterData();

    public abstract void initSwitchData();

    public boolean isNeedToolbarPadding() {
        return false;
    }

    @Deprecated
    public void initAdapterData() {

    }

    /**
     * The subclass key wins. When it is empty, the name of the first switch whose type is
     * "businessSwitchType" is used. Every "yoyo_" substring is then removed, so "yoyo_travel"
     * becomes "travel". The result can still be null when neither source gives a value.
     */
    private String buildBusiness() {
        String business = getBusinessKey();
        LogUtil.info(TAG, "buildBusiness businessKey is " + business);
        if (TextUtils.isEmpty(business)) {
            for (ListTypeItem listTypeItem : mAllSwitchList) {
                SwitchInfo switchInfo = listTypeItem.getSwitchInfo();
                if (switchInfo != null
                    && TextUtils.equals("businessSwitchType", switchInfo.getSwitchType())) {
                    business = switchInfo.getName();
                    break;
                }
            }
        }
        if (!TextUtils.isEmpty(business) && business.contains("yoyo_")) {
            business = business.replace("yoyo_", "");
        }
        return business;
    }

    private void initLayout() {
        // 横屏且非分屏时使用横屏布局，否则使用竖屏布局
        if (isLandscape() && !IaUtils.isSplitMode(this)) {
            setContentView(R.layout.activity_business_horizontality);
            LogUtil.info(TAG, "isLandscape");
        } else {
            setContentView(R.layout.activity_business_setting);
        }
    }

    /**
     * Rows are appended in order: banner at index 0, then the subclass rows, then the tutorial
     * row, then a type-100 footer. Calling this twice without clearing the adapter list would
     * duplicate rows, which is why onConfigurationChanged clears it first.
     */
    private void initData() {
        mAllSwitchList.clear();
        // buildBusiness, getBusinessTitle and addTutorialDesc below all read mAllSwitchList, so
        // they run after initSwitchData.
        initSwitchData();
        List<ListTypeItem> listItems = getAdapterData();
        addBannerItem();
        addBusinessItem(listItems);
        mIsShowRightFeedBackMenu = isShowRightFeedBackMenu(listItems);
        mBusiness = buildBusiness();
        mBusinessName = getBusinessTitle();
        addTutorialDesc();
        mSettingAdapter.getList().add(new ListTypeItem(100));
        mSettingAdapter.setWrapperOnCheckedChangeListener(this);
        mSettingAdapter.setOnRestoreAppListener(this);
        checkIsMainUser();
        // Registers this page for onChange callbacks, which redraw the whole list.
        SettingChangeManager.getInstance().register(this);
        recyclerViewRequestFocus();
    }

    /**
     * Uses the string of the first row whose type is 4. If no such row exists, the title stays
     * "unknown", and that value is then sent as the businessName extra and to the tutorial page.
     */
    public String getBusinessTitle() {
        String title = "unknown";
        for (ListTypeItem listTypeItem : mAllSwitchList) {
            if (listTypeItem.getType() == 4) {
                int titleId = listTypeItem.getTitle();
                Resources resource = this.getResources();
                // This overload is getString(int, Object...), so Locale.CHINESE is passed as a
                // format argument; it does not choose the language of the returned text.
                title = resource.getString(titleId, Locale.CHINESE);
                break;
            }
        }
        return title;
    }

    /**
     * The download path depends on the business key, the device class and the light or dark mode.
     * Only the first 10 non-null files are kept, in the order FileUtil returns them.
     */
    private void initBitmapList() {
        String path = new DownloadHelper().
            getIllustrationFilePath(getBusinessKey(), getDeviceType(), getModelType());
        List<File> fileList = FileUtil.getFlileList(path);
        bitmapBannerList.clear();
        for(File file : fileList) {
            if (file != null && bitmapBannerList.size() < 10) {
                bitmapBannerList.add(file.getPath());
            }
        }
        LogUtil.info(TAG, "initBitmapList %s size is %s", path, bitmapBannerList.size());
    }

    //获取设备类型
    private String getDeviceType(){
        // A tablet check comes before the foldable check, so a device that is both reports
        // "padScreen".
        if (IaUtils.isTablet()) {
            return "padScreen";
        }
        return CommonLibTools.isSupportFold() ? "moreScreen" : "oneScreen";
    }
    //获取当前模式Dark或Light
    private String getModelType(){
        final int mode = Configuration.UI_MODE_NIGHT_YES;
        // The mask keeps only the night bits of uiMode, so other uiMode flags do not affect the
        // Dark/Light choice.
        return (ContextUtils.getContext().getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == mode ? "Dark" : "Light";
    }

    /**
     * The tutorial text comes from the scene resource of the first switch row's display business.
     * No row, or a first row with no switch info, means no tutorial item.
     */
    public void addTutorialDesc() {
        if (mAllSwitchList == null || mAllSwitchList.isEmpty()
            || mAllSwitchList.get(0).getSwitchInfo() == null) {
            return;
        }
        String displayProBusiness = mAllSwitchList.get(0).getSwitchInfo().getDisplayProBusiness();
        String desc = AssistantConfigManager.getInstance().getSceneBizResource(displayProBusiness);
        if (!TextUtils.isEmpty(desc)) {
            addTutorialItem(parseResAndSetSpan(desc));
        }
    }

    /**
     * Expects JSON with a "sceneDescription" object holding "linkType" and "bottomContent", plus a
     * link object picked by the type. A missing object or an empty linkType returns null instead
     * of a span.
     */
    private SpannableString parseResAndSetSpan(String tutorialRes) {
        JsonObject jsonObject = JsonUtil.parseJson(tutorialRes);
        if (jsonObject == null) {
            return null;
        }
        JsonObject sceneDescription = jsonObject.getAsJsonObject("sceneDescription");
        if (sceneDescription == null) {
            return null;
        }
        String linkType = JsonUtil.getString(sceneDescription, "linkType");
        if (TextUtils.isEmpty(linkType)) {
            return null;
        }
        String bottomContent = JsonUtil.getString(sceneDescription, "bottomContent");
        String content = "";
        String appPkgName = "";
        boolean isImg = false;
        switch (linkType) {
            case "DP":
                JsonObject dpLinkObject = sceneDescription.getAsJsonObject("dpLink");
                content = JsonUtil.getString(dpLinkObject, "deepLink");
                appPkgName = JsonUtil.getString(dpLinkObject, "pkgName");
                String minVersionCode = JsonUtil.getString(dpLinkObject, "minVersionCode");
                // For a deep link, the text is blanked when the target app is missing or older
                // than minVersionCode, so setSpannableStr returns an empty span and no link is
                // shown.
                if (!checkPkgAndVersion(appPkgName, minVersionCode)) {
                    bottomContent = "";
                }
                break;
            case "outer_h5":
                JsonObject h5LinkObject = sceneDescription.getAsJsonObject("outerH5Link");
                content = JsonUtil.getString(h5LinkObject, "h5Url");
                break;
            case "local":
                JsonObject localLinkObject = sceneDescription.getAsJsonObject("localLink");
                content = JsonUtil.getString(localLinkObject, "contentImg");
                isImg = true;
                break;
            // An unknown linkType leaves content empty, which also makes setSpannableStr return an
            // empty span.
            default:
        }
        return setSpannableStr(bottomContent, linkType, content, appPkgName, isImg);
    }

    /**
     * Either value empty counts as not installed. versionCode must be a decimal number that
     * Long.parseLong accepts, or parsing throws NumberFormatException.
     */
    private boolean checkPkgAndVersion(String pkgName, String versionCode) {
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(versionCode)) {
            return false;
        }
        return CommonLibTools.isInstallApp(pkgName, Long.parseLong(versionCode));
    }

    /**
     * Text without both brackets, or with "]" before "[", returns an empty SpannableString rather
     * than null.
     */
    private SpannableString setSpannableStr(String bottomContent, String linkType, String content,
        String appPkgName, boolean isImg) {
        SpannableString ss = new SpannableString("");
        if (TextUtils.isEmpty(bottomContent) || TextUtils.isEmpty(content)) {
            return ss;
        }
        String front = "[";
        String back = "]";
        int i = bottomContent.indexOf(front);
        int j = bottomContent.indexOf(back);
        if (i == -1 || j == -1 || i >= j) {
            return ss;
        }
        // The first "[" and first "]" are removed and the span covers the text between them. For
        // "Tap [here] now", i=4 and j=9; after "[" is dropped, "here" sits at 4..7, so the
        // exclusive end is j-1=8.
        String clickableText = bottomContent.replaceFirst("\\[", "").replaceFirst("]", "");
        ss = new SpannableString(clickableText);
        ss.setSpan(new BaseLinkTextClickableSpan(ContextUtils.getContext(),
            (v) -> {
                // A deep link opens the external app. Every other link type, outer H5 or local
                // image, opens the tutorial page with this page's business key and title.
                if ("DP".equals(linkType)) {
                    AppJumpUtil.jumpAppByDeepLink(content, appPkgName, false, AppJump.USER_OWNER);
                } else {
                    YoYoTutorialActivity.newInstance(v.getContext(), mBusiness, mBusinessName, isImg,
                        content);
                }
            }, true), i, j - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Type 15 row with no switch info; group -1 keeps it out of the switch groups.
     */
    private void addTutorialItem(SpannableString ss) {
        ListTypeItem listTypeItem = new ListTypeItem(15, null,
            0, 0, false);
        listTypeItem.setSpannableStrSummary(ss);
        listTypeItem.setGroupId(-1);
        mSettingAdapter.getList().add(listTypeItem);
    }

    /**
     * Rows of other types, and type-13 rows with no delivery-method list, are copied as they are.
     * For a type-13 row, methods whose card set type is the sub-board type are kept only when the
     * fixed package checked by isHiBoardAvailable is installed. A type-13 row left with no methods
     * is dropped.
     */
    private void addBusinessItem(List<ListTypeItem> listTypeItems) {
        if (listTypeItems == null || listTypeItems.isEmpty()) {
            return;
        }
        boolean hasBusiness = isHiBoardAvailable();
        boolean hasSwitch = false;
        for (ListTypeItem item : listTypeItems) {
            if (item.getType() != 13
                || item.getServiceDeliveryMethodsList() == null) {
                mSettingAdapter.getList().add(item);
                continue;
            }
            List<ListTypeItem> listTypeItems1 = new ArrayList<>();
            for (ListTypeItem item1: item.getServiceDeliveryMethodsList()) {
                SwitchInfo switchInfo= item1.getSwitchInfo();
                if (switchInfo.getCardSetType() == SwitchUtils.CardSetType.CARD_SUB_HIBOARD) {
                    if (hasBusiness) {
                        listTypeItems1.add(item1);
                    }
                } else {
                    listTypeItems1.add(item1);
                }
            }
            if (!listTypeItems1.isEmpty()) {
                item.setServiceDeliveryMethodsList(listTypeItems1);
                mSettingAdapter.getList().add(item);
                hasSwitch = true;
            }
        }
        // If no type-13 row survived, the type-3 header titled add_services is removed so it does
        // not stand above nothing. A type-13 row copied only because its list was null does not
        // count.
        if (!hasSwitch) {
            ListTypeItem headItem = null;
            for (ListTypeItem item : mSettingAdapter.getList()) {
                if (item.getType() == 3
                    && item.getTitle() == R.string.add_services) {
                    headItem = item;
                    break;
                }
            }
            if (headItem != null) {
                mSettingAdapter.getList().remove(headItem);
            }
        }
    }

    private boolean isHiBoardAvailable() {
        return CommonLibTools.isInstallApp("com.hihonor.hiboard", 0L);
    }

    /**
     * hwRecyclerView 获取焦点、偏移归0
     */
    private void recyclerViewRequestFocus() {
        if (mHwRecyclerView == null) {
            LogUtil.warn(TAG, "recyclerViewRequestFocus mHwRecyclerView is null");
            return;
        }
        mHwRecyclerView.requestFocus();
        // Scrolling is posted so that it runs after the list has laid out its newly added rows.
        mHwRecyclerView.post(() -> mHwRecyclerView.smoothScrollToPosition(0));
    }

    /**
     * Only called from addBannerItem in the landscape layout, where the banner is a separate pager
     * and not a list row.
     */
    private void initBannerView() {
        viewPagerBanner = findViewById(R.id.bannerHeaderViewPager);
        mIndicatorBanner = findViewById(R.id.bannerHeaderIndicator);
        FrameLayout indicatorContainer = findViewById(R.id.fl_banner_pager_indicator);
        if(bannerList == null) {
            bannerList = new ArrayList<>();
        }
        SettingBannerAdapter settingBannerAdapter = new SettingBannerAdapter(this, bannerList, bitmapBannerList);
        viewPagerBanner.setAdapter(settingBannerAdapter);
        setRootViewHeight();
        // With one page or fewer, the pager gets a bottom margin and the dots are hidden. With two
        // or more pages, touch handling and auto-play are started.
        if (!isShowBanner()) {
            ViewGroup.LayoutParams layoutParams = viewPagerBanner.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams marginLayoutParams = ((ViewGroup.MarginLayoutParams) layoutParams);
                marginLayoutParams.setMargins(0, 0, 0, BANNER_MARGIN);
                viewPagerBanner.setLayoutParams(marginLayoutParams);
            }
            indicatorContainer.setVisibility(View.GONE);
        } else {
            initListener();
            mIndicatorBanner.startAutoPlay();
            mIndicatorBanner.setViewPager(viewPagerBanner);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initListener() {
        viewPagerBanner.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Only ACTION_DOWN stops auto-play. Returning false lets the pager still receive
                // the event and swipe normally.
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    isTouchBanner = true;
                    stopAutoPlay();
                }
                return false;
            }
        });
    }

    public void stopAutoPlay() {
        if (mIndicatorBanner != null) {
            mIndicatorBanner.stopAutoPlay();
            LogUtil.debug(TAG, "stopAutoPlay");
        }
    }

    private void setRootViewHeight() {
        // The pager height is one third of the screen height, despite the variable name. It is
        // applied only when the pager sits in a LinearLayout.
        int widthPx = ScreenUtil.getScreenHeight(ContextUtils.getContext()) / 3;
        if (viewPagerBanner.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            ((LinearLayout.LayoutParams) viewPagerBanner.getLayoutParams()).height = widthPx;
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        notifyAdapter();
        LogUtil.info(TAG, "onRestart, notifyAdapter");
    }

    public boolean isFloatWindowSwitchExist() {
        if (mSettingAdapter == null) {
            LogUtil.info(TAG, "isFloatWindowSwitchExist mSettingAdapter is null");
            return false;
        }
        // Checks the rows in the adapter, not mAllSwitchList, so a switch filtered out of the list
        // is not found.
        ArrayList<ListTypeItem> listTypeItems = mSettingAdapter.getList();
        if (listTypeItems == null || listTypeItems.isEmpty()) {
            LogUtil.info(TAG, "isFloatWindowSwitchExist listTypeItems is empty");
            return false;
        }
        for (ListTypeItem listTypeItem : listTypeItems) {
            if (listTypeItem == null) {
                continue;
            }
            SwitchInfo switchInfo = listTypeItem.getSwitchInfo();
            if (switchInfo == null) {
                continue;
            }
            if ("floatwindow".equals(switchInfo.getBusinessProType())) {
                LogUtil.info(TAG, "isFloatWindowSwitchExist float window switch exist");
                return true;
            }
        }
        LogUtil.info(TAG, "isFloatWindowSwitchExist float window switch not exist");
        return false;
    }

    /**
     * 更新本地业务开关状态，并写入sp
     */
    public void setSwitchStatus(String key, boolean isEnable) {
        SharePreferenceUtil.putBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key, isEnable,
            "main_process");
        SwitchDataManager.getInstance().encode(key, isEnable);
    }

    /**
     * 仅获取sp中开关状态，不更新缓存
     */
    public boolean getSwitchStatus(String key) {
        return SharePreferenceUtil.getBoolean(ContextUtils.getContext(), "com.hihonor.assistant_preferences", key,
            "main_process");
    }

    public void setToAgreementArgs(Intent intent) {

    }

    /**
     * Called from the dialog built by showAbilityDialog: openAbility is true when the user opens
     * the ability and false on cancel.
     */
    public abstract void onAbilityDialogClick(CompoundButton buttonView, boolean isChecked, boolean openAbility);

    public void showAbilityDialog(Context context, boolean agree, CompoundButton buttonView,
        boolean isChecked) {
        AbilitySwitchUtil.EnumAbilityType type = AbilitySwitchUtil.EnumAbilityType.NORMAL;
        // With agree set to true no callback is passed, so onAbilityDialogClick is never called
        // for that dialog.
        AbilitySwitchUtil.DialogCallback callback = agree ? null : new AbilitySwitchUtil.DialogCallback() {
            @Override
            public void openAbility() {
                onAbilityDialogClick(buttonView, isChecked, true);
            }

            @Override
            public void cancel(AbilitySwitchUtil.EnumAbilityType type) {
                onAbilityDialogClick(buttonView, isChecked, false);
            }
        };
        AbilitySwitchUtil.showAbilityDialog(context, type, callback);
    }

    @Nullable
    public String getBusinessKey() {
        return null;
    }

    public Map<String, String> getAllChannelSwitch() {
        return null;
    }

    public List<Integer> getBannerShowData() {
        return new ArrayList<>();
    }

    /**
     * Looks only at the first business switch row. A restriction applies to a user who is not the
     * main user when the switch needs attention level 2 or does not support sub-users. The
     * restrict message wins if both the restriction and the oversea condition are true. The dialog
     * is informational only and does not change the list.
     */
    private void checkIsMainUser() {
        if (mSettingAdapter.getList().size() <= 0) {
            LogUtil.info(TAG, "adapter list is empty!");
            return;
        }
        List<ListTypeItem> switchList = mSettingAdapter.getList().stream()
            .filter(item -> item.getSwitchInfo() != null
                && "businessSwitchType".equals(item.getSwitchInfo().getSwitchType()))
            .collect(Collectors.toList());
        if (switchList.isEmpty()) {
            LogUtil.info(TAG, "business switch is empty!");
            return;
        }
        ListTypeItem item = switchList.get(0);
        SwitchInfo switchInfo = item != null ? item.getSwitchInfo() : null;
        boolean isRestrict =
            !IaUtils.isMainUser() && switchInfo != null && (switchInfo.getAttentionAbilityLevel() == 2
                || !switchInfo.isSupportSubUser());
        boolean isOversea =
            switchInfo != null && AccountHelper.isOverseaAccountAndUnSupportBizKey(switchInfo.getName());
        if (isRestrict || isOversea) {
            AlertDialogBuilder builder = new AlertDialogBuilder(this);
            builder.setMessage(getString(isRestrict ? R.string.dialog_context_restrict : R.string.pdk_setting_not_support));
            builder.setPositiveButton(getString(R.string.dialog_btn_confirm),
                (dialog, which) -> dialog.dismiss());
            builder.create().show();
        }
    }

    @SuppressLint("RestrictedApi")
    public void initView() {
        mToolbar = findViewById(R.id.hw_toolbar);
        mToolbar.setTitle(getString(R.string.pdk_title_service_switch));
        setActionBar(mToolbar);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // Each call builds a new adapter, so after a configuration change the old adapter and its
        // rows are replaced.
        mHwRecyclerView = findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHwRecyclerView.setLayoutManager(linearLayoutManager);
        mSettingAdapter = new SettingAdapter();
        // Binds the adapter to the subclass business key, which may be null.
        mSettingAdapter.associatedBusinessWithBusinessKey(getBusinessKey());
        mHwRecyclerView.setAdapter(mSettingAdapter);
        mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        HnBlurBasePattern basePattern = findViewById(R.id.blurView);
        ActivityUtil.setBlurPattern(this, mToolbar, basePattern, mHwRecyclerView);
    }

    /**
     * 刷新页面
     */
    public void notifyAdapter() {
        LogUtil.info(TAG, "notifyAdapter");
        if (mSettingAdapter == null || mSettingAdapter.getList() == null || mSettingAdapter.getList().isEmpty()) {
            return;
        }
        int startPosition = 0;
        // Row 0 of type 11 is the banner added by addBannerItem. It is skipped, so with 8 rows and
        // a banner, rows 1 to 7 (count 7) get the "changed" payload.
        if(mSettingAdapter.getList().get(0).getType() == 11) {
            startPosition = NOTIFY_POTION_ONE;
        }
        mSettingAdapter.notifyItemRangeChanged(startPosition, mSettingAdapter.getList().size() - startPosition,
            "changed");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The settings item opens the agreement details screen inside this app with business and
        // title extras. Its return of false comes before finish, so the page stays open.
        if (item.getItemId() == R.id.septings) {
            Intent intent = new Intent(getString(R.string.yoyo_to_agreement_action_details));
            intent.putExtra("source", "YoYoAssistantSettingMenu");
            intent.putExtra("business", mBusiness);
            intent.putExtra("businessName", mBusinessName);
            intent.setPackage(getPackageName());
            ActivityUtil.safeStartActivity(this, intent);
            overridePendingTransition(0, 0);
            return false;
        }
        // Any other item, such as the home-up arrow, closes the page.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onChange() {
        if (mSettingAdapter != null) {
            mSettingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The banner data is loaded first. In landscape without split mode, the banner is set up as a
     * pager in the layout. Otherwise it is inserted as a type-11 row at index 0, but only if there
     * is data and row 0 is not already a banner.
     */
    public void addBannerItem() {
        initBitmapList();
        bannerList = getBannerShowData();
        if (isLandscape() && !IaUtils.isSplitMode(this)) {
            initBannerView();
        } else {
            if ((bannerList == null || bannerList.isEmpty()) && bitmapBannerList.isEmpty()) {
                return;
            }
            List<ListTypeItem> list = mSettingAdapter.getList();
            if (list.isEmpty() || list.get(0).getType() != 11) {
                ListTypeItem bannerItem = new ListTypeItem(11, null, 0, 0, false);
                bannerItem.setGroupId(-1);
                bannerItem.setBannerResourceList(bannerList);
                bannerItem.setBannerBitmapList(bitmapBannerList);
                list.add(0, bannerItem);
            }
        }
    }

    /**
     * Downloaded bitmaps take priority. For example, 1 bitmap and 3 resource banners give false,
     * because only the bitmap list is counted.
     */
    private boolean isShowBanner(){
        if(!bitmapBannerList.isEmpty()){
            return bitmapBannerList.size() > 1;
        }
        return bannerList.size() > 1;
    }



    @Override
    public void onPause() {
        super.onPause();
        if (mSettingAdapter != null) {
            mSettingAdapter.stopAutoPlayBanner();
        }
        stopAutoPlay();
        // Reports at each pause when the notification switch differs from its state at creation. A
        // second pause with the same changed state reports again, because the snapshot is not
        // updated.
        if (TextUtils.isEmpty(reportSwitchName)) {
            return;
        }
        boolean newSwitchStatus = SwitchAbilityUtils.getSwitchStates(reportSwitchName);
        if (newSwitchStatus != reportSwitchStatus ) {
            String reportMap = getIntent().getStringExtra("reportInfo");
            LogUtil.debug(TAG, "startAutoPlay");
            SettingReportUtil.reportNotifyChangeSwitch(getBusinessKey(), newSwitchStatus ? 1 : 0, JsonUtil.jsonToMap(reportMap));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looks up pre-installed app paths off the main thread, then refreshes the rows on the
        // main thread so the restore-app state can be shown.
        ThreadPoolUtils.execute(() -> {
            RestoreAppUtil.getAllPreInstalledPath();
            ThreadPoolUtils.runInMainThread(this::notifyAdapter);
        }, "getUninstallAppPath");
        if (mSettingAdapter != null) {
            mSettingAdapter.startAutoPlayBanner();
        }
        // Skipped once the user has touched the banner.
        if (mIndicatorBanner != null && !isTouchBanner) {
            mIndicatorBanner.startAutoPlay();
            LogUtil.debug(TAG, "startAutoPlay");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "onConfigurationChanged:" + getClass().getSimpleName());
        if (isNeedToolbarPadding()) {
            ActivityUtil.setToolBarHeight(this, mToolbar);
        }
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
        if (mSettingAdapter != null) {
            // The old rows are cleared before the layout, the views and the data are rebuilt,
            // because initData only appends to the list.
            mSettingAdapter.getList().clear();
            mSettingAdapter.notifyCheckListChanged();
        }
        initLayout();
        initView();
        initData();
    }

    /**
     * 显示更新弹窗
     *
     * @param onPosBtnClickListener 确定按钮事件
     */
    public void showUpdateDialog(DialogInterface.OnClickListener onPosBtnClickListener) {
        // Clears the upgrade notification with ID 11 before the dialog is shown.
        UpgradeNotificationManager.clearNotification(11);
        UpgradeDialogController upgradeDialogFingerController = new UpgradeDialogController(this);
        upgradeDialogFingerController.showUpdateDialog(onPosBtnClickListener);
    }

    /**
     * 记录开关修改状态，并交给适配器的开关监听处理
     */
    private void onInterceptCheckedChanged(String switchKey, CompoundButton buttonView, boolean isChecked) {
        // Records the requested state under the switch key with "_mod" added, for example "abc"
        // becomes "abc_mod", and then hands the event to the adapter's listener.
        SwitchDataManager.getInstance().encode(switchKey + "_mod", isChecked);
        if (mSettingAdapter != null && mSettingAdapter.getOnCheckedChangeListener() != null) {
            mSettingAdapter.getOnCheckedChangeListener().onCheckedChanged(buttonView, isChecked);
        }
    }


    @Override
    public void wrapperOnCheckedChange(CompoundButton buttonView, boolean isChecked) {
        LogUtil.info(TAG, "wrapperOnCheckedChange: isChecked = " + isChecked);
        String switchKey = null;
        // The switch key is carried in the button tag. A non-String or empty tag ends the handling
        // with no state stored.
        if (buttonView.getTag() instanceof String) {
            switchKey = (String) buttonView.getTag();
        }
        if (TextUtils.isEmpty(switchKey)) {
            LogUtil.info(TAG, "wrapperOnCheckedChange: key error");
            return;
        }
        Optional<SwitchInfo> switchInfoObj =
            SwitchAbilityUtils.getSwitchInfoByKey(mAllSwitchList, switchKey);
        if (!switchInfoObj.isPresent()) {
            LogUtil.error(TAG, "wrapperOnCheckedChange: switchInfo object get failed");
            return;
        }
        SwitchAbilityUtils switchAbilityUtils = new SwitchAbilityUtils();
        // Turning a switch on while the ability switch is closed is passed straight through,
        // without the agreement-version check.
        if (!AbilitySwitchUtil.isAbilitySwitchOpen() && isChecked) {
            onInterceptCheckedChanged(switchKey, buttonView, isChecked);
            return;
        }
        // 打开开关时检查用户已同意的协议版本是否需要更新
        String businessKey = getBusinessKey();
        if (TextUtils.isEmpty(businessKey)) {
            LogUtil.info(TAG, "wrapperOnCheckedChange: businessKey is null");
            onInterceptCheckedChanged(switchKey, buttonView, isChecked);
            return;
        }
        // The required agreement version defaults to 5.0 when no settings profile matches the
        // business key.
        AtomicReference<Float> floatVersion = new AtomicReference<>( (float) 5.0);
        SettingsProfileUtils.findAll().filter(settingProfile -> businessKey.equals(settingProfile.getBusinessKey())).findFirst()
            .ifPresent(settingProfile -> floatVersion.set(settingProfile.getNeedAgreeVersion()));
        float serViceAgreeVersion = floatVersion.get();
        // Only turning a switch on can trigger the upgrade dialog. For example, a required 6.0
        // with an agreed "5.0" shows the dialog, while turning a switch off is always passed
        // through. getAgreedVersion must return a parseable number, or parseFloat throws.
        if (isChecked && serViceAgreeVersion > Float.parseFloat(UpgradeUtil.getAgreedVersion())) {
            String switchKeyFinal = switchKey + "_mod";
            SwitchInfo switchInfo = switchInfoObj.get();
            showUpdateDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Confirming the dialog stores the "_mod" state and applies the switch change
                    // directly, without using the adapter listener.
                    SwitchDataManager.getInstance().encode(switchKeyFinal, true);
                    switchAbilityUtils
                        .handleSwitchStatesChange(mAllSwitchList, switchInfo, true, true);
                    notifyAdapter();
                }
            });
            // The button goes back to off until the user confirms the dialog.
            buttonView.setChecked(false);
            return;
        }
        onInterceptCheckedChanged(switchKey, buttonView, isChecked);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void showTip(CompoundButton buttonView, boolean isChecked, int action) {
        LogUtil.info(TAG, "show restoreApp tip");
        // The dialog click carries out the restore action for the chosen button, then reports the
        // dialog with the "service_setting" source.
        RestoreAppUtil.showRestoreAppTip(action, (dialog, which) -> {
            RestoreAppUtil.handleRestoreApp(action, which, dialog, this);
            SettingReportUtil.reportRestoreDialog(action, "service_setting");
        }, this);
    }
}
