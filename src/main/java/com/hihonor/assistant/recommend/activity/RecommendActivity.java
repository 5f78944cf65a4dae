/*
 * Shows the recommended-app list with a switch per app and an alphabet index, first making sure
 * the installed-apps permission is granted where the ROM supports it. onStart either asks for that
 * permission or goes straight to initData. initData observes RecommendViewModel and then calls
 * initContent, which shows any list already cached in RecommendManager and starts a fresh load
 * when the ViewModel holds none. The observer drops a loaded list that matches the snapshot in
 * mLastRecommendApps and otherwise builds or refreshes the adapter. Switch changes go to
 * UnRecommendAppsManager, and onDestroy writes the adapter's list back into RecommendManager.
 */
package com.hihonor.assistant.recommend.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.hihonor.android.os.Build;
import com.hihonor.android.os.UserHandleEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.pdk.setting.utils.ScreenUtils;
import com.hihonor.assistant.recommend.business.RecommendManager;
import com.hihonor.assistant.recommend.business.UnRecommendAppsManager;
import com.hihonor.assistant.recommend.model.ApplicationBean;
import com.hihonor.assistant.recommend.utils.SettingDispatchUtil;
import com.hihonor.assistant.recommend.widget.HwQuickIndexController;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PermissionManager;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.uikit.phone.hnblurbasepattern.widget.HnBlurBasePattern;
import com.hihonor.uikit.phone.hwalphaindexerlistview.widget.HwAlphaIndexerListView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recommend App List Home Page
 *
 */
public class RecommendActivity extends BaseFragmentActivity implements
        AppRecommendAdapter.ItemClickChangedListener {
    public static final String TAG = "RecommendActivity";
    /**
     * Request code sent with the installed-apps permission request and matched in
     * onRequestPermissionsResult; results for other codes are ignored there.
     */
    public final int PERMISSION_REQUEST_CODE = 100;
    /**
     * Divisor for the header image height, so the image takes one third of the screen height.
     */
    public final int SCREEN_NUMBER = 3;
    /**
     * Cached list read from RecommendManager by initContent. Within this class it is assigned only
     * there, so every LiveData emission is compared against that first snapshot.
     */
    public List<HashMap<String, ApplicationBean>> mLastRecommendApps;
    /**
     * View adapter
     */
    public AppRecommendAdapter mAdapter;
    public ListView mAppListView;
    public HwAlphaIndexerListView mIndexerListView;
    /**
     * Set on the first toggle of an app so that the close-state update is sent only once. onResume
     * reloads it from the global setting.
     */
    public boolean mIsChange;
    public View mHeadView;
    public RecommendViewModel mRecommendViewModel;
    public View mLoadingView;
    public HwTextView mTvLoadingDesc;
    public View mContentLayout;
    /**
     * True while the rationale-dialog path is pending; onResume then rechecks the permission and
     * loads the data once it is granted.
     */
    public boolean mIsShowPermission;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.adaptCutout(this);
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setHideNavigationBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
        ActivityUtil.setRingSideWidth(this);
        ActivityUtil.setWindowAttributes(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.recommend_activity_main);
        ActivityUtil.handlerFitsSystem(this);
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        toolbar.setTitle(getString(R.string.setting_recommend_title));
        setActionBar(toolbar);
        // ViewModelProvider keeps the same RecommendViewModel, and so its LiveData value, across
        // configuration changes.
        mRecommendViewModel = new ViewModelProvider(this).get(RecommendViewModel.class);
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        // initViews must run before setBlurPattern, which receives the mAppListView found there.
        initViews();
        ActivityUtil.setBlurPattern(this, toolbar, findViewById(R.id.hnPattern), mAppListView);
    }

    /**
     * Shows the loading view, registers the list observer and then calls initContent. The observer
     * is registered first, so the result of a load started by initContent reaches it. Called from
     * onStart, from onResume after a late grant, and from onRequestPermissionsResult.
     */
    private void initData() {
        mLoadingView.setVisibility(View.VISIBLE);
        // LiveData delivers each new list here while the activity is at least started.
        mRecommendViewModel.getLiveData().observe(this, hashMaps -> {
            // With no snapshot the comparison is skipped and the list is always applied.
            if (mLastRecommendApps != null) {
                // Unchanged only when every entry matches; an empty list counts as changed
                boolean isNotChange;
                if (hashMaps.size() == mLastRecommendApps.size()) {
                    isNotChange = false;
                    // Position by position, both maps must have the same size, and the entry each
                    // yields last in iteration must match on application name and recommend flag.
                    // The first mismatch marks the list changed and stops the scan. Example:
                    // snapshot [{A on}] against new [{A off}] gives changed, so the adapter
                    // refreshes.
                    for (int i = 0; i < hashMaps.size(); i++) {
                        HashMap<String, ApplicationBean> hashMap = hashMaps.get(i);
                        HashMap<String, ApplicationBean> lastHashMap = mLastRecommendApps.get(i);
                        Set<Map.Entry<String, ApplicationBean>> entrySet = hashMap.entrySet();
                        Set<Map.Entry<String, ApplicationBean>> lastEntrySet = lastHashMap.entrySet();
                        if (entrySet.size() == lastEntrySet.size()) {
                            String key = "";
                            boolean isRecommend = false;
                            String lastKey = "";
                            boolean isLastRecommend = false;
                            for (Map.Entry<String, ApplicationBean> entry : entrySet) {
                                key = entry.getValue().getApplicationName();
                                isRecommend = entry.getValue().isRecommend();
                            }
                            for (Map.Entry<String, ApplicationBean> entry : lastEntrySet) {
                                lastKey = entry.getValue().getApplicationName();
                                isLastRecommend = entry.getValue().isRecommend();
                            }
                            if (key.equals(lastKey) && isRecommend == isLastRecommend) {
                                isNotChange = true;
                                continue;
                            }
                            isNotChange = false;
                            break;
                        }
                        // Reached only when the two maps at this position differ in size.
                        isNotChange = false;
                        break;
                    }
                } else {
                    isNotChange = false;
                }

                if (isNotChange) {
                    LogUtil.info(TAG, "recommendApps is not change");
                    return;
                }
            }
            LogUtil.info(TAG, "recommendApps is change,hashMaps: " + hashMaps.size());
            mLoadingView.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            // The first list shown builds the adapter, card or plain by OS level, and wires the
            // switch callback; later lists only replace its data.
            if (mAdapter == null) {
                initAdapter(hashMaps);
                mAdapter.setItemClickChangedListener(this);
                mAppListView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(hashMaps);
            }
            mIndexerListView.setVisibility(View.VISIBLE);
            // Only when initContent found no cached list or an empty one; otherwise initContent
            // already created the index controller and added the header.
            if (mLastRecommendApps == null || mLastRecommendApps.isEmpty()) {
                HwQuickIndexController hwQuickIndexController = new HwQuickIndexController(
                        mAppListView,
                        mIndexerListView);
                hwQuickIndexController.setOnListen();
                addHeadView();
            }
        });
        initContent();
    }

    /**
     * Looks up the views, hides the index until a list is shown, and builds the header. It must
     * run before any code that uses these fields.
     */
    public final void initViews() {
        mAppListView = findViewById(R.id.applist_layout);
        mIndexerListView = findViewById(R.id.indexer_id);
        mIndexerListView.setSelectedAlphaColor(getColor(R.color.magic_color_text_primary));
        mIndexerListView.setVisibility(View.GONE);
        mLoadingView = findViewById(R.id.pb_view);
        mTvLoadingDesc = findViewById(R.id.tv_loading_desc);
        mTvLoadingDesc.setText(R.string.setting_loading_desc);
        mContentLayout = findViewById(R.id.app_list_layout);
        LogUtil.debug(TAG, "initViews :");
        initHeadView();
    }

    /**
     * Inflates a new header on each call, without a parent, and replaces mHeadView.
     * onConfigurationChanged relies on this to rebuild the header for the new configuration, and
     * addHeadView attaches it.
     */
    public final void initHeadView() {
        mHeadView = LayoutInflater.from(this).inflate(R.layout.recommend_main_header, null);
        HwImageView imageAssistant = mHeadView.findViewById(R.id.assistant_image);
        if (TextUtils.equals("china", "china")) {
            mHeadView.findViewById(R.id.assistant_content).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.assistant_middle_content).setVisibility(View.GONE);
            setImageView(imageAssistant);
            // One third of the screen height; for example 2000 gives 666, because integer division
            // drops the remainder.
            int screenHeight = ScreenUtils.getScreenHeight(this) / SCREEN_NUMBER;
            RelativeLayout.LayoutParams layoutParams;
            if (imageAssistant.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                layoutParams = (RelativeLayout.LayoutParams) imageAssistant.getLayoutParams();
                layoutParams.height = screenHeight;
            }
        } else {
            imageAssistant.setVisibility(View.GONE);
        }
        View changeContainer = mHeadView.findViewById(R.id.change_container);
        HwImageView rightIcon = mHeadView.findViewById(R.id.item_image_icon);
        rightIcon.setImageResource(R.drawable.ic_enter_arrow);
        // The row opens ShortCutServiceActivity.
        changeContainer.setOnClickListener(arg0 -> {
                Intent serviceIntent = new Intent(RecommendActivity.this,
                    ShortCutServiceActivity.class);
                startActivity(serviceIntent);
            });
        // Below OS level 35 the root, the list and the blur pattern's top use the fold page
        // background colour, and the header shows the title view in place of its middle content.
        // initAdapter uses the same threshold to choose the plain adapter.
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            findViewById(R.id.parent_layout).setBackgroundResource(
                    R.color.magic_color_bg_page_fold);
            mAppListView.setBackgroundResource(R.color.magic_color_bg_page_fold);
            HnBlurBasePattern hnPattern = findViewById(R.id.hnPattern);
            Drawable topOriginalBackground = new ColorDrawable(
                    getColor(R.color.magic_color_bg_page_fold));
            hnPattern.setTopOriginalBackground(topOriginalBackground);
            mHeadView.findViewById(R.id.assistant_middle_content).setVisibility(View.GONE);
            mHeadView.findViewById(R.id.assist_head_tit).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the cached list at once when there is one and otherwise leaves the loading view up. It
     * starts a fresh load only when the ViewModel holds no list yet, so a ViewModel kept across a
     * configuration change does not load again.
     */
    public final void initContent() {
        mLastRecommendApps = new ArrayList<>();
        List<HashMap<String, ApplicationBean>> recommendApps =
                RecommendManager.getInstance().getRecommendApps();
        // The snapshot is the same list object that RecommendManager returned.
        mLastRecommendApps = recommendApps;
        if (recommendApps == null || recommendApps.size() == 0) {
            LogUtil.info(TAG, "recommendApps size 0");
            mLoadingView.setVisibility(View.VISIBLE);
            mContentLayout.setVisibility(View.GONE);
        } else {
            LogUtil.info(TAG, "recommendApps size : " + mLastRecommendApps.size());
            mLoadingView.setVisibility(View.GONE);
            mContentLayout.setVisibility(View.VISIBLE);
            // The adapter gets its own outer list, a shallow copy holding the same maps, so the
            // snapshot list stays a separate object from the adapter's.
            List<HashMap<String, ApplicationBean>> copyRecommendApps = new ArrayList<>();
            for (HashMap<String, ApplicationBean> hashMap : mLastRecommendApps) {
                copyRecommendApps.add(hashMap);
            }
            initAdapter(copyRecommendApps);
            mAdapter.setItemClickChangedListener(this);
            mAppListView.setAdapter(mAdapter);
            mIndexerListView.setVisibility(View.VISIBLE);
            // The index controller and header are set up here when a cached list exists; the
            // observer sets them up only when this branch did not run.
            HwQuickIndexController hwQuickIndexController =
                    new HwQuickIndexController(mAppListView, mIndexerListView);
            hwQuickIndexController.setOnListen();
            addHeadView();
        }
        if (mRecommendViewModel.getLiveData().getValue() == null) {
            mRecommendViewModel.loadData(this);
        }
    }

    /**
     * AppRecommendCardAdapter is assigned to an AppRecommendAdapter field, so it is a subclass. It
     * is used from OS level 35 on, with the same item layout and switch id.
     */
    public final void initAdapter(List<HashMap<String, ApplicationBean>> copyRecommendApps) {
        if (Build.VERSION.MAGIC_SDK_INT < 35) {
            mAdapter = new AppRecommendAdapter(this,
                    R.layout.recommend_app_item, R.id.switch_widget,
                    copyRecommendApps, "recommend");
        } else {
            mAdapter = new AppRecommendCardAdapter(this,
                    R.layout.recommend_app_item, R.id.switch_widget,
                    copyRecommendApps, "recommend");
        }
    }

    /**
     * Adds the header only when the list has none, so the calls from initContent, the observer and
     * onConfigurationChanged never stack a second header through this method.
     */
    public final void addHeadView() {
        if (mAppListView instanceof android.widget.ListView && mAppListView != null
                && ((android.widget.ListView) mAppListView).getHeaderViewsCount() <= 0) {
            ((android.widget.ListView) mAppListView).addHeaderView(mHeadView);
        }
    }

    /**
     * Removes the header by its reference in mHeadView. It must run before initHeadView replaces
     * that field, or the old header could no longer be found.
     */
    public final void removeHeadView() {
        if (mAppListView instanceof android.widget.ListView && mAppListView != null
                && mHeadView != null) {
            if (((android.widget.ListView) mAppListView).getHeaderViewsCount() > 0) {
                LogUtil.info(TAG, "removeHeaderView");
                ((android.widget.ListView) mAppListView).removeHeaderView(mHeadView);
            }
        }
    }

    @Override
    public void itemClickChanged(ApplicationBean applicationBean, boolean isChecked) {
        if (!mIsChange) {
            mIsChange = true;
            SettingDispatchUtil.updateAppCloseState(getApplication(), true);
        }
        // An unchecked app is stored as un-recommended by package name and type; checking it again
        // removes that record.
        if (!isChecked) {
            UnRecommendAppsManager.getInstance().insertUnRecommendApp(
                    applicationBean.getApplicationPackageName(),
                    applicationBean.getApplicationType());
        } else {
            UnRecommendAppsManager.getInstance().removeRecommendData(
                    applicationBean.getApplicationPackageName(),
                    applicationBean.getApplicationType());
        }
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull android.view.MenuItem item) {
        // The toolbar's up arrow closes the screen, and the event is still passed to the base
        // class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads mIsChange from the global setting each time the screen returns; if the setting
        // reads false, the next toggle sends the update again.
        resetRecommendState();

        if (mIsShowPermission) {
            // Recheck on return from the rationale path and load only once the permission is
            // granted, clearing the flag so this happens once.
            boolean isGranted = checkSelfPermission("com.android.permission.GET_INSTALLED_APPS")
                    == PackageManager.PERMISSION_GRANTED;
            if (isGranted) {
                mIsShowPermission = false;
                initData();
            }
        }
    }

    public final void resetRecommendState() {
        // The key is per Android user; for example, user 0 reads yoyoassistantsettings_0.
        String key = "yoyoassistantsettings_" + UserHandleEx.myUserId();
        try {
            String str = Settings.Global.getString(this.getContentResolver(), key);
            LogUtil.info(TAG, "assistant settings  key=" + key + " str:" + str);
            // A missing or empty value, or a JSON object without recommend_change, leaves
            // mIsChange as it was. Malformed JSON or a value that is not a boolean is only logged.
            if (!TextUtils.isEmpty(str)) {
                JSONObject recommendJsonObject =
                        new JSONObject(str);
                if (recommendJsonObject.has("recommend_change")) {
                    mIsChange = recommendJsonObject.getBoolean("recommend_change");
                    LogUtil.info(TAG, "onResume state:" + mIsChange);
                }
            }
        } catch (JSONException e) {
            LogUtil.error(TAG, "parse setting err");
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSION_REQUEST_CODE:
                // An empty result array, as when the request is interrupted, is handled like a
                // rejection.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    initData(); //权限申请结束后，恢复初始加载
                } else {
                    LogUtil.warn(TAG, " User rejected Permission");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Loads at once if the permission is held. Otherwise it either shows the app's own dialog when
     * a rationale is due, or asks the system; no data loads until the permission is granted.
     */
    public final void requestGetInstalledApps() {
        if (checkSelfPermission("com.android.permission.GET_INSTALLED_APPS")
                == PackageManager.PERMISSION_GRANTED) {
            initData();
        } else {
            if (shouldShowRequestPermissionRationale("com.android.permission.GET_INSTALLED_APPS")) {
                LogUtil.warn(TAG, " User had rejected Permission.");
                mIsShowPermission = true;
                // Waits 500 ms in split-screen mode and not at all otherwise. The posted task
                // skips the dialog if the activity is finishing or destroyed by then.
                long time = IaUtils.isSplitMode(RecommendActivity.this) ? 500 : 0;
                mAppListView.postDelayed(() -> {
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    PermissionManager.getInstance().showDialog(this, "recommend").show();

                }, time);
            } else {
                // When no rationale is due, ask the system directly; the answer arrives in
                // onRequestPermissionsResult with PERMISSION_REQUEST_CODE.
                requestPermissions(new String[]{"com.android.permission.GET_INSTALLED_APPS"},
                        PERMISSION_REQUEST_CODE);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the adapter's current list back to RecommendManager as a new ArrayList so the
        // next initContent can show it at once. Skipped when the screen opened without a cached
        // list, has no adapter, or the adapter's list is empty.
        if (mLastRecommendApps == null || mLastRecommendApps.isEmpty()) {
            LogUtil.warn(TAG, "onDestroy mLastRecommendApps is null or empty.");
            return;
        }
        if (mAdapter == null) {
            LogUtil.warn(TAG, "onDestroy mAdapter is null.");
            return;
        }
        List<HashMap<String, ApplicationBean>> applist = (List<HashMap<String, ApplicationBean>>)
                mAdapter.getData();
        if (applist == null || applist.isEmpty()) {
            LogUtil.warn(TAG, "onDestroy adapter data is null or empty.");
            return;
        }
        RecommendManager.getInstance().setRecommendApps(new ArrayList<>(applist));
    }

    /**
     * Description: General and Chinese mainland background picture display
     * An image view added to the background of the Header View.
     */
    public final void setImageView(HwImageView imageAssistant) {
        imageAssistant.setImageResource(R.drawable.recommend_image_assistant);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, "onConfigurationChanged");
        // Rebuilds the header only once an adapter with data exists, because the header is
        // attached only after a list is shown. The order remove, re-inflate, add must be kept.
        if (mAdapter == null || mAdapter.getData() == null) {
            return;
        }
        removeHeadView();
        initHeadView();
        addHeadView();
    }

    @Override
    public void onStart() {
        // Runs on every start, so the permission check or loading repeats each time the screen
        // becomes visible.
        super.onStart();
        boolean isSupportGetInstalledAppsPermission =
                RomUtil.isSupportGetInstalledAppsPermission();
        LogUtil.info(TAG, " isSupport GetInstalledApps Permission:"
                + isSupportGetInstalledAppsPermission);
        if (isSupportGetInstalledAppsPermission) {
            requestGetInstalledApps();
        } else {
            initData();
        }
    }

}
