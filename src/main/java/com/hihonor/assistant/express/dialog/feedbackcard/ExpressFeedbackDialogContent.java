/*
 * Builds the express card feedback dialog view and records which reason the user clicked.
 * initDialogView inflates the layout and turns each entry of a string array resource into an
 * ExpressFeedbackReason whose resId is its index. It stores that list in reasonList and passes it
 * to initFeedbackReasonList, which shows it in a non-scrolling recycler list. A click looks the
 * reason up by position, forwards its chosen flag to the caller's listener and stores the position
 * in removeReasonType. Both fields live on the one shared instance, so they carry over between
 * dialogs until the next build resets them.
 */
package com.hihonor.assistant.express.dialog.feedbackcard;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;

import com.hihonor.assistant.express.dialog.ExpressFeedbackLayoutManager;
import com.hihonor.assistant.express.dialog.adapter.ExpressFeedbackReasonAdapter;
import com.hihonor.assistant.express.dialog.bean.ExpressFeedbackReason;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片反馈界面构建类
 */
public class ExpressFeedbackDialogContent {
    public static final String TAG = "ExpressFeedbackDialogContent";

    /**
     * Index of the last clicked reason; it is 0 before any click and after each reset in
     * initFeedbackReasonList, which is also the index of the first reason.
     */
    public int removeReasonType = 0;

    /**
     * Reasons of the most recently built dialog; findBeanByReason searches this field, not any
     * list passed in as an argument.
     */
    public List<ExpressFeedbackReason> reasonList = new ArrayList<>();

    /**
     * 卡片反馈移除接口
     */
    public interface IDistanceQueryListener {
        /**
         * 距离查询接口
         *
         * @param isDistanceQuerySelect is DistanceQuerySelect
         */
        void onDistanceQuery(boolean isDistanceQuerySelect);
    }

    /**
     * Volatile so that a thread reading it outside the lock in getInstance sees a fully
     * constructed instance.
     */
    public static volatile ExpressFeedbackDialogContent sInstance;

    /**
     * 双重校验锁获取单例
     *
     * @return 实例
     */
    public static ExpressFeedbackDialogContent getInstance() {
        if (sInstance == null) {
            synchronized (ExpressFeedbackDialogContent.class) {
                // Checked again under the lock because another thread may have created the
                // instance between the first check and entering the block.
                if (sInstance == null) {
                    sInstance = new ExpressFeedbackDialogContent();
                }
            }
        }
        return sInstance;
    }

    /**
     * 构建视图
     *
     * @param context               A Context of the application package implementing this class.
     * @param builder               builder
     * @param onDistanceQueryListen onDistanceQueryListen
     * @return 卡片反馈移除界面
     */
    @SuppressLint("InflateParams")
    @Nullable
    public View initDialogView(Context context, AlertDialog.Builder builder, IDistanceQueryListener onDistanceQueryListen) {
        if (context == null || builder == null) {
            LogUtil.error(TAG, "context is null or dialog is null");
            return null;
        }
        View v = LayoutInflater.from(context).inflate(2131493054, null);
        String[] contents = context.getResources().getStringArray(2130903050);
        List<ExpressFeedbackReason> reasonList = new ArrayList<>();
        ExpressFeedbackReason item;
        // Each reason's resId equals its array index, e.g. a three-entry array yields ids 0, 1 and
        // 2, so a clicked adapter position can later be matched to its reason by id.
        for (int i = 0; i < contents.length; i++) {
            item = new ExpressFeedbackReason();
            item.setReasonType(contents[i]);
            item.setResId(i);
            reasonList.add(item);
        }

        // 初始化反馈原因选项
        this.reasonList = reasonList;
        // Must run after the field is assigned above, since the click handler installed here
        // resolves positions through this.reasonList.
        initFeedbackReasonList(context, v, reasonList, onDistanceQueryListen);
        HwTextView cancelBtn = v.findViewById(2131296941);
        cancelBtn.setText(2131820949);
        HwTextView confirmBtn = v.findViewById(2131296937);
        confirmBtn.setText(2131820947);
        return v;
    }

    /**
     * 初始化反馈原因配置
     *
     * @param context               A Context of the application package implementing this class.
     * @param dialogRootView        dialogRootView
     * @param reasonList            反馈原因集合
     * @param onDistanceQueryListen onDistanceQueryListen
     */
    public final void initFeedbackReasonList(Context context, View dialogRootView, List<ExpressFeedbackReason> reasonList,
                                        final IDistanceQueryListener onDistanceQueryListen) {
        // With no reasons, the reason container is hidden and no adapter or click handler is
        // installed, so removeReasonType keeps its previous value.
        if (reasonList == null || reasonList.isEmpty()) {
            View reasonRootView = dialogRootView.findViewById(2131296938);
            LogUtil.error(TAG, "feedback reasons is empty!");
            reasonRootView.setVisibility(View.GONE);
            return;
        }

        HwRecyclerView removeRecyclerView = dialogRootView.findViewById(2131296940);
        // Both scroll directions are disabled and auto-measure is turned on, so the list is
        // measured from its items instead of scrolling inside the dialog.
        ExpressFeedbackLayoutManager removeLayoutManager = new ExpressFeedbackLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        removeLayoutManager.setAutoMeasureEnabled(true);
        removeRecyclerView.setLayoutManager(removeLayoutManager);

        ExpressFeedbackReasonAdapter removeReasonAdapter = new ExpressFeedbackReasonAdapter(context);
        removeReasonAdapter.setData(reasonList);
        removeRecyclerView.setAdapter(removeReasonAdapter);
        removeReasonType = 0;

        // The listener gets the reason's isChoose value as it stands when this handler runs;
        // onDistanceQueryListen is called without a null check, so it must be supplied whenever
        // reasons exist.
        removeReasonAdapter.setOnItemClickListener((view, position) -> {
            ExpressFeedbackReason removeReason = findBeanByReason(position);
            if (removeReason != null) {
                onDistanceQueryListen.onDistanceQuery(removeReason.isChoose());
                removeReasonType = position;
                LogUtil.info(TAG, "removeReasonType " + position + " " + removeReason.isChoose());
            } else {
                LogUtil.warn(TAG, "not found reason" + position);
            }
        });
    }

    @Nullable
    public final ExpressFeedbackReason findBeanByReason(int currentReason) {
        // -1 returns null at once; otherwise a linear scan by resId runs, so with ids equal to
        // indices position 2 gives the third reason and a position past the end gives null.
        if (currentReason == -1) {
            return null;
        }

        if (this.reasonList == null || this.reasonList.isEmpty()) {
            return null;
        }
        for (ExpressFeedbackReason bean : this.reasonList) {
            if (currentReason == bean.getResId()) {
                return bean;
            }
        }
        return null;
    }

    public int getRemoveReasonType() {
        return removeReasonType;
    }
}
