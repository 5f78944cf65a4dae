/*
 * Describes the repayment card entry for the settings framework: the card it supports, the screen
 * it opens (RepaymentBusinessActivity), its titles, group and ordering positions, and the settings
 * keys and channel types tied to it. Every method returns a fixed value except isDeviceSupport,
 * which defers to RepaymentHelper.
 */
package com.hihonor.assistant.repayment;

import androidx.annotation.Nullable;

import com.hihonor.assistant.pdk.setting.SettingProfileInterface;
import com.hihonor.assistant.repayment.utils.RepaymentHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RepaymentSettingProfile implements SettingProfileInterface {
  public static final String GROUP_KEY = "HandyLive";

  public static final int GROUP_NAME_RES_ID = R.string.str_service_to_management;

  /**
   * Sort positions of the group and of this entry, returned by groupPosition and getPosition.
   */
  public static final int GROUP_POSITION = 200;

  public static final int POSITION_REPAYMENT = 500;

  @Override
  @Nullable
  public String supportCard() {
    return "card_repayment";
  }

  @Override
  public String getJumpTargetPage() {
    return RepaymentBusinessActivity.class.getName();
  }

  @Override
  public int getSubTitleResId() {
    // Subtitle and title use the same string resource.
    return R.string.repayment_card;
  }

  @Override
  public int getTitleResId() {
    return R.string.repayment_card;
  }

  @Override
  public boolean isDeviceSupport() {
    return RepaymentHelper.isDeviceSupport();
  }

  @Override
  @Nullable
  public List<String> getSettingsValues() {
    // Fixed-size list from Arrays.asList; it includes yoyo_repayment, the key getBusinessKey
    // returns.
    return Arrays.asList(
        "repayment",
        "yoyo_repayment",
        "hiboard_card_set_repayment",
        "launcher_card_set_repayment"
    );
  }

  @Override
  public int getLayoutType() {
    return 6;
  }

  @Override
  public int getPosition() {
    return POSITION_REPAYMENT;
  }

  @Override
  public String groupKey() {
    return GROUP_KEY;
  }

  @Override
  public int groupNameResId() {
    return GROUP_NAME_RES_ID;
  }

  @Override
  public int groupPosition() {
    return GROUP_POSITION;
  }

  @Override
  public String getBusinessKey() {
    // Same key that RepaymentBusinessActivity.getBusinessKey returns.
    return "yoyo_repayment";
  }

  @Override
  public List<String> getBusinessChannelType() {
    // Copied into an ArrayList, so each call returns a new list that the caller can change.
    return new ArrayList<>(Arrays.asList(
        "negativeScreenCard",
        "launcherCard"));
  }

  @Override
  public float getNeedAgreeVersion() {
    return 5f;
  }

  @Override
  public boolean isWrittenToSettingsGlobal() {
    return true;
  }

  @Override
  public int getAIAbilityLevel() {
    return 2;
  }
}
