/*
 * Entry activity for system-level translation. It reads the text and the page from its intent and
 * finishes at once if TranslateManager has not been initialised or either extra is empty;
 * otherwise it makes sure overlay permission is granted. With permission, it initialises
 * TranslateManager and then either hands the text to TranslationSmallActivity or, when SplitUtil
 * says a float window is needed, stores a system bean in the memory manager, starts the system
 * translation and finishes itself shortly after. Each explicit finish goes through finishActivity,
 * which sets a result code and finishes without a transition animation.
 */
package com.hihonor.assistant.translation.view.dumb;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.setting.utils.PermissionUtil;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslationMemMgr;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.utils.TranslationEventReporter;
import com.hihonor.assistant.translation.view.dumb.setting.SplitUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;

import java.util.Optional;

/**
 * 系统级翻译activity
 *
 */
public class TranslationActivity extends Activity {

    private static final String TAG = "TranslationActivity";

    /**
     * Request code for the overlay permission dialog, checked again in onActivityResult.
     */
    private static final int CODE_REQUEST_OVERLAY_PERMISSION = 0x65;

    /**
     * Milliseconds between starting the float-window translation and finishing this activity.
     */
    private static final int FINISH_ACTIVITY_DELAY = 100;

    private String text;

    private String curPage;

    private TransDataBean bean;

    /**
     * Replaced in onCreate by this instance's hashCode and used only in the log.
     */
    private String hashInt = "0";

    /**
     * Assigned in initTranslate; it stays null until overlay permission is granted.
     */
    private TranslationMemMgr memMgr;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the first log line already carries the instance id.
        hashInt = String.valueOf(hashCode());
        LogUtil.info(TAG, "onCreate:" + hashInt);
        super.onCreate(savedInstanceState);
        // Without an initialised TranslateManager the activity finishes at once, before any layout
        // is set.
        if(!TranslateManager.getInstance().hasInit()){
            LogUtil.info(TAG, "TranslateManager hasn't init");
            finishActivity();
            return;
        }
        setContentView(R.layout.activity_translation_system);
        // A failure while reading the extras ends the activity instead of translating with partial
        // data.
        try {
            Intent intent = getIntent();
            text = intent.getStringExtra("text");
            curPage = intent.getStringExtra("curPage");
        } catch (Exception e) {
            LogUtil.error(TAG, "onCreate: get data error");
            finishActivity();
            return;
        }
        // Both the text and the page are required; if either is empty the activity finishes.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(curPage)) {
            LogUtil.error(TAG, "transString or curPage is null");
            finishActivity();
            return;
        }
        // Reports the page and the length of the text, not the text itself.
        TranslationEventReporter.reportSystemTranslate(curPage, text.length());
        goTranslate();
    }

    /**
     * Also called from onActivityResult once permission has been granted. Without permission it
     * shows the request dialog and returns, leaving the activity open.
     */
    private void goTranslate() {
        boolean isPermOn = PermissionUtil.isOverlaysPermissionOn(this);
        if (!isPermOn) {
            PermissionUtil.DialogParams params = new PermissionUtil.DialogParams(this);
            params.setBusiness("translation");
            params.setTips(getString(R.string.permission_bubble_hint, getString(R.string.pdk_app_name)));
            params.setScene(3); //权限弹窗类型
            params.setRequestCode(CODE_REQUEST_OVERLAY_PERMISSION);
            PermissionUtil.showRequestOverlayDialog(params);
            return;
        }
        // Must run before either branch, because translate reads memMgr.
        initTranslate();
        if (!SplitUtil.isNeedFloatWindow(this)) {
            startNewTransActivity();
        } else {
            translate();
            // Posts to the current thread's looper so the activity finishes 100 ms after the
            // translation request is sent.
            Handler handler = new Handler(Looper.myLooper());
            handler.postDelayed(this::finishActivity, FINISH_ACTIVITY_DELAY);
        }
    }

    private void startNewTransActivity() {
        // Forwards the same two extras that onCreate checked, then finishes this activity.
        Intent intent = new Intent(this, TranslationSmallActivity.class);
        intent.putExtra("text", text);
        intent.putExtra("curPage", curPage);
        startActivity(intent);
        finishActivity();
    }

    private void translate() {
        LogUtil.info(TAG, "translate");
        WindowMgr.setIsOpenSystemTranslation(true);
        // The JSON template gives the bean its default fields, such as the code and the language
        // list; src, curpage and activity are overwritten below.
        String jsonString = "{\"code\":\"0\",\"curpage\":\"-1\",\"languages\":[\"zh-CN\",\"en-GB\",\"ja-JP\",\"ko-KR\",\"de-DE\",\"fr-FR\",\"es-ES\",\"it-IT\",\"pt-PT\",\"ru-RU\"],\"message\":\"success\",\"src\":\"hello\"}";
        Optional<TransDataBean> optionalBean =
                JsonUtil.jsonToBean(jsonString, TransDataBean.class);
        if (optionalBean.isPresent()) {
            bean = optionalBean.get();
            bean.curpage = curPage;
            bean.src = text;
            bean.activity = "0";
            // Stored so that the retry in TranslateHelper's network error handler can start the
            // same translation again.
            memMgr.setSysBean(bean);
            TranslateManager.getInstance().getTranslationActionMgr()
                    .sysShowTransLoading("0", bean);
            WindowMgr.setIsSystemProgressShowing(true);
        } else {
            LogUtil.info(TAG, "translate bean is null");
            // When parsing fails, no translation is started, but the delayed finish in goTranslate
            // still runs.
            return;
        }
        // Source and target languages come from the memory manager, and the request uses the same
        // fixed id "0" as the loading call.
        TranslateManager.getInstance().getTranslationActionMgr()
                .startSystemTranslate("0", text,
                        memMgr.getSrcLan(), memMgr.getDstLan(), curPage);

    }

    @Override
    public void finish() {
        super.finish();
        // A transition of 0, 0 closes the activity with no exit animation.
        overridePendingTransition(0, 0);
    }

    private void initTranslate() {
        TranslateManager.getInstance().init(ContextUtils.getContext());
        memMgr = TranslateManager.getInstance().getTranslationMemMgr();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CODE_REQUEST_OVERLAY_PERMISSION
                && PermissionUtil.isOverlaysPermissionOn(TranslationActivity.this)) {
            goTranslate();
        } else {
            finishActivity();
        }
    }

    private void finishActivity() {
        // Sets a fixed result code before finishing.
        setResult(102);
        finish();
    }
}
