/*
 * Pager adapter with five pages: page 0 is a ChildFloatYOYOView, and pages 1 to 4 are
 * ChildFloatBusinessView pages, each given a fixed list of tab labels. Each child it builds is
 * stored in childFloatViewMap under its page index so switchDetail can reach it later. Tab and
 * detail clicks from the children are relayed to the two listeners set on the adapter. setBusiness
 * supplies the content, and because getItemPosition always returns POSITION_NONE, a
 * notifyDataSetChanged after it rebuilds every page.
 */
package com.hihonor.assistant.retail.show.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.assistant.retail.show.BusinessInfo;
import com.hihonor.assistant.retail.show.childView.BaseChildFloatView;
import com.hihonor.assistant.retail.show.childView.ChildFloatBusinessView;
import com.hihonor.assistant.retail.show.childView.ChildFloatYOYOView;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.uikit.hwviewpager.widget.HwPagerAdapter;

import java.util.HashMap;
import java.util.Map;

public class FunctionSetFloatViewPagerAdapter extends HwPagerAdapter {

    public interface OnChildDetailClickListener {
        void onItemClick(BusinessInfo content, int index);
    }

    public interface OnTabClickListener {
        void onTabClick(String businessType);
    }

    public static final String TAG = "FunctionSetFloatViewPagerAdapter";

    public OnChildDetailClickListener mOnChildDetailClickListener;

    public OnTabClickListener mOnTabClickListener;

    /**
     * Keys are page indexes 0 to 4. An entry is replaced whenever its page is instantiated again,
     * and destroyItem does not remove it.
     */
    public Map<Integer/*index of pager adapter*/, BaseChildFloatView> childFloatViewMap = new HashMap<>(5);

    public BusinessInfo businessInfo;

    public static final String[] TAB_TRAVEL_STRING_LIST = {"航班", "地铁", "火车", "打车"};

    public static final String[] TAB_LIFE_STRING_LIST = {"快捷支付", "快递提醒", "还款助手", "外卖提醒"};

    public static final String[] TAB_ENTERTAINMENT_STRING_LIST = {"视频", "音乐", "观影提醒"};

    public static final String[] TAB_OFFICE_STRING_LIST = {"超级日程", "考勤打卡"};

    public Context context;

    public FunctionSetFloatViewPagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LogUtil.info(TAG, "instantiateItem position " + position);
        BaseChildFloatView childFloatView;
        String[] strings = new String[]{};
        // Without business data, every position gets a YOYO view built with no tab labels and
        // stored under key 0. Keys 1 to 4 then stay unset or keep earlier entries, and no
        // listeners or content are attached.
        if (businessInfo == null || businessInfo.getBusinessType() == null) {
            childFloatView = new ChildFloatYOYOView();
            View childView = childFloatView.buildChildFloatView(context, null);
            childFloatViewMap.put(0, childFloatView);
            container.addView(childView);
            return childView;
        }
        // The position picks the tab list; for example, 3 gives the three entertainment labels.
        // The default branch covers 0 and any index outside 1 to 4, and it keeps the empty label
        // array.
        switch (position) {
            case 1:
                strings = TAB_TRAVEL_STRING_LIST;
                childFloatView = new ChildFloatBusinessView();
                childFloatViewMap.put(1, childFloatView);
                break;
            case 2:
                strings = TAB_LIFE_STRING_LIST;
                childFloatView = new ChildFloatBusinessView();
                childFloatViewMap.put(2, childFloatView);
                break;
            case 3:
                strings = TAB_ENTERTAINMENT_STRING_LIST;
                childFloatView = new ChildFloatBusinessView();
                childFloatViewMap.put(3, childFloatView);
                break;
            case 4:
                strings = TAB_OFFICE_STRING_LIST;
                childFloatView = new ChildFloatBusinessView();
                childFloatViewMap.put(4, childFloatView);
                break;
            default:
                childFloatView = new ChildFloatYOYOView();
                childFloatViewMap.put(0, childFloatView);
                break;
        }
        // The lambdas read the adapter's listener fields when a click happens, not at this point,
        // so listeners set after instantiation still receive clicks.
        childFloatView.setTabClickListener(tab -> mOnTabClickListener.onTabClick(tab));
        childFloatView.setDetailClickListener((content, index) -> mOnChildDetailClickListener.onItemClick(content, index));
        View childView = childFloatView.buildChildFloatView(context, strings);
        childFloatView.setContent(businessInfo);
        container.addView(childView);
        return childView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        LogUtil.info(TAG, "destroyItem");
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // The fixed count matches the YOYO page plus the four tab-list pages handled in
        // instantiateItem.
        return 5;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }

    /**
     * 数据刷新时所有页面一起刷新
     * @param object Object to check for a position
     * @return 一起刷新，那么就选择POSITION_NONE
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }

    public void setBusiness(BusinessInfo businessInfo) {
        this.businessInfo = businessInfo;
    }

    public void setOnChildDetailClickListener(OnChildDetailClickListener listener) {
        mOnChildDetailClickListener = listener;
    }

    public void setTabClickListener(OnTabClickListener listener) {
        mOnTabClickListener = listener;
    }

    /**
     * tabPosition is a page index used as the map key. If nothing is stored under that index yet,
     * the call is logged and dropped.
     */
    public void switchDetail(int tabPosition, int detailPosition) {
        BaseChildFloatView childFloatView = childFloatViewMap.get(tabPosition);
        if (childFloatView == null) {
            LogUtil.info(TAG, "childFloatView is null");
            return;
        }
        childFloatView.switchChildDetail(detailPosition);
    }
}
