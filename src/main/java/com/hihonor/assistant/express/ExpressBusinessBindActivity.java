/*
 * Bind prompt for the express business, which sets the button text, logo, title and message, and
 * marks the express red dot as shown when created. On each resume it checks the global
 * "express_has_bind" flag, and once that reads 1 it opens ExpressBusinessActivity and finishes.
 * Pressing bind puts the button into a waiting state and jumps to the service center.
 */
package com.hihonor.assistant.express;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.assistant.activity.BusinessBindActivity;
import com.hihonor.assistant.express.report.ExpressHiViewReportUtil;
import com.hihonor.assistant.express.support.ExpressJumpUtils;
import com.hihonor.assistant.pdk.utils.CommMmKvManager;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;

import java.util.Locale;

public class ExpressBusinessBindActivity extends BusinessBindActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBindBtn.setText(getResources().getString(2131821286));

        //小红点逻辑
        saveRedDotStatus();
    }

    /**
     * Writes true under the red-dot key on every create.
     */
    public final void saveRedDotStatus() {
        //mmkv保存快递item红点状态
        CommMmKvManager.getInstance().encode("key_express_item_showed_red_dot", true);
    }

    @Override
    public int getThirdLogoRes() {
        return 2131231386;
    }

    @Override
    public int getThirdTitleRes() {
        return 2131823083;
    }

    @Override
    public String getBindMessageRes() {
        // Inserts the title string into the message format, with Locale.ENGLISH fixing the
        // formatting locale whatever the device setting.
        String maasStr = String.format(Locale.ENGLISH, getString(2131822496),
                getString(2131823083));
        return maasStr;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the waiting state on each resume, for example after coming back from the service
        // center without binding.
        mBindBtn.setWaitingEnable(false, getString(2131821286));
        if (isExpressHadBind()) {
            jumpToSettingActivity();
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        jumpToSettingActivity();
        finishAndRemoveTask();
        return true;
    }

    @Override
    public void doOnClick(View view) {
        // Only the view with id bind reacts; the report value 1 marks this entry.
        if (view.getId() == R.id.bind) {
            mBindBtn.setWaitingEnable(true, getString(2131822495));
            ExpressJumpUtils.jumpCenterToPhone(this);
            ExpressHiViewReportUtil.reportEnterToBindEvent(1);
        }
    }

    public final void jumpToSettingActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, ExpressBusinessActivity.class.getName());
        ActivityUtil.startActivityWithSystemAnimation(this, intent);
    }

    public final boolean isExpressHadBind() {
        // A missing setting reads as 0, meaning not bound.
        return Settings.Global.getInt(ContextUtils.getContext().getContentResolver(), "express_has_bind", 0)
                == 1;
    }
}
