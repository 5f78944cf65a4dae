/*
 * Drives an AMap 2D map used to choose a location: map or marker taps move a selection marker and
 * reverse-geocode the point, a one-shot device fix reports the current address, and keyword
 * searches return points of interest near the located city. Results go back through IMapHandler
 * via handleAddress and handlePoiList, while mAddressInfo, mCity, mSelectedLatLng and the two
 * markers are shared state updated by these paths. The constructor runs initMap to wire the
 * listeners and location source. The owning activity must forward its lifecycle calls (onResume,
 * onPause, onSaveInstanceState, onDestroy) so the map view and location client are started, paused
 * and released.
 */
package com.hihonor.assistant.setting.map;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.hihonor.assistant.setting.bean.AddressInfo;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.Optional;

/**
 * 地图定位逻辑
 *
 */
public class MapCenter {
    /**
     * Request code passed to ActivityCompat.requestPermissions; the permission result arrives in
     * the activity, not in this class.
     */
    public static final int REQUEST_PERMISSION = 1003;

    public static final String TAG = "MapCenter";

    /**
     * Page size for startPoiSearch; only page 0 is ever requested, so later pages are never
     * fetched.
     */
    public static final int PAGE_SIZE = 10;

    /**
     * Code that both the POI search and reverse-geocode callbacks treat as success; any other code
     * is dropped without telling the handler.
     */
    public static final int RESULT_SUCCESS_CODE = 1000;

    /**
     * Applied once in initMap; later camera moves use changeLatLng, which keeps the current zoom.
     */
    public static final int ZOOM_LEVEL = 17;

    /**
     * Passed as the second argument of every RegeocodeQuery built in getNameFromLocation.
     */
    public static final float V_NUMBER = 200f;

    public MapView mMapView;

    public AddressInfo mAddressInfo;

    public AddressInfo mSearcAddress = null;

    public IMapHandler mIMapHandler;

    public AMapLocationClient mLocationClient;

    public Activity mActivity;

    /**
     * City from the last successful fix; it stays empty until then and is used as the POI search
     * area.
     */
    public String mCity = "";

    public LatLng mMyLocationLatLng;

    public Marker mMyLocationMarker;

    /**
     * Lets mLocationSource ignore its first activate call; cleared there.
     */
    public boolean mIsFirst = true;

    public MapCenter(Activity activity, MapView mapView, IMapHandler iMapHandler) {
        mActivity = activity;
        mMapView = mapView;
        mIMapHandler = iMapHandler;
        initMap();
    }

    /**
     * Starts location only when both permissions are already held; otherwise it only asks for
     * them, and nothing here starts location after a grant.
     */
    public final void showCurrenrtLocation() {
        requestLocationPermission();
    }

    /**
     * Makes addressInfo the current address and marks it without reverse geocoding; a null
     * argument throws.
     */
    public final void showPoint(AddressInfo addressInfo) {
        mAddressInfo = addressInfo;
        mSelectedLatLng = new LatLng(addressInfo.getLatitude(), addressInfo.getLongitude());
        showMark(mSelectedLatLng);
    }

    public final void searchPoi(String poi) {
        startPoiSearch(poi);
    }

    /**
     * Builds high-accuracy, single-shot options with address lookup and no cache;
     * setLocationProtocol is a static call, so it is not part of the returned object.
     */
    public final AMapLocationClientOption getLocationOptions() {
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 一次定位
        mLocationOption.setOnceLocation(true);
        // 返回地址信息
        mLocationOption.setNeedAddress(true);
        // 关闭缓存机制
        mLocationOption.setLocationCacheEnable(false);
        // https
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        return mLocationOption;
    }

    public final void hideMarkerInfo() {
        if (mMarker != null) {
            mMarker.hideInfoWindow();
        }
    }

    /**
     * Stops any running camera animation before panning, so rapid taps do not stack animations;
     * the zoom level is kept.
     */
    public final synchronized void animateMap(LatLng latLng) {
        mAMap.stopAnimation();
        mAMap.animateCamera(CameraUpdateFactory.changeLatLng(latLng));
    }

    /**
     * Null, or a point with latitude or longitude exactly zero, counts as invalid; for example (0,
     * 116.4) is rejected and callers return early.
     */
    public static boolean isInValid(LatLng cor) {
        if (cor == null) {
            return true;
        }
        return cor.latitude == 0f || cor.longitude == 0f;
    }

    /**
     * The listener is attached before the validity check; an invalid point sends no query and
     * reports nothing. On a successful asynchronous reply, the formatted address becomes
     * mSelectedAddress, is written into mAddressInfo with this point's coordinates and is passed
     * to the handler, possibly after later taps have moved the marker.
     */
    public final void getNameFromLocation(LatLng latLng) {
        GeocodeSearch geocodeSearch = new GeocodeSearch(ContextUtils.getContext());
        geocodeSearch.setOnGeocodeSearchListener(new ReoCodeSearchListener(new QueryCallback() {
            @Override
            public void onResult(String address) {
                LogUtil.info(TAG, "getNameFromLocation, onResult in");
                mSelectedAddress = address;
                setAddress(mSelectedAddress, latLng.latitude, latLng.longitude, mSelectedAddress, mCity);
                if (mIMapHandler != null) {
                    mIMapHandler.handleAddress(mAddressInfo);
                }
            }
        }));

        if (isInValid(latLng)) {
            return;
        }

        LatLonPoint point = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(point, V_NUMBER, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Creates mAddressInfo if missing and writes only the coordinates and detailAddress into it;
     * the name and city arguments are not stored.
     */
    public final void setAddress(String name, double latitude, double longitude, String detailAddress, String city) {
        if (mAddressInfo == null) {
            mAddressInfo = new AddressInfo();
        }
        mAddressInfo.setLatitude(latitude);
        mAddressInfo.setLongitude(longitude);
        mAddressInfo.setAddress(detailAddress);
    }

    /**
     * Reuses an existing mAMap if one is set. Marker taps hide the info window, reverse-geocode
     * and pan, while map taps reverse-geocode and move the selection marker there.
     */
    public final void initMap() {
        LogUtil.info(TAG, "initMap in");
        if (mAMap == null) {
            mAMap = mMapView.getMap();
        }

        mAMap.moveCamera(CameraUpdateFactory.zoomTo(ZOOM_LEVEL));
        mAMap.setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                hideMarkerInfo();

                LatLng latLng = marker.getPosition();
                getNameFromLocation(latLng);
                animateMap(latLng);
                // Returning false leaves the tap unconsumed, so the map still applies its own
                // default marker handling.
                return false;
            }
        });

        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                LogUtil.info(TAG, "onMapClick in");
                getNameFromLocation(latLng);
                showMark(latLng);
            }
        });

        initLocationIcon();

        // Because mIsFirst swallows the first activate call, location starts only on a later
        // activate (for example the location button) or through showCurrenrtLocation.
        mAMap.setLocationSource(mLocationSource);
        // 默认定位按钮显示
        mAMap.getUiSettings().setMyLocationButtonEnabled(true);
        // 显示定位层并且可以触发定位,默认是flase
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * Keeps a single selection marker: the old one is removed and nulled before a new one is
     * added. It also records mSelectedLatLng and pans to it.
     */
    public final void showMark(LatLng latLng) {
        if (isInValid(latLng)) {
            return;
        }

        if (mMarker != null) {
            mMarker.remove();
            mMarker = null;
        }

        mSelectedLatLng = latLng;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(latLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_pointer));
        mMarker = mAMap.addMarker(markerOption);
        animateMap(latLng);
    }

    /**
     * Uses the my-location icon with a transparent, zero-width accuracy circle.
     */
    public final void initLocationIcon() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location));
        // 精度圈描边颜色,0表示透明
        myLocationStyle.strokeColor(Color.TRANSPARENT);
        // 精度圈的填充颜色,0表示透明
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);
        // 精度圈描边宽度
        myLocationStyle.strokeWidth(0);
        // 定位类型
        myLocationStyle.myLocationType(1);
        mAMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * Drops null fixes and fixes with a non-zero error code. Every accepted fix updates mCity; if
     * mIsFirstGetCity is set, that fix only records the city and clears the flag. Later fixes
     * replace mAddressInfo with a fresh object, report it, draw the my-location marker and move
     * the selection marker to the same point.
     */
    public AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            LogUtil.info(TAG, "onLocationChanged in");
            Optional.ofNullable(amapLocation)
                .filter(location -> location.getErrorCode() == 0)
                .flatMap(location -> {
                    mCity = location.getCity();
                    // 只取城市数据时不更新地址
                    if (mIsFirstGetCity) {
                        LogUtil.info(TAG, "onLocationChanged, only get city data");
                        mIsFirstGetCity = false;
                        return Optional.empty();
                    }
                    return Optional.of(location);
                })
                .ifPresent(location -> {
                    LogUtil.info(TAG, "onLocationChanged, change address info");
                    double latitude = location.getLatitude();
                    double longitude = location.getLongitude();
                    mAddressInfo = new AddressInfo();
                    mAddressInfo.setLatitude(latitude);
                    mAddressInfo.setLongitude(longitude);

                    String address = location.getAddress();
                    mAddressInfo.setAddress(address);
                    mIMapHandler.handleAddress(mAddressInfo);

                    HiLogUtils.authPrintf("onLocationChanged", "定位");
                    LatLng latLng = new LatLng(latitude, longitude);
                    // Both calls pan to the same point; the selection marker is placed last.
                    showMyLocationMark(latLng);
                    showMark(latLng);
                });
        }
    };

    /**
     * activate ignores the listener it is given; positions arrive through mAMapLocationListener
     * and the markers instead. deactivate stops, unregisters, destroys and nulls the client, so it
     * can be called repeatedly, including when no client exists.
     */
    public LocationSource mLocationSource = new LocationSource() {
        @Override
        public void activate(OnLocationChangedListener onLocationChangedListener) {
            LogUtil.info(TAG, "LocationSource, activate in");
            // 第一次激活时不发起定位
            if (mIsFirst) {
                mIsFirst = false;
                return;
            }

            requestLocationPermission();
        }

        @Override
        public void deactivate() {
            LogUtil.info(TAG, "LocationSource, deactivate in");
            if (mLocationClient != null) {
                mLocationClient.stopLocation();
                mLocationClient.unRegisterLocationListener(mAMapLocationListener);
                mLocationClient.onDestroy();
                mLocationClient = null;
            }
        }
    };


    /**
     * Tears down any earlier client first, so only one client and one registration exist; with
     * single-shot options each call yields at most one fix.
     */
    public void startLocation() {
        mLocationSource.deactivate();
        mLocationClient = new AMapLocationClient(ContextUtils.getContext());
        AMapLocationClientOption mLocationOption = getLocationOptions();
        // 给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);

        //设置定位监听
        mLocationClient.setLocationListener(mAMapLocationListener);
        mLocationClient.startLocation();
    }

    /**
     * Builds the full address from province, city, district (getAdName) and title. For example,
     * Guangdong, Shenzhen, Nanshan and a title T give "GuangdongShenzhenNanshanT". When the
     * province is empty or equals the city, as in Beijing/Beijing, it is left out to avoid
     * repeating the name. A null province throws.
     */
    public static AddressInfo toAddressInfo(PoiItem poiItem) {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.setLatitude(poiItem.getLatLonPoint().getLatitude());
        addressInfo.setLongitude(poiItem.getLatLonPoint().getLongitude());

        String province = poiItem.getProvinceName();
        String city = poiItem.getCityName();
        String county = poiItem.getAdName();
        String address = poiItem.getTitle();

        String fullAddress;
        if (province.isEmpty() || province.equals(city)) {
            fullAddress = city + county + address;
        } else {
            fullAddress = province + city + county + address;
        }
        addressInfo.setAddress(fullAddress);

        return addressInfo;
    }

    /**
     * Searches with an empty type and mCity as the area; before any fix mCity is empty, which the
     * query treats as nationwide.
     */
    public final void startPoiSearch(String keywords) {
        // 第一个参数表示搜索字符串，第二个参数表示poi搜索类型，第三个参数表示poi搜索区域（空字符串代表全国）
        PoiSearch.Query query = new PoiSearch.Query(keywords, "", mCity);
        // 每页显示的poi数量
        query.setPageSize(PAGE_SIZE);
        // 查询第几页,0代表第一页
        query.setPageNum(0);

        PoiSearch poiSearch = new PoiSearch(ContextUtils.getContext(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int errorCode) {
                LogUtil.info(TAG, "startPoiSearch, onPoiSearched in");
                // A failed or empty search returns here, so the handler receives no list at all
                // rather than an empty one.
                if (errorCode != RESULT_SUCCESS_CODE || poiResult == null) {
                    return;
                }
                ArrayList<PoiItem> pois = poiResult.getPois();
                mIMapHandler.handlePoiList(pois);
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int errorCode) {
                LogUtil.info(TAG, "startPoiSearch, onPoiItemSearched in");
            }
        });
        poiSearch.searchPOIAsyn();
    }

    /**
     * Single-method bridge that getNameFromLocation uses to receive the formatted address.
     */
    public interface QueryCallback {
        void onResult(String result);
    }

    /**
     * Static, so it keeps no reference to a MapCenter; the callback is its only link back. Only
     * the reverse-geocode path is used, and onResult fires only for a success code with a non-null
     * address object.
     */
    public static class ReoCodeSearchListener implements GeocodeSearch.OnGeocodeSearchListener {
        public QueryCallback mCallback;
        public ReoCodeSearchListener(QueryCallback queryCallback) {
            mCallback = queryCallback;
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
            LogUtil.info(TAG, "ReoCodeSearchListener, onRegeocodeSearched in");
            if (mCallback == null) {
                return;
            }

            if (rCode != RESULT_SUCCESS_CODE) {
                return;
            }

            if (regeocodeResult == null || regeocodeResult.getRegeocodeAddress() == null) {
                return;
            }

            RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();
            String address = regeocodeAddress.getFormatAddress();
            mCallback.onResult(address);
        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
            LogUtil.info(TAG, "ReoCodeSearchListener, onGeocodeSearched in");
        }
    }

    /**
     * Clears the activity and handler references, then releases the location client the same way
     * deactivate does. It destroys and nulls the map view so the other lifecycle methods become
     * no-ops.
     */
    public void onDestroy() {
        mActivity = null;
        mIMapHandler = null;

        if (mLocationClient != null) {
            LogUtil.info(TAG, "onDestroy in");
            mLocationClient.stopLocation();
            mLocationClient.unRegisterLocationListener(mAMapLocationListener);
            mLocationClient.onDestroy();
            mLocationClient = null;
        }

        if (mMapView != null) {
            LogUtil.info(TAG, "onDestroy, clear mMapView");
            mMapView.onDestroy();
            mMapView = null;
        }
    }

    public void onResume() {
        if (mMapView != null) {
            LogUtil.info(TAG, "onResume in");
            mMapView.onResume();
        }
    }

    /**
     * Also stops location, so a pending single-shot fix is dropped; onResume does not restart it.
     */
    public void onPause() {
        if (mMapView != null) {
            LogUtil.info(TAG, "onPause in");
            mMapView.onPause();
        }
        mLocationSource.deactivate();
    }

    public void onSaveInstanceState(Bundle outState) {
        if (mMapView != null) {
            LogUtil.info(TAG, "onSaveInstanceState in");
            mMapView.onSaveInstanceState(outState);
        }
    }

    /**
     * Both coarse and fine location must be granted; if either is missing, both are requested
     * together under REQUEST_PERMISSION.
     */
    public final void requestLocationPermission() {
        int permission1 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean permission1Granted = permission1 == PackageManager.PERMISSION_GRANTED;

        int permission2 = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION);
        boolean permission2Granted = permission2 == PackageManager.PERMISSION_GRANTED;

        if (permission1Granted && permission2Granted) {
            startLocation();
        } else {
            ActivityCompat.requestPermissions(mActivity, new String[] {Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_PERMISSION);
        }
    }

    /**
     * Works like showMark but uses a separate marker with the my-location icon and leaves
     * mSelectedLatLng unchanged. The old marker is not nulled because it is replaced right away.
     */
    public final void showMyLocationMark(LatLng latLng) {
        if (isInValid(latLng)) {
            return;
        }

        if (mMyLocationMarker != null) {
            mMyLocationMarker.remove();
        }

        mMyLocationLatLng = latLng;
        MarkerOptions markerOption = new MarkerOptions();
        markerOption.position(mMyLocationLatLng);
        markerOption.icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_my_location));
        mMyLocationMarker = mAMap.addMarker(markerOption);
        animateMap(mMyLocationLatLng);
    }

    public IMapHandler getIMapHandler() {
        return mIMapHandler;
    }

    /**
     * Setting this true before a location request makes the next good fix update only mCity.
     */
    public final void setFirstGetCity(boolean mIsFirstGetCity) {
        this.mIsFirstGetCity = mIsFirstGetCity;
    }

    public void setIMapHandler(IMapHandler mIMapHandler) {
        this.mIMapHandler = mIMapHandler;
    }

    /**
     * False by default, so every accepted fix updates and reports the address.
     */
    public boolean mIsFirstGetCity = false;

    // 选中位置的地址
    public String mSelectedAddress;

    // 选中位置的坐标
    public LatLng mSelectedLatLng;

    // 地图控制器
    public AMap mAMap;

    // 当前显示的Marker
    public Marker mMarker;
}
