/*
 * Base screen for binding a third-party service. onCreate inflates the bind layout and installs
 * the toolbar as the action bar with an up arrow. initView then fills the logo, title and
 * statement from the three abstract hooks and sends bind-button clicks to doOnClick, so subclasses
 * supply only content and the click action.
 */
package com.hihonor.assistant.activity;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.android.widget.HwToolbar;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.uikit.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * BusinessBindActivity
 *
 */
public abstract class BusinessBindActivity extends BaseFragmentActivity {
    /**
     * third log
     */
    protected HwImageView mThirdLogView;

    /**
     * third title
     */
    protected HwTextView mThirdTitleView;

    /**
     * bind information
     */
    protected HwTextView mBindMessageView;

    /**
     * bind button
     */
    protected HwButton mBindBtn;

    /**
     * tool bar
     */
    protected HwToolbar mToolbar;

    /**
     * onCreate
     *
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.business_bind_activity);
        mToolbar = findViewById(R.id.toolbar);
        // Without a toolbar the title and action-bar setup are skipped, and the null check on
        // getActionBar below covers that case.
        if (mToolbar != null) {
            mToolbar.setTitle(R.string.device_connection);
            setActionBar(mToolbar);
        }
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // initView must run after setContentView, because each findViewById in it reads the bind
        // layout; the subclass hooks are therefore called during onCreate.
        initView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item, the up arrow included, closes the screen before the default handling runs.
        finish();
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        mThirdLogView = findViewById(R.id.third_logo);
        mThirdTitleView = findViewById(R.id.third_title);
        // These views are not null-checked, so the layout must contain third_logo, third_title,
        // bind_statement and bind.
        mThirdLogView.setImageResource(getThirdLogoRes());
        mThirdTitleView.setText(getThirdTitleRes());
        mBindMessageView = findViewById(R.id.bind_statement);
        mBindMessageView.setText(getBindMessageRes());
        mBindBtn = findViewById(R.id.bind);
        mBindBtn.setOnClickListener(mOnClickListener);
    }

    /**
     * Created with the instance, before onCreate, so it is ready when initView binds it; it only
     * forwards the clicked view to doOnClick.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doOnClick(view);
        }
    };

    /**
     * getThirdTitleRes
     *
     * @return third title the top display of resId
     */
    public abstract int getThirdTitleRes();

    /**
     * getThirdLogoRes
     *
     * @return third logo resId
     */
    public abstract int getThirdLogoRes();

    /**
     * getBindMessageRes
     *
     * @return bind statement string
     */
    public abstract String getBindMessageRes();

    /**
     * doOnClick
     *
     * @param view view
     */
    public abstract void doOnClick(View view);
}
