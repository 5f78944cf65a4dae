/*
 * Shows the map authorization settings screen, where the launch intent's "startType" is passed to
 * a SceneAuthMapAdapter list. The activity is registered as that adapter's check listener. When a
 * check is confirmed, the map package is recorded as authorized in the global values and in the
 * "authAmap" switch. The brain is then notified through SceneUtil, and the "trafficLightRemind"
 * display provider is called last.
 */
package com.hihonor.assistant.scene.setting.drivingservice.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.YoYoAssistantBaseActivity;
import com.hihonor.assistant.pdk.setting.utils.GlobalValuesUtils;
import com.hihonor.assistant.pdk.setting.utils.SwitchAbilityUtils;
import com.hihonor.assistant.scene.setting.drivingservice.adapter.SceneAuthMapAdapter;
import com.hihonor.assistant.scene.utils.SceneUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;

import java.util.HashMap;
import java.util.Map;

/**
 * 渠道选择的场景授权管理
 */
public class SceneAuthSettingActivity extends YoYoAssistantBaseActivity
         implements SceneAuthMapAdapter.OnCheckListener {
    private static final String TAG = "SceneAuthSettingActivity";
    /**
     * Package reported and stored as the authorized map; it is a non-empty constant, so the flags
     * derived from it in onCheckConfirm come out as open.
     */
    private final String mapPackage = "com.autonavi.minimap";
    /**
     * Read from the launch intent before initView runs, defaulting to 0, and handed to the
     * adapter's constructor.
     */
    private int startType;

    private HwRecyclerView mHwRecyclerView;
    private SceneAuthMapAdapter mAuthMapAdapter;

    @RequiresApi(api = Build.VERSION_CODES.S)
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // With no intent the method returns before setContentView, so neither the toolbar nor the
        // list is created.
        if (intent == null) {
            return;
        }
        startType = intent.getIntExtra("startType", 0);

        setContentView(R.layout.scene_setting_map_authorize_layout);
        HwToolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(this.getString(R.string.yoyo_assistant_traffic_light));
        ActivityUtil.setupHwToolbar(this, getTitleId(), toolbar, isNeedToolbarPadding());
        setActionBar(toolbar);

        initView();
    }

    @RequiresApi(api = Build.VERSION_CODES.S)
    private void initView() {
        mHwRecyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mHwRecyclerView.setLayoutManager(linearLayoutManager);

        // The adapter gets this activity as its OnCheckListener, which is how onCheckConfirm gets
        // called back.
        mAuthMapAdapter = new SceneAuthMapAdapter(this,startType);
        mHwRecyclerView.setAdapter(mAuthMapAdapter);
        mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    // 上报地图授权状态变化给大脑
    @Override
    public void onCheckConfirm(boolean isChecked) {
        // Every step below is derived from mapPackage rather than from isChecked.
        SceneUtil.reportTrafficButton(1, mapPackage, "");
        // Because mapPackage is non-empty, this is true, and the same value goes to both the
        // global map values and the "authAmap" switch.
        boolean openTrafficLight = !TextUtils.isEmpty(mapPackage);
        GlobalValuesUtils.addMapAuthValuesToGlobal(
                "authAmap",
                openTrafficLight,
                mapPackage);

        SwitchAbilityUtils.setSwitchStatusByKey("authAmap", openTrafficLight);
        Map<String, Object> map = new HashMap<>();
        // The brain uses 0 for open and -1 for closed; with the non-empty package this is 0.
        map.put("isOpen", TextUtils.isEmpty(mapPackage) ? -1 : 0);
        map.put("switchName", "authAmap");
        map.put("authMap", mapPackage);
        SceneUtil.notifyBrainIfNeed(map, "SceneAsm");
        LogUtil.info(TAG, "callDisplayProvider: trafficLightRemind");
        SwitchAbilityUtils.callDisplayProvider(
                "trafficLightRemind", false, 1, 0);
    }
}
