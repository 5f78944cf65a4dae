/*
 * Shows the input methods and their authorization status as a settings list, built from
 * InputMethodAuthorizedModel's live data. Each emission replaces the whole list. When the user
 * taps a row for an input method that is installed, its package name is sent to
 * FillTableAuthorizedDetailActivity. The static owner field exposes this activity as a
 * ViewModelStoreOwner, so the detail screen can get the same model instance while this screen is
 * alive. Rows and statuses are matched through the key "yoyo_filltable_" plus the package name,
 * which createItem builds and startByKey compares.
 */
package com.hihonor.assistant.filltable.settings.activity;

import com.hihonor.assistant.filltable.R;
import android.app.ActionBar;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.filltable.settings.adapter.FillTableListItem;
import com.hihonor.assistant.filltable.settings.adapter.FillTableSettingsAdapter;
import com.hihonor.assistant.filltable.settings.itemdelegate.LeftImgRightButtonDelegate;
import com.hihonor.assistant.filltable.settings.itemdelegate.SingleLineLeftImgDelegate;
import com.hihonor.assistant.filltable.settings.viewmodel.InputMethodAuthorizedModel;
import com.hihonor.assistant.filltable.settings.viewmodel.InputMethodAuthorizedModel.AuthorizeStatus;
import com.hihonor.assistant.pdk.setting.adapter.delegate.AdapterDelegate;
import com.hihonor.assistant.pdk.setting.bean.ListTypeItem;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FillTableAuthorizedActivity extends FillTableBaseActivity {
    public static final String TAG = "FillTableAuthorizedActivity";
    /**
     * 生命周期所有者
     */
    public static ViewModelStoreOwner owner;

    public FillTableSettingsAdapter settingsAdapter;
    public HwRecyclerView recyclerView;
    public InputMethodAuthorizedModel authorizedModel;
    public LeftImgRightButtonDelegate leftImgRightButtonDelegate;
    /**
     * Latest statuses from the live data; it stays null until the first emission, and until then
     * startByKey ignores clicks.
     */
    public List<AuthorizeStatus> statusList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        owner = this;
        init();
    }

    /**
     * Runs from onCreate and again from onConfigurationChanged, so it must be able to rebuild the
     * content view, adapter and observer from scratch each time.
     */
    public final void init() {
        setContentView(2131494098);
        HwToolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar == null) {
            LogUtil.info(TAG, "toolbar is null");
        } else {
            toolbar.setTitle(2131821108);
            setActionBar(toolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.debug(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.debug(TAG, "actionBar is null");
        }
        // initView must run before initData because the observer and the item click listener both
        // use settingsAdapter, and setBlurPattern needs recyclerView to be assigned.
        initView();
        initData();
        ActivityUtil.setBlurPattern(this, toolbar,
                findViewById(R.id.hnblurview), recyclerView);
    }

    private void initView() {
        recyclerView = requireViewById(R.id.rv_authorized);
        leftImgRightButtonDelegate = new LeftImgRightButtonDelegate();
        // The button click only logs the extra, which createItem sets to the package name; it does
        // not change the authorization.
        leftImgRightButtonDelegate.setOnButtonClickListener((v) -> {
            Object tag = v.getTag();
            if (tag instanceof FillTableListItem) {
                LogUtil.debug(TAG, "click button " + ((FillTableListItem) tag).getExtra());
            }
        });
        // The anonymous adapter supplies exactly these two delegates, and keeps the button
        // delegate in a field so its click listener can be attached above.
        settingsAdapter = new FillTableSettingsAdapter() {
            @Override
            public List<AdapterDelegate<? extends ListTypeItem>> createDelegates() {
                return Arrays.asList(new SingleLineLeftImgDelegate(), leftImgRightButtonDelegate);
            }
        };
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(settingsAdapter);
    }

    private void initData() {
        authorizedModel = new ViewModelProvider(this).get(InputMethodAuthorizedModel.class);
        // Observed with this activity as lifecycle owner, and each emission rebuilds the rows in
        // full: description, spacer, one row per status, spacer. For example, 3 statuses give 6
        // rows.
        authorizedModel.getAuthorizeStatusLiveData().observe(this, statuses -> {
            statusList = statuses;
            LogUtil.info(TAG, "initData statuses.size() = " + statuses.size());
            // Each status yields exactly one item, so the flatMap is a one-to-one mapping in the
            // order of the statuses.
            List<ListTypeItem> list = statuses.stream()
                    .flatMap(status -> Stream.of(createItem(status)))
                    .collect(Collectors.toList());
            // The adapter's list is cleared and refilled, then notifyDataSetChanged redraws every
            // row.
            List<ListTypeItem> partnerInformationList = settingsAdapter.getList();
            partnerInformationList.clear();
            addDescriptionItem(partnerInformationList, 2131821053);
            addEmptyLine(partnerInformationList);
            partnerInformationList.addAll(list);
            addEmptyLine(partnerInformationList);
            settingsAdapter.notifyDataSetChanged();
        });
        settingsAdapter.setOnItemClickListener((view) -> {
            // String.valueOf turns a null tag into the text "null", not an empty string; that key
            // matches no status, so startByKey returns without doing anything.
            String key = String.valueOf(view.getTag());
            LogUtil.info(TAG, "click:" + key);
            if (TextUtils.isEmpty(key)) {
                return;
            }
            startByKey(key);
        });
    }

    /**
     * Adds a summary-only row from a string resource, with group id -1, which keeps it apart from
     * the status rows in group 0.
     */
    public final void addDescriptionItem(List<ListTypeItem> persons, int summaryId) {
        ListTypeItem itemDescription = new ListTypeItem(7, null, 0, 0, false);
        itemDescription.setSpannableStrSummary(new SpannableString(getString(summaryId)));
        itemDescription.setGroupId(-1);
        persons.add(itemDescription);
    }

    /**
     * Spacer row of type 100, also placed in group -1.
     */
    public final void addEmptyLine(List<ListTypeItem> list) {
        ListTypeItem itemDescription = new ListTypeItem(100);
        itemDescription.setGroupId(-1);
        list.add(itemDescription);
    }

    /**
     * Finds the status whose key matches, for example "yoyo_filltable_com.example.ime" for package
     * "com.example.ime". It returns silently when no statuses have arrived, when nothing matches,
     * or when the app is not installed.
     */
    public final void startByKey(String id) {
        LogUtil.info(TAG, "startByKey: " + id);
        if (statusList == null) {
            return;
        }
        Optional<AuthorizeStatus> optional = statusList.stream()
                .filter(status -> id.equals("yoyo_filltable_" + status.packageName))
                .findFirst();
        if (!optional.isPresent()) {
            return;
        }
        AuthorizeStatus status = optional.get();
        if (!status.isAppExist) {
            return;
        }
        startDetailSettings(status);
    }

    public final void startDetailSettings(AuthorizeStatus status) {
        Intent intent = new Intent(this, FillTableAuthorizedDetailActivity.class);
        // The detail activity's getSource reads this "id" extra when the intent carries no VIEW
        // URI id.
        intent.putExtra("id", status.packageName);
        ActivityUtil.startActivityWithSystemAnimation(this, intent);
    }

    /**
     * Installed apps get item type 2005 with a pair of state strings; apps that are not installed
     * get type 2006 with a fixed summary string. Both kinds share the key, icon, package name
     * extra and group 0.
     */
    public final FillTableListItem createItem(AuthorizeStatus status) {
        FillTableListItem item;
        if (status.isAppExist) {
            item = new FillTableListItem(2005,
                    "yoyo_filltable_" + status.packageName, status.inputMethodName, "");
            // The same two strings are passed in both cases; only their order swaps, depending on
            // isAuthorized.
            item.setStatus(status.isAuthorized ? new String[] {
                    getString(2131821162),
                    getString(2131821163)
            } : new String[] {
                    getString(2131821163),
                    getString(2131821162)
            });
        } else {
            item = new FillTableListItem(2006,
                    "yoyo_filltable_" + status.packageName, status.inputMethodName,
                    getString(2131821114));
        }
        item.setShowStateText(true);
        item.setGroupId(0);
        item.setIcon(status.icon);
        item.setExtra(status.packageName);
        return item;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtil.info(TAG, " onConfigurationChanged");
        init();
        if (authorizedModel != null) {
            authorizedModel.loadAuthorizeStatus();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Up navigation pops a fragment only when more than one back stack entry exists;
            // otherwise it closes the activity. In both cases the item is still passed to super.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStack();
            } else {
                finish();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static owner makes detail screens opened later fall back to their own view
        // model store.
        owner = null;
    }

}
