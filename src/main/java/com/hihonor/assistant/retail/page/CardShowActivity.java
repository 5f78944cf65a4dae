/*
 * Shows a retail demo page: a static image with one active back hotspot, driven by JSON carried in
 * the fragment of the launching URI that CommonBusinessJump builds. refreshData parses that JSON
 * into RetailPageBean and sets the image, the business, which of the five back views is visible,
 * and the system bar flags; onCreate and onNewIntent both call it. Tapping the visible back view
 * or the exit text goes to the home screen and removes the task. For flight, movie and Attendance
 * pages, onResume and onPause post events that hide and show the float ball.
 */
package com.hihonor.assistant.retail.page;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.eventbus.EventBusInstance;
import com.hihonor.assistant.eventbus.FloatBallMsgEvent;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.retail.business.qrcode.util.RetailGetMetroStationUtil;
import com.hihonor.assistant.retail.util.RetailFileUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 零售演示页面
 */
public class CardShowActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "CardShowActivity";
    /**
     * These constants index backs and match the backLocal value in the page JSON; e.g. backLocal 3
     * makes only the RIGHT_ALWAYS view visible.
     */
    public static final int LEFT = 0;
    public static final int LEFT_CENTER = 1;
    public static final int RIGHT = 2;
    public static final int RIGHT_ALWAYS = 3;
    public static final int LEFT_TOP = 4;
    /**
     * Holds one slot per position constant. A slot is null if findViewById found no view, and
     * every loop over backs skips nulls.
     */
    public final HwImageView[] backs = new HwImageView[5];
    /**
     * Set from the page JSON and null until a page has parsed, in which case the business checks
     * in onResume and onPause all fail.
     */
    public String business;
    /**
     * Index of the one back view that is visible and clickable. A value outside 0..4 leaves every
     * back view hidden, and onClick then ignores all taps.
     */
    public int location;
    public HwImageView imageView;
    public int imgRes;
    public HwTextView metroCity;
    public HwTextView exit;
    public HwTextView textTips;
    public RelativeLayout rlTips;

    @Override
    public boolean isRejected() {
        return true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // Clearing translucent status and requesting bar backgrounds lets the transparent status
        // bar color set in refreshData take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        setContentView(2131492893);
        imageView = findViewById(2131298598);
        metroCity = findViewById(2131298815);
        textTips = findViewById(2131298845);
        rlTips = findViewById(2131298908);
        exit = findViewById(2131296914);
        // Exit starts HOME from the application context, which needs NEW_TASK, then
        // finishAndRemoveTask drops this demo task from recents.
        exit.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.HOME");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
            finishAndRemoveTask();
        });
        backs[LEFT] = findViewById(2131297805);
        backs[LEFT_CENTER] = findViewById(2131297808);
        backs[RIGHT] = findViewById(2131298447);
        backs[RIGHT_ALWAYS] = findViewById(2131298450);
        backs[LEFT_TOP] = findViewById(2131297814);
        // Every back view shares this listener; onClick decides by index whether a tap counts.
        for (int index = 0; index < backs.length; index++) {
            View back = backs[index];
            if (back == null) {
                LogUtil.warn(TAG, "onCreate back null");
                continue;
            }
            back.setOnClickListener(this);
        }
        refreshData(getIntent());
    }

    public final void initTextView() {
        // Non-metro pages show the fixed demo notice at once. Metro pages wait for the city
        // lookup, so the notice can add that the city has no metro ride code.
        if (!TextUtils.equals(business, "metro")) {
            rlTips.setVisibility(View.VISIBLE);
            textTips.setText("当前界面仅为演示示意");
        } else {
            RetailGetMetroStationUtil.getCurrentMetroStationName(ContextUtils.getContext(),
                    new RetailGetMetroStationUtil.RetailCityAndMetroStationCallback() {
                        @Override
                        public void onReceiveCity(String cityName, int errorCode) {
                            // The views are updated through runOnUiThread. An errorCode of 0 gives
                            // the plain notice, and any other value adds the unsupported-city
                            // sentence.
                            runOnUiThread(() -> {
                                if (errorCode == 0) {
                                    textTips.setText("当前界面仅为演示示意");
                                } else {
                                    textTips.setText("当前界面仅为演示示意,您所在城市不支持地铁乘车码");
                                }
                                rlTips.setVisibility(View.VISIBLE);
                            });
                        }

                        // The station name is unused; only the city result changes the notice.
                        @Override
                        public void onReceiveMetroStation(String stationName) {
                        }
                    });
        }
    }


    public final void refreshData(Intent intent) {
        Window window = getWindow();
        if (intent == null) {
            return;
        }
        Uri uri = intent.getData();
        // With no URI there is no page to show, so the task is closed rather than left blank.
        if (uri == null) {
            LogUtil.error(TAG, "jump data fault");
            finishAndRemoveTask();
            return;
        }
        LogUtil.info(TAG, "jump uri: " + uri);
        String fragment = uri.getFragment();
        JsonObject jsonObject = JsonUtil.parseJson(fragment);
        JsonUtil.jsonToBean(jsonObject, RetailPageBean.class).ifPresent(pageBean -> {
            JsonElement fullScreen = jsonObject.get("isFullScreen");
            // When the isFullScreen key is absent, the page defaults to full screen.
            pageBean.setFullScreen(fullScreen != null ? fullScreen.getAsBoolean() : true);
            imgRes = RetailFileUtil.getResource(pageBean.getImage(), this);
            imageView.setImageResource(imgRes);
            business = pageBean.getBusiness();
            location = pageBean.getBackLocal();
            for (int index = 0; index < backs.length; index++) {
                View back = backs[index];
                if (back == null) {
                    LogUtil.warn(TAG, "refreshData back[%s] null", index);
                    continue;
                }
                // Only the back view at location is shown. The others are INVISIBLE, so they keep
                // their layout space.
                back.setVisibility(index == location ? View.VISIBLE : View.INVISIBLE);
            }
            window.setStatusBarColor(Color.TRANSPARENT);
            // With white status, LIGHT_STATUS_BAR is left off, so the status icons stay light;
            // otherwise dark icons are requested. Full screen adds LAYOUT_FULLSCREEN so the image
            // draws under the status bar.
            int nFlags = pageBean.isWhiteStatus()
                    ? View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            nFlags = pageBean.isFullScreen() ? nFlags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN : nFlags;
            window.getDecorView().setSystemUiVisibility(nFlags);
            initTextView();
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the float ball while these pages are in front; onPause posts the matching display
        // event.
        if (TextUtils.equals(business, "flight")
                || TextUtils
                .equals(business, "movie")
                || TextUtils
                .equals(business, "Attendance")) {
            FloatBallMsgEvent msgEvent =
                    new FloatBallMsgEvent("disappear", 3, "1");
            msgEvent.setBusiness("retail");
            EventBusInstance.getInstance().post(msgEvent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (TextUtils.equals(business, "flight")
                || TextUtils
                .equals(business, "movie")
                || TextUtils.equals(business, "Attendance")) {
            FloatBallMsgEvent msgEvent =
                    new FloatBallMsgEvent("display", 5, "1");
            msgEvent.setBusiness("retail");
            EventBusInstance.getInstance().post(msgEvent);
        }
    }

    /**
     * clickAttendance
     *
     * @param view view
     */
    public void attendanceClick(View view) {
        // Swaps in a fixed drawable only on the Attendance page; for any other business the call
        // does nothing.
        if (TextUtils.equals(business, "Attendance")) {
            imageView.setImageResource(2131234614);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the page now shown.
        setIntent(intent);
        refreshData(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels metro lookups, so no lookup started by initTextView outlives the page.
        RetailGetMetroStationUtil.cancelAllTasks();
    }

    @Override
    public void onClick(View view) {
        for (int index = 0; index < backs.length; index++) {
            HwImageView back = backs[index];
            if (back == null) {
                LogUtil.warn(TAG, "onClick back[%s] null", index);
                continue;
            }
            // A tap counts only on the back view at the current location; taps on other slots are
            // ignored.
            if (back == view && index == location) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.MAIN");
                intent.addCategory("android.intent.category.HOME");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityUtil.safeStartActivity(ContextUtils.getContext(), intent);
                finishAndRemoveTask();
            }
        }
    }
}
