/*
 * Shows a pager of demo scenes, one demo layout and one tab per JSON object in the scene array
 * passed through the arguments, and runs them as a cycle. After each page settles, a main-looper
 * handler waits eight seconds and then opens a detail activity for the current scene, moving
 * currentIndex one step ahead so that onResume switches to the next tab when the user comes back.
 * initData builds the layouts, the titles and the background thread that every layout posts its
 * video work to; initView then wires the pager listener, the tab styling and the touch handling.
 * triggeredIndexByUser marks the page the user chose, or the starting scene; when auto-switching
 * comes back round to that page, the timer stops and the page freezes on its first frame.
 */
package com.hihonor.assistant.retail.business.yoyoassistant.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.hihonor.assistant.retail.business.VideoTypeActivity;
import com.hihonor.assistant.retail.page.DetailPresentActivity;
import com.hihonor.assistant.retail.support.RetailReportUtil;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TitlePageFragment extends Fragment {

    public static final String TAG = "TitlePageFragment";

    // 选中标题名
    public String currentSceneName;

    // 用户手动触发的标签页索引
    public int triggeredIndexByUser = 0;

    /**
     * Index of the page on screen; after a detail launch it already points at the next page, and
     * the next onResume switches there.
     */
    public int currentIndex = 0;
    // demoLayout
    public List<YOYOAssistantDemoLayout> demoLayouts = new ArrayList<>();
    // 标题
    public List<String> tabTitles = new ArrayList<>();

    // demo文件列表
    public JsonArray demoSceneDatas;

    // 页面视图
    public TabLayout tabLayout;
    public ViewPager viewPager;

    // 是否自动切换tab
    public boolean isAutoSwitch = false;
    /**
     * Set once the pager first reaches idle. Before that, an auto-switch landing on
     * triggeredIndexByUser does not end the cycle.
     */
    public boolean isExecuted = false;
    /**
     * Any message this handler runs opens the detail page, whatever its what value, so each
     * pending timer is removed before a new one is queued.
     */
    public MyHandler myHandler;
    /**
     * One thread shared by all demo layouts; this fragment creates it, and onDestroy releases it.
     */
    public YOYOAssistantDemoLayout.DemoHandlerThread demoHandlerThread;

    // 跳转触发源
    public String triggerSource;
    /**
     * Sent as the packageName entry of every reported event.
     */
    public String clickSource;

    /**
     * newInstance
     *
     * @param triggerSource triggerSource
     * @param defaultSceneName defaultSceneName
     * @param demoSceneDatas demoSceneDatas
     * @return TitlePageFragment
     */
    public static TitlePageFragment newInstance(String triggerSource, String clickSource,
            String defaultSceneName, JsonArray demoSceneDatas, String demoId) {
        // The scene array goes into the Bundle as a JSON string, and initData parses it back.
        // demoId is used only by the entry report sent here.
        TitlePageFragment fragment = new TitlePageFragment();
        Bundle args = new Bundle();
        args.putString("triggerSource", triggerSource);
        args.putString("clickSource", clickSource);
        args.putString("defaultSceneName", defaultSceneName);
        args.putString("demoSceneDatas", demoSceneDatas.toString());
        fragment.setArguments(args);

        HashMap<String, String> sourceInfo = new HashMap<>();
        sourceInfo.put("packageName", clickSource);
        RetailReportUtil.reportEnterScene(defaultSceneName, "nearfield", demoId,
                sourceInfo);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.yoyo_assistant_title_page_fragment, container, false);
        // initData must run before initView, because the adapter and the tabs are built from the
        // lists it fills.
        initData();
        initView(root);
        return root;
    }

    private void initData() {
        // 获取启动参数
        Bundle bundle = getArguments();
        if (bundle != null) {
            triggerSource = bundle.getString("triggerSource");
            clickSource = bundle.getString("clickSource");
            currentSceneName = bundle.getString("defaultSceneName");
            demoSceneDatas = JsonUtil.getJsonArray(bundle.getString("demoSceneDatas"));
        }
        LogUtil.debug(TAG,
                "triggerSource : " + triggerSource + " ; defaultSceneName: " + currentSceneName
                        + " ; demoSceneDatas: " + demoSceneDatas);
        // With no scene data no thread is started and both lists stay empty.
        if (demoSceneDatas != null) {
            // 初始化DemoHandlerThread
            demoHandlerThread = new YOYOAssistantDemoLayout.DemoHandlerThread("DemoHandlerThread");
            // The thread starts before any layout exists, but postTask drops tasks until its
            // looper is prepared, so early startPlay calls can be lost.
            demoHandlerThread.start();
            // 初始化DemoLayout
            for (int i = 0; i < demoSceneDatas.size(); i++) {
                JsonElement element = demoSceneDatas.get(i);
                // Elements that are not objects are skipped, with no layout and no title.
                if (element.isJsonObject()) {
                    JsonObject demoScene = element.getAsJsonObject();
                    YOYOAssistantDemoLayout demoLayout =
                            new YOYOAssistantDemoLayout(getContext(), demoScene, demoHandlerThread);
                    demoLayouts.add(demoLayout);
                    // 首次打开此界面，保存默认数据
                    if (demoScene.has("sceneName") && TextUtils.equals(currentSceneName,
                            demoScene.get("sceneName").getAsString())) {
                        // Records where the default scene sits in the layout list, counting only
                        // object elements; if the third object matches, both indexes become 2. If
                        // several match, the last one wins.
                        triggeredIndexByUser = demoLayouts.size() - 1;
                        currentIndex = demoLayouts.size() - 1;
                    }
                    // 初始化标题tab
                    if (demoScene.has("sceneTabName")) {
                        tabTitles.add(demoScene.get("sceneTabName").getAsString());
                    }
                }
            }
        }
    }

    private void initView(View view) {
        // 初始化自动切换定时任务
        myHandler = new MyHandler(Looper.getMainLooper());
        // 初始化跳转详情页按钮
        HwButton jumpDetailButton = view.findViewById(R.id.jump_detail_button);
        jumpDetailButton.setOnClickListener(v -> {
            // Marks the page the user acted on, so the cycle stops when it comes back here.
            triggeredIndexByUser = currentIndex;
            startDetailAndReadyNext("manual");
        });

        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);

        // 监听ViewPager页面切换事件
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // isAutoSwitch is true only while switchTab moves the pager, which makes the
                // report source "auto"; otherwise it is "manualSlide".
                currentIndex = position;
                HashMap<String, String> nfcParam = new HashMap<>();
                nfcParam.put("packageName", clickSource);
                // 上报埋点
                RetailReportUtil.reportEnterScene((String) demoLayouts.get(position).getTag(),
                        "nearfield", isAutoSwitch ? "auto"
                                : "manualSlide", nfcParam);

                // A manual move makes the new page the user's page. An auto move that lands on the
                // user's page after the first settle ends the cycle: the timer is cleared, the
                // page freezes on its first frame and the activity drops its screen-on hold.
                if (!isAutoSwitch) {
                    // 手动滑动
                    triggeredIndexByUser = position;
                } else {
                    // 自动切换
                    if (isExecuted && triggeredIndexByUser == position) {
                        // 首次不播放，自动跳转，用户没有手动滑动其他页面
                        myHandler.removeCallbacksAndMessages(null);
                        // 需要播放第一帧，停止播放动画
                        demoLayouts.get(position).setStopFirstFrame(true);
                        // 释放唤醒锁
                        FragmentActivity activity = getActivity();
                        if (activity instanceof TitlePageActivity) {
                            LogUtil.debug(TAG, "releaseWakeLock");
                            ((TitlePageActivity) activity).releaseScreenOn();
                        }
                    }
                }

                updateCurrentSceneName(position);
                // 控制其他listItem的播放状态
                for (int i = 0; i < demoLayouts.size(); i++) {
                    YOYOAssistantDemoLayout layoutTemp = demoLayouts.get(i);
                    if (triggeredIndexByUser != i) {
                        // 非用户手动触发的页面，取消停在第一帧
                        layoutTemp.setStopFirstFrame(false);
                    }

                    if (position != i) {
                        // 释放非当前播放动画
                        layoutTemp.releaseVideo();
                    }
                }
                // 播放新的动画
                demoLayouts.get(position).startPlay();
                LogUtil.info(TAG,
                        isAutoSwitch + " currentIndex: " + currentIndex + " currentSceneName: "
                                + currentSceneName + " triggeredIndexByUser: "
                                + triggeredIndexByUser);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtil.info(TAG, isAutoSwitch + " onPageScrollStateChanged: " + state);
                // 清理其他handler task
                myHandler.removeCallbacksAndMessages(null);
                // Dragging marks the coming selection as manual. At idle the eight-second timer is
                // queued again, unless this settle is the auto-switch that ended the cycle.
                // Example with three tabs, starting on 1: details for 1, 2 and 0 open in turn,
                // then the switch back to 1 stops the cycle.
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    isAutoSwitch = false;
                } else if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // 不是首次且不是用户手动滑动
                    if (!(isAutoSwitch && isExecuted
                        && triggeredIndexByUser == viewPager.getCurrentItem())) {
                        // 设置下一次切换任务
                        myHandler.sendEmptyMessageDelayed(0, 8 * 1000L);
                    }
                    isAutoSwitch = false;
                    isExecuted = true;
                }
            }
        });

        // 定制tab选中样式
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // The parent call moves the pager to the tab; the code after it only restyles the
                // label.
                super.onTabSelected(tab);
                LogUtil.debug(TAG, "onTabSelected: " + tabLayout.getSelectedTabPosition() + " "
                        + isAutoSwitch);
                // 设置当前选中
                if (tab.getCustomView() == null) {
                    View tabView = getTabView(tab);
                    tab.setCustomView(tabView);
                }
                View customTabView = tab.getCustomView();
                if (customTabView != null) {
                    final TextView label = customTabView.findViewById(R.id.tab_text);
                    label.setBackgroundResource(R.drawable.yoyo_assistant_tab_layout_bg);
                    label.setTextAppearance(getContext(), R.style.label_on_cardview);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // 除当前选中，其他置灰
                if (tab.getCustomView() == null) {
                    View tabView = getTabView(tab);
                    tab.setCustomView(tabView);
                }
                View customTabView = tab.getCustomView();
                if (customTabView != null) {
                    final TextView label = customTabView.findViewById(R.id.tab_text);
                    label.setBackgroundResource(R.drawable.yoyo_assistant_tab_layout_title_bg);
                    label.setTextAppearance(getContext(), R.style.labe_lon_cardview_gray);
                }
            }
        });

        // 监听用户操作
        tabLayout.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // 开始计时剩余时间
                myHandler.sendEmptyMessageDelayed(0, 8 * 1000L);
            } else {
                // 清理定时任务
                myHandler.removeCallbacksAndMessages(null);
            }
            return false;
        });

        // 绑定数据
        viewPager.setAdapter(new MyPageAdapter(tabTitles, demoLayouts));
        tabLayout.setupWithViewPager(viewPager);

        // Tabs that the selection listener already styled keep their custom view.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            if (tab != null && tab.getCustomView() == null) {
                View tabView = getTabView(tab);
                tab.setCustomView(tabView);
            }
        }
    }

    public final void updateCurrentSceneName(int position) {
        // The tag is the scene's sceneName, or null if the scene had none; the activity is given
        // the same value.
        currentSceneName = (String) demoLayouts.get(position).getTag();
        FragmentActivity activity = getActivity();
        if (activity instanceof TitlePageActivity) {
            ((TitlePageActivity) activity).setCurrentSceneName(currentSceneName);
        }
    }

    public final void switchTab(final ViewPager viewPager, final TabLayout tabLayout,
            final int nextIndex) {
        // Any pending timer is replaced by a fresh eight-second one.
        myHandler.removeCallbacksAndMessages(null);
        myHandler.sendEmptyMessageDelayed(0, 8 * 1000L);
        // On a different page, the move is flagged as automatic and the tab is selected after a
        // layout pass. On the same page onPageSelected does not fire, so the page is unfrozen and
        // played here; onResume depends on this to restart the video.
        if (viewPager.getCurrentItem() != nextIndex) {
            isAutoSwitch = true;
            viewPager.setCurrentItem(nextIndex);
            tabLayout.post(() -> {
                TabLayout.Tab tab = tabLayout.getTabAt(nextIndex);
                if (tab != null) {
                    tab.select();
                }
            });
            LogUtil.info(TAG, "switchTab " + nextIndex);
        } else {
            YOYOAssistantDemoLayout layout = demoLayouts.get(nextIndex);
            layout.setStopFirstFrame(false);
            layout.startPlay();
        }
    }

    public final View getTabView(TabLayout.Tab tab) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // Inflated without a parent; every tab starts in the grey unselected style until the
        // selection listener restyles it.
        View tabView = inflater.inflate(R.layout.yoyo_assistant_tab_item, null);
        TextView tabTitle = tabView.findViewById(R.id.tab_text);
        tabTitle.setText(tab.getText()); // 设置标题文本
        tabTitle.setBackgroundResource(R.drawable.yoyo_assistant_tab_layout_title_bg);
        tabTitle.setTextAppearance(getContext(), R.style.labe_lon_cardview_gray);
        return tabView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (demoHandlerThread != null) {
            // Pending video tasks are dropped and the shared thread quits.
            demoHandlerThread.release();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 处理每次onResume都自动跳转到这个标签页
        LogUtil.debug(TAG, "onResume");
        // Runs on first display and on return from a detail activity, where currentIndex already
        // holds the next page.
        switchTab(viewPager, tabLayout, currentIndex);
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause 时清理自动切换
        myHandler.removeCallbacksAndMessages(null);
    }

    /**
     * The parameter, "manual" or "auto", goes only to the report; the intent carries the
     * triggerSource field read from the arguments.
     */
    public final void startDetailAndReadyNext(String triggerSource) {
        // 页面跳转时，清理
        myHandler.removeCallbacksAndMessages(null);
        FragmentActivity context = getActivity();
        if (context == null) {
            LogUtil.error(TAG, "jump ignore, context null");
            return;
        }

        Intent intent;
        // These five scene names open the video activity; every other scene, including a null
        // name, opens the detail page.
        if (TextUtils.equals(currentSceneName, "magic_action_takeout")
                || TextUtils.equals(currentSceneName, "app_automatic_renewal_check")
                || TextUtils.equals(currentSceneName, "fill_table")
                || TextUtils.equals(currentSceneName, "ai_metting_minutes")
                || TextUtils.equals(currentSceneName, "ai_subtitles")) {
            intent = new Intent(context, VideoTypeActivity.class);
        } else {
            // 其他情况，默认跳转到详情页面
            intent = new Intent(context, DetailPresentActivity.class);
        }

        intent.putExtra("detailType", currentSceneName);
        intent.putExtra("triggerSource", this.triggerSource);
        ActivityUtil.safeStartActivity(context, intent);
        // 跳转前，保存下一个索引位置
        currentIndex = getNextIndex();
        HashMap<String, String> nfcParam = new HashMap<>();
        nfcParam.put("packageName", clickSource);
        // 上报埋点
        RetailReportUtil.reportEnterScene(currentSceneName, "detail", triggerSource,
                nfcParam);
        LogUtil.info(TAG, "startDetailAndReadyNext, detailType: " + currentSceneName + " nextIndex: "
                + currentIndex);
    }


    public final int getNextIndex() {
        // Wraps to the start: with four titles, index 3 gives 0 and index 1 gives 2. The count
        // comes from titles, not layouts.
        return currentIndex + 1 >= tabTitles.size() ? 0 : currentIndex + 1;
    }

    /**
     * MyPageAdapter
     */
    public class MyPageAdapter extends PagerAdapter {
        public List<String> titles;
        public List<YOYOAssistantDemoLayout> textViews;

        /**
         * MyPageAdapter
         *
         * @param titles tabTitles
         * @param textViews 需要加载的页面
         */
        public MyPageAdapter(List<String> titles, List<YOYOAssistantDemoLayout> textViews) {
            this.textViews = textViews;
            this.titles = titles;
        }

        @Override
        public int getCount() {
            return titles.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Pages are the layouts themselves, so identity is the match.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            YOYOAssistantDemoLayout child = textViews.get(position);
            // A view can have only one parent, so the layout is detached from the pager before it
            // is added again.
            ViewPager parent = (ViewPager) child.getParent();
            if (parent != null) {
                parent.removeView(child);
            }
            container.addView(child);
            return child;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // 获取要删除的界面
            container.removeView((View) object);
        }
    }

    /**
     * MyHandler
     *
     */
    public class MyHandler extends Handler {
        public MyHandler(@NonNull Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Fires when the eight-second timer runs out and counts as an automatic launch.
            startDetailAndReadyNext("auto");
        }
    }
}
