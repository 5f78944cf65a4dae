/*
 * Handles a card click and finishes within onCreate. It collapses the status bar, parses the
 * "param" extra as a BrainDataEntity, then parses that entity's data as ExpressCardData.
 * Notification-type cards open the app store dialog with "scan" when hasScanInfo is true and
 * "getcode" otherwise. Other cards add the card through PushAddCardUtil while an add-card view is
 * showing, or else go to ExpressJumpUtils.jump with the original bundle.
 */
package com.hihonor.assistant.express;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.express.model.ExpressCardData;
import com.hihonor.assistant.express.notification.ExpressNotificationCreator;
import com.hihonor.assistant.express.support.ExpressCardContentGetper;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.express.utils.ExpressMmkvManager;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.PushAddCardUtil;
import com.hihonor.assistant.utils.QuickClickPrevention;

import java.util.Optional;

public class ExpressDynamicCardJumpActivity extends Activity {
    public final String TAG = "ExpressDynamicCardJumpActivity";

    /**
     * Static, so a repeat launch in a new instance is still filtered by the same prevention state.
     */
    public static final QuickClickPrevention QUICK_CLICK_PREVENTION = QuickClickPrevention.get();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExpressNotificationCreator.collapseStatusBar(ContextUtils.getContext());
        setContentView(2131493057);
        LogUtil.info(TAG, "ExpressDynamicCardJumpActivity onCreate");
        // A missing intent or missing extras both give null and end the activity early.
        Bundle bundle = Optional.ofNullable(getIntent()).map(Intent::getExtras).orElse(null);
        if (bundle == null) {
            LogUtil.info(TAG, "ExpressDynamicCardJumpActivity bundle is null");
            this.finish();
            return;
        }
        String content = bundle.getString("param");
        if (!TextUtils.isEmpty(content)) {
            Optional<BrainDataEntity> dataOpl = JsonUtil.jsonToBean(content, BrainDataEntity.class);
            dataOpl.ifPresent(data -> {
                // A click that preventShake(400L) flags as a repeat is dropped; the activity still
                // finishes below.
                if (QUICK_CLICK_PREVENTION.preventShake(400L)) {
                    LogUtil.warn(TAG, "handleClickEvent quick click");
                    return;
                }
                LogUtil.info(TAG, "begin to handle 4x1 click event");
                // Data that does not parse as ExpressCardData skips routing without an error log.
                JsonUtil.jsonToBean(data.getData(), ExpressCardData.class).ifPresent(expressCardData -> {
                    if ("notification".equals(expressCardData.getExpressNotifyType())) {
                        if (ExpressCardContentGetper.hasScanInfo(expressCardData)) {
                            LogUtil.info(TAG, "handleNotificationClickEvent, jump SCAN.");
                            ExpressJumpUtils.jumpAppStoreWithDialog(dataOpl, "screenLockCard",
                                    "scan", "");
                        } else {
                            LogUtil.info(TAG, "handleNotificationClickEvent, jump GETCODE.");
                            ExpressJumpUtils.jumpAppStoreWithDialog(dataOpl, "screenLockCard",
                                    "getcode", "");
                        }
                    } else if (ExpressMmkvManager.getInstance().isShowingAddCard()) {
                        PushAddCardUtil.addYoYo(data.getBusiness(), data.getBusinessId());
                        LogUtil.info(TAG, "click add view button addYoYo");
                    } else {
                        // The original bundle is passed along with the parsed data for the default
                        // jump.
                        ExpressJumpUtils.jump(dataOpl, bundle);
                    }
                });
            });
        } else {
            LogUtil.error(TAG, "content is empty");
        }
        // Reached on every path after the null-bundle check, including empty content and parse
        // failures, so the screen never stays open.
        this.finish();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "ExpressDynamicCardJumpActivity destoryed");
    }
}
