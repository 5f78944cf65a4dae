/*
 * Receives text selected in another app and routes it to a translation screen, then closes itself.
 * onCreate checks that the current user is the main user, reads the text and records the calling
 * page, and goTranslation runs the agreement page if needed, then an ability dialog.
 * handleBrainType asks a content provider on a worker thread which target to use and posts the
 * answer to a main-thread handler. The handler launches either a translation activity in this app
 * or a deep link. The fields transString, curPage and isNeedFloatWindow are set in onCreate and
 * read by every launch method.
 */
package com.hihonor.assistant.translation.view.dumb;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.view.dumb.setting.AbilitiUtil;
import com.hihonor.assistant.translation.view.dumb.setting.SplitUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.assistant.utils.ToastUtils;

/**
 * 接收选中文本并进入翻译界面的 Activity
 */
public class DumbTranslationActivity extends Activity {
    /**
     * testcase
     */
    public static final String MOCK_STRING =
            "{\"code\":\"0\",\"curpage\":\"-1\"," +
                    "\"languages\":[\"zh-CN\",\"en-GB\",\"ja-JP\",\"ko-KR\",\"de-DE\",\"fr-FR\"," +
                    "\"es-ES\",\"it-IT\",\"pt-PT\",\"ru-RU\"],\"message\":\"success\"," +
                    "\"src\":\"hello\"}";
    private static final String TAG = "DumbTranslationActivity";
    /**
     * Request code for the agreement page; the code 102 marks a return from TranslationActivity,
     * and onActivityResult tells them apart.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Values of the "translate_resource" extra, chosen in startMagicVoiceActivity by matching
     * curPage.
     */
    private static final String SRC_TYPE = "1";
    private static final String SRC_LENS_TYPE = "2";
    private static final String SRC_PHOTO_TYPE = "3";

    /**
     * Message codes posted from the worker thread in handleBrainType; each selects one launch path
     * in the handler.
     */
    private static final int MSG_GOTO_ASSISTANT = 1;
    private static final int MSG_GOTO_MAGICVOICE = 2;

    private static final String TRANS_TYPE_ASSISTANT = "trans_type_assistant";
    private static final String PHOTOS_PACKAGE_NAME = "com.hihonor.photos";
    private static final String REQUEST_TYPE = "request_type";
    private static final String QUERY_ASSISTANT_URI = "content://com.hihonor.brain.provider.TransProvider";
    private static final String DP_URL = "yoyo://com.hihonor.magicvoice/translate";

    /**
     * 为 true 时直接启动翻译小窗口
     */
    private boolean isNeedFloatWindow;

    /**
     * transString 界面传过来的源文本
     */
    private String transString;

    /**
     * curPage 当前所在页面
     */
    private String curPage;

    /**
     * bean 翻译数据
     */
    private TransDataBean bean;

    /**
     * Bound to the main looper so activity launches run on the UI thread even though the messages
     * come from a pool thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int what = msg.what;
            switch (what) {
                case MSG_GOTO_ASSISTANT:
                    startTransBusiness();
                    break;
                case MSG_GOTO_MAGICVOICE:
                    startMagicVoiceActivity();
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        LogUtil.info(TAG, "onCreate");
        super.onCreate(savedInstanceState);
        // Users other than the main user get a toast and the activity closes before any text is
        // read.
        if (!IaUtils.isMainUser()) {
            ToastUtils.show(this, 2131823242);
            finish();
            return;
        }
        // A caller is only reported when this activity was started for a result. A null caller
        // sets isNeedFloatWindow and leaves curPage null.
        ComponentName componentName = getCallingActivity();
        if (componentName == null) {
            LogUtil.error(TAG, "get data error");
            isNeedFloatWindow = true;
        } else {
            String activityName = componentName.getShortClassName();
            // A short class name with a leading dot is relative to its package, so package "com.a"
            // with ".Main" gives curPage "com.a/com.a.Main".
            if (activityName != null && activityName.startsWith(".")) {
                activityName = componentName.getPackageName() + activityName;
            }
            curPage = componentName.getPackageName() + "/" + activityName;
        }

        Intent intent = getIntent();
        if (intent != null) {
            transString = SplitUtil.getExtraProcessText(intent);
        }
        // Null or empty text ends the activity without showing anything.
        if (TextUtils.isEmpty(transString)) {
            finish();
        } else {
            goTranslation();
        }
    }

    private void startIntelDialog() {
        TranslateManager.getInstance().init(ContextUtils.getContext());
        if (!TextUtils.equals("china", "oversea")) {
            LogUtil.info(TAG, "startIntelDialog china");
            // Both positive callbacks go on to the provider query, and cancelling the dialog
            // closes the activity.
            AbilitiUtil.showDialog(this, new AbilitiUtil.DialogCallback() {
                @Override
                public void alreadyOpen() {
                    handleBrainType();
                }

                @Override
                public void openAbility() {
                    handleBrainType();
                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        } else {
            LogUtil.info(TAG, "startIntelDialog oversea");
            startTransBusiness();
        }
    }

    private void goTranslation() {
        // 已同意协议时直接进入，否则先打开协议页面
        if (SharePreferenceUtil.isAgreementEnabled()) {
            startIntelDialog();
        } else {
            startAgree();
        }
    }

    private void startAgree() {
        Intent intent = new Intent();
        // The agreement result comes back through onActivityResult with REQUEST_CODE.
        intent.setClassName("com.hihonor.assistant",
                "com.hihonor.assistant.setting.activities.YoYoAssistantAgreementActivity");
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            // Only RESULT_OK continues to the dialog; a cancel or any other result closes the
            // activity.
            if (resultCode == Activity.RESULT_OK) {
                startIntelDialog();
            } else {
                finish();
            }
        } else if (requestCode == 102) {
            finish();
        }
    }

    private void startTransBusiness() {
        // The small activity opens when SplitUtil reports no need for a float window, or when the
        // caller was unknown. TranslationActivity opens only when the float-window check is true
        // and a caller was recorded.
        if (!SplitUtil.isNeedFloatWindow(this)) {
            LogUtil.info(TAG, "onCreate isInSplitWindowMode");
            startNewTransActivity();
        } else {
            if (isNeedFloatWindow) {
                startNewTransActivity();
            } else {
                startTransActivity();
            }
        }
    }

    private void startTransActivity() {
        // If the small window is already showing, no second screen is started.
        if (WindowMgr.isShownSmallActivity()) {
            LogUtil.info(TAG, "window is shown");
            finish();
            return;
        }
        LogUtil.info(TAG, "startTransActivity");
        Intent intent = new Intent(this, TranslationActivity.class);
        intent.putExtra("text", transString);
        intent.putExtra("curPage", curPage);
        // Started for a result so this activity stays alive until that screen returns with code
        // 102.
        startActivityForResult(intent, 102);
    }

    private void startNewTransActivity() {
        LogUtil.info(TAG, "start TranslationSmallActivity");
        // Launch failures are only logged, and finish() below runs whether or not the launch
        // worked.
        try {
            Intent intent = new Intent(this, TranslationSmallActivity.class);
            intent.putExtra("text", transString);
            intent.putExtra("curPage", curPage);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "startNewTransActivity ActivityNotFoundException");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "startNewTransActivity SecurityException");
        } catch (Exception e) {
            LogUtil.error(TAG, "startNewTransActivity Exception");
        }
        finish();
    }

    private void startMagicVoiceActivity() {
        try {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(DP_URL));
            intent.putExtra("translate_content", transString);
            // The lens check runs before the photos check, so a curPage matching both gets "2". A
            // null or unmatched curPage gets "1".
            if (!TextUtils.isEmpty(curPage) && curPage.contains("com.hihonor.lens")) {
                intent.putExtra("translate_resource", SRC_LENS_TYPE);
                LogUtil.info(TAG, "translate_resource : " + SRC_LENS_TYPE);
            } else if (!TextUtils.isEmpty(curPage) && curPage.contains(PHOTOS_PACKAGE_NAME)) {
                intent.putExtra("translate_resource", SRC_PHOTO_TYPE);
                LogUtil.info(TAG, "translate_resource : " + SRC_PHOTO_TYPE);
            } else {
                intent.putExtra("translate_resource", SRC_TYPE);
                LogUtil.info(TAG, "translate_resource : " + SRC_TYPE);
            }
            // The extra is set on every path, whatever the resource type.
            intent.putExtra("EXTRA_START_PAGE_TYPE", 1);
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.error(TAG, "startNewTransActivity ActivityNotFoundException");
        } catch (SecurityException e) {
            LogUtil.error(TAG, "startNewTransActivity SecurityException");
        } catch (Exception e) {
            LogUtil.error(TAG, "startNewTransActivity Exception");
        }
        finish();
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB)
    private void handleBrainType() {
        // The provider call runs off the main thread, and its result reaches the UI only through
        // handler messages.
        ThreadPoolUtils.execute(() -> {
            try {
                ContentResolver contentResolver = getContentResolver();
                Bundle arg = contentResolver.call(Uri.parse(QUERY_ASSISTANT_URI), TRANS_TYPE_ASSISTANT, "", null);
                // A null bundle or a missing key reads as false, which leads to the assistant
                // path.
                boolean isAssistant = arg != null && arg.getBoolean(REQUEST_TYPE, false);
                LogUtil.info(TAG, "getBrainType:" + isAssistant);
                if (isAssistant) {
                    handler.sendEmptyMessage(MSG_GOTO_MAGICVOICE);
                } else {
                    handler.sendEmptyMessage(MSG_GOTO_ASSISTANT);
                }
            } catch (IllegalArgumentException ex) {
                handler.sendEmptyMessage(MSG_GOTO_ASSISTANT);
                LogUtil.error(TAG, "IllegalArgumentException");
            } catch (SecurityException ex) {
                handler.sendEmptyMessage(MSG_GOTO_ASSISTANT);
                LogUtil.error(TAG, "no permission");
            }
        }, TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending launch messages so a late provider answer cannot start an activity after
        // this one is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
