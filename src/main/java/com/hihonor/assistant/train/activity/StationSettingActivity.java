/*
 * Lets the user pick a boarding and an alighting station from a train's stop list, then submits
 * that leg as a trip. onCreate inflates the binding and then runs initView, initData and initAnim
 * in that order. initData reads the train number, seat and JSON stop list from the launching
 * intent and fills the list adapter. Each list tap goes to onItemClick, which updates the two
 * shared indices, the header labels and the confirm icon. Clicking the confirm icon shifts the
 * times by the day offset from caculateDaysFromZero, sends them in a message, and closes the
 * screen with RESULT_OK once the reply reports success.
 */
package com.hihonor.assistant.train.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.databinding.TrainActivityStationSettingBinding;
import com.hihonor.assistant.train.model.ReportClickBean;
import com.hihonor.assistant.train.model.StationBean;
import com.hihonor.assistant.train.utils.LogUtil;
import com.hihonor.assistant.train.utils.TrainDateFormatUtil;
import com.hihonor.assistant.train.utils.TrainScreenUtil;
import com.hihonor.assistant.train.view.MarqueeTextView;
import com.hihonor.assistant.train.view.adapter.StationRecyclerViewAdapter;
import com.hihonor.assistant.utils.IaUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 设置起止站点界面
 */
public class StationSettingActivity extends TrainBaseActivity
    implements StationRecyclerViewAdapter.ItemClickCallback {
    public static final String TAG = "StationSettingActivity";

    /**
     * 选中索引，初始值为-1表示未选中
     */
    public static final int UNSELECTED = -1;

    /**
     * 始发站发车当天零点时间戳，用于计算所选起点站跨了多少天
     */
    public long mZeroTimeStamp;

    /**
     * 视图绑定
     */
    public TrainActivityStationSettingBinding binding;

    /**
     * recycle view 的适配器
     */
    public StationRecyclerViewAdapter mAdapter;

    /**
     * 站点列表
     */
    public List<StationBean> stationList = new ArrayList<>();

    /**
     * 列车号
     */
    public String mTrainNo;

    /**
     * 座位号
     */
    public String mSeatNo;

    /**
     * 选中的上下车站点索引
     */
    public int mDepartureIndex = UNSELECTED;
    /**
     * These hold list positions or UNSELECTED. Whenever both are set, onItemClick keeps the
     * departure strictly below the arrival, and the confirm icon is enabled only in that state.
     */
    public int mArrivalIndex = UNSELECTED;

    /**
     * 初始化视图
     */
    @Override
    @RequiresApi(api = Build.VERSION_CODES.R)
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate in");
        // The binding must exist before any init step, because each step reaches its views through
        // it.
        binding = TrainActivityStationSettingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        initToolBar(HR.string.train_select_station);

        TrainScreenUtil.initLayoutPadding(this, binding.contentView);

        // initAnim must run before any label update. TextSwitcher.setText fills the switcher's
        // next child, and those children exist only after setFactory has created them.
        initView();
        initData();
        initAnim();
    }

    /**
     * 给TextView进行固定的样式设置
     */
    public final MarqueeTextView setTextViewStyle(MarqueeTextView textView) {
        // Used by the switcher factory and as a fallback in updateTopTitle. A null argument gets a
        // new view, so the result is never null. The MARQUEE ellipsize with an unlimited repeat
        // (-1) and the focus flags let an overlong station name scroll on one centered 18sp line
        // instead of being cut.
        LogUtil.info(TAG, "setTextViewStyle in");
        if (textView == null) {
            textView = new MarqueeTextView(this);
        }
        textView.setTextAppearance(HR.style.TextAppearance_EMUI3_Subtitle_n);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        textView.setGravity(Gravity.CENTER);
        textView.setTextIsSelectable(true);
        textView.setFocusableInTouchMode(true);
        textView.setFocusable(true);
        textView.setSingleLine(true);
        textView.setMarqueeRepeatLimit(-1);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        return textView;
    }

    /**
     * 视图初始化，设置上下车站点的过渡动画
     */
    public final void initAnim() {
        LogUtil.info(TAG, "initAnim in");

        // 这里动态绑定label的 ViewFactory，用于生成label对象
        binding.departureStation.setFactory(mFactory);
        // setFactory makes two children per switcher through the factory, and each setText
        // alternates between them.
        binding.arrivalStation.setFactory(mFactory);

        // 加载动画
        Animation in = AnimationUtils.loadAnimation(this, HR.anim.slide_in_right);
        Animation out = AnimationUtils.loadAnimation(this, HR.anim.slide_out_left);

        // 设置切换动画
        binding.departureStation.setInAnimation(in);
        binding.departureStation.setOutAnimation(out);
        binding.arrivalStation.setInAnimation(in);
        binding.arrivalStation.setOutAnimation(out);

        // 设置初始值
        binding.departureStation.setText(getString(HR.string.train_departure_station));
        binding.arrivalStation.setText(getString(HR.string.train_arrival_station));
    }

    /**
     * This is a field initializer, so the factory exists before onCreate reaches initAnim. Every
     * child it makes is styled by setTextViewStyle.
     */
    public ViewSwitcher.ViewFactory mFactory = new ViewSwitcher.ViewFactory() {
        // 创建一个显示TextView，作为ViewSwitcher的子View
        @Override
        public View makeView() {
            MarqueeTextView tv = new MarqueeTextView(StationSettingActivity.this);
            return setTextViewStyle(tv);
        }
    };

    /**
     * 视图初始化
     */
    private void initView() {
        LogUtil.info(TAG, "initView in");
        // The confirm icon starts disabled, and onItemClick enables it only once both stations are
        // chosen. That is what lets onClick index stationList without checks. Its clicks go to
        // this activity's onClick.
        binding.includeHwtoolbar.settingRightIcon.setVisibility(View.VISIBLE);
        binding.includeHwtoolbar.settingRightIcon.setEnabled(false);
        binding.includeHwtoolbar.settingRightIcon.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.stationRecyclerview.setLayoutManager(layoutManager);
        // 粗体模式下使用加粗图标
        if (IaUtils.isTextBold()) {
            binding.includeHwtoolbar.settingRightIcon.setImageResource(
                    HR.drawable.ic_public_ok_bold);
        }
    }

    /**
     * 车次及区间数据初始化
     */
    private void initData() {
        LogUtil.info(TAG, "initData in");
        Intent intent = getIntent();
        if (intent == null) {
            LogUtil.info(TAG, "intent is null");
            return;
        }

        // 获取车次信息
        mTrainNo = intent.getStringExtra("trainNo");
        // The train number is upper-cased with the default locale here, while the seat number is
        // upper-cased with Locale.ENGLISH only when the message is built.
        mTrainNo = (mTrainNo == null) ? "" : mTrainNo.toUpperCase();
        binding.trainNumber.setText(mTrainNo);

        // 获取座位号
        mSeatNo = intent.getStringExtra("seatNo");
        mSeatNo = (mSeatNo == null) ? "" : mSeatNo;

        // 获取车次站点数据
        String stationTxt = intent.getStringExtra("stationList");
        // Without the extra, the list stays the empty list from the field initializer:
        // mZeroTimeStamp stays 0 and the adapter gets no rows.
        if (!TextUtils.isEmpty(stationTxt)) {
            stationList = JsonUtil.fromJsonArray(stationTxt, StationBean.class);
            // 这里保存始发站发车当天零点的时间戳
            if (stationList != null && stationList.size() > 0) {
                // The first stop's departure sets the reference midnight that caculateDaysFromZero
                // subtracts from.
                mZeroTimeStamp = TrainDateFormatUtil.getDayZeroTimeStamp(stationList.get(0).getStartTime());
            }
        }

        // 终点站已到达时提示用户
        if (stationList != null && stationList.size() > 0) {
            StationBean endStation = stationList.get(stationList.size() - 1);
            // The toast only warns; the list is still loaded and stations can still be tapped.
            if (endStation.getArriveTime() <= System.currentTimeMillis()) {
                ToastUtils.show(this, HR.string.train_cant_chose_station_tips);
            }
        }

        // 装载站点列表数据
        mAdapter = new StationRecyclerViewAdapter();
        mAdapter.setItemClick(this);
        mAdapter.fillList(stationList);
        binding.stationRecyclerview.setAdapter(mAdapter);
    }

    /**
     * 界面点击事件
     *
     * @param view 点击的view
     */
    @Override
    public void onClick(View view) {
        // super.onClick is the empty base handler. The icon is enabled only when both indices are
        // set, so both get calls receive valid positions.
        super.onClick(view);
        if (view.getId() == HR.id.setting_right_icon) {
            // 确认起止站点后添加行程
            StationBean startStation = stationList.get(this.mDepartureIndex);
            StationBean endStation = stationList.get(this.mArrivalIndex);

            if (startStation == null || endStation == null) {
                return;
            }

            // 起点站与始发站不在同一天时，将起止时间整体前移相应天数；
            // 前移后终点站到达时间不晚于当前时间则不允许添加
            int moveDays = caculateDaysFromZero(startStation);
            LogUtil.warn(TAG, "adjust the time backward :" + moveDays + " days");

            // Example: the origin departs on midnight M and the chosen boarding stop departs
            // during day M + 1. That gives moveDays 1 and moveMs 86,400,000, so both times are
            // checked and sent one day earlier. A zero or negative day count leaves moveMs at 0.
            long moveMs = 0L;
            if (moveDays > 0) {
                // moveDays is cast to long before multiplying, so the product cannot overflow int.
                moveMs = (long) moveDays * 24 * 60 * 60 * 1000L;
            }
            // The same shifted times are checked here and sent below, so this check matches what
            // the receiver gets. The times are epoch milliseconds, as the comparison with
            // currentTimeMillis shows.
            if (endStation.getArriveTime() - moveMs <= System.currentTimeMillis()) {
                ToastUtils.show(this, HR.string.train_cant_chose_station_tips3);
                return;
            }

            HashMap<String, Object> maps = new HashMap<>();
            maps.put("trainNo", mTrainNo);
            maps.put("seatNo", mSeatNo.toUpperCase(Locale.ENGLISH));
            maps.put("departStation", stationList.get(this.mDepartureIndex).getStationName());
            maps.put("departTime", startStation.getStartTime() - moveMs);
            maps.put("destStation", stationList.get(this.mArrivalIndex).getStationName());
            maps.put("destTime", endStation.getArriveTime() - moveMs);
            LogUtil.info(TAG, "onClick select station ok");

            BrainMessageSender.getInstance()
                    .send(
                        "com.hihonor.assistant.TRAIN_ADD_ITINERARY",
                        "TrainBusinessAsm",
                        maps,
                        new BrainMessageSender.MsgCallback() {
                            @Override
                            public void onResult(Map<String, Object> resultMap) {
                                // 根据返回值提示用户
                                if (resultMap == null) {
                                    LogUtil.warn(TAG, "userAdd resultMap is null");
                                    return;
                                }

                                // A missing result key yields an empty string, which matches no
                                // branch. That reply, and any other string besides the three
                                // handled, shows nothing and leaves the screen open.
                                String resultStr = (String) resultMap.getOrDefault("result", "");
                                LogUtil.info(TAG, "userAdd " + resultStr);
                                if ("success".equals(resultStr)) {
                                    // 埋点-添加行程成功
                                    TrainReportUtil.addItinerarySuccess(stationList,
                                            mTrainNo, mDepartureIndex, mArrivalIndex);

                                    // 提示添加成功并返回结果
                                    ToastUtils.show(StationSettingActivity.this, HR.string.train_setting_success);
                                    // RESULT_OK is set before finish so the caller receives it.
                                    setResult(RESULT_OK);

                                    // 上报添加行程埋点
                                    TrainReportUtil.reportAddData(getAddReportBean());
                                    // The report bean reads the indices, which are still set,
                                    // before finish closes the screen.
                                    finish();
                                } else if ("destTimeInvalid".equals(resultStr)) {
                                    ToastUtils.show(StationSettingActivity.this,
                                            HR.string.train_cant_chose_station_tips3);
                                } else if ("sameTicketExists".equals(resultStr)) {
                                    ToastUtils.show(StationSettingActivity.this, HR.string.train_add_card_failed);
                                }
                            }
                        });
        }
    }

    @NonNull
    public final ReportClickBean getAddReportBean() {
        // Requires both indices to be set, as they are after a successful add. Dates and times
        // come from the stations' own timestamps without the day shift applied in onClick, so they
        // can differ from the values sent in the message.
        ReportClickBean reportClickBean = new ReportClickBean();
        reportClickBean.setBusiness("train");
        reportClickBean.setTrainNo(mTrainNo);
        reportClickBean.setDepartStation(stationList.get(this.mDepartureIndex).getStationName());
        reportClickBean
                .setDepartTime(
                    TrainDateFormatUtil
                            .getFormatTime(stationList.get(this.mDepartureIndex).getStartTime()));
        reportClickBean
                .setDepartDate(TrainDateFormatUtil.getDate(stationList.get(this.mDepartureIndex).getStartTime()));
        reportClickBean.setDestStation(stationList.get(this.mArrivalIndex).getStationName());
        reportClickBean
                .setDestTime(
                    TrainDateFormatUtil.getFormatTime(stationList.get(this.mArrivalIndex).getArriveTime()));
        reportClickBean.setDestDate(TrainDateFormatUtil.getDate(stationList.get(this.mArrivalIndex).getArriveTime()));
        // 添加成功
        reportClickBean.setReportCode(991692101);
        return reportClickBean;
    }

    /**
     * 计算所选起点站发车日与始发站发车日相差的天数
     *
     * @param stationBean 起始站点信息
     * @return 相差的天数
     */
    public final int caculateDaysFromZero(StationBean stationBean) {
        // Returns whole days between the station's midnight and mZeroTimeStamp. Example: reference
        // midnight M and a station departing on day M + 2 give (2 × 86,400,000) / 86,400,000 = 2.
        // A null station or a zero midnight returns 0, meaning no shift, and integer division
        // drops any remainder.
        if (stationBean == null) {
            return 0;
        }

        long startZero = TrainDateFormatUtil.getDayZeroTimeStamp(stationBean.getStartTime());
        // 零点时间戳为0时不处理
        if (startZero == 0) {
            return 0;
        }
        // 计算相差天数
        return (int) ((startZero - mZeroTimeStamp) / (24 * 60 * 60 * 1000L));
    }

    /**
     * 站点点击回调
     *
     * @param position 点击的站点索引
     */
    @Override
    public void onItemClick(int position) {
        LogUtil.info(TAG, "onItemClick in ");
        // 这里采用最多选2个作为最终结果，如果是
        // 1.当前选的是确定的起点或终点，这里关闭对应的点
        // 2.如果当前点击了除去起点和终点外的站点，用最后选择的覆盖之前选的位置，最多保留2个点
        // 3.如果起点未选，终点已选，并且选的索引是小于终点就给起点赋值
        // 4.终点选中，起点已选，并且大于当前点的就给终点赋值
        int savedDepartureIndex = mDepartureIndex;
        int savedArrivalIndex = mArrivalIndex;
        if (position == savedArrivalIndex) {
            mArrivalIndex = UNSELECTED;
        } else if (position == savedDepartureIndex) {
            mDepartureIndex = UNSELECTED;
        } else if (savedDepartureIndex == UNSELECTED && savedArrivalIndex == UNSELECTED
                && position < stationList.size() - 1) {
            // 都未选且不是最后一个站点时作为起点
            mDepartureIndex = position;
        } else if (savedDepartureIndex != UNSELECTED
                && savedArrivalIndex != UNSELECTED
                && position > savedArrivalIndex) {
            mArrivalIndex = position;
        } else {
            // 三个索引排序后，较小的作为起点，最大的作为终点
            int[] indices = new int[] {position, mDepartureIndex, mArrivalIndex};
            Arrays.sort(indices);
            // The tapped position becomes the departure only when it is the smallest of the three;
            // otherwise the middle value does.
            mDepartureIndex = (position == indices[0]) ? indices[0] : indices[1];
            mArrivalIndex = indices[2];
        }

        // 根据新的索引，刷新label的显示
        updateTopTitle(false, savedDepartureIndex, mDepartureIndex, binding.departureStation);
        // Passing the saved values makes each label animate only when its own index changed.
        updateTopTitle(true, savedArrivalIndex, mArrivalIndex, binding.arrivalStation);

        // 勾选点击的站点，刷新列表
        mAdapter.setArrivalIndex(mArrivalIndex);
        mAdapter.setDepartureIndex(mDepartureIndex);
        // The whole list is refreshed because one tap can move both marks.
        mAdapter.notifyDataSetChanged();

        // 刷新确定按钮的状态
        if (mDepartureIndex != UNSELECTED && mArrivalIndex != UNSELECTED) {
            binding.includeHwtoolbar.settingRightIcon.setEnabled(true);
        } else {
            binding.includeHwtoolbar.settingRightIcon.setEnabled(false);
        }
    }

    /**
     * 根据上下索引刷新对应位置的文本
     *
     * @param isArrival 是否终点
     * @param oldIndex 旧索引
     * @param newIndex 新索引
     * @param label textSwitcher对象，对应label位置
     */
    public final void updateTopTitle(boolean isArrival, int oldIndex, int newIndex,
            TextSwitcher label) {
        LogUtil.info(TAG, "updateTopTitle in ");

        if (oldIndex == newIndex) {
            LogUtil.info(TAG, "selected not change");
            return;
        }

        // 取即将显示的view设置样式
        MarqueeTextView tv;
        // The switcher's next view is the one setText will fill and bring in, so it is styled
        // before the text is set. Its width is forced to match the parent on every update.
        if (label.getNextView() != null && label.getNextView() instanceof MarqueeTextView) {
            tv = (MarqueeTextView) label.getNextView();
            // 宽度铺满
            ViewGroup.LayoutParams lp = tv.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            tv.setLayoutParams(lp);
        } else {
            tv = setTextViewStyle(new MarqueeTextView(this));
        }

        // 设置文本
        if (newIndex != UNSELECTED) {
            // A set index shows that station's name in the primary color. UNSELECTED restores the
            // departure or arrival hint in the hint color.
            tv.setTextColor(getColor(HR.color.contentPrimary));
            label.setText(stationList.get(newIndex).getStationName());
        } else {
            tv.setTextColor(getColor(HR.color.hint));
            label.setText(getString(
                    isArrival ? HR.string.train_arrival_station
                            : HR.string.train_departure_station));
        }
    }
}
