/*
 * Base activity that installs a toolbar as the action bar with an up arrow and finishes on any
 * options item. It also hides the soft keyboard when a press lands outside a focused text field.
 * onClick is an empty hook that subclasses override after registering themselves as click
 * listeners.
 */
package com.hihonor.assistant.train.activity;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toolbar;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.hihonor.android.widget.EditText;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.train.utils.LogUtil;

public class TrainBaseActivity extends BaseFragmentActivity implements View.OnClickListener {
    public static final String TAG = "TrainBaseActivity";

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "oncreate");
    }

    /**
     * Empty, so subclasses can call super.onClick without side effects.
     */
    @Override
    public void onClick(View v) {}

    /**
     * 初始化toolbar方法
     *
     * @param id 标题
     */
    public void initToolBar(@StringRes int id) {
        // The found view is cast to HwToolbar. Without a toolbar in the layout the title is
        // skipped, and only an already existing action bar gets the up arrow.
        Toolbar toolbar = (HwToolbar) findViewById(HR.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(getString(id));
            setActionBar(toolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            LogUtil.info(TAG, "set actionBar");
            actionBar.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    /** 实现点击顶部返回 */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item closes the screen, not only the up arrow.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press decides whether to hide the keyboard. The rest of the gesture goes straight
        // to the window, then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                hideKeyboard();
            }
            return super.dispatchTouchEvent(ev);
        }

        // 非按下事件交由窗口分发，未消费时再由自身处理
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }

        return onTouchEvent(ev);
    }

    /**
     * 判断是否需要隐藏键盘
     *
     * @param v 当前焦点项
     * @param event MotionEvent 对象
     * @return 是否需要隐藏
     */
    public final boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused view of the imported EditText class counts. Example: for a field at
        // window position (40, 300) sized 600×100, a press at x = 20 hides the keyboard, but a
        // press at (640, 400) does not, because the edges count as inside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = new int[] {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            return event.getX() < left
                    || event.getX() > left + v.getWidth()
                    || event.getY() < top
                    || event.getY() > top + v.getHeight();
        }
        return false;
    }

    /** 隐藏键盘 */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            Object imm = getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm instanceof InputMethodManager) {
                ((InputMethodManager) imm)
                        .hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }
}
