/*
 * Sets up the list for repayment setting screens: after the base activity builds its views,
 * initView installs the repayment layout manager and a RepaymentSettingAdapter as mSettingAdapter.
 * Checked-change handling is left to subclasses.
 */
package com.hihonor.assistant.repayment;

import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.SimpleItemAnimator;

import com.hihonor.assistant.pdk.setting.activities.ChannelSwitchSettingActivity;
import com.hihonor.assistant.repayment.adapter.RepaymentLinearLayoutManager;
import com.hihonor.assistant.repayment.adapter.RepaymentSettingAdapter;
import com.hihonor.assistant.utils.LogUtil;

public abstract class RepaymentChannelSwitchSettingActivity extends ChannelSwitchSettingActivity
    implements CompoundButton.OnCheckedChangeListener {

  public static final String TAG = "RepaymentChannelSwitchSettingActivity";

  @Override
  public void initView() {
    super.initView();
    // Without the list view, setup stops here and mSettingAdapter is not replaced.
    if (mHwRecyclerView == null) {
      LogUtil.warn(TAG, "initView: mHwRecyclerView is null");
      return;
    }
    RepaymentLinearLayoutManager linearLayoutManager =
        new RepaymentLinearLayoutManager(this);
    mHwRecyclerView.setLayoutManager(linearLayoutManager);
    mSettingAdapter = new RepaymentSettingAdapter();
    mHwRecyclerView.setAdapter(mSettingAdapter);
    // Without change animations, rows updated by a notify redraw in place instead of cross-fading.
    if (mHwRecyclerView.getItemAnimator() instanceof SimpleItemAnimator) {
      ((SimpleItemAnimator) mHwRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }
    mHwRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
  }
}
