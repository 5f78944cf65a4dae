/*
 * Activity with no layout of its own that records a header click and immediately finishes. It
 * reads a "key" string and a parcelled HeaderClickBean from the intent extras, finishing early if
 * the intent or extras are missing or the parcel cannot be read. Otherwise it applies window and
 * status-bar styling, closes the quick card, and, when a bean was present, passes the click to
 * ServiceType, records the key with both the copy-recommend and magic-image reporters, sends a
 * user-action message and reports the service click. Every path ends in finish().
 */
package com.hihonor.assistant.magictext.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.ParcelFormatException;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.CopyRecOperate;
import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.magicimage.MagicImageReporter;
import com.hihonor.assistant.magictext.model.HeaderClickBean;
import com.hihonor.assistant.magictext.util.MagicPopUtils;
import com.hihonor.assistant.magictext.util.ServiceType;
import com.hihonor.assistant.magictext.view.embedded.EmbddedHelper;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.utils.RingDeviceFit;

/**
 * FloatJumpThirdActivity
 *
 */
public class FloatJumpThirdActivity extends Activity {
    private static final String TAG = "FloatJumpThirdActivity";

    /**
     * onCreate
     *
     * @param savedInstanceState bundle
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.debug(TAG, "onCreate");
        String key = "";
        HeaderClickBean headerBean = null;
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // A missing "key" extra yields an empty string, which is then passed on unchanged to the
        // reporters below.
        key = bundle.getString("key", "");
        // Unparcelling can fail with any of the three caught exceptions; each is treated as bad
        // input and ends the activity before any styling or reporting.
        try {
            headerBean = bundle.getParcelable("HeaderClickBean");
        } catch (NullPointerException e) {
            LogUtil.error(TAG, "headerBean is null");
            finish();
            return;
        } catch (ParcelFormatException e) {
            LogUtil.error(TAG, "ParcelFormatException");
            finish();
            return;
        } catch (ClassCastException e) {
            LogUtil.error(TAG, "ClassCastException");
            finish();
            return;
        }
        BaseFragmentActivity.setWindowAttributes(this);
        MagicPopUtils.showStatusBar(this);
        MagicPopUtils.setNavigationBarColor(getWindow(), Color.TRANSPARENT);
        RingDeviceFit.getInstance().setDisplaySideMode(this);
        //关闭快捷卡片
        EmbddedHelper.getInstance().removeQuickCard(false);
        // An absent HeaderClickBean extra gives null here, in which case nothing is reported but
        // the quick card is still closed.
        if (headerBean != null) {
            ServiceType.clickServiceType(key, headerBean);
            // The action service is stored on CopyRecOperate before sendToBrain, and on
            // MagicImageReporter before serviceClickReport, so each send runs after its key is
            // set.
            CopyRecOperate.setActionService(key);
            CopyRecOperate.sendToBrain("com.hihonor.assistant.COPY_RECOMMEND_USER_ACTION", "CopyRecommendAssembler");
            MagicImageReporter.setActionService(key);
            MagicImageReporter.serviceClickReport();
        }
        finish();
    }

}
