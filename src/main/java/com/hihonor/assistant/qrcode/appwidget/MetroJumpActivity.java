/*
 * Short-lived screen that handles a tap on the metro card. It reads a serialized BrainDataEntity
 * and the tapped view id from the launching intent. For taps on the card root or operate area, it
 * sends a click message to the brain, sends click reports tagged with the calling package, and
 * opens the target app or its store page. Every path through onCreate ends with finish, so the
 * activity never stays on screen after handling.
 */
package com.hihonor.assistant.qrcode.appwidget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.R;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.model.AppInfo;
import com.hihonor.assistant.qrcode.report.MetroReportUtil;
import com.hihonor.assistant.qrcode.utils.MetroContentUtils;
import com.hihonor.assistant.qrcode.utils.MetroJumpUtils;
import com.hihonor.assistant.report.BusinessReporterManager;
import com.hihonor.assistant.report.ReportConstant;
import com.hihonor.assistant.support.AppUtil;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ConstantUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 类简介：MetroJumpActivity
 */

public class MetroJumpActivity extends Activity {
    public static final String TAG = "MetroJumpActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qrcode_metro_jump_layout);
        LogUtil.info(TAG, "MetroJumpActivity onCreate");

        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        // Without extras there is nothing to act on, so the activity closes at once.
        if (extras == null) {
            if (LogUtil.isDebuggable()) {
                LogUtil.debug(TAG, "MetroJumpActivity bundle is null");
            }
            finish();
            return;
        }
        String data = extras.getString("param");
        // getInt gives 0 when viewId is absent; that matches neither handled id, so
        // handleClickEvent returns before doing anything.
        int viewId = extras.getInt("viewId");
        LogUtil.info(TAG, "handleClickEvent data:%s, viewId:%s", data, viewId);
        // An empty param, or JSON that does not parse into BrainDataEntity, skips handling, but
        // finish below still runs.
        if (!TextUtils.isEmpty(data)) {
            JsonUtil.jsonToBean(data, BrainDataEntity.class)
                .ifPresent(brainDataEntity -> handleClickEvent(brainDataEntity, viewId));
        }
        finish();
    }

    /**
     * Runs in sequence: first the click message to SubwayBusinessAssembler, then the reports, and
     * last the jump to the app or store.
     */
    public void handleClickEvent(BrainDataEntity brainDataEntity, int viewId) {
        LogUtil.info(TAG, "handleClickEvent " + brainDataEntity.getBusinessId());
        // Only the operate layout and the card root count as card clicks; any other view id
        // returns before anything is sent.
        if (viewId != R.id.subway_operate_layout && viewId != R.id.subway_card_root_layout) {
            return;
        }
        // Payload for the click notice: clickArea is derived from the view id, and rideStatus from
        // the entity's data.
        Map<String, Object> map = new HashMap<>();
        map.put("action", "clickCard");
        map.put("clickTime", System.currentTimeMillis());
        map.put("sessionId", brainDataEntity.getSessionId());
        map.put("clickArea", MetroJumpUtils.getClickArea(viewId));
        map.put("rideStatus", MetroContentUtils.getSubwayStatus(brainDataEntity.getData()));
        BrainMessageSender.getInstance()
            .send("com.hihonor.assistant.METRO_CLICK_CARD", "SubwayBusinessAssembler", map, null);
        String callingPackage = getIntent().getStringExtra(ConstantUtil.CALLING_PACKAGE);
        // The calling package is mapped to a report source; a package with no entry in SOURCE_MAP
        // leaves sourcePkg null.
        String sourcePkg = ReportConstant.SOURCE_MAP.get(callingPackage);
        String businessType = CommonLibTools.getBusinessType(brainDataEntity.getBusiness(),
            brainDataEntity.getType(), brainDataEntity.getDetailType());
        // This generic report needs no AppInfo, so it is sent even when appInfo fails to parse,
        // unlike the two metro reports below.
        BusinessReporterManager.getInstance().reportEventOnclick(brainDataEntity, sourcePkg);
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            MetroReportUtil.reportMetroClick(brainDataEntity, sourcePkg, businessType,
                callingPackage, AppUtil.getPackageName(appInfo));
            MetroReportUtil
                .reportMetroBusinessClick(brainDataEntity, appInfo,
                    callingPackage);
        });

        // The jump also needs a parsed AppInfo; if getAppInfo cannot be turned into one, no app or
        // store page opens.
        JsonUtil.jsonToBean(brainDataEntity.getAppInfo(), AppInfo.class).ifPresent(appInfo -> {
            LogUtil.info(TAG, "jumpAppOrStore");
            MetroJumpUtils.jumpAppOrStore(brainDataEntity.getSessionId(), appInfo, brainDataEntity,
                sourcePkg);
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
