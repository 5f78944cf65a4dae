/*
 * Transparent activity that turns an incoming link or intent into a scene task and then closes.
 * The scene name comes from the URI path, or from the "path" extra when there is no URI. Slashes
 * are stripped before the name is dispatched. "addcard" runs a one-click card add. The two
 * birthday names open the birthday list or the single-add screen. The soft keyboard is kept hidden
 * the whole time.
 */
package com.hihonor.assistant.scene;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.scene.activity.BirthdayListActivity;
import com.hihonor.assistant.scene.activity.SingleAddBirthdayActivity;
import com.hihonor.assistant.scene.bean.BirthdayJumpExtra;
import com.hihonor.assistant.scene.bean.BirthdayJumpParams;
import com.hihonor.assistant.scene.utils.PushAddCardUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.Objects;

public class JumpTransparentActivity extends BaseFragmentActivity {

    public static final String TAG = "JumpTransparentActivity";
    public static final String ADD_CARD = "addcard";
    public static final String BIRTHDAY_LIST = "birthdayList";
    public static final String ADD_SINGLE_BIRTHDAY = "addSingleBirthday";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置软键盘显示模式为隐藏
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        LogUtil.info(TAG, "AddCardTransparentActivity:onCreate");
        // Any failure while reading the intent is logged and the activity still finishes, so no
        // invisible window is left behind.
        try {
            Intent intent = getIntent();
            if (intent != null) {
                String path = null;
                Uri data = intent.getData();
                // A URI takes precedence; the "path" extra is read only when the intent carries no
                // data.
                if (data != null) {
                    path = data.getPath();
                } else {
                    path = intent.getStringExtra("path");
                }
                LogUtil.info(TAG, "path:" + path);
                // Every slash is removed, so "/birthdayList" becomes "birthdayList" and "/a/b"
                // becomes "ab". A null or empty path is passed on unchanged and rejected by
                // handleSceneTask.
                path = TextUtils.isEmpty(path) ? path : path.contains("/") ? path.replace("/", "") : path;
                handleSceneTask(path, intent);
            }
            // Reached whether or not an intent was present.
            this.finish();
        } catch (Exception e) {
            LogUtil.error(TAG, "exception:  parse intent  data  fail");
            this.finish();
        }
    }

    public final void handleSceneTask(String sceneType, Intent intent) {
        LogUtil.info(TAG, "handleSceneTask sceneType:" + sceneType);
        // Empty names, a null intent and unknown names all do nothing.
        if (TextUtils.isEmpty(sceneType)) {
            return;
        }
        if (Objects.isNull(intent)) {
            return;
        }
        switch (sceneType) {
            case ADD_CARD:
                addCard(intent);
                break;
            case BIRTHDAY_LIST:
            case ADD_SINGLE_BIRTHDAY:
                // Both birthday names share one method, which branches again on the name.
                startBirthdayActivity(sceneType, intent);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 快速添加
     *
     * @param intent source intent
     */
    public final void addCard(Intent intent) {
        try {
            String actionType = null;
            String locationType = null;
            String clickSource = null;
            String pinTopBusiness = null;
            String pinTopBusinessId = null;
            String pinTopServiceId = null;
            // Values come either all from the URI query or all from same-named extras; the two
            // sources are never mixed.
            Uri data = intent.getData();
            if (data != null) {
                actionType = data.getQueryParameter("actionType");
                locationType = data.getQueryParameter("locationType");
                clickSource = data.getQueryParameter("clickSource");
                pinTopBusiness = data.getQueryParameter("pinTopBusiness");
                pinTopBusinessId = data.getQueryParameter("pinTopBusinessId");
                pinTopServiceId = data.getQueryParameter("pinTopServiceId");
            } else {
                actionType = intent.getStringExtra("actionType");
                locationType = intent.getStringExtra("locationType");
                clickSource = intent.getStringExtra("clickSource");
                pinTopBusiness = intent.getStringExtra("pinTopBusiness");
                pinTopBusinessId = intent.getStringExtra("pinTopBusinessId");
                pinTopServiceId = intent.getStringExtra("pinTopServiceId");
            }
            // The location string is mapped to an integer tag by PushAddCardUtil before the add
            // call.
            int locationTag = PushAddCardUtil.getLocationType(locationType);
            LogUtil.info(TAG, "actionType:" + actionType + "_clickSource:" + clickSource + "_locationType:" + locationTag);
            LogUtil.info(TAG, "pinTopBusiness:" + pinTopBusiness + " _pinTopBusinessId:" + pinTopBusinessId + " _pinTopServiceId:" + pinTopServiceId);
            PushAddCardUtil.OneClickAddCard(this, actionType, clickSource, locationTag, pinTopBusiness, pinTopBusinessId, pinTopServiceId);
        } catch (Exception e) {
            LogUtil.error(TAG, "addCard fail and exception:" + e.getMessage());
        }
    }

    public final void startBirthdayActivity(String sceneType, Intent intent) {
        try {
            // Single add needs URI data; an intent carrying only extras is rejected here.
            if (TextUtils.equals(ADD_SINGLE_BIRTHDAY, sceneType)) {
                Uri data = intent.getData();
                if (Objects.isNull(data)) {
                    LogUtil.error(TAG, "startBirthdayActivity fail: data is null for ADD_SINGLE_BIRTHDAY");
                    return;
                }
                String extra = data.getQueryParameter("extra");
                // The "extra" query value is JSON. If it parses to nothing, the Optional is empty
                // and no screen is started.
                JsonUtil.jsonToBean(extra, BirthdayJumpExtra.class).ifPresent(jumpExtra -> {
                    String rawId = jumpExtra.getRawId();
                    // Lunar is true only for exactly "1"; null, "0" or any other value means
                    // solar.
                    boolean isLunar = TextUtils.equals(jumpExtra.getIsLunarCal(), "1");
                    LogUtil.info(TAG, "startBirthdayActivity: extra = %s rawId = %s, isLunar = %s", extra, rawId, isLunar);
                    SingleAddBirthdayActivity.startResultActivity(this, new BirthdayJumpParams(rawId, isLunar));
                });
            } else if (TextUtils.equals(BIRTHDAY_LIST, sceneType)) {
                BirthdayListActivity.startResultActivity(this, true);
            } else {
                LogUtil.error(TAG, "startBirthdayActivity fail, sceneType is unknown: " + sceneType);
            }
        } catch (Exception e) {
            LogUtil.error(TAG, "startBirthdayActivity fail and exception:", e);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 在窗口获得焦点时，隐藏输入法
        if (hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view may be null when nothing holds focus, and its window token is
            // needed to hide the keyboard.
            if (inputMethodManager != null && getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
        }

    }
}
