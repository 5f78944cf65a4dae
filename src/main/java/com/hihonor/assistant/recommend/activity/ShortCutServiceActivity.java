/*
 * Settings screen that lists the shortcut service switches in a RecyclerView. onCreate builds the
 * toolbar and adapter, has ShortCutServiceHelper create the switches, then fills the adapter from
 * getAllSwitch; this order is needed because initAdapterData uses the adapter that initView
 * creates. Each toggle is saved in RecommendLocalCache under the key held in the switch's tag, and
 * flags the close state through SettingDispatchUtil.
 */
package com.hihonor.assistant.recommend.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.recommend.database.RecommendLocalCache;
import com.hihonor.assistant.recommend.utils.SettingDispatchUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:ShortCutServiceActivity
 * <p>
 */
public class ShortCutServiceActivity extends BaseFragmentActivity
        implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = "ShortCutServiceActivity";
    public RecommendLocalCache mLocalCache;
    public ShortCutServiceAdapter mAdapter;

    /**
     * The cache is fetched in the constructor, so it is ready before any switch callback.
     */
    public ShortCutServiceActivity() {
        mLocalCache = RecommendLocalCache.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shortcut_service);
        initView();
        // Switches are created before initAdapterData reads them through getAllSwitch.
        initSwitchData();
        initAdapterData();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        HwToolbar toolbar = findViewById(R.id.hw_toolbar);
        toolbar.setTitle(getString(R.string.recommend_card_service));
        setActionBar(toolbar);
        android.app.ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
        HwRecyclerView recyclerView = findViewById(R.id.rlv_shortcut_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new ShortCutServiceAdapter();
        recyclerView.setAdapter(mAdapter);
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        mAdapter.setOnCheckedChangeListener(this);
    }

    private void initSwitchData() {
        ShortCutServiceHelper.createSwitch();
    }

    private void initAdapterData() {
        mAdapter.setList(ShortCutServiceHelper.getAllSwitch());
        notifyAdapter();
    }

    /**
     * Notify data trigger processing
     */
    public void notifyAdapter() {
        if (mAdapter != null) {
            // Passes the payload "changed" for every row; RecyclerView hands it to
            // onBindViewHolder for a partial bind instead of a full rebind.
            mAdapter.notifyItemRangeChanged(0, mAdapter.getList().size(), "changed");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String key = "";
        // The switch's tag holds that row's cache key. The new state is written under it, and the
        // close-state update is sent on every toggle, whereas RecommendActivity sends it only
        // once.
        key = (String) buttonView.getTag();
        mLocalCache.encode(key, isChecked);
        SettingDispatchUtil.updateAppCloseState(getApplication(), true);
        LogUtil.info(TAG, "key:" + key + " value:" + isChecked);
    }

    public final void notifyBrain(Object value, String operation, String eventName) {
        // Wraps value in a map under the key status and sends it with the given operation and
        // event name, passing null as the last argument.
        Map<String, Object> status = new HashMap<>();
        status.put("status", value);
        BrainMessageSender.getInstance().send(operation, eventName, status,
                null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row whenever the screen returns.
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }
}
