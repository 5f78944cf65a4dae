/*
 * Turns action messages from a brain data source into floating form-filling UI: a horizontal chip
 * window, a bottom sheet for other people's entries, a cover-or-not confirm window, toasts and a
 * model download dialog. handleBrainData routes each action string to a handler. For "showChips",
 * getFillTableData splits profile entries into a main list and an "other" list, and showFillPopup
 * then builds or reuses the window on the main thread and fills the adapter. A chip click goes
 * through fillTable to fill, which sends an "input" message back to the brain. The window, confirm
 * view, flag, other-list and filled name are static, so every instance and the static helpers
 * share them. Setting the window to null forces the next show to inflate a new layout.
 */
package com.hihonor.assistant.filltable.business.service;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.filltable.R;
import com.hihonor.assistant.filltable.business.bean.ErrorMsg;
import com.hihonor.assistant.filltable.business.bean.FillTableData;
import com.hihonor.assistant.filltable.business.bean.ModelStatusInfo;
import com.hihonor.assistant.filltable.business.bean.TipsData;
import com.hihonor.assistant.filltable.business.bean.YoyoFillTableInfo;
import com.hihonor.assistant.filltable.business.bean.YoyoFillTableInfo.LabelInfo;
import com.hihonor.assistant.filltable.business.bean.YoyoFillTableInfo.ProfileInfo;
import com.hihonor.assistant.filltable.business.util.CustomItemAnimator;
import com.hihonor.assistant.filltable.business.util.FaceVerificationUtils;
import com.hihonor.assistant.filltable.business.util.FillTableUtils;
import com.hihonor.assistant.filltable.business.util.ListUtils;
import com.hihonor.assistant.filltable.business.view.FillTableFloatBottomSheet;
import com.hihonor.assistant.filltable.business.view.FillTableFloatConfirm;
import com.hihonor.assistant.filltable.business.view.FillTableFloatView;
import com.hihonor.assistant.filltable.business.view.FillTableSpaceDecoration;
import com.hihonor.assistant.filltable.business.view.FillTableStatementDialog;
import com.hihonor.assistant.filltable.business.view.FillTableSuggestionAdapter;
import com.hihonor.assistant.filltable.databinding.XfilltableSuggestionWindowBinding;
import com.hihonor.assistant.filltable.dialog.DialogUtil;
import com.hihonor.assistant.filltable.listener.AuthCallback;
import com.hihonor.assistant.filltable.listener.Releasable;
import com.hihonor.assistant.filltable.settings.FillTableConfigReceiver;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.manager.BusinessAnnotation;
import com.hihonor.assistant.service.AbstractBusinessService;
import com.hihonor.assistant.thread.ThreadPoolUtils;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.ToastUtils;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * 填表服务实现
 */
@BusinessAnnotation(business = "FillTable")
public class FillTableService extends AbstractBusinessService implements Releasable {
  public static final String TAG = "FillTableService";
  /**
   * Application context from ContextUtils. It inflates the window, reads dimensions and strings,
   * and shows toasts.
   */
  public final Context context = ContextUtils.getContext();
  /**
   * Static, so dismissChipsByConfigChanged, reShowWindow and getFloatView can reach it without an
   * instance. Null means the next show rebuilds the window.
   */
  public static FillTableFloatView fillTableContentView;
  public FillTableFloatBottomSheet fillTableFloatBottomSheet;
  public FillTableSpaceDecoration fillTableSpaceDecoration;
  public HwRecyclerView recyclerView;
  public FillTableSuggestionAdapter adapter;
  public ViewGroup otherLayout;
  public ViewGroup windowRoot;
  /**
   * Set to true when the "other" button opens the bottom sheet. While it is true, showChips,
   * showFillTableTip and emptyChips return without touching the window. This class never sets it
   * back to false.
   */
  public static boolean flag;
  /**
   * Reset to null at the start of each getFillTableData and filled only when some entry matched
   * the spoken name. Whether it is null or empty decides which layout showFillPopup(List) uses.
   */
  public static List<FillTableData> fillTableOtherDataList;
  public static String filledName;
  public FillTableConfigReceiver fillTableConfigReceiver;
  /**
   * Copied from each parsed YoyoFillTableInfo before the empty-profile check. It is returned as is
   * by getKeyBoardHeight.
   */
  public int keyboardHeight = 0;
  /**
   * Read only in showFillPopup(List), as the last condition for the "no such info" toast. No code
   * in this class assigns it.
   */
  public boolean emptyInfoFlag;
  /**
   * Last info passed to getFillTableData, kept even when it has no profiles. fillTable needs it
   * non-null and reads isTargetFilled from it.
   */
  public YoyoFillTableInfo yoyoFillTableInfo;
  /**
   * Confirm window opened by fillTable for covering a filled target. It is dismissed and nulled by
   * dismissChips, dismissChipsByConfigChanged and reShowWindow, and only nulled by fill.
   */
  public static FillTableFloatConfirm floatConfirm;

  /**
   * 构造函数
   *
   * @param brainDataCache BrainDataCacheManager
   */
  public FillTableService(BrainDataCacheManager brainDataCache) {
    super(brainDataCache);
    LogUtil.info(TAG, "FillTableService start");
  }

  /**
   * Builds the window only while the shared static view is null. dismissChips and reShowWindow set
   * it to null, so the next show inflates a new layout, adapter and decoration host, and registers
   * a config receiver if none is registered.
   */
  public final void initWindowView() {
    if (fillTableContentView == null) {
      XfilltableSuggestionWindowBinding bind =
          XfilltableSuggestionWindowBinding.inflate(LayoutInflater.from(context));
      windowRoot = bind.getRoot();
      fillTableContentView = new FillTableFloatView(context, windowRoot);
      recyclerView = bind.recycler;
      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
      // Chips scroll sideways in a single row, and the fading edge set below softens both ends.
      linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
      recyclerView.setLayoutManager(linearLayoutManager);
      recyclerView.setHorizontalFadingEdgeEnabled(true);
      recyclerView.setFadingEdgeLength(
          context.getResources().getDimensionPixelSize(R.dimen.filltable_recycler_fading_edge));
      adapter = new FillTableSuggestionAdapter();

      CustomItemAnimator customItemAnimator = new CustomItemAnimator();
      recyclerView.setItemAnimator(customItemAnimator);
      recyclerView.setAdapter(adapter);
      otherLayout = bind.otherLayout;
      otherLayout.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Mark the bottom-sheet flow before dismissing, so chip and tip messages that arrive
              // while the sheet is open are ignored.
              flag = true;
              if (fillTableContentView != null) {
                fillTableContentView.dismiss();
              }
              if (fillTableFloatBottomSheet == null) {
                fillTableFloatBottomSheet = FillTableFloatBottomSheet.getInstance();
              }
              // This button is visible only when showFillPopup(List) found a non-empty other-list,
              // so the sheet gets the entries that did not match the spoken name.
              fillTableFloatBottomSheet.show(fillTableOtherDataList);
            }
          });
      // Every chip click is routed to fillTable with that chip's data; the position is not used.
      adapter.setOnItemClickListener((data, position) -> fillTable(data));
      bind.closeIcon.setOnClickListener(
          new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (fillTableContentView != null) {
                fillTableContentView.dismiss();
              }
              // Closing tells the brain "exit" with an empty payload. The view is dismissed but
              // not nulled, so the same window is reused next time.
              FillTableUtils.sendDataToBrain("exit", new JsonObject());
            }
          });

      // The receiver is registered at most once per instance. exitFillTable unregisters it and
      // clears the field so a later build registers again.
      if (fillTableConfigReceiver == null) {
        fillTableConfigReceiver = new FillTableConfigReceiver();
        fillTableConfigReceiver.register();
      }
    }
  }

  /**
   * 处理各种action
   *
   * @param brainData 脑数据
   */
  @Override
  public void handleBrainData(BrainDataEntity brainData) {
    if (brainData == null) {
      LogUtil.error(TAG, "handleBrainData: brainData is empty");
      return;
    }
    String action = brainData.getAction();
    if (TextUtils.isEmpty(action)) {
      LogUtil.error(TAG, "handleBrainData: action is empty");
      return;
    }
    // Only some handlers use the payload; startAuth, emptyChips, dismissChips and the service
    // actions ignore it.
    JsonObject data = brainData.getData();

    LogUtil.info(TAG, "handleBrainData: action = " + action);
    switch (action) {
      case "modelDownload":
        showModelStatusDialog(data);
        break;

      case "startVerify":
        startAuth();
        break;

      case "showChips":
        showChips(data);
        break;

      case "emptyChips":
        emptyChips();
        break;

      case "showSuggestion":
        showFillTableTip(data);
        break;

      case "showToast":
        showErrorToast(data);
        break;

      case "dismissChips":
        dismissChips();
        break;

      case "activityExit":
      case "stopService":
        // Both actions run the same teardown: the callback holder's endService first, then
        // exitFillTable, which closes the window, confirm, bottom sheet and receiver.
        AiFillClip.CallBackHolder.endService();
        exitFillTable();
        break;
      case "backToDesktop":
        // Only the bottom sheet is closed here; the chip window stays as it is.
        dismissBootSheet();
        break;
      case "showStatement":
        showStatement();
        break;
      case "startService":
        AiFillClip.CallBackHolder.startService();
        break;
      default:
        LogUtil.error(TAG, "Wrong action.");
        break;
    }
  }

  public final void showStatement() {
    FillTableStatementDialog.showDialogInMain();
  }

  public final void emptyChips() {
    if (fillTableContentView == null) {
      return;
    }
    // Suppressed while the bottom sheet flow is active (flag set by the "other" button).
    if (flag) {
      return;
    }
    ThreadPoolUtils.runInMainThread(
        () -> {
          // Checked again on the main thread, because dismissChips may have nulled or hidden the
          // window after this task was queued.
          if (fillTableContentView != null && fillTableContentView.isShow()) {
            otherLayout.setVisibility(View.GONE);
            if (fillTableSpaceDecoration == null) {
              fillTableSpaceDecoration = new FillTableSpaceDecoration();
            } else {
              // Removing before adding keeps the decoration attached only once; adding it twice
              // would double the item spacing.
              recyclerView.removeItemDecoration(fillTableSpaceDecoration);
            }
            // outRectRight is a static field, so this end padding applies to every
            // FillTableSpaceDecoration, not just this one.
            FillTableSpaceDecoration.outRectRight =
                (int)
                    ContextUtils.getContext()
                        .getResources()
                        .getDimension(R.dimen.filltable_padding_end);
            recyclerView.removeItemDecoration(fillTableSpaceDecoration);
            recyclerView.addItemDecoration(fillTableSpaceDecoration);

            ViewGroup.LayoutParams layoutParams = windowRoot.getLayoutParams();
            layoutParams.width = ScreenUtil.getScreenWidth(context);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            windowRoot.setLayoutParams(layoutParams);
            // Keeps the window shown full width with an empty list, unlike dismissChips, which
            // closes it.
            fillTableContentView.show(0, 0);
            LogUtil.debug(TAG, "floatView show and clear");
            adapter.clear();
          }
        });
  }

  /**
   * Runs on the main thread. Nulling the view makes the next showFillPopup call initWindowView to
   * inflate a new layout.
   */
  public final void dismissChips() {
    ThreadPoolUtils.runInMainThread(
        () -> {
          if (fillTableContentView != null) {
            fillTableContentView.dismiss();
            fillTableContentView = null;
            LogUtil.debug(TAG, "floatView dismiss");
          }
          if (floatConfirm != null) {
            floatConfirm.dismiss();
            floatConfirm = null;
          }
        });
  }

  /**
   * Dismiss fill table float window by configChanged
   */
  public static void dismissChipsByConfigChanged() {
    // Same teardown as dismissChips, but static so it can run without a service instance.
    ThreadPoolUtils.runInMainThread(
            () -> {
              if (fillTableContentView != null) {
                fillTableContentView.dismiss();
                fillTableContentView = null;
                LogUtil.debug(TAG, "floatView dismiss by configChanged");
              }
              if (floatConfirm != null) {
                floatConfirm.dismiss();
                floatConfirm = null;
              }
            });
  }

  /**
   * 人脸校验
   */
  public final void startAuth() {
    // Both outcomes report back under the same "startVerify" action, with a boolean "auth"; the
    // failure code i is not forwarded.
    FaceVerificationUtils.auth(
        context,
        new AuthCallback() {
          @Override
          public void onSuccess() {
            JsonObject data = new JsonObject();
            data.addProperty("auth", true);
            FillTableUtils.sendDataToBrain("startVerify", data);
          }

          @Override
          public void onFail(int i) {
            JsonObject data = new JsonObject();
            data.addProperty("auth", false);
            FillTableUtils.sendDataToBrain("startVerify", data);
          }
        });
  }

  /**
   * 展示模型状态
   *
   * @param data 模型状态数据
   */
  public final void showModelStatusDialog(JsonObject data) {
    if (data.isEmpty()) {
      return;
    }
    Optional<ModelStatusInfo> modelStatusInfo =
        JsonUtil.jsonToBean(data.toString(), ModelStatusInfo.class);
    if (!modelStatusInfo.isPresent()) {
      LogUtil.error(TAG, "handleBrainData: ModelStatusInfo is null");
      return;
    }
    ModelStatusInfo modelStatusInfo1 = modelStatusInfo.get();
    // Model type selects the reaction. 8 shows the "no size" toast. 0 cancels the download dialog
    // and shows the status-zero toast. 1 to 5 show or refresh the dialog with this bean as JSON.
    // Any other value (negative, 6, 7 or 9 and above) toasts getUpdateErrorMsg and cancels the
    // dialog. For example, type 3 opens the dialog and type 7 toasts the error.
    if (modelStatusInfo1.getModelType() == 8) {
      showModelErrorToast(ContextUtils.getContext().getString(R.string.filltable_model_no_size));
      return;
    }
    if (modelStatusInfo1.getModelType() < 6 && modelStatusInfo1.getModelType() >= 0) {
      if (modelStatusInfo1.getModelType() == 0) {
        DialogUtil.cancelDialog("filltable_show_download_model");
        showModelErrorToast(ContextUtils.getContext().getString(R.string.filltable_model_status_zero));
        return;
      }
      DialogUtil.showDialog("filltable_show_download_model", JsonUtil.beanToJson(modelStatusInfo1));
    } else {
      showModelErrorToast(modelStatusInfo1.getUpdateErrorMsg());
      DialogUtil.cancelDialog("filltable_show_download_model");
    }
  }

  public final void showModelErrorToast(String modelType) {
    // A null or empty text shows nothing; this is also how an empty update error message from
    // showModelStatusDialog is dropped.
    if (TextUtils.isEmpty(modelType)) {
      return;
    }
    ThreadPoolUtils.runInMainThread(
        () -> ToastUtils.show(ContextUtils.getContext(), modelType));
  }

  /**
   * 展示异常提示
   *
   * @param data 异常信息数据
   */
  public final void showErrorToast(JsonObject data) {
    Optional<ErrorMsg> msg = JsonUtil.jsonToBean(data.toString(), ErrorMsg.class);
    if (!msg.isPresent()) {
      LogUtil.error(TAG, "handleBrainData: ErrorMsg is null");
      return;
    }

    ErrorMsg errorMsg = msg.get();
    ThreadPoolUtils.runInMainThread(
        () -> {
          // Code "-2" gets duration 1 (Toast.LENGTH_LONG), every other code 0
          // (Toast.LENGTH_SHORT).
          int duration = TextUtils.equals(errorMsg.getCode(), "-2") ? 1 : 0;
          Toast.makeText(context, getErrorContent(errorMsg), duration).show();
        });
  }

  public final String getErrorContent(ErrorMsg msg) {
    String content;
    // Known codes map to fixed texts; anything else, including "-2", falls back to the message
    // sent with it. For example, code "203" shows the "no fill info" text, and code "999" shows
    // its own message.
    switch (msg.getCode()) {
      case "201":
        content = "页面识别失败";
        break;
      case "202":
        content = "页面识别超时";
        break;
      case "203":
        content = "无填写信息";
        break;
      case "204":
        content = "信息读取异常";
        break;
      case "205":
        content = "填写类型不支持";
        break;
      case "101":
        content = "写入成功";
        break;
      case "301":
        content = "写入失败";
        break;
      case "0":
        content = "自动选择第一个框失败";
        break;
      default:
        content = msg.getMessage();
    }
    return content;
  }

  public final void showChips(JsonObject data) {
    Optional<YoyoFillTableInfo> fillTable =
        JsonUtil.jsonToBean(data.toString(), YoyoFillTableInfo.class);
    if (!fillTable.isPresent()) {
      LogUtil.error(TAG, "handleBrainData: YoyoFillTableInfo is null");
      return;
    }
    // The payload is parsed before the flag check, but nothing is shown while the bottom sheet
    // flow is active.
    if (flag) {
      return;
    }
    showFillPopup(getFillTableData(fillTable.get()));
  }

  public final List<FillTableData> getFillTableData(YoyoFillTableInfo fillTable) {
    // Stored before the empty check, so fillTable uses this info even when no chips are shown.
    this.yoyoFillTableInfo = fillTable;
    List<FillTableData> fillTableDataList = new ArrayList<>();
    List<FillTableData> fillTableDataOtherList = new ArrayList<>();
    // Cleared first, so an earlier call's other-list never carries over into this round's layout
    // choice.
    fillTableOtherDataList = null;
    keyboardHeight = fillTable.getKeyboardHeight();
    List<ProfileInfo> profiles = fillTable.getProfiles();
    // On empty profiles the method returns before filledName is updated, so filledName keeps the
    // previous round's value.
    if (profiles.isEmpty()) {
      return fillTableDataList;
    }
    filledName = fillTable.getFilledName();

    String filledKey = fillTable.getTargetType();
    for (ProfileInfo profile : profiles) {
      // 获取要填入的内容
      LabelInfo labelInfo = profile.getTargetLabelInfo();
      if (labelInfo == null) {
        continue;
      }

      String fullName = profile.getFullName();
      String personId = profile.getPersonId();
      LogUtil.info(TAG, "show user personId:%s", personId);

      FillTableData fillTableData =
          new FillTableData(labelInfo.getType(), labelInfo.getValue(), personId, fullName);
      fillTableData.setProfileInfo(profile);

      // A chip goes to the main list only when the profile's full name equals the spoken name and
      // its label is not the name itself. For example, with filledName "A" and phone labels for A
      // and B, the main list is [A] and the other-list is [B].
      if (TextUtils.equals(fullName, filledName)
          && !TextUtils.equals(labelInfo.getType(), "FullName")) {
        fillTableDataList.add(fillTableData);
        // 得到第一个匹配人的全部信息
      } else {
        fillTableDataOtherList.add(fillTableData);
      }
    }

    // If no one matched, every entry becomes a main chip and the other-list stays null. With
    // filledName "C", the same input gives main [A, B] and no "other" button.
    if (fillTableDataList.isEmpty()) {
      fillTableDataList.addAll(fillTableDataOtherList);
      // 如果再没有找到姓名相同的人，则显示默认的人的全部信息
    } else {
      fillTableOtherDataList = fillTableDataOtherList;
    }

    LogUtil.debug(TAG, "element = key:%s count:%d", filledKey, profiles.size());
    return fillTableDataList;
  }

  public final void showFillTableTip(JsonObject data) {
    Optional<TipsData> autoFillData = JsonUtil.jsonToBean(data.toString(), TipsData.class);
    if (!autoFillData.isPresent()) {
      LogUtil.error(TAG, "handleBrainData: autoFillData is null");
      return;
    }
    if (flag) {
      return;
    }
    showFillPopup(autoFillData.get().getMessage());
  }

  public final void showFillPopup(final String data) {
    // Empty or null text shows nothing and leaves the window as it is.
    if (TextUtils.isEmpty(data)) {
      LogUtil.info(TAG, "Nothing to show. ");
      return;
    }

    List<FillTableData> fillTableDataList = new ArrayList<>();
    // A tip becomes one chip of type "TIP_MESSAGE" with empty person fields and no profile set by
    // this class.
    FillTableData fillTableData = new FillTableData("TIP_MESSAGE", data, "", "");
    fillTableDataList.add(fillTableData);
    ThreadPoolUtils.runInMainThread(
        () -> {
          // Views are built and touched only inside the main-thread task, and initWindowView runs
          // first because dismissChips may have nulled the window.
          initWindowView();
          otherLayout.setVisibility(View.GONE);

          if (fillTableSpaceDecoration == null) {
            fillTableSpaceDecoration = new FillTableSpaceDecoration();
          }
          // Tips never show the "other" button, so they always use the end padding, like the
          // no-others case of showFillPopup(List).
          FillTableSpaceDecoration.outRectRight =
              (int)
                  ContextUtils.getContext()
                      .getResources()
                      .getDimension(R.dimen.filltable_padding_end);
          recyclerView.removeItemDecoration(fillTableSpaceDecoration);
          recyclerView.addItemDecoration(fillTableSpaceDecoration);

          ViewGroup.LayoutParams layoutParams = windowRoot.getLayoutParams();
          layoutParams.width = ScreenUtil.getScreenWidth(context);
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          windowRoot.setLayoutParams(layoutParams);
          fillTableContentView.show(0, 0);
          LogUtil.debug(TAG, "floatView showSuggestion");
          // Data is set after show, which replaces whatever chips the adapter held before.
          adapter.update(fillTableDataList);
        });
  }

  public final void showFillPopup(List<FillTableData> fillTableDataList) {
    if (fillTableDataList.isEmpty()) {
      LogUtil.info(TAG, "Nothing to show. ");
      return;
    }

    ThreadPoolUtils.runInMainThread(
        () -> {
          initWindowView();
          // A null or empty other-list hides the "other" button and uses end padding. Otherwise
          // the button is shown and the smaller middle padding leaves room for it.
          if (fillTableOtherDataList == null || fillTableOtherDataList.isEmpty()) {
            otherLayout.setVisibility(View.GONE);
            // filledName有值说明用户说了个人名
            if (ListUtils.isNotNullOrEmpty(fillTableDataList)
                && !TextUtils.equals(fillTableDataList.get(0).getType(), "FullName")
                && !TextUtils.isEmpty(filledName)
                && emptyInfoFlag) {
              // Toast shown only when a name was spoken, the first chip is not a name, and
              // emptyInfoFlag is true.
              Toast.makeText(context, "暂无此人该项信息，将显示全部信息", Toast.LENGTH_SHORT)
                  .show();
            }

            if (fillTableSpaceDecoration == null) {
              fillTableSpaceDecoration = new FillTableSpaceDecoration();
            }
            FillTableSpaceDecoration.outRectRight =
                (int)
                    ContextUtils.getContext()
                        .getResources()
                        .getDimension(R.dimen.filltable_padding_end);
            recyclerView.removeItemDecoration(fillTableSpaceDecoration);
            recyclerView.addItemDecoration(fillTableSpaceDecoration);
          } else {
            otherLayout.setVisibility(View.VISIBLE);

            if (fillTableSpaceDecoration == null) {
              fillTableSpaceDecoration = new FillTableSpaceDecoration();
            }
            FillTableSpaceDecoration.outRectRight =
                (int)
                    ContextUtils.getContext()
                        .getResources()
                        .getDimension(R.dimen.filltable_padding_middle);
            recyclerView.removeItemDecoration(fillTableSpaceDecoration);
            recyclerView.addItemDecoration(fillTableSpaceDecoration);
          }

          ViewGroup.LayoutParams layoutParams = windowRoot.getLayoutParams();
          layoutParams.width = ScreenUtil.getScreenWidth(context);
          layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
          windowRoot.setLayoutParams(layoutParams);
          LogUtil.debug(TAG, "floatView show");
          fillTableContentView.show(0, 0);
          adapter.update(fillTableDataList);
        });
  }

  public final void fillTable(FillTableData fillTableData) {
    ProfileInfo profileInfo = fillTableData.getProfileInfo();
    if (yoyoFillTableInfo == null || profileInfo == null) {
      return;
    }
    LabelInfo labelInfo = profileInfo.getTargetLabelInfo();
    // For name or title labels, a target that is already filled and a profile with extras open the
    // confirm window. There, "cover" sends the whole profile and "uncover" sends only this value.
    // A name on an empty target, or one without extras, sends the whole profile directly. Any
    // other label sends only the value.
    if (TextUtils.equals(labelInfo.getType(), "FullName")
        || TextUtils.equals(labelInfo.getType(), "CompanyTitle")) {
      if (yoyoFillTableInfo.isTargetFilled() && ListUtils.isNotNullOrEmpty(profileInfo.getExtras())) {
        // The chip window is closed and nulled before the confirm window opens, so the next chips
        // inflate a new window.
        dismissChips();
        floatConfirm = new FillTableFloatConfirm();
        floatConfirm.setTitle(context.getString(R.string.filltable_comfirm_cover, fillTableData.value));
        floatConfirm.setCoverClickListener(v -> {
          fill(fillTableData, profileInfo, true);
        });
        floatConfirm.setUncoverClickListener(v -> {
          fill(fillTableData, profileInfo, false);
        });
        floatConfirm.show();
      } else {
        fill(fillTableData, profileInfo, true);
      }
    } else {
      fill(fillTableData, profileInfo, false);
    }
  }

  public final void fill(FillTableData fillTableData, ProfileInfo profileInfo, boolean isWithAllInfo) {
    JsonObject data = new JsonObject();
    // 添加要填写的内容
    data.addProperty("key", fillTableData.type);
    data.addProperty("content", fillTableData.value);
    if (isWithAllInfo) {
      data.add("keyInfos", JsonUtil.parseJson(JsonUtil.beanToJson(profileInfo)));
    }
    // Only dismissed, not nulled, so the next show reuses this window. floatConfirm is only
    // dropped here, not dismissed.
    if (fillTableContentView != null) {
      fillTableContentView.dismiss();
    }
    floatConfirm = null;
    // The "input" message is posted on the main looper and sent 200 ms after the window dismissal
    // has been issued.
    new Handler(Looper.getMainLooper()).postDelayed(() -> FillTableUtils.sendDataToBrain("input", data), 200L);
  }

  public final void exitFillTable() {
    // Closes the chip and confirm windows and the bottom sheet, then unregisters the config
    // receiver. The two dismissals run as main-thread tasks, but the receiver is unregistered at
    // once on the calling thread.
    dismissChips();
    dismissBootSheet();
    if (fillTableConfigReceiver != null) {
      fillTableConfigReceiver.unregister();
      fillTableConfigReceiver = null;
    }
  }

  /**
   * dismiss Boot Sheet
   */
  public void dismissBootSheet() {
    // dismissAndSend is called before the field is nulled, and a later "other" click fetches the
    // sheet instance again.
    ThreadPoolUtils.runInMainThread(
        () -> {
          if (fillTableFloatBottomSheet != null) {
            fillTableFloatBottomSheet.dismissAndSend();
            fillTableFloatBottomSheet = null;
          }
        });
  }

  @Override
  public void release() {
    LogUtil.info(TAG, "Release filltable service");
    // Release uses the same full teardown as the "activityExit" and "stopService" actions.
    exitFillTable();
  }

  /**
   * 关闭悬浮窗以便重新展示
   */
  public static void reShowWindow() {
    // Unlike dismissChips, this runs on the caller's thread rather than posting to the main
    // thread.
    if (fillTableContentView != null) {
      fillTableContentView.dismiss();
    }
    fillTableContentView = null;
    if (floatConfirm != null) {
      floatConfirm.dismiss();
      floatConfirm = null;
    }
  }

  /**
   * 获取FillTableFloatView句柄
   */
  public static FillTableFloatView getFloatView() {
    // Returns null whenever the window has been torn down and not rebuilt.
    return fillTableContentView;
  }

  /**
   * 获取动态键盘高度
   *
   * @param context 上下文
   * @return 键盘高度
   */
  public int getKeyBoardHeight(Context context) {
    // The context argument is unused; the value is the keyboardHeight copied from the last parsed
    // YoyoFillTableInfo, or 0 before any arrives.
    return keyboardHeight;
  }
}
