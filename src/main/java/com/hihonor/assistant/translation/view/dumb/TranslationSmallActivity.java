/*
 * Shows a small system translation window for text passed in the launching intent, and starts that
 * translation through the shared TranslateManager singleton. onCreate reads the "text" and
 * "curPage" extras and finishes early if the text is empty or the manager is not initialised.
 * Otherwise it copies the current language pair, sizes the panel for the window mode, and
 * registers a TranslateHelper so window-handler callbacks reach it. It then sends the request.
 * Visible time is summed between onResume and onPause and reported when the activity finishes.
 */
package com.hihonor.assistant.translation.view.dumb;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.hihonor.assistant.copypush.utils.LogUtil;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.report.ReportBuilders;
import com.hihonor.assistant.translation.business.TranslateManager;
import com.hihonor.assistant.translation.business.TranslationMemMgr;
import com.hihonor.assistant.translation.business.WindowMgr;
import com.hihonor.assistant.translation.model.TransDataBean;
import com.hihonor.assistant.translation.utils.TranslationEventReporter;
import com.hihonor.assistant.translation.view.dumb.setting.SplitUtil;
import com.hihonor.assistant.translation.view.scrollview.business.TranslateScrollLayout;
import com.hihonor.assistant.translation.view.scrollview.business.ViewTranslationReporter;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.RingDeviceFit;
import com.hihonor.uikit.hwcolumnsystem.widget.HwColumnSystem;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

/**
 * 系统级翻译小窗界面
 *
 */

public class TranslationSmallActivity extends BaseFragmentActivity {
    private static final String TAG = "TranslationSmallActivity";

    private static final int STATUS_TYPE_ONE = 1;

    /**
     * Text to translate, from the "text" extra. onCreate finishes the activity when it is null or
     * empty, so later code reads its length without a check.
     */
    private String transString;

    /**
     * Page tag from the "curPage" extra. Only the text is checked, so this may be null, and it is
     * passed unchanged to the reports, the loading bean and the translate request.
     */
    private String curPage;

    /**
     * 总计显示时长
     */
    private long mTotalShowDuration = 0;

    /**
     * 开始显示的时间戳
     */
    private long mStartShowStamp = 0;

    /**
     * 当前页面
     */
    public static final String CURRENT_PAGE = "curpage";

    /**
     * 字符
     */
    public static final String CHARACTER = "character";

    /**
     * 翻译状态
     */
    public static final String TRANSLATE_STATUS = "translateStatus";

    /**
     * 系统语言
     */
    public static final String SYSTEM_LANGUAGE = "systemLan";

    private TranslateHelper helper;

    /**
     * Key for this activity instance. It keys the router entry on the window handler, the loading
     * bean's activity field and the watchdog feed. The default "0" only holds until onCreate runs.
     */
    private String hashInt = "0";

    private String srcLang;
    private String dstLang;
    private List<String> languages;

    private TranslateScrollLayout mScrollLayout;

    private TransDataBean bean;

    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Computed before anything else so every later use in this instance, including
        // removeRouter in onDestroy, sees the same key.
        hashInt = String.valueOf(this.hashCode());
        LogUtil.info(TAG, "onCreate");
        View contentView = LayoutInflater.from(this).inflate(2131492908, null, false);
        setContentView(contentView);
        helper = new TranslateHelper();
        // Any exception while reading the intent ends the activity before the helper is registered
        // or a request is sent.
        try {
            Intent intent = getIntent();
            transString = intent.getStringExtra("text");
            curPage = intent.getStringExtra("curPage");
        } catch (Exception e) {
            LogUtil.error(TAG, "onCreate: get data error");
            finish();
            return;
        }
        // Only the text decides here; curPage may still be null after this check.
        if (TextUtils.isEmpty(transString)) {
            LogUtil.error(TAG, "transString or curPage is null");
            finish();
            return;
        }

        // The language pair, window manager and window handler used below all come from
        // TranslateManager, so without an initialised manager the window is closed.
        if (!TranslateManager.getInstance().hasInit()) {
            LogUtil.error(TAG, "TranslateManager has not init return");
            finish();
            return;
        }
        // Reported before the request bean is built, so it counts every request that passes the
        // checks, even one that later fails to build a bean.
        TranslationEventReporter.reportSystemTranslate(curPage, transString.length());

        TranslationMemMgr mgr = TranslateManager.getInstance().getTranslationMemMgr();
        srcLang = mgr.getSrcLan();
        dstLang = mgr.getDstLan();
        languages = mgr.getLangs();

        mScrollLayout = findViewById(2131298531);
        // On recreation, restores the scroll layout status that onSaveInstanceState stored under
        // "curStatus".
        if (savedInstanceState != null) {
            mScrollLayout.setCurrentStatus(savedInstanceState.getString("curStatus"));
        }
        changeWidthByDevices();
        TranslateManager.getInstance().getTranslationWindowMgr().hideTranslationWindow(4);
        // The helper is registered only when a window handler exists; onDestroy removes it under
        // the same hashInt key.
        if (TranslateManager.getInstance().getTranslationActionMgr().getWinHandler() != null) {
            TranslateManager.getInstance().getTranslationActionMgr().getWinHandler().addRouter(hashInt, helper);
        }
        // Picks the dimension id handed to the helper: the first when the window mode is full, the
        // second in any other mode.
        int id = 2131167699;
        if (!SplitUtil.isWindowModeFull(this)) {
            id = 2131165642;
        }

        helper.init(contentView, hashInt, id);
        initEvent();
        TranslateManager.getInstance().init(getApplication());
        // start() depends on helper.init and the language fields set above, so it must remain
        // last.
        start();
    }

    /**
     * 分屏 全屏 定位
     */
    private void changeWidthByDevices() {
        setDisplaySideMode();
        View childView = findViewById(2131296539);
        ViewGroup.LayoutParams childViewParams = childView.getLayoutParams();

        // Layouts are checked in order. The mode isWindowModeMagic reports gets full width.
        // Tablets, or split-capable displays in full mode, get a column width plus padding on both
        // sides. Everything else falls back to full width with the same background as the first
        // case.
        if (childViewParams != null) {
            if (SplitUtil.isWindowModeMagic(this)) {
                childViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                childView.setBackgroundResource(2131235223);
                return;
            }

            if (IaUtils.isTablet() || (CommonLibTools.isDisplaySupportSplit() && SplitUtil.isWindowModeFull(this))) {
                int panelPadding = (int) this.getResources().getDimension(2131167692);
                HwColumnSystem hwColumnSystem = new HwColumnSystem(this);
                int columnWidth = hwColumnSystem.getSuggestWidth();
                // Example: a suggested column width of 600 px and a padding of 24 px gives 600 +
                // 24 * 2 = 648 px.
                childViewParams.width = columnWidth + panelPadding * 2;
                childView.setBackgroundResource(2131235228);
                return;
            }
            childViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            childView.setBackgroundResource(2131235223);
        }
    }


    /**
     * 设置设备显示侧边模式
     */
    public void setDisplaySideMode() {
        RingDeviceFit.getInstance().setDisplaySideMode(this);
    }


    /**
     * Sends the request, then fills the helper's language choices with the list and pair read in
     * onCreate. It then reports using the device locale's language code, for example "en" for an
     * English locale.
     */
    private void start() {
        startTranslate(transString, curPage);
        helper.setLangResource(languages, srcLang, dstLang);
        String lan = Locale.getDefault().getLanguage();
        reportSystemTranslate(curPage, lan, transString.length());
    }

    /**
     * Hiview event carrying the page, the character count, the fixed status STATUS_TYPE_ONE and
     * the system language code.
     */
    private static void reportSystemTranslate(String curPage, String lan, int length) {
        ReportBuilders.newHiviewBuilder(991690031).putString(CURRENT_PAGE, curPage).putInt(CHARACTER, length).putInt(TRANSLATE_STATUS, STATUS_TYPE_ONE).putString(SYSTEM_LANGUAGE, lan).build().report();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start of the current visible stretch; onPause adds the elapsed time and clears it.
        mStartShowStamp = System.currentTimeMillis();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The guard stops a pause without a matching resume from adding the whole clock value.
        // Resetting to 0 prevents double counting. Example: resume at 10000 ms and pause at 13500
        // ms adds 3500 ms.
        if (mStartShowStamp > 0) {
            mTotalShowDuration += (System.currentTimeMillis() - mStartShowStamp);
            mStartShowStamp = 0;
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initEvent() {
        // Close button: reports the close, feeds the watchdog with this instance's key, then
        // finishes.
        View.OnClickListener listener = view -> {
            ViewTranslationReporter.reportCloseWindow();
            TranslateManager.getInstance().getTransLationWatchDog().feedDog(hashInt);
            finish();
        };
        findViewById(2131299012).setOnClickListener(listener);
    }

    private void startTranslate(String text, String curpage) {
        LogUtil.info(TAG, "startTranslate");
        WindowMgr.setIsOpenSystemTranslation(true);
        // The bean is parsed from a fixed JSON template, and then its curpage, src and activity
        // fields are overwritten with this request's values. Fields left alone, such as the
        // language list, keep the template's values.
        String test = "{\"code\":\"0\",\"curpage\":\"-1\",\"languages\":[\"zh-CN\",\"en-GB\",\"ja-JP\",\"ko-KR\",\"de-DE\",\"fr-FR\",\"es-ES\",\"it-IT\",\"pt-PT\",\"ru-RU\"],\"message\":\"success\",\"src\":\"hello\"}";
        Optional<TransDataBean> optional = JsonUtil.jsonToBean(test, TransDataBean.class);
        if (optional.isPresent()) {
            bean = optional.get();
            bean.curpage = curpage;
            bean.src = text;
            bean.activity = hashInt;
            TranslationMemMgr memMgr = TranslateManager.getInstance().getTranslationMemMgr();
            // The loading bean is stored before the request is sent, so it is in place once the
            // request starts.
            TranslateManager.getInstance().getTranslationMemMgr().setLoadingBean(bean);
            // Source and target languages are read again from the memory manager at call time, not
            // taken from the srcLang and dstLang fields.
            TranslateManager.getInstance().getTranslationActionMgr().startSystemTranslate(hashInt, text, memMgr.getSrcLan(), memMgr.getDstLan(), curPage);
        } else {
            LogUtil.info(TAG, "startTranslate bean is null, finish");
            finish();
        }
    }

    @Override
    public void finish() {
        // Runs on every finish, including the early exits in onCreate, where the accumulated time
        // is still 0.
        super.finish();
        TranslationEventReporter.reportSystemTranslation(curPage,  mTotalShowDuration, 1);
    }

    @Override
    public void onStop() {
        super.onStop();
        // The null check covers onStop arriving before onCreate assigned the helper.
        if (helper != null) {
            helper.stopPlaying();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the scroll layout's status description so onCreate can restore it after
        // recreation.
        outState.putString("curStatus",  mScrollLayout.getCurrentStatus().getDescribe());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy");
        // hasInit is checked first because onCreate may have finished early when the manager was
        // never initialised.
        if (TranslateManager.getInstance().hasInit()
                && TranslateManager.getInstance().getTranslationActionMgr().getWinHandler() != null) {
            TranslateManager.getInstance().getTranslationActionMgr().getWinHandler().removeRouter(hashInt);
        }
        if (helper != null) {
            helper.release();
        }
    }

}
