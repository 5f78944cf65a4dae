/*
 * Runs a short questionnaire that asks the user about recorded moments, one question at a time,
 * after a one-off privacy consent. onCreate shows the consent dialog unless the stored flag is
 * already set, and initPage builds the views and asks BetaBusinessManager for questions, which
 * arrive through onResult. Each question text is built by createQuestion and
 * splicingMultiTimeString from the bean's timestamps and description resource. Previous, next and
 * submit clicks first store the adapter's current choice in the bean, then move mCurQuestionIndex
 * and refresh buttons and progress; submit merges the answers into stored completed data, reports
 * them and closes.
 */
package com.hihonor.assistant.betabusiness.view;

import android.app.ActionBar;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.columnsystem.HwColumnSystem;
import com.hihonor.assistant.betabusiness.R;
import com.hihonor.assistant.betabusiness.business.BetaBusinessManager;
import com.hihonor.assistant.betabusiness.business.BetaDataReporter;
import com.hihonor.assistant.betabusiness.business.bean.ContentBean;
import com.hihonor.assistant.betabusiness.business.comparator.BetaQuestionListComparator;
import com.hihonor.assistant.betabusiness.business.model.BetaDataManager;
import com.hihonor.assistant.betabusiness.business.model.ContentResultCallBack;
import com.hihonor.assistant.betabusiness.view.adapter.ContentListAdapter;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.assistant.utils.SharePreferenceUtil;
import com.hihonor.uikit.hwcolumnlayout.widget.HwColumnLinearLayout;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * 问题详情展示 Activity
 */
public class BetaBusinessActivity extends Activity implements ContentResultCallBack, View.OnClickListener {
    /**
     * Button clicks are ignored until onResult has loaded a non-empty mQuestionList;
     * mCurQuestionIndex stays -1 until then.
     */
    public static final String TAG = "BetaBusinessActivity";
    public HwRecyclerView mRecyclerView;
    public ContentListAdapter mAdapter;
    public List<ContentBean> mQuestionList;
    public View mBtnPrevious;
    public View mBtnNext;
    public BetaBusinessManager mManager;
    public int mCurQuestionIndex = -1;
    public View mBtnSubmit;
    public boolean isAgree;
    public TextView mTvProgressDesc;
    public ProgressBar mProgress;
    public HwColumnLinearLayout mBottomLayout;
    public HwColumnLinearLayout mHeaderLayout;
    public HwColumnLinearLayout mContentLayout;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtil.adaptCutout(this);
        ActivityUtil.setFullScreenStatusBar(this);
        ActivityUtil.setHideNavigationBar(this);
        ActivityUtil.setStatusBarHideOrShow(this);
        ActivityUtil.setRingSideWidth(this);
        ActivityUtil.setWindowAttributes(this);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        // The consent flag lives in shared preferences, so once it is set the dialog is skipped on
        // later launches and initPage runs directly.
        isAgree = SharePreferenceUtil.getBoolean(this,
                "beta_business", "privacy_state", "main_process", false);
        if (!isAgree) {
            DialogUtils.createProtocolDialog(this, ((dialog, which) -> {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        finish();
                        break;
                    case DialogInterface.BUTTON_POSITIVE:
                        SharePreferenceUtil.putBoolean(this,
                                "beta_business", "privacy_state", true, "main_process");
                        // isAgree must be true before the dismiss callback that follows the button
                        // press, or the DISMISS case would close the page that was just built.
                        isAgree = true;
                        initPage();
                        break;
                    // The dialog also reports its dismissal here, after either button and when
                    // closed by the back key; only a dismissal without prior agreement ends the
                    // activity.
                    case DialogUtils.DISMISS:
                        if (!isAgree) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
            }));
        } else {
            initPage();
        }
    }

    /**
     * Only answered beans (result other than -1) are kept. Previously stored completed beans are
     * merged in after dropping any that list.contains already finds, so a fresh answer replaces
     * its stored copy rather than appearing twice. The merged list is saved, the manager is told
     * to refresh its completed data, and the same list is returned for reporting.
     */
    public final List<ContentBean> saveResult() {
        List<ContentBean> list = new ArrayList<>();
        for (ContentBean contentBean : mQuestionList) {
            if (contentBean.getResult() != -1) {
                list.add(contentBean);
            }
        }
        List<ContentBean> completeBeans = BetaDataManager.readBetaQuestionData("completed_data_list");
        if (completeBeans != null && !completeBeans.isEmpty()) {
            completeBeans.removeIf(list::contains);
            list.addAll(completeBeans);
        }
        BetaDataManager.saveBetaQuestionData("completed_data_list", list);
        mManager.updateCompletedData();
        return list;
    }

    public final void initPage() {
        setContentView(R.layout.activity_detail);
        ActivityUtil.handlerFitsSystem(this);
        // Phones are locked to portrait; unfolded foldables and tablets may rotate.
        if (!isFoldableOrPad()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        HwToolbar contentTool = findViewById(R.id.hwtoolbar);
        contentTool.setTitle(getString(R.string.study_questionnaire));
        setActionBar(contentTool);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        initViews();
        // The request's callback into onResult uses the progress views and buttons that initViews
        // looks up, so the views are set up before the request is made.
        initModel();
    }

    public final boolean isFoldableOrPad() {
        // 显示模式 1 为折叠屏展开态
        boolean isFoldableEx = IaUtils.isFoldAble()
                && HwFoldScreenManagerEx.getDisplayMode() == 1;
        boolean isTable = IaUtils.isTablet();
        return isFoldableEx || isTable;
    }

    public final void initModel() {
        mManager = new BetaBusinessManager();
        mManager.getContentList(this, this);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final void initViews() {
        initRecycleView();
        initBtn();
        initColumnLayout();
        initView();
    }

    public final void initView() {
        mTvProgressDesc = findViewById(R.id.progress_desc);
        mProgress = findViewById(R.id.beta_progress);
    }

    /**
     * Only on unfolded foldables and tablets: the header and bottom bar take six columns of width
     * and the description area eight, as measured by HwColumnSystem for this screen. On phones the
     * layout keeps its XML sizes and these three fields stay null.
     */
    public final void initColumnLayout() {
        if (!isFoldableOrPad()) {
            return;
        }
        mBottomLayout = findViewById(R.id.content_bottom_layout);
        mHeaderLayout = findViewById(R.id.content_head_layout);
        mContentLayout = findViewById(R.id.content_description_layout);
        HwColumnSystem system = new HwColumnSystem(this);
        float leftWidth = system.getColumnWidth(6);
        float descriptionWidth = system.getColumnWidth(8);
        ViewGroup.LayoutParams leftParam = mHeaderLayout.getLayoutParams();
        leftParam.width = (int) leftWidth;
        mHeaderLayout.setLayoutParams(leftParam);
        ViewGroup.LayoutParams descParam = mContentLayout.getLayoutParams();
        descParam.width = (int) descriptionWidth;
        mContentLayout.setLayoutParams(descParam);
        ViewGroup.LayoutParams params = mBottomLayout.getLayoutParams();
        params.width = (int) leftWidth;
        mBottomLayout.setColumnType(2);
        mBottomLayout.setLayoutParams(params);
    }

    public final void initBtn() {
        mBtnPrevious = findViewById(R.id.question_previous);
        mBtnPrevious.setEnabled(false);
        mBtnPrevious.setOnClickListener(this);
        mBtnSubmit = findViewById(R.id.question_submit);
        mBtnSubmit.setVisibility(View.GONE);
        mBtnSubmit.setEnabled(false);
        mBtnSubmit.setOnClickListener(this);
        mBtnNext = findViewById(R.id.question_next_question);
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnNext.setEnabled(true);
        mBtnNext.setOnClickListener(this);
    }

    public final void initRecycleView() {
        mRecyclerView = findViewById(R.id.contentList);
        // Scrolling is turned off in both directions so the list acts as a fixed panel showing the
        // one question the adapter is given.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.enablePhysicalFling(false);
        mRecyclerView.enableOverScroll(false);
        mAdapter = new ContentListAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onResult(List<ContentBean> data) {
        // A null or empty list leaves mQuestionList null and the index at -1, so onClick keeps
        // ignoring the buttons.
        if (data == null || data.isEmpty()) {
            LogUtil.warn(TAG, " request question data error , question empty");
            return;
        }
        mQuestionList = data;
        // The progress maximum is the question count, and it starts at 0 answered.
        mProgress.setMax(data.size());
        updateProgress(0);
        mCurQuestionIndex = 0;
        updateBtnStatus();
        // The list is sorted before the first question is picked, so index 0 is the first question
        // in comparator order.
        mQuestionList.sort(new BetaQuestionListComparator());
        ContentBean bean = mQuestionList.get(mCurQuestionIndex);
        if (bean == null) {
            return;
        }
        // -1 as the second argument means no choice is preselected, the same value a bean holds
        // while unanswered.
        mAdapter.setContentData(createQuestion(bean), -1);
        mBtnSubmit.setEnabled(true);
    }

    public final String createQuestion(ContentBean bean) {
        // Any missing piece yields an empty string rather than an exception, as does a timestamp
        // that is not a number.
        if (bean == null || bean.getDescribeResId() == -1) {
            LogUtil.warn(TAG, "createQuestion error contentBean or resId empty");
            return "";
        }
        String describeStr = getResources().getString(bean.getDescribeResId());
        List<String> timeList = bean.getTimestampList();
        if (timeList == null || timeList.isEmpty()) {
            LogUtil.warn(TAG, "createQuestion error list empty");
            return "";
        }
        try {
            // With two timestamps, a non-positive one is rebuilt from the other at a five-minute
            // (300000 ms) distance; for example, start 0 and end 1,000,000 gives start 700,000.
            if (timeList.size() > 1) {
                long startTime = Long.parseLong(timeList.get(0));
                long endTime = Long.parseLong(timeList.get(1));
                if (startTime <= 0) {
                    startTime = endTime - 300000L;
                    LogUtil.warn(TAG, " start time invalid " + bean);
                }
                if (endTime <= 0) {
                    LogUtil.warn(TAG, " end time invalid " + bean);
                    endTime = startTime + 300000L;
                }
                return splicingMultiTimeString(startTime, endTime, describeStr);
            }
            // 只有一个时间点时，取其前后五分钟作为时间段
            long startTime = Long.parseLong(timeList.get(0));
            // For a timestamp of 1,000,000 the range becomes 700,000 to 1,300,000.
            long endTime = startTime + 300000L;
            startTime = startTime - 300000L;
            return splicingMultiTimeString(startTime, endTime, describeStr);
        } catch (NumberFormatException exception) {
            LogUtil.warn(TAG, "time format error " + timeList);
            return "";
        }
    }

    /**
     * Formats the range in the default time zone as month, month label, day, day label, a
     * full-width comma, then HH:mm. The end repeats month and day only when either differs from
     * the start. For example, March 5 09:07 to 09:17 gives "3" + month + "5" + day +
     * "，09:07-09:17", followed by the about text and the description.
     */
    public final String splicingMultiTimeString(long startTime, long endTime, String describeStr) {
        Date date = new Date();
        Calendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        calendar.setTimeInMillis(startTime);

        Date endDate = new Date();
        Calendar endCalendar = new GregorianCalendar();
        endCalendar.setTime(endDate);
        endCalendar.setTimeInMillis(endTime);

        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months count from 0, so 1 is added to show January as 1.
        int month = calendar.get(Calendar.MONTH) + 1;
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        int endDay = endCalendar.get(Calendar.DAY_OF_MONTH);
        int endMonth = endCalendar.get(Calendar.MONTH) + 1;
        int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
        int endMinute = endCalendar.get(Calendar.MINUTE);

        String month_str = getString(R.string.month);
        String day_str = getString(R.string.day);
        String data_str = getString(R.string.beta_business_about);
        StringBuilder builder = new StringBuilder();
        builder.append(month);
        builder.append(month_str);
        builder.append(day);
        builder.append(day_str);
        builder.append("，");
        builder.append(formatNumber(hour));
        builder.append(":");
        builder.append(formatNumber(minute));
        if (month == endMonth && day == endDay) {
            builder.append("-");
            builder.append(formatNumber(endHour));
            builder.append(":");
            builder.append(formatNumber(endMinute));
        } else {
            builder.append("-");
            builder.append(endMonth);
            builder.append(month_str);
            builder.append(endDay);
            builder.append(day_str);
            builder.append("，");
            builder.append(formatNumber(endHour));
            builder.append(":");
            builder.append(formatNumber(endMinute));
        }
        builder.append(data_str);
        builder.append(describeStr);
        LogUtil.debug(TAG, "content data " + builder);
        return builder.toString();
    }

    /**
     * Pads single digits to two: 7 becomes "07" and 12 stays "12".
     */
    public final String formatNumber(int number) {
        return number >= 10 ? String.valueOf(number) : ("0" + number);
    }

    /**
     * Shows the position over the total, such as "3/10" placed into the progress_desc format, and
     * moves the bar to the same value.
     */
    public final void updateProgress(int position) {
        mTvProgressDesc.setText(String.format(getString(R.string.progress_desc),
                position + "/" + mQuestionList.size()));
        mProgress.setProgress(position);
    }

    @Override
    public void onClick(View view) {
        if (mQuestionList == null || mCurQuestionIndex < 0) {
            LogUtil.warn(TAG, "question data not ready");
            return;
        }
        // The current choice is written to the bean before the index moves, so the answer lands on
        // the question it was given for.
        updateChooseResult();
        int id = view.getId();
        if (id == R.id.question_previous) {
            // The index is clamped to the list bounds, so extra presses at either end just reshow
            // the same question with its stored answer.
            if (--mCurQuestionIndex < 0) {
                mCurQuestionIndex = 0;
            }
            ContentBean bean = mQuestionList.get(mCurQuestionIndex);
            mAdapter.setContentData(createQuestion(bean), bean.getResult());
            updateBtnStatus();
            // Progress counts answered questions, not the position reached.
            countCompletedQuestion();
        } else if (id == R.id.question_submit) {
            // Submit counts, saves and reports every answered question, then closes the page.
            countCompletedQuestion();
            BetaDataReporter.reportQuestion(saveResult());
            finish();
        } else if (id == R.id.question_next_question) {
            if (++mCurQuestionIndex >= mQuestionList.size()) {
                mCurQuestionIndex = mQuestionList.size() - 1;
            }
            ContentBean bean = mQuestionList.get(mCurQuestionIndex);
            mAdapter.setContentData(createQuestion(bean), bean.getResult());
            updateBtnStatus();
            countCompletedQuestion();
        } else {
            LogUtil.warn(TAG, "failure click");
        }
    }

    /**
     * Resets all buttons to the middle-question state, then adjusts for the ends. With a single
     * question, index 0 is both first and last, so previous is disabled and submit replaces next.
     */
    public final void updateBtnStatus() {
        mBtnPrevious.setEnabled(true);
        mBtnNext.setEnabled(true);
        mBtnNext.setVisibility(View.VISIBLE);
        mBtnSubmit.setVisibility(View.GONE);
        mBtnSubmit.setEnabled(false);
        if (mCurQuestionIndex == 0) {
            mBtnPrevious.setEnabled(false);
        }
        if (mCurQuestionIndex == mQuestionList.size() - 1) {
            mBtnNext.setEnabled(false);
            mBtnNext.setVisibility(View.GONE);
            mBtnSubmit.setVisibility(View.VISIBLE);
            mBtnSubmit.setEnabled(true);
        }
    }

    public final void updateChooseResult() {
        ContentBean bean = mQuestionList.get(mCurQuestionIndex);
        // The bean's stored result is overwritten with the adapter's current choice on every
        // button press.
        int result = mAdapter.getChooseResult();
        bean.setResult(result);
    }

    /**
     * A question counts as answered when its result is other than -1.
     */
    public final void countCompletedQuestion() {
        int count = 0;
        for (ContentBean contentBean : mQuestionList) {
            if (contentBean.getResult() != -1) {
                count++;
            }
        }
        updateProgress(count);
    }
}
