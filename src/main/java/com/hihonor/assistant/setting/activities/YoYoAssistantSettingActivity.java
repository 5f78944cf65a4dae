/*
 * Builds the assistant's main settings screen: one list of a banner, an optional add-card entry,
 * business switch rows grouped under headers and footer items, with the banner moved into a
 * separate pager in two-panel landscape. Row clicks pass an agreement check and then open each
 * business's detail activity. The add-card entry works out on a pool thread whether preinstalled
 * packages must be restored before a container is added to the launcher. After launch the activity
 * may forward to a business detail page, then chains an agreement update dialog, the ability
 * dialog and an app update check. The adapter's list is the shared page model: initData rebuilds
 * it, and onResume and the notify callbacks update it in place.
 */
package com.hihonor.assistant.setting.activities;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.android.widget.ActionBarEx;
import com.hihonor.android.widget.HwTextView;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.dialog.CommonDialogBuilder;
import com.hihonor.assistant.manager.configmgr.AssistantConfigManager;
import com.hihonor.assistant.manager.configmgr.CfgLightWeightInterface;
import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.adapter.LottieBannerAdapter;
import com.hihonor.assistant.pdk.setting.adapter.SettingAdapter;
import com.hihonor.assistant.pdk.setting.addcard.AssistantCardController;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.pdk.setting.bean.SwitchInfo;
import com.hihonor.assistant.pdk.setting.report.SettingReportUtil;
import com.hihonor.assistant.pdk.setting.upgrade.UpgradeNotificationManager;
import com.hihonor.assistant.pdk.setting.utils.AbilitySwitchUtil;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SettingsProfileUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchUtils;
import com.hihonor.assistant.pdk.setting.utils.UpgradeUtil;
import com.hihonor.assistant.pdk.setting.views.view.UpgradeDialogController;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.setting.appupdate.AppUpdateController;
import com.hihonor.assistant.setting.manager.AgreementChangeUtils;
import com.hihonor.assistant.support.AccountHelper;
import com.hihonor.assistant.support.BaseModuleReportUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PackageUtil;
import com.hihonor.assistant.utils.RestoreAppUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;
import com.hihonor.assistant.view.BaseViewPager;
import com.hihonor.servicecardcenter.feature.servicecard.domain.model.desktopmodel.ServiceCardInfo;
import com.hihonor.uikit.hnblurswitch.widget.HnBlurSwitch;
import com.hihonor.uikit.hwdotspageindicator.widget.HwDotsPageIndicator;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwviewpager.widget.HwViewPager;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

/**
 * YOYO assistant settings page
 *
 */
public class YoYoAssistantSettingActivity extends BaseFragmentActivity
        implements SwitchUtils.NotifyAdapterInterface, CfgLightWeightInterface {
    /**
     * The SOURCE_* values are "source" strings for the switch entrance report; in this class only
     * SOURCE_ASSISTANT_PAGE is used, for clicks on rows of this page.
     */
    public static final String SOURCE_HI_LAUNCHER = "1";

    public static final String SOURCE_HI_BOARD = "2";

    public static final String SOURCE_ASSISTANT_PAGE = "3";

    /**
     * Extra key carrying the business key to a detail activity; both findTargetIntent and the row
     * click handler put it on intents they build.
     */
    public static final String SWITCH_KEY = "keyName";

    public static final String TAG = "YoYoAssistantSettingActivity";

    /**
     * Milliseconds that showRestoreDialog waits on the main thread after a restore finishes,
     * before adding the container or showing the failure toast.
     */
    public static final int DELAY_ADD_CONTAINER = 300;

    /**
     * Event id of the analytics report sent when a business detail page is opened, whether through
     * intent forwarding or a row click.
     */
    public static final String REPORT_SWITCH_ENTRANCE = "881601100";

    public static final String SOURCE = "source";

    /**
     * Replaced by a new adapter on every initView call; initData fills its list, and onResume,
     * notifyAdapter and onRefresh update it.
     */
    public SettingAdapter mSettingAdapter;

    /**
     * Lifecycle observer registered in onCreate; its autoCheckAppVersionUpdate is the last step of
     * each dialog chain.
     */
    public AppUpdateController mAppUpdateController;

    /**
     * Assigned only by initBannerView, which runs only in landscape outside split mode.
     */
    public BaseViewPager viewPagerBanner;

    public HwDotsPageIndicator mIndicatorBanner;

    public HwToolbar mToolbar;

    /**
     * Created by the first initView and kept across configuration changes; cleared in onDestroy.
     */
    public UpgradeDialogController mUpgradeDialogController;

    /**
     * Business setting profiles loaded at the end of initData; row clicks search them by business
     * key to find the target activity page.
     */
    public Optional<List<SettingProfileInterface>> mSpiServicesOp;

    /**
     * Ability dialog returned by the last showAbilityDialog, or empty; openedAbilityDialogReshow
     * empties it before it decides whether to show the dialog again.
     */
    public Optional<AlertDialog> abilityDialog = Optional.empty();

    /**
     * uiMode seen at creation or at the last configuration change; dialogs are only reconsidered
     * when a new configuration carries a different value.
     */
    public int mLastUiMode;

    /**
     * Page id shared by the "in" report in onStart and the "out" report in onStop.
     */
    public final String PAGE_ID_YOYOHomePage = "YOYOHomePage";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Forwarding happens before the view is built; this activity is not finished, so it still
        // builds its list and stays below the detail page.
        navigateToBusinessSettings();
        LogUtil.info(TAG, "onCreate");
        mLastUiMode = getResources().getConfiguration().uiMode;
        // false marks a fresh build, so initData clears and recounts the business switch sums.
        initView(false);
        initClick();
        // Registers this activity as SwitchUtils' notify listener; onStop removes it once the
        // activity is finishing.
        SwitchUtils.setNotifyAdapterInterface(this);
        // Starts the dialog chain: agreement update dialog if needed, then ability dialog, then
        // update check. Those later steps use mAppUpdateController, assigned just below, and each
        // is wrapped in delayedRun.
        checkUserAgreementUpdate();
        mAppUpdateController = new AppUpdateController(this);
        getLifecycle().addObserver(mAppUpdateController);
    }

    /**
     * Reads the serializable "extras" map of the launch intent and opens the business's detail
     * page only when its hasDetailSettingPage entry is exactly "TRUE". A missing bundle, a value
     * that is not a HashMap, or a null or empty map ends it quietly.
     */
    public final void navigateToBusinessSettings() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        HashMap<String, String> hMap;
        try {
            // The cast only checks the runtime type HashMap; any other type raises
            // ClassCastException, caught here, and a null value passes on to the check below.
            hMap = (HashMap<String, String>) bundle.getSerializable("extras");
        } catch (ClassCastException ex) {
            LogUtil.info(TAG, "'extras' is not a HashMap<String, String>");
            return;
        }
        if (hMap == null || hMap.isEmpty()) {
            return;
        }
        String hasDetailSettingPage = hMap.get("hasDetailSettingPage");
        LogUtil.info(TAG, "hasDetailSettingPage : %s", hasDetailSettingPage);
        // The comparison is case-sensitive, so "true" or "True" do not forward.
        if ("TRUE".equals(hasDetailSettingPage)) {
            String aliasBusiness = hMap.get("aliasBusiness");
            String business = bundle.getString("business");
            String source = bundle.getString("source");
            LogUtil.info(TAG, "business : %s, aliasBusiness : %s, source : %s", business, aliasBusiness, source);
            // The map's aliasBusiness takes precedence; the bundle's own business extra is used
            // only when the alias is null or empty. Example: alias "" and business "yoyo_x" give
            // the key "yoyo_x".
            String businessKey = TextUtils.isEmpty(aliasBusiness) ? business : aliasBusiness;
            Intent targetIntent = findTargetIntent(businessKey, source);
            if (targetIntent == null) {
                return;
            }
            LogUtil.info(TAG, "jump to business setting activity!");
            ActivityUtil.startActivityWithSystemAnimation(this, targetIntent);
        }
    }

    /**
     * Resolves a business key to the detail page intent: the profile's own intent if it has one,
     * else an explicit intent to its target page class. Returns null when no profile matches or
     * when it has neither an intent nor a page; the entrance report is sent only when an intent is
     * returned.
     */
    public final Intent findTargetIntent(String businessKey, String source) {
        SettingProfileInterface spi = SettingsProfileUtils.getYOYOBusinessInfo(businessKey);
        if (spi == null) {
            return null;
        }
        String key = spi.getBusinessKey();
        Intent intent = spi.getJumpTargetIntent();
        if (intent == null) {
            String targetPage = spi.getJumpTargetPage();
            if (TextUtils.isEmpty(targetPage)) {
                LogUtil.info(TAG, "jump failed : targetPage is null");
                return null;
            }
            intent = new Intent();
            intent.setClassName(this, targetPage);
            // Only an intent built here carries SWITCH_KEY; an intent supplied by the profile is
            // returned as the profile gave it.
            intent.putExtra(SWITCH_KEY, key);
        }
        // report
        ReportBuilders.newHiAnalyticsBuilder(REPORT_SWITCH_ENTRANCE)
                .putString(SOURCE, source)
                .putString("business", key.replace("yoyo_", ""))
                .putString("switchValue", SwitchAbilityUtils.getSwitchStates(key) ? "on" : "off")
                .build().report();
        return intent;
    }

    @Override
    public boolean isRejected() {
        return true;
    }

    /**
     * Picks the two-panel layout in landscape outside split mode and the single-list layout
     * otherwise, then sets up toolbar, list and blur from scratch. It runs from onCreate and again
     * on each configuration change, so every view is looked up afresh in the new content view.
     */
    private void initView(boolean isConfigurationChanged) {
        if (isLandscape() && !IaUtils.isSplitMode(this)) {
            setContentView(R.layout.layout_yoyo_setting_two_panel);
        } else {
            setContentView(R.layout.activity_universal_settings);
        }
        mToolbar = findViewById(R.id.hiai_setting_hwtoolbar);
        // A missing toolbar is only logged; setActionBar is then skipped, and getActionBar below
        // may return null.
        if (mToolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            mToolbar.setTitle(R.string.yoyo_setting_title);
            setActionBar(mToolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            // Show the Up button in the action bar.
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        final HwRecyclerView hwRecyclerView = findViewById(R.id.recycler_view);
        hwRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The new adapter has no listeners, which is why onConfigurationChanged calls initClick
        // again after initView.
        mSettingAdapter = new SettingAdapter();
        initData(isConfigurationChanged);
        hwRecyclerView.setAdapter(mSettingAdapter);
        hwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The upgrade dialog controller is created on the first call only and survives
        // configuration changes.
        if (mUpgradeDialogController == null) {
            mUpgradeDialogController = new UpgradeDialogController(this);
        }
        HnBlurBasePattern fastComBlurView = findViewById(R.id.fast_combar_view);
        ActivityUtil.setBlurPattern(this, mToolbar, fastComBlurView, hwRecyclerView);
    }

    /**
     * Rebuilds the list in display order: banner row (unless the pager shows it), add-card entry,
     * grouped business rows, overseas tip, then a type 100 item. It ends by reloading the SPI
     * profiles that row clicks search.
     */
    private void initData(boolean isConfigurationChanged) {
        LogUtil.info(TAG, "initData isConfigChange is " + isConfigurationChanged);

        /*
         * Clear the business switch sum cache.
         */
        if (!isConfigurationChanged) {
            // Skipped on configuration change so the sums from the first build are kept;
            // addGroupChildBusiness only adds to the sums when the same flag is false, so clearing
            // and refilling stay paired.
            SwitchUtils.clearAllBusinessSum();
        }
        ArrayList<ListTypeItem> list = mSettingAdapter.getList();
        // The list is changed in place; whoever triggers a rebuild after the adapter is attached
        // must notify it, as onRefresh does.
        list.clear();
        if (isLandscape() && !IaUtils.isSplitMode(this)) {
            // In the two-panel layout the banner is a separate pager view, so the list gets no
            // banner row.
            initBannerView();
        } else {
            // yoyo assistant banner.
            list.add(0, getListTypeItem());
        }
        // Add-card entrance when the launcher supports adding cards.
        if (IaUtils.isMainUser()) {
            // The add-card entry is added only for the main user and only when the launcher
            // reports support; its button is sent to addContainer by view id in initClick.
            AssistantCardController controller = new AssistantCardController();
            if (controller.isLauncherSupportAddCard()) {
                ListTypeItem item0 = new ListTypeItem(14);
                item0.setGroupId(0);
                list.add(item0);
            }
        }
        // Add internal bs.
        addSupportServiceItems(list, isConfigurationChanged);
        // 海外账号登录时展示提示
        if (AccountHelper.isLoginOverseaAccount()) {
            // Overseas accounts get a tip row; addSupportServiceItems has already dropped the
            // businesses those accounts do not support.
            ListTypeItem noneSkillTip = new ListTypeItem(7, null, 0, 0, false);
            noneSkillTip.setSpannableStrSummary(new SpannableString(getString(R.string.yoyo_no_skill_tips)));
            noneSkillTip.setGroupId(-1);
            list.add(noneSkillTip);
        }
        // Every rebuild ends with this type 100 item after all other rows.
        ListTypeItem item1 = new ListTypeItem(100);
        item1.setGroupId(-1);
        list.add(item1);
        // Support can be opened bs.
        mSpiServicesOp = SpiServiceLoader.loadSpiServices(SettingProfileInterface.class);
    }

    /**
     * Banner row of type 11 for the single-list layout; notifyAdapter skips type 11 rows when it
     * refreshes.
     */
    private ListTypeItem getListTypeItem() {
        ListTypeItem bannerTypeItem = new ListTypeItem(11, null, 0, 0, false);
        bannerTypeItem.setGroupId(-1);
        bannerTypeItem.setJsonFiles(getJsonFiles());
        return bannerTypeItem;
    }

    /**
     * Both banner forms use these same two pages. The animation files depend on the device: tablet
     * first, then getFold() returning 1, else the default files. Each call builds new objects.
     */
    private List<ListTypeItem.JsonFile> getJsonFiles() {
        List<ListTypeItem.JsonFile> jsonFiles = new ArrayList<>();
        ListTypeItem.JsonFile jsonFile1 = new ListTypeItem.JsonFile();
        ListTypeItem.JsonFile jsonFile2 = new ListTypeItem.JsonFile();
        jsonFile1.setTitle(getResources().getString(R.string.privacy_more_banner_title));
        jsonFile1.setSubTile(getResources().getString(R.string.privacy_more_banner_summary));
        jsonFile2.setTitle(getResources().getString(R.string.yoyo_more_banner_title));
        jsonFile2.setSubTile(getResources().getString(R.string.yoyo_more_banner_summary));
        if (IaUtils.isTablet()) {
            jsonFile1.setJsonFileName("yoyo_pad1.json");
            jsonFile2.setJsonFileName("yoyo_pad2.json");
        } else if (CommonLibTools.getFold() == 1) {
            jsonFile1.setJsonFileName("yoyo_magic1.json");
            jsonFile2.setJsonFileName("yoyo_magic2.json");
        } else {
            jsonFile1.setJsonFileName("yoyo_1.json");
            jsonFile2.setJsonFileName("yoyo_2.json");
        }
        jsonFiles.add(jsonFile1);
        jsonFiles.add(jsonFile2);
        return jsonFiles;
    }

    /**
     * Filters all setting profiles down to the ones this page shows, groups them by groupKey and
     * hands the groups to addGroupBusiness. Profiles are sorted by groupPosition before grouping,
     * so groups appear in order of their first profile's groupPosition.
     */
    public final void addSupportServiceItems(List<ListTypeItem> list, boolean isConfigChanged) {
        boolean isOverSea = AccountHelper.isLoginOverseaAccount();
        List<String> cfgInvisibleList = AssistantConfigManager.getInstance().getCfgInVisible();
        //isn't support bs in current account and should close them.
        Set<String> needCloseBsList = SwitchUtils.getNotSupportBusiness();
        LogUtil.info(TAG, "need close bs list:" + needCloseBsList);
        // Businesses not supported for the current account are treated exactly like
        // config-invisible ones in the filter below.
        cfgInvisibleList.addAll(needCloseBsList);
        List<SettingProfileInterface> list1 = SettingsProfileUtils.findAllAndFilter()
                .sorted(Comparator.comparingInt(SettingProfileInterface::groupPosition))
                // 过滤掉业务关闭或配置为不可见的业务
                .filter(child -> {
                    // Only the first settings value is checked as the business id; a profile with
                    // no settings values passes this filter.
                    List<String> businessIds = child.getSettingsValues();
                    boolean res = true;
                    if (null != businessIds && businessIds.size() > 0) {
                        String bid = businessIds.get(0);
                        res = AssistantConfigManager.getInstance().isBrainBusinessEnable(bid)
                                && !cfgInvisibleList.contains(bid);
                    }
                    return res;
                })
                // 过滤海外账号不支持的业务
                .filter(service -> {
                    // The overseas check runs only when an overseas account is logged in;
                    // otherwise every profile passes.
                    if (isOverSea) {
                        return !AccountHelper.isOverseaAccountUnSupport(service);
                    }
                    return true;
                })
                // 过滤分组为"智能推荐"的业务
                .filter(service -> !"IntelligentRecommendation".equals(service.groupKey()))
                .collect(Collectors.toList());
        // With nothing left no headers or business rows are added, but initData still appends the
        // rows that follow.
        if (list1.isEmpty()) {
            LogUtil.warn(TAG, "never find any support services");
            return;
        }
        // Profiles with a null or empty groupKey are dropped. grpKeyList keeps the first-seen
        // order of groups, which the HashMap does not keep; for example keys A, B, A give groups
        // [A, B], and A holds two profiles.
        List<String> grpKeyList = new ArrayList<>();
        Map<String, List<SettingProfileInterface>> servicesMap = new HashMap<>();
        list1.forEach(business -> {
            if (business != null && !TextUtils.isEmpty(business.groupKey())) {
                if (!grpKeyList.contains(business.groupKey())) {
                    grpKeyList.add(business.groupKey());
                }
                List<SettingProfileInterface> businessList = servicesMap.get(business.groupKey());
                if (businessList == null) {
                    businessList = new ArrayList<>();
                }
                businessList.add(business);
                servicesMap.put(business.groupKey(), businessList);
            }
        });
        // 输出所有的分组和子业务
        String allBusiness = addGroupBusiness(list, grpKeyList, servicesMap, isConfigChanged);
        LogUtil.info(TAG, "all business: " + servicesMap.toString() + ", add business: " + allBusiness);
    }

    /**
     * For each group in order, sorts its profiles by getPosition, adds a type 3 header titled with
     * the first profile's group name unless the group is TopServices, then adds the rows. Returns
     * a log summary such as "G1=[a,b],G2=[c]".
     */
    public final String addGroupBusiness(@NotNull List<ListTypeItem> list, @NotNull List<String> grpKeyList,
            @NotNull Map<String, List<SettingProfileInterface>> servicesMap, boolean isConfigChanged) {
        StringBuilder add = new StringBuilder();
        grpKeyList.forEach(groupKey -> {
            List<SettingProfileInterface> childList = servicesMap.get(groupKey);
            if (null != childList && !childList.isEmpty()) {
                List<SettingProfileInterface> businessList = childList.stream()
                        .sorted(Comparator.comparingInt(SettingProfileInterface::getPosition))
                        .collect(Collectors.toList());
                // 置顶服务不显示头部分组信息
                if (!"TopServices".equals(groupKey)) {
                    ListTypeItem groupTypeItem = new ListTypeItem(3, null,
                            businessList.get(0).groupNameResId(), 0, false);
                    groupTypeItem.setGroupId(-1);
                    list.add(groupTypeItem);
                }
                String bSum = businessList.stream().map(SettingProfileInterface::getBusinessKey)
                        .collect(Collectors.joining(","));
                // A separator comes before every group but the first: the builder is empty for the
                // first group, and each earlier entry with its "=[...]" is longer than one
                // character.
                add.append(add.length() <= 1 ? "" : ",");
                add.append(groupKey).append("=[").append(bSum).append("]");
                addGroupChildBusiness(list, businessList, isConfigChanged);
            } else {
                LogUtil.info(TAG, "group:" + groupKey + " not have any child business. ");
            }
        });
        return add.toString();
    }

    /**
     * Turns each profile into a switch row with its business key, titles, restore type and enabled
     * state. The last ListTypeItem argument is true for every row except the group's last; three
     * rows get true, true, false.
     */
    public final void addGroupChildBusiness(@NotNull List<ListTypeItem> list,
            @NotNull List<SettingProfileInterface> itemList, boolean isConfigChanged) {
        int total = itemList.size();
        for (int i = 0; i < total; ++i) {
            SettingProfileInterface service = itemList.get(i);
            SwitchInfo switchInfo = new SwitchInfo();
            switchInfo.setSwitchType("businessSwitchType");
            switchInfo.setName(service.getBusinessKey());
            switchInfo.setAttentionAbilityLevel(service.getAIAbilityLevel());
            ListTypeItem item = new ListTypeItem(service.getLayoutType(), service.getBusinessKey(),
                service.getTitleResId(), service.getSubTitleResId(), i != total - 1);
            item.setSettingProfileInterface(service);
            item.setRestoreType(RestoreAppUtil.getRestoreType(service));
            item.setGroupId(0);
            // The application-recommend row hides its state text and divider and is never added to
            // the switch sums; every other row is added on a fresh build.
            if (service.getBusinessKey().equals("yoyo_application_recommend")) {
                item.setShowStateText(false);
                item.setShowDivider(false);
            } else {
                if (!isConfigChanged) {
                    SwitchUtils.setAllBusinessSum(service.getBusinessKey());
                }
            }
            item.setSwitchInfo(switchInfo);
            item.setEnabled(service.isEnabled());
            list.add(item);
        }
    }

    /**
     * Sets the adapter's listeners. A row click goes to addContainer for the add-card button; when
     * the agreement switch is off it opens the agreement activity for a result instead; otherwise
     * it opens the business page found in mSpiServicesOp.
     */
    private void initClick() {
        mSettingAdapter.setOnItemClickListener((View view) -> {
            if (view == null) {
                return;
            }
            if (view.getId() == R.id.tv_add_card) {
                addContainer();
                return;
            }
            // While the agreement switch is off, every click except add-card leads to the
            // agreement activity; onActivityResult handles a RESULT_OK under request code 101.
            boolean needJudgeSwitchStates = SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt");
            if (!needJudgeSwitchStates) {
                ActivityUtil.startActivityForResultWithSystemAnimation(this,
                    new Intent(this, YoYoAssistantAgreementActivity.class), 101);
                return;
            }
            // The view tag holds the business key. A null tag becomes the text "null", which is
            // not empty and then matches no profile, so the method logs and returns.
            String businessKey = String.valueOf(view.getTag());
            if (TextUtils.isEmpty(businessKey)) {
                return;
            }
            // A one-element array lets the lambda store its result; when several profiles share
            // the key, the last one wins.
            String[] targetPageArray = new String[1];
            mSpiServicesOp.orElse(new ArrayList<>()).forEach(spi -> {
                if (businessKey.equals(spi.getBusinessKey())) {
                    targetPageArray[0] = spi.getJumpTargetPage();
                }
            });
            if (TextUtils.isEmpty(targetPageArray[0])) {
                LogUtil.error(TAG, "Get target activity path failed, please check it!");
                return;
            }
            ReportBuilders.newHiAnalyticsBuilder(REPORT_SWITCH_ENTRANCE)
                    .putString("source", SOURCE_ASSISTANT_PAGE)
                    .putString("business", businessKey.replace("yoyo_", ""))
                    .putString("switchValue", SwitchAbilityUtils.getSwitchStates(businessKey) ? "on" : "off")
                    .build().report();
            Intent intent = new Intent();
            intent.setClassName(this, targetPageArray[0]);
            intent.putExtra(SWITCH_KEY, businessKey);
            ActivityUtil.startActivityWithSystemAnimation(this, intent);
        });
        // The restore button of a row shows the restore tip for that row's restore type; any
        // button then handles the restore and sends the dialog report.
        mSettingAdapter.setOnRestoreAppListener((button, isDownloading, restoreType) -> {
            LogUtil.info(TAG, "show restoreApp tip");
            RestoreAppUtil.showRestoreAppTip(restoreType, (dialog, which) -> {
                RestoreAppUtil.handleRestoreApp(restoreType, which, dialog, this);
                SettingReportUtil.reportRestoreDialog(restoreType, "service_setting");
            }, this);
        });
    }

    /**
     * Runs on the thread pool because it queries package state, preinstall paths and the launcher.
     * If the cards package is neither an installed system app nor preinstalled,
     * dealNotPresetCardApp decides; otherwise dealPresetCardApp. isExist tells whether the
     * launcher already holds a CARD_SET container.
     */
    public final void addContainer() {
        ThreadPoolUtils.execute(new Runnable() {

            @Override
            public void run() {
                boolean isInstalledSystemApp = PackageUtil.isInstalledSystemApp(ContextUtils.getContext(),
                        "com.dorbebex.yoyocards");
                String cardsAppPath = RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards");
                LogUtil.info(TAG, "yoyocards is systemApp %s and PreInstalledPath : %s",
                        isInstalledSystemApp, cardsAppPath);
                // 准备卡片容器数据
                AssistantCardController cardController = new AssistantCardController();
                String weatherPath =
                        RestoreAppUtil.getPreInstalledPath("com.hihonor.android.totemweather");
                LogUtil.info(TAG, "weatherPath : %s", weatherPath);

                List<Pair<String, ServiceCardInfo>> cardsFromAllAppList = new ArrayList<>();
                Pair<String, ServiceCardInfo> serviceCard =
                  ServiceCardInfo.generateCardSetServiceCardInfo();
                cardsFromAllAppList.add(serviceCard);
                // The launcher is asked about a single generated card-set entry, and the answer is
                // checked for CARD_SET.
                boolean isExist = AssistantCardController.isExist(
                        cardController.queryYOYOContainerFromLauncher(cardsFromAllAppList), "CARD_SET");
                LogUtil.info(TAG, "CARD_SET isExist :" + isExist);
                // 卡片包既不是系统应用也没有预置路径
                if (!isInstalledSystemApp && TextUtils.isEmpty(cardsAppPath)) {
                    dealNotPresetCardApp(cardController, weatherPath, isExist);
                    return;
                }
                // 卡片包已预置
                dealPresetCardApp(cardController, isExist);
                // The add-container report is sent only on this preset path; the early return
                // above skips it.
                SettingReportUtil.reportAddContainer("tv_add_card", "click");
            }

            @NonNull
            @Override
            public String toString() {
                return "addContainer";
            }
        }, "YoYoAssistantSettingActivity");
    }

    /**
     * 卡片包已预置时添加容器，需要时先提示恢复
     *
     */
    public final void dealPresetCardApp(AssistantCardController assistantCardController, boolean isAdded) {
        // When the container already exists only yoyoappsug is considered (type 2). Otherwise
        // getRestoreType looks at all three preinstall paths, and 0 means nothing to restore, so
        // the container is added at once.
        if (isAdded) {
            String yoyoServicePath = RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug");
            // yoyoappsug 存在预置路径时先提示恢复
            if (!TextUtils.isEmpty(yoyoServicePath)) {
                showRestoreDialog(assistantCardController, 2);
            } else {
                SettingReportUtil.reportClickSettingPageButton("tv_add_card");
                assistantCardController.addContainer2Launcher();
            }
        } else {
            int restoreType = getRestoreType();
            if (restoreType > 0) {
                LogUtil.info(TAG, "getRestoreType : " + restoreType);
                showRestoreDialog(assistantCardController, restoreType);
            } else {
                SettingReportUtil.reportClickSettingPageButton("tv_add_card");
                assistantCardController.addContainer2Launcher();
            }
        }
    }

    /**
     * Callers run on a pool thread, so the tip is posted to the main thread. The positive button
     * shows an installing dialog, restores the type's packages on the pool, then after
     * DELAY_ADD_CONTAINER adds the container if all succeeded or shows a toast. The restore dialog
     * report is sent at once, before any button is pressed.
     */
    public final void showRestoreDialog(AssistantCardController assistantCardController, int restoreType) {
        int type = restoreType;
        // mHandler is bound to the main looper on first use, here and again in the worker callback
        // below.
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        mHandler.post(() -> RestoreAppUtil.showRestoreAppTip(type, (dialog, which) -> {
            // Every button dismisses the tip and is reported; only BUTTON_POSITIVE goes on to
            // restore.
            dialog.dismiss();
            SettingReportUtil.reportOperateDialog(type, which, "add_card");
            if (which != DialogInterface.BUTTON_POSITIVE) {
                return;
            }
            View view = LayoutInflater.from(this).inflate(R.layout.layout_download_process, null);
            final AlertDialog restoringDialog = new CommonDialogBuilder(this).setView(view).create();
            HwTextView textView = view.findViewById(R.id.textView_downloading_title);
            textView.setText(String.format("%s...", getString(R.string.installing)));
            restoringDialog.show();
            ThreadPoolUtils.execute(new Runnable() {

                @Override
                public void run() {
                    // Runs on the pool thread; the result is true only when every package of the
                    // type was restored.
                    boolean result = restore(type, "add_card");
                    if (mHandler == null) {
                        mHandler = new Handler(Looper.getMainLooper());
                    }
                    mHandler.postDelayed(() -> {
                        if (result) {
                            SettingReportUtil.reportClickSettingPageButton("tv_add_card");
                            assistantCardController.addContainer2Launcher();
                            restoringDialog.dismiss();
                        } else {
                            restoringDialog.dismiss();
                            Toast.makeText(ContextUtils.getContext(), R.string.only_yoyo,
                                    Toast.LENGTH_SHORT).show();
                        }
                    }, DELAY_ADD_CONTAINER);
                }
            }, "YoYoAssistantSettingActivity");
        }, this));
        SettingReportUtil.reportRestoreDialog(type, "add_card");
    }

    /**
     * 卡片包未预置时添加容器，天气包可恢复时先提示恢复
     *
     * @param assistantCardController 卡片控制器
     * @param weatherPath 天气包的预置路径
     * @param isAdded 是否已添加过
     */
    public final void dealNotPresetCardApp(AssistantCardController assistantCardController, String weatherPath,
        boolean isAdded) {
        // Without a preset cards package, an existing container is added again without any restore
        // prompt; for a new one only the weather package (type 6) may be offered for restore
        // first.
        if (isAdded) {
            SettingReportUtil.reportClickSettingPageButton("tv_add_card");
            assistantCardController.addContainer2Launcher();
            return;
        }
        // 天气包存在预置路径时先提示恢复
        if (!TextUtils.isEmpty(weatherPath)) {
            showRestoreDialog(assistantCardController, 6);
        } else {
            SettingReportUtil.reportClickSettingPageButton("tv_add_card");
            assistantCardController.addContainer2Launcher();
        }
    }

    /**
     * Maps a restore type to packages, restores each, reports the result of each package and
     * returns true only if all succeeded. Types: 1 cards; 2 yoyoappsug; 3 yoyoappsug and cards; 4
     * weather and cards; 5 all three; 6 weather; 7 weather and yoyoappsug.
     */
    public final boolean restore(int restoreType, String source) {
        int successCount;
        List<String> packageNames = new ArrayList<>();
        switch (restoreType) {
            case 1:
                packageNames.add("com.dorbebex.yoyocards");
                break;
            case 2:
                packageNames.add("com.dorbebex.yoyoappsug");
                break;
            case 3:
                packageNames.add("com.dorbebex.yoyoappsug");
                packageNames.add("com.dorbebex.yoyocards");
                break;
            case 4:
                packageNames.add("com.hihonor.android.totemweather");
                packageNames.add("com.dorbebex.yoyocards");
                break;
            case 5:
                packageNames.add("com.hihonor.android.totemweather");
                packageNames.add("com.dorbebex.yoyocards");
                packageNames.add("com.dorbebex.yoyoappsug");
                break;
            case 6:
                packageNames.add("com.hihonor.android.totemweather");
                break;
            case 7:
                packageNames.add("com.hihonor.android.totemweather");
                packageNames.add("com.dorbebex.yoyoappsug");
                break;
            default:
                LogUtil.debug(TAG, "restore not support");
                break;
        }
        // Starts at the package count and loses one for each failed restore.
        successCount = packageNames.size();
        JsonArray jsonArray = new JsonArray();
        for (String packageName : packageNames) {
            boolean restoreResult = RestoreAppUtil.restoreApp(packageName);
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("appPackageName", packageName);
            jsonObject.addProperty("resultCode", restoreResult);
            jsonArray.add(jsonObject);
            if (!restoreResult) {
                --successCount;
            }
        }
        String result;
        // Result "0" means all restored, "1" some, "2" none. An unknown type has no packages, so
        // successCount is 0, the result is "2" and the method returns false.
        if (successCount == 0) {
            result = "2";
        } else if (successCount == packageNames.size()) {
            result = "0";
        } else {
            result = "1";
        }
        SettingReportUtil.reportAddContainerResult(jsonArray.toString(), restoreType, result, source);
        return TextUtils.equals(result, "0");
    }

    /**
     * Maps which of the three packages have preinstall paths to the types restore understands.
     * Without weather: 0 for none, 2 for yoyoappsug only, 1 for cards only, 3 for both. With
     * weather: 6, 7, 4, 5 in the same order. For example, weather and yoyoappsug paths only give
     * 7.
     */
    public final int getRestoreType() {
        String servicePath = RestoreAppUtil.getPreInstalledPath("com.hihonor.android.totemweather");
        String appPath = RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyoappsug");
        String cardsAppPath = RestoreAppUtil.getPreInstalledPath("com.dorbebex.yoyocards");
        if (TextUtils.isEmpty(servicePath)) {
            if (TextUtils.isEmpty(cardsAppPath)) {
                return TextUtils.isEmpty(appPath) ? 0 : 2;
            } else {
                return TextUtils.isEmpty(appPath) ? 1 : 3;
            }
        }
        // 天气包存在预置路径
        if (TextUtils.isEmpty(cardsAppPath)) {
            return TextUtils.isEmpty(appPath) ? 6 : 7;
        } else {
            return TextUtils.isEmpty(appPath) ? 4 : 5;
        }
    }

    /**
     * Deferred through delayedRun and skipped on a finishing activity. When firstShowDialogV2
     * returns no dialog the update check runs at once; otherwise it runs when the dialog is
     * dismissed. The dialog is stored so a configuration change can show it again.
     */
    public final void showAbilityDialog() {
        delayedRun(() -> {
            if (isFinishing()) {
                return;
            }
            abilityDialog = AbilitySwitchUtil.firstShowDialogV2(this,
                    mSettingAdapter.getList());
            if (!abilityDialog.isPresent()) {
                mAppUpdateController.autoCheckAppVersionUpdate();
            } else {
                abilityDialog.get().setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        mAppUpdateController.autoCheckAppVersionUpdate();
                    }
                });
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
        // Preinstall paths are refreshed on the pool, each row's restore type is then recomputed,
        // and the rows are redrawn on the main thread.
        ThreadPoolUtils.execute(() -> {
            // 刷新预置包的路径
            RestoreAppUtil.getAllPreInstalledPath();
            // Restore types depend on the refreshed paths, so they must be recomputed after the
            // refresh above.
            if (mSettingAdapter != null) {
                mSettingAdapter.getList()
                        .forEach(e -> e.setRestoreType(RestoreAppUtil.getRestoreType(e.getSettingProfileInterface())));
            }
            ThreadPoolUtils.runInMainThread(() -> notifyAdapter());
        }, "getUninstallAppPath");
    }

    @Override
    public void onStart() {
        // Paired with the "out" report in onStop; the launch intent's "resource" extra is passed
        // on, or null when it has none.
        super.onStart();
        // 首页进入YOYO页面统计
        SettingReportUtil.reportYOYOActivityStatus(
                PAGE_ID_YOYOHomePage, "in", getIntent().getStringExtra("resource"));
    }

    /**
     * Sends a "changed" payload update for each row except types 0 and 11. It only touches
     * existing positions; a change in list size needs onRefresh's notifyDataSetChanged.
     */
    private void notifyAdapter() {
        if (mSettingAdapter != null) {
            ArrayList<ListTypeItem> list = mSettingAdapter.getList();
            for (int pos = 0; pos < list.size(); ++pos) {
                if (list.get(pos).getType() != 0
                        && list.get(pos).getType() != 11) {
                    mSettingAdapter.notifyItemChanged(pos, "changed");
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        int itemId = item.getItemId();
        // While the agreement switch is off, every item except home opens the agreement activity
        // instead of its own page.
        if (itemId != android.R.id.home && !SwitchAbilityUtils.getSwitchStates("yoyo_agreemnt")) {
            handleBaseYoYoAgreement();
            return super.onOptionsItemSelected(item);
        }
        // Menu items 1 to 3 report their entrance index before opening their page; feedback starts
        // an implicit action limited to this package, with no transition animation.
        if (itemId == android.R.id.home) {
            finish();
        } else if (itemId == R.id.menu_personal_setting) {
            BaseModuleReportUtil.reportClickSettingEntrance("1");
            Intent personalInfoIntent = new Intent(this, YoYoPersonalInfoActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(this, personalInfoIntent);
        } else if (itemId == R.id.menu_add_service) {
            BaseModuleReportUtil.reportClickSettingEntrance("2");
            Intent addServiceIntent = new Intent(this, ExpandBusinessActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(this, addServiceIntent);
        } else if (itemId == R.id.menu_setting_franchise) {
            BaseModuleReportUtil.reportClickSettingEntrance("3");
            Intent settingFranchiseIntent = new Intent(this, YoYoSetUpActivity.class);
            ActivityUtil.startActivityWithSystemAnimation(this, settingFranchiseIntent);
        } else if (itemId == R.id.menu_feedback) {
            Intent intent = new Intent(getString(R.string.hiai_common_feedbackaction));
            intent.putExtra("source", "YoYoAssistantSettingMenu");
            intent.setPackage(getPackageName());
            ActivityUtil.safeStartActivity(this, intent);
            this.overridePendingTransition(0, 0);
        } else {
            LogUtil.info(TAG, "onOptionsItemSelected, click other item");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.yoyo_assistant_setting_menu, menu);
        if (AssistantConfigManager.getInstance().isLowStrategy()) {
            menu.removeItem(R.id.menu_personal_setting);
        }
        // Make toolbar has blur effect.
        if (mToolbar != null && HnBlurSwitch.isDeviceBlurAbilityOn(ContextUtils.getContext())) {
            // If setDropdownBlurEnabled is missing at runtime, the error is only logged and the
            // menu is still shown.
            try {
                ActionBarEx.setDropdownBlurEnabled(mToolbar, true);
            } catch (NoSuchMethodError error) {
                LogUtil.error(TAG, "setDropdownBlurEnabled is error");
            }
        }
        return true;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu) {
        LogUtil.info(TAG, "onMenuOpened  featureId: " + featureId + " ,menu: "
                + (menu == null ? "" : menu.size()));
        if (menu != null) {
            // Entrance index "0" records that the overflow menu was opened, next to "1" to "3" for
            // its items.
            BaseModuleReportUtil.reportClickSettingEntrance("0");
        }
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Listener removal is tied to finishing, so a stopped but still living activity keeps
        // getting onNotify.
        if (isFinishing()) {
            LogUtil.info(TAG, "onStop, isFinishing");
            SwitchUtils.removeNotifyAdapterInterface();
        }
        // 首页退出YOYO页面统计
        SettingReportUtil.reportYOYOActivityStatus(
                PAGE_ID_YOYOHomePage, "out", getIntent().getStringExtra("resource"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // Releases the controller created in the first initView.
        if (mUpgradeDialogController != null) {
            mUpgradeDialogController.clear();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (!IaUtils.isMainUser()) {
                LogUtil.info(TAG, "BaseFragmentActivity onActivityResult is not main user");
                return;
            }
            if (AbilitySwitchUtil.isAbilitySwitchOpen()) {
                mAppUpdateController.autoCheckAppVersionUpdate();
            } else {
                delayedRun(() -> AbilitySwitchUtil.showAbilityDialog(this,
                        AbilitySwitchUtil.EnumAbilityType.SHOW_LIST, new AbilitySwitchUtil.DialogCallback() {
                            @Override
                            public void openAbility() {
                                AgreementChangeUtils.handleSwitchChange(true, false, false, true);
                                notifyAdapter();
                                LogUtil.info(TAG, " onActivityResult openAbility");
                                mAppUpdateController.autoCheckAppVersionUpdate();
                            }

                            @Override
                            public void cancel(AbilitySwitchUtil.EnumAbilityType enumAbilityType) {
                                // Cancelling only logs; no update check runs on this path.
                                LogUtil.info(TAG, " onActivityResult cancel");
                            }
                        }));
            }
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Dismisses any open restore dialog, then rebuilds view and listeners with the changed
        // flag so the switch sums are kept. Only a changed uiMode brings back an open ability
        // dialog or, if none was showing, a new agreement check.
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        RestoreAppUtil.dismissDialog();
        initView(true);
        initClick();
        // Handle config changed reshow ability dialog.
        int newUiMode = newConfig.uiMode;
        if (newUiMode != mLastUiMode) {
            mLastUiMode = newUiMode;
            // Check agreement update when no ability dialog was reshown.
            if (!openedAbilityDialogReshow()) {
                checkUserAgreementUpdate();
            }
        }
        HnBlurBasePattern fastComBlurView = findViewById(R.id.fast_combar_view);
        ActivityUtil.setBlurPattern(this, mToolbar, fastComBlurView, null);
    }

    /**
     * Returns true only when a stored ability dialog was showing: it is cancelled and shown again
     * through showAbilityDialog. A stored dialog is always cleared first, so another call returns
     * false until a new dialog is stored. Cancelling also fires the dismiss listener set in
     * showAbilityDialog.
     */
    public final boolean openedAbilityDialogReshow() {
        // AtomicBoolean serves only as a holder the lambda can write.
        AtomicBoolean reshow = new AtomicBoolean(false);
        abilityDialog.ifPresent(dialog -> {
            // Has show ability dialog, so must reset ability dialog cache value.
            abilityDialog = Optional.empty();
            if (!dialog.isShowing()) {
                return;
            }
            dialog.cancel();
            reshow.set(true);
            showAbilityDialog();
        });
        return reshow.get();
    }

    @Override
    public void onNotify() {
        LogUtil.info(TAG, "onNotify...");
        runOnUiThread(this::notifyAdapter);
        GlobalValuesUtils.setYOYOValuesToGlobal();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Check agreement update when no ability dialog was reshown.
        if (!openedAbilityDialogReshow()) {
            checkUserAgreementUpdate();
        }
    }

    /**
     * Picks one dialog action: both documents updated, only the user agreement, or only the
     * privacy statement. With no update it goes straight to the ability dialog; otherwise the
     * ability dialog follows when the update dialog is dismissed.
     */
    public final void checkUserAgreementUpdate() {
        String action = null;
        if (UpgradeUtil.isUserAgreementUpdate() && UpgradeUtil.isPrivacyStatementUpdate()) {
            action = "action_show_update_dialog";
        } else if (UpgradeUtil.isUserAgreementUpdate()) {
            action = "action_show_user_agreement_update_dialog";
        } else if (UpgradeUtil.isPrivacyStatementUpdate()) {
            action = "action_show_privacy_statement_update_dialog";
        } else {
            LogUtil.info(TAG, "checkUserAgreementUpdate: no agreement update");
        }
        if (TextUtils.isEmpty(action)) {
            LogUtil.warn(TAG, "showUpdateDialog: action is null");
            showAbilityDialog();
            return;
        }
        showUpdateDialog(action);
    }

    public final void showUpdateDialog(String action) {
        LogUtil.info(TAG, "showUpdateDialog: action = " + action);
        switch (action) {
            case "action_show_privacy_statement_update_dialog":
            case "action_show_user_agreement_update_dialog":
            case "action_show_update_dialog":
                // The notification is cleared even when the controller is null and no dialog
                // follows.
                UpgradeNotificationManager.clearNotification(11);
                if (mUpgradeDialogController == null) {
                    LogUtil.warn(TAG, "dealWithIntent: mUpgradeDialogController is null");
                    return;
                }
                // Button clicks on the update dialog refresh the rows; its dismissal moves the
                // chain on to the ability dialog.
                delayedRun(() -> mUpgradeDialogController.showUpdateDialog(
                        (dialog, which) -> notifyAdapter(),
                        dialog -> {
                            // Dismiss update dialog, then show ability dialog.
                            showAbilityDialog();
                        }));
                break;
            default:
                break;
        }
    }

    /**
     * Uses the same request code 101 as the row click path, so onActivityResult treats both the
     * same way.
     */
    public final void handleBaseYoYoAgreement() {
        ActivityUtil.startActivityForResultWithSystemAnimation(this,
                new Intent(this, YoYoAssistantAgreementActivity.class), 101);
    }

    @Override
    public void onRefresh() {
        // A full rebuild with the fresh-build flag, so the business switch sums are reset and
        // counted again; the data change is posted to the main thread.
        initData(false);
        ThreadPoolUtils.runInMainThread(() -> mSettingAdapter.notifyDataSetChanged());
    }

    /**
     * Only the two-panel layout is expected to have these views; if either is missing nothing is
     * set up. Each selected page starts its own animation, and the indicator's auto play is
     * stopped.
     */
    private void initBannerView() {
        viewPagerBanner = findViewById(R.id.view_pager_banner);
        mIndicatorBanner = findViewById(R.id.hw_dots_page_indicator);
        if (viewPagerBanner != null && mIndicatorBanner != null) {
            LottieBannerAdapter adapterDot = new LottieBannerAdapter(this, getJsonFiles());
            viewPagerBanner.setAdapter(adapterDot);
            mIndicatorBanner.setViewPager(viewPagerBanner);
            viewPagerBanner.addOnPageChangeListener(new HwViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {
                }

                @Override
                public void onPageSelected(int i) {
                    adapterDot.startAnimation(i);
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                }
            });
            mIndicatorBanner.stopAutoPlay();
        }
    }
}
