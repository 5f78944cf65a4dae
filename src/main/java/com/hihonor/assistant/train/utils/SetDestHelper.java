/*
 * Drives the screen where the user picks a destination station for a train trip. It loads the trip
 * from cached brain data, fetches the train's stop list from the cloud and shows the stops after
 * departure in a list inside a pull-down scroll layout. init must run first, since it fills
 * mCardData, which the request, filter and report paths read. The train-detail requests are
 * chained: checkStationData may start a second request for an earlier date, and each branch ends
 * in setAdapterData or the error view. setDest reports and forwards the chosen stop, then finishes
 * the activity; release nulls the binding, which pending callbacks check.
 */
package com.hihonor.assistant.train.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hihonor.assistant.database.entity.BrainDataEntity;
import com.hihonor.assistant.floatball.common.ScreenUtil;
import com.hihonor.assistant.http.CloudHttpClient;
import com.hihonor.assistant.manager.BrainDataCacheManager;
import com.hihonor.assistant.support.BrainMessageSender;
import com.hihonor.assistant.train.R;
import com.hihonor.assistant.train.business.TrainManager;
import com.hihonor.assistant.train.business.report.TrainReportUtil;
import com.hihonor.assistant.train.databinding.ActivitySetDestBinding;
import com.hihonor.assistant.train.model.NewTicketInfo;
import com.hihonor.assistant.train.model.ReportClickBean;
import com.hihonor.assistant.train.model.StationBean;
import com.hihonor.assistant.train.model.TrainCardData;
import com.hihonor.assistant.train.view.TrainScrollLayout;
import com.hihonor.assistant.train.view.adapter.DestAdapter;
import com.hihonor.assistant.utils.CommonLibTools;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.uikit.hwrecyclerview.widget.HwRecyclerView;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

public class SetDestHelper {
    public static final String TAG = "SetDestHelper";

    /**
     * Full opacity for the background drawable; scroll progress is scaled by it to get how much
     * alpha to remove.
     */
    public static final int PERCENT_MAX = 255;

    /**
     * Milliseconds in one day, used to floor timestamps to day boundaries and to shift dates by
     * whole days.
     */
    public static final long TIMESTAMP_24_HOUR = 86400000L;

    /**
     * Nulled by release(); the network callbacks check it so that a response arriving after
     * teardown touches no views.
     */
    public ActivitySetDestBinding binding;

    /**
     * Field initializers run before the constructor body, so this adapter and
     * mOnScrollChangedListener already exist when init wires them up.
     */
    public final DestAdapter adapter = new DestAdapter();

    /**
     * Key into BrainDataCacheManager and the id sent with the chosen destination; the three extras
     * below are only a fallback for incomplete card data.
     */
    public String mBusinessID;

    public String mTrainNo;

    public String mDepartTime;

    public String mDepartStation;

    /**
     * Trip being edited; stays null on a cache miss or a failed parse, and then no request is
     * made.
     */
    public TrainCardData mCardData;

    public SetDestHelper(ActivitySetDestBinding binding) {
        this.binding = binding;
        // The confirm icon stays disabled until the adapter reports an item click, see initEvent.
        binding.rootRightIcon.setEnabled(false);
    }

    /**
     * 初始化
     *
     * @param intent intent
     */
    public void init(Intent intent) {
        LogUtil.info(TAG, "init");
        // Layout and list setup come before data loading so the loading state set in initView
        // shows while the request runs.
        initTrainLayout();
        initView();
        if (intent != null) {
            mBusinessID = intent.getStringExtra("businessId");
            mTrainNo = intent.getStringExtra("trainNo");
            mDepartTime = intent.getStringExtra("departTime");
            mDepartStation = intent.getStringExtra("departStation");
        }
        // Optional.ifPresent runs the lambda synchronously, so mCardData is already set, or still
        // null, when the subtitle check below runs.
        BrainDataCacheManager.getInstance().get(mBusinessID).ifPresent(value -> {
            String dataSource = value.getType();
            LogUtil.info(TAG, "dataSource = " + dataSource);
            // Types containing "_12306" hold data in the NewTicketInfo shape and are converted;
            // any other type is parsed straight into TrainCardData.
            if (dataSource.contains("_12306")) {
                NewTicketInfo newTicketInfo = NewTicketInfo.getNewTicketInfo(value.getData());
                if (newTicketInfo != null) {
                    mCardData = TrainUtil.TransNewTicketInfo2TrainCardData(newTicketInfo);
                }
            } else {
                Optional<TrainCardData> trainCardData =
                    JsonUtil.jsonToBean(value.getData(), TrainCardData.class);
                if (trainCardData.isPresent()) {
                    mCardData = trainCardData.get();
                }
            }
            if (mCardData == null) {
                LogUtil.err(TAG, "card data is null");
                return;
            }
            //数据缺失的时候，从透传数据获取
            if (checkCardData() && checkIntentExtraData()) {
                mCardData.setTrainNo(mTrainNo);
                mCardData.setDepartTime(Long.parseLong(mDepartTime));
                mCardData.setDepartStation(mDepartStation);
            }
            // Starts the stop list request; reached only for a cache hit that produced card data.
            getTrainData();
        });
        if (mCardData != null && mCardData.getTrainNo() != null) {
            binding.tvSetDestStation.setText(String.format(Locale.ROOT,
                    ContextUtils.getContext().getString(R.string.setDestSub),
                    mCardData.getTrainNo()));
        }
    }

    /**
     * Returns true when the card is incomplete, meaning an empty train number, a zero depart time
     * or an empty depart station; mCardData must be non-null.
     */
    public final boolean checkCardData() {
        return TextUtils.isEmpty(mCardData.getTrainNo()) || mCardData.getDepartTime() == 0
                || TextUtils.isEmpty(mCardData.getDepartStation());
    }

    public final boolean checkIntentExtraData() {
        return !TextUtils.isEmpty(mTrainNo) && !TextUtils.isEmpty(mDepartTime)
                && !TextUtils.isEmpty(mDepartStation);
    }

    /**
     * Keeps only stops whose start time is strictly after the ticket's depart time, so the
     * departure stop itself and earlier stops drop out: for a 10:00 departure, a stop starting at
     * 10:00 is dropped and one at 11:30 is kept. Then swaps the loading view for the content.
     */
    public final void setAdapterData(List<StationBean> data) {
        List<StationBean> finalData =
            data.stream()
                .filter(stationBean -> stationBean.getStartTime() > mCardData.getDepartTime())
                .collect(Collectors.toList());
        showOrHideLoading(false);
        adapter.fillList(finalData);
    }

    public final void initTrainLayout() {
        TrainScrollLayout scrollLayout = binding.scrollDownLayout;
        // The layout travels between 0 and half the screen height, e.g. 1200 px on a 2400 px
        // screen.
        scrollLayout.setMinOffset(0);
        scrollLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight() * 0.5));
        scrollLayout.setIsSupportExit(true);
        scrollLayout.setAllowHorizontalScroll(true);
        scrollLayout.setOnScrollChangedListener(mOnScrollChangedListener);
        // Top padding keeps the sheet below the status bar plus 8 dp.
        scrollLayout.setPadding(0,
                TrainScreenUtil.getStatusBarHeight() + CommonLibTools.dp2px(8), 0, 0);

        // Re-applies the current status so the layout snaps to it using the offsets just set.
        switch (scrollLayout.getCurrentStatus()) {
            case CLOSED:
                scrollLayout.setToClosed();
                break;
            case EXIT:
                scrollLayout.setToExit();
                break;
            default:
                scrollLayout.setToOpen();
                break;
        }
        // Syncs the arrow icon with the starting status, since onScrollFinished fires only after a
        // scroll.
        refreshBarIcon(scrollLayout.getCurrentStatus());
    }

    public final void showOrHideLoading(boolean isShow) {
        LogUtil.info(TAG, "showOrHideLoading " + "isShow ");
        // Loading and content are shown one at a time, and either call hides the network error
        // view, so a successful retry clears it.
        binding.trainIncludeLoadingContainer.getRoot()
                .setVisibility(isShow ? View.VISIBLE : View.GONE);
        binding.llSetDestContent.setVisibility(isShow ? View.GONE : View.VISIBLE);
        binding.trainNetworkErrorContainer.getRoot().setVisibility(View.GONE);
    }

    /**
     * 设置view高度
     */
    public void setViewHeight() {
        // Stretches both overlay containers to the bottom of the screen; the height comes from
        // each view's current on-screen position, so it is only meaningful once the views are laid
        // out.
        setViewHeight(binding.trainNetworkErrorContainer.getRoot());
        setViewHeight(binding.trainIncludeLoadingContainer.getRoot());
    }

    /**
     * 重新设置高度
     */
    public void resetTrainLayoutMaxOffset() {
        TrainScrollLayout scrollLayout = binding.scrollDownLayout;
        // Same offset and snap logic as initTrainLayout, recomputing half the current screen
        // height, without touching listeners or padding.
        scrollLayout.setMaxOffset((int) (ScreenUtil.getScreenHeight() * 0.5));

        switch (scrollLayout.getCurrentStatus()) {
            case CLOSED:
                scrollLayout.setToClosed();
                break;
            case EXIT:
                scrollLayout.setToExit();
                break;
            default:
                scrollLayout.setToOpen();
                break;
        }
    }

    /**
     * Sets the height to the distance from the view's top to the bottom of the full screen: with a
     * full height of 2400 px and a top at 300 px, the view gets 2100 px.
     */
    public final void setViewHeight(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int[] array = new int[2];
        view.getLocationOnScreen(array);
        // 获取view在屏幕上的顶部位置
        int viewTopY = array[1];
        // view绘制到全屏幕的高度
        int fullScreenTotalHeight =
                TrainScreenUtil.getFullScreenHeight() - viewTopY;
        layoutParams.height = fullScreenTotalHeight;
        view.setLayoutParams(layoutParams);
    }

    public final TrainScrollLayout.OnScrollChangedListener mOnScrollChangedListener =
        new TrainScrollLayout.OnScrollChangedListener() {
            @Override
            public void onScrollProgressChanged(float currentProgress) {
                LogUtil.info(TAG, "currentProgress = " + currentProgress);
                // Progress is scaled to 0..255 and capped, and the background alpha is its
                // complement: 0.4 gives 102 and alpha 153, while 1.5 caps at 255 and gives alpha
                // 0, so the background fades as progress grows. Negative progress leaves the alpha
                // unchanged.
                if (currentProgress >= 0) {
                    float progress =
                            currentProgress * PERCENT_MAX > PERCENT_MAX ? PERCENT_MAX :
                                    currentProgress * PERCENT_MAX;
                    progress = progress < 0 ? 0 : progress;
                    final int alpha = PERCENT_MAX - (int) progress;
                    binding.scrollDownLayout.getBackground().setAlpha(alpha);
                }
            }

            @Override
            public void onScrollFinished(TrainScrollLayout.Status currentStatus) {
                LogUtil.info(TAG, "status = " + currentStatus);
                // Keeps the arrow icon and its accessibility state in line with the status the
                // scroll settled on.
                refreshBarIcon(currentStatus);
            }

            @Override
            public void onChildScroll(int top) {
            }
        };

    /**
     * Leaves the content view's visibility as it is; the click listener set in initEvent makes the
     * error view retry the request.
     */
    public final void showSysNetworkError() {
        LogUtil.info(TAG, "showSysNetworkError");
        binding.trainIncludeLoadingContainer.getRoot().setVisibility(View.GONE);
        binding.trainNetworkErrorContainer.getRoot().setVisibility(View.VISIBLE);
    }

    public final void initView() {
        HwRecyclerView recyclerView = binding.trainContent;
        LinearLayoutManager linearLayoutManager =
                new LinearLayoutManager(ContextUtils.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.enablePhysicalFling(false);
        recyclerView.enableOverScroll(false);
        recyclerView.setAdapter(adapter);
        // The list starts in the loading state until the stop list or an error arrives.
        showOrHideLoading(true);
        initEvent();
    }

    public final void initEvent() {
        arrowBarListener();
        // Tapping the error view repeats the first request from the start.
        binding.trainNetworkErrorContainer.getRoot().setOnClickListener(v -> getTrainData());
        // Any item click enables the confirm icon; the selection itself is kept by the adapter and
        // read back in setDest.
        adapter.setItemClick(v -> binding.rootRightIcon.setEnabled(true));
    }

    public final void arrowBarListener() {
        binding.tablet.trainArrow.setOnClickListener(v -> {
            TrainScrollLayout scrollLayout = binding.scrollDownLayout;
            TrainScrollLayout.Status currentStatus = scrollLayout.getCurrentStatus();
            LogUtil.info(TAG, "arrowBarListener status:" + currentStatus);
            // The arrow opens only an exited or closed sheet; taps in other states are ignored.
            switch (currentStatus) {
                case EXIT:
                case CLOSED:
                    binding.scrollDownLayout.setToOpen();
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 设置目的地
     *
     * @param activity activity
     */
    public void setDest(Activity activity) {
        // With no selected stop nothing happens and the activity stays open.
        adapter.getSelectStation().ifPresent(stationBean -> {
            HashMap<String, Object> paraMap = new HashMap<>();
            paraMap.put("businessId", mBusinessID);
            paraMap.put("destStation", stationBean.getStationName());
            paraMap.put("destTime", stationBean.getArriveTime());
            LogUtil.info(TAG, "set station info : " + mBusinessID);
            Optional<BrainDataEntity> optionalTrainData =
                BrainDataCacheManager.getInstance().get(mBusinessID);
            // Reports are skipped when card data is missing, but the destination is still
            // forwarded below.
            if (mCardData != null) {
                TrainReportUtil.setDestSuccess(mBusinessID, mCardData, stationBean);
                optionalTrainData.ifPresent(trainData -> {
                    ReportClickBean clickBean = TrainReportUtil.buildReportBean(trainData);
                    clickBean.setTrainNo(mCardData.getTrainNo());
                    clickBean.setDepartStation(mCardData.getDepartStation());
                    clickBean.setDepartTime(TrainDateFormatUtil.getFormatTime(mCardData.getDepartTime()));
                    clickBean.setDepartDate(TrainDateFormatUtil.getDate(mCardData.getDepartTime()));
                    clickBean.setDestStation(stationBean.getStationName());
                    clickBean.setDestTime(TrainDateFormatUtil.getFormatTime(stationBean.getArriveTime()));
                    clickBean.setDestDate(TrainDateFormatUtil.getDate(stationBean.getArriveTime()));
                    clickBean.setReportCode(991692102);
                    TrainReportUtil.reportEditData(clickBean);
                });
            }
            // AtomicBoolean lets the lambda set a flag that is read after it, since a lambda
            // cannot assign a local. The flag is true when the cached data has an isFromSdk key,
            // whatever its value.
            AtomicBoolean hasExtInfo = new AtomicBoolean(false);
            optionalTrainData.ifPresent(value -> {
                JsonObject dataObject = value.getData();
                if (dataObject == null) {
                    dataObject = new JsonObject();
                }
                hasExtInfo.set(dataObject.get("isFromSdk") != null);
            });
            // Entries marked isFromSdk go to the railway API as a userEditDest operation; all
            // others are sent as a brain message carrying paraMap.
            if (hasExtInfo.get()) {
                String sourceId = mBusinessID;
                // A trailing "_widget" is cut at the last underscore, so "abc_widget" becomes
                // "abc".
                if (mBusinessID.endsWith("_widget")) {
                    sourceId = mBusinessID.substring(0, mBusinessID.lastIndexOf("_"));
                }
                JsonObject configBean = new JsonObject();
                configBean.addProperty("operateType", "userEditDest");
                configBean.addProperty("destStation", stationBean.getStationName());
                configBean.addProperty("destTime", stationBean.getArriveTime());
                TrainManager.getInstance().getCRailwayApiImp().handleUserOperate(sourceId, configBean.toString());
            } else {
                BrainMessageSender.getInstance().send("com.hihonor.assistant.TRAIN_EDIT_DESTINATION",
                        "TrainBusinessAsm", paraMap, null);
            }
            // Finishes the activity after forwarding on either path.
            activity.finish();
        });
    }

    public final void getTrainData() {
        // Only the loading container is shown here; the error view stays visible until a later
        // showOrHideLoading call hides it.
        binding.trainIncludeLoadingContainer.getRoot().setVisibility(View.VISIBLE);
        // Requests the stop list for the ticket's train number, the date of its depart time and
        // its depart station; mCardData must be set.
        TrainHttpUtil.requestTrainDetail(mCardData.getTrainNo(),
                TrainDateFormatUtil.getDate(mCardData.getDepartTime()),
                mCardData.getDepartStation(), new CloudHttpClient.Callback() {
                    @Override
                    public void onSuccess(CloudHttpClient.ResponseData responseData) {
                        LogUtil.info(TAG, "requestTrainInfo http code : " + responseData.getCode());
                        // A null binding means release() ran while the request was in flight, so
                        // the result is dropped.
                        if (binding == null) {
                            LogUtil.info(TAG, "binding is release ！");
                            return;
                        }
                        // The stop list is the trainList array of the "edit" template; a missing
                        // template or array gives null content and shows the error view.
                        JsonArray content = TrainHttpUtil.getTrainTemplateContent(responseData,
                                "edit")
                                .map(obj -> obj.getAsJsonArray("trainList"))
                                .orElse(null);
                        List<StationBean> stationData = JsonUtil.fromJsonArray(content, StationBean.class);
                        if (content != null) {
                            checkStationData(stationData);
                        } else {
                            showSysNetworkError();
                        }
                    }

                    @Override
                    public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                        LogUtil.err(TAG, "get TrainInfo onFail in");
                        if (binding == null) {
                            LogUtil.info(TAG, "binding is release ！");
                            return;
                        }
                        if (responseData != null) {
                            LogUtil.err(TAG, "get TrainInfo onFail :"
                                    + responseData.getCode() + " - " + responseData.getDesc());
                            TrainReportUtil.reportRequestResult(String.valueOf(responseData.getCode()),
                                    responseData.getDesc(), "edit");
                        }
                        showSysNetworkError();
                    }
                });
    }

    public final void checkStationData(List<StationBean> stationData) {
        // An empty list goes straight to setAdapterData, which hides the loading view and shows an
        // empty list.
        if (stationData.size() <= 0 || mCardData == null) {
            setAdapterData(stationData);
            return;
        }

        // If no stop matches the ticket's depart station, the first stop is used.
        int departIndex = 0;
        for (int i = 0; i < stationData.size(); i++) {
            if (stationData.get(i).getStationName().equals(mCardData.getDepartStation())) {
                departIndex = i;
                break;
            }
        }

        // Both timestamps are floored to UTC midnight (ts minus ts % day) before subtracting,
        // which gives whole days: a stop starting at day D+1 00:10 UTC against a ticket at day D
        // 23:50 UTC gives lastDays 1.
        long startTime = stationData.get(departIndex).getStartTime();
        // 计算出发站发车日期与车票发车日期相差的天数
        int lastDays = (int) (((startTime - startTime % TIMESTAMP_24_HOUR)
                - (mCardData.getDepartTime() - mCardData.getDepartTime()
                % TIMESTAMP_24_HOUR)) / TIMESTAMP_24_HOUR);

        // A positive difference means the returned times at the depart station fall on a later day
        // than the ticket, so the request is repeated with the depart time moved back by that many
        // days; zero or negative shows the list as it is.
        if (lastDays > 0) {
            LogUtil.info(TAG, "lastDays: " + lastDays);
            long nextDate = mCardData.getDepartTime() - lastDays * TIMESTAMP_24_HOUR;
            secondRequest(stationData, nextDate, lastDays);
        } else {
            setAdapterData(stationData);
        }
    }

    /**
     * 按前推相差天数后的日期再次请求车次详情
     */
    public final void secondRequest(List<StationBean> oldStations, long nextDate, int lastDays) {
        LogUtil.info(TAG, "secondRequest in");
        // Asks for the same train and depart station on the earlier date; a non-empty result is
        // shown directly, and otherwise the first response is shifted instead.
        TrainHttpUtil.requestTrainDetail(mCardData.getTrainNo(),
                TrainDateFormatUtil.getDate(nextDate),
                mCardData.getDepartStation(), new CloudHttpClient.Callback() {
                    @Override
                    public void onSuccess(CloudHttpClient.ResponseData responseData) {
                        LogUtil.info(TAG, "requestTrainInfo http code : " + responseData.getCode());
                        if (binding == null) {
                            LogUtil.info(TAG, "binding is release ！");
                            return;
                        }

                        JsonArray content = TrainHttpUtil.getTrainTemplateContent(responseData,
                                "edit")
                                .map(obj -> obj.getAsJsonArray("trainList"))
                                .orElse(null);
                        List<StationBean> stationData = JsonUtil.fromJsonArray(content, StationBean.class);
                        // Unlike the first request, an empty array also counts as a failure here.
                        if (content != null && content.size() > 0) {
                            LogUtil.info(TAG, "secondRequest : success");
                            // The new list is still filtered against the ticket's unchanged depart
                            // time.
                            setAdapterData(stationData);
                        } else {
                            secondRequestFail(oldStations, lastDays);
                            LogUtil.info(TAG, "secondRequest get TrainInfo data is null");
                        }
                    }

                    @Override
                    public void onFail(@Nullable CloudHttpClient.ResponseData responseData) {
                        LogUtil.err(TAG, "secondRequest get TrainInfo onFail in");
                        if (binding == null) {
                            LogUtil.info(TAG, "binding is release ！");
                            return;
                        }
                        if (responseData != null) {
                            LogUtil.err(TAG, "secondRequest get TrainInfo onFail :"
                                    + responseData.getCode() + " - " + responseData.getDesc());
                            TrainReportUtil.reportRequestResult(String.valueOf(responseData.getCode()),
                                    responseData.getDesc(), "edit");
                        }
                        secondRequestFail(oldStations, lastDays);
                    }
                });
    }

    /**
     * Fallback that shifts each stop's arrive and start times in the first response back by
     * lastDays days and shows that list; lastDays 1 subtracts 86400000 ms. The beans are changed
     * in place, and the int times long product is computed as a long.
     */
    public final void secondRequestFail(List<StationBean> oldStations, int lastDays) {
        LogUtil.info(TAG, "IsSecondRequestFail in");
        if (oldStations != null && oldStations.size() > 0) {
            LogUtil.info(TAG, "IsSecondRequestFail : true");
            long dayInterval = lastDays * TIMESTAMP_24_HOUR;
            for (int i = 0; i < oldStations.size(); i++) {
                StationBean bean = oldStations.get(i);
                bean.setArriveTime(bean.getArriveTime() - dayInterval);
                bean.setStartTime(bean.getStartTime() - dayInterval);
                oldStations.set(i, bean);
            }
            setAdapterData(oldStations);
        } else {
            LogUtil.info(TAG, "IsSecondRequestFail : false");
        }
    }

    public final void refreshBarIcon(TrainScrollLayout.Status status) {
        LogUtil.info(TAG, "refreshBarIcon:" + status);
        // EXIT and the default case keep an empty description and hide the arrow from
        // accessibility; only CLOSED gets a spoken label and stays focusable.
        int resId = 0;
        String description = "";
        switch (status) {
            case EXIT:
                binding.tablet.trainArrow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                resId = R.drawable.ic_train_up;
                break;
            case CLOSED:
                description = ContextUtils.getContext().getString(R.string.train_up);
                binding.tablet.trainArrow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
                resId = R.drawable.ic_train_down;
                break;
            default:
                binding.tablet.trainArrow.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
                resId = R.drawable.ic_train_arrow;
                break;
        }
        binding.tablet.trainArrow.setImageResource(resId);
        binding.tablet.trainArrow.setContentDescription(description);
    }

    /**
     * 销毁页面数据
     */
    public void release() {
        // Only drops the view binding; in-flight callbacks test it for null before touching views.
        binding = null;
    }
    
}
