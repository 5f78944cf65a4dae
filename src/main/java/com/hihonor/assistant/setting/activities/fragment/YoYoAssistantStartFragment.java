/*
 * Builds the assistant settings screen from smart entities. A worker thread gathers entities from
 * SPI services and AutoBusinessEntityManager and splits out the table entities shown together in
 * one grid preference. The main thread then fills each category preference with the remaining
 * entities, sorted by position, and sets their card shapes. Lifecycle callbacks go to each entity
 * in the current list, and an entity-change callback clears both lists and reloads. Both lists are
 * copy-on-write and loops work on copies, because fetchData replaces them on a worker thread while
 * the main thread reads them.
 */
package com.hihonor.assistant.setting.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.assistant.pdk.setting.bean.YoyoItemData;
import com.hihonor.assistant.setting.ISmartEntity;
import com.hihonor.assistant.setting.SmartEntityUpdateInterface;
import com.hihonor.assistant.setting.smartentity.BusinessEntity;
import com.hihonor.assistant.setting.smartentity.TablePreference;
import com.hihonor.assistant.setting.utils.AutoBusinessEntityManager;
import com.hihonor.assistant.setting.views.preference.BasePreference;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.RomUtil;
import com.hihonor.assistant.utils.SpiServiceLoader;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnCardPreferenceGroupAdapter;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreference;
import com.hihonor.uikit.hwrecyclerview.card.preference.HnCardPreferenceCategory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

/**
 * YoYo assistant settings start page
 */
public class YoYoAssistantStartFragment extends BasePreferenceFragment implements
    Preference.OnPreferenceChangeListener, SmartEntityUpdateInterface {
    public static final String TAG = "AssisstantStartFragment";
    public static final String KEY_HEADER = "header";
    public static final String KEY_LOADING = "loading";
    /**
     * Settings.Global key whose JSON value holds an "isSupport" flag, which decides whether the
     * fill-table menu item is kept.
     */
    public static final String FILL_TABLE_SETTINGS_GLOBAL = "fill_table_settings_global";
    /**
     * Entities shown inside category preferences. fetchData replaces the whole list on a worker
     * thread, so readers iterate snapshots of it.
     */
    public List<ISmartEntity> mSmartEntityList = new CopyOnWriteArrayList<>();
    /**
     * Entities drawn together in the grid preference. getTableList trims this list to an even
     * count.
     */
    public List<ISmartEntity> mTableEntityList = new CopyOnWriteArrayList<>();
    public Context mContext;
    /**
     * Night-mode bits of uiMode captured at creation; onConfigurationChanged only logs them next
     * to the new value and never updates them.
     */
    public int lastMode;

    /**
     * onCreate
     *
     * @param savedInstanceState Bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate");
        mContext = getContext();
        lastMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        setHasOptionsMenu(true);
        // Registers this fragment so that entity changes reach onEntityChange; onDestroy clears
        // the registration.
        AutoBusinessEntityManager.getInstance().setSmartEntityUpdateInterface(this);
        if (mSmartEntityList != null && mContext != null) {
            new ArrayList<>(mSmartEntityList).forEach(iSmartEntity -> {
                iSmartEntity.onCreate(mContext);
            });
        }
        // While the entity list is still empty, this hides every category and sets the loading
        // placeholder's layout, so a loading state shows until loadPreference completes.
        adjustLayout();
    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtil.info(TAG, "onStart");
        // loadPreference only schedules work, so the loop below calls onStart on the list as it
        // stands now, which may be the previous fetch result or empty.
        loadPreference();
        if (mSmartEntityList != null && mContext != null) {
            new ArrayList<>(mSmartEntityList).forEach(iSmartEntity -> {
                iSmartEntity.onStart(mContext);
            });
        }
    }

    @Override
    public RecyclerView onCreateRecyclerView(LayoutInflater inflater, ViewGroup parent,
        Bundle savedInstanceState) {
        RecyclerView recyclerView = super.onCreateRecyclerView(inflater, parent, savedInstanceState);
        // Offsets the list top by a dimension resource and then clears the margins. If the layout
        // params are not MarginLayoutParams, the cast fails and only the margin reset is skipped.
        recyclerView.setTop(getResources().getDimensionPixelSize(2131167597));
        try {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            recyclerView.setLayoutParams(layoutParams);
        } catch (ClassCastException ex) {
            LogUtil.error(TAG, "layout cast err");
        }
        return recyclerView;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Without a context the XML resource is not inflated and the screen stays empty.
        if (getContext() == null) {
            return;
        }
        initContentView(rootKey);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        // Returning false rejects every value change routed to this listener.
        return false;
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        if (preference == null) {
            return false;
        }
        // A click inside the fast-click window is only logged. super is called either way, so the
        // default preference handling still runs.
        if (!IaUtils.isFastClick()) {
            LogUtil.info(TAG, "onPreferenceTreeClick----->" + preference.getKey());
            operatePreference(preference);
        } else {
            LogUtil.info(TAG, "fast click");
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Sends the click to every entity whose key equals the preference key; if several entities
     * share a key, each of them gets onClick.
     */
    public final void operatePreference(Preference preference) {
        String key = preference.getKey();
        LogUtil.info(TAG, "operatePreference key %s click", key);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        Context context = getContext();
        if (context == null) {
            return;
        }
        if (mSmartEntityList != null) {
            new ArrayList<>(mSmartEntityList).stream().filter(iSmartEntity -> {
                return key.equals(iSmartEntity.getKey());
            }).forEach(iSmartEntity -> {
                iSmartEntity.onClick(context, preference);
            });
        }
    }

    /**
     * onOptionsItemSelected
     *
     * @param item MenuItem
     * @return boolean
     */
    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        int itemId = item.getItemId();
        // The home button finishes the host activity; if the fragment is detached, nothing
        // happens.
        if (itemId == android.R.id.home) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.finish();
            }
        } else if (itemId == 2131296472) {
            // Launches by action, restricted to one package. A failure in setPackage is only
            // logged, and the launch is still attempted.
            Intent intent = new Intent("com.hihonor.aipluginengine.AiEngineProxyActivity");
            try {
                intent.setPackage("com.hihonor.aipluginengine");
            } catch (IllegalArgumentException e) {
                LogUtil.error(TAG, "set package error!");
            }
            ActivityUtil.startActivityWithSystemAnimation(getActivity(), intent);
        }
        // 国内版才展示
        if (TextUtils.equals("china", "oversea")) {
            LogUtil.info(TAG, "onOptionsItemSelected, click other item");
        } else {
            // Opens the fill-table settings through a VIEW intent with a custom-scheme URI,
            // limited to the assistant package.
            if (itemId == 2131299310) {
                Intent intent = new Intent();
                try {
                    intent.setPackage("com.hihonor.assistant");
                } catch (IllegalArgumentException e) {
                    LogUtil.error(TAG, "set package error!");
                }
                intent.setAction("android.intent.action.VIEW");
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse("autofill://com.hihonor.assistant.filltable/settings"));
                ActivityUtil.startActivityWithSystemAnimation(getActivity(), intent);
            }
        }
        // super is called whatever item was handled above, so the return value comes from the base
        // class.
        return super.onOptionsItemSelected(item);
    }

    /**
     * onCreateOptionsMenu
     *
     * @param menu Menu
     * @param inflater MenuInflater
     */
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        Activity activity = getActivity();
        // The capability and settings checks run off the main thread. The menu is inflated into
        // the same Menu object later on the main thread, after this method has returned.
        ThreadPoolUtils.execute(() -> {
            boolean visible = AppUtil.isSupportBasicService(activity);
            boolean isOversea = TextUtils.equals("china", "oversea");
            final boolean isFillTableSupport = isFillTableSupport();
            ThreadPoolUtils.runInMainThread(() -> {
                // 判断activity是否存活，若不存活则不进行menu添加
                if (getActivity() != null && !getActivity().isDestroyed() && visible) {
                    inflater.inflate(2131558406, menu);
                    // The fill-table item survives only when the global setting reports support.
                    if (isOversea || !isFillTableSupport) {
                        menu.removeItem(2131299310);
                    }
                }
            });
        }, "onCreateOptionsMenu");
    }

    public static boolean isFillTableSupport() {
        // Reads the global setting and parses it as JSON, then reads "isSupport" with false as the
        // fallback; a value of {"isSupport":true} yields true.
        String value =
            Settings.Global.getString(ContextUtils.getContext().getContentResolver(), FILL_TABLE_SETTINGS_GLOBAL);
        boolean isFillTableSupport = JsonUtil.getBoolean(JsonUtil.parseJson(value), "isSupport", false);
        LogUtil.info(TAG, "isFillTableSupport : " + isFillTableSupport);
        return isFillTableSupport;
    }

    public final void loadPreference() {
        // Fetching runs on a worker thread. The UI work is posted to the main thread and dropped
        // if the fragment has lost its context or the activity is destroyed by then.
        ThreadPoolUtils.executeForce(() -> {
            Map<String, List<ISmartEntity>> groupMap = prepareData();
            ThreadPoolUtils.runInMainThread(() -> {
                if (getContext() == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isDestroyed()) {
                    return;
                }
                // Table entities go into the grid category first, apart from the per-category loop
                // below.
                addTablePreference(mTableEntityList);
                if (LogUtil.isDebuggable()) {
                    LogUtil.debug(TAG, "loadPreference mSmartEntityList size: " + mSmartEntityList.size());
                }
                // groupMap holds the category keys present after the fetch, without "yoyo_table".
                // For each key, the entities of that category are selected again from the current
                // list and sorted by position.
                for (Map.Entry<String, List<ISmartEntity>> entry : groupMap.entrySet()) {
                    List<ISmartEntity> iSmartEntityList = mSmartEntityList.stream().filter(entity -> {
                        return entity.getCategoryKey().equals(entry.getKey());
                    }).sorted(Comparator.comparingInt(ISmartEntity::getPosition)).collect(Collectors.toList());
                    entry.getValue().addAll(iSmartEntityList);
                    int entityListSize = iSmartEntityList.size();
                    LogUtil.debug(TAG, "loadPreference iSmartEntityList %s size:%s", entry.getKey(), entityListSize);
                    // The category preference is found by the category key itself. Keys with no
                    // matching card category are skipped with a warning.
                    Preference findPreference = findPreference(entry.getKey());
                    Context context = getContext();
                    if (context == null) {
                        continue;
                    }
                    if (findPreference == null) {
                        LogUtil.warn(TAG, "loadPreference preference == null category key: " + entry.getKey());
                        continue;
                    }
                    if (!(findPreference instanceof HnCardPreferenceCategory)) {
                        LogUtil.warn(TAG, "loadPreference preference type error %s", findPreference);
                        continue;
                    }
                    HnCardPreferenceCategory category = (HnCardPreferenceCategory) findPreference;
                    if (category.getPreferenceCount() > 0) {
                        LogUtil.info(TAG, "loadPreference preference getPreferenceCount: %s",
                            category.getPreferenceCount());
                    }
                    // When RomUtil.compareMagicVersion(38) returns false, the category title is
                    // upper-cased with Locale.ROOT, so the result does not depend on the device
                    // locale.
                    if (!RomUtil.compareMagicVersion(38)) {
                        findPreference.setTitle(findPreference.getTitle()
                            .toString()
                            .toUpperCase(Locale.ROOT));
                    }
                    // Emptying the category first means each reload rebuilds it in the current
                    // order instead of appending to old children.
                    category.removeAll();
                    boolean debuggable = LogUtil.isDebuggable();
                    for (int i = 0; i < entityListSize; i++) {
                        ISmartEntity iSmartEntity = iSmartEntityList.get(i);
                        if (debuggable) {
                            LogUtil.debug(TAG, "loadPreference mSmartEntityList iSmartEntity: " + iSmartEntity.getKey());
                        }
                        // Only preferences that are BasePreference are added, and a key already in
                        // the category is skipped, so the first entity with that key wins.
                        Preference preference = iSmartEntity.findPreference(context);
                        if (preference instanceof BasePreference) {
                            if (category.findPreference(preference.getKey()) == null) {
                                category.addPreference(preference);
                                // Card shapes are recomputed after each addition, so after the
                                // last one they match final positions; for three children the
                                // types end as 1, 2, 3.
                                resetPreference(preference);
                            }
                            LogUtil.debug(TAG, "loadPreference preference size: " + category.getPreferenceCount());
                        }
                    }
                }
                // callRefresh pushes state into the newly added preferences. adjustLayout then
                // shows the categories that have entities and hides the loading placeholder.
                callRefresh();
                adjustLayout();
            });
        }, "loadPreference");
    }

    /**
     * Groups entities by category key and drops the "yoyo_table" group, so no category with that
     * key is filled by loadPreference.
     */
    public final Map<String, List<ISmartEntity>> prepareData() {
        fetchData();
        Map<String, List<ISmartEntity>> groupMap = mSmartEntityList.stream()
            .collect(Collectors.groupingBy(ISmartEntity::getCategoryKey));
        groupMap.remove("yoyo_table");
        return groupMap;
    }

    /**
     * 查询数据接口
     */
    public final synchronized void fetchData() {
        // SPI-loaded entities come first and business entities are appended. The method is
        // synchronized, so two concurrent fetches cannot interleave their field replacements.
        List<BusinessEntity> smart_entities = AutoBusinessEntityManager.getInstance().getAllEntity();
        List<ISmartEntity> resultList = new ArrayList<>(SpiServiceLoader.loadSpiServices(ISmartEntity.class).orElse(
            Collections.emptyList()));
        resultList.addAll(smart_entities);
        // Entities with an empty category key or not showing are dropped, and the rest are ordered
        // by position. This replaces the list with a new copy-on-write list, so loops elsewhere
        // iterate a snapshot.
        mSmartEntityList = resultList.stream()
            .filter(iSmartEntity -> !TextUtils.isEmpty(iSmartEntity.getCategoryKey()))
            .filter(ISmartEntity::isShowing)
            .sorted(Comparator.comparingInt(ISmartEntity::getPosition))
            .collect(Collectors.toCollection(CopyOnWriteArrayList::new));
        // getTableList reads the newly assigned mSmartEntityList, so this must follow the
        // assignment. Removing the table entities keeps them out of the categories and shows them
        // only in the grid.
        mTableEntityList = getTableList();
        mSmartEntityList.removeAll(mTableEntityList);
    }

    /**
     * Table entities are picked in the order of a string-array resource of keys, not by position.
     * Keys with no shown entity are skipped, and if two entities share a key, the later one in the
     * list is used.
     */
    public final List<ISmartEntity> getTableList() {
        List<ISmartEntity> tableList = new ArrayList<>();
        Context context = getContext();
        if (context == null) {
            return tableList;
        }
        String[] allEntityKeys = context.getResources().getStringArray(2130903075);
        Map<String, ISmartEntity> mEntityMap = new HashMap<>();
        for (ISmartEntity iSmartEntity : new ArrayList<>(mSmartEntityList)) {
            mEntityMap.put(iSmartEntity.getKey(), iSmartEntity);
        }
        for (String key : allEntityKeys) {
            ISmartEntity entity = mEntityMap.get(key);
            if (entity != null) {
                tableList.add(entity);
            }
        }
        // Worked case: if 5 keys match, size is 5 and odd, so the last match in resource order is
        // removed and 4 remain. An empty result is returned unchanged.
        int size = tableList.size();
        LogUtil.info(TAG, "getTableList: " + size);
        if (size > 0 && size % 2 != 0) { // 个数为 奇数时，只显示偶数个；
            tableList.remove(size - 1);
        }
        return tableList;
    }

    /**
     * Runs the visibility check for each card category and for the loading placeholder.
     */
    public final void adjustLayout() {
        adjustCategoryLayout("yoyo_smart");
        adjustCategoryLayout("yoyo_category_base");
        adjustCategoryLayout("yoyo_category_interaction");
        adjustCategoryLayout("yoyo_category_intelligent");
        adjustCategoryLayout(KEY_LOADING);
    }

    public final void adjustCategoryLayout(@NonNull String categoryKey) {
        if (mSmartEntityList == null || mSmartEntityList.isEmpty()) {
            // With no entities loaded, only the loading placeholder is kept; its layout resource
            // is chosen from RomUtil.compareMagicVersion checks, trying 40 and then 38.
            if (TextUtils.equals(KEY_LOADING, categoryKey)) {
                Preference loadingPreference = findPreference(categoryKey);
                if (loadingPreference == null) {
                    return;
                }
                if (TextUtils.equals("china", "china")) {
                    if (RomUtil.compareMagicVersion(40)) {
                        loadingPreference.setLayoutResource(2131493809);
                    } else if (RomUtil.compareMagicVersion(38)) {
                        loadingPreference.setLayoutResource(2131493808);
                    } else {
                        loadingPreference.setLayoutResource(2131493808);
                    }
                } else {
                    if (RomUtil.compareMagicVersion(40)) {
                        loadingPreference.setLayoutResource(2131493808);
                    } else if (RomUtil.compareMagicVersion(38)) {
                        loadingPreference.setLayoutResource(2131493808);
                    } else {
                        loadingPreference.setLayoutResource(2131493810);
                    }
                }
                return;
            }
            // Any other category is hidden while nothing is loaded.
            Preference findPreference = findPreference(categoryKey);
            if (findPreference == null) {
                return;
            }
            findPreference.setVisible(false);
            return;
        }
        // removeItem is true when no entity in a snapshot has this category key. For example, if
        // every entity is in yoyo_category_base, then yoyo_smart is hidden.
        boolean removeItem =
            !new ArrayList<>(mSmartEntityList).stream().anyMatch(entity -> categoryKey.equals(entity.getCategoryKey()));
        Preference preference = findPreference(categoryKey);
        if (preference == null) {
            LogUtil.info(TAG, "adjustCategoryLayout,never find preference: " + categoryKey);
            return;
        }
        if (TextUtils.equals(KEY_LOADING, categoryKey)) {
            preference.setVisible(false);
        }
        LogUtil.info(TAG, "adjustCategoryLayout,remove %s preference:%s", removeItem, categoryKey);
        preference.setVisible(!removeItem);
    }

    /**
     * onCreateAdapter
     *
     * @param preferenceScreen PreferenceScreen
     * @return adapter
     */
    @Override
    public RecyclerView.Adapter onCreateAdapter(PreferenceScreen preferenceScreen) {
        // The default divider is removed, and HnCardPreferenceGroupAdapter draws card groups whose
        // shapes come from setCardType in resetPreference.
        setDivider(null);
        return new HnCardPreferenceGroupAdapter(preferenceScreen);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView listView = getListView();
        if (listView != null) {
            // 移除条目动画
            listView.setItemAnimator(null);
        }
        // The decoration is added once per created view and checks orientation at every layout
        // pass.
        setHeaderSpace();
    }

    public final void setHeaderSpace() {
        RecyclerView recyclerView = getListView();
        if (recyclerView == null) {
            return;
        }
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Only adapter position 0 gets the extra top offset, and only in landscape outside
                // split mode. This matches initContentView, which removes the header in that same
                // case.
                if (parent.getChildAdapterPosition(view) == 0 && IaUtils.isLandscape() && !IaUtils.isSplitMode(
                    getActivity())) {
                    outRect.top = getResources().getDimensionPixelOffset(2131166847);
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The mode is compared with lastMode only in the log; nothing is reloaded and lastMode
        // stays the same.
        int mode = newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK;
        LogUtil.info(TAG, "onConfigurationChanged lastMode:" + lastMode + ",mode:" + mode);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume");
        // On the first resume, loadPreference may not have finished yet; in that case
        // loadPreference calls callRefresh itself once the preferences exist.
        callRefresh();
    }

    /**
     * Each entity gets onResume with its preference, looked up by key over the whole screen. The
     * lookup is null for an entity whose preference was never added.
     */
    public final void callRefresh() {
        if (mSmartEntityList != null && !mSmartEntityList.isEmpty()) {
            for (ISmartEntity iSmartEntity : new ArrayList<>(mSmartEntityList)) {
                iSmartEntity.onResume(getPreferenceScreen().findPreference(iSmartEntity.getKey()));
                LogUtil.info(TAG, "onResume %s", iSmartEntity.getKey());
            }
        }
        if (mTableEntityList != null && !mTableEntityList.isEmpty()) {
            List<ISmartEntity> list = new ArrayList<>(mTableEntityList);
            Preference preference = findPreference("yoyo_gridView");
            if (preference == null) {
                return;
            }
            // Expects yoyo_gridView to be a card category whose child at index 0 is the
            // TablePreference created by addTablePreference.
            PreferenceGroup tableCategory = (HnCardPreferenceCategory) preference;
            if (tableCategory.getPreferenceCount() == 0) {
                return;
            }
            Preference tablePreference = tableCategory.getPreference(0);
            if (tablePreference instanceof TablePreference) {
                LogUtil.info(TAG, "onResume yoyo_gridView %s", list.size());
                ((TablePreference) tablePreference).onResume(list);
            }
        }
    }

    /**
     * onDestroy
     */
    @Override
    public void onDestroy() {
        // Entities get onDestroy, and the update listener is cleared, so later entity changes no
        // longer reach this fragment.
        super.onDestroy();
        if (mSmartEntityList != null && !mSmartEntityList.isEmpty()) {
            new ArrayList<>(mSmartEntityList).forEach(iSmartEntity -> {
                iSmartEntity.onDestroy(getContext());
            });
        }
        AutoBusinessEntityManager.getInstance().clearSmartEntityUpdateInterface();
    }

    /**
     * The first load creates a TablePreference from a copy of the list. Later loads pass the new
     * list to the existing preference through onResume instead of adding a second one.
     */
    public final void addTablePreference(List<ISmartEntity> tableList) {
        if (tableList == null || tableList.isEmpty()) {
            return;
        }
        List<ISmartEntity> list = new ArrayList<>(tableList);
        List<YoyoItemData> yoyoItemDataList = new ArrayList<>();
        // Duplicate YoyoItemData values, compared with equals, are collapsed only for the log
        // below; the TablePreference still receives the full list.
        for (ISmartEntity entity : list) {
            if (!yoyoItemDataList.contains(entity.getYoyoItemData())) {
                yoyoItemDataList.add(entity.getYoyoItemData());
            }
        }
        for (YoyoItemData yoyoItemData : yoyoItemDataList) {
            LogUtil.info(TAG, "addTablePreference yoyoItemData " + yoyoItemData.getTitle());
        }
        Preference preference = findPreference("yoyo_gridView");
        if (!(preference instanceof HnCardPreferenceCategory)) {
            LogUtil.warn(TAG, "addTablePreference yoyo_gridView type error");
            return;
        }
        HnCardPreferenceCategory category = (HnCardPreferenceCategory) preference;
        if (category.getPreferenceCount() == 0) {
            Context context = getContext();
            if (context != null) {
                category.addPreference(new TablePreference(context, list));
            }
        } else {
            if (category.getPreference(0) instanceof TablePreference) {
                ((TablePreference) category.getPreference(0)).onResume(list);
            }
        }
    }

    @Override
    public void onEntityChange() {
        LogUtil.info(TAG, "onEntityChange");
        mSmartEntityList.clear();
        mTableEntityList.clear();
        ThreadPoolUtils.runInMainThread(() -> {
            if (getContext() == null) {
                return;
            }
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            loadPreference();
        });
    }

    public final void initContentView(@Nullable String rootKey) {
        // Inflates the preference XML. In landscape outside split mode the header is removed, and
        // the header-space decoration supplies the top offset instead.
        setPreferencesFromResource(2132017217, rootKey);
        if (IaUtils.isLandscape() && !IaUtils.isSplitMode(getActivity()) && findPreference(KEY_HEADER) != null) {
            Preference preference = findPreference(KEY_HEADER);
            if (preference != null) {
                getPreferenceScreen().removePreference(preference);
            }
        }
        // 国内版才展示
        if (TextUtils.equals("china", "oversea")) {
            Preference preference = findPreference("yoyo_smart");
            if (preference != null) {
                getPreferenceScreen().removePreference(preference);
            }
        }
    }

    /**
     * Sets card shapes in the preference's parent. A single child gets type 0. With two or more
     * children, the first gets 1, the last gets 3 and the middle ones get 2, so four children get
     * 1, 2, 2, 3. Only HnCardPreference children are changed, but other children still count
     * toward the positions.
     */
    public final void resetPreference(Preference preference) {
        PreferenceGroup parent = preference.getParent();
        if (parent == null || parent.getPreferenceCount() == 0) {
            return;
        }
        if (parent.getPreferenceCount() == 1) {
            if (parent.getPreference(0) instanceof HnCardPreference) {
                LogUtil.info(TAG, "resetPreference instanceof HnCardPreference");
                ((HnCardPreference) parent.getPreference(0)).setCardType(0);
            }
        }
        if (parent.getPreferenceCount() >= 2) {
            int parentPreferenceCount = parent.getPreferenceCount();
            for (int i = 0; i < parentPreferenceCount; i++) {
                if (parent.getPreference(i) instanceof HnCardPreference) {
                    LogUtil.info(TAG, "resetPreference instanceof HnCardPreference");
                    int cardType =
                        i == 0 ? 1 : (i == parentPreferenceCount - 1 ? 3 : 2);
                    ((HnCardPreference) parent.getPreference(i)).setCardType(cardType);
                }
            }
        }
    }
}
