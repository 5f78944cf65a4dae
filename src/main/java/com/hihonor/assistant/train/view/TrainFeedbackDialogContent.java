/*
 * Builds the content view of a feedback dialog with four fixed reasons in a non-scrolling list,
 * and records which reason the user tapped. initDialogView creates the reasons and stores them in
 * reasonList before wiring the list, so the click handler's lookup in findBeanByReason can find
 * them. getRemoveReasonType then reports the tapped position. A single shared instance holds this
 * state, so building a new dialog replaces the reasons and resets the selection.
 */
package com.hihonor.assistant.train.view;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.widget.HwTextView;
import com.hihonor.assistant.train.model.TrainFeedbackReason;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.view.adapter.TrainFeedbackReasonAdapter;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class TrainFeedbackDialogContent {
    public static final String TAG = "ExpressFeedbackDialogContent";
    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully constructed
     * instance to other threads.
     */
    public static volatile TrainFeedbackDialogContent sInstance;
    /**
     * Position of the last tapped reason. It is reset to zero whenever the list is wired, so
     * before any tap it equals the first reason's index.
     */
    public int removeReasonType = REASON_INITIAL;
    private static final int REASON_INITIAL = 0;
    public List<TrainFeedbackReason> reasonList = new ArrayList<>();

    public static TrainFeedbackDialogContent getInstance() {
        if (null == sInstance) {
            synchronized (TrainFeedbackDialogContent.class) {
                if (null == sInstance) {
                    sInstance = new TrainFeedbackDialogContent();
                }
            }
        }
        return sInstance;
    }

    /**
     * 初始化dialog
     * @param context 上下文
     * @param builder 弹窗构建器
     * @param listener 反馈原因选择监听器
     * @return View 弹窗视图
     */
    @Nullable
    public View initDialogView(Context context, AlertDialog.Builder builder,
                               IDistanceQueryListener listener) {
        // Returns null without inflating anything when either argument is null.
        if (context == null || builder == null) {
            LogUtil.err(TAG, "context is null or dialog is null");
            return null;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        View dialogView = inflater.inflate(R.layout.feedback_view, null);

        String[] facultyTexts = new String[] {
                context.getString(R.string.feedback_already_train),
                context.getString(R.string.feedback_eat_meal),
                context.getString(R.string.feedback_not_train),
                context.getString(R.string.feedback_other_reason)};

        List<TrainFeedbackReason> list = new ArrayList<>();
        // The loop bound matches the four texts. Each reason's id is its index, which is what
        // findBeanByReason compares with the adapter position.
        for (int i = 0; i < 4; i++) {
            TrainFeedbackReason bean = new TrainFeedbackReason();
            bean.setReasonType(facultyTexts[i]);
            bean.setResId(i);
            list.add(bean);
        }
        // Must be assigned before the list is wired, because the click handler searches this field
        // and not the local list.
        this.reasonList = list;
        initFeedbackReasonList(context, dialogView, this.reasonList, listener);
        HwTextView title = dialogView.findViewById(R.id.tv_feedback_title);
        title.setText(R.string.feedback);
        HwTextView hint = dialogView.findViewById(R.id.tv_feedback_txt_status);
        hint.setText(R.string.feedback_hint_status);
        return dialogView;
    }

    public final void initFeedbackReasonList(Context context, View dialogView,
                                             List<TrainFeedbackReason> reasonList,
                                             IDistanceQueryListener distanceQueryListener) {
        // With no reasons, the divider is hidden and no adapter or click handler is set.
        // removeReasonType keeps its previous value, because the reset below is skipped.
        if (reasonList == null || reasonList.isEmpty()) {
            View line = dialogView.findViewById(R.id.middle_line);
            LogUtil.err(TAG, "feedback reasons is empty!");
            line.setVisibility(View.GONE);
            return;
        }

        HwRecyclerView reasonView = dialogView.findViewById(R.id.all_feedback_reason);
        // Scrolling is disabled in both directions and auto-measure is enabled, so the list sizes
        // itself to show every reason inside the dialog.
        RecyclerView.LayoutManager layoutManager = new TrainFeedbackLayoutManager() {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);
        reasonView.setLayoutManager(layoutManager);
        TrainFeedbackReasonAdapter adapter = new TrainFeedbackReasonAdapter(context);
        adapter.setData(reasonList);
        reasonView.setAdapter(adapter);

        removeReasonType = REASON_INITIAL;
        // For example, tapping the third row gives position 2, which matches the reason with id 2.
        // removeReasonType then becomes 2 and the listener is told to query, so the listener must
        // be non-null.
        adapter.setOnItemClickListener((itemView, position) -> {
            TrainFeedbackReason unifiedFeedbackReason = findBeanByReason(position);
            if (unifiedFeedbackReason != null) {
                removeReasonType = position;
                distanceQueryListener.onDistanceQuery(true);
                LogUtil.info(TAG, "removeReasonType " + position + " "
                        + unifiedFeedbackReason.getReasonType());
            } else {
                LogUtil.warn(TAG, "not found reason" + position);
            }
        });
    }

    @Nullable
    public final TrainFeedbackReason findBeanByReason(int position) {
        // NO_POSITION, which is -1, means the tap is no longer bound to an item.
        if (position == RecyclerView.NO_POSITION) {
            return null;
        }

        // A linear search of the shared reasonList returns the first reason whose id equals the
        // position, or null when none matches.
        if (reasonList != null && !reasonList.isEmpty()) {
            for (TrainFeedbackReason bean : reasonList) {
                if (position == bean.getResId()) {
                    return bean;
                }
            }
        }

        return null;
    }

    /**
     * 获取移除reason
     * @return Int
     */
    public int getRemoveReasonType() {
        return removeReasonType;
    }

    public interface IDistanceQueryListener {
        void onDistanceQuery(boolean toQuery);
    }
}
