/*
 * Shows the history of uploaded logs in a non-scrolling list, with an empty-state layout and a
 * tail note. onCreate builds the views. It then either reports an empty result at once when
 * CoreManager.config is null, or starts an UploadHistQueryTask with the app code, this activity
 * and an empty list. viewUpdate turns a result list into either the empty layout or adapter data.
 * displayAfterDelete works out the same visibility from the adapter's item count. The task is kept
 * in a field so onDestroy can cancel it.
 */
package com.hihonor.support.module.logList.ui;

import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.hihonor.support.common.bean.FunctionConfig;
import com.hihonor.support.common.global.CoreManager;
import com.hihonor.support.common.ui.BaseActivity;
import com.hihonor.support.common.utils.ScreenUtil;
import com.hihonor.support.common.utils.multiscreen.ScreenCompat;
import com.hihonor.support.common.view.CustomDecoration;
import com.hihonor.support.module.logList.adapter.SwipeRecyclerViewAdapter;
import com.hihonor.support.module.logList.bean.LogUploadLog;
import com.hihonor.support.module.logList.task.UploadHistQueryTask;
import com.hihonor.support.network.task.AbstractRequestTask;
import com.hihonor.uikit.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/support_logList/support/page/LogUpHistActivity")
public class LogUpHistActivity extends BaseActivity {
    public SwipeRecyclerViewAdapter adapter;

    public HwProgressBar progressBar;

    public TextView mHistListTail;

    /**
     * Stays null when onCreate found no config, which is why onDestroy checks it before
     * cancelling.
     */
    public AbstractRequestTask<LogUploadLog> task;
    public LinearLayout noResultLayout;
    public View bottomDivider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_up_hist);
        initView();
        ScreenUtil.updateView(this, findViewById(R.id.rl_hist_list));
        FunctionConfig config = CoreManager.config;
        if (config == null) {
            // Without a config there is no app code to query with, so the page goes straight to
            // its empty state; viewUpdate also hides the progress bar shown by initView.
            viewUpdate(null, LogUploadLog.class);
            return;
        }
        task = new UploadHistQueryTask(config.getAppCode(), this,
                new ArrayList<>());
        task.execute();
    }

    private void initView() {
        setTopBarTitle(getString(R.string.log_upload_log));
        String from = getIntent().getStringExtra("from");
        // Calling equals on the constant means a missing "from" extra simply keeps the default
        // title.
        if ("feedback".equals(from)) {
            setTopBarTitle(getString(R.string.check_add_file));
        }
        progressBar = findViewById(R.id.prog_load);
        // Visible until viewUpdate runs, which hides it in every outcome.
        progressBar.setVisibility(View.VISIBLE);

        HwRecyclerView logRecyclerView = findViewById(R.id.uploadLogHist);
        // Returning false in both directions turns off the list's own scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        logRecyclerView.setLayoutManager(linearLayoutManager);
        CustomDecoration decor = new CustomDecoration(this, DividerItemDecoration.VERTICAL, false);
        Drawable dividerDrawable = ContextCompat.getDrawable(this, R.drawable.item_decoration);
        // If the drawable cannot be loaded, the decoration is still added, just without a custom
        // drawable.
        if (dividerDrawable != null) {
            decor.setDrawable(dividerDrawable);
        }
        logRecyclerView.addItemDecoration(decor);

        adapter = new SwipeRecyclerViewAdapter(getApplicationContext());
        adapter.setActivity(this);
        logRecyclerView.setAdapter(adapter);
        mHistListTail = findViewById(R.id.tv_hist_list_tail);
        mHistListTail.setText(getString(R.string.hist_list_tail, 50));
        // Hidden until a non-empty result arrives or displayAfterDelete finds items.
        mHistListTail.setVisibility(View.GONE);
        // 无结果布局
        noResultLayout = findViewById(R.id.ll_no_span_issue_list);
        bottomDivider = findViewById(R.id.divider_bottom);
        setBottomDividerVisible();
    }

    /**
     * Shows the divider only on a phone whose grid size is 8; any other device or grid size hides
     * it. It is called from initView and again on every configuration change, since the grid size
     * may differ under the new configuration.
     */
    public final void setBottomDividerVisible() {
        if (ScreenUtil.isPhone() && ScreenCompat.getGridSize(this) == 8) {
            bottomDivider.setVisibility(View.VISIBLE);
        } else {
            bottomDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void setBottomHeight(int height) {
        // Forces the divider visible at the given height, overriding the phone/grid rule until the
        // next configuration change applies it again. The null check covers a call made before
        // initView has found the view.
        super.setBottomHeight(height);
        Log.i("LogUpHistActivity", "setBottomHeight: " + height);
        if (bottomDivider != null) {
            bottomDivider.setVisibility(View.VISIBLE);
            bottomDivider.getLayoutParams().height = height;
            bottomDivider.requestLayout();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setBottomDividerVisible();
    }

    @Override
    public void viewUpdate(List rstList, Class tClass) {
        progressBar.setVisibility(View.GONE);
        // Null and empty lists are handled alike: the empty layout is shown, the tail is hidden
        // and the adapter is left untouched.
        if (rstList == null || rstList.isEmpty()) {
            noResultLayout.setVisibility(View.VISIBLE);
            mHistListTail.setVisibility(View.GONE);
            return;
        }
        mHistListTail.setVisibility(View.VISIBLE);
        // Only the non-empty branch feeds the adapter and shows the tail.
        adapter.addData(rstList);
    }

    @Override
    public void setChildVisibility(int visibility) {
        findViewById(2131297947).setVisibility(visibility);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the history query when the page is destroyed; task is null when onCreate found no
        // config.
        if (task != null) {
            task.cancel(true);
        }
    }

    public void displayAfterDelete() {
        // Visibility depends on the adapter alone; for example, removing the last of 3 items
        // leaves a count of 0 and switches to the empty layout.
        if (adapter.getItemCount() == 0) {
            noResultLayout.setVisibility(View.VISIBLE);
            mHistListTail.setVisibility(View.GONE);
        } else {
            noResultLayout.setVisibility(View.GONE);
            mHistListTail.setVisibility(View.VISIBLE);
        }
    }

}
