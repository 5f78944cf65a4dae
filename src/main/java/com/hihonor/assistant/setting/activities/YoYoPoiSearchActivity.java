/*
 * Lets the user pick a location for a given key on an AMap map view with a search box and a result
 * list. The caller's extras supply the toolbar title, the initial place text and the key. If an
 * address is saved under that key, it is restored and shown on the map. Typing queries POIs
 * through MapCenter, whose IMapHandler callbacks fill two parallel lists and show them in place of
 * the map; picking a result or receiving a map address sets mAddressInfoSelect. The done button
 * returns and stores that selection and then either finishes or passes it to a business content
 * provider.
 */
package com.hihonor.assistant.setting.activities;

import android.Manifest;
import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps2d.MapView;
import com.amap.api.services.core.PoiItem;
import com.google.gson.JsonObject;
import com.hihonor.android.widget.HwToolbar;
import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.SearchView;
import com.hihonor.assistant.R;
import com.hihonor.assistant.pdk.setting.activities.BaseFragmentActivity;
import com.hihonor.assistant.setting.bean.AddressInfo;
import com.hihonor.assistant.setting.commute.CommuteFragmentHelper;
import com.hihonor.assistant.setting.map.IMapHandler;
import com.hihonor.assistant.setting.map.MapCenter;
import com.hihonor.assistant.utils.ActivityUtil;
import com.hihonor.assistant.utils.ContextUtils;
import com.hihonor.assistant.utils.HiLogUtils;
import com.hihonor.assistant.utils.JsonUtil;
import com.hihonor.assistant.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class YoYoPoiSearchActivity extends BaseFragmentActivity {
    public static final String TAG = "YoYoPoiSearchActivity";
    public String mInfoWhere;
    /**
     * Text of the chosen place. When it is empty, the done button stores an empty string under the
     * key instead of an address.
     */
    public String mPoiSelect = "";

    public String mInfoPoi;

    public String mKey;
    public SearchView mSearchView;
    public EditText mSearchEditText;

    public ListView mSearchListView;

    /**
     * False means the next query text change comes from code, such as the initial text or a chosen
     * place, and must not start a search; TextListener reads and resets it.
     */
    public boolean mIsSearch;
    /**
     * Parallel lists: index i of mAddressInfo is the address whose label is index i of
     * mPoiStrings, and the list click handler relies on this.
     */
    public List<AddressInfo> mAddressInfo;
    public List<String> mPoiStrings;
    public AddressInfo mAddressInfoSelect;

    public MapView mMapView;

    public MapCenter mMapCenter;

    public IMapHandler mIMapHandler = new IMapHandler() {
        @Override
        public void handleAddress(AddressInfo address) {
            mIsSearch = false;
            mPoiSelect = address.getAddress();
            mSearchEditText.setText(mPoiSelect);
            // Puts the cursor at the end of the new text.
            mSearchEditText.setSelection(mPoiSelect.length());
            mAddressInfoSelect = address;
        }

        @Override
        public void handlePoiList(ArrayList<PoiItem> pois) {
            mPoiStrings.clear();
            mAddressInfo.clear();
            for (int i = 0; i < pois.size(); i++) {
                AddressInfo mAddressInfo1 = MapCenter.toAddressInfo(pois.get(i));
                mAddressInfo.add(mAddressInfo1);
                mPoiStrings.add(mAddressInfo1.getAddress());
            }
            initAdapter();
            showSearchList(true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.info(TAG, "onCreate in");
        setContentView(R.layout.activity_yoyo_poi_search);

        mMapView = findViewById(R.id.search_map);
        mMapCenter = new MapCenter(this, mMapView, mIMapHandler);
        // MapView needs its own onCreate with the saved state before the map is used.
        mMapView.onCreate(savedInstanceState);

        // A missing intent or missing extras become an empty Bundle, so each value below falls
        // back to an empty string.
        Bundle extras = Optional.ofNullable(getIntent()).map(Intent::getExtras).orElse(new Bundle());
        mInfoWhere = extras.getString("info_where", "");
        mInfoPoi = extras.getString("info_poi", "");
        mKey = extras.getString("key", "");
        // Place text that contains the select-location prompt or equals "upq_init" counts as no
        // place, so the search box starts empty and no saved address is loaded.
        if (!TextUtils.isEmpty(mInfoPoi) && (mInfoPoi.contains(getString(R.string.travelreminder_select_location)) || "upq_init".equals(mInfoPoi))) {
            LogUtil.info(TAG, "onCreate， reset mInfoPoi:" + mInfoPoi);
            mInfoPoi = "";
        }

        // Runs only when both the key and the place text are non-empty: it loads the stored string
        // for the key, parses it into AddressInfo, and makes the result the current selection
        // shown on the map. If any step yields empty or nothing, no selection is made.
        Optional.ofNullable(mKey).filter(key -> !TextUtils.isEmpty(key))
                .filter(key -> !TextUtils.isEmpty(mInfoPoi))
                // 获取加密后的Secret sp内容
                .map(CommuteFragmentHelper::getSecretSp)
                .filter(info -> !TextUtils.isEmpty(info))
                // json 转bean
                .flatMap(info -> JsonUtil.jsonToBean(info, AddressInfo.class))
                .ifPresent(address -> {
                    mPoiSelect = mInfoPoi;
                    mAddressInfoSelect = address;
                    MapCenter mapCenter = mMapCenter;
                    mapCenter.showPoint(mAddressInfoSelect);
                    mapCenter.setFirstGetCity(true);
                    LogUtil.info(TAG, "onCreate, address data WGS to GCJ");
                });
        // The current location is requested whether or not a saved address was restored.
        mMapCenter.showCurrenrtLocation();

        // initAutoCompleteView must run before initView, because initView reads the text view of
        // mSearchView.
        initAutoCompleteView();
        initView();
        initSearchList();
        // The screen starts with the map shown and the result list hidden.
        showSearchList(false);

        mPoiStrings = new ArrayList<>(0);
        mAddressInfo = new ArrayList<>(0);
    }

    private void initView() {

        mSearchEditText = mSearchView.getSearchSrcTextView();
        HwToolbar toolbar = findViewById(R.id.hw_tool_bar);
        toolbar.setTitle(mInfoWhere);

        ActivityUtil.setWindowAttributes(this);

        // If this change reaches TextListener, mIsSearch is still false, so it only sets the flag
        // and starts no search.
        mSearchEditText.setText(mInfoPoi);
        // 完成
        View done = toolbar.findViewById(R.id.btn_title_default_right_iv);
        done.setContentDescription(getString(R.string.travelreminder_poi_search_done_cd));
        done.setVisibility(View.VISIBLE);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The result goes back in the launching intent with result code 100. lat and lon
                // are sent as strings and are left out when nothing is selected.
                Intent intent = getIntent();
                if (mAddressInfoSelect != null) {
                    intent.putExtra("lat", "" + mAddressInfoSelect.getLatitude());
                    intent.putExtra("lon", "" + mAddressInfoSelect.getLongitude());
                    intent.putExtra("address", mAddressInfoSelect.getAddress());
                }
                setResult(100, intent);
                // The selection is stored as JSON under mKey only when both the place text and the
                // address exist; otherwise an empty string overwrites the stored value.
                if (mPoiSelect != null && mPoiSelect.length() > 0 && mAddressInfoSelect != null) {
                    // 将Bean转为json保存
                    String info = JsonUtil.beanToJson(mAddressInfoSelect);
                    CommuteFragmentHelper.saveSecretSp(mKey, info);
                    LogUtil.info(TAG, "save address info");
                    if (TextUtils.equals(mKey, "homeAddress")
                            || TextUtils.equals(mKey, "companyAddress")) {
                        CommuteFragmentHelper.notifyBrainCommuteInfoChange();
                    }
                    HiLogUtils.authPrintf("onClick", "读取定位信息");
                } else {
                    CommuteFragmentHelper.saveSecretSp(mKey, "");
                }

                // Home and company keys only finish. Any other key sends the key and the selection
                // JSON to the business provider's on_start_posi_selected call, then finishes and
                // removes the task.
                if (mKey.equals("homeAddress")
                        || mKey.equals("companyAddress")) {
                    finish();
                } else {
                    ContentResolver contentResolver = ContextUtils.getContext().getContentResolver();
                    Bundle bundle = new Bundle();
                    bundle.putString("moduleName", "travelreminder");
                    bundle.putString("methodName", "on_start_posi_selected");
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("businessId", mKey);
                    // bean转换为json
                    String json = JsonUtil.beanToJson(mAddressInfoSelect);
                    jsonObject.addProperty("AddressJson", json);
                    contentResolver.call(Uri.parse("content://com.hihonor.assistant.business"),
                            "on_start_posi_selected", jsonObject.toString(), bundle);
                    finishAndRemoveTask();
                }
            }
        });
        setActionBar(toolbar);
        ActionBar ab = getActionBar();
        if (ab != null) {
            LogUtil.info(TAG, "set actionBar");
            ab.setDisplayHomeAsUpEnabled(true);
        } else {
            LogUtil.info(TAG, "actionBar is null");
        }
    }

    public final void initSearchList() {
        mSearchListView = findViewById(R.id.search_list);
        // position indexes both parallel lists, which handlePoiList fills together.
        mSearchListView.setOnItemClickListener((parent, view, position, id) -> {
            hideInput();
            // Cleared so that setting the chosen label below does not start a new search.
            mIsSearch = false;
            mPoiSelect = mPoiStrings.get(position);
            mSearchEditText.setText(mPoiSelect);
            mSearchEditText.setSelection(mPoiSelect.length());
            mAddressInfoSelect = mAddressInfo.get(position);

            MapCenter mapCenter = mMapCenter;
            mapCenter.showPoint(mAddressInfoSelect);
            showSearchList(false);
        });
    }

    public final void hideInput() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // peekDecorView returns null when the window has no decor view yet, and in that case there
        // is no input to hide.
        View view = getWindow().peekDecorView();
        if (view != null) {
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Exactly one of the map and the result list is visible at a time.
     */
    public final void showSearchList(boolean visible) {
        if (visible) {
            mMapView.setVisibility(View.GONE);
            mSearchListView.setVisibility(View.VISIBLE);
        } else {
            mMapView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
        }
    }

    public final void initAdapter() {
        // Each result set gets a new adapter over the live mPoiStrings list.
        ArrayAdapter adapter = new ArrayAdapter<String>(this, R.layout.item_address_list, R.id.tv_address, mPoiStrings);
        mSearchListView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        LogUtil.info(TAG, String.valueOf(item.getItemId()));
        // Only the up arrow finishes; other items are left to the base class.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.info(TAG, "onPause in ,mMapCenter is" + (mMapCenter == null));
        // MapCenter is passed this lifecycle callback and the ones below, each guarded against a
        // null center.
        if (mMapCenter != null) {
            mMapCenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.info(TAG, "onResume in, mMapCenter is" + (mMapCenter == null));
        if (mMapCenter != null) {
            mMapCenter.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info(TAG, "onDestroy in, mMapCenter is" + (mMapCenter == null));
        if (mMapCenter != null) {
            mMapCenter.onDestroy();
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtil.info(TAG, "onSaveInstanceState in, mMapCenter is" + (mMapCenter == null));
        if (mMapCenter != null) {
            mMapCenter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        LogUtil.info(TAG, "onRequestPermissionsResult in");
        // Handles the answer to the location request sent with code 1003. A result of 0 or more
        // counts as granted: PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1.
        if (requestCode == 1003) {
            // 任一定位权限被拒绝即停止检查
            boolean isCoarseLocationPermissionGranted = false;
            boolean isFineLocationPermissionGranted = false;
            // Stops at the first denied location permission. Example: [COARSE, FINE] with results
            // [0, -1] gives coarse true and fine false; with [-1, 0] the loop breaks at index 0,
            // so both stay false.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    if (grantResults[i] >= 0) {
                        isCoarseLocationPermissionGranted = true;
                    } else {
                        break;
                    }
                } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (grantResults[i] >= 0) {
                        isFineLocationPermissionGranted = true;
                    } else {
                        break;
                    }
                }
            }
            // Initialize location
            if (isCoarseLocationPermissionGranted && isFineLocationPermissionGranted) {
                mMapCenter.startLocation();
            } else if (!isFineLocationPermissionGranted
                    && !shouldShowRequestPermissionRationale(
                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                showDialogToSettings();
            }
        }
    }

    public final void showDialogToSettings() {
        // 系统主题资源
        AlertDialog.Builder singleButtonDlg = new AlertDialog.Builder(
                new ContextThemeWrapper(this, 33951760));
        singleButtonDlg.setTitle(getString(R.string.open_location));
        View contentView = LayoutInflater.from(this).inflate(R.layout.location_dialog_open, null);
        singleButtonDlg.setView(contentView);
        // The positive button opens this app's details page in system settings through a package:
        // URI.
        singleButtonDlg.setPositiveButton(getString(R.string.space_allocate_title),
                (dialog, which) -> {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    ActivityUtil.safeStartActivity(this, intent);
                    dialog.dismiss();
                });
        singleButtonDlg.setNegativeButton(getString(R.string.yoyo_cancel),
                (dialog, which) -> {
                    dialog.dismiss();
                });
        singleButtonDlg.create();
        singleButtonDlg.show();
    }

    public final void initAutoCompleteView() {
        // 搜索框背景与状态栏颜色一致
        Window window = this.getWindow();
        mSearchView = findViewById(R.id.search_view);
        mSearchView.setBackgroundColor(window.getStatusBarColor());
        mSearchView.setOnQueryTextListener(new TextListener());
    }

    public class TextListener implements SearchView.OnQueryTextListener {
        @Override
        public boolean onQueryTextSubmit(String query) {
            // 用户输完了可以执行搜索动作
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            // 当输入框内容改变的时候调用
            if (!mIsSearch) {
                mIsSearch = true;
                return false;
            }
            if (newText.length() > 0) {
                mMapCenter.searchPoi(newText);
            } else {
                mAddressInfoSelect = null;
                showSearchList(false);
            }
            return false;
        }
    }
}
