/*
 * Lays out a texture map view, a list of nearby locations placed below it by top padding, and a
 * location button, and animates the list between a collapsed and an expanded mode. onFinishInflate
 * looks up the child views and picks the phone or PC animation distances. onCreate must then be
 * called to obtain the HnMap and add the centre marker. setMapViewWrapperHeight sizes the map area
 * and the list's top padding from orientation and multi-window state. startMapAnimation moves
 * three things together: the list's top padding, the map's top margin and the button's Y
 * translation. invalidate clears the map and re-adds markers according to mMapFlags.
 */
package com.hihonor.assistant.function2crowd.views.location.map;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.hihonor.android.widget.ListView;
import com.hihonor.assistant.function2crowd.R;
import com.hihonor.assistant.function2crowd.views.location.MapLocationLinearLayout;
import com.hihonor.assistant.function2crowd.views.location.utils.CommonUtils;
import com.hihonor.assistant.function2crowd.views.location.utils.MultiWindowUtil;
import com.hihonor.assistant.function2crowd.views.location.utils.OutdoorMapUtils;
import com.hihonor.assistant.utils.LogUtil;
import com.hihonor.maplibapi.HnMap;
import com.hihonor.maplibapi.HnTextureMapView;
import com.hihonor.maplibapi.model.HnLatLng;
import com.hihonor.maplibapi.model.HnMarker;
import com.hihonor.maplibapi.model.HnMarkerOptions;
import com.hihonor.maplibapi.services.HnLatLonPoint;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarHelper;
import com.hihonor.uikit.hwscrollbarview.widget.HwScrollbarView;
import com.hihonor.uikit.hwtextview.widget.HwTextView;

/**
 * 地图的容器，管理地图的绘制逻辑
 */
public class MapViewWrapper extends RelativeLayout {
    /**
     * 动画时长
     */
    public static final int ANIMATION_TIME = 300;

    /**
     * 默认zoom的系数
     */
    public static final float DEFAULT_ZOOM = 15f;

    /**
     * 显示当前位置的flag
     */
    public static final int FLAG_SHOW_CURRENT_LOCATION = 0x1000;

    /**
     * 显示定位工具的flag
     */
    public static final int FLAG_SHOW_LOCATION_TOOL = 0x1000;

    /**
     * flags的位掩码
     */
    public static final int FLAG_SHOW_MASK = 0x11111111;

    /**
     * 地图上是否显示标签图案
     */
    public static final int FLAG_SHOW_POSITION_TAG = 0x100;

    /**
     * Distance in px that the list container's top padding moves in one expand or collapse on a
     * phone.
     */
    public static final int LIST_ANIMATION_LENGTH = 350;

    /**
     * 上滑动画高度（px）
     */
    public static final int LOCATION_ANIMATION_LENGTH = -230;

    /**
     * Distance in px that the map frame's top margin moves on a phone. The button's travel is the
     * list distance minus this value: 350 - 200 = 150.
     */
    public static final int MAP_ANIMATION_LENGTH = 200;

    /**
     * 位置列表收起模式
     */
    public static final int MAP_LOCATION_LIST_LESS_MODE = 3;

    /**
     * Expanded list mode. setViewPaddingTop subtracts mListAnimationLength from the top padding in
     * this mode.
     */
    public static final int MAP_LOCATION_LIST_MORE_MODE = 2;

    /**
     * 默认的显示标志
     */
    public static final int DEFAULT_FLAGS = FLAG_SHOW_CURRENT_LOCATION;

    public static final String TAG = "MapViewWrapper";

    /**
     * PC list distance. With PC_MAP_ANIMATION_LENGTH the button travel is 250 - 100 = 150, the
     * same as on a phone.
     */
    public static final int PC_LIST_ANIMATION_LENGTH = 250;

    /**
     * PC上上滑动画高度（px）
     */
    public static final int PC_LOCATION_ANIMATION_LENGTH = -130;

    public static final int PC_MAP_ANIMATION_LENGTH = 100;

    /**
     * 当前位置的容器
     */
    public View mCurrentLocationContainer;

    /**
     * 当前位置的描述
     */
    public HwTextView mCurrentLocationSummary;

    public HwTextView mCurrentLocationTitle;

    public MapLocationLinearLayout mLocationContainer;

    /**
     * Map height in landscape, filled by setMapLandHeight from dimension resources.
     */
    public int mMapLandHeight;

    public ListView mMapNearbyLocationList;

    public View mNearbyLocationContainer;

    /**
     * Bit set read by invalidate to decide which markers and controls to show; addMapShowingFlags
     * only ORs bits into it.
     */
    public int mMapFlags = DEFAULT_FLAGS;

    public HnMap mMap = null;

    public HnTextureMapView mMapView = null;

    public HwScrollbarView mListHwScrollbarView = null;

    /**
     * 位置列表上下滑动时更新其顶部内边距的监听器
     */
    public final ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    // getAnimatedValue returns Object; the int animators built here yield Integer,
                    // and any other type is ignored.
                    if (animation.getAnimatedValue() instanceof Integer) {
                        int value = (int) animation.getAnimatedValue();
                        if (mLocationContainer != null) {
                            mLocationContainer.setPadding(0, value, 0, 0);
                        }
                    }
                }
            };

    /**
     * Options for the centre marker. They are created in onCreate and reused to re-add that marker
     * after mMap.clear(), so their position must track mMarkerPosition.
     */
    public HnMarkerOptions mMarkerOptions = null;

    /**
     * Created lazily by showingCurrentLocation; while it is null, invalidate adds no
     * current-location marker.
     */
    public HnMarkerOptions mCurrentLocationMarkerOptions = null;

    /**
     * Handle of the current-location marker, used to move it or remove it.
     */
    public HnMarker mLocaleMarker = null;

    public HnMarker mMapCenterMarker = null;

    public View mLocationButton = null;

    /**
     * Moves the location button vertically by translationY, in step with the list and map
     * animators.
     */
    public final ValueAnimator.AnimatorUpdateListener mLocationAnimatorListener =
            new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(@NonNull ValueAnimator animation) {
                    if (animation.getAnimatedValue() instanceof Integer) {
                        int value = (int) animation.getAnimatedValue();
                        if (mLocationButton != null) {
                            mLocationButton.setTranslationY(value);
                        }
                    }
                }
            };

    /**
     * 标记位置
     */
    public HnLatLng mMarkerPosition = new HnLatLng(0D, 0D);

    /**
     * True while the list animator runs; startMapAnimation ignores calls while it is set.
     */
    public boolean mIsAnimating = false;

    public int mListAnimationLength = LIST_ANIMATION_LENGTH;

    public int mMapAnimationLength = MAP_ANIMATION_LENGTH;

    /**
     * Travel of the location button. It is recomputed in onFinishInflate once phone or PC values
     * are known.
     */
    public int mLocationAnimationLength = LIST_ANIMATION_LENGTH - MAP_ANIMATION_LENGTH;

    /**
     * When false, markers are moved by removing and re-adding them rather than by calling
     * setPosition.
     */
    public boolean mIsMarkerCanSetPosition = false;

    /**
     * 动画插值器
     */
    public Interpolator mInterpolator;

    public MapViewWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "MapViewWrapper construct in");
        }
        // interpolator resource from the vendor framework package
        mInterpolator = AnimationUtils.loadInterpolator(context, 34078726);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "MapViewWrapper construct");
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "onFinishInflate in");
        }
        final Context context = getContext();
        // Returning here leaves every child view field null.
        if (context == null) {
            LogUtil.warn(TAG, "onFinishInflate, context is null.");
            return;
        }
        mMapView = findViewById(R.id.map_view);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "mMapView construct");
        }
        mLocationContainer = findViewById(R.id.location_container_root);
        // Gives the container a back-reference to this wrapper.
        mLocationContainer.setMapViewWrapper(this);
        mCurrentLocationContainer = findViewById(R.id.current_location_container);
        mNearbyLocationContainer = findViewById(R.id.nearby_location_container);
        mCurrentLocationTitle = findViewById(R.id.location_title);
        mCurrentLocationSummary = findViewById(R.id.location_summary);
        mMapNearbyLocationList = findViewById(R.id.nearby_location_list_map);
        if (LogUtil.isDebuggable()) {
            LogUtil.debug(TAG, "mMapNearbyLocationList: " + mMapNearbyLocationList);
        }
        mListHwScrollbarView = findViewById(R.id.hw_scrollbar_view);
        // Attaches the scrollbar view to the nearby list so it follows the list's scrolling.
        HwScrollbarHelper.bindListView(mMapNearbyLocationList, mListHwScrollbarView);
        mLocationContainer.setMapList(mMapNearbyLocationList);
        mLocationButton = findViewById(R.id.location_layer_button);
        // PC screens use the shorter PC distances; the button travel below is derived from
        // whichever pair is chosen.
        mListAnimationLength = CommonUtils.isInPCScreen(context)
                ? PC_LIST_ANIMATION_LENGTH : LIST_ANIMATION_LENGTH;
        mMapAnimationLength = CommonUtils.isInPCScreen(context)
                ? PC_MAP_ANIMATION_LENGTH : MAP_ANIMATION_LENGTH;
        mLocationAnimationLength = mListAnimationLength - mMapAnimationLength;
    }

    /**
     * 设置地图view实际高度
     */
    public void setMapViewWrapperHeight(boolean isMapFullScreen, Activity activity) {
        // Must run first, because the landscape branch of setViewPaddingTop reads mMapLandHeight.
        setMapLandHeight(activity);
        RelativeLayout mapView = findViewById(R.id.mapview_rv);
        ViewGroup.LayoutParams layoutParams = mapView.getLayoutParams();
        Configuration mConfiguration = getResources().getConfiguration();
        if (mConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.height = mMapLandHeight;
            setViewPaddingTop(true, isMapFullScreen, activity);
        } else {
            // Portrait height uses the more-mode dimension in multi-window or split screen and the
            // less-mode dimension otherwise.
            if (MultiWindowUtil.isInMultiWindowOrSplit(activity)) {
                layoutParams.height = getResources()
                        .getDimensionPixelSize(R.dimen.function2crowd_location_more_mode_size);
            } else {
                layoutParams.height = getResources()
                        .getDimensionPixelSize(R.dimen.function2crowd_location_less_mode_size);
            }
            setViewPaddingTop(false, isMapFullScreen, activity);
        }
        mapView.setLayoutParams(layoutParams);
    }

    /**
     * Picks the landscape height in this order: multi-window dimension first, then the more-mode
     * size in big mode, else the normal landscape dimension.
     */
    private void setMapLandHeight(Activity activity) {
        if (MultiWindowUtil.isInMultiWindowOrSplit(activity)) {
            mMapLandHeight = getResources()
                    .getDimensionPixelSize(R.dimen.function2crowd_map_land_height_multiWindow);
        } else {
            if (CommonUtils.isBigMode()) {
                mMapLandHeight = getResources()
                        .getDimensionPixelSize(R.dimen.function2crowd_location_more_mode_size);
            } else {
                mMapLandHeight = getResources()
                        .getDimensionPixelSize(R.dimen.function2crowd_map_land_height);
            }
        }
    }

    /**
     * Places the list below the map through its top padding and raises it by mListAnimationLength
     * when it is expanded. Example: phone, portrait, not multi-window, more mode gives padding =
     * less-mode size - 350.
     */
    public final void setViewPaddingTop(boolean isLand, boolean isFullScreen, Activity activity) {
        int paddingTopSize;
        if (MultiWindowUtil.isInMultiWindowOrSplit(activity)) {
            paddingTopSize = getResources()
                    .getDimensionPixelSize(R.dimen.function2crowd_location_more_mode_size);
        } else {
            paddingTopSize = getResources()
                    .getDimensionPixelSize(R.dimen.function2crowd_location_less_mode_size);
        }
        // The mode comes from the container, which startMapAnimation updates when each animation
        // ends.
        int mode = mLocationContainer.getMode();
        if (isLand) {
            if (mode == MAP_LOCATION_LIST_MORE_MODE) {
                mLocationContainer.setPadding(0, mMapLandHeight - mListAnimationLength, 0, 0);
            } else {
                mLocationContainer.setPadding(0, mMapLandHeight, 0, 0);
            }
        } else {
            if (mode == MAP_LOCATION_LIST_MORE_MODE) {
                mLocationContainer.setPadding(0, paddingTopSize - mListAnimationLength, 0, 0);
            } else {
                mLocationContainer.setPadding(0, paddingTopSize, 0, 0);
            }
        }

    }

    /**
     * 地图开始动画
     */
    public void startMapAnimation() {
        // Starting a second set of animators mid-run would fight over the same padding, margin and
        // translation, so such calls are dropped.
        if (mIsAnimating) {
            LogUtil.warn(TAG, "view is animating ");
            return;
        }
        final RelativeLayout mapFrameLayout = findViewById(R.id.mapview_rv);

        // The default set expands the list: padding drops by mListAnimationLength, the map margin
        // goes from 0 to -mMapAnimationLength and the button from 0 to -mLocationAnimationLength.
        ValueAnimator translationAnimator = getDownAnimator();
        translationAnimator.addUpdateListener(mAnimatorUpdateListener);

        ValueAnimator mapAnimator = ValueAnimator.ofInt(0, -mMapAnimationLength);
        mapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mapFrameLayout.setLayoutParams(getLayoutParams(mapFrameLayout, animation));
            }
        });

        ValueAnimator fabAnimator = ValueAnimator.ofInt(0, -mLocationAnimationLength);
        fabAnimator.addUpdateListener(mLocationAnimatorListener);

        // Padding equal to the map frame height marks the collapsed state; anything else is
        // treated as expanded, so all three animators are rebuilt in reverse. Example on a phone
        // with padding 250: padding goes 250 to 600, margin -200 to 0, button -150 to 0.
        if (mLocationContainer.getPaddingTop() != mapFrameLayout.getHeight()) {
            translationAnimator = getUpAnimator();
            translationAnimator.addUpdateListener(mAnimatorUpdateListener);

            mapAnimator = ValueAnimator.ofInt(-mMapAnimationLength, 0);
            mapAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    mapFrameLayout.setLayoutParams(getLayoutParams(mapFrameLayout, animation));
                }
            });
            fabAnimator = ValueAnimator.ofInt(-mLocationAnimationLength, 0);
            fabAnimator.addUpdateListener(mLocationAnimatorListener);
        }
        // Only the padding animator carries this listener, so mIsAnimating and the mode follow it
        // alone. Android also calls onAnimationEnd after a cancel, so the flag is still reset
        // then.
        translationAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                mIsAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mIsAnimating = false;
                // Mode is recomputed from the final padding rather than toggled, so it matches the
                // layout even if the values drift.
                mLocationContainer.setMode(getLocationContainerMode(mapFrameLayout.getHeight()));
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // animationCancel
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // animationRepeat
            }
        });
        setAnimatorParameters(translationAnimator, mapAnimator, fabAnimator);
    }

    /**
     * Animates padding from its current value down by mListAnimationLength (list expands).
     */
    private ValueAnimator getDownAnimator() {
        return ValueAnimator.ofInt(mLocationContainer.getPaddingTop(),
                mLocationContainer.getPaddingTop() - mListAnimationLength);
    }

    /**
     * Animates padding from its current value up by mListAnimationLength (list collapses).
     */
    private ValueAnimator getUpAnimator() {
        return ValueAnimator.ofInt(mLocationContainer.getPaddingTop(),
                mLocationContainer.getPaddingTop() + mListAnimationLength);
    }

    /**
     * Copies the frame's current params into FrameLayout params and replaces only topMargin; a
     * non-Integer value leaves the copied margin.
     */
    public final FrameLayout.LayoutParams getLayoutParams(RelativeLayout mapFrameLayout, ValueAnimator animation) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(mapFrameLayout.getLayoutParams());
        if (animation.getAnimatedValue() instanceof Integer) {
            layoutParams.topMargin = (int) animation.getAnimatedValue();
        }
        return layoutParams;
    }

    /**
     * With no container the result is collapsed mode. Otherwise, padding equal to mapHeight means
     * collapsed and anything else means expanded.
     */
    public final int getLocationContainerMode(int mapHeight) {
        if (mLocationContainer == null) {
            return MAP_LOCATION_LIST_LESS_MODE;
        }

        return mLocationContainer.getPaddingTop() == mapHeight
                ? MAP_LOCATION_LIST_LESS_MODE : MAP_LOCATION_LIST_MORE_MODE;
    }

    /**
     * Each animator runs for ANIMATION_TIME (300 ms), started in the order padding, map, button.
     * The shared interpolator is set after the start calls and is skipped when the context is
     * null.
     */
    public final void setAnimatorParameters(ValueAnimator translationYAnimator, ValueAnimator mapAnimator,
                                            ValueAnimator fabAnimator) {
        translationYAnimator.setDuration(ANIMATION_TIME);
        translationYAnimator.start();
        mapAnimator.setDuration(ANIMATION_TIME);
        mapAnimator.start();
        fabAnimator.setDuration(ANIMATION_TIME);
        fabAnimator.start();

        Context context = getContext();
        if (context == null) {
            LogUtil.warn(TAG, "setAnimatorParameters, context is null.");
            return;
        }
        translationYAnimator.setInterpolator(mInterpolator);
        mapAnimator.setInterpolator(mInterpolator);
        fabAnimator.setInterpolator(mInterpolator);
    }

    /**
     * 创建对应的HnMap创建
     * mMap的创建
     */
    public void onCreate(Bundle savedInstanceState) {
        // Null when inflation did not run or found no map view; the map then stays null and later
        // marker calls do nothing.
        if (mMapView == null) {
            LogUtil.warn(TAG, "onCreate, mMapView is null.");
            return;
        }
        LogUtil.info(TAG, "onCreate, mMapView begin.");
        // An exception from the map view's onCreate is logged and swallowed, and getMap is still
        // attempted.
        try {
            mMapView.onCreate(savedInstanceState);
        } catch (Exception e) {

            LogUtil.error(TAG, "mMapView.onCreate(savedInstanceState): " + e);
        }
        mMap = mMapView.getMap();
        if (mMap == null) {
            LogUtil.warn(TAG, "onCreate, mMap is null.");
            return;
        }
        // The centre marker starts at mMarkerPosition, which is 0,0 unless setMarkerPosition ran
        // earlier. It gets an icon only if the drawable converts to a bitmap.
        mMarkerOptions = new HnMarkerOptions();
        Bitmap centerBitmap = OutdoorMapUtils.drawableToBitmap(
                getContext().getDrawable(R.drawable.ic_map_location_marker));
        mMarkerOptions.position(mMarkerPosition);
        if (centerBitmap != null) {
            mMarkerOptions.icon(centerBitmap);
        }
        mMapCenterMarker = mMap.addMarker(mMarkerOptions);
        // Decided once here. It selects between moving a marker in place and rebuilding it
        // everywhere else in this class.
        mIsMarkerCanSetPosition = OutdoorMapUtils.isMarkerCanSetPosition();
        // Leaves only zoom gestures on; rotation, scale and zoom controls and the built-in
        // location layer and button are off.
        mMap.setMyLocationEnabled(false);
        mMap.setRotateGesturesEnabled(false);
        mMap.setScaleControlsEnabled(false);
        mMap.setZoomGesturesEnabled(true);
        mMap.setZoomControlsEnabled(false);
        mMap.setMyLocationButtonEnabled(false);
        LogUtil.info(TAG, "onCreate, mMapView finish.");
    }

    /**
     * 设置标识的位置，如果已经显示，切换位置
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    public void setMarkerPosition(double latitude, double longitude) {
        // Stored first so that any later re-add of the centre marker uses the new point.
        HnLatLng latLng = new HnLatLng(latitude, longitude);
        mMarkerPosition = latLng;
        // If the marker can be moved, it moves in place. Otherwise the options take the new point
        // and invalidate clears the map and re-adds every marker.
        if (mMapCenterMarker != null && mIsMarkerCanSetPosition) {
            mMapCenterMarker.setPosition(latLng);
        } else {
            if (mMarkerOptions != null) {
                mMarkerOptions.position(latLng);
            }
            invalidate();
        }
    }

    @Override
    public void invalidate() {
        // mMap.clear() removes all markers, so each one shown must be re-added from its options
        // below.
        if (mMap != null) {
            mMap.clear();
            // The button is shown only when the current-location bit is set.
            if ((mMapFlags & FLAG_SHOW_CURRENT_LOCATION) == FLAG_SHOW_CURRENT_LOCATION) {
                mLocationButton.setVisibility(View.VISIBLE);
            } else {
                mLocationButton.setVisibility(View.GONE);
            }
            // The current-location marker comes back only if showingCurrentLocation has built its
            // options.
            if ((mMapFlags & FLAG_SHOW_CURRENT_LOCATION) == FLAG_SHOW_CURRENT_LOCATION
                    && mCurrentLocationMarkerOptions != null) {
                mLocaleMarker = mMap.addMarker(mCurrentLocationMarkerOptions);
            }
            // A centre marker already shown is always restored; otherwise it is added only when
            // FLAG_SHOW_POSITION_TAG is set.
            if (mMapCenterMarker != null
                    || (mMapFlags & FLAG_SHOW_POSITION_TAG) == FLAG_SHOW_POSITION_TAG) {
                mMapCenterMarker = mMap.addMarker(mMarkerOptions);
            }
        }
        // Always requests the normal view redraw, even when no map exists yet.
        super.invalidate();
    }

    /**
     * 标识于当前位置处
     *
     * @param selectedSite 标识点位置
     * @param needAnim     是否需要动画效果
     */
    public void showingCurrentLocation(HnLatLonPoint selectedSite, boolean needAnim) {
        // A null site means re-centre on the last stored current-location position at the map's
        // current zoom; nothing is moved or added.
        if (selectedSite == null) {
            HnLatLng hnLatLng = mCurrentLocationMarkerOptions.getPosition();
            if (hnLatLng != null && mMap != null) {
                mMap.animateCamera(hnLatLng, mMap.getCameraPosition().getZoom());
            }
            return;
        }
        Context context = getContext();
        // Options are created on first use, with an icon only when a context is available.
        if (mCurrentLocationMarkerOptions == null) {
            mCurrentLocationMarkerOptions = new HnMarkerOptions();
            if (context != null) {
                Bitmap currentIcon = OutdoorMapUtils.drawableToBitmap(
                        context.getDrawable(R.drawable.ic_map_guide_location));
                mCurrentLocationMarkerOptions.icon(currentIcon);
            }
        }
        // The position is stored even when mMap is null, so a later invalidate places the marker
        // at the right spot.
        mCurrentLocationMarkerOptions.position(
                new HnLatLng(selectedSite.getLatitude(), selectedSite.getLongitude()));

        if (mMap == null) {
            LogUtil.warn(TAG, "showingCurrentLocation, mMap is null.");
            return;
        }

        // An existing marker is moved in place when possible, else removed and re-added from the
        // updated options.
        if (mLocaleMarker != null) {
            if (mIsMarkerCanSetPosition) {
                mLocaleMarker.setPosition(mCurrentLocationMarkerOptions.getPosition());
            } else {
                mLocaleMarker.remove();
                mLocaleMarker = mMap.addMarker(mCurrentLocationMarkerOptions);
            }
        } else {
            // On the first add, the centre marker is removed and added again from its options
            // after the current-location marker.
            mLocaleMarker = mMap.addMarker(mCurrentLocationMarkerOptions);
            if (mMapCenterMarker != null) {
                mMapCenterMarker.remove();
                mMapCenterMarker = mMap.addMarker(mMarkerOptions);
            }
        }

        // Moves the camera to the site at DEFAULT_ZOOM (15) only when needAnim is true.
        if (needAnim) {
            mMap.animateCamera(new HnLatLng(selectedSite.getLatitude(), selectedSite.getLongitude()), DEFAULT_ZOOM);
        }
    }

    /**
     * 设置当前位置的描述
     *
     * @param summary 描述
     */
    public void setCurrentLocationSummary(String summary) {
        if (mCurrentLocationSummary != null) {
            mCurrentLocationSummary.setText(summary);
        }
    }

    /**
     * 设置当前位置的标题
     *
     * @param title 标题
     */
    public void setCurrentLocationTitle(String title) {
        if (mCurrentLocationTitle != null) {
            mCurrentLocationTitle.setText(title);
        }
    }

    /**
     * 添加显示的标识
     *
     * @param flags 添加的显示的标识
     */
    public void addMapShowingFlags(int flags) {
        // Bits outside the mask are dropped before OR-ing. Example: 0x100 & 0x11111111 = 0x100, so
        // default 0x1000 becomes 0x1100; 0x200 & mask = 0 adds nothing.
        mMapFlags = mMapFlags | (flags & FLAG_SHOW_MASK);
    }

    public View getCurrentLocationContainer() {
        return mCurrentLocationContainer;
    }

    public View getLocationButton() {
        return mLocationButton;
    }

    public HnMap getMap() {
        return mMap;
    }

    public HnTextureMapView getMapView() {
        return mMapView;
    }

    public View getNearbyLocationContainer() {
        return mNearbyLocationContainer;
    }

    /**
     * Same list that onFinishInflate bound to the scrollbar and gave to the location container.
     */
    public ListView getNearbyLocationList() {
        return mMapNearbyLocationList;
    }
}
